/*
 * Background thread that opens a socket to the device's gateway server and port and sends one
 * getPosition command. It then loops about once a second, forwarding each non-empty reply to the
 * Handler as a Message with the text in obj and no what code. shutdown clears the running flag and
 * closes the stream and socket. If a read is blocked at that moment, it throws and is printed, and
 * the loop then exits. A failed connect is only printed: the loop keeps sleeping with a null
 * reader until shutdown.
 */
package com.dallalix.teldatro.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dallalix.teldatro.model.Device;
import com.teldatro.framework.utils.Logger;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class DevicePositionThread extends Thread {

    private static final String TAG = "b";
    private Handler handler = null;
    private Socket socket = null;
    private Device device = null;

    private PrintWriter writer = null;
    private DataInputStream reader = null;
    private String lastMessage = null;

    /**
     * Set true by the constructor. Only shutdown clears it, and that ends the loop in run after
     * the current pass.
     */
    private boolean running;

    public DevicePositionThread(Handler handler, Device device) {
        this.handler = handler;
        this.device = device;
        this.running = true;
    }

    private void connect() {

        try {

            socket = new Socket(this.device.getGatewayServer(), Integer.parseInt(this.device.getGatewayPort()));
            socket.setKeepAlive(true);

            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
            reader = new DataInputStream(socket.getInputStream());

            // The action value 2 goes into the request body as action=2, built by
            // DeviceProtocol.buildCommand.
            sendCommand(DeviceProtocol.CMD_GET_POSITION, this.device, 2);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        connect();

        while (running) {
            if (reader != null) {
                // Each pass uses a fresh 1024-byte buffer. Decoding and trim also strip the zero
                // bytes that the read left unfilled.
                byte[] bytes = new byte[1024];
                try {
                    reader.read(bytes);
                    String msg = new String(bytes, "UTF-8").trim();

                    lastMessage = msg;

                    if (msg != null && !TextUtils.isEmpty(msg)) {

                        Logger.log(TAG, "serverMsg ----> " + msg);

                        Message message = new Message();
                        message.obj = msg;
                        handler.sendMessage(message);
                    }
                    lastMessage = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The sleep sets the pace of the loop, including passes where the reader is null.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void shutdown() {

        running = false;

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendCommand(String cmd, Device device, int action) {

        if (writer != null && !writer.checkError()) {
            String cfg = DeviceProtocol.getInstance().buildCommand(cmd, device, action);
            // the request carries the basic auth credential, so only the command is logged
            Logger.log(TAG, "Sending " + cmd);

            writer.println(cfg);
            writer.flush();

            Logger.log(TAG, "Message send completed.");
        }

    }
}
