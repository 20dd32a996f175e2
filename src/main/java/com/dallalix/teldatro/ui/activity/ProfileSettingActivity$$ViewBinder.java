/*
 * Binds the required RecyclerView with id rv_friends_list into rvFriendsList on bind;
 * findRequiredView fails if the view is absent. On unbind it sets the field back to null so the
 * activity stops holding the view.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class ProfileSettingActivity$$ViewBinder<T extends ProfileSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_friends_list, "field 'rvFriendsList'");
        target.rvFriendsList = finder.castView(view, R.id.rv_friends_list, "field 'rvFriendsList'");
    }

    /**
     * Only the one field set in bind needs clearing here.
     */
    @Override
    public void unbind(T target) {
        target.rvFriendsList = null;
    }
}
