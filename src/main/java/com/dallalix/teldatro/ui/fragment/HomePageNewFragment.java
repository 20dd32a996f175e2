/*
 * Shows the home screen as a vertical list of cards, each a UserShopTagModel in tagModels whose
 * tag type decides what it shows and which presenter call fills it. loadHomeData first puts a
 * seven-day summary card (type 121) at the top, then asks the presenter for tags; showShopTags
 * merges the returned shop tags into the list, records each card's adapter position in
 * tagPositions and calls loadTagData for every card. Each presenter callback later finds the first
 * card of its type, stores the result on it and redraws that row. EventBus events, received
 * between onCreateView and onDestroyView, add, update or remove cards, open other screens or
 * restart a refresh, while a scroll listener fades the header as the first card leaves view.
 */
package com.dallalix.teldatro.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.LoadStateListener;
import com.dallalix.teldatro.event.CommonFunctionEvent;
import com.dallalix.teldatro.event.DeviceUpdateEvent;
import com.dallalix.teldatro.event.FavorShopEvent;
import com.dallalix.teldatro.event.HomeItemClickEvent;
import com.dallalix.teldatro.event.HomeItemRemoveEvent;
import com.dallalix.teldatro.event.HomeRefreshEvent;
import com.dallalix.teldatro.event.ShopTagChangeEvent;
import com.dallalix.teldatro.event.TagShopsPageEvent;
import com.dallalix.teldatro.module.gold.ui.GoldCoinDialog;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.model.ComFunModel;
import com.dallalix.teldatro.model.CompanyProblem;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.FlowModel;
import com.dallalix.teldatro.model.HomeDataCenter;
import com.dallalix.teldatro.model.HomeDataCenterManager;
import com.dallalix.teldatro.model.HomeDataCenterShop;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.dallalix.teldatro.model.HomeMsgModel;
import com.dallalix.teldatro.model.ItemComFunModel;
import com.dallalix.teldatro.model.Privileges;
import com.dallalix.teldatro.model.SevenAllData;
import com.dallalix.teldatro.model.TopRankModel;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.calendar.activity.CalendarListNewActivity;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo2;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.module.watercamera.WaterCameraActivity;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.activity.DeviceDetailActivity;
import com.dallalix.teldatro.ui.activity.LabelSubscribeActivity;
import com.dallalix.teldatro.ui.activity.LoginDetailsActivity;
import com.dallalix.teldatro.ui.activity.MineFavorShopActivity;
import com.dallalix.teldatro.ui.activity.ModifyCommonModuleActivity;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeTagAdapter;
import com.dallalix.teldatro.ui.adapter.homeadapterv2.ShopTagDelegate;
import com.dallalix.teldatro.ui.adapter.homeadapterv2.TaskDelegate;
import com.dallalix.teldatro.ui.base.fragment.BasePermissionFragment;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.HomeFragmentPresenter;
import com.dallalix.teldatro.ui.fragment.view.HomeDataView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.CommonDialog;
import com.dallalix.teldatro.widgets.homepagev2.HomeSplashDialog;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageNewFragment extends BaseRefreshMvpFragment implements LoadStateListener, ShopTagDelegate.OnShopClickListener, TaskDelegate.OnTaskSelectListener, HomeDataView, HomeSplashDialog.OnCallCustomServiceListener
{

    private final String TAG = "HomePageNewFragment";

    /**
     * Handler message that drops the last card; the ShopTagChangeEvent handler sends it only when
     * that card is the interest card (type 14).
     */
    private static final int MSG_REMOVE_LAST_ITEM = 17;

    /**
     * Handler message that only redraws the whole list.
     */
    private static final int MSG_REFRESH_ADAPTER = 18;

    @Bind(R.id.homev2_head)
    LinearLayout llHead;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Built once in initViews around tagModels and shopTags, with this fragment as its shop-click,
     * task and splash-dialog listener; every card update below notifies it.
     */
    private HomeTagAdapter adapter;

    @Bind(R.id.homev2_iv_setting)
    ImageView ivSetting;

    /**
     * Ordered card list: the code keeps the summary card (type 121) at index 0 and the interest
     * card (type 14) at the end when they exist, with the other cards between them. Its indices
     * are the adapter positions kept in tagPositions.
     */
    private List<UserShopTagModel> tagModels = new ArrayList<>();

    /**
     * Tags handed to the interest card; updateShopTags swaps in a new list, and interest cards
     * created later reuse the current one.
     */
    private List<UserShopTagModel> interestTags = new ArrayList<>();

    /**
     * Header height in pixels, measured once after the first layout; it stays 0 until then.
     */
    private int llHeadHeight;

    /**
     * Id given to the summary card created by initSevenAllTag, so that card can be keyed in
     * tagPositions like a server tag.
     */
    public static final int PLACEHOLDER_TAG_ID = -999;
    
    /**
     * Id given to the interest card created by updateShopTags or showMessageCount.
     */
    public static final int INTEREST_TAG_ID = -998;

    @Bind(R.id.homev2_tv_title)
    TextView tvTitle;
    
    @Bind(R.id.homev2_water_camera)
    ImageView waterCamera;

    @Bind(R.id.homev2_root)
    RelativeLayout mRootLayout;

    /**
     * The user's saved shop tags: replaced on each successful showShopTags, shrunk by
     * showMessageCount, and passed to the presenter when tags are paged, updated or removed.
     */
    private List<UserShopTagModel> shopTags = new ArrayList<>();

    /**
     * 标签位置
     */
    private Map<Integer, Integer> tagPositions = new HashMap<>();

    /**
     * Session user read once in initViews; loadTagData uses its grade to choose the data-center
     * request.
     */
    private User user;

    @Override
    public Presenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Handles the two card messages after passing msg to the base class; other codes are left to
     * the base.
     */
    @Override
    protected void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what){
            case MSG_REMOVE_LAST_ITEM:
                // Removes the interest card queued by the ShopTagChangeEvent handler; the removal
                // runs later on the handler rather than inside the event callback, and the whole
                // list is then redrawn.
                tagModels.remove(tagModels.size() - 1);
                adapter.notifyDataSetChanged();
                break;
            case MSG_REFRESH_ADAPTER:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_homepage_new;
    }

    @Override
    protected void onLoadMoreData()
    {

    }

    /**
     * Sets the title, list and scroll behaviour, then starts the first load; mStateView shows
     * loading until initSevenAllTag switches it to content.
     */
    @Override
    protected void initViews()
    {
        // The title falls back to the generic home string when there is no session or the group
        // name is blank.
        user = SessionHelper.getCurrentUser();
        if (user != null) {
            String title = StringUtils.isBlank(user.getGroupName()) ? getString(R.string.fragment_home) : user.getGroupName();
            tvTitle.setText(title);
        }else {
            tvTitle.setText(getString(R.string.fragment_home));
        }

        // Both icons send their clicks to onViewClick.
        setOnClickListeners(ivSetting);
        setOnClickListeners(waterCamera);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.homev2_bg));
        //解决Item刷新后闪动
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no session, the adapter is given a null token, matching the null user above.
        adapter = new HomeTagAdapter(getActivity(), user, user == null ? null : user.getToken(), getActivity(), tagModels, this, this, shopTags, this);
        recyclerView.setAdapter(adapter);
        mStateView.showLoading();
        enableRefresh(true, false);
        loadHomeData();
        /**
         * 获取头部高度
         */
        llHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {

                // The height is read inside the first global layout because getHeight is 0 before
                // the view has been laid out.
                llHeadHeight = llHead.getHeight();
                // Unregistering keeps the height from being read again on every later layout pass.
                llHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        // Ties the header's look to the scroll position: transparent with a white title and icons
        // at the top, a fade over the first llHeadHeight pixels, and a solid white header with a
        // dark title and grey icons after that.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            // These persist across scroll callbacks but are recomputed before each use.
            int alpha = 0;
            float ratio = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // While the first card is still the first visible row, its offset drives the fade
                // and the summary card's wave stays on; once it leaves, the wave is turned off and
                // the header is solid.
                if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    /**
                     * 当退到顶部时，轮播
                     */
                    if(adapter != null && adapter.getSevenAllDataDelegate() != null) {
                        adapter.getSevenAllDataDelegate().setWaveEnabled(true);
                    }
                    // How far the first card's top has moved above the top of the list; 0 means
                    // the list is scrolled fully up.
                    int offset = -layoutManager.findViewByPosition(0).getTop();
                    if(offset <= llHeadHeight && offset >= 0) {
                        // Example: with llHeadHeight 200 and offset 100, ratio is 0.5 and alpha is
                        // (int)(0.5 * 255) = 127, so the background and title are half opaque.
                        // Until the height is measured it is 0, so only offset 0 reaches this
                        // line; 0f / 0f is NaN, and the int cast gives alpha 0.
                        ratio = (float) offset / (float) llHeadHeight;
                        alpha = (int) (ratio * 255);
                        llHead.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                        
                        // At the very top the title and icons switch to white; for offsets from 1
                        // up to llHeadHeight the icons keep whatever image was last set.
                        if(offset == 0) {
                            tvTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
                            ivSetting.setImageResource(R.drawable.public_icon_set_w);
                            waterCamera.setImageResource(R.drawable.home_camera_white);
                        } 
                    } else if (offset > llHeadHeight){
                        alpha = 255;
                        llHead.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                        ivSetting.setImageResource(R.drawable.public_icon_set_g_l);
                        waterCamera.setImageResource(R.drawable.home_camera_hui);
                    }
                } else {
                    if(adapter != null && adapter.getSevenAllDataDelegate() != null) {
                        adapter.getSevenAllDataDelegate().setWaveEnabled(false);
                    }
                    alpha = 255;
                    llHead.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
                    ivSetting.setImageResource(R.drawable.public_icon_set_g_l);
                    waterCamera.setImageResource(R.drawable.home_camera_hui);
                }
            }
        });
        ((HomeFragmentPresenter) getPresenter()).loadLoginNotify(this);
    }

    @Override
    protected void addEvents()
    {
    }

    @Override
    protected void retryLoad()
    {
        // The header stays hidden until showShopTags makes it visible again once the reload
        // answers.
        llHead.setVisibility(View.GONE);
        loadHomeData();
    }

    @Override
    protected void onPullRefresh()
    {
        loadHomeData();
    }

    @Override
    protected void onViewClick(View view)
    {
        if (view == ivSetting){
            openLabelSubscribe();
        }
        if (view == waterCamera) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WaterCameraActivity.class);
            // The camera screen gets the host activity's shop list as a Serializable extra only
            // when that list has entries; the cast requires the host to be a HomeActivity.
            if (((HomeActivity)getActivity()).shopList != null && ((HomeActivity)getActivity()).shopList.size() > 0) {
                intent.putExtra("SHOP_LIST", (Serializable)(((HomeActivity)getActivity()).shopList));
            }
            startActivity(intent);
        }
    }

    /**
     * Returns false; this fragment instead registers with EventBus itself in onCreateView and
     * unregisters in onDestroyView.
     */
    @Override
    protected boolean useEventBus()
    {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binding runs after the base class has created the view, so the @Bind fields point into
        // it; registration follows, so the handlers run only once the views exist.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering right after stops events from
        // reaching a fragment whose views are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeRefreshEvent homeRefreshEvent)
    {
        // Any non-null event starts a refresh through setRefresh(true), the same call refresh()
        // makes.
        if (null != homeRefreshEvent)
        {
            setRefresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagShopsPageEvent tagShopsPageEvent)
    {
        // Asks the presenter for a page of shop tags, starting at the event's offset with the
        // event's length, using the current shopTags.
        if (null != tagShopsPageEvent)
        {
            ((HomeFragmentPresenter) getPresenter()).loadTagShops(this, tagShopsPageEvent.getOffset(), shopTags, tagShopsPageEvent.getLength());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopEvent favorShopEvent)
    {
        if (null != favorShopEvent)
        {
            if (null != favorShopEvent.getFavorShop())
            {
                // A non-null favourite shop reloads every type 1 card: with flag true, the call
                // passes all of loadTagData's typed branches and reaches loadShopTag with that
                // card's id.
                for (UserShopTagModel tagModel : tagModels)
                {
                    if (tagModel.getTagType() == 1)
                    {
                        loadTagData(tagModel.getTagType(), true, tagModel.getId());
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeItemClickEvent clickEvent)
    {
        if (null != clickEvent)
        {
            // The event's position value, not a list index, picks the action; value 2 and any
            // value not listed do nothing.
            switch (clickEvent.getPosition())
            {
                case 1:
                    IntentLauncher.startActivity(getActivity(), MineFavorShopActivity.class);
                    break;
                case 2:
                    break;
                case 5:
                    IntentLauncher.startActivity(getActivity(), ProblemChangeActivity.class);
                    break;
                case 6:

                    try
                    {
                        // An item that is not an AccountInfo throws ClassCastException, which the
                        // catch swallows, so the click is ignored.
                        AccountInfo info = (AccountInfo) clickEvent.item;
                        if (info != null)
                        {
                            LoginDetailsActivity.start(getActivity(),info);
                        }

                    } catch (Exception e)
                    {
                        // 数据类型不符时忽略
                    }
                    break;
                case 7:
                    // hasPrivilege needs an exact CUSTOMERFLOW name among the user's privileges;
                    // without it a toast shows and the handler returns, and with no session
                    // hasPrivilege has already sent the user to login.
                    if (!hasPrivilege("CUSTOMERFLOW"))
                    {
                        ToastUtils.show(getActivity(), getString(R.string.privileges_none));
                        return;
                    }
                    openUploadWeb(7);
                    break;
                case 8:
                    try
                    {
                        DeviceStatistic deviceStatistic = (DeviceStatistic) clickEvent.item;
                        if (deviceStatistic != null)
                        {
                            // The offline count is total minus online; for example, 10 devices
                            // with 7 online pass 3 offline.
                            DeviceDetailActivity.start(getActivity(),deviceStatistic.getDeviceTotal(),deviceStatistic.getDeviceOnline(),deviceStatistic.getDeviceTotal() - deviceStatistic.getDeviceOnline());
                        }

                    } catch (Exception e)
                    {
                        // 数据类型不符时忽略
                    }
                    break;
                case 9:
                    // Same privilege gate and the same page as position 7.
                    if (!hasPrivilege("CUSTOMERFLOW"))
                    {
                        ToastUtils.show(getActivity(), getString(R.string.privileges_none));
                        return;
                    }
                    openUploadWeb(7);
                    break;
                case 11:
                    IntentLauncher.startActivity(getActivity(), ModifyCommonModuleActivity.class);
                    break;
                case 12:
                    // The calendar list opens with id 0; onTaskSelected opens the same screen with
                    // the chosen task type.
                    Intent intent = new Intent(getActivity(), CalendarListNewActivity.class);
                    intent.putExtra("id",0);
                    startActivity(intent);
                    break;
                case 13:
                    WebNavigator.startUploadWeb(getActivity(), 14, -1, -1);
                    break;
                case 14:
                    openLabelSubscribe();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeItemRemoveEvent removeEvent)
    {
        // the card's tag leaves the user's saved tags; showMessageCount then drops the card
        ((HomeFragmentPresenter) getPresenter()).removeShopTags(this, removeEvent.getPosition(), shopTags, removeEvent.getId());
    }

    /**
     * Opens the upload web screen with the given WEBVIEW_TYPE in its bundle.
     */
    private void openUploadWeb(int type)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("WEBVIEW_TYPE", type);
        IntentLauncher.startActivity(getActivity(), UpLoadWebActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopTagChangeEvent tagChangeEvent)
    {
        if (null != tagChangeEvent)
        {
            // A changed tag is passed to the presenter together with the current shopTags.
            if(tagChangeEvent.getTag() != null) {
                ((HomeFragmentPresenter) getPresenter()).updateShopTag(this, tagChangeEvent.getTag(), shopTags);
            }
            // When the flag is set and the last card is the interest card, its removal is queued
            // on the handler as MSG_REMOVE_LAST_ITEM.
            if(tagChangeEvent.getFlag()) {
                /**
                 * 移除末尾的感兴趣标签
                 */
                if(tagModels.get(tagModels.size() - 1).getTagType() == 14) {
                    mHandler.sendEmptyMessage(MSG_REMOVE_LAST_ITEM);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonFunctionEvent commonFunctionEvent)
    {
        // Requests the common-functions data again; loadTagData makes the same call for type 11
        // cards.
        if (null != commonFunctionEvent)
        {
            ((HomeFragmentPresenter) getPresenter()).loadCommonFunctions(this);
        }
    }

    public void refresh()
    {
        setRefresh(true);
    }

    /**
     * Receives the user's saved shop tags. Whatever the outcome, the refresh indicator stops and
     * the header becomes visible; a failure only shows a toast, and an empty successful list
     * leaves the cards unchanged.
     */
    @Override
    public void showShopTags(boolean flag, String errorMsg, List<UserShopTagModel> shopTagModel)
    {
        setRefresh(false);
        llHead.setVisibility(View.VISIBLE);
        if (flag)
        {
            if (!CollectionUtils.isEmpty(shopTagModel))
            {
                this.shopTags =  shopTagModel;
                mStateView.showContent();
                // When the summary card is first and the interest card is last, the shop tags
                // between them are replaced while those two stay in place. Otherwise the cards
                // after a leading summary card are replaced by the new tags.
                if(!CollectionUtils.isEmpty(tagModels) && tagModels.get(0).getTagType() == 121 && tagModels.get(tagModels.size() - 1).getTagType() == 14) {
                    if(tagModels.size() > 2) {
                        List<UserShopTagModel> modelList = tagModels.subList(1, tagModels.size() - 1);
                        tagModels.removeAll(modelList);
                        tagModels.addAll(1, shopTagModel);
                    }else {
                        // With only the summary and interest cards present, [121, 14] plus new
                        // tags [A, B] becomes [121, A, B, 14].
                        tagModels.addAll(1, shopTagModel);
                    }
                }else {
                    // Without a trailing interest card, everything after a leading summary card is
                    // cleared and the new tags are appended, so [121, X, Y] becomes [121, A, B];
                    // an empty list simply receives the tags.
                    if(!CollectionUtils.isEmpty(tagModels) && tagModels.get(0).getTagType() == 121) {
                        tagModels.subList(1, tagModels.size()).clear();
                    }
                    tagModels.addAll(shopTagModel);
                }
                /**
                 * 添加标签
                 */
                adapter.getInterestDelegate().setTags(this.shopTags);
                // The interest card's delegate gets the same list that shopTags now holds.
                adapter.notifyDataSetChanged();
                // tagPositions maps card id to adapter index and is rebuilt from scratch here so
                // the show callbacks can redraw single rows; for example, [121 (id -999), A (id
                // 5), 14 (id -998)] gives -999→0, 5→1 and -998→2.
                tagPositions.clear();
                for (int i = 0; i < tagModels.size(); i++)
                {
                    tagPositions.put(tagModels.get(i).getId(), i);
                }
                /**
                 * 调用接口
                 */
                for (int i = 0; i < tagModels.size(); i++)
                {
                    int tagType = tagModels.get(i).getTagType();
                    // flag is false, so shop-tag cards (types without their own branch in
                    // loadTagData) start no per-tag request here; only showShopTag and the
                    // FavorShopEvent handler pass true.
                    loadTagData(tagType, false, 0);
                }
            }
        } else {
            ToastUtils2.show(getActivity(), getActivity().getString(R.string.toast_get_user_tag_fail));
        }
    }

    @Override
    public void showAccountInfo(boolean flag, String errorMsg, AccountInfo accountInfo)
    {

        // Unlike the other card callbacks, the account card (type 6) redraws the whole list
        // instead of one row.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (6 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(accountInfo);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns true only for an exact name match among the session user's privileges; with no
     * session it also opens the login screen and finishes the host activity before returning
     * false.
     */
    protected boolean hasPrivilege(String privilegeName)
    {
        User user = SessionHelper.getCurrentUser();
        if (user != null)
        {
            List<Privileges> privileges = user.getPrivileges();
            if (!CollectionUtils.isEmpty(privileges))
            {
                for (Privileges privilege : privileges)
                {
                    if (privilegeName.equals(privilege.getPrivilegeName()))
                    {
                        return true;
                    }
                }
            }
        } else
        {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void showCompanyProblems(boolean flag, String errorMsg, CompanyProblem companyProblem)
    {
        // The single-card callbacks below share one pattern: on success, the first card of their
        // type takes the result as its model, and only that row is redrawn at the index recorded
        // in tagPositions; failure or a missing card changes nothing. Here, type 5 takes the
        // company problems.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (5 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(companyProblem);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Override
    public void showFlow(boolean flag, String errorMsg, FlowModel flowModel)
    {
        // Type 7 takes the flow model.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (7 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(flowModel);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Override
    public void showDeviceStatistic(boolean flag, String errorMsg, DeviceStatistic deviceStatistic)
    {
        // Type 8 takes the device statistics.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (8 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(deviceStatistic);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Override
    public void showTopRank(boolean flag, String errorMsg, TopRankModel topRank)
    {
        // Type 9 takes the top-rank model.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (9 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(topRank);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }

    }

    @Override
    public void showSevenDayData(boolean flag, String errorMsg, SevenAllData sevenAllData)
    {
        // The summary card (type 121) is redrawn at index 0 directly, since the code keeps it
        // first.
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (121 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(sevenAllData);
                    adapter.notifyItemChanged(0);
                    break;
                }
            }
        }
    }

    /**
     * Stores the interest tags and shows them on the interest card, creating one at the end of the
     * list with INTEREST_TAG_ID when none exists; failure changes nothing.
     */
    @Override
    public void updateShopTags(boolean flag, String errorMsg, List<UserShopTagModel> userShopTagModels)
    {
        if (flag)
        {
            boolean interestFlag = false;
            if (interestTags != null)
            {
                // Since the field is never null, this always swaps in a new list, which the next
                // lines fill with the received tags.
                interestTags = new ArrayList<>();
            }
            interestTags.clear();
            interestTags.addAll(userShopTagModels);
            for (UserShopTagModel tagModel : tagModels)
            {
                if (14 == tagModel.getTagType())
                {
                    tagModel.setAllTag(interestTags);
                    adapter.notifyDataSetChanged();
                    interestFlag = true;
                    break;
                }
            }
            if (!interestFlag)
            {
                UserShopTagModel interestModel = new UserShopTagModel();
                interestModel.setTagType(14);
                interestModel.setTagName(getActivity().getString(R.string.homev2_title_insterest));
                interestModel.setAllTag(interestTags);
                interestModel.setId(INTEREST_TAG_ID);
                tagModels.add(interestModel);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showFunctionItems(boolean flag, String errorMsg, List<ItemComFunModel> itemComFunModels)
    {
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (11 == tagModel.getTagType())
                {
                    // The item list is wrapped in a new ComFunModel before it goes onto the type
                    // 11 card.
                    ComFunModel comFunModel = new ComFunModel();
                    comFunModel.setList(itemComFunModels);
                    tagModel.setHomeBaseModel(comFunModel);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * position is the adapter index of the card to drop. On success, the card leaves the adapter
     * and tagPositions, its tag leaves shopTags, an interest card is made sure of at the end, and
     * the one-time hint dialog may show.
     */
    @Override
    public void showMessageCount(boolean flag, String errorMsg, int position)
    {

        if (flag)
        {
            // The id is read before removal, because afterwards the index points at a different
            // card.
            int tagId = adapter.getDatas().get(position).getId();
            adapter.removeItem(position);

            tagPositions.remove(tagId);

            UserShopTagModel removedTag = null;
            for (UserShopTagModel userShopTagModel : shopTags)
            {
                if (userShopTagModel.getId() == tagId)
                {
                    removedTag = userShopTagModel;
                    break;
                }
            }
            // A card whose id is not among shopTags stops here: no interest card is added and no
            // dialog shows.
            if (removedTag == null)
            {
                return;
            }
            shopTags.remove(removedTag);
            // If the list no longer ends with the interest card, one is appended with the current
            // interestTags and announced as a single insert.
            if (tagModels.get(tagModels.size() - 1).getTagType() != 14)
            {
                UserShopTagModel interestModel = new UserShopTagModel();
                interestModel.setTagType(14);
                interestModel.setTagName(getActivity().getString(R.string.homev2_title_insterest));
                interestModel.setAllTag(interestTags);
                interestModel.setId(INTEREST_TAG_ID);
                tagModels.add(interestModel);
                adapter.notifyItemInserted(tagModels.size() - 1);
            }
            showHomeDialog();
            // The last row is redrawn whether it was just added or was already there.
            adapter.notifyItemChanged(tagModels.size() - 1);

        }
    }

    /**
     * Inserts one newly added card and loads its data. Message cards (10) go right after the
     * summary card; common functions (11) go after a message card if one is found, otherwise at
     * index 1; any other card goes just before a trailing interest card, or at the end.
     */
    @Override
    public void showShopTag(boolean flag, String errorMsg, UserShopTagModel tagModel)
    {
        if (flag)
        {


            int position;



            if(tagModel.getTagType() == 10) {
                tagModels.add(1, tagModel);
                position = 1;
            } else if(tagModel.getTagType() == 11) {
                // The lookup relies on UserShopTagModel equality for a model built from type 10.
                // Example: [121, 10, A, 14] plus a type 11 card gives [121, 10, 11, A, 14].
                int index = tagModels.indexOf(new UserShopTagModel(10));
    
                position = index == -1 ? 1 : 2;
                tagModels.add(position, tagModel);
            } else {
                // Example: [121, A, 14] plus card B gives position 2 and [121, A, B, 14]; for
                // [121, A], without an interest card, B is appended at index 2.
                if(tagModels.get(tagModels.size() - 1).getTagType() == 14) {
                    position = tagModels.size() - 1;
                    tagModels.add(position, tagModel);
                }else {
                    position = tagModels.size();
                    tagModels.add(position, tagModel);
                }
            }

            // Only the new card's index is recorded, and the whole list is then redrawn.
            tagPositions.put(tagModel.getId(), position);
            adapter.notifyDataSetChanged();

            // flag true lets a plain shop-tag card fetch its shops by id through loadShopTag.
            loadTagData(tagModel.getTagType(), true, tagModel.getId());

        }

    }

    /**
     * Copies the shops of the returned tag onto the card with the same id, then redraws the whole
     * list; a null tag or a failure changes nothing.
     */
    @Override
    public void updateShopTag(boolean flag, String errorMsg, UserShopTagModel tagModel)
    {
        if (flag)
        {
            if (tagModel != null)
            {
                for (UserShopTagModel userShopTagModel : tagModels)
                {
                    if (userShopTagModel.getId() == tagModel.getId())
                    {
                        userShopTagModel.setShops(tagModel.getShops());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showHomeMessages(boolean flag, String errorMsg, HomeMsgModel homeMsgModel)
    {

        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                // Type 10 takes the home messages.
                if (10 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(homeMsgModel);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }

    }

    @Override
    public void showTaskStatistics(boolean flag, TaskStatisticsVo2 statistics)
    {
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                // Type 12 takes the task statistics.
                if (12 == tagModel.getTagType())
                {
                    tagModel.setHomeBaseModel(statistics);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }

    }

    private void openLabelSubscribe()
    {
        List<SubscribeEntity> tmpList = new ArrayList<>();
        for (int i = 0; i < tagModels.size(); i++)
        {
            SubscribeEntity tag = new SubscribeEntity();
            tag.setId(String.valueOf(tagModels.get(i).getId()));
            tag.setName(tagModels.get(i).getTagName());
            tmpList.add(tag);
        }
        // Starts the tag subscription screen for a result with request code 18.
        IntentLauncher.startActivityForResult(getActivity(), LabelSubscribeActivity.class, 18);
    }

    /**
     * Shows a GoldCoinDialog built from the flag, code and message.
     */
    @Override
    public void showError(boolean flag, int code, String errorMsg)
    {
        GoldCoinDialog goldCoinDialog = new GoldCoinDialog(getActivity(), flag,code,errorMsg);
        goldCoinDialog.show();
    }

    @Override
    public void hideLoading()
    {
        ToastUtils2.show(getActivity(), getActivity().getResources().getString(R.string.toast_home_not_delete));
    }

    /**
     * The data-center card (type 13) gets a new HomeDataCenter holding only the shop-level list;
     * loadTagData picks which of this and the next two callbacks is requested, based on the user's
     * grade.
     */
    @Override
    public void showShopData(boolean flag, String errorMsg, List<HomeDataCenterShop> homeDataCenterShop)
    {

        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (13 == tagModel.getTagType())
                {
                    HomeDataCenter homeDataCenter = new HomeDataCenter();
                    homeDataCenter.setHomeDataCenterShop(homeDataCenterShop);
                    tagModel.setHomeBaseModel(homeDataCenter);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * Same as showShopData, but the new HomeDataCenter carries only the supervisor data.
     */
    @Override
    public void showSupervisorData(boolean flag, String errorMsg, HomeDataCenterSupervisor homeDataCenterSupervisor)
    {

        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (13 == tagModel.getTagType())
                {
                    HomeDataCenter homeDataCenter = new HomeDataCenter();
                    homeDataCenter.setHomeDataCenterSupervisor(homeDataCenterSupervisor);
                    tagModel.setHomeBaseModel(homeDataCenter);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    /**
     * Same again, with the new HomeDataCenter carrying only the manager data.
     */
    @Override
    public void showManagerData(boolean flag, String errorMsg, HomeDataCenterManager homeDataCenterManager)
    {
        if (flag)
        {
            for (UserShopTagModel tagModel : tagModels)
            {
                if (13 == tagModel.getTagType())
                {
                    HomeDataCenter homeDataCenter = new HomeDataCenter();
                    homeDataCenter.setHomeDataCenterManager(homeDataCenterManager);
                    tagModel.setHomeBaseModel(homeDataCenter);
                    int position = tagPositions.get(tagModel.getId());
                    adapter.notifyItemChanged(position);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(FavorShop favorShop)
    {
        // A tapped favourite shop opens video for its devices.
        showShopDevices(favorShop);
    }

    /**
     * Factory used by createPresenter; the casts to HomeFragmentPresenter throughout this class
     * rely on it.
     */
    public HomeFragmentPresenter createHomePresenter()
    {
        return new HomeFragmentPresenter();
    }

    /**
     * 显示门店跟设备
     */
    private void showShopDevices(FavorShop shop)
    {
        List<Device> devices = shop.getDevices();

        // With no devices, a toast is shown on the root layout and no screen opens.
        if(CollectionUtils.isEmpty(devices)){
            com.dallalix.teldatro.util.ToastUtils.show(mRootLayout, getString(R.string.problem_operate_video_error));
            return;
        }

        // Video starts from the first device (index 0) and carries the shop's name and id.
        IntentLauncher.startVideo(getActivity(),
                devices,
                0,
                shop.getName(),
                shop.getId());
    }

    /**
     * 加载标签数据
     *
     * @param type    标签类型
     * @param flag    是否加载门店标签数据
     * @param shopTag 门店标签id
     */
    private void loadTagData(int type, boolean flag, int shopTag)
    {
        // Dispatches on card type to one presenter load. Type 121 is left alone; type 12 asks for
        // task statistics from today to today, both formatted "yyyy-MM-dd", for the current
        // session user's id; type 13 picks manager, supervisor or clerk data by gradeId; any other
        // type loads that shop tag by id, and only when flag is true.
        if (121 == type) {
            // 七日数据在 initSevenAllTag 中加载
        } else if (5 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadCompanyProblems(this);
        } else if (6 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadAccountInfo(this);
        } else if (7 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadFlow(this);
        } else if (9 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadTopRank(this);
        } else if (8 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadDeviceStatistic(this);
        } else if (11 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadCommonFunctions(this);
        } else if (10 == type)
        {
            ((HomeFragmentPresenter) getPresenter()).loadHomeMessages(this);
        } else if (type == 12)
        {
            ((HomeFragmentPresenter) getPresenter()).loadTaskStatistics(this, 0, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SessionHelper.getCurrentUser().getId() + "", 1);
        } else if (13 == type)
        {
            // Without a session user or gradeId, or with a grade other than the three checked, the
            // data-center card gets no request.
            if (user != null) {
                Integer gradeId = user.getGradeId();

                if(gradeId != null) {
                    if(gradeId.intValue() == User.POSITION_MANAGE) {
                        ((HomeFragmentPresenter) getPresenter()).loadManagerData(this);
                    } else if(gradeId.intValue() == User.POSITION_SUPERVISOR) {
                        ((HomeFragmentPresenter) getPresenter()).loadSupervisorData(this);
                    } else if(gradeId.intValue() == User.POSITION_CLERK) {
                        ((HomeFragmentPresenter) getPresenter()).loadShopData(this);
                    }
                }
            }
        } else
        {
            if (flag)
            {
                ((HomeFragmentPresenter) getPresenter()).loadShopTag(this, shopTag);
            }
        }
    }

    /**
     * 添加七日数据标签并加载数据
     */
    private void initSevenAllTag()
    {
        // The placeholder summary card is added only to an empty list, so on a refresh the
        // existing one stays at index 0 and is not duplicated.
        if (CollectionUtils.isEmpty(tagModels))
        {
            UserShopTagModel sevenAllModel = new UserShopTagModel();
            sevenAllModel.setTagType(121);
            sevenAllModel.setId(PLACEHOLDER_TAG_ID);
            tagModels.add(sevenAllModel);
            adapter.notifyDataSetChanged();
        }

        // Content is shown right away, before any tag results arrive.
        mStateView.showContent();
        ((HomeFragmentPresenter) getPresenter()).loadSevenAllData(this);
    }

    private void loadHomeData()
    {
        // The summary card is placed first so showShopTags finds type 121 at index 0 when it
        // merges tags.
        initSevenAllTag();
        ((HomeFragmentPresenter) getPresenter()).loadAllTags(this);
        ((HomeFragmentPresenter) getPresenter()).loadUserTags(this);
    }

    /**
     * 弹出提示框
     */
    private void showHomeDialog()
    {
        // The hint dialog shows once: the "HomeDialog" preference defaults to true and is set to
        // false right after the dialog is shown.
        boolean isShowDialog = (Boolean) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(getActivity(), "HomeDialog", true);
        if (isShowDialog)
        {
            new CommonDialog.Builder().setActivity(getActivity()).setStyle(CommonDialog.DlgStyle.TWO_BTN).setTitle(getActivity().getString(R.string.prompt)).setContent(getActivity().getString(R.string.homev2_dialog_content)).setContentColor(getActivity().getResources().getColor(R.color.color_toptitle)).setContentGravity(Gravity.CENTER).setNegtiveBtnText(R.string.homev2_dialog_neg).setNegtiveBtnTextColor(getActivity().getResources().getColor(R.color.color_999999)).setPosBtnText(R.string.homev2_dialog_pos).setPosBtnTextColor(getActivity().getResources().getColor(R.color.main_text_yellow_color)).setmOnDlgClkListener(new CommonDialog.OnDlgClkListener()
            {
                @Override
                public void onDlgPositiveBtnClk()
                {
                    // The positive button scrolls to the end of the list, where the interest card
                    // sits.
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                }

                @Override
                public void onDlgNegativeBtnClk()
                {

                }

                @Override
                public void onDlgOneBtnClk()
                {

                }

                @Override
                public void onCancel()
                {

                }

            }).builder().show();
            PrefsHelper.getInstance("TELDATRO_APP.prefs").put(getActivity(), "HomeDialog", Boolean.valueOf(false));
        }
    }

    /**
     * 拨打电话
     */
    private void callCustomService()
    {
        // The dialer opens only after CALL_PHONE is granted through the base checkPermission
        // helper; a denial only shows a toast.
        checkPermission(getString(R.string.access_call_album), new BasePermissionFragment.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                try
                {
                    // Dashes are removed from the service number before it goes into a tel: URI,
                    // and ACTION_DIAL opens the dialer with it.
                    Uri uri = Uri.parse("tel:" + ApiEndpoints.servicePhone.replace("-", ""));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    // A device with no app to handle the dial intent throws
                    // ActivityNotFoundException, which is shown as a toast.
                    ToastUtils.show(getActivity(), HomePageNewFragment.this.getString(R.string.device_not_support_call));
                }
            }

            @Override
            public void onDenied()
            {
                ToastUtils.show(getActivity(), getString(R.string.no_call_album));
            }
        }, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onCallCustomService()
    {
        callCustomService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceUpdateEvent deviceUpdateEvent)
    {
        if (null != deviceUpdateEvent)
        {
            // Nothing happens while the list has no cards.
            if (CollectionUtils.isEmpty(tagModels))
            {
                return;
            }
            Device currentDevice = deviceUpdateEvent.getDevice();
            if (null != currentDevice)
            {
                for (UserShopTagModel tagModel : tagModels)
                {
                    // Only type 2 cards are searched; for each of their favourite shops, shops
                    // with no devices are skipped and only the device at index 0 is compared.
                    if (tagModel.getTagType() == 2)
                    {
                        List<FavorShop> favorShops = tagModel.getShops();
                        for (FavorShop favorShop : favorShops)
                        {
                            List<Device> devices = favorShop.getDevices();
                            if (CollectionUtils.isEmpty(devices))
                            {
                                continue;
                            }
                            Device device = devices.get(0);
                            // Matching uses Device.equals, and the stored device is replaced in
                            // place in the shop's own list by the event's instance.
                            if (device.equals(currentDevice))
                            {
                                devices.set(0, currentDevice);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTaskSelected(int type)
    {
        Intent intent = new Intent(getActivity(), CalendarListNewActivity.class);
        // The selected task type is passed as the calendar list's id extra.
        intent.putExtra("id",type);
        startActivity(intent);
    }

    @Override
    public void onRetry()
    {
    }

    @Override
    public void onLoadState()
    {
    }
}
