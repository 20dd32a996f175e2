/*
 * Robolectric tests that walk the check center flow against the backend stub that BackendApp
 * serves. Each test first seeds the stub's patrol and device data, then signs in and opens
 * function 3. The activities a screen starts are not launched by Robolectric, so each test takes
 * the intent from Screens.nextStarted and builds that activity itself. Assertions read both the
 * screens' texts and the stub's data and call log. The data must be seeded before navigating,
 * because the list and scenes load from the stub as their activities are set up.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.teldatro.framework.p2r.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backendstub.DevicePaths;
import backendstub.PatrolPaths;

/**
 * Remote checks: home -> function 3 -> the check center's tasks, on tasks given to the
 * backend stand-in; a task opens on its scenes; a scene's re-snapshot is marked and saved; a scene's
 * item rated and the ratings saved open the task's result, whose way back reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class CheckCenterActivityTest {

    @After
    public void stopBackend() {
        // Runs after every test, even one whose assertion failed, so the stub is always stopped.
        BackendApp.backend().stop();
    }

    private static HomeActivity home() throws Exception {
        // Registers the user in the stub's store and then logs in through Screens. Callers seed
        // their task data before calling this.
        BackendApp.backend().store().addUser("13800000007", "check123", "Checker");
        return Screens.logInToHome("13800000007", "check123");
    }

    @Test
    public void checkCenterListsTheCheckTasksWithTheirState() throws Exception {
        // The PatrolData lists are what the stub answers with, so tasks added here are the ones
        // the check center loads.
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        // In fastjson, JSONObject(true) keeps keys in the order they were put.
        JSONObject open = new JSONObject(true);
        open.put("id", 5);
        open.put("name", "Morning shelf check");
        // State 0 is expected to read as R.string.no_inspection and state 1 as
        // R.string.complete_already, as the assertions below check.
        open.put("state", 0);
        data.checkTasks.add(open);
        JSONObject done = new JSONObject(true);
        done.put("id", 6);
        done.put("name", "Evening cash check");
        done.put("state", 1);
        data.checkTasks.add(done);

        HomeActivity home = home();
        // Function 3 is expected to start CheckCenterActivity, as the next assertion checks.
        FunctionNavigator.navigateByFunction(3, home);
        Intent intent = Screens.nextStarted(home);
        assertEquals(CheckCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The setup() call runs create, start and resume on the activity, so the task list request
        // goes out here.
        CheckCenterActivity center = Robolectric.buildActivity(CheckCenterActivity.class, intent).setup().get();

        assertTrue(Screens.shows(center, "Morning shelf check"));
        assertTrue(Screens.texts(center).contains("Evening cash check"));
        assertTrue(Screens.texts(center).contains(center.getString(R.string.no_inspection)));
        assertTrue(Screens.texts(center).contains(center.getString(R.string.complete_already)));

        // a task opens on its scenes, one page each with its check items
        List<JSONObject> scenes = new ArrayList<>();
        // This builds scenes 1 and 2, each with one item: item 11 "Shelf 1 tidy" and item 12
        // "Shelf 2 tidy". That gives the "1/2" pager label and the numbered first row "1. Shelf 1
        // tidy".
        for (int id = 1; id <= 2; id++) {
            JSONObject scene = new JSONObject(true);
            scene.put("id", id);
            scene.put("isOperate", true);
            JSONObject item = new JSONObject(true);
            item.put("id", 10 + id);
            item.put("name", "Shelf " + id + " tidy");
            scene.put("dbViewShops", Collections.singletonList(item));
            scenes.add(scene);
        }
        // Scenes are keyed by the task's id as a string, so "5" matches the open task.
        data.scenes.put("5", scenes);
        // scene 1 is the preset of a camera with no capture yet: its cover (a picture the stand-in serves)
        DevicePaths.addDevice(BackendApp.backend().store(), new JSONObject(true).fluentPut("id", "cam-1")
                .fluentPut("thumbUrl", "http://" + BackendApp.backend().getHostAndPort() + "/ValidateCode?pageCode=shelf"));
        // The preset's id 1 is the same as the first scene's id, which links that scene to this
        // camera.
        DevicePaths.addPreset(BackendApp.backend().store(), "cam-1", new JSONObject(true).fluentPut("id", 1).fluentPut("name", "Shelf"));
        // Clicking the task's name is expected to start SenceActivity.
        Screens.click(center, "Morning shelf check");
        Intent opened = Screens.nextStarted(center);
        assertEquals(SenceActivity.class.getName(), opened.getComponent().getClassName());
        SenceActivity sence = Robolectric.buildActivity(SenceActivity.class, opened).setup().get();
        assertTrue(Screens.shows(sence, "1/2"));
        assertTrue(Screens.shows(sence, "1. Shelf 1 tidy"));

        // the scene's re-snapshot shows the camera's picture, which is marked and saved as that picture
        sence.findViewById(R.id.none_snapshot_retry_btn).performClick();
        // The pager holds the scene's pictures. It stays empty until the re-snapshot's picture
        // arrives.
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) sence.findViewById(R.id.vp_check);
        assertTrue(Screens.waitFor(() -> pictures.getChildCount() == 1));
        android.widget.ListView items = (android.widget.ListView) sence.findViewById(R.id.lv_description);
        // This waits until the first item row is laid out and visible, so that its rating button
        // can be clicked later.
        assertTrue(Screens.waitFor(() -> items.getChildCount() > 0 && items.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect())));
        // This keeps the current page so the test can later tell that it has been replaced by the
        // marked picture.
        View shown = pictures.getChildAt(0);
        // Clicking a picture opens the marking screen with that picture.
        shown.performClick();
        CheckCenterPicModifyActivity mark = Robolectric.buildActivity(CheckCenterPicModifyActivity.class, Screens.nextStarted(sence)).setup().get();
        // The photo loads in the background, so the test waits for a drawable before editing.
        assertTrue(Screens.waitFor(() -> ((android.widget.ImageView) mark.findViewById(R.id.check_center_pic_modify_photo)).getDrawable() != null));
        mark.findViewById(R.id.check_center_pic_modify_edit_mode).performClick();
        // External storage is mounted so that the save can write its file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the phone's storage
        mark.findViewById(R.id.check_center_pic_modify_save).performClick();
        // A successful save finishes the marking screen.
        assertTrue(Screens.waitFor(mark::isFinishing));
        // The stub records the uploaded picture on the scene's pictures list, and its URL is
        // expected to point at an upload.
        assertTrue(scenes.get(0).getJSONArray("pictures").getJSONObject(0).getString("picUrl").contains("upload"));
        // the scene then shows the marked picture in its place
        assertTrue(Screens.waitFor(() -> pictures.getChildCount() > 0 && pictures.getChildAt(0) != shown));
        pictures.getChildAt(0).performClick();
        Intent toMarked = Screens.nextStarted(sence);
        // The marking screen receives the saved picture's URL through URL_EXTRA.
        assertEquals(scenes.get(0).getJSONArray("pictures").getJSONObject(0).getString("picUrl"),
                toMarked.getStringExtra(CheckCenterPicModifyActivity.URL_EXTRA));
        // marked again with no memory card: nothing is saved, and the file saved before is not sent in its place
        CheckCenterPicModifyActivity again = Robolectric.buildActivity(CheckCenterPicModifyActivity.class, toMarked).setup().get();
        assertTrue(Screens.waitFor(() -> ((android.widget.ImageView) again.findViewById(R.id.check_center_pic_modify_photo)).getDrawable() != null));
        again.findViewById(R.id.check_center_pic_modify_edit_mode).performClick();
        // With storage unmounted, the save is expected to stop at the insert_memory_card toast.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        // The toast count is taken before the click so that toastAfter reads only the toast that
        // follows.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        again.findViewById(R.id.check_center_pic_modify_save).performClick();
        assertEquals(again.getString(R.string.insert_memory_card), Screens.toastAfter(toasts));
        // This gives any background send time to reach the stub before counting. The one
        // saveMarkPic call is still the first save's.
        Screens.idleFor(100);
        Thread.sleep(500);
        assertEquals(1, BackendApp.backend().store().callsTo("service/saveMarkPic.action").size());

        // This is a positive rating on the first scene's only item.
        items.getChildAt(0).findViewById(R.id.list_item_check_pager_positive).performClick();
        Screens.click(sence, sence.getString(R.string.save));
        // The stub stores the saved rating as count "1" on the item.
        assertTrue(Screens.waitFor(() -> "1".equals(scenes.get(0).getJSONArray("dbViewShops").getJSONObject(0).getString("count"))));
        Intent toResult = Screens.nextStarted(sence);
        assertEquals(CheckCenterOperateResultActivity.class.getName(), toResult.getComponent().getClassName());
        CheckCenterOperateResultActivity result = Robolectric.buildActivity(CheckCenterOperateResultActivity.class, toResult).setup().get();
        // The result title is the task's name followed by the inspection_results text.
        assertTrue(Screens.shows(result, "Morning shelf check" + result.getString(R.string.inspection_results)));
        // The one positive rating makes one qualified point.
        assertEquals("1", ((android.widget.TextView) result.findViewById(R.id.check_center_operate_result_qualified_points)).getText().toString());

        // The list's loads so far are counted here, so a reload after going back shows up as a
        // larger count.
        int loads = BackendApp.backend().store().callsTo("service/getCheckTaskRecords.action").size();
        Screens.click(result, result.getString(R.string.alarm_setting_back_to_list));
        // Going back to the list finishes the scene screen, and the list then asks the stub for
        // its tasks again.
        assertTrue(sence.isFinishing());
        assertTrue(Screens.waitFor(() -> BackendApp.backend().store().callsTo("service/getCheckTaskRecords.action").size() > loads));
    }

    @Test
    public void theTasksBeyondTheFirstPageLoadWhenTheListIsPulledUp() throws Exception {
        // This seeds 13 open tasks, with ids 101 to 113.
        for (int i = 1; i <= 13; i++) {
            JSONObject task = new JSONObject(true);
            task.put("id", 100 + i);
            task.put("name", "Round " + i);
            task.put("state", 0);
            PatrolPaths.data(BackendApp.backend()).checkTasks.add(task);
        }
        HomeActivity home = home();
        FunctionNavigator.navigateByFunction(3, home);
        CheckCenterActivity center = Robolectric.buildActivity(CheckCenterActivity.class, Screens.nextStarted(home)).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) center.findViewById(R.id.fragment_check_center_p2r_listview);
        // Only 10 of the 13 tasks appear before the list is pulled, so the last 3 must come from
        // the next load.
        assertTrue(Screens.waitFor(() -> tasks(list) == 10));

        // the user scrolls to the tenth task and pulls the list further up
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        // This lets the scroll settle before the pull.
        Screens.idleFor(300);
        Screens.pullUp(list);
        assertTrue(Screens.waitFor(() -> tasks(list) == 13));
    }

    /** A scene whose items come rated: one item rated again, the others keep their own ratings. */
    @Test
    public void anItemRatedAgainLeavesTheOtherItemsRatings() throws Exception {
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        data.checkTasks.add(new JSONObject(true).fluentPut("id", 7).fluentPut("name", "Shelf recheck").fluentPut("state", 0));
        // The scene's two items come pre-rated: "Shelf tidy" with count "1" and "Price tags" with
        // count "0".
        JSONObject scene = new JSONObject(true).fluentPut("id", 3).fluentPut("isOperate", true);
        scene.put("dbViewShops", Arrays.asList(new JSONObject(true).fluentPut("id", 31).fluentPut("name", "Shelf tidy").fluentPut("count", "1"),
                new JSONObject(true).fluentPut("id", 32).fluentPut("name", "Price tags").fluentPut("count", "0")));
        // Keyed by "7", the id of the task added above.
        data.scenes.put("7", Collections.singletonList(scene));
        HomeActivity home = home();
        FunctionNavigator.navigateByFunction(3, home);
        CheckCenterActivity center = Robolectric.buildActivity(CheckCenterActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(center, "Shelf recheck");
        SenceActivity sence = Robolectric.buildActivity(SenceActivity.class, Screens.nextStarted(center)).setup().get();
        // the scene's views are built once its answer is back
        android.widget.ListView[] items = new android.widget.ListView[1];
        // The list view may not exist yet, so each try idles the main looper and looks it up
        // again, waiting until both rows are built.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            items[0] = (android.widget.ListView) sence.findViewById(R.id.lv_description);
            return items[0] != null && items[0].getChildCount() == 2;
        }));
        // This rates the second item, "Price tags", positive.
        items[0].getChildAt(1).findViewById(R.id.list_item_check_pager_positive).performClick();
        Screens.click(sence, sence.getString(R.string.save));
        // The second item's count goes from "0" to "1", while the first keeps its "1".
        assertTrue(Screens.waitFor(() -> "1".equals(scene.getJSONArray("dbViewShops").getJSONObject(1).getString("count"))));
        assertEquals("1", scene.getJSONArray("dbViewShops").getJSONObject(0).getString("count"));
    }

    /** A scene sent with no picture list: its first re-snapshot shows the camera's picture. */
    @Test
    public void theFirstSnapshotOfASceneSentWithNoPicturesIsShown() throws Exception {
        PatrolPaths.PatrolData data = PatrolPaths.data(BackendApp.backend());
        data.checkTasks.add(new JSONObject(true).fluentPut("id", 8).fluentPut("name", "Door check").fluentPut("state", 0));
        // Putting null stores the "pictures" key with no value. The scene's id 4 matches the
        // preset added below.
        JSONObject scene = new JSONObject(true).fluentPut("id", 4).fluentPut("isOperate", true).fluentPut("pictures", null);
        scene.put("dbViewShops", Collections.singletonList(new JSONObject(true).fluentPut("id", 41).fluentPut("name", "Door clean")));
        data.scenes.put("8", Collections.singletonList(scene));
        DevicePaths.addDevice(BackendApp.backend().store(), new JSONObject(true).fluentPut("id", "cam-4")
                .fluentPut("thumbUrl", "http://" + BackendApp.backend().getHostAndPort() + "/ValidateCode?pageCode=door"));
        DevicePaths.addPreset(BackendApp.backend().store(), "cam-4", new JSONObject(true).fluentPut("id", 4).fluentPut("name", "Door"));
        HomeActivity home = home();
        FunctionNavigator.navigateByFunction(3, home);
        CheckCenterActivity center = Robolectric.buildActivity(CheckCenterActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(center, "Door check");
        SenceActivity sence = Robolectric.buildActivity(SenceActivity.class, Screens.nextStarted(center)).setup().get();
        assertTrue(Screens.shows(sence, "1. Door clean"));
        sence.findViewById(R.id.none_snapshot_retry_btn).performClick();
        android.support.v4.view.ViewPager pictures = (android.support.v4.view.ViewPager) sence.findViewById(R.id.vp_check);
        assertTrue(Screens.waitFor(() -> pictures.getChildCount() == 1));
    }

    /** The list's tasks (its first row is the pull header's). */
    private static int tasks(PullToRefreshListView list) {
        // This subtracts the list's header views from its count. For example, 10 tasks plus one
        // header give a count of 11, which yields 10.
        return list.getRefreshableView().getCount() - list.getRefreshableView().getHeaderViewsCount();
    }
}
