/*
 * Loads customer service messages, submits batch updates through CustomerServiceApi, and checks or
 * creates IM friendships before reporting a chosen contact to a ResultCallbackView. Message
 * loading reports through onResult codes: 0 when the request starts, 1 with the
 * CustomerServiceEntity on success, and 2 with null on either an error result or a transport
 * failure. The friendship flow reports a two-way friend straight away through onNamesSelected;
 * anyone else is added first and reported once the add succeeds. View calls are wrapped in try
 * blocks that print and drop exceptions.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.teldatro.framework.utils.Logger;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CustomerServiceEntity;
import com.dallalix.teldatro.networkApi.customerservice.CustomerServiceApi;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.ResultCallbackView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendCheckParam;
import com.tencent.TIMFriendCheckResult;
import com.tencent.TIMFriendRelationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerServicePresenter extends BasePresenter<ResultCallbackView> {
    /**
     * Page size, set to 20 by the constructor.
     */
    private final int pageSize;

    public CustomerServicePresenter() {
        this.pageSize = 20;
    }

    /**
     * params are passed to the API unchanged; this method adds nothing to them.
     */
    public void requestCustomerService(RequestParams params) {
        CustomerServiceApi.getInstance().queryMessagesList(params, new LoadingCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleEntity((CustomerServiceEntity) t);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The onSuccess override above routes here without calling super, so the base
            // callback's onSuccess receives the entity here, before the view does.
            protected void handleEntity(CustomerServiceEntity entity) {
                super.onSuccess(entity);
                try {
                    getView().onResult(1, entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onSuccessError(String errorNo, String strMsg) {
                super.onSuccessError(errorNo, strMsg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The null callback means neither success nor failure reaches the view.
     */
    public void submitCustomerService(RequestParams params) {
        CustomerServiceApi.getInstance().updateMessageBatch(params, null);
    }

    /**
     * Same check-then-add flow as ContactsPresenter.checkFriendship, but the identifier list stays
     * local instead of being kept in a field.
     */
    public void checkFriendship(String identifier, String nickName) {
        List<String> identifiers = Arrays.asList(new String[]{identifier});
        TIMFriendCheckParam timFriendCheckParam = new TIMFriendCheckParam();
        timFriendCheckParam.setIdentifiers(identifiers);
        TIMFriendshipManager.getInstance().checkFriends(timFriendCheckParam, new TIMValueCallBack<List<TIMFriendCheckResult>>() {
            @Override
            public void onError(int i, String s) {
                Logger.e("onError code" + i + " msg " + s);
                ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources().getString(R.string.user_not_register_im));
            }

            @Override
            public void onSuccess(List<TIMFriendCheckResult> timFriendCheckResults) {
                // A null or empty result list ends the flow without calling the view; only the
                // first result matters because one identifier was sent.
                if (!CollectionUtils.isEmpty(timFriendCheckResults)) {
                    TIMFriendCheckResult timFriendCheckResult = timFriendCheckResults.get(0);
                    if (timFriendCheckResult.getRelationType() == TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH)//双向好友
                    {
                        try {
                            getView().onNamesSelected(identifier, nickName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else//不是好友
                    {
                        //自动添加好友
                        String addWording = "";
                        String friendGroupName = "";
                        addFriend3(identifier, nickName, friendGroupName, addWording);

                    }
                }
            }
        });
    }

    /**
     * Adds one friend with nickName as the remark and with empty group and wording. On success the
     * view is told only for a returned result that matches identifier; an error is only logged.
     */
    private void addFriend3(String identifier, String remark, String groupName, String addWording) {
        List<TIMAddFriendRequest> requestList = new ArrayList<>();
        TIMAddFriendRequest req = new TIMAddFriendRequest();
        req.setAddWording(addWording);//加好友附言
        req.setIdentifier(identifier);//好友id
        req.setRemark(remark);//好友备注
        req.setFriendGroup(groupName);//分组
        requestList.add(req);

        TIMFriendshipManager.getInstance().addFriend(requestList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                Logger.e("onError code" + i + " msg " + s);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                for (TIMFriendResult timFriendResult : timFriendResults) {
                    if (timFriendResult.getIdentifer().equals(identifier)) {
                        try {
                            getView().onNamesSelected(identifier, remark);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void initialize() {

    }
}
