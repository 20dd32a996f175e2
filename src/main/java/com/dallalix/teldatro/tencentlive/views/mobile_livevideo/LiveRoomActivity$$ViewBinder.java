/*
 * Butter Knife view binder for LiveRoomActivity. bind() looks up each required view by its layout
 * id in the given source and casts it into the matching package-visible field of the activity.
 * unbind() clears the same 23 fields to null so the activity stops holding those views. bind() has
 * to run before any code reads these fields, and nothing reads them safely after unbind().
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.oblaria.gallery.widget.HorizontalListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.views.customviews.HeartLayout;
import com.dallalix.teldatro.tencentlive.views.mobile_livevideo.widgets.TXMainAndSubView;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Typed on T extends LiveRoomActivity, so the binder writes the activity's fields directly and
 * they must stay non-private for this to compile.
 */
public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source. castView then casts the view to the field's declared type and reports a type
    // mismatch with the same description.
    target.txMainAndSubView = finder.castView(finder.findRequiredView(source, R.id.tx_main_sub_view, "field 'txMainAndSubView'"), R.id.tx_main_sub_view, "field 'txMainAndSubView'");
    target.backIv = finder.castView(finder.findRequiredView(source, R.id.iv_live_back_close_close, "field 'backIv'"), R.id.iv_live_back_close_close, "field 'backIv'");
    target.cameraChangeIv = finder.castView(finder.findRequiredView(source, R.id.iv_camera_change, "field 'cameraChangeIv'"), R.id.iv_camera_change, "field 'cameraChangeIv'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.broadcasting_time, "field 'timeTv'"), R.id.broadcasting_time, "field 'timeTv'");
    target.sendMsgIv = finder.castView(finder.findRequiredView(source, R.id.iv_live_sendmsg, "field 'sendMsgIv'"), R.id.iv_live_sendmsg, "field 'sendMsgIv'");
    target.circularImageView = finder.castView(finder.findRequiredView(source, R.id.head_icon, "field 'circularImageView'"), R.id.head_icon, "field 'circularImageView'");
    target.mListViewMsgItems = finder.castView(finder.findRequiredView(source, R.id.im_msg_listview, "field 'mListViewMsgItems'"), R.id.im_msg_listview, "field 'mListViewMsgItems'");
    target.allAudienceCounts = finder.castView(finder.findRequiredView(source, R.id.uncommitted_member_counts, "field 'allAudienceCounts'"), R.id.uncommitted_member_counts, "field 'allAudienceCounts'");
    target.cleanScreen = finder.castView(finder.findRequiredView(source, R.id.clean_screen, "field 'cleanScreen'"), R.id.clean_screen, "field 'cleanScreen'");
    target.recoveryScreen = finder.castView(finder.findRequiredView(source, R.id.recovery_screen, "field 'recoveryScreen'"), R.id.recovery_screen, "field 'recoveryScreen'");
    target.liveFullRl = finder.castView(finder.findRequiredView(source, R.id.rl_live_full, "field 'liveFullRl'"), R.id.rl_live_full, "field 'liveFullRl'");
    target.videoInteract = finder.castView(finder.findRequiredView(source, R.id.video_interact, "field 'videoInteract'"), R.id.video_interact, "field 'videoInteract'");
    target.recordRl = finder.castView(finder.findRequiredView(source, R.id.record_btn, "field 'recordRl'"), R.id.record_btn, "field 'recordRl'");
    target.recordStartTv = finder.castView(finder.findRequiredView(source, R.id.record_start, "field 'recordStartTv'"), R.id.record_start, "field 'recordStartTv'");
    target.recordIv = finder.castView(finder.findRequiredView(source, R.id.iv_record, "field 'recordIv'"), R.id.iv_record, "field 'recordIv'");
    target.horizontalListView = finder.castView(finder.findRequiredView(source, R.id.activity_live_memberlist_hlv, "field 'horizontalListView'"), R.id.activity_live_memberlist_hlv, "field 'horizontalListView'");
    target.niceIv = finder.castView(finder.findRequiredView(source, R.id.iv_live_nice, "field 'niceIv'"), R.id.iv_live_nice, "field 'niceIv'");
    target.niceRootViewRl = finder.castView(finder.findRequiredView(source, R.id.rl_live_nice_rootview, "field 'niceRootViewRl'"), R.id.rl_live_nice_rootview, "field 'niceRootViewRl'");
    target.niceChangeSureTv = finder.castView(finder.findRequiredView(source, R.id.tv_live_nice_change_sure, "field 'niceChangeSureTv'"), R.id.tv_live_nice_change_sure, "field 'niceChangeSureTv'");
    target.niceChangeSb = finder.castView(finder.findRequiredView(source, R.id.sb_live_nice_change, "field 'niceChangeSb'"), R.id.sb_live_nice_change, "field 'niceChangeSb'");
    target.mHeartLayout = finder.castView(finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'"), R.id.heart_layout, "field 'mHeartLayout'");
    target.recordRecTv = finder.castView(finder.findRequiredView(source, R.id.tv_live_record_rec, "field 'recordRecTv'"), R.id.tv_live_record_rec, "field 'recordRecTv'");
    target.netSpeedTv = finder.castView(finder.findRequiredView(source, R.id.tv_live_net_speed, "field 'netSpeedTv'"), R.id.tv_live_net_speed, "field 'netSpeedTv'");
  }

  /**
   * Each field assigned in bind() is set back to null here, so a field added to bind() needs a
   * matching line below.
   */
  @Override
  public void unbind(T target) {
    target.txMainAndSubView = null;
    target.backIv = null;
    target.cameraChangeIv = null;
    target.timeTv = null;
    target.sendMsgIv = null;
    target.circularImageView = null;
    target.mListViewMsgItems = null;
    target.allAudienceCounts = null;
    target.cleanScreen = null;
    target.recoveryScreen = null;
    target.liveFullRl = null;
    target.videoInteract = null;
    target.recordRl = null;
    target.recordStartTv = null;
    target.recordIv = null;
    target.horizontalListView = null;
    target.niceIv = null;
    target.niceRootViewRl = null;
    target.niceChangeSureTv = null;
    target.niceChangeSb = null;
    target.mHeartLayout = null;
    target.recordRecTv = null;
    target.netSpeedTv = null;
  }
}
