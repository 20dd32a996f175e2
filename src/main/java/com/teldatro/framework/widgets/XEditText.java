/*
 * Pairs an EditText that fills the row with a clear icon after it. The icon's visibility is
 * recalculated on every text, focus and enable change, using one rule: enabled, focused and not
 * empty. Layout attributes from the FrameworkXEditText styleable are copied onto the inner
 * EditText only when present, so absent ones keep the EditText defaults. Text changes in the inner
 * field are relayed to the outer listener. Tapping the icon empties the field, which runs the text
 * watcher before the delete listener is told.
 */
package com.teldatro.framework.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldatro.framework.R;

/**
 * Text field with a clear button that shows while the field has text and focus. The inner
 * EditText is {@link #getXEditText()}; hint, input type, max length, text size and colours come
 * from the layout's android: attributes.
 */
public class XEditText extends LinearLayout {

    /** Input types of the field. */
    public enum ContentType {
        text, textEmailAddress, textPassword, phone, number, numberSigned, numberDecimal, textUri
    }

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /** Told when the clear button empties the field. */
    public interface DeleteListener {
        void onDelete();
    }

    private final EditText editText;
    private final ImageView deleteView;
    private TextChangeListener textChangeListener;
    private DeleteListener deleteListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // With no background of its own, the field takes its look from the outer layout.
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.framework_xedit_delete);
        // The 8 dp padding enlarges the icon's touch area; the value is truncated, so density 1.33
        // gives 10.64, which becomes 10.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        deleteView.setPadding(padding, padding, padding, padding);
        // Hidden at first, since the field has no focus yet.
        deleteView.setVisibility(GONE);
        // Weight 1 with zero width gives the field all the space the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameworkXEditText);
            if (a.hasValue(R.styleable.FrameworkXEditText_android_hint)) {
                editText.setHint(a.getText(R.styleable.FrameworkXEditText_android_hint));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_text)) {
                // This runs before the watcher is added, so it notifies no listener and leaves the
                // icon hidden.
                editText.setText(a.getText(R.styleable.FrameworkXEditText_android_text));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_inputType)) {
                // The raw flag value from the layout goes straight to setInputType.
                editText.setInputType(a.getInt(R.styleable.FrameworkXEditText_android_inputType, 0));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_maxLength)) {
                // Replaces all of the field's input filters with one length filter.
                setXEditTextMaxLength(a.getInt(R.styleable.FrameworkXEditText_android_maxLength, 0));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_textSize)) {
                // getDimensionPixelSize has already converted sp or dp to pixels, so the size is
                // set in PX units.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimensionPixelSize(R.styleable.FrameworkXEditText_android_textSize, 0));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_textColor)) {
                editText.setTextColor(a.getColorStateList(R.styleable.FrameworkXEditText_android_textColor));
            }
            if (a.hasValue(R.styleable.FrameworkXEditText_android_textColorHint)) {
                editText.setHintTextColor(a.getColorStateList(R.styleable.FrameworkXEditText_android_textColorHint));
            }
            a.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the relay, so the icon is already right when the outer listener
                // runs.
                updateDeleteView();
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateDeleteView();
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which hides the icon through
                // updateDeleteView before onDelete runs.
                editText.setText("");
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
    }

    private void updateDeleteView() {
        // Example: a disabled field with text keeps the icon hidden even while focused.
        deleteView.setVisibility(editText.isEnabled() && editText.hasFocus() && editText.length() > 0 ? VISIBLE : GONE);
    }

    public EditText getXEditText() {
        return editText;
    }

    public String getXEditTextContent() {
        return editText.getText().toString();
    }

    public void setXEditTextContent(String content) {
        editText.setText(content);
    }

    public void setXEditTextSelection(int index) {
        // index must lie within the current text length, or EditText throws.
        editText.setSelection(index);
    }

    public void setXEditTextMaxLength(int maxLength) {
        // Any other filters set on the inner field are dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setXEditTextEditable(boolean editable) {
        // The icon is refreshed here because enabling or disabling fires no text or focus event.
        editText.setEnabled(editable);
        updateDeleteView();
    }

    public void setOnXEditTextChangedListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnXEditTextDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }
}
