/*
 * Connects ContactLabelActivity's view fields to the views of its layout. bind looks up each
 * required view by resource id in the source, casts it to the field's widget type and stores it on
 * the target. unbind sets the same eight fields back to null. bind must run after the layout is in
 * place, and the fields stay null after unbind until bind runs again.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.WaveSideBar;
import com.teldatro.framework.widgets.XEditText;

public class ContactLabelActivity$$ViewBinder<T extends ContactLabelActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, whose description string names the field in the
     * error raised when the id is absent. castView then checks the found view against the declared
     * widget type, using the same id and name.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        LinearLayout linearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_header_layout, "field 'mHeaderLayout'"), R.id.contact_label_header_layout, "field 'mHeaderLayout'");
        target.mHeaderLayout = linearLayout;
        XEditText xEditText = (XEditText) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_name, "field 'mName'"), R.id.contact_label_name, "field 'mName'");
        target.mName = xEditText;
        TextView textView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_members, "field 'mMemberNum'"), R.id.contact_label_members, "field 'mMemberNum'");
        target.mMemberNum = textView;
        TextView textView2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_add_members, "field 'mAddBtn'"), R.id.contact_label_add_members, "field 'mAddBtn'");
        target.mAddBtn = textView2;
        RecyclerView recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_item_list, "field 'mRecyclerView'"), R.id.contact_label_item_list, "field 'mRecyclerView'");
        target.mRecyclerView = recyclerView;
        WaveSideBar waveSideBar = (WaveSideBar) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_side_bar, "field 'mSlider'"), R.id.contact_label_side_bar, "field 'mSlider'");
        target.mSlider = waveSideBar;
        AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_select_all, "field 'mSelectAll'"), R.id.contact_label_select_all, "field 'mSelectAll'");
        target.mSelectAll = appCompatCheckedTextView;
        StateView stateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.contact_label_stateview, "field 'mStateView'"), R.id.contact_label_stateview, "field 'mStateView'");
        target.mStateView = stateView;
    }

    /**
     * Clears every field that bind sets, so the activity holds no view references after unbinding;
     * any field added to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
        target.mHeaderLayout = null;
        target.mName = null;
        target.mMemberNum = null;
        target.mAddBtn = null;
        target.mRecyclerView = null;
        target.mSlider = null;
        target.mSelectAll = null;
        target.mStateView = null;
    }
}
