package com.dallalix.teldatro.module.shopreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStore;
import backendstub.ShopReportPaths;
import backendstub.StorePaths;

/**
 * Job 7, store reports: home -> the grid's store reports (function 27) -> the reports the enterprise's users wrote, with
 * their authors; a report is collected from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ShopReportListActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void function27ListsTheReportsAndCollectsOne() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000030", "secret", "Bob");
        StorePaths.setModules(store, 27);
        JSONObject amy = store.addUser("13800000031", "other", "Amy");
        String paperId = ShopReportPaths.addPaper(store, amy, "March sales", "Up five percent").getString("id");

        HomeActivity home = Screens.logInToHome("13800000030", "secret");
        ShopReportListActivity reports = (ShopReportListActivity) Screens.openFunction(home, R.string.shop_report_title);

        assertTrue(Screens.texts(reports).toString(), Screens.shows(reports, "March sales"));
        assertTrue(Screens.texts(reports).contains("Amy"));
        assertTrue(Screens.texts(reports).contains("Up five percent"));

        reports.findViewById(R.id.item_shop_report_favor).performClick();
        final String collected = reports.getString(R.string.favor_success_message);
        assertTrue(Screens.waitFor(() -> ShadowToast.getLatestToast() != null && collected.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText())));
        assertEquals(paperId, store.callsTo("mobile/shopPaper/collectShopPaper").get(0).get("paperId"));
    }
}
