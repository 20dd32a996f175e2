/*
 * Drives the live-training screens end to end under Robolectric against an in-process backend
 * stub. Each test seeds the stub's training data as mutable JSON, then walks from login through
 * the home screen into training with the helpers, and checks the views and the stub's stored JSON
 * and logged calls. signIn runs before each test and stopBackend after it. Robolectric only
 * records the Intents that screens start, so each next screen is built by hand from the Intent its
 * predecessor started. The tab bar is clicked by index, and the two empty shadows let the real
 * TabHost code run.
 */
package com.dallalix.teldatro.tencentlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.ContactOrgV2Activity;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.dallalix.teldatro.tencentlive.model.live.LoginInfo;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.EnterLiveRoomActivity;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.LiveRoomActivity;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.liteav.liveroom.LiveRoom;
import com.dallalix.teldatro.tencentlive.views.CourselistActivity;
import com.dallalix.teldatro.tencentlive.views.MoreLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backendstub.BackendStub;
import backendstub.ContactPaths;
import backendstub.StorePaths;
import backendstub.TrainingPaths;

/**
 * Live training: from the home screen's function 14 the training screen opens; a course of
 * its list opens with its details and recordings, replays them (the time watched is the user's
 * learning time) and offers its exam once watched; the user's own course goes live from "my
 * courses" into its live room, whose member dialog invites and kicks members, and is deleted
 * with a file of it; the "live" tab opens the course form, and a saved course is kept by the
 * backend as the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, shadows = {TrainActivityTest.RealTabHost.class, TrainActivityTest.RealTabSpec.class})
public class TrainActivityTest {

    /** Robolectric's own TabHost shadow keeps tabs outside the TabWidget; the screen's tab bar needs the real one. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Pairs with RealTabHost: an @Implements class with no methods, so TabSpec calls run the
    // framework's own code instead of Robolectric's default TabSpec shadow.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Fetched again in signIn before every test and stopped in stopBackend after it; tests reach
    // the seeded store and the request log through it.
    private BackendStub backend;
    // Only openCourse assigns this field. aRecordingReplaysAndTheTimeWatchedCounts reads it
    // afterwards to reach the training screen's tab bar; other tests keep their own local
    // TrainActivity, which hides it.
    private TrainActivity train;

    @Before
    public void signIn() {
        backend = BackendApp.backend();
        // The account that openTraining logs in with; its name is what later checks expect as
        // collector, announcer and room speaker.
        backend.store().addUser("13800000020", "secret", "Li");
        StorePaths.setModules(backend.store(), 14);
    }

    @After
    public void stopBackend() {
        // @After runs whether the test passed or failed, so the stub is stopped either way.
        backend.stop();
    }

    /** Splash -> login -> home -> the functions tab's training (function 14). */
    private static TrainActivity openTraining() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000020", "secret");
        // The cast fails the test with a ClassCastException if the function opens any other
        // screen.
        return (TrainActivity) Screens.openFunction(home, R.string.btn_manage_live);
    }

    /** Splash -> login -> home -> function 14 -> the training screen's "live" tab. */
    private CreateCourseActivity openCourseForm() throws Exception {
        TrainActivity train = openTraining();
        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // Clicking the tab at index 1 starts the form as a separate activity rather than swapping
        // a fragment in, so the form is taken from the started Intents.
        Intent toForm = Screens.nextStarted(train);
        assertEquals(CreateCourseActivity.class.getName(), toForm.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the form's views exist before callers
        // use findViewById.
        return Robolectric.buildActivity(CreateCourseActivity.class, toForm).setup().get();
    }

    /** A course's cloud recordings ({code, fileSet}), each given as file id, name and length in seconds. */
    private static JSONObject recordings(Object... idNameSeconds) {
        // Reads the arguments three at a time; a count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException on the short group. For example, recordings("f1", "Part
        // 1", 7200) gives one file lasting 7200 seconds.
        JSONArray files = new JSONArray();
        for (int i = 0; i < idNameSeconds.length; i += 3) {
            JSONObject file = new JSONObject();
            file.put("fileId", idNameSeconds[i]);
            file.put("fileName", idNameSeconds[i + 1]);
            file.put("duration", idNameSeconds[i + 2]);
            // playSet is a one-element list holding a map whose url key ends in the file id and
            // .mp4.
            file.put("playSet", Collections.singletonList(Collections.singletonMap("url", "http://vod.example/" + idNameSeconds[i] + ".mp4")));
            files.add(file);
        }
        JSONObject cloud = new JSONObject();
        // Every answer built here carries code 0; no test seeds a failing lookup.
        cloud.put("code", 0);
        cloud.put("fileSet", files);
        return cloud;
    }

    /** Splash -> login -> home -> function 14 -> the training list's row of the course. */
    private ActivityController<CourseInfoChangeActivity> openCourse(String title) throws Exception {
        // Stored in the field, not a local, so a test can still click the training screen's tabs
        // after the course has opened.
        train = openTraining();
        Screens.click(train, title);
        Intent toCourse = Screens.nextStarted(train);
        assertEquals(CourseInfoChangeActivity.class.getName(), toCourse.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can pause and resume the
        // course to make it reload.
        return Robolectric.buildActivity(CourseInfoChangeActivity.class, toCourse).setup();
    }

    @Test
    public void aCourseOfTheListOpensWithItsDetailsAndReplay() throws Exception {
        // The stub keeps this same JSONObject, so the puts below change what it serves without
        // another add, and its own writes can be read back from course.
        JSONObject course = TrainingPaths.data(backend).addCourse("Window displays", "Wang");
        // Status 2 is the value the live-room test sees after the speaker leaves, so this course
        // starts out as an ended one with recordings.
        course.put("status", 2);
        course.put("description", "Dressing the front window");
        course.put("qCloud", recordings("f1", "Window displays replay", 600));
        CourseInfoChangeActivity info = openCourse("Window displays").get();
        assertTrue(Screens.shows(info, "Introduction: Dressing the front window"));
        assertTrue(Screens.shows(info, "Window displays replay"));
        // Opening the course must log exactly one history request, counted by path in the stub's
        // call log.
        assertEquals(1, backend.store().callsTo("training/config/updateHistory").size());

        // The toast count is taken first, so toastAfter reads only the toast that the collect
        // click shows.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(info).clickMenuItem(R.id.action_collect);
        assertEquals(info.getString(R.string.train_mine_course_collect), Screens.toastAfter(toasts));
        // The stub records the collector in the held course object, so the list is read straight
        // off course.
        assertEquals(java.util.Arrays.asList("Li"), course.getJSONArray("collectedBy"));

        // a comment counts in its tab's title
        Screens.click(info, "Comments (0)");
        ((EditText) info.findViewById(R.id.live_comment_des)).setText("Clear steps");
        // The commit button posts whatever text is in the comment field above; the assertion then
        // waits for the tab to be retitled.
        info.findViewById(R.id.live_comment_commit).performClick();
        assertTrue(Screens.shows(info, "Comments (1)"));
    }

    @Test
    @Config(qualifiers = "h1024dp")
    public void aRecordingReplaysAndTheTimeWatchedCounts() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Window displays", "Wang");
        course.put("status", 2);
        // Two recordings of 7200 and 600 seconds; Part 1 is first and starts playing when the
        // course opens.
        course.put("qCloud", recordings("f1", "Part 1", 7200, "f2", "Part 2", 600));
        CourseInfoChangeActivity info = openCourse("Window displays").get();

        // Part 1 plays at once; after an hour the user picks Part 2, and the hour of Part 1 counts
        assertTrue(plays(info, "Part 1"));
        // Advances the clock one hour, 3600 of Part 1's 7200 seconds, before switching.
        Screens.idleFor(3600 * 1000);
        Screens.click(info, "Part 2");
        assertTrue(Screens.shows(info, "25%"));
        assertTrue(plays(info, "Part 2"));
        // Part 1's row must lose its Playing mark once Part 2 starts; rowAfter reads the text that
        // follows the name.
        assertFalse("Playing".equals(rowAfter(info, "Part 1")));

        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // The tab at index 3, clicked on the training screen held in the field, starts the user's
        // own page, which is built here from that Intent.
        TrainMineActivity mine = Robolectric.buildActivity(TrainMineActivity.class, Screens.nextStarted(train)).setup().get();
        // The hour idled while Part 1 played shows up as the user's learning time.
        assertTrue(Screens.shows(mine, "1 h"));
        assertTrue(Screens.shows(mine, "1 (rank)"));
    }

    @Test
    @Config(qualifiers = "h2048dp")
    public void aColumnListsItsCoursesByLabelAndPagesOn() throws Exception {
        // Columns go into navigations, and courses point at one through navId and labelId. All
        // twelve courses use label 51, so label 52 lists none.
        TrainingPaths.TrainingData data = TrainingPaths.data(backend);
        JSONObject column = new JSONObject();
        column.put("id", 5);
        column.put("name", "Merchandising");
        column.put("labels", JSONArray.parseArray("[{\"id\":51,\"name\":\"Shelves\"},{\"id\":52,\"name\":\"Lighting\"}]"));
        data.navigations.add(column);
        // Twelve courses are seeded so that pulling up loads a further page: lesson 12 is expected
        // first and lesson 2 after the pull.
        for (int i = 1; i <= 12; i++) {
            JSONObject course = data.addCourse("Shelf lesson " + i, "Wang");
            course.put("status", 2);
            course.put("navId", 5);
            course.put("labelId", 51);
        }
        TrainActivity train = openTraining();
        Screens.click(train, "Merchandising");
        CourselistActivity list = Robolectric.buildActivity(CourselistActivity.class, Screens.nextStarted(train)).setup().get();
        assertTrue(Screens.shows(list, "Shelf lesson 12"));
        // a label with no course, then the one with them; pulled up, the next page follows the first
        Screens.click(list, "Lighting");
        // waitFor polls until the list no longer shows lesson 12, which proves the empty label
        // replaced the list.
        assertTrue(Screens.waitFor(() -> !Screens.texts(list).contains("Shelf lesson 12")));
        Screens.click(list, "Shelves");
        assertTrue(Screens.shows(list, "Shelf lesson 12"));
        // A second of idle time lets the reloaded list settle before the drag starts.
        Screens.idleFor(1000);
        pullUp(list.findViewById(R.id.smart_refresh_layout));
        assertTrue(Screens.shows(list, "Shelf lesson 2"));
        assertTrue(Screens.texts(list).contains("Shelf lesson 12"));

        // a section's "More" pages through its courses
        Screens.click(train, "More");
        // The More entry is clicked on the training screen, not the column list, so its Intent is
        // read from train.
        MoreLiveActivity more = Robolectric.buildActivity(MoreLiveActivity.class, Screens.nextStarted(train)).setup().get();
        assertTrue(Screens.shows(more, "Shelf lesson 12"));
    }

    /** A finger drawn up the list, past its end. */
    private static void pullUp(android.view.View view) {
        // Drains pending main-looper work first, so the layout is done before the gesture begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Every event shares one timestamp, so only the distance moved shapes the gesture, not its
        // speed.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        // Down at y 900, then 40 moves in 20-pixel steps from 880 to 100, then up at 100: an
        // 800-pixel drag upward.
        for (int y = 880; y >= 100; y -= 20) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        // Idles again so that the load started by the gesture runs and its rows are added.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the recording's row shows its "Playing" mark, once the player has started it. */
    private static boolean plays(CourseInfoChangeActivity info, String text) throws InterruptedException {
        // Fails the test outright if the name never shows, rather than returning false.
        assertTrue(Screens.shows(info, text));
        return Screens.waitFor(() -> {
            java.util.List<String> texts = Screens.texts(info);
            // indexOf gives -1 for a missing name, so at becomes 0 and is rejected; the size check
            // covers a name that is the last text. For texts [Part 1, Playing, Part 2] and Part 1,
            // at is 1 and the result is true.
            int at = texts.indexOf(text) + 1;
            return at > 0 && at < texts.size() && "Playing".equals(texts.get(at));
        });
    }

    /** The text shown after text in a recording's row (its "Playing" mark when it plays). */
    private static String rowAfter(CourseInfoChangeActivity info, String text) throws InterruptedException {
        assertTrue(Screens.shows(info, text));
        // Reads the texts once, without waiting. If the name is the last text, get throws
        // IndexOutOfBoundsException.
        java.util.List<String> texts = Screens.texts(info);
        return texts.get(texts.indexOf(text) + 1);
    }

    @Test
    @Config(qualifiers = "h1024dp")
    public void anExamIsTakenOnceTheCourseIsWatchedAndShowsItsGrade() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Opening checklist", "Wang");
        course.put("status", 2);
        // A single 30-second recording, so the 30 seconds idled below play it to its end.
        course.put("qCloud", recordings("f1", "Checklist walk-through", 30));
        JSONObject paper = new JSONObject();
        paper.put("id", "p1");
        paper.put("paperName", "Checklist quiz");
        // The paper id p1 shows up again in the exam URL checked below.
        course.put("papers", new JSONArray(Collections.singletonList(paper)));
        // Kept as a controller for the pause and resume that later reload the exams.
        ActivityController<CourseInfoChangeActivity> opened = openCourse("Opening checklist");
        CourseInfoChangeActivity info = opened.get();
        assertTrue(Screens.shows(info, "Checklist quiz"));

        // the recording played to its end, then picked again: the course is done and the exam offered
        assertTrue(plays(info, "Checklist walk-through"));
        // 30 000 ms is the recording's full length; picking it again afterwards shows 100%.
        Screens.idleFor(30 * 1000);
        Screens.click(info, "Checklist walk-through");
        assertTrue(Screens.shows(info, "100%"));
        Screens.clickInDialog(info.getString(R.string.exam_start));
        Intent toExam = Screens.nextStarted(info);
        assertEquals(WebViewWithToolbarActivity.class.getName(), toExam.getComponent().getClassName());
        WebViewWithToolbarActivity exam = Robolectric.buildActivity(WebViewWithToolbarActivity.class, toExam).setup().get();
        // The shadow WebView records the last URL it loaded, so no network fetch is needed to read
        // it.
        String url = shadowOf((WebView) exam.findViewById(R.id.web_pro_webview)).getLastLoadedUrl();
        // The token the stub issued to the first stored user, the one who signed in.
        String token = backend.store().users().get(0).getString("token");
        // The expected prefix joins the stub's host and port, the paper id and the token. The URL
        // is the assertion message, so a mismatch prints it.
        assertTrue(url, url.startsWith("http://" + backend.getHostAndPort() + "/webview/college-mobile/index.html#/allTest/p1/?status=2&token=" + token));

        // the college's web pages take the answers and grade them; back on the course the exams show the score
        paper.put("status", "2");
        // Setting status and score on the same paper object changes what the stub serves on the
        // next load.
        paper.put("score", "85");
        // Pausing and resuming makes the course reload its exams; the 200 ms idle lets that answer
        // arrive before the score is checked.
        opened.pause().resume();
        Screens.idleFor(200);
        assertTrue(Screens.shows(info, "85 pts"));
    }

    @Test
    public void theUsersOwnCourseGoesLiveFromMyCourses() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Opening checklist", "Li");
        // One attachment whose trainingId is this course's id, which lists it under the course.
        course.put("attachList", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "a1").fluentPut("trainingId", course.get("id")).fluentPut("name", "Checklist.pdf")));
        // These permissions are granted before any screen opens, so the live room's permission
        // checks pass in the shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TrainActivity train = openTraining();
        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        TrainMineActivity mine = Robolectric.buildActivity(TrainMineActivity.class, Screens.nextStarted(train)).setup().get();
        Screens.click(mine, "My courses");
        // Each screen in this chain is built from the Intent its predecessor started, since
        // nothing launches them automatically.
        MineCourseListActivity mineCourses = Robolectric.buildActivity(MineCourseListActivity.class, Screens.nextStarted(mine)).setup().get();
        Screens.click(mineCourses, "Opening checklist");
        CourseInfoChangeActivity info = Robolectric.buildActivity(CourseInfoChangeActivity.class, Screens.nextStarted(mineCourses)).setup().get();
        // its details in (the room number is the loaded course's: a tap before them sent room 0)
        assertTrue(Screens.shows(info, "Introduction: none"));
        // its file removed with "delete server file" leaves the course's files
        assertTrue(Screens.shows(info, "Checklist.pdf"));
        // The remove button opens a dialog; choosing delete_server_file and then commit also
        // deletes the file from the stub's course.
        info.findViewById(R.id.remove).performClick();
        Screens.clickInDialog(info.getString(R.string.delete_server_file));
        Screens.clickInDialog(info.getString(R.string.commit));
        // Waits until both the stored attachList and the screen have lost the file.
        assertTrue(Screens.waitFor(() -> course.getJSONArray("attachList").isEmpty() && !Screens.texts(info).contains("Checklist.pdf")));
        // edited from its details, which show the change once it is saved
        shadowOf(info).clickMenuItem(R.id.action_edit);
        CreateCourseActivity edit = Robolectric.buildActivity(CreateCourseActivity.class, Screens.nextStarted(info)).setup().get();
        ((EditText) edit.findViewById(R.id.create_course_description)).setText("Before the doors open");
        ((TextView) edit.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        // Committing the edit must refresh the details screen that is still open; only the
        // introduction it shows is checked.
        shadowOf(edit).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.shows(info, "Introduction: Before the doors open"));
        Screens.click(info, info.getString(R.string.course_start_live));
        Intent toRoom = Screens.nextStarted(info);
        assertEquals(LiveRoomActivity.class.getName(), toRoom.getComponent().getClassName());
        // Starting live has already set the stored status to 1 by the time the room's Intent is
        // started.
        assertEquals(1, course.getIntValue("status"));
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, toRoom).setup();
        // The room's creation message is prefixed with the speaker's name.
        assertTrue(Screens.shows(room.get(), "Li: " + room.get().getString(R.string.live_create_room_success)));
        // the member dialog invites Wang and Zhao (the course's members, its "absent" tab, gain them) and kicks one there
        String acme = ContactPaths.addOrganize(backend, "Acme", null).substring(2);
        // Both new users are placed in the new organisation, so the contact picker lists them
        // under it.
        backend.store().addUser("13800000021", "secret", "Wang").put("organizeId", acme);
        backend.store().addUser("13800000022", "secret", "Zhao").put("organizeId", acme);
        room.get().findViewById(R.id.head_icon).performClick();
        // The member dialog appears asynchronously, so the latest dialog is polled until it is
        // showing.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_allmember_addmember).performClick();
        ContactOrgV2Activity picker = Robolectric.buildActivity(ContactOrgV2Activity.class, Screens.nextStarted(room.get())).setup().get();
        Screens.click(picker, "Wang");
        Screens.click(picker, "Zhao");
        // Committing the picker invites both users; the absent tab's count then reads 2.
        shadowOf(picker).clickMenuItem(R.id.action_commit);
        TextView absent = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_allmember_notnoline);
        // not_attended is a MessageFormat pattern, and the count is passed as the string "2", so
        // the text must match exactly.
        assertTrue(Screens.waitFor(() -> absent.getText().toString().equals(java.text.MessageFormat.format(room.get().getString(R.string.not_attended), "2"))));
        // The head icon is clicked again to bring the member dialog back after the picker, before
        // its absent tab is opened.
        room.get().findViewById(R.id.head_icon).performClick();
        Screens.idleFor(100);
        absent.performClick();
        // the list lays out its rows on the dialog's next frames
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            // Each poll idles 100 ms before looking for the row's kick view.
            return ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_all_memberlist_out) != null;
        }));
        // Kicks the first listed member; the stored userBos drops from two entries to one.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_all_memberlist_out).performClick();
        assertTrue(Screens.waitFor(() -> course.getJSONArray("userBos").size() == 1));
        // the other stays listed, and the tab, opened again, counts him
        String other = course.getJSONArray("userBos").getJSONObject(0).getString("showName");
        absent.performClick();
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            TextView row = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_all_memberlist_name);
            return row != null && row.getText().toString().equals(other)
                    && absent.getText().toString().equals(java.text.MessageFormat.format(room.get().getString(R.string.not_attended), "1"));
        }));
        // the speaker leaves: the course ends and the room's heartbeat stops
        room.pause().stop().destroy();
        // Pause, stop and destroy end the live, and the stored status returns to 2; waitFor covers
        // the request sent during teardown.
        assertTrue(Screens.waitFor(() -> course.getIntValue("status") == 2));
        // deleted from its details, the course leaves my courses
        Screens.click(info, info.getString(R.string.delete));
        // Delete closes the details screen once the stub answers, so isFinishing is polled.
        assertTrue(Screens.waitFor(info::isFinishing));
        // The number of list loads is taken first, so the wait below can tell when a fresh load
        // came after the delete.
        int loads = backend.store().callsTo("service/getTraining.action").size();
        Screens.click(mine, "My courses");
        MineCourseListActivity again = Robolectric.buildActivity(MineCourseListActivity.class, Screens.nextStarted(mine)).setup().get();
        assertTrue(Screens.waitFor(() -> backend.store().callsTo("service/getTraining.action").size() > loads));
        // 200 ms more lets the fresh answer reach the list before it is checked.
        Screens.idleFor(200);
        assertFalse(Screens.texts(again).contains("Opening checklist"));
    }

    /** Another speaker's side of the live room service; its answers are not watched. */
    private static final class Speaker implements LiveRoom.ImLoginListener, LiveRoom.CreateRoomCallback, LiveRoom.ResultCallback {
        /**
         * This one-argument onSuccess, the no-argument one and onError are the callbacks that the
         * three implemented LiveRoom interfaces need between them.
         */
        public void onSuccess(String id) {
        }

        public void onSuccess() {
        }

        public void onError(int code, String info) {
        }
    }

    @Test
    public void aViewerWithoutAvatarEntersAnotherSpeakersLiveRoom() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Opening checklist", "Wang");
        // Status 1 is the value the stored course takes when its own speaker goes live in
        // theUsersOwnCourseGoesLiveFromMyCourses.
        course.put("status", 1);
        // A second LiveRoom in the same application plays the other speaker: it logs in as that
        // speaker and creates the room before the viewer arrives.
        LiveRoom wang = new LiveRoom(RuntimeEnvironment.getApplication());
        Speaker speaker = new Speaker();
        wang.login("", new LoginInfo(0, "0", "13800000021", "Wang", "http://img.example/wang.png", "sig"), speaker);
        // The room is created under the course's id before the viewer opens that course.
        wang.createRoom(course.getString("id"), "Opening checklist", "", speaker);
        // Only audio recording is granted on this viewer's path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CourseInfoChangeActivity info = openCourse("Opening checklist").get();
        Screens.click(info, info.getString(R.string.live_live_live));
        EnterLiveRoomActivity room = Robolectric.buildActivity(EnterLiveRoomActivity.class, Screens.nextStarted(info)).setup().get();
        // Li, without an avatar, is the audience's initial; then the speaker talks
        assertTrue(Screens.shows(room, "i"));
        // Sent from the speaker's own LiveRoom, the message reaches the viewer's screen prefixed
        // with the sender's name.
        wang.sendRoomTextMsg("Welcome", speaker);
        assertTrue(Screens.shows(room, "Wang: Welcome"));
    }

    @Test
    public void aNewCourseIsSavedAsTheUsers() throws Exception {
        CreateCourseActivity form = openCourseForm();
        ((EditText) form.findViewById(R.id.create_course_title)).setText("Opening checklist");
        ((EditText) form.findViewById(R.id.create_course_speaker)).setText("Li");
        ((TextView) form.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        // the speaker, changed under "more information", is saved with the course
        Screens.click(form, form.getString(R.string.more_info));
        Intent toMore = Screens.nextStarted(form);
        CourseMoreInfoActivity more = Robolectric.buildActivity(CourseMoreInfoActivity.class, toMore).setup().get();
        // The more-information screen opens pre-filled with the speaker typed on the form.
        assertTrue(Screens.shows(more, "Li"));
        ((EditText) more.findViewById(R.id.more_info_speak_et)).setText("Wang");
        ((EditText) more.findViewById(R.id.more_info_speak_des_et)).setText("Window dresser");
        // Home, the up arrow, sets the result. Robolectric does not deliver it, so receiveResult
        // hands it to the form with the same Intent.
        shadowOf(more).clickMenuItem(android.R.id.home);
        shadowOf(form).receiveResult(toMore, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertTrue(Screens.shows(form, "Wang"));
        shadowOf(form).clickMenuItem(R.id.action_commit);

        // Polls for up to ten seconds of wall time: each pass idles the main looper so posted
        // callbacks run, then sleeps 20 ms for work elsewhere to finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !form.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(form.isFinishing());
        // The stub must hold exactly one course after the save, read straight from its training
        // data.
        assertEquals(1, TrainingPaths.data(backend).courses.size());
        JSONObject course = TrainingPaths.data(backend).courses.get(0);
        assertEquals("Opening checklist", course.getString("title"));
        // The announcer is the signed-in user, while speaker and speakerDescription come from
        // more-information and replace the form's speaker field.
        assertEquals("Li", course.getString("announcer"));
        // A newly saved course has status 0, unlike the 1 of a live course and the 2 of an ended
        // one.
        assertEquals(0, course.getIntValue("status"));
        assertEquals("Wang", course.getString("speaker"));
        assertEquals("Window dresser", course.getString("speakerDescription"));
    }

    @Test
    public void theFormRecreatedWhileMoreInformationIsOpenTakesItsResult() throws Exception {
        TrainActivity train = openTraining();
        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        ActivityController<CreateCourseActivity> form = Robolectric.buildActivity(CreateCourseActivity.class, Screens.nextStarted(train)).setup();
        ((EditText) form.get().findViewById(R.id.create_course_title)).setText("Opening checklist");
        Screens.click(form.get(), form.get().getString(R.string.more_info));
        Intent toMore = Screens.nextStarted(form.get());
        CourseMoreInfoActivity more = Robolectric.buildActivity(CourseMoreInfoActivity.class, toMore).setup().get();
        ((EditText) more.findViewById(R.id.more_info_speak_et)).setText("Wang");
        ((EditText) more.findViewById(R.id.more_info_speak_des_et)).setText("Window dresser");
        shadowOf(more).clickMenuItem(android.R.id.home);
        // the form is turned while "more information" is open, then takes its result
        CreateCourseActivity turned = form.recreate().get();
        shadowOf(turned).receiveResult(toMore, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        ((TextView) turned.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        shadowOf(turned).clickMenuItem(R.id.action_commit);

        // Polls until the recreated form closes after its save.
        assertTrue(Screens.waitFor(turned::isFinishing));
        JSONObject course = TrainingPaths.data(backend).courses.get(0);
        assertEquals("Wang", course.getString("speaker"));
        assertEquals("Window dresser", course.getString("speakerDescription"));
    }

    @Test
    public void aCourseWithoutTitleIsNotSent() throws Exception {
        CreateCourseActivity form = openCourseForm();
        ((TextView) form.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        // The commit is sent with a start time but no title.
        shadowOf(form).clickMenuItem(R.id.action_commit);
        // A single idle runs the click's work; the form must stay open and show the empty-title
        // toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.create_course_title_empty), ShadowToast.getTextOfLatestToast());
        // The stub's log has no save request, so the check stops the commit before anything is
        // sent.
        assertTrue(backend.store().callsTo("service/saveTraining.action").isEmpty());
    }
}
