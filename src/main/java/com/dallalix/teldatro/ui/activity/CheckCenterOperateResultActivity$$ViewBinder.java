/*
 * Wires the twelve view fields of CheckCenterOperateResultActivity to the views with matching ids
 * in the inflated layout, and later clears them. bind handles each field in two steps:
 * findRequiredView locates the view by id in the source, then castView converts it to the field's
 * declared type and assigns it on the target. unbind sets the same twelve fields back to null, so
 * activity code that reads them after unbind sees null instead of views.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * Bounding T by the activity lets the binder assign its package-private fields directly, since
 * both classes share a package.
 */
public class CheckCenterOperateResultActivity$$ViewBinder<T extends CheckCenterOperateResultActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup because each view is cast and stored in its
        // field before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_back_list,
                "field 'mBackListBtn'");
        target.mBackListBtn = finder.castView(view,
                R.id.check_center_operate_result_back_list,
                "field 'mBackListBtn'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_title,
                "field 'mTitle'");
        target.mTitle = finder.castView(view,
                R.id.check_center_operate_result_title,
                "field 'mTitle'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_points_count,
                "field 'mPointsCount'");
        target.mPointsCount = finder.castView(view,
                R.id.check_center_operate_result_points_count,
                "field 'mPointsCount'");

        // The Check_count id feeds mItemPoints, not a field named after the id, so keep this
        // pairing in step with the @Bind annotation on that field.
        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_Check_count,
                "field 'mItemPoints'");
        target.mItemPoints = finder.castView(view,
                R.id.check_center_operate_result_Check_count,
                "field 'mItemPoints'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_finished_points,
                "field 'mFinishedPoints'");
        target.mFinishedPoints = finder.castView(
                view, R.id.check_center_operate_result_finished_points,
                "field 'mFinishedPoints'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_unfinished_points,
                "field 'mUnFinishedPoints'");
        target.mUnFinishedPoints = finder.castView(view,
                R.id.check_center_operate_result_unfinished_points,
                "field 'mUnFinishedPoints'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_qualified_points,
                "field 'mQualifiedPoints'");
        target.mQualifiedPoints = finder.castView(view,
                R.id.check_center_operate_result_qualified_points,
                "field 'mQualifiedPoints'");

        // The NoApplyCount id is bound to mNoApplyPoints, which must match the activity's
        // annotation for the same field.
        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_NoApplyCount_points,
                "field 'mNoApplyPoints'");
        target.mNoApplyPoints = finder.castView(view,
                R.id.check_center_operate_result_NoApplyCount_points,
                "field 'mNoApplyPoints'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_unqualified_points,
                "field 'mUnQualifiedPoints'");
        target.mUnQualifiedPoints = finder.castView(view,
                R.id.check_center_operate_result_unqualified_points,
                "field 'mUnQualifiedPoints'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_evaluation_score,
                "field 'mEvaluationScore'");
        target.mEvaluationScore =
                finder.castView(view,
                        R.id.check_center_operate_result_evaluation_score,
                        "field 'mEvaluationScore'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_score,
                "field 'mScore'");
        target.mScore = finder.castView(view,
                R.id.check_center_operate_result_score,
                "field 'mScore'");

        view = finder.findRequiredView(source,
                R.id.check_center_operate_result_money,
                "field 'mMoney'");
        target.mMoney = finder.castView(view,
                R.id.check_center_operate_result_money,
                "field 'mMoney'");
    }

    @Override
    public void unbind(T target) {
        target.mBackListBtn = null;
        target.mTitle = null;
        target.mPointsCount = null;
        target.mItemPoints = null;
        target.mFinishedPoints = null;
        target.mUnFinishedPoints = null;
        target.mQualifiedPoints = null;
        target.mNoApplyPoints = null;
        target.mUnQualifiedPoints = null;
        target.mEvaluationScore = null;
        target.mScore = null;
        target.mMoney = null;
    }
}
