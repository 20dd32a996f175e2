package com.dallalix.teldatro.module.videosetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.DevicePaths;

/**
 * Job 9: a store's device cells in the Stores tab lead, past the eighth (its "more" cell), to the
 * store's device set-up list, where the devices show with their mac and a device restarts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DeviceListV2ActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void aStoresDevicesOpenItsSetUpList() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000052", "setup123", "Gail");
        JSONObject shop = store.addShop("Harbour Store");
        JSONArray cells = new JSONArray();
        for (int i = 1; i <= 9; i++) {
            JSONObject device = new JSONObject(true);
            device.put("id", "4" + i);
            device.put("name", "Cam " + i);
            device.put("depId", shop.getString("id"));
            device.put("depName", "Harbour Store");
            device.put("status", 1);
            device.put("mac", "00:1A:2B:3C:4D:0" + i);
            device.put("dType", 1);
            DevicePaths.addDevice(store, device);
            cells.add(device);
        }
        shop.put("devices", cells);
        shop.put("deviceCount", cells.size());

        HomeActivity home = Screens.logInToHome("13800000052", "setup123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_SHOP.getTitleRes()));
        // the shops' cache is filled by the service the list starts from its own thread
        assertNotNull(Screens.runStartedService(GetShopService.class));
        // the list lays its rows out on the screen's next frames; the ninth cell shows "more"
        boolean shown = Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(home).contains("Cam 8") && !Screens.texts(home).contains("Cam 9");
        });
        assertTrue(Screens.texts(home).toString(), shown);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_store);
        grid.performItemClick(grid.getChildAt(8), 8, grid.getItemIdAtPosition(8));
        Intent toSetUp = Screens.nextStarted(home);
        assertEquals(DeviceListV2Activity.class.getName(), toSetUp.getComponent().getClassName());
        DeviceListV2Activity setUp = Robolectric.buildActivity(DeviceListV2Activity.class, toSetUp).setup().get();
        Screens.idleFor(1000);
        assertTrue(Screens.texts(setUp).toString(), Screens.shows(setUp, "Cam 2"));
        assertTrue(Screens.shows(setUp, "00:1A:2B:3C:4D:02"));
        int toasts = ShadowToast.shownToastCount();
        Screens.click(setUp, setUp.getString(R.string.device_restart));
        assertEquals(setUp.getString(R.string.device_restart_sent), Screens.toastAfter(toasts));
    }
}
