package devicestub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a camera in AP mode (a device, not here): a socket server on 127.0.0.1 (ephemeral
 * port) that takes the app's wifiConfig request (device/WifiConfigThread, "POST wifiConfig RS/1.0"
 * with the body essid=..&wifi_key=..&mac=..) and answers "result=0" when the mac is its own, as the
 * device does before it joins the store's Wi-Fi, "result=2" for another mac. It keeps the Wi-Fi it
 * was given. The app reaches it through the setting DeviceApAddressKey = getHostAndPort().
 */
public class ApDeviceStub {

    private final String mac;
    private final List<String> configured = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket server;

    public ApDeviceStub(String mac) {
        this.mac = mac;
    }

    public ApDeviceStub start() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        answer(socket);
                    } catch (IOException e) {
                        // closed by stop(), or the app hung up
                    }
                }
            }
        }, "ap-device-stub");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    public String getHostAndPort() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** The essid of each Wi-Fi the device was given, in order. */
    public List<String> configuredNetworks() {
        return new ArrayList<>(configured);
    }

    private void answer(Socket socket) throws IOException {
        String body = readRequestBody(socket.getInputStream());
        String essid = null;
        String sentMac = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("essid")) {
                essid = pair.substring(eq + 1);
            } else if (eq > 0 && pair.substring(0, eq).equals("mac")) {
                sentMac = pair.substring(eq + 1);
            }
        }
        int result = mac.equalsIgnoreCase(sentMac) ? 0 : 2;
        if (result == 0) {
            configured.add(essid);
        }
        OutputStream out = socket.getOutputStream();
        out.write(("RS/1.0 200 OK\r\n\r\nresult=" + result).getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Reads the head up to the blank line, then Content-Length characters of body. */
    private static String readRequestBody(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int length = 0;
        StringBuilder line = new StringBuilder();
        int next;
        while ((next = in.read()) != -1) {
            head.write(next);
            if (next == '\n') {
                String text = line.toString().trim();
                if (text.isEmpty()) {
                    break;
                }
                if (text.startsWith("Content-Length:")) {
                    length = Integer.parseInt(text.substring("Content-Length:".length()).trim());
                }
                line.setLength(0);
            } else {
                line.append((char) next);
            }
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int count = in.read(body, read, length - read);
            if (count < 0) {
                break;
            }
            read += count;
        }
        return new String(body, 0, read, StandardCharsets.UTF_8);
    }
}
