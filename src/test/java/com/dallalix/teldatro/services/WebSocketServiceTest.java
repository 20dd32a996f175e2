/*
 * Logs a user in through the screens, taps the message tab and runs the WebSocketService that the
 * tab asked the system to start, then watches the WebSocketStub on the backend side. The first
 * test checks the handshake's authenticator header and that a message the server pushes reaches
 * both the list and the tab badge. The second test never asks for a websocket; it checks that the
 * service fetches the server map once more and then stops itself. The service and webSocket fields
 * are shared with the @After method, which tears down the service, the connection and the backend
 * in that order.
 */
package com.dallalix.teldatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.helper.DeviceInfoHelper;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import backendstub.WebSocketStub;

/**
 * Background websocket: the message tab starts WebSocketService, which connects to the
 * server map's websocket address with the user's authenticator header; a message the server
 * pushes shows in the message list and on the tab's badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class, qualifiers = "h1024dp")
public class WebSocketServiceTest {

    /**
     * Set by startFromTheMessageTab; it stays null if a test fails before the tab is tapped, and
     * stop() then skips it.
     */
    private ServiceController<WebSocketService> service;
    /**
     * Only the first test sets it, and a null value tells stop() that there is no connection to
     * wait on.
     */
    private WebSocketStub webSocket;

    @After
    public void stop() throws InterruptedException {
        if (service != null) {
            // The service is destroyed first so that it closes its client, which the wait below
            // depends on.
            service.destroy();
        }
        if (webSocket != null) {
            // the client the service closed says goodbye before the stand-in stops
            Screens.waitFor(() -> !webSocket.hasConnection());
        }
        // The backend is stopped last, once the websocket connection is gone.
        BackendApp.backend.stop();
    }

    /** Home, then the message tab, which starts the service; the service as the system runs it. */
    private WebSocketService startFromTheMessageTab(HomeActivity home) throws InterruptedException {
        Screens.click(home, home.getString(HomeTab.HOME_TAB_MESSAGE.getTitleRes()));
        // runStartedService takes up the start the tab requested and runs the service through its
        // lifecycle; a null result means no start was requested.
        service = Screens.runStartedService(WebSocketService.class);
        assertNotNull("the message tab starts no WebSocketService", service);
        return service.get();
    }

    @Test
    public void aPushedMessageShowsInTheMessageTab() throws Exception {
        JSONObject wu = BackendApp.backend.store().addUser("13800000041", "ws123", "Wu");
        // The websocket is asked for before login. The second test never asks for it, and that is
        // the test whose server map has no websocket server.
        webSocket = BackendApp.backend.webSocket();
        HomeActivity home = Screens.logInToHome("13800000041", "ws123");
        startFromTheMessageTab(home);

        // The connection is made off the test thread, so the test polls until the stub has
        // recorded a handshake.
        assertTrue(Screens.waitFor(() -> !webSocket.handshakes().isEmpty()));
        // the login's token, then the device id
        assertEquals(wu.getString("token") + DeviceInfoHelper.getDeviceId(),
                webSocket.handshakes().get(0).get("authenticator"));

        // the list of undone messages has come, so the push is not overwritten by it
        assertTrue(Screens.shows(home, home.getString(R.string.no_new_problem)));
        // push is expected to return 1, meaning the message went out over the single connection,
        // the service's.
        assertEquals(1, webSocket.push("{\"msgType\":1000,\"msg\":{\"id\":\"71\",\"objectType\":\"Problem_Capture_Notify\","
                + "\"content\":\"Shelf empty at the door\",\"createTime\":\"2026-03-02 09:30:00\"}}"));

        assertTrue(Screens.shows(home, "Shelf empty at the door"));
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_tab_bar);
        // The tab bar's children are ordered by tab id, so getId() serves as the child index; the
        // badge counts the one pushed message.
        TextView badge = (TextView) tabs.getChildAt(HomeTab.HOME_TAB_MESSAGE.getId()).findViewById(R.id.home_tab_badge);
        assertEquals("1", badge.getText().toString());
    }

    /** A server map without a websocket server: the service asks for the map again, then stops itself. */
    @Test
    public void withNoWebSocketServerTheServiceStopsItself() throws Exception {
        BackendApp.backend.store().addUser("13800000042", "ws123", "Zheng");
        HomeActivity home = Screens.logInToHome("13800000042", "ws123");
        // The server-map calls made during login are counted before the service starts, so the
        // later plus-one isolates the service's own request.
        int maps = BackendApp.backend.store().callsTo("service/getServerMap.action").size();
        final WebSocketService started = startFromTheMessageTab(home);

        // isStoppedBySelf is true only when the service stops itself, not when the test destroys
        // it in stop().
        assertTrue(Screens.waitFor(() -> shadowOf(started).isStoppedBySelf()));
        assertEquals(maps + 1, BackendApp.backend.store().callsTo("service/getServerMap.action").size());
    }
}
