/*
 * Runs a full-screen popup shown while audio plays, with a level animation, a seconds counter and
 * a status line. The constructor inflates the layout, and init finds the three views and installs
 * a dismiss listener. show sets the "preparing" text, centers the popup, starts the frame
 * animation and dims the activity window. sendTimeMessage is called once playback starts: it shows
 * the counter and, each second, advances it and swaps in a random level image. setError shows the
 * failure text and stops the ticking. dismiss resets the count and closes the popup, and the
 * dismiss listener then restores full alpha, disposes the timer and stops the animation.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.teldatro.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 *创建音频播放的popwindow
 */

public class AudioPopWindow {
    private ImageView levelView;
    private TextView timeView;
    private TextView infoView;
    /**
     * Subscription for the one-second ticks; disposed by setError and by the dismiss listener.
     */
    private Disposable timeSub;
    private PopupWindow popupWindow;
    /**
     * Frame animation built on the first show and reused after that.
     */
    private AnimationDrawable anim;
    private Activity activity;
    /**
     * Seconds shown so far: each tick adds one, and dismiss sets it back to 0.
     */
    private int timeCount = 0;

    public AudioPopWindow(Activity context) {
        this.activity = context;
        View view = ((LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_audio_layout, null);
        // Fills the screen, and the true flag makes the popup focusable so it takes input while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        init(view);
    }

    private void init(View view) {
        levelView = (ImageView) view.findViewById(R.id.pop_audio_voice);
        timeView = (TextView) view.findViewById(R.id.pop_audio_play_time);
        infoView = (TextView) view.findViewById(R.id.pop_audio_play_info);
        // Runs on every dismissal, including the one dismiss() triggers, so the timer and the
        // animation stop however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消失时调用,恢复原背景
                backgroundAlpha(1.0f);
                if (timeSub != null) {
                    timeSub.dispose();
                }
                if (anim != null) {
                    anim.stop();
                }
            }
        });
        // Touches outside the content do not close the popup; it closes only through dismiss or
        // its own focus handling.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    //计时器
    public void sendTimeMessage() {
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
        }
        if (infoView != null) {
            infoView.setText(R.string.audio_auto_playing);
        }
        try {
            // Emits once per second on the io scheduler and delivers on the main thread so the
            // views can be changed. onBackpressureDrop discards ticks the main thread has not yet
            // taken instead of queuing them.
            timeSub = Flowable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    timeCount++;
                    if (timeView != null) {
                        // Counts below 10 get a leading zero: 7 is shown as "07", 12 stays "12".
                        // The string resource holds the surrounding format.
                        timeView.setText(String.format(activity.getString(R.string.audio_second), (timeCount > 9 ? "" : "0") + timeCount));
                    }
                    //获取随机数，动态调整UI
                    levelView.setImageResource(getImageResource(new Random().nextInt(5)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //开始音量动画
    private void sendChangeLevel() {
        // Builds the five-frame loop once, looking up drawables named bochang1 to bochang5 by
        // name. Each frame lasts 200 ms, so one cycle takes one second.
        if (anim == null) {
            anim = new AnimationDrawable();
            for (int i = 1; i <= 5; i++) {
                int id = activity.getResources().getIdentifier("bochang" + i, "drawable", activity.getPackageName());
                Drawable drawable = levelView.getResources().getDrawable(id);
                anim.addFrame(drawable, 200);
            }
            anim.setOneShot(false);
            // The animation goes in the background, so the random images set as the image content
            // in sendTimeMessage are drawn on top of it.
            levelView.setBackgroundDrawable(anim);
        }
        anim.start();
    }

    //播放出错
    public void setError() {
        // Shows the failure text and stops the counter, but leaves the popup open and the
        // animation running until dismiss.
        if (infoView != null) {
            infoView.setText(R.string.audio_play_failed);
        }
        if (timeSub != null) {
            timeSub.dispose();
        }
    }

    /**
     * Resets the count even when the popup is not showing. The counter text is hidden and set back
     * to "00" only when a showing popup is actually closed.
     */
    public void dismiss() {
        timeCount=0;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (timeView != null) {
                timeView.setVisibility(View.INVISIBLE);
                timeView.setText(String.format(activity.getString(R.string.audio_second), "00"));
            }
        }
    }

    /**
     * Changes the alpha of the whole activity window, which dims everything behind the popup; 1.0
     * is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * Order: the status text first, then show the popup centered on the anchor's window, start the
     * animation, and dim the activity to 0.9.
     */
    public void show(View view) {
        if (infoView != null) {
            infoView.setText(R.string.audio_auto_prepare);
        }
        popupWindow.update();
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        sendChangeLevel();
        backgroundAlpha(0.9f);
    }

    /**
     * Maps 1 to 5 onto the five level frames; any other value gives the first frame.
     */
    private int getImageResource(int position) {
        switch (position) {
            case 1:
                return R.drawable.bochang1;
            case 2:
                return R.drawable.bochang2;
            case 3:
                return R.drawable.bochang3;
            case 4:
                return R.drawable.bochang4;
            case 5:
                return R.drawable.bochang5;
        }
        return R.drawable.bochang1;
    }
}
