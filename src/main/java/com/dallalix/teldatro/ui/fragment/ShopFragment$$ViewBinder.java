/*
 * Copies the ten view references that ShopFragment needs out of its inflated layout into its
 * fields, and nulls them again when the view is torn down. bind looks up each view by resource id
 * and casts it to the field's type. unbind clears the same fields in the same set, so the fragment
 * keeps no view references after it.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.dallalix.teldatro.widgets.WaveSideBar;

public class ShopFragment$$ViewBinder<T extends ShopFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which in ButterKnife fails with the given field
     * description when the id is missing from the layout. castView then checks the view against
     * the field's type and reports errors with the same description. No assignment depends on
     * another, so their order does not matter.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // mTopView is declared as a plain View, so this lookup needs no castView step.
        target.mTopView = ((View) finder.findRequiredView(source, R.id.shop_header_none, "field 'mTopView'"));
        target.mHeaderLayout = ((StupidHeaderLayout) finder.castView((View) finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'"), R.id.shop_header_layout, "field 'mHeaderLayout'"));
        target.mSearchBtn = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_shop_list_search_btn, "field 'mSearchBtn'"), R.id.fragment_shop_list_search_btn, "field 'mSearchBtn'"));
        target.mRecyclerView = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_shop_list, "field 'mRecyclerView'"), R.id.fragment_shop_list, "field 'mRecyclerView'"));
        target.mSideBar = ((WaveSideBar) finder.castView((View) finder.findRequiredView(source, R.id.fragment_shop_list_side_bar, "field 'mSideBar'"), R.id.fragment_shop_list_side_bar, "field 'mSideBar'"));
        target.mStateView = ((StateView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_shop_list_stateview, "field 'mStateView'"), R.id.fragment_shop_list_stateview, "field 'mStateView'"));
        target.mNoneLoginContainer = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.none_login_container, "field 'mNoneLoginContainer'"), R.id.none_login_container, "field 'mNoneLoginContainer'"));
        target.mGoLoginBtn = ((Button) finder.castView((View) finder.findRequiredView(source, R.id.none_login_go_btn, "field 'mGoLoginBtn'"), R.id.none_login_go_btn, "field 'mGoLoginBtn'"));
        target.orgLayout = ((AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_org, "field 'orgLayout'"), R.id.tv_org, "field 'orgLayout'"));
        target.labelLayout = ((AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag, "field 'labelLayout'"), R.id.tv_tag, "field 'labelLayout'"));
    }

    /**
     * Nulls every field that bind set. ShopFragment checks mStateView, mHeaderLayout and
     * mNoneLoginContainer for null in showLoginState and showEmptyState, so later event handlers
     * skip those views instead of touching stale ones.
     */
    @Override
    public void unbind(T target) {
        target.mTopView = null;
        target.mHeaderLayout = null;
        target.mSearchBtn = null;
        target.mRecyclerView = null;
        target.mSideBar = null;
        target.mStateView = null;
        target.mNoneLoginContainer = null;
        target.mGoLoginBtn = null;

        target.orgLayout = null;
        target.labelLayout = null;
    }
}
