/*
 * Provides static checks for form input: phone numbers, QQ numbers, usernames, codes, email
 * addresses and character sets. Most of them compile a pattern on each call and require the whole
 * string to match. The phone check accepts input that passes either the mobile or the Hong Kong
 * pattern. The QQ check builds on the digits-only check.
 */
package com.dallalix.teldatro.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FormValidator {
    
    /**
     * 是否是手机号
     */
    public static boolean isMobilePhone(String mobiles) {  
        // matches() requires the whole input to match. The pattern is an optional +prefix followed
        // by 11 digits that start with 13, 14, 15, 17 or 18. For example, +8613812345678 passes
        // and 12812345678 fails.
        Pattern p = Pattern.compile("(\\+\\d+)?1[34578]\\d{9}$");  
        Matcher m = p.matcher(mobiles);  
        return m.matches();  
    }
    
    /**
     * 是否是香港电话号
     */
    public static boolean isHongKongPhone(String str)  
            throws PatternSyntaxException {  
        // Eight digits starting with 5, 6, 8 or 9. For example, 91234567 passes and 21234567
        // fails.
        String regExp = "^(5|6|8|9)\\d{7}$";  
        Pattern p = Pattern.compile(regExp);  
        Matcher m = p.matcher(str);  
        return m.matches();  
    }
    
    /**
     * 是否是电话(手机号 / 香港电话号)
     */
    public static boolean isPhone(String phone) throws PatternSyntaxException {
        return isMobilePhone(phone) || isHongKongPhone(phone);
    }
    
    /**
     * 是否是qq号
     */
    public static boolean isQqNumber(String str) {
        
        // [0-9]* also matches an empty string, so the digit check alone does not reject it. The
        // length must then be 5 to 15 digits.
        if (!isDigitsOnly(str))
            return false;
        
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        
        if (str.length() < 5 || str.length() > 15) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 是否为合格的用户名
     */
    public static boolean isUsername(String name) {
        
        // For example, a_1234 passes, while 1abcde fails because it starts with a digit.
        Pattern pattern = Pattern.compile("^[a-zA-Z]\\w{5,17}$"); // 6-18位用户名 
        Matcher matcher = pattern.matcher(name);
        
        return matcher.matches();
    }
    
    /**
     * 是否只包含中文，英文和数字
     */
    public static boolean isLegalCharsOnly(String str) {
        
        // 判断是否中文、英文和数字
        str = str.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*\\s*", "");
        
        // Removes runs of CJK characters, ASCII letters, digits and whitespace. Anything left
        // over, such as punctuation, makes the length nonzero.
        return str.length() == 0;
    }
    
    /**
     * 是否仅为阿拉伯数字
     */
    public static boolean isDigitsOnly(String str) {
        
        Pattern pattern = Pattern.compile("[0-9]*"); 
        
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 是否是四位数字验证码
     */
    public static boolean isFourDigitCode(String code) {
        
        Pattern pattern = Pattern.compile("[0-9]{4}"); 
        
        Matcher isNum = pattern.matcher(code);
        if (!isNum.matches()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 检测是否是全是大写的编码格式
     */
    public static boolean isUpperCodeFormat(String code) {
        
        // Six characters: an uppercase letter, then five more from uppercase letters, digits or
        // underscore, as in AB_12C.
        Pattern pattern = Pattern.compile("^[A-Z]{1}[A-Z_0-9]{5}$"); 
        
        Matcher isCode = pattern.matcher(code);
        
        return isCode.matches();
    }
    
    /**
     * 是否包含中文字符
     */
    public static boolean containsChinese(String str) {
        
        Pattern p = Pattern.compile("([\\u4E00-\\u9FA5]*+)");
        Matcher m = p.matcher(str);
        boolean result = false;
        // The pattern also matches empty strings, so find() yields many empty matches. Only a
        // nonempty group sets the result to true.
        while (m.find()) {
            if (!"".equals(m.group(1))) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 验证Email
     * @param email email地址
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isEmail(String email) {
        
        String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$"; 
        
        return Pattern.compile(regex).matcher(email).matches();
    }
}
