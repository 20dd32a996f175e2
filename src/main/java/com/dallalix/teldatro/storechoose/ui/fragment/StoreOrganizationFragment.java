/*
 * Shows a drill-down list of organizations and their shops for choosing stores, with favoriting,
 * device preview and select-all actions. The presenter fetches data and calls back into the view
 * methods. onStoreOrgsLoaded resolves the root organization on the first load and then asks for
 * its children, and onStoreOrgsReceived stores and caches that list per organization. Message 4097
 * then makes handleMessage2 sync checked flags from StoreSelectionManager and redraw. Tapping an
 * org name descends into it, tapping the title goes back to the parent from orgResultCache when
 * cached, and EventBus carries selection and favorite events between onCreate's register and
 * onDestroy's unregister.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.module.shop.model.StoreOrgHolder;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.storechoose.view.StoreChooseView;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.storechoose.adapter2.StoreChooseAdapter;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.storechoose.model.StoreOrgResult;
import com.dallalix.teldatro.storechoose.presenter.StoreChoosePresenter;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.ui.activity.StoreHomeActivity;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公司/商家列表
 */

public class StoreOrganizationFragment extends BaseSwipeFragment implements StoreChooseView, StoreChooseView2
{

    @Bind(R.id.contact_org_stateview)
    StateView mStateView;
    
    @Bind(R.id.contact_org_recyclerview)
    RecyclerView mRecyclerView;
    
    @Bind(R.id.contact_org_title)
    AppCompatTextView mOrgTitle;
    
    // dis all check
    @Bind(R.id.storeorg_all_check)
    ImageView ivAllCheck;
    
    // dis all uncheck
    @Bind(R.id.storeorg_all_uncheck)
    ImageView ivAllUncheck;
    
    // dis all check lay
    @Bind(R.id.storeorg_ll_allcheck)
    LinearLayout llAllcheck;
    
    // dis all uncheck lay
    @Bind(R.id.storeorg_ll_alluncheck)
    LinearLayout llAlluncheck;
    
    // all orgs list cache
    private Map<String, StoreOrgResult> orgResultCache = new HashMap<>();
    
    /** 存放当前信息 */
    private List<StoreOrg> storeOrgs = new ArrayList<>();
    /**
     * Org whose children are listed. onNameClick, a cache hit in loadStoreOrgs and the root load
     * update it together with currentOrgId, and the first two also set parentId.
     */
    private StoreOrg selectedOrg;
    /**
     * Pid of selectedOrg. The title click passes it to loadStoreOrgs to go one level up.
     */
    private String parentId;
    
    private boolean initialized = true;
    
    /**
     * Gate for onScrolled so visible devices load once per list refresh. requestStoreOrgs re-arms
     * it, and so does message 4097 when storeOrgs is non-empty.
     */
    private boolean canLoadMore = true;
    
    private MenuItem menuItem;
    
    private View rootView;
    
    private StoreChoosePresenter presenter;
    
    /** 全选、全不全标记 */
    private Map<String, Boolean> checkedStates = new HashMap<>();
    
    /**
     * Filled in onStoreOrgsReceived with the shown list under its org id.
     */
    private TreeMap<String, List<StoreOrg>> orgListCache = new TreeMap<>();
    
    /**
     * Shops per org id, stored by onShopsLoaded. The select-all and unselect-all buttons hand the
     * entry for currentOrgId to the presenter, which gets null if none has loaded for that org.
     */
    private Map<String, List<FavorShop>> shopsByOrg = new HashMap<>();
    
    private String currentOrgId;
    
    /**
     * requestStoreOrgs also asks the presenter for the org's favor shops only when this is
     * non-zero and an org id is given.
     */
    private int pageIndex = 0;
    
    /** 临时变量缓存 */
    private List<StoreOrg> pendingOrgs = new ArrayList<>();
    
    // 是否只显示店铺
    private boolean shopLevelOnly = false;
    
    /**
     * Built in initListeners with the shopLevelOnly value of that moment.
     */
    private StoreChooseAdapter adapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept and reused, so the layout is inflated only on the first call.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_store_org, container, false);
        }

        // A new presenter is made on every call and attached to this view and the activity before
        // its onCreate runs.
        presenter = new StoreChoosePresenter();
        presenter.attachView(this);
        presenter.attachContext(getActivity());
        presenter.onCreate();
        
        return rootView;
    }
    
    @Override
    protected void handleMessage2(Message msg)
    {
        try
        {
            switch (msg.what)
            {
                // Rebuilds the adapter from storeOrgs. It is posted by refreshList,
                // onStoreOrgsReceived and loadStoreOrgs on a cache hit.
                case 4097:
                {
                    adapter.clearList();
                    if (!CollectionUtils.isEmpty(storeOrgs))
                    {
                        canLoadMore = true;
                    }
                    for (StoreOrg store : storeOrgs)
                    {
                        // Each row with a shop gets its checked flag from whether the manager's
                        // current favor shop map holds its id. Rows without a shop, or any row
                        // when the map is null, keep their flags.
                        if (store.getFavorShop() != null)
                        {
                            if (StoreSelectionManager.getInstance().getCurrentFavorShops() != null)
                            {
                                if (StoreSelectionManager.getInstance()
                                    .getCurrentFavorShops()
                                    .get(store.getFavorShop().getId()) != null)
                                {
                                    store.getFavorShop().setChecked(true);
                                }
                                else
                                {
                                    store.getFavorShop().setChecked(false);
                                }
                            }
                        }
                    }
                    adapter.setList(storeOrgs);
                    adapter.notifyDataSetChanged();
                    // Counts the adapter's rows after setList, so an empty or fully filtered list
                    // shows the store_org_no_info message.
                    if (adapter.getItemCount() > 0)
                    {
                        mStateView.showContent();
                    }
                    else
                    {
                        mStateView.showEmptyWithMsg(getString(R.string.store_org_no_info));
                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception during the rebuild is printed and dropped, so the list stays as far as
            // it got.
            e.printStackTrace();
        }
    }
    
    @Override
    protected void initData()
    {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener()
        {
            @Override
            public void onRetryClick()
            {
                
            }
        });
        // Goes up one level by loading the parent of the shown org.
        mOrgTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadStoreOrgs(parentId);
            }
        });
        
        llAllcheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the shops loaded for the shown org with true, then shows a toast naming
                // the title text.
                presenter.cacheFavorShops(shopsByOrg.get(currentOrgId),
                                          true);
                
                ToastUtils2.show(getActivity(), getString(R.string.storeorg_allchoose, mOrgTitle.getText().toString()));
            }
        });
        
        llAlluncheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same as select-all but passes false.
                presenter.cacheFavorShops(shopsByOrg.get(currentOrgId),
                                          false);
                
                ToastUtils2.show(getActivity(),
                                 getString(R.string.storeorg_allunchoose, mOrgTitle.getText().toString()));
            }
        });
    }
    
    /**
     * Opens the video screen with all of the shop's devices, starting at the tapped position.
     */
    private void showDeviceList(FavorShop favorShop, int positon)
    {
        List<Device> devices = favorShop.getDevices();
        IntentLauncher.startVideo(getActivity(), devices, positon, favorShop.getName(), favorShop.getId());
    }
    
    @Override
    protected void initListeners()
    {
        // Sets up the list, creates the adapter with its row callbacks, adds the device scroll
        // loader when allowed and starts the first load with a null org id.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1);
        
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        /**
         * 创建 Adapter
         */
        adapter = new StoreChooseAdapter(this.getActivity(), new StoreChooseAdapter.StoreActionListener()
        {
            @Override
            public void onNameClick(StoreOrg store)
            {
                // Descends into the tapped org by making it the selected and current org and its
                // pid the parent before loading.
                selectedOrg = store;
                currentOrgId = selectedOrg.getId();
                parentId = selectedOrg.getPid();
                if (!shopLevelOnly)
                {
                    mOrgTitle.setText(selectedOrg.getName());
                    // An org with an empty pid is a root and gets no icon (resource 0), while any
                    // other org gets the back arrow that hints the title goes up.
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty(selectedOrg.getPid()) ? 0
                        : R.drawable.contacts_back_previous,
                                                                      0,
                                                                      0,
                                                                      0);
                }
                // Served from orgResultCache when this org was loaded before, otherwise requested.
                loadStoreOrgs(currentOrgId);
            }
            
            @Override
            public void onPositionSelected(int position)
            {
                try
                {
                    // An index outside storeOrgs throws here and is caught below, so no screen
                    // opens.
                    StoreOrg store = storeOrgs.get(position);
                    Bundle bundle = new Bundle();
                    FavorShop shop = store.getFavorShop();
                    bundle.putParcelable("INTENT_PARCEL_TAG", shop);
                    Intent intent = new Intent(hostActivity, StoreHomeActivity.class);
                    intent.putExtras(bundle);
                    hostActivity.startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFavorClick(int position, ImageButton favorView, int state, boolean isFavor)
            {
                // isFavor true goes to unfavorShop and false to favorShop. The presenter gets the
                // list and adapter so it can update the tapped row.
                if (isFavor)
                {
                    presenter.unfavorShop(StoreOrganizationFragment.this,
                                          position,
                                          favorView,
                                          storeOrgs,
                                          adapter);
                }
                else
                {
                    presenter.favorShop(StoreOrganizationFragment.this,
                                        position,
                                        favorView,
                                        storeOrgs,
                                        adapter);
                }
            }
            
            @Override
            public void onDeviceClick(FavorShop shop, int position)
            {
                // In mode 1 the tapped device is posted as a DeviceSelectEvent and the activity
                // closes. Other modes open the device list screen.
                if (ShopFragment.selectMode == 1)
                {// 直接跳到单屏预览页面
                    Device device = shop.getDevices().get(position);
                    if (device != null)
                    {
                        // A status other than 1 shows the device_offline toast and returns,
                        // keeping the activity open.
                        if (device.getStatus() != 1)
                        {// 设备不在线，禁止跳转
                            ToastUtils.show(getActivity(),
                                            getActivity().getResources().getString(R.string.device_offline));
                            return;
                        }
                        EventBus.getDefault()
                            .post(new DeviceSelectEvent(device.getName(), device.getUrl(), device.getId()));
                    }
                    // Runs even when the device entry is null, closing the activity without
                    // posting an event.
                    getActivity().finish();
                }
                else
                {// 跳到分屏预览页面
                    showDeviceList(shop, position);
                }
            }

            @Override
            public void onCheckboxClick(StoreOrg store) {
                // Posts the tapped org wrapped in a StoreOrgHolder and closes the activity.
                StoreOrgHolder holder = new StoreOrgHolder(store);
                EventBus.getDefault().post(holder);
                getActivity().finish();
            }

            @Override
            public void onStoreChecked(int position, StoreOrg store) {

            }
        }, shopLevelOnly);
        
        mRecyclerView.setAdapter(adapter);
        
        // Device loading on scroll is attached only when a store type is set and its code is 3.
        if (StoreSelectionManager.getInstance().getStoreType() != null
            && StoreSelectionManager.getInstance().getStoreType().getCode() == 3)
        {
            mRecyclerView.addOnScrollListener(createScrollListener(layoutManager));
        }
        
        /**
         * 加载
         */
        requestStoreOrgs(null, false);
    }
    
    /**
     * An empty id does nothing. With a cache entry for orgId, the list, selected org, ids and
     * title are restored and message 4097 redraws without a request. A miss or an empty cache
     * calls requestStoreOrgs for currentOrgId.
     */
    private void loadStoreOrgs(String orgId)
    {
        if (!StringUtils.isEmpty(orgId))
        {
            if (orgResultCache.size() > 0)
            {
                StoreOrgResult result = orgResultCache.get(orgId);
                if (result == null)
                {
                    requestStoreOrgs(currentOrgId, false);
                }
                else
                {
                    // For example, a title click with parentId "P1" that is cached swaps storeOrgs
                    // to P1's list, makes P1's org selected and takes parentId from P1's pid.
                    storeOrgs = result.getStoreOrgList();
                    selectedOrg = result.getStoreOrg();
                    currentOrgId = selectedOrg.getId();
                    parentId = selectedOrg.getPid();
                    mOrgTitle.setText(selectedOrg.getName());
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty(selectedOrg.getPid()) ? 0
                        : R.drawable.contacts_back_previous,
                                                                      0,
                                                                      0,
                                                                      0);
                    handler.sendEmptyMessage(4097);
                }
            }
            else
            {
                requestStoreOrgs(currentOrgId, false);
            }
        }
    }
    
    /**
     * Re-arms canLoadMore and shows the loading state unless refresh is set. It then queries the
     * presenter with 0 and 5, and the answer comes back through onStoreOrgsLoaded.
     */
    private void requestStoreOrgs(String orgId, boolean refresh)
    {
        canLoadMore = true;
        if (!refresh)
        {
            mStateView.showLoading();
        }
        if (orgId != null && pageIndex != 0)
        {
            presenter.loadFavorShops(StoreOrganizationFragment.this, orgId);
        }
        
        // 请求数据
        presenter.queryStores(StoreOrganizationFragment.this, refresh, orgId, 0, 5);
        
    }
    
    /**
     * 主动取消订阅
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate, so SelectionState events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Both callbacks need the VIDEO privilege. Idle loads devices for the visible rows each time,
     * while onScrolled loads them once until canLoadMore is re-armed.
     */
    RecyclerView.OnScrollListener createScrollListener(final LinearLayoutManager layoutManager)
    {
        
        return new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    {
                        // 空闲时
                        if (hasPrivilege("VIDEO"))
                        {
                            presenter.loadVisibleDevices(StoreOrganizationFragment.this, layoutManager, adapter);
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    {
                        //  滚动时
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    {
                        break;
                    }
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (hasPrivilege("VIDEO"))
                {
                    if (canLoadMore)
                    {
                        // Cleared before the call, so the stream of onScrolled callbacks during
                        // one scroll triggers only a single load.
                        canLoadMore = false;
                        presenter.loadVisibleDevices(StoreOrganizationFragment.this, layoutManager, adapter);
                    }
                }
            }
        };
    }
    
    @Override
    public void onStoreOrgsLoaded(boolean refresh, String orgId, String jsonStr, boolean isLast, String parentId)
    {
        // A result with isLast false shows the plain empty state. Otherwise the JSON array is
        // parsed into orgs.
        if (isLast)
        {
            List<StoreOrg> orgs = JSON.parseArray(jsonStr, StoreOrg.class);
            if (!CollectionUtils.isEmpty(orgs))
            {
                // An empty orgId marks the root request: the first parsed org becomes current with
                // no back icon, then its children are requested, so a second response arrives with
                // an id.
                if (StringUtils.isEmpty(orgId))
                {
                    selectedOrg = orgs.get(0);
                    this.currentOrgId = selectedOrg.getId();
                    mOrgTitle.setText(selectedOrg.getName());
                    mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mOrgTitle.setVisibility(View.VISIBLE);
                    requestStoreOrgs(currentOrgId, refresh);
                }
                else
                {
                    List<StoreOrg> orgTemps = new ArrayList<>();
                    // Keeps only ids starting with "O". For example [O1, D2, O3] becomes [O1, O3].
                    // When none remain, a toast shows and the previous list stays on screen.
                    if (shopLevelOnly)
                    {// 仅选择店铺
                        for (StoreOrg o : orgs)
                        {
                            if (o.getId().startsWith("O"))
                            {
                                orgTemps.add(o);
                            }
                        }
                        orgs.clear();
                        orgs.addAll(orgTemps);
                        if (CollectionUtils.isEmpty(orgs))
                        {
                            ToastUtils.show(getActivity(),
                                            getResources().getString(R.string.shop_edit_last_level));
                            mStateView.showContent();
                            return;
                        }
                        else
                        {
                            mOrgTitle.setText(selectedOrg.getName());
                            mOrgTitle.setCompoundDrawablesWithIntrinsicBounds(StringUtils.isEmpty(selectedOrg.getPid())
                                ? 0 : R.drawable.contacts_back_previous,
                                                                              0,
                                                                              0,
                                                                              0);
                            // Hands the filtered orgs to the presenter together with pendingOrgs
                            // and the org id.
                            presenter.fillStoreList(pendingOrgs, orgs, orgId);
                        }
                    }
                    else
                    {
                        presenter.fillStoreList(pendingOrgs, orgs, orgId);
                    }
                }
            }
            else
            {
                mStateView.showEmptyWithMsg(getString(R.string.store_org_no_info));
            }
        }
        else
        {
            mStateView.showEmpty();
        }
    }
    
    @Override
    public void onStoreOrgsReceived(List<StoreOrg> listData, String orgId)
    {
        // Applies the same "O" prefix filter as onStoreOrgsLoaded when only shops are shown.
        if (shopLevelOnly)
        {
            List<StoreOrg> shopList = new ArrayList<>();
            for (StoreOrg org : listData)
            {
                if (org.getId().startsWith("O"))
                {
                    shopList.add(org);
                }
            }
            storeOrgs = shopList;
        }
        else
        {
            storeOrgs = listData;
        }
        
        // Caches the list with the org selected when it arrived, so a later loadStoreOrgs for this
        // id restores both and sets the title.
        orgResultCache.put(orgId, new StoreOrgResult(selectedOrg, storeOrgs));
        orgListCache.put(orgId, storeOrgs);
        handler.sendEmptyMessage(4097);
    }
    
    @Override
    public void onItemChanged(int position)
    {
        adapter.notifyItemChanged(position);
    }
    
    @Override
    public void onFavorResult(boolean result, boolean isFavor, ImageButton favorImageButton)
    {
        // On success the icon is swapped to match isFavor if a button was given. On failure a
        // toast names whether favoriting or unfavoriting failed.
        if (result)
        {
            if (favorImageButton != null)
            {
                if (isFavor)
                {
                    favorImageButton.setImageResource(R.drawable.videopark_collection_pressed);
                }
                else
                {
                    favorImageButton.setImageResource(R.drawable.videopark_collection);
                }
            }
        }
        else
        {
            if (isFavor)
            {
                ToastUtils2.show(getActivity(), getString(R.string.favor_fail_message));
            }
            else
            {
                ToastUtils2.show(getActivity(), getString(R.string.unfavor_fail_message));
            }
        }
    }
    
    @Override
    public void onFavorItemChanged(int position)
    {
        adapter.notifyItemChanged(position);
    }
    
    @Override
    public void onShopsLoaded(boolean result, List<FavorShop> shops, String orgId)
    {
        // Failed loads are ignored. A success stores the shops and resets the org's checked flag
        // to false.
        if (result)
        {
            checkedStates.put(orgId, false);
            shopsByOrg.put(orgId, shops);
        }
    }
    
    @Override
    public void onHttpResult(NetworkResponse.NetworkError error)
    {
    }
    
    @Override
    public void onTip(String warning)
    {
    }
    
    @Override
    public void onFavorShopsQueried(boolean result, String orgId, List<FavorShop> shops)
    {
    }
    
    @Override
    public void refreshList()
    {
        // Redraws through the same message that handleMessage2 handles.
        handler.sendEmptyMessage(4097);
    }
    
    /** 收藏店铺改变通知刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionState state)
    {
        // Runs on the main thread, so the presenter may update storeOrgs and the adapter directly.
        presenter.onFavorChanged(state, storeOrgs, adapter);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must match the unregister in onDestroy, or SelectionState events reach a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
    @Override
    public void loadData()
    {
        
    }
    
    @Override
    protected void onFragmentVisible()
    {
    }
    
    @Override
    protected void onFragmentInvisible()
    {
    }
}
