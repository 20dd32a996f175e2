/*
 * Exercises file management through function 33 of the home screen. seed creates two root folders
 * and one picture file inside the first folder. openFolderFromHome logs in, switches to the manage
 * tab and opens a folder by name. The tests check four things: a picture opens the viewer at its
 * own index, a move is refused at the root and succeeds into another folder, a folder created
 * inside the copy picker receives the copy and the result reaches the list, and an uploaded
 * document reaches object storage and the folder and later opens after download. The backend's
 * FileData is the shared state; tests read fileName and parentId on its entries to see what the
 * app sent.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.WebX5Activity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.FilePaths;
import backendstub.StorePaths;

/**
 * File management: home -> function 33 -> the documents tab, a folder and its files, on
 * folders given to the backend stand-in; a document uploaded and opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class FileMainActivityTest {

    /**
     * These hold the JSON entries returned by data.add. The move test waits on checklist's
     * parentId changing, so the backend updates these same objects rather than copies.
     */
    private JSONObject manuals;
    private JSONObject archive;
    private JSONObject checklist;
    /**
     * The backend's file list for this run, reassigned in every seed.
     */
    private FilePaths.FileData data;

    @Before
    public void seed() {
        BackendApp.backend().store().addUser("13800000033", "file123", "Gus");
        StorePaths.setModules(BackendApp.backend().store(), 33);
        data = FilePaths.data(BackendApp.backend());
        // Parent 0 is the root. The last argument is 1 for the two folders and 0 for the file
        // created inside Store manuals.
        manuals = data.add(0, "Store manuals", 1);
        archive = data.add(0, "Archive", 1);
        checklist = data.add(manuals.getIntValue("id"), "Opening checklist", 0);
        // The url is set on the file's entry so the viewer test can compare it with the bean the
        // intent carries.
        checklist.put("resourceUrl", "http://127.0.0.1/checklist.jpg");
    }

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    private static FileMainActivity openFolderFromHome(String folder) throws Exception {
        // openFunction returns a plain Activity, and function 33 is expected to open
        // FileMainActivity directly, hence the cast.
        FileMainActivity files = (FileMainActivity) Screens.openFunction(Screens.logInToHome("13800000033", "file123"), R.string.filemanage);
        // The list starts on another tab; the manage tab label must be tapped before folder names
        // appear.
        Screens.click(files, files.getString(R.string.filemanage_manage));
        Screens.click(files, folder);
        return files;
    }

    /** The list row showing name. */
    private static View rowOf(View view, String name) {
        // Depth-first search from any view. A view with the row root id counts as a row and is
        // matched on its name text; a row with another name returns null without searching inside
        // it. Views that are not groups end the loop at once. The first matching row in child
        // order wins, and null comes back if none matches.
        if (view.getId() == R.id.rl_filemanage_item_root) {
            TextView text = (TextView) view.findViewById(R.id.tv_filemanage_name);
            // contentEquals compares against the CharSequence directly, so styled text needs no
            // toString.
            return name.contentEquals(text.getText()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), name);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aFolderShowsItsFilesAndAPictureOpens() throws Exception {
        FileMainActivity files = openFolderFromHome("Store manuals");
        assertTrue(Screens.shows(files, "Opening checklist"));

        Screens.click(files, "Opening checklist");
        Intent viewer = Screens.nextStarted(files);
        assertEquals(FilePicDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the whole list and an index under "id". A missing index (-1) would
        // make get throw rather than pick a wrong file.
        List<?> shown = (List<?>) viewer.getSerializableExtra("data");
        assertEquals("http://127.0.0.1/checklist.jpg", ((FileManageBean) shown.get(viewer.getIntExtra("id", -1))).getResourceUrl());
    }

    @Test
    public void aFileMovesIntoAnotherFolderButNotIntoTheRoot() throws Exception {
        FileMainActivity files = openFolderFromHome("Store manuals");
        assertTrue(Screens.shows(files, "Opening checklist"));
        View row = rowOf(files.getWindow().getDecorView(), "Opening checklist");
        // The select icon on the row ticks the file; "more" then opens the dialog offering move
        // and copy.
        row.findViewById(R.id.iv_filemanage_select).performClick();
        files.findViewById(R.id.tv_filemanage_more).performClick();
        Screens.clickInDialog(files.getString(R.string.filemanage_move));

        // The move picker opens at the root, where Archive is listed.
        FileMoveOrCopyActivity move = Robolectric.buildActivity(FileMoveOrCopyActivity.class, Screens.nextStarted(files)).setup().get();
        assertTrue(Screens.shows(move, "Archive"));
        // The toast count is taken before the tap, so toastAfter reads only a toast raised
        // afterwards.
        int toasts = ShadowToast.shownToastCount();
        // Confirming while still at the root is refused with the no-root toast, and nothing is
        // moved.
        move.findViewById(R.id.tv_filemanage_move).performClick();
        assertEquals(move.getString(R.string.filemanage_no_operate_root), Screens.toastAfter(toasts));

        Screens.click(move, "Archive");
        move.findViewById(R.id.tv_filemanage_move).performClick();
        // The backend moves the file by rewriting its parentId to Archive's id; the picker closes
        // once the move completes.
        assertTrue(Screens.waitFor(() -> checklist.getIntValue("parentId") == archive.getIntValue("id")));
        assertTrue(Screens.waitFor(move::isFinishing));
    }

    /** A folder made in the copy screen shows there; the file copied into it is reported done. */
    @Test
    public void aFolderMadeWhileCopyingShowsAndTheCopyIsReportedDone() throws Exception {
        FileMainActivity files = openFolderFromHome("Store manuals");
        assertTrue(Screens.shows(files, "Opening checklist"));
        rowOf(files.getWindow().getDecorView(), "Opening checklist").findViewById(R.id.iv_filemanage_select).performClick();
        files.findViewById(R.id.tv_filemanage_more).performClick();
        Screens.clickInDialog(files.getString(R.string.filemanage_copy));
        Intent copy = Screens.nextStarted(files);
        FileMoveOrCopyActivity picker = Robolectric.buildActivity(FileMoveOrCopyActivity.class, copy).setup().get();
        // Enters Store manuals, so the folder created next is made inside it.
        Screens.click(picker, "Store manuals");

        Screens.click(picker, picker.getString(R.string.filemanage_create));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_tv_filemanage_edit)).setText("Receipts");
        // Confirming the dialog creates Receipts, which then shows in the picker and is opened
        // before the copy is confirmed.
        Screens.clickInDialog(picker.getString(R.string.confirm));
        Screens.click(picker, "Receipts");
        picker.findViewById(R.id.tv_filemanage_move).performClick();
        assertTrue(Screens.waitFor(picker::isFinishing));
        // Robolectric does not return results between activities itself, so the picker's result
        // code and intent are handed to the list by hand.
        shadowOf(files).receiveResult(copy, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Screens.shows(files, files.getString(R.string.filemanage_copy_suc)));
        // get throws if no Receipts entry exists, which fails the test before the parentId check.
        JSONObject receipts = data.files.stream().filter(f -> "Receipts".equals(f.getString("fileName"))).findFirst().get();
        assertTrue(data.files.stream().anyMatch(f -> "Opening checklist".equals(f.getString("fileName")) && f.getIntValue("parentId") == receipts.getIntValue("id")));
    }

    /** A document picked for upload goes to the object storage (started on first use) and into the folder. */
    @Test
    public void aDocumentUploadedGoesIntoTheFolder() throws Exception {
        FileMainActivity files = openFolderFromHome("Store manuals");
        assertTrue(Screens.shows(files, "Opening checklist"));
        java.io.File doc = new java.io.File(files.getCacheDir(), "price-list.pdf");
        // These bytes are compared later with both the stored object and the downloaded file.
        java.nio.file.Files.write(doc.toPath(), "%PDF-1.4".getBytes());
        // Create button, then the dialog's upload icon, then the "other file" option, which starts
        // a picker for a result.
        files.findViewById(R.id.btn_file_create).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_filemanage_upload).performClick();
        Screens.clickInDialog(files.getString(R.string.filemanage_upload_other_file));
        Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and a file uri for the document written above.
        shadowOf(files).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(doc)));
        assertTrue(Screens.waitFor(() -> data.files.stream().anyMatch(f -> "price-list.pdf".equals(f.getString("fileName")))));
        JSONObject sent = data.files.stream().filter(f -> "price-list.pdf".equals(f.getString("fileName"))).findFirst().get();
        assertEquals(manuals.getIntValue("id"), sent.getIntValue("parentId"));
        // The object key is the last path segment of resourceUrl; for a url ending in "/abc" the
        // key is "abc".
        String key = sent.getString("resourceUrl").substring(sent.getString("resourceUrl").lastIndexOf('/') + 1);
        // The object is read from the bucket named "teldatro" in the backend's object storage.
        assertEquals("%PDF-1.4", new String(BackendApp.backend().oss().object("teldatro", key)));

        // Tapped, the document is fetched by FileDownloader's service and shown.
        Screens.bindFileDownloader(files);
        // Registers the download directory with 100 total, free and available blocks, so a
        // free-space check on it sees room.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConstants.StoragePaths.FILE_DIR, 100, 100, 100);
        // Clears earlier started intents, so the next one read is the one the tap on the document
        // starts.
        Screens.forgetStarted();
        Screens.click(files, "price-list.pdf");
        // the library hands its results to the main thread 10 ms apart: the clock runs on while it works
        assertTrue(Screens.waitFor(() -> {
            // Each poll advances the main looper clock by 10 ms, so the results the library posts
            // run between checks.
            Screens.idleFor(10);
            return shadowOf(files).peekNextStartedActivity() != null;
        }));
        Intent shown = Screens.nextStarted(files);
        assertEquals(WebX5Activity.class.getName(), shown.getComponent().getClassName());
        // The viewer's URL extra is a local file path, and that file holds the uploaded bytes.
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(new java.io.File(shown.getStringExtra(WebX5Activity.URL_EXTRA_KEY)).toPath())));
        // The viewer has to stay open once built with the intent.
        assertTrue(!Robolectric.buildActivity(WebX5Activity.class, shown).setup().get().isFinishing());
    }
}
