/*
 * Tests the device screens under Robolectric against the backend stub, with each test adding its
 * own user, store and devices and the after method stopping the backend. The paths start at home
 * and move through the Stores tab, store pages and device screens. Each started activity is built
 * from the intent the previous screen started. The scan helper encodes text as a QR code with
 * ZXing, saves it as a JPEG and hands it to the scanner as a picked picture, so registration runs
 * without a camera. The assertions read rendered texts, toasts, started intents, the stub camera
 * and the backend's call log.
 */
package com.dallalix.teldatro.module.videosetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.DeviceEnterApModeActivity;
import com.dallalix.teldatro.ui.activity.DeviceEnterModeActivity;
import com.dallalix.teldatro.ui.activity.DeviceEnterModeHelpActivity;
import com.dallalix.teldatro.ui.activity.DeviceRegisterActivity;
import com.dallalix.teldatro.ui.activity.MineDeviceActivity;
import com.dallalix.teldatro.ui.activity.RegisterTvDeviceActivity;
import com.dallalix.teldatro.ui.activity.TvDeviceListActivity;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.qrcode.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.teldatro.framework.cache.PreferenceCache;
import com.teldatro.framework.widgets.XEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.DevicePaths;
import devicestub.ApDeviceStub;

/**
 * A store's device cells in the Stores tab lead, past the eighth (its "more" cell), to the
 * store's device set-up list, where the devices show with their mac and a device restarts. A device
 * is added from the store's page: device manager -> register -> scan (the device's QR code, from a
 * picture) -> added to the store, and it shows in the store's device grid; a TV screen's code scanned
 * the same way is kept as the store's screen and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class DeviceListV2ActivityTest {

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void aStoresDevicesOpenItsSetUpList() throws Exception {
        BackendStore store = BackendApp.backend().store();
        // Privileges are set on the stored user record before the login that reads them.
        JSONObject gail = store.addUser("13800000052", "setup123", "Gail");
        // the store list fetches the device cells of the rows it shows for a user who may watch video
        gail.put("privileges", JSONArray.parseArray("[{\"privilegeName\":\"VIDEO\"}]"));
        JSONObject shop = store.addShop("Harbour Store");
        // Nine devices in one store, one more than the eight cells shown before the "more" cell.
        for (int i = 1; i <= 9; i++) {
            JSONObject device = new JSONObject(true);
            // i runs from 1 to 9, so each id is "4" plus one digit and each mac ends in 0 plus
            // that digit; for example, i = 2 gives id "42" and mac 00:1A:2B:3C:4D:02, which the
            // set-up list is checked for.
            device.put("id", "4" + i);
            device.put("name", "Cam " + i);
            device.put("depId", shop.getString("id"));
            device.put("depName", "Harbour Store");
            device.put("status", 1);
            device.put("mac", "00:1A:2B:3C:4D:0" + i);
            device.put("dType", 1);
            DevicePaths.addDevice(store, device);
        }

        HomeActivity home = Screens.logInToHome("13800000052", "setup123");
        // The Stores tab is found by its title text.
        Screens.click(home, home.getString(HomeTab.HOME_TAB_SHOP.getTitleRes()));
        // the shops' cache is filled by the service the list starts from its own thread
        assertNotNull(Screens.runStartedService(GetShopService.class));
        // the list lays its rows out on the screen's next frames; the ninth cell shows "more"
        boolean shown = Screens.waitFor(() -> {
            Screens.idleFor(100);
            // The row counts as laid out once "Cam 8" shows and "Cam 9" does not, meaning the
            // ninth cell holds "more".
            return Screens.texts(home).contains("Cam 8") && !Screens.texts(home).contains("Cam 9");
        });
        assertTrue(Screens.texts(home).toString(), shown);
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_store);
        // Position 8 is the ninth cell, the "more" one.
        grid.performItemClick(grid.getChildAt(8), 8, grid.getItemIdAtPosition(8));
        Intent toSetUp = Screens.nextStarted(home);
        assertEquals(DeviceListV2Activity.class.getName(), toSetUp.getComponent().getClassName());
        DeviceListV2Activity setUp = Robolectric.buildActivity(DeviceListV2Activity.class, toSetUp).setup().get();
        // Gives the set-up list one second of main-looper time to load.
        Screens.idleFor(1000);
        assertTrue(Screens.texts(setUp).toString(), Screens.shows(setUp, "Cam 2"));
        assertTrue(Screens.shows(setUp, "00:1A:2B:3C:4D:02"));
        // The toast count before the tap, so that toastAfter looks only at toasts shown after it.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(setUp, setUp.getString(R.string.device_restart));
        assertEquals(setUp.getString(R.string.device_restart_sent), Screens.toastAfter(toasts));
    }

    @Test
    public void aDeviceScannedInFromTheStoresDeviceManagerIsAddedToTheStore() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject ann = store.addUser("13800000053", "setup123", "Ann");
        // This user gets DEVICE_MANAGE rather than VIDEO and goes through the store page's device
        // manager.
        ann.put("privileges", JSONArray.parseArray("[{\"privilegeName\":\"DEVICE_MANAGE\"}]"));
        String shopId = store.addShop("Quay Store").getString("id");

        HomeActivity home = Screens.logInToHome("13800000053", "setup123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_SHOP.getTitleRes()));
        assertNotNull(Screens.runStartedService(GetShopService.class));
        // Tapping the store's name opens its page.
        Screens.click(home, "Quay Store");
        StoreHomeActivity shop = Robolectric.buildActivity(StoreHomeActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(shop, shop.getString(R.string.device_manager));
        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class, Screens.nextStarted(shop)).setup().get();
        Screens.click(manager, manager.getString(R.string.title_device_register));
        DeviceRegisterActivity register = Robolectric.buildActivity(DeviceRegisterActivity.class, Screens.nextStarted(manager)).setup().get();
        // The scan helper returns the scanner, and the code's text decides which screen it starts
        // next.
        CaptureActivity scan = scan(register, R.id.dev_register_iv_qrcode, "#$%&001A2B3C4D5E");
        DeviceEnterModeActivity mode = Robolectric.buildActivity(DeviceEnterModeActivity.class, Screens.nextStarted(scan)).setup().get();
        mode.findViewById(R.id.device_enter_mode_reg_btn).performClick();

        assertTrue(Screens.waitFor(() -> mode.isFinishing()));
        assertTrue(scan.isFinishing()); // the added device's event closes the scanner too
        // The add request names the store's id as its parentId.
        assertEquals(shopId, store.callsTo("service/addDevice.action").get(0).get("parentId"));
        Screens.forgetStarted();
        // The device count label is formatted with 0, the count on the store page that was built
        // before the device was added.
        Screens.click(shop, shop.getString(R.string.store_home_device_count, 0));
        MineDeviceActivity grid = Robolectric.buildActivity(MineDeviceActivity.class, Screens.nextStarted(shop)).setup().get();
        // Gives the grid 600 ms of main-looper time to load.
        Screens.idleFor(600);
        assertTrue(Screens.texts(grid).toString(), Screens.shows(grid, "001A2B3C4D5E"));

        // a TV screen's code (mac;type) is registered into the store, whose screens then list it
        CaptureActivity tvScan = scan(register, R.id.dev_register_iv_qrcode, "@#$%00:1A:2B:3C:4D:6F;2@#$%");
        // The same register screen is used again, and this code makes the scanner start the TV
        // registration screen instead of the mode screen.
        RegisterTvDeviceActivity tv = Robolectric.buildActivity(RegisterTvDeviceActivity.class, Screens.nextStarted(tvScan)).setup().get();
        tv.findViewById(R.id.register_tv_device_btn_reg).performClick();
        // Registering the screen starts the list of the store's screens.
        TvDeviceListActivity screens = Robolectric.buildActivity(TvDeviceListActivity.class, Screens.nextStarted(tv)).setup().get();
        assertTrue(Screens.shows(screens, "00:1A:2B:3C:4D:6F"));

        // a code holding a secure web address opens that address
        Intent web = Screens.nextStarted(scan(register, R.id.dev_register_iv_qrcode, "https://example.com/device"));
        // The first argument is the failure message shown when the scanner started nothing.
        assertNotNull("the scanned https address opens nothing", web);
        assertEquals("https://example.com/device", web.getDataString());
    }

    /** The device grid opened without a store (the user's own devices) plays a tapped device. */
    @Test
    public void aDeviceInTheGridWithoutAStoreOpensItsVideo() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000054", "setup123", "Kit")
                .put("privileges", JSONArray.parseArray("[{\"privilegeName\":\"VIDEO\"}]"));
        JSONObject device = new JSONObject(true);
        device.put("id", "61");
        device.put("name", "Cam K");
        device.put("depId", store.addShop("Pier Store").getString("id"));
        device.put("status", 1);
        DevicePaths.addDevice(store, device);

        Screens.logInToHome("13800000054", "setup123");
        Screens.forgetStarted();
        // Built with no intent, so the grid has no store.
        MineDeviceActivity grid = Robolectric.buildActivity(MineDeviceActivity.class).setup().get();
        Screens.idleFor(600);
        assertTrue(Screens.shows(grid, "Cam K"));
        // The grid sits inside a pull-to-refresh wrapper, and getRefreshableView returns the
        // AdapterView to click.
        AdapterView<?> cells = ((com.teldatro.framework.p2r.PullToRefreshGridView) grid.findViewById(R.id.mine_device_p2r_gridview)).getRefreshableView();
        cells.performItemClick(cells.getChildAt(0), 0, cells.getItemIdAtPosition(0));
        Screens.clickInDialog(grid.getString(R.string.commit)); // not on Wi-Fi: the app asks before playing
        assertEquals(com.dallalix.teldatro.module.video.activity.VideoActivity.class.getName(),
                Screens.nextStarted(grid).getComponent().getClassName());
    }

    /** A camera set up in Wi-Fi (AP) mode: once its screen is closed, the phone's return to the network registers nothing from it. */
    @Test
    public void aClosedApModeScreenNoLongerRegistersTheCamera() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000055", "setup123", "Lee").put("privileges", JSONArray.parseArray("[{\"privilegeName\":\"DEVICE_MANAGE\"}]"));
        store.addShop("Dock Store");
        // Starts a stub camera for this mac and stores its host and port in the preference cache
        // under DeviceApAddressKey.
        ApDeviceStub camera = new ApDeviceStub("001A2B3C4D5E").start();
        PreferenceCache.get(RuntimeEnvironment.getApplication(), "TeldatroCache").put("DeviceApAddressKey", camera.getHostAndPort());

        HomeActivity home = Screens.logInToHome("13800000055", "setup123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_SHOP.getTitleRes()));
        assertNotNull(Screens.runStartedService(GetShopService.class));
        Screens.click(home, "Dock Store");
        StoreHomeActivity shop = Robolectric.buildActivity(StoreHomeActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(shop, shop.getString(R.string.store_home_device_count, 0));
        MineDeviceActivity grid = Robolectric.buildActivity(MineDeviceActivity.class, Screens.nextStarted(shop)).setup().get();
        // The toolbar's right button shows a mode bar, and its Wi-Fi option starts the help
        // screen.
        grid.findViewById(R.id.toolbar_right_btn).performClick();
        grid.findViewById(R.id.select_mode_bar_wifi_btn).performClick();
        Activity help = Robolectric.buildActivity(DeviceEnterModeHelpActivity.class, Screens.nextStarted(grid)).setup().get();
        CaptureActivity scan = scan(help, R.id.device_enter_mode_help_next, "#$%&001A2B3C4D5E");
        DeviceEnterModeActivity mode = Robolectric.buildActivity(DeviceEnterModeActivity.class, Screens.nextStarted(scan)).setup().get();
        ((XEditText) mode.findViewById(R.id.device_enter_mode_wifi_ssid)).getXEditText().setText("Dock-5G");
        mode.findViewById(R.id.device_enter_mode_next_btn).performClick();
        ActivityController<DeviceEnterApModeActivity> ap = Robolectric.buildActivity(DeviceEnterApModeActivity.class, Screens.nextStarted(mode)).setup();
        ap.get().findViewById(R.id.device_enter_ap_mode_reg_btn).performClick();
        // Passes once the stub camera has received the typed SSID.
        assertTrue(Screens.waitFor(() -> camera.configuredNetworks().contains("Dock-5G")));
        Screens.idleFor(1000); // the camera's answer reaches the screen
        // Finishing and then driving pause, stop and destroy through the controller runs the
        // screen's teardown as a device would.
        ap.get().finish();
        ap.pause().stop().destroy();

        // Sends the connectivity-change broadcast a phone would send on rejoining a network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idleFor(100); // the network change reaches the app
        // Twelve seconds outlasts the 10 s wait noted here, so any registration still pending
        // would have reached the backend's call log.
        Thread.sleep(12000); // a registration waits 10 s for the network to settle
        camera.stop();
        assertTrue(store.callsTo("service/addDevice.action").isEmpty());
    }

    /** The scanner a screen's button opens, given a picture the user picks of the QR code holding text. */
    private static CaptureActivity scan(Activity from, int button, String text) throws Exception {
        // A 240x240 bit matrix for the text.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Each set module becomes an opaque black pixel and each clear one an opaque white
                // pixel.
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The file is named by the text's hash code, so different codes get separate files and the
        // same code overwrites its own file.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), text.hashCode() + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        from.findViewById(button).performClick();
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, Screens.nextStarted(from)).setup().get();
        // The header's right image button asks for a picture, and the saved file is returned to it
        // as the picked result.
        scan.findViewById(R.id.header_layout_right_img_btn).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Returns the scanner so the caller can build the next screen from what it started.
        return scan;
    }
}
