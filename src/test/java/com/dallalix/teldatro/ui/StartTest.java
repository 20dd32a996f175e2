/*
 * Walks the first start the way a user would: splash, then login, then home. It prints each
 * screen's class name and its texts to standard output after that screen is set up. Login reads an
 * account that was added to the backend's store before the splash is built. Each next screen is
 * built from the intent the previous one started, so the screens follow the app's own navigation.
 */
package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dallalix.teldatro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): boots the app from SplashActivity against the backend stand-in,
 * prints each screen it reaches and its texts, logs in with an account given to the stand-in and
 * goes on to the home screen. Run: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class StartTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void start() throws Exception {
        BackendApp.backend.store().addUser("13800000002", "start123", "Demo");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // With no saved session the splash's next screen is login, and its intent builds the login
        // activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class, Screens.nextStarted(splash)).setup().get();
        print(login);

        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password_edt)).setText("start123");
        // Submits the account and password typed into the two fields above; a successful login
        // starts home.
        login.findViewById(R.id.login_btn).performClick();
        Intent toHome = Screens.nextStarted(login);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        print(Robolectric.buildActivity(HomeActivity.class, toHome).setup().get());
    }

    /**
     * Writes a header with the screen's simple class name, then each of the texts Screens finds on
     * it, indented.
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
