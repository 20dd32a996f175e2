package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.UserCookieStore;
import com.teldatro.framework.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start. Without a session the login screen opens; a saved session is restored from
 * the backend (own user, server map) and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SplashActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend.stop();
    }

    @Test
    public void withoutSessionOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = Screens.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedSessionIsRestoredAndOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BackendApp.backend.store().addUserWithToken("13800000000", "secret", "Alice", "token-of-alice");
        User saved = new User();
        saved.setUserName("13800000000");
        saved.setToken("token-of-alice");
        UserCookieStore.getInstance(app).saveUser(app, saved);

        Screens.forgetStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = Screens.nextStarted(splash);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-of-alice",
                BackendApp.backend.store().callsTo("service/getMyInfo.action").get(0).get("token"));
        assertEquals(1, BackendApp.backend.store().callsTo("service/getServerMap.action").size());
        // the user as the backend knows it is the one kept, with the server map beside it
        assertEquals("Alice", UserCookieStore.getInstance(app).getUser(app).getShowName());
        String serverMap = (String) PrefsHelper.getInstance("SERVER_ADDR").get(app, "SERVER_NEW_ADDR_KEY", "");
        assertTrue(serverMap, serverMap.contains(BackendApp.backend.getHostAndPort()));
    }

    /** A restored session opens the home screen once, with no second screen started after it. */
    @Test
    public void aRestoredSessionStartsOneScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        restoredSession(app, "13800000011", "Kim", "token-of-kim");

        Screens.forgetStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** After an upgrade (stored version older than the app's) the restored session shows the guide once, then home. */
    @Test
    public void afterAnUpgradeTheGuideLeadsToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        restoredSession(app, "13800000010", "Jim", "token-of-jim");
        PrefsHelper.getInstance("TELDATRO_APP.prefs").put(app, "First_Install", false);

        Screens.forgetStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toGuide = Screens.nextStarted(splash);
        assertEquals(GuidePageActivity.class.getName(), toGuide.getComponent().getClassName());
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, toGuide).setup().get();
        // the button shows on the last page
        assertFalse(Screens.texts(guide).contains(guide.getString(R.string.guide_ready_go)));
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(3);
        Screens.idleFor(300);
        Screens.click(guide, guide.getString(R.string.guide_ready_go));
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());

        Screens.forgetStarted();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
    }

    /** A user the backend knows by this token, kept on the device as the saved session. */
    private static void restoredSession(Context app, String phone, String name, String token) {
        BackendApp.backend.store().addUserWithToken(phone, "secret", name, token);
        User saved = new User();
        saved.setToken(token);
        UserCookieStore.getInstance(app).saveUser(app, saved);
    }
}
