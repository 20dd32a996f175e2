/*
 * Binds the message screen's views into a MessageFragment target and releases them again. bind
 * looks up seven views by id in source, casts each one to the type of its target field and assigns
 * it. unbind sets those same seven fields back to null, so the target holds no views afterwards.
 * bind must run before the fragment uses any of these fields.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, and the quoted field name is passed to the finder so that a
        // failed lookup or cast can name the field it was for.
        view = (View) finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'");
        target.mHeaderLayout = (StupidHeaderLayout) finder.castView(view, R.id.shop_header_layout, "field 'mHeaderLayout'");
        view = (View) finder.findRequiredView(source, R.id.fragment_message_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.fragment_message_list, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_message_notice_layout, "field 'noticeLayout'");
        target.noticeLayout = (LinearLayout) finder.castView(view, R.id.fragment_message_notice_layout, "field 'noticeLayout'");
        view = (View) finder.findRequiredView(source, R.id.fragment_message_notice, "field 'notice'");
        target.notice = (TextView) finder.castView(view, R.id.fragment_message_notice, "field 'notice'");
        view = (View) finder.findRequiredView(source, R.id.none_all_container, "field 'mNoneLayout'");
        target.mNoneLayout = (LinearLayout) finder.castView(view, R.id.none_all_container, "field 'mNoneLayout'");
        view = (View) finder.findRequiredView(source, R.id.none_all_refresh_btn, "field 'mNoneBt'");
        target.mNoneBt = (Button) finder.castView(view, R.id.none_all_refresh_btn, "field 'mNoneBt'");
        view = (View) finder.findRequiredView(source, R.id.fragment_message_none, "field 'mNoneTextView'");
        target.mNoneTextView = (ScrollView) finder.castView(view, R.id.fragment_message_none, "field 'mNoneTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so fragment code that runs later, such as a delayed
        // handler callback, sees null instead of a stale view.
        target.mHeaderLayout = null;
        target.mRecyclerView = null;
        target.noticeLayout = null;
        target.notice = null;
        target.mNoneLayout = null;
        target.mNoneBt = null;
        target.mNoneTextView = null;
    }
}
