/*
 * Bottom sheet dialog that sizes the sheet's collapsed height to its content and pins the sheet
 * container to the top centre of the coordinator layout, but only when the content is given as a
 * View. The adjustment runs after the superclass has placed the view, because it reads the view's
 * new parent.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;

public class CommonBottomSheetDialog extends BottomSheetDialog {

    public CommonBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public CommonBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected CommonBottomSheetDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(View view) {
        // This must run before adjustBottomSheet. Only after the superclass has placed the view
        // inside the sheet container does getParent() return the view that carries the
        // BottomSheetBehavior.
        super.setContentView(view);
        adjustBottomSheet(view);
    }

    private void adjustBottomSheet(View contentView) {
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        //设置peekHeight为内容的测量高度
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        // The cast holds because BottomSheetBehavior.from above already throws unless the parent
        // has CoordinatorLayout layout params.
        CoordinatorLayout.LayoutParams params = ((CoordinatorLayout.LayoutParams) parent.getLayoutParams());
        //设置顶端居中
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
    }
}
