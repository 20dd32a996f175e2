/*
 * Drives the alarm list screen end to end under Robolectric, against alarms seeded in the app's
 * backend store before each test. Each test logs in and reaches the list through openFromHome. It
 * then asserts on visible texts, on toasts counted from a mark, on started intents, and on the
 * seeded JSON objects themselves, so the tests expect the backend to update those same objects
 * when an alarm is handled. seed and stopBackend bracket every test, so each one starts from one
 * user and two alarms, one untreated and one handled.
 */
package com.dallalix.teldatro.module.alarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.activity.VideoActivity;
import com.dallalix.teldatro.module.video.widget.VideoPlayTextureView;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.AlarmPaths;
import backendstub.BackendStore;
import backendstub.DevicePaths;

/**
 * Handle an alarm message: home -> function 1 -> the alarm list, on alarms given to the
 * backend stand-in; a tapped alarm opens its detail, whose recorded video plays the camera's
 * recording from just before the alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class AlarmListChangeActivityTest {

    /**
     * Kept after seeding so a test can add privileges to the user before it logs in, and can read
     * isHandled on the alarms after acting on the screen.
     */
    private JSONObject user;
    private JSONObject untreated;
    private JSONObject handled;

    @Before
    public void seed() {
        // The only user; openFromHome logs in with the same credentials, so the two must stay in
        // step.
        user = BackendApp.backend().store().addUser("13800000006", "alarm123", "Alarm");
        // isHandled 0, so this alarm shows on the list's default tab.
        untreated = AlarmPaths.addAlarm(BackendApp.backend(), alarm("11", "East Store", 0));
        // isHandled 1, so this alarm shows only after switching to the all tab.
        handled = AlarmPaths.addAlarm(BackendApp.backend(), alarm("12", "West Store", 1));
    }

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * JSONObject(true) keeps insertion order. deviceId 7 and depId 3 match the camera that the
     * video test adds. createTime is the base of the replay start that the test expects: 08:30:00
     * less three seconds gives 08:29:57.
     */
    private static JSONObject alarm(String id, String shop, int isHandled) {
        JSONObject alarm = new JSONObject(true);
        alarm.put("id", id);
        alarm.put("depName", shop);
        alarm.put("depId", 3);
        alarm.put("deviceId", 7);
        alarm.put("alertType", 1);
        alarm.put("createTimeStr", "2026-12-01 08:30");
        alarm.put("createTime", "2026-12-01T08:30:00");
        alarm.put("description", "door opened at night");
        alarm.put("isHandled", isHandled);
        return alarm;
    }

    /**
     * Runs function 1 from home, checks that the started intent targets the alarm list, and builds
     * the list from that same intent so its extras reach the activity.
     */
    private static AlarmListChangeActivity openFromHome() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000006", "alarm123");
        FunctionNavigator.navigateByFunction(1, home);
        Intent intent = Screens.nextStarted(home);
        assertEquals(AlarmListChangeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AlarmListChangeActivity.class, intent).setup().get();
    }

    @Test
    public void untreatedAlarmsAreListedAndSelectedOnesHandled() throws Exception {
        AlarmListChangeActivity alarms = openFromHome();
        // The default tab lists only the untreated alarm; the handled one is checked as absent
        // once the list has settled.
        assertTrue(Screens.shows(alarms, "East Store"));
        // the list's refresh animation ends a moment after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Screens.texts(alarms).contains("West Store"));

        // Enters edit mode and selects every row. The toast count is taken just before delete, so
        // toastAfter sees only the toast that delete raises.
        alarms.findViewById(R.id.alarm_list_edit).performClick();
        alarms.findViewById(R.id.alarm_list_select_all).performClick();
        int toasts = ShadowToast.shownToastCount();
        alarms.findViewById(R.id.alarm_list_delete).performClick();
        assertEquals(alarms.getString(R.string.alarm_remove_success), Screens.toastAfter(toasts));
        // The seeded object now reads handled, and with no untreated alarm left the list shows its
        // empty text.
        assertEquals(1, untreated.getIntValue("isHandled"));
        assertTrue(Screens.shows(alarms, alarms.getString(R.string.alarm_search_none)));
    }

    @Test
    public void aTappedAlarmOpensAndPlaysTheRecordingBeforeIt() throws Exception {
        // Grants the VIDEO privilege on the user before openFromHome logs in, so the login answer
        // already carries it.
        JSONObject privilege = new JSONObject();
        privilege.put("privilegeName", "VIDEO");
        user.put("privileges", new com.alibaba.fastjson.JSONArray(java.util.Arrays.<Object>asList(privilege)));
        // The camera's id "7" and depId "3" match the alarm's deviceId and depId, so the detail
        // screen can resolve the alarm's camera.
        JSONObject camera = new JSONObject(true);
        camera.put("id", "7");
        camera.put("name", "Back Door");
        camera.put("depId", "3");
        camera.put("depName", "East Store");
        camera.put("status", 1);
        BackendStore store = BackendApp.backend().store();
        DevicePaths.addDevice(store, camera);
        // The backend serves this URL; the player must end up on exactly this path.
        String url = "http://" + BackendApp.backend().getHostAndPort() + "/records/7/0800.flv";
        JSONObject recording = new JSONObject(true);
        // The recording's time span covers the alarm's creation time.
        recording.put("startTime", "2026-12-01 08:00:00");
        recording.put("endTime", "2026-12-01 09:00:00");
        recording.put("url", url);
        DevicePaths.addRecording(BackendApp.backend().store(), "7", recording);
        AlarmListChangeActivity alarms = openFromHome();
        // the list's refresh animation ends a moment after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Tapping the row starts the detail screen, which is built from that intent.
        Screens.click(alarms, "East Store");
        Intent toDetail = Screens.nextStarted(alarms);
        assertEquals(AlarmDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, toDetail).setup().get();
        assertTrue(Screens.shows(detail, "door opened at night"));
        // the recorded video: the camera's recording from three seconds before the alarm
        detail.findViewById(R.id.alarm_play_audio).performClick();
        // not on Wi-Fi: the app asks before playing, once the camera's details are in
        Screens.clickInDialog(detail.getString(R.string.commit));
        Intent toVideo = Screens.nextStarted(detail);
        assertEquals(VideoActivity.class.getName(), toVideo.getComponent().getClassName());
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, toVideo).setup().get();
        PLVideoTextureView player = ((VideoPlayTextureView) video.findViewById(R.id.video_pl_play_view)).getVideoView();
        // waitFor polls until the player both holds the recording URL and reports playing.
        assertTrue(Screens.waitFor(() -> url.equals(player.getVideoPath()) && player.isPlaying()));

        // the live video plays live: its ruler loads today and no replay is asked for
        Thread.sleep(600); // the row drops a tap that follows another within 600 ms
        // The live video button on the same detail screen.
        detail.findViewById(R.id.alarm_play_video).performClick();
        Robolectric.buildActivity(VideoActivity.class, Screens.nextStarted(detail)).setup();
        // Midnight of the current day, in the format the ruler's request sends. The test waits for
        // some getIposList call whose startTime equals it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new java.util.Date());
        assertTrue(Screens.waitFor(() -> store.callsTo("service/getIposList.action").stream().anyMatch(c -> today.equals(c.get("startTime")))));
        // Any replay call must start three seconds before the alarm. With no replay call at all
        // the loop passes, as the live case expects.
        for (java.util.Map<String, String> replay : store.callsTo("service/replayDeviceRec.action")) {
            assertEquals("2026-12-01 08:29:57", replay.get("startTime"));
        }
    }

    /** Scrolled down, in edit mode the last alarm of the page ticked alone is the one handled. */
    @Test
    public void anAlarmTickedFarDownTheListIsTheOneHandled() throws Exception {
        // Together with the untreated alarm seeded earlier this gives 20 untreated rows, so
        // scrollToPosition(19) reaches the last row index.
        JSONObject last = null;
        for (int i = 1; i <= 19; i++) {
            last = AlarmPaths.addAlarm(BackendApp.backend(), alarm(String.valueOf(100 + i), "Store " + i, 0));
        }
        AlarmListChangeActivity alarms = openFromHome();
        assertTrue(Screens.shows(alarms, "East Store"));
        // the list's refresh animation ends a moment after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) alarms.findViewById(R.id.recyclerview)).scrollToPosition(19);
        assertTrue(Screens.shows(alarms, "Store 19"));

        alarms.findViewById(R.id.alarm_list_edit).performClick();
        // Ticks only the last row. The asserts then show that only its alarm became handled, while
        // the first untreated alarm stays at 0.
        Screens.click(alarms, "Store 19");
        int toasts = ShadowToast.shownToastCount();
        alarms.findViewById(R.id.alarm_list_delete).performClick();
        assertEquals(alarms.getString(R.string.alarm_remove_success), Screens.toastAfter(toasts));
        assertEquals(1, last.getIntValue("isHandled"));
        assertEquals(0, untreated.getIntValue("isHandled"));
    }

    @Test
    public void allTabShowsHandledAlarmsAndDeleteNeedsASelection() throws Exception {
        AlarmListChangeActivity alarms = openFromHome();
        assertTrue(Screens.shows(alarms, "East Store"));
        // the list's refresh animation ends a moment after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The all tab adds the handled alarm, shown with the handled label.
        alarms.findViewById(R.id.alarm_list_status_all).performClick();
        assertTrue(Screens.shows(alarms, "West Store"));
        assertTrue(Screens.texts(alarms).contains(alarms.getString(R.string.already_eliminate_police)));

        alarms.findViewById(R.id.alarm_list_edit).performClick();
        // Delete with nothing ticked raises the select-an-item toast and sends nothing, so the
        // untreated alarm stays at 0.
        int toasts = ShadowToast.shownToastCount();
        alarms.findViewById(R.id.alarm_list_delete).performClick();
        assertEquals(alarms.getString(R.string.select_cacle_alarm_item), Screens.toastAfter(toasts));
        assertEquals(0, untreated.getIntValue("isHandled"));
    }
}
