/*
 * Drives the camera tool end to end under Robolectric, with no real camera or screen. Each test
 * seeds a user in BackendApp's backend, logs in, walks from Home through the work-circle screen to
 * a new post, and opens the camera from the post's picture grid. It then feeds a preview frame
 * through the shadow camera, confirms the photo, and checks the file path now held by the grid's
 * first cell. The camera info must be added to ShadowCamera before the camera activity is built,
 * or the activity finds no device to open.
 */
package com.oblaria.cameraview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.WorkCircleActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleCreateNewActivity;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.oblaria.cameraview.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The camera tool a screen opens for a picture: a new work-circle post asks for a photo,
 * the camera screen takes one from the device's preview and, once confirmed, the post shows it
 * as a thumbnail in its picture grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CameraClickActivityTest {

    /**
     * JUnit runs this after every test, even one whose assertion threw, so the backend is stopped
     * either way.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void photoTakenForANewPostShowsInItsGrid() throws Exception {
        WorkCircleCreateNewActivity create = newPost("13800000080");

        // the grid's add cell, then "take a photo"
        WorkCircleGridView grid = (WorkCircleGridView) create.findViewById(R.id.handover_create_gridview);
        // Before any photo is added there is exactly one cell. Item 0 is read again at the end,
        // when it must be the thumbnail instead.
        assertEquals(1, grid.getAdapter().getCount());
        ((WorkCircleImageView) grid.getAdapter().getItem(0)).findViewById(R.id.handover_square_image).performClick();
        // Index 0 of get_media_resource_from is the option that starts the camera, as the
        // assertion on the started intent's class checks.
        Screens.clickInDialog(create.getResources().getStringArray(R.array.get_media_resource_from)[0]);
        // Robolectric records a started activity but does not launch it. The test builds the
        // camera activity from this intent, so whatever the post put into it reaches the camera.
        Intent toCamera = Screens.nextStarted(create);
        assertEquals(CameraClickActivity.class.getName(), toCamera.getComponent().getClassName());

        // the device's back camera
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CameraClickActivity> controller = Robolectric.buildActivity(CameraClickActivity.class, toCamera).setup().visible();
        CameraClickActivity camera = controller.get();
        // Non-null only if the activity opened the camera registered as id 0 above.
        Camera device = camera.cameraView.getCameraForCamera1();
        assertNotNull(device);
        // a tap on the capture button takes the next preview frame the device hands over: a grey one
        press(camera.captureLayout, camera.getString(R.string.camera_capture));
        Camera.Size size = device.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame (NV21, the Camera default preview format) takes 12 bits a pixel. A
        // 640x480 preview gives 640*480*3/2 = 460800 bytes, and 128 in every byte makes a flat mid
        // grey.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // The frame reaches whatever preview callback is set on the shadow camera, so the press
        // above must come first for a callback to be waiting.
        shadowOf(device).invokePreviewCallback(frame);
        // The cast assumes photoView holds a BitmapDrawable. Any other drawable fails with
        // ClassCastException rather than an assertion message.
        assertNotNull(((BitmapDrawable) camera.photoView.getDrawable()).getBitmap());
        Screens.click(camera, camera.getString(R.string.confirm));
        assertTrue(Screens.waitFor(camera::isFinishing));
        // In Robolectric, finish() only marks the activity as finishing, so the controller drives
        // pause, stop and destroy by hand.
        controller.pause().stop().destroy();

        // the photo saved is the post's first picture and its thumbnail shows
        WorkCircleImageView thumbnail = (WorkCircleImageView) grid.getAdapter().getItem(0);
        String path = thumbnail.getPicBo().getPath();
        // The path is the assertion message, so a failure names the missing file.
        assertTrue(path, new File(path).isFile());
        assertEquals(1, grid.getImages().size());
        ImageView shown = (ImageView) thumbnail.findViewById(R.id.handover_square_image);
        Screens.idleFor(100); // a frame is drawn: the cell has its size, the picture loads for it
        assertTrue(Screens.waitFor(() -> shownBitmap(shown) != null));
    }

    @Test
    public void photoRetakenAfterAnEditedOneIsCancelledIsTheOnePosted() throws Exception {
        WorkCircleCreateNewActivity create = newPost("13800000081");
        WorkCircleGridView grid = (WorkCircleGridView) create.findViewById(R.id.handover_create_gridview);
        ((WorkCircleImageView) grid.getAdapter().getItem(0)).findViewById(R.id.handover_square_image).performClick();
        Screens.clickInDialog(create.getResources().getStringArray(R.array.get_media_resource_from)[0]);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CameraClickActivity> controller = Robolectric.buildActivity(CameraClickActivity.class, Screens.nextStarted(create)).setup().visible();
        CameraClickActivity camera = controller.get();
        Camera.Size size = camera.cameraView.getCameraForCamera1().getParameters().getPreviewSize();
        // One grey frame serves both captures in this test.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);

        // a photo is opened in the editor (which saves it first), the editor left, the photo cancelled
        press(camera.captureLayout, camera.getString(R.string.camera_capture));
        shadowOf(camera.cameraView.getCameraForCamera1()).invokePreviewCallback(frame);
        Screens.click(camera, camera.getString(R.string.camera_edit));
        Screens.clickInDialog(camera.getString(android.R.string.cancel));
        // The editor saved the photo before it was cancelled, so its file name is in this list.
        // The last assertion uses the list to show the posted photo is a different file.
        String[] cancelled = new File(FileUtils.getVideoDir(camera.configuration)).list();
        Screens.click(camera, camera.getString(R.string.cancel));

        // a second later another photo is taken and confirmed: that one is posted
        Screens.idleFor(1000);
        press(camera.captureLayout, camera.getString(R.string.camera_capture));
        shadowOf(camera.cameraView.getCameraForCamera1()).invokePreviewCallback(frame);
        Screens.click(camera, camera.getString(R.string.confirm));
        assertTrue(Screens.waitFor(camera::isFinishing));
        controller.pause().stop().destroy();
        String path = ((WorkCircleImageView) grid.getAdapter().getItem(0)).getPicBo().getPath();
        assertTrue(path, new File(path).isFile());
        // list() gives bare names, so the posted path is reduced to its name before the lookup.
        assertFalse(path, Arrays.asList(cancelled).contains(new File(path).getName()));
    }

    /** A new user logs in and opens a new work-circle post: Home -> work circle -> commit. */
    private static WorkCircleCreateNewActivity newPost(String account) throws Exception {
        // The password must match the one logInToHome is given below.
        BackendApp.backend().store().addUser(account, "secret", "Li");
        // the phone's storage is mounted (the camera tool refuses to start without it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Screens.logInToHome(account, "secret");
        FunctionNavigator.navigateByFunction(4, home);
        // Each screen is built from the intent its predecessor started, because Robolectric never
        // launches started activities itself.
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class, Screens.nextStarted(home)).setup().get();
        shadowOf(circle).clickMenuItem(R.id.action_commit);
        return Robolectric.buildActivity(WorkCircleCreateNewActivity.class, Screens.nextStarted(circle)).setup().visible().get();
    }

    /** The picture the image view ends on once loaded (it fades in over the placeholder). */
    private static Bitmap shownBitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // The last layer is the one the transition fades to. The earlier layer is the
            // placeholder.
            drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
        }
        // Null until the view ends on a Glide bitmap, for instance while only the placeholder
        // shows, so waitFor keeps polling.
        return drawable != null && drawable.getCurrent() instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap() : null;
    }

    /** A finger down and up on the button of the capture bar showing text. */
    private static void press(ViewGroup bar, String text) {
        // Only direct children of the bar are searched. The first Button whose text matches gets
        // the touch.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            if (button instanceof Button && text.contentEquals(((Button) button).getText())) {
                long now = SystemClock.uptimeMillis();
                // Raw touch events, not performClick, so a touch listener on the button sees a
                // down and an up. The up comes 100 ms later at the same point (1,1), inside the
                // button, so it reads as a tap.
                button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
                return;
            }
        }
        // Fails the test when no child Button shows that text.
        throw new AssertionError("no \"" + text + "\" button");
    }
}
