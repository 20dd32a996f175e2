/*
 * Fetches one person's sales detail for a year and turns its monthly figures into a two-line
 * chart. The reply's month_data categories become x values, and its first and second series become
 * the target and achieved y values. Two styled LineDataSets are built, the target line in
 * main_blue and the achieved line in main_text_yellow_color. The view receives the raw bean,
 * followed by the chart data and both entry lists.
 */
package com.dallalix.teldatro.module.crm.presenter;

import android.app.Activity;
import android.graphics.Color;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CrmPersonSalesDetailBean;
import com.dallalix.teldatro.module.crm.api.CrmApi;
import com.dallalix.teldatro.module.crm.api.CrmRequestParams;
import com.dallalix.teldatro.module.crm.view.SalesDetailView;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SalesDetailPresenter extends BasePresenter<SalesDetailView> {

    public void loadSalesDetail(final Activity activity, RequestContext context,String userCode,String year){
        // The callback is built with the activity and an empty message; unsuccessful replies and
        // failures get only the base DialogCallback handling.
        CrmApi.getInstance().getSalesDetail(CrmRequestParams.buildSalesDetailParams(context,userCode,year), new DialogCallback(activity,"") {
            @Override
            protected void onSuccess(Object obj, Stat stat) {
                handleSalesDetail((CrmPersonSalesDetailBean) obj,stat);
            }
            protected void handleSalesDetail(CrmPersonSalesDetailBean bean, Stat stat) {
                super.onSuccess(bean,stat);
                try {

                    List<String> listCategories = new ArrayList<>();
                    List<Float> listA = new ArrayList<>();
                    List<Float> listT = new ArrayList<>();

                    List<Entry> entriesRearch = new ArrayList<>();
                    List<Entry> entriesTarget = new ArrayList<>();

                    // Series index 0 is read as target and index 1 as achieved; when the
                    // categories are empty, nothing is copied and both lines end up with no
                    // points.
                    if(!CollectionUtils.isEmpty(bean.month_data.categories)){
                        listCategories.addAll(bean.month_data.categories);
                        listT.addAll(bean.month_data.series.get(0).data);
                        listA.addAll(bean.month_data.series.get(1).data);
                    }

                    entriesRearch.clear();
                    entriesTarget.clear();
                    // Each category string is parsed as the x value and paired by index with both
                    // series. For example, categories "1","2", target 10,20 and achieved 5,15 give
                    // target points (1,10),(2,20) and achieved points (1,5),(2,15).
                    for (int i = 0; i < listCategories.size(); i++) {
                        // A category that is not a number, or a series shorter than the
                        // categories, throws here; the catch below prints it and neither view
                        // method is called.
                        entriesRearch.add(new Entry(Float.parseFloat(listCategories.get(i)),listA.get(i)));
                        entriesTarget.add(new Entry(Float.parseFloat(listCategories.get(i)),listT.get(i)));
                    }

                    LineDataSet setRearch;
                    setRearch = new LineDataSet(entriesRearch, getContext().getString(R.string.crm_rearch));
                    setRearch.setDrawFilled(true);
                    setRearch.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    setRearch.setDrawCircleHole(false);
                    setRearch.setDrawValues(false);
                    //设置颜色，宽度，半径
                    setRearch.setColor(activity.getResources().getColor(R.color.main_text_yellow_color));
                    setRearch.setFillColor(activity.getResources().getColor(R.color.main_text_yellow_color));
                    setRearch.setCircleColor(activity.getResources().getColor(R.color.main_text_yellow_color));
                    setRearch.setLineWidth(3f);
                    setRearch.setCircleRadius(4f);
                    // A transparent highlight color means a selected point draws no visible
                    // highlight line.
                    setRearch.setHighLightColor(Color.TRANSPARENT);

                    LineDataSet setTarget;
                    setTarget = new LineDataSet(entriesTarget, getContext().getString(R.string.crm_target));
                    setTarget.setDrawFilled(true);
                    setTarget.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    setTarget.setDrawCircleHole(false);
                    setTarget.setDrawValues(false);
                    //设置颜色，宽度，半径
                    setTarget.setColor(activity.getResources().getColor(R.color.main_blue));
                    setTarget.setFillColor(activity.getResources().getColor(R.color.main_blue));
                    setTarget.setCircleColor(activity.getResources().getColor(R.color.main_blue));
                    setTarget.setLineWidth(3f);
                    setTarget.setCircleRadius(4f);
                    setTarget.setHighLightColor(Color.TRANSPARENT);
                    // Target circles and highlighting are off, so touches highlight only the
                    // achieved line.
                    setTarget.setHighlightEnabled(false);
                    setTarget.setDrawCircles(false);

                    // With only one achieved point, target circles are turned back on so the
                    // single target value appears as a dot.
                    if(entriesRearch.size() == 1 ){
                        setTarget.setDrawCircles(true);
                    }

                    // The target set is added first, so it is drawn beneath the achieved set.
                    LineData lineData = new LineData(setTarget,setRearch);
                    getView().showSalesDetail(bean);
                    getView().showSalesChart(lineData,entriesRearch,entriesTarget);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
            }
        });
    }



    @Override
    public void initialize() {

    }
}
