/*
 * Binds the sign-in fragment's view fields from an inflated layout and clears them again, in
 * ButterKnife's view-binder form. bind finds each view by its resource id in source, casts it to
 * the type of the field it fills and stores it on the target. unbind later sets those same fields
 * back to null. The two methods keep no state of their own. Every field set in bind is cleared in
 * unbind, so a field added to one must be added to the other.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblaria.wave.WaveViewButton;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.CustomMapView;
import com.dallalix.teldatro.widgets.ScrollEditText;
import com.dallalix.teldatro.widgets.pos.SplashTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.rise.RiseNumberTextView;
import com.teldatro.framework.widgets.InputMethodLinearLayout;

/**
 * Generic over T so the one binder serves the fragment or any subclass of it; it writes the
 * fragment's package-visible fields directly, which needs it to live in the same package.
 */
public class SignChangeFragment$$ViewBinder<T extends SignChangeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each found view only until it has been cast and stored on the
    // target.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source; the
    // quoted field text is only used to name the field in that failure message.
    view = finder.findRequiredView(source, R.id.ll_schedule_detail, "field 'llScheduleDetail'");
    // castView converts the found view to the declared type of the field it is assigned to, so a
    // layout whose view under this id has another type fails here rather than later in the
    // fragment.
    target.llScheduleDetail = finder.castView(view, R.id.ll_schedule_detail, "field 'llScheduleDetail'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_date, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.activity_sign_change_date, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.sign_change_name_nearby, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.sign_change_name_nearby, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_already, "field 'mAlready'");
    target.mAlready = finder.castView(view, R.id.activity_sign_change_already, "field 'mAlready'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_wave, "field 'mWaveViewButton'");
    target.mWaveViewButton = finder.castView(view, R.id.activity_sign_change_wave, "field 'mWaveViewButton'");
    view = finder.findRequiredView(source, R.id.sign_change_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.sign_change_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_icon, "field 'mIconIv'");
    target.mIconIv = finder.castView(view, R.id.activity_sign_change_icon, "field 'mIconIv'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_name, "field 'mUserTv'");
    target.mUserTv = finder.castView(view, R.id.activity_sign_change_name, "field 'mUserTv'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_sanpshot_photo, "field 'mSanpshotPhoto'");
    target.mSanpshotPhoto = finder.castView(view, R.id.activity_sign_change_sanpshot_photo, "field 'mSanpshotPhoto'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_sanpshot, "field 'mSanpshot'");
    target.mSanpshot = finder.castView(view, R.id.activity_sign_change_sanpshot, "field 'mSanpshot'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.activity_sign_change_edit, "field 'mEdit'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_signtime, "field 'mSigntime'");
    target.mSigntime = finder.castView(view, R.id.activity_sign_change_signtime, "field 'mSigntime'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_map_layout, "field 'mMapLayout'");
    target.mMapLayout = finder.castView(view, R.id.activity_sign_change_map_layout, "field 'mMapLayout'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_signtime_layout, "field 'mSigntimeLayout'");
    target.mSigntimeLayout = finder.castView(view, R.id.activity_sign_change_signtime_layout, "field 'mSigntimeLayout'");
    // The map view is bound like the others; the fragment calls its lifecycle methods itself, so
    // it must be bound before the fragment's onResume uses it.
    view = finder.findRequiredView(source, R.id.activity_sign_change_mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.activity_sign_change_mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_location, "field 'activitySignChangeLocation'");
    target.activitySignChangeLocation = finder.castView(view, R.id.activity_sign_change_location, "field 'activitySignChangeLocation'");
    view = finder.findRequiredView(source, R.id.tv_sign_title, "field 'tvSignTitle'");
    target.tvSignTitle = finder.castView(view, R.id.tv_sign_title, "field 'tvSignTitle'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'");
    target.rlSign = finder.castView(view, R.id.rl_sign, "field 'rlSign'");
    // The question button is typed as SplashTextView in the fragment, so the layout view under
    // sign_change_questions must be of that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.sign_change_questions, "field 'mQuestionBtn'");
    target.mQuestionBtn = finder.castView(view, R.id.sign_change_questions, "field 'mQuestionBtn'");
    view = finder.findRequiredView(source, R.id.activity_sign_change_camera, "field 'mCameraBtn'");
    target.mCameraBtn = finder.castView(view, R.id.activity_sign_change_camera, "field 'mCameraBtn'");
  }

  /**
   * Called when the target's views go away; each reference is dropped so the fragment holds no
   * part of the old view tree.
   */
  @Override
  public void unbind(T target) {
    // After this point any use of these fields meets null until bind runs again with a new view
    // tree.
    target.llScheduleDetail = null;
    target.mDateTv = null;
    target.mShopName = null;
    target.mAlready = null;
    target.mWaveViewButton = null;
    target.mInputLayout = null;
    target.mIconIv = null;
    target.mUserTv = null;
    target.mSanpshotPhoto = null;
    target.mSanpshot = null;
    target.mEdit = null;
    target.mSigntime = null;
    target.mMapLayout = null;
    target.mSigntimeLayout = null;
    target.mMapView = null;
    target.activitySignChangeLocation = null;
    target.tvSignTitle = null;
    target.tvSignTime = null;
    target.rlSign = null;
    target.mQuestionBtn = null;
    target.mCameraBtn = null;
  }
}
