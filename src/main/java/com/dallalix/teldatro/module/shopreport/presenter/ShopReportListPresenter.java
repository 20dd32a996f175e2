/*
 * Runs the shop-paper list screen: paged loading, delete, collect and uncollect, sharing to
 * WeChat, WeChat Moments and QQ, and fetching a share id. Each action goes through ShopReportApi
 * with params from ShopReportParams. The anonymous callbacks capture values the screen passes in,
 * such as refresh, position and collect, and return them unchanged to ShopReportListView with the
 * reply. Each callback runs its base class handling through super first, then calls the view
 * inside a try block that prints any exception. Server-reported errors and transport failures go
 * to the same view method.
 */
package com.dallalix.teldatro.module.shopreport.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.shopreport.api.ShopReportApi;
import com.dallalix.teldatro.module.shopreport.api.ShopReportParams;
import com.dallalix.teldatro.module.shopreport.model.ShopPaperModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.module.shopreport.view.ShopReportListView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;

public class ShopReportListPresenter extends BasePresenter<ShopReportListView> {

    @Override
    public void initialize() {

    }

    /**
     * The index and num values are sent as given. The request is the same whether refresh is true
     * or false; refresh is only handed back to showList or showListError.
     */
    public void loadList(RequestContext context, boolean refresh, int paperType, int index, int num){

        ShopReportApi.getInstance().loadShopPaperList(ShopReportParams.buildListParams(context, paperType, index, num), new LoadingCallback<List<ShopReportListModel>>(){

            @Override
            protected void onSuccess(List<ShopReportListModel> data) {
                handleList(data);
            }

            protected void handleList(List<ShopReportListModel> list){
                // Since handleList is declared in the anonymous subclass, super.onSuccess here
                // runs LoadingCallback's success handling before the view is updated.
                super.onSuccess(list);
                try {
                    // Any exception from getView() or showList is printed and swallowed, including
                    // a NullPointerException when getView() returns null.
                    getView().showList(refresh, list);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showListError(refresh, errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showListError(refresh, errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        });
    }

    /**
     * The position is not sent to the server. It is only given back to onItemDeleted unchanged.
     */
    public void deleteShopPaper(Activity activity, RequestContext context, String paperId, int position){
        ShopReportApi.getInstance().deleteShopPaper(ShopReportParams.buildPaperIdParams(context, paperId), new CancelableDialogCallback(activity){
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                try {
                    getView().onItemDeleted(position);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    // Delete errors go to showError, not to showDeleteError, which deleteDetail
                    // uses.
                    getView().showError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        });
    }

    public void collectShopPaper(Activity activity, RequestContext context, String paperId, boolean collect, int position){
        // ShopReportApi uses collect to choose between the collect and cancel endpoints. The same
        // flag then goes back to onCollectSuccess or showCollectError.
        ShopReportApi.getInstance().collectShopPaper(ShopReportParams.buildPaperIdParams(context, paperId), collect, new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                try {
                    getView().onCollectSuccess(collect, position);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showCollectError(collect, errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showCollectError(collect, errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        });
    }

    public void sharePaper(Activity activity, RequestContext context, String paperId, String title, String content){
        // The paperId is appended to the query string exactly as given, with no encoding. A
        // paperId of 42 gives the base URL followed by /webview/paperstore/index.html?paperId=42,
        // and a null id gives paperId=null.
        String url = ApiEndpoints.getInstance().getBaseUrl() + "/webview/paperstore/index.html?paperId=" + paperId;
        // All three entries are set to true, and the map is passed to ShareModeBar.showShareMode
        // together with the listener.
        HashMap<String, Boolean> modeMap = new HashMap<>();
        modeMap.put("WeChat", true);
        modeMap.put("WeChatFriend", true);
        modeMap.put("QQ", true);
        ShareModeBar.showShareMode(activity, modeMap, new ShareModeBar.OnShareModeBarClickListener(){

            @Override
            public void onWeChatFirendClick() {
                // Each of the three platform handlers shares the same title, content and url, then
                // calls deleteDetail as soon as shareWithDefaultImage returns. Nothing here waits
                // for a share result first.
                ShareHelper.shareWithDefaultImage(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url);
                deleteDetail(context, paperId);
            }

            // The work-circle, Weibo and cancel handlers do nothing.
            @Override
            public void onWorkCircleClick() {

            }

            @Override
            public void onWeiboClick() {

            }

            @Override
            public void onWeChatClick() {
                ShareHelper.shareWithDefaultImage(activity, SHARE_MEDIA.WEIXIN, title, content, url);
                deleteDetail(context, paperId);
            }

            @Override
            public void onQQClick() {
                ShareHelper.shareWithDefaultImage(activity, SHARE_MEDIA.QQ, title, content, url);
                deleteDetail(context, paperId);
            }

            @Override
            public void onCancelClick() {

            }

        }, null);
    }

    public void deleteDetail(RequestContext context, String paperId){
        // Posts the paper id to the shareShopPaper endpoint. Success reaches onDetailDeleted, and
        // either kind of error reaches showDeleteError.
        ShopReportApi.getInstance().shareShopPaper(ShopReportParams.buildPaperIdParams(context, paperId), new CancelableDialogCallback(){
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                try {
                    getView().onDetailDeleted();
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showDeleteError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showDeleteError(errorMsg);
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        });
    }

    public void fetchShareLink(Activity activity, RequestContext context, ShopReportListModel shopReportListModel){
        // shopReportListModel must not be null, since getId() is called before the request is
        // built. The same object is handed back to showShareLink on every path.
        ShopReportApi.getInstance().fetchShareLink(ShopReportParams.buildPaperIdParams(context, shopReportListModel.getId()), new LoadingCallback<ShopPaperModel>(activity){

            @Override
            protected void onSuccess(ShopPaperModel data) {
                handlePaper(data);
            }

            protected void handlePaper(ShopPaperModel paper){
                super.onSuccess(paper);
                try {
                    // When the reply carries no paper, the view gets the literal string "null",
                    // not a Java null. The two error paths below pass the same text, so shareId
                    // alone doesn't tell these cases apart.
                    getView().showShareLink(shopReportListModel, paper == null ? "null" : paper.getShareId());
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            protected void onSuccessError(String errcode, String errorMsg) {
                super.onSuccessError(errcode, errorMsg);
                try {
                    getView().showShareLink(shopReportListModel, "null");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showShareLink(shopReportListModel, "null");
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        });
    }

}
