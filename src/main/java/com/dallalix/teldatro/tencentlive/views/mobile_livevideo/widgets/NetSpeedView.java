/*
 * Displays upload and download rates measured from the device-wide TrafficStats byte counters. A
 * Runnable reschedules itself on a Handler every refreshInterval seconds, takes the byte deltas
 * since its previous run, and sends both as one message whose handler formats them into two
 * inflated TextViews. Polling starts in the constructor, is restarted on attach and stopped on
 * detach, and the last-seen counters are state shared between successive runs.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;

/**
 * 网络上下行速度
 */
public class NetSpeedView extends RelativeLayout {

    private TextView uploadView;
    private TextView downloadView;
    private long lastTxBytes = 0; //Upload
    private long lastRxBytes = 0; //Download
    private int refreshInterval = 1; // 1s
    private final int speedMessage = 1108;
    private Handler handler;
    private Runnable updateTask;
    private String uploadText;
    private String downloadText;

    public NetSpeedView(Context context) {
        this(context, null);
    }

    public NetSpeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeding the baselines here makes the first sample cover only traffic since construction,
        // not the totals since boot.
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastRxBytes = TrafficStats.getTotalRxBytes();
         handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == speedMessage) {
                    // arg1 holds bytes per second; integer division truncates, e.g. 2,500,000
                    // gives 2500000/1024/1024 = 2 and "2Mb/s", 5,000 gives 4 and "4Kb/s", and
                    // exactly 1024 fails the strict test and shows "1024b/s".
                    if (msg.arg1 > 1048576) {
                        uploadText = msg.arg1 / 1024 / 1024 + "Mb/s";
                    } else if (msg.arg1 > 1024) {
                        uploadText = msg.arg1 / 1024 + "Kb/s";
                    } else {
                        uploadText = msg.arg1 + "b/s";
                    }
                    if (uploadView != null) {
                        uploadView.setText(uploadText);
                    }
                    if (msg.arg2 > 1048576) {
                        downloadText = msg.arg2 / 1024 / 1024 + "Mb/s";
                    } else if (msg.arg2 > 1024) {
                        downloadText = msg.arg2 / 1024 + "Kb/s";
                    } else {
                        downloadText = msg.arg2 + "b/s";
                    }
                    if (downloadView != null) {
                        downloadView.setText(downloadText);
                    }
                }
            }
        };
        updateTask = new Runnable() {
            @Override
            public void run() {
                // Rescheduling at the start of each run keeps the loop going; only removeCallbacks
                // stops it.
                handler.postDelayed(updateTask, refreshInterval * 1000);

                //Speed
                Message msg = handler.obtainMessage();
                msg.what = speedMessage;
                msg.arg1 = getNetSpeedUpload();
                msg.arg2 = getNetSpeedDownload();
                handler.sendMessage(msg);
            }
        };

        View view = LayoutInflater.from(context).inflate(R.layout.view_net_speed, this);
        uploadView = (TextView) view.findViewById(R.id.tv_net_speed_upload);
        downloadView = (TextView) view.findViewById(R.id.tv_net_speed_download);

        startSpeedUpdates();
    }

    private int getNetSpeedUpload() {
        long nowTxBytes = TrafficStats.getTotalTxBytes();
        long speed = (nowTxBytes - lastTxBytes);
        lastTxBytes = TrafficStats.getTotalTxBytes();
        // The delta divided by refreshInterval gives bytes per second, and the cast to int is
        // applied after that division.
        return (int) (speed / refreshInterval);
    }

    private int getNetSpeedDownload() {
        long nowRxBytes = TrafficStats.getTotalRxBytes();
        long speed = (nowRxBytes - lastRxBytes);
        lastRxBytes = TrafficStats.getTotalRxBytes();
        return (int) (speed / refreshInterval);
    }

    private void startSpeedUpdates() {
        handler.postDelayed(updateTask, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending run before restarting keeps a single loop, since the constructor
        // already started one before the view was attached.
        handler.removeCallbacks(updateTask);
        startSpeedUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(updateTask);
        // Also drops a sample that was queued but not yet handled, so no TextView is updated after
        // detach.
        handler.removeMessages(speedMessage);
        super.onDetachedFromWindow();
    }
}
