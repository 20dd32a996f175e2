/*
 * Robolectric tests for the membership screens. Each test starts from a logged-in home screen,
 * drives the UI, and then checks both what the screens show and the requests recorded by the
 * backend store. Before each test a user with enterprise 7 and group "0" is added, and after it
 * the backend is stopped. The tests seed members, tags, shops, devices, visits and figures through
 * the Paths helpers, open a home-grid function with openFunction, and build each following
 * activity from the intent the previous screen started. They poll with Screens.waitFor or
 * waitForText because the screens load their data asynchronously.
 */
package com.dallalix.teldatro.membership.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.event.VipBoListHolder;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.Screens;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backendstub.BackendStub;
import backendstub.DevicePaths;
import backendstub.MembershipPaths;
import backendstub.StorePaths;

/**
 * Members: from the start (Splash, login, Home) the function grid opens the
 * member list (function 20) and precision marketing (function 34), on members the test gives the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class MemberShipTest {

    /**
     * Fetched again in seedUser; its store both seeds data and keeps the parameters of each call
     * the app makes, read back through callsTo.
     */
    private BackendStub backend;

    @Before
    public void seedUser() {
        backend = BackendApp.backend();
        JSONObject user = backend.store().addUser("13800000000", "secret", "Alice");
        // The member list request must carry this enterprise id, as the first test asserts
        // enterpriseId "7".
        user.put("enterpriseId", 7);
        user.put("groupId", "0");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds a member record whose keys keep insertion order (the true flag); faceCustomerId is
     * 100 + id, so member 1 has face id 101, the id the reception tests expect in their requests.
     * lastArriveDate is a fixed older day that the date-range screens must leave out unless a test
     * overrides it.
     */
    private static JSONObject vip(int id, String name, int regType, int vipType) {
        JSONObject vip = new JSONObject(true);
        vip.put("vipId", id);
        vip.put("faceCustomerId", 100 + id);
        vip.put("name", name);
        vip.put("regType", regType);
        vip.put("vipType", vipType);
        vip.put("lastArriveDate", "2025-01-02 10:00:00");
        return vip;
    }

    /** The screen the function of the home grid opens, reached from the app's start. */
    private Activity openFunction(int function, int titleRes) throws Exception {
        // Sets the store's modules to the given function before login, so the home grid offers it.
        StorePaths.setModules(backend.store(), function);
        return Screens.openFunction(Screens.logInToHome("13800000000", "secret"), titleRes);
    }

    /** The registered members listed; the member tapped opens and is given a tag made on the way and one kept. */
    @Test
    public void memberListShowsTheRegisteredMembersAndOneIsTagged() throws Exception {
        // Member 1 has regType 1 and member 2 has regType 2; the list request asks for
        // showRegTypes "1", so only the first may be listed.
        JSONObject wang = MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        MembershipPaths.addVipTag(backend.store(), "Coffee lover");
        MembershipPaths.addVip(backend.store(), vip(2, "Clerk Li", 2, 1));

        Activity members = openFunction(20, R.string.manager_member);

        assertTrue(members instanceof MemberShipMessageActivity);
        List<String> texts = waitForText(members, "Wang Fang");
        assertFalse(texts.toString(), texts.contains("Clerk Li"));
        // Parameters come back as strings, so numbers are compared as text.
        Map<String, String> call = backend.store().callsTo("face/faceVip/getAddressList").get(0);
        assertEquals("1", call.get("showRegTypes"));
        assertEquals("7", call.get("enterpriseId"));

        Screens.click(members, "Wang Fang");
        // Robolectric records started intents without launching them, so each next screen is built
        // and set up from the intent that nextStarted returns.
        Activity details = Robolectric.buildActivity(MemberShipCustomerDetailsActivity.class, Screens.nextStarted(members)).setup().get();
        Screens.click(details, details.getString(R.string.member_ship_customer_add_tags));
        Intent tagging = Screens.nextStarted(details);
        // Kept as a controller so that the tag screen can be paused and resumed later.
        ActivityController<MemberShipTagActivity> tags = Robolectric.buildActivity(MemberShipTagActivity.class, tagging).setup();
        Screens.click(tags.get(), tags.get().getString(R.string.member_ship_tag_change_title));
        Activity change = Robolectric.buildActivity(MemberShipTagChangeActivity.class, Screens.nextStarted(tags.get())).setup().get();
        ((EditText) change.findViewById(R.id.ay_member_ship_tag_change_input_et)).setText("Big spender");
        Screens.click(change, change.getString(R.string.ok));
        // The change screen commits through its options menu and finishes once the new tag is
        // saved.
        shadowOf(change).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.waitFor(change::isFinishing));

        // Pausing and resuming the tag screen is what lets it list the tag created on the change
        // screen before it is tapped.
        tags.pause().resume();
        Screens.click(tags.get(), "Big spender");
        Screens.click(tags.get(), "Coffee lover");
        shadowOf(tags.get()).clickMenuItem(R.id.action_commit);
        assertTrue(Screens.waitFor(tags.get()::isFinishing));
        // The new tag must sit first in the stored member's tagList.
        assertEquals("Big spender", wang.getJSONArray("tagList").getJSONObject(0).getString("name"));
        // Results do not pass by themselves between activities built separately, so the tag
        // screen's result intent is handed to details by hand before both tag names are looked
        // for.
        shadowOf(details).receiveResult(tagging, Activity.RESULT_OK, shadowOf(tags.get()).getResultIntent());
        assertTrue(Screens.shows(details, "Big spender"));
        assertTrue(Screens.shows(details, "Coffee lover"));
    }

    /** A name searched that no member has leaves the member list empty, not holding the members listed before. */
    @Test
    public void searchingANameNoMemberHasEmptiesTheMemberList() throws Exception {
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        Activity members = openFunction(20, R.string.manager_member);
        waitForText(members, "Wang Fang");

        ((EditText) members.findViewById(R.id.ft_member_ship_message_search_et)).setText("Nobody");
        Screens.idleFor(500); // the search waits half a second after the typing

        String list = "face/faceVip/getAddressList";
        // Waits first for a list request carrying the typed keyword and then for the earlier row
        // to vanish; both steps are polled because the request and the redraw happen
        // asynchronously.
        assertTrue(Screens.waitFor(() -> backend.store().callsTo(list).stream().anyMatch(call -> "Nobody".equals(call.get("keyword")))));
        assertTrue(Screens.waitFor(() -> !Screens.texts(members).contains("Wang Fang")));
    }

    /** A member's archive (the details' link) shows the enterprise's attributes and keeps the value typed. */
    @Test
    public void aMembersArchiveKeepsTheValueTyped() throws Exception {
        JSONObject wang = MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        // Attribute id 3 named Phone with flag true; the typed value must come back in the
        // member's attributes under the key "3".
        MembershipPaths.addVipAttribute(backend.store(), 3, "Phone", true);
        Activity members = openFunction(20, R.string.manager_member);
        Screens.click(members, "Wang Fang");
        Activity details = Robolectric.buildActivity(MemberShipCustomerDetailsActivity.class, Screens.nextStarted(members)).setup().get();
        Screens.click(details, details.getString(R.string.member_ship_register_custom_edit_title));
        Activity archive = Robolectric.buildActivity(MemberShipRegisterCustomActivity.class, Screens.nextStarted(details)).setup().get();
        waitForText(archive, "Phone");

        ((EditText) archive.findViewById(R.id.member_ship_register_custom_attributes_ll).findViewById(R.id.view_vip_custom_edit_content_et)).setText("13912345678");
        archive.findViewById(R.id.member_ship_register_custom_submit_btn).performClick();
        assertTrue(Screens.waitFor(archive::isFinishing));
        assertEquals("13912345678", wang.getJSONObject("attributes").getString("3"));
    }

    /** The counts by member type, then a coupon sent to a type less the member left out, which the record shows. */
    @Test
    public void precisionMarketingCountsMembersOfEachTypeAndSendsThemCoupons() throws Exception {
        // Types 1 and 2, coupon type 3, two members of type 1 and one of type 2, so the first
        // type's row should count 2.
        MembershipPaths.addVipType(backend.store(), 1, "Sleeping members");
        MembershipPaths.addVipType(backend.store(), 2, "New members");
        MembershipPaths.addCouponType(backend.store(), 3, "Discount coupon");
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(3, "Sun Mei", 1, 2));

        Activity precision = openFunction(34, R.string.member_ship_precision_title);

        assertTrue(precision instanceof MemberShipPrecisionActivity);
        List<String> texts = waitForText(precision, "Sleeping members");
        // The count is searched only from the row's label onward, since texts are collected in
        // view order and a "2" could appear earlier on the screen.
        int row = texts.indexOf("Sleeping members");
        assertTrue(texts.toString(), texts.subList(row, texts.size()).contains("2"));
        assertTrue(texts.toString(), texts.contains("New members"));

        Screens.click(precision, precision.getString(R.string.member_ship_send_coupons_send));
        Intent send = Screens.nextStarted(precision);
        Activity sender = Robolectric.buildActivity(MemberShipSendCouponsActivity.class, send).setup().get();
        waitForText(sender, "Discount coupon");
        // The member with id 2 is posted on the EventBus as the list to leave out, and the send
        // call must then carry outVipIds "2".
        VipBo left = new VipBo();
        left.setVipId(2);
        EventBus.getDefault().post(new VipBoListHolder(new ArrayList<>(Arrays.asList(left))));
        sender.findViewById(R.id.member_ship_send_coupons_send_btn).performClick();

        assertTrue(Screens.waitFor(sender::isFinishing));
        Map<String, String> call = backend.store().callsTo("vip/PrecisionMarketing/sendCoupon").get(0);
        assertEquals("1", call.get("vipType"));
        assertEquals("3", call.get("couponType"));
        assertEquals("2", call.get("outVipIds"));
        // The precision screen's menu commit opens the coupon record, built from the intent it
        // started.
        shadowOf(precision).clickMenuItem(R.id.action_commit);
        Intent record = Screens.nextStarted(precision);
        Activity records = Robolectric.buildActivity(MemberShipCouponsRecordActivity.class, record).setup().get();
        // The record row is expected to join the type name and the coupon name with two spaces.
        String shown = waitForText(records, "Sleeping members  Discount coupon").toString();
        assertTrue(shown, shown.contains("x1"));
    }

    /** Function 35: today's customers of the user's first shop, its flow tags in the filter, no error; receiving one tells the stand-in. */
    @Test
    public void receptionListsTodaysCustomersOfTheShopAndReceivesOne() throws Exception {
        // The new shop's id is kept as an Object and cast where an int is needed.
        Object shop = backend.store().addShop("East Shop").get("id");
        MembershipPaths.addShopFlowTag(backend.store(), (Integer) shop, "Entrance", "Window seat");
        DevicePaths.addDevice(backend.store(), new JSONObject(true).fluentPut("id", "31").fluentPut("name", "Door Camera")
                .fluentPut("depId", shop).fluentPut("mac", "AA:BB:CC:00:00:31"));
        // Only the first member's last arrival is now, so only it is one of today's customers; the
        // second keeps the older fixed date and must not be listed.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1).fluentPut("lastArriveDate", now).fluentPut("depId", shop));
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1).fluentPut("depId", shop));

        Activity reception = openFunction(35, R.string.member_ship_message_title);

        List<String> texts = waitForText(reception, "Wang Fang");
        assertTrue(texts.toString(), texts.contains("East Shop"));
        assertFalse(texts.toString(), texts.contains("Zhao Lei"));
        Screens.clickInDialog(reception.getString(R.string.commit)); // the reminder asked for, as none is set yet
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("face/faceSetting/setUserPushConfig").isEmpty()));
        reception.findViewById(R.id.ft_member_ship_reception_select_accouter_tv).performClick();
        // A popup is not part of the activity's view tree, so the filter is reached through the
        // application's latest popup window.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> tags = new ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            // findViewsWithText adds to tags on each poll; the wait only needs the list to become
            // non-empty.
            filter.findViewsWithText(tags, "Window seat", View.FIND_VIEWS_WITH_TEXT);
            return !tags.isEmpty();
        }));
        // the filter's device option lists the shop's devices
        String byDevice = reception.getResources().getStringArray(R.array.member_ship_select_type)[1].split(",")[0];
        filter.findViewsWithText(tags, byDevice, View.FIND_VIEWS_WITH_TEXT);
        // tags still holds the earlier match, and FIND_VIEWS_WITH_TEXT matches substrings without
        // regard to case, so each option is checked for the exact label before its parent row is
        // clicked.
        for (View option : tags) {
            if (byDevice.contentEquals(((TextView) option).getText())) {
                ((View) option.getParent()).performClick();
            }
        }
        ArrayList<View> devices = new ArrayList<>();
        assertTrue(Screens.waitFor(() -> {
            filter.findViewsWithText(devices, "Door Camera", View.FIND_VIEWS_WITH_TEXT);
            return !devices.isEmpty();
        }));
        // The device list request must be scoped to the shop created above.
        assertEquals(String.valueOf(shop), backend.store().callsTo("face/faceCommon/getDeviceList").get(0).get("depId"));
        Screens.click(reception, reception.getString(R.string.membership_reception));
        Screens.clickInDialog(reception.getString(R.string.membership_recept_confirm));
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("service/receptionCustomer.action").isEmpty()));
        // Receiving sends id "101", the face customer id of member 1 (100 + 1).
        assertEquals("101", backend.store().callsTo("service/receptionCustomer.action").get(0).get("id"));
        // The generic connection-failure toast would mean that a request along the way failed.
        assertFalse(ShadowToast.showedToast(reception.getString(R.string.connect_unknown_failed)));
    }

    /** Function 35: the reminder turned off in the dialog asked for at the start is sent so to the stand-in. */
    @Test
    public void receptionSendsTheReminderSettingChosenInTheDialog() throws Exception {
        Activity reception = openFunction(35, R.string.member_ship_message_title);
        // Cancelling the dialog shown at the start must send isOpen "0" while openVoice stays "1".
        Screens.clickInDialog(reception.getString(R.string.cancel));
        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("face/faceSetting/setUserPushConfig").isEmpty()));
        Map<String, String> call = backend.store().callsTo("face/faceSetting/setUserPushConfig").get(0);
        assertEquals("0", call.get("isOpen"));
        assertEquals("1", call.get("openVoice"));
    }

    /** Function 35: pulling up past today's last customer, one with no face customer id yet, pages on after the one before. */
    @Test
    public void receptionPagesOnPastACustomerWithoutAFaceId() throws Exception {
        Object shop = backend.store().addShop("East Shop").get("id");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1).fluentPut("lastArriveDate", now).fluentPut("depId", shop));
        // The second customer has a null faceCustomerId, the case that paging must step past.
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1).fluentPut("lastArriveDate", now).fluentPut("depId", shop).fluentPut("faceCustomerId", null));

        Activity reception = openFunction(35, R.string.member_ship_message_title);
        waitForText(reception, "Zhao Lei");
        // the user scrolls to the last customer and pulls the list further up
        PullToRefreshRecycleView pull = (PullToRefreshRecycleView) reception.findViewById(R.id.membership_list_view);
        // Scrolls to the second row, the last one, so that the pull-up reaches the end of the
        // list; idleFor lets the scroll settle first.
        pull.getRefreshableView().scrollToPosition(1);
        Screens.idleFor(300);
        Screens.pullUp(pull);

        String pages = "service/getReceptionCustomerByPage.action";
        assertTrue(Screens.waitFor(() -> backend.store().callsTo(pages).size() == 3)); // the first before the shop is known
        // The third page request carries id "101", the first member's face id, which is the
        // customer before the one without an id.
        assertEquals("101", backend.store().callsTo(pages).get(2).get("id"));
    }

    /** Function 35: a customer's correction (the row's button) picks another member and sends the face to it, not a merge. */
    @Test
    public void receptionCorrectionSendsTheFaceToTheMemberPicked() throws Exception {
        Object shop = backend.store().addShop("East Shop").get("id");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1).fluentPut("lastArriveDate", now).fluentPut("depId", shop));
        // The second member has no arrival today, so it can be picked in the correction screen
        // while only the first is listed for reception.
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1));
        Activity reception = openFunction(35, R.string.member_ship_message_title);
        waitForText(reception, "Wang Fang");
        Screens.clickInDialog(reception.getString(R.string.cancel));
        Screens.click(reception, reception.getString(R.string.member_ship_merge_correction));
        Activity correction = Robolectric.buildActivity(MemberShipMergeActivity.class, Screens.nextStarted(reception)).setup().get();
        Screens.click(correction, "Zhao Lei");
        correction.findViewById(R.id.ay_member_ship_message_merge_submit_tv).performClick();

        assertTrue(Screens.waitFor(() -> !backend.store().callsTo("face/faceVip/mergeFace").isEmpty()));
        Map<String, String> call = backend.store().callsTo("face/faceVip/mergeFace").get(0);
        // srcVipId is the member picked, and destVipId is the face id of the customer being
        // corrected (100 + 1).
        assertEquals("2", call.get("srcVipId"));
        assertEquals("101", call.get("destVipId"));
    }

    /** A member's details (the list's row): the purchase and visits given to the stand-in, without an error. */
    @Test
    public void aMembersDetailsShowThePurchasesAndVisits() throws Exception {
        int shop = backend.store().addShop("East Shop").getIntValue("id");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject wang = MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        // One ticket line of two items at 28 each, and three visits today at different times and
        // with different weather.
        MembershipPaths.addTicket(backend.store(), wang, "East Shop", "2025-01-02 09:30:00",
                new JSONObject().fluentPut("goodsName", "Latte").fluentPut("unitPrice", "28").fluentPut("quantity", 2));
        MembershipPaths.addVisit(backend.store(), wang, shop, today + " 09:15:00", "Sunny");
        MembershipPaths.addVisit(backend.store(), wang, shop, today + " 11:40:00", "Sunny");
        MembershipPaths.addVisit(backend.store(), wang, shop, today + " 16:05:00", "Rainy");
        Activity members = openFunction(20, R.string.manager_member);
        Screens.click(members, "Wang Fang");
        Activity details = Robolectric.buildActivity(MemberShipCustomerDetailsActivity.class, Screens.nextStarted(members)).setup().get();

        // Each text must show somewhere on the details screen: the goods name, the ticket's date
        // part, the shop, one weather and the first visit's time.
        for (String shown : Arrays.asList("Latte", "2025-01-02", "East Shop", "Sunny", today + " 09:15:00")) {
            assertTrue(shown + " in " + Screens.texts(details), Screens.shows(details, shown));
        }
        // the purchases tab grows from its first height (200dp) to hold its cards
        View tabs = details.findViewById(R.id.view_member_ship_customer_details_member_select_tab_vp);
        // The height is in pixels: 200 dp times density, so at density 2 the tab must be taller
        // than 400 px.
        assertTrue(Screens.waitFor(() -> tabs.getHeight() > 200 * tabs.getResources().getDisplayMetrics().density));
        // the visits tab stacks its cards: scrolled to its visit history, the three visits are on screen, one under another
        Screens.click(details, "到店信息");
        ViewGroup visits = details.findViewById(R.id.view_member_ship_customer_enter_shop_record_rv);
        assertTrue(Screens.waitFor(() -> visits.getChildCount() == 3));
        // Asks the parents to scroll the whole list into view before the cards are measured.
        visits.requestRectangleOnScreen(new Rect(0, 0, visits.getWidth(), visits.getHeight()), true);
        Rect above = new Rect(), card = new Rect();
        for (int i = 0; i < 3; i++) {
            View visit = visits.getChildAt(i);
            // The visible rect must exist and equal the card's full size, so no card is clipped or
            // off screen.
            assertTrue("visit " + i + " off screen", visit.getGlobalVisibleRect(card) && card.width() == visit.getWidth() && card.height() == visit.getHeight());
            // Each card's top must not be above the previous card's bottom; above starts empty, so
            // the first card passes at any top ≥ 0.
            assertTrue(card + " not under " + above, card.top >= above.bottom);
            above.set(card);
        }
        assertFalse(ShadowToast.showedToast(details.getString(R.string.connect_unknown_failed)));
    }

    /** Function 36: black-listed members seen in the last days, the older visit left out. */
    @Test
    public void lossPreventionShowsBlackListedMembersSeenInTheRange() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Both members are black-listed, but only the first arrived now; the second's older
        // arrival must be outside the range.
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1).fluentPut("lastArriveDate", now).fluentPut("isBlackList", 1));
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1).fluentPut("isBlackList", 1));

        Activity stopLoss = openFunction(36, R.string.member_ship_stop_loss_title);

        // Waits for the current timestamp, which only the first member's row carries.
        List<String> texts = waitForText(stopLoss, now);
        assertTrue(texts.toString(), texts.contains(stopLoss.getString(R.string.member_ship_stop_loss_black_list)));
        assertFalse(texts.toString(), texts.contains("2025-01-02 10:00:00"));
    }

    /** Function 36's shop picker: the shop checked stays checked while the user searches, and the list is then of it. */
    @Test
    public void lossPreventionShopPickerKeepsTheShopCheckedThroughASearch() throws Exception {
        // The shop id as a string, compared with the depIds parameter of the prevention list
        // request.
        String east = backend.store().addShop("East Shop").getString("id");
        backend.store().addShop("West Shop");
        Activity stopLoss = openFunction(36, R.string.member_ship_stop_loss_title);
        stopLoss.findViewById(R.id.ay_member_ship_stop_loss_shop_tv).performClick();
        Activity picker = Robolectric.buildActivity(MemberShipDeviceScreenActivity.class, Screens.nextStarted(stopLoss)).setup().get();
        Screens.click(picker, "East Shop");

        ((EditText) picker.findViewById(R.id.member_ship_device_screen_search_et)).setText("East");
        ListView shops = (ListView) picker.findViewById(R.id.member_ship_device_screen_lv);
        assertTrue(Screens.waitFor(() -> shops.getCount() == 1));
        picker.findViewById(R.id.member_ship_device_screen_confirm_btn).performClick();

        assertTrue(Screens.waitFor(picker::isFinishing));
        assertTrue(Screens.waitFor(() -> backend.store().callsTo("face/faceVip/getPreventionList").stream().anyMatch(call -> east.equals(call.get("depIds")))));
    }

    /** Function 25: the chosen event's figures of the last 30 days in all shops, an older day left out. */
    @Test
    public void eventStatisticsSumTheChosenEventsFigures() throws Exception {
        int shop = backend.store().addShop("East Shop").getIntValue("id");
        MembershipPaths.addActivity(backend.store(), 5, "Spring sale");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's figures for event 5, plus a second set on an old day that the 30-day range must
        // leave out.
        MembershipPaths.addActivityFigures(backend.store(), 5, shop, today, 12, 3, 10, 4);
        MembershipPaths.addActivityFigures(backend.store(), 5, shop, "2025-01-02", 50, 50, 50, 50);

        Activity statistic = openFunction(25, R.string.activities_sales_report);
        Screens.click(statistic, statistic.getString(R.string.member_ship_event_statistic_activity,
                statistic.getString(R.string.member_ship_event_statistic_choose)));
        Intent choose = Screens.nextStarted(statistic);
        Activity events = Robolectric.buildActivity(MemberShipEventListActivity.class, choose).setup().get();
        // Lets the event list load; idling the main looper for one second runs the work posted up
        // to then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Screens.click(events, "Spring sale");
        shadowOf(statistic).receiveResult(choose, Activity.RESULT_OK, shadowOf(events).getResultIntent());

        // The expected line is formatted from the same resource the screen uses, so the check does
        // not depend on its wording.
        String figures = statistic.getString(R.string.member_ship_event_statistic_result, 12, 3, 10, 4, 40);
        assertTrue(Screens.texts(statistic).toString(), Screens.shows(statistic, figures));
    }

    /** Function 23: the customer report of the user's first shop, today's door figures (an older day left out) and visitors. */
    @Test
    public void customerReportShowsTheShopsConversion() throws Exception {
        int shop = backend.store().addShop("East Shop").getIntValue("id");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's door figures, plus an older day's larger ones that must not be added in.
        MembershipPaths.addShopFlow(backend.store(), shop, today, 200, 50, 10);
        MembershipPaths.addShopFlow(backend.store(), shop, "2025-01-02", 900, 900, 900);
        // One visitor with gender 1 visiting today; with a single visitor, that gender should show
        // as 100%.
        MembershipPaths.addVisit(backend.store(), MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1).fluentPut("gender", 1)), shop, today + " 10:00:00", "Sunny");

        Activity report = openFunction(23, R.string.membership_chart);

        assertTrue(Screens.texts(report).toString(), Screens.shows(report, "East Shop"));
        assertTrue(Screens.texts(report).toString(), Screens.shows(report, "200"));
        assertTrue(Screens.texts(report).containsAll(Arrays.asList("50", "10", "25%", "20%")));
        assertTrue(Screens.texts(report).toString(), Screens.shows(report, "100%")); // the visitor's gender, from the visit
        assertFalse(ShadowToast.showedToast(report.getString(R.string.connect_unknown_failed)));
    }

    /** Function 23: a device picked after a device tag filters the report by the device alone. */
    @Test
    public void customerReportFiltersByTheDevicePickedAfterATag() throws Exception {
        int shop = backend.store().addShop("East Shop").getIntValue("id");
        MembershipPaths.addShopFlowTag(backend.store(), shop, "Entrance", "Window seat");
        DevicePaths.addDevice(backend.store(), new JSONObject(true).fluentPut("id", "31").fluentPut("name", "Door Camera")
                .fluentPut("depId", shop).fluentPut("mac", "AA:BB:CC:00:00:31"));
        Activity report = openFunction(23, R.string.membership_chart);
        assertTrue(Screens.shows(report, "East Shop"));

        report.findViewById(R.id.ft_member_ship_from_device_tv).performClick();
        // Picks a tag first, then reopens the filter to choose by device and pick the device.
        clickInPopup("Window seat");
        report.findViewById(R.id.ft_member_ship_from_device_tv).performClick();
        clickInPopup(report.getResources().getStringArray(R.array.member_ship_select_type)[1].split(",")[0]);
        clickInPopup("Door Camera");

        String conversion = "face/faceVipReport/getDepConversion";
        // At least one conversion request must be filtered by device mac, and none may carry both
        // mac and tagId, so choosing the device replaced the tag.
        assertTrue(Screens.waitFor(() -> backend.store().callsTo(conversion).stream().anyMatch(call -> call.containsKey("deviceMac"))));
        assertFalse(backend.store().callsTo(conversion).stream().anyMatch(call -> call.containsKey("deviceMac") && call.containsKey("tagId")));
    }

    /** Waits until the latest popup shows text, then taps the row holding it. */
    private static void clickInPopup(String text) throws InterruptedException {
        // found is filled on each poll and cut down to exact matches, since findViewsWithText
        // matches substrings; the clicked row is the parent of the matched text.
        ArrayList<View> found = new ArrayList<>();
        assertTrue(text, Screens.waitFor(() -> {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !text.contentEquals(((TextView) view).getText()));
            return !found.isEmpty();
        }));
        ((View) found.get(0).getParent()).performClick();
        // Runs the click's posted work before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's texts once one of them starts with wanted. */
    private static List<String> waitForText(Activity activity, String wanted) throws InterruptedException {
        // Polls for up to 10 s of wall time; each round idles the main looper so that posted UI
        // work runs, then sleeps 20 ms so that background work can finish.
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            for (String text : texts) {
                // Matches on the start, so a row that continues past the wanted prefix also
                // counts.
                if (text.startsWith(wanted)) {
                    return texts;
                }
            }
            Thread.sleep(20);
        }
        // On timeout, the texts from the last round go into the message.
        throw new AssertionError("not shown: " + wanted + " in " + texts);
    }

    /**
     * Walks the tree depth-first in child order, skips views that are not visible along with
     * everything under them, and adds only non-empty TextView texts; buttons and edit fields are
     * TextViews, so their text counts too.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
