/*
 * Connects CustomerServiceActivity's two LinearLayout fields to the views with ids
 * ll_common_questions and ll_online_consultation, after the parent binder has bound the inherited
 * fields, and sets them back to null on unbind.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV2Activity$$ViewBinder;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> extends BaseRefreshMvpV2Activity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source, so a layout without either row cannot be bound.
        target.llCommonQuestions = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_common_questions, "field 'llCommonQuestions'"), R.id.ll_common_questions, "field 'llCommonQuestions'");
        target.llOnlineConsultation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_online_consultation, "field 'llOnlineConsultation'"), R.id.ll_online_consultation, "field 'llOnlineConsultation'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.llCommonQuestions = null;
        target.llOnlineConsultation = null;
    }
}
