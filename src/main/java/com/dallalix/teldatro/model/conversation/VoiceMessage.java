/*
 * Wraps a voice message: it shows the recording's length in a chat bubble. When the bubble is
 * tapped, it fetches the sound data, writes it to the cache and plays it from there. The click
 * listener keeps the sound element taken from element 0, so showMessage expects a sound element at
 * that index.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.dallalix.teldatro.util.FileDirectory;
import com.teldatro.framework.utils.AudioPlayer;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration length of the recording in seconds
     * @param filePath the recorded file
     */
    public VoiceMessage(long duration, String filePath) {
        // Builds an outgoing message holding one sound element with the file path and duration
        // exactly as given.
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context) {
        clearView(viewHolder);
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView tv = new TextView(BaseApplication.getAppContext());
        // The duration is shown followed by two marks, so a 5-second recording reads 5’’.
        tv.setText(elem.getDuration() + "’’");
        initBubbleView(viewHolder);
        getBubbleView(viewHolder).addView(tv);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(elem);
            }
        });
        showStatus(viewHolder);
    }

    /** Fetches the voice into the cache under its id and plays it. */
    private void playAudio(final TIMSoundElem elem) {
        // The sound is fetched again on every tap; on failure only a log line is written and
        // nothing plays.
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "get sound failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess(byte[] bytes) {
                // The cache name is the element's uuid, or "voice_" plus the message's unique id
                // when the uuid is empty. The file is written before it is opened, so playback
                // reads the bytes just saved.
                String name = elem.getUuid().isEmpty() ? "voice_" + message.getMsgUniqueId() : elem.getUuid();
                FileDirectory.saveCacheFile(bytes, name);
                try {
                    AudioPlayer.getInstance().play(new FileInputStream(FileDirectory.getCacheFilePath(name)));
                } catch (IOException e) {
                    Log.e(TAG, "play sound failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public String getSummary() {
        // The summary is the sender's name followed by the voice summary string resource.
        return getSenderName() + BaseApplication.getAppContext().getString(R.string.summary_voice);
    }

    @Override
    public void copy() {

    }

    @Override
    public void save() {

    }
}
