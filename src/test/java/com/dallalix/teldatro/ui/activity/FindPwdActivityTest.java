/*
 * Runs the forgotten-password flow from the login screen under Robolectric. The find screen looks
 * up the enterprise contact by name and then opens the code screen for a phone number. The code
 * screen requests an SMS code, rejects a wrong one and finishes on the right one, after which the
 * new password logs in on the login screen still open underneath. Typing goes through type(),
 * which waits out the screens' typing pause, and Thread.sleep separates taps that would otherwise
 * come too close together.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.SplashActivity;
import com.teldatro.framework.widgets.XEditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user who forgot the password finds the enterprise's contact by the enterprise's name, finds
 * the account by phone, sets a new password with the code sent to it and logs in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class FindPwdActivityTest {

    /**
     * Stops the backend after each test so the account seeded here does not outlive the test.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /** Types into a field; the screen reads its fields after a 600 ms pause in typing. */
    private static void type(Activity screen, int id, String text) {
        ((XEditText) screen.findViewById(id)).getXEditText().setText(text);
        // 700 ms is past the 600 ms pause, so the field's value has been taken by the time the
        // next step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void aNewPasswordSetWithTheSmsCodeLogsIn() throws Exception {
        // Seeded before the splash screen starts, so both the phone lookup and the final login
        // find this account.
        BackendApp.backend.store().addUser("13800000007", "old123", "Hank");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash starts login by itself, so login is built from the intent splash started rather
        // than from a new one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Screens.nextStarted(splash)).setup().get();
        Screens.click(login, login.getString(R.string.title_findpwd));
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, Screens.nextStarted(login)).setup().get();

        // the enterprise's contact looked up by its name; another name finds no enterprise
        assertTrue(Screens.texts(find).contains("[" + find.getString(R.string.find_password_company_hint) + "]"));
        // Set after the find screen is already open, so the lookup must read the enterprise at
        // query time, not when the screen starts.
        BackendApp.backend.store().enterpriseConfig().fluentPut("orgName", "Harbour Retail").fluentPut("contact", "Mia").put("phone", "13800000099");
        type(find, R.id.findpwd_contact_edit, "Harbour Retail");
        find.findViewById(R.id.find_code_btn_query).performClick();
        assertTrue(Screens.shows(find, "13800000099") && Screens.shows(find, "Mia"));
        Thread.sleep(650); // the screen takes no tap within 600 ms of the last one
        // A name that differs from the configured one, so the same query must now answer with the
        // no-company text.
        type(find, R.id.findpwd_contact_edit, "Harbour Trade");
        find.findViewById(R.id.find_code_btn_query).performClick();
        assertTrue(Screens.shows(find, find.getString(R.string.find_password_no_company)));
        Thread.sleep(650);

        type(find, R.id.findpwd_edit, "13800000007");
        find.findViewById(R.id.findpwd_btn).performClick();
        Intent toCode = Screens.nextStarted(find);
        assertEquals(FindPwdCodeActivity.class.getName(), toCode.getComponent().getClassName());
        FindPwdCodeActivity code = Robolectric.buildActivity(FindPwdCodeActivity.class, toCode).setup().get();
        // A picture code is typed before asking for the SMS code; after the request the store
        // holds the code sent to the phone.
        type(code, R.id.find_code_pic_code_edt, "ab12");
        code.findViewById(R.id.find_code_validate_code_get_btn).performClick();
        // The SMS request answers asynchronously, so the test polls until the store records a code
        // for this phone.
        assertTrue(Screens.waitFor(() -> BackendApp.backend.store().codeSentTo("13800000007") != null));
        // a wrong code (the server answers INPUT_FAILED) changes nothing: the screen stays for the right one
        type(code, R.id.find_code_validate_code_edt, "000000");
        type(code, R.id.find_code_passwd_edt, "new123");
        type(code, R.id.find_code_retry_passwd_edt, "new123");
        code.findViewById(R.id.find_code_btn_login).performClick();
        assertTrue(Screens.shows(code, code.getString(R.string.verification_code_error)));
        assertFalse(code.isFinishing());
        // The code the store recorded for the phone, which is the one the server accepts.
        type(code, R.id.find_code_validate_code_edt, BackendApp.backend.store().codeSentTo("13800000007"));
        code.findViewById(R.id.find_code_btn_login).performClick();
        // Finishing is the code screen's sign of success; the login screen built earlier is used
        // again below.
        assertTrue(Screens.waitFor(code::isFinishing));

        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000007");
        ((EditText) login.findViewById(R.id.login_password_edt)).setText("new123");
        // The login screen built near the start is still in use; a home intent from it proves the
        // new password is accepted.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
    }
}
