/*
 * Covers the problem module, function 2, with the logged-in user and a second user, seeded with
 * two problems running opposite ways between them. openFromHome logs in, opens the list and idles
 * through its delayed first pull-to-refresh. openProblem taps a shop row and builds the detail
 * screen from the started intent. The tests check which tabs list which problems, a push reloading
 * the list, the filter's shop and sort reaching getProblemsApp, a new report needing a shop before
 * it is saved, and a template pick in the check item screen. Assertions read both the screen texts
 * and the calls and data the backend kept.
 */
package com.dallalix.teldatro.module.problem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.push.JPushReceiver;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.PatrolPaths;
import backendstub.ProblemPaths;
import backendstub.StorePaths;

/**
 * Report / handle a problem: home -> function 2 -> the problems to handle -> one problem,
 * on problems given to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class ProblemChangeActivityTest {

    /**
     * mine is the user who logs in; boss is the second user, who also serves as North Store's
     * manager later.
     */
    private JSONObject mine;
    private JSONObject boss;

    @Before
    public void seed() {
        mine = BackendApp.backend().store().addUser("13800000016", "prob123", "Dora");
        StorePaths.setModules(BackendApp.backend().store(), 2);
        boss = BackendApp.backend().store().addUser("13800000017", "boss123", "Evan");
        ProblemPaths.ProblemData data = ProblemPaths.data(BackendApp.backend());
        // The backend's list puts each new problem first, so after these two, index 1 holds the
        // East Store problem and index 0 the West Store one.
        data.addProblem(boss, mine, "East Store", "Fridge-Temperature", "milk fridge too warm");
        data.addProblem(mine, boss, "West Store", "Shelf", "empty shelf");
    }

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    /** The list's first load is a pull-to-refresh the screen starts after a short delay. */
    private static void pullsToRefresh() {
        // 300 ms of main looper time covers the screen's delayed refresh and the load it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Every caller lands on a list whose first load has already run.
     */
    private static ProblemChangeActivity openFromHome() throws Exception {
        HomeActivity home = Screens.logInToHome("13800000016", "prob123");
        ProblemChangeActivity problems = (ProblemChangeActivity) Screens.openFunction(home, R.string.message_issue_title);
        pullsToRefresh();
        return problems;
    }

    private static ProblemDetailActivity openProblem(ProblemChangeActivity problems, String shop) throws Exception {
        Screens.click(problems, shop);
        Intent toDetail = Screens.nextStarted(problems);
        assertEquals(ProblemDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        return Robolectric.buildActivity(ProblemDetailActivity.class, toDetail).setup().get();
    }

    @Test
    @Config(qualifiers = "h1024dp")
    public void problemsToHandleAreListedAndOpenTheirDetail() throws Exception {
        String east = BackendApp.backend().store().addShop("East Store").getString("id");
        // The problem gets the real East Store's id, so the later filter on that shop matches it.
        ProblemPaths.data(BackendApp.backend()).problems.get(1).put("deptId", east); // seed()'s East Store problem
        ProblemChangeActivity problems = openFromHome();
        assertTrue(Screens.shows(problems, "East Store"));
        assertTrue(Screens.texts(problems).contains(problems.getString(R.string.pending_rectification)));
        // The West Store problem does not appear in any tab of the list.
        assertFalse(Screens.texts(problems).contains("West Store"));
        // a problem pushed while the list is open: the list reloads with it
        ProblemPaths.data(BackendApp.backend()).addProblem(boss, mine, "South Store", "Shelf", "price tags missing");
        // Delivers the notification intent directly to the receiver, with a JSON extra whose
        // content type is 5; the reload it triggers runs on the next pull-to-refresh.
        new JPushReceiver().onReceive(problems, new Intent(JPushReceiver.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":5}}"));
        pullsToRefresh();
        assertTrue(Screens.shows(problems, "South Store"));

        // the filter's shop row takes the shop tapped in the chooser, and all problems are asked for of it
        Screens.click(problems, problems.getResources().getStringArray(R.array.problem_header)[2]);
        problems.findViewById(R.id.problem_head_select_btn).performClick();
        ((android.support.v7.widget.RecyclerView) problems.findViewById(R.id.problem_filter_recyclerview)).scrollToPosition(6);
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // findViewsWithText appends matches to rows, so the poll ends once the handover department
        // row has been bound after the scroll.
        assertTrue(Screens.waitFor(() -> {
            problems.findViewById(R.id.problem_filter_recyclerview).findViewsWithText(rows, problems.getString(R.string.handover_department), View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        }));
        ((View) rows.get(0).getParent()).findViewById(R.id.problem_filter_contact_layout).performClick();
        Screens.click(Screens.chooser(problems), "East Store");
        problems.findViewById(R.id.problem_filter_commit).performClick();
        pullsToRefresh();
        // The shop filter is sent as "S_" plus the shop id; a shop with id 5 would be sent as
        // "S_5".
        assertTrue(Screens.waitFor(() -> BackendApp.backend().store().callsTo("service/getProblemsApp.action").stream()
                .anyMatch(call -> ("S_" + east).equals(call.get("nodeIds")))));
        // the sort tapped while that load is still under way is asked for too, with the shop kept
        shadowOf(Looper.getMainLooper()).idle();
        // The create-time sort tapped mid-load must still produce a call with createTimeOrder "0"
        // and the same nodeIds.
        problems.findViewById(R.id.problem_head_create_time).performClick();
        assertTrue(Screens.waitFor(() -> BackendApp.backend().store().callsTo("service/getProblemsApp.action").stream()
                .anyMatch(call -> ("S_" + east).equals(call.get("nodeIds")) && "0".equals(call.get("createTimeOrder")))));
        // all problems (the last tab) then lists East Store's only; the other two tabs keep theirs
        assertTrue(Screens.waitFor(() -> java.util.Collections.frequency(Screens.texts(problems), "East Store") == 2 && java.util.Collections.frequency(Screens.texts(problems), "South Store") == 1));

        // Opens the first East Store row, which holds the fridge problem seeded first.
        ProblemDetailActivity detail = openProblem(problems, "East Store");
        assertTrue(Screens.shows(detail, "milk fridge too warm"));
        // The category stored with a hyphen is shown with a dot.
        assertTrue(Screens.texts(detail).contains("Fridge.Temperature"));
        assertTrue(Screens.texts(detail).contains("Dora"));
    }

    @Test
    public void aNewProblemIsReportedOnceItsShopIsChosen() throws Exception {
        JSONObject north = BackendApp.backend().store().addShop("North Store");
        // Makes the second user North Store's manager, so the new problem goes to that user to
        // handle.
        PatrolPaths.data(BackendApp.backend()).managers.put(north.getString("id"), java.util.Collections.singletonList(boss));
        // One check category, Hygiene, holding one item, Floor.
        ProblemPaths.data(BackendApp.backend()).addItem("Hygiene", "Floor");
        ProblemChangeActivity problems = openFromHome();
        shadowOf(problems).clickMenuItem(R.id.action_setting);
        Intent toEdit = Screens.nextStarted(problems);
        assertEquals(ProblemEditActivity.class.getName(), toEdit.getComponent().getClassName());
        ProblemEditActivity edit = Robolectric.buildActivity(ProblemEditActivity.class, toEdit).setup().get();

        // Submitting before a shop is chosen only raises the shop-first toast and makes no
        // saveToProblem call.
        int toasts = ShadowToast.shownToastCount();
        edit.findViewById(R.id.problem_edit_submit).performClick();
        assertEquals(edit.getString(R.string.problem_edit_shop_first), Screens.toastAfter(toasts));
        assertTrue(BackendApp.backend().store().callsTo("service/saveToProblem.action").isEmpty());

        edit.findViewById(R.id.problem_edit_shop).performClick();
        android.app.Activity shops = Robolectric.buildActivity(com.dallalix.teldatro.ui.activity.ProblemShopSelectActivity.class, Screens.nextStarted(edit)).setup().get();
        Screens.click(shops, "North Store");
        edit.findViewById(R.id.problem_edit_category).performClick();
        ProblemCategoryActivity items = Robolectric.buildActivity(ProblemCategoryActivity.class, Screens.nextStarted(edit)).setup().get();
        Screens.click(items, "Hygiene");
        Screens.click(items, "Floor");
        shadowOf(items).clickMenuItem(R.id.action_commit);
        ((EditText) edit.findViewById(R.id.problem_edit_description)).setText("wet floor at the door");
        edit.findViewById(R.id.problem_edit_submit).performClick();
        // After shop, item and description are set, the submit closes the edit screen.
        assertTrue(Screens.waitFor(edit::isFinishing));

        // the lists reload: the new problem is the shop manager's to handle, so it shows as created
        // by the user and among all problems, not as waiting for the user
        Screens.waitFor(() -> java.util.Collections.frequency(Screens.texts(problems), "North Store") == 2);
        // The message carries all screen texts, so a failure shows what was listed instead.
        assertEquals(Screens.texts(problems).toString(), 2, java.util.Collections.frequency(Screens.texts(problems), "North Store"));
        // The newest problem is first in the backend's list and is addressed to North Store's
        // manager.
        assertEquals("Evan", ProblemPaths.data(BackendApp.backend()).problems.get(0).getJSONObject("toUser").getString("showName"));

        // in the filter, the check item chosen in the screen its row opens fills the row
        problems.findViewById(R.id.problem_head_select_btn).performClick();
        ((android.support.v7.widget.RecyclerView) problems.findViewById(R.id.problem_filter_recyclerview)).scrollToPosition(4);
        // Each poll idles 100 ms until the scrolled-to check row is laid out.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return problems.findViewById(R.id.problem_filter_check_selected) != null;
        }));
        problems.findViewById(R.id.problem_filter_check_selected).performClick();
        items = Robolectric.buildActivity(ProblemCategoryActivity.class, Screens.nextStarted(problems)).setup().get();
        Screens.click(items, "Hygiene");
        Screens.click(items, "Floor");
        shadowOf(items).clickMenuItem(R.id.action_commit);
        // The filter row shows the chosen item followed by a semicolon.
        assertTrue(Screens.shows(problems, "Floor;"));
    }

    /** With check templates on, a template picked from the check item screen brings its categories. */
    @Test
    public void aTemplatePickedForTheCheckItemsBringsItsCategories() throws Exception {
        // Turns on check templates through the enterprise config.
        BackendApp.backend().store().enterpriseConfig().put("isTemplatePrivilege", 1);
        PatrolPaths.PatrolData patrol = PatrolPaths.data(BackendApp.backend());
        // Each triple is template id, template name and category id; {"301", "Back room", "9"}
        // adds category "Area 9" and template 301, which lists category 9.
        for (String[] template : new String[][]{{"300", "Front", "8"}, {"301", "Back room", "9"}}) {
            patrol.categories.add(new JSONObject(true).fluentPut("id", template[2]).fluentPut("name", "Area " + template[2]));
            patrol.templates.add(new JSONObject(true).fluentPut("id", template[0]).fluentPut("name", template[1])
                    .fluentPut("categoryIds", java.util.Collections.singletonList(template[2])));
        }
        ProblemChangeActivity problems = openFromHome();
        shadowOf(problems).clickMenuItem(R.id.action_setting);
        ProblemEditActivity edit = Robolectric.buildActivity(ProblemEditActivity.class, Screens.nextStarted(problems)).setup().get();
        edit.findViewById(R.id.problem_edit_category).performClick();
        ProblemCategoryActivity items = Robolectric.buildActivity(ProblemCategoryActivity.class, Screens.nextStarted(edit)).setup().get();
        // The categories show before any template is picked.
        assertTrue(Screens.shows(items, "Area 8"));
        // With templates on, tapping Front in the item screen opens the template chooser.
        Screens.click(items, "Front");
        Activity templates = Robolectric.buildActivity(com.dallalix.teldatro.module.cruiseshop.activity.CruiseChooseTemplateActivity.class, Screens.nextStarted(items)).setup().get();
        Screens.click(templates, "Back room");
        // Picking Back room brings its category, Area 9, into the item screen.
        assertTrue(Screens.shows(items, "Area 9"));
    }
}
