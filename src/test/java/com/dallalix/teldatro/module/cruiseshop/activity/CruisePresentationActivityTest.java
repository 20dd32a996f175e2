package com.dallalix.teldatro.module.cruiseshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.FunctionNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.PatrolPaths;

/**
 * Job 13, store patrol: home -> function 24 -> the patrol reports given to the backend stand-in;
 * opening one marks it read. On-site patrol (function 9) needs the CHECK privilege.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CruisePresentationActivityTest {

    @Before
    public void addUser() {
        BackendApp.backend().store().addUser("13800000008", "cruise123", "Patrol");
    }

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void patrolReportsAreListedAndOpeningOneMarksItRead() throws Exception {
        JSONObject report = new JSONObject(true);
        report.put("id", "41");
        report.put("type", 1);
        report.put("ids", "41");
        report.put("isRead", 0);
        report.put("title", "East Store patrol report");
        report.put("content", "3 of 20 items failed");
        report.put("createTime", "2026-12-01 09:00:00");
        PatrolPaths.data(BackendApp.backend()).reportMessages.add(report);

        HomeActivity home = Screens.logInToHome("13800000008", "cruise123");
        FunctionNavigator.navigateByFunction(24, home);
        Intent intent = Screens.nextStarted(home);
        assertEquals(CruisePresentationActivity.class.getName(), intent.getComponent().getClassName());
        CruisePresentationActivity reports = Robolectric.buildActivity(CruisePresentationActivity.class, intent).setup().get();

        assertTrue(Screens.shows(reports, "East Store patrol report"));
        Screens.click(reports, "East Store patrol report");
        Intent opened = Screens.nextStarted(reports);
        assertEquals(CruisePresentationWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(Screens.waitFor(() -> report.getIntValue("isRead") == 1));
    }

    @Test
    public void onSitePatrolNeedsTheCheckPrivilege() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000008", "cruise123");
        int toasts = ShadowToast.shownToastCount();
        FunctionNavigator.navigateByFunction(9, home);
        assertEquals(home.getString(R.string.privileges_none), Screens.toastAfter(toasts));
    }
}
