package com.dallalix.teldatro.module.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 32, the watermark camera: the home page's camera opens it with the user's shops to choose
 * the one its photos are marked with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class WaterCameraActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void homeCameraChoosesAmongTheUsersShops() throws Exception {
        BackendApp.backend().store().addUser("13800000070", "secret", "Bob");
        BackendApp.backend().store().addShop("Shop A");
        BackendApp.backend().store().addShop("Shop B");

        final HomeActivity home = Screens.logInToHome("13800000070", "secret");
        assertTrue(Screens.waitFor(() -> !home.shopList.isEmpty()));
        home.findViewById(R.id.homev2_water_camera).performClick();
        Intent intent = Screens.nextStarted(home);
        assertEquals(WaterCameraActivity.class.getName(), intent.getComponent().getClassName());
        WaterCameraActivity camera = Robolectric.buildActivity(WaterCameraActivity.class, intent).setup().visible().get();

        camera.findViewById(R.id.ay_water_camera_store).performClick();
        Screens.clickInDialog("Shop B");
        camera.findViewById(R.id.ay_water_camera_store).performClick();
        ListView shops = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, shops.getCount());
        assertEquals("Shop A", shops.getItemAtPosition(0));
        assertEquals(1, shops.getCheckedItemPosition());
    }
}
