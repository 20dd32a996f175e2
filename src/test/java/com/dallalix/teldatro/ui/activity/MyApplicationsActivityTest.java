/*
 * Drives the applications screens through their real entry points and checks what the backend
 * records. The screen under test is opened from a push notification delivered straight to
 * JPushReceiver, or from the conversations grid. Each test adds users and applications to the
 * backend held by BackendApp, logs in through Screens, and then reads both the screen's texts and
 * the backend's stored objects or recorded calls. The helpers run in a fixed order:
 * waitingApplications adds the application and logs in before the push is tapped, and open must
 * get a list that already shows Bob. The backend is stopped after every test.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.push.JPushReceiver;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.OfficePaths;

/**
 * Applications and approvals: the push of type 26 opens the applications waiting for
 * the user's approval; one of them is opened and refused, and leaves the current tab; an
 * application decided meanwhile is not passed again; the application grid shows the types the
 * user's group allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class MyApplicationsActivityTest {

    @After
    public void stopBackend() {
        // Each test adds its own users and applications to the backend, so it is stopped after
        // every test and the next one starts from its own data only.
        BackendApp.backend.stop();
    }

    /** Bob's leave application (type 66) of 15 December, in the stand-in with the given state. */
    private static void bobsLeave(JSONObject apply, JSONObject bob, String sourceId, int state) {
        apply.put("sourceId", sourceId);
        apply.put("sourceType", 66);
        apply.put("creater", bob.getString("id"));
        apply.put("showName", "Bob");
        apply.put("startWork", "2026-12-15T09:00:00");
        apply.put("afterWork", "2026-12-15T18:00:00");
        apply.put("createTime", "2026-12-14T08:00:00");
        apply.put("state", state);
        // The backend keeps this same JSONObject, so a test can read its state after a decision or
        // change that state behind the screen's back, as the refusal and the agree tests do.
        OfficePaths.data(BackendApp.backend).applications.add(apply);
    }

    /** Bob's leave application, waiting; Ann logged in; the push of type 26 tapped. */
    private static MyApplicationsActivity waitingApplications(JSONObject apply) throws Exception {
        // Ann is only logged in and Bob only applies, so the waiting list Ann sees can hold
        // nothing but Bob's application.
        BackendApp.backend.store().addUser("13800000015", "ann123", "Ann");
        JSONObject bob = BackendApp.backend.store().addUser("13800000016", "bob123", "Bob");
        apply.put("more", "Family visit");
        // State 0 is the waiting state here; the refusal test expects 2 afterwards.
        bobsLeave(apply, bob, "501", 0);
        Screens.logInToHome("13800000015", "ann123");

        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the notification-opened action, and the started
        // activity is then read back from the application's shadow instead of being launched for
        // real.
        Intent push = new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED);
        push.putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":26}}");
        new JPushReceiver().onReceive(app, push);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyApplicationsActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the receiver started, so whatever extras the push
        // put in it reach the list.
        return Robolectric.buildActivity(MyApplicationsActivity.class, next).setup().get();
    }

    private static ApplicationDetailActivity open(MyApplicationsActivity list) throws Exception {
        // On failure the message lists every text on the screen, which shows whether the list was
        // empty or showed something else.
        assertTrue(Screens.texts(list).toString(), Screens.shows(list, "Bob"));
        Screens.click(list, "Bob");
        // The detail screen is only built from the intent the tap started, so the test checks that
        // tapping Bob's row really targets ApplicationDetailActivity.
        Intent next = Screens.nextStarted(list);
        assertEquals(ApplicationDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ApplicationDetailActivity.class, next).setup().get();
    }

    /** Refused, the application leaves the current tab of the open list for its history. */
    @Test
    public void aWaitingApplicationIsOpenedAndRefused() throws Exception {
        JSONObject apply = new JSONObject();
        MyApplicationsActivity list = waitingApplications(apply);
        ApplicationDetailActivity detail = open(list);
        assertTrue(Screens.texts(detail).toString(), Screens.shows(detail, "Family visit"));

        // Toasts are counted before the tap so toastAfter returns only a toast shown by this
        // refusal and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) detail.findViewById(R.id.application_detail_remark)).setText("Busy week");
        Screens.click(detail, detail.getString(R.string.apply_detail_refuse));

        assertEquals(detail.getString(R.string.handover_submit_success), Screens.toastAfter(toasts));
        // The backend changed the stored object itself, which is why the local apply reads 2
        // without any further query.
        assertEquals(2, apply.getIntValue("state"));
        assertTrue(detail.isFinishing());
        // The list's fragments are taken in their manager order: the first is the current tab and
        // the second the history tab; shows is then checked per tab, since searching the whole
        // activity could not tell the two apart.
        View current = list.getSupportFragmentManager().getFragments().get(0).getView();
        View history = list.getSupportFragmentManager().getFragments().get(1).getView();
        // waitFor polls until both hold, because the two tabs reload on their own after the detail
        // screen finishes.
        assertTrue(Screens.waitFor(() -> shows(history, "Bob") && !shows(current, "Bob")));
    }

    /** Push 28 (refused) opens the applicant's refused applications: the refusal is history. */
    @Test
    public void theApplicantsRefusedApplicationIsInItsHistoryOnly() throws Exception {
        JSONObject bob = BackendApp.backend.store().addUser("13800000016", "bob123", "Bob");
        JSONObject apply = new JSONObject();
        // The application is stored already refused (state 2), so Bob's list has to place it by
        // state alone.
        bobsLeave(apply, bob, "503", 2);
        Screens.logInToHome("13800000016", "bob123");

        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED);
        push.putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":28}}");
        // Type 28 is sent where the approver's tests send 26, so the same receiver opens the list
        // in its applicant form.
        new JPushReceiver().onReceive(app, push);
        MyApplicationsActivity list = Robolectric.buildActivity(MyApplicationsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View current = list.getSupportFragmentManager().getFragments().get(0).getView();
        View history = list.getSupportFragmentManager().getFragments().get(1).getView();
        // both tabs have had their answer
        assertTrue(Screens.waitFor(() -> shows(history, "Bob")
                && BackendApp.backend.store().callsTo("service/showUserApply.action").size() == 2));
        // After both answers are in, the looper is idled a further 500 ms so a late redraw of the
        // current tab has run before its emptiness is checked.
        Screens.idleFor(500);
        assertTrue(!shows(current, "Bob"));
    }

    /** Mine -> conversations -> the application grid: a group allowing leave and overtime shows those two tiles. */
    @Test
    @Config(qualifiers = "h1024dp")
    public void theGridShowsTheApplicationsTheGroupAllows() throws Exception {
        JSONObject ann = BackendApp.backend.store().addUser("13800000015", "ann123", "Ann");
        // The allowed types are keyed by Ann's group id, so only a user of that group gets the
        // list 66 and 68.
        OfficePaths.data(BackendApp.backend).groupApplyTypes.put(ann.getString("groupId"), java.util.Arrays.asList(66, 68));
        HomeActivity home = Screens.logInToHome("13800000015", "ann123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_conversation));
        HomeConversationActivity conversations = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(home)).setup().get();
        // The third tab of the conversations screen holds the application grid.
        conversations.findViewById(R.id.view_tab_2).performClick();

        // The retroactive tile is shown until the group's answer arrives, so its disappearance is
        // what tells the test the grid has been narrowed.
        assertTrue(Screens.waitFor(() -> !Screens.texts(conversations).contains(conversations.getString(R.string.retroactive))));
        // None of these other types belongs to the group's two, so none of their tiles may remain
        // anywhere on the screen.
        for (int type : new int[]{R.string.paid_leave, R.string.business_travel, R.string.out_work}) {
            assertFalse(Screens.texts(conversations).contains(conversations.getString(type)));
        }
        assertTrue(Screens.shows(conversations, conversations.getString(R.string.leave)));
        assertTrue(Screens.shows(conversations, conversations.getString(R.string.overtime)));
    }

    /**
     * Searches a view tree depth first for a TextView whose text equals the given one; a matching
     * view counts only while it and its parents are shown, so a hidden copy in another tab gives
     * false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        // The loop condition also tests instanceof, so a leaf that is not a ViewGroup runs no
        // iterations and falls through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anApplicationDecidedMeanwhileIsNotPassedAgain() throws Exception {
        JSONObject apply = new JSONObject();
        ApplicationDetailActivity detail = open(waitingApplications(apply));
        assertTrue(Screens.shows(detail, "Family visit"));
        // The application is marked refused after the detail screen has loaded it, as if another
        // approver had decided meanwhile.
        apply.put("state", 2);

        int toasts = ShadowToast.shownToastCount();
        Screens.click(detail, detail.getString(R.string.apply_detail_agree));

        // The agree is rejected by the backend, so the screen shows the failure toast and the
        // stored state stays at the earlier refusal, 2.
        assertEquals(detail.getString(R.string.handover_submit_fail), Screens.toastAfter(toasts));
        assertEquals(2, apply.getIntValue("state"));
    }

    @Test
    public void theTypeFilterKeepsTheApplicationsOfThatType() throws Exception {
        JSONObject dan = BackendApp.backend.store().addUser("13800000020", "dan123", "Dan");
        JSONObject overtime = new JSONObject();
        overtime.put("sourceId", "502");
        overtime.put("sourceType", 68);
        overtime.put("creater", dan.getString("id"));
        overtime.put("showName", "Dan");
        overtime.put("startWork", "2026-12-16T18:00:00");
        overtime.put("afterWork", "2026-12-16T21:00:00");
        overtime.put("state", 0);
        // Dan's overtime application (type 68) is waiting too, so Ann's list starts with two rows
        // of different types.
        OfficePaths.data(BackendApp.backend).applications.add(overtime);
        // Bob's leave is added and Ann logs in only now, after Dan's application is already
        // stored.
        MyApplicationsActivity list = waitingApplications(new JSONObject());
        assertTrue(Screens.texts(list).toString(), Screens.shows(list, "Bob"));
        assertTrue(Screens.shows(list, "Dan"));

        // the list's refresh ends a moment after it shows
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shadowOf(list).clickMenuItem(R.id.action_commit);
        // The third entry of the apply_types array is chosen; the test expects it to keep Dan's
        // type-68 row and drop Bob's type-66 row.
        Screens.clickInDialog(list.getResources().getStringArray(R.array.apply_types)[2]);

        // The filtered list is reloaded asynchronously, so the test waits for Bob to go before
        // checking that Dan remains.
        assertTrue(Screens.waitFor(() -> !Screens.texts(list).contains("Bob")));
        assertTrue(Screens.texts(list).toString(), Screens.shows(list, "Dan"));
    }
}
