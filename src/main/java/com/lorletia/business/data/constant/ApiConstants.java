/*
 * Groups shared constants for the networking layer: three connection timeouts in milliseconds,
 * string error codes that responses can be matched against, and key names for an authenticator key
 * and environment selection. Being declared in an interface, every field is implicitly public
 * static final, so callers read them as compile-time constants.
 */
package com.lorletia.business.data.constant;

public interface ApiConstants {
    /**
     * 网络连接超时时间
     */
    int SHORT_TIMEOUT = 30000;
    /**
     * Each timeout doubles the one before it: 30000 ms is 30 s, 60000 ms is 60 s, and 120000 ms is
     * 120 s.
     */
    int MEDIUM_TIMEOUT = 60000;
    int LONG_TIMEOUT = 120000;
    /**
     * 返回错误代码
     */
    interface ErrorCodes {
        String EMPTY = "";                           //空值错误
        /**
         * Apart from EMPTY, each code's value is the same text as its field name, so a code can be
         * logged or compared by that text.
         */
        String DUPLICATE = "DUPLICATE";                  //重复添加错误
        String INVALID_PARAMETER = "INVALID_PARAMETER";        //参数错误

        String EMAIL_NOT_NULL = "EMAIL_NOT_NULL";           //账号错误
        String NO_DATA = "NO_DATA";                   //未包含数据错误
        String PASSWORD_NOT_NULL = "PASSWORD_NOT_NULL";        //密码错误
        String LOGIN_FAILED = "LOGIN_FAILED";              //登录失败
        String EMAIL_REGISTERED = "EMAIL_REGISTERED";         //邮箱已被注册
        String INVALID_EMAIL_FORMAT = "INVALID_EMAIL_FORMAT";      //不合法的邮箱格式
        String EMAIL_INVALID = "EMAIL_INVALID";             //邮箱无效
        String USERNAME_REGISTERED = "USERNAME_REGISTERED";       //用户名已被准册
        String INVALID_PHONE_FORMAT = "INVALID_PHONE_FORMAT";      //无效电话号码
        String PHONE_REGISTERED = "PHONE_REGISTERED";         //电话号码已被注册
        String INPUT_FAILED = "INPUT_FAILED";              //输入出错
        String EXPIRE = "EXPIRE";                    //过期
        String USER_EXPIRED = "USER_EXPIRED";               //用户已过期
        String USER_UNCHECK = "USER_UNCHECK";
        String USER_UNPASS = "USER_UNPASS";
        String INVALID_TOKEN = "INVALID_TOKEN";
        String PHONE_NUMBER_ALREADY_EXIST = "PHONE_NUMBER_ALREADY_EXIST";  //电话号码已存在
        String ID_NUMBER_ALREADY_EXIST = "ID_NUMBER_ALREADY_EXIST";     //身份证号已存在
        String PHONE_AND_ID_NUMBER_ALREADY_EXIST = "PHONE_AND_ID_NUMBER_ALREADY_EXIST";   //电话与身份证号已存在
    }

    /**
     * 接口配置
     */
    interface Settings2 {
        /**
         * The nested interfaces only group names, so a reference needs the full path, for example
         * ApiConstants.Settings2.AuthKeys.AUTHENTICATOR_KEY.
         */
        interface AuthKeys {
            public static final String AUTHENTICATOR_KEY = "authenticator";  //秘钥
        }

        interface Environment2 {
            /**
             * KEY_ENVIRONMENT is a key name, unlike the three ENV_ constants after it, which name
             * individual environments.
             */
            public static final String KEY_ENVIRONMENT = "environment";   //环境值
            public static final String ENV_TEST = "test";               //测试环境
            public static final String ENV_DEV = "dev";                 //开发环境
            public static final String ENV_FORMAL = "formal";            //正式环境(服务器)
        }
    }
}
