/*
 * Lets the user pick a problem on three levels: a category, one detail item of that category, and
 * any checked rules of that detail. It then posts the choice as a ProblemRulesEvent and finishes.
 * Categories come either from a server request or, when template privilege is enabled, from the
 * subscriptions of the first check template, delivered through TemplateSubscribeEvent. Each load
 * callback stores its list in a field and sends a message code, and dispatchMessage fills the
 * adapter and starts the next load, so a fresh category list cascades to its first detail and that
 * detail's rules. Successful detail and rule responses are cached per parent id, and the
 * selectedCategoryId and selectedDetailId fields decide which responses may update the screen.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ProblemRulesEvent;
import com.dallalix.teldatro.event.TemplateSubscribeEvent;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseChooseTemplateActivity;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailListObj;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailResult;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailRulesListObj;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryDetailRulesResult;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryListObj;
import com.dallalix.teldatro.module.problem.model.ProblemCategoryResult;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.obj.RulesObj;
import com.dallalix.teldatro.ui.adapter.ProblemCategoryListAdapter;
import com.dallalix.teldatro.ui.adapter.ProblemDetailAdapter;
import com.dallalix.teldatro.ui.adapter.ProblemRuleAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择问题分类
 *
 */

public class ProblemCategoryActivity extends ToolbarActivity {

    /**
     * Used both as the log tag and as the page name passed to the analytics start and end calls in
     * onResume and onPause.
     */
    public final static String logTag = ProblemCategoryActivity.class.getSimpleName();

    @Bind(R.id.problem_category_list_view)
    ListView mListView;

    @Bind(R.id.problem_category_list_layout_stateView)
    StateView mListStateView;

    @Bind(R.id.problem_category_list_view_detail_stateView)
    StateView mDetailStateView;

    @Bind(R.id.problem_category_list_view_detail_rules_state)
    StateView mRulesStateView;

    @Bind(R.id.problem_category_list_view_detail)
    ListView mDetailListView;

    @Bind(R.id.problem_category_list_view_detail_rules)
    ListView mRulesListView;

    @Bind(R.id.problem_category_list_swipe_layout)
    SwipeItemLayout mSwipeLayout;

    /**
     * Lists currently shown, or about to be shown, on each of the three levels; load callbacks
     * replace them, then post a message, and dispatchMessage copies them into the adapters.
     */
    private List<ProblemCategoryListObj> categoryList = new ArrayList<ProblemCategoryListObj>();
    private List<ProblemCategoryDetailListObj> detailList = new ArrayList<ProblemCategoryDetailListObj>();
    private List<ProblemCategoryDetailRulesListObj> rulesList = new ArrayList<ProblemCategoryDetailRulesListObj>();
    private ProblemCategoryListAdapter categoryAdapter = null;
    private ProblemDetailAdapter detailAdapter = null;
    private ProblemRuleAdapter rulesAdapter = null;
    /**
     * Message codes handled by dispatchMessage, one per level: category list, detail list, rules
     * list.
     */
    private static final int MSG_LIST = 0;
    private static final int MSG_DETAIL = 1;
    private static final int MSG_RULES = 2;
    /**
     * Detail lists keyed by category id, stored only after a successful response, so a missing key
     * means the category has not been loaded successfully yet.
     */
    private Map<String, List<ProblemCategoryDetailListObj>> detailsCache = new HashMap<String, List<ProblemCategoryDetailListObj>>();
    /**
     * Rule lists keyed by detail id, filled the same way; the checked flags live on these cached
     * objects, so clearRulesChecked changes what a later cache hit shows.
     */
    private Map<String, List<ProblemCategoryDetailRulesListObj>> rulesCache = new HashMap<String, List<ProblemCategoryDetailRulesListObj>>();

    /**
     * Ids of the category and detail the user is looking at now; load callbacks compare their own
     * request id against these to drop stale responses, and the retry listeners reload with them.
     */
    private String selectedCategoryId;
    private String selectedDetailId;
    /**
     * Empty until a TemplateSubscribeEvent arrives; then it is sent to the template chooser and
     * included in the committed ProblemRulesEvent.
     */
    private String selectedCode = "";

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }

    @Bind(R.id.rl_problem_choose_template)
    RelativeLayout chooseTemplateRl;

    @Bind(R.id.tv_problem_choose_template)
    TextView chooseTemplateTv;

    /**
     * Applies the list prepared by a load callback or the template event to its adapter, choosing
     * the content or empty state for that level.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what){
            case MSG_LIST:
                {
                    if(!CollectionUtils.isEmpty(categoryList)){
                        mListStateView.showContent();
                        categoryAdapter.clearList();
                        categoryAdapter.setList(categoryList);
                        // A new category list always starts with its first entry selected, both in
                        // the left adapter and in selectedCategoryId.
                        categoryAdapter.setSelectedIndex(0);
                        categoryAdapter.notifyDataSetChanged();
                        // Marks the first detail as selected in advance, so that committing works
                        // once the cascaded detail load shows its list.
                        detailAdapter.setSelectedIndex(0);
                        selectedCategoryId = categoryList.get(0).getId();
                        // Starts the cascade: this load ends in MSG_DETAIL, which in turn loads
                        // rules for the first detail.
                        loadDetails(selectedCategoryId);
                    }else{
                        mListStateView.showEmpty();
                    }
                }
                break;

            case MSG_DETAIL:
                {
                    if(!CollectionUtils.isEmpty(detailList)) {
                        mDetailStateView.showContent();
                        detailAdapter.clearList();
                        detailAdapter.setList(detailList);
                        detailAdapter.notifyDataSetChanged();
                        // The first detail becomes the current detail and its rules are requested;
                        // the detail adapter's selected index is left as it was.
                        selectedDetailId = detailList.get(0).getId();
                        loadRules(selectedDetailId);
                    }else{
                        mDetailStateView.showEmpty();
                        // With no details, -1 makes commitSelection refuse with the please-select
                        // toast.
                        detailAdapter.setSelectedIndex(-1);
                    }
                }
                break;

            case MSG_RULES:
                {
                    if(!CollectionUtils.isEmpty(rulesList)) {
                        mRulesStateView.showContent();
                        rulesAdapter.clearList();
                        rulesAdapter.setList(rulesList);
                        rulesAdapter.notifyDataSetChanged();
                    } else {
                        mRulesStateView.showEmptyWithMsg(R.string.problem_rules_none);
                    }
                }
                break;
        }
    }

    @Override
    protected void initEvents() {
        // Opens the template chooser, passing the current selectedCode (empty before any template
        // event) under "id", with isCruiseOrCate set to 0.
        chooseTemplateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", selectedCode);
                bundle.putInt("isCruiseOrCate", 0);
                startActivityWithBundle(CruiseChooseTemplateActivity.class, bundle);
            }
        });
        // Each retry reloads its level for whichever id is selected at the moment of the click.
        mListStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadCategories();
            }
        });
       mDetailStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
           @Override
           public void onRetryClick() {
               loadDetails(selectedCategoryId);
           }
       });
       mRulesStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
           @Override
           public void onRetryClick() {
               loadRules(selectedDetailId);
           }
       });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the current category does nothing, so its detail selection and swipe
                // state stay intact.
                if(position == categoryAdapter.getSelectedIndex()){
                    return;
                }
                categoryAdapter.setSelectedIndex(position);
                // Clears the detail selection, so the user must pick a detail again in the new
                // category before committing.
                detailAdapter.setSelectedIndex(-1);
                categoryAdapter.notifyDataSetChanged();

                selectedCategoryId = categoryList.get(position).getId();
                if(mSwipeLayout.isOpened()){
                    mSwipeLayout.closeWithAnim();
                }
                // Closes and locks the swipe layout until a detail is tapped, which reopens and
                // unlocks it.
                mSwipeLayout.setSwipeAble(false);
                // null means no successful load for this category yet, so it is fetched; an empty
                // cached list means the server returned no details.
                if(detailsCache.get(selectedCategoryId) == null) {
                    loadDetails(selectedCategoryId);
                } else {
                    if(detailsCache.get(selectedCategoryId).size() == 0) {
                        mDetailStateView.showEmpty();
                        // Empties the rules pane as well, since no detail exists to show rules
                        // for.
                        rulesAdapter.clearList();
                        rulesAdapter.notifyDataSetChanged();
                    } else {
                        // detailList must point at the cached list, because the detail click
                        // handler looks up ids by position in detailList.
                        detailList = detailsCache.get(selectedCategoryId);
                        mDetailStateView.showContent();
                        detailAdapter.clearList();
                        detailAdapter.setList(detailsCache.get(selectedCategoryId));
                        detailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a new position switches the detail; tapping the current one skips the
                // reload but can still reopen the swipe panel below.
                if(position != detailAdapter.getSelectedIndex()){
                    detailAdapter.setSelectedIndex(position);
                    detailAdapter.notifyDataSetChanged();
                    // Unchecks the rules of the detail being left, so only rules checked under the
                    // final detail can reach commitSelection.
                    clearRulesChecked(rulesCache.get(selectedDetailId));
                    selectedDetailId = detailList.get(position).getId();
                    // Same cache rule as for details: null fetches, an empty list shows the empty
                    // state, anything else is shown from the cache.
                    if(rulesCache.get(selectedDetailId) == null) {
                        loadRules(selectedDetailId);
                    } else {
                        if(rulesCache.get(selectedDetailId).size() == 0){
                            mRulesStateView.showEmpty();
                            rulesAdapter.clearList();
                            rulesAdapter.notifyDataSetChanged();
                        } else {
                            rulesList = rulesCache.get(selectedDetailId);
                            mRulesStateView.showContent();
                            rulesAdapter.clearList();
                            rulesAdapter.setList(rulesCache.get(selectedDetailId));
                            rulesAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Any detail tap reveals the rules panel if it is closed, unlocking swipe first
                // because the category click locked it.
                if(mSwipeLayout.isClosed()){
                    mSwipeLayout.setSwipeAble(true);
                    mSwipeLayout.openWithAnim();
                }
            }
        });
    }

    @Override
    public void initViews() {
    }

    /**
     * The adapters are created here, before any load starts, because dispatchMessage and the click
     * handlers use them without null checks.
     */
    @Override
    protected void loadData() {
        setTitle(R.string.title_select_category);
        categoryAdapter = new ProblemCategoryListAdapter(this);
        mListView.setAdapter(categoryAdapter);
        detailAdapter = new ProblemDetailAdapter(this);
        mDetailListView.setAdapter(detailAdapter);
        rulesAdapter = new ProblemRuleAdapter(this);
        mRulesListView.setAdapter(rulesAdapter);

        //是否通过巡店模板选择分类
        if (AccessUtils.isTemplatePrivilegeEnabled(this)){
            // In template mode the category list is not requested here; it arrives only through
            // TemplateSubscribeEvent, either from this first template's subscriptions or from the
            // template chooser.
            chooseTemplateRl.setVisibility(View.VISIBLE);
            //加载巡店模板数据
            CruiseApiHolder.INSTANCE.getCruiseApi().getCheckTemplates(CruiseRequest.basicParams(this, 0, 0),
                    new LoadingCallback<List<CruiseTemplateResult>>(this){
                        @Override
                        public void onSuccess(List<CruiseTemplateResult> cruiseTemplateResults) {
                            super.onSuccess(cruiseTemplateResults);
                            final List<CruiseTemplateResult> templates = cruiseTemplateResults;
                            // Only the first template is used; its subscriptions are fetched and
                            // posted as an event, which onEventMainThread turns into the category
                            // list.
                            if (!CollectionUtils.isEmpty(templates)){
                                //加载第一套巡店模板的订阅项目数据
                                CruiseApiHolder.INSTANCE.getCruiseApi().getParentViewShopByTemplateId(CruiseRequest.templateIdParams(ProblemCategoryActivity.this, templates.get(0).getId()),
                                        new LoadingCallback<List<SubscribeEntity>>(ProblemCategoryActivity.this, R.string.cruise_template_loading) {
                                            @Override
                                            protected void onSuccess(List<SubscribeEntity> subscribeEntities) {
                                                super.onSuccess(subscribeEntities);
                                                EventBus.getDefault().post(new TemplateSubscribeEvent(1, templates.get(0).getName(), templates.get(0).getId(), subscribeEntities));
                                            }

                                            @Override
                                            protected void onSuccessError(String code, String msg) {
                                                super.onSuccessError(code, msg);
                                            }

                                            @Override
                                            public void onFailure(int statusCode, String error_msg) {
                                                super.onFailure(statusCode, error_msg);
                                            }
                                        });
                            }else {
                                // No templates, an error code or a failed request all leave the
                                // same prompt asking the user to choose a template first.
                                mListStateView.showEmptyWithMsg(R.string.cruise_shop_choose_template_first);
                            }
                        }

                        @Override
                        protected void onSuccessError(String code, String msg) {
                            mListStateView.showEmptyWithMsg(R.string.cruise_shop_choose_template_first);
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            mListStateView.showEmptyWithMsg(R.string.cruise_shop_choose_template_first);
                        }
                    });
            // Runs right after the request is queued, so the prompt shows until a template event
            // fills the category list and MSG_LIST switches to content.
            mListStateView.showEmptyWithMsg(R.string.cruise_shop_choose_template_first);
        }else {
            chooseTemplateRl.setVisibility(View.GONE);
            // Without template privilege the categories come straight from the server.
            loadCategories();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the category list from the template's subscriptions, keeping only id and name, and
     * records the template name and code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateSubscribeEvent event){
        chooseTemplateTv.setText(event.getName());
        selectedCode = event.getCode();
        List<ProblemCategoryListObj> subscribeListObjList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(event.getSubscribes())){
            for (int i = 0; i < event.getSubscribes().size(); i++){
                ProblemCategoryListObj listObj = new ProblemCategoryListObj();
                listObj.setId(event.getSubscribes().get(i).getId());
                listObj.setName(event.getSubscribes().get(i).getName());
                subscribeListObjList.add(listObj);
            }
        }
        // Clears and refills the existing list rather than replacing it; a null or empty
        // subscription list leaves it empty, and MSG_LIST then shows the empty state.
        categoryList.clear();
        categoryList.addAll(subscribeListObjList);
        handler.sendEmptyMessage(MSG_LIST);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_category;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // Relabels the commit action inflated from the shared right-side menu.
        menu.findItem(R.id.action_commit).setTitle(R.string.btn_ok_none_space);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_commit) {
            commitSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void commitSelection() {
        if(detailAdapter.getSelectedIndex() == -1){ // user has not selected from left and right
            ToastUtils.showToast(this, getString(R.string.please_select_items));
            return;
        }
        // Collects only the rules whose checked flag is set, using each rule's description as the
        // name in the event.
        List<RulesObj> rules = new ArrayList<RulesObj>();
        // Reads the rules from the adapter, so it reflects whatever list the rules pane holds at
        // commit time.
        List<ProblemCategoryDetailRulesListObj> data = rulesAdapter.getList();
        if(!CollectionUtils.isEmpty(data)) {
            for (ProblemCategoryDetailRulesListObj obj : data) {
                if(obj.getHasChecked()){
                    RulesObj r = new RulesObj();
                    r.setId(obj.getId());
                    r.setName(obj.getDescription());
                    rules.add(r);
                }
            }
        }
        RulesObj selectedRules = detailAdapter.getSelectedRules();

        // The template code goes into the event only when template privilege is enabled.
        if (AccessUtils.isTemplatePrivilegeEnabled(this)){
            EventBus.getDefault().post(new ProblemRulesEvent(selectedRules, rules, selectedCode));
        }else {
            EventBus.getDefault().post(new ProblemRulesEvent(selectedRules, rules));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    /**
     * Null or empty input is ignored, so it is fine to pass a detail id that has no cache entry
     * yet.
     */
    private void clearRulesChecked(List<ProblemCategoryDetailRulesListObj> data){
        if(CollectionUtils.isEmpty(data)){
            return;
        }

        for(ProblemCategoryDetailRulesListObj obj : data){
            obj.setHasChecked(false);
        }
    }

    /**
     * Shows loading, then either stores the returned categories and posts MSG_LIST, or shows retry
     * on an unsuccessful result or a failed request.
     */
    private void loadCategories() {
        RequestParams params = new RequestParams(this);
        // The token is added only when a user is present; the request is sent in either case.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        mListStateView.showLoading();
        HttpRequestHelper.request("service/getMainItemsByEnterpriseId.action", params, new HttpResponseCallback<ProblemCategoryResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ProblemCategoryResult result) {
                super.onSuccess(result);
                Logger.log(logTag, result.toString());
                if(result.isSucceed(ProblemCategoryActivity.this)){
                    // Replaces the list object instead of refilling it; the template event path
                    // later clears and refills whichever list this field holds.
                    categoryList = result.getData().getData();
                    handler.sendEmptyMessage(MSG_LIST);
                } else {
                    mListStateView.showRetry();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Logger.log(logTag, "code --> "+errorNo+" msg --> "+strMsg);
                mListStateView.showRetry();
            }
        });
    }

    /**
     * The parameter shadows the field on purpose: it keeps the id this request was made for, so
     * the callbacks can compare it with the field, which holds the current selection.
     */
    private void loadDetails(final String selectedCategoryId){
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("parentViewShopId", selectedCategoryId);
        mDetailStateView.showLoading();
        HttpRequestHelper.request("service/getSubItemsByMainItemId.action", params, new HttpResponseCallback<ProblemCategoryDetailResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ProblemCategoryDetailResult result) {
                super.onSuccess(result);
                Logger.log(logTag, result.toString());
                if(result.isSucceed(ProblemCategoryActivity.this)){
                    List<ProblemCategoryDetailListObj> data = result.getData().getData();
                    // Cached even when the user has moved on, so returning to this category later
                    // needs no new request.
                    detailsCache.put(selectedCategoryId, data);
                    // Stale check: for example, if category A is tapped and then B, a late
                    // response for A is cached under A but not shown while B is selected.
                    if (TextUtils.equals(selectedCategoryId, ProblemCategoryActivity.this.selectedCategoryId)) {
                        detailList = data;
                        handler.sendEmptyMessage(MSG_DETAIL);
                    }
                } else {
                    mDetailStateView.showRetry();
                    // The retry state is shown even for a stale response, but the selection is
                    // cleared only when the failed request is for the current category.
                    if (TextUtils.equals(selectedCategoryId, ProblemCategoryActivity.this.selectedCategoryId)) {
                        detailAdapter.setSelectedIndex(-1);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Logger.log(logTag, "code --> "+errorNo+" msg --> "+strMsg);
                mDetailStateView.showRetry();
                if (TextUtils.equals(selectedCategoryId, ProblemCategoryActivity.this.selectedCategoryId)) {
                    detailAdapter.setSelectedIndex(-1);
                }
            }
        });
    }

    /**
     * Same flow as loadDetails, one level down: keyed by detail id, cached on success, and shown
     * only if that detail is still selected.
     */
    private void loadRules(final String selectedDetailId) {
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("dbViewShopId", selectedDetailId);
        mRulesStateView.showLoading();
        HttpRequestHelper.request("service/getDetailedRules.action", params, new HttpResponseCallback<ProblemCategoryDetailRulesResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ProblemCategoryDetailRulesResult result) {
                super.onSuccess(result);
                Logger.log(logTag, result.toString());
                if(result.isSucceed(ProblemCategoryActivity.this)) {
                    List<ProblemCategoryDetailRulesListObj> data = result.getData().getData();
                    rulesCache.put(selectedDetailId, data);
                    if (TextUtils.equals(selectedDetailId, ProblemCategoryActivity.this.selectedDetailId)) {
                        rulesList = data;
                        handler.sendEmptyMessage(MSG_RULES);
                    }
                } else {
                    // Unlike loadDetails, failure here leaves the detail selection unchanged.
                    mRulesStateView.showRetry();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Logger.log(logTag, "code --> "+errorNo+" msg --> "+strMsg);
                mRulesStateView.showRetry();
            }
        });
    }

}
