/*
 * Exercises attendance sign-in from home to the sign's details. signAtTheShop builds the common
 * setup: a user, a shop at known coordinates with a sign camera and one camera picture, module 7,
 * login, and two location fixes given straight to SignChangeFragment, the first away from the shop
 * and the second beside it. It also sets the shop field that the tests read. The tests then drive
 * SignSnapshotService by hand in different orders against the sign button, and check the backend's
 * recorded calls and the screens reached through todaysSign.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.SignSnapshotService;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.fragment.SignChangeFragment;

import backendstub.DevicePaths;
import backendstub.StorePaths;
import cn.oblaria.gallery.activity.GalleryPickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Attendance sign-in: function 7 of the grid opens the sign screen for the user logged
 * in; away from the shop no shop is offered, at the shop's place the user signs in there, the
 * count of today's signs goes up, and the schedule line opens the attendance details; a sign made
 * before the shop camera's picture comes is linked to it and its details show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SignModuleActivityTest {

    @After
    public void stopBackend() {
        // Every test adds users, shops and devices, so the backend is stopped after each one.
        BackendApp.backend.stop();
    }

    /**
     * Set by signAtTheShop and read by the tests afterwards, so every test must call that helper
     * first.
     */
    private JSONObject shop;

    /** Splash -> login -> home -> function 7, at the place of the shop, whose sign camera (52) has a picture (41). */
    private SignModuleActivity signAtTheShop() throws Exception {
        BackendApp.backend.store().addUser("13800000017", "sign123", "Sam");
        shop = BackendApp.backend.store().addShop("Harbour Street");
        shop.put("latitude", 31.2304);
        shop.put("longitude", 121.4737);
        // the shop's sign camera, with a picture it captured
        shop.put("checkinDevice", DevicePaths.addDevice(BackendApp.backend.store(), new JSONObject(true).fluentPut("id", "52").fluentPut("depId", shop.get("id"))));
        // Picture 41 belongs to camera 52; the sign test later expects this id in picsIds.
        DevicePaths.addPicture(BackendApp.backend.store(), "52", new JSONObject(true).fluentPut("id", 41).fluentPut("url", "http://127.0.0.1/till.jpg"));
        StorePaths.setModules(BackendApp.backend.store(), 7);
        // READ_PHONE_STATE is granted before login so the sign screen does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Screens.logInToHome("13800000017", "sign123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        Screens.click(home, home.getString(R.string.sign_title));
        Intent next = Screens.nextStarted(home);
        assertEquals(SignModuleActivity.class.getName(), next.getComponent().getClassName());

        SignModuleActivity sign = Robolectric.buildActivity(SignModuleActivity.class, next).setup().get();
        // The screen shows the logged-in user's name, so it was opened for Sam.
        assertTrue(Screens.texts(sign).toString(), Screens.shows(sign, "Sam"));
        // the map hands the screen the location service; the first fix is a street away from the shop
        SignChangeFragment fragment = (SignChangeFragment) sign.getSupportFragmentManager().findFragmentById(R.id.sign_module_container);
        // The first fix is 0.01 degree of latitude north of the shop, about 1.1 km, and the screen
        // must report that no shop is near.
        fragment.onLocationChanged(fix(31.2404, 121.4737));
        assertTrue(Screens.shows(sign, sign.getString(R.string.sign_shop_nearby_failed)));
        // The second fix differs from the shop by 0.0001 degree in each coordinate, roughly 10 m,
        // so the shop name is expected to appear.
        fragment.onLocationChanged(fix(31.2305, 121.4736));
        TextView shopName = (TextView) sign.findViewById(R.id.sign_change_name_nearby);
        assertTrue(Screens.texts(sign).toString(), Screens.waitFor(() -> shopName.getText().toString().startsWith("Harbour Street")));
        return sign;
    }

    @Test
    public void aSignAtTheShopIsRecordedAndCounted() throws Exception {
        SignModuleActivity sign = signAtTheShop();
        // The snapshot service the screen started is run, and it asks camera 52 for a snapshot.
        ServiceController<SignSnapshotService> snapshots = Screens.runStartedService(SignSnapshotService.class);
        // The snapshot button is enabled only once that exchange has finished, which the test uses
        // as its signal to go on.
        assertTrue(Screens.waitFor(() -> sign.findViewById(R.id.activity_sign_change_sanpshot).isEnabled()));
        assertEquals("52", BackendApp.backend.store().callsTo("service/snapshot.action").get(0).get("id"));
        sign.findViewById(R.id.activity_sign_change_wave).performClick();
        TextView count = (TextView) sign.findViewById(R.id.activity_sign_change_signtime);
        // Today's sign count goes from empty to "1" once the backend has accepted the sign.
        assertTrue(count.getText().toString(), Screens.waitFor(() -> "1".contentEquals(count.getText())));
        assertEquals(shop.getString("id"), BackendApp.backend.store().callsTo("service/signIn.action").get(0).get("depId"));
        // The recorded latitude is the second fix, 31.2305, so the sign uses the latest fix and
        // not the first one.
        assertEquals("31.2305", BackendApp.backend.store().callsTo("service/signIn.action").get(0).get("latitude"));
        assertEquals("41", BackendApp.backend.store().callsTo("service/signIn.action").get(0).get("picsIds")); // the camera's picture
        // The service is destroyed before its recorded calls are checked and the details screen is
        // reached.
        snapshots.destroy();
        assertEquals(shop.getString("id"), BackendApp.backend.store().callsTo("service/getCheckinConfig.action").get(0).get("id")); // the shop's sign camera asked for

        assertEquals(SignDetailInfoActivity.class.getName(), todaysSign(sign).getComponent().getClassName());
    }

    @Test
    public void aSignMadeBeforeTheCamerasPictureIsLinkedToIt() throws Exception {
        SignModuleActivity sign = signAtTheShop();
        // the snapshot service runs, the camera's picture not yet come: the user signs meanwhile
        Intent start;
        // Started services are taken off the queue until SignSnapshotService's start intent is
        // found, skipping any others the screen started.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SignSnapshotService.class.getName().equals(start.getComponent().getClassName()));
        // Only create runs here; without startCommand the service has not yet asked for the
        // camera's picture.
        ServiceController<SignSnapshotService> snapshots = Robolectric.buildService(SignSnapshotService.class, start).create();
        sign.findViewById(R.id.activity_sign_change_wave).performClick();
        assertTrue(Screens.waitFor(() -> "1".contentEquals(((TextView) sign.findViewById(R.id.activity_sign_change_signtime)).getText())));
        // The start command is delivered after the sign, so the picture arrives later and must
        // update the sign already made.
        snapshots.startCommand(0, 1);
        // The sign is updated through updateSignInfo once the picture comes.
        assertTrue(Screens.waitFor(() -> !BackendApp.backend.store().callsTo("service/updateSignInfo.action").isEmpty()));
        snapshots.destroy();
        SignDetailInfoActivity detail = Robolectric.buildActivity(SignDetailInfoActivity.class, todaysSign(sign)).setup().get();
        // The photo view on the sign's details is shown, so the late picture was linked to the
        // sign.
        assertTrue(detail.findViewById(R.id.sign_detail_photo).isShown());
    }

    /** The user walks on to where no shop is near and signs there: the sign is not the shop's. */
    @Test
    public void aSignAwayFromTheShopIsNotRecordedForIt() throws Exception {
        SignModuleActivity sign = signAtTheShop();
        SignChangeFragment fragment = (SignChangeFragment) sign.getSupportFragmentManager().findFragmentById(R.id.sign_module_container);
        // Walking back to the far fix leaves no nearby shop.
        fragment.onLocationChanged(fix(31.2404, 121.4737));
        assertTrue(Screens.shows(sign, sign.getString(R.string.sign_shop_nearby_failed)));
        sign.findViewById(R.id.activity_sign_change_wave).performClick();
        assertTrue(Screens.waitFor(() -> !BackendApp.backend.store().callsTo("service/signIn.action").isEmpty()));
        // A sign is still sent, but its depId must not be the shop's id.
        assertFalse(shop.getString("id").equals(BackendApp.backend.store().callsTo("service/signIn.action").get(0).get("depId")));
    }

    /** The camera's picture not come, the user signs with a photo from the album: the sign's details show it. */
    @Test
    public void aSignWithAnAlbumPhotoShowsIt() throws Exception {
        SignModuleActivity sign = signAtTheShop();
        // Storage permissions are granted so the album opens instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sign.findViewById(R.id.activity_sign_change_camera).performClick();
        GalleryPickActivity album = Robolectric.buildActivity(GalleryPickActivity.class, Screens.nextStarted(sign)).setup().get();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "door.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A 40 by 30 PNG is written to the cache directory so the album has a real file to
            // return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's own started request gets RESULT_OK with the file's Uri, as if the user had
        // picked that photo.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        sign.findViewById(R.id.activity_sign_change_wave).performClick();
        assertTrue(Screens.waitFor(() -> "1".contentEquals(((TextView) sign.findViewById(R.id.activity_sign_change_signtime)).getText())));
        SignDetailInfoActivity detail = Robolectric.buildActivity(SignDetailInfoActivity.class, todaysSign(sign)).setup().get();
        assertTrue(detail.findViewById(R.id.sign_detail_photo).isShown());
    }

    /** The schedule line opens the month, today's record opens the sign's details. */
    private static Intent todaysSign(SignModuleActivity sign) throws Exception {
        // The schedule line is clicked by its own current text, so it works for whatever date the
        // screen shows.
        Screens.click(sign, ((TextView) sign.findViewById(R.id.activity_sign_change_date)).getText().toString());
        Intent toMonth = Screens.nextStarted(sign);
        assertEquals(AttendanceDetailsActivity.class.getName(), toMonth.getComponent().getClassName());
        AttendanceDetailsActivity month = Robolectric.buildActivity(AttendanceDetailsActivity.class, toMonth).setup().get();
        // the record is below the month: the user scrolls down to it
        RecyclerView records = (RecyclerView) month.findViewById(R.id.recycleview);
        // Each poll idles the looper 100 ms until the list holds two items; the second item is the
        // day's record.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return records.getAdapter().getItemCount() == 2;
        }));
        // The record sits below the month, so it is scrolled into view before it is looked for by
        // the shop name.
        records.scrollToPosition(1);
        assertTrue(Screens.texts(month).toString(), Screens.shows(month, "Harbour Street"));
        Screens.click(month, "Harbour Street");
        return Screens.nextStarted(month);
    }

    /** Mine -> conversations -> attendance -> the statistics (REPORT) list each user's days without a sign. */
    @Test
    @Config(qualifiers = "h1024dp")
    public void theStatisticsListEachUser() throws Exception {
        JSONObject report = new JSONObject();
        report.put("privilegeName", "REPORT");
        // Only Ida has the REPORT privilege, and she is the one who logs in.
        BackendApp.backend.store().addUser("13800000081", "ida123", "Ida").put("privileges", java.util.Collections.singletonList(report));
        // Ned's and Tom's group ids are the ids of two separate shops, which the organisation
        // filter later tells apart.
        BackendApp.backend.store().addUser("13800000082", "ned123", "Ned").put("groupId", BackendApp.backend.store().addShop("East Store").get("id"));
        BackendApp.backend.store().addUser("13800000083", "tom123", "Tom").put("groupId", BackendApp.backend.store().addShop("West Store").get("id"));
        // Ida, Ned and Tom are 3 users, and i from 4 to 50 adds 47 more, so there are 50 in all;
        // each number is 139 followed by i in 8 digits, 13900000004 for i = 4.
        for (int i = 4; i <= 50; i++) { // a full page of 50 people
            BackendApp.backend.store().addUser(String.format("139%08d", i), "p123", "Person " + i);
        }
        HomeActivity home = Screens.logInToHome("13800000081", "ida123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_conversation));
        HomeConversationActivity conversations = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(home)).setup().get();
        conversations.findViewById(R.id.view_tab_2).performClick();
        Screens.click(conversations, conversations.getString(R.string.my_apply_tj));
        Intent next = Screens.nextStarted(conversations);
        assertEquals(AttendanceStatisticsActivity.class.getName(), next.getComponent().getClassName());
        AttendanceStatisticsActivity statistics = Robolectric.buildActivity(AttendanceStatisticsActivity.class, next).setup().get();
        assertTrue(Screens.texts(statistics).toString(), Screens.shows(statistics, "Ned"));
        // no page comes after a full one: pulled up at its end, the list keeps its people
        RecyclerView list = (RecyclerView) statistics.findViewById(R.id.recycleview);
        // The list is scrolled to its last item before being pulled up, so the pull asks for a
        // next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idleFor(300);
        Screens.pullUp(statistics.findViewById(R.id.smart_refresh_layout));
        Screens.idleFor(100);
        // The wait in real time gives a page request time to come back before the list is checked.
        Thread.sleep(500);
        list.scrollToPosition(0);
        // Ned is still at the top after the pull, so the full first page was neither replaced nor
        // cleared.
        assertTrue(Screens.shows(statistics, "Ned"));

        // the organisation filter, all shops at first: the shop left ticked in the chooser keeps its people only
        assertTrue(Screens.shows(statistics, "Tom"));
        statistics.findViewById(R.id.ll_organization_filter).performClick();
        android.app.Activity choose = Screens.chooser(statistics);
        // The rows are all ticked at first; tapping the ticked West Store row leaves only that
        // shop chosen.
        Screens.click(choose, "\u2713 West Store");
        // The commit button shows the number chosen, here 1.
        Screens.click(choose, choose.getString(R.string.commit) + "(1)");
        // Tom's shop was chosen and Ned's left ticked, so Tom must go and Ned stay.
        assertTrue(Screens.waitFor(() -> !Screens.texts(statistics).contains("Tom")));
        assertTrue(Screens.shows(statistics, "Ned"));
    }

    /**
     * Builds a gps AMapLocation with only a latitude and longitude set, which is all the
     * fragment's location handling is given here.
     */
    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }
}
