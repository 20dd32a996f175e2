/*
 * Copies nine views from the inflated fragment layout into the matching package-visible fields of
 * a FragmentLiveList, and clears them again on unbind. bind has to run after the layout exists,
 * because every lookup is a required one. unbind drops the references so the fragment keeps no
 * views once its layout is gone.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.teldatro.framework.widgets.ObservableScrollView;

/**
 * The type parameter lets the same binder fill any subclass of FragmentLiveList, since it only
 * touches fields declared there.
 */
public class FragmentLiveList$$ViewBinder<T extends FragmentLiveList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line finds a view by id in source and casts it to the field's type. The quoted
        // field name only serves to label the error when the view is missing or has the wrong
        // type.
        target.mLiveListOsv = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.livelist_scrollview, "field 'mLiveListOsv'"), R.id.livelist_scrollview, "field 'mLiveListOsv'");
        target.mLiveListGv = (NoneScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_livelist_gv, "field 'mLiveListGv'"), R.id.fragment_livelist_gv, "field 'mLiveListGv'");
        target.mTitleLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_livelist_title, "field 'mTitleLl'"), R.id.fragment_livelist_title, "field 'mTitleLl'");
        target.mBackIv = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.fragment_livilist_title_backs, "field 'mBackIv'"), R.id.fragment_livilist_title_backs, "field 'mBackIv'");
        // mPopView is declared as a plain View, so the lookup alone is enough and no cast is
        // needed.
        target.mPopView = (View) finder.findRequiredView(source, R.id.liveliset_serach_live, "field 'mPopView'");
        target.mDataLayout = (ProgressTypeLayout) finder.castView((View) finder.findRequiredView(source, R.id.type_page_layout, "field 'mDataLayout'"), R.id.type_page_layout, "field 'mDataLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.dotGroup = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dot_group, "field 'dotGroup'"), R.id.dot_group, "field 'dotGroup'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields that bind set, so after unbind every one of them reads as
        // null.
        target.mLiveListOsv = null;
        target.mLiveListGv = null;
        target.mTitleLl = null;
        target.mBackIv = null;
        target.mPopView = null;
        target.mDataLayout = null;

        target.viewPager = null;
        target.title = null;
        target.dotGroup = null;
    }
}
