/*
 * Connects PersonalInfoActivity's view fields to the views of its inflated layout. bind looks up
 * each view by resource id in the given source through the finder, casts it to the field's
 * declared type and stores it on the target. unbind clears the same thirteen fields. bind must run
 * after the layout is in place, and the fields hold views only between bind and unbind.
 */
package com.dallalix.teldatro.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The text passed with each id names the field, so a failed lookup or cast reports which field
     * it was meant for. findRequiredView fails rather than returning null when the id is absent
     * from the source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair of lines follows one pattern: fetch the view as a plain View, then cast it to
        // the field's type. A layout element of a different class therefore fails here, at binding
        // time, instead of later inside the activity.
        view = (View) finder.findRequiredView(source, R.id.personal_list_stateview, "field 'mListStateview'");
        target.mListStateview = (StateView) finder.castView(view, R.id.personal_list_stateview, "field 'mListStateview'");
        view = (View) finder.findRequiredView(source, R.id.personal_handover_list, "field 'mP2rLayout'");
        target.mP2rLayout = (PullToRefreshRecycleView) finder.castView(view, R.id.personal_handover_list, "field 'mP2rLayout'");
        view = (View) finder.findRequiredView(source, R.id.personal_user_image, "field 'mUserImage'");
        target.mUserImage = (ImageView) finder.castView(view, R.id.personal_user_image, "field 'mUserImage'");
        view = (View) finder.findRequiredView(source, R.id.personal_user_image_text, "field 'mUserImageText'");
        target.mUserImageText = (CircleTextView) finder.castView(view, R.id.personal_user_image_text, "field 'mUserImageText'");
        view = (View) finder.findRequiredView(source, R.id.personal_name, "field 'mPersonName'");
        target.mPersonName = (TextView) finder.castView(view, R.id.personal_name, "field 'mPersonName'");
        view = (View) finder.findRequiredView(source, R.id.personal_role, "field 'mPersonRole'");
        target.mPersonRole = (TextView) finder.castView(view, R.id.personal_role, "field 'mPersonRole'");
        view = (View) finder.findRequiredView(source, R.id.personal_mobile, "field 'mMobile'");
        target.mMobile = (TextView) finder.castView(view, R.id.personal_mobile, "field 'mMobile'");
        view = (View) finder.findRequiredView(source, R.id.personal_mail, "field 'mMail'");
        target.mMail = (TextView) finder.castView(view, R.id.personal_mail, "field 'mMail'");
        view = (View) finder.findRequiredView(source, R.id.personal_mail_layout, "field 'mMailLayout'");
        target.mMailLayout = (LinearLayout) finder.castView(view, R.id.personal_mail_layout, "field 'mMailLayout'");
        view = (View) finder.findRequiredView(source, R.id.personal_mobile_layout, "field 'mMobileLayout'");
        target.mMobileLayout = (LinearLayout) finder.castView(view, R.id.personal_mobile_layout, "field 'mMobileLayout'");
        view = (View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'");
        target.mCollapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'");
        view = (View) finder.findRequiredView(source, R.id.personal_toolbar_fake_title, "field 'mFakeTitle'");
        target.mFakeTitle = (TextView) finder.castView(view, R.id.personal_toolbar_fake_title, "field 'mFakeTitle'");
    }

    /**
     * Nulls every field that bind assigns, so the activity keeps no references to its views after
     * unbinding. Code that can run after unbind has to check for null, as the activity's message
     * handler does for mListStateview before touching the list.
     */
    @Override
    public void unbind(T target) {
        target.mListStateview = null;
        target.mP2rLayout = null;
        target.mUserImage = null;
        target.mUserImageText = null;
        target.mPersonName = null;
        target.mPersonRole = null;
        target.mMobile = null;
        target.mMail = null;
        target.mMailLayout = null;
        target.mMobileLayout = null;
        target.appBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mFakeTitle = null;
    }
}
