/*
 * Builds a centred modal dialog that asks for a category name and hands valid input to a listener.
 * The confirm button rejects empty text or text containing emoji with a toast and keeps the dialog
 * open. With valid text it calls the listener, hides the soft keyboard and dismisses the dialog.
 * Cancel only hides the keyboard and dismisses.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.EmojiUtil;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

public class AddTypeDialog {

    protected Dialog           mDialog;

    protected LayoutInflater mInflater;

    private Button             btnSure;

    private Button             btnCancel;

    private XEditText              etName;

    private Context            activity;

    /**
     * May be null; confirming valid text then just closes the dialog.
     */
    private OnAddGoodTypeListener onAddGoodTypeListener;


    public AddTypeDialog(Context context, OnAddGoodTypeListener onAddGoodTypeListener) {
        this.onAddGoodTypeListener = onAddGoodTypeListener;
        this.activity = context;
        mDialog = new Dialog(context, R.style.CommonDialog);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_add_postype, null);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 85% of the screen width, truncated to an int: a width of 720 gives 612, and
        // 1080 gives 918. The height wraps the content.
        window.setContentView(view, new ViewGroup.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.CENTER);
        // Touching outside the dialog does not close it, so only the two buttons dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        etName = view.findViewById(R.id.popwindow_live_search_edit);
        btnSure = view.findViewById(R.id.btnsure);
        btnCancel = view.findViewById(R.id.btncancel);

        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty, and either case shows the
                // not-null toast.
                if (TextUtils.isEmpty(etName.getXEditTextContent())) {
                    Toast.makeText(context, activity.getResources().getString(R.string.pos_dialog_category_not_null),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Emoji are checked only after the text is known to be non-empty; input with
                    // emoji keeps the dialog open.
                    if (EmojiUtil.containsEmoji(etName.getXEditTextContent())) {
                        Toast.makeText(context,
                                activity.getResources().getString(R.string.pos_dialog_category_not_emoji),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if (onAddGoodTypeListener != null) {
                            onAddGoodTypeListener.onAddGoodType(etName.getXEditTextContent());
                        }
                        // The keyboard is hidden before dismissing so it does not stay up over the
                        // screen underneath.
                        ToastUtils.hideSoftInput(context, etName);
                        dismiss();
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.hideSoftInput(context, etName);
                dismiss();
            }
        });

    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Receives the entered text only after it has passed both the empty and emoji checks.
     */
    public interface OnAddGoodTypeListener {
        void onAddGoodType(String str);
    }
}
