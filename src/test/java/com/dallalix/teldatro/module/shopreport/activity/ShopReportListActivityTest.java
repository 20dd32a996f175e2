/*
 * Exercises the store report function under Robolectric against the app's in-process backend,
 * seeding accounts and module 27 in each test and stopping the backend after each. The first test
 * seeds a report by another account, checks that the list shows its title, author, summary and a
 * date-shaped time, then collects it and checks the id sent. The second writes a new report with a
 * gallery cover, two photos and a text block, saves it, checks the saved details and that the
 * cover was uploaded and can be fetched, then returns to the list. Both type helpers fill header
 * fields through the common input dialog, waiting out the fields' tap guard before each tap.
 */
package com.dallalix.teldatro.module.shopreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.oblaria.gallery.activity.GalleryPickActivity;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Collectors;

import backendstub.BackendStore;
import backendstub.ShopReportPaths;
import backendstub.StorePaths;

/**
 * Store reports: home -> the grid's store reports (function 27) -> the reports the enterprise's users wrote, with
 * their authors; a report is collected from the list; a new report is written with a cover picked from the
 * gallery, which goes up to the OSS stand-in, two photos and a text block, and saved and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ShopReportListActivityTest {

    @After
    public void stopBackend() {
        // Runs after every test, including failed ones.
        BackendApp.backend().stop();
    }

    @Test
    public void function27ListsTheReportsAndCollectsOne() throws Exception {
        BackendStore store = BackendApp.backend().store();
        // The logged-in account; the report itself is written by the second account added below.
        store.addUser("13800000030", "secret", "Bob");
        StorePaths.setModules(store, 27);
        JSONObject amy = store.addUser("13800000031", "other", "Amy");
        // The id is kept to compare with the collect call's paperId.
        String paperId = ShopReportPaths.addPaper(store, amy, "March sales", "Up five percent").getString("id");

        HomeActivity home = Screens.logInToHome("13800000030", "secret");
        ShopReportListActivity reports = (ShopReportListActivity) Screens.openFunction(home, R.string.shop_report_title);

        assertTrue(Screens.texts(reports).toString(), Screens.shows(reports, "March sales"));
        assertTrue(Screens.texts(reports).contains("Amy"));
        assertTrue(Screens.texts(reports).contains("Up five percent"));
        // its time shows as a date, as the list prints it verbatim
        assertTrue(Screens.texts(reports).toString(), Screens.texts(reports).stream().anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} .*")));

        // Only one report is seeded, so the first favor button found is that report's.
        reports.findViewById(R.id.item_shop_report_favor).performClick();
        final String collected = reports.getString(R.string.favor_success_message);
        // Collecting is asynchronous; the toast uses a custom view, so its text is read from
        // toast_message, not from the toast itself.
        assertTrue(Screens.waitFor(() -> ShadowToast.getLatestToast() != null && collected.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText())));
        // The first recorded collect call must name the seeded report.
        assertEquals(paperId, store.callsTo("mobile/shopPaper/collectShopPaper").get(0).get("paperId"));
    }

    @Test
    public void aNewReportIsSavedWithItsCoverUploadedToOss() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000032", "secret", "Bob");
        StorePaths.setModules(store, 27);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HomeActivity home = Screens.logInToHome("13800000032", "secret");
        ShopReportListActivity reports = (ShopReportListActivity) Screens.openFunction(home, R.string.shop_report_title);
        // Opening the editor only records an intent; the editor is built from it so the list can
        // later be handed the result for that same intent.
        Screens.click(reports, reports.getString(R.string.shop_report_new));
        Intent writing = Screens.nextStarted(reports);
        ShopReportNewActivity report = Robolectric.buildActivity(ShopReportNewActivity.class, writing).setup().get();

        type(report, R.id.item_shop_report_title, "April visit");
        type(report, R.id.item_shop_report_author, "Bob");
        // The cover is a header field too, so it waits out the same 600 ms guard after the last
        // typing.
        Thread.sleep(650);
        report.findViewById(R.id.item_shop_report_cover).performClick();
        Intent gallery = Screens.nextStarted(report);
        GalleryPickActivity pick = Robolectric.buildActivity(GalleryPickActivity.class, gallery).setup().get();
        // The gallery screen starts a picker for result; answering it with the file's URI stands
        // for the user's choice.
        Intent chooser = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(pick).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // two photos and a text block follow the cover
        report.findViewById(R.id.shop_report_add_photo).performClick();
        GalleryPickActivity photos = Robolectric.buildActivity(GalleryPickActivity.class, Screens.nextStarted(report)).setup().get();
        Intent two = new Intent();
        // Two ClipData items for the same file make a multi-select answer of two photos.
        two.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture)));
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, two);
        Screens.idleFor(100);
        report.findViewById(R.id.shop_report_add_text).performClick();
        Screens.idleFor(100);
        // Position 3 is the text block added last, after the two photos; the saved details list it
        // at index 2.
        type(report, ((RecyclerView) report.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(3).itemView, "Shelves full");

        // Forgets the intents recorded so far, so nextStarted after the commit returns the web
        // screen's intent and not an earlier one.
        Screens.forgetStarted();
        Thread.sleep(650);
        shadowOf(report).clickMenuItem(R.id.action_commit);
        Intent paper = Screens.nextStarted(report);
        assertEquals(ShopPaperWebActivity.class.getName(), paper.getComponent().getClassName());
        // The details parameter is itself a JSON string holding the title, cover and blocks.
        JSONObject saved = JSONObject.parseObject(store.callsTo("mobile/shopPaper/saveOrShopPaper").get(0).get("details"));
        assertEquals("April visit", saved.getString("title"));
        String cover = saved.getString("coverImage");
        // The key is everything after the last slash of the cover URL.
        String key = cover.substring(cover.lastIndexOf('/') + 1);
        assertTrue(cover, BackendApp.backend().oss().keys("teldatro").contains(key));
        // Reading one byte from the cover URL shows the backend serves the uploaded object.
        try (java.io.InputStream in = new java.net.URL(cover).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // contentType per block in order: the two photos give 1 and the text block 0.
        assertEquals("[1, 1, 0]", saved.getJSONArray("details").stream().map(b -> ((JSONObject) b).get("contentType")).collect(Collectors.toList()).toString());
        assertEquals("Shelves full", saved.getJSONArray("details").getJSONObject(2).getString("content"));
        // back on the list it started from, the new report shows
        shadowOf(reports).receiveResult(writing, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.shows(reports, "April visit"));
    }

    /** Taps a field of the report's header and types text into the input that opens. */
    private static void type(Activity screen, int field, String text) throws InterruptedException {
        type(screen, screen.findViewById(field), text);
    }

    /**
     * Takes the view itself so fields inside the recycler can be filled the same way.
     */
    private static void type(Activity screen, android.view.View field, String text) throws InterruptedException {
        Thread.sleep(650); // the header's fields take no tap within 600 ms of the last one
        field.performClick();
        // Polls until a dialog is showing; the next lines read the latest one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.view.View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.common_input_edit_text)).setText(text);
        // Waits again before Confirm is clicked.
        Thread.sleep(650);
        Screens.clickInDialog(screen.getString(R.string.confirm));
    }
}
