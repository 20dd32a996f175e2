/*
 * Full-screen dialog offering two choices, upload and create, each forwarded to the Callback given
 * at construction before the dialog closes. A close icon just dismisses it. The views, click
 * handlers and window size are set up in onCreate, so they exist once the dialog is first shown.
 */
package com.dallalix.teldatro.module.filemanage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dallalix.teldatro.R;

/**
 * @Description 类描述:文件上传、文件创建对话框
 */
public class FileCreateDialog extends Dialog {

    private Activity activity;

    /**
     * Called on every upload or create tap with no null check, so it must not be null.
     */
    private Callback listener;

    public interface Callback {
        void onUpload();

        void onCreateFile();
    }

    public FileCreateDialog(@NonNull Activity activity, Callback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        View rootView = View.inflate(getContext(), R.layout.dialog_file_upload_or_create, null);
        setContentView(rootView);

        ImageView ivUpload = (ImageView) rootView.findViewById(R.id.iv_filemanage_upload);
        ImageView ivCreate = (ImageView) rootView.findViewById(R.id.iv_filemanage_create);
        ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_filemanage_close);

        //获取屏幕宽高并设置宽高
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Takes the screen's pixel width and height from the display metrics so the dialog window
        // covers the whole display; this runs after setContentView in the same setup pass.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);

        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the choice first, then closes. The close icon below dismisses without
                // calling the listener, so the caller gets no notice when the user backs out that
                // way.
                listener.onUpload();
                dismiss();
            }
        });

        ivCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCreateFile();
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
