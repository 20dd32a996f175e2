/*
 * Builds the chat input layout in code instead of from XML. The layout is one white horizontal
 * row: the field takes the spare width, while the check box and button wrap their content. The
 * send handler reads the field and box, calls the listener, then resets both inputs before
 * closing. Because of that reset, a reused dialog always reopens empty.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;

/**
 * The chat input of a live room: a text field, a bullet-comment (barrage) check box and a send button;
 * sending hands the text on and closes the dialog. Empty text isn't sent.
 */
public class InputDialog extends Dialog {

    public interface OnSendListener {
        void onSend(String text, boolean barrage);
    }

    private final EditText textView;
    private final CheckBox askView;
    private OnSendListener onSendListener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        textView = new EditText(context);
        askView = new CheckBox(context);
        askView.setText(R.string.glue_live_barrage);
        Button send = new Button(context);
        send.setText(R.string.glue_live_send);
        // Zero width with weight 1 makes the field fill whatever width the check box and button
        // leave.
        root.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(askView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so whitespace-only input counts as empty and the dialog stays
                // open with its text.
                String text = textView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // With no listener set, the text is discarded but the dialog still clears and
                // closes.
                if (onSendListener != null) {
                    onSendListener.onSend(text, askView.isChecked());
                }
                // Both inputs are reset before dismissing, so the next show starts empty and
                // unchecked.
                textView.setText("");
                askView.setChecked(false);
                dismiss();
            }
        });
    }

    /**
     * The click handler reads this field when clicked, so the listener can be set or replaced
     * after the dialog is built.
     */
    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }
}
