/*
 * Seeds a user and two tags, one tied to a shop, then checks the home page's tag subscription and
 * the settings screen's store labels. Tapping a tag must move it above the unselected header.
 * Saving must reach the backend with only that tag's id. The store label list must then show
 * counts per label, add a label by name and drop one through a long press confirmed in a dialog.
 * All of this runs in one test because each screen is built from the intent the previous one
 * started.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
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
 * Stores, tag subscription: the home page's setting button opens the tag subscription,
 * which lists the enterprise's tags; a tapped tag joins the subscribed ones and saving sends the
 * subscription to the backend, which then answers it as the user's tags. Mine -> settings -> store labels adds a
 * label to the enterprise's tags and deletes one.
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
        // Only East region is tied to a shop, which gives it a shop count of 1 in the label list
        // later while South region stays at 0.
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
        // A tapped tag must sit above the unselected header; for example, if the header is at
        // index 3, East region must be at an index below 3.
        assertTrue(texts.toString(), texts.indexOf("East region") < texts.indexOf(tags.getString(R.string.subscribe_unselected_header)));

        // The commit menu item sends the subscription asynchronously.
        shadowOf(tags).clickMenuItem(R.id.action_commit);
        // Polls for up to 10 s, idling the main looper every 20 ms, until the backend has recorded
        // the save call, so a slow request does not fail the assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (store.callsTo("service/saveUserShopTags.action").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Map<String, String>> saves = store.callsTo("service/saveUserShopTags.action");
        // The saved tagIds must be exactly East region's id, which shows that the untapped South
        // region was not sent.
        assertEquals(String.valueOf(east), saves.get(0).get("tagIds"));

        // Mine -> settings -> store labels: a label added by its name shows, one deleted by a long press leaves
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MINE.getTitleRes()));
        Screens.click(home, home.getString(R.string.mine_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, Screens.nextStarted(home)).setup().get();
        Screens.click(settings, settings.getString(R.string.setting_store_label));
        StoreLabelListActivity labels = Robolectric.buildActivity(StoreLabelListActivity.class, Screens.nextStarted(settings)).setup().get();
        // Each label row is formatted with its name and shop count, so East region is expected
        // with 1.
        assertTrue(Screens.shows(labels, labels.getString(R.string.store_label_item, "East region", 1)));
        ((EditText) labels.findViewById(R.id.store_label_name_edt)).setText("West region");
        labels.findViewById(R.id.store_label_add_btn).performClick();
        // A label just added by name has no shops, so its row shows 0.
        assertTrue(Screens.shows(labels, labels.getString(R.string.store_label_item, "West region", 0)));
        ListView list = (ListView) labels.findViewById(R.id.store_label_list);
        // The long press is fired directly at position 1; the check below expects that row to be
        // South region.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Screens.clickInDialog(labels.getString(R.string.commit));
        String south = labels.getString(R.string.store_label_item, "South region", 0);
        // Deletion goes through the backend, so this waits until South region's row is gone.
        assertTrue(Screens.waitFor(() -> !Screens.texts(labels).contains(south)));
    }
}
