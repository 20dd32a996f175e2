/*
 * End-to-end Robolectric tests of store patrol. Each test seeds the backend store with shops,
 * categories, items, templates or enterprise settings, logs in, and follows the screens by
 * building every started activity by hand from the intent its predecessor recorded. patrolTheShop
 * is the shared way in: it gives the user the CHECK privilege and the modules, places the shop and
 * its manager, opens the shop chooser, delivers a position fix and taps the shop.
 * locatedAtTheShop, shoot and sign perform the device actions of fixing a position, taking a photo
 * and signing. userPause spaces taps past the app's one-second tap guard, and the main looper is
 * idled before the backend stops.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.CruiseLocationManager;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.FunctionNavigator;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.PatrolPaths;
import backendstub.StorePaths;

/**
 * Store patrol: home -> function 9 (on-site patrol) -> the nearby shop tapped -> its front
 * photo -> the check items rated -> both signatures -> submitted at the shop; the report it made
 * is listed under function 24 and opening it marks it read. On-site patrol needs the CHECK
 * privilege.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class CruisePresentationActivityTest {

    private JSONObject user;
    /**
     * Kept so that tests can later navigate to function 24 from the same home screen.
     */
    private HomeActivity home;
    /**
     * The shop chooser is kept so the resume step can tap the shop in it again.
     */
    private Activity shops;

    @Before
    public void addUser() {
        // Only patrolTheShop puts CHECK on this user, which onSitePatrolNeedsTheCheckPrivilege
        // relies on by never calling it.
        user = BackendApp.backend().store().addUser("13800000008", "cruise123", "Patrol");
    }

    @After
    public void stopBackend() {
        // runs what the last tap posted: ButterKnife's tap guard (a static) opens again only then
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BackendApp.backend().stop();
    }

    /**
     * The score is a string. It is the item's full score, e.g. "5", which a qualified rating earns
     * in full.
     */
    private static JSONObject item(String id, String name, String fullScore) {
        JSONObject item = new JSONObject(true);
        item.put("viewShopId", id);
        item.put("viewShopName", name);
        item.put("evaluationScore", fullScore);
        return item;
    }

    /** The device's position fix reaching the app's location listener. */
    private static void locatedAtTheShop(Activity screen) {
        // The fix lies within 0.0004 degrees of latitude and 0.0003 of longitude of the shop and
        // manager placed by patrolTheShop. The first test expects the commit from here to report
        // isInRange "1".
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The fix is delivered straight to the manager's listener, obtained with the screen passed
        // in. idleFor(0) then runs whatever the listener posted.
        CruiseLocationManager.getInstance(screen, (BaseActivity) screen).onLocationChanged(fix);
        Screens.idleFor(0);
    }

    /** The time a user takes between two taps (the app drops a tap that follows another within 1 s). */
    private static void userPause() throws InterruptedException {
        // 1100 ms clears the 1 s guard with a 100 ms margin. It is a real sleep, so each call adds
        // more than a second to the run.
        Thread.sleep(1100);
    }

    /**
     * Only attached children are scanned, so a row scrolled out of the list is not found.
     * contentEquals compares against the CharSequence the TextView holds. An AssertionError names
     * the missing text.
     */
    private static View rowOf(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.item_cruise_shop_detail_item);
            if (name != null && text.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Unlike Runnable, this lets the passed lambdas throw the checked exceptions of Screens calls.
     */
    private interface Tap {
        void run() throws Exception;
    }

    /** A photo taken by the camera app the screen opens on the tap. */
    private static void shoot(Activity screen, Tap tap) throws Exception {
        // A camera activity is registered with a capture filter in the DEFAULT category, so the
        // screen's capture intent resolves to it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capture);
        tap.run();
        // Other intents started for a result are skipped until the capture intent comes up.
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction())) {
            shot = shadowOf(screen).getNextStartedActivityForResult();
        }
        // The stream is opened on the EXTRA_OUTPUT URI the screen chose, and an 8x8 JPEG at
        // quality 80 is written there. Try-with-resources closes the stream before the result
        // arrives.
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result intent is empty, because the screen reads the photo from the URI it supplied.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
    }

    /** The patrol committed: both signatures, then the submit confirmed at the shop. */
    private static void signAndSubmit(Activity patrol) throws Exception {
        // The commit menu item brings up the sign buttons. The manager signs first and then the
        // patrolling person.
        shadowOf(patrol).clickMenuItem(R.id.action_commit);
        sign(patrol, R.id.shop_manager_sign);
        sign(patrol, R.id.cruise_shop_person_sign);
        userPause();
        // The submit is confirmed in a dialog; the fix comes only after that, so the commit is
        // made on a location obtained then.
        Screens.click(patrol, patrol.getString(R.string.message_submit));
        Screens.clickInDialog(patrol.getString(R.string.commit));
        userPause();
        locatedAtTheShop(patrol);
    }

    private static void sign(Activity patrol, int signId) throws Exception {
        userPause();
        // The sign button appears asynchronously; the assertion message lists the screen's texts
        // if it never does.
        assertTrue(Screens.texts(patrol).toString(), Screens.waitFor(() -> patrol.findViewById(signId) != null));
        patrol.findViewById(signId).performClick();
        Intent toPad = Screens.nextStarted(patrol);
        assertEquals(SignNameActivity.class.getName(), toPad.getComponent().getClassName());
        // The pad is built from the recorded intent, because nothing was actually launched.
        SignNameActivity pad = Robolectric.buildActivity(SignNameActivity.class, toPad).setup().get();
        View canvas = pad.findViewById(R.id.sign_name_tuya);
        // One gesture (down at 10,10, move to 80,40, up at 120,30) draws a stroke, so there is
        // something to save. All three events share one timestamp.
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 80, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 30, 0));
        Screens.click(pad, pad.getString(R.string.sign_name_save));
        // The pad finishing after save is the sign that the signature was accepted.
        assertTrue(pad.isFinishing());
    }

    /**
     * Home -> function 9 (the user holds the CHECK privilege) -> the shop (its manager Ann), where
     * the user stands, tapped: the screen it opens.
     */
    /** A new shop's patrol, whose one category (Shelves) holds one item (Price tags, 5 points), open at the shop. */
    private CruiseShopChangeActivity shelvesPatrol(String shopName) throws Exception {
        // Category 7 and its item are added before the patrol opens. Waiting for the row to show
        // means callers start from a loaded list.
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        data.categories.add(new JSONObject(true).fluentPut("id", "7").fluentPut("name", "Shelves"));
        data.items.put("7", Collections.singletonList(item("71", "Price tags", "5")));
        CruiseShopChangeActivity patrol = Robolectric.buildActivity(CruiseShopChangeActivity.class,
                patrolTheShop(BackendApp.backend().store().addShop(shopName))).setup().get();
        assertTrue(Screens.shows(patrol, "Price tags"));
        return patrol;
    }

    /**
     * The returned intent is the chooser's next start: the photo screen or the patrol screen,
     * depending on the enterprise's photoSign setting.
     */
    private Intent patrolTheShop(JSONObject shop) throws Exception {
        JSONObject check = new JSONObject();
        check.put("privilegeName", "CHECK");
        // Privileges are a JSON array of objects carrying privilegeName; the user gets CHECK
        // alone.
        user.put("privileges", new JSONArray(Collections.<Object>singletonList(check)));
        // Module 9 is the on-site patrol and 24 the report list, both needed by the first test.
        StorePaths.setModules(BackendApp.backend().store(), 9, 24);
        shop.put("latitude", 31.2300);
        shop.put("longitude", 121.4740);
        JSONObject manager = new JSONObject(true);
        // Manager coordinates are strings while the shop's are numbers. The managers map is keyed
        // by shop id.
        manager.put("id", 78);
        manager.put("showName", "Ann");
        manager.put("latitude", "31.2300");
        manager.put("longitude", "121.4740");
        PatrolPaths.data(BackendApp.backend()).managers.put(shop.getString("id"), Collections.singletonList(manager));
        home = Screens.logInToHome("13800000008", "cruise123");
        // Location permissions are granted before the chooser opens, so it can locate without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Activity choose = shops = Screens.openFunction(home, R.string.btn_manage_xianxun);
        assertEquals(ShopChooseActivity.class, choose.getClass());
        // The fix must come before the tap, so the chooser knows the user stands at the shop.
        locatedAtTheShop(choose);
        Screens.click(choose, shop.getString("name"));
        return Screens.nextStarted(choose);
    }

    @Test
    public void anOnSitePatrolIsRatedSignedSubmittedAndReported() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject shop = store.addShop("East Store");
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        JSONObject shelves = new JSONObject(true);
        shelves.put("id", "7");
        shelves.put("name", "Shelves");
        data.categories.add(shelves);
        // Two 5-point items under one category let the test rate one qualified and one not
        // applicable.
        data.items.put("7", Arrays.asList(item("71", "Price tags", "5"), item("72", "Floor clean", "5")));

        // a new patrol starts with a photo of the shop front, taken by the camera app
        Intent toPhoto = patrolTheShop(shop);
        assertEquals(CruiseShopTakePhotoActivity.class.getName(), toPhoto.getComponent().getClassName());
        CruiseShopTakePhotoActivity photo = Robolectric.buildActivity(CruiseShopTakePhotoActivity.class, toPhoto).setup().get();
        // The tap on the take-photo button opens the camera; shoot supplies the photo and its
        // result.
        shoot(photo, () -> Screens.click(photo, photo.getString(R.string.cruise_take_photo_btn)));
        Screens.click(photo, photo.getString(R.string.cruise_take_photo_next));
        Intent toPatrol = Screens.nextStarted(photo);
        assertEquals(CruiseShopChangeActivity.class.getName(), toPatrol.getComponent().getClassName());
        CruiseShopChangeActivity patrol = Robolectric.buildActivity(CruiseShopChangeActivity.class, toPatrol).setup().get();

        // the items of the shop's category: one qualified (its full score), one not applicable
        assertTrue(Screens.texts(patrol) + " " + store.callsTo("service/createLiveCheckTaskNew.action") + store.callsTo("service/getLiveTaskDbViewShopByParentId.action"), Screens.shows(patrol, "Floor clean"));
        RecyclerView items = (RecyclerView) patrol.findViewById(R.id.cruise_shop_detail_list);
        rowOf(items, "Price tags").findViewById(R.id.item_cruise_shop_detail_positive).performClick();
        rowOf(items, "Floor clean").findViewById(R.id.item_cruise_shop_detail_unfit).performClick();
        // Each rating is saved on its own, so two rating taps mean two save calls.
        assertTrue(Screens.waitFor(() -> store.callsTo("service/saveLiveCheckPoints.action").size() == 2));

        // submit: both signatures first, then the commit made at the shop
        signAndSubmit(patrol);
        // The result dialog shows asynchronously under the tag "dialogFragment" once the commit
        // returns.
        assertTrue(Screens.waitFor(() -> patrol.getSupportFragmentManager().findFragmentByTag("dialogFragment") instanceof
                com.dallalix.teldatro.module.cruiseshop.fragment.CruiseResultDialog));
        View result = patrol.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView();
        // The qualified item's full 5 points give 5.0; the not-applicable item adds nothing, and
        // the pass count is 1.
        assertEquals("5.0", ((TextView) result.findViewById(R.id.cruise_result_evaluation_score)).getText().toString());
        assertEquals("1", ((TextView) result.findViewById(R.id.cruise_result_pass)).getText().toString());
        java.util.Map<String, String> committed = store.callsTo("service/commitLiveTask.action").get(0);
        assertEquals("1", committed.get("isInRange"));
        // signPicture holds one comma-separated entry per signature, two in all.
        assertEquals(2, committed.get("signPicture").split(",").length);

        // the patrol records (the result's history): their shop search takes the shop tapped in the chooser
        data.tasks.add(new JSONObject(true).fluentPut("taskId", "1").fluentPut("shopId", store.addShop("West Store").getString("id")).fluentPut("deptName", "West Store").fluentPut("committed", true));
        userPause();
        result.findViewById(R.id.cruise_history_btn).performClick();
        Activity history = Robolectric.buildActivity(CruiseShopHistoryActivity.class, Screens.nextStarted(patrol)).setup().get();
        history.findViewById(R.id.common_search_name).performClick();
        Screens.click(Screens.chooser(history), "East Store");
        assertTrue(Screens.shows(history, "East Store"));
        // The search must ask for the log with depId set to the chosen shop's id.
        assertTrue(Screens.waitFor(() -> store.callsTo("service/getLiveCheckLog.action").stream().anyMatch(call -> shop.getString("id").equals(call.get("depId")))));
        // the list then holds East Store's record only
        assertTrue(Screens.waitFor(() -> ((RecyclerView) history.findViewById(R.id.cruise_history_recyclerview)).getAdapter().getItemCount() == 1));

        // the report of the patrol, made minutes ago, opens and is then read
        FunctionNavigator.navigateByFunction(24, home);
        Intent toReports = Screens.nextStarted(home);
        assertEquals(CruisePresentationActivity.class.getName(), toReports.getComponent().getClassName());
        CruisePresentationActivity reports = Robolectric.buildActivity(CruisePresentationActivity.class, toReports).setup().get();
        assertTrue(Screens.shows(reports, "East Store"));
        TextView time = (TextView) reports.findViewById(R.id.item_cruise_presentation_time_tv);
        // A report made during this test must not be labelled with the day unit.
        assertFalse(time.getText().toString(), time.getText().toString().contains(reports.getString(R.string.day)));
        Screens.click(reports, "East Store");
        Intent opened = Screens.nextStarted(reports);
        assertEquals(CruisePresentationWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The commit created this report message; opening it must set isRead to 1 in the store.
        final JSONObject report = data.reportMessages.get(0);
        assertTrue(Screens.waitFor(() -> report.getIntValue("isRead") == 1));
    }

    @Test
    public void anEnterpriseWithoutPhotoSignInStartsThePatrolWithoutThePhoto() throws Exception {
        // With photoSign at 0 the chooser opens the patrol directly, skipping the photo screen.
        BackendApp.backend().store().enterpriseConfig().put("photoSign", 0);
        Intent toPatrol = patrolTheShop(BackendApp.backend().store().addShop("West Store"));
        assertEquals(CruiseShopChangeActivity.class.getName(), toPatrol.getComponent().getClassName());
    }

    @Test
    public void aTemplateChosenForTheNewPatrolReplacesItsItems() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.enterpriseConfig().put("photoSign", 0);
        store.enterpriseConfig().put("isTemplatePrivilege", 1);
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        for (String id : new String[]{"8", "9"}) {
            JSONObject category = new JSONObject(true);
            category.put("id", id);
            category.put("name", "Area " + id);
            data.categories.add(category);
        }
        data.items.put("8", Collections.singletonList(item("81", "Till counted", "10")));
        data.items.put("9", Arrays.asList(item("91", "Boxes stacked", "6"), item("92", "Exit free", "3")));
        JSONObject template = new JSONObject(true);
        template.put("id", "300");
        template.put("name", "Back room");
        // The template lists category 9 only, so choosing it must swap the first category's item
        // for category 9's.
        template.put("categoryIds", new JSONArray(Collections.<Object>singletonList("9")));
        data.templates.add(template);

        CruiseShopChangeActivity patrol = Robolectric.buildActivity(CruiseShopChangeActivity.class,
                patrolTheShop(store.addShop("Harbour Store"))).setup().get();
        // The new patrol first shows category 8's item, before any template is chosen.
        assertTrue(Screens.shows(patrol, "Till counted"));
        patrol.findViewById(R.id.cruise_shop_parent_add).performClick();
        CruiseChooseTemplateActivity choose = Robolectric.buildActivity(CruiseChooseTemplateActivity.class, Screens.nextStarted(patrol)).setup().get();
        Screens.click(choose, "Back room");
        choose.findViewById(R.id.btn_choosetemplate_save).performClick();
        // The chooser finishing after save marks the choice as applied. The patrol then shows the
        // template's items and its name as title, and its update call sends isTemplate "1".
        assertTrue(Screens.waitFor(choose::isFinishing));
        assertTrue(Screens.shows(patrol, "Boxes stacked"));
        assertEquals("Back room", patrol.getTitle().toString());
        assertEquals("1", store.callsTo("service/updateLiveCheckTaskNew.action").get(0).get("isTemplate"));

        // an item's photo -> the quick-shot panel: a remark and a shot saved stay with the item when the patrol is resumed
        rowOf((RecyclerView) patrol.findViewById(R.id.cruise_shop_detail_list), "Exit free").findViewById(R.id.item_cruise_shop_detail_photo).performClick();
        // Lets the quick-shot panel opened by the photo tap come up before its fields are used.
        Screens.idleFor(300);
        ((TextView) patrol.findViewById(R.id.fragment_cruise_quick_et)).setText("Pallet in the way");
        shoot(patrol, () -> patrol.findViewById(R.id.fragment_cruise_quick_add).performClick());
        patrol.findViewById(R.id.fragment_cruise_quick_commit).performClick();
        // One upload call for the single shot shows the panel's commit was saved.
        assertTrue(Screens.waitFor(() -> store.callsTo("service/saveLiveCheckPointsPicOnOss.action").size() == 1));
        // Clears recorded starts so that nextStarted on the chooser returns the resumed patrol,
        // not an older intent.
        Screens.forgetStarted();
        Screens.click(shops, "Harbour Store");
        // Tapping a shop with a patrol in progress asks whether to continue it.
        Screens.clickInDialog(shops.getString(R.string.cruise_shop_continue));
        CruiseShopChangeActivity resumed = Robolectric.buildActivity(CruiseShopChangeActivity.class, Screens.nextStarted(shops)).setup().get();
        assertTrue(Screens.shows(resumed, "Pallet in the way"));
        View shots = rowOf((RecyclerView) resumed.findViewById(R.id.cruise_shop_detail_list), "Exit free").findViewById(R.id.item_cruise_shop_detail_photo_list);
        // The row's photo grid must hold the one shot taken before the resume.
        assertEquals(1, ((android.widget.GridView) shots).getAdapter().getCount());
    }

    /** A patrol the server finds stale on submit (an item added meanwhile) is shown again, new item included. */
    @Test
    public void aPatrolFoundStaleOnSubmitIsShownAgain() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.enterpriseConfig().put("photoSign", 0);
        CruiseShopChangeActivity patrol = shelvesPatrol("Pier Store");
        rowOf((RecyclerView) patrol.findViewById(R.id.cruise_shop_detail_list), "Price tags").findViewById(R.id.item_cruise_shop_detail_positive).performClick();
        assertTrue(Screens.waitFor(() -> store.callsTo("service/saveLiveCheckPoints.action").size() == 1));
        // A second item is added to the category after the patrol is loaded, so the submit meets a
        // changed item list.
        PatrolPaths.data(BackendApp.backend()).items.put("7", Arrays.asList(item("71", "Price tags", "5"), item("72", "Floor clean", "5")));
        signAndSubmit(patrol);
        assertTrue(Screens.texts(patrol).toString(), Screens.shows(patrol, "Floor clean"));
    }

    /** A checked item's score edited down to a lone point, then raised by its plus: it starts again from 0. */
    @Test
    public void aScoreLeftAsALonePointStartsAgainFromZero() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.enterpriseConfig().put("photoSign", 0);
        // isConfigScoreRight is a string "1" here, unlike the numeric photoSign.
        store.enterpriseConfig().put("isConfigScoreRight", "1");
        CruiseShopChangeActivity patrol = shelvesPatrol("Quay Store");
        RecyclerView items = (RecyclerView) patrol.findViewById(R.id.cruise_shop_detail_list);
        rowOf(items, "Price tags").findViewById(R.id.item_cruise_shop_detail_positive).performClick();
        assertTrue(Screens.waitFor(() -> store.callsTo("service/saveLiveCheckPoints.action").size() == 1));
        userPause();
        // The score edit is tapped a second rating tap later, hence the pause before it.
        rowOf(items, "Price tags").findViewById(R.id.item_cruise_shop_detail_score_edit).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView score = (TextView) dialog.findViewById(R.id.layout_cruise_score_edit);
        // "0.5" loses its first character to give ".5", then its second to give ".". The plus then
        // turns the lone point into "0".
        score.setText("0.5");
        ((android.text.Editable) score.getText()).delete(0, 1);
        ((android.text.Editable) score.getText()).delete(1, 2);
        assertEquals(".", score.getText().toString());
        dialog.findViewById(R.id.layout_cruise_score_plus).performClick();
        assertEquals("0", score.getText().toString());
    }

    /** Report subscriptions, from the reports screen: one added, listed and opened, deleted. */
    @Test
    public void aReportSubscriptionIsAddedListedAndDeleted() throws Exception {
        BackendStore store = BackendApp.backend().store();
        // Mill Store is left out of ids, so the expected deptIds list the other three in the order
        // they were added.
        String ids = store.addShop("Bay Store").getString("id") + "," + store.addShop("Dock Store").getString("id");
        store.addShop("Mill Store");
        ids += "," + store.addShop("Park Store").getString("id");
        // Only module 24 is enabled; the user needs no CHECK privilege for the reports.
        StorePaths.setModules(BackendApp.backend().store(), 24);
        home = Screens.logInToHome("13800000008", "cruise123");
        FunctionNavigator.navigateByFunction(24, home);
        CruisePresentationActivity reports = Robolectric.buildActivity(CruisePresentationActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(reports, reports.getString(R.string.reslayout_menu_cruise_subscribe_list_title));
        CruiseSubscribeListActivity list = Robolectric.buildActivity(CruiseSubscribeListActivity.class, Screens.nextStarted(reports)).setup().get();
        Screens.idleFor(400); // the list refreshes itself after 400 ms
        Screens.click(list, list.getString(R.string.cruise_add_subscribe));
        CruiseAddSubscribeActivity add = Robolectric.buildActivity(CruiseAddSubscribeActivity.class, Screens.nextStarted(list)).setup().get();
        ((TextView) add.findViewById(R.id.ay_cruise_add_subscribe_name_et)).setText("Daily look");
        add.findViewById(R.id.ay_cruise_add_subscribe_cruise_type_tv).performClick();
        // The type dialog's texts come from a string array whose entries carry comma-separated
        // parts. The first part of entry 2 is tapped.
        Screens.clickInDialog(add.getResources().getStringArray(R.array.cruise_add_subscribe_cruise_type)[2].split(",")[0]);
        assertFalse(add.findViewById(R.id.ay_cruise_add_subscribe_stop_time_tv).isShown()); // a weekly or monthly report's row
        // its shops, all ticked at first: two kept in the chooser, one ticked again in its search
        add.findViewById(R.id.ay_cruise_add_subscribe_select_shop_ll).performClick();
        Activity choose = Screens.chooser(add);
        // Ticked shops are listed with a tick prefix, and tapping one unticks it. Two are unticked
        // here, and Park is ticked again through the search.
        Screens.click(choose, "\u2713 Mill Store");
        Screens.click(choose, "\u2713 Park Store");
        Activity search = Screens.searchShops(choose, "Park");
        Screens.click(search, "Park Store");
        Screens.click(search, search.getString(R.string.confirm));
        assertTrue(Screens.shows(add, "Bay Store,Dock Store,Park Store"));
        Screens.click(add, add.getString(R.string.cruise_add_subscribe));
        assertTrue(Screens.waitFor(add::isFinishing));
        // The saved subscription's deptIds must equal the three kept ids in order.
        assertEquals(ids, PatrolPaths.data(BackendApp.backend()).subscriptions.get(0).getString("deptIds"));
        // As on opening, the list needs its 400 ms refresh to show the new entry.
        Screens.idleFor(400);
        Screens.click(list, "Daily look");
        CruiseAddSubscribeActivity edit = Robolectric.buildActivity(CruiseAddSubscribeActivity.class, Screens.nextStarted(list)).setup().get();
        assertTrue(Screens.shows(edit, "Daily look"));
        // saved again as it stands, it keeps its three shops
        Screens.click(edit, edit.getString(R.string.cruise_edit_subscribe));
        assertTrue(Screens.waitFor(edit::isFinishing));
        assertEquals(ids, PatrolPaths.data(BackendApp.backend()).subscriptions.get(0).getString("deptIds"));
        Screens.idleFor(400);
        Screens.click(list, list.getString(R.string.delete));
        // Deletion must clear the subscription from both the list and the store.
        assertTrue(Screens.waitFor(() -> !Screens.texts(list).contains("Daily look")));
        assertTrue(PatrolPaths.data(BackendApp.backend()).subscriptions.isEmpty());
    }

    @Test
    public void onSitePatrolNeedsTheCheckPrivilege() throws Exception {
        // patrolTheShop is not called, so the user has no CHECK privilege; function 9 must raise
        // the no-privilege toast, counted from before the tap.
        HomeActivity home = Screens.logInToHome("13800000008", "cruise123");
        int toasts = ShadowToast.shownToastCount();
        FunctionNavigator.navigateByFunction(9, home);
        assertEquals(home.getString(R.string.privileges_none), Screens.toastAfter(toasts));
    }
}
