package com.dallalix.teldatro.module.cruiseshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.BackendStore;
import backendstub.DevicePaths;
import backendstub.PatrolPaths;
import backendstub.StorePaths;

/**
 * Job 13, patrol by video: home -> function 12 -> a shop with a manager -> the video patrol of its
 * first camera, on a shop, manager and camera given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CruiseVideoChangeActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void aChosenShopsCameraOpensInTheVideoPatrol() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject user = store.addUser("13800000011", "video123", "Watcher");
        JSONObject check = new JSONObject();
        check.put("privilegeName", "CHECK");
        user.put("privileges", new JSONArray(Collections.<Object>singletonList(check)));
        StorePaths.setModules(store, 12);
        int shop = store.addShop("South Store").getIntValue("id");
        JSONObject manager = new JSONObject();
        manager.put("id", 78);
        manager.put("showName", "Ann");
        PatrolPaths.data(BackendApp.backend()).managers.put(String.valueOf(shop), Collections.singletonList(manager));
        JSONObject camera = new JSONObject();
        camera.put("id", "cam-2");
        camera.put("name", "Aisle camera");
        camera.put("depId", String.valueOf(shop));
        DevicePaths.addDevice(store, camera);

        HomeActivity home = Screens.logInToHome("13800000011", "video123");
        android.app.Activity choose = Screens.openFunction(home, R.string.btn_manage_xianxun_video);
        Screens.click(choose, "South Store");
        Intent intent = Screens.nextStarted(choose);
        assertEquals(CruiseVideoChangeActivity.class.getName(), intent.getComponent().getClassName());
        CruiseVideoChangeActivity patrol = Robolectric.buildActivity(CruiseVideoChangeActivity.class, intent).setup().get();

        assertTrue(Screens.shows(patrol, "Aisle camera"));
        assertTrue(Screens.texts(patrol).contains(patrol.getString(R.string.btn_manage_xianxun_video)));
    }
}
