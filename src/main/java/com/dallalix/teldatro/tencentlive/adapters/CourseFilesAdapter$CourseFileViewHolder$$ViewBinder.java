/*
 * Wires the views of one downloadable course-file row into a CourseFileViewHolder and connects
 * three of them to its click methods. bind looks up each required view by resource id in the
 * source, casts it to the field's type and stores it on the target. The start, remove and row-root
 * views also get click listeners that call the holder's start, remove and openFile. unbind nulls
 * every field that bind set, so the holder no longer references the row's views.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.NumberProgressBar;

public class CourseFilesAdapter$CourseFileViewHolder$$ViewBinder<T extends CourseFilesAdapter.CourseFileViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails when an id is missing from the source, so every id used here must
     * exist in the row layout the holder is built from. The quoted strings only name the field or
     * method that wanted the view, for that failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.downloadSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.downloadSize, "field 'downloadSize'"), R.id.downloadSize, "field 'downloadSize'");
        target.netSpeed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.netSpeed, "field 'netSpeed'"), R.id.netSpeed, "field 'netSpeed'");
        target.pbProgress = (NumberProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pbProgress, "field 'pbProgress'"), R.id.pbProgress, "field 'pbProgress'");
        // This view is needed both as a field and as a click target, so it is kept in a local and
        // reused for the cast and the listener rather than looked up twice.
        View view = (View) finder.findRequiredView(source, R.id.start, "field 'download' and method 'start'");
        target.download = (ImageButton) finder.castView(view, R.id.start, "field 'download'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap on start calls start once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove, "field 'remove' and method 'remove'");
        target.remove = (ImageButton) finder.castView(view, R.id.remove, "field 'remove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.remove();
            }
        });
        // delete is bound as a field only, with no click method attached here.
        target.delete = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'");
        view = (View) finder.findRequiredView(source, R.id.item_download_rootview, "field 'rootView' and method 'openFile'");
        target.rootView = (LinearLayout) finder.castView(view, R.id.item_download_rootview, "field 'rootView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFile();
            }
        });
        target.startMp3Tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_train_start_mp3, "field 'startMp3Tv'"), R.id.tv_train_start_mp3, "field 'startMp3Tv'");
        target.stopMp3Tv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tv_train_stop_mp3, "field 'stopMp3Tv'"), R.id.tv_train_stop_mp3, "field 'stopMp3Tv'");
        target.trainMp3Rl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_train_mp3, "field 'trainMp3Rl'"), R.id.rl_train_mp3, "field 'trainMp3Rl'");
        target.attachTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_train_attach_time, "field 'attachTimeTv'"), R.id.tv_train_attach_time, "field 'attachTimeTv'");
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.icon = null;
        target.name = null;
        target.downloadSize = null;
        target.netSpeed = null;
        target.pbProgress = null;
        target.download = null;
        target.remove = null;
        target.delete = null;
        target.rootView = null;
        target.startMp3Tv = null;
        target.stopMp3Tv = null;
        target.trainMp3Rl = null;
        target.attachTimeTv = null;
    }
}
