/*
 * Base screen for the app's activities. In onCreate it builds a main-thread handler, pushes the
 * screen onto ActivityStack, and runs the subclass hooks in order: initFields, initEvents, then
 * loadData. setContentView binds the views and wires any refresh layout it finds to onRefreshData
 * and onLoadMoreData. It also offers shared loading dialogs, a resend countdown, one-at-a-time
 * runtime permission requests, a privilege check, fragment transactions and many alias names that
 * call the same few helpers. onDestroy hides the dialogs, cancels HTTP tasks filed under this
 * screen's task key, and unbinds the views.
 */
package com.dallalix.teldatro.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.TaskRegistry;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.statistics.StatisticsHelper;
import com.dallalix.teldatro.util.LocaleHelper;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.Privileges;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.storechoose.ui.StoreChooseActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.MultiSwipeRefreshLayout;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Locale;

/**
 * Implements RequestContext so request code can ask the screen for getHttpTaskKey and file its
 * tasks under it; onDestroy cancels everything under that key.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, RequestContext {

    private static final String TAG = BaseActivity.class.getSimpleName();

    public MultiSwipeRefreshLayout multiSwipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Guards both countdown starters so that only one timer runs at a time; it is cleared by the
     * built-in timer's onFinish and by the two cancel methods.
     */
    private boolean isCountingDown = false;

    /**
     * Built in onCreate on the main looper and handed to dispatchMessage, so subclasses handle
     * their messages on the UI thread.
     */
    public Handler handler = null;

    public Context activityContext;

    /**
     * Shared by showCancelableLoading and showNonCancelableLoading; it is created lazily on first
     * use and then reused, so cancelability is fixed when it is first built.
     */
    private MaterialLoadingDialog loadingDialog = null;
    /**
     * Used only by showHttpLoading and its aliases; it can be cancelled, and cancelling it can
     * drop a request and close the screen.
     */
    private MaterialLoadingDialog httpLoadingDialog = null;

    private CountDownTimer countDownTimer;

    protected SlidrConfig slidrConfig;

    // Http任务标记
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    /**
     * The key is built once from the object's identity hash when the object is constructed, so it
     * stays the same for the screen's whole life.
     */
    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    protected long lastActionTime;

    /**
     * Delay in milliseconds that autoRefresh passes on, so autoRefresh calls
     * setRefreshStateDelayed(true, 400).
     */
    protected int refreshDelay = 400;

    /**
     * Only results that carry this code are routed to the stored permission callback; results with
     * any other code go to the superclass.
     */
    protected int permissionRequestCode = 88;
    /**
     * Holds at most one pending callback. A new requestPermissions call replaces it, and it is
     * cleared after it fires once.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        // Created before super.onCreate, so any message posted while the subclass hooks run
        // already has a handler to reach.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.dispatchMessage(msg);
            }
        };

        // Both names point to the same handler; mHandler has no initializer, so it stays null
        // until this line runs.
        mHandler = handler;
        // Runs before super.onCreate so it is in place before any layout is inflated.
        com.noober.background.BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        activityContext = this;
        // Paired with finish, which removes the screen from the stack again.
        ActivityStack.getInstance().push(this);

        // These hooks run after super.onCreate. Views are bound only when setContentView runs, so
        // a subclass must call setContentView before it touches bound views or the refresh
        // layouts.
        initFields();

        initEvents();

        loadData();

        // Counts live screens; onDestroy decrements it.
        BaseApplication.pageCount++;
        StatisticsHelper.getInstance().onPageCreated(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection and binding happen here rather than in onCreate because views exist only after
        // the layout is set.
        ViewInjector.inject(this);
        ButterKnife.bind(this);
        initSwipeRefresh();
    }


    /**
     * When false is passed nothing happens; it neither detaches nor changes an earlier config. The
     * swipe starts from the left edge within a 40 touch size, and it completes past a quarter of
     * the width or above a velocity of 2400.
     */
    protected void enableSlideBack(boolean enbale) {
        if (enbale){
            slidrConfig = new SlidrConfig.Builder().position(SlidrPosition.LEFT).sensitivity(1.0f).scrimColor(Color.BLACK).scrimStartAlpha(0.8f).scrimEndAlpha(0.0f).velocityThreshold(2400.0f).distanceThreshold(0.25f).edge(true).touchSize(40.0f).build();
            Slidr.attach(this, this.slidrConfig);
        }
    }

    /**
     * Same config as enableSlideBack, plus the given listener for slide events.
     */
    protected void enableSlideBackWithListener(boolean enbale, SlidrListener listener) {
        if (enbale){
            slidrConfig = new SlidrConfig.Builder().position(SlidrPosition.LEFT).listener(listener).sensitivity(1.0f).scrimColor(Color.BLACK).scrimStartAlpha(0.8f).scrimEndAlpha(0.0f).velocityThreshold(2400.0f).distanceThreshold(0.25f).edge(true).touchSize(40.0f).build();
            Slidr.attach(this, this.slidrConfig);
        }
    }

    protected BaseApplication getBaseApp() {
        return (BaseApplication) getApplication();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    protected com.dallalix.teldatro.model.User getCurrentUser() {
        return com.dallalix.teldatro.session.SessionHelper.getCurrentUser();
    }

    /**
     * initialize fields
     */
    protected void initFields() {
    }

    /**
     * initialize my views
     */
    protected abstract void initViews();

    /**
     * initialize listeners
     */
    protected abstract void initEvents();

    /**
     * loadData
     */
    protected abstract void loadData();

    /*****************
     * Network Response
     ******************************/
    public abstract void onNetworkResponse(NetworkResponse.NetworkError error);

    protected abstract void dispatchMessage(Message msg);

    /**
     * Looks up two optional layouts by fixed ids. A layout without them leaves both fields null,
     * and every refresh helper below then returns without effect, except finishRefresh.
     */
    private void initSwipeRefresh() {
        this.multiSwipeRefreshLayout = ((MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout));
        if (this.multiSwipeRefreshLayout != null) {
            this.multiSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_3, R.color.refresh_progress_2,
                    R.color.refresh_progress_1);
            this.multiSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshData();
                }
            });
        }

        this.smartRefreshLayout = ((SmartRefreshLayout) findViewById(R.id.smart_refresh_layout));
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.setEnableOverScrollBounce(true);
            this.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    onRefreshData();
                }
            });
            this.smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    onLoadMoreData();
                }
            });
        }
    }

    /**
     * Empty hook called by both refresh layouts on pull-down; subclasses override it to reload.
     */
    public void onRefreshData() {

    }

    /**
     * Empty hook for the SmartRefreshLayout load-more gesture.
     */
    public void onLoadMoreData() {

    }

    public void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
        }
    }

    public void finishRefreshAndLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * A true value starts an animated refresh after the given delay. A false value ends both
     * load-more and refresh after it. For example, (false, 300) finishes both 300 ms later.
     */
    public void setRefreshStateDelayed(boolean enable, int delayed) {
        if (smartRefreshLayout == null) {
            return;
        }

        if (enable) {
            smartRefreshLayout.autoRefresh(delayed);
        } else {
            smartRefreshLayout.finishLoadmore(delayed);
            smartRefreshLayout.finishRefresh(delayed);
        }
    }


    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Same as setRefreshStateDelayed with a fixed timing: refresh starts at once, and both
     * indicators end after 200 ms.
     */
    public void setRefreshState(boolean isRefresh) {
        if (smartRefreshLayout == null) {
            return;
        }

        if (isRefresh) {
            smartRefreshLayout.autoRefresh(0);
        } else {
            smartRefreshLayout.finishLoadmore(200);
            smartRefreshLayout.finishRefresh(200);
        }
    }

    public void setRefreshEnabled(boolean enableRefresh, boolean enableLoadMore) {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.setEnableRefresh(enableRefresh);
            this.smartRefreshLayout.setEnableLoadmore(enableLoadMore);
        }
    }


    public void autoRefresh() {
        setRefreshStateDelayed(true, refreshDelay);
    }

    /**
     * 设置刷新状态 (SwipeRefresh)
     *
     * @param refreshing
     */
    public void setSwipeRefreshing(final boolean refreshing) {
        if (multiSwipeRefreshLayout == null) {
            return;
        }

        if (!refreshing) {
            multiSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    multiSwipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
        } else {
            multiSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Opens StoreChooseActivity with the type under "INTENT_TYPE" and the caller's tag under
     * "CLASS_NAME".
     */
    public void openStoreChooser(int type, int flag, String activityTAG) {
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TYPE", type);
        bundle.putString("CLASS_NAME", activityTAG);
        startActivityWithBundle(StoreChooseActivity.class, bundle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        PrefsHelper prefsHelper = PrefsHelper.getPrefs("TELDATRO_APP.prefs");
        String languageName = prefsHelper.getString(newBase, "language", "\u7b80\u4f53\u4e2d\u6587");
        Locale localeKey = LocaleHelper.toLocale(languageName);
        Context context = com.dallalix.teldatro.helper.LocaleHelper.setLocale(newBase, localeKey);
        super.attachBaseContext(context);
    }

    /**
     * A null bundle is allowed here. The shared view and name drive the scene transition into the
     * new screen.
     */
    protected void startActivityWithTransition(View sharedView, String sharedName, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView,
                sharedName);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    /**
     * Like startActivityWithTransition, but with two shared elements animated at once.
     */
    protected void startActivityWithTwoTransitions(Pair<View, String> pair1, Pair<View, String> pair2, Class<?> clazz,
                                                   Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair1, pair2);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    /**
     * Transition variant of startActivityForResult; the result comes back through onActivityResult
     * with requestCode.
     */
    protected void startActivityForResultWithTransition(View sharedView, String sharedName, Class<?> clazz,
                                                        int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView,
                sharedName);
        ActivityCompat.startActivityForResult(this, intent, requestCode, options.toBundle());
    }

    protected void startActivity2(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * start activity with bundle.
     *
     * @param clazz
     * @param bundle
     */
    protected void startActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * start activity and finish.
     *
     * @param clazz
     */
    protected void startActivityAndFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    /**
     * 附带bundle跳转activity 并且关闭
     *
     * @param clazz
     * @param bundle
     */
    protected void startActivityWithBundleAndFinish(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * start activity for result.
     *
     * @param clazz
     * @param requestCode
     */
    protected void startActivityForResult3(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * start activity with bundle for result.
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    protected void startActivityForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // UMENG 统计
        com.umeng.analytics.MobclickAgent.onResume(getApplicationContext());

        JPushInterface.onResume(this);

        // 显示悬浮窗
        ((BaseApplication) getApplication()).showFloat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMENG 统计
        com.umeng.analytics.MobclickAgent.onPause(getApplicationContext());

        JPushInterface.onPause(this);

        // 隐藏悬浮窗
        getBaseApp().hideFloat();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Paired with onPageCreated in onCreate for page statistics.
        super.onStop();
        StatisticsHelper.getInstance().onPageStopped(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialogs();
        // cancel the pending http tasks of this page
        TaskRegistry.getInstance().cancelTask(httpTaskKey);
        BaseApplication.pageCount--;

        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().remove(this);
    }

    /********************* Loading Dialog *****************************/
    /**
     * 显示可取消的Loading
     *
     * @param message
     */
    public void showCancelableLoading(String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(this);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            MaterialLoadingDialog.controlDialogShow(loadingDialog, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示不可取消的Loading
     *
     * @param message
     */
    public void showNonCancelableLoading(String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(this);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            MaterialLoadingDialog.controlDialogShow(loadingDialog, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading2(String message) {
        showHttpLoading(message, null, null, false);
    }

    public void showLoadingWithTag(String message, final String url) {
        showHttpLoading(message, url, null, false);
    }

    /**
     * When url is given, cancelling the dialog cancels the request tagged with the base URL plus
     * url; for example, url "order/list" cancels base+"order/list". The screen is closed only when
     * finish is true. Any failure while showing is caught and printed, so a dialog that cannot be
     * shown never crashes the caller.
     */
    public void showHttpLoading(String message, final String url, final RequestParams params, final boolean finish) {
        try {
            if (httpLoadingDialog == null) {
                httpLoadingDialog = new MaterialLoadingDialog(this);
                httpLoadingDialog.setCancelable(true);
            }
            httpLoadingDialog.setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (url != null) {
                        HttpRequestHelper.cancelRequest(ApiEndpoints.getInstance().getBaseUrl() + url);
                    }
                    if (finish) {
                        finish();
                    }
                }
            });
            MaterialLoadingDialog.controlDialogShow(httpLoadingDialog, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideHttpLoading() {
        dismissLoadingDialogs();
    }

    /**
     * 隐藏Loading
     */
    public void dismissLoadingDialogs() {
        if (loadingDialog != null && !loadingDialog.isNull()) {
            MaterialLoadingDialog.controlDialogShow(loadingDialog, this, false);
        }

        if (httpLoadingDialog != null && !httpLoadingDialog.isNull()) {
            MaterialLoadingDialog.controlDialogShow(httpLoadingDialog, this, false);
        }
    }


    /**************
     * fragment or fragmentManager
     *********************************/

    protected void addFragment(int resId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(resId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragment(int resId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The slide animations run only for this show or hide, because they are set on this one
     * transaction.
     */
    public void showFragmentFromBottom(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragmentToBottom(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void showFragmentFromTop(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragmentToTop(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_top);
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    /****************
     * CountDown Timer
     *******************************/
    public void startCountDown(final Button counter, final int idResStr) {
        if (!isCountingDown) {
            isCountingDown = true;
            countDownTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    counter.setText((millisUntilFinished / 1000) + getString(R.string.second));
                    counter.setEnabled(false);
                }

                public void onFinish() {
                    counter.setEnabled(true);
                    counter.setText(getResources().getString(idResStr));
                    isCountingDown = false;
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Runs a caller-built timer under the same guard. That timer's own onFinish does not clear
     * isCountingDown, so the flag stays true until cancelCountDown or cancelCountDownButton runs.
     */
    public void startCountDownTimer(CountDownTimer countDownTimer) {
        if (!isCountingDown) {
            isCountingDown = true;
            this.countDownTimer = countDownTimer;
            this.countDownTimer.start();
        }
    }

    public boolean isCountingDown() {
        return isCountingDown;
    }

    /**
     * The flag is cleared in all cases, but the button is reset only when a timer exists, so
     * calling this before any countdown leaves the button untouched.
     */
    public void cancelCountDownButton(Button counter, int idResStr) {
        isCountingDown = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            counter.setEnabled(true);
            counter.setText(getResources().getString(idResStr));
        }
    }

    public void cancelCountDown() {
        isCountingDown = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Returns true on the first exact name match; a null or empty privilege list gives false. With
     * no current user it opens LoginActivity, closes this screen and returns false, so callers
     * must not go on after a false result.
     */
    protected boolean hasPrivilege(String privilegeName) {
        User user = getCurrentUser();
        if (user != null) {
            List<Privileges> privilegesList = user.getPrivileges();
            if (!CollectionUtils.isEmpty(privilegesList)) {
                for (Privileges privileges : privilegesList) {
                    if (privilegeName.equals(privileges.getPrivilegeName())) {
                        return true;
                    }
                }
            }
        } else {
            startActivity2(LoginActivity.class);
            finish();
        }
        return false;
    }

    /**
     * An empty permission list returns at once and never calls the callback. Below Android M, or
     * when every permission is already held, the callback's granted method runs synchronously and
     * the callback is cleared. Otherwise the result comes later through
     * onRequestPermissionsResult.
     */
    public void requestPermissions(@NonNull String reason, PermissionCallback callback,
                                   @NonNull String... permissions) {
        if (permissions.length == 0) {
            return;
        }

        this.permissionCallback = callback;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionsGranted(permissions)) {
            requestPermissionsWithRationale(reason, permissionRequestCode, permissions);
        } else {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
                permissionCallback = null;
            }
        }
    }

    /**
     * Returns false at the first permission not granted; it is true only when all are held.
     */
    private boolean checkPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When any permission needs a rationale, the reason dialog appears first, and the system
     * prompt opens only after the positive button is pressed.
     */
    private void requestPermissionsWithRationale(String reason, final int requestCode, final String[] permissions) {
        final boolean shouldShowReason = shouldShowRationale(permissions);
        if (shouldShowReason) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.prompt)).setMessage(reason).setPositiveButton
                    (getString(R.string.allow),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                                }
                            }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * True as soon as one permission needs a rationale.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Screens implement either pair of names: onPermissionGranted/onPermissionDenied or
     * onGranted/onDenied; the first pair hands on to the second.
     */
    public interface PermissionCallback {
        default void onPermissionGranted() {
            onGranted();
        }

        default void onPermissionDenied() {
            onDenied();
        }

        default void onGranted() {
        }

        default void onDenied() {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (verifyPermissionResults(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                    permissionCallback = null;
                }
            } else {
                ToastUtils2.showToast(this, getString(R.string.no_permission_operations));
                if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied();
                    permissionCallback = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * An empty result array counts as denial; Android gives one when the permission request is
     * interrupted.
     */
    public boolean verifyPermissionResults(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 重启app
     */
    public void restartApp() {
        getBaseApp().initNetworkAndSdks();
        Intent i = getBaseContext().getPackageManager().
                getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.finishAffinity();

        startActivity(i);
    }

    private void clearSceneReturnData() {
        StatisticsPrefs.setStringPref(this, "SCENE_REQUEST_RETURN_DATA", "");
    }

    /**
     * This screen handles the clicks of all the given views (onClick).
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Re-attaches a fragment added earlier (a detached one gets its view back).
     */
    public void attachFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.attach(fragment);
        transaction.commitAllowingStateLoss();
    }

    /* ---- the names the screens call these base members by ---- */

    /** This screen as a Context, under the field names the screens read. */
    protected Context context = this;
    protected Context mContext = this;

    /** The logged-in user as the session keeps it, or null; unlike getCurrentUser it opens no login. */
    protected com.dallalix.teldatro.model.User getCachedUser() {
        return com.dallalix.teldatro.session.UserCookieStore.getInstance(this).getUser(this);
    }

    /**
     * The show and hide aliases below all call showHttpLoading or dismissLoadingDialogs. The
     * one-argument forms pass no URL and never finish the screen, so cancelling them only closes
     * the dialog.
     */
    public void showLoadingDialog(String message) {
        showHttpLoading(message, null, null, false);
    }

    public void showLoadingDialog(String message, String url, RequestParams params, boolean finish) {
        showHttpLoading(message, url, params, finish);
    }

    public void showProgressDialog(String message) {
        showHttpLoading(message, null, null, false);
    }

    public void showProgressDialog(String message, String url, RequestParams params, boolean finish) {
        showHttpLoading(message, url, params, finish);
    }

    public void dismissLoadingDialog() {
        dismissLoadingDialogs();
    }

    public void hideProgressDialog() {
        dismissLoadingDialogs();
    }

    public void closeProgressDialog() {
        dismissLoadingDialogs();
    }

    /**
     * The open, launch, readyGo and startActivityByClass aliases all call startActivity2 or
     * startActivityWithBundle, so they behave the same.
     */
    protected void startActivityByClass(Class<?> clazz) {
        startActivity2(clazz);
    }

    public void hideProgress() {
        dismissLoadingDialogs();
    }

    protected void openActivity(Class<?> clazz) {
        startActivity2(clazz);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        startActivityWithBundle(clazz, bundle);
    }

    public void showProgress(String message) {
        showHttpLoading(message, null, null, false);
    }

    /** Ends the wait of a request: the loading dialogs go. */
    public void requestHandle() {
        dismissLoadingDialogs();
    }

    protected void launchActivity(Class<?> clazz) {
        startActivity2(clazz);
    }

    protected void launchActivity(Class<?> clazz, Bundle bundle) {
        startActivityWithBundle(clazz, bundle);
    }

    /** The same handler as handler, under the name some screens use. */
    protected Handler mHandler;

    public void dismissProgressDialog() {
        dismissLoadingDialogs();
    }

    public void closeLoadingDialog() {
        dismissLoadingDialogs();
    }

    public void dismissLoading() {
        dismissLoadingDialogs();
    }

    protected void readyGo(Class<?> clazz) {
        startActivity2(clazz);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        startActivityWithBundle(clazz, bundle);
    }

    /** Sends the clicks of these views to onClick. */
    public void setClickViews(View... views) {
        // Null views are skipped, so views missing from a layout can be passed safely.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
