/*
 * Edits one store record, held as a Department, in a form. onCreate takes the record from the
 * intent, loadData fills the fields from it and fetches the shop's managers, and initEvents wires
 * pickers whose results write back into both the record and the views. The time dialogs, the
 * position and zone screens (through onActivityResult), the org screen (through an EventBus
 * StoreOrgHolder event) and the contact picker (through a callback) each follow this path. Save
 * runs requestImSign to stop at the first empty field, then submit copies the form into the record
 * and sends it through ShopApi. On success the updated record is returned as the activity result
 * under "data".
 */
package com.dallalix.teldatro.module.shop.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.kotlin.activity.Storepositioning.ShopPositionActivity;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.model.ShopManagerResult;
import com.dallalix.teldatro.module.shop.model.StoreOrgHolder;
import com.dallalix.teldatro.module.shop.api.ShopApi;
import com.dallalix.teldatro.module.shop.api.ShopParams;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.storechoose.model.StoreOrg;
import com.dallalix.teldatro.storechoose.ui.StoreOrgActivity;
import com.dallalix.teldatro.ui.activity.ShopLocationSettingActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.LocationHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopEditActivity extends ToolbarActivity {

	/**
	 * The record being edited. It is replaced by an empty Department in loadData when none was
	 * passed, so every later handler can write to it.
	 */
	private Department department;

	@Bind(R.id.shop_edit_name)
	EditText mName;

	@Bind(R.id.shop_edit_manager)
	TextView mManager;

	@Bind(R.id.shop_edit_id)
	EditText mId;

	@Bind(R.id.shop_edit_org)
	TextView mOrg;

	@Bind(R.id.shop_edit_zone)
	TextView mZone;

	@Bind(R.id.shop_edit_address)
	TextView mAddress;

	@Bind(R.id.shop_edit_time)
	TextView mTime;

	@Bind(R.id.shop_edit_size)
	EditText mSize;

	@Bind(R.id.shop_edit_network)
	EditText mNetwork;

	@Bind(R.id.shop_edit_device_limit)
	EditText mDeviceLimit;

	@Bind(R.id.shop_edit_zone_layout)
	LinearLayout mZoneLayout;

	@Bind(R.id.shop_edit_manager_layout)
	LinearLayout mManagerLayout;

	@Bind(R.id.shop_edit_save)
	TextView mSave;

	@Bind(R.id.shop_edit_address_select)
	ImageView mSelectAdd;

	@Bind(R.id.device_limit_layout)
	LinearLayout mDeviceLimitLayout;

	@Bind(R.id.shop_detail_sales_person_number)
	EditText mSalesPersonNumber;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_edit;
	}

	@Override
	public void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the base onCreate runs, so the record is already set for any setup work the
		// base class does.
		department = (Department) getIntent().getSerializableExtra("data");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Last org picked through onEventMainThread. Only its name and the number parsed from its id
	 * are used.
	 */
	private StoreOrg storeOrg;

	/**
	 * Currently chosen manager(s). It is handed to ContactLauncher as the current selection, and
	 * submit sends only the first element's id as the contactor.
	 */
	private List<User> users = new ArrayList<>();

	/**
	 * First manager returned by loadManager, kept here for dispatchMessage to read on the handler.
	 */
	private ShopManagerResult managerResult;

	private static final int MSG_REFRESH_MANAGER = 1;

	/**
	 * On MSG_REFRESH_MANAGER, the fetched manager becomes the selection only while users is still
	 * empty. A manager the user picked before the network reply arrived is therefore not
	 * overwritten.
	 */
	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
			case MSG_REFRESH_MANAGER:
				if (!users.isEmpty()) {
					break;
				}
				users.clear();

				// Wrapped as a User so that submit can read its id just like a contact chosen by
				// hand.
				User user = new User();
				user.setId(managerResult.getId());
				user.setShowName(managerResult.getShowName());
				users.add(user);
				mManager.setText(user.getShowName());
				break;
		}
	}

	@Override
	protected void initEvents() {
		// Two chained dialogs: picking the start time opens the end-time dialog. The start is
		// written to the record as soon as it is chosen, but mTime is only rewritten after an end
		// time is set.
		mTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int hourOfDay1 = 0, minute1 = 0;
					// Stored times are split on ':', e.g. "09:30" gives 9 and 30, and an empty
					// value starts the dialog at 0:00. Text that doesn't parse throws and ends in
					// the catch below.
					if (!StringUtils.isEmpty(department.getStartWorkTime())) {
						// 初始小时数
						hourOfDay1 = Integer.parseInt(department.getStartWorkTime().split(":")[0]);
						// 初始分钟
						minute1 = Integer.parseInt(department.getStartWorkTime().split(":")[1]);
					}
					final TimePickerDialog timePickerDialog = new TimePickerDialog(ShopEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							// padTwoDigits keeps the "HH:mm" form the parser above expects, e.g. 9
							// and 5 become "09:05".
							department.setStartWorkTime(padTwoDigits(hourOfDay) + ":" + padTwoDigits(minute));
							int hourOfDay2 = 0, minute2 = 0;
							if (!StringUtils.isEmpty(department.getEndWorkTime())) {
								// 初始小时数
								hourOfDay2 = Integer.parseInt(department.getEndWorkTime().split(":")[0]);
								// 初始分钟
								minute2 = Integer.parseInt(department.getEndWorkTime().split(":")[1]);
							}
							TimePickerDialog timePickerDialog2 = new TimePickerDialog(ShopEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
									department.setEndWorkTime(padTwoDigits(hourOfDay) + ":" + padTwoDigits(minute));
									// Shown as start and end joined by '-', e.g. "09:05-18:00",
									// the same form loadData uses.
									mTime.setText(department.getStartWorkTime() + "-" + department.getEndWorkTime());
								}
							}, hourOfDay2, minute2, true);
							timePickerDialog2.setTitle(getResources().getString(R.string.shop_edit_end_time));
							timePickerDialog2.show();
						}
					}, hourOfDay1, minute1, true);
					timePickerDialog.setTitle(getResources().getString(R.string.shop_edit_start_time));
					timePickerDialog.show();
				} catch (Exception e) {
					// Reached when a stored time can't be split or parsed; only a toast is shown
					// and no dialog opens.
					ToastUtils.showError(ShopEditActivity.this, getResources().getString(R.string.video_download_error_invalid));
				}
			}
		});

		// Sends the shop name as "DATA" and the current coordinates in a ShopStatus as "data". The
		// coordinates are set only when both latitude and longitude exist. The reply comes back in
		// onActivityResult under request code 38.
		mSelectAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle data = new Bundle();
				data.putString("DATA", "" + mName.getText());
				ShopStatus shop = new ShopStatus();
				if (department.getLatitude() != null && department.getLongitude() != null) {
					shop.setLatitude("" + department.getLatitude());
					shop.setLongitude("" + department.getLongitude());
				}
				data.putParcelable("data", shop);
				startActivityForResultWithBundle(ShopPositionActivity.class, 38, data);
			}
		});

		// The zone picker's answer comes back in onActivityResult under request code 39.
		mZoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopEditActivity.this.startActivityForResult3(ShopLocationSettingActivity.class, 39);
			}
		});

		mOrg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store type is set on the shared StoreSelectionManager before the org screen
				// starts. That screen is not started for a result; its choice arrives through
				// onEventMainThread.
				StoreSelectionManager.getInstance().setStoreType(99);
				Bundle data = new Bundle();
				data.putBoolean("boolean", true);
				ShopEditActivity.this.startActivityWithBundle(StoreOrgActivity.class, data);
			}
		});

		mManagerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback replaces users only with a non-empty list, so cancelling or
				// choosing no one keeps the previous manager, and only the first name is shown.
				ContactLauncher.start(ShopEditActivity.this, "CONTACT_SINGLE", false, false, false, users, new UserListCallback() {
					@Override
					public void onUsersLoaded(String action, List<User> list, boolean b, int taskId) {
						if (!CollectionUtils.isEmpty(list)) {
							users.clear();
							users.addAll(list);
							mManager.setText(list.get(0).getShowName());
						}
					}
				});
			}
		});

		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// submit runs only when every checked field has text.
				if (requestImSign()) {
					submit();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

	}

	/**
	 * Applies the group rule first: when the current user has a group id, the device-limit field
	 * is disabled and restyled, and submit then leaves that value unchanged. loadManager starts
	 * before the fields are filled; mManager first shows the stored contactor and may later be
	 * replaced by dispatchMessage. Any exception while filling ends in an error toast.
	 */
	@Override
	protected void loadData() {
		if (department != null) {
			try {
				if (!StringUtils.isEmpty(getCurrentUser().getGroupId())) {
					mDeviceLimit.setEnabled(false);
					mDeviceLimitLayout.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
					deviceLayoutTitle.setTextSize(15);
					deviceLayoutTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					deviceLayoutTitle.setTextColor(getResources().getColor(R.color.color_alpha_95_black));
				} else {
					mDeviceLimit.setEnabled(true);
				}
				loadManager();
				this.setTextOrNull(mName, department.getName());
				this.setTextOrNull(mAddress, department.getAddress());
				this.setTextOrNull(mId, department.getShopId());
				this.setTextOrNull(mManager, department.getContactor());
				this.setTextOrNull(mNetwork, department.getBandWidth());
				this.setTextOrNull(mSize, department.getStoreArea());
				this.setTextOrNull(mZone, LocationHelper.getAddressText(department.getLocation(), this));
				this.setTextOrNull(mOrg, department.getOrganizeName());
				// A missing salesperson count is shown as 0 rather than as the empty-value
				// placeholder.
				if (department.getSalespersonNum() != null) {
					this.setTextOrNull(mSalesPersonNumber, department.getSalespersonNum());
				} else {
					this.setTextOrNull(mSalesPersonNumber, 0);
				}
				// The time shows start-end only when both parts exist; otherwise an empty string
				// is passed in.
				if (StringUtils.isEmpty(department.getStartWorkTime()) || StringUtils.isEmpty(department.getEndWorkTime())) {
					this.setTextOrNull(mTime, ("" + ""));
				} else {
					this.setTextOrNull(mTime, ("" + department.getStartWorkTime() + "-" + department.getEndWorkTime()));
				}
				this.setTextOrNull(mDeviceLimit, department.getIpcCountLimit());
			} catch (Exception e) {
				ToastUtils.showError(this, getResources().getString(R.string.get_data_exception));
			}
		} else {
			department = new Department();
		}
		setTitle(getResources().getString(R.string.shop_manage_title));
	}

	/**
	 * Shows the handover_null placeholder in place of an empty value. submit later treats that
	 * placeholder text as "no value".
	 */
	private void setTextOrNull(TextView textView, String string) {
		textView.setText(StringUtils.isEmpty(string) ? getResources().getString(R.string.handover_null) : string);
	}

	/**
	 * Integer form: null gives the placeholder, and 5 gives "5".
	 */
	private void setTextOrNull(TextView textView, Integer string) {
		textView.setText(string == null ? getResources().getString(R.string.handover_null) : "" + string);
	}

	/**
	 * Double form: null gives the placeholder, and 12.5 gives "12.5".
	 */
	private void setTextOrNull(TextView textView, Double string) {
		textView.setText(string == null ? getResources().getString(R.string.handover_null) : "" + string);
	}

	/**
	 * Pads single digits, e.g. 7 gives "07", while 12 stays "12".
	 */
	private String padTwoDigits(int hourTime) {
		if (hourTime < 10) {
			return "0" + hourTime;
		} else {
			return "" + hourTime;
		}
	}

	/**
	 * Runs on the main thread for each posted StoreOrgHolder. It stores the chosen org, shows its
	 * name and sets the record's numeric organize id.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(StoreOrgHolder holder) {
		if (holder != null) {
			storeOrg = holder.getCurrentStoreOrg();
			mOrg.setText(storeOrg.getName());
			// the numeric org id follows the underscore in the store org id
			Integer orgId = Integer.parseInt(storeOrg.getId().split("_")[1]);
			department.setOrganizeId(orgId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that come back without an Intent are ignored, so the record stays as it was.
		if (data != null) {
			switch (requestCode) {
				case 38:
					// Coordinates arrive as strings and are parsed to doubles; the address comes
					// from "result" and is mirrored into mAddress.
					department.setLongitude(Double.parseDouble(data.getExtras().getString("longitude")));
					department.setLatitude(Double.parseDouble(data.getExtras().getString("latitude")));
					department.setAddress(data.getExtras().getString("result"));
					mAddress.setText(department.getAddress());
					break;
				case 39:
					// The record keeps the location code, while the view shows the readable
					// location name.
					department.setLocation(data.getExtras().getString("locationCode"));
					mZone.setText(data.getExtras().getString("location"));
					break;
			}
		}
	}

	/**
	 * Checks the fields in a fixed order and stops at the first empty one, showing a toast that
	 * names it. A field showing the handover_null placeholder has text, so it passes here.
	 */
	private boolean requestImSign() {
		if (StringUtils.isEmpty("" + mTime.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_time)));
			return false;
		} else if (StringUtils.isEmpty("" + mNetwork.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_network)));
			return false;
		} else if (StringUtils.isEmpty("" + mSize.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_size)));
			return false;
		} else if (StringUtils.isEmpty("" + mName.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_name)));
			return false;
		} else if (StringUtils.isEmpty("" + mManager.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_manager)));
			return false;
		} else if (StringUtils.isEmpty("" + mOrg.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_org)));
			return false;
		} else if (StringUtils.isEmpty("" + mAddress.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_address)));
			return false;
		} else if (StringUtils.isEmpty("" + mId.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_id)));
			return false;
		} else if (StringUtils.isEmpty("" + mZone.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_zone)));
			return false;
		} else if (StringUtils.isEmpty("" + mSalesPersonNumber.getText().toString())) {
			ToastUtils.show(this, getResources().getString(R.string.input_error_info, getResources().getString(R.string.shop_detail_sales_person_number)));
			return false;
		}
		return true;
	}

	/**
	 * The loading dialog is shown first. If any parse below throws, e.g. "abc" typed as bandwidth,
	 * the dialog is dismissed and an input toast is shown before any request is sent.
	 */
	private void submit() {
		try {
			showCancelableLoading(getResources().getString(R.string.please_wait));
			if (!StringUtils.isEmpty(getCurrentUser().getGroupId())) {
				// A non-empty group id is parsed to an int and sent as the record's group.
				department.setGroup_id(Integer.parseInt(getCurrentUser().getGroupId()));
			}
			// Empty text or the placeholder gives 0, while "100" gives 100. The store area on the
			// next line follows the same rule and gives 0.0 in those cases.
			department.setBandWidth(StringUtils.isEmpty(mNetwork.getText().toString()) ? 0 : mNetwork.getText().toString().equals(getResources().getString(R.string.handover_null)) ? 0 : Integer.parseInt(mNetwork.getText().toString()));
			department.setShopId(mId.getText().toString());
			department.setStoreArea(StringUtils.isEmpty(mSize.getText().toString()) ? 0.0 : mSize.getText().toString().equals(getResources().getString(R.string.handover_null)) ? 0.0 : Double.parseDouble(mSize.getText().toString()));
			department.setName(mName.getText().toString());
			// Sends the first selected user's id as text, or "" when no one is selected.
			department.setContactor(CollectionUtils.isEmpty(users) ? "" : "" + users.get(0).getId());
			department.setSalespersonNum(mSalesPersonNumber.getText().toString());
			department.setAddress(mAddress.getText().toString());
			// The device limit is written only when the field is editable and doesn't show the
			// placeholder.
			if (mDeviceLimit.isEnabled() && !mDeviceLimit.getText().toString().equals(getResources().getString(R.string.handover_null))) {
				department.setIpcCountLimit(Integer.parseInt(mDeviceLimit.getText().toString()));
			}
			// On success the edited record is returned with RESULT_OK as "data" and the screen
			// closes. Both failure paths only show a toast, and onFinish dismisses the loading
			// dialog.
			ShopApi.getInstance().saveDepartment(ShopParams.buildSaveParams(this, department), new CancelableDialogCallback<Object>() {
				@Override
				protected void onSuccess(Object obj) {
					super.onSuccess(obj);
					ToastUtils.show(ShopEditActivity.this, getResources().getString(R.string.handover_submit_success));
					Intent intent = new Intent();
					intent.putExtra("data", department);
					ShopEditActivity.this.setResult(Activity.RESULT_OK, intent);
					ShopEditActivity.this.finish();
				}

				@Override
				protected void onSuccessError(String errorMsg, String resultCode) {
					super.onSuccessError(errorMsg, resultCode);
					ToastUtils.show(ShopEditActivity.this, getResources().getString(R.string.handover_submit_fail));
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ToastUtils.show(ShopEditActivity.this, getResources().getString(R.string.handover_submit_fail));
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dismissLoadingDialogs();
				}
			});
		} catch (Exception e) {
			dismissLoadingDialogs();
			ToastUtils.show(this, getResources().getString(R.string.shop_edit_input_exception));
		}
	}

	/**
	 * Fetches the managers for the record's id. The first one is stored and MSG_REFRESH_MANAGER is
	 * posted, so the view update happens in dispatchMessage on the handler. Every end path
	 * dismisses the loading dialogs.
	 */
	private void loadManager() {
		CruiseApiHolder.INSTANCE.getCruiseApi().getShopManagers(CruiseRequest.deptParams(this, department.getId()), new LoadingCallback<List<ShopManagerResult>>() {
			@Override
			public void onSuccess(List<ShopManagerResult> managers) {
				onManagersLoaded(managers);
			}

			// Not an override of the callback; it is only called from onSuccess above.
			public void onManagersLoaded(List<ShopManagerResult> list) {
				dismissLoadingDialogs();
				if (!CollectionUtils.isEmpty(list)) {
					managerResult = list.get(0);
					handler.sendEmptyMessage(MSG_REFRESH_MANAGER);
				}
			}

			@Override
			protected void onSuccessError(String errorMsg, String resultCode) {
				super.onSuccessError(errorMsg, resultCode);
				dismissLoadingDialogs();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				dismissLoadingDialogs();
			}
		});
	}

	/**
	 * Bound like the other views, and restyled in loadData when the device limit is locked.
	 */
	@Bind(R.id.device_limit_layout_title)
	TextView deviceLayoutTitle;
}
