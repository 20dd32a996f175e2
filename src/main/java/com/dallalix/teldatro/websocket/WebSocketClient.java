package com.dallalix.teldatro.websocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.a.a.b_2;
import org.a.b.a_2;
import org.a.b.c_2;
import org.a.e.h_2;

/**
 * Adapts the socket callbacks to a WebSocketListener; every callback is silently dropped while the
 * listener is null.
 */
public class WebSocketClient extends b_2 {

    private WebSocketListener listener;


    /**
     * A malformed url is only printed, so the client is built with a null URI and fails later
     * instead of here.
     */
    public static WebSocketClient create(String url, Map<String, String> headers, WebSocketListener listener) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Connect timeout in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds.
        WebSocketClient webSocketClient = new WebSocketClient(uri, new c_2(), headers, 30 * 1000);
        webSocketClient.listener = listener;
        return webSocketClient;

    }

    public WebSocketClient(URI uri, a_2 draft, Map<String, String> headers, int connecttimeout) {
        super(uri, draft, headers, connecttimeout);
    }

    @Override
    public void a(h_2 handshakedata) {
        if (listener != null)
            listener.onOpen(handshakedata);
    }

    @Override
    public void a(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void a(int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onClosed(code, reason, remote);
        }
    }

    @Override
    public void a(Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }

    public interface WebSocketListener {
        void onOpen(h_2 handshakedata);

        void onMessage(String message);

        void onClosed(int code, String reason, boolean remote);

        void onError(Exception e);

    }

}
