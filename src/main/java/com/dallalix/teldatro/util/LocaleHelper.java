/*
 * Maps the language label stored in app preferences, or the device locale, to the names, Locale
 * objects and short codes the app uses. The saved value is read from the language key of
 * TELDATRO_APP.prefs and compared against display labels. Anything unmatched, including the
 * DEFAULT value returned when nothing is saved, resolves to Simplified Chinese.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.os.Build;

import com.teldatro.framework.utils.PrefsHelper;

import java.util.Locale;

public class LocaleHelper {

    /**
     * 获取保存的语言
     * @param context
     * @return
     */
    public static String getSavedLanguage(Context context){
        // Unlike toLocale and getLanguageCode, this also recognises the 繁體中文 label and returns
        // TRADITIONAL_CHINESE for it.
        String language = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(context, "language", "DEFAULT");
        switch (language){
            case "简体中文":
                return "SIMPLIFIED_CHINESE";
            case "English":
                return "English";
            case "繁體中文":
                return "TRADITIONAL_CHINESE";
            case "繁體中文（台灣）":
                return "TAIWAN";
            default:
                return "SIMPLIFIED_CHINESE";
        }
    }

    /**
     * 获取系统语言
     * @param context
     * @return
     */
    public static String getSystemLanguage(Context context){
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // From API 24 the first entry of the locale list is used; older versions expose a
            // single locale field.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // Builds language-country, for example zh-TW. The English test uses only the language
        // part, so en-US and en-GB both give English. The returned values are the same labels that
        // toLocale switches on.
        String language = locale.getLanguage() + "-" + locale.getCountry();
        if (language.equalsIgnoreCase("zh")) {
            return "简体中文";
        } else if (locale.getLanguage().equalsIgnoreCase("en")) {
            return "English";
        } else if (language.equalsIgnoreCase("zh-tw")) {
            return "繁體中文（台灣）";
        } else {
            return "简体中文";
        }
    }

    /**
     * 去Locale
     * @param language
     * @return
     */
    public static Locale toLocale(String language){
        switch (language){
            case "简体中文":
                return Locale.SIMPLIFIED_CHINESE;
            case "English":
                return Locale.ENGLISH;
            // Only the Taiwan label maps to a traditional-Chinese locale; 繁體中文 falls to the
            // default here.
            case "繁體中文（台灣）":
                return Locale.TAIWAN;
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    /**
     * 获取语言代码用于平台切换
     * @param context
     * @return
     */
    public static String getLanguageCode(Context context){
        String language = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(context, "language", "DEFAULT");
        // Gives cn, en or tw. Unmatched labels, including 繁體中文 and DEFAULT, give cn.
        switch (language){
            case "简体中文":
                return "cn";
            case "English":
                return "en";
            case "繁體中文（台灣）":
                return "tw";
            default:
                return "cn";
        }
    }



}
