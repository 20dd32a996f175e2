package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.result.ManagerItemDb;
import com.teldatro.framework.xutils.DbFactory;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the home screen after login, its five tabs and the function grid of the functions tab,
 * with the grid's privilege check.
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
}
