// Stand-in for the Umeng share SDK (not served; remote share/sign-in service): global switches.
package com.umeng.socialize;

public class Config {
    /** Whether Sina Weibo is shared through Umeng's own Sina integration. */
    public static boolean isUmengSina = false;
}
