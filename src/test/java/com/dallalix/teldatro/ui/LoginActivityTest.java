/*
 * Drives the login screen end to end under Robolectric against BackendApp.backend. Each test seeds
 * a user in the backend's store, starts SplashActivity and follows the intent it starts into
 * LoginActivity. It then types or taps and checks the toasts, the next started intent, the session
 * saved in UserCookieStore and the calls the store recorded. Screens supplies the waits that idle
 * the main looper while network answers arrive on other threads. The backend is stopped after
 * every test, so each test seeds its own users before opening the login screen.
 */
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
import com.dallalix.teldatro.ui.activity.DemonstrationActivity;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.widgets.XEditText;

import backendstub.BackendStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with account and password, or with a code sent by SMS, reached from the start
 * without a session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LoginActivityTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /**
     * Reaches login the way the app does without a session: the intent the splash screen started
     * is replayed into LoginActivity, so whatever the splash put on it is kept.
     */
    private LoginActivity openLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper until the splash screen has started its next screen, and keeps
        // only the latest start.
        Intent toLogin = Screens.nextStarted(splash);
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    /**
     * Both the empty-field checks and the request run from the click, so callers read toasts or
     * started screens only afterwards.
     */
    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void missingOrWrongPasswordShowsTheAppsMessage() throws Exception {
        // The account exists, so the only thing wrong in the second attempt below is the password.
        BackendApp.backend.store().addUser("13800000001", "secret", "Bob");
        LoginActivity login = openLogin();

        // The count is taken before each tap, so toastAfter returns a toast shown by that tap and
        // not one left over from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        type(login, "13800000001", "");
        assertEquals(login.getString(R.string.password_can_not_be_empty), Screens.toastAfter(toasts));
        // An empty password is refused on the screen itself: the store recorded no call to the
        // login action.
        assertTrue(BackendApp.backend.store().callsTo("service/mobileLogin.action").isEmpty());

        toasts = ShadowToast.shownToastCount();
        type(login, "13800000001", "wrong");
        assertEquals(login.getString(R.string.login_failed_username_password_error), Screens.toastAfter(toasts));
        // After the refusal either nothing was started or the start was not home, and no user was
        // saved in the cookie store.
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

        // Waits through the login request and answer for the start they lead to.
        Intent next = Screens.nextStarted(login);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The token the app saved must be one the store issued for this user, which ties the saved
        // session to the seeded account.
        String token = UserCookieStore.getInstance(app).getUser(app).getToken();
        assertEquals("Bob", BackendApp.backend.store().userOfToken(token).getString("userName"));
        // The login screen finishes itself once home is started.
        assertTrue(login.isFinishing());
    }

    /** A wrong SMS code is refused; the right one opens home with the session a password login sets up. */
    @Test
    public void anSmsCodeLogsInAfterAWrongOne() throws Exception {
        BackendStore store = BackendApp.backend.store();
        store.addUser("13800000021", "secret", "Kim");
        LoginActivity login = openLogin();
        // SMS login is a separate screen, DemonstrationActivity, started from the login screen.
        Screens.click(login, login.getString(R.string.login_by_sms));
        DemonstrationActivity sms = Robolectric.buildActivity(DemonstrationActivity.class, Screens.nextStarted(login)).setup().get();

        // the code of the picture the screen shows, then the SMS code asked for with it
        assertTrue(Screens.waitFor(() -> store.latestPictureCode() != null));
        ((XEditText) sms.findViewById(R.id.demonstration_mobile_edt)).getXEditText().setText("13800000021");
        ((XEditText) sms.findViewById(R.id.demonstration_pic_code_edt)).getXEditText().setText(store.latestPictureCode());
        // Moves the main looper's clock on, so whatever the screen posted with a delay after the
        // typing has run before the tap.
        Screens.idleFor(700);
        Screens.click(sms, sms.getString(R.string.btn_get_validate_code));
        // A right code to type exists only once the store has recorded a code sent to this number.
        assertTrue(Screens.waitFor(() -> store.codeSentTo("13800000021") != null));

        XEditText code = (XEditText) sms.findViewById(R.id.demonstration_validate_code_edt);
        // A one-character code, refused below with the app's input error message.
        code.getXEditText().setText("1");
        // the screen takes a tap of login 2 s (wall clock) after the last tap
        Thread.sleep(2000);
        int toasts = ShadowToast.shownToastCount();
        sms.findViewById(R.id.demonstration_btn_login).performClick();
        assertEquals(sms.getString(R.string.verification_code_input_error), Screens.toastAfter(toasts));

        code.getXEditText().setText(store.codeSentTo("13800000021"));
        // Waits again, because the refused tap also counts as a last tap.
        Thread.sleep(2000);
        sms.findViewById(R.id.demonstration_btn_login).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(sms).getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        String token = UserCookieStore.getInstance(app).getUser(app).getToken();
        assertEquals("Kim", store.userOfToken(token).getString("userName"));
        // Besides the session, the login saves a server address map that must name the backend's
        // host and port.
        String serverMap = (String) PrefsHelper.getInstance("SERVER_ADDR").get(app, "SERVER_NEW_ADDR_KEY", "");
        assertTrue(serverMap, serverMap.contains(BackendApp.backend.getHostAndPort()));
        // The shared HTTP client's authenticator header must start with the session token.
        assertTrue(HttpClientManager.getInstance().getCommonHeaders().get("authenticator").startsWith(token));
    }
}
