/*
 * Exercises the picture center screens under Robolectric, on pictures, albums, shops and camera
 * presets seeded into the backend's store. seed adds a user with the PHOTO privilege and module
 * 10, plus three pictures, two of them on the later day, and each test logs in through
 * openFromHome. pictureGrid waits until a screen's list fragment holds all three pictures, and
 * urls reads what its adapter holds. The assertions compare those urls, and the lists in data that
 * the backend updates on deletes and album changes.
 */
package com.dallalix.teldatro.module.picturecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.picturecenter.adapter.PicturesAdapter;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.PicModifyPagerActivity;
import com.dallalix.teldatro.ui.activity.SceneSelectActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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

import backendstub.DevicePaths;
import backendstub.PicturePaths;
import backendstub.StorePaths;

/**
 * Picture center: home -> function 10 -> the pictures by day (filtered by shop and scene) and the
 * albums, on pictures given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PictureCenterHomeActivityTest {

    /**
     * The picture and album lists the backend serves. seed fills them, the app's requests change
     * them, and the tests read them to check what was stored.
     */
    private PicturePaths.PictureData data;

    @Before
    public void seed() {
        JSONObject user = BackendApp.backend().store().addUser("13800000010", "pic123", "Fay");
        StorePaths.setModules(BackendApp.backend().store(), 10);
        JSONObject photo = new JSONObject();
        photo.put("privilegeName", "PHOTO");
        user.put("privileges", Collections.singletonList(photo));
        data = PicturePaths.data(BackendApp.backend());
        // Three pictures over two days; the two on the later day are the group the viewer test
        // expects.
        data.addPicture("door", "http://127.0.0.1/door.jpg", "2026-12-01 09:00:00");
        data.addPicture("shelf", "http://127.0.0.1/shelf.jpg", "2026-12-02 10:00:00");
        data.addPicture("till", "http://127.0.0.1/till.jpg", "2026-12-02 11:00:00");
    }

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    private static PictureCenterHomeActivity openFromHome() throws Exception {
        return (PictureCenterHomeActivity) Screens.openFunction(Screens.logInToHome("13800000010", "pic123"), R.string.btn_manage_picture);
    }

    /** The list page's grid once the three pictures are in (the list loads on a pull-to-refresh). */
    private static RecyclerView pictureGrid(FragmentActivity center) throws Exception {
        // Searches the activity's fragments for the list page, because both the center and the
        // manager host one. The test fails if none is found.
        for (Fragment page : center.getSupportFragmentManager().getFragments()) {
            if (page instanceof PicCenterHomeListFragment) {
                final RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recycleview);
                assertTrue(Screens.waitFor(() -> {
                    // Each poll idles the main looper 100 ms so that posted loading and layout
                    // work runs. The grid is ready when its adapter holds the three seeded
                    // pictures and at least one child is laid out.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 0;
                }));
                return grid;
            }
        }
        throw new AssertionError("no picture list");
    }

    /** The urls the grid holds. */
    private static List<String> urls(RecyclerView grid) {
        List<String> urls = new ArrayList<>();
        // Reads the adapter's list rather than the views, so pictures that are off screen count
        // too.
        for (Pictures picture : ((PicturesAdapter) grid.getAdapter()).getList()) {
            urls.add(picture.getPhotoUrl());
        }
        return urls;
    }

    @Test
    public void aPictureOpensWithTheOthersOfItsDayAndIsDeletedThere() throws Exception {
        PictureCenterHomeActivity center = openFromHome();
        RecyclerView grid = pictureGrid(center);

        // The first cell is the newest picture, the till picture of the later day, so the viewer
        // opens on it.
        grid.getChildAt(0).findViewById(R.id.my_image_view).performClick();

        Intent viewer = Screens.nextStarted(center);
        assertEquals(PicModifyPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the day, that day's two pictures, and the position of the tapped one
        // among them.
        assertEquals("2026-12-02", viewer.getStringExtra("DAY"));
        ArrayList<?> day = (ArrayList<?>) viewer.getSerializableExtra("INTENT_IMAGE_TAG");
        assertEquals(2, day.size());
        int shown = viewer.getIntExtra("INTENT_IMAGE_POS", -1);
        assertEquals("http://127.0.0.1/till.jpg", ((ShakeCheckEntity) day.get(shown)).getUrl());

        PicModifyPagerActivity pager = Robolectric.buildActivity(PicModifyPagerActivity.class, viewer).setup().get();
        // Delete asks for confirmation. After it the viewer finishes and the picture leaves both
        // the grid and data.
        pager.findViewById(R.id.pic_modify_delete).performClick();
        Screens.clickInDialog(pager.getString(R.string.confirm_delete_pic));
        assertTrue(Screens.waitFor(pager::isFinishing));
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getItemCount() == 2));
        assertFalse(urls(grid).contains("http://127.0.0.1/till.jpg"));
        assertEquals(2, data.pictures.size());

        // the filter's organisation, all shops at first: the shop left ticked in the chooser keeps its pictures only
        data.pictures.get(0).put("deptId", BackendApp.backend().store().addShop("East Store").getString("id"));
        BackendApp.backend().store().addShop("West Store");
        shadowOf(center).clickMenuItem(R.id.action_filter);
        Thread.sleep(700); // the filter drops a tap within 600 ms of the last one
        center.findViewById(R.id.tv_organization).performClick();
        // chooser returns the activity that the organisation click opened.
        android.app.Activity choose = Screens.chooser(center);
        Screens.click(choose, "\u2713 West Store");
        Screens.click(choose, choose.getString(R.string.commit) + "(1)");
        Thread.sleep(700);
        center.findViewById(R.id.btn_commit).performClick();
        assertTrue(Screens.waitFor(() -> urls(grid).equals(Collections.singletonList("http://127.0.0.1/door.jpg"))));

        // filter -> scene: the scenes are the cameras' presets; of the shop's pictures, the chosen scene's are listed alone
        DevicePaths.addDevice(BackendApp.backend().store(), new JSONObject(true).fluentPut("id", "cam-9"));
        DevicePaths.addPreset(BackendApp.backend().store(), "cam-9", new JSONObject(true).fluentPut("id", 3).fluentPut("name", "Front door"));
        data.addPicture("porch", "http://127.0.0.1/porch.jpg", "2026-12-02 12:00:00").fluentPut("presetId", "3")
                .put("deptId", data.pictures.get(0).getString("deptId"));
        Thread.sleep(700);
        shadowOf(center).clickMenuItem(R.id.action_filter);
        // Until a scene is chosen, the scene field shows only its hint.
        assertEquals(center.getString(R.string.scene_select_title), String.valueOf(((android.widget.TextView) center.findViewById(R.id.tv_scene)).getHint()));
        center.findViewById(R.id.tv_scene).performClick();
        SceneSelectActivity scenes = Robolectric.buildActivity(SceneSelectActivity.class, Screens.nextStarted(center)).setup().get();
        Screens.click(scenes, "Front door");
        // a user's pause: the filter drops a tap within 600 ms of another, the list a refresh while its last one ends (200 ms)
        Thread.sleep(700);
        Screens.idleFor(300);
        center.findViewById(R.id.btn_commit).performClick();
        assertTrue(Screens.waitFor(() -> urls(grid).equals(Collections.singletonList("http://127.0.0.1/porch.jpg"))));

        // the manager opens on the pictures as filtered
        shadowOf(center).clickMenuItem(R.id.action_pic_manager);
        // The manager is built from the intent the center started. Its list loads after creation,
        // so the check polls and idles the looper between tries.
        PicCenterManageActivity manage = Robolectric.buildActivity(PicCenterManageActivity.class, Screens.nextStarted(center)).setup().get();
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            RecyclerView managed = (RecyclerView) manage.findViewById(R.id.recycleview);
            return managed != null && urls(managed).equals(Collections.singletonList("http://127.0.0.1/porch.jpg"));
        }));
    }

    /** A picture picked in the manager goes into one of the user's albums, which then shows it beside the one it held. */
    @Test
    public void aPictureAddedToAnAlbumShowsWhenTheAlbumOpens() throws Exception {
        // Album 42 starts with the first picture; albumPictures maps an album id to the picture
        // ids it holds.
        data.albums.add(new JSONObject(true).fluentPut("id", 42).fluentPut("name", "Window displays").fluentPut("type", "2").fluentPut("tabType", 0));
        data.albumPictures.put("42", new ArrayList<>(Collections.singletonList(data.pictures.get(0).getString("id"))));
        PictureCenterHomeActivity center = openFromHome();
        pictureGrid(center);
        shadowOf(center).clickMenuItem(R.id.action_pic_manager);
        PicCenterManageActivity manage = Robolectric.buildActivity(PicCenterManageActivity.class, Screens.nextStarted(center)).setup().get();
        // Tapping a cell's tag marks that picture for the manager's add-to-album action.
        pictureGrid(manage).getChildAt(0).findViewById(R.id.pic_center_iv_tag).performClick();
        Screens.click(manage, manage.getString(R.string.pic_center_manage_add_album));

        PicCenterMyAlbumActivity mine = Robolectric.buildActivity(PicCenterMyAlbumActivity.class, Screens.nextStarted(manage)).setup().get();
        Screens.click(mine, "Window displays");
        assertTrue(Screens.waitFor(mine::isFinishing));
        // The album now holds two ids: the one it had and the one just added.
        assertEquals(2, data.albumPictures.get("42").size());

        // Index 1 of the pic_center_header array is the albums tab.
        Screens.click(center, center.getResources().getStringArray(R.array.pic_center_header)[1]);
        Screens.click(center, "Window displays");
        PicCenterAlbumDetailActivity detail = Robolectric.buildActivity(PicCenterAlbumDetailActivity.class, Screens.nextStarted(center)).setup().get();
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.pic_center_album_detail_list);
        assertTrue(Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 2 && pictures.getChildCount() == 2));
        // The added id is the album's second entry, and its picture's url must be among the urls
        // the album detail shows.
        String added = data.albumPictures.get("42").get(1);
        assertTrue(data.pictures.stream().anyMatch(p -> p.getString("id").equals(added) && urls(pictures).contains(p.getString("photoUrl"))));
    }

    /** An album holding more pictures than one page (100) shows them all when it opens. */
    @Test
    public void anAlbumOfMoreThanAPageShowsAllItsPictures() throws Exception {
        List<String> ids = new ArrayList<>();
        // 101 pictures, one more than a page of 100, all go into album 43. The last one, shelf100,
        // shows only if the second page is loaded.
        for (int i = 0; i < 101; i++) {
            ids.add(data.addPicture("shelf " + i, "http://127.0.0.1/shelf" + i + ".jpg", "2026-12-03 08:00:00").getString("id"));
        }
        data.albums.add(new JSONObject(true).fluentPut("id", 43).fluentPut("name", "Shelves").fluentPut("type", "2").fluentPut("tabType", 0));
        data.albumPictures.put("43", ids);
        PictureCenterHomeActivity center = openFromHome();
        Screens.click(center, center.getResources().getStringArray(R.array.pic_center_header)[1]);
        Screens.click(center, "Shelves");
        PicCenterAlbumDetailActivity detail = Robolectric.buildActivity(PicCenterAlbumDetailActivity.class, Screens.nextStarted(center)).setup().get();
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.pic_center_album_detail_list);
        assertTrue(Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 101));
        assertTrue(urls(pictures).contains("http://127.0.0.1/shelf100.jpg"));
    }

    /** A picture the server no longer has fails to download, and the manager does not say it was downloaded. */
    @Test
    public void aPictureThatFailsToDownloadIsNotReportedDownloaded() throws Exception {
        // Points the third picture at a file that the backend's own host does not have, so its
        // download ends in an error.
        String missing = "http://" + BackendApp.backend().getHostAndPort() + "/till.jpg";
        data.pictures.get(2).put("photoUrl", missing);
        PictureCenterHomeActivity center = openFromHome();
        pictureGrid(center);
        shadowOf(center).clickMenuItem(R.id.action_pic_manager);
        PicCenterManageActivity manage = Robolectric.buildActivity(PicCenterManageActivity.class, Screens.nextStarted(center)).setup().get();
        // The first cell is the newest picture, the one given the missing url.
        pictureGrid(manage).getChildAt(0).findViewById(R.id.pic_center_iv_tag).performClick();
        int toasts = ShadowToast.shownToastCount();
        Screens.click(manage, manage.getString(R.string.pic_center_manage_download));

        // OkDownload keys its tasks by url, so polling that task's status until ERROR waits for
        // the failure. After a short idle the toast count must be unchanged.
        assertTrue(Screens.waitFor(() -> OkDownload.getInstance().getTask(missing).progress.status == Progress.ERROR));
        Screens.idleFor(100);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anAlbumNeedsANameAndThenShowsAmongTheAlbums() throws Exception {
        PictureCenterHomeActivity center = openFromHome();
        Screens.click(center, center.getResources().getStringArray(R.array.pic_center_header)[1]);
        // Opens the add-album dialog from the albums tab.
        Screens.click(center, center.getString(R.string.pic_ceneter_add_album));

        int toasts = ShadowToast.shownToastCount();
        // Confirming with an empty name shows the name prompt, and no editAlbum request reaches
        // the store.
        Screens.clickInDialog(center.getString(R.string.confirm));
        assertEquals(center.getString(R.string.pic_center_str_input_albumname), Screens.toastAfter(toasts));
        assertTrue(BackendApp.backend().store().callsTo("service/editAlbum.action").isEmpty());

        ((com.teldatro.framework.widgets.XEditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addalbum_et_name)).getXEditText().setText("Window displays");
        // With the name typed into the XEditText's inner field of the still-open dialog,
        // confirming adds the album; it shows on screen and is the first entry in data.albums.
        Screens.clickInDialog(center.getString(R.string.confirm));
        assertTrue(Screens.shows(center, "Window displays"));
        assertEquals("Window displays", data.albums.get(0).getString("name"));
    }
}
