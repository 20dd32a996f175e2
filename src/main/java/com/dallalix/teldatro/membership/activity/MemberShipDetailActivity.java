/*
 * Shows the detail page for the VipBo passed as MEMBER, laid out by the DETAIL_TYPE extra: 1 for
 * members, 4 for regular guests, 31 for employees and 5 for non-members. loadData checks both
 * extras, asks for the call permission and calls requestImSign. requestImSign picks the visible
 * sections, sets isMember and starts the loads for chart, history, reception count or regular
 * visits. Network callbacks either write views directly or store data in attendList or regularBo
 * and post a message, which dispatchMessage turns into view updates. Click listeners from
 * initEvents read member and detailType at click time, so they depend on loadData having set both.
 */
package com.dallalix.teldatro.membership.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.adapter.MemberShipGalleryAdapter;
import com.dallalix.teldatro.membership.model.FaceWorkerBo;
import com.dallalix.teldatro.membership.model.HistoryModel;
import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.RegularBo;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemberShipDetailActivity extends ToolbarActivity {

	/**
	 * Message code posted once loadRegularAttend has stored regularBo. dispatchMessage also
	 * handles the literal 4097, which loadHistory sends after filling attendList.
	 */
	private static final int MSG_REGULAR_ATTEND = 1;
	
	/**
	 * Passed together with attendList to the adapter's setAttendModels. It is a separate value
	 * from the 4 spans the grid layout manager gets in dispatchMessage.
	 */
	private static final int galleryColumns = 8;

	/**
	 * Filled only by loadChart's success handler; it stays as the layout defines it when no chart
	 * is loaded.
	 */
	@Bind(R.id.membership_detail_chart)
	BarChart mBarChart;

	// 用户抓取图
	@Bind(R.id.membership_detail_customer_image)
	SimpleDraweeView mUserImage;

	// 拨打电话按钮
	@Bind(R.id.membership_detail_call)
	LinearLayout mCall;

	// 发送短信按钮
	@Bind(R.id.membership_detail_sms)
	LinearLayout mSMS;

	// 客户名称LinearLayout
	@Bind(R.id.membership_detail_name_layout)
	LinearLayout mNameLayout;

	// 消费频率LinearLayout
	@Bind(R.id.membership_detail_consume_rate_layout)
	LinearLayout mConsumeRateLayout;

	// 消费均价LinearLayout
	@Bind(R.id.membership_detail_consume_average_layout)
	LinearLayout mConsumeAverageLayout;

	// 消费总额LinearLayout
	@Bind(R.id.membership_detail_consume_total_layout)
	LinearLayout mConsumeTotalLayout;

	// 非会员
	@Bind(R.id.membership_detail_non_member_layout)
	LinearLayout mNonMemberLayout;

	// 员工LinearLayout
	@Bind(R.id.membership_employee_layout)
	LinearLayout mEmployeeLayout;

	// 常来客人
	@Bind(R.id.membership_regular_layout)
	LinearLayout mRuglarLayout;

	// TextView of customer name.
	@Bind(R.id.membership_detail_name)
	TextView mName;

	// TextView of goto trip rate.
	@Bind(R.id.membership_detail_consume_rate)
	TextView mConsumeRate;

	// TextView of average consume.
	@Bind(R.id.membership_detail_consume_average)
	TextView mConsumeAverage;

	// TextView of conusme total.
	@Bind(R.id.membership_detail_consume_total)
	TextView mConsumeTotal;

	// TextView of non member signal.
	@Bind(R.id.membership_detail_non_member)
	TextView mNonMember;

	// member layout.
	@Bind(R.id.membership_member_layout)
	LinearLayout mMemberLayout;

	// statistic chart layout.
	@Bind(R.id.membership_detail_chart_layout)
	LinearLayout mChartLayout;

	// chart title.
	@Bind(R.id.membership_detail_chart_title)
	TextView mChartTitle;

	// consume layout.
	@Bind(R.id.membership_detail_consume_layout)
	LinearLayout mConsumeLayout;

	// history recyclerView.
	@Bind(R.id.membership_detail_time)
	RecyclerView mRecyclerView;

	// look more history parent layout.
	@Bind(R.id.membership_detail_history_layout)
	LinearLayout mHistoryLayout;

	// contact user parent layout.
	@Bind(R.id.membership_detail_contact_layout)
	LinearLayout mContactLayout;

	// member attend layout.
	@Bind(R.id.membership_detail_attend_layout)
	LinearLayout mAttendLayout;

	// current employee recept count.
	@Bind(R.id.membership_detail_employee_recept)
	TextView mEmployeeRecept;

	// current employee name.
	@Bind(R.id.membership_detail_employee_name)
	TextView mEmployeeName;

	// regular attend count.
	@Bind(R.id.membership_regular_attend)
	TextView mRegularAttend;

	// employee feedback rating bar.
	@Bind(R.id.membership_detail_employee_feedback)
	RatingBar mFeedback;

	// period passed to the chart builder.
	private int chartPeriod = 7;

	/**
	 * Sent with pageSize by loadHistory. Nothing in this class changes either value, so every
	 * history request asks for page 1 with 50 entries.
	 */
	private int pageNumber = 1;

	private int pageSize = 50;

	// request permissions.
	private String[] permissions = { Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE };

	// history adapter
	private MemberShipGalleryAdapter galleryAdapter;

	// history list.
	private List<MemberAttendModel> attendList = new ArrayList<>();

	// open type.
	private int detailType = -1;

	// selected position.
	private int selectedPosition = -1;

	// is member or not .
	private boolean isMember = false;
	
	/**
	 * Null until requestImSign handles type 4, which sets a fresh object so the visit count can
	 * show at once. loadRegularAttend later replaces it with the server's object. Only type 4
	 * calls loadRegularAttend, so dispatchMessage reads this field only after it has been set.
	 */
	private RegularBo regularBo;
	
	/**
	 * Read by the click listeners and by every loader. loadData finishes the activity when the
	 * extra is missing, so the rest of the class treats this field as set.
	 */
	private VipBo member;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_membership_detail;
	}

	@Override
	protected void initEvents() {
		// A tap on the image passes only the face URL to the viewer. The scale-up animation grows
		// from the tapped view's full bounds, from (0, 0) to its width and height.
		mUserImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
				Intent intent = new Intent(MemberShipDetailActivity.this, MemberShipImageViewActivity.class);
				intent.putExtra("IMAGE_URL", member.getFaceUrl());
				MemberShipDetailActivity.this.startActivity(intent, options.toBundle());
			}
		});

		mCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty number shows a toast instead of starting an intent. ACTION_CALL dials
				// at once and needs the CALL_PHONE permission, which is why loadData makes this
				// button unclickable when the permission is refused.
				if (!StringUtils.isEmpty(member.getPhoneNumber())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + member.getPhoneNumber()));
					MemberShipDetailActivity.this.startActivity(intent);
				} else {
					ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_empty_phone_number));
				}

			}
		});

		mSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(member.getPhoneNumber())) {
					// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
					// number; nothing is sent from here.
					Uri smsUri = Uri.parse("smsto:" + member.getPhoneNumber());
					Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
					MemberShipDetailActivity.this.startActivity(intent);
				}else{
					ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_empty_phone_number));
				}
			}
		});

		mHistoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Tells the gallery which id MEMBER_ID below carries for members and employees.
				bundle.putBoolean("IS_VIP_NULL", member.getVipId() == null);
				bundle.putBoolean("MEMBER_HISTORY_MODE", true);
				// Members and employees (1, 31) are keyed by vipId, or by faceSetDetailId when
				// vipId is null (as IS_VIP_NULL reports), and everyone else by faceCustomerId.
				bundle.putInt("MEMBER_ID", (detailType == 1 || detailType == 31) ? (member.getVipId() != null ? member.getVipId() : member.getFaceSetDetailId()) : member.getFaceCustomerId());
				bundle.putBoolean("IS_MEMBER", isMember);
				startActivityWithBundle(MemberShipGalleryActivity.class, bundle);
			}
		});
	}

	/**
	 * Runs the view updates that network callbacks ask for by posting messages. Each case reads
	 * state that its callback stored before sending the message.
	 */
	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case MSG_REGULAR_ATTEND:
			// A null count shows "0"; a count of 12 shows "12".
			mRegularAttend.setText(regularBo.getIntoShopNum() == null ? "0":(regularBo.getIntoShopNum() + ""));
			break;
		case 4097:
			// Shows the history section only when there is at least one entry. An empty list hides
			// it, for example when the server sent no content.
			if (attendList != null && attendList.size() > 0) {
				mHistoryLayout.setVisibility(View.VISIBLE);
				GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, false);
				// Four columns, scrolling vertically.
				GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
				mRecyclerView.setLayoutManager(layoutManager);
				mRecyclerView.addItemDecoration(itemDecoration);
				mRecyclerView.setNestedScrollingEnabled(true);
				// The adapter starts with no data and gets the list right after it is attached.
				// Entries then show as plain items with text, not in selection mode.
				galleryAdapter = new MemberShipGalleryAdapter(this, null);
				mRecyclerView.setAdapter(galleryAdapter);
				galleryAdapter.setAttendModels(attendList, galleryColumns);
				galleryAdapter.setSelectMode(false);
				galleryAdapter.setShowText(true);
			} else {
				mHistoryLayout.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the two extras and sets the page up. A missing DETAIL_TYPE gives -1, so a missing type
	 * and a missing member both end with a toast and finish().
	 */
	@Override
	protected void loadData() {
		enableSlideBack(true);
		detailType = getIntent().getIntExtra("DETAIL_TYPE", -1);
		member = (VipBo) getIntent().getSerializableExtra("MEMBER");
		if (member != null && detailType != -1) {
			// The single CALL_PHONE answer enables or disables both the call button and the SMS
			// button.
			requestPermissions(getString(R.string.membership_request_for_permission), new BaseActivity.PermissionCallback() {
				@Override
				public void onPermissionGranted() {
					mCall.setClickable(true);
					mSMS.setClickable(true);
				}

				@Override
				public void onPermissionDenied() {
					mCall.setClickable(false);
					mSMS.setClickable(false);
				}
			}, Manifest.permission.CALL_PHONE);
			requestImSign();
			// Type 4 gets the regular-guest title and type 31 the employee title. Every other
			// type, 1 and 5 included, gets the member detail title.
			setTitle(detailType == 4 ? R.string.membership_regular_page_title : (detailType == 31 ? R.string.membership_employee_page_title : R.string.membership_member_detail_title));
		} else {
			ToastUtils.showToast(this, getString(R.string.membership_current_data_exception));
			finish();
		}
	}

	/**
	 * Sets the face image, then for each type shows one section, hides the others and starts the
	 * loads that type needs. isMember is set before loadChart and loadHistory run, because both
	 * read it to choose their parameters and endpoint. Any exception here is logged and shown as a
	 * toast, and the activity stays open with whatever was set so far.
	 */
	private void requestImSign() {
		try {
			mUserImage.setImageURI(member.getFaceUrl());
			switch (detailType) {
			case 1: // Member.
				isMember = true;
				mMemberLayout.setVisibility(View.VISIBLE);
				mEmployeeLayout.setVisibility(View.GONE);
				mRuglarLayout.setVisibility(View.GONE);
				mNonMemberLayout.setVisibility(View.GONE);
				mConsumeLayout.setVisibility(View.VISIBLE);
				// A blank name shows a fixed placeholder text.
				mName.setText(StringUtils.isBlank(member.getName()) ? "暂无姓名" : member.getName());
				// Members need a face set detail id for chart and history to load; without one
				// both stay empty even if a vipId exists.
				if (member.getFaceSetDetailId() != null) {
					loadChart();
					loadHistory();
				}
				break;
			case 4: // Regular guester.
				// With isMember false, chart and history send faceCustomerId as id, to the
				// endpoints without the 2 suffix.
				isMember = false;
				regularBo = new RegularBo();
				mMemberLayout.setVisibility(View.GONE);
				mEmployeeLayout.setVisibility(View.GONE);
				mRuglarLayout.setVisibility(View.VISIBLE);
				mNonMemberLayout.setVisibility(View.GONE);
				mConsumeLayout.setVisibility(View.GONE);
				mRegularAttend.setText(regularBo.getIntoShopNum() == null ? "0":(regularBo.getIntoShopNum() + ""));
				if (member.getFaceCustomerId() != null) {
					loadChart();
					loadHistory();
					loadRegularAttend();
				}
				break;
			case 31: // Employee.
				isMember = true;
				mEmployeeName.setText(member.getName());
				mMemberLayout.setVisibility(View.GONE);
				mEmployeeLayout.setVisibility(View.VISIBLE);
				mConsumeLayout.setVisibility(View.GONE);
				mRuglarLayout.setVisibility(View.GONE);
				mNonMemberLayout.setVisibility(View.GONE);
				// Random seeded with 25 gives the same sequence on every open, and nextInt(5)
				// yields a whole number from 0 to 4, so the rating shown is the same each time.
				Random nonMemberRandom = new Random(25);
				mFeedback.setRating(nonMemberRandom.nextInt(5));
				// Runs for every employee and is keyed by member.getId(), unlike chart and
				// history, which need a face set detail id.
				loadReceptionCount();
				if (member.getFaceSetDetailId() != null) {
					loadChart();
					loadHistory();
				}
				break;
			// For non-members only the sections are switched; no request is made.
			case 5: // non member.
				isMember = false;
				mMemberLayout.setVisibility(View.GONE);
				mConsumeLayout.setVisibility(View.GONE);
				mEmployeeLayout.setVisibility(View.GONE);
				mRuglarLayout.setVisibility(View.GONE);
				mNonMemberLayout.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			Logger.e("SHAWN", e.toString());
			ToastUtils.showToast(this, getString(R.string.membership_current_data_exception));
		}
	}

	/**
	 * The settings item appears only for members (1) and employees (31). Returning true still
	 * shows the menu, which is empty for other types.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (detailType == 1 || detailType == 31) {
			getMenuInflater().inflate(R.menu.menu_video_setting, menu);
			MenuItem setting = menu.findItem(R.id.action_setting);
			setting.setIcon(R.drawable.public_icon_set_g_l);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item only shows a toast; any other item goes to the base class.
		if (id == R.id.action_setting) {
			ToastUtils.showToast(this, getString(R.string.coming_soon));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the chart query. Non-members are keyed by faceCustomerId as id; members and employees
	 * by vipId, or else by facesetDetailId. The token is added only when a user is logged in, and
	 * containDevice is always 0. isMember picks the endpoint: the one ending in 2 for members and
	 * employees.
	 */
	private void loadChart() {
		RequestParams params = new RequestParams(this);
		if (!isMember) {
			params.put("id", member.getFaceCustomerId());
		} else {
			if (member.getVipId() != null) {
				params.put("vipId", member.getVipId());
			} else {
				params.put("facesetDetailId", member.getFaceSetDetailId());
			}
		}
		if (getCurrentUser() != null) {
			params.put("token", getCurrentUser().getToken());
		}
		params.put("containDevice", 0);
		HttpRequestHelper.post(false, isMember ? "service/getFaceCustomerHalfYearChart2.action" : "service/getFaceCustomerHalfYearChart.action", params, new HttpResponseCallback() {
			@Override
			protected void onSuccess(Object t) {
				// The success value is cast to String; a value of any other type would throw
				// before parsing.
				handleResponse((String) t);
			}

			protected void handleResponse(String t) {
				super.onSuccess(t);
				Gson gson = new Gson();
				BaseNetData<BaseNetEntityData<XYStatisticalChartVo>> result = gson.fromJson(t, new TypeToken<BaseNetData<BaseNetEntityData<XYStatisticalChartVo>>>() {
				}.getType());
				// A null parse result does nothing. An exception while reading the data or
				// drawing, such as a missing inner data object, is swallowed and leaves the chart
				// as it was.
				if (result != null) {
					try {
						XYStatisticalChartVo info = result.getData().getData();
						mChartTitle.setText(info.getTitle());
						MembershipChartBuilder.initSingleBarChart(info, mBarChart, MemberShipDetailActivity.this, chartPeriod);
						mBarChart.setDescription(null);
						// Redraws the chart with the new data.
						mBarChart.invalidate();
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				super.onFailure(statusCode, error_msg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	/**
	 * Requests the first history page. Unlike loadChart, the token, paging values and id are all
	 * added only when a user is logged in, so without one the request carries none of them.
	 */
	private void loadHistory() {
		RequestParams params = new RequestParams(this);

		if (getCurrentUser() != null) {
			params.put("token", getCurrentUser().getToken());
			params.put("pageNumber", pageNumber);
			params.put("pageSize", pageSize);
			if (!isMember) {
				params.put("id", member.getFaceCustomerId());
			} else {
				if (member.getVipId() != null) {
					params.put("vipId", member.getVipId());
				} else {
					params.put("facesetDetailId", member.getFaceSetDetailId());
				}
			}
		}
		HttpRequestHelper.post(false, isMember ? "service/getFaceCustomerByVipId2.action" : "service/getFaceCustomerByVipId.action", params, new HttpResponseCallback() {
			@Override
			protected void onSuccess(Object t) {
				handleResponse((String) t);
			}

			protected void handleResponse(String t) {
				super.onSuccess(t);
				try {
					Gson gson = new Gson();
					BaseNetData<BaseNetEntityData<HistoryModel>> result = gson.fromJson(t, new TypeToken<BaseNetData<BaseNetEntityData<HistoryModel>>>() {
					}.getType());
					// The result text must contain "ok" somewhere. A result without it, or a null
					// parse, shows the data-exception toast instead.
					if (result != null && result.getResult().contains("ok")) {
						HistoryModel model = result.getData().getData();
						// Appends to attendList rather than replacing it, then leaves the view
						// work to dispatchMessage through message 4097. A null content list throws
						// and lands in the catch below.
						attendList.addAll(model.getContent());
						handler.sendEmptyMessage(4097);
					} else {
						ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
					}

				} catch (Exception e) {
					// On a parse or data error the loading dialogs are closed and the same toast
					// is shown.
					dismissLoadingDialogs();
					ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				super.onFailure(statusCode, error_msg);
				dismissLoadingDialogs();
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	/**
	 * Loads the reception count for an employee by member.getId(); a null count shows "0".
	 * Server-side errors and request failures both show the data-exception toast.
	 */
	public void loadReceptionCount() {
		VipApi.getInstance().getWorkerDetail(VipApiParams.idParam(this, member.getId()), new LoadingCallback<FaceWorkerBo>() {

			@Override
			public void onSuccess(FaceWorkerBo obj) {
				super.onSuccess(obj);
				mEmployeeRecept.setText(obj.getReceptionNum() == null ? "0":(obj.getReceptionNum() + ""));
			}
			
			@Override
			protected void onSuccessError(String tip, String code) {
				super.onSuccessError(tip, code);
				ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				super.onFailure(statusCode, error_msg);
				ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
			}
		});
	}
	
	/**
	 * Stores the regular-guest details and posts MSG_REGULAR_ATTEND so that dispatchMessage
	 * rewrites the visit count. Errors and failures show a toast and leave the earlier count in
	 * place.
	 */
	public void loadRegularAttend(){
		VipApi.getInstance().getRegularsDetail(VipApiParams.faceCustomerDetail(this, member.getFaceCustomerId()), new LoadingCallback<RegularBo>() {
			
			@Override
			public void onSuccess(RegularBo obj) {
				super.onSuccess(obj);
				regularBo = obj;
				handler.sendEmptyMessage(MSG_REGULAR_ATTEND);
			}
			
			@Override
			protected void onSuccessError(String tip, String code) {
				super.onSuccessError(tip, code);
				ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				super.onFailure(statusCode, error_msg);
				ToastUtils.showToast(MemberShipDetailActivity.this, getString(R.string.membership_current_data_exception));
			}
		});
	}

	/**
	 * Empty: network errors reported through this hook change nothing on this page.
	 */
	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	/**
	 * Empty: every button gets its own listener in initEvents.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void initViews() {

	}

}
