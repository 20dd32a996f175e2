/*
 * Walks the Mine tab and the screens behind it under Robolectric, logging in first through
 * Screens.logInToHome with a user seeded in BackendApp.backend. Screens are chained by taking each
 * started intent from Screens.nextStarted and building the activity it names. An editor's result
 * is handed back to the screen that opened it with receiveResult. The tests check the texts the
 * screens show, values saved in PrefsHelper stores, and the calls and users the backend store
 * holds. The backend is stopped after every test.
 */
package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.activity.AcountAndSecurityActivity;
import com.dallalix.teldatro.ui.activity.ModifyInputActivity;
import com.dallalix.teldatro.ui.activity.MyProfileSettingActivity;
import com.dallalix.teldatro.ui.activity.PermissionConfigurationActivity;
import com.dallalix.teldatro.ui.activity.PrivilegeManageActivity;
import com.dallalix.teldatro.ui.activity.ProfileSettingActivity;
import com.dallalix.teldatro.ui.activity.SettingActivity;
import com.dallalix.teldatro.ui.activity.UserAuditActivity;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.widgets.XEditText;
import com.teldatro.framework.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab shows the logged-in user; account and security switches the language, the
 * app starts again and its screens speak the chosen language; the profile saves a new email.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class MineTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void mineShowsTheUserAndTheChosenLanguageApplies() throws Exception {
        BackendApp.backend.store().addUser("13800000004", "mine123", "Dave");
        HomeActivity home = Screens.logInToHome("13800000004", "mine123");

        // The tab title is read from HomeTab's resource, so the tap finds the tab in whatever
        // language is current.
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        assertTrue(Screens.shows(home, "Dave"));
        Screens.click(home, home.getString(R.string.acount_and_security));
        Intent toAccount = Screens.nextStarted(home);
        assertEquals(AcountAndSecurityActivity.class.getName(), toAccount.getComponent().getClassName());

        AcountAndSecurityActivity account = Robolectric.buildActivity(AcountAndSecurityActivity.class, toAccount).setup().get();
        // Choosing a language in the dialog saves its name under "language" in the app's prefs and
        // restarts the app at SplashActivity.
        Screens.click(account, account.getString(R.string.setting_switch_language));
        Screens.clickInDialog("繁體中文（台灣）");

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("繁體中文（台灣）", PrefsHelper.getInstance("TELDATRO_APP.prefs").get(app, "language", ""));
        Intent restart = Screens.nextStarted(account);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash screen is built from the restart intent, and the texts read after that must
        // be in the chosen language.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("門店管理", splash.getString(R.string.app_name));
        // the same process goes on: the texts the app reads through its own context follow too
        assertEquals("裝置離線", com.dallalix.teldatro.BaseApplication.getString2(R.string.device_offline));
    }

    /** An email without "@" is refused with the app's message; a right one is saved and shown. */
    @Test
    public void theProfileSavesANewEmail() throws Exception {
        BackendApp.backend.store().addUser("13800000014", "mine123", "Eve");
        HomeActivity home = Screens.logInToHome("13800000014", "mine123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        // Tapping the user's name on the Mine tab opens their profile.
        Screens.click(home, "Eve");
        MyProfileSettingActivity profile = Robolectric.buildActivity(MyProfileSettingActivity.class, Screens.nextStarted(home)).setup().get();

        int toasts = ShadowToast.shownToastCount();
        // A value without "@" is refused with the app's message; the valid value typed next is
        // saved and shown.
        editEmail(profile, "eve.example.com");
        assertEquals(profile.getString(R.string.mailbox_address_not_valid), Screens.toastAfter(toasts));
        editEmail(profile, "eve@example.com");
        assertTrue(Screens.shows(profile, "eve@example.com"));
    }

    /** A group's name editor left unchanged; the email saved afterwards does not rename the group. */
    @Test
    public void anEmailSavedAfterAGroupNameEditorIsLeftKeepsTheGroupsName() throws Exception {
        BackendApp.backend.store().addUser("13800000034", "mine123", "Fay");
        HomeActivity home = Screens.logInToHome("13800000034", "mine123");
        // Creates a group in the IM library, logging in there as this user if needed; the result
        // is the group's id or an error text.
        String group = Screens.imGroup(home, "13800000034", "Morning team");
        // Starts the group's settings screen from home directly; its intent is then taken with
        // nextStarted.
        ProfileSettingActivity.start((Context) home, group);
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(settings, settings.getString(R.string.group_chat_name));
        // Opens the group name editor and leaves it with back without typing anything.
        Robolectric.buildActivity(ModifyInputActivity.class, Screens.nextStarted(settings)).setup().get().onBackPressed();

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, "Fay");
        MyProfileSettingActivity profile = Robolectric.buildActivity(MyProfileSettingActivity.class, Screens.nextStarted(home)).setup().get();
        // The email editor is the same ModifyInputActivity type; the checks below show its save
        // reaches only the profile.
        editEmail(profile, "fay@example.com");
        assertTrue(Screens.shows(profile, "fay@example.com"));
        // The group's settings still show its name and nowhere show the new email.
        assertTrue(Screens.shows(settings, "Morning team"));
        assertFalse(Screens.texts(settings).contains("fay@example.com"));
    }

    /**
     * Settings, permissions: the second page of users waiting for audit; the tapped one is let in,
     * leaves the list and is given a module and a shop, which come back for them.
     */
    @Test
    public void privilegeManagementLetsInTheTappedUserOfPageTwo() throws Exception {
        // Seeds 17 users waiting for audit. Each gets account "139000000" followed by 10 + i, so i
        // = 15 gives "13900000025" and name "Newcomer15", the user audited below.
        for (int i = 0; i < 17; i++) {
            BackendApp.backend.store().addUser("139000000" + (10 + i), "x", "Newcomer" + i).put("signUnchecked", true);
        }
        // Role 2, "Patrol", carries privilege 24, "Reports", so choosing that role must check that
        // privilege.
        BackendApp.backend.store().enterpriseConfig().put("roles", JSON.parseArray("[{'id':'1','roleName':'All'},{'id':'2','roleName':'Patrol','rolePrivileges':[{'privilegeId':24}]}]"));
        BackendApp.backend.store().enterpriseConfig().put("privileges", JSON.parseArray("[{'id':24,'privilegeName':'Reports','children':[]}]"));
        // The shop's id is kept to check the deptIds the save sends.
        String shopId = BackendApp.backend.store().addShop("North Store").getString("id");
        BackendApp.backend.store().addUser("13800000024", "mine123", "Ivy");
        HomeActivity home = Screens.logInToHome("13800000024", "mine123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(settings, settings.getString(R.string.privilege_manage));
        PrivilegeManageActivity privileges = Robolectric.buildActivity(PrivilegeManageActivity.class, Screens.nextStarted(settings)).setup().get();
        assertTrue(Screens.shows(privileges, "Newcomer0"));

        // the user scrolls to the 15th and pulls the list up for the next page
        PullToRefreshListView pull = (PullToRefreshListView) privileges.findViewById(R.id.privilegemanage_user_list);
        // The pull view wraps a ListView; selecting its last row puts the list at its end, so the
        // pull up that follows asks for the next page.
        ListView list = pull.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        // Lets what the selection posted with a delay run before the gesture.
        Screens.idleFor(300);
        Screens.pullUp(pull);
        // Waits until the adapter holds 18 entries, the count this list reaches once the second
        // page is in.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 18));
        list.setSelection(list.getCount() - 1);
        Screens.click(privileges, "Newcomer15");
        UserAuditActivity audit = Robolectric.buildActivity(UserAuditActivity.class, Screens.nextStarted(privileges)).setup().get();
        // The audit screen shows the account of the tapped user, seeded at i = 15.
        assertTrue(Screens.shows(audit, "13900000025"));
        Screens.click(audit, audit.getString(R.string.user_audit_pass));

        // After the pass, the adapter count drops to 16 and no user named Newcomer15 is still
        // marked signUnchecked in the store.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 16));
        assertTrue(BackendApp.backend.store().users().stream()
                .noneMatch(u -> "Newcomer15".equals(u.getString("userName")) && u.getBooleanValue("signUnchecked")));

        // Passing the audit starts the permission configuration; the intent is kept to open that
        // screen a second time at the end.
        Intent toPermissions = Screens.nextStarted(audit);
        PermissionConfigurationActivity permissions = Robolectric.buildActivity(PermissionConfigurationActivity.class, toPermissions).setup().get();
        Screens.click(permissions, "Patrol");
        // Choosing role Patrol checks its privilege Reports once the screen has shown it.
        assertTrue(Screens.waitFor(() -> isChecked(permissions, "Reports")));
        Screens.click(permissions, permissions.getString(R.string.device_enter_mode_btn_next));
        Screens.click(permissions, "North Store");
        // the shops chosen so far show in their dialog
        permissions.findViewById(R.id.fragment_mendian_permission_select_shop).performClick();
        // The latest dialog, the one the shop selector just opened.
        android.app.Dialog chosen = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // Each try idles 100 ms of looper time, since the dialog fills its rows later; rows is
        // shared, so the first find ends the wait.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            chosen.getWindow().getDecorView().findViewsWithText(rows, "North Store", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }));
        chosen.dismiss();
        Screens.click(permissions, permissions.getString(R.string.message_submit));
        // The screen finishing is taken as the end of the save.
        assertTrue(Screens.waitFor(permissions::isFinishing));
        // The first recorded save call's fields: ids are joined with a trailing comma, so one shop
        // gives shopId + "," and role 2 gives "2,".
        java.util.Map<String, String> saved = BackendApp.backend.store().callsTo("service/saveUserConfigs.action").get(0);
        assertEquals(shopId + ",", saved.get("deptIds"));
        assertEquals("2,", saved.get("roleIds"));
        // Rebuilding the screen from the same intent must show the saved role and privilege
        // checked.
        PermissionConfigurationActivity again = Robolectric.buildActivity(PermissionConfigurationActivity.class, toPermissions).setup().get();
        assertTrue(Screens.waitFor(() -> isChecked(again, "Patrol") && isChecked(again, "Reports")));
    }

    /**
     * findViewsWithText matches views whose text contains the given text, ignoring case; the first
     * match is cast to CompoundButton, and the result is false when nothing matches.
     */
    private static boolean isChecked(android.app.Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && ((CompoundButton) found.get(0)).isChecked();
    }

    /**
     * Opens the editor from the profile's email row, types into it and leaves with back. The
     * editor's result code and intent are then delivered to the profile with receiveResult, using
     * the same intent that started the editor.
     */
    private static void editEmail(MyProfileSettingActivity profile, String email) throws Exception {
        Screens.click(profile, profile.getString(R.string.personal_mail_hint));
        Intent toEdit = Screens.nextStarted(profile);
        ModifyInputActivity edit = Robolectric.buildActivity(ModifyInputActivity.class, toEdit).setup().get();
        ((XEditText) edit.findViewById(R.id.modify_input_edit)).getXEditText().setText(email);
        // Back ends the editor; its result is read only after this.
        edit.onBackPressed();
        shadowOf(profile).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}
