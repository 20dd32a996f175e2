/*
 * Copies view references from an inflated layout into a LiveListFragment's fields and clears them
 * again. bind looks up each required view by resource id in the source and casts it to the field's
 * type, and unbind sets the same eight fields to null. bind must therefore run before the fragment
 * touches any of these views, and unbind only after it has stopped using them.
 */
package com.dallalix.teldatro.tencentlive.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class LiveListFragment$$ViewBinder<T extends com.dallalix.teldatro.tencentlive.views.LiveListFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the quoted field name in its message when the id is missing from
     * the source, so every id listed here must exist in the layout being bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mPopView = (View) finder.findRequiredView(source, R.id.liveliset_serach_live, "field 'mPopView'");
        target.mPullToRefreshRecycleView = (PullToRefreshRecycleView) finder.castView((View) finder.findRequiredView(source, R.id.pulltorefresh_live, "field 'mPullToRefreshRecycleView'"), R.id.pulltorefresh_live, "field 'mPullToRefreshRecycleView'");
        target.searchIb = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_train_search, "field 'searchIb'"), R.id.ib_train_search, "field 'searchIb'");
        target.mBackIv = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.fragment_livilist_title_backs, "field 'mBackIv'"), R.id.fragment_livilist_title_backs, "field 'mBackIv'");
        target.mListStateview = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.live_comment_list_stateview, "field 'mListStateview'"), R.id.live_comment_list_stateview, "field 'mListStateview'");
        target.trainTitleRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_train_title, "field 'trainTitleRl'"), R.id.rl_train_title, "field 'trainTitleRl'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_train_title, "field 'titleTv'"), R.id.tv_train_title, "field 'titleTv'");
        target.titleView = (View) finder.findRequiredView(source, R.id.view_train_title, "field 'titleView'");
    }

    @Override
    public void unbind(T target) {

        // Dropping the references lets the detached views be collected while the fragment object
        // lives on; any field read after this sees null.
        target.mPopView = null;
        target.mPullToRefreshRecycleView = null;
        target.searchIb = null;
        target.mBackIv = null;
        target.mListStateview = null;
        target.trainTitleRl = null;
        target.titleTv = null;
        target.titleView = null;
    }
}
