/*
 * Shows a paged list of customer-service messages with two shortcut rows, one opening the
 * question-and-answer screen and one starting a chat with the service account. The base refresh
 * activity calls requestPage, which asks the presenter for one page; presenter results come back
 * through onResult to the base class's dispatchResult, and each loaded page reaches onDataLoaded.
 * onDataLoaded records paging state, keeps the service objectIds from the first entry, submits the
 * ids of entries with status 0 in one request, and appends the page to dataList. The consultation
 * row works only after a non-empty page has loaded, and onNamesSelected then opens the one-to-one
 * chat.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CustomerServiceEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.customerservice.MessageParams;
import com.dallalix.teldatro.ui.activity.presenter.CustomerServicePresenter;
import com.dallalix.teldatro.ui.activity.contactorg.view.ResultCallbackView;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.adapter.CustomerServiceAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpV2Activity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMConversationType;

import java.util.Arrays;
import java.util.List;

/**
 * desc:小秘书
 */

public class CustomerServiceActivity extends BaseRefreshMvpV2Activity<CustomerServicePresenter, CustomerServiceEntity.ContentBean> implements ResultCallbackView {

    /**
     * Bound by ButterKnife.bind in onCreate through the matching view binder; both fields are null
     * before that and after unbind.
     */
    @Bind(R.id.ll_common_questions)
    LinearLayout llCommonQuestions;
    @Bind(R.id.ll_online_consultation)
    LinearLayout llOnlineConsultation;

    /**
     * Page size handed to the base class through getPageSize; requestPage uses the pageSize
     * argument it is given, not this field directly.
     */
    private final int pageSize = 30;

    /**
     * Service account id used by the consultation row; it stays empty until a page with at least
     * one entry loads, and each later non-empty page overwrites it with its first entry's value.
     */
    private String objectIds = "";

    @Override
    public Presenter createPresenter() {
        return createCustomerServicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public int getTitleRes() {
        return R.string.small_secretary;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Registers both rows for clicks; onViewClick tells them apart by comparing the view
        // instance.
        setOnClickListeners(llCommonQuestions, llOnlineConsultation);
    }

    public CustomerServicePresenter createCustomerServicePresenter() {
        return new CustomerServicePresenter();
    }

    @Override
    public BaseSectionAdapter createAdapter() {
        return new CustomerServiceAdapter(this);
    }

    @Override
    public void onResult(int requestId, Object result) {
        dispatchResult(requestId, result);
    }

    @Override
    public void requestPage(RequestContext context, int pageNumber, int pageSize) {
        // The context argument is not used; the paging parameters are built from this activity and
        // the requested page number and size.
        getPresenter().requestCustomerService(MessageParams.pagingParams(this, pageNumber, pageSize));
    }


    @Override
    public void onDataLoaded(Object result) {
        CustomerServiceEntity customerServiceEntity = (CustomerServiceEntity) result;

        // Paging state is copied from the server response rather than counted locally, so the base
        // class sees the server's page number and page count.
        this.pageCount = customerServiceEntity.pageCount;
        this.pageNumber = customerServiceEntity.pageNumber;

        if (!CollectionUtils.isEmpty(customerServiceEntity.content)) {
            objectIds = customerServiceEntity.content.get(0).objectIds;

            // collect the ids of entries whose status is still 0 and submit them in one request
            StringBuilder sb = new StringBuilder();
            for (CustomerServiceEntity.ContentBean contentBean : customerServiceEntity.content) {
                if (contentBean.status == 0) {
                    sb.append(contentBean.id + ",");
                }
            }

            // Example: ids 5, 6, 7 with statuses 0, 1, 0 build "5,7,"; the trailing comma is
            // removed, giving "5,7". If no entry has status 0 the builder is empty and nothing is
            // submitted.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                getPresenter().submitCustomerService(MessageParams.idsParams(this, sb.toString()));
            }
        }

        // Appends instead of replacing, so successive pages build up one list.
        dataList.addAll(customerServiceEntity.content);
    }

    @Override
    protected void onViewClick(View v) {
        if (v == llCommonQuestions) {
            startActivity2(QAndAActivity.class);
        } else if (v == llOnlineConsultation) {
            if (StringUtils.isEmpty(objectIds) == false) {
                // The display name passed along is the customer_service string followed by
                // objectIds; while objectIds is empty no chat check is made and a toast is shown
                // instead.
                getPresenter().checkFriendship(objectIds, BaseApplication.getString2(R.string.customer_service) + objectIds);
            } else {
                ToastUtils.show(this, BaseApplication.getString2(R.string.no_customer_service_id));
            }
        }
    }

    @Override
    public void onNamesSelected(String identify, String name) {
        // Looks up the cached user for the chosen identify; the returned list must hold at least
        // one user, otherwise get(0) throws before the chat opens.
        List<String> identifies = Arrays.asList(identify);
        User userInfo = UserCacheManager.getInstance().getUsersFromCache(identifies).get(0);
        ChatActivity.startChat(this, identify, userInfo.getShowName(), TIMConversationType.C2C);
    }
}
