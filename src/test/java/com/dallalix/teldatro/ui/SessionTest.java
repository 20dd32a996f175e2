/*
 * Runs the session path under Robolectric with BackendApp as the application: it logs in, inspects
 * how the session is persisted, then builds SplashActivity again as a next start and checks which
 * screen it opens and which calls reached the backend's store. Each test puts its accounts into
 * the backend's store before any screen is built. Each test then reads the store's call log to
 * prove what the start asked for. The backend is stopped after every test. The second test saves
 * one user twice, first against the normal paths and then against a base URL under which no path
 * exists.
 */
package com.dallalix.teldatro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.UserCookieStore;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.teldatro.framework.cache.PreferenceCache;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Session and network layer, from the app's start: the logged-in user is kept encrypted and
 * restored at the next start through the backend; a token the backend no longer knows and a
 * failing server both come back through the app's error path to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class SessionTest {

    @After
    public void stopBackend() {
        // Runs after every test, pass or fail, so the backend a test used doesn't outlive it.
        BackendApp.backend.stop();
    }

    @Test
    public void theLoginIsKeptEncryptedAndRestoredAtTheNextStart() throws Exception {
        BackendApp.backend.store().addUser("13800000005", "sess123", "Erin");
        Screens.logInToHome("13800000005", "sess123");

        Context app = RuntimeEnvironment.getApplication();
        // Reads the stored cookie value as raw text; the show name must not appear in it, while
        // getUser below still reads the same user back.
        String kept = PreferenceCache.get(app, "TeldatroCache").getAsString("CookiesKey");
        assertFalse(kept, kept.contains("Erin"));
        User user = UserCookieStore.getInstance(app).getUser(app);
        assertEquals("Erin", user.getShowName());

        // A second splash stands for the next app start; it has to find the saved session and open
        // home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.nextStarted(again);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The last getMyInfo call is the one this restart made, so its token must equal the one
        // saved at login.
        List<Map<String, String>> calls = BackendApp.backend.store().callsTo("service/getMyInfo.action");
        assertEquals(user.getToken(), calls.get(calls.size() - 1).get("token"));
    }

    @Test
    public void anUnknownTokenOrAFailingServerLeadsBackToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user holds only a token, and no account in the backend's store carries that token.
        User saved = new User();
        saved.setToken("token-the-backend-forgot");
        UserCookieStore.getInstance(app).saveUser(app, saved);

        // Counted before the start so that toastAfter returns only the toast this start raises.
        int toasts = ShadowToast.shownToastCount();
        // Clears the record of started screens so nextStarted reports the splash's own navigation.
        Screens.forgetStarted();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Screens.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.login_failed_re_login), Screens.toastAfter(toasts));
        // No server map is fetched: the refused getMyInfo ends the restore before that call.
        assertTrue(BackendApp.backend.store().callsTo("service/getServerMap.action").isEmpty());

        // A token the backend refuses deletes the saved user.
        assertNull(UserCookieStore.getInstance(app).getUser(app));

        // the refused session is cleared; one kept through a failing server (here every path
        // answers 404: a wrong server address) stays for a retry. A backend that can't be reached
        // at all is not reported by HttpTask (isReportAllErrors is off): the start just waits.
        UserCookieStore.getInstance(app).saveUser(app, saved);
        // Every request now goes under /wrong/, so each path answers 404.
        HttpClientManager.getInstance().setBaseUrl("http://" + BackendApp.backend.getHostAndPort() + "/wrong/");
        toasts = ShadowToast.shownToastCount();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = Screens.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.login_failed_re_login), Screens.toastAfter(toasts));
        // Unlike the refused token, the session survives the failing server.
        assertEquals("token-the-backend-forgot", UserCookieStore.getInstance(app).getUser(app).getToken());
    }
}
