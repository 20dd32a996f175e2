/*
 * Dialog that asks for one line of text under a caller-given title, used for naming a file or
 * folder. It can start filled with a name whose base part is preselected. On confirm it checks the
 * entry and hands it to Callback.onConfirm, and cancel calls onCancel; both then dismiss. Showing
 * raises the soft keyboard and dismissing hides it, using the EditText that onCreate sets up.
 */
package com.dallalix.teldatro.module.filemanage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.ToastUtils;

/**
 * @Description 类描述:输入框对话框
 */
public class FileEditDialog extends Dialog {

    private Activity activity;

    private String title;

    private Callback listener;

    private EditText input;

    private String initialText;

    public interface Callback {
        void onConfirm(String inputContent);

        void onCancel();
    }

    public FileEditDialog(@NonNull Activity activity, String title, String initialText, Callback listener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.listener = listener;
        this.initialText = initialText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        View rootView = View.inflate(getContext(), R.layout.view_file_create_or_rename, null);
        setContentView(rootView);

        // Taps outside do not close it, so typed text is not lost by a stray touch; only the
        // buttons or the back key end it.
        setCanceledOnTouchOutside(false);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_filemanage_title);
        input = (EditText) rootView.findViewById(R.id.et_tv_filemanage_edit);
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_filemanage_confirm);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_filemanage_cancel);
        ImageView ivClean = (ImageView) rootView.findViewById(R.id.iv_filemanage_clean_text);

        if (!StringUtils.isEmpty(initialText)) {
            input.setText(initialText);

            // Selects the base name so typing replaces it but keeps the extension: "report.pdf"
            // gives 6 and selects "report". ".profile" gives 0 and "notes" gives -1, and both fall
            // to selecting everything.
            int endIndex = initialText.lastIndexOf(".");
            if (endIndex > 0) {
                //选中文件除后缀名以外的部分
                input.setSelection(0, endIndex);
            } else {
                //选中全部
                input.selectAll();
            }
        }

        tvTitle.setText(title);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects an empty entry, or one longer than 15 characters, with a toast and
                // leaves the dialog open; a 16-letter name is refused while a 15-letter one
                // passes.
                String filePath = input.getText() + "";
                if (StringUtils.isEmpty(filePath)) {
                    ToastUtils2.showToast(activity, activity.getString(R.string.filemanage_not_null));
                    return;
                }

                if (input.getText().toString().length() > 15) {
                    ToastUtils2.showToast(activity, activity.getString(R.string.filemanage_maxlength));
                    return;
                }

                listener.onConfirm(input.getText() + "");
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the field; the dialog stays open and the listener is not told.
                input.setText("");
            }
        });
    }

    /**
     * The soft-input mode is set before super.show so the keyboard comes up together with the
     * window.
     */
    @Override
    public void show() {
        //弹出时自动显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.show();
    }

    /**
     * The keyboard is hidden through input before the window goes, so it does not stay up over the
     * screen beneath.
     */
    @Override
    public void dismiss() {
        ToastUtils.hideKeyboard(activity, input);
        super.dismiss();
    }
}
