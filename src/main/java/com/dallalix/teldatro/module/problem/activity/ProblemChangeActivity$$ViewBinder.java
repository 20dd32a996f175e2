/*
 * Attaches the five views in ProblemChangeActivity's layout to its fields and sends taps on the
 * top button to onViewClicked. unbind clears the same five fields.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.problem.ProblemHeadLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ProblemChangeActivity$$ViewBinder<T extends ProblemChangeActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails at bind time if the layout lacks the id. The quoted description
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.problem_head_layout, "field 'mHeadLayout'");
        target.mHeadLayout = finder.castView(view, R.id.problem_head_layout, "field 'mHeadLayout'");
        
        view = finder.findRequiredView(source, R.id.problem_create_filter_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.problem_create_filter_layout, "field 'mContainer'");
        
        // A single lookup serves both the field and the click handler, which is why this
        // description names both.
        view = finder.findRequiredView(source, R.id.problem_top_btn, "field 'mTopBtn' and method 'onViewClicked'");
        target.mTopBtn = finder.castView(view, R.id.problem_top_btn, "field 'mTopBtn'");
        // DebouncingOnClickListener ignores taps that follow another tap too closely, so a quick
        // double tap scrolls only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        
        view = finder.findRequiredView(source, R.id.problem_tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.problem_tab_layout, "field 'mTabLayout'");
        
        view = finder.findRequiredView(source, R.id.problem_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.problem_viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling the fields drops the activity's references to views from a layout that has been
        // unbound.
        target.mHeadLayout = null;
        target.mContainer = null;
        target.mTopBtn = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }

}
