/*
 * Shows a local file by loading its file URI into an X5WebView that is created on first use.
 * show() only calls the listener back; the listener should resolve a file and pass it in through
 * displayFile. Without a listener nothing happens.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Shows a local file (picture, text, web page) in an X5WebView. show() asks the page for the
 * file through its OnGetFilePathListener, which answers with displayFile(file).
 */
public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    private OnGetFilePathListener onGetFilePathListener;
    private X5WebView webView;

    public SuperFileView2(Context context) {
        super(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file is ignored silently, leaving whatever was shown before.
            return;
        }
        if (webView == null) {
            // The web view is created once and reused, so later files load into the same view.
            webView = new X5WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(Uri.fromFile(file).toString());
    }

    public void onStopDisplay() {
        if (webView != null) {
            // Stops only a load that is in progress; the view and its page stay.
            webView.stopLoading();
        }
    }
}
