/*
 * Tests changing the password from the Mine tab, each against a fresh user added to the backend
 * store. openModify logs in and navigates to the change-password screen. changePassword fills the
 * old, new and repeated password, runs a hook just before submitting and requires that the login
 * screen opens next. One test logs in with the new password, one checks that a repeat differing
 * only in case is refused without a request, and one ends the session on the server before
 * submitting.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.Screens;
import com.teldatro.framework.widgets.XEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and security: the password is changed from the Mine tab and the login screen
 * opens for the new one; a session the server has ended (token refused) also leads to the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ModifyPwdActivityTest {

    /**
     * Runs after each test so the backend started for it does not outlive it.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /** A new user logs in: Mine -> account and security -> change password. */
    private static ModifyPwdActivity openModify(String account, String password) throws Exception {
        // The user must exist in the store before the login that follows it.
        BackendApp.backend.store().addUser(account, password, "Ivy");
        HomeActivity home = Screens.logInToHome(account, password);
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.acount_and_security));
        AcountAndSecurityActivity security = Robolectric.buildActivity(AcountAndSecurityActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(security, security.getString(R.string.title_modify_pwd));
        return Robolectric.buildActivity(ModifyPwdActivity.class, Screens.nextStarted(security)).setup().get();
    }

    private static Intent changePassword(String account, String password, Runnable beforeSubmit) throws Exception {
        ModifyPwdActivity modify = openModify(account, password);
        ((XEditText) modify.findViewById(R.id.modify_old_pwd)).getXEditText().setText(password);
        ((XEditText) modify.findViewById(R.id.modify_new_pwd)).getXEditText().setText("changed1");
        ((XEditText) modify.findViewById(R.id.modify_new_retry_pwd)).getXEditText().setText("changed1");
        // The hook runs after the fields are filled and before submission, so a test can change
        // server state at the last moment.
        beforeSubmit.run();
        modify.findViewById(R.id.modify_btn_submit).performClick();
        Intent next = Screens.nextStarted(modify);
        // Whether the change succeeds or the token is refused, the next screen must be the login
        // screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theChangedPasswordIsTheOneThatLogsIn() throws Exception {
        Intent toLogin = changePassword("13800000008", "ivy1234", () -> { });

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen arrives with the account already filled in, so only the new password is
        // entered.
        assertEquals("13800000008", ((EditText) login.findViewById(R.id.login_account_edt)).getText().toString());
        ((EditText) login.findViewById(R.id.login_password_edt)).setText("changed1");
        login.findViewById(R.id.login_btn).performClick();
        // Logging in with the changed password must lead to the home screen, which proves the
        // backend accepted it.
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aRepeatDifferingOnlyInCaseIsRefused() throws Exception {
        ModifyPwdActivity modify = openModify("13800000010", "ivy1234");
        ((XEditText) modify.findViewById(R.id.modify_old_pwd)).getXEditText().setText("ivy1234");
        ((XEditText) modify.findViewById(R.id.modify_new_pwd)).getXEditText().setText("Changed1");
        ((XEditText) modify.findViewById(R.id.modify_new_retry_pwd)).getXEditText().setText("changed1");
        // The toast count is taken before submitting, so toastAfter sees only the toast this click
        // shows.
        int toasts = ShadowToast.shownToastCount();
        modify.findViewById(R.id.modify_btn_submit).performClick();

        assertEquals(modify.getString(R.string.password_not_consistent), Screens.toastAfter(toasts));
        // The mismatch is caught on the device, so the backend must never receive a password
        // change request.
        assertTrue(BackendApp.backend.store().callsTo("service/setPasswd.action").isEmpty());
    }

    @Test
    public void aTokenTheServerRefusesLogsOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Logging out the current token on the server before submitting makes the change request
        // arrive with a token the server refuses.
        changePassword("13800000009", "ivy1234", () -> BackendApp.backend.store().logout(
                UserCookieStore.getInstance(app).getUser(app).getToken()));
        // Exactly one request reached the server, so the move to the login screen came from its
        // refusal and not from a local check.
        assertTrue(BackendApp.backend.store().callsTo("service/setPasswd.action").size() == 1);
    }
}
