/*
 * Applies a Locale to a Context's resources and stores its language code in the default
 * SharedPreferences under a single key. Every apply goes through updateResources, which persists
 * the language first. It then takes the configuration-context path on API 24 and up, or the
 * in-place update path below that. Both paths also change the process-wide default Locale.
 */
package com.dallalix.teldatro.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static final String LANGUAGE_KEY = "Locale.Helper.Selected.Language";

    /**
     * Reapplies the current default Locale, which also stores its language code.
     */
    public static Context onAttach(Context context) {
        String lang = getPersistedLanguage(context, Locale.getDefault().getLanguage());
        return updateResources(context, Locale.getDefault());
    }

    public static Context setLocale(Context context, Locale locale) {
        return updateResources(context, locale);
    }

    /**
     * Returns the stored language code, or the default Locale's language when none has been
     * stored.
     */
    public static String getLanguage2(Context context) {
        return getPersistedLanguage(context, Locale.getDefault().getLanguage());
    }

    public static Context updateResources(Context context, Locale locale) {
        persistLanguage(context, locale.getLanguage());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Callers must use the returned Context. From API 24 it is a new context; the legacy
            // path returns the same context after changing its resources in place.
            return updateResourcesApi24(context, locale);
        } else  {
            return updateResourcesLegacy(context, locale);
        }
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(LANGUAGE_KEY, defaultLanguage);
    }

    private static void persistLanguage(Context context, String language) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putString(LANGUAGE_KEY, language);
        preferences.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, Locale locale) {
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, Locale locale) {
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // The layout direction setter only exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
