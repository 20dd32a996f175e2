/*
 * ButterKnife binder for CustomerServiceItemView. bind looks up each view by id in the given
 * source, casts it to its field's type and stores it in the target, and unbind clears the same
 * seven fields. The quoted strings name each field in the error that findRequiredView raises when
 * an id is absent from the inflated layout.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class CustomerServiceItemView$$ViewBinder<T extends CustomerServiceItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These ids must match the @Bind annotations on the target's fields. A layout lacking one
        // of them makes binding fail here rather than later.
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_text, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.textture_mb_play, "field 'texttureMbPlay'");
        target.texttureMbPlay = finder.castView(view, R.id.textture_mb_play, "field 'texttureMbPlay'");
        view = finder.findRequiredView(source, R.id.fl_pic, "field 'flPic'");
        target.flPic = finder.castView(view, R.id.fl_pic, "field 'flPic'");
        view = finder.findRequiredView(source, R.id.tv_deatail, "field 'tvDeatail'");
        target.tvDeatail = finder.castView(view, R.id.tv_deatail, "field 'tvDeatail'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views once binding is released.
        target.tvContent = null;
        target.ivPic = null;
        target.texttureMbPlay = null;
        target.flPic = null;
        target.tvDeatail = null;
        target.rlRoot = null;
        target.tvTitle = null;
    }
}
