/*
 * Provides one shared instance that forwards CRM calls to the inherited client. Each call pairs a
 * remote method name with request parameters, the class the reply is parsed into, and a callback
 * that receives the result. Parameters come from CrmRequestParams and callbacks from the
 * presenters.
 */
package com.dallalix.teldatro.module.crm.api;

import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.CrmPersonSalesDetailBean;
import com.dallalix.teldatro.model.CrmSaleListBean;
import com.dallalix.teldatro.model.CrmTicketBean;
import com.dallalix.teldatro.model.CrmUserPrivilegesBean;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.DialogCallback;

import java.util.List;

public class CrmApi extends BaseApi {
    /**
     * Volatile, so a thread that reads the field after it is published sees a fully constructed
     * object.
     */
    private static volatile CrmApi instance = null;
    private CrmApi() {
    }
    public static CrmApi getInstance() {
        // The lock is taken on every call, not only the first, so creation happens once even when
        // threads race.
        synchronized (CrmApi.class) {
            if (instance == null){
                instance = new CrmApi();
            }
        }
        return instance;
    }

    public void getTicket(RequestParams params, DialogCallback<CrmTicketBean> cb) {
        client.request("api.crm.system.getTicket", params, CrmTicketBean.class, cb);
    }

    public void getUserPrivileges(RequestParams params, DialogCallback<CrmUserPrivilegesBean> cb) {
        client.request("api.crm.user.getUserPrivileges", params, CrmUserPrivilegesBean.class, cb);
    }

    public void getSalesDetail(RequestParams params, DialogCallback<CrmPersonSalesDetailBean> cb) {
        client.request("api.crm.sales.getSalesDetail", params, CrmPersonSalesDetailBean.class, cb);
    }

    public void getAreas(RequestParams params, DialogCallback<List<String>> cb) {
        client.request("api.crm.area.getAreas", params,String.class, cb);
    }

    public void getSalesList(RequestParams params, DialogCallback<CrmSaleListBean> cb) {
        client.request("api.crm.sales.getSalesList", params, CrmSaleListBean.class, cb);
    }
}
