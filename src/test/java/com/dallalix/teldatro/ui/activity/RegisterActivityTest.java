/*
 * Runs a full registration through the screens: splash starts login, a tap on the register text
 * starts RegisterActivity, and the form is filled and submitted there. The SMS code is requested
 * first, read back from the backend's record of the code sent to the phone, then typed in with the
 * name and passwords. The test passes only if the submit starts HomeActivity and the token saved
 * in UserCookieStore belongs to a backend user named Gina.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.SplashActivity;
import com.teldatro.framework.widgets.XEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A new user registers from the login screen with the code sent to the phone and lands on
 * the home screen, logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class RegisterActivityTest {

    @After
    public void stopBackend() {
        // The new user is created in the backend by the test's own requests, so the backend is
        // stopped after the test.
        BackendApp.backend.stop();
    }

    /**
     * Form fields are XEditText wrappers; the text is set on their inner EditText, which is the
     * view the screen reads on submit.
     */
    private static void type(RegisterActivity screen, int id, String text) {
        ((XEditText) screen.findViewById(id)).getXEditText().setText(text);
    }

    @Test
    public void registerWithTheSmsCodeOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Screens.nextStarted(splash)).setup().get();
        Screens.click(login, login.getString(R.string.title_register_user));
        Intent toRegister = Screens.nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        type(register, R.id.register_mobile_edt, "13900000009");
        register.findViewById(R.id.register_validate_code_get_btn).performClick();
        // The code request is asynchronous, so the test waits until the backend has recorded a
        // code for this number before reading it.
        assertEquals(true, Screens.waitFor(() -> BackendApp.backend.store().codeSentTo("13900000009") != null));
        Thread.sleep(2100); // the user reads the SMS (the app ignores a second tap within 2 s)
        // The code is taken from the backend's record, so the test never depends on a fixed code
        // value.
        type(register, R.id.register_validate_code_edt, BackendApp.backend.store().codeSentTo("13900000009"));
        type(register, R.id.register_name_edt, "Gina");
        type(register, R.id.register_passwd_edt, "gina123");
        type(register, R.id.register_retry_passwd_edt, "gina123");
        register.findViewById(R.id.register_btn_login).performClick();

        Intent next = Screens.nextStarted(register);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The token stored after registration must resolve in the backend to the new user, which
        // proves the app logged in as Gina and not merely opened home.
        assertEquals("Gina", BackendApp.backend.store()
                .userOfToken(UserCookieStore.getInstance(app).getUser(app).getToken()).getString("userName"));
    }
}
