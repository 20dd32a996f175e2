/*
 * Binds the splash image and the call text of HomeSplashDialog from the dialog's inflated view by
 * id, and clears both fields in unbind. Binding fails through findRequiredView if either view is
 * missing or has another type.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class HomeSplashDialog$$ViewBinder<T extends HomeSplashDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivSplash = (ImageView) finder.castView((View)finder.findRequiredView(source,
                R.id.iv_splash, "field 'ivSplash'"),R.id.iv_splash,"field 'ivSplash'");
        target.tvCall = (TextView) finder.castView((View)finder.findRequiredView(source,
                R.id.tv_call, "field 'tvCall'"),R.id.tv_call,"field 'tvCall'");
    }

    @Override
    public void unbind(T target) {
        target.ivSplash = null;
        target.tvCall = null;
    }
}
