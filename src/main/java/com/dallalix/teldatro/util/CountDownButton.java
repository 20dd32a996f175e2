/*
 * Wraps a Button and a CountDownTimer. start disables the button and runs the timer, and the
 * registered listener is called when the timer finishes.
 */
package com.dallalix.teldatro.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时按钮，开始后禁用按钮，时间到达后提供回调
 * 点击按钮后调用start
 */
public class CountDownButton {
    private Button button;
    private CountDownTimer timer;
    private OnFinishListener listener;

    public CountDownButton(Button button, String sendText, int time, int interval) {
        this.button = button;
        // Seconds are converted to milliseconds, and the tick interval is trimmed by 10 ms. For
        // example, time 60 and interval 1 give a 60000 ms timer ticking every 990 ms.
        timer = new CountDownTimer(time * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The listener is read at finish time, so it may be set after start. With no
                // listener, finishing does nothing, and the button stays disabled here.
                if (null != listener) {
                    listener.onFinish();
                }
            }
        };
    }

    public synchronized void start() {
        button.setEnabled(false);
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
