/*
 * Keeps a message tab's red dot current and checks whether group applications are open. The
 * red-dot check runs whenever the presenter becomes visible or invisible. checkGroupApply posts
 * the current user's token and an apply type, then reports a flag to
 * doCheckEnableApplyRequestResult: 0 when the request starts, 1 with the apply type when the
 * reply's result is "ok", and 2 for any other reply or a network failure. loadGroupApplysFromCache
 * reads the newest cached reply under a service name on an IO thread. On the main thread it parses
 * that reply and gives the view either flag 1 with a SparseArray of apply type to applyStart, or
 * flag 2.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import android.util.SparseArray;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.model.ApplyEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.fragment.view.MessageTabView;
import com.teldatro.dblib.DBApplication;
import com.teldatro.dblib.database.model.DataCache;
import com.teldatro.dblib.gen.DataCacheDao;
import com.teldatro.framework.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.json.JSONObject;

/**
 * 消息页红点相关的 Presenter
 */

public class RedPointPresenter extends BasePresenter<MessageTabView> {

    @Override
    public void onVisible() {
        // The base handling runs first, then the view decides whether the dot should show. The
        // same sequence runs in onInvisible, so the dot is re-checked both on entering and on
        // leaving.
        super.onVisible();
        // Exceptions from the view call are printed and swallowed so a visibility change never
        // crashes.
        try {
            getView().checkNeedShowRedPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        try {
            getView().checkNeedShowRedPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询网络群申请接口
     */

    public void checkGroupApply(com.oblaria.okhttplib.okhttp.RequestContext cxt,int applyType){

        final RequestParams params = new RequestParams(cxt);
        // The session token identifies the caller to the service.
        params.put("token", SessionHelper.getCurrentUser().getToken());
        // The int is sent as text through string concatenation, so 3 becomes "3".
        params.put("applyType", "" + applyType);

        HttpRequestHelper.post("service/groupIsApply.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                // The response object is cast to String before being parsed as JSON.
                handleResult((String) o);
            }
            public void handleResult(String res){
                // Starts as false, so a body that is not JSON, or has no "ok" result, ends as flag
                // 2.
                boolean enableRequest = false;
                try {
                    JSONObject object = new JSONObject(res);
                    // optString yields an empty string when "result" is missing, and an empty
                    // string never matches "ok".
                    String resultCode =  object.optString("result");
                    // The comparison ignores case, so "OK" also passes.
                    enableRequest = "ok".equalsIgnoreCase(resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if(enableRequest){
                       // Flag 1 carries the apply type back, boxed as an Integer, so the view
                       // knows which type was accepted.
                       getView().doCheckEnableApplyRequestResult(1,applyType);
                    }else {
                       getView().doCheckEnableApplyRequestResult(2,null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                try {
                    // Flag 0 always comes before flag 1 or 2, so the view can show a pending
                    // state.
                    getView().doCheckEnableApplyRequestResult(0,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                try {
                    // A network failure uses the same flag 2 as a non-ok reply, so the view cannot
                    // tell the two apart.
                    getView().doCheckEnableApplyRequestResult(2,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void loadGroupApplysFromCache(){
        DataCacheDao datacacheDao = DBApplication.getInstance().getDaoSession().getDataCacheDao();
        // Without a DAO the method returns and the view gets no callback at all.
        if(datacacheDao == null) {
            return;
        }
        // subscribeOn runs the query on the IO scheduler, and observeOn delivers the rows to the
        // view on the Android main thread.
        Observable.just(datacacheDao).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<DataCacheDao, List<DataCache>>() {
            @Override
            public List<DataCache> apply(@NonNull DataCacheDao dataCacheDao) throws Exception {
                // Selects cache rows whose name equals the service path, newest id first; the
                // empty WhereCondition array adds no further conditions.
                List<DataCache> datacaches = dataCacheDao.queryBuilder().where(DataCacheDao.Properties.name.eq((Object) "service/groupIsApplys.action"), new WhereCondition[0]).orderDesc(new Property[]{DataCacheDao.Properties.id}).list();
                // A null or empty result becomes an empty list, because an RxJava 2 map must not
                // emit null.
                if (CollectionUtils.isEmpty(datacaches)) {
                    datacaches = new ArrayList<DataCache>();
                }
                return datacaches;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DataCache>>() {
            @Override
            public void accept(@NonNull List<DataCache> datacaches) throws Exception {
                // An empty cache sends no callback, unlike a failed parse, which sends flag 2.
                if (datacaches != null && datacaches.size() > 0) {
                    // Because rows are sorted by descending id, the first row is the newest cached
                    // reply.
                    DataCache datacache = datacaches.get(0);
                    ApiResponse<ApplyEntity> response = ResponseParser.parseApplyList(BaseApplication.getAppContext(), datacache.getValue());
                    if (response.getCode() == ApiResponse.CODE_SUCCESS) {//请求成功
                        SparseArray applyItems = new SparseArray<>();
                        for(ApplyEntity item:response.getData().getList()){
                            // Entries are keyed by applyType, so a repeated type keeps the
                            // applyStart of the last item put; for example, two items of type 1
                            // leave only the second value.
                            applyItems.put(item.applyType,item.applyStart);
                        }
                        getView().doGetGroupIsApplysFromCache(1,applyItems);
                    } else {
                        // A cached reply whose code is not success gives flag 2 with no payload.
                        getView().doGetGroupIsApplysFromCache(2,null);
                    }
                }
            }
        });

    }

}
