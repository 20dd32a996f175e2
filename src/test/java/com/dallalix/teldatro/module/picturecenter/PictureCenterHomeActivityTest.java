package com.dallalix.teldatro.module.picturecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.PicModifyPagerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backendstub.PicturePaths;
import backendstub.StorePaths;

/**
 * Job 17, picture center: home -> function 10 -> the pictures by day and the albums, on pictures
 * given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PictureCenterHomeActivityTest {

    private PicturePaths.PictureData data;

    @Before
    public void seed() {
        JSONObject user = BackendApp.backend().store().addUser("13800000010", "pic123", "Fay");
        StorePaths.setModules(BackendApp.backend().store(), 10);
        JSONObject photo = new JSONObject();
        photo.put("privilegeName", "PHOTO");
        user.put("privileges", Collections.singletonList(photo));
        data = PicturePaths.data(BackendApp.backend());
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
    private static RecyclerView pictureGrid(PictureCenterHomeActivity center) throws Exception {
        for (Fragment page : center.getSupportFragmentManager().getFragments()) {
            if (page instanceof PicCenterHomeListFragment) {
                final RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recycleview);
                assertTrue(Screens.waitFor(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 0;
                }));
                return grid;
            }
        }
        throw new AssertionError("no picture list");
    }

    @Test
    public void aPictureOpensWithTheOthersOfItsDay() throws Exception {
        PictureCenterHomeActivity center = openFromHome();
        RecyclerView grid = pictureGrid(center);

        grid.getChildAt(0).findViewById(R.id.my_image_view).performClick();

        Intent viewer = Screens.nextStarted(center);
        assertEquals(PicModifyPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("2026-12-02", viewer.getStringExtra("DAY"));
        ArrayList<?> day = (ArrayList<?>) viewer.getSerializableExtra("INTENT_IMAGE_TAG");
        assertEquals(2, day.size());
        int shown = viewer.getIntExtra("INTENT_IMAGE_POS", -1);
        assertEquals("http://127.0.0.1/till.jpg", ((ShakeCheckEntity) day.get(shown)).getUrl());
    }

    @Test
    public void anAlbumNeedsANameAndThenShowsAmongTheAlbums() throws Exception {
        PictureCenterHomeActivity center = openFromHome();
        Screens.click(center, center.getResources().getStringArray(R.array.pic_center_header)[1]);
        Screens.click(center, center.getString(R.string.pic_ceneter_add_album));

        int toasts = ShadowToast.shownToastCount();
        Screens.clickInDialog(center.getString(R.string.confirm));
        assertEquals(center.getString(R.string.pic_center_str_input_albumname), Screens.toastAfter(toasts));
        assertTrue(BackendApp.backend().store().callsTo("service/editAlbum.action").isEmpty());

        ((com.teldatro.framework.widgets.XEditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addalbum_et_name)).getXEditText().setText("Window displays");
        Screens.clickInDialog(center.getString(R.string.confirm));
        assertTrue(Screens.shows(center, "Window displays"));
        assertEquals("Window displays", data.albums.get(0).getString("name"));
    }
}
