package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.ModifyCommonModuleActivity;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.result.ManagerItemDb;
import com.teldatro.framework.xutils.DbFactory;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.AlarmPaths;
import backendstub.BackendStore;
import backendstub.ProblemPaths;
import backendstub.ShellPaths;
import backendstub.StorePaths;

/**
 * Job 3: the home screen after login, its five tabs and the function grid of the functions tab,
 * with the grid's privilege check and the counts of the user's unfinished work; a newer version is
 * offered, and a card of the home tab opens its function.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HomeActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    private static HomeActivity homeWithModules(int... modules) throws Exception {
        BackendApp.backend.store().addUser("13800000003", "home123", "Carol");
        backendstub.StorePaths.setModules(BackendApp.backend.store(), modules);
        return Screens.logInToHome("13800000003", "home123");
    }

    @Test
    public void tabsAndTheGridOpenTheFunction() throws Exception {
        // 26 (store affairs) sits below the screen's fold; 2 (problems) shows first
        HomeActivity home = homeWithModules(2, 26);

        List<String> texts = Screens.texts(home);
        for (HomeTab tab : HomeTab.values()) {
            assertTrue(texts.toString(), texts.contains(home.getString(tab.getTitleRes())));
        }
        assertEquals(HomeTab.HOME_TAB_HOME.getId(), home.getCurrentTab());

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        assertEquals(HomeTab.HOME_TAB_MANAGER.getId(), home.getCurrentTab());
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));
        Screens.click(home, home.getString(R.string.message_issue_title));

        Intent next = Screens.nextStarted(home);
        assertEquals(ProblemChangeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFunctionWithoutItsPrivilegeShowsTheAppsMessage() throws Exception {
        HomeActivity home = homeWithModules(10);

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        int toasts = ShadowToast.shownToastCount();
        Screens.click(home, home.getString(R.string.btn_manage_picture));

        assertEquals(home.getString(R.string.privileges_none), Screens.toastAfter(toasts));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** P01 local database: the grid's order is kept per user in the database the app opens at start. */
    @Test
    public void theGridOrderIsKeptInTheLocalDatabase() throws Exception {
        HomeActivity home = homeWithModules(26, 2);

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));

        int userId = BackendApp.backend.store().callsTo("service/getModules.action").isEmpty() ? -1
                : BackendApp.backend.store().userOfToken(BackendApp.backend.store()
                .callsTo("service/getModules.action").get(0).get("token")).getIntValue("id");
        ManagerItemDb kept = null;
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(20);
            kept = DbFactory.getDb(BaseApplication.dbConfig).selector(ManagerItemDb.class)
                    .where("userId", "=", userId).findFirst();
        }
        assertTrue(String.valueOf(kept == null ? null : kept.getOrder()),
                kept != null && kept.getOrder().contains("26") && kept.getOrder().contains("2"));
    }

    /** The functions count the user's alarms not handled and the problems for her to handle. */
    @Test
    public void theFunctionsCountTheUsersUnfinishedWork() throws Exception {
        BackendStore store = BackendApp.backend.store();
        JSONObject carol = store.addUser("13800000003", "home123", "Carol");
        JSONObject boss = store.addUser("13800000033", "boss123", "Boss");
        StorePaths.setModules(store, 1, 2);
        for (int handled : new int[] {0, 0, 1}) {
            JSONObject alarm = new JSONObject();
            alarm.put("id", String.valueOf(AlarmPaths.alarms(BackendApp.backend).size() + 1));
            alarm.put("isHandled", handled);
            AlarmPaths.addAlarm(BackendApp.backend, alarm);
        }
        ProblemPaths.data(BackendApp.backend).addProblem(boss, carol, "Harbour Store", "Shelf", "empty shelf");
        ProblemPaths.data(BackendApp.backend).addProblem(carol, boss, "Hill Store", "Shelf", "dusty shelf");
        HomeActivity home = Screens.logInToHome("13800000003", "home123");

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        // the problem shows on its function; the tab adds the alarms (their function sits below the fold)
        String problems = home.getString(R.string.message_issue_title);
        assertTrue(Screens.waitFor(() -> {
            List<String> texts = Screens.texts(home);
            return texts.indexOf(problems) >= 0 && "1".equals(texts.get(texts.indexOf(problems) + 1));
        }));
        TextView badge = (TextView) ((ViewGroup) home.findViewById(R.id.home_tab_bar))
                .getChildAt(HomeTab.HOME_TAB_MANAGER.getId()).findViewById(R.id.home_tab_badge);
        assertTrue(badge.getText().toString(), Screens.waitFor(() -> "3".equals(badge.getText().toString())));
    }

    @Test
    public void aNewerVersionIsOfferedAndACardOpensItsFunction() throws Exception {
        BackendStore store = BackendApp.backend.store();
        JSONObject user = store.addUser("13800000003", "home123", "Carol");
        StorePaths.setModules(store, 2, 3);
        ShellPaths.publishVersion(store, "android", 3220300, "3.23.00", "faster video", "http://127.0.0.1/app.apk");
        JSONObject card = StorePaths.addTag(store, "My functions");
        card.put("tagType", 11);
        StorePaths.subscribe(store, user.get("id"), card.getInteger("id"));
        HomeActivity home = Screens.logInToHome("13800000003", "home123");

        assertTrue(Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        Screens.idleFor(100);
        String info = ((TextView) update.getDialog().findViewById(R.id.update_update_info)).getText().toString();
        assertTrue(info, info.contains("3.23.00") && info.contains("faster video"));
        update.getDialog().findViewById(R.id.update_close).performClick();

        Screens.click(home, "My functions");
        Intent toEdit = Screens.nextStarted(home);
        assertEquals(ModifyCommonModuleActivity.class.getName(), toEdit.getComponent().getClassName());
        // a shortcut chosen there and saved shows on the card
        ModifyCommonModuleActivity edit = Robolectric.buildActivity(ModifyCommonModuleActivity.class, toEdit).setup().get();
        Screens.click(edit, home.getString(R.string.message_issue_title));
        shadowOf(edit).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));
        assertEquals("2,", store.callsTo("service/saveRecentModules.action").get(0).get("moduleIds"));
        // the Manage grid keeps both modules it had
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        assertTrue(Screens.shows(home, home.getString(R.string.message_dj_title)));
    }
}
