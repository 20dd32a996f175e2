package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.fragment.SignChangeFragment;

import backendstub.StorePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 26, attendance sign-in: function 7 of the grid opens the sign screen for the user logged
 * in; at a shop's place the user signs in (a tap before the position is known sends nothing), the
 * count of today's signs goes up, and the schedule line opens the attendance details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SignModuleActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void aSignAtTheShopIsRecordedAndCounted() throws Exception {
        BackendApp.backend.store().addUser("13800000017", "sign123", "Sam");
        JSONObject shop = BackendApp.backend.store().addShop("Harbour Street");
        shop.put("latitude", 31.2304);
        shop.put("longitude", 121.4737);
        StorePaths.setModules(BackendApp.backend.store(), 7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = Screens.logInToHome("13800000017", "sign123");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MANAGER.getTitleRes()));
        Screens.click(home, home.getString(R.string.sign_title));
        Intent next = Screens.nextStarted(home);
        assertEquals(SignModuleActivity.class.getName(), next.getComponent().getClassName());

        SignModuleActivity sign = Robolectric.buildActivity(SignModuleActivity.class, next).setup().get();
        assertTrue(Screens.texts(sign).toString(), Screens.shows(sign, "Sam"));
        sign.findViewById(R.id.activity_sign_change_wave).performClick();
        Screens.idleFor(500);
        assertTrue(BackendApp.backend.store().callsTo("service/signIn.action").isEmpty());

        // the position the location service reports: at the shop
        SignChangeFragment fragment = (SignChangeFragment) sign.getSupportFragmentManager().findFragmentById(R.id.sign_module_container);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2305);
        fix.setLongitude(121.4736);
        fix.setPoiName("Harbour Street");
        fragment.onLocationChanged(fix);
        assertTrue(Screens.texts(sign).toString(), Screens.waitFor(() -> sign.findViewById(R.id.activity_sign_change_wave).isEnabled()
                && ((TextView) sign.findViewById(R.id.sign_change_name_nearby)).getText().toString().startsWith("Harbour Street")));
        sign.findViewById(R.id.activity_sign_change_wave).performClick();

        TextView count = (TextView) sign.findViewById(R.id.activity_sign_change_signtime);
        assertTrue(count.getText().toString(), Screens.waitFor(() -> "1".contentEquals(count.getText())));
        assertEquals(shop.getString("id"), BackendApp.backend.store().callsTo("service/signIn.action").get(0).get("depId"));

        Screens.click(sign, ((TextView) sign.findViewById(R.id.activity_sign_change_date)).getText().toString());
        assertEquals(AttendanceDetailsActivity.class.getName(),
                Screens.nextStarted(sign).getComponent().getClassName());
    }
}
