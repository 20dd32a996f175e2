package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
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
 * Job 14, hand capture: a hand-capture push (type 10) -> the user's capture tasks with their
 * progress -> one task's scenes, on tasks given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HandCaptureActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    private static JSONObject scene(int id, String name, int isComplete) {
        JSONObject scene = new JSONObject(true);
        scene.put("sceneId", id);
        scene.put("sceneName", name);
        scene.put("isComplete", isComplete);
        return scene;
    }

    @Test
    public void captureTasksShowTheirProgressAndOpenOnTheirScenes() throws Exception {
        JSONObject task = new JSONObject(true);
        task.put("id", "51");
        task.put("deptId", "3");
        task.put("deptName", "North Store");
        task.put("createTime", "2026-12-01 10:00:00");
        JSONArray scenes = new JSONArray();
        scenes.add(scene(1, "Entrance", 1));
        scenes.add(scene(2, "Cashier", 0));
        task.put("scenes", scenes);
        PatrolPaths.data(BackendApp.backend()).handCaptures.add(task);
        BackendApp.backend().store().addUser("13800000010", "capture123", "Capturer");
        HomeActivity home = Screens.logInToHome("13800000010", "capture123");

        NotificationRouter.routeNotification(10, home, "51", null, 0, null);
        Intent intent = Screens.nextStarted(home);
        assertEquals(HandCaptureActivity.class.getName(), intent.getComponent().getClassName());
        HandCaptureActivity tasks = Robolectric.buildActivity(HandCaptureActivity.class, intent).setup().get();
        assertTrue(Screens.shows(tasks, "North Store"));
        assertTrue(Screens.texts(tasks).contains("1/2"));

        Screens.click(tasks, "North Store");
        Intent opened = Screens.nextStarted(tasks);
        assertEquals(HandCaptureTaskActivity.class.getName(), opened.getComponent().getClassName());
        HandCaptureTaskActivity task1 = Robolectric.buildActivity(HandCaptureTaskActivity.class, opened).setup().get();
        assertTrue(Screens.shows(task1, "Cashier"));
        assertTrue(Screens.texts(task1).contains(task1.getString(R.string.hand_capture_complete_already) + "1/2"));

        // the scene still to capture offers the camera; the one done shows it is done
        assertTrue(Screens.shows(task1, task1.getString(R.string.complete_already)));
        shadowOf(task1.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(task1, task1.getString(R.string.btn_take_photo));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.nextStarted(task1).getAction());
    }
}
