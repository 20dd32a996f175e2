/*
 * Ties one presenter to the fragment lifecycle. onCreate builds and attaches it, later callbacks
 * forward to it through getPresenter, and onDestroy detaches and releases it after dropping the
 * fragment's HTTP tasks. onViewCreated calls a long row of empty set-up hooks in a fixed order, so
 * a subclass overrides whichever names it uses. The host-activity fields set in onAttach feed the
 * analytics resume and pause calls and trackPageEvent, which logs only when tracking was switched
 * on in onCreate. Event-bus registration is opt-in, but unregistering always happens when
 * registered.
 */
package com.dallalix.teldatro.ui.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.TaskRegistry;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.ui.base.fragment.BaseFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.umeng.analytics.MobclickAgent;

/**
 * A fragment base that owns one presenter, created in onCreate and
 * released in onDestroy.
 */
public abstract class BasePresenterFragment<V extends BaseView, P extends Presenter<V>> extends BaseFragment implements RequestContext, BaseView {

    /**
     * Assigned only in onCreate; until then getPresenter throws.
     */
    private P presenter;
    protected long lastActiveTime = 0;
    /**
     * Decided once in onCreate from shouldTrackPage and read by trackPageEvent on every call.
     */
    protected boolean trackingEnabled = false;
    /** The host activity, set on attach; also the analytics page of this fragment. */
    protected Activity snapshotId;
    /**
     * Unique per instance; onDestroy passes it to TaskRegistry.getInstance().removeTask(...) so work tagged with this key is
     * handled when the fragment goes.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + this.hashCode();

    /**
     * Throws unless createPresenter has already run, so no lifecycle callback that uses it may run
     * before onCreate.
     */
    public P getPresenter() {
        if (presenter == null) {
            throw new IllegalArgumentException("Presenter must be initialized");
        }
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same activity goes into both fields: snapshotId feeds analytics and trackPageEvent,
        // and context is the protected handle subclasses read.
        snapshotId = activity;
        context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built and attached before super.onCreate, so anything the superclass
        // does there can already reach it.
        presenter = createPresenter();
        // The cast is unchecked: the presenter receives this fragment as its V, so the concrete
        // subclass must itself be a V.
        getPresenter().attachView((V) this);
        // The application context is passed so the presenter holds no reference to the hosting
        // activity.
        getPresenter().attachContext(getContext().getApplicationContext());
        getPresenter().onCreate();
        super.onCreate(savedInstanceState);
        // By default shouldTrackPage returns trackingEnabled itself, which is still false here, so
        // tracking stays off unless a subclass overrides shouldTrackPage.
        trackingEnabled = shouldTrackPage();
        // The isRegistered check avoids a second registration of the same subscriber, which
        // EventBus rejects with an exception.
        if (isRegisterEventBus() && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // With tracking on, the start message is logged once at creation; later visibility changes
        // log again through onVisibleToUserChanged.
        trackPageEvent(1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragments name their set-up hooks in several ways; each name runs at its place:
        // views, then listeners, then the first data.
        initViews();
        initView(view);
        initViews(view);
        initBinding(view);
        onViewInflated(view);
        onViewCreated(view);
        onViewCreated2(view);
        onViewReady();
        initComponents();
        initEvents(view);
        initListeners(view);
        setListeners();
        initialize();
        initData();
        loadInitialData();
        refreshData();
        showResult();
    }

    protected void initViews() {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initBinding(View view) {
    }

    protected void onViewInflated(View view) {
    }

    protected void onViewCreated(View view) {
    }

    protected void onViewCreated2(View view) {
    }

    protected void onViewReady() {
    }

    protected void initComponents() {
    }

    protected void initEvents(View view) {
    }

    protected void initListeners(View view) {
    }

    protected void setListeners() {
    }

    protected void initialize() {
    }

    protected void initData() {
    }

    protected void loadInitialData() {
    }

    protected void refreshData() {
    }

    protected void showResult() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected boolean loadVisibleData() {
        return false;
    }

    @Override
    protected void releaseVisibleData() {
    }

    @Override
    protected void onHandleMessage(android.os.Message msg) {
        // Every message reaches both hooks, handleMessage first.
        handleMessage(msg);
        handleMessage3(msg);
    }

    protected void handleMessage(android.os.Message msg) {
    }

    protected void handleMessage3(android.os.Message msg) {
    }

    /**
     * The lazy-load switches chain upward: isLazyLoadEnabled asks needsLazyLoad, which asks
     * isLazyLoad, so overriding the lowest one changes the answers of all three.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean needsLazyLoad() {
        return isLazyLoad();
    }

    protected boolean isLazyLoadEnabled() {
        return needsLazyLoad();
    }

    protected boolean useRxJava() {
        return false;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    protected boolean isRefreshable() {
        return false;
    }

    protected boolean hasTitleBar() {
        return false;
    }

    protected boolean shouldTrackPage() {
        return trackingEnabled;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean isFirstTime) {
        // The superclass handles the change before the presenter hears of it. Becoming visible
        // pairs onVisible with a start log (type 1), and becoming hidden pairs onInvisible with an
        // end log (type 2).
        super.onVisibleToUserChanged(visible, isFirstTime);
        if (visible) {
            getPresenter().onVisible();
            trackPageEvent(1);
        } else {
            getPresenter().onInvisible();
            trackPageEvent(2);
        }
    }

    @Override
    public void onDestroy() {
        // The registry entry for this fragment's key is dropped before the presenter is torn down.
        TaskRegistry.getInstance().removeTask(httpTaskKey);
        // Detaches before the presenter's onDestroy, so presenter cleanup cannot reach the view.
        getPresenter().detachView();
        getPresenter().onDestroy();
        // Unregisters whenever registered, whatever isRegisterEventBus returns now, so no
        // subscription outlives the fragment.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // snapshotId is null before onAttach; the analytics resume and pause calls are then both
        // skipped, so they stay paired on the same activity.
        if (snapshotId != null) {
            MobclickAgent.onResume(snapshotId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (snapshotId != null) {
            MobclickAgent.onPause(snapshotId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start and stop forwards run after super and, like every getPresenter call, throw
        // when no presenter was built.
        getPresenter().onStart2();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    /**
     * @param type 1 to start tracking, any other value to end tracking
     */
    protected void trackPageEvent(int type) {
        // Logs only when tracking is switched on and snapshotId is set; otherwise nothing happens.
        if (trackingEnabled && snapshotId != null) {
            // Any type other than 1, such as the 2 sent on hiding, logs the end message.
            if (type == 1) {
                Logger.d((Object) ( "开始埋点"));
            } else {
                Logger.d((Object) ( "结束埋点"));
            }
        }
    }

    /**
     * create presenter
     *
     * @return P extends Presenter<V>
     */
    public abstract P createPresenter();

    /** The host activity as a Context, set on attach. */
    protected Activity context;
}
