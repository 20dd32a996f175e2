/*
 * Checks that LocaleHelper.setLocale returns a context whose resources are in the given locale,
 * and that it records the language in the default shared preferences, where getLanguage2 reads it
 * back.
 */
package com.dallalix.teldatro.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import com.dallalix.teldatro.R;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleHelperTest {

    @Test
    public void setLocaleSwitchesTheTextsAndKeepsTheLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        Context english = LocaleHelper.setLocale(app, Locale.ENGLISH);
        assertEquals("Store Manager", english.getString(R.string.app_name));
        // Read from the application context and not from the returned one, so the choice has to be
        // kept outside that returned context.
        assertEquals("en", LocaleHelper.getLanguage2(app));

        Context taiwan = LocaleHelper.setLocale(app, Locale.TRADITIONAL_CHINESE);
        assertEquals("門店管理", taiwan.getString(R.string.app_name));
        // Only the language code is stored: traditional Chinese is saved as zh, with its region
        // left out.
        assertEquals("zh", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("Locale.Helper.Selected.Language", null));
    }
}
