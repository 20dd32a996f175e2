package com.dallalix.teldatro.module.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.MineFavorDeviceActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.BackendStore;
import backendstub.DevicePaths;

/**
 * Job 10: a followed device, opened from the Mine tab, plays live: the device SDK (its native
 * stand-in) reaches the device's media server and the player shows it playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class VideoActivityTest {

    private ServerSocket mediaServer;

    @After
    public void stop() throws Exception {
        BackendApp.backend.stop();
        if (mediaServer != null) {
            mediaServer.close();
        }
    }

    /** Log in with the VIDEO privilege, follow a device whose media server is at port, open it from Mine. */
    private VideoActivity openFollowedDevice(int port) throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject user = store.addUser("13800000051", "video123", "Finn");
        JSONObject privilege = new JSONObject();
        privilege.put("privilegeName", "VIDEO");
        user.put("privileges", new JSONArray(Arrays.<Object>asList(privilege)));
        JSONObject device = new JSONObject(true);
        device.put("id", "31");
        device.put("name", "Door Cam");
        device.put("depId", "7");
        device.put("depName", "Harbour Store");
        device.put("status", 1);
        device.put("puid", "PU31");
        device.put("channel_id", "1");
        device.put("video_id", "1");
        device.put("mediaServerIp", "127.0.0.1");
        device.put("mediaServerPort", String.valueOf(port));
        DevicePaths.addDevice(store, device);
        DevicePaths.addFavourite(store, user, device);

        HomeActivity home = Screens.logInToHome("13800000051", "video123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        assertTrue(Screens.shows(home, "1"));
        home.findViewById(R.id.mine_favor_video_count).performClick();
        Intent toFavourites = Screens.nextStarted(home);
        assertEquals(MineFavorDeviceActivity.class.getName(), toFavourites.getComponent().getClassName());
        MineFavorDeviceActivity favourites = Robolectric.buildActivity(MineFavorDeviceActivity.class, toFavourites).setup().get();
        Screens.idleFor(1000);
        assertTrue(Screens.shows(favourites, "Door Cam"));
        Screens.click(favourites, "Door Cam");
        // not on Wi-Fi: the app asks before playing
        Screens.clickInDialog(favourites.getString(R.string.commit));
        Intent toVideo = Screens.nextStarted(favourites);
        assertEquals(VideoActivity.class.getName(), toVideo.getComponent().getClassName());
        return Robolectric.buildActivity(VideoActivity.class, toVideo).setup().get();
    }

    @Test
    public void aFollowedDevicePlaysLiveFromItsMediaServer() throws Exception {
        mediaServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        mediaServer.setSoTimeout(20);
        final VideoActivity video = openFollowedDevice(mediaServer.getLocalPort());

        assertEquals("Harbour Store", video.getTitle().toString());
        assertTrue(Screens.waitFor(this::mediaServerReached));
        assertTrue(Screens.waitFor(() -> {
            ImageView pause = (ImageView) video.findViewById(R.id.video_container_bottom_pause);
            return pause.getDrawable() != null
                    && shadowOf(pause.getDrawable()).getCreatedFromResId() == R.drawable.pause_pressed;
        }));
        assertEquals(View.GONE, video.findViewById(R.id.video_play_offline_layout).getVisibility());
    }

    private boolean mediaServerReached() {
        try (Socket play = mediaServer.accept()) {
            return play != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
