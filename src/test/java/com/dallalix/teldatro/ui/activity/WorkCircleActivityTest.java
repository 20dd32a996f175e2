/*
 * Exercises the work circle screens against the in-process backend: posts seeded through seedPost
 * are listed, opened, written to and commented on. Before each test signIn adds the signed-in user
 * and a colleague, and after it the backend is stopped. Each screen is reached through
 * openWorkCircle, which logs in and opens function 4, and each next activity is built from the
 * intent its parent started. Checks read the backend's stored posts and recorded calls.
 * waitUntilFinished polls for an activity to close after a menu submit, and picture unwraps
 * Glide's fade to the drawable it ends on.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.services.DownloadOriginImageService;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.sun.net.httpserver.HttpServer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.BackendStub;
import backendstub.WorkCirclePaths;

/**
 * The work circle: from the home screen's function 4 the posts the user may see are
 * listed; a new post is written and shows in the list, and a file of it deleted from its detail;
 * a comment on a post comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class WorkCircleActivityTest {

    /**
     * Set in signIn before every test and stopped in stopBackend after it.
     */
    private BackendStub backend;
    /**
     * Author of the seeded posts, so they are not the signed-in user's own.
     */
    private JSONObject colleague;

    @Before
    public void signIn() {
        backend = BackendApp.backend();
        backend.store().addUser("13800000010", "secret", "Zhang");
        // addUser returns the user's JSON, whose id and showName seedPost copies into a post.
        colleague = backend.store().addUser("13800000011", "secret", "Wang");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Ids count on from 100 by the current number of posts, so the first post is 100 and the next
     * 101, unique while posts are only added.
     */
    private void seedPost(JSONObject writer, String content, int lookLevel) {
        JSONObject post = new JSONObject(true);
        post.put("id", 100 + WorkCirclePaths.data(backend).posts.size());
        post.put("userId", writer.getIntValue("id"));
        post.put("userName", writer.getString("showName"));
        post.put("content", content);
        post.put("createTime", "2026-12-14T08:30:00");
        // The tests show that a post at level 1 is listed for the signed-in user and one at level
        // 2 is not.
        post.put("lookLevel", lookLevel);
        // Empty comment and grade lists; one test removes the comment key to check a post sent
        // without it.
        post.put("comment", new JSONArray());
        post.put("gradeUsers", new JSONArray());
        WorkCirclePaths.data(backend).posts.add(post);
    }

    /** Splash -> login -> home -> function 4. */
    private WorkCircleActivity openWorkCircle() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000010", "secret");
        // Opens function 4 straight from home, and the intent it starts is checked before the
        // activity is built.
        FunctionNavigator.navigateByFunction(4, home);
        Intent toCircle = Screens.nextStarted(home);
        assertEquals(WorkCircleActivity.class.getName(), toCircle.getComponent().getClassName());
        return Robolectric.buildActivity(WorkCircleActivity.class, toCircle).setup().get();
    }

    @Test
    public void listsVisiblePostsAndPostsANewOne() throws Exception {
        seedPost(colleague, "Morning shift handed over", 1);
        seedPost(colleague, "Only for Wang", 2);

        // the post's picture, on its host, kept with its original
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        host.start();
        // A path unique to this run keeps the URL from matching any picture loaded earlier.
        String photo = "http://127.0.0.1:" + host.getAddress().getPort() + "/shelf" + System.nanoTime() + ".png";
        // The first post gets one picture, marked isOrigin 1 and sized 40x30.
        WorkCirclePaths.data(backend).posts.get(0).fluentPut("showPicPaths", Collections.singletonList(photo))
                .fluentPut("showPics", JSONArray.parseArray("[{'url':'" + photo + "','isOrigin':1,'width':40,'height':30}]"));

        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Morning shift handed over"));
        // The level-2 post is not listed for the signed-in user.
        assertFalse(Screens.texts(circle).contains("Only for Wang"));
        // it opens in the viewer, where its original is fetched and shown in its place
        circle.findViewById(R.id.handover_one_image_only).performClick();
        ImageDetailViewActivity viewer = Robolectric.buildActivity(ImageDetailViewActivity.class, Screens.nextStarted(circle)).setup().get();
        ImageView shown = (ImageView) viewer.findViewById(R.id.pager_item_handover_image);
        // Waits for the preview to finish loading before keeping it for comparison.
        assertTrue(Screens.waitFor(() -> picture(shown) instanceof GlideBitmapDrawable));
        Drawable preview = picture(shown);
        Screens.click(viewer, viewer.getString(R.string.pic_show_original));
        // Runs the started service that fetches the original.
        Screens.runStartedService(DownloadOriginImageService.class);
        // A loaded drawable other than the preview shows the original replaced it.
        assertTrue(Screens.waitFor(() -> picture(shown) instanceof GlideBitmapDrawable && picture(shown) != preview));
        host.stop(0);

        shadowOf(circle).clickMenuItem(R.id.action_commit);
        Intent toCreate = Screens.nextStarted(circle);
        assertEquals(WorkCircleCreateNewActivity.class.getName(), toCreate.getComponent().getClassName());
        WorkCircleCreateNewActivity create = Robolectric.buildActivity(WorkCircleCreateNewActivity.class, toCreate).setup().get();
        ((EditText) create.findViewById(R.id.handover_create_content)).setText("New display is up");
        shadowOf(create).clickMenuItem(R.id.action_commit);
        waitUntilFinished(create);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Two seeded posts plus the one just written.
        assertEquals(3, WorkCirclePaths.data(backend).posts.size());

        // Delivers the create screen's RESULT_OK back to the circle, which then shows the new
        // post.
        shadowOf(circle).receiveResult(toCreate, Activity.RESULT_OK, new Intent());
        assertTrue(Screens.shows(circle, "New display is up"));

        // a file of one's own post is deleted from its detail, on the server too
        WorkCirclePaths.data(backend).posts.get(2).put("attachments", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", 900).fluentPut("name", "plan.pdf")));
        Screens.click(circle, "New display is up");
        WorkCircleDetailActivity detail = Robolectric.buildActivity(WorkCircleDetailActivity.class, Screens.nextStarted(circle)).setup().get();
        assertTrue(Screens.shows(detail, "plan.pdf"));
        detail.findViewById(R.id.handover_attachment_delete).performClick();
        // Deleting asks for confirmation first.
        Screens.clickInDialog(detail.getString(R.string.commit));
        assertTrue(Screens.waitFor(() -> WorkCirclePaths.data(backend).posts.get(2).getJSONArray("attachments").isEmpty()));
        assertTrue(Screens.waitFor(() -> !Screens.texts(detail).contains("plan.pdf")));
    }

    /** A post's one picture, a strip much wider than high (it scales to 0 px high), opens in the viewer. */
    @Test
    public void aThinStripPictureOpensInTheViewer() throws Exception {
        seedPost(colleague, "Shelf panorama", 1);
        // This URL does not load, so the check is only that the viewer opens.
        String strip = "http://127.0.0.1:9/strip.png";
        WorkCirclePaths.data(backend).posts.get(0).fluentPut("showPicPaths", Collections.singletonList(strip))
                .fluentPut("showPics", JSONArray.parseArray("[{'url':'" + strip + "','width':2000,'height':1}]"));

        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Shelf panorama"));
        circle.findViewById(R.id.handover_one_image_only).performClick();
        Intent toViewer = Screens.nextStarted(circle);
        assertTrue(toViewer != null && ImageDetailViewActivity.class.getName().equals(toViewer.getComponent().getClassName()));
        // Setup completing without an exception is the check here.
        Robolectric.buildActivity(ImageDetailViewActivity.class, toViewer).setup();
    }

    @Test
    public void commentIsSavedOnThePost() throws Exception {
        seedPost(colleague, "Shelf check done", 1);
        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Shelf check done"));

        // the comment icon of the first row
        circle.findViewById(R.id.handover_comment_icon).performClick();
        Intent toComment = Screens.nextStarted(circle);
        assertEquals(WorkCircleCommentActivity.class.getName(), toComment.getComponent().getClassName());
        WorkCircleCommentActivity comment = Robolectric.buildActivity(WorkCircleCommentActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.work_circle_comment_edit)).setText("Thanks");
        shadowOf(comment).clickMenuItem(R.id.action_commit);
        waitUntilFinished(comment);

        // The comment lands in the first post's comment list on the server.
        JSONArray saved = WorkCirclePaths.data(backend).posts.get(0).getJSONArray("comment");
        assertEquals(1, saved.size());
        assertEquals("Thanks", saved.getJSONObject(0).getString("content"));
        // Stored under the signed-in user's name, not the post author's.
        assertEquals("Zhang", saved.getJSONObject(0).getString("userName"));
    }

    /** A read post sent with no comment list at all is bound whole: its comment icon opens the comment screen. */
    @Test
    public void aPostWithoutACommentListCanBeCommented() throws Exception {
        seedPost(colleague, "Shelf check done", 1);
        // The post now reaches the app with no comment key at all.
        WorkCirclePaths.data(backend).posts.get(0).remove("comment");
        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Shelf check done"));

        circle.findViewById(R.id.handover_comment_icon).performClick();
        Intent toComment = Screens.nextStarted(circle);
        assertTrue(toComment != null && WorkCircleCommentActivity.class.getName().equals(toComment.getComponent().getClassName()));
    }

    /** A comment that is a web link shows as a link under the post. */
    @Test
    public void aLinkInACommentIsClickable() throws Exception {
        seedPost(colleague, "Shelf check done", 1);
        // A bare web address with no scheme, still expected to become a link.
        WorkCirclePaths.data(backend).posts.get(0).getJSONArray("comment").add(new JSONObject()
                .fluentPut("id", 1).fluentPut("userId", colleague.getIntValue("id")).fluentPut("userName", "Wang").fluentPut("content", "www.example.com"));
        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Shelf check done"));

        CharSequence comment = ((TextView) circle.findViewById(R.id.handover_comment_text)).getText();
        // Exactly one URLSpan over the comment text shows the link was made.
        assertEquals(1, ((Spanned) comment).getSpans(0, comment.length(), URLSpan.class).length);
    }

    @Test
    public void emptyCommentIsRefusedOnTheScreen() throws Exception {
        seedPost(colleague, "Shelf check done", 1);
        WorkCircleActivity circle = openWorkCircle();
        assertTrue(Screens.shows(circle, "Shelf check done"));
        circle.findViewById(R.id.handover_comment_icon).performClick();
        WorkCircleCommentActivity comment = Robolectric.buildActivity(WorkCircleCommentActivity.class, Screens.nextStarted(circle)).setup().get();

        // Submits with the comment field left empty.
        shadowOf(comment).clickMenuItem(R.id.action_commit);
        // Runs what the submit posted before checking that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(comment.isFinishing());
        // Nothing was sent to the comment endpoint.
        assertTrue(backend.store().callsTo("service/saveNewHandoverBookComment.action").isEmpty());
    }

    /** The picture an image view ends on (Glide fades it in over what it showed). */
    private static Drawable picture(ImageView view) {
        // When Glide fades a picture in over the old one, the last layer of the TransitionDrawable
        // is the new picture; otherwise the drawable itself is returned.
        Drawable drawable = view.getDrawable();
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1) : drawable;
    }

    private static void waitUntilFinished(Activity activity) throws InterruptedException {
        // Gives the activity at most 10 s of wall-clock time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !activity.isFinishing()) {
            // Idling runs the main-thread tasks posted by the submit and its reply; the 20 ms
            // sleep lets background work progress in between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the activity is still open when the time runs out.
        assertTrue(activity.isFinishing());
    }
}
