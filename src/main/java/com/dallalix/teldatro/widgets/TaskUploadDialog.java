/*
 * A dialog that hosts a circular progress view and lets callers style it and set its title. The
 * constructors keep the context, onCreate inflates the layout with it and looks up the progress
 * view, and each public setter passes its arguments straight to that view. Because the view is
 * looked up only in onCreate, the setters must be called after the dialog has been created (for
 * example after show()); before that the field is null.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.newCicleProgressView.NewCircleprogressView;

public class TaskUploadDialog extends Dialog {

    public TaskUploadDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TaskUploadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected TaskUploadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Kept by every constructor because inflation happens later in onCreate, not at construction
     * time.
     */
    private Context context;

    private View view;

    public NewCircleprogressView newCircleprogressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so it is not attached here; setContentView below makes it the
        // dialog's content.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_task_comment, null);

        // Public and assigned only here, so callers may also style the progress view directly once
        // the dialog exists.
        newCircleprogressView = (NewCircleprogressView) view.findViewById(R.id.newCircleprogressView);

        setContentView(view);
    }

    /**
     * All five values are forwarded unchanged; the progress view decides how type is interpreted.
     */
    public void setDialogShowProgress(int progressBarColor, int progressTextColor, int progressTextSize, int radio, int type) {
        newCircleprogressView.setProgressBarSize(progressBarColor, progressTextColor, progressTextSize, radio, type);
    }

    public void setDialogShowProgressCircle(int progressBarColor, int progressBarUnReachedColor, int progressBarWidth, int type) {
        newCircleprogressView.setProgressBarSizeCircle(progressBarColor, progressBarUnReachedColor, progressBarWidth, type);
    }

    public void setDialogShowProgressText(int progressShowTextWidth, int progressShowTextBackColor, int progressShowTextColor, int progressShowTextSize, int type) {
        newCircleprogressView.setProgressBarSizeText(progressShowTextWidth, progressShowTextBackColor, progressShowTextColor, progressShowTextSize, type);
    }

    public void setNewCircleprogressViewProgressTitle(String progressTextTitle) {
        newCircleprogressView.setmProgressTitle(progressTextTitle);
    }
}
