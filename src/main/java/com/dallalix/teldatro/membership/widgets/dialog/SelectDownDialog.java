/*
 * Builds a full-width dialog anchored to the bottom of the screen from a subclass layout: the
 * constructor asks getLayoutId for the resource, inflates it into mRootView and sets it as the
 * content, so a subclass can look up its views on mRootView as soon as super returns.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the membership pickers: a full-width dialog at the bottom of the screen showing the
 * subclass's layout, inflated in the constructor so subclasses can look up their views there.
 */
public abstract class SelectDownDialog extends Dialog {

    protected Context mContext;

    protected View mRootView;

    public SelectDownDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // Has to come before setContentView, since Android throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getLayoutId runs inside this constructor, before the subclass's own field initializers,
        // so it must return a constant and not read subclass fields.
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mRootView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract int getLayoutId();
}
