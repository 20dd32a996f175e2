/*
 * Drives ShopPositionActivity the way users reach it, starting from the home screen's Mine tab,
 * against a BackendApp backend that holds the users and shops each test adds. Each test builds the
 * screen from the intent its caller started for a result, feeds it a location fix or a map move
 * directly, and commits through the menu. It then hands the result back to the caller with
 * receiveResult, because activities built one by one do not pass results to each other. Shop
 * records returned by the backend store are read after saving, to see what the app sent.
 */
package com.dallalix.teldatro.kotlin.activity.Storepositioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.ApplicationContentActivity;
import com.dallalix.teldatro.ui.activity.HomeConversationActivity;
import com.dallalix.teldatro.ui.activity.SettingActivity;
import com.dallalix.teldatro.module.shop.activity.ShopDetailActivity;
import com.dallalix.teldatro.module.shop.activity.ShopEditActivity;
import com.dallalix.teldatro.module.shop.activity.ShopManageActivity;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backendstub.PatrolPaths;

/**
 * A position set on the map, reached the way the app routes to it: Mine -> conversations
 * -> attendance applications -> business trip -> its destination opens the position screen; the
 * place located there (the device's fix) goes back to the form with its coordinates. Mine -> settings -> store
 * management -> a shop -> edit -> its address opens the position screen; the place located there is saved with the shop.
 * The shop's own position row opens the screen in modify mode, which saves the place itself (configShop).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class ShopPositionActivityTest {

    /**
     * The backend is stopped after every test; each test also uses its own phone number for its
     * user.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void theLocatedPlaceIsSentWithTheApplication() throws Exception {
        BackendApp.backend().store().addUser("13800000090", "secret", "Ann");
        HomeActivity home = Screens.logInToHome("13800000090", "secret");
        // The Mine tab is found by its title text, taken from the same resource the tab uses.
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_conversation));
        // Each next screen is built from the intent its caller started, as Screens.nextStarted
        // returns it.
        HomeConversationActivity conversations = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(home)).setup().get();
        // Switches to the second tab, the one where the business-trip entry is clicked.
        conversations.findViewById(R.id.view_tab_2).performClick();
        Screens.click(conversations, conversations.getString(R.string.business_travel));
        ActivityController<ApplicationContentActivity> form = Robolectric.buildActivity(ApplicationContentActivity.class, Screens.nextStarted(conversations)).setup();
        Screens.click(form.get(), form.get().getString(R.string.input_business_travel_address));
        // The form starts the position screen for a result; the recorded intent is both the
        // screen's input and the key that receiveResult needs later.
        ShadowActivity.IntentForResult toPosition = shadowOf(form.get()).getNextStartedActivityForResult();
        assertEquals(ShopPositionActivity.class.getName(), toPosition.intent.getComponent().getClassName());
        // visible() makes the window visible as on a device, so the screen's views are laid out
        // and shown.
        ShopPositionActivity position = Robolectric.buildActivity(ShopPositionActivity.class, toPosition.intent).setup().visible().get();
        // A fix passed straight to onLocationChanged plays the part of the device's location
        // callback; its street is what the form shows afterwards.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setStreet("Nanjing Road");
        fix.setCity("Shanghai");
        fix.setAdCode("310101");
        position.onLocationChanged(fix);
        // The commit menu item returns the place to the caller and finishes the screen.
        shadowOf(position).clickMenuItem(R.id.action_commit);
        assertTrue(position.isFinishing());
        Intent result = shadowOf(position).getResultIntent();
        // The coordinates come back as strings, with the fix's digits unchanged.
        assertEquals("31.2304", result.getStringExtra("latitude"));
        assertEquals("121.4737", result.getStringExtra("longitude"));

        shadowOf(form.get()).receiveResult(toPosition.intent, shadowOf(position).getResultCode(), result);
        // The screen's texts form the failure message, so a miss shows what was on screen.
        assertTrue(Screens.texts(form.get()).toString(), Screens.shows(form.get(), "Nanjing Road"));
    }

    @Test
    public void aShopsPositionIsSavedFromShopManagement() throws Exception {
        BackendApp.backend().store().addUser("13800000091", "secret", "Ann");
        // addShop returns the backend's record of the shop; the hours put on it are what the
        // detail screen loads.
        JSONObject shop = BackendApp.backend().store().addShop("Lake Store");
        shop.put("startWorkTime", "09:00");
        shop.put("endWorkTime", "21:00");
        ShopDetailActivity detail = openShop("13800000091", "Lake Store");
        // a new shop, with no district yet: the edit form still takes its hours
        assertTrue(Screens.texts(detail).toString(), Screens.shows(detail, detail.getString(R.string.shop_detail_hours, "09:00", "21:00")));
        ShopEditActivity edit = openEdit(detail);

        // The address field of the edit form opens the position screen for a result.
        edit.findViewById(R.id.shop_edit_address_select).performClick();
        ShadowActivity.IntentForResult toPosition = shadowOf(edit).getNextStartedActivityForResult();
        ShopPositionActivity position = Robolectric.buildActivity(ShopPositionActivity.class, toPosition.intent).setup().visible().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setStreet("West Lake Road");
        fix.setCity("Hangzhou");
        fix.setAdCode("330106");
        position.onLocationChanged(fix);
        shadowOf(position).clickMenuItem(R.id.action_commit);
        // The position screen's result goes back to the edit form before save is pressed, so the
        // saved shop carries the fix's coordinates.
        shadowOf(edit).receiveResult(toPosition.intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        Screens.click(edit, edit.getString(R.string.save));

        // Saving reaches the backend asynchronously, so the test polls until the form closes
        // before reading the record.
        assertTrue(Screens.waitFor(() -> edit.isFinishing()));
        // The record now holds the fix's coordinates as numbers, compared within 1e-6.
        assertEquals(30.2741, shop.getDoubleValue("latitude"), 1e-6);
        assertEquals(120.1551, shop.getDoubleValue("longitude"), 1e-6);
        // Only containment is checked, since the saved address may hold more than the street.
        assertTrue(shop.getString("address"), shop.getString("address").contains("West Lake Road"));
    }

    @Test
    public void aShopSavedWithoutPickingAManagerKeepsItsManager() throws Exception {
        BackendApp.backend().store().addUser("13800000093", "secret", "Ann");
        JSONObject shop = BackendApp.backend().store().addShop("Pier Store");
        shop.put("startWorkTime", "09:00");
        shop.put("endWorkTime", "21:00");
        JSONObject manager = new JSONObject();
        // The manager is listed for the shop under the shop's id in the patrol data; the id 77 is
        // what the save must send back.
        manager.put("id", 77);
        manager.put("showName", "Mia");
        PatrolPaths.data(BackendApp.backend()).managers.put(shop.getString("id"), Collections.singletonList(manager));
        ShopDetailActivity detail = openShop("13800000093", "Pier Store");
        ShopEditActivity edit = openEdit(detail);
        // the shop's manager, loaded into the form, is saved with it though the user did not pick one
        assertTrue(Screens.shows(edit, "Mia"));
        Screens.click(edit, edit.getString(R.string.save));

        assertTrue(Screens.waitFor(() -> edit.isFinishing()));
        // The manager's numeric id 77 comes back in the shop's contactor field as the string "77".
        assertEquals("77", shop.getString("contactor"));
    }

    @Test
    public void aShopsPositionIsModifiedFromItsDetail() throws Exception {
        BackendApp.backend().store().addUser("13800000092", "secret", "Ann");
        JSONObject shop = BackendApp.backend().store().addShop("Hill Store");
        ShopDetailActivity detail = openShop("13800000092", "Hill Store");
        // A shop with no position shows its position row filled with the no-location text; tapping
        // that row opens the screen in modify mode.
        Screens.click(detail, detail.getString(R.string.shop_detail_position_s, detail.getString(R.string.no_location_info)));
        ShadowActivity.IntentForResult toPosition = shadowOf(detail).getNextStartedActivityForResult();
        ShopPositionActivity position = Robolectric.buildActivity(ShopPositionActivity.class, toPosition.intent).setup().visible().get();
        // committed before any place is known: the screen asks for one and stays
        shadowOf(position).clickMenuItem(R.id.action_commit);
        assertEquals(position.getString(R.string.please_select_valid_address), ShadowToast.getTextOfLatestToast());
        assertFalse(position.isFinishing());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2591);
        fix.setLongitude(120.1637);
        fix.setStreet("Hill Road");
        fix.setAdCode("330106");
        // Unlike the earlier fixes, this one sets no city, and the commit still goes through.
        position.onLocationChanged(fix);
        shadowOf(position).clickMenuItem(R.id.action_commit);

        // In modify mode the screen saves the shop itself, so the record changes before any result
        // reaches the detail.
        assertTrue(Screens.waitFor(() -> position.isFinishing()));
        assertEquals(30.2591, shop.getDoubleValue("latitude"), 1e-6);
        assertEquals(120.1637, shop.getDoubleValue("longitude"), 1e-6);
        assertEquals("Hill Road", shop.getString("address"));
        shadowOf(detail).receiveResult(toPosition.intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        // The detail shows latitude and longitude joined by a comma and a space.
        assertTrue(Screens.texts(detail).toString(), Screens.shows(detail, detail.getString(R.string.shop_detail_position_s, "30.2591, 120.1637")));
        // The address row shows the fix's street.
        assertTrue(Screens.shows(detail, detail.getString(R.string.shop_detail_address_s, "Hill Road")));
    }

    @Test
    public void theShopIsListedWhenItsPointHasNoAddress() throws Exception {
        BackendApp.backend().store().addUser("13800000094", "secret", "Ann");
        BackendApp.backend().store().addShop("Dock Store");
        ShopDetailActivity detail = openShop("13800000094", "Dock Store");
        Screens.click(detail, detail.getString(R.string.shop_detail_position_s, detail.getString(R.string.no_location_info)));
        ShopPositionActivity position = Robolectric.buildActivity(ShopPositionActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().visible().get();
        // the map settles on a point; the places around it come back empty and its reverse geocode fails (no network here)
        position.onCameraChangeFinish(new CameraPosition(new LatLng(30.25, 120.16), 17f, 0f, 0f));
        // getPresenter exposes the presenter, so the test delivers the search answer itself as an
        // empty page with the success code.
        position.getPresenter().onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 0, new ArrayList<PoiItem>()), AMapException.CODE_AMAP_SUCCESS);

        // With no POIs and no address, the list still holds an entry named after the shop.
        assertTrue(Screens.texts(position).toString(), Screens.shows(position, "Dock Store"));
    }

    /** The user taps edit once the shop's status has loaded (its position row) and the loading dialog is gone. */
    private static ShopEditActivity openEdit(ShopDetailActivity detail) throws Exception {
        assertTrue(Screens.shows(detail, detail.getString(R.string.shop_detail_position_s, detail.getString(R.string.no_location_info))));
        Screens.click(detail, detail.getString(R.string.shop_detail_edit));
        return Robolectric.buildActivity(ShopEditActivity.class, Screens.nextStarted(detail)).setup().get();
    }

    /** Mine -> settings -> store management -> the shop's row: its detail. */
    private static ShopDetailActivity openShop(String account, String shopName) throws Exception {
        HomeActivity home = Screens.logInToHome(account, "secret");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(settings, settings.getString(R.string.shop_manage_title));
        ShopManageActivity manage = Robolectric.buildActivity(ShopManageActivity.class, Screens.nextStarted(settings)).setup().get();
        Screens.idleFor(200); // the list refreshes a moment after the screen shows
        // The shop row is found by its visible name, so shop names must differ within a test.
        Screens.click(manage, shopName);
        return Robolectric.buildActivity(ShopDetailActivity.class, Screens.nextStarted(manage)).setup().get();
    }
}
