package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.NotificationRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.PatrolPaths;

/**
 * Job 15, handover book: a hand-over push (type 17) -> the hand-over book, on reminders given to
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HandOverActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    private static HomeActivity home() throws Exception {
        BackendApp.backend().store().addUser("13800000007", "check123", "Checker");
        return Screens.logInToHome("13800000007", "check123");
    }

    @Test
    public void handOverPushOpensTheHandOverBook() throws Exception {
        JSONObject reminder = new JSONObject(true);
        reminder.put("id", "31");
        reminder.put("userName", "Li Night");
        reminder.put("userShortName", "Li");
        reminder.put("createTime", "2026-12-01 22:00:00");
        reminder.put("type", 1);
        reminder.put("content", "Freezer 2 left open");
        PatrolPaths.data(BackendApp.backend()).handovers.add(reminder);

        HomeActivity home = home();
        NotificationRouter.routeNotification(17, home, "31", null, 0, null);
        Intent intent = Screens.nextStarted(home);
        assertEquals(HandOverActivity.class.getName(), intent.getComponent().getClassName());
        HandOverActivity handOver = Robolectric.buildActivity(HandOverActivity.class, intent).setup().get();

        assertTrue(Screens.shows(handOver, "Li Night"));
    }

    @Test
    public void anEmptyBookOffersTheWayToTheWorkCircle() throws Exception {
        HomeActivity home = home();
        NotificationRouter.routeNotification(17, home, "32", null, 0, null);
        HandOverActivity handOver = Robolectric.buildActivity(HandOverActivity.class, Screens.nextStarted(home)).setup().get();

        View goToWork = handOver.findViewById(R.id.hand_over_go_work_tv);
        assertTrue(Screens.waitFor(goToWork::isShown));
        goToWork.performClick();
        assertEquals(WorkCircleActivity.class.getName(), Screens.nextStarted(handOver).getComponent().getClassName());
    }
}
