/*
 * Extends the java_websocket client so that its events are forwarded to one WebSocketListener set
 * by create. create parses the URL, uses Draft_17 with the given headers and a connect timeout of
 * 30 * 1000 = 30000 ms, and attaches the listener. Each event is dropped when no listener is set.
 * isOpen reads the state of the underlying connection.
 */
package com.dallalix.teldatro.websocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    private WebSocketListener listener;


    public static WebSocketClient create(String url, Map<String, String> headers, WebSocketListener listener) {
        URI uri = null;
        try {
            // A URISyntaxException is only printed, so for a malformed url the uri stays null when
            // the client is built.
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        WebSocketClient webSocketClient = new WebSocketClient(uri, new Draft_17(), headers, 30 * 1000);
        webSocketClient.listener = listener;
        return webSocketClient;

    }

    /**
     * When built directly, the client has no listener until create sets one, so all events are
     * ignored.
     */
    public WebSocketClient(URI uri, Draft draft, Map<String, String> headers, int connecttimeout) {
        super(uri, draft, headers, connecttimeout);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (listener != null)
            listener.onOpen(handshakedata);
    }

    @Override
    public void onMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The library's onClose is passed on as onClosed with the same code, reason and remote
        // flag.
        if (listener != null) {
            listener.onClosed(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }

    public boolean isOpen() {
        return getConnection().isOpen();
    }

    public interface WebSocketListener {
        void onOpen(ServerHandshake handshakedata);

        void onMessage(String message);

        void onClosed(int code, String reason, boolean remote);

        void onError(Exception e);

    }

}
