/*
 * Binds the progress view's eight fields to their child views and routes clicks on the background,
 * cancel and play views to the target's onViewClicked. bind looks up each id in the source view,
 * failing if it is missing, and casts it to the field's type. It must run before the target
 * touches any of these fields. unbind sets the same eight fields back to null.
 */
package com.dallalix.teldatro.module.video.widget;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.NumberProgressBar;

public class VideoDownloadProgressView$$ViewBinder<T extends VideoDownloadProgressView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener attaches to the view found just
        // before it.
        View view;
        view = finder.findRequiredView(source, R.id.layout_video_progress_download_info, "field 'mProgressDownloadInfo'");
        target.mProgressDownloadInfo = finder.castView(view, R.id.layout_video_progress_download_info, "field 'mProgressDownloadInfo'");
        view = finder.findRequiredView(source, R.id.layout_video_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.layout_video_progress_bar, "field 'mProgressBar'");
        // The description names both the field and the click method, so a missing view reports
        // both in its error.
        view = finder.findRequiredView(source, R.id.layout_video_progress_play, "field 'mProgressPlay' and method 'onViewClicked'");
        target.mProgressPlay = finder.castView(view, R.id.layout_video_progress_play, "field 'mProgressPlay'");
        // ButterKnife's debouncing listener drops clicks that come in too fast before forwarding
        // them. All three clickable views share the single onViewClicked handler, which tells them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_video_progress_cancel, "field 'mProgressCancel' and method 'onViewClicked'");
        target.mProgressCancel = finder.castView(view, R.id.layout_video_progress_cancel, "field 'mProgressCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_video_progress_background, "field 'mProgressBackground' and method 'onViewClicked'");
        target.mProgressBackground = finder.castView(view, R.id.layout_video_progress_background, "field 'mProgressBackground'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_video_progress_start_time, "field 'mProgressStartTime'");
        target.mProgressStartTime = finder.castView(view, R.id.layout_video_progress_start_time, "field 'mProgressStartTime'");
        view = finder.findRequiredView(source, R.id.layout_video_progress_time, "field 'mProgressTime'");
        target.mProgressTime = finder.castView(view, R.id.layout_video_progress_time, "field 'mProgressTime'");
        view = finder.findRequiredView(source, R.id.layout_video_download_layout, "field 'mDownloadLayout'");
        target.mDownloadLayout = finder.castView(view, R.id.layout_video_download_layout, "field 'mDownloadLayout'");
    }

    /**
     * After unbind every bound field is null, so code that reads these fields must not run again
     * until the next bind.
     */
    @Override
    public void unbind(T target) {
        target.mProgressDownloadInfo = null;
        target.mProgressBar = null;
        target.mProgressPlay = null;
        target.mProgressCancel = null;
        target.mProgressBackground = null;
        target.mProgressStartTime = null;
        target.mProgressTime = null;
        target.mDownloadLayout = null;
    }
}
