/*
 * Connects the activity's view fields to the views in its layout through ButterKnife's Finder, and
 * lets them go again. bind looks up each id with findRequiredView and then casts the view to the
 * field's type. The quoted description passed with each lookup names the target field, so a failed
 * lookup or cast reports which field it was for. unbind clears exactly the fields that bind set,
 * and the two methods must list the same fields.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class MineImActivity$$ViewBinder<T extends com.dallalix.teldatro.ui.activity.MineImActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id in source and stores it in target. A missing id fails
   * inside findRequiredView, before any cast. A view of the wrong type fails in castView. Either
   * way, the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_name, "field 'mineName'");
    target.mineName = finder.castView(view, R.id.mine_name, "field 'mineName'");
    view = finder.findRequiredView(source, R.id.mine_email, "field 'mineEmail'");
    target.mineEmail = finder.castView(view, R.id.mine_email, "field 'mineEmail'");
    view = finder.findRequiredView(source, R.id.mine_desc, "field 'mineDesc'");
    target.mineDesc = finder.castView(view, R.id.mine_desc, "field 'mineDesc'");
    view = finder.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo'");
    target.llMyInfo = finder.castView(view, R.id.ll_my_info, "field 'llMyInfo'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
    view = finder.findRequiredView(source, R.id.tv_other_name, "field 'tvOtherName'");
    target.tvOtherName = finder.castView(view, R.id.tv_other_name, "field 'tvOtherName'");
    view = finder.findRequiredView(source, R.id.tv_other_time, "field 'tvOtherTime'");
    target.tvOtherTime = finder.castView(view, R.id.tv_other_time, "field 'tvOtherTime'");
    view = finder.findRequiredView(source, R.id.tv_other_content, "field 'tvOtherContent'");
    target.tvOtherContent = finder.castView(view, R.id.tv_other_content, "field 'tvOtherContent'");
    view = finder.findRequiredView(source, R.id.ll_other_work_cycle, "field 'llOtherWorkCycle'");
    target.llOtherWorkCycle = finder.castView(view, R.id.ll_other_work_cycle, "field 'llOtherWorkCycle'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg'");
    target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
    view = finder.findRequiredView(source, R.id.ctv_avatar_no_icon, "field 'ctvAvatarNoIcon'");
    target.ctvAvatarNoIcon = finder.castView(view, R.id.ctv_avatar_no_icon, "field 'ctvAvatarNoIcon'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.tv_mine_phone, "field 'tvMinePhone'");
    target.tvMinePhone = finder.castView(view, R.id.tv_mine_phone, "field 'tvMinePhone'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    // The description uses the field name, mTaskLayout, not the id name, because that is the name
    // the activity declares.
    view = finder.findRequiredView(source, R.id.ll_other_task, "field 'mTaskLayout'");
    target.mTaskLayout = finder.castView(view, R.id.ll_other_task, "field 'mTaskLayout'");
    view = finder.findRequiredView(source, R.id.tv_other_task_time, "field 'mTaskTime'");
    target.mTaskTime = finder.castView(view, R.id.tv_other_task_time, "field 'mTaskTime'");
    view = finder.findRequiredView(source, R.id.tv_other_task_content, "field 'mTaskContent'");
    target.mTaskContent = finder.castView(view, R.id.tv_other_task_content, "field 'mTaskContent'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds its views
   * after unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mineName = null;
    target.mineEmail = null;
    target.mineDesc = null;
    target.llMyInfo = null;
    target.llScore = null;
    target.tvOtherName = null;
    target.tvOtherTime = null;
    target.tvOtherContent = null;
    target.llOtherWorkCycle = null;
    target.btnSendMsg = null;
    target.ctvAvatarNoIcon = null;
    target.civAvatar = null;
    target.itemIcon = null;
    target.tvMinePhone = null;
    target.tvScore = null;
    target.mTaskLayout = null;
    target.mTaskTime = null;
    target.mTaskContent = null;
  }
}
