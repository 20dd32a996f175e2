/*
 * Drives JPushReceiver.onReceive directly with hand-built intents and follows Robolectric's record
 * of started activities to see where a push leads. When a user is already at home, a tapped push
 * starts the screen of its type at once. When the app holds only a saved session, the tap starts
 * the splash screen instead and keeps the payload in the TeldatroCache preference cache under
 * PUSH_CONTENT_KEY; home opens the screen once the start reaches it and then clears the payload.
 * The helpers signedIn and tapped build that saved session and the notification intent the tests
 * send.
 */
package com.dallalix.teldatro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.SplashActivity;
import com.dallalix.teldatro.ui.activity.PrivilegeManageActivity;
import com.teldatro.framework.cache.PreferenceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped push notification is routed by its type to the screen of that type while the
 * app runs (type 20: privilege management, which lists the users waiting for audit); before any
 * screen is open it is kept, the app starts, and once the start reaches home it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class PushRoutingTest {

    /**
     * The payload that tapped() puts in the extra: a content object of type 20. The first two
     * tests expect it to lead to PrivilegeManageActivity, and the second compares the cached
     * string against it character for character.
     */
    private static final String PAYLOAD = "{\"content\":{\"type\":20}}";

    @After
    public void stopBackend() {
        // JUnit runs @After methods after a failed test too, so the backend is stopped whatever
        // the test's outcome.
        BackendApp.backend.stop();
    }

    /** A user the stand-in knows whose session the app kept (the app is closed, not logged out). */
    private static void signedIn(Application app, String phone, String name, String token) {
        // The backend's user and the saved session get the same token, which is what ties the two
        // together; the fixed password is never typed, because these tests do not log in through
        // the form.
        BackendApp.backend.store().addUserWithToken(phone, "push123", name, token);
        com.dallalix.teldatro.model.User user = new com.dallalix.teldatro.model.User();
        user.setToken(token);
        // Only the token is set on the saved User, and the second test relies on that alone to let
        // splash go on to home without a login screen.
        com.dallalix.teldatro.session.UserCookieStore.getInstance(app).saveUser(app, user);
    }

    private static Intent tapped() {
        // ACTION_NOTIFICATION_OPENED is the tap on a notification; the payload goes in the extra
        // key the receiver reads.
        Intent push = new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED);
        push.putExtra("cn.jpush.android.EXTRA", PAYLOAD);
        return push;
    }

    @Test
    public void aTappedPushOpensTheScreenOfItsType() throws Exception {
        // This test logs in through the screens first, so a screen is open when the push arrives
        // and the receiver routes straight to the screen of the push's type.
        BackendApp.backend.store().addUser("13800000006", "push123", "Fay");
        Screens.logInToHome("13800000006", "push123");
        Application app = RuntimeEnvironment.getApplication();

        // A second user flagged signUnchecked is added after login, and the privilege screen's
        // list is expected to show that user.
        BackendApp.backend.store().addUser("13800000016", "new123", "Gus").put("signUnchecked", true);
        new JPushReceiver().onReceive(app, tapped());
        // getNextStartedActivity removes and returns the next recorded start on the shadow
        // application, here the one the receiver made from the application context.
        Intent toPrivileges = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivilegeManageActivity.class.getName(), toPrivileges.getComponent().getClassName());
        // privilege management: the users waiting for audit are listed
        PrivilegeManageActivity privileges = Robolectric.buildActivity(PrivilegeManageActivity.class, toPrivileges).setup().get();
        assertTrue(Screens.shows(privileges, "Gus"));
    }

    @Test
    public void withNoScreenOpenThePushOpensOnceTheStartReachesHome() throws Exception {
        // There is no login here, only a saved session, so no screen is open when the push is
        // tapped.
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app, "13800000026", "Hal", "token-of-hal");

        new JPushReceiver().onReceive(app, tapped());
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The payload is kept unchanged in the preference cache until home reads it.
        assertEquals(PAYLOAD, PreferenceCache.getCache(app, "TeldatroCache").getAsString("PUSH_CONTENT_KEY"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Finding the saved session, splash goes on to home rather than to login.
        Intent toHome = Screens.nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        assertEquals(PrivilegeManageActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        // The cached payload is cleared once it has been opened, so a later start of home would
        // not open the privilege screen again.
        assertNull(PreferenceCache.getCache(app, "TeldatroCache").getAsString("PUSH_CONTENT_KEY"));
    }

    @Test
    public void aLiveStartPushReceivedWhileClosedShowsOnceTheStartReachesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app, "13800000036", "Ivy", "token-of-ivy");

        // ACTION_NOTIFICATION_RECEIVED is a push arriving, not a tap; this one is type 6 and
        // carries in the ALERT extra the text the dialog must show later.
        Intent live = new Intent(JPushReceiver.ACTION_NOTIFICATION_RECEIVED);
        live.putExtra("cn.jpush.android.EXTRA", "{\"content\":{\"type\":6}}");
        live.putExtra("cn.jpush.android.ALERT", "The live class starts");
        new JPushReceiver().onReceive(app, live);

        // Splash is built without an intent, as a plain launch, so only the push kept by the
        // receiver can cause the dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(HomeActivity.class, Screens.nextStarted(splash)).setup();
        java.util.ArrayList<android.view.View> shown = new java.util.ArrayList<>();
        // The dialog comes after asynchronous work, so the check is polled; shown accumulates
        // across polls, and the first match ends the wait.
        assertTrue(Screens.waitFor(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(shown, "The live class starts", android.view.View.FIND_VIEWS_WITH_TEXT);
            }
            return !shown.isEmpty();
        }));
    }
}
