/*
 * Bottom-bar tabs are built in initFields, one view per HomeTab stored by id. loadData selects the
 * home tab and starts the shop, version and enterprise-config requests without waiting on them.
 * selectTab creates each fragment on first use and afterwards only hides and shows it. The manager
 * and message fragments receive toggle listeners that drive the badges and the bar's visibility.
 * onKeyDown reads that visibility as the edit flag. All arrays are indexed by HomeTab id, and ids
 * are turned back into tabs with values()[id]. Each id must therefore equal its tab's ordinal.
 */
package com.dallalix.teldatro.ui;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ToggleListener;
import com.dallalix.teldatro.color.HomeTab;
import com.dallalix.teldatro.event.BDMessageHolder;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.gson.BaseVersionEntity;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.CommonRequest;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.push.PushMessageHandler;
import com.dallalix.teldatro.result.EnterpriseConfigResult;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.FragmentMine;
import com.dallalix.teldatro.ui.fragment.HomePageNewFragment;
import com.dallalix.teldatro.ui.fragment.ManagerFragment;
import com.dallalix.teldatro.ui.fragment.MessageFragment;
import com.dallalix.teldatro.ui.fragment.StoreFragment;
import com.dallalix.teldatro.util.UpdateDialogHelper;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.UpdateDialogFragment;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.PrefsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the five tabs of {@link HomeTab} (home, shops, functions, messages, mine) over a
 * bottom bar. The functions and messages tabs report their counts for the bar's badges and hide
 * the bar while their modules are being edited. On opening it loads the user's shops (read by the
 * home tab for the water camera), checks for a newer app version and opens a push tapped while the
 * app was closed.
 */
public class HomeActivity extends ToolbarActivity {

    /**
     * The user's shops (service/getUserShopList.action), handed on by HomePageNewFragment.
     */
    public List<ShopListObj> shopList = new ArrayList<>();

    /**
     * Its visibility doubles as the edit-mode flag: GONE means a toggle listener reported that
     * editing began, and onKeyDown acts on that.
     */
    private LinearLayout tabBar;
    /**
     * Sized by the number of tabs and indexed by HomeTab id, so every id must lie between 0 and
     * values().length - 1.
     */
    private final View[] tabViews = new View[HomeTab.values().length];
    /**
     * A null slot means the tab has not been opened in this activity instance. Filled slots are
     * kept and only hidden or shown.
     */
    private final Fragment[] fragments = new Fragment[HomeTab.values().length];
    /**
     * -1 means nothing is shown yet, so the first selectTab call never matches it and always runs.
     */
    private int currentTab = -1;
    private MaterialDialog messageDialog;

    /**
     * Handed to ManagerFragment when it is created. The index callback's value becomes the badge
     * count, and the state callback hides the bar during editing.
     */
    private final ToggleListener managerToggle = new ToggleListener() {
        @Override
        public void onToggleIndex(int position) {
            setBadge(HomeTab.HOME_TAB_MANAGER.getId(), position);
        }

        @Override
        public void onToggleState(boolean isEnterTaskEdit) {
            tabBar.setVisibility(isEnterTaskEdit ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Same wiring as managerToggle, but for the message tab's badge.
     */
    private final ToggleListener messageToggle = new ToggleListener() {
        @Override
        public void onToggleIndex(int position) {
            setBadge(HomeTab.HOME_TAB_MESSAGE.getId(), position);
        }

        @Override
        public void onToggleState(boolean isEnterTaskEdit) {
            tabBar.setVisibility(isEnterTaskEdit ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean shouldLoginIm() {
        // The main screen signs in to IM for chat, live training and the message tab.
        return true;
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Must run before loadData, because selectTab and setBadge look up views in tabViews.
        tabBar = (LinearLayout) findViewById(R.id.home_tab_bar);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (HomeTab tab : HomeTab.values()) {
            // attachToRoot is false, so the view gets tabBar's layout params but is added
            // explicitly below, once per tab in enum order.
            View tabView = inflater.inflate(R.layout.item_home_tab, tabBar, false);
            ((TextView) tabView.findViewById(R.id.home_tab_title)).setText(tab.getTitleRes());
            // A final copy, so each click listener captures its own tab's id.
            final int id = tab.getId();
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(id);
                }
            });
            // Stored by id rather than by loop position, so lookups by HomeTab id find the right
            // view.
            tabViews[id] = tabView;
            tabBar.addView(tabView);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        // The home tab is shown first. The three requests below are asynchronous, so shopList
        // stays empty until the shop request succeeds.
        selectTab(HomeTab.HOME_TAB_HOME.getId());
        loadShopList();
        checkVersion();
        loadEnterpriseConfig();
        PushMessageHandler.getInstance().routeStoredPush(this);
    }

    /**
     * Returns -1 until the first tab has been selected.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int id) {
        // Tapping the tab already shown does nothing.
        if (id == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (HomeTab tab : HomeTab.values()) {
            // A tab restored after the activity was recreated lacks its toggle listener, so it is
            // removed and made anew below instead of staying under the new one.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.name());
            if (restored != null && restored != fragments[tab.getId()]) {
                transaction.remove(restored);
            }
        }
        // Skipped on the first call, when currentTab is still -1.
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // On the first visit the fragment is added under its enum name. That name is the tag the
        // restore check above looks for.
        if (fragments[id] == null) {
            fragments[id] = newTabFragment(id);
            transaction.add(R.id.home_content, fragments[id], HomeTab.values()[id].name());
        } else {
            transaction.show(fragments[id]);
        }
        // Lets the switch go through even after state has been saved. The cost is that this change
        // may be missing if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // Set at once, even though the transaction runs later, so a repeated call with the same id
        // returns early.
        currentTab = id;
        // Every tab's selected state and icon is rewritten, not only the old and new tabs.
        for (HomeTab tab : HomeTab.values()) {
            boolean selected = tab.getId() == id;
            View tabView = tabViews[tab.getId()];
            tabView.setSelected(selected);
            ((ImageView) tabView.findViewById(R.id.home_tab_icon))
                    .setImageResource(selected ? tab.getSelectedIconRes() : tab.getIconRes());
        }
    }

    /**
     * Only the manager and message fragments receive a toggle listener. The home tab and any
     * unmatched value fall through to HomePageNewFragment.
     */
    private Fragment newTabFragment(int id) {
        switch (HomeTab.values()[id]) {
            case HOME_TAB_SHOP:
                return new StoreFragment();
            case HOME_TAB_MANAGER:
                return ManagerFragment.newInstance(managerToggle);
            case HOME_TAB_MESSAGE:
                return MessageFragment.newInstance(messageToggle);
            case HOME_TAB_MINE:
                return new FragmentMine();
            case HOME_TAB_HOME:
            default:
                return new HomePageNewFragment();
        }
    }

    /**
     * A count of zero or less hides the badge, and above 99 shows "99+". For example, 5 shows "5"
     * and 150 shows "99+". The text is set even when the badge is hidden.
     */
    private void setBadge(int tabId, int count) {
        TextView badge = (TextView) tabViews[tabId].findViewById(R.id.home_tab_badge);
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * shopList is replaced only by an "ok" result (in any case) that has a non-null inner list.
     * Any other response keeps the previous list.
     */
    private void loadShopList() {
        RequestParams params = new RequestParams(this);
        params.put("token", SessionHelper.getToken());
        params.put("containDevice", 0);
        HttpRequestHelper.request(false, "service/getUserShopList.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                // The body arrives as Object and is cast to String before parsing.
                handleResponse((String) t);
            }

            private void handleResponse(String response) {
                // The anonymous TypeReference keeps the nested generic type, so fastjson builds
                // ShopListObj items instead of plain maps.
                BaseNetData<BaseNetListData<ShopListObj>> resp = JSON.parseObject(response,
                        new TypeReference<BaseNetData<BaseNetListData<ShopListObj>>>() {
                        });
                if (resp != null && "ok".equalsIgnoreCase(resp.getResult()) && resp.getData() != null
                        && resp.getData().getData() != null) {
                    // The field now points to a new list object. A holder of the old reference
                    // does not see the new shops.
                    shopList = resp.getData().getData();
                }
            }
        });
    }

    /** The enterprise's settings (photo sign-in, scoring, patrol...), kept where AccessUtils reads them. */
    private void loadEnterpriseConfig() {
        // Only a successful call writes anything: the whole result is stored as JSON under
        // ENTERPRISE_CONFIG, overwriting the previous value.
        UserApi.getInstance().getEnterpriseConfig(CommonRequest.buildBaseParams(this), new LoadingCallback<EnterpriseConfigResult>() {
            @Override
            protected void onSuccess(EnterpriseConfigResult config) {
                super.onSuccess(config);
                PrefsHelper.getInstance("TELDATRO_APP.prefs").putString(HomeActivity.this,
                        AppConstants.PreferenceKeys.ENTERPRISE_CONFIG, JSON.toJSONString(config));
            }
        });
    }

    /**
     * As AboutUsActivity, but quiet when the app is current.
     */
    private void checkVersion() {
        UserApi.getInstance().getLastVersion(CommonRequest.buildPlatformParams(this), new CancelableDialogCallback<BaseVersionEntity>() {
            @Override
            protected void onSuccess(BaseVersionEntity entity) {
                super.onSuccess(entity);
                // All checks must pass: the activity is not finishing, no update dialog is already
                // open, and the server code exceeds 3220201. For example, 3220202 shows the
                // dialog; 3220201 or lower stays silent.
                if (entity != null && entity.getVersion() != null && !isFinishing()
                        && !UpdateDialogFragment.isShow && 3220201 < entity.getVersion().getVersionCode()) {
                    UpdateDialogHelper.showUpdateDialog(HomeActivity.this, entity.getVersion());
                }
            }
        });
    }

    /**
     * A message handed to the home screen (forced offline, a push that opened it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BDMessageHolder holder) {
        // Events with no message, an empty description, or arriving while the activity is
        // finishing are ignored.
        if (holder == null || holder.getMessage() == null || TextUtils.isEmpty(holder.getMessage().getDescription())
                || isFinishing()) {
            return;
        }
        // A newer message closes any dialog still open, so only the latest one shows.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new MaterialDialog(this);
        messageDialog.setTitle(R.string.message_reminder).setMessage(holder.getMessage().getDescription())
                .setPositiveButton(R.string.commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tabBar.getVisibility() != View.VISIBLE
                && fragments[HomeTab.HOME_TAB_MANAGER.getId()] instanceof ManagerFragment) {
            // Back while the functions are being edited leaves the editing, not the app.
            ((ManagerFragment) fragments[HomeTab.HOME_TAB_MANAGER.getId()]).cancelEditing();
            // Returning true consumes the key, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void onClick(View v) {

    }
}
