package com.dallalix.teldatro.membership.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.SplashActivity;
import com.dallalix.teldatro.util.FunctionNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backendstub.BackendStub;
import backendstub.MembershipPaths;

/**
 * Job 19, members: from the start (saved session, Splash, Home) the function grid opens the
 * member list (function 20) and precision marketing (function 34), on members the test gives the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class MemberShipJobsTest {

    private BackendStub backend;

    @Before
    public void signedIn() {
        backend = BackendApp.backend();
        Context app = RuntimeEnvironment.getApplication();
        JSONObject user = backend.store().addUserWithToken("13800000000", "secret", "Alice", "token-of-alice");
        user.put("enterpriseId", 7);
        user.put("groupId", "0");
        User saved = new User();
        saved.setUserName("13800000000");
        saved.setToken("token-of-alice");
        saved.setEnterpriseId(7);
        saved.setGroupId("0");
        UserCookieStore.getInstance(app).saveUser(app, saved);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static JSONObject vip(int id, String name, int regType, int vipType) {
        JSONObject vip = new JSONObject(true);
        vip.put("vipId", id);
        vip.put("faceCustomerId", 100 + id);
        vip.put("name", name);
        vip.put("regType", regType);
        vip.put("vipType", vipType);
        return vip;
    }

    /** The screen the grid function opens, reached from the app's start. */
    private Activity openFunction(int function) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        FunctionNavigator.navigateByFunction(function, homeActivity);
        Intent screen = nextStarted(homeActivity);
        assertNotNull(screen);
        return (Activity) Robolectric.buildActivity(classOf(screen), screen).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void memberListShowsTheRegisteredMembers() throws Exception {
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(2, "Clerk Li", 2, 1));

        Activity members = openFunction(20);

        assertTrue(members instanceof MemberShipMessageActivity);
        List<String> texts = waitForText(members, "Wang Fang");
        assertFalse(texts.toString(), texts.contains("Clerk Li"));
        Map<String, String> call = backend.store().callsTo("face/faceVip/getAddressList").get(0);
        assertEquals("1", call.get("showRegTypes"));
        assertEquals("7", call.get("enterpriseId"));
    }

    @Test
    public void precisionMarketingCountsMembersOfEachType() throws Exception {
        MembershipPaths.addVipType(backend.store(), 1, "Sleeping members");
        MembershipPaths.addVipType(backend.store(), 2, "New members");
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(3, "Sun Mei", 1, 2));

        Activity precision = openFunction(34);

        assertTrue(precision instanceof MemberShipPrecisionActivity);
        List<String> texts = waitForText(precision, "Sleeping members");
        int row = texts.indexOf("Sleeping members");
        assertTrue(texts.toString(), texts.subList(row, texts.size()).contains("2"));
        assertTrue(texts.toString(), texts.contains("New members"));
    }

    @Test
    public void sentCouponsLeaveOutTheUncheckedMembersAndShowInTheRecord() throws Exception {
        MembershipPaths.addVipType(backend.store(), 1, "Sleeping members");
        MembershipPaths.addCouponType(backend.store(), 3, "Discount coupon");
        MembershipPaths.addVip(backend.store(), vip(1, "Wang Fang", 1, 1));
        MembershipPaths.addVip(backend.store(), vip(2, "Zhao Lei", 1, 1));
        Intent send = new Intent(RuntimeEnvironment.getApplication(), MemberShipSendCouponsActivity.class);
        send.putExtra("INTENT_VIP_TYPE", 1);
        send.putExtra("INTENT_VIP_NUM", 2);
        send.putExtra("INTENT_VIP_TYPE_NAME", "Sleeping members");
        MemberShipSendCouponsActivity sender = Robolectric.buildActivity(MemberShipSendCouponsActivity.class, send).setup().get();
        waitForText(sender, "Discount coupon");
        List<com.dallalix.teldatro.membership.model.VipBo> out = new ArrayList<>();
        com.dallalix.teldatro.membership.model.VipBo left = new com.dallalix.teldatro.membership.model.VipBo();
        left.setVipId(2);
        out.add(left);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dallalix.teldatro.membership.event.VipBoListHolder(out));

        sender.findViewById(com.dallalix.teldatro.R.id.member_ship_send_coupons_send_btn).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!sender.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(sender.isFinishing());
        Map<String, String> call = backend.store().callsTo("vip/PrecisionMarketing/sendCoupon").get(0);
        assertEquals("1", call.get("vipType"));
        assertEquals("3", call.get("couponType"));
        assertEquals("2", call.get("outVipIds"));
        MemberShipCouponsRecordActivity record = Robolectric.buildActivity(MemberShipCouponsRecordActivity.class).setup().get();
        String shown = waitForText(record, "Sleeping members  Discount coupon").toString();
        assertTrue(shown, shown.contains("x1"));
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The screen's texts once one of them starts with wanted. */
    private static List<String> waitForText(Activity activity, String wanted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            for (String text : texts) {
                if (text.startsWith(wanted)) {
                    return texts;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + wanted + " in " + texts);
    }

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
