/*
 * Shows a custom ipc message as a voice bubble with a duration label. It reads element 0 of the
 * TIM message as a TIMSoundElem, so that element must be a sound element. setMsgData stores the
 * message and calls initialize, which picks the right-hand or left-hand icon and label by isSelf
 * and sizes the label from the duration. Tapping the bubble fetches the sound bytes, writes them
 * to a media file, plays that file through the shared AudioPlayer, and animates the visible icon
 * until playback stops.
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
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.FileDirectory;
import com.teldatro.framework.utils.AudioPlayer;
import com.teldatro.framework.utils.DensityUtils;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMItemIpcView extends BaseCustomView {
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

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_voice;
    }

    public IMItemIpcView(Context context) {
        super(context);
    }

    @Override
    protected void initialize() {
        TIMSoundElem timElement = (TIMSoundElem) timMessage.getElement(0);
        //获取语音时长
        int duration = (int) timElement.getDuration();
        // Label width grows with the truncated duration, 50 dp plus one dp per unit. A duration of
        // 12 gives a label dp2px(62) wide and 30 dp high, with the text 12''.
        if (timMessage.isSelf()) {
            ivVoiceLeft.setVisibility(View.GONE);
            tvLeftTime.setVisibility(View.GONE);
            ivVoiceRight.setVisibility(View.VISIBLE);
            tvRightTime.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvRightTime.getLayoutParams();
            params.width = DensityUtils.dp2px(BaseApplication.getAppContext(), 50 + duration);
            params.height = DensityUtils.dp2px(BaseApplication.getAppContext(), 30);
            tvRightTime.setLayoutParams(params);
            tvRightTime.setText(String.valueOf(duration) + "''");
        } else {
            ivVoiceLeft.setVisibility(View.VISIBLE);
            tvLeftTime.setVisibility(View.VISIBLE);
            ivVoiceRight.setVisibility(View.GONE);
            tvRightTime.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvLeftTime.getLayoutParams();
            params.width = DensityUtils.dp2px(BaseApplication.getAppContext(), 50 + duration);
            params.height = DensityUtils.dp2px(BaseApplication.getAppContext(), 30);
            tvLeftTime.setLayoutParams(params);
            tvLeftTime.setText(String.valueOf(duration) + "''");
        }
        // Registers llVoice so that its taps can reach dealClickAction.
        setSomeOnClickListeners(llVoice);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    public void setMsgData(Message msg) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        initialize();
    }

    @Override
    protected void dealClickAction(View view) {
        // The icon on the sender's side holds the animation. Its drawable must be an
        // AnimationDrawable for the cast, and a null drawable means nothing is played.
        if (llVoice == view) {
            AnimationDrawable frameAnimation;
            if (timMessage.isSelf()) {
                frameAnimation = (AnimationDrawable) ivVoiceRight.getDrawable();
            } else {
                frameAnimation = (AnimationDrawable) ivVoiceLeft.getDrawable();
            }
            if (frameAnimation != null) {
                playAudio(frameAnimation);
            }
        }
    }

    /**
     * Fetches the sound bytes asynchronously; onError only logs, and nothing plays or animates.
     */
    private void playAudio(final AnimationDrawable frameAnimatio) {
        TIMSoundElem timElement = (TIMSoundElem) timMessage.getElement(0);
        timElement.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug((Object) ("i" + s));
            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // The bytes are written to a file from FileDirectory, and that same file is
                    // reopened as the stream handed to AudioPlayer, so playback reads from disk
                    // rather than from the byte array.
                    File file = FileDirectory.createMediaFile(FileDirectory.MediaType.AUDIO);
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.close();
                    FileInputStream fis = new FileInputStream(file);
                    AudioPlayer.getInstance().play(fis);
                    // The animation starts after play is called. The stop listener registered next
                    // stops it and selects frame 0, so the icon returns to its first frame.
                    frameAnimatio.start();
                    AudioPlayer.getInstance().setStopListener(new AudioPlayer.PlaybackStopListener() {
                        @Override
                        public void onStop() {
                            frameAnimatio.stop();
                            frameAnimatio.selectDrawable(0);
                        }
                    });
                } catch (IOException e) {
                }
            }
        });
    }

    @Override
    public void onDestory() {

    }
}
