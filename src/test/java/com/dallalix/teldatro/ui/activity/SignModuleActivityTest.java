package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import backendstub.StorePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26, attendance sign-in: function 7 of the grid opens the sign screen for the user logged
 * in, and its schedule line opens the attendance details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SignModuleActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void theGridOpensTheSignScreenOfTheUser() throws Exception {
        BackendApp.backend.store().addUser("13800000017", "sign123", "Sam");
        StorePaths.setModules(BackendApp.backend.store(), 7);
        HomeActivity home = Screens.logInToHome("13800000017", "sign123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        Screens.click(home, home.getString(R.string.sign_title));
        Intent next = Screens.nextStarted(home);
        assertEquals(SignModuleActivity.class.getName(), next.getComponent().getClassName());

        SignModuleActivity sign = Robolectric.buildActivity(SignModuleActivity.class, next).setup().get();

        assertTrue(Screens.texts(sign).toString(), Screens.shows(sign, "Sam"));
        sign.findViewById(R.id.ll_schedule_detail).performClick();
        assertEquals(AttendanceDetailsActivity.class.getName(),
                Screens.nextStarted(sign).getComponent().getClassName());
    }
}
