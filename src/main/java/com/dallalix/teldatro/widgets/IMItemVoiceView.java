/*
 * Shows a voice message bubble and plays it on tap. initialize reads element 0 as a sound element
 * and shows the icon and duration label on the right for the user's own messages and on the left
 * for others, widening the label with the duration. A tap on llVoice reaches dealClickAction,
 * which takes the animated icon from the visible side and hands it to playAudio. playAudio fetches
 * the sound bytes, writes them to a temp audio file, plays that file through the shared
 * AudioPlayer and runs the icon animation until playback stops.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.FileDirectory;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.utils.AudioPlayer;
import com.teldatro.framework.utils.DensityUtils;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMItemVoiceView extends BaseCustomView {
    
    @Bind(R.id.iv_voice_left)
    ImageView ivVoiceLeft;
    @Bind(R.id.tv_left_time)
    TextView tvLeftTime;
    @Bind(R.id.tv_right_time)
    TextView tvRightTime;
    @Bind(R.id.iv_voice_right)
    ImageView ivVoiceRight;
    @Bind(R.id.ll_voice)
    LinearLayout llVoice;
    
    private TIMMessage timMessage;
    private Message msg;
    
    public IMItemVoiceView(Context context) {
        super(context);
    }
    
    public void setMsgData(Message msg) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        initialize();
    }
    
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_voice;
    }
    
    @Override
    protected void initialize() {
        TIMSoundElem e = (TIMSoundElem) timMessage.getElement(0);
        // The duration is truncated to an int for both the width and the label.
        final int duration = (int) e.getDuration();
        if (timMessage.isSelf()) {
            ivVoiceLeft.setVisibility(View.GONE);
            tvLeftTime.setVisibility(View.GONE);
            ivVoiceRight.setVisibility(View.VISIBLE);
            tvRightTime.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvRightTime.getLayoutParams();
            // The label grows one dp per unit of duration on top of 50 dp. Example: duration 10
            // gives a label 60 dp wide and 30 dp tall reading 10''.
            lp.width = DensityUtils.dip2px(BaseApplication.getAppContext(), 50 + duration);
            lp.height = DensityUtils.dip2px(BaseApplication.getAppContext(), 30);
            tvRightTime.setLayoutParams(lp);
            tvRightTime.setText(String.valueOf(duration) + "''");
        } else {
            ivVoiceLeft.setVisibility(View.VISIBLE);
            tvLeftTime.setVisibility(View.VISIBLE);
            ivVoiceRight.setVisibility(View.GONE);
            tvRightTime.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvLeftTime.getLayoutParams();
            lp.width = DensityUtils.dip2px(BaseApplication.getAppContext(), 50 + duration);
            lp.height = DensityUtils.dip2px(BaseApplication.getAppContext(), 30);
            tvLeftTime.setLayoutParams(lp);
            tvLeftTime.setText(String.valueOf(duration) + "''");
        }
        // Registers llVoice through the base class; dealClickAction matches taps by comparing
        // against this same view.
        setSomeOnClickListeners(llVoice);
    }
    
    @Override
    protected Object getThisChildObject() {
        return this;
    }
    
    @Override
    public void onDestory() {
    
    }
    
    @Override
    protected void dealClickAction(View view) {
        if (llVoice == view) {
            AnimationDrawable frameAnimation = null;
            // Uses the same isSelf test as initialize, so the icon picked is the one that is
            // visible.
            if (timMessage.isSelf()) {
                
                // The cast assumes the icon's drawable is an AnimationDrawable; a null drawable
                // skips playback below.
                frameAnimation = (AnimationDrawable) ivVoiceRight.getDrawable();
                
            } else {
                frameAnimation = (AnimationDrawable) ivVoiceLeft.getDrawable();
                
            }
            
            if (frameAnimation != null) {
                playAudio(frameAnimation);
            }
            
        }
    }
    
    private void playAudio(final AnimationDrawable frameAnimation) {
        TIMSoundElem elem = (TIMSoundElem) timMessage.getElement(0);
        // The sound bytes arrive through a callback; on error they are only logged and the
        // animation never starts.
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("i" + s);
            }
            
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    File tempEnvironment = FileDirectory.getTempFile(FileDirectory.MediaType.AUDIO);
                    // The bytes are written to a new temp audio file and the stream is closed
                    // before the file is reopened for reading, so the player reads the full data.
                    FileOutputStream bw = new FileOutputStream(tempEnvironment);
                    bw.write(bytes);
                    bw.close();
                    FileInputStream fileInputStream = new FileInputStream(tempEnvironment);
                    AudioPlayer.getInstance().play(fileInputStream);
                    // The animation starts after play is called; if writing or opening the file
                    // throws IOException, neither playback nor the animation starts.
                    frameAnimation.start();
                    AudioPlayer.getInstance().setStopListener(new AudioPlayer.PlaybackStopListener() {
                        @Override
                        public void onStop() {
                            frameAnimation.stop();
                            // Resetting to frame 0 returns the icon to its first frame after
                            // playback.
                            frameAnimation.selectDrawable(0);
                        }
                    });
                    
                } catch (IOException e) {
                }
            }
        });
        
    }
}
