/*
 * Drives the app under Robolectric against a backend the test seeds through its store with one
 * device, two video sessions and one recording of that device. It then walks from a group chat's
 * settings through the session list into the detail screen. The first detail screen must play the
 * device's recording. The second session has no device, and its detail screen must still show its
 * start time after a landscape configuration change. Each screen is built from the intent its
 * predecessor started, so the steps only work in this order.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.widget.VideoPlayTextureView;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backendstub.BackendStore;
import backendstub.DevicePaths;

/**
 * A group chat's video session history lists the sessions, and a session plays back the
 * recording of its device from the session's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class IpcHistoryDetailActivityTest {

    /**
     * Runs after each test so the backend started for it does not outlive it.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void aVideoSessionPlaysBackItsDevicesRecording() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject user = store.addUser("13800000053", "replay123", "Hana");
        JSONObject device = new JSONObject(true);
        device.put("id", "61");
        device.put("name", "Door Cam");
        device.put("depName", "Harbour Store");
        device.put("status", 1);
        DevicePaths.addDevice(store, device);
        JSONObject meeting = new JSONObject(true);
        meeting.put("meetingId", "m1");
        meeting.put("meetingName", "Morning check");
        meeting.put("deviceId", "61");
        meeting.put("actorNames", "Hana, Ivo");
        meeting.put("createTime", "2026-12-01T09:00:00");
        meeting.put("updateTime", "2026-12-01T09:20:00");
        // The first session points at device 61, so its detail screen is expected to play that
        // device's recording.
        DevicePaths.addMeeting(store, user, meeting);
        // The second session copies the first but gets its own id and name, a later start and no
        // device, which makes it the session without a video.
        DevicePaths.addMeeting(store, user, meeting.clone().fluentPut("meetingId", "m2")
                .fluentPut("meetingName", "Stock count").fluentPut("deviceId", null).fluentPut("createTime", "2026-12-01T11:00:00"));
        // The address is built on the backend's own host and port, so the player is later expected
        // to report exactly this path.
        String url = "http://" + BackendApp.backend().getHostAndPort() + "/records/61/0800.flv";
        JSONObject recording = new JSONObject(true);
        // The recording spans two hours and the first session starts one hour into it, so playing
        // from the session's start falls inside this recording.
        recording.put("startTime", "2026-12-01 08:00:00");
        recording.put("endTime", "2026-12-01 10:00:00");
        recording.put("url", url);
        DevicePaths.addRecording(store, "61", recording);

        HomeActivity home = Screens.logInToHome("13800000053", "replay123");
        // a group chat of the user's in the IM stand-in; its settings, as the chat's title opens them
        String group = Screens.imGroup(home, "13800000053", "Morning team");
        // Opening the settings screen needs a group id beginning with @; on failure the message
        // shows the id that came back.
        assertTrue(group, group.startsWith("@"));
        ProfileSettingActivity.start((Context) home, group);
        // The settings screen is built from the intent that start() fired and made visible, so
        // that its rows can be clicked.
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class, Screens.nextStarted(home)).setup().visible().get();
        assertTrue(laidOut(settings, settings.getString(R.string.ipc_history)));
        Screens.click(settings, settings.getString(R.string.ipc_history));
        Intent toHistory = Screens.nextStarted(settings);
        assertEquals(IpcHistoryActivity.class.getName(), toHistory.getComponent().getClassName());
        IpcHistoryActivity history = Robolectric.buildActivity(IpcHistoryActivity.class, toHistory).setup().visible().get();
        // The session list loads from the backend, so its row is awaited before it is clicked.
        assertTrue(laidOut(history, "Morning check"));
        Screens.click(history, "Morning check");
        Intent toDetail = Screens.nextStarted(history);
        assertEquals(IpcHistoryDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        IpcHistoryDetailActivity detail = Robolectric.buildActivity(IpcHistoryDetailActivity.class, toDetail).setup().get();

        // The session's createTime is stored with a T separator but is expected here in the
        // space-separated form, so the detail screen must reformat it.
        assertTrue(laidOut(detail, "2026-12-01 09:00:00"));
        assertTrue(Screens.shows(detail, "Door Cam"));
        PLVideoTextureView player = ((VideoPlayTextureView) detail.findViewById(R.id.video_pl_play_view)).getVideoView();
        // Playback starts asynchronously, so this polls until the player holds the recording's
        // address and reports playing.
        assertTrue(Screens.waitFor(() -> url.equals(player.getVideoPath()) && player.isPlaying()));

        // a session without a video shows its picture, and the screen turned to landscape stays
        Screens.click(history, "Stock count");
        ActivityController<IpcHistoryDetailActivity> noVideo = Robolectric.buildActivity(IpcHistoryDetailActivity.class, Screens.nextStarted(history)).setup();
        // The activity's locales are captured before the qualifiers change, so the turned
        // configuration differs only in orientation and the texts stay in the language the screen
        // started in.
        android.os.LocaleList language = noVideo.get().getResources().getConfiguration().getLocales();
        RuntimeEnvironment.setQualifiers("+land");
        Configuration turned = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        turned.setLocales(language);
        noVideo.configurationChange(turned);
        // After the configuration change, get() returns the recreated activity, which must still
        // show the session's start time.
        assertTrue(Screens.shows(noVideo.get(), "2026-12-01 11:00:00"));
    }

    /** Whether the screen comes to show text once its lists have laid out their rows (on its next frames). */
    private static boolean laidOut(android.app.Activity screen, String text) throws InterruptedException {
        // Each poll idles the main looper for 100 ms so list rows can lay out, then checks the
        // visible texts; false if waitFor gives up first.
        return Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(screen).contains(text);
        });
    }
}
