package com.dallalix.teldatro.module.watercamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The watermark camera: the home page's camera opens it with the user's shops to choose
 * the one its photos are marked with; a photo taken shows, and its thumbnail opens it in the viewer.
 * The image picker: a store's device grid -> the device's settings -> its cover from the albums ->
 * an album's picture picked and clipped becomes the device's cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, shadows = WaterCameraActivityTest.DeviceCamera.class)
public class WaterCameraActivityTest {

    /**
     * JUnit runs this after every test, even one whose assertion threw, so the stub backend is
     * stopped either way.
     */
    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /**
     * The shop chosen in the camera's dialog must be remembered, be the checked row when the
     * dialog opens again, and end the on-screen label once the shutter fires.
     */
    @Test
    public void homeCameraChoosesAShopAndShowsThePhotoTaken() throws Exception {
        BackendApp.backend().store().addUser("13800000070", "secret", "Bob");
        BackendApp.backend().store().addShop("Shop A");
        BackendApp.backend().store().addShop("Shop B");

        final HomeActivity home = Screens.logInToHome("13800000070", "secret");
        // The user's shops load after login, and the camera is opened with them, so the tile is
        // clicked only once the list is non-empty.
        assertTrue(Screens.waitFor(() -> !home.shopList.isEmpty()));
        home.findViewById(R.id.homev2_water_camera).performClick();
        // The started intent, with its extras, is what Robolectric recorded, so the camera
        // activity is built from it to receive what home handed over.
        Intent intent = Screens.nextStarted(home);
        assertEquals(WaterCameraActivity.class.getName(), intent.getComponent().getClassName());
        WaterCameraActivity camera = Robolectric.buildActivity(WaterCameraActivity.class, intent).setup().visible().get();

        camera.findViewById(R.id.ay_water_camera_store).performClick();
        Screens.clickInDialog("Shop B");
        camera.findViewById(R.id.ay_water_camera_store).performClick();
        ListView shops = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Both shops are offered, in the order they were added, and row 1 (Shop B) is checked
        // because of the first choice.
        assertEquals(2, shops.getCount());
        assertEquals("Shop A", shops.getItemAtPosition(0));
        assertEquals(1, shops.getCheckedItemPosition());
        shops.performItemClick(shops, 1, 1);

        // The host has no display surface nor camera: the test gives the preview both.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The callbacks are copied before iteration so a callback that adds or removes callbacks
        // while being called can't break the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera.mSurfaceSv).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            // The preview gets a 480x640 surface, which is what the camera sizes its preview
            // against.
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        Screens.idleFor(0); // the click debouncer lets the next click through
        camera.findViewById(R.id.ay_water_camera_picture_tv).performClick();
        // The shot shows at once, with no wait, because DeviceCamera calls the JPEG callback
        // before takePicture returns.
        assertNotNull(((BitmapDrawable) camera.ivShotedPic.getDrawable()).getBitmap());
        // The label comes later, so it is polled for, and its ending in " Shop B" shows the chosen
        // shop marks the photo.
        assertTrue(Screens.waitFor(() -> Screens.texts(camera).stream().anyMatch(t -> t.endsWith(" Shop B"))));
        // This lets 600 ms of delayed main-thread work run before the recycler of taken photos is
        // counted.
        Screens.idleFor(600);
        assertEquals(1, camera.rvShottedPic.getAdapter().getItemCount());
        View thumbnail = camera.rvShottedPic.findViewHolderForAdapterPosition(0).itemView;
        // The thumbnail's image loads off the main thread, so the click waits until its drawable
        // is set.
        assertTrue(Screens.waitFor(() -> ((ImageView) thumbnail.findViewById(R.id.iv_shotted_img)).getDrawable() != null));
        thumbnail.performClick();
        Intent viewer = Screens.nextStarted(camera);
        assertEquals(ShowPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getStringArrayListExtra("photo_path").size());
        // the viewer is handed the photo's file, not the whole picture encoded in the intent
        assertTrue(new java.io.File(viewer.getStringArrayListExtra("photo_path").get(0)).isFile());
        ShowPhotoActivity photo = Robolectric.buildActivity(ShowPhotoActivity.class, viewer).setup().visible().get();
        // The message argument prints every text on the screen if the "1/1" page indicator is
        // missing.
        assertTrue(Screens.texts(photo).toString(), Screens.texts(photo).contains("1/1"));
        assertEquals(1, photo.hackyViewPager.getAdapter().getCount());
    }

    /**
     * The picked picture's path travels from the detail screen to the list, then to the settings
     * and the clip screen, and the saved clip sets thumbUrl on the device. The test then ends the
     * session to check that a refused delete logs the app out of chat too.
     */
    @Test
    public void aPictureFromTheAlbumsBecomesADevicesCover() throws Exception {
        backendstub.BackendStore store = BackendApp.backend().store();
        com.alibaba.fastjson.JSONObject ann = store.addUser("13800000071", "secret", "Ann");
        String shopId = store.addShop("Dock Store").getString("id");
        // With true, fastjson keeps the keys in insertion order.
        com.alibaba.fastjson.JSONObject device = new com.alibaba.fastjson.JSONObject(true);
        device.put("id", "cam-71");
        device.put("name", "Till camera");
        device.put("depId", shopId);
        device.put("status", 1);
        // depId ties the device to Dock Store, which is how it shows in that store's grid.
        backendstub.DevicePaths.addDevice(store, device);
        // a picture in the phone's albums
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "till.jpg");
        // A real 160x120 JPEG is written so the picker and clip screen have a decodable file, and
        // try-with-resources closes it before its path is handed out.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // pictures is static and outlives a test, so it is cleared first, which leaves this photo
        // as the only row.
        PhoneAlbums.pictures.clear();
        PhoneAlbums.pictures.add(new Object[]{photo.getAbsolutePath(), "Camera"});
        // The provider is registered under the media store's authority, so the picker's queries on
        // MediaStore URIs reach PhoneAlbums.
        Robolectric.setupContentProvider(PhoneAlbums.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        HomeActivity home = Screens.logInToHome("13800000071", "secret");
        Screens.click(home, home.getString(com.dallalix.teldatro.color.HomeTab.HOME_TAB_SHOP.getTitleRes()));
        // Robolectric does not run started services by itself, so the shop service the Stores tab
        // started is run here to load the shops.
        Screens.runStartedService(com.dallalix.teldatro.services.GetShopService.class);
        Screens.click(home, "Dock Store");
        android.app.Activity shop = Robolectric.buildActivity(com.dallalix.teldatro.ui.activity.StoreHomeActivity.class, Screens.nextStarted(home)).setup().get();
        // The store's device entry shows its count, and the string formatted with 1 matches the
        // one device added above.
        Screens.click(shop, shop.getString(R.string.store_home_device_count, 1));
        android.app.Activity grid = Robolectric.buildActivity(com.dallalix.teldatro.ui.activity.MineDeviceActivity.class, Screens.nextStarted(shop)).setup().get();
        Screens.idleFor(600);
        assertTrue(Screens.shows(grid, "Till camera"));
        // the device's name bar (a tap on its picture plays it)
        ArrayList<View> names = new ArrayList<>();
        grid.getWindow().getDecorView().findViewsWithText(names, "Till camera", View.FIND_VIEWS_WITH_TEXT);
        ((View) names.get(0).getParent()).performClick();
        android.app.Activity settings = Robolectric.buildActivity(com.dallalix.teldatro.ui.activity.MineDeviceSettingActivity.class, Screens.nextStarted(grid)).setup().get();
        Screens.click(settings, settings.getString(R.string.device_setting_set_thumbnail));
        Screens.clickInDialog(settings.getString(R.string.photo_albums));
        // Each screen is started for a result, so the intents are kept and the results passed back
        // in reverse order: the detail screen to the list, then the list to the settings.
        org.robolectric.shadows.ShadowActivity.IntentForResult toAlbums = shadowOf(settings).getNextStartedActivityForResult();
        android.app.Activity list = Robolectric.buildActivity(com.dallalix.teldatro.ui.picker.ImagePickerListActivity.class, toAlbums.intent).setup().get();
        Screens.idleFor(300); // the albums list lays out its rows on the next frames
        Screens.click(list, "Camera");
        org.robolectric.shadows.ShadowActivity.IntentForResult toPictures = shadowOf(list).getNextStartedActivityForResult();
        android.app.Activity pictures = Robolectric.buildActivity(com.dallalix.teldatro.ui.picker.ImagePickerDetailActivity.class, toPictures.intent).setup().get();
        android.widget.GridView shown = (android.widget.GridView) pictures.findViewById(R.id.image_picker_detail_grid);
        assertTrue(Screens.waitFor(() -> shown.getChildCount() > 0));
        shown.performItemClick(shown.getChildAt(0), 0, 0);
        // The list must receive the detail screen's result before its own result is read on the
        // next line, or it would pass nothing on.
        shadowOf(list).receiveResult(toPictures.intent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        shadowOf(settings).receiveResult(toAlbums.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        org.robolectric.shadows.ShadowActivity.IntentForResult toClip = shadowOf(settings).getNextStartedActivityForResult();
        // This proves the chosen file's path went all the way back to the settings, and the
        // settings sent it on to the clip screen.
        assertEquals(photo.getAbsolutePath(), toClip.intent.getStringExtra("KEY_IMAGE_PATH"));
        android.app.Activity clip = Robolectric.buildActivity(com.dallalix.teldatro.ui.picker.ImageClipActivity.class, toClip.intent).setup().visible().get();
        // the user confirms once the picture shows in the clip window (it loads on Glide's thread)
        android.view.ViewGroup window = (android.view.ViewGroup) clip.findViewById(R.id.image_clip_container);
        assertTrue(Screens.waitFor(() -> ((ImageView) window.getChildAt(0)).getDrawable() != null));
        clip.findViewById(R.id.header_layout_right_btn).performClick();
        // Saving the clip finishes the activity only once the work is done, so its finishing is
        // polled for before its result code is passed back.
        assertTrue(Screens.waitFor(() -> clip.isFinishing()));
        // Only the result code is passed back, with no data intent.
        shadowOf(settings).receiveResult(toClip.intent, shadowOf(clip).getResultCode(), null);
        // The device object added to the store is polled until thumbUrl is set on it, which marks
        // the uploaded cover.
        assertTrue(Screens.waitFor(() -> device.getString("thumbUrl") != null));

        // the session then ends on the server: the device's delete is refused and the app logs
        // out, chat included
        assertEquals("Ann", com.tencent.TIMManager.getInstance().getLoginUser());
        // The stub ends the session for Ann's token, so the next request made with it is refused.
        store.logout(ann.getString("token"));
        Screens.click(settings, settings.getString(R.string.delete));
        Screens.clickInDialog(settings.getString(android.R.string.ok));
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100); // chat logs out 500 ms after the logout
            return com.tencent.TIMManager.getInstance().getLoginUser().isEmpty();
        }));
    }

    /**
     * KEY_IMAGE_PATH names a file that is never written, so no picture can show, and
     * KEY_SAVED_IMAGE_PATH is where a clip would be saved at 4:3.
     */
    @Test
    public void savingBeforeThePictureShowsKeepsTheClipOpen() throws Exception {
        // the clip window as the device settings open it, with no picture shown in it (yet)
        java.io.File cache = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        java.io.File saved = new java.io.File(cache, "cover.jpg");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.dallalix.teldatro.ui.picker.ImageClipActivity.class)
                .putExtra("KEY_IMAGE_PATH", new java.io.File(cache, "unread.jpg").getAbsolutePath())
                .putExtra("KEY_SAVED_IMAGE_PATH", saved.getAbsolutePath())
                .putExtra("ASPECT_RATIO_X", 4).putExtra("ASPECT_RATIO_Y", 3);
        android.app.Activity clip = Robolectric.buildActivity(com.dallalix.teldatro.ui.picker.ImageClipActivity.class, intent).setup().visible().get();
        clip.findViewById(R.id.header_layout_right_btn).performClick();
        // The confirm click shows a dialog, and the wait ends once the latest dialog has closed
        // after the save attempt.
        assertTrue(Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // nothing was clipped: the window stays for the user to confirm again, no OK goes back
        assertFalse(clip.isFinishing());
        assertFalse(saved.exists());
    }

    /** The phone's media store: the pictures in its albums (path, album name). */
    public static class PhoneAlbums extends android.content.ContentProvider {
        /**
         * The rows are static because Robolectric creates the provider instance, so tests fill the
         * list without holding that instance. Each entry holds a path, then an album name.
         */
        static final java.util.List<Object[]> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns. addRow throws unless each
            // row has exactly as many values as there are columns, so callers must ask for two
            // columns. Selection, arguments and sort order are ignored, so every picture is
            // returned for any query.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            for (Object[] picture : pictures) {
                rows.addRow(picture);
            }
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports JPEG.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are accepted but change nothing: insert returns no URI, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's back camera: its still picture is a plain grey JPEG of the picture size set. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The Camera instance being shadowed, passed back as the camera argument of the JPEG
         * callback.
         */
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The size is whatever the activity set in the camera's parameters, so a 640x480
            // picture size yields a 640x480 JPEG.
            Camera.Size size = getParameters().getPictureSize();
            Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the JPEG callback is called, synchronously, and the shutter and raw callbacks
            // are never called.
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }
}
