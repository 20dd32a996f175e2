/*
 * Drives store choosing through a stub backend. Each test seeds a user, shops, tags or devices
 * with BackendStore and the path helpers, logs in through Screens, then works the screens and
 * polls with waitFor, because backend replies arrive off the main thread. The tests cover the
 * function-12 shop list with its manager check and search, the Stores tab's city filter and
 * favourites, and the tag list's reload. storeList finds one of the shop tab's two list fragments,
 * rowsShowing finds rows by text after idling, and dialogShows reads the latest dialog.
 */
package com.dallalix.teldatro.storechoose.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.storechoose.ui.fragment.StoreListFragment;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseVideoChangeActivity;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backendstub.BackendStore;
import backendstub.DevicePaths;
import backendstub.PatrolPaths;
import backendstub.StorePaths;

/**
 * Choosing a store: home -> the grid's remote patrol (function 12) -> the user's shops; a shop with a manager opens
 * its cameras, one without a manager says so. In the Stores tab a city chosen lists its shops, and a shop starred in the
 * list shows in the favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class StoreChooseActivityTest {

    /**
     * JUnit runs this after every test, even a failed one, so the stub backend always stops.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * Shop A has a manager and a camera, and Shop B has neither, so one click must warn and the
     * other must open CruiseVideoChangeActivity for Shop A. The search must do the same for a shop
     * found by part of its name.
     */
    @Test
    public void function12ListsTheShopsAndOpensTheChosenOnesCameras() throws Exception {
        BackendStore store = BackendApp.backend().store();
        JSONObject bob = store.addUser("13800000050", "secret", "Bob");
        JSONObject check = new JSONObject();
        check.put("privilegeName", "CHECK");
        // The CHECK privilege and module 12 are seeded before the login below, so both are in
        // place when home is built.
        bob.put("privileges", new JSONArray(Collections.<Object>singletonList(check)));
        StorePaths.setModules(store, 12);
        int shopA = store.addShop("Shop A").getIntValue("id");
        store.addShop("Shop B");
        JSONObject manager = new JSONObject();
        manager.put("id", 77);
        manager.put("showName", "Mia");
        // Managers are keyed by the shop id as a string, and only Shop A gets one, which sends
        // Shop B down the no-manager path.
        PatrolPaths.data(BackendApp.backend()).managers.put(String.valueOf(shopA), Collections.singletonList(manager));
        JSONObject camera = new JSONObject();
        camera.put("id", "cam-1");
        camera.put("name", "Door camera");
        camera.put("depId", String.valueOf(shopA));
        DevicePaths.addDevice(store, camera);

        HomeActivity home = Screens.logInToHome("13800000050", "secret");
        StoreChooseActivity choose = (StoreChooseActivity) Screens.openFunction(home, R.string.btn_manage_xianxun_video);
        assertTrue(Screens.texts(choose).toString(), Screens.shows(choose, "Shop A"));
        assertTrue(Screens.texts(choose).contains("Shop B"));

        Screens.click(choose, "Shop B");
        final String noManager = choose.getString(R.string.shop_search_no_manager);
        // The warning is polled for because the manager lookup answers asynchronously, and it is
        // dismissed before Shop A is tried.
        assertTrue(Screens.waitFor(() -> dialogShows(noManager)));
        ShadowDialog.getLatestDialog().dismiss();

        // Started intents recorded so far are dropped, so the next nextStarted returns the one
        // from the Shop A click.
        Screens.forgetStarted();
        Screens.click(choose, "Shop A");
        Intent video = Screens.nextStarted(choose);
        assertEquals(CruiseVideoChangeActivity.class.getName(), video.getComponent().getClassName());
        // The default of -1 makes a missing shop id fail the comparison.
        assertEquals(shopA, video.getIntExtra("INTENT_SHOP_ID", -1));

        // the search: part of a shop's name lists it, and choosing it opens its cameras as the list's tap does
        Screens.click(choose, choose.getString(R.string.hint_input_search));
        Intent toSearch = Screens.nextStarted(choose);
        ServiceController<GetShopService> shops = Screens.runStartedService(GetShopService.class);
        // The search reads the shops the service loads, so the service must have stopped itself
        // before the search activity is built.
        assertTrue(Screens.waitFor(() -> Shadows.shadowOf(shops.get()).isStoppedBySelf()));
        StoreChooseSearchActivity search = Robolectric.buildActivity(StoreChooseSearchActivity.class, toSearch).setup().get();
        ((XEditText) search.findViewById(R.id.shop_choose_search_edit)).getXEditText().setText("A");
        // This lets 700 ms of delayed main-thread work run after typing, so the filtered list has
        // been built when it is read.
        Screens.idleFor(700);
        assertTrue(Screens.shows(search, "Shop A"));
        // Shop B has no "A" in its name, so matching part of the name leaves it out.
        assertFalse(Screens.texts(search).contains("Shop B"));
        Screens.click(search, "Shop A");
        video = Screens.nextStarted(search);
        assertEquals(CruiseVideoChangeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(shopA, video.getIntExtra("INTENT_SHOP_ID", -1));
    }

    /**
     * Starring a shop in the city-filtered Stores list must call addFavorShop and list that shop,
     * and only that one, in the Favourites tab, whose search must then find Shop B.
     */
    @Test
    public void aShopStarredInTheStoresTabShowsInTheFavouritesTab() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000054", "secret", "Bob");
        store.addShop("Shop A").put("location", "320102");
        // The two shops get different location values, so choosing the province and then the city
        // below keeps Shop A and drops Shop B.
        store.addShop("Shop B").put("location", "110101");

        HomeActivity home = Screens.logInToHome("13800000054", "secret");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_SHOP.getTitleRes()));
        Screens.runStartedService(GetShopService.class);
        StoreListFragment all = storeList(home, false);
        assertTrue(Screens.waitFor(() -> !rowsShowing(all, "Shop B").isEmpty()));
        // the city filter offers the shops' provinces and cities; a city chosen lists its shops only
        Screens.click(home, home.getString(R.string.all_country));
        View cities = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The province is clicked before the city, and each row is polled for since the city rows
        // appear only after the province is chosen.
        for (String name : new String[] {"江苏省", "南京市"}) {
            ArrayList<View> row = new ArrayList<>();
            assertTrue(Screens.waitFor(() -> { cities.findViewsWithText(row, name, View.FIND_VIEWS_WITH_TEXT); return !row.isEmpty(); }));
            row.get(0).performClick();
        }
        assertTrue(Screens.waitFor(() -> rowsShowing(all, "Shop B").isEmpty() && !rowsShowing(all, "Shop A").isEmpty()));
        View row = rowsShowing(all, "Shop A").get(0);
        // The text view sits inside its row, so the loop climbs parents until it reaches a view
        // that holds the favourite button.
        while (row.findViewById(R.id.item_shop_list_favor) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_shop_list_favor).performClick();
        // The stub records each request, and the wait ends once the favourite call has reached it.
        assertTrue(Screens.waitFor(() -> !store.callsTo("service/addFavorShop.action").isEmpty()));

        Screens.click(home, home.getString(R.string.tab_favor));
        StoreListFragment favourites = storeList(home, true);
        assertTrue(Screens.waitFor(() -> !rowsShowing(favourites, "Shop A").isEmpty()));
        assertTrue(rowsShowing(favourites, "Shop B").isEmpty());

        // the search (it opens once there is a favourite): the option that names the typed words searches the stores
        Thread.sleep(650); // the button takes no tap within 600 ms of the last one
        Screens.click(home, home.getString(R.string.reslayout_search_option_shop));
        View search = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.teldatro.framework.widgets.XEditText) search.findViewById(R.id.shop_choose_search_edit)).getXEditText().setText("B");
        ArrayList<View> found = new ArrayList<>();
        // The option's label is the hint string formatted with the typed "B", which is the option
        // that searches stores.
        search.findViewsWithText(found, home.getString(R.string.handover_search_shop_hint, "B"), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertTrue(Screens.waitFor(() -> {
            // findViewsWithText appends to the list, so it is emptied on each poll before the
            // popup is searched again.
            found.clear();
            Screens.idleFor(100);
            search.findViewsWithText(found, "Shop B", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }));
    }

    /** The store tags reloaded, the UI thread running its tasks one by one: the rows are told of the list as soon as it changes. */
    @Test
    public void theStoreTagsReloadedChangeTheListWithItsRows() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000055", "secret", "Bob");
        int shop = store.addShop("Shop A").getIntValue("id");
        StorePaths.addTag(store, "Window", shop);
        Screens.logInToHome("13800000055", "secret");
        StoreTagListActivity tags = Robolectric.buildActivity(StoreTagListActivity.class).setup().get();
        assertTrue(Screens.shows(tags, "Window(1)"));

        StorePaths.addTag(store, "Door", shop);
        tags.onRefreshData();
        RecyclerView list = (RecyclerView) tags.findViewById(R.id.recycleview);
        // The tags load in the background, so the loop runs main-looper tasks one at a time,
        // sleeping 20 ms between polls, until the adapter holds 2 tags (Window and Door) or 30 s
        // pass.
        long end = System.currentTimeMillis() + 30000;
        while (list.getAdapter().getItemCount() != 2 && System.currentTimeMillis() < end) {
            if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(20);
        }
        // The check comes right after the task that changed the list, before any layout task ran,
        // so pending updates mean the adapter was notified of the change as it happened.
        assertTrue(list.hasPendingAdapterUpdates());
    }

    /** A shop with an empty name in a tag: the tags still show, the shop under "#". */
    @Test
    public void aTaggedShopWithAnEmptyNameStillListsTheTags() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000056", "secret", "Bob");
        StorePaths.addTag(store, "Window", store.addShop("Shop A").getIntValue("id"), store.addShop("").getIntValue("id"));
        Screens.logInToHome("13800000056", "secret");
        StoreTagListActivity tags = Robolectric.buildActivity(StoreTagListActivity.class).setup().get();
        // Tags read as name(count), so both shops are counted, the unnamed one included.
        assertTrue(Screens.shows(tags, "Window(2)"));
    }

    /** A store list page of the shop tab, one of the tab's own (child) fragments. */
    private static StoreListFragment storeList(HomeActivity home, boolean favourites) {
        // The shop tab is found by its enum name, and its store lists are children of that tab's
        // fragment.
        android.support.v4.app.Fragment tab = home.getSupportFragmentManager().findFragmentByTag(HomeTab.HOME_TAB_SHOP.name());
        for (android.support.v4.app.Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            // The FAVOR_LIST argument tells the favourites list from the full one, and finding
            // neither throws an AssertionError.
            if (fragment instanceof StoreListFragment && fragment.getArguments().getBoolean("FAVOR_LIST") == favourites) {
                return (StoreListFragment) fragment;
            }
        }
        throw new AssertionError("no store list (favourites " + favourites + ")");
    }

    /** The rows of the list showing name, once the list has laid out its rows on the next frames. */
    private static ArrayList<View> rowsShowing(StoreListFragment list, String name) {
        // The main looper idles 100 ms before each search, so polls through this helper let layout
        // run between tries.
        Screens.idleFor(100);
        ArrayList<View> found = new ArrayList<>();
        list.getView().findViewById(R.id.recycler_store_list).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or closed dialog reads as false, so waitFor keeps polling until the dialog is
        // up.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
