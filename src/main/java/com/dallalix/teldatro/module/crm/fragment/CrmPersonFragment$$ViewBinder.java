/*
 * Binds the person fragment's line chart, head image and five text views (name, monthly reach and
 * target, month and year rankings), then nulls them all on unbind. It implements the ButterKnife
 * binder interface directly, with no parent binder to chain to.
 */
package com.dallalix.teldatro.module.crm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dallalix.teldatro.R;


public class CrmPersonFragment$$ViewBinder<T extends com.dallalix.teldatro.module.crm.fragment.CrmPersonFragment>
      implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {

        // Each view is looked up as required and cast to its field type. The quoted field name is
        // passed along so an error can name the field if the view is absent or of the wrong type.
        t.personLineChart =
                (LineChart) finder.castView((View) finder.findRequiredView(source,
                        R.id.linechart_crm_person, "field 'personLineChart'"), R.id.linechart_crm_person, "field 'personLineChart'");
        t.headIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_crm_person_head,
           "field 'headIv'"), R.id.iv_crm_person_head, "field 'headIv'");
        t.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_crm_person_name,
           "field 'nameTv'"), R.id.tv_crm_person_name, "field 'nameTv'");
        t.monthReachTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_crm_person_month_reach,
           "field 'monthReachTv'"), R.id.tv_crm_person_month_reach, "field 'monthReachTv'");
        t.monthTargetTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_crm_person_month_target,
           "field 'monthTargetTv'"), R.id.tv_crm_person_month_target, "field 'monthTargetTv'");
        t.monthRankingTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_crm_person_month_ranking,
           "field 'monthRankingTv'"), R.id.tv_crm_person_month_ranking, "field 'monthRankingTv'");
        t.yearRankingTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_crm_person_year_ranking,
           "field 'yearRankingTv'"), R.id.tv_crm_person_year_ranking, "field 'yearRankingTv'");
    }


    @Override
    public void unbind(T t) {

        // Clearing every field drops the fragment's references to the old view tree after unbind.
        t.personLineChart = null;

        t.headIv = null;
        t.nameTv = null;
        t.monthReachTv = null;
        t.monthTargetTv = null;
        t.monthRankingTv = null;
        t.yearRankingTv = null;
    }
}
