/*
 * Wires the views of a ProblemFilterFragment layout into its fields and routes their clicks to it.
 * bind looks up each view in the source by id, casts it to the field's type and stores it on the
 * target. The reset, commit and background views also get a click listener that forwards to the
 * single onViewClicked handler, which tells them apart by view id. unbind nulls the same five
 * fields so the target no longer holds views after its layout goes away.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class ProblemFilterFragment$$ViewBinder<T extends ProblemFilterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is missing from
        // the layout, so every id bound here must exist in it.
        view = finder.findRequiredView(source, R.id.problem_filter_bottom_layout, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.problem_filter_bottom_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.problem_filter_reset, "field 'mReset' and method 'onViewClicked'");
        target.mReset = finder.castView(view, R.id.problem_filter_reset, "field 'mReset'");
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.problem_filter_commit, "field 'mCommit' and method 'onViewClicked'");
        target.mCommit = finder.castView(view, R.id.problem_filter_commit, "field 'mCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.problem_filter_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.problem_filter_recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.problem_filter_bg, "field 'mBack' and method 'onViewClicked'");
        // mBack is declared as a plain View, so it is stored without a cast.
        target.mBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLayout = null;
        target.mReset = null;
        target.mCommit = null;
        target.mRecyclerView = null;
        target.mBack = null;
    }
}
