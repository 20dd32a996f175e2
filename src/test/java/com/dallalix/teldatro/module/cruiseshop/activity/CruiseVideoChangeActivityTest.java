/*
 * Runs the video patrol flow end to end under Robolectric. The test seeds a user with the CHECK
 * privilege, module 12, a shop with one manager, an online camera whose media address is a local
 * listening socket, and one patrol category holding one scored item. It then logs in, picks the
 * shop and builds the patrol activity from the intent the chooser started. The assertions follow
 * the backend calls in order: the live check task is created for the shop, the item's positive
 * rating is saved, and the commit produces a result dialog and a report message, both titled with
 * the shop name. The backend and the socket are the state the test shares with the teardown, which
 * closes both after each run.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.net.InetAddress;
import java.net.ServerSocket;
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
 * Patrol by video: home -> function 12 -> a shop with a manager -> the video patrol of its
 * first camera, on a shop, manager and camera given to the backend stand-in; submitted, the patrol
 * is the shop's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CruiseVideoChangeActivityTest {

    /**
     * Socket that the camera's mediaServerIp and mediaServerPort point at. It is opened inside the
     * test, so it stays null if the test fails before that step.
     */
    private ServerSocket mediaServer;

    @After
    public void stopBackend() throws Exception {
        // The backend is reached statically through BackendApp, so it is stopped here after every
        // test, whether or not the assertions passed.
        BackendApp.backend().stop();
        // Guards the case where the test threw before the socket was opened.
        if (mediaServer != null) {
            mediaServer.close();
        }
    }

    @Test
    public void aChosenShopsCameraOpensInTheVideoPatrol() throws Exception {
        BackendStore store = BackendApp.backend().store();
        // The returned user object is changed in place, so the privileges added below are part of
        // what the login sees.
        JSONObject user = store.addUser("13800000011", "video123", "Watcher");
        JSONObject check = new JSONObject();
        check.put("privilegeName", "CHECK");
        user.put("privileges", new JSONArray(Collections.<Object>singletonList(check)));
        // Enables module 12, which is the function that openFunction taps on the home screen
        // below.
        StorePaths.setModules(store, 12);
        int shop = store.addShop("South Store").getIntValue("id");
        JSONObject manager = new JSONObject();
        manager.put("id", 78);
        manager.put("showName", "Ann");
        // Managers are keyed by the shop id as a string, the same form the camera's depId takes,
        // so this shop counts as one with a manager.
        PatrolPaths.data(BackendApp.backend()).managers.put(String.valueOf(shop), Collections.singletonList(manager));
        JSONObject camera = new JSONObject();
        camera.put("id", "cam-2");
        camera.put("name", "Aisle camera");
        camera.put("depId", String.valueOf(shop));
        // online, its media server reachable: the patrol's form shows once the picture plays
        mediaServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // The status and the reachable socket together make the camera online with a playable
        // picture, which the patrol form needs before it appears.
        camera.put("status", 1);
        camera.put("puid", "PU2");
        camera.put("mediaServerIp", "127.0.0.1");
        camera.put("mediaServerPort", String.valueOf(mediaServer.getLocalPort()));
        DevicePaths.addDevice(store, camera);
        PatrolPaths.PatrolData patrolData = PatrolPaths.data(BackendApp.backend());
        // Passing true to fastjson's JSONObject keeps keys in insertion order.
        JSONObject shelves = new JSONObject(true);
        shelves.put("id", "7");
        shelves.put("name", "Shelves");
        patrolData.categories.add(shelves);
        JSONObject tags = new JSONObject(true);
        tags.put("viewShopId", "71");
        tags.put("viewShopName", "Price tags");
        tags.put("evaluationScore", "5");
        // Items are keyed by category id, so "7" ties this single item to the Shelves category
        // added above.
        patrolData.items.put("7", Collections.singletonList(tags));

        HomeActivity home = Screens.logInToHome("13800000011", "video123");
        android.app.Activity choose = Screens.openFunction(home, R.string.btn_manage_xianxun_video);
        Screens.click(choose, "South Store");
        // Robolectric only records started intents, so the patrol screen is built from the
        // captured intent rather than opened by the click.
        Intent intent = Screens.nextStarted(choose);
        assertEquals(CruiseVideoChangeActivity.class.getName(), intent.getComponent().getClassName());
        CruiseVideoChangeActivity patrol = Robolectric.buildActivity(CruiseVideoChangeActivity.class, intent).setup().get();

        assertTrue(Screens.shows(patrol, "Aisle camera"));
        assertTrue(Screens.texts(patrol).contains(patrol.getString(R.string.btn_manage_xianxun_video)));

        // the patrol belongs to the shop: its item rated and submitted, the result and report name it
        assertEquals(String.valueOf(shop), store.callsTo("service/createLiveCheckTaskNew.action").get(0).get("depId"));
        assertTrue(Screens.shows(patrol, "Price tags"));
        patrol.findViewById(R.id.item_cruise_shop_detail_positive).performClick();
        // The save is asynchronous; waitFor polls until exactly one saveLiveCheckPoints call has
        // been recorded.
        assertTrue(Screens.waitFor(() -> store.callsTo("service/saveLiveCheckPoints.action").size() == 1));
        Thread.sleep(1100); // the app drops a tap that follows another within 1 s
        shadowOf(patrol).clickMenuItem(R.id.action_commit);
        // The same one-second gap is kept before the dialog's commit button, or that tap would be
        // dropped as well.
        Thread.sleep(1100);
        Screens.clickInDialog(patrol.getString(R.string.commit));
        // The result dialog is a fragment tagged "dialogFragment" that appears after the commit
        // call returns, so the test waits for it before reading its view.
        assertTrue(Screens.waitFor(() -> patrol.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null));
        View result = patrol.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView();
        assertEquals("South Store", ((TextView) result.findViewById(R.id.cruise_result_shop)).getText().toString());
        // The first report message the backend received must carry the shop name as its title.
        assertEquals("South Store", patrolData.reportMessages.get(0).getString("title"));
    }
}
