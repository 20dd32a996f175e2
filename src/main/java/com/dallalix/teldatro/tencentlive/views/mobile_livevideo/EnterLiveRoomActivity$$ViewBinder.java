/*
 * Connects each view field of an EnterLiveRoomActivity to the widget with its layout id, and
 * clears those fields again. bind looks up every id through the ButterKnife Finder against the
 * given source, requires each view to exist and casts it to the field's type. unbind sets the same
 * sixteen fields to null, so no view is reached through the activity after unbinding. The quoted
 * field name in each call is the text used if a lookup or cast fails.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * T is bounded by EnterLiveRoomActivity so that bind and unbind can assign its package-visible
 * view fields directly.
 */
public class EnterLiveRoomActivity$$ViewBinder<T extends EnterLiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes the id and a description, and castView turns the found View into the
   * declared type of the receiving field, such as HeartLayout for heartLayout. A new bound field
   * needs one line here and a matching line in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txMainAndSubView = finder.castView((View) finder.findRequiredView(source, R.id.tx_main_sub_view, "field 'txMainAndSubView'"), R.id.tx_main_sub_view, "field 'txMainAndSubView'");
    target.backIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_enterroom_back, "field 'backIv'"), R.id.iv_enterroom_back, "field 'backIv'");
    target.sendMsgIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_live_sendmsg, "field 'sendMsgIv'"), R.id.iv_live_sendmsg, "field 'sendMsgIv'");
    target.mListViewMsgItems = finder.castView((View) finder.findRequiredView(source, R.id.im_msg_listview, "field 'mListViewMsgItems'"), R.id.im_msg_listview, "field 'mListViewMsgItems'");
    target.heartLayout = finder.castView((View) finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'"), R.id.heart_layout, "field 'heartLayout'");
    target.zanIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_live_zan, "field 'zanIv'"), R.id.iv_live_zan, "field 'zanIv'");
    target.closeView1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_live_closelianmai1, "field 'closeView1'"), R.id.iv_live_closelianmai1, "field 'closeView1'");
    target.cleanScreen = finder.castView((View) finder.findRequiredView(source, R.id.clean_screen, "field 'cleanScreen'"), R.id.clean_screen, "field 'cleanScreen'");
    target.recoveryScreen = finder.castView((View) finder.findRequiredView(source, R.id.recovery_screen, "field 'recoveryScreen'"), R.id.recovery_screen, "field 'recoveryScreen'");
    target.liveFullRl = finder.castView((View) finder.findRequiredView(source, R.id.rl_live_full, "field 'liveFullRl'"), R.id.rl_live_full, "field 'liveFullRl'");
    // anchorNameTv takes the view whose id is broadcasting_time; the field and id names differ, so
    // search by id when editing the layout.
    target.anchorNameTv = finder.castView((View) finder.findRequiredView(source, R.id.broadcasting_time, "field 'anchorNameTv'"), R.id.broadcasting_time, "field 'anchorNameTv'");
    target.memberCountsTv = finder.castView((View) finder.findRequiredView(source, R.id.uncommitted_member_counts, "field 'memberCountsTv'"), R.id.uncommitted_member_counts, "field 'memberCountsTv'");
    target.horizontalListView = finder.castView((View) finder.findRequiredView(source, R.id.activity_live_memberlist_hlv, "field 'horizontalListView'"), R.id.activity_live_memberlist_hlv, "field 'horizontalListView'");
    target.headIconIv = finder.castView((View) finder.findRequiredView(source, R.id.head_icon, "field 'headIconIv'"), R.id.head_icon, "field 'headIconIv'");
    target.cameraChangeIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_camera_change, "field 'cameraChangeIv'"), R.id.iv_camera_change, "field 'cameraChangeIv'");
    target.netSpeedTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_live_net_speed, "field 'netSpeedTv'"), R.id.tv_live_net_speed, "field 'netSpeedTv'");
  }

  /**
   * Resets every field assigned in bind; each line mirrors one there.
   */
  @Override public void unbind(T target) {
    target.txMainAndSubView = null;
    target.backIv = null;
    target.sendMsgIv = null;
    target.mListViewMsgItems = null;
    target.heartLayout = null;
    target.zanIv = null;
    target.closeView1 = null;
    target.cleanScreen = null;
    target.recoveryScreen = null;
    target.liveFullRl = null;
    target.anchorNameTv = null;
    target.memberCountsTv = null;
    target.horizontalListView = null;
    target.headIconIv = null;
    target.cameraChangeIv = null;
    target.netSpeedTv = null;
  }
}
