/*
 * Drives a screen through one long, fixed sequence of hooks. onCreate sets up the presenter before
 * the base creation runs. initFields, the base's field hook, passes the intent extras and saved
 * state to the argument hooks, runs the base's own field set-up, and then calls the view and
 * listener hooks with the layout's root. Clicks, handler messages, refresh, load-more and network
 * errors are each fanned out the same way to every alias hook in a fixed order. The presenter is
 * told about the activity's start, resume, pause, stop and destroy.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Toolbar screen that owns one presenter: created and attached before the layout is set,
 * told about start/stop, detached and released on destroy.
 * <p>
 * Creation runs the screen's hooks in this order: arguments (intent extras, then the saved
 * state), the layout and toolbar, the views, the listeners, initEvents and loadData, then the
 * after-create hooks. Screens name these hooks in several ways; every name is called at its
 * place, and the ones a screen doesn't override do nothing.
 *
 * @param <P> the presenter type getPresenter() returns
 * @param <V> the view type the presenter drives
 */
public abstract class BaseMvpActivity<P, V> extends ToolbarActivity implements BaseView {

    private Presenter presenter;
    private Bundle savedState;

    /** The same handler as BaseActivity's, under the name some screens use. */
    protected Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is stored before super.onCreate because initFields takes no parameter
        // and reads it from here for the saved-state hooks.
        savedState = savedInstanceState;
        // The presenter exists, and holds the view and the application context, before
        // super.onCreate, so the hooks run during creation can already call getPresenter.
        presenter = createPresenter();
        initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachContext(getApplicationContext());
            presenter.onCreate();
        }
        super.onCreate(savedInstanceState);
        // With isDataAfterViews true, initData runs here, after super.onCreate; otherwise
        // initFields has already run it before the views.
        if (isDataAfterViews()) {
            initData();
        }
        onInit();
        initialize();
        onInitComplete();
        onAfterCreate();
        afterCreate();
        afterInit();
        onPostInit();
        onPageReady();
        onPrepare();
        onReady();
        onDataLoaded();
        onLoadComplete();
    }

    /**
     * Throws until createPresenter has run in onCreate.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // Also throws IllegalArgumentException when every presenter factory gave null, so a screen
        // without a presenter must never call this.
        if (presenter == null) {
            throw new IllegalArgumentException("Presenter must be initialized");
        }
        // The cast to P is unchecked: a P that does not match the created presenter fails with
        // ClassCastException only where the caller uses the result.
        return (P) presenter;
    }

    /**
     * The screen's presenter; screens override this or one of newPresenter/providePresenter.
     */
    public Presenter createPresenter() {
        Presenter created = newPresenter();
        // newPresenter wins; providePresenter is asked only when newPresenter gives null, and null
        // from both leaves the screen without a presenter.
        return created != null ? created : providePresenter();
    }

    public Presenter newPresenter() {
        return null;
    }

    public Presenter providePresenter() {
        return null;
    }

    public void initPresenter() {
    }

    @Override
    protected void initFields() {
        // mHandler is null until this runs, so hooks that run earlier must not use it.
        mHandler = handler;
        // The fallback to an empty Bundle lets every argument hook read keys without checking for
        // a missing intent.
        Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        readArguments(extras);
        readExtras(extras);
        readIntent(extras);
        readIntentData(extras);
        readIntentExtras(extras);
        initBundle(extras);
        initBundleData(extras);
        initParams(extras);
        parseBundle(extras);
        getIntentData(extras);
        prepareData(extras);
        // These saved-state hooks run on every start, with null on a first start; restoreState and
        // onRestoreState run only when there is saved state.
        initData(savedState);
        initVariables(savedState);
        initFields(savedState);
        if (savedState != null) {
            restoreState(savedState);
            onRestoreState(savedState);
        }

        // The base's own field set-up runs after every argument hook, so the screen's arguments
        // are read before it and before swipe-back and the views are set up.
        super.initFields();
        // Swipe-back stays off unless the screen overrides isSwipeBackEnabled.
        enableSlideBack(isSwipeBackEnabled());
        if (!isDataAfterViews()) {
            // what the screen takes from its intent, which its views then show
            initData();
        }

        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // root is the first view under the content frame, or the frame itself when it has no
        // child; when the content frame is missing, root is null and every root hook gets null.
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        // the screens build their adapter and its listeners before their views take them
        initAdapter();
        initListener();
        initViews();
        initView();
        initViews(root);
        initView(root);
        initViews(savedState);
        setupView(root);
        setupViews();
        onViewReady(root);
        onViewInflated(root);
        onViewCreated(root);
        onContentViewReady(root);
        initContentView(root);
        onBindView(root);
        setupTabsAndPager();

        // The listener hooks come after every view hook, so the views they attach to already
        // exist.
        initListeners();
        initListeners(root);
        initListener(root);
        setListeners();
        setViewListeners();
        bindListeners();
        bindListeners(root);
        addEvents();
        initEvents(root);
    }

    /* ---------------- argument hooks: intent extras (never null) ---------------- */

    protected void readArguments(Bundle extras) {
    }

    protected void readExtras(Bundle extras) {
    }

    protected void readIntent(Bundle extras) {
    }

    protected void readIntentData(Bundle extras) {
    }

    protected void readIntentExtras(Bundle extras) {
    }

    protected void initBundle(Bundle extras) {
    }

    protected void initBundleData(Bundle extras) {
    }

    protected void initParams(Bundle extras) {
    }

    protected void parseBundle(Bundle extras) {
    }

    protected void getIntentData(Bundle extras) {
    }

    protected void prepareData(Bundle extras) {
    }

    /* ---------------- saved-state hooks (savedInstanceState, may be null) ---------------- */

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initFields(Bundle savedInstanceState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /* ---------------- view hooks, after the layout is set (root = the layout's root) ---------------- */

    @Override
    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initViews(View root) {
    }

    protected void initView(View root) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void setupView(View root) {
    }

    protected void setupViews() {
    }

    protected void onViewReady(View root) {
    }

    protected void onViewInflated(View root) {
    }

    protected void onViewCreated(View root) {
    }

    protected void onContentViewReady(View root) {
    }

    protected void initContentView(View root) {
    }

    protected void onBindView(View root) {
    }

    protected void initAdapter() {
    }

    protected void setupTabsAndPager() {
    }

    /* ---------------- listener hooks ---------------- */

    protected void initListeners() {
    }

    protected void initListeners(View root) {
    }

    protected void initListener() {
    }

    protected void initListener(View root) {
    }

    protected void setListeners() {
    }

    protected void setViewListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindListeners(View root) {
    }

    protected void addEvents() {
    }

    protected void initEvents(View root) {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
    }

    /* ---------------- after-create hooks ---------------- */

    protected void initData() {
    }

    /**
     * Whether initData runs after the views and the first load, as list screens that fill the
     * list their views set up need; otherwise it runs before the views, which read what it took.
     */
    protected boolean isDataAfterViews() {
        return false;
    }

    public void onInit() {
    }

    protected void initialize() {
    }

    protected void onInitComplete() {
    }

    protected void onAfterCreate() {
    }

    public void afterCreate() {
    }

    public void onPostInit() {
    }

    public void onPageReady() {
    }

    public void onPrepare() {
    }

    public void onReady() {
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    /* ---------------- clicks, messages, refresh, retry, back ---------------- */

    @Override
    public void onClick(View v) {
        // Every alias gets each click, in this order, so a screen that overrides two of them
        // handles the same click twice.
        onViewClick(v);
        handleClick(v);
        onWidgetClick(v);
        onViewClicked(v);
        onClick2(v);
    }

    protected void onViewClick(View v) {
    }

    protected void handleClick(View v) {
    }

    protected void onWidgetClick(View v) {
    }

    protected void onViewClicked(View v) {
    }

    protected void onClick2(View v) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // The base's own dispatch runs first, then handleMessage2 and onMessage, in that order.
        super.dispatchMessage(msg);
        handleMessage2(msg);
        onMessage(msg);
    }

    protected void handleMessage(Message msg) {
    }

    protected void handleMessage2(Message msg) {
    }

    protected void onMessage(Message msg) {
    }

    @Override
    public void onRefreshData() {
        // Refresh, and likewise load-more below, calls each alias in this order.
        onRefresh();
        refresh();
        onRefreshView();
        onRefresh4();
    }

    @Override
    public void onLoadMoreData() {
        onLoadMore();
        loadMore();
    }

    public void onRefresh() {
    }

    public void refresh() {
    }

    public void onRefreshView() {
    }

    public void onRefresh4() {
    }

    public void onLoadMore() {
    }

    public void loadMore() {
    }

    /**
     * The "retry" of an error or empty state: loads the screen's data again.
     */
    protected void onRetry() {
        // Retry reruns loadData, which is empty here, so retry does nothing unless the screen
        // overrides loadData.
        loadData();
    }

    public void reload() {
        onRetry();
    }

    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A true from handleBackPressed consumes the press; the default false keeps the normal
        // back handling.
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /* ---------------- network results ---------------- */

    /**
     * Hands a failed request to the screen's network hook, whichever name it uses.
     */
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
        // Each alias gets the same error, in this order; onResponse is one of them.
        onNetworkError(error);
        onNetworkEvent(error);
        onNetworkStatus(error);
        onNetworkResult(error);
        onNetworkStateChanged(error);
        onError(error);
        onEvent(error);
        onCallback(error);
        onResponse(error);
        onHttpResult(error);
        onRequestError(error);
        onRequestResult(error);
        onRequestFinished(error);
        onRequestFailed(error);
    }

    public void onNetworkError(NetworkResponse.NetworkError error) {
    }

    public void onNetworkEvent(NetworkResponse.NetworkError error) {
    }

    public void onNetworkStatus(NetworkResponse.NetworkError error) {
    }

    public void onNetworkResult(NetworkResponse.NetworkError error) {
    }

    public void onNetworkStateChanged(NetworkResponse.NetworkError error) {
    }

    public void onError(NetworkResponse.NetworkError error) {
    }

    public void onEvent(NetworkResponse.NetworkError error) {
    }

    public void onCallback(NetworkResponse.NetworkError error) {
    }

    public void onResponse(NetworkResponse.NetworkError error) {
    }

    public void onHttpResult(NetworkResponse.NetworkError error) {
    }

    public void onRequestError(NetworkResponse.NetworkError error) {
    }

    public void onRequestResult(NetworkResponse.NetworkError error) {
    }

    public void onRequestFinished(NetworkResponse.NetworkError error) {
    }

    public void onRequestFailed(NetworkResponse.NetworkError error) {
    }

    /* ---------------- presenter lifecycle ---------------- */

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            // The presenter's start hook is onStart2, called after the activity's own onStart.
            presenter.onStart2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // The presenter hears onVisible on resume and onInvisible on pause; onResumeView runs
            // only after the presenter has been told.
            presenter.onVisible();
        }
        onResumeView();
    }

    protected void onResumeView() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onInvisible();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detached first, so the presenter's own cleanup cannot reach the view.
            presenter.detachView();
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // A screen names its layout by overriding getLayoutResId, which gives 0 by default.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Whether the screen takes EventBus events; ToolbarActivity registers every screen in onStart,
     * so this answers true.
     */
    public boolean shouldRegisterEventBus() {
        return true;
    }

    public boolean useEventBus() {
        // useEventBus only repeats shouldRegisterEventBus, so overriding that one method changes
        // both answers.
        return shouldRegisterEventBus();
    }

    /** The last after-create hook, once loadData has started the screen's first load. */
    public void onDataLoaded() {
    }

    /** Tab views of a pager screen: the first starts selected, the others not. */
    protected void initTabViews(View... tabs) {
        for (int i = 0; i < tabs.length; i++) {
            // For three tabs the first is selected and the second and third are not; with no tabs
            // nothing happens.
            tabs[i].setSelected(i == 0);
        }
    }

    /** After-create hook under the name some screens use. */
    public void afterInit() {
    }

    /** Hook for the screen's fields, with the saved state (null on a first start). */
    protected void initVariables(Bundle savedInstanceState) {
    }

    /** Hook for screens told when a load finished. */
    protected void onLoadComplete() {
    }

}
