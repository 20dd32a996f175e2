/*
 * Clickable span whose action depends on its tag. Only the "ipc_click" tag starts the full-screen
 * video screen, using the URL and identity the span was built with. Every tag is drawn in the same
 * colour without an underline.
 */
package com.dallalix.teldatro.widgets.span;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallalix.teldatro.ui.activity.IpcVideoFullScreenActivity;

/**
 * Link inside an IPC (shared camera view) chat tip. The tag tells the part: "ipc_click" opens the
 * shared video of the conversation full screen; the names ("ipc_sender", "ipc_invite") are only
 * highlighted.
 */
public class IpcClickSpan extends ClickableSpan {

    private final String tag;
    private final String videoUrl;
    private final String identity;
    /**
     * Kept for starting the activity, so the context stays referenced for as long as the text
     * holding this span exists.
     */
    private final Context context;

    public IpcClickSpan(String tag, String videoUrl, String identity, Context context) {
        this.tag = tag;
        this.videoUrl = videoUrl;
        this.identity = identity;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Any other tag falls through with no action.
        if ("ipc_click".equals(tag)) {
            Intent intent = new Intent(context, IpcVideoFullScreenActivity.class);
            IpcVideoFullScreenActivity.putPlayArgs(intent, videoUrl, identity);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF3498DB);
        // The underline is removed so that the link shows as coloured text only.
        ds.setUnderlineText(false);
    }
}
