/*
 * Owns one fragment's presenter, message handler, event-bus subscription and pull-to-refresh
 * layout. onCreate builds the handler and presenter, onCreateView inflates the root once and runs
 * the set-up hooks, and firstLoad, guarded by dataLoaded, starts the data from onActivityCreated
 * or setUserVisibleHint. Refresh and load-more pulls fan out to groups of hooks. The many
 * setRefresh* and showLoading methods all funnel into setRefreshMode or setRefreshEnabled, which
 * do nothing while refreshLayout is null. onDestroy tears down messages, subscription, presenter,
 * HTTP tasks and bindings, in that order.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.fragment.BasePermissionFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.widgets.StateView;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.TaskRegistry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter fragment with a pull-to-refresh list (the layout's smart_refresh_layout) and a
 * StateView (id stateview) whose retry button calls onRetry.
 * <p>
 * The view is inflated once; then the hooks run in this order: arguments, views, listeners,
 * the first data load (at once, or on first visibility when isLazyLoad() is true). Fragments
 * name these hooks in several ways; every name is called at its place, and the ones a fragment
 * doesn't override do nothing. handler / mHandler deliver messages to handleMessage.
 *
 * @param <P> the presenter type getPresenter() returns
 */
public abstract class BaseRefreshMvpFragment<P> extends BasePermissionFragment implements BaseView, View.OnClickListener, RequestContext {

    @Bind(R.id.stateview)
    protected StateView mStateView;

    /**
     * Found by initRefreshLayout. It stays null until then, or for good when the layout has no
     * smart_refresh_layout, and every refresh helper checks for that.
     */
    protected SmartRefreshLayout refreshLayout;
    /**
     * Kept across view recreation so onCreateView can reuse it; a non-null value also tells
     * setUserVisibleHint that the view exists.
     */
    protected View rootView;
    protected Handler handler;
    /**
     * The same handler object under a second name.
     */
    protected Handler mHandler;

    /** Key of this fragment's HTTP tasks; onDestroy drops them. */
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    /**
     * May be null, since createPresenter returns null by default; every lifecycle forward checks
     * for that, but getPresenter throws instead.
     */
    private Presenter presenter;
    /**
     * Set once and never cleared, so firstLoad's hooks run at most once per fragment instance,
     * even when the view is rebuilt.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The handler runs on the main looper, so both message hooks run on the UI thread
        // whichever thread sends. The qualified call is needed because Handler has its own
        // handleMessage.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseRefreshMvpFragment.this.handleMessage(msg);
                handleMessage3(msg);
            }
        };
        mHandler = handler;
        // The presenter is built before super.onCreate so the superclass can already reach it.
        // getContext is set by now because onAttach precedes onCreate, and only the application
        // context is handed over.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachContext(getContext().getApplicationContext());
            presenter.onCreate();
        }
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration of the same subscriber, which
        // EventBus rejects with an exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second onCreateView on the same instance, as when the fragment comes back from the
        // back stack, returns the held root.
        if (rootView != null) {
            // Reused: detached from the previous container, hooks not run again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before every hook, so mStateView and the other bound fields are set when
        // the hooks run.
        ButterKnife.bind(this, rootView);

        readArguments();
        initArguments();
        // the list fragments start their first refresh from initViews
        initRefreshLayout();

        initViews();
        initView();
        initViews(rootView);
        bindView(rootView);
        bindViews(rootView);
        onViewReady(rootView);
        onViewReady();
        onViewCreated2(rootView);
        onViewCreated(rootView);
        initRecyclerView();
        // Runs again after the view hooks. It does nothing if the earlier call found the layout;
        // otherwise it looks again, in case those hooks added one.
        initRefreshLayout();
        // Wired only when the layout has a stateview; a retry click runs onRetry and then
        // retryLoad.
        if (mStateView != null) {
            mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    onRetry();
                    retryLoad();
                }
            });
        }

        // The listener hooks come after all view hooks, so the views they touch are already bound.
        addEvents();
        initListeners();
        // onPostInit is the last set-up hook; the first data load comes later, from
        // onActivityCreated or setUserVisibleHint.
        onPostInit();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment without lazy load starts its data now. A lazy fragment that is already
        // visible also starts now, but a lazy hidden one waits for setUserVisibleHint(true).
        if (!isLazyLoad() || getUserVisibleHint()) {
            firstLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rootView check stops the load from starting before the view exists. Non-lazy
        // fragments also arrive here, and firstLoad then returns at once if onActivityCreated
        // already ran it.
        if (isVisibleToUser && rootView != null) {
            firstLoad();
        }
    }

    private void firstLoad() {
        // dataLoaded is set before the hooks run, so a hook that leads back here cannot run the
        // load a second time.
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;
        onFirstVisible();
        onLazyLoad();
        onFirstLoad();
        initData();
        requestData();
    }

    /**
     * Looks up smart_refresh_layout in the root view and sends its pulls to the refresh and
     * load-more hooks; the is*Enabled hooks switch pulling off.
     */
    protected void initRefreshLayout() {
        // Once refreshLayout is set, later calls return at once, so the listeners are attached
        // only once.
        if (refreshLayout != null || rootView == null) {
            return;
        }
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // All six refresh hooks run on every pull, in this order. The call is qualified
                // because the listener's own onRefresh(RefreshLayout) would hide the fragment's
                // method by name.
                BaseRefreshMvpFragment.this.onRefresh();
                refreshData();
                onPullRefresh();
                onRefreshPage();
                reloadData();
                onRefresh5();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Three load-more hooks run on every pull, in this order.
                onLoadMore();
                loadMoreData();
                onLoadMoreData();
            }
        });
        // Pulling is on only if all four switches are true, and each defaults to true. Load-more
        // follows isLoadingEnabled, which defaults to false. For example, overriding only
        // isPullEnabled to return false leaves neither pulling nor load-more.
        boolean refresh = isRefreshEnabled() && isRefreshable() && isPullEnabled() && isPullToRefreshEnabled();
        setRefreshEnabled(refresh, isLoadingEnabled());
    }

    /* ---------------- hooks ---------------- */

    protected void readArguments() {
    }

    protected void initArguments() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initViews(View root) {
    }

    protected void bindView(View root) {
    }

    protected void bindViews(View root) {
    }

    protected void onViewReady(View root) {
    }

    protected void onViewReady() {
    }

    protected void onViewCreated2(View root) {
    }

    protected void initRecyclerView() {
    }

    protected void addEvents() {
    }

    protected void initListeners() {
    }

    protected void onPostInit() {
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected void onFirstVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onFirstLoad() {
    }

    protected void initData() {
    }

    protected void requestData() {
    }

    protected void onRefresh() {
    }

    protected void refreshData() {
    }

    protected void onPullRefresh() {
    }

    protected void onRefreshPage() {
    }

    protected void reloadData() {
    }

    protected void onReloadAll() {
    }

    protected void onRefresh5() {
    }

    protected void onLoadMore() {
    }

    protected void loadMoreData() {
    }

    protected void onLoadMoreData() {
    }

    /**
     * The retry of the error state: starts a refresh, or loads again when there is no refresh
     * layout.
     */
    protected void onRetry() {
        if (refreshLayout != null) {
            setRefreshing(true);
        } else {
            // Without a refresh layout, the first-load data hooks run again directly, bypassing
            // the dataLoaded guard.
            initData();
            requestData();
        }
    }

    protected void retryLoad() {
    }

    protected void onEmptyAction() {
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isRefreshable() {
        return true;
    }

    protected boolean isPullEnabled() {
        return true;
    }

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    protected boolean isLoadingEnabled() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void handleMessage(Message msg) {
    }

    protected void handleMessage3(Message msg) {
    }

    protected void onViewClick(View view) {
    }

    @Override
    public void onClick(View v) {
        // Reached for the views passed to setOnClickListeners.
        onViewClick(v);
    }

    @Override
    protected boolean loadVisibleData() {
        return false;
    }

    @Override
    protected void releaseVisibleData() {
    }

    /**
     * Asks for the permissions (explaining why when the system suggests it), then calls back.
     */
    public void checkPermission(String rationale, PermissionCallback callback, String... permissions) {
        checkAndRequestPermissions(rationale, callback, permissions);
    }

    protected int getLayoutId() {
        // Defaults to getLayoutResId, which returns 0; a fragment must override one of the two,
        // because inflating resource id 0 throws.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /* ---------------- presenter ---------------- */

    public Presenter createPresenter() {
        // null means no presenter; the lifecycle forwards are then skipped.
        return null;
    }

    /**
     * Throws until createPresenter has run in onCreate.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            throw new IllegalArgumentException("Presenter must be initialized");
        }
        // The cast is unchecked, so P must match what createPresenter returns, or the caller fails
        // when it uses the result.
        return (P) presenter;
    }

    /**
     * The presenter made in onCreate, also where a fragment's getPresenter makes a new one.
     */
    @SuppressWarnings("unchecked")
    public P getCurrentPresenter() {
        // When presenter is null this goes to getPresenter, which throws unless a subclass
        // overrides it.
        return presenter != null ? (P) presenter : getPresenter();
    }

    /* ---------------- refresh helpers ---------------- */

    /**
     * true starts the refresh animation (and so the refresh hooks); false ends refresh and
     * load-more.
     */
    public void setRefreshing(boolean refreshing) {
        // Starting uses no delay and ending waits 200 ms; for example, setRefreshing(false)
        // finishes both refresh and load-more after 200 ms.
        setRefreshMode(refreshing, refreshing ? 0 : 200);
    }

    public void setRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void autoRefresh() {
        setRefreshing(true);
    }

    /**
     * delay in milliseconds: true starts a refresh after it, false ends refresh and load-more
     * after it.
     */
    public void setRefreshMode(boolean refreshing, int delay) {
        if (refreshLayout == null) {
            return;
        }
        if (refreshing) {
            refreshLayout.autoRefresh(delay);
        } else {
            // Load-more is finished before refresh, both with the same delay.
            refreshLayout.finishLoadmore(delay);
            refreshLayout.finishRefresh(delay);
        }
    }

    /**
     * Both switches are written together, so a caller must pass the load-more value it wants to
     * keep.
     */
    public void setRefreshEnabled(boolean refresh, boolean loadMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(refresh);
            refreshLayout.setEnableLoadmore(loadMore);
        }
    }

    /**
     * This and the next four methods are other names for setRefreshEnabled.
     */
    public void enableRefresh(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    public void setRefresh(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    public void setRefreshEnable(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    public void setRefreshAndLoadMoreEnabled(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    public void setLoadMore(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    /**
     * Sends the clicks of these views to onClick.
     */
    public void setOnClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                // Null entries are skipped; every click goes to onClick and from there to
                // onViewClick.
                view.setOnClickListener(this);
            }
        }
    }

    /* ---------------- lifecycle ---------------- */

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle forward runs after super and is skipped when there is no presenter;
        // resume and pause map to onVisible and onInvisible.
        if (presenter != null) {
            presenter.onStart2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Pending messages and callbacks are removed first, so none reaches a hook of the fragment
        // being destroyed.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            // The view is detached before the presenter's onDestroy, so the presenter's cleanup
            // cannot call back into this fragment.
            presenter.detachView();
            presenter.onDestroy();
        }
        // Drops the registry entry for this fragment's key.
        TaskRegistry.getInstance().removeTask(httpTaskKey);
        // Unbinding sets mStateView back to null through the view binder, so code that runs later
        // must expect null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    /** Delay in milliseconds of the refreshes the list fragments start. */
    protected int refreshMode = 400;

    /** The ticket lists' name of setRefreshMode: true starts a refresh after delay ms. */
    public void showLoading(boolean refreshing, int delay) {
        setRefreshMode(refreshing, delay);
    }

    /** The ticket lists' name of setRefreshEnabled. */
    public void showLoading(boolean refresh, boolean loadMore) {
        setRefreshEnabled(refresh, loadMore);
    }

    /** Whether the list loads further pages (the load-more switch the screens pass to enableRefresh). */
    protected boolean loadLimit = true;

    /** View hook under the name some screens use, run with the other view hooks. */
    protected void onViewCreated(View root) {
    }

    /** The host activity, set on attach. */
    protected android.app.Activity activity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves activity as it was, which is
        // null on the first attach.
        if (context instanceof android.app.Activity) {
            activity = (android.app.Activity) context;
        }
    }
}
