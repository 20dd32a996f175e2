/*
 * Checks the POS entry screens from the home screen's manager tab down to the backend's stored
 * tickets. openPosEntry creates a user with module 6 and the MAP_CONFIG privilege, logs in, and
 * opens PosEntryActivity from the started intent. openAddScreen builds on it: the list must show
 * the shop first, the save mode is then set, and only after that is the add screen opened. Tests
 * seed shops and tickets in the backend before opening screens, then assert on screen texts, on
 * the backend's posTickets list and on its recorded calls.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.widgets.XEditText;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.OfficePaths;
import backendstub.StorePaths;

/**
 * POS entry: function 6 of the grid (privilege MAP_CONFIG) lists the receipts entered for
 * the user's first shop with the day's total; a receipt entered by single goods is saved for that
 * shop, and one without an amount is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PosEntryActivityTest {

    @After
    public void stopBackend() {
        // Each test adds its own shops, users and tickets, so the backend is stopped after every
        // test.
        BackendApp.backend.stop();
    }

    private static PosEntryActivity openPosEntry() throws Exception {
        JSONObject user = BackendApp.backend.store().addUser("13800000014", "pos123", "Pat");
        // Module 6 is enabled and the MAP_CONFIG privilege is put on the user before login, so the
        // manager tab offers the POS button this helper taps.
        StorePaths.setModules(BackendApp.backend.store(), 6);
        JSONObject privilege = new JSONObject();
        privilege.put("privilegeName", "MAP_CONFIG");
        user.put("privileges", new JSONArray(Arrays.<Object>asList(privilege)));
        HomeActivity home = Screens.logInToHome("13800000014", "pos123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        Screens.click(home, home.getString(R.string.btn_manage_pos));
        Intent next = Screens.nextStarted(home);
        assertEquals(PosEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PosEntryActivity.class, next).setup().get();
    }

    /** The add screen of a receipt, from the receipts of the user's one shop in single-goods mode. */
    private static AddPosEntryActivity openAddScreen() throws Exception {
        PosEntryActivity pos = openPosEntry();
        // Every caller adds the shop named Harbour Store beforehand; the add screen is opened only
        // once the list shows it.
        assertTrue(Screens.shows(pos, "Harbour Store"));
        // The save mode is stored before the add button is tapped, so the add screen opens in the
        // single-goods form that the price and quantity fields belong to.
        PrefsHelper.getInstance("PREF_POS_SAVE_MODE").put(pos, "POS_SAVE_MODE", 1);
        pos.findViewById(R.id.pos_ib_add).performClick();
        Intent next = Screens.nextStarted(pos);
        assertEquals(AddPosEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddPosEntryActivity.class, next).setup().get();
    }

    @Test
    public void theShopsReceiptsAndTheDaysTotalShow() throws Exception {
        JSONObject shop = BackendApp.backend.store().addShop("Harbour Store");
        JSONObject good = new JSONObject();
        good.put("categoryName", "Drinks");
        good.put("price", "35");
        JSONObject ticket = new JSONObject();
        ticket.put("depId", shop.getString("id"));
        ticket.put("shopName", "Harbour Store");
        ticket.put("type", "1");
        ticket.put("price", "35");
        ticket.put("goodsList", new JSONArray(Arrays.<Object>asList(good)));
        // The ticket carries today's date in yyyy-MM-dd with Locale.US, so it falls in the day
        // whose total the list shows whenever the test runs.
        ticket.put("ticketDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        ticket.put("ticketTime", "10:15:00");
        OfficePaths.data(BackendApp.backend).posTickets.add(ticket);

        PosEntryActivity pos = openPosEntry();

        assertTrue(Screens.texts(pos).toString(), Screens.shows(pos, "Harbour Store"));
        assertTrue(Screens.texts(pos).toString(), Screens.shows(pos, "Drinks"));
        // The day's total line is the pos_entry_jrzsr format filled with "35" and "1"; comparing
        // the formatted string avoids depending on the resource's wording.
        assertTrue(Screens.texts(pos).toString(),
                Screens.shows(pos, String.format(pos.getString(R.string.pos_entry_jrzsr), "35", "1")));

        // the shop row: the shop tapped in the chooser is the one whose receipts show
        String quay = BackendApp.backend.store().addShop("Quay Store").getString("id");
        // clone gives a separate ticket, so the original stays with Harbour Store while the copy
        // gets Quay Store's id and price 20.
        OfficePaths.data(BackendApp.backend).posTickets.add(ticket.clone().fluentPut("depId", quay).fluentPut("price", "20"));
        pos.findViewById(R.id.tv_shop_name).performClick();
        // The shop is picked in the chooser activity that the shop row starts.
        Screens.click(Screens.chooser(pos), "Quay Store");
        // After choosing Quay Store the total line reads with "20", so the list has reloaded for
        // that shop and not summed both tickets.
        assertTrue(Screens.texts(pos).toString(), Screens.shows(pos, String.format(pos.getString(R.string.pos_entry_jrzsr), "20", "1")));
    }

    @Test
    public void aReceiptBySingleGoodsIsSavedForTheShop() throws Exception {
        JSONObject shop = BackendApp.backend.store().addShop("Harbour Store");
        AddPosEntryActivity add = openAddScreen();
        ((XEditText) add.findViewById(R.id.pos_add_et_price)).setXEditTextContent("12.5");
        ((XEditText) add.findViewById(R.id.pos_add_et_quantity)).setXEditTextContent("2");
        // Price 12.5 and quantity 2 are committed; the stored ticket must then carry 12.5 × 2 =
        // 25.0.
        add.findViewById(R.id.add_pos_commit).performClick();

        List<JSONObject> saved = OfficePaths.data(BackendApp.backend).posTickets;
        // the screen's result is set once the stand-in's answer is back on the main thread
        assertTrue(Screens.waitFor(() -> shadowOf(add).getResultCode() == Activity.RESULT_OK));
        assertEquals(1, saved.size());
        assertEquals(shop.getString("id"), saved.get(0).getString("depId"));
        // The price is stored as a string, so it is parsed and compared within 0.001 rather than
        // as text.
        assertEquals(25.0, Double.parseDouble(saved.get(0).getString("price")), 0.001);
    }

    @Test
    public void aReceiptWithoutAnAmountIsRefused() throws Exception {
        BackendApp.backend.store().addShop("Harbour Store");
        AddPosEntryActivity add = openAddScreen();
        int toasts = ShadowToast.shownToastCount();
        // Commit is tapped with no price typed at all.
        add.findViewById(R.id.add_pos_commit).performClick();

        assertEquals(add.getString(R.string.pos_price_needed), Screens.toastAfter(toasts));
        assertTrue(OfficePaths.data(BackendApp.backend).posTickets.isEmpty());
        // No save call reached the backend, so the refusal happens on the screen before any
        // request is sent.
        assertTrue(BackendApp.backend.store().callsTo("service/saveIposTicket.action").isEmpty());
    }

    @Test
    public void aCategoryAddedInTheDialogIsShownAndFoundBySearch() throws Exception {
        BackendApp.backend.store().addShop("Harbour Store");
        AddPosEntryActivity add = openAddScreen();
        // The add screen loads categories on opening; the test waits for that query so the
        // dialog's list is filled before it is used.
        assertTrue(Screens.waitFor(() -> !BackendApp.backend.store().callsTo("service/queryAllIposCategory.action").isEmpty()));

        // no category yet: the first one is added from the category dialog
        add.findViewById(R.id.pos_add_sp_type).performClick();
        // The category dialog is kept now because the next step opens a second dialog, after which
        // getLatestDialog returns that one instead.
        android.app.Dialog types = ShadowDialog.getLatestDialog();
        Screens.clickInDialog(add.getString(R.string.pos_add_type));
        ((XEditText) ShadowDialog.getLatestDialog().findViewById(R.id.popwindow_live_search_edit)).setXEditTextContent("Snacks");
        // Confirming the typed name adds the category; the list in the first dialog then grows
        // from empty to one entry.
        Screens.clickInDialog(add.getString(R.string.confirm));
        final android.widget.ListView list = (android.widget.ListView) types.findViewById(R.id.recy_pos_type);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1));
        // With one category present the dialog's empty-state view is gone.
        assertEquals(View.GONE, types.findViewById(R.id.pos_category_stateview).getVisibility());

        // searched for, it is found and picked
        ((XEditText) types.findViewById(R.id.et_search_category)).getXEditText().setText("Sna");
        // Typing "Sna" filters the list straight away and keeps the one category Snacks.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking position 0 picks Snacks and closes the choice onto the add screen's type field.
        list.performItemClick(null, 0, 0);
        assertEquals("Snacks", ((TextView) add.findViewById(R.id.pos_add_sp_type)).getText().toString());
    }
}
