/*
 * Builds the toolbar and its custom title from the subclass layout and splits BaseActivity's
 * lifecycle steps into finer overridable hooks. When a subclass opts in, it also logs the user
 * into the instant-messaging service. That login is a handler-driven loop: onStart requests a
 * signature, and success stores it on MySelfInfo and posts MSG_LOGIN_IM. dispatchMessage then logs
 * in with LoginHelper, and a failure queues MSG_SIGN_RETRY to start over; onDestroy drops both
 * messages. The screen registers on EventBus in onStart and unregisters in onDestroy, and a
 * LogoutEvent clears per-user storage and push registration. The back key, the home button and the
 * navigation icon close the screen only if canFinish allows.
 */
package com.dallalix.teldatro.ui.base;

import com.teldatro.framework.utils.Logger;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.teldatro.framework.network.NetworkResponse;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.BDMessageHolder;
import com.dallalix.teldatro.event.ImLoginSuccessEvent;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.model.BDMessage;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.conversation.GroupInfo;
import com.dallalix.teldatro.networkApi.training.TrainingApi;
import com.dallalix.teldatro.networkApi.training.TrainingParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.services.BackgroundPlayService;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.services.GetShopService;
import com.dallalix.teldatro.services.SignSnapshotService;
import com.dallalix.teldatro.services.WebSocketService;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.tencentlive.model.ImSignBean;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.presenters.IMManager;
import com.dallalix.teldatro.tencentlive.presenters.ImStatusPresenter;
import com.dallalix.teldatro.tencentlive.presenters.LoginHelper;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.HintView;
import com.dallalix.teldatro.widgets.ExpandIconView;
import com.dallalix.teldatro.widgets.VideoPlayView;
import com.teldatro.dblib.DbManager;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.xutils.DbFactory;
import com.tencent.TIMCallBack;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ToolbarActivity extends BaseActivity implements HintView, TIMCallBack {

    /**
     * Every message reaches handleMessage before this class acts on these two codes. A subclass
     * must not reuse them for its own messages.
     */
    public static final int MSG_SIGN_RETRY = 0x1010;
    public static final int MSG_LOGIN_IM = 0x1011;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected LinearLayout toolbarTitleLayout;
    protected AppCompatTextView toolbarTitle;
    protected ExpandIconView toolbarTitleAction;
    /**
     * This is assigned after super.onCreate returns, so it is still null in any hook that runs
     * inside super.onCreate.
     */
    public com.teldatro.framework.xutils.DbManager dbManager;
    private LoginHelper loginHelper;
    private ImStatusPresenter imPresenter;
    /**
     * hideToolbar and toggleAppBar set this flag; setAppBarHidden does not.
     */
    protected boolean appBarHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = DbFactory.getDb(BaseApplication.dbConfig);
        Logger.d((Object) "ActivityUtils----onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // build flavor check against the application id
        if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.trendy") && shouldLoginIm()) {
            // Only shouldLoginIm varies here, because the comparison is between two fixed
            // literals. Each onStart makes a new presenter and starts the sign-and-login loop
            // again.
            imPresenter = new ImStatusPresenter(this, this);
            requestImSign();
        }
        // This is guarded because onStart runs again after every onStop, while unregistering
        // happens only in onDestroy. EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d((Object) "ActivityUtils----onVideoStart");
    }

    /**
     * This is off by default. A subclass returns true to run the IM sign-and-login loop from
     * onStart.
     */
    public boolean shouldLoginIm() {
        return false;
    }

    @Override
    protected void initFields() {
        super.initFields();
        // The subclass layout must be set before any lookup. Every view found below is optional
        // and stays null when its id is missing.
        setContentView(getLayoutId());
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitleLayout = (LinearLayout) findViewById(R.id.toolbar_title_layout);
        toolbarTitle = (AppCompatTextView) findViewById(R.id.toolbar_title);
        toolbarTitleAction = (ExpandIconView) findViewById(R.id.toolbar_title_action);
        // Without both a toolbar and an app bar, the rest of the setup is skipped, including the
        // back icon, the title and the elevation.
        if (toolbar == null || appBarLayout == null) {
            return;
        }
        // A tap anywhere on the toolbar goes to onToolbarClick, which is empty by default.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick();
            }
        });
        // The built-in title is blanked; the text reaches toolbarTitle through onTitleChanged
        // instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // clearSceneReturnData, true by default, decides whether a back affordance is set up at
        // all.
        if (clearSceneReturnData()) {
            if (actionBar != null) {
                // build flavor check against the application id
                if ("com.dallalix.teldatro.taiji".equals("com.dallalix.ovoparkzyy")) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                } else {
                    // The navigation icon closes the screen like the back key does: canFinish may
                    // veto, and the keyboard is hidden before the finish transition.
                    toolbar.setNavigationIcon(R.drawable.back_selector);
                    toolbar.setNavigationOnClickListener(v -> {
                        if (canFinish()) {
                            ToastUtils.hideKeyboard(ToolbarActivity.this, v);
                            ActivityCompat.finishAfterTransition(this);
                        }
                    });
                }
            }
        }
        // With showTitle, the action bar's own title is hidden and the custom title views are
        // shown.
        if (showTitle() && actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            if (toolbarTitle != null) {
                toolbarTitle.setVisibility(View.VISIBLE);
            }
            if (toolbarTitleLayout != null) {
                toolbarTitleLayout.setVisibility(View.VISIBLE);
                if (toolbarTitleAction != null) {
                    // Title action starts as MORE; toggleTitleAction() switches it later, and
                    // it is hidden unless isTitleActionVisible() returns true.
                    toolbarTitleAction.setState(ExpandIconView.MORE, true);
                    toolbarTitleAction.setVisibility(isTitleActionVisible() ? View.VISIBLE : View.GONE);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The value is in pixels and is applied only on API 21 and later, where
            // View.setElevation exists.
            appBarLayout.setElevation(10.6f);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This keeps the custom title in step with setTitle, since the toolbar's own title is
        // blank.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and back consume the event even when canFinish returns false, so a veto simply
        // keeps the screen open.
        if (item.getItemId() == android.R.id.home) {
            if (canFinish()) {
                if (toolbar != null) {
                    ToastUtils.hideKeyboard(this, toolbar);
                }
                ActivityCompat.finishAfterTransition(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rules as the home button, including the keyboard hiding.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canFinish()) {
                if (toolbar != null) {
                    ToastUtils.hideKeyboard(this, toolbar);
                }
                ActivityCompat.finishAfterTransition(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean canFinish() {
        return true;
    }

    public void onToolbarClick() {

    }

    /**
     * This requires toolbarTitleAction, which is found only when the layout has
     * toolbar_title_action.
     */
    protected void toggleTitleAction() {
        toolbarTitleAction.switchState();
    }

    protected void setAppBarAlpha(float alpha) {
        // This requires an app_bar_layout, unlike the null-checked methods below.
        appBarLayout.setAlpha(alpha);
    }

    protected void toggleAppBar() {
        if (appBarLayout != null) {
            // The current state is read from visibility, so the toggle works even after
            // hideToolbar or setAppBarHidden changed the bar. A GONE bar gives true, slides to 0,
            // becomes VISIBLE and leaves the flag false. A visible bar slides up by its height,
            // turns GONE and leaves the flag true.
            appBarHidden = appBarLayout.getVisibility() == View.GONE;
            appBarLayout.animate().translationY(appBarHidden ? 0 : -appBarLayout.getHeight())
                    .setInterpolator(new DecelerateInterpolator(2)).start();
            appBarLayout.setVisibility((appBarHidden = !appBarHidden) ? View.GONE : View.VISIBLE);
        }
    }

    protected void setAppBarHidden(boolean hidden) {
        if (appBarLayout != null) {
            // Visibility and translation come straight from the argument; appBarHidden is left
            // unchanged.
            appBarLayout.animate().translationY(hidden ? -appBarLayout.getHeight() : 0).setInterpolator(new DecelerateInterpolator(2)).start();
            appBarLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * initFields passes this resource to setContentView.
     */
    protected abstract int getLayoutId();

    public boolean showTitle() {
        return true;
    }

    public boolean clearSceneReturnData() {
        return true;
    }

    public boolean isTitleActionVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Queued retry and login messages are dropped so the loop cannot continue on a destroyed
        // screen. The helper's refresh is called before the reference is released.
        handler.removeMessages(MSG_SIGN_RETRY);
        handler.removeMessages(MSG_LOGIN_IM);
        if (loginHelper != null) {
            loginHelper.refresh();
            loginHelper = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Logger.d((Object) "ActivityUtils----onDestroy");
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Every message goes to handleMessage first, so subclasses also see the two IM codes.
        handleMessage(msg);
        switch (msg.what) {
            case MSG_SIGN_RETRY:
                requestImSign();
                break;
            case MSG_LOGIN_IM:
                // Login uses the id and signature that onSignSuccess stored. Only that method
                // posts this message, which keeps signing before login.
                IMManager.init(getApplicationContext());
                loginHelper = new LoginHelper(getApplicationContext());
                loginHelper.login(MySelfInfo.getInstance().getId(),
                        MySelfInfo.getInstance().getUserSig(), new LoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                // On success the IM state is recorded and ImLoginSuccessEvent is
                                // broadcast to subscribers.
                                GroupInfo.getInstance();
                                SessionHelper.setImState(true);
                                EventBus.getDefault().post(new ImLoginSuccessEvent());
                            }

                            @Override
                            public void onFailure() {
                                SessionHelper.setImState(false);
                                // A failed login restarts from the signature request after 2 s.
                                // Removing any queued retry first keeps at most one pending.
                                if (handler.hasMessages(MSG_SIGN_RETRY)) {
                                    handler.removeMessages(MSG_SIGN_RETRY);
                                }
                                handler.sendEmptyMessageDelayed(MSG_SIGN_RETRY, 2000);
                            }
                        });
                break;
        }
    }

    private void requestImSign() {
        // The user is read once here and used when the reply arrives. It must be non-null, because
        // onSignSuccess reads its fields.
        final User user = getCurrentUser();
        TrainingApi.getInstance().getTlsSignature(TrainingParams.baseParams(this),
            new CancelableDialogCallback<ImSignBean>() {
                @Override
                protected void onSuccess(ImSignBean object) {
                    onSignSuccess(object);
                }

                protected void onSignSuccess(ImSignBean imSignBean) {
                    dismissLoadingDialogs();
                    Logger.d((Object) "获取IM签名TlsSignature成功");
                    // The signature and user fields go to the MySelfInfo singleton and its cache
                    // before login is queued.
                    MySelfInfo.getInstance().setUserSig(imSignBean.getData());
                    MySelfInfo.getInstance().setId(user.getUserName());
                    MySelfInfo.getInstance().setNickName(user.getShowName());
                    MySelfInfo.getInstance().setToken(user.getToken());
                    MySelfInfo.getInstance().setAvatar(user.getThumbUrl());
                    MySelfInfo.getInstance().writeToCache(BaseApplication.getAppContext());
                    // At most one login message is queued at a time.
                    if (handler.hasMessages(MSG_LOGIN_IM)) {
                        handler.removeMessages(MSG_LOGIN_IM);
                    }
                    handler.sendEmptyMessage(MSG_LOGIN_IM);
                }

                @Override
                protected void onSuccessError(String code, String message) {
                    // A server error reply and a transport failure are handled alike: the IM state
                    // is set off and a retry comes 10 s later, against 2 s after a failed login.
                    SessionHelper.setImState(false);
                    dismissLoadingDialogs();
                    if (handler.hasMessages(MSG_SIGN_RETRY)) {
                        handler.removeMessages(MSG_SIGN_RETRY);
                    }
                    handler.sendEmptyMessageDelayed(MSG_SIGN_RETRY, 10000);
                }

                @Override
                public void onFailure(int code, String message) {
                    SessionHelper.setImState(false);
                    dismissLoadingDialogs();
                    if (handler.hasMessages(MSG_SIGN_RETRY)) {
                        handler.removeMessages(MSG_SIGN_RETRY);
                    }
                    handler.sendEmptyMessageDelayed(MSG_SIGN_RETRY, 10000);
                }
            });
    }

    @Override
    public void onKickedOut() {
        // Being kicked out is reported as a BDMessage posted on EventBus for BDMessageHolder
        // subscribers.
        BDMessage message = new BDMessage();
        message.setDescription(getString(R.string.tip_force_offline));
        EventBus.getDefault().post(new BDMessageHolder(message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent holder) {
        // Each registered screen receives this on the main thread, so with several screens alive
        // the cleanup runs once per screen.
        if (holder != null) {
            BackgroundPlayService.stop();
            VideoPlayView.sendIMIpcExitMsg();
            ServiceUtils.startServiceChecked(this,GetPeopleService.class,true);
            ServiceUtils.startServiceChecked(this,GetShopService.class,true);
            ServiceUtils.startServiceChecked(this,WebSocketService.class,true);
            ServiceUtils.startServiceChecked(this,SignSnapshotService.class,true);
            // IM logout and the storage cleanup both start 500 ms after the event. Logout runs on
            // the application's main handler, and cleanup runs on the io scheduler, off the main
            // thread.
            BaseApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginHelper != null) {
                        loginHelper.logout();
                    }
                }
            },500);
            Flowable.timer(500, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).onBackpressureBuffer().
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            // One catch wraps every step, so a failing step skips the rest and is
                            // reported rather than thrown into the subscriber.
                            try {
                                // 清理该用户的缓存
                                DbManager.getInstance(activityContext).clearUserCache();
                                DbManager.getInstance(activityContext).clearUserRecords();
                                DbManager.getInstance(activityContext).clearUserData();
                                // 移除极光
                                JPushInterface.clearLocalNotifications(ToolbarActivity.this);
                                MiPushClient.unregisterPush(ToolbarActivity.this);
                                // App-wide db cache, the stored shop choice and the server address
                                // key follow the per-user data.
                                DbManager.getInstance(getAppContext()).clearCache();
                                PrefsHelper.getPrefs("TELDATRO_APP.prefs").remove(getAppContext(), "SELECTED_SHOP_NAME_AND_ID");
                                PrefsHelper.getPrefs("SERVER_ADDR").remove(getApplicationContext(), "SERVER_NEW_ADDR_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashReporter.reportException(e);
                            }
                        }
                    });
        }
    }

    @Override
    public void onError(int i, String s) {
        // These TIMCallBack results are only logged; the login loop reports through LoginHelper's
        // callback.
        Logger.e("login error : code " + i + " "+ s);
    }

    @Override
    public void onSuccess() {
        Logger.e("login onSucces");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the UMeng share SDK so share results reach it from
        // any screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides (true) or shows the app bar, for a full-screen player or an open keyboard.
     */
    public void hideToolbar(boolean hide) {
        // This sets the flag and visibility only, with no animation and no change to translationY.
        appBarHidden = hide;
        if (appBarLayout != null) {
            appBarLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /*
     * The screens name BaseActivity's steps in other ways: initEvents runs initData, initListeners
     * and setListeners, loadData runs onPageReady, a network error goes to onNetworkError,
     * onNetworkEvent and onNetworkStateChanged, and each handler message to handleMessage. A screen
     * overrides the names it uses; the others do nothing.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        initData();
        initListeners();
        setListeners();
    }

    @Override
    protected void loadData() {
        onPageReady();
        afterInit();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
        // All three network hooks receive the same error in this order, so overriding any one of
        // them is enough.
        onNetworkError(error);
        onNetworkEvent(error);
        onNetworkStateChanged(error);
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    public void onPageReady() {
    }

    public void onNetworkError(NetworkResponse.NetworkError error) {
    }

    public void onNetworkEvent(NetworkResponse.NetworkError error) {
    }

    public void onNetworkStateChanged(NetworkResponse.NetworkError error) {
    }

    protected void handleMessage(Message msg) {
    }

    private boolean menuEnabled = true;

    /** Whether the toolbar shows this screen's options menu (on by default); the menu is rebuilt. */
    protected void setMenuEnabled(boolean enabled) {
        // The options menu is rebuilt at once so the change shows without waiting for the next
        // invalidation.
        menuEnabled = enabled;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        // Returning false keeps the menu from showing; when enabled, the parent's result decides.
        return menuEnabled && super.onPrepareOptionsMenu(menu);
    }

    /** The last creation hook, after loadData. */
    public void afterInit() {
    }
}
