/*
 * Loads the CRM area names and pages of sales records for the sales list screen. loadAreas hands
 * the area list straight to the view. loadSalesList requests one page of ten records, filtered by
 * year, month and area, and passes the records on together with four formatted totals. isLoadMore
 * is passed through to the view unchanged.
 */
package com.dallalix.teldatro.module.crm.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CrmSaleListBean;
import com.dallalix.teldatro.module.crm.api.CrmApi;
import com.dallalix.teldatro.module.crm.api.CrmRequestParams;
import com.dallalix.teldatro.module.crm.view.SalesListView;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;

import java.util.List;

public class SalesListPresenter extends BasePresenter<SalesListView> {

    public void loadAreas(final Activity activity, RequestContext context){
        // Unsuccessful replies and failures get only the base DialogCallback handling.
        CrmApi.getInstance().getAreas(CrmRequestParams.buildAreasParams(context), new DialogCallback(activity,activity.getString(R.string.crm_area_select)) {
            @Override
            protected void onSuccess(Object obj, Stat stat) {
                handleAreas((List<String>) obj,stat);
            }
            protected void handleAreas(List<String> areas,Stat stat) {
                super.onSuccess(areas,stat);
                try {
                    getView().showAreas(areas);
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

    public void loadSalesList(final Activity activity, RequestContext context,String year, String month, String area,int pageNumber,final boolean isLoadMore){
        // The all-areas label is turned into an empty area, which the params builder then leaves
        // out, so the request carries no area filter.
        if(area.equals(activity.getString(R.string.crm_all))){
            area = "";
        }
        // Page size is fixed at 10; pageNumber is sent as given.
        CrmApi.getInstance().getSalesList(CrmRequestParams.buildSalesListParams(context,pageNumber,10,year,month,area), new DialogCallback() {
            @Override
            protected void onSuccess(Object obj,Stat stat) {
                handleSalesList((CrmSaleListBean) obj,stat);
            }

            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
            }

            protected void handleSalesList(CrmSaleListBean bean, Stat stat) {
                super.onSuccess(bean,stat);
                try {
                    // If any of the four totals is null, every total is shown as an empty string
                    // rather than mixing blanks with numbers.
                    if(bean.total.all_month_complete == null || bean.total.all_month_target == null
                            || bean.total.all_year_complete == null || bean.total.all_year_target == null){
                        getView().showSalesList(bean.page.list,isLoadMore,"","","","");
                    }else{
                        // Each total goes through the same steps: concatenation with "" turns it
                        // into text, removeComma processes that text, Float.parseFloat reads it,
                        // and formatDecimal formats it with argument 2. A value that parseFloat
                        // cannot read throws, the catch prints it, and the list is not shown.
                        getView().showSalesList(bean.page.list,isLoadMore,
                                StringUtils.formatDecimal(Float.valueOf(Float.parseFloat(StringUtils.removeComma(bean.total.all_month_complete+""))),2),
                                StringUtils.formatDecimal(Float.valueOf(Float.parseFloat(StringUtils.removeComma(bean.total.all_month_target+""))),2),
                                StringUtils.formatDecimal(Float.valueOf(Float.parseFloat(StringUtils.removeComma(bean.total.all_year_complete+""))),2),
                                StringUtils.formatDecimal(Float.valueOf(Float.parseFloat(StringUtils.removeComma(bean.total.all_year_target+""))),2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public void initialize() {

    }
}
