/*
 * Drives the problem screens end to end under Robolectric against the app's in-process backend
 * stub. Before each test it seeds two users and two problems between them, and after each test it
 * stops the backend. The helpers chain as a user would: log in to home, open the problem list from
 * its function entry, let the delayed first refresh run, tap a row by its shop name, and build the
 * detail screen from the intent that tap started. The tests then act through dialogs and started
 * activities, and poll the backend's own records and logged calls with Screens.waitFor.
 */
package com.dallalix.teldatro.module.problem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.video.activity.VideoActivity;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.activity.ProblemPicModifyActivity;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;

import cn.oblaria.gallery.activity.GalleryPickActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.DevicePaths;
import backendstub.ProblemPaths;
import backendstub.StorePaths;

/**
 * Handling a problem: the handler comments on it and asks for a review from its detail;
 * the problem goes to its creator, who passes the review on her own phone, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class ProblemDetailActivityTest {

    /**
     * The first seeded user, who handles the East Store problem; the video test edits this record
     * in place before logging in as it.
     */
    private JSONObject mine;
    /**
     * The second seeded user; after the review request the test expects the East Store problem's
     * toUser to carry this user's show name.
     */
    private JSONObject boss;

    @Before
    public void seed() {
        // The account and password given here are the ones the tests log in with, so both must
        // stay in step.
        mine = BackendApp.backend().store().addUser("13800000016", "prob123", "Dora");
        StorePaths.setModules(BackendApp.backend().store(), 2);
        boss = BackendApp.backend().store().addUser("13800000017", "boss123", "Evan");
        // The problem data held by the running backend; the tests read this same data later, so
        // changes made by the app's requests show up there.
        ProblemPaths.ProblemData data = ProblemPaths.data(BackendApp.backend());
        // The two problems have the users in opposite roles, and every test opens the East Store
        // one by its shop name, so the list holds another row to pick past.
        data.addProblem(boss, mine, "East Store", "Fridge-Temperature", "milk fridge too warm");
        data.addProblem(mine, boss, "West Store", "Shelf", "empty shelf");
    }

    @After
    public void stopBackend() {
        // Runs after every test, pass or fail, so each test's seed starts on a stopped backend.
        BackendApp.backend().stop();
    }

    /** The list's first load is a pull-to-refresh the screen starts after a short delay. */
    private static void pullsToRefresh() {
        // Moves the main looper's clock on by 300 ms so the refresh the list posted runs; until it
        // does, the list has no rows to tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static ProblemChangeActivity openFromHome(String account, String password) throws Exception {
        HomeActivity home = Screens.logInToHome(account, password);
        // The cast fails if the function entry labelled with the issue title starts some other
        // screen.
        ProblemChangeActivity problems = (ProblemChangeActivity) Screens.openFunction(home, R.string.message_issue_title);
        pullsToRefresh();
        return problems;
    }

    private static ProblemDetailActivity openProblem(ProblemChangeActivity problems, String shop) throws Exception {
        Screens.click(problems, shop);
        // Robolectric does not launch started activities by itself, so the intent is checked for
        // the detail class and then used to build that screen.
        Intent toDetail = Screens.nextStarted(problems);
        assertEquals(ProblemDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and first load
        // are in place when it returns.
        return Robolectric.buildActivity(ProblemDetailActivity.class, toDetail).setup().get();
    }

    /** The text typed (which takes the user a moment) in the input dialog the screen opened, then sent. */
    private static void answer(ProblemDetailActivity detail, String text) throws InterruptedException {
        // Waits in real time rather than idling the looper; the dialog is then looked up by the
        // tag "dialogFragment", and the cast and getView would fail if it were not there yet.
        Thread.sleep(700);
        DialogFragment input = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        ((EditText) input.getView().findViewById(R.id.comment_input_edittext)).setText(text);
        // Lets 650 ms of main-looper time pass between setting the text and tapping commit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        input.getView().findViewById(R.id.comment_input_commit).performClick();
        // Gives the request started by the commit time to run before callers poll or tap again.
        Thread.sleep(700);
    }

    /** A picture in the app's cache, as the album hands it over. */
    private static java.io.File picture() throws java.io.IOException {
        // The file sits in the app's cache dir so a file Uri to it can be returned as the album's
        // result; the fixed name means a second call overwrites it.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "fridge.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // The bytes of this 40x30 PNG are what the first test compares the upload against.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether a remark's photo grid on screen holds the picture at url. */
    private static boolean showsPhoto(View view, String url) {
        // A hidden view, with everything under it, never counts, so a photo grid that is in the
        // layout but not shown gives false.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == R.id.problem_detail_comment_photo) {
            android.widget.ListAdapter photos = ((android.widget.GridView) view).getAdapter();
            // Only position 0 of the grid's adapter is checked, and its item is cast to
            // PictureInfo; a null or empty adapter gives false.
            return photos != null && photos.getCount() > 0 && url.equals(((com.dallalix.teldatro.model.PictureInfo) photos.getItem(0)).getPicUrl());
        }
        // Any other view group is searched depth-first, returning at the first match.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsPhoto(((android.view.ViewGroup) view).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHandlerAsksForAReviewAndTheCreatorClosesTheProblem() throws Exception {
        ProblemDetailActivity detail = openProblem(openFromHome("13800000016", "prob123"), "East Store");
        assertTrue(Screens.shows(detail, "milk fridge too warm"));
        // The backend's live record of this problem; later assertions poll its JSON as requests
        // change it.
        final JSONObject problem = ProblemPaths.data(BackendApp.backend()).problems.get(1);

        Screens.click(detail, detail.getString(R.string.btn_comment));
        // a photo from the album, marked up, replaces the unmarked one and is the one sent
        Thread.sleep(700);
        // The comment dialog the button opened, found by the same tag that answer() uses.
        DialogFragment input = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        WorkCircleGridView photos = (WorkCircleGridView) input.getView().findViewById(R.id.comment_input_gridview);
        ((WorkCircleImageView) photos.getAdapter().getItem(0)).findViewById(R.id.handover_square_image).performClick();
        // Tapping the first cell's image opens a chooser, and the album option starts the gallery
        // picker.
        Screens.clickInDialog("Choose from album");
        GalleryPickActivity album = Robolectric.buildActivity(GalleryPickActivity.class, Screens.nextStarted(detail)).setup().get();
        java.io.File unmarked = picture();
        // Returns the unmarked file to the picker as its result, as if the user had picked it.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(unmarked)));
        // Tapping the picked photo starts the mark-up screen.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ProblemPicModifyActivity marking = Robolectric.buildActivity(ProblemPicModifyActivity.class, Screens.nextStarted(detail)).setup().get();
        // Polls in 100 ms steps until the drawing view has a positive width, so that save is
        // tapped on a laid-out view.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return marking.findViewById(R.id.shake_check_pic_modify_tuya_view).getLayoutParams().width > 0;
        }));
        // Save is tapped only after the storage permissions are granted and external storage
        // reports mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        marking.findViewById(R.id.shake_check_pic_modify_save).performClick();
        // The mark-up screen finishing is taken as the end of the save.
        assertTrue(Screens.waitFor(marking::isFinishing));
        answer(detail, "checking the fridge");
        assertTrue(Screens.waitFor(() -> problem.toJSONString().contains("checking the fridge")));
        // the backend has the comment before the app has its answer, which closes the input
        assertTrue(Screens.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("dialogFragment") == null));
        // The attachment parameter of the first logged submitComment call is a JSON array, and its
        // first entry's url ends in the storage key.
        String attached = BackendApp.backend().store().callsTo("service/submitComment.action").get(0).get("videoAndImgAttachStr");
        // The greedy pattern removes everything up to the last slash, so a url ending "/abc.png"
        // leaves "abc.png", which is then read from the storage stub's bucket.
        String key = JSONObject.parseArray(attached).getJSONObject(0).getString("url").replaceFirst(".*/", "");
        byte[] uploaded = BackendApp.backend().oss().object("teldatro", key);
        // The upload must exist and differ byte for byte from the picked file, which shows that
        // the marked copy was sent.
        assertTrue(uploaded != null && !java.util.Arrays.equals(java.nio.file.Files.readAllBytes(unmarked.toPath()), uploaded));
        // Counts the list loads so far, so the later check can ask for three more instead of an
        // absolute number.
        int loads = BackendApp.backend().store().callsTo("service/getProblemsApp.action").size();
        Screens.click(detail, detail.getString(R.string.rectification_re_examination_request));
        answer(detail, "fridge repaired");
        // The review request turns the stored status to 3.
        assertTrue(Screens.waitFor(() -> problem.getIntValue("status") == 3));
        // the detail closes and the three lists behind it reload
        assertTrue(detail.isFinishing());
        assertTrue(Screens.waitFor(() -> BackendApp.backend().store().callsTo("service/getProblemsApp.action").size() >= loads + 3));
        // The feedback request goes out with status "1".
        Map<String, String> sent = BackendApp.backend().store().callsTo("service/submitFeedBackProblem.action").get(0);
        assertEquals("1", sent.get("status"));
        assertEquals("Evan", problem.getJSONObject("toUser").getString("showName"));

        // the creator, on her phone, finds it waiting for her and passes the review
        UserCookieStore.getInstance(RuntimeEnvironment.getApplication()).clearUser(RuntimeEnvironment.getApplication());
        // The first user's session is cleared in the line above, so this logs the second user into
        // the same app and opens the same problem.
        ProblemDetailActivity review = openProblem(openFromHome("13800000017", "boss123"), "East Store");
        assertTrue(Screens.waitFor(() -> Screens.texts(review).toString().contains("checking the fridge")));
        // the reply's photo comes back with it
        String photoUrl = JSONObject.parseArray(attached).getJSONObject(0).getString("url");
        // Searches the whole window for a shown comment photo grid whose first picture has the
        // uploaded url; if it fails, the problem's JSON is the message.
        assertTrue(problem.toJSONString(), Screens.waitFor(() -> showsPhoto(review.getWindow().getDecorView(), photoUrl)));
        Screens.click(review, review.getString(R.string.rectification_through));
        answer(review, "well done");
        // Passing the review turns the stored status to 4.
        assertTrue(Screens.waitFor(() -> problem.getIntValue("status") == 4));
    }

    /** The video of a problem taken at a scene opens with the camera turned to the scene's preset. */
    @Test
    public void theVideoOfAProblemOpensAtItsScenesPreset() throws Exception {
        // Gives the handler the VIDEO privilege on the live user record before logging in.
        mine.put("privileges", JSONArray.parseArray("[{\"privilegeName\":\"VIDEO\"}]"));
        // A camera in the store stub with PTZ enabled; the returned record is polled at the end
        // for the preset it was turned to.
        JSONObject camera = DevicePaths.addDevice(BackendApp.backend().store(), JSONObject.parseObject(
                "{\"id\":\"31\",\"name\":\"Fridge Cam\",\"depId\":\"7\",\"status\":1,\"ptzEnable\":1}"));
        // Registers preset 2 on device 31, the number the problem's scene names below.
        DevicePaths.addPreset(BackendApp.backend().store(), "31", JSONObject.parseObject("{\"id\":2,\"name\":\"Fridge\"}"));
        JSONObject problem = ProblemPaths.data(BackendApp.backend()).problems.get(1);
        // The picture ties the problem to device 31, and the scene points at preset 2.
        problem.put("pictures", JSONArray.parseArray("[{\"id\":1,\"picUrl\":\"http://127.0.0.1/fridge.jpg\",\"deviceId\":31,\"attachType\":0}]"));
        problem.put("scene", JSONObject.parseObject("{\"presetNo\":2}"));
        ProblemDetailActivity detail = openProblem(openFromHome("13800000016", "prob123"), "East Store");
        assertTrue(Screens.shows(detail, "milk fridge too warm"));

        detail.findViewById(R.id.problem_oprate_play_video).performClick();
        // not on Wi-Fi: the app asks before playing
        Screens.clickInDialog(detail.getString(R.string.commit));
        // Building the video screen runs its setup, and the test passes once the stub camera
        // records preset 2.
        Robolectric.buildActivity(VideoActivity.class, Screens.nextStarted(detail)).setup();
        assertTrue(Screens.waitFor(() -> camera.getIntValue("preset") == 2));
    }

    /** The problem's operate screen (nothing in the app starts it yet, so the test does): the creator's comment sends its photo. */
    @Test
    public void aCommentWithAPhotoSendsIt() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000017", "boss123");
        JSONObject problem = ProblemPaths.data(BackendApp.backend()).problems.get(1);
        // The operate screen is built by hand from an intent that carries the problem's id as its
        // extra.
        Intent toProblem = new Intent(home, ProblemOperateActivity.class).putExtra(ProblemOperateActivity.PROBLEM_ID_EXTRA, problem.getIntValue("id"));
        ProblemOperateActivity operate = Robolectric.buildActivity(ProblemOperateActivity.class, toProblem).setup().get();
        assertTrue(Screens.shows(operate, "milk fridge too warm"));
        Screens.click(operate, operate.getString(R.string.btn_comment));
        // The comment button starts a separate comment screen, which is built from its intent.
        ProbleamCommentsActivity comment = Robolectric.buildActivity(ProbleamCommentsActivity.class, Screens.nextStarted(operate)).setup().get();
        WorkCircleGridView photos = (WorkCircleGridView) comment.findViewById(R.id.problem_comment_photos);
        ((WorkCircleImageView) photos.getAdapter().getItem(0)).findViewById(R.id.handover_square_image).performClick();
        Screens.clickInDialog("Choose from album");
        GalleryPickActivity album = Robolectric.buildActivity(GalleryPickActivity.class, Screens.nextStarted(comment)).setup().get();
        // The file returned as the album's result fills the first photo slot.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        ((EditText) comment.findViewById(R.id.problem_comment_input)).setText("see the photo");
        comment.findViewById(R.id.problem_comment_send).performClick();
        assertTrue(Screens.waitFor(() -> problem.toJSONString().contains("see the photo")));
        // The temps parameter of the first submitComment call must appear in the stored problem,
        // which ties the sent photo to the saved comment.
        String sent = BackendApp.backend().store().callsTo("service/submitComment.action").get(0).get("temps");
        assertTrue(problem.toJSONString(), sent != null && problem.toJSONString().contains(sent));
    }
}
