package com.dallalix.teldatro.tencentlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.LiveRoomActivity;
import com.dallalix.teldatro.util.FunctionNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;
import backendstub.TrainingPaths;

/**
 * Job 24, live training: from the home screen's function 14 the training screen opens; a course of
 * its list opens with its details and recordings; the user's own course goes live from "my
 * courses" into its live room; the "live" tab opens the course form, and a saved course is kept by
 * the backend as the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, shadows = {TrainActivityTest.RealTabHost.class, TrainActivityTest.RealTabSpec.class})
public class TrainActivityTest {

    /** Robolectric's own TabHost shadow keeps tabs outside the TabWidget; the screen's tab bar needs the real one. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private BackendStub backend;

    @Before
    public void signIn() {
        backend = BackendApp.backend();
        backend.store().addUser("13800000020", "secret", "Li");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Splash -> login -> home -> function 14 -> the training screen's "live" tab. */
    private CreateCourseActivity openCourseForm() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000020", "secret");
        FunctionNavigator.navigateByFunction(14, home);
        Intent toTrain = Screens.nextStarted(home);
        assertEquals(TrainActivity.class.getName(), toTrain.getComponent().getClassName());
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class, toTrain).setup().get();
        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Intent toForm = Screens.nextStarted(train);
        assertEquals(CreateCourseActivity.class.getName(), toForm.getComponent().getClassName());
        return Robolectric.buildActivity(CreateCourseActivity.class, toForm).setup().get();
    }

    @Test
    public void aCourseOfTheListOpensWithItsDetailsAndReplay() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Window displays", "Wang");
        course.put("status", 2);
        course.put("description", "Dressing the front window");
        JSONObject replay = new JSONObject();
        replay.put("fileId", "f1");
        replay.put("fileName", "Window displays replay");
        replay.put("duration", 600);
        JSONObject cloud = new JSONObject();
        cloud.put("code", 0);
        cloud.put("fileSet", java.util.Collections.singletonList(replay));
        course.put("qCloud", cloud);
        HomeActivity home = Screens.logInToHome("13800000020", "secret");
        FunctionNavigator.navigateByFunction(14, home);
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class, Screens.nextStarted(home)).setup().get();

        Screens.click(train, "Window displays");
        Intent toCourse = Screens.nextStarted(train);
        assertEquals(CourseInfoChangeActivity.class.getName(), toCourse.getComponent().getClassName());
        CourseInfoChangeActivity info = Robolectric.buildActivity(CourseInfoChangeActivity.class, toCourse).setup().get();
        assertTrue(Screens.shows(info, "Introduction: Dressing the front window"));
        assertTrue(Screens.shows(info, "Window displays replay"));
        assertEquals(1, backend.store().callsTo("training/config/updateHistory").size());

        int toasts = ShadowToast.shownToastCount();
        shadowOf(info).clickMenuItem(R.id.action_collect);
        assertEquals(info.getString(R.string.train_mine_course_collect), Screens.toastAfter(toasts));
        assertEquals(java.util.Arrays.asList("Li"), course.getJSONArray("collectedBy"));
    }

    @Test
    public void theUsersOwnCourseGoesLiveFromMyCourses() throws Exception {
        JSONObject course = TrainingPaths.data(backend).addCourse("Opening checklist", "Li");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Screens.logInToHome("13800000020", "secret");
        FunctionNavigator.navigateByFunction(14, home);
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class, Screens.nextStarted(home)).setup().get();
        ((FragmentTabHost) train.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        TrainMineActivity mine = Robolectric.buildActivity(TrainMineActivity.class, Screens.nextStarted(train)).setup().get();
        Screens.click(mine, "My courses");
        MineCourseListActivity mineCourses = Robolectric.buildActivity(MineCourseListActivity.class, Screens.nextStarted(mine)).setup().get();
        Screens.click(mineCourses, "Opening checklist");
        CourseInfoChangeActivity info = Robolectric.buildActivity(CourseInfoChangeActivity.class, Screens.nextStarted(mineCourses)).setup().get();

        Screens.click(info, info.getString(R.string.course_start_live));
        Intent toRoom = Screens.nextStarted(info);
        assertEquals(LiveRoomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals(1, course.getIntValue("status"));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, toRoom).setup().get();
        assertTrue(Screens.shows(room, "Li: " + room.getString(R.string.live_create_room_success)));
    }

    @Test
    public void aNewCourseIsSavedAsTheUsers() throws Exception {
        CreateCourseActivity form = openCourseForm();
        ((EditText) form.findViewById(R.id.create_course_title)).setText("Opening checklist");
        ((EditText) form.findViewById(R.id.create_course_speaker)).setText("Li");
        ((TextView) form.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        shadowOf(form).clickMenuItem(R.id.action_commit);

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !form.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(form.isFinishing());
        assertEquals(1, TrainingPaths.data(backend).courses.size());
        JSONObject course = TrainingPaths.data(backend).courses.get(0);
        assertEquals("Opening checklist", course.getString("title"));
        assertEquals("Li", course.getString("announcer"));
        assertEquals(0, course.getIntValue("status"));
    }

    @Test
    public void aCourseWithoutTitleIsNotSent() throws Exception {
        CreateCourseActivity form = openCourseForm();
        ((TextView) form.findViewById(R.id.create_course_start_time)).setText("2026-12-20 09:00:00");
        shadowOf(form).clickMenuItem(R.id.action_commit);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.create_course_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().callsTo("service/saveTraining.action").isEmpty());
    }
}
