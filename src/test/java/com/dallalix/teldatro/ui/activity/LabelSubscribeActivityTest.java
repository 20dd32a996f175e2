package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Looper;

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

import java.util.List;
import java.util.Map;

import backendstub.BackendStore;
import backendstub.StorePaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 (stores), tag subscription: the home page's setting button opens the tag subscription,
 * which lists the enterprise's tags; a tapped tag joins the subscribed ones and saving sends the
 * subscription to the backend, which then answers it as the user's tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class LabelSubscribeActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void homeSettingOpensTheTagsAndSavesTheChosenOne() throws Exception {
        BackendStore store = BackendApp.backend().store();
        store.addUser("13800000020", "secret", "Bob");
        int east = StorePaths.addTag(store, "East region", store.addShop("Shop A").getIntValue("id")).getIntValue("id");
        StorePaths.addTag(store, "South region");

        HomeActivity home = Screens.logInToHome("13800000020", "secret");
        home.findViewById(R.id.homev2_iv_setting).performClick();
        Intent toTags = Screens.nextStarted(home);
        assertEquals(LabelSubscribeActivity.class.getName(), toTags.getComponent().getClassName());

        LabelSubscribeActivity tags = Robolectric.buildActivity(LabelSubscribeActivity.class, toTags).setup().visible().get();
        assertTrue(Screens.texts(tags).toString(), Screens.shows(tags, "East region"));
        assertTrue(Screens.shows(tags, "South region"));

        // a tag not yet subscribed moves up among the subscribed ones when tapped
        Screens.click(tags, "East region");
        List<String> texts = Screens.texts(tags);
        assertTrue(texts.toString(), texts.indexOf("East region") < texts.indexOf(tags.getString(R.string.subscribe_unselected_header)));

        shadowOf(tags).clickMenuItem(R.id.action_commit);
        long end = System.currentTimeMillis() + 10000;
        while (store.callsTo("service/saveUserShopTags.action").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Map<String, String>> saves = store.callsTo("service/saveUserShopTags.action");
        assertEquals(String.valueOf(east), saves.get(0).get("tagIds"));
    }
}
