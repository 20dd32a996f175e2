/*
 * Covers a page with one full-size child chosen by state, built from a layout the page registered
 * or from a generated centred column of spinner, image and message. Every show path goes through
 * show(). show() replaces all children, records the state, installs that state's tap handler and
 * brings the view to the front; showContent clears the children and hides the view again. The
 * *Status methods and the parameterless forms are aliases that all end in the CharSequence
 * overloads.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list or page with one of its states: loading (spinner and message), empty (picture
 * and message; its tap calls the create listener) or retry (message; its tap calls the retry
 * listener). showContent() hides the StateView so the page underneath shows. A page may replace
 * a state's look with its own layout (setLoadingResource / setEmptyResource /
 * setRetryResource).
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnCreateClickListener {
        void onCreateClick();
    }

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_RETRY = 3;

    /**
     * The state is tracked apart from visibility. isShowLoading checks both, because a
     * setVisibility call from outside would not update this field.
     */
    private int state = STATE_CONTENT;
    private int loadingResource;
    private int emptyResource;
    private int retryResource;
    private CharSequence emptyMessage;
    private int emptyImage;

    private OnRetryClickListener onRetryClickListener;
    private OnCreateClickListener onCreateClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts hidden, so the page underneath shows until a state is shown.
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void setOnCreateClickListener(OnCreateClickListener listener) {
        this.onCreateClickListener = listener;
    }

    public void setLoadingResource(int layoutId) {
        this.loadingResource = layoutId;
    }

    public void setEmptyResource(int layoutId) {
        this.emptyResource = layoutId;
    }

    public void setRetryResource(int layoutId) {
        this.retryResource = layoutId;
    }

    /**
     * The message and picture the next showEmpty() uses.
     */
    public void setEmptyWithMsg(int messageRes, int imageRes) {
        // The message is resolved to text right away, while the picture stays a resource id; an id
        // of 0 means no picture.
        this.emptyMessage = getResources().getString(messageRes);
        this.emptyImage = imageRes;
    }

    public void showContent() {
        state = STATE_CONTENT;
        removeAllViews();
        setVisibility(GONE);
    }

    public boolean isShowLoading() {
        return state == STATE_LOADING && getVisibility() == VISIBLE;
    }

    public void showLoading() {
        showLoadingWithMsg(null);
    }

    public void showLoadingStatus() {
        showLoading();
    }

    public void showLoadingWithMsg(int messageRes) {
        showLoadingWithMsg(getResources().getString(messageRes));
    }

    public void showLoadingWithMsg(CharSequence message) {
        // A custom loading layout ignores the message. The generated one puts the spinner above
        // the text, or shows only the spinner when the message is null.
        View view = loadingResource != 0 ? inflate(loadingResource) : column(new ProgressBar(getContext()), message, 0);
        show(STATE_LOADING, view, null);
    }

    public void showEmpty() {
        showEmptyWithMsg(emptyMessage);
    }

    public void showEmptyStatus() {
        showEmpty();
    }

    public void showEmptyWithMsg(int messageRes) {
        showEmptyWithMsg(getResources().getString(messageRes));
    }

    public void showEmptyWithMsg(CharSequence message) {
        View view = emptyResource != 0 ? inflate(emptyResource) : column(null, message, emptyImage);
        // A custom empty layout never gets the picture. It gets the message only if its root is a
        // ViewGroup, in which case a text column is added as its last child.
        if (emptyResource != 0 && message != null && view instanceof ViewGroup) {
            ((ViewGroup) view).addView(column(null, message, 0));
        }
        show(STATE_EMPTY, view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the state is shown still
                // receives the tap.
                if (onCreateClickListener != null) {
                    onCreateClickListener.onCreateClick();
                }
            }
        });
    }

    public void showRetry() {
        showRetryWithMsg((CharSequence) null);
    }

    public void showRetryStatus() {
        showRetry();
    }

    public void showRetryWithMsg(int messageRes) {
        showRetryWithMsg(getResources().getString(messageRes));
    }

    /** A text message is HTML (the contact search names its keyword in colour). */
    public void showRetryWithMsg(CharSequence message) {
        // Plain Strings, including those from the resource overload, are parsed as HTML. Other
        // CharSequences, such as spanned text, pass through unchanged.
        if (message instanceof String) {
            message = android.text.Html.fromHtml((String) message);
        }
        View view = retryResource != 0 ? inflate(retryResource) : column(null, message, 0);
        show(STATE_RETRY, view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        });
    }

    private void show(int newState, View view, OnClickListener click) {
        state = newState;
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Loading passes null here, which removes any earlier tap handler. setClickable(true)
        // still keeps touches from reaching the page below.
        setOnClickListener(click);
        setClickable(true);
        setVisibility(VISIBLE);
        // Raises the view above its siblings, so a page drawn later in the same parent does not
        // cover the state.
        bringToFront();
    }

    private View inflate(int layoutId) {
        // The layout uses this view as parent for its layout parameters but is not attached here,
        // because show() adds it with MATCH_PARENT itself.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private View column(View top, CharSequence message, int imageRes) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (top != null) {
            layout.addView(top);
        }
        if (imageRes != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(imageRes);
            layout.addView(image);
        }
        // A null message adds no text, so showEmpty without an earlier setEmptyWithMsg shows at
        // most the picture.
        if (message != null) {
            TextView text = new TextView(getContext());
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        return layout;
    }
}
