/*
 * Switches between the children inflated from XML and one generated state view: a spinner, or a
 * column of an optional image, texts and a button. The inflated children are recorded once in
 * onFinishInflate. Showing a state sets them to GONE and adds a full-size state view; showContent
 * removes that view and makes them visible again. removeState always runs first, so at most one
 * state view is attached at any time.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that shows either its own children (content) or, instead of them, a loading spinner,
 * an empty notice or an error notice with a button.
 */
public class ProgressTypeLayout extends FrameLayout {

    /**
     * This list is filled only in onFinishInflate, so views added later in code are not hidden or
     * shown by the state switches.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View stateView;

    public ProgressTypeLayout(Context context) {
        super(context);
    }

    public ProgressTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The state view is always added after this point, so it is never captured as content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    public void showContent() {
        removeState();
        setContentVisible(true);
    }

    public void showLoading() {
        LinearLayout column = column();
        column.addView(new ProgressBar(getContext()));
        showState(column);
    }

    public void showEmpty(Drawable image, String title, String description) {
        // Because the button text and listener are null, the empty notice has no button.
        showState(notice(image, title, description, null, null));
    }

    public void showError(Drawable image, String title, String description, String buttonText,
                          OnClickListener buttonListener) {
        showState(notice(image, title, description, buttonText, buttonListener));
    }

    /**
     * Each part is added only when it is not null, in the order image, title, description, button.
     * Any subset gives a shorter column, and if everything is null the column is empty.
     */
    private View notice(Drawable image, String title, String description, String buttonText,
                        OnClickListener buttonListener) {
        LinearLayout column = column();
        if (image != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image);
            column.addView(imageView);
        }
        if (title != null) {
            column.addView(text(title));
        }
        if (description != null) {
            column.addView(text(description));
        }
        if (buttonText != null) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(buttonListener);
            column.addView(button);
        }
        return column;
    }

    private TextView text(String value) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        return column;
    }

    /**
     * The old state view must be removed before the new one is stored. Otherwise it would stay
     * attached underneath, and removeState could no longer find it.
     */
    private void showState(View view) {
        removeState();
        setContentVisible(false);
        stateView = view;
        // MATCH_PARENT together with the column's centre gravity keeps the state content centred
        // in the whole layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeState() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
    }

    private void setContentVisible(boolean visible) {
        for (View view : contentViews) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
