package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.UserCookieStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: login with account and password, reached from the start without a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LoginActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    private LoginActivity openLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toLogin = Screens.nextStarted(splash);
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void missingOrWrongPasswordShowsTheAppsMessage() throws Exception {
        BackendApp.backend.store().addUser("13800000001", "secret", "Bob");
        LoginActivity login = openLogin();

        int toasts = ShadowToast.shownToastCount();
        type(login, "13800000001", "");
        assertEquals(login.getString(R.string.password_can_not_be_empty), Screens.toastAfter(toasts));
        assertTrue(BackendApp.backend.store().callsTo("service/mobileLogin.action").isEmpty());

        toasts = ShadowToast.shownToastCount();
        type(login, "13800000001", "wrong");
        assertEquals(login.getString(R.string.login_failed_username_password_error), Screens.toastAfter(toasts));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName()));
        Context app = RuntimeEnvironment.getApplication();
        assertNull(UserCookieStore.getInstance(app).getUser(app));
    }

    @Test
    public void rightPasswordOpensHome() throws Exception {
        BackendApp.backend.store().addUser("13800000001", "secret", "Bob");
        LoginActivity login = openLogin();

        type(login, "13800000001", "secret");

        Intent next = Screens.nextStarted(login);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        String token = UserCookieStore.getInstance(app).getUser(app).getToken();
        assertEquals("Bob", BackendApp.backend.store().userOfToken(token).getString("userName"));
        assertTrue(login.isFinishing());
    }
}
