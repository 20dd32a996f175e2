package backendstub;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's websocket push server (a remote server that can't be had here), part of
 * the REST backend stand-in: a plain server of the Java-WebSocket library (the one the app's
 * websocket/WebSocketClient is built on) on 127.0.0.1 (ephemeral port). It keeps the handshake
 * headers of every connection (the app sends "authenticator") and pushes a text message to the
 * connected clients. BackendStub.webSocket() starts it and names it in the server map
 * (websocketServerUrl) the app fetches from service/getServerMap.action.
 */
public class WebSocketStub extends WebSocketServer {

    private final List<Map<String, String>> handshakes = new CopyOnWriteArrayList<>();

    WebSocketStub() {
        super(new InetSocketAddress("127.0.0.1", 0));
    }

    /** Starts the server thread and waits (up to 5 s) until it listens. */
    WebSocketStub listen() {
        start();
        long end = System.currentTimeMillis() + 5000;
        while (getPort() <= 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (getPort() <= 0) {
            throw new IllegalStateException("websocket stand-in did not start");
        }
        return this;
    }

    /** "ws://127.0.0.1:port/", the form of the server map's websocketServerUrl. */
    public String getUrl() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** The handshake headers of each connection opened, oldest first (names in any case). */
    public List<Map<String, String>> handshakes() {
        return new ArrayList<>(handshakes);
    }

    /** Sends text to every open connection; returns how many got it. */
    public int push(String text) {
        int sent = 0;
        synchronized (connections()) {
            for (WebSocket connection : connections()) {
                if (connection.isOpen()) {
                    connection.send(text);
                    sent++;
                }
            }
        }
        return sent;
    }

    /** Whether any connection is still open. */
    public boolean hasConnection() {
        synchronized (connections()) {
            for (WebSocket connection : connections()) {
                if (!connection.isClosed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Closes the connections and stops the server thread. */
    void shutdown() {
        try {
            stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Iterator<String> names = handshake.iterateHttpFields(); names.hasNext(); ) {
            String name = names.next();
            headers.put(name, handshake.getFieldValue(name));
        }
        handshakes.add(headers);
    }

    @Override
    public void onMessage(WebSocket connection, String message) {
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
    }
}
