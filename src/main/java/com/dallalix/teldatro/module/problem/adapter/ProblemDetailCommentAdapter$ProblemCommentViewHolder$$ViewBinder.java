/*
 * Fills the six @Bind fields of ProblemCommentViewHolder from the row view. bind looks up each id
 * and casts it into its field, and unbind sets the same six fields back to null.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ProblemDetailCommentAdapter$ProblemCommentViewHolder$$ViewBinder<T extends ProblemDetailCommentAdapter.ProblemCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks the id. A
        // row layout must therefore contain all six ids.
        view = finder.findRequiredView(source, R.id.problem_detail_comment_icon, "field 'mCommentIcon'");
        target.mCommentIcon = finder.castView(view, R.id.problem_detail_comment_icon, "field 'mCommentIcon'");
        view = finder.findRequiredView(source, R.id.problem_detail_comment_time, "field 'mCommentTime'");
        target.mCommentTime = finder.castView(view, R.id.problem_detail_comment_time, "field 'mCommentTime'");
        view = finder.findRequiredView(source, R.id.problem_detail_comment_loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.problem_detail_comment_loading, "field 'mLoading'");
        view = finder.findRequiredView(source, R.id.problem_detail_comment_time_layout, "field 'mCommentTimeLayout'");
        target.mCommentTimeLayout = finder.castView(view, R.id.problem_detail_comment_time_layout, "field 'mCommentTimeLayout'");
        view = finder.findRequiredView(source, R.id.problem_detail_comment_text, "field 'mRemarkText'");
        target.mRemarkText = finder.castView(view, R.id.problem_detail_comment_text, "field 'mRemarkText'");
        view = finder.findRequiredView(source, R.id.problem_detail_comment_photo, "field 'mCommentPhoto'");
        target.mCommentPhoto = finder.castView(view, R.id.problem_detail_comment_photo, "field 'mCommentPhoto'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field removes the holder's references to the row's views.
        target.mCommentIcon = null;
        target.mCommentTime = null;
        target.mLoading = null;
        target.mCommentTimeLayout = null;
        target.mRemarkText = null;
        target.mCommentPhoto = null;
    }
}
