/*
 * Hold-to-record button. ACTION_DOWN calls the start listener and switches to the recording look.
 * A long click sets isLongClick, queues AUDIO_PREPARED and starts the recorder. When that message
 * is handled it sets isRecording, shows the dialog and starts timeRunnable, which updates the
 * voice level every 500 ms while recording lasts. Moving the finger more than 50 px above or below
 * the view switches to the cancel state. On ACTION_UP the recorder stops, and the recording is
 * completed, cancelled or reported as too short. If the dialog manager signals a timeout, the
 * recording is completed early and isRecordTimeout stops ACTION_UP from completing it a second
 * time.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.AudioRecorderUtil;

/**
 * 汇话录音view
 */
public class AudioTextView extends AppCompatTextView{

    /**
     * Margin in pixels beyond the top or bottom edge; past it, a move counts as wanting to cancel.
     */
    private static final int MIN_CABCEL_Y=50;

    public static final int STATE_NORMAL=0X100;
    public static final int STATE_RECORDING=0X101;
    public static final int STATE_WANTTOCANCEL=0X102;
    /**
     * Current button state; changeButtonState updates it and does nothing when asked for the same
     * state again.
     */
    private int curState=STATE_NORMAL;
    /**
     * True from the handling of AUDIO_PREPARED until reset. It gates move handling and the volume
     * polling loop.
     */
    private boolean isRecording;
    /**
     * Set when a long press fires. ACTION_UP uses it to tell a recording from a plain tap.
     */
    private boolean isLongClick;
    private DialogManager mDialogManager;
    private AudioRecorderUtil recorderUtil=new AudioRecorderUtil();

    private onFinishListener mListener;
    private onStartListener mStartListener;
    /**
     * Set by the dialog timeout callback once the recording has already been completed. ACTION_UP
     * clears it instead of completing again.
     */
    private boolean isRecordTimeout=false;//是否录音超时
    public AudioTextView(Context context) {
        this(context,null);
        init(context);
    }

    public AudioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**录音完毕回调**/
    public interface onFinishListener{
        void finishRecord(String audioPath, long audioTime);
    }

    public void setOnFinishListener(onFinishListener mListener){
        this.mListener=mListener;
    }


    /**录音开始监听**/
    public interface onStartListener {
        void startRecord();
    }

    public void setOnStartListener(onStartListener mStartListener) {
        this.mStartListener = mStartListener;
    }


    /**
     * Creates the dialog manager, whose timeout callback completes the recording, and the
     * long-click listener that starts it.
     */
    private void init(Context context) {
        mDialogManager = new DialogManager(context, new DialogManager.RecordVoiceListener() {
            @Override
            public void complete() {
                //录音超时完成操作,标识录音超时
                isRecordTimeout=true;
                recordVoiceComplete();
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLongClick = true;
                // The message is queued, so isRecording becomes true only after the handler runs.
                // recordering starts right away on the next line.
                mHandler.sendEmptyMessage(AUDIO_PREPARED);
                recorderUtil.startRecord();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(mStartListener != null){
                    mStartListener.startRecord();
                }
                // At ACTION_DOWN isRecording is normally still false, so this only changes the
                // text and background and does not show the recording dialog.
                changeButtonState(STATE_RECORDING);

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves before the long press has been handled are ignored.
                if (isRecording){
                    if (wantToCancel(x, y)){
                        changeButtonState(STATE_WANTTOCANCEL);
                    }else{
                        changeButtonState(STATE_RECORDING);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // The recorder is stopped on every release, before the duration is read and a
                // branch is chosen.
                recorderUtil.stopRecord();
                long time=recorderUtil.getRecordTime();
                if(isLongClick){
                    // A duration below 1, or a release before AUDIO_PREPARED was handled, counts
                    // as too short.
                    if(isRecording&&time>=1){
                        if(curState==STATE_RECORDING){
                            /**录音超时已经操作过**/
                            if(!isRecordTimeout){
                                recordVoiceComplete();
                            }else {
                                isRecordTimeout=false;
                            }

                        }else if(curState==STATE_WANTTOCANCEL){
                            recorderUtil.cancelRecord();
                            //因为在录音的时候弹出了dialog,所以取消录音时对话框也要取消
                            mDialogManager.dismissDialog();
                        }
                    }else {
                        mDialogManager.tooShort();
                        recorderUtil.cancelRecord();
                        // Waits 1300 ms before dismissing, so the too-short message stays visible
                        // for that long.
                        mHandler.sendEmptyMessageDelayed(AUDIO_CANCEL, 1300);//显示时间太短对话框
                    }
                }else{
                    //如果没有长按事件,取消之前对话框的准备操作
                    reset();
                    mDialogManager.dismissDialog();
                    // Returns early and skips the reset below, which has already run on this path.
                    return super.onTouchEvent(event);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.debug("ACTION_CANCEL");
                // Drops a pending prepare message and stops the polling, so nothing shows the
                // dialog again after the gesture is cancelled.
                mHandler.removeMessages(AUDIO_PREPARED);
                handler.removeCallbacks(timeRunnable);
                recorderUtil.cancelRecord();
                mDialogManager.dismissDialog();
                reset();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 是否想要取消录音
     */
    private boolean wantToCancel(int x,int y) {
        Logger.debug("wantToCancel:("+x+","+y+")");
        // Uses only y, relative to the view's top. Example: with a height of 100, y above 150 or
        // below -50 means cancel.
        return y>(getHeight()+MIN_CABCEL_Y)||y<-MIN_CABCEL_Y;
    }

    /**
     * Stops polling, clears both flags and returns to the normal look. The recorder and the dialog
     * are left as they are.
     */
    public void reset() {
        handler.removeCallbacks(timeRunnable);
        isLongClick = false;
        isRecording = false;
        changeButtonState(STATE_NORMAL);
    }

    public void changeButtonState(int newState){
        if(curState!=newState){
            curState=newState;
            switch (curState) {
                case STATE_NORMAL:
                    setText(getResources().getString(R.string.btn_state_normal));
                    setBackgroundResource(R.drawable.btn_voice_normal);
                    break;
                case STATE_RECORDING:
                    setText(getResources().getString(R.string.btn_state_recordinng));
                    setBackgroundResource(R.drawable.btn_voice_pressed);
                    // The recording dialog is shown only when recording is already active, for
                    // example when a move comes back from the cancel state.
                    if (isRecording) {
                        mDialogManager.showRecording();
                    }
                    break;
                case STATE_WANTTOCANCEL:
                    setText(getResources().getString(R.string.btn_state_recordinng));
                    setBackgroundResource(R.drawable.btn_voice_normal);
                    mDialogManager.wantToCancel();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Queues a dismissal of the dialog only; the recorder itself is not touched here.
     */
    public void onPause(){
        mHandler.sendEmptyMessage(AUDIO_CANCEL);
    }

    public void onDestroy(){
        mHandler.sendEmptyMessage(AUDIO_CANCEL);

    }
    /**
     * 录音完成
     */
    private void recordVoiceComplete() {
        // Stops the recorder and dismisses the dialog, then passes the recorder's file path and
        // recorded time to the finish listener if one is set.
        recorderUtil.stopRecord();
        recorderUtil.cancelRecord();
        mDialogManager.dismissDialog();
        if (mListener != null) {
            mListener.finishRecord(recorderUtil.getFilePath(), recorderUtil.getRecordTime());
        }
    }


    private static final int AUDIO_PREPARED=0X110;
    private static final int AUDIO_CANCEL=0X111;
    private static final int AUDIO_VOICE_CHANGE=0X112;
    /**
     * Plain handler used only to schedule timeRunnable. mHandler below handles the state messages;
     * both use the looper of the thread that builds the view.
     */
    private  Handler handler=new Handler();
    private  Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_PREPARED:
                    isRecording=true;
                    mDialogManager.showDialog();
                    handler.removeCallbacks(timeRunnable);
                    handler.post(timeRunnable);
                    break;
                case AUDIO_VOICE_CHANGE:


                    //音量改变时
                    if(curState==STATE_WANTTOCANCEL){
                        mDialogManager.wantToCancel();
                    }else {
                        mDialogManager.setVoiceLevel(recorderUtil.getVoiceLevel(7));
                    }
                    break;
                case AUDIO_CANCEL:
                    mDialogManager.dismissDialog();
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 多久音量定时更新
     */
    private Runnable timeRunnable=new Runnable() {

        @Override
        public void run() {
            // Reschedules itself every 500 ms only while recording. Removing callbacks before each
            // post keeps at most one run pending.
            if (isRecording){
                mHandler.sendEmptyMessage(AUDIO_VOICE_CHANGE);
                handler.removeCallbacks(timeRunnable);
                handler.postDelayed(timeRunnable, 500);
            }
        }
    };

}
