/*
 * Binds the comment fragment's views to its fields with ButterKnife. bind looks up five required
 * views by id in the source and casts each into the matching field of the target. It also gives
 * the submit button a debouncing click listener that forwards to the target's onViewClicked.
 * unbind nulls the same five fields, so the fragment holds no view references after its layout is
 * released.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class FragmentLiveComment$$ViewBinder<T extends com.dallalix.teldatro.tencentlive.fragment.FragmentLiveComment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCommentEt = finder.castView(finder.findRequiredView(source, R.id.live_comment_des, "field 'mCommentEt'"), R.id.live_comment_des, "field 'mCommentEt'");
        // The submit button's view is kept in a local because it fills the field and also receives
        // the click listener; findRequiredView fails with the quoted description if the id is
        // missing from the layout.
        View view = finder.findRequiredView(source, R.id.live_comment_commit, "field 'mSaveBt' and method 'onViewClicked'");
        target.mSaveBt = finder.castView(view, R.id.live_comment_commit, "field 'mSaveBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mCommentRecycleView = finder.castView(finder.findRequiredView(source, R.id.live_comment_list, "field 'mCommentRecycleView'"), R.id.live_comment_list, "field 'mCommentRecycleView'");
        target.mListStateview = finder.castView(finder.findRequiredView(source, R.id.live_comment_list_stateview, "field 'mListStateview'"), R.id.live_comment_list_stateview, "field 'mListStateview'");
        target.mCommentLayout = finder.castView(finder.findRequiredView(source, R.id.live_comment_layout, "field 'mCommentLayout'"), R.id.live_comment_layout, "field 'mCommentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind; the click listener stays on the view itself.
        target.mCommentEt = null;
        target.mSaveBt = null;
        target.mCommentRecycleView = null;
        target.mListStateview = null;
        target.mCommentLayout = null;
    }
}
