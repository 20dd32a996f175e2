/*
 * Shows the signed-in user's profile page: avatar, name, company, favourite and shop counts, gold
 * balance and ranking, and three groups of setting entries; with no user it shows a sign-in prompt
 * instead. initData fills the gold figures with zeros, requests the real ones, builds the setting
 * groups, wires pull-to-refresh and picks the visible container. onResume rebinds the cached user
 * and fetches fresh info from service/getMyInfo.action once. Profile edits and avatar uploads
 * return through onActivityResult, post to the server and then reload the user through
 * refreshUserFromServer. EventBus handlers react to login, favourite and shop-selection events;
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dallalix.teldatro.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LoginStateChangeEvent;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.event.ActionEvent;
import com.dallalix.teldatro.event.ValueEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.gold.api.GoldApi;
import com.dallalix.teldatro.module.gold.api.GoldRequestBuilder;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.model.GoldRankingBean;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.storechoose.state.SelectionState;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.activity.AboutUsActivity;
import com.dallalix.teldatro.ui.activity.AcountAndSecurityActivity;
import com.dallalix.teldatro.ui.activity.ClipImageActivity;
import com.dallalix.teldatro.ui.activity.ContactV2Activity;
import com.dallalix.teldatro.ui.activity.FeedbackActivity;
import com.dallalix.teldatro.ui.activity.HomeConversationActivity;
import com.dallalix.teldatro.ui.activity.InvitationActivity;
import com.dallalix.teldatro.ui.activity.MineFavorDeviceActivity;
import com.dallalix.teldatro.ui.activity.MineFavorShopActivity;
import com.dallalix.teldatro.ui.activity.ModifyPwdActivity;
import com.dallalix.teldatro.ui.activity.MyProfileSettingActivity;
import com.dallalix.teldatro.ui.activity.PrivilegeManageActivity;
import com.dallalix.teldatro.ui.activity.SettingActivity;
import com.dallalix.teldatro.ui.activity.StoreLabelListActivity;
import com.dallalix.teldatro.membership.activity.MemberShipEmployeeActivity;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.ImageUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.UserCacheManager;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshScrollView;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class FragmentMine extends BaseRefreshFragment implements
		SettingView.SettingViewItemClickListener {

	/**
	 * Used as the log tag for the raw server responses.
	 */
	public static final String TAG = FragmentMine.class.getSimpleName();

	/**
	 * These item ids are set on SettingItemData in buildSettingItems and matched in onItemClick.
	 * They must stay distinct from each other, from 777 and from the literal ids 3 and 6 to 9 that
	 * onItemClick also handles.
	 */
	private final int consoleItemId = 10;

	private final int contactItemId = 0;

	private final int settingItemId = 4;

	private final int accountItemId = 11;

	private final int feedbackItemId = 1;

	private final int qaItemId = 2;

	private final int aboutItemId = 5;

    /**
     * Request codes that onActivityResult tells apart. The favourite-shop screen uses the separate
     * literal 4097.
     */
    private static final int REQUEST_EDIT_USER_NAME = 100;

    private static final int REQUEST_EDIT_DESCRIPTION = 200;

    private static final int REQUEST_PICK_IMAGE = 300;

    private static final int REQUEST_CAPTURE_IMAGE = 400;

    private static final int REQUEST_PICK_IMAGE_ALT = 500;

    private static final int REQUEST_CROP_AVATAR = 600;

	/**
	 * A scratch slot: buildSettingItems fills currentItem, then addCurrentItem wraps it in
	 * currentItemGroup and appends it to itemGroups.
	 */
	private SettingItemData currentItem = null;

	private SettingItem currentItemGroup = null;

	/**
	 * Reused for each SettingView in turn: it is filled, handed to setAdapter, then cleared before
	 * the next group is built.
	 */
	private List<SettingItem> itemGroups = new ArrayList<>();

	// 用于记录是否第一次走onResume
	private boolean isFirstResume = true;

	/**
	 * These views are assigned by FragmentMine$$ViewBinder from the id in each annotation and
	 * nulled again on unbind. Some callbacks therefore check mContainer before using it.
	 */
	@Bind(R.id.ll_mine_top)
	LinearLayout llMineTop;

	@Bind(R.id.shop_header_layout)
	StupidHeaderLayout mHeaderLayout;

	@Bind(R.id.mine_user_avatar)
	ImageView mUserAvatar;

	@Bind(R.id.mine_btn_logout)
	Button mBtnLogout;

	@Bind(R.id.mine_name)
	TextView mUserName;

	@Bind(R.id.mine_email)
	TextView mUserEmail;

	@Bind(R.id.mine_desc)
	TextView mUserDesc;

	@Bind(R.id.mine_company)
	AppCompatTextView mUserCompany;

	@Bind(R.id.mine_favor_shop_count)
	TextView mFavorShopCount;

	@Bind(R.id.mine_favor_video_count)
	TextView mFavorVideoCount;
	
	@Bind(R.id.mine_total_shop_count)
	TextView mTotalShopCount;

	@Bind(R.id.mine_settingview_top)
	SettingView mSettingViewTop;

	@Bind(R.id.mine_settingview_middle)
	SettingView mSettingViewMiddle;

	@Bind(R.id.mine_settingview_bottom)
	SettingView mSettingViewBottom;

	@Bind(R.id.mine_settingview_manage)
	SettingView mPrivilegeManage;

	@Bind(R.id.mine_container)
	PullToRefreshScrollView mContainer;

	@Bind(R.id.none_login_container)
	LinearLayout mNoneLoginContainer;

	@Bind(R.id.none_login_go_btn)
	Button mGoLoginBtn;

	@Bind(R.id.fragment_mine_root)
	RelativeLayout mRootViewRl;

	@Bind(R.id.tv_mine_goldcoin_num)
	TextView goldNumTv;
	@Bind(R.id.tv_mine_goldcoin_info)
	TextView goldInfoTv;
	@Bind(R.id.rl_mine_goldcoin_ranking)
	RelativeLayout goldRankingBtn;
	

	/**
	 * Handles the two buttons that the binder wires to this method. isFastDoubleClick(600L) drops
	 * a second tap inside the window, so neither the logout dialog nor the login screen opens
	 * twice.
	 */
	@OnClick({ R.id.mine_btn_logout, R.id.none_login_go_btn })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.mine_btn_logout: // 退出

			if (ToastUtils.isFastDoubleClick(600L)) {
				return;
			}
			showLogoutDialog();

			break;

		case R.id.none_login_go_btn: // 前往登录

			if (ToastUtils.isFastDoubleClick(600L)) {
				return;
			}
			openActivity(LoginActivity.class);
			break;
		}

	}

	/**
	 * The layout whose ids the binder looks up.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.tab_mine;
	}

	/**
	 * Attaches click handlers to bound views, so binding must already have run. The four setting
	 * views route item taps to onItemClick.
	 */
	@Override
	protected void initViews() {
		
		goldRankingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebNavigator.startWebView(
						getActivity(), 6, "", "");
			}
		});

		mSettingViewTop.setOnSettingViewItemClickListener(this);
		mSettingViewMiddle.setOnSettingViewItemClickListener(this);
		mSettingViewBottom.setOnSettingViewItemClickListener(this);
		mPrivilegeManage.setOnSettingViewItemClickListener(this);
		
		mFavorShopCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Started for result with 4097, so onActivityResult reloads login state and user
				// info when that screen returns RESULT_OK.
				openActivityForResult(MineFavorShopActivity.class, 4097);
			}
		});
		
		
		mFavorVideoCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openActivity(MineFavorDeviceActivity.class);
			}
		});
		
		mTotalShopCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // The two literals differ, so the posted ValueEvent always carries 1.
                EventBus.getDefault().post(new ValueEvent("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.cultural") ? 0 : 1));
            }
		});
		
		// Tapping the whole top area of the profile opens the profile settings screen.
		llMineTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				openActivity(MyProfileSettingActivity.class);
			}
		});

	}

	/**
	 * Shows a zero balance first so the gold labels are not blank, then replaces it when the
	 * ranking request succeeds. The error callbacks only defer to the base callback, so on failure
	 * the zeros stay.
	 */
	@Override
	protected void initData() {
		//配置数据
		String goldNum = "0 <font color='#666666'><small><small><small>"+getString(R.string.goldcoin)+"</small></small></small></font>";
		// The number is followed by a grey label shrunk by three nested small tags, and
		// Html.fromHtml turns that markup into styled text. For example, a gold value of 120 shows
		// as 120 followed by a small grey coin label.
		goldNumTv.setText(Html.fromHtml(goldNum));
		// MessageFormat fills the placeholders of the goldcoin_ranking string. Passing a String
		// rather than an int keeps MessageFormat from adding locale digit grouping, so 1234 stays
		// 1234 and does not become 1,234.
		goldInfoTv.setText(MessageFormat.format(getString(R.string.goldcoin_ranking), String.valueOf(0)));

		//获取数据
		GoldApi.getInstance().getGoldRanking(GoldRequestBuilder.buildBaseRequest(this), new LoadingCallback<GoldRankingBean>() {
			@Override
			protected void onSuccess(GoldRankingBean goldRankingBean) {
				super.onSuccess(goldRankingBean);
				String goldNum = goldRankingBean.getGold()+" <font color='#666666'><small><small><small>"+getString(R.string.goldcoin)+"</small></small></small></font>";
				goldNumTv.setText(Html.fromHtml(goldNum));
				goldInfoTv.setText(MessageFormat.format(getString(R.string.goldcoin_ranking), String.valueOf(goldRankingBean.getRankingDifference())));
			}

			@Override
			protected void onSuccessError(String code, String errorMsg) {
				super.onSuccessError(code, errorMsg);
			}

			@Override
			public void onFailure(int code, String errorMsg) {
				super.onFailure(code, errorMsg);
			}
		});

		// The remaining setup runs in this order: header, setting groups, pull-to-refresh, then
		// container visibility by login state.
		initHeader();

		buildSettingItems();

		setupPullToRefresh();

		refreshLoginState();
	}

	/**
	 * Asks for confirmation. On confirm it logs out at once and shows a non-cancelable progress
	 * dialog, then after two seconds opens LoginActivity and finishes the host.
	 */
	private void showLogoutDialog(){
		// The content test compares two differing literals, so message_exit_prompt is always the
		// text shown.
		new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.btn_logout))
				.setContentText("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.cultural") ? getString(R.string.message_exit_prompt_other) : getString(R.string.message_exit_prompt))
				.setCancelText(getString(R.string.cancel))
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
					}
				})
				.setConfirmText(getString(R.string.confirm))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(final SweetAlertDialog sweetAlertDialog) {

						try {
							// The confirmation dialog is dismissed before the progress dialog
							// replaces it.
							sweetAlertDialog.dismissWithAnimation();
							final SweetAlertDialog progressDialog = new SweetAlertDialog(
									getActivity(), SweetAlertDialog.PROGRESS_TYPE);
							progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
							progressDialog.setTitleText(getString(R.string.exiting));
							progressDialog.setCancelable(false);
							progressDialog.show();

                            // Logout and the LogoutEvent happen immediately; only the switch of
                            // screen waits for the timer.
                            getBaseApplication().logout();
                            EventBus.getDefault().post(new LogoutEvent());

                            // Flowable.timer emits once after 2 s on the Android main thread, so
                            // the dialog dismissal and the activity switch run on the UI thread.
                            Flowable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long time) throws Exception {
									progressDialog.dismissWithAnimation();

                                    openActivityAndFinish(LoginActivity.class);
                                }
							});

                        } catch (Exception e) {

                        	// The exception is only printed. If it is thrown before the timer
                        	// subscribes, no navigation happens and the user stays on this page.
                        	e.printStackTrace();
                        }
					}
				})
				.show();
	}

	/**
	 * Allows pulling only from the top. Each pull stamps the last-updated label with the current
	 * time and starts both the user-info and the gold-ranking requests.
	 */
	@SuppressWarnings("unchecked")
	private void setupPullToRefresh() {

		// 设置下拉刷新监听器
		mContainer.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mContainer.getLoadingLayoutProxy().setLastUpdatedLabel(
				DateUtils2.getCurrentTime());
		mContainer.setPullToRefreshOverScrollEnabled(false);
		mContainer
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						mContainer
								.getLoadingLayoutProxy()
								.setLastUpdatedLabel(
										DateUtils2.getCurrentTime());
						// loadUserInfo ends the refresh indicator, either after 1 s or when its
						// request finishes. The gold request below never touches the indicator.
						loadUserInfo();
						
						GoldApi.getInstance().getGoldRanking(GoldRequestBuilder.buildBaseRequest(FragmentMine.this), new LoadingCallback<GoldRankingBean>() {
							@Override
							protected void onSuccess(GoldRankingBean goldRankingBean) {
								super.onSuccess(goldRankingBean);
								String goldNum = goldRankingBean.getGold()+" <font color='#666666'><small><small><small>"+getString(R.string.goldcoin)+"</small></small></small></font>";
								goldNumTv.setText(Html.fromHtml(goldNum));
								goldInfoTv.setText(MessageFormat.format(getString(R.string.goldcoin_ranking), String.valueOf(goldRankingBean.getRankingDifference())));
							}

							@Override
							protected void onSuccessError(String code, String errorMsg) {
								super.onSuccessError(code, errorMsg);
							}

							@Override
							public void onFailure(int code, String errorMsg) {
								super.onFailure(code, errorMsg);
							}
						});
						
					}

					@Override
					public void onLoadMore(
							PullToRefreshBase<ScrollView> refreshView) {
						
					}
				});
	}
	
	/**
	 * setContentVisible takes true for the signed-out case, so a held user means false and the
	 * profile container is shown.
	 */
	private void refreshLoginState() {
	       User currentUser = getCurrentUser();
	       if (currentUser != null) {
	           setContentVisible(false);
	      } else {
	           setContentVisible(true);
	       }
	}
	
	  /**
	   * Fetches the current user's info with the stored token and binds it. It returns early when
	   * no user is held or the container is not bound; in that case a running refresh is not
	   * completed here.
	   */
	  private void loadUserInfo() {
          RequestParams params = new RequestParams(this);
          User user = getCurrentUser();
          if (user == null) {
               return;
           }

           if (mContainer == null) {
               return;
           }
           // Completes the refresh after one second even if the request is still pending, so the
           // indicator stops at that point. onDestroy removes this runnable if it has not run yet.
           handler.postDelayed(new Runnable() {

               @Override
               public void run() {

                   if (mContainer != null) {
                       mContainer.onRefreshComplete();
                   }
               }
           }, 1000);

           params.put("token", getCurrentUser().getToken());
           HttpRequestHelper.get(false, "service/getMyInfo.action", params,
                   new HttpResponseCallback() {
                        @Override
                       public void onStart() {
                       }

                       @Override
                       public void onSuccess(Object result) {
                           handleResponse((String) result);
                      }

                       @Override
                        public void onFailure(int errorNo, String msg) {
                            // A network failure toasts the message and ends the refresh indicator.
                            ToastUtils2.show(getActivity(), msg);
                           mContainer.onRefreshComplete();
                       }

                      private void handleResponse(String content) {
                          Logger.d(TAG, content);
                           ApiResponse<User> response = ResponseParser
                                    .parseUserInfo(getActivity(), content);
                           // On success the user is bound to the views, then the stored user is
                           // cleared and saved again with the fresh data. Any other code toasts
                           // the server message. In both cases the refresh is completed.
                           if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                               User user = response.getBody().getData();
                               bindUser(user);
                               UserCookieStore.getInstance(getActivity())
                                       .clearUser(getActivity());
                               UserCookieStore.getInstance(getActivity())
                                       .saveUser(getActivity(), user);
                           } else {
                               ToastUtils2.show(hostActivity, response
                                       .getBody().getMessage());
                           }
                          mContainer.onRefreshComplete();
                       }
                   });

     }

	/**
	 * Builds three groups in sequence. Each group is filled through addCurrentItem, handed to its
	 * SettingView, then itemGroups is cleared. The groups are: top (console, contact,
	 * conversations), middle (setting, account) and bottom (feedback, Q&A, about).
	 */
	private void buildSettingItems() {

		// The literals differ, so this test is always true. The console entry therefore always
		// sits at index 0 of the top group, the index that onFragmentVisible shows or hides.
		if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.zhuzhou")) {

			// Console
			currentItem = new SettingItemData();
			currentItem.setIcon(getResources().getDrawable(
					R.drawable.wd_icon_console));
			currentItem.setTitle(getString(R.string.mine_control));
			currentItem.setId(consoleItemId);
			addCurrentItem();
		}

		// Contact
		currentItem = new SettingItemData();
		currentItem.setIcon(getResources().getDrawable(
				R.drawable.wd_icon_address_book));
		currentItem.setTitle(getString(R.string.contact_title));
		currentItem.setId(contactItemId);
		addCurrentItem();

		// Conversations, contacts and attendance applications (routed as 777)
		currentItem = new SettingItemData();
		currentItem.setIcon(getResources().getDrawable(
				R.drawable.tab_conversation));
		currentItem.setTitle(getString(R.string.mine_conversation));
		// 777 is matched directly in onItemClick and opens HomeConversationActivity.
		currentItem.setId(777);
		addCurrentItem();

		// Top
		mSettingViewTop.setAdapter(itemGroups);

		// The list is cleared right after setAdapter, so the middle group starts from an empty
		// list.
		itemGroups.clear();

		if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.zhuzhou")) {

			// Setting
			currentItem = new SettingItemData();
			currentItem.setIcon(getResources().getDrawable(R.drawable.wd_icon_system));
			currentItem.setTitle(getString(R.string.mine_setting));
			currentItem.setId(settingItemId);
			addCurrentItem();
		}

		// Account
		currentItem = new SettingItemData();
		currentItem.setIcon(getResources().getDrawable(
				R.drawable.wd_icon_interchangeable));
		currentItem.setTitle(getString(R.string.acount_and_security));
		currentItem.setId(accountItemId);
		addCurrentItem();

		// Middle
		mSettingViewMiddle.setAdapter(itemGroups);
		itemGroups.clear();

		// Each comparison pairs differing literals, so the whole condition is true and, with the
		// inner test also true, both feedback and Q&A are added.
		if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.cultural")
				&& !"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.mannings")
				&& !"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.trendy")
				&& !"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.rise")) {

			if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.zhuzhou")) {

				// Feedback
				currentItem = new SettingItemData();
				currentItem.setIcon(getResources().getDrawable(
						R.drawable.wd_icon_opinion));
				currentItem.setTitle(getString(R.string.mine_feedback));
				currentItem.setId(feedbackItemId);
				addCurrentItem();
			}


			currentItem = new SettingItemData();
			currentItem.setIcon(getResources().getDrawable(
					R.drawable.wd_icon_help));
			// Only the Q&A icon gets an explicit tint, the orange rgb(255, 153, 18).
			currentItem.setIconColor(Color.rgb(0xFF, 0x99, 0x12));
			currentItem.setTitle(getString(R.string.mine_qa));
			currentItem.setId(qaItemId);
			addCurrentItem();
		}
		
		// About
		currentItem = new SettingItemData();
		currentItem.setIcon(getResources().getDrawable(R.drawable.wd_icon_about));
		currentItem.setTitle(getString(R.string.mine_aboutus));
		currentItem.setId(aboutItemId);
		addCurrentItem();

		// Bottom
		mSettingViewBottom.setAdapter(itemGroups);
		itemGroups.clear();

	}

	/**
	 * Wraps whatever currentItem holds in a new clickable SettingItem with a BasicItemViewH built
	 * on hostActivity, and appends it. currentItem must be set before each call.
	 */
	private void addCurrentItem() {
		currentItemGroup = new SettingItem();
		currentItemGroup.setItemData(currentItem);
		currentItemGroup.setClickable(true);
		currentItemGroup.setItemView(new BasicItemViewH(hostActivity));
		itemGroups.add(currentItemGroup);
	}

	private void initHeader() {

		mHeaderLayout.initNoneStyle(getString(R.string.tab_mine));

	}

	/**
	 * Shows the top group's first item, the console entry, only when the user has an empty group
	 * id or when the SUPER_MANAGER_USER preference holds anything but the default -1; otherwise it
	 * hides the item. For example, a user with group id g1 and no preference stored sees it
	 * hidden.
	 */
	@Override
	protected void onFragmentVisible() {

		// Both comparisons pair differing literals, so this early return is never taken.
		if ("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.cultural") || "com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.zhuzhou")) {
			return;
		}

		try {
			// The preference getter's result is cast to String. A failed cast or lookup is caught
			// below and leaves the item's visibility unchanged.
			boolean isSuperManager = !((String) PrefsHelper.getInstance("TELDATRO_APP.prefs")
					.get(hostActivity, "SUPER_MANAGER_USER", "-1")).equals("-1");
			User currentUser = getCurrentUser();
			if ((currentUser != null && TextUtils.isEmpty(currentUser
					.getGroupId())) || isSuperManager) {
				mSettingViewTop.setItemVisibility(0, View.VISIBLE);
			} else {
				mSettingViewTop.setItemVisibility(0, View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFragmentInvisible() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Enables the @Subscribe handlers below. It is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		// Puts the container into its refreshing state 200 ms after the activity exists. The null
		// check covers a view that was torn down in the meantime.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (mContainer != null) {
					mContainer.setRefreshing();
				}
			}
		}, 200);		

	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		if (handler != null) {
			// Drops pending delayed runnables, such as the refresh starter and completer, so they
			// do not run after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Any login state change scrolls the page to the top and re-picks the visible container. User
	 * details are not reloaded here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
		
		if (event != null) {
			
			ScrollView mScrollView = mContainer.getRefreshableView();
			mScrollView.scrollTo(0, 0);
			refreshLoginState();
		}
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActionEvent event) {

		if (event != null) {

			// Only the action FAVORORNOT triggers a reload of login state and user info, so the
			// counts follow the change.
			if (event.getAction().equals("FAVORORNOT")) {

				refreshLoginState();
				loadUserInfo();
			}
		}
    }
	
	/**
	 * The local count behind mFavorShopCount. bindUser sets it from the server, and SelectionState
	 * events adjust it.
	 */
	private int favorShopNum = 0;
	
	/**
	 * Each checked event adds one and each unchecked event subtracts one, and a negative result is
	 * reset to 0. For example, at 0 an unchecked event gives -1, which is reset to 0, and the
	 * label shows 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionState event) {
		
		try {
			
			if (event.isChecked()) {
				
				favorShopNum += 1;
				// This also catches a wrap past Integer.MAX_VALUE, resetting the count to 0.
				if (favorShopNum < 0) {
					favorShopNum = 0;
				}
				
			} else {
				
				favorShopNum -= 1;
				if (favorShopNum < 0) {
					favorShopNum = 0;
				}
			}
			
			if (favorShopNum >= 0) {
				mFavorShopCount.setText(favorShopNum + "");
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
    }
	
	/**
	 * true shows the sign-in prompt and hides the profile container, and false does the reverse.
	 * Views already in the target state are left alone, and a view that is INVISIBLE matches
	 * neither check and is not changed.
	 */
	private void setContentVisible(boolean noneLogin) {
		if (noneLogin) {
			if (mNoneLoginContainer.getVisibility() == View.GONE) {
				mNoneLoginContainer.setVisibility(View.VISIBLE);
			}
			if (mContainer.getVisibility() == View.VISIBLE) {
				mContainer.setVisibility(View.GONE);
			}
		} else {
			if (mNoneLoginContainer.getVisibility() == View.VISIBLE) {
				mNoneLoginContainer.setVisibility(View.GONE);
			}
			if (mContainer.getVisibility() == View.GONE) {
				mContainer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	 /**
	  * Fills the header and the counts from user. It returns early for null or when the fragment
	  * is not added. A missing show name falls back to mine_user_name, and a missing group name
	  * hides the company line.
	  */
	 private void bindUser(User user) {
			if (user == null || !isAdded()) {
				return;
			}
			String thumbUrl = user.getThumbUrl();
			// R.drawable.my_face is passed as the default image for the avatar.
			ImageLoader.loadImage(getActivity(), thumbUrl, R.drawable.my_face, mUserAvatar);
			if (user != null && !TextUtils.isEmpty(user.getShowName())) {
				mUserName.setText(user.getShowName());
			} else {
				mUserName.setText(R.string.mine_user_name);
			}
			if (user != null && !TextUtils.isEmpty(user.getGroupName())) {
				mUserCompany.setText(user.getGroupName());
				mUserCompany.setVisibility(View.VISIBLE);
			} else {
				mUserCompany.setVisibility(View.GONE);
			}

			// This resets favorShopNum to the server value, replacing any adjustments made by
			// earlier SelectionState events.
			favorShopNum = user.getFavorShops();
			int favorDevices = user.getFavorDevices();
			int totalShopCount = user.getShops();
			mFavorShopCount.setText(favorShopNum+"");
			mFavorVideoCount.setText(favorDevices+"");
			mTotalShopCount.setText(totalShopCount+"");
			
		}
	 
	 /**
	  * Every non-OK result is ignored. Name and description edits post the new value; picked or
	  * captured images are rotated, saved and sent for cropping; the cropped avatar is compressed
	  * and uploaded; and 4097 reloads after the favourite-shop screen.
	  */
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode != Activity.RESULT_OK) {
				return;
			}

			switch (requestCode) {
				// 修改用户名
				case REQUEST_EDIT_USER_NAME:
					if (data != null) {
						final String userName = data.getExtras().getString("result");
						updateUserField(userName, requestCode);
					}
					break;
				case REQUEST_EDIT_DESCRIPTION:
					if (data != null) {
						final String description = data.getExtras().getString("result");
						updateUserField(description, requestCode);
					}
					break;
				case REQUEST_PICK_IMAGE: {
					// The picked content Uri is first turned into a file path. A null result from
					// rotateAndSaveImage ends the case without cropping.
					String imgPath = ImageUtils.rotateAndSaveImage(LiveCourseCache.getPath(hostActivity, data.getData()), hostActivity);
					if (imgPath == null) {
						break;
					}
					Uri uri = FileProviderUtils.getUriForFile(hostActivity, new File(imgPath));
					startImageCrop(uri);
					break;
				}
				case REQUEST_CAPTURE_IMAGE:
					// Reads cameraImagePath, which must hold the capture target path before the
					// camera result arrives. A null result from the rotate step skips cropping.
					String capturedPath = ImageUtils.rotateAndSaveImage(cameraImagePath, hostActivity);
					if (capturedPath == null) {
						break;
					}
					File imgFile = new File(capturedPath);
					Uri uri = FileProviderUtils.getUriForFile(hostActivity, imgFile);
					startImageCrop(uri);
					break;
				// 处理剪切之后的头像
				case REQUEST_CROP_AVATAR:
					// The token is added before the Uri check. The crop result's Uri is then
					// resolved to a path, compressed by BitmapUtils and uploaded as the temp file
					// part.
					final RequestParams params = new RequestParams(this);
					params.put("token", getCurrentUser().getToken());
					Uri resultUri = data.getData();
					if (resultUri == null) {
						break;
					}
					String path = FragmentMine.getPathFromUri(
							hostActivity.getApplicationContext(), resultUri);
					File avatarFile = BitmapUtils.compressToFile(path);
						if (avatarFile == null) {
							break;
						}
					params.putFile("temp", avatarFile);
					// Shows a loading dialog that is dismissed on every response and on failure.
					showLoadingDialogWithCallback(getString(R.string.dialog_upload_message),
							"service/setUserThumbnail.action", params, false);
					HttpRequestHelper.post("service/setUserThumbnail.action", params,
							new HttpResponseCallback() {
								@Override
								public void onStart() {
								}
		
								@Override
								public void onSuccess(Object result) {
									handleResponse((String) result);
								}
		
								@Override
								public void onFailure(int errorNo, String msg) {
									dismissLoadingDialogs();
								}
		
								private void handleResponse(String content) {
									dismissLoadingDialogs();
									Logger.d(TAG, content);
									ApiResponse<BaseOperateEntity> response = ResponseParser
											.getInstance().parseOperateResult(getActivity(), content);
									// An INVALID_TOKEN failure logs out, posts LogoutEvent and
									// opens LoginActivity, and other failures toast the message.
									// Success refetches the user so the new avatar is stored and
									// shown.
									if (response.getCode() == ApiResponse.CODE_FAILURE) {
										if (response.getBody().getMessage()
												.equalsIgnoreCase("INVALID_TOKEN")) {
											// Token信息无效，直接提示用户重新登录
											getBaseApplication().logout();
                                            EventBus.getDefault().post(new LogoutEvent());
                                            openActivity(LoginActivity.class);
										} else {
											ToastUtils2.show(hostActivity, response
													.getBody().getMessage());
										}
		
									} else if (response.getCode() == ApiResponse.CODE_SUCCESS) {
										refreshUserFromServer();
									}
								}
							});
					break;
					
				case 4097:
					refreshLoginState();
					loadUserInfo();
					break;
			}
		}
	 
	 
	   /**
	    * Posts the single field chosen by requestCode together with the token; a code that matches
	    * neither case sends only the token. The response gets the same INVALID_TOKEN handling as
	    * the avatar upload, and a network failure is silent.
	    */
	   private void updateUserField(String value, int requestCode) {
           final RequestParams params = new RequestParams(this);
           params.put("token", getCurrentUser().getToken());
           switch (requestCode) {
                // 用户名
                case REQUEST_EDIT_USER_NAME:
                   params.put("userName", value);
                   break;
               case REQUEST_EDIT_DESCRIPTION:
                   params.put("description", value);
                   break;
           }
           HttpRequestHelper.post("service/setUserInfo.action", params,
                    new HttpResponseCallback() {
                       @Override
                        public void onStart() {
                       }

                       @Override
                       public void onSuccess(Object result) {
                            handleResponse((String) result);
                       }

                       @Override
                        public void onFailure(int errorNo, String msg) {
                        }

                       private void handleResponse(String content) {
                            Logger.d(TAG, content);
                           ApiResponse<BaseOperateEntity> response = ResponseParser
                                    .getInstance().parseOperateResult(getActivity(), content);
                           if (response.getCode() == ApiResponse.CODE_FAILURE) {
                                if (response.getBody().getMessage()
                                       .equalsIgnoreCase("INVALID_TOKEN")) {
                                   // Token信息无效，直接提示用户重新登录
                                    getBaseApplication().logout();
                                    EventBus.getDefault().post(new LogoutEvent());
                                    openActivity(LoginActivity.class);
                                } else {
                                    ToastUtils2.show(hostActivity, response.getBody()
                                            .getMessage());
                                }

                            } else if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                               refreshUserFromServer();
                           }
                       }
                   });
   	}
	   
	   /**
	    * The path read when handling REQUEST_CAPTURE_IMAGE results.
	    */
	   private String cameraImagePath;
	   
		/**
		 * Opens ClipImageActivity on the given Uri with type 1 and waits for REQUEST_CROP_AVATAR.
		 * A null Uri does nothing.
		 */
		public void startImageCrop(Uri uri) {
			if (uri == null) {
				return;
			}
			Intent cropIntent = new Intent();
			cropIntent.setClass(hostActivity, ClipImageActivity.class);
			cropIntent.putExtra("type", 1);
			cropIntent.setData(uri);
			startActivityForResult(cropIntent, REQUEST_CROP_AVATAR);
		}
		
		public static String getPathFromUri(Context context, Uri uri) {
			if (uri == null)
				return null;
			String scheme = uri.getScheme();
			String path = null;
			if (scheme == null)
				path = uri.getPath();
			else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				path = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.ImageColumns.DATA },
						null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (columnIndex > -1) {
							path = cursor.getString(columnIndex);
						}
					}
					// The cursor is closed whenever the query returned one, whether or not a row
					// was found.
					cursor.close();
				}
			}
			return path;
		}
		/**
		 * Posts to getMyInfo behind a loading dialog. On success it saves the user, copies name
		 * and avatar into MySelfInfo and writes that to cache, caches the user, then calls
		 * loadUserInfo, which fetches again and binds the result to the views.
		 */
		private void refreshUserFromServer() {
			final RequestParams params = new RequestParams(this);
			params.put("token", getCurrentUser().getToken());
			showLoadingDialogWithCallback(getString(R.string.dialog_wait_message),
					"service/getMyInfo.action", params, false);
			HttpRequestHelper.post("service/getMyInfo.action", params, new HttpResponseCallback() {
				@Override
				public void onStart() {
				}
		
				@Override
				public void onFinish() {
					super.onFinish();
				}
		
				@Override
				public void onSuccess(Object result) {
					handleResponse((String) result);
				}
		
				@Override
				public void onFailure(int errorNo, String msg) {
					dismissLoadingDialogs();
				}

				private void handleResponse(String content) {
					dismissLoadingDialogs();
					ApiResponse<User> response = ResponseParser.parseUserInfo(getActivity(),
							content);
					if (response.getCode() == ApiResponse.CODE_FAILURE) {
						if (response.getBody().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
							// Token信息无效，直接提示用户重新登录
							getBaseApplication().logout();
							EventBus.getDefault().post(new LogoutEvent());
							openActivity(LoginActivity.class);
						} else {
							ToastUtils2.show(hostActivity, response.getBody().getMessage());
						}
		
					} else if (response.getCode() == ApiResponse.CODE_SUCCESS) {
						User user = response.getBody().getData();
		
						if (user != null) {
							UserCookieStore.getInstance(hostActivity).saveUser(hostActivity,
									user);
							// Name and avatar are read back through getCurrentUser after the save,
							// not taken from user directly.
							MySelfInfo.getInstance().setNickName(
									getCurrentUser().getShowName());
							MySelfInfo.getInstance().setAvatar(
									getCurrentUser().getThumbUrl());
							MySelfInfo.getInstance().writeToCache(
									hostActivity.getApplicationContext());
							// 缓存用户信息
							UserCacheManager.getInstance().cacheUser(user);
						}
		
						// Runs on every success code, even when the body carried no user.
						loadUserInfo();
					}
				}
			});
		}
  
	 /**
	  * Rebinds the cached user on each resume so the views update at once. The server is queried
	  * only on the first resume; later reloads come from pulls, events and activity results.
	  */
	 @Override
	public void onResume() {
		super.onResume();
		
		// Starts page tracking, which onPause ends under the same name.
		com.umeng.analytics.MobclickAgent.onPageStart("MainMine");
		bindUser(getCurrentUser());
		if (isFirstResume) {
			loadUserInfo();
			isFirstResume = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MainMine");
	}

	/**
	 * Dispatches by itemId alone and ignores groupId. Ids from buildSettingItems, 777 and the
	 * literal ids 3 and 6 to 9 each open their screen, and any other id does nothing.
	 */
	@Override
	public void onItemClick(int groupId, int itemId) {

		Bundle bundle = new Bundle();

		switch (itemId) {
		case 777:
			startActivity(new Intent(getActivity(), HomeConversationActivity.class));
			break;

		case aboutItemId:
			openActivity(AboutUsActivity.class);
			break;

		case settingItemId:
			openActivity(SettingActivity.class);
			break;

		case qaItemId:
			WebNavigator.startUploadWeb(getActivity(),
					16, -1, -1);
			break;

		case feedbackItemId:
			openActivity(FeedbackActivity.class);
			break;

		case consoleItemId:
			WebNavigator.startWebView(getActivity(),
					4, "", "");
			break;

		case contactItemId:
			ContactV2Activity.start(getActivity(), true);
			break;

		case accountItemId:
			openActivity(AcountAndSecurityActivity.class);
			break;

		case 3:
			openActivity(ModifyPwdActivity.class);
			break;

		case 6:
			openActivity(InvitationActivity.class);
			break;

		case 7:
			openActivity(StoreLabelListActivity.class);
			break;

		case 8:
			openActivity(PrivilegeManageActivity.class);
			break;

		case 9:
			openActivity(MemberShipEmployeeActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * No messages are handled here; in this class handler is only used for delayed runnables.
	 */
	@Override
	protected void handleMessage3(Message msg) {

	}
}
