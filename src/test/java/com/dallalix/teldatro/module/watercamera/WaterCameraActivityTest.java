package com.dallalix.teldatro.module.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Job 32, the watermark camera: the home page's camera opens it with the user's shops to choose
 * the one its photos are marked with; a photo taken shows, and its thumbnail opens it in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, shadows = WaterCameraActivityTest.DeviceCamera.class)
public class WaterCameraActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void homeCameraChoosesAShopAndShowsThePhotoTaken() throws Exception {
        BackendApp.backend().store().addUser("13800000070", "secret", "Bob");
        BackendApp.backend().store().addShop("Shop A");
        BackendApp.backend().store().addShop("Shop B");

        final HomeActivity home = Screens.logInToHome("13800000070", "secret");
        assertTrue(Screens.waitFor(() -> !home.shopList.isEmpty()));
        home.findViewById(R.id.homev2_water_camera).performClick();
        Intent intent = Screens.nextStarted(home);
        assertEquals(WaterCameraActivity.class.getName(), intent.getComponent().getClassName());
        WaterCameraActivity camera = Robolectric.buildActivity(WaterCameraActivity.class, intent).setup().visible().get();

        camera.findViewById(R.id.ay_water_camera_store).performClick();
        Screens.clickInDialog("Shop B");
        camera.findViewById(R.id.ay_water_camera_store).performClick();
        ListView shops = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, shops.getCount());
        assertEquals("Shop A", shops.getItemAtPosition(0));
        assertEquals(1, shops.getCheckedItemPosition());
        shops.performItemClick(shops, 1, 1);

        // The host has no display surface nor camera: the test gives the preview both.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera.mSurfaceSv).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        Screens.idleFor(0); // the click debouncer lets the next click through
        camera.findViewById(R.id.ay_water_camera_picture_tv).performClick();
        assertNotNull(((BitmapDrawable) camera.ivShotedPic.getDrawable()).getBitmap());
        assertTrue(Screens.waitFor(() -> Screens.texts(camera).stream().anyMatch(t -> t.endsWith(" Shop B"))));
        Screens.idleFor(600);
        assertEquals(1, camera.rvShottedPic.getAdapter().getItemCount());
        View thumbnail = camera.rvShottedPic.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.waitFor(() -> ((ImageView) thumbnail.findViewById(R.id.iv_shotted_img)).getDrawable() != null));
        thumbnail.performClick();
        Intent viewer = Screens.nextStarted(camera);
        assertEquals(ShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getStringArrayListExtra("photo_path").size());
        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, viewer).setup().visible().get();
        assertTrue(Screens.texts(photo).toString(), Screens.texts(photo).contains("1/1"));
        assertEquals(1, photo.hackyViewPager.getAdapter().getCount());
    }

    /** The device's back camera: its still picture is a plain grey JPEG of the picture size set. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = getParameters().getPictureSize();
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }
}
