/*
 * Lazily created singleton for the ticket endpoints: filtered and plain ticket lists, per-status
 * counts, ticket goods details, a single ticket, and trace config lookup. Most calls pass
 * caller-built params, usually from TicketParams, to the inherited client, and the list calls use
 * requestList with IposTicket as the element class. It also holds two public static defaults,
 * which any code can change and resetDefaults restores.
 */
package com.dallalix.teldatro.networkApi.ticket;

import android.support.annotation.NonNull;

import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoodsEx;
import com.dallalix.teldatro.model.TicketJsonModel;
import com.dallalix.teldatro.networkApi.BaseApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;

import java.util.List;

/**
 * 工单接口类
 */
public class TicketApi extends BaseApi {

    private TicketApi(){

    }

    private static volatile TicketApi instance=null;

    public static TicketApi getInstance(){
        if (instance==null){
            synchronized (TicketApi.class){
                if (instance==null)
                    instance=new TicketApi();
            }
        }
        return instance;
    }

    /**
     * Starting values for the public defaults below; resetDefaults copies them back.
     */
    private static final int initialType= -3;
    private static final int initialCount=5;
    /**
     * These are mutable statics shared across the app rather than per instance, so a change made
     * by one caller is seen by all of them until resetDefaults runs.
     */
    public static int defaultType = initialType;
    public static int defaultCount = initialCount;

    /**
     * 获取一种或多种状态下工单列表
     */
    public void getIposInfoList(RequestParams params, @NonNull LoadingCallback<List<IposTicket>> callback){
        // IposTicket.class is passed because the List<IposTicket> type on the callback cannot name
        // the element class at runtime.
        client.requestList("service/getIposInfoList.action", params, IposTicket.class, callback);
    }

    /**
     * 获取各种状态下工单的数量
     */
    public void getListNumber(RequestParams params, LoadingCallback<TicketJsonModel> callback){
        client.request("service/getListNumber.action", params, TicketJsonModel.class, callback);
    }
    
    /**
     * 获取工单详情
     */
    public void getListNumberGoods(RequestParams params, LoadingCallback<ListNumberGoodsEx> callback){
        client.request("service/getListNumberGoods.action", params, ListNumberGoodsEx.class, callback);
    }
    /**
     * 获取工单列表
     */
    public void getIposList(RequestParams params, LoadingCallback<List<IposTicket>>callback){
        client.requestList("service/getIposList.action", params, IposTicket.class, callback);
    }

    /**
     * 获取单个工单详情
     */
    public void getSingleInfo(RequestParams params, LoadingCallback<IposTicket>callback){
        // Builds the request directly instead of going through client, which lets it give a data
        // key ("info") alongside the target class. The setters are chained before build(), and
        // execute() then sends the request.
        new HttpRequest.Builder()
                .setCallback(callback)
                .setParams(params)
                .setDataKey("info")
                .setClazz(IposTicket.class)
                .setUrl("service/getSingleInfo.action")
                .build()
                .execute();
    }
    
    /**
     * 回单跟踪时间搜索
     */
    public void getTraceConfigs(RequestParams params, LoadingCallback<String>callback){
        client.request("service/getTraceConfigs.action", params, callback);
    }
    
    /**
     * This instance method resets static state, so calling it on the singleton restores both
     * defaults for every user of TicketApi.
     */
    public void resetDefaults() {
    	defaultType=initialType;
        defaultCount=initialCount;
    }
}
