/*
 * Checks the web module that grid function 8 opens. The loaded URL must carry the backend's host
 * and port, page 6 of the mobile app, and the user's token. JSON messages fed straight to the
 * WebView's chrome client act as the page's bridge calls. Each test seeds one user, enables module
 * 8 and logs in, and the backend is stopped after each test.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.Screens;
import backendstub.StorePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Web (H5) modules: home -> the grid's hot spots (function 8) -> the server's mobile H5 app on page 6, signed in
 * with the user's session; the page's calls through the bridge (its title, its cancel button) are acted on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class UpLoadWebActivityTest {

    @After
    public void stopBackend() {
        BackendApp.backend().stop();
    }

    @Test
    public void function8OpensItsPageWithTheSession() throws Exception {
        BackendApp.backend().store().addUser("13800000060", "secret", "Bob");
        StorePaths.setModules(BackendApp.backend().store(), 8);
        HomeActivity home = Screens.logInToHome("13800000060", "secret");
        UpLoadWebActivity web = (UpLoadWebActivity) Screens.openFunction(home, R.string.btn_manage_redian);

        String url = shadowOf((WebView) web.findViewById(R.id.web_pro_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + BackendApp.backend().getHostAndPort() + "/webview/mobile/index.html#/page/6?"));
        // The one user added is the one logged in, so the first stored user's token is the
        // session's.
        assertTrue(url, url.contains("token=" + BackendApp.backend().store().users().get(0).getString("token")));

        // the page names itself through the bridge's script object
        WebView page = (WebView) web.findViewById(R.id.web_pro_webview);
        // onJsPrompt is called as the page would call it, with a JSON method name and args. The
        // JsPromptResult's no-op listener is there because no answer is checked.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, url,
                "{\"method\":\"setAppTitle\",\"args\":[\"Hot spots this week\"]}", "", new JsPromptResult(result -> { }));
        assertTrue(Screens.texts(web).toString(), Screens.shows(web, "Hot spots this week"));

        // the page logs out: the session ends and the login screen opens
        String token = BackendApp.backend().store().users().get(0).getString("token");
        shadowOf(page).getWebChromeClient().onJsPrompt(page, url,
                "{\"method\":\"goto_login\",\"args\":[\"" + url + "\"]}", "", new JsPromptResult(result -> { }));
        // goto_login opens the login screen.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(web).getComponent().getClassName());
        // The test polls until the old token no longer maps to a user, since the logout may reach
        // the backend after the screen change.
        assertTrue(Screens.waitFor(() -> BackendApp.backend().store().userOfToken(token) == null));
    }

    @Test
    public void aPageRegisteringTheCancelButtonIsCalledBackFromIt() throws Exception {
        BackendApp.backend().store().addUser("13800000061", "secret", "Bob");
        StorePaths.setModules(BackendApp.backend().store(), 8);
        HomeActivity home = Screens.logInToHome("13800000061", "secret");
        UpLoadWebActivity web = (UpLoadWebActivity) Screens.openFunction(home, R.string.btn_manage_redian);
        WebView page = (WebView) web.findViewById(R.id.web_pro_webview);
        String cancel = web.getString(R.string.cancel);
        // The cancel button appears only once the page registers it.
        assertFalse(Screens.texts(web).contains(cancel));

        shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(),
                "{\"method\":\"registRightCornerBtnEvent\",\"args\":[\"cancelForm\"]}", "", new JsPromptResult(result -> { }));
        Screens.click(web, cancel);
        // Tapping cancel loads a javascript: URL that calls the function name the page registered.
        assertEquals("javascript:cancelForm()", shadowOf(page).getLastLoadedUrl());
    }
}
