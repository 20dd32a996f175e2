// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): the names under which each
// platform's keys are stored in PlatformKeyStore (platform prefix plus slot).
package com.umeng.socialize.utils;

public class PlatformKeyNames {
    public static class Auth {
        public static final String a = "auth.a";
    }

    public static class Facebook {
        public static final String a = "facebook.a";
        public static final String b = "facebook.b";
        public static final String c = "facebook.c";
    }

    public static class QQ {
        public static final String a = "qq.a";
        public static final String b = "qq.b";
        public static final String c = "qq.c";
        public static final String d = "qq.d";
        public static final String e = "qq.e";
        public static final String f = "qq.f";
    }

    public static class Twitter {
        public static final String a = "twitter.a";
    }

    public static class Weixin {
        public static final String a = "weixin.a";
        public static final String b = "weixin.b";
        public static final String c = "weixin.c";
        public static final String d = "weixin.d";
        public static final String e = "weixin.e";
        public static final String f = "weixin.f";
    }
}
