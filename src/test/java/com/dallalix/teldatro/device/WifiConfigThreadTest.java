/*
 * Runs WifiConfigThread against an ApDeviceStub camera started on this machine, whose host and
 * port are written into the preference cache before each test, and records every message the
 * thread posts to a handler on the main looper. Each test starts one thread, waits for it,
 * delivers the posted messages and inspects the first one: its what code, the result code
 * DeviceProtocol parses from its text, and the networks the camera recorded.
 */
package com.dallalix.teldatro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.teldatro.framework.cache.PreferenceCache;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import devicestub.ApDeviceStub;

/**
 * Adding a camera in AP mode: the app hands the store's Wi-Fi to the camera it is joined
 * to, at the address the DeviceApAddressKey setting gives (a camera stand-in on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiConfigThreadTest {

    private static final String CAMERA_MAC = "00:1A:2B:3C:4D:5E";

    private ApDeviceStub camera;
    private Context context;
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        camera = new ApDeviceStub(CAMERA_MAC).start();
        // Points the thread at the local camera; the last test overwrites this key with a port
        // where nothing listens.
        PreferenceCache.get(context, "TeldatroCache").put("DeviceApAddressKey", camera.getHostAndPort());
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the Looper recycles the dispatched
                // message once handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        camera.stop();
    }

    private Message configure(String mac) throws InterruptedException {
        return configure("Store-5G", mac);
    }

    private Message configure(String ssid, String mac) throws InterruptedException {
        WifiConfigThread thread = new WifiConfigThread(context, handler, ssid, "secret", mac);
        thread.start();
        // Waits at most ten seconds for the thread to finish.
        thread.join(10000);
        // The handler runs on the main looper, so the posted messages reach the list only when
        // that looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        thread.stopConfig();
        // Null when nothing was posted; otherwise only the first message is returned.
        return messages.isEmpty() ? null : messages.get(0);
    }

    @Test
    public void theCameraTakesTheStoreWifi() throws Exception {
        Message answer = configure(CAMERA_MAC);

        assertNotNull(answer);
        assertEquals(DeviceProtocol.WHAT_DATA, answer.what);
        assertEquals(0, DeviceProtocol.getInstance().parseResultCode((String) answer.obj));
        assertEquals(Collections.singletonList("Store-5G"), camera.configuredNetworks());
    }

    @Test
    public void aStoreWifiWithAChineseNameIsTakenWhole() throws Exception {
        Message answer = configure("门店-5G", CAMERA_MAC);

        assertEquals(0, DeviceProtocol.getInstance().parseResultCode((String) answer.obj));
        // The whole SSID, non-ASCII characters included, must reach the camera unchanged.
        assertEquals(Collections.singletonList("门店-5G"), camera.configuredNetworks());
    }

    @Test
    public void anotherMacIsRefusedWithResultTwo() throws Exception {
        Message answer = configure("FF:FF:FF:FF:FF:FF");

        assertEquals(2, DeviceProtocol.getInstance().parseResultCode((String) answer.obj));
        assertTrue(camera.configuredNetworks().isEmpty());
    }

    @Test
    public void noCameraAtTheAddressReportsAnError() throws Exception {
        int freePort;
        // Binding port 0 lets the system pick a free port; the socket closes right after, so
        // nothing listens there and the thread's connection is refused.
        try (ServerSocket probe = new ServerSocket(0)) {
            freePort = probe.getLocalPort();
        }
        PreferenceCache.get(context, "TeldatroCache").put("DeviceApAddressKey", "127.0.0.1:" + freePort);

        Message answer = configure(CAMERA_MAC);

        assertNotNull(answer);
        assertEquals(DeviceProtocol.WHAT_ERROR, answer.what);
    }
}
