package com.dallalix.teldatro.kotlin.activity.Storepositioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.activity.ApplicationContentActivity;
import com.dallalix.teldatro.ui.activity.HomeConversationActivity;
import com.dallalix.teldatro.ui.fragment.FragmentMine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 6, a position set on the map, reached the way the app routes to it: Mine -> conversations
 * -> attendance applications -> business trip -> its destination opens the position screen; the
 * place located there (the device's fix) goes back to the form with its coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class ShopPositionActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void theLocatedPlaceIsSentWithTheApplication() throws Exception {
        BackendApp.backend().store().addUser("13800000090", "secret", "Ann");
        HomeActivity home = Screens.logInToHome("13800000090", "secret");
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMine) {
                ((FragmentMine) fragment).onItemClick(0, 777);
            }
        }
        HomeConversationActivity conversations = Robolectric.buildActivity(HomeConversationActivity.class, Screens.nextStarted(home)).setup().get();
        conversations.findViewById(R.id.view_tab_2).performClick();
        Screens.click(conversations, conversations.getString(R.string.business_travel));
        ActivityController<ApplicationContentActivity> form = Robolectric.buildActivity(ApplicationContentActivity.class, Screens.nextStarted(conversations)).setup();
        Screens.click(form.get(), form.get().getString(R.string.input_business_travel_address));
        ShadowActivity.IntentForResult toPosition = shadowOf(form.get()).getNextStartedActivityForResult();
        assertEquals(ShopPositionActivity.class.getName(), toPosition.intent.getComponent().getClassName());
        ShopPositionActivity position = Robolectric.buildActivity(ShopPositionActivity.class, toPosition.intent).setup().visible().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setStreet("Nanjing Road");
        fix.setCity("Shanghai");
        fix.setAdCode("310101");
        position.onLocationChanged(fix);
        shadowOf(position).clickMenuItem(R.id.action_commit);
        assertTrue(position.isFinishing());
        Intent result = shadowOf(position).getResultIntent();
        assertEquals("31.2304", result.getStringExtra("latitude"));
        assertEquals("121.4737", result.getStringExtra("longitude"));

        shadowOf(form.get()).receiveResult(toPosition.intent, shadowOf(position).getResultCode(), result);
        assertTrue(Screens.texts(form.get()).toString(), Screens.shows(form.get(), "Nanjing Road"));
    }
}
