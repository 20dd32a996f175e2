/*
 * Searches locally cached favourite shops by name, and lets the user open, tick or confirm them
 * through CruiseShopSelectPresenter. onCreate reads the intent extras and builds the presenter.
 * Setup then creates the list adapter and polls until the shop-fetching service stops; after that
 * it loads the cached shops from the database into cachedShops on an IO thread. A debounced text
 * stream filters that list for each query the user settles on and fills the adapter. The
 * StoreSelectionManager singleton holds the current selection, which sets the shops' checked
 * flags, the cancel/confirm button label and what the button does.
 */
package com.dallalix.teldatro.storechoose.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.StoreType;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.storechoose.adapter.ShopItemCallbacks;
import com.dallalix.teldatro.storechoose.adapter.StoreShopAdapter;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.view.StoreChooseView2;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.FavorShopCache;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StoreChooseSearchActivity extends BaseActivity implements StoreChooseView2
{
    
    public static final String TAG = "StoreChooseSearchActivity";
    
    @Bind(R.id.shop_choose_search_edit)
    XEditText mEditText;
    
    @Bind(R.id.shop_choose_search_cancel)
    TextView cancel;
    
    @Bind(R.id.shop_choose_search_list)
    RecyclerView mRecyclerView;
    
    @Bind(R.id.shop_choose_search_stateview)
    StateView mStateView;
    
    private List<FavorShop> shopList = new ArrayList<>();
    
    /**
     * Holds every shop loaded from the database cache, and the search reads from it. Until the
     * cache load finishes it is empty, so a query typed before then shows the no-shops message.
     */
    private List<FavorShop> cachedShops = new ArrayList<>();
    
    /**
     * Holds the latest non-empty search result, which is the list handed to the adapter.
     */
    private List<FavorShop> filteredShops = new ArrayList<>();
    
    private StoreShopAdapter adapter;
    
    /**
     * Set to 99 when INTENT_TYPE is absent. Only values other than 99 are pushed into the
     * selection manager, and later onDestroy clears the manager's key index under the same
     * condition.
     */
    private Integer intentType = 99;
    
    private Integer selectType = 0;
    
    private CruiseShopSelectPresenter presenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The extras are read and the presenter is built before super.onCreate, so both are ready
        // before any code in the base class's onCreate runs.
        intentType = getIntent().getIntExtra("INTENT_TYPE", 99);
        selectType = getIntent().getIntExtra("SELECT_TYPE", 0);
        if (intentType != 99)
        {
            StoreSelectionManager.getInstance().setStoreType(intentType);
        }
        presenter = new CruiseShopSelectPresenter(this, this, this, this, mRecyclerView);
        // An INTENT_TYPE of 1 selects presenter mode 1; every other value, including the default
        // 99, selects mode 2.
        int mode = intentType == 1 ? 1 : 2;
        presenter.setMode(mode);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initFields()
    {
        super.initFields();
        setContentView(R.layout.activity_shop_choose_search);
        // Gives the search box a shared-element transition name; the finishAfterTransition call in
        // the cancel handler plays that transition in reverse.
        ViewCompat.setTransitionName(mEditText, "picture");
    }
    
    @Override
    protected void initEvents()
    {
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With at least one shop selected, the button acts as confirm and hands the
                // selection to the presenter. Otherwise it only closes the screen, with the return
                // transition.
                if (StoreSelectionManager.getInstance().getCurrentFavorShops().size() > 0)
                {
                    presenter.commitSelection();
                }
                else
                {
                    ActivityCompat.finishAfterTransition(StoreChooseSearchActivity.this);
                }
            }
        });
        
        // Text changes are debounced by 600 ms, so a search runs only after typing pauses. For
        // example, typing "abc" quickly produces one search, for "abc".
        RxTextView.textChanges(mEditText.getXEditText()).debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter(new Predicate<Object>()
            {
                @Override
                public boolean test(@NonNull Object s) throws Exception
                {
                    
                    // Every settled change clears the shown results and resets the label to
                    // cancel, even one rejected below. So emptying the box also empties the list.
                    if (adapter != null)
                    {
                        adapter.clearList();
                        adapter.notifyDataSetChanged();
                        mStateView.showContent();
                    }
                    cancel.setText(getString(R.string.cancel));
                    CharSequence cs = (CharSequence) s;
                    // All whitespace is removed before the emptiness check, so a query of only
                    // spaces is dropped, while " a b " passes.
                    return !StringUtils.isEmpty(cs.toString().replaceAll("\\s*", ""));
                }
            })
            
            .subscribeOn(AndroidSchedulers.mainThread())
            
            .switchMap(new Function<Object, ObservableSource<List<FavorShop>>>()
            {
                
                @Override
                public ObservableSource<List<FavorShop>> apply(@NonNull Object o) throws Exception
                {
                    
                    // switchMap drops an older query's pending result when a newer query arrives,
                    // so only the latest text reaches the list.
                    CharSequence cs = (CharSequence) o;
                    
                    // The stripping is repeated here because the filter passes the original text
                    // on; " a b " is searched as "ab".
                    return Observable.just(cs.toString().replaceAll("\\s*", ""))
                        .doOnNext(new Consumer<String>()
                        {
                            @Override
                            public void accept(@NonNull String s) throws Exception
                            {
                                mStateView.showLoading();
                            }
                        })
                        // 把操作切换到主线程
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.computation())
                        
                        .map(new Function<String, List<FavorShop>>()
                        {
                            @Override
                            public List<FavorShop> apply(@NonNull String s) throws Exception
                            {
                                
                                // The cachedShops field is read each time a query runs, so once
                                // the cache load replaces it, later queries search the full list.
                                return filterShops(s, cachedShops);
                            }
                        });
                }
            })
            .subscribeOn(Schedulers.io())
            
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<FavorShop>>()
            {
                @Override
                public void accept(@NonNull List<FavorShop> favorShops) throws Exception
                {
                    
                    // An empty result shows the no-shops message. A non-empty one replaces the
                    // adapter contents, refreshes the button label and shows the list.
                    if (!CollectionUtils.isEmpty(favorShops))
                    {
                        if (adapter != null)
                        {
                            filteredShops = favorShops;
                            adapter.clearList();
                            adapter.setList(filteredShops);
                            // Recomputes the label from the selection manager's current size.
                            updateConfirmText(null);
                            adapter.notifyDataSetChanged();
                            mStateView.showContent();
                        }
                        
                    }
                    else
                    {
                        mStateView.showEmptyWithMsg(getString(R.string.loading_shop_no));
                    }
                }
            });
        
    }
    
    @Override
    protected void loadData()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration =
            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item clicks go to the presenter as a selection, favourite toggles go to toggleShop, and
        // the org and tag callbacks open their screens; the other callbacks do nothing here.
        adapter = new StoreShopAdapter(this, new ShopItemCallbacks.ShopItemListener()
        {
            
            @Override
            public void onItemClick(int pos, FavorShop item)
            {
                presenter.setShopFromFavor(item);
                presenter.onShopSelected(item);
            }
            
            @Override
            public void onFavorToggled(int pos, FavorShop item)
            {
                presenter.toggleShop(item);
            }
            
            @Override
            public void onFavorChanged(int pos, ImageButton item, int count, boolean isCurStore)
            {
            }
            
            @Override
            public void onShopInfoClicked(int id, ShopListObj item)
            {
                
            }
            
            @Override
            public void onOrgClicked()
            {
                startActivity2(StoreOrgActivity.class);
            }
            
            @Override
            public void onTagClicked()
            {
                startActivity2(StoreTagListActivity.class);
            }
            
            
            @Override
            public void onDetailClicked()
            {
                
            }
            
            @Override
            public void onDeviceListClicked(FavorShop view, int position)
            {
                
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The first load uses the empty layout as its loading view, along with a store-reading
        // message. Once the cache arrives, the normal loading layout used by searches is put back.
        mStateView.setLoadingResource(R.layout.view_empty);
        mStateView.showLoadingWithMsg(R.string.store_info_reading);
        initSwipeRefresh();
    }
    
    /**
     * Reschedules itself every 2000 ms for as long as GetShopService is running. It reads the
     * cache only after the service has stopped.
     */
    public void initSwipeRefresh()
    {
        // 等待 GetShopService 结束后再读取门店缓存
        if (ServiceUtils.isServiceRunning(this, "com.dallalix.teldatro.services.GetShopService"))
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    initSwipeRefresh();
                }
            }, 2000);
        }
        else
        {
            clearSceneReturnData();
        }
    }
    
    private void clearSceneReturnData()
    {
        
        try
        {
            // Each cached row is turned into a FavorShop with BeanReflector.newInstanceFromMap, so
            // an empty cache table gives an empty list.
            Observable.create(new ObservableOnSubscribe<List<FavorShop>>()
            {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<FavorShop>> e) throws Exception
                {
                    List<FavorShopCache> cacheList =
                        DbManager.getInstance(activityContext).loadFavorShopCaches();
                    List<FavorShop> favorShops = new ArrayList<FavorShop>();
                    for (FavorShopCache favorShopCache : cacheList)
                    {
                        favorShops.add(BeanReflector.newInstanceFromMap(FavorShop.class, favorShopCache));
                    }
                    if (favorShops == null)
                    {
                        favorShops = new ArrayList<FavorShop>();
                    }
                    e.onNext(favorShops);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FavorShop>>()
            {
                @Override
                public void accept(@NonNull List<FavorShop> favorShops) throws Exception
                {
                    // Runs on the main thread: it swaps in the loaded list, syncs the checked
                    // flags against the current selection, then restores the search loading
                    // layout.
                    cachedShops = favorShops;
                    markCheckedShops();
                    mStateView.setLoadingResource(R.layout.view_loading);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // This is scheduled right after the cache load starts, not when it ends, so the keyboard
        // appears after 200 ms whether or not the shops have arrived.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtils.showKeyboard(StoreChooseSearchActivity.this, mEditText.getXEditText());
            }
        }, 200);
    }
    
    private void markCheckedShops()
    {
        // Checked flags are synced with the selection manager in the types that tick shops, where
        // they are looked up by shop id.
        if (StoreType.findMultiMode(intentType) == 1)
        {
            if (cachedShops.size() > 0)
            {
                for (FavorShop favorShop : cachedShops)
                {
                    // Every cached shop is set explicitly, ticked if its id is in the current
                    // selection and unticked if not, so no stale flag survives.
                    if (StoreSelectionManager.getInstance().getCurrentFavorShops().get(favorShop.getId()) != null)
                    {
                        favorShop.setChecked(true);
                    }
                    else
                    {
                        favorShop.setChecked(false);
                    }
                }
            }
        }
        
    }
    
    /**
     * Does a case-insensitive substring match on shop names and keeps cache order. For example,
     * "mall" matches "City Mall East" but not "Mal". An empty key or empty list returns a new
     * empty list.
     */
    private List<FavorShop> filterShops(String key, List<FavorShop> list)
    {
        List<FavorShop> favorShops = new ArrayList<>();
        if (StringUtils.isEmpty(key) || CollectionUtils.isEmpty(list))
        {
            return favorShops;
        }
        for (FavorShop favorShop : list)
        {
            if (favorShop.getName().toLowerCase().contains(key.toLowerCase()))
            {
                favorShops.add(favorShop);
            }
        }
        return favorShops;
    }
    
    private void hideKeyboard()
    {
        ToastUtils.hideKeyboard(this, mEditText.getXEditText());
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including before a pushed screen or
        // a finish.
        hideKeyboard();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the presenter, and clears the selection manager's key index only when onCreate
        // set a store type.
        presenter.release();
        if (intentType != 99)
        {
            StoreSelectionManager.getInstance().clearKeyIndex();
        }
    }
    
    @Override
    protected void dispatchMessage(Message msg)
    {
        
    }
    
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError)
    {
        
    }
    
    @Override
    public void initViews()
    {
        
    }
    
    @Override
    public void updateConfirmText(String name)
    {
        // The label reads confirm while the shared selection holds at least one shop and cancel
        // when it holds none, which matches what the button click does. A null selection leaves
        // the label unchanged.
        if (StoreSelectionManager.getInstance().getCurrentFavorShops() != null)
        {
            
            if (StoreSelectionManager.getInstance().getCurrentFavorShops().size() == 0)
            {
                cancel.setText(getString(R.string.cancel));
            }
            else
            {
                cancel.setText(getString(R.string.confirm));
            }
            
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
}
