/*
 * Follows the device card from the home screen down to one store's device states. It seeds a user,
 * a card tag the user subscribes to, and three devices, then logs in and checks the card's counts.
 * It then walks the card's title, its offline count, a store row and that store's device list. At
 * each hop it takes the intent the current screen started, asserts its target class and builds the
 * next activity from that same intent, so every screen reads exactly the extras the app put there.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.BackendStore;
import backendstub.DevicePaths;
import backendstub.StorePaths;

/**
 * The home page's device card counts the devices; its offline count opens the stores with
 * offline devices, and a store opens the state of each of its devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DeviceStatusDetailActivityTest {

    /**
     * Runs after every test, whether it passed or failed, so the backend each test seeds does not
     * stay running into the next one.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /**
     * Builds one device record whose keys keep insertion order (the true flag) and whose
     * deviceType is fixed. The counts read status as 1 for running and 0 for offline, as the three
     * devices seeded below show.
     */
    static JSONObject device(String id, String name, String depId, String depName, int status) {
        JSONObject device = new JSONObject(true);
        device.put("id", id);
        device.put("name", name);
        device.put("depId", depId);
        device.put("depName", depName);
        device.put("status", status);
        device.put("deviceType", "IPC");
        return device;
    }

    @Test
    public void theDeviceCardLeadsToTheStoresAndTheirDevicesStates() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject user = store.addUser("13800000050", "dev123", "Erin");
        JSONObject card = StorePaths.addTag(store, "Devices");
        card.put("tagType", 8);
        StorePaths.subscribe(store, user.get("id"), card.getInteger("id"));
        // Store 7 gets two devices, one running and one offline, and store 8 gets one running
        // device. So the card must read total 3, running 2 and offline 1, and only store 7 has an
        // offline device.
        DevicePaths.addDevice(store, device("d1", "Door Cam", "7", "Harbour Store", 1));
        DevicePaths.addDevice(store, device("d2", "Till Cam", "7", "Harbour Store", 0));
        DevicePaths.addDevice(store, device("d3", "Yard Cam", "8", "Hill Store", 1));

        final HomeActivity home = Screens.logInToHome("13800000050", "dev123");
        // Polled because the counts arrive after login; the null check covers the card not being
        // laid out yet.
        assertTrue(Screens.waitFor(() -> home.findViewById(R.id.deviceinfo_tv_all) != null
                && "3".contentEquals(((TextView) home.findViewById(R.id.deviceinfo_tv_all)).getText())));
        // Read without waiting, so these two counts must be filled by the time the total shows 3.
        assertEquals("2", ((TextView) home.findViewById(R.id.device_tv_running)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.device_tv_offline)).getText().toString());

        // the card's title opens the device detail, whose running tile lists the running devices' stores
        Screens.click(home, "Devices");
        Intent toDetail = Screens.nextStarted(home);
        assertEquals(DeviceDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, toDetail).setup().get();
        Screens.click(detail, detail.getString(R.string.deviceinfo_running));
        Intent toRunning = Screens.nextStarted(detail);
        assertEquals(DeviceStatusDetailActivity.class.getName(), toRunning.getComponent().getClassName());
        // The default of -1 makes a missing TYPE extra fail this check instead of matching by
        // accident.
        assertEquals(1, toRunning.getIntExtra("TYPE", -1));

        // The offline count is tapped on the home card itself; the detail screen above is only
        // used for its running tile.
        home.findViewById(R.id.device_tv_offline).performClick();
        Intent toStores = Screens.nextStarted(home);
        assertEquals(DeviceStatusDetailActivity.class.getName(), toStores.getComponent().getClassName());
        DeviceStatusDetailActivity stores = Robolectric.buildActivity(DeviceStatusDetailActivity.class, toStores).setup().get();
        // Gives the store list time to load before its texts are read.
        Screens.idleFor(1000);
        assertTrue(Screens.shows(stores, "Harbour Store"));
        // Store 8's only device is running, so store 8 must not be listed among the stores with
        // offline devices.
        assertFalse(Screens.texts(stores).contains("Hill Store"));

        Screens.click(stores, "Harbour Store");
        Intent toDevices = Screens.nextStarted(stores);
        assertEquals(StoreDevicesStatusActivity.class.getName(), toDevices.getComponent().getClassName());
        StoreDevicesStatusActivity devices = Robolectric.buildActivity(StoreDevicesStatusActivity.class, toDevices).setup().get();
        // Gives the device list time to load.
        Screens.idleFor(1000);
        assertTrue(Screens.shows(devices, "Till Cam"));
        // The count string is formatted with 1 and 2: one offline device out of store 7's two.
        assertTrue(Screens.shows(devices, devices.getString(R.string.store_devices_status_count, 1, 2)));
        java.util.List<String> texts = Screens.texts(devices);
        // In each device row the state text is the second text after the device's name. So index
        // of name plus 2 lands on the offline label for the offline camera and on the online label
        // for the running one.
        assertEquals(texts.get(texts.indexOf("Till Cam") + 2), devices.getString(R.string.device_offline));
        assertEquals(texts.get(texts.indexOf("Door Cam") + 2), devices.getString(R.string.store_devices_status_online));
        // No trend-error toast on the detail screen means its fetch of the week of states did not
        // fail.
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast(detail.getString(R.string.get_devices_status_trend_error))); // the detail's week of states
    }
}
