/*
 * A full-screen dialog fragment for editing one piece of text, with a live "length/max" counter.
 * newInstance stores the configuration in fields. onCreateView inflates the root view once and
 * reuses it, binds the views, and setupListeners then applies the configuration. Commit hands
 * currentText to the listener without dismissing. The keyboard opens 200 ms after resume and
 * closes on pause, back, cancel and commit.
 */
package com.dallalix.teldatro.module.common.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TextInputFragment extends DialogFragment {

    private View rootView;
    //=======================私有属性==========================
    private TextInputListener listener;
    /**
     * initialText is applied only once, in setupListeners. currentText is kept current by the
     * text-change subscription and is what commit sends.
     */
    private String initialText;
    private String currentText;
    private String hint;
    private boolean bottomVisible;
    /**
     * newInstance always overwrites this default.
     */
    private int maxLength = 200;

    @Bind(R.id.layout_input_back_layout)
    View mBackView;
    @Bind(R.id.layout_input_cancel)
    TextView mLayoutInputCancel;
    @Bind(R.id.layout_input_text_bold)
    TextView mLayoutInputTextBold;
    @Bind(R.id.layout_input_text_size)
    TextView mLayoutInputTextSize;
    @Bind(R.id.layout_input_text_color)
    CircleTextView mLayoutInputTextColor;
    @Bind(R.id.layout_input_commit)
    TextView mLayoutInputCommit;
    @Bind(R.id.layout_input_font_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.common_input_edit_text)
    EditText mEditText;
    @Bind(R.id.common_input_edit_text_num)
    TextView mEditNum;
    @Bind(R.id.layout_input_layout)
    RelativeLayout mInputMethodLayout;

    /**
     * A non-positive maxLength is still stored, but setMaxLength ignores it later, so no length
     * filter is installed.
     */
    public static TextInputFragment newInstance(String initialText, String hint, int maxLength, boolean bottomBarVisible, TextInputListener listener) {
        TextInputFragment instance = new TextInputFragment();
        instance.initialText = initialText;
        instance.hint = hint;
        instance.maxLength = maxLength;
        instance.bottomVisible = bottomBarVisible;
        instance.listener = listener;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        if (window != null) {
            // The inflated view is cached across view recreations. It is detached from any old
            // parent below, since adding a view that already has a parent throws
            // IllegalStateException.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_common_input, (ViewGroup) window.findViewById(android.R.id.content), false);
            }
            //解决已经存在view的问题
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            window.setBackgroundDrawable(new ColorDrawable(0));//可以去掉白色边框透明
            // Expands the dialog window to fill the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Binding must come before setupListeners, which reads the bound fields.
        ButterKnife.bind(this, rootView);
        setupListeners();
        return rootView;
    }

    private void setupListeners() {
        // After each edit, currentText becomes the text passed through
        // EmojiUtil.replaceEmojiImages, and the counter shows its length, for example "5/200". Any
        // exception is printed and then swallowed.
        RxTextView.afterTextChangeEvents(mEditText)
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent bi) throws Exception {
                        try {
                            currentText = String.valueOf(bi.editable());
                            currentText=EmojiUtil.replaceEmojiImages(currentText);
                            mEditNum.setText(currentText.length() + "/" + maxLength);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToastUtils.isFastDoubleClick(600L)) return;
                ToastUtils.hideSoftInput(getActivity(), mEditText);

                dismiss();
            }
        });
        // setMaxLength runs before setText, so the counter it sets to "0/max" is then overwritten
        // with the real length of the initial text.
        setMaxLength(maxLength);
        setHint(hint);
        setText(initialText);
        // INVISIBLE hides the bar but keeps its space in the layout.
        mBottomLayout.setVisibility(bottomVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the soft keyboard on the main thread after 200 ms. A failure, for example when the
        // activity is gone, is caught and printed.
        Flowable.timer(200L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            ToastUtils.showSoftInput(getActivity(), mEditText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtils.hideSoftInput(getActivity(), mEditText);
    }

    public void setHint(String hint) {
        // Does nothing before binding, after unbinding, or when the hint is empty.
        if (mEditText != null && !StringUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
    }

    public void setMaxLength(int length) {
        // Values of 0 or less are ignored. The new LengthFilter replaces any existing filters, and
        // the counter reads "0/N" until the next text change.
        if (length > 0) {
            this.maxLength = length;
            if (mEditText != null) {
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            }
            if (mEditNum != null) {
                mEditNum.setText("0/" + maxLength);
            }
        }
    }

    public void setText(String text) {
        // The caret is placed at the end. A null text empties the field without updating the
        // counter here.
        if (mEditText != null) {
            if (text != null) {
                mEditText.setText(text);
                mEditText.setSelection(text.length());
                if (mEditNum != null) {
                    mEditNum.setText(text.length() + "/" + maxLength);
                }
            } else {
                mEditText.setText("");
            }
        }
    }

    public void clearText() {
        setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, after which the setters silently do nothing.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_input_cancel, R.id.layout_input_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_input_cancel:
                if (ToastUtils.isFastDoubleClick(600L)) return;
                ToastUtils.hideSoftInput(getActivity(), mEditText);
                dismiss();
                break;
            // Commit leaves the dialog open. The keyboard is hidden and the text sent only when a
            // listener is set.
            case R.id.layout_input_commit:
                if (ToastUtils.isFastDoubleClick(600L)) return;
                if (listener != null) {
                    ToastUtils.hideSoftInput(getActivity(), mEditText);
                    listener.onTextConfirmed(currentText);
                }
                break;
            default:
                break;
        }
    }

    public interface TextInputListener {
        void onTextConfirmed(String textContent);
    }
}
