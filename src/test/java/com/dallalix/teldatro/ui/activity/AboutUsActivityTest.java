/*
 * Logs in, goes through Mine to About Us and runs the update check against a version published in
 * the backend's store. The toast the check raises must be the "already newest" text. That toast
 * appears only if the version answer reached the callback as the parsed model. The backend is
 * stopped after the test.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.ShellPaths;

/**
 * A raw callback that casts its result to the model (AboutUsActivity's update check): the API
 * wrapper names the model class, so the answer arrives parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class AboutUsActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void updateCheckReadsTheVersionIntoItsModel() throws Exception {
        BackendApp.backend().store().addUser("13800000022", "about123", "Ann");
        ShellPaths.publishVersion(BackendApp.backend().store(), "android", 3220201, "3.22.02.01", "", "");
        HomeActivity home = Screens.logInToHome("13800000022", "about123");
        // The Mine tab is found by its title resource, so the click follows the tab's text in the
        // current locale.
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_aboutus));
        Intent toAbout = Screens.nextStarted(home);
        assertEquals(AboutUsActivity.class.getName(), toAbout.getComponent().getClassName());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, toAbout).setup().get();
        // Counted before the click so that toastAfter reads only the update check's toast.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(about, about.getString(R.string.about_jcgx));
        assertEquals(about.getString(R.string.update_version_already_new), Screens.toastAfter(toasts));
    }
}
