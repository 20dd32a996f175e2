/*
 * Logs a user into the home screen against the BackendStub that BackendApp starts, then checks the
 * tabs, the functions grid, the counts of unfinished work, the subscribed cards and the update
 * dialog. Each test first seeds the stub's store with users, enabled modules, alarms, problems,
 * devices, visits, tickets, messages, tags or a published version. It then logs in through Screens
 * and drives the views. Finally it checks both what is shown and which requests the stub recorded.
 * Data loads asynchronously, so the checks poll with Screens.waitFor and Screens.idleFor.
 */
package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.CombinedData;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.activity.LabelSubscribeActivity;
import com.dallalix.teldatro.ui.activity.ModifyCommonModuleActivity;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.TopRank;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.result.ManagerItemDb;
import com.teldatro.framework.xutils.DbFactory;

import java.time.LocalDate;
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
import org.robolectric.shadows.ShadowToast;

import backendstub.AlarmPaths;
import backendstub.BackendStore;
import backendstub.DevicePaths;
import backendstub.MembershipPaths;
import backendstub.OfficePaths;
import backendstub.ProblemPaths;
import backendstub.ShellPaths;
import backendstub.StorePaths;

/**
 * The home screen after login, its five tabs and the function grid of the functions tab,
 * with the grid's privilege check and the counts of the user's unfinished work; a newer version is
 * offered, and a card of the home tab opens its function.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class HomeActivityTest {

    /**
     * Each Application starts its own stub, so without this every test would leave one running.
     */
    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    /**
     * Seeds one user and the modules the grid may show, then logs in; each test calls it at most
     * once, since a second call would add the same user again.
     */
    private static HomeActivity homeWithModules(int... modules) throws Exception {
        BackendApp.backend.store().addUser("13800000003", "home123", "Carol");
        backendstub.StorePaths.setModules(BackendApp.backend.store(), modules);
        return Screens.logInToHome("13800000003", "home123");
    }

    @Test
    public void tabsAndTheGridOpenTheFunction() throws Exception {
        // 26 (store affairs) sits below the screen's fold; 2 (problems) shows first
        HomeActivity home = homeWithModules(2, 26);

        // Every tab title must be among the screen's texts; the failure message lists all texts
        // found.
        List<String> texts = Screens.texts(home);
        for (HomeTab tab : HomeTab.values()) {
            assertTrue(texts.toString(), texts.contains(home.getString(tab.getTitleRes())));
        }
        assertEquals(HomeTab.HOME_TAB_HOME.getId(), home.getCurrentTab());

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        assertEquals(HomeTab.HOME_TAB_MANAGER.getId(), home.getCurrentTab());
        // Module 2 shows above the fold, so its title can be found and clicked without scrolling.
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));
        Screens.click(home, home.getString(R.string.message_issue_title));

        // Robolectric only records the started Intent and does not run the next activity, so the
        // test checks the Intent's target class.
        Intent next = Screens.nextStarted(home);
        assertEquals(ProblemChangeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Turned, the home screen is made again from its saved state and shows its tab once. */
    @Test
    public void aTurnedHomeScreenShowsItsTabOnce() throws Exception {
        HomeActivity home = homeWithModules(2);
        // recreate() destroys the activity and builds it again from its saved state; fragments
        // restored by the fragment manager and a fragment added again on creation would both be
        // counted below.
        HomeActivity turned = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().recreate().get();
        Screens.idleFor(100);
        int pages = 0;
        for (android.support.v4.app.Fragment fragment : turned.getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof com.dallalix.teldatro.ui.fragment.HomePageNewFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void aFunctionWithoutItsPrivilegeShowsTheAppsMessage() throws Exception {
        // Only module 10 is enabled; the picture-management function is then expected to answer
        // with the no-privileges toast and start nothing.
        HomeActivity home = homeWithModules(10);

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        // The toast count taken before the click lets toastAfter return only a toast shown by that
        // click.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(home, home.getString(R.string.btn_manage_picture));

        assertEquals(home.getString(R.string.privileges_none), Screens.toastAfter(toasts));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Local database: the grid's order is kept per user in the database the app opens at start. */
    @Test
    public void theGridOrderIsKeptInTheLocalDatabase() throws Exception {
        HomeActivity home = homeWithModules(26, 2);

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));

        // The user id comes from the token sent with the first getModules call, so the query looks
        // for the row kept for the user who logged in. With no such call the id is -1, the lookup
        // finds nothing and the assertion fails.
        int userId = BackendApp.backend.store().callsTo("service/getModules.action").isEmpty() ? -1
                : BackendApp.backend.store().userOfToken(BackendApp.backend.store()
                .callsTo("service/getModules.action").get(0).get("token")).getIntValue("id");
        ManagerItemDb kept = null;
        // The row may appear after the screen does, so the database is polled up to 100 times, 20
        // ms apart: about two seconds in all.
        for (int i = 0; i < 100 && kept == null; i++) {
            Thread.sleep(20);
            kept = DbFactory.getDb(BaseApplication.dbConfig).selector(ManagerItemDb.class)
                    .where("userId", "=", userId).findFirst();
        }
        // Only checks that both ids occur in the saved order string, not their positions.
        assertTrue(String.valueOf(kept == null ? null : kept.getOrder()),
                kept != null && kept.getOrder().contains("26") && kept.getOrder().contains("2"));
    }

    /**
     * The functions count the user's alarms not handled and the problems for her to handle; the home
     * tab's summary card and the cards she subscribes to count the problems, devices, visits, sales,
     * accounts and her newest message.
     */
    @Test
    public void theFunctionsCountTheUsersUnfinishedWork() throws Exception {
        BackendStore store = BackendApp.backend.store();
        JSONObject carol = store.addUser("13800000003", "home123", "Carol");
        JSONObject boss = store.addUser("13800000033", "boss123", "Boss");
        StorePaths.setModules(store, 1, 2);
        // Three alarms: two not handled (isHandled 0) and one handled. Ids follow the stub's alarm
        // count, so on an empty list they come out 1, 2 and 3.
        for (int handled : new int[] {0, 0, 1}) {
            JSONObject alarm = new JSONObject();
            alarm.put("id", String.valueOf(AlarmPaths.alarms(BackendApp.backend).size() + 1));
            alarm.put("isHandled", handled);
            AlarmPaths.addAlarm(BackendApp.backend, alarm);
        }
        // One problem each way between the two users; the summary's "2/2" counts both, and the
        // problems function is expected to count 1.
        ProblemPaths.data(BackendApp.backend).addProblem(boss, carol, "Harbour Store", "Shelf", "empty shelf");
        ProblemPaths.data(BackendApp.backend).addProblem(carol, boss, "Hill Store", "Shelf", "dusty shelf");
        JSONObject harbour = store.addShop("Harbour Store");
        // Two devices in the first shop, d1 online (status 1) and d0 offline (status 0), giving
        // the "1/2" offline figure.
        for (int online : new int[] {1, 0}) {
            DevicePaths.addDevice(store, new JSONObject().fluentPut("id", "d" + online).fluentPut("depId", harbour.getString("id")).fluentPut("status", online));
        }
        // Three visits dated today, two in the first shop and one in a second. This gives 3
        // visitors, and the first shop ranks first with 2.
        for (JSONObject shop : new JSONObject[] {harbour, harbour, store.addShop("Hill Store")}) {
            MembershipPaths.addVisit(store, MembershipPaths.addVip(store, new JSONObject().fluentPut("vipId", "v1")), shop.getIntValue("id"), LocalDate.now() + " 09:00:00", "Sunny");
        }
        // One ticket today worth 158.5 in the first shop, the figure the summary and sales cards
        // must show.
        OfficePaths.data(BackendApp.backend).posTickets.add(new JSONObject().fluentPut("depId", harbour.getString("id")).fluentPut("price", "158.5").fluentPut("ticketDate", LocalDate.now().toString()));
        store.addMessage("Carol", 29, "1", "Notice", "Stock take at nine");
        // Five tags titled "Card <type>", so each can be clicked by its text on the subscribe
        // screen.
        for (int type : new int[] {5, 6, 7, 9, 10}) {
            StorePaths.addTag(store, "Card " + type).put("tagType", type);
        }
        HomeActivity home = Screens.logInToHome("13800000003", "home123");

        // the summary card, a row of figures a swipe apart: the last seven days' open problems, offline devices, visitors and sales
        List<String> figures = new ArrayList<>();
        // The summary shows one figure per position. Each of the four positions is scrolled to,
        // and the first two texts on screen are read as a value and label pair, eight strings in
        // all. The whole pass repeats until it matches or waitFor gives up.
        boolean summaryShown = Screens.waitFor(() -> {
            figures.clear();
            for (int i = 0; i < 4; i++) {
                ((RecyclerView) home.findViewById(R.id.sevenall_recycleview)).scrollToPosition(i);
                Screens.idleFor(50);
                figures.addAll(Screens.texts(home).subList(0, 2));
            }
            return figures.equals(Arrays.asList("2/2", "Open problems", "1/2", "Offline devices", "3", "Visitors", "158.5", "Sales"));
        });
        assertTrue(figures.toString(), summaryShown);
        // the cards the user subscribes to show the problems, accounts, visits and sales, shops ranked, newest message
        home.findViewById(R.id.homev2_iv_setting).performClick();
        // Robolectric does not start the subscribe screen, so it is built from the Intent the
        // settings click recorded.
        LabelSubscribeActivity cards = Robolectric.buildActivity(LabelSubscribeActivity.class, Screens.nextStarted(home)).setup().visible().get();
        for (int type : new int[] {5, 6, 7, 9, 10}) {
            Screens.click(cards, "Card " + type);
        }
        shadowOf(cards).clickMenuItem(R.id.action_commit);
        // each card's view by the card's place in the list (the summary first)
        int[][] views = {{1, R.id.tv_unresolved}, {2, R.id.tv_account_all}, {2, R.id.tv_account_yes_unlogin}, {3, R.id.homev2_saleflow_tv_flow},
                {3, R.id.homev2_saleflow_tv_sale}, {4, R.id.homev2_rank_radiobtn_frist}, {5, R.id.homev2_msg_tv_content}};
        List<String> shown = new ArrayList<>();
        boolean cardsShown = Screens.waitFor(() -> {
            shown.clear();
            for (int[] card : views) {
                ((RecyclerView) home.findViewById(R.id.recycleview)).scrollToPosition(card[0]);
                Screens.idleFor(50);
                TextView view = (TextView) home.findViewById(card[1]);
                // A view not yet bound reads as null, which fails the comparison, so waitFor tries
                // again.
                shown.add(view == null ? null : view.getText().toString());
            }
            // The rank text is built from the same format resource with 2, the first shop's two
            // visits.
            return shown.toString().equals("[2, 2, 2, 3, 158.5, " + home.getString(R.string.homev2_rank_frist, 2) + ", Stock take at nine]");
        });
        assertTrue(shown.toString(), cardsShown);
        ((RecyclerView) home.findViewById(R.id.recycleview)).scrollToPosition(4);
        Screens.idleFor(50);
        HorizontalBarChart rank = (HorizontalBarChart) home.findViewById(R.id.homev2_rank_bar_first);
        // Entry 1 of the first data set carries the top shop's TopRank, whose name has its rank in
        // front.
        assertEquals("1 Harbour Store", ((TopRank) rank.getData().getDataSetByIndex(0).getEntryForIndex(1).getData()).getName());
        // the visitor bars share the sales line's scale: the busiest day's bar is as tall as the best sales day
        ((RecyclerView) home.findViewById(R.id.recycleview)).scrollToPosition(3);
        Screens.idleFor(50);
        CombinedData flow = ((CombinedChart) home.findViewById(R.id.homev2_saleflow_combinedchart)).getData();
        // Equal maxima, to within 0.01, show the bars were scaled to the sales line's range.
        assertEquals(flow.getLineData().getYMax(), flow.getBarData().getYMax(), 0.01f);

        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        // the problem shows on its function; the tab adds the alarms (their function sits below the fold)
        String problems = home.getString(R.string.message_issue_title);
        assertTrue(Screens.waitFor(() -> {
            List<String> texts = Screens.texts(home);
            // The count is the text that follows the problems title in the screen's text order.
            return texts.indexOf(problems) >= 0 && "1".equals(texts.get(texts.indexOf(problems) + 1));
        }));
        // The tab's id serves as its child index in the tab bar; the expected badge of 3 is the
        // two unhandled alarms plus the one problem.
        TextView badge = (TextView) ((ViewGroup) home.findViewById(R.id.home_tab_bar))
                .getChildAt(HomeTab.HOME_TAB_MANAGER.getId()).findViewById(R.id.home_tab_badge);
        assertTrue(badge.getText().toString(), Screens.waitFor(() -> "3".equals(badge.getText().toString())));
    }

    @Test
    public void aNewerVersionIsOfferedAndACardOpensItsFunction() throws Exception {
        BackendStore store = BackendApp.backend.store();
        JSONObject user = store.addUser("13800000003", "home123", "Carol");
        StorePaths.setModules(store, 2, 3);
        // A published newer version makes the app offer the update dialog after login.
        ShellPaths.publishVersion(store, "android", 3220300, "3.23.00", "faster video", "http://127.0.0.1/app.apk");
        JSONObject card = StorePaths.addTag(store, "My functions");
        card.put("tagType", 11);
        JSONObject other = StorePaths.addTag(store, "Downtown");
        // The user is subscribed to both tags, so both cards show on the home page.
        StorePaths.subscribe(store, user.get("id"), card.getInteger("id"), other.getInteger("id"));
        HomeActivity home = Screens.logInToHome("13800000003", "home123");

        // The update dialog is added under the tag "dialog" once the version check has answered.
        assertTrue(Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        Screens.idleFor(100);
        String info = ((TextView) update.getDialog().findViewById(R.id.update_update_info)).getText().toString();
        assertTrue(info, info.contains("3.23.00") && info.contains("faster video"));
        // Closing the dialog leaves the home page free to be clicked.
        update.getDialog().findViewById(R.id.update_close).performClick();

        // a card removed from the home page: its tag is no longer the user's
        assertTrue(Screens.shows(home, "Downtown"));
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.recycleview);
        // Only bound children are searched, so the Downtown card must already be on screen, which
        // the assertion above checks.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = (TextView) cards.getChildAt(i).findViewById(R.id.tv_function_title);
            if (title != null && "Downtown".contentEquals(title.getText())) {
                                cards.getChildAt(i).findViewById(R.id.homev2_item_remove).performClick();
            }
        }
        assertTrue(Screens.waitFor(() -> !Screens.texts(home).contains("Downtown")));
        // After the removal, the saved tag list holds only the remaining card's id, as a plain
        // string.
        assertEquals("" + card.get("id"), store.callsTo("service/saveUserShopTags.action").get(0).get("tagIds"));

        Screens.click(home, "My functions");
        Intent toEdit = Screens.nextStarted(home);
        assertEquals(ModifyCommonModuleActivity.class.getName(), toEdit.getComponent().getClassName());
        // a shortcut chosen there and saved shows on the card
        ModifyCommonModuleActivity edit = Robolectric.buildActivity(ModifyCommonModuleActivity.class, toEdit).setup().get();
        Screens.click(edit, home.getString(R.string.message_issue_title));
        shadowOf(edit).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.shows(home, home.getString(R.string.message_issue_title)));
        // The expected value ends in a comma after the one chosen id, "2,".
        assertEquals("2,", store.callsTo("service/saveRecentModules.action").get(0).get("moduleIds"));
        // the Manage grid keeps both modules it had
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        // The grid still shows the other enabled module's title next to problems.
        assertTrue(Screens.shows(home, home.getString(R.string.message_dj_title)));
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsCanBeStartedAgain() throws Exception {
        BackendStore store = BackendApp.backend.store();
        store.addUser("13800000004", "home123", "Dan");
        StorePaths.setModules(store, 2);
        // nothing answers at that address: the download fails
        ShellPaths.publishVersion(store, "android", 3220300, "3.23.00", "faster video", "http://127.0.0.1:1/app.apk").put("forceUpdate", 1);
        HomeActivity home = Screens.logInToHome("13800000004", "home123");
        assertTrue(Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        Screens.idleFor(100);

        Screens.bindFileDownloader(home);
        TextView button = (TextView) update.getDialog().findViewById(R.id.update_commit_btn);
        button.performClick();
        // After the download fails, the button is shown again; it is polled in 10 ms steps until
        // visible.
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(10);
            return button.isShown();
        }));
        // The button now offers to download again, so a forced update whose download failed is not
        // left stuck.
        assertEquals(home.getString(R.string.are_u_sure_redownload), button.getText().toString());
    }
}
