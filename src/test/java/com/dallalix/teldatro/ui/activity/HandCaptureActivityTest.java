/*
 * Walks a hand-capture task from the message tab through to its upload. A task with one of its two
 * scenes done shows 1/2 in both the task list and the task screen. The camera step is answered by
 * a registered camera activity whose output URI the test fills with a JPEG, and after the task
 * screen is recreated the result brings it to 2/2. The scenes array is the same object handed to
 * the backend, so the upload's effect is read straight off it. The list screen's controller is
 * kept so the list can be stopped while the task screen runs and restarted afterwards.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backendstub.PatrolPaths;

/**
 * Hand capture: the message tab's capture-task row -> the user's capture tasks with their
 * progress -> one task's scenes -> the scene still to do captured with the camera and uploaded,
 * on tasks given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class HandCaptureActivityTest {

    /**
     * Stops the backend after each test, whatever the outcome.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * One scene of a task; isComplete 1 counts toward the done part of the progress, as the 1/2
     * shown for one done scene out of two confirms.
     */
    private static JSONObject scene(int id, String name, int isComplete) {
        JSONObject scene = new JSONObject(true);
        scene.put("sceneId", id);
        scene.put("sceneName", name);
        scene.put("isComplete", isComplete);
        return scene;
    }

    @Test
    public void aCaptureTaskFromTheMessageTabIsCompletedWithTheCamera() throws Exception {
        JSONObject task = new JSONObject(true);
        task.put("id", "51");
        task.put("deptId", "3");
        task.put("deptName", "North Store");
        task.put("createTime", "2026-12-01 10:00:00");
        JSONArray scenes = new JSONArray();
        scenes.add(scene(1, "Entrance", 1));
        scenes.add(scene(2, "Cashier", 0));
        task.put("scenes", scenes);
        // Adding the task to the backend's hand-capture list makes it the user's task. The scenes
        // array goes in by reference, which the check near the end relies on.
        PatrolPaths.data(BackendApp.backend()).handCaptures.add(task);
        BackendApp.backend().store().addUser("13800000010", "capture123", "Capturer");
        // The message text is what the message tab lists; tapping that text opens the capture task
        // list.
        BackendApp.backend().store().addMessage("Capturer", 10, "Capture_Task_Notify", "Capture", "Capture the cashier");
        HomeActivity home = Screens.logInToHome("13800000010", "capture123");

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MESSAGE.getTitleRes()));
        Screens.click(home, "Capture the cashier");
        Intent intent = Screens.nextStarted(home);
        assertEquals(HandCaptureActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HandCaptureActivity> tasksScreen = Robolectric.buildActivity(HandCaptureActivity.class, intent).setup();
        HandCaptureActivity tasks = tasksScreen.get();
        assertTrue(Screens.shows(tasks, "North Store"));
        assertTrue(Screens.texts(tasks).contains("1/2"));

        Screens.click(tasks, "North Store");
        Intent opened = Screens.nextStarted(tasks);
        assertEquals(HandCaptureTaskActivity.class.getName(), opened.getComponent().getClassName());
        // The list is paused and stopped as the task screen comes to the front, so it can later be
        // restarted as on a real return.
        tasksScreen.pause().stop();
        ActivityController<HandCaptureTaskActivity> taskScreen = Robolectric.buildActivity(HandCaptureTaskActivity.class, opened).setup();
        HandCaptureTaskActivity taskActivity = taskScreen.get();
        assertTrue(Screens.shows(taskActivity, "Cashier"));
        assertTrue(Screens.texts(taskActivity).contains(taskActivity.getString(R.string.hand_capture_complete_already) + "1/2"));

        // the scene to do, taken with the camera app and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A camera activity answering ACTION_IMAGE_CAPTURE in the default category, so the package
        // manager resolves the app's capture intent to it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(taskActivity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(taskActivity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Screens.click(taskActivity, taskActivity.getString(R.string.cruise_take_photo_btn));
        ShadowActivity.IntentForResult shot = shadowOf(taskActivity).getNextStartedActivityForResult();
        // Other for-result starts may come first and are skipped until the capture intent comes
        // up. If none does, shot becomes null and reading its intent throws.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction())) {
            shot = shadowOf(taskActivity).getNextStartedActivityForResult();
        }
        // Writes an 8x8 JPEG at quality 80 into the URI the app passed as EXTRA_OUTPUT, as a
        // camera app would, before the result is delivered.
        try (OutputStream out = taskActivity.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // the system recreated the screen while the camera app was in front
        taskActivity = taskScreen.recreate().get();
        // The result reaches the recreated instance with the original request code. The 2/2 below
        // holds only if the screen brings back what it needs across recreation.
        shadowOf(taskActivity).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());

        assertTrue(Screens.shows(taskActivity, taskActivity.getString(R.string.hand_capture_complete_already) + "2/2"));
        // Index 1 is the cashier scene, the one not yet done; its isComplete going from 0 to 1
        // shows the backend took the upload.
        assertEquals(1, scenes.getJSONObject(1).getIntValue("isComplete"));
        // back on the task list, reloaded once every scene was uploaded
        tasksScreen.restart().start().resume();
        assertTrue(Screens.shows(tasks, "2/2"));
    }
}
