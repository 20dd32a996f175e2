/*
 * Plays a followed device through the video screen under Robolectric. openFollowedDevice seeds an
 * account with video privileges and a PTZ device pointed at a local port, opens it from the Mine
 * tab's favourites, confirms the non-Wi-Fi prompt and returns the controller, so a test can drive
 * configuration changes on the same screen. The live test listens on a loopback ServerSocket and
 * treats a connection to it as the media server being reached, then checks the play state, a
 * preset click, a landscape turn handled in place and a PTZ up command recorded on the device
 * JSON. The playback test seeds a recording spanning yesterday and today, drags the time ruler and
 * waits for the player to load the recording's URL, then opens the downloads screen.
 */
package com.dallalix.teldatro.module.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.module.video.widget.VideoPlayTextureView;
import com.dallalix.teldatro.ui.activity.MineFavorDeviceActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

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
import timerulers.yongxiang.com.timerulerslib.views.TimebarView;

/**
 * A followed device, opened from the Mine tab, plays live: the device SDK (its native
 * stand-in) reaches the device's media server and the player shows it playing; turned to full
 * screen, the same screen goes on with the same device and its PTZ arrows turn the camera, and a
 * preset under the player turns it there. A period picked on the time ruler under the
 * player plays back from the device's recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class VideoActivityTest {

    /**
     * Opened only by the live test, so it is null in the playback test and closed here only when
     * set.
     */
    private ServerSocket mediaServer;

    @After
    public void stop() throws Exception {
        BackendApp.backend.stop();
        // The socket is closed after each test so its port is released.
        if (mediaServer != null) {
            mediaServer.close();
        }
    }

    /**
     * The device JSON shared with the backend store; assertions read the preset and ptzCommand
     * fields it writes into it.
     */
    private JSONObject device;

    /**
     * Log in with the VIDEO and VIDEO_OPERATE privileges, follow a PTZ device whose media server is
     * at port, open it from Mine.
     */
    private ActivityController<VideoActivity> openFollowedDevice(int port) throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject user = store.addUser("13800000051", "video123", "Finn");
        JSONArray privileges = new JSONArray();
        // One privilege object per name, holding only privilegeName.
        for (String name : Arrays.asList("VIDEO", "VIDEO_OPERATE")) {
            JSONObject privilege = new JSONObject();
            privilege.put("privilegeName", name);
            privileges.add(privilege);
        }
        user.put("privileges", privileges);
        // fastjson's ordered flag keeps the keys in insertion order.
        device = new JSONObject(true);
        device.put("id", "31");
        device.put("name", "Door Cam");
        device.put("depId", "7");
        device.put("depName", "Harbour Store");
        device.put("status", 1);
        device.put("puid", "PU31");
        device.put("channel_id", "1");
        device.put("video_id", "1");
        device.put("mediaServerIp", "127.0.0.1");
        // The port is stored as a string, like the other ids.
        device.put("mediaServerPort", String.valueOf(port));
        device.put("ptzEnable", 1);
        DevicePaths.addDevice(store, device);
        DevicePaths.addFavourite(store, user, device);

        HomeActivity home = Screens.logInToHome("13800000051", "video123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        // The Mine tab shows a count that includes the followed device.
        assertTrue(Screens.shows(home, "1"));
        home.findViewById(R.id.mine_favor_video_count).performClick();
        Intent toFavourites = Screens.nextStarted(home);
        assertEquals(MineFavorDeviceActivity.class.getName(), toFavourites.getComponent().getClassName());
        MineFavorDeviceActivity favourites = Robolectric.buildActivity(MineFavorDeviceActivity.class, toFavourites).setup().get();
        // Gives the favourites list a second of looper time to load before it is searched.
        Screens.idleFor(1000);
        assertTrue(Screens.shows(favourites, "Door Cam"));
        Screens.click(favourites, "Door Cam");
        // not on Wi-Fi: the app asks before playing
        Screens.clickInDialog(favourites.getString(R.string.commit));
        Intent toVideo = Screens.nextStarted(favourites);
        assertEquals(VideoActivity.class.getName(), toVideo.getComponent().getClassName());
        // setup() returns the controller, not the activity, so tests can later call
        // configurationChange on it.
        return Robolectric.buildActivity(VideoActivity.class, toVideo).setup();
    }

    @Test
    public void aFollowedDevicePlaysLiveFromItsMediaServerAndFullScreenWithPtz() throws Exception {
        // Port 0 picks a free port, the backlog is 5 and only loopback is bound; the 20 ms timeout
        // makes each accept give up quickly, so waitFor can poll it repeatedly.
        mediaServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        mediaServer.setSoTimeout(20);
        JSONObject gate = new JSONObject(true);
        gate.put("id", 2);
        gate.put("name", "Gate");
        DevicePaths.addPreset(BackendApp.backend().store(), "31", gate);
        ActivityController<VideoActivity> controller = openFollowedDevice(mediaServer.getLocalPort());
        final VideoActivity video = controller.get();

        assertEquals("Harbour Store", video.getTitle().toString());
        assertTrue(Screens.waitFor(this::mediaServerReached));
        assertTrue(Screens.waitFor(() -> {
            ImageView pause = (ImageView) video.findViewById(R.id.video_container_bottom_pause);
            // The pause button showing pause_pressed is taken as the player running.
            return pause.getDrawable() != null
                    && shadowOf(pause.getDrawable()).getCreatedFromResId() == R.drawable.pause_pressed;
        }));
        assertEquals(View.GONE, video.findViewById(R.id.video_play_offline_layout).getVisibility());
        // the device's presets under the player turn the camera
        Screens.click(video, "Gate");
        // Clicking the preset named Gate must set the device's preset to its id, 2.
        assertTrue(Screens.waitFor(() -> Integer.valueOf(2).equals(device.getInteger("preset"))));

        // the zoom button asks for landscape; the system turns the screen, which handles the turn
        video.findViewById(R.id.video_container_bottom_zoomin).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());
        // the turn alone: the screen keeps the language the app set on it
        android.os.LocaleList language = video.getResources().getConfiguration().getLocales();
        // Only the orientation changes: the current locales are copied into the new configuration,
        // so the difference is the turn alone.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration turned = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        turned.setLocales(language);
        controller.configurationChange(turned);
        // Robolectric's configurationChange recreates the activity unless it declares the change
        // as handled, so the same instance shows the screen handles the turn itself.
        assertSame(video, controller.get());
        // Exactly one play fragment shows none was added again on the turn.
        assertEquals(1, video.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dallalix.teldatro.module.video.fragment.VideoPlayFragment).count());
        ViewGroup.LayoutParams player = video.findViewById(R.id.video_container_layout).getLayoutParams();
        // The size is the failure message, so a wrong layout shows its numbers.
        assertTrue(player.width + "x" + player.height, player.width > player.height);
        assertEquals(View.GONE, video.findViewById(R.id.app_bar_layout).getVisibility());

        // full screen: a tap on the picture shows the controls, the PTZ button the arrows
        tap(video, video.findViewById(R.id.video_pl_play_view));
        Screens.idleFor(500);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_video_can_ptz).getVisibility());
        video.findViewById(R.id.video_video_can_ptz).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_video_ptz_up).getVisibility());
        // the buttons take one click a frame
        Screens.idleFor(100);
        video.findViewById(R.id.video_video_ptz_up).performClick();
        // Waits for the backend to record the up arrow's command on the device.
        assertTrue(Screens.waitFor(() -> "1".equals(device.getString("ptzCommand"))));
    }

    @Test
    public void aPeriodPickedOnTheTimeRulerPlaysBack() throws Exception {
        // Both dates come from the current clock, so the recording from yesterday's midnight to
        // today's last second always covers now and half an hour before.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Served by the backend's own host and port.
        String url = "http://" + BackendApp.backend().getHostAndPort() + "/records/31/day.flv";
        JSONObject recording = new JSONObject(true);
        recording.put("startTime", yesterday + " 00:00:00");
        recording.put("endTime", today + " 23:59:59");
        recording.put("url", url);
        DevicePaths.addRecording(BackendApp.backend().store(), "31", recording);
        // No server listens in this test; playback takes its URL from the recording.
        VideoActivity video = openFollowedDevice(1).get();

        // the ruler under the player shows the device's recordings of the day
        TimebarView ruler = (TimebarView) video.findViewById(R.id.layout_video_time_view);
        // The ruler is tagged with the device's id once it has loaded its recordings.
        assertTrue(Screens.waitFor(() -> ruler.getIdTag() == 31));
        // dragged half an hour back and let go: that moment on plays back in the player
        float x = ruler.getWidth() / 2f;
        float y = ruler.getHeight() / 2f;
        // obtain takes down time, event time, action, x, y and meta state.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + ruler.getWidth() / 48f, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + ruler.getWidth() / 48f, y, 0));
        PLVideoTextureView player = ((VideoPlayTextureView) video.findViewById(R.id.video_pl_play_view)).getVideoView();
        // The player must both hold the recording's URL and be playing.
        assertTrue(Screens.waitFor(() -> url.equals(player.getVideoPath()) && player.isPlaying()));

        // the pictures under the ruler lead to the device's snapshots and downloaded clips
        Screens.click(video, video.getString(R.string.reslayout_menu_more));
        Intent toDownloads = Screens.nextStarted(video);
        assertEquals(VideoDownloadListActivity.class.getName(), toDownloads.getComponent().getClassName());
        VideoDownloadListActivity downloads = Robolectric.buildActivity(VideoDownloadListActivity.class, toDownloads).setup().get();
        assertEquals("Door Cam", downloads.getTitle().toString());
    }

    /** A finger down and up at the middle of the view, as the screen's window receives it. */
    private static void tap(VideoActivity screen, View view) {
        // getLocationInWindow gives the top-left corner in window coordinates; half the size is
        // added to reach the middle.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        // Down and up 50 ms apart at the same point make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * accept waits at most the socket's 20 ms timeout; a timeout is an IOException and yields
     * false, and an accepted connection is closed at once by try-with-resources.
     */
    private boolean mediaServerReached() {
        try (Socket play = mediaServer.accept()) {
            return play != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
