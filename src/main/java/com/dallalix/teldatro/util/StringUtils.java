/*
 * Static text and number helpers used across the app: null and blank checks, conversion between
 * half-width and full-width characters, HTML and URL handling, and formatting of counts, amounts,
 * decimals, durations and dates for display. Decimal output goes through decimalFormatFor, which
 * picks a DecimalFormat pattern by digit count. The amount formatters divide by 10000 or 100000000
 * and append the R.string.million or R.string.yi text. Many later methods only forward to earlier
 * ones under other names, such as formatNumber, formatPrice and isSuccess.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.ObjectUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: String工具类
 */
public class StringUtils {

    /**
     * Throws if reached at all, even through reflection, so the class is used only through its
     * static methods.
     */
    private StringUtils() {
        throw new AssertionError();
    }

    /**
     * 半角转全角
     */
    public static String toFullWidth(String input) {
        // Input must be non-null. Unlike toFullWidthAscii, every char below 127 is shifted by
        // 65248, control chars included, so 'A' (65) gives 65313; other chars pass through
        // unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * 全角转半角
     *
     * @param input
     * @return
     */
    public static String convertToHalfWidth(String input) {
        // Reverses toFullWidth for chars 65281 to 65374 and for the 12288 space, so 65313 gives
        // 'A' (65). Input must be non-null, unlike normalizeToHalfWidth, which returns null and
        // empty input as is.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 格式化字符串 支持字符转换【 】:符号
     */
    public static String normalizeText(String text) {
        // The full-width brackets, exclamation mark and colon are replaced with their ASCII forms,
        // 『』 are deleted, and outer whitespace is trimmed, so "【A】：B" gives "[A]:B".
        String str = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
        Pattern p = Pattern.compile("[『』]");
        str = p.matcher(str).replaceAll("");
        return str.trim();
    }

    /**
     * 表示该字符串是否为空字符串 null和""都属于空字符串
     *
     * @param str 待判断字符串
     * @return 如果为空字符串或者为空 true,否则返回false
     */
    public static boolean isBlank(String str) {
        // Unlike isEmpty, whitespace-only text such as "  " also counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 方法功能：判断字符串是否为null或长度是否为0 <br>
     * 输入参数: @param s 待校验字符串 <br>
     * 返回类型: boolean <br>
     */
    public static boolean isEmpty(CharSequence s) {
        return (s == null) || (s.length() == 0);
    }

    /**
     * 字符串比较
     *
     * @param anotherString
     * @return isEqual
     */
    public static boolean isSameText(String text, String anotherString) {
        return ObjectUtils.equalsNullSafe(text, anotherString);
    }

    public static int length2(CharSequence str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }

    /**
     * Never returns null: null gives "", and a String is returned as it is.
     */
    public static String toStringSafe(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        return object.toString();
    }

    /**
     * Only the first char changes, and only when it is a letter that is not uppercase: "abc" gives
     * "Abc", while "1abc", null and "" come back unchanged.
     */
    public static String capitalize(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char first = str.charAt(0);
        if (Character.isLetter(first) && !Character.isUpperCase(first)) {
            return new StringBuilder(str.length()).append(Character.toUpperCase(first)).append(str.substring(1))
                    .toString();
        }
        return str;
    }

    /**
     * Text whose default-charset byte count equals its length, which on Android's UTF-8 default
     * means all-ASCII text, is returned unencoded, so "a b&c" comes back unchanged. Other text is
     * UTF-8 encoded in full by URLEncoder.
     */
    public static String urlEncode(String str) {
        if (isEmpty(str) || (str.getBytes().length == str.length())) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    /**
     * Same skip rule as urlEncode; defaultValue is returned only when encoding throws, never for
     * null or empty input, which comes back as is.
     */
    public static String urlEncodeOr(String str, String defaultValue) {
        if (isEmpty(str) || (str.getBytes().length == str.length())) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    /**
     * Returns the inner text of an anchor: "see <a href='u'>here</a> now" gives "here". The greedy
     * leading .* selects the last anchor when there are several. Without DOTALL, text containing a
     * line break fails matches() and is returned whole; null or empty text gives "".
     */
    public static String extractAnchorText(String text) {
        if (isEmpty(text)) {
            return "";
        }
        Pattern pattern = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return text;
    }

    public static String unescapeHtml(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" ends as "&lt;", not "<".
        return text.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"");
    }

    /**
     * 把全角字符转为半角字符
     */
    public static String normalizeToHalfWidth(String s) {
        // Same mapping as convertToHalfWidth, but null and empty input are returned as is.
        if (StringUtils.isEmpty(s)) {
            return s;
        }

        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] >= 65281 && chars[i] <= 65374) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }

    /**
     * 把半角字符转为全角字符
     */
    public static String toFullWidthAscii(String s) {
        // Shifts only printable ASCII 33 to 126 and the space, so '1' (49) gives 65297; control
        // chars are left as they are, unlike in toFullWidth.
        if (StringUtils.isEmpty(s)) {
            return s;
        }

        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 32) {
                chars[i] = (char) 12288; // 全角空格
            } else if (chars[i] >= 33 && chars[i] <= 126) {
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }


    /**
     * Keeps chars 0 to 2 and 7 to 10 around four asterisks, so phone needs at least 11 chars or
     * substring throws; anything after index 10 is dropped. For example "12345678901" gives
     * "123****8901".
     */
    public static String maskPhone(String phone) {
        String s1 = phone.substring(0, 3);
        String s2 = "****";
        String s3 = phone.substring(7, 11);
        return s1 + s2 + s3;
    }


    /**
     * Parses a yyyy-MM-dd prefix into a Date in the default time zone; unparseable text prints the
     * error and returns null. A new SimpleDateFormat is built on each call because that class is
     * not thread-safe.
     */
    public static Date parseDate(String date) {
        Date d = null;
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            d = dateformat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Turns "yyyy-MM-ddTHH:mm:ss" into "yyyy.MM.dd HH:mm:ss"; every "T" and "-" is replaced
     * wherever it occurs.
     */
    public static String formatDateTime(String datetime) {
        if (datetime == null) {
            return null;
        }
        String sDate = datetime.replace("T", " ");
        return sDate.replace("-", ".");
    }

    /**
     * True only for "ok" in any case, such as "OK" or "Ok"; null gives false.
     */
    public static boolean isOk(String nickName) {
        if (!isEmpty(nickName) && nickName.equalsIgnoreCase("ok")) {
            return true;
        }

        return false;
    }

    /**
     * Reads the last char as a number, so "A123" gives 3; null or empty gives 0, and a non-digit
     * last char throws NumberFormatException. toColorValue is the variant that never throws.
     */
    public static int lastDigit(String str) {
        if (isEmpty(str)) {
            return 0;
        }

        return Integer.parseInt(str.substring(str.length() - 1));
    }

    /**
     * A colour value (0-9, see BackgroundColor) from any id: the last digit of an id that ends in
     * one, else a value from its characters ("null" and names included); never throws.
     */
    public static int toColorValue(String id) {
        if (isEmpty(id)) {
            return 0;
        }
        // Character.digit gives -1 for a non-digit. floorMod keeps the hash fallback within 0 to 9
        // even for negative hashes; for example "ab" hashes to 3105 and gives 5.
        int last = Character.digit(id.charAt(id.length() - 1), 10);
        return last >= 0 ? last : Math.floorMod(id.hashCode(), 10);
    }

    /**
     * num must parse as a double, or Double.valueOf throws. Up to 10000 the original text is
     * returned, so "8000.50" stays "8000.50". Above that the count in units of 10000 is rounded to
     * one decimal: "25300" gives 2.5 plus the R.string.million text.
     */
    public static String formatCountWithUnit(String num, Context context) {
        double count = Double.valueOf(num);
        if (count <= 10000) {
            return String.valueOf(num);
        }

        return String.valueOf(Math.round((count / 10000) * 10.0) / 10.0)
                + context.getResources().getString(R.string.million);
    }


    /**
     * 转换为人性化的显示数字
     *
     * @param count
     * @param context
     * @return
     */
    public static String formatCount(int count, Context context) {
        // Same scaling for an int: 12345 gives 1.2345, which times 10 rounds to 12, so "1.2" plus
        // the R.string.million text; 10000 itself stays "10000".
        if (count <= 10000) {
            return String.valueOf(count);
        }

        return String.valueOf(Math.round((count / 10000.0) * 10.0) / 10.0)
                + context.getResources().getString(R.string.million);
    }

    // 两端对齐的逻辑
    public static SpannableStringBuilder spacedText(String text, int targetLength) {
        // Spreads the chars to the width of targetLength chars by putting one full-width space
        // between each pair, scaled by ScaleXSpan. For example a two-char text with targetLength 4
        // has one gap scaled by (4 - 2) / 1 = 2.0. Text that is already that long, or is a single
        // char, is returned unspaced.
        SpannableStringBuilder ellipsize = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return ellipsize;
        }
        char[] chars = text.toCharArray();
        if (chars.length >= targetLength || chars.length == 1) {
            ellipsize.append(text);
            return ellipsize;
        }
        int currentLength = chars.length;
        int spaceCount = currentLength - 1;
        float spacePercent = (float) (targetLength - currentLength) / spaceCount;
        for (int i = 0; i < currentLength; i++) {
            ellipsize.append(chars[i]);
            // No space follows the last char, whose index equals spaceCount.
            if (i != spaceCount) {
                SpannableString sp = new SpannableString("　");
                sp.setSpan(new ScaleXSpan(spacePercent), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ellipsize.append(sp);
            }
        }

        return ellipsize;
    }

    /**
     * 多颜色文本,第一个表示格式化字符串资源id,并且最后依次表示格式化参数值
     *
     * @param context    Context
     * @param sid        格式化字符串资源id
     * @param colorResId 颜色资源id
     * @param formatted  格式化参数值
     * @return
     */
    public static SpannableStringBuilder formatColoredText(Context context, int sid, int colorResId,
                                                           String... formatted) {
        // Loads the format string resource and colours every argument in the one colour; see
        // formatColoredSpans.
        String raw = context.getString(sid);
        return formatColoredSpans(context, raw, new int[]{colorResId}, formatted);
    }

    public static SpannableStringBuilder formatColoredTextSingle(Context context, String rawStr, int colorResId,
                                                                 String... formatted) {
        return formatColoredSpans(context, rawStr, new int[]{colorResId}, formatted);
    }

    /**
     * Formats raw with the arguments, then colours the first occurrence of each argument's text in
     * the result, using cids[i], or the last colour when there are fewer colours than arguments.
     * For example "Got %s of %s" with "3" and "30" gives "Got 3 of 30", coloured at 4 to 5 and 9
     * to 11. An argument that also occurs earlier in the text colours that earlier spot. A missing
     * argument makes indexOf return -1 and setSpan throw.
     */
    public static SpannableStringBuilder formatColoredSpans(Context context, String raw, int[] cids,
                                                            String... formatted) {
        // With no arguments raw is used unformatted, so a literal "%" in it stays as it is.
        if (formatted.length > 0) {
            raw = String.format(raw, (Object[]) formatted);
        }
        StringBuffer text = new StringBuffer(raw);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        for (int i = 0; i < formatted.length; i++) {
            int cid = cids[i < cids.length ? i : cids.length - 1];
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(cid));
            ssb.setSpan(span, text.indexOf(formatted[i]), text.indexOf(formatted[i]) + formatted[i].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * 格式化十进制数,有小数部分时保留一位小数
     *
     * @param number
     * @return
     */
    public static String formatDecimalString(String number) {
        // Blank input gives "0". One decimal is kept only when there is a fraction; otherwise
        // decimalFormatFor(0) allows up to four. So "5" gives "5", and "3.25" gives "3.2" because
        // DecimalFormat rounds half-even by default. Non-numeric text throws
        // NumberFormatException.
        String result = "0";
        if (isBlank(number)) {
            return result;
        } else {
            double mNumber = Double.parseDouble(number);
            int integer = (int) Math.floor(mNumber);
            int digit = 0;
            if (mNumber > integer) {
                digit = 1;
            }
            result = formatDouble(mNumber, digit);
        }
        return result;
    }

    /**
     * 格式化十进制数字符串
     *
     * @param numberStr
     * @param digit     小数点后保留位数
     * @return
     */
    public static String formatDecimal(String numberStr, int digit) {
        // Null or unparseable text gives "0"; other values print with up to digit decimals and no
        // trailing zeros, so "1.2000" with 2 gives "1.2".
        if (numberStr == null) {
            return "0";
        }
        Double number = null;
        try {
            number = Double.valueOf(numberStr);
        } catch (NumberFormatException e) {
            return "0";
        }
        DecimalFormat f = decimalFormatFor(digit);
        return f.format(number);
    }

    /**
     * Null and zero both give "0"; other values get up to digit decimals, so 2.50 with 2 gives
     * "2.5".
     */
    public static String formatDouble(Double number, int digit) {
        if (number == null || number == 0) {
            return "0";
        }
        DecimalFormat f = decimalFormatFor(digit);
        return f.format(number);
    }

    /**
     * 格式化Float
     *
     * @param number
     * @param digit
     * @return
     */
    public static String formatFloat(Float number, int digit) {
        // Unlike formatDouble, only null is special-cased; zero goes through the formatter.
        if (number == null) {
            return "0";
        }
        DecimalFormat f = decimalFormatFor(digit);
        return f.format(number);
    }

    /**
     * 获取对应的十进制数格式化器
     *
     * @param digit
     * @return
     */
    private static DecimalFormat decimalFormatFor(int digit) {
        // Digit 1, 2 or 3 sets that many optional decimals; any other value, including 0 and
        // negatives, allows up to four. The "#" marks drop trailing zeros, so 1.50 prints as
        // "1.5".
        DecimalFormat f = null;
        if (digit == 1) {
            f = new DecimalFormat("#.#");
        } else if (digit == 2) {
            f = new DecimalFormat("#.##");
        } else if (digit == 3) {
            f = new DecimalFormat("#.###");
        } else {
            f = new DecimalFormat("#.####");
        }
        return f;
    }

    /**
     * 去掉小数末尾的0
     *
     * @param s
     * @return
     */
    public static String trimTrailingZeros(String s) {
        // Only text with a dot after its first char is trimmed: "1.500" gives "1.5", and "2.0"
        // gives "2." and then "2". "100" is left alone so its zeros stay, and ".50" is also left
        // as it is.
        if (s == null) {
            return null;
        }

        // 字符串含有小数点才去掉末尾0
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 去掉字符串中的空格、回车、换行符、制表符
     *
     * @param str
     * @return
     */
    public static String removeWhitespace(String str) {
        // Deletes every char matched by \s, tabs and line breaks included, so " a b\n" gives "ab";
        // null gives "".
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 保留小数点后两位
     *
     * @param newValue
     * @return
     */
    public static double roundTwoDecimals(double newValue) {
        // The BigDecimal holds the exact binary value of the double, so a half that is not exactly
        // representable can round down: 1.005 gives 1.0, while 1.125 gives 1.13.
        BigDecimal bigDecimal = new BigDecimal(newValue);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化金额转换为万为单位显示
     * <p>
     * integer true显示整数 else 显示小数
     *
     * @return
     */
    public static String formatAmount(double amount, Context context, boolean integer) {
        // Three ranges. Up to 10000 the plain value is used: as an int when integer is true (12.7
        // gives "12"), or as Double.toString otherwise (12.0 gives "12.0"). Above 10000 and below
        // 100000000 it is shown in units of 10000 with up to two decimals plus R.string.million,
        // so 123456 gives "12.35". From 100000000 on it uses units of 100000000 plus R.string.yi,
        // so 250000000 gives "2.5". Negative amounts fall in the first range.
        String result;

        if (amount <= 10000) {
            if (integer) {

                // 显示整数
                return String.valueOf((int) amount);
            }

            return String.valueOf(amount);

        } else if (amount > 10000 && amount < 100000000) {
            result = StringUtils.formatDouble(amount / 10000, 2) + context.getResources().getString(R.string.million);
        } else {
            result = StringUtils.formatDouble(amount / 100000000, 2) + context.getResources().getString(R.string.yi);
        }

        return result;
    }

    /**
     * Same ranges as formatAmount, but digits sets the decimals in every range, and a small
     * non-integer amount goes through formatDouble, so 0 gives "0" and 2.50 with 2 gives "2.5".
     */
    public static String formatAmountDigits(Context context, double amount, int digits, boolean integer) {
        String result;
        if (amount <= 10000) {
            if (integer) {

                // 显示整数
                return String.valueOf((int) amount);
            }

            return StringUtils.formatDouble(amount, digits);
        } else if (amount > 10000 && amount < 100000000) {
            result = StringUtils.formatDouble(amount / 10000, digits)
                    + context.getResources().getString(R.string.million);
        } else {
            result = StringUtils.formatDouble(amount / 100000000, digits) + context.getResources().getString(R.string.yi);
        }

        return result;
    }

    /**
     * 格式化金额转换为万为单位显示
     * <p>
     * integer true显示整数 else 显示小数
     *
     * @return
     */
    public static String formatAmountText(String amountStr, Context context, boolean integer) {
        // amountStr must parse as a double; null or non-numeric text throws from Double.valueOf.
        double amount = Double.valueOf(amountStr).doubleValue();

        return formatAmount(amount, context, integer);
    }

    /**
     * 格式化秒为时分秒
     *
     * @return
     */
    public static String formatDuration(long input) {
        // Splits seconds into hours, minutes and seconds, each zero-padded to two digits, and
        // drops the hour part under one hour. For example 3725 gives "01:02:05" and 125 gives
        // "02:05"; 100 hours or more show three hour digits.
        String result = "";
        long hour = input / 3600;
        long min = input % 3600 / 60;
        long sec = input % 3600 % 60;

        String shour = "";
        if (hour < 10) {
            shour = "0" + hour;
        } else {
            shour = "" + hour;
        }

        String smin = "";
        if (min < 10) {
            smin = "0" + min;
        } else {
            smin = "" + min;
        }

        String ssec = "";
        if (sec < 10) {
            ssec = "0" + sec;
        } else {
            ssec = "" + sec;
        }

        if (shour.equals("00")) {
            // 少于一小时，则不显示小时单位
            result = smin + ":" + ssec;
        } else {
            result = shour + ":" + smin + ":" + ssec;
        }

        return result;
    }

    /**
     * 转化为int值
     *
     * @return
     */
    public static int parseIntValue(String number) {
        // Truncates toward zero through a long, so "3.9" gives 3 and "-3.9" gives -3; values
        // beyond the int range wrap in the final cast.
        long longValue = Double.valueOf(number).longValue();

        return (int) (longValue);
    }

    /**
     * 转化小数点后面的值
     *
     * @return
     */
    public static int fractionalCents(String number) {
        // Returns the first two decimal digits as a truncated int: "12.345" gives 0.345, moved two
        // places to 34.5, then 34. BigDecimal.valueOf uses the double's shortest decimal text, so
        // "0.29" gives 29 and not 28. Negatives give negative cents: "-1.25" gives -25.
        double doubleValue = Double.valueOf(number).doubleValue();

        int intValue = (int) doubleValue;

        return BigDecimal.valueOf(doubleValue).subtract(BigDecimal.valueOf(intValue)).movePointRight(2).intValue();
    }

    /**
     * 格式化金额,保留2位小数
     */
    public static String formatTwoDecimals(double nexpend) {
        // Always two decimals with a leading zero, so 0.5 gives "0.50" and 3 gives "3.00", rounded
        // half-even; the String.valueOf fallback is used only when formatting throws.
        try {
            DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
            return df.format(nexpend);// 返回的是String类型
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(nexpend);
    }

    // XML 中无效的字符：
    public static boolean isValidXmlChar(char c) {
        // Checks against the character ranges allowed by XML 1.0: tab, line feed, carriage return
        // and the listed ranges.
        return c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * A cruise score for display, e.g. "85.0" gives "85" and "85.25" gives "85.3".
     */
    public static String formatScore(String score) {
        if (isBlank(score)) {
            return "0";
        }
        return formatDecimal(score, 1);
    }

    /**
     * Drops thousands separators, e.g. "1,234.5" gives "1234.5".
     */
    public static String removeComma(String number) {
        return number == null ? null : number.replace(",", "");
    }

    /**
     * A value from a chart series as a number string: separators and blanks removed, and "0"
     * for a missing value ("", "null", "-").
     */
    public static String toNumberString(String value) {
        // removeComma passes null on and removeWhitespace turns it into "", so null also ends as
        // "0"; "1, 234" gives "1234".
        String number = removeWhitespace(removeComma(value));
        if (isEmpty(number) || "null".equalsIgnoreCase(number) || "-".equals(number)) {
            return "0";
        }
        return number;
    }

    /**
     * A rate that is already in percent, with at most digit decimals, e.g. 12.34 with 1 gives
     * "12.3".
     */
    public static String formatRate(double rate, int digit) {
        return formatDouble(rate, digit);
    }

    public static String formatNumber(double amount, Context context, boolean integer) {
        return formatAmount(amount, context, integer);
    }

    public static String formatNumber(String amount, Context context, boolean integer) {
        return formatAmountText(amount, context, integer);
    }

    public static String formatAmount(Context context, double amount, int digits, boolean integer) {
        return formatAmountDigits(context, amount, digits, integer);
    }

    /**
     * The plain decimal text of a number, never in exponent form.
     */
    public static String doubleToString(double number) {
        // String.valueOf gives the shortest decimal text of the double, so 0.1 stays "0.1" rather
        // than its binary expansion; 1.0E10 gives "10000000000" and 2.50 gives "2.5".
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * For example "12345.6" is 1.23456 in units of 10000, printed as "1.23" plus R.string.million.
     */
    public static String formatPrice(String price, Context context) {
        return formatAmountText(price, context, false);
    }

    public static String formatPrice(Double price, int digit) {
        return formatDouble(price, digit);
    }

    public static String formatDecimal(double number, int digit) {
        return formatDouble(number, digit);
    }

    /**
     * Two decimals, e.g. 75.5 gives "75.50".
     */
    public static String formatDecimal(double number) {
        return formatTwoDecimals(number);
    }

    /**
     * The digits before the decimal point, e.g. "75.50" gives "75".
     */
    public static String getIntegerPart(String number) {
        int dot = number.indexOf('.');
        return dot < 0 ? number : number.substring(0, dot);
    }

    /**
     * The digits after the decimal point, e.g. "75.50" gives "50", and "" when there are none.
     */
    public static String getDecimalPart(String number) {
        int dot = number.indexOf('.');
        return dot < 0 ? "" : number.substring(dot + 1);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /**
     * True when a server "result" field says OK (any case).
     */
    public static boolean isResultOk(String result) {
        return isOk(result);
    }

    public static boolean isSuccess(String result) {
        return isOk(result);
    }

    public static String formatTime(String datetime) {
        return formatDateTime(datetime);
    }

    public static String formatDate(String datetime) {
        return formatDateTime(datetime);
    }

    public static SpannableStringBuilder formatHighlight(Context context, int sid, int colorResId, String formatted) {
        return formatColoredText(context, sid, colorResId, formatted);
    }

    public static String formatValue(String amount, Context context, boolean integer) {
        return formatAmountText(amount, context, integer);
    }

    /**
     * Null gives "0"; otherwise the integer prints without decimals, so 42 gives "42", since the
     * pattern's decimals are optional.
     */
    public static String formatQuantity(Integer quantity, int digit) {
        return quantity == null ? "0" : formatDouble(quantity.doubleValue(), digit);
    }
    public static boolean isSuccessResult(String result) {
        return isOk(result);
    }

}
