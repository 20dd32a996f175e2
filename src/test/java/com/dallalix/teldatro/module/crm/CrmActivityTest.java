/*
 * Robolectric tests that seed sales figures into the store of BackendApp.backend, log in and drive
 * the CRM function through its screens, then read what they show. month builds a ranking row and
 * detail builds a person's year record, whose twelve-month target and reached series hold a figure
 * only at the current month. Each test adds the user, the enabled module, two privilege flags and
 * the sales rows before logging in, then opens the function through Screens by its label. The
 * backend is stopped after every test.
 */
package com.dallalix.teldatro.module.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dallalix.teldatro.module.crm.dialog.WheelSelectDialog;
import com.teldatro.framework.widgets.wheelview.WheelView;

import backendstub.CrmPaths;
import backendstub.StorePaths;

/**
 * CRM (function 32): the user's own sales figures of the month, and the enterprise's
 * salespeople ranked by the month's sales, on figures the test gives the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CrmActivityTest {

    /**
     * Read from the clock when the test instance is built, so the seeded rows always carry the
     * year and month the screen asks for.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives the 1-based month the rows store, e.g. March
     * is read as 2 and stored as 3.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /**
     * The `true` argument makes the JSONObject keep keys in insertion order. Year and month are
     * stored as strings and the figures as floats. The area is always East unless a caller
     * overrides it, as the area-filter test does for one row.
     */
    private JSONObject month(String usercode, String username, float target, float complete) {
        JSONObject row = new JSONObject(true);
        row.put("usercode", usercode);
        row.put("username", username);
        row.put("year", String.valueOf(year));
        row.put("month", String.valueOf(month));
        row.put("area", "East");
        row.put("month_target", target);
        row.put("month_complete", complete);
        return row;
    }

    /** A person's figures of the year: this month's target and reach, the month's ranking. */
    private JSONObject detail(String usercode, float target, float complete, int ranking) {
        // Boxed Float arrays are filled with 0f so that Arrays.asList yields twelve numbers with
        // no nulls in the series.
        Float[] targets = new Float[12];
        Float[] reached = new Float[12];
        Arrays.fill(targets, 0f);
        Arrays.fill(reached, 0f);
        // The 1-based month becomes a 0-based index, e.g. month 3 writes index 2, under category
        // "3".
        targets[month - 1] = target;
        reached[month - 1] = complete;
        JSONObject detail = new JSONObject(true);
        detail.put("usercode", usercode);
        detail.put("year", String.valueOf(year));
        detail.put("month_ranking", ranking);
        JSONObject monthData = new JSONObject(true);
        monthData.put("categories", Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        // Series order matters: the first series is the target and the second the reached figure.
        monthData.put("series", Arrays.asList(new JSONObject().fluentPut("data", Arrays.asList(targets)),
                new JSONObject().fluentPut("data", Arrays.asList(reached))));
        detail.put("month_data", monthData);
        return detail;
    }

    /** The user's month, the enterprise's ranking, and a salesperson tapped there opens with his figures. */
    @Test
    public void showsTheUsersMonthAndTheEnterpriseRanking() throws Exception {
        BackendApp.backend.store().addUser("13800000032", "crm123", "Alice");
        StorePaths.setModules(BackendApp.backend.store(), 32);
        CrmPaths.setPrivileges(BackendApp.backend.store(), "13800000032", true, true);
        // Detail records drive the user's own tab (target 50, reached 32.5, rank 2) and the
        // salesperson screen opened later (target 40, reached 41).
        CrmPaths.addSalesDetail(BackendApp.backend.store(), detail("13800000032", 50f, 32.5f, 2));
        CrmPaths.addSalesDetail(BackendApp.backend.store(), detail("13800000033", 40f, 41f, 1));
        CrmPaths.addSalesMonth(BackendApp.backend.store(), month("13800000032", "Alice", 50f, 32.5f));
        CrmPaths.addSalesMonth(BackendApp.backend.store(), month("13800000033", "Bob", 40f, 41f));

        Activity crm = Screens.openFunction(Screens.logInToHome("13800000032", "crm123"), R.string.manager_crm);

        String unit = crm.getString(R.string.crm_ten_thouand);
        // A float target of 50 is expected without a decimal, while 32.5 keeps its fraction.
        assertTrue(Screens.shows(crm, "50" + unit));
        assertTrue(Screens.texts(crm).toString(), Screens.texts(crm).containsAll(Arrays.asList("Alice", "32.5" + unit, "2")));
        Screens.click(crm, crm.getString(R.string.crm_enterprise));
        // The enterprise tab shows a salesperson as reached/target, each with the unit, e.g. 41
        // over 40.
        assertTrue(Screens.shows(crm, "41" + unit + "/40" + unit));
        // The rank label is built as prefix + 1 + suffix. It is expected two entries after the
        // name in the order Screens.texts returns the views.
        String first = crm.getString(R.string.crm_the_first) + 1 + crm.getString(R.string.crm_name);
        int bob = Screens.texts(crm).indexOf("Bob");
        assertEquals(Screens.texts(crm).toString(), first, Screens.texts(crm).get(bob + 2));

        Screens.click(crm, "Bob");
        // The tapped row starts CrmSalesActivity; it is built from the recorded intent, because
        // the start is only recorded.
        Intent sales = Screens.nextStarted(crm);
        assertEquals(CrmSalesActivity.class.getName(), sales.getComponent().getClassName());
        Activity bobsSales = Robolectric.buildActivity(CrmSalesActivity.class, sales).setup().get();
        assertTrue(Screens.texts(bobsSales).toString(), Screens.shows(bobsSales, "40" + unit));
        assertTrue(Screens.texts(bobsSales).toString(), Screens.texts(bobsSales).containsAll(Arrays.asList("Bob", "41" + unit)));
    }

    @Test
    public void aUserWithoutTheSalesPrivilegeIsToldSo() throws Exception {
        BackendApp.backend.store().addUser("13800000034", "crm123", "Dave");
        StorePaths.setModules(BackendApp.backend.store(), 32);
        // The first privilege flag is cleared and the second kept.
        CrmPaths.setPrivileges(BackendApp.backend.store(), "13800000034", false, true);
        HomeActivity home = Screens.logInToHome("13800000034", "crm123");
        // The toast count is taken before opening, so toastAfter reads only the toast the function
        // raises.
        int toasts = ShadowToast.shownToastCount();

        Activity crm = Screens.openFunction(home, R.string.manager_crm);

        assertEquals(crm.getString(R.string.crm_person_not_has_privileges), Screens.toastAfter(toasts));
        // Refused entry must not reach the detail request at all.
        assertTrue(BackendApp.backend.store().callsTo("api.crm.sales.getSalesDetail").isEmpty());
    }

    /** A salesperson with no figures of his own yet sees the ranking, filtered to one area (and only to it). */
    @Test
    public void theRankingFiltersToTheAreaChosen() throws Exception {
        BackendApp.backend.store().addUser("13800000035", "crm123", "Erin");
        StorePaths.setModules(BackendApp.backend.store(), 32);
        CrmPaths.setPrivileges(BackendApp.backend.store(), "13800000035", true, true);
        // The user has no rows of his own; Carl stays in East and Gina's row is overridden to
        // West.
        CrmPaths.addSalesMonth(BackendApp.backend.store(), month("13800000036", "Carl", 30f, 20f));
        CrmPaths.addSalesMonth(BackendApp.backend.store(), month("13800000037", "Gina", 25f, 12f).fluentPut("area", "West"));

        Activity crm = Screens.openFunction(Screens.logInToHome("13800000035", "crm123"), R.string.manager_crm);
        Screens.click(crm, crm.getString(R.string.crm_enterprise));
        assertTrue(Screens.shows(crm, "Carl"));
        Screens.click(crm, crm.getString(R.string.crm_area_select) + ":" + crm.getString(R.string.crm_all));
        // Once the wheel dialog shows, its item 2 is chosen; the assertion after the confirm
        // expects it to be West.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelSelectDialog && ShadowDialog.getLatestDialog().isShowing());
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview_dialog)).setCurrentItem(2);
        Screens.clickInDialog(crm.getString(R.string.confirm));
        assertTrue(Screens.shows(crm, crm.getString(R.string.crm_area_select) + ":West"));
        assertTrue(Screens.shows(crm, "Gina"));
        // Gives a list refresh after the choice time to run before checking that the East row is
        // gone.
        Screens.idleFor(500);
        assertTrue(Screens.texts(crm).toString(), !Screens.texts(crm).contains("Carl"));
    }
}
