/*
 * Drives a voice recording dialog with a running clock. showDialog builds the dialog on first use,
 * resets the clock to 00:00 and posts a one-second tick on the shared main handler. Each tick
 * advances the elapsed seconds, updates the label and reposts itself until the limit passes, then
 * calls the listener instead. showRecording, wantToCancel, tooShort and setVoiceLevel only swap
 * the icon and label, and do nothing unless the dialog is showing. dismissDialog removes the
 * pending tick and hides the dialog. The context has to be an Activity, since showing and hiding
 * cast it.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DialogManager {

    private Dialog mDialog;

    private LayoutInflater mLayoutInflater;

    private ImageView ivVoice;

    private TextView tvLabel;

    private TextView tvTime;

    private Context mContext;

    /**
     * Seconds elapsed in the current recording, reset by showDialog and advanced by each tick.
     */
    private int currentTime = 0;

    /**
     * The tick that takes currentTime to 60, shown as 01:00, is the first over this limit.
     * complete fires on that tick and no further tick is posted.
     */
    private final int MAX_TIME = 59;

    private RecordVoiceListener listener;

    /**
     * Called from the tick runnable once the clock passes MAX_TIME.
     */
    interface RecordVoiceListener {
        public void complete();
    }

    public DialogManager(Context context, RecordVoiceListener listener) {
        this.listener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.Record_Dialog_Theme);
            View view = mLayoutInflater.inflate(R.layout.dialog_record, null, false);
            mDialog.setContentView(view);
            ivVoice = (ImageView) mDialog.findViewById(R.id.iv_voice);
            tvLabel = (TextView) mDialog.findViewById(R.id.tv_label);
            tvTime = (TextView) mDialog.findViewById(R.id.tv_time);
        }
        currentTime = 0;
        tvTime.setText("00:00");
        DialogUtils.setShowing(mDialog, (Activity) mContext, true);
        BaseApplication.mainHandler.postDelayed(runnableCutdown, 1000);
    }

    public void showRecording() {
        if (mDialog != null && mDialog.isShowing()) {
            ivVoice.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.im_mic_v1);
            tvLabel.setText(R.string.dialog_recording);
            tvLabel.setBackground(null);
        }
    }

    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            ivVoice.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.cancel);
            tvLabel.setText(R.string.dialog_cancel);
            tvLabel.setBackgroundColor(BaseApplication.getAppContext().getResources().getColor(R.color.red_A52A2A));
        }
    }

    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            ivVoice.setVisibility(View.VISIBLE);
            ivVoice.setImageResource(R.drawable.voice_to_short);
            tvLabel.setText(R.string.dialog_too_short);
            tvLabel.setBackground(null);
        }
    }

    public void dismissDialog() {
        BaseApplication.mainHandler.removeCallbacks(runnableCutdown);
        DialogUtils.setShowing(mDialog, (Activity) mContext, false);
    }

    public void setVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
            ivVoice.setVisibility(View.VISIBLE);
            // The drawable is looked up by name, so level 3 selects im_mic_v3. getIdentifier
            // returns 0 when no drawable has that name.
            int resId = mContext.getResources().getIdentifier("im_mic_v" + level, "drawable", mContext.getPackageName());
            ivVoice.setImageResource(resId);
            tvLabel.setText(R.string.dialog_recording);
            tvLabel.setBackground(null);
        }
    }

    private Runnable runnableCutdown = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            Calendar time = Calendar.getInstance();
            // Starting from epoch zero and setting SECOND lets the lenient Calendar carry whole
            // minutes, so 75 seconds becomes 01:15 under the mm:ss pattern.
            time.setTimeInMillis(0);

            currentTime++;
            time.set(Calendar.SECOND, currentTime);

            if (null != tvTime && null != mContext) {
                tvTime.setText(sdf.format(time.getTime()));
            }

            if (currentTime > MAX_TIME) {
                if (null != listener) {
                    listener.complete();
                }
            } else {
                BaseApplication.mainHandler.postDelayed(runnableCutdown, 1000);
            }
        }
    };

}
