/*
 * Represents a chat message that carries one file. It is built from a received TIMMessage or from
 * a local path and keeps the file as element 0, which elem() reads back. Showing it puts the file
 * name into the bubble, and save downloads the file into the app's file directory.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.dallalix.teldatro.util.FileDirectory;
import com.tencent.TIMCallBack;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    private static final String TAG = "FileMessage";

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(filePath);
        // The name sent is the last part of the path; for example, /sdcard/a/report.pdf gives
        // report.pdf.
        elem.setFileName(new File(filePath).getName());
        message.addElement(elem);
    }

    private TIMFileElem elem() {
        // Assumes element 0 is a file element; a message whose first element is of another kind
        // fails this cast.
        return (TIMFileElem) message.getElement(0);
    }

    @Override
    public void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context) {
        // clearView must come first so that a reused row drops the previous message's views before
        // the name is added.
        clearView(viewHolder);
        TextView tv = new TextView(BaseApplication.getAppContext());
        tv.setText(elem().getFileName());
        initBubbleView(viewHolder);
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return getSenderName() + BaseApplication.getAppContext().getString(R.string.summary_file);
    }

    @Override
    public void copy() {

    }

    /** Stores the file in the app's file directory under its own name. */
    @Override
    public void save() {
        elem().getToFile(FileDirectory.getPath(elem().getFileName()), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // A failure is only logged, and the caller gets no result either way.
                Log.e(TAG, "save file failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
