/*
 * Exercises the handover book from three entries, with every test logging in and following the
 * intents each screen starts. In one, a work-circle note written for everyone is opened by a
 * colleague from the message tab. In another, the checker passes a task in a colleague's note. In
 * the rest, routed or received hand-over pushes open, reload and empty the book. Backend lists
 * (handovers, posts) are filled before the screens load them, and some checks read results
 * straight off those seeded objects.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.push.JPushReceiver;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.dallalix.teldatro.util.NotificationRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backendstub.PatrolPaths;
import backendstub.WorkCirclePaths;

import java.util.Collections;

/**
 * Handover book: a note written in the work circle for everyone reaches a colleague's
 * message tab, whose handover row opens the book, and the note opens from it; a hand-over push
 * (type 17) opens the book too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class HandOverActivityTest {

    /**
     * Stops the backend after each test so no seeded list or account carries over.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * Every test can sign in as this account through home(); the second test signs in with an
     * account of its own instead.
     */
    @Before
    public void addUser() {
        BackendApp.backend().store().addUser("13800000007", "check123", "Checker");
    }

    private static HomeActivity home() throws Exception {
        return Screens.logInToHome("13800000007", "check123");
    }

    @Test
    public void aNoteWrittenForEveryoneOpensFromAColleaguesBook() throws Exception {
        BackendApp.backend().store().addUser("13800000018", "night123", "Li Night");
        // Twenty older notes, ids 900 to 919, are more than the book's first page holds. So the
        // book reaches 21 rows only after the next page loads.
        for (int i = 0; i < 20; i++) {
            JSONObject older = new JSONObject(true);
            older.put("id", String.valueOf(900 + i));
            older.put("userName", "Day shift");
            older.put("createTime", "2026-12-01 22:00:00");
            older.put("type", 1);
            older.put("content", "older note " + i);
            PatrolPaths.data(BackendApp.backend()).handovers.add(older);
        }
        HomeActivity writer = Screens.logInToHome("13800000018", "night123");
        // The intent this starts is built as WorkCircleActivity on the next line.
        FunctionNavigator.navigateByFunction(4, writer);
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class, Screens.nextStarted(writer)).setup().get();
        // The commit menu action on the circle opens the note editor; the same action id on the
        // editor publishes the note.
        shadowOf(circle).clickMenuItem(R.id.action_commit);
        WorkCircleCreateNewActivity create = Robolectric.buildActivity(WorkCircleCreateNewActivity.class, Screens.nextStarted(circle)).setup().get();
        ((EditText) create.findViewById(R.id.handover_create_content)).setText("Freezer 2 left open");
        // Reminding everyone is what puts the note in the colleague's messages, which the second
        // half of this test checks.
        Screens.click(create, create.getString(R.string.work_circle_remind_all));
        shadowOf(create).clickMenuItem(R.id.action_commit);
        // Publishing waits for the backend, and the editor finishes only once it answers.
        assertTrue(Screens.waitFor(create::isFinishing));

        // the colleague signs in on her own phone
        UserCookieStore.getInstance(RuntimeEnvironment.getApplication()).clearUser(RuntimeEnvironment.getApplication());
        // The stored user was cleared just above, so home() signs in with a fresh session as the
        // checker account.
        HomeActivity home = home();
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MESSAGE.getTitleRes()));
        // The message row carries the note's text, and tapping it opens the book.
        Screens.click(home, "Freezer 2 left open");
        Intent toBook = Screens.nextStarted(home);
        assertEquals(HandOverActivity.class.getName(), toBook.getComponent().getClassName());
        HandOverActivity book = Robolectric.buildActivity(HandOverActivity.class, toBook).setup().get();
        // the newest note heads the book; the older ones beyond its first page load at its end
        assertTrue(Screens.shows(book, "Li Night"));
        RecyclerView notes = (RecyclerView) book.findViewById(R.id.hand_over_recyclerview);
        Screens.idleFor(600); // the refresh indicator goes 500 ms after the answer
        // Jumping to row 19, scrolling up 300 px and then far down takes the list to its end as a
        // user would, which asks for the next page.
        notes.scrollToPosition(19);
        Screens.idleFor(300);
        notes.scrollBy(0, -300);
        Screens.idleFor(300);
        notes.scrollBy(0, 100000);
        // The 20 older notes plus the new one make 21 rows once the next page is in.
        assertTrue(Screens.waitFor(() -> notes.getAdapter().getItemCount() == 21));
        // Back at the top, where the newest note's author name can be tapped.
        notes.scrollToPosition(0);
        Screens.click(book, "Li Night");
        Intent toNote = Screens.nextStarted(book);
        assertEquals(WorkCircleDetailActivity.class.getName(), toNote.getComponent().getClassName());
        WorkCircleDetailActivity note = Robolectric.buildActivity(WorkCircleDetailActivity.class, toNote).setup().get();
        assertTrue(Screens.shows(note, "Freezer 2 left open"));
    }

    @Test
    public void theCheckerPassesATaskOfAColleaguesNote() throws Exception {
        // Signing in as this account makes the logged-in user the note's checker through checkerId
        // below.
        JSONObject checker = BackendApp.backend().store().addUser("13800000019", "lead123", "Lead");
        JSONObject wang = BackendApp.backend().store().addUser("13800000020", "wang123", "Wang");
        // A work-circle post whose subItems hold a single task of the second account, in state 1.
        // It is stored among the posts, not the handovers, yet the book lists it.
        JSONObject note = new JSONObject(true);
        note.put("id", 700);
        note.put("userId", 1);
        note.put("userName", "Li Night");
        note.put("content", "Fix the door lamp");
        note.put("createTime", "2026-12-14T08:30:00");
        note.put("lookLevel", 1);
        note.put("moudleType", 1);
        note.put("checkerId", checker.getIntValue("id"));
        note.put("checkerName", "Lead");
        JSONObject reminder = new JSONObject(true);
        reminder.put("userId", checker.getIntValue("id"));
        // The checker is also the only entry in the post's reminder list.
        note.put("reminderList", new JSONArray(Collections.<Object>singletonList(reminder)));
        JSONObject task = new JSONObject(true);
        task.put("id", 701);
        task.put("userId", wang.getIntValue("id"));
        task.put("userName", "Wang");
        task.put("state", 1);
        note.put("subItems", new JSONArray(Collections.<Object>singletonList(task)));
        // These lists are present as empty arrays rather than missing, so the detail screen finds
        // each of them with no entries.
        for (String list : new String[]{"performerReadList", "performerSubmitList", "performerPassList", "comment", "gradeUsers"}) {
            note.put(list, new JSONArray());
        }
        WorkCirclePaths.data(BackendApp.backend()).posts.add(note);

        HomeActivity home = Screens.logInToHome("13800000019", "lead123");
        // Routes notification type 17 with the post's id, which starts the handover book.
        NotificationRouter.routeNotification(17, home, "700", null, 0, null);
        HandOverActivity book = Robolectric.buildActivity(HandOverActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(book, "Li Night");
        WorkCircleDetailActivity detail = Robolectric.buildActivity(WorkCircleDetailActivity.class, Screens.nextStarted(book)).setup().get();
        // Tapping the task's assignee in the detail opens the verify list.
        Screens.click(detail, "Wang");
        Intent toVerify = Screens.nextStarted(detail);
        assertEquals(WorkCircleVerifyListActivity.class.getName(), toVerify.getComponent().getClassName());
        WorkCircleVerifyListActivity verify = Robolectric.buildActivity(WorkCircleVerifyListActivity.class, toVerify).setup().get();
        Screens.click(verify, verify.getString(R.string.handover_pass));
        WorkCircleHandleEventActivity pass = Robolectric.buildActivity(WorkCircleHandleEventActivity.class, Screens.nextStarted(verify)).setup().get();
        shadowOf(pass).clickMenuItem(R.id.action_commit);
        // task is the object held in the posts list, so the pass shows up as its state changing
        // from 1 to 3 in place. It is polled because the commit answers asynchronously.
        assertTrue(Screens.waitFor(() -> task.getIntValue("state") == 3));
    }

    @Test
    public void handOverPushOpensTheHandOverBook() throws Exception {
        // One hand-over record; its id is the one the routed notification carries.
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
        // another hand-over pushed while the book is open: the book reloads with it
        JSONObject next = reminder.clone();
        next.put("id", "32");
        next.put("userName", "Wang Day");
        PatrolPaths.data(BackendApp.backend()).handovers.add(next);
        // The receiver gets a notification broadcast whose JSON extra carries content type 17, and
        // the open book answers it by reloading.
        new JPushReceiver().onReceive(handOver, new Intent(JPushReceiver.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":17}}"));
        assertTrue(Screens.shows(handOver, "Wang Day"));
        // both withdrawn: the next push empties the book, which offers the work circle instead
        PatrolPaths.data(BackendApp.backend()).handovers.clear();
        new JPushReceiver().onReceive(handOver, new Intent(JPushReceiver.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":17}}"));
        // Polled because the reload is asynchronous; the work-circle link shows once the book has
        // no notes.
        assertTrue(Screens.waitFor(handOver.findViewById(R.id.hand_over_go_work_tv)::isShown));
        assertFalse(Screens.texts(handOver).contains("Wang Day"));
    }

    @Test
    public void anEmptyBookOffersTheWayToTheWorkCircle() throws Exception {
        HomeActivity home = home();
        // Nothing is seeded in this test, so the book opened by this notification loads empty.
        NotificationRouter.routeNotification(17, home, "32", null, 0, null);
        HandOverActivity handOver = Robolectric.buildActivity(HandOverActivity.class, Screens.nextStarted(home)).setup().get();

        View goToWork = handOver.findViewById(R.id.hand_over_go_work_tv);
        assertTrue(Screens.waitFor(goToWork::isShown));
        // The link's click must start the work circle.
        goToWork.performClick();
        assertEquals(WorkCircleActivity.class.getName(), Screens.nextStarted(handOver).getComponent().getClassName());
    }
}
