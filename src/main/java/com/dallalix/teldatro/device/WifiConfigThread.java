/*
 * Background thread that connects to a device at its access-point address and sends one wifiConfig
 * request carrying the SSID, key and MAC. It reads a single reply and posts it to the Handler as
 * WHAT_DATA, with the text in obj. A connection failure posts WHAT_ERROR with no payload. run
 * reads only once, so the thread ends after that reply, a read error or a failed connect.
 * stopConfig removes queued WHAT_DATA messages and closes the stream and socket, which also ends a
 * read still in progress.
 */
package com.dallalix.teldatro.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teldatro.framework.utils.Logger;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

public class WifiConfigThread extends Thread {

    private static final String TAG = "c";
    private Handler handler = null;
    private Socket socket = null;

    private PrintWriter writer = null;
    private DataInputStream reader = null;
    private String serverMsg = null;

    private String ssid = null;
    private String wifiKey = null;
    private String mac = null;

    public WifiConfigThread(android.content.Context context, Handler handler, String ssid, String wifiKey, String mac) {
        // The application context is kept so the thread holds no reference to the caller's
        // context. It is used only for the preference lookup in apAddress.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.ssid = ssid;
        this.wifiKey = wifiKey;
        this.mac = mac;
    }

    private void connect() {

        Logger.log(TAG, "initialized socket start");

        try {
            String[] address = apAddress();
            // The address comes from apAddress, so a stored setting overrides the defaults on
            // every connect.
            socket = new Socket(address[0], Integer.parseInt(address[1]));

            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
            reader = new DataInputStream(socket.getInputStream());

            sendWifiConfig();

        } catch (NumberFormatException e) {
            // A non-numeric port part, such as the setting "h:abc", ends up here. It is only
            // printed, so the handler receives neither data nor an error.
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();

            // A refused connection, an unresolved host or any other I/O failure is reported to
            // the handler as WHAT_ERROR.
            Message errorMsg = new Message();
            errorMsg.what = DeviceProtocol.WHAT_ERROR;
            handler.sendMessage(errorMsg);

        } catch (UnknownHostException e) {
            e.printStackTrace();

            Message errorMsg = new Message();
            errorMsg.what = DeviceProtocol.WHAT_ERROR;
            handler.sendMessage(errorMsg);

        } catch (IOException e) {
            e.printStackTrace();

            Message errorMsg = new Message();
            errorMsg.what = DeviceProtocol.WHAT_ERROR;
            handler.sendMessage(errorMsg);
        }
        Logger.log(TAG, "initialized socket end");
    }

    @Override
    public void run() {
        Logger.log(TAG, "SignalThread is Running.");

        connect();

        // The reader stays null when connect failed, so run then returns without reading.
        if (reader != null) {
            byte[] bytes = new byte[1024];
            try {
                // A single read of at most 1024 bytes is the whole exchange. trim removes the
                // unfilled zero bytes.
                reader.read(bytes);
                String msg = new String(bytes, "UTF-8").trim();

                serverMsg = msg;

                if (msg != null && !TextUtils.isEmpty(msg)) {

                    Logger.log(TAG, "serverMsg ----> " + msg);

                    Message message = new Message();
                    message.what = DeviceProtocol.WHAT_DATA;
                    message.obj = msg;
                    handler.sendMessage(message);
                }
                serverMsg = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopConfig() {

        if (handler != null) {
            // removeMessages(int what)将会移除所有的handler为handler的所有msg.what为what的消息
            handler.removeMessages(DeviceProtocol.WHAT_DATA);
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Closing the socket while run is blocked in read makes that read throw. The exception is
        // caught and printed there, and the thread ends.
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendWifiConfig() {

        // checkError flushes and reports any earlier write failure. The request is skipped when
        // connect produced no writer.
        if (writer != null && !writer.checkError()) {
            String cfg = DeviceProtocol.getInstance().buildWifiConfig(ssid, wifiKey, mac);
            // the request carries the wifi key and the auth credential, so it is not logged
            Logger.log(TAG, "Sending wifi config.");


            writer.println(cfg);
            writer.flush();

            Logger.log(TAG, "Message send completed.");
        }
    }

    /**
     * The device's address in AP mode: DEFAULT_HOST and DEFAULT_PORT, unless the setting
     * DeviceApAddressKey (prefs TeldatroCache, "host:port") points at another device.
     */
    private final android.content.Context context;

    /**
     * It is re-read on each connect, so a changed setting takes effect on the next thread.
     */
    private String[] apAddress() {
        String setting = com.teldatro.framework.cache.PreferenceCache.get(context, "TeldatroCache")
                .getAsString("DeviceApAddressKey");
        if (setting != null && setting.contains(":")) {
            // The limit of 2 keeps later colons in the port part. For example, "h:9000" gives
            // ["h","9000"], while "h:1:2" gives ["h","1:2"], which then fails the port parse.
            return setting.split(":", 2);
        }
        return new String[]{DeviceProtocol.DEFAULT_HOST, DeviceProtocol.DEFAULT_PORT};
    }
}
