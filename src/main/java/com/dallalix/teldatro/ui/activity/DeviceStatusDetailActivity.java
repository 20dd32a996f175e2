/*
 * Shows stores' device status for one category, exception or running, paged 50 rows at a time,
 * with keyword search, a title popup that switches category and a remind button guarded by a
 * two-minute countdown. Refresh and load-more both go through requestDevices, which asks the
 * presenter for a page. Pages come back through onResult, which appends them to devices and posts
 * a handler message. handleMessage then hands the list to the adapter and turns load-more on or
 * off from pageCount and pageNumber. The remind request reports its progress through
 * onNotifyResult, which drives the loading dialog and the toasts.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.StringActionListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.Category;
import com.dallalix.teldatro.model.DepartmentDeviceEntity;
import com.dallalix.teldatro.module.alarm.fragment.CategoryPopup;
import com.dallalix.teldatro.networkApi.device2.DeviceParams;
import com.dallalix.teldatro.ui.activity.contactorg.view.DualCallbackView;
import com.dallalix.teldatro.ui.activity.presenter.DepartmentDevicePresenter;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.DevicesStatusDetailAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ActivityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 门店设备状态详情
 */
public class DeviceStatusDetailActivity extends BaseRefreshMvpActivity implements DualCallbackView {


	/**
	 * These values double as indexes into categories, which initData fills in this order, so
	 * categories.get(type) relies on 0 and 1.
	 */
	public static final int TYPE_EXCEPTION = 0;
	public static final int TYPE_RUNNING = 1;
	
	/**
	 * launch writes this extra and readArguments reads it back.
	 */
	private static final String KEY_TYPE = "TYPE";


	@Bind(R.id.xedit_search)
	XEditText xedit;
	@Bind(R.id.tv_search)
	TextView tvSearch;
	@Bind(R.id.tv_remind)
	Button tvRemind;
	@Bind(R.id.recycleview)
	RecyclerView recycleview;

	private DevicesStatusDetailAdapter adapter;

	/**
	 * Holds the rows of every page loaded so far and is emptied on refresh. Item clicks index into
	 * it, so it must stay in step with the adapter's positions.
	 */
	private ArrayList<DepartmentDeviceEntity.ContentBean> devices = new ArrayList<>();

	/**
	 * Holds the search text with all whitespace stripped. A change only takes effect on the next
	 * request.
	 */
	private String keyword = "";
	/**
	 * The page number and page count are copied from each response. load-more asks for pageNumber
	 * + 1.
	 */
	private int pageNumber = 1;
	private int pageCount = 0;

	private final int pageSize = 50;

	/**
	 * These are the handler codes that onResult posts for the first page and for each later page.
	 */
	private final int MSG_FIRST_PAGE = 4099;
	private final int MSG_NEXT_PAGE = 4100;
	private MaterialLoadingDialog loadingDialog;
	private CategoryPopup categoryPopup = null;
	private List<Category> categories = new ArrayList<>();
    /**
     * Stays TYPE_EXCEPTION unless readArguments replaces it.
     */
    private int type = TYPE_EXCEPTION;
    
    @Override
	protected int getLayoutId() {
		return R.layout.activity_device_status_detail;
	}

	@Override
	public void onRetry() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}

	public DepartmentDevicePresenter newPresenter() {
		return new DepartmentDevicePresenter();
	}
	
	/**
	 * A null context falls back to the application context. Any context that is not an Activity
	 * also needs NEW_TASK, since there is no task to start into.
	 */
	public static void launch( Context context, int enterType) {
		if (context == null)
			context = BaseApplication.getAppContext();

		try {
			Intent i = new Intent(context, DeviceStatusDetailActivity.class);
			i.putExtra( KEY_TYPE, enterType);
			if( context instanceof Activity) {
				i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else {
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
		} catch (Exception e) {
			// If the first start throws, it is retried with NEW_TASK alone, dropping CLEAR_TOP.
			Intent i = new Intent(context, DeviceStatusDetailActivity.class);
			i.putExtra( KEY_TYPE, enterType);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	protected void readArguments(Bundle arguments) {
		// Bundle.getInt gives 0 when the extra is absent, so a missing type falls back to
		// TYPE_EXCEPTION.
		type = arguments.getInt( KEY_TYPE);
	}

	@Override
	protected void initViews() {
		// This relies on categoryPopup, which setupPopup creates at the end of initData. Before
		// that the field is null.
		toolbarTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (categoryPopup.isShowing()) {
					categoryPopup.dismiss();
				} else {
					toggleTitleArrow();

					categoryPopup.show(appBarLayout);
				}

			}
		});

		// Text is sampled 600 ms after typing stops. Blank text clears the keyword and hides the
		// search label. Any other text is stored without spaces, so "  ab c " becomes "abc".
		RxTextView.textChanges( xedit.getXEditText()).debounce(600L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.filter(new Predicate() {
					@Override
					public boolean test(@NonNull Object charSequence) throws Exception {
						boolean isEmpty = StringUtils.isEmpty(((CharSequence) charSequence).toString().replaceAll("\\s*",""));

						if (isEmpty) {
							keyword = "";
							xedit.getXEditText().setCursorVisible(false);
							tvSearch.setVisibility(View.GONE);
						} else {
							xedit.getXEditText().setCursorVisible(true);
							tvSearch.setVisibility(View.VISIBLE);
						}
						return !isEmpty;
					}
				}).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
					@Override
					public void accept(@NonNull Object charSequence) throws Exception {
						keyword = ((CharSequence) charSequence).toString().replaceAll("\\s*", "");
					}
				});


		adapter = new DevicesStatusDetailAdapter(DeviceStatusDetailActivity.this);

		adapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// 进入门店设备管理界面。
				DepartmentDeviceEntity.ContentBean contentBean = devices.get(position);
				// Opens the chosen store's device screen, using the row from devices at the
				// clicked position.
				StoreDevicesStatusActivity.start( DeviceStatusDetailActivity.this, contentBean.depId, contentBean.depName, contentBean.deviceCountOffline, contentBean.deviceCountAll);
			}
		});

		// Clicks on these three views go to onViewClick.
		bindClickViews( xedit.getXEditText(), tvSearch, tvRemind);

	}

	@Override
	protected void initData() {

		// The remind button starts disabled. onResult enables it once a page contains an online
		// device.
		disableRemindButton();

        categories.clear();
        categories.add( 0, new Category( TYPE_EXCEPTION, getString(R.string.exception)));
        categories.add( 1, new Category( TYPE_RUNNING, getString(R.string.deviceinfo_running)));

        // The title comes from the category whose index equals type.
        setTitle( categories.get(type).getName());

		xedit.getXEditText().setCursorVisible(false);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
		recycleview.setLayoutManager(linearLayoutManager);
		recycleview.setHasFixedSize(true);
		// The adapter's offline display is switched on only for the exception category.
		adapter.setShowOffline(type == TYPE_EXCEPTION);

		recycleview.setAdapter(adapter);

		// Load-more stays off until handleMessage finds that more pages exist.
		enableRefresh(true, false);

		//触发一次刷新。
		autoRefresh();

		try {
			if (loadingDialog == null) {
				loadingDialog = new MaterialLoadingDialog(DeviceStatusDetailActivity.this);
			}
			// Cancelling the loading dialog finishes the whole activity.
			loadingDialog
					.setCancelable(true)
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									DeviceStatusDetailActivity.this.finish();
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}

		setupPopup();

	}

	@Override
	protected void onViewClick(View v) {
		if (v == tvRemind) {
			// Taps are ignored while a countdown is already running.
			if (isCountingDown()) {
				return;
			}

			// The countdown runs for 120000 ms with a tick every second. The label shows the whole
			// seconds left, so a tick with 119500 ms left shows 119.
			startCountDownTimer(new CountDownTimer(1000 * 60 * 2, 1000) {

				public void onTick(long millisUntilFinished) {
					if (tvRemind != null) {
						tvRemind.setTextColor(getResources().getColor(R.color.color_ebebeb));
						tvRemind.setBackgroundColor(getResources().getColor(R.color.color_bfbfbf));
						tvRemind.setText(millisUntilFinished / 1000 + getString(R.string.second) + getString(R.string.remind_store_boss_ing_tip));
						tvRemind.setEnabled(false);
					}
				}

				public void onFinish() {
					resetRemindButton();
				}
			});

			// This sets the dialog's text only. Showing and hiding happen in onNotifyResult.
			loadingDialog.setMessage(getString(R.string.some_action_ing, getString(R.string.remind_store_boss)));
			((DepartmentDevicePresenter) getPresenter()).loadDepartmentDeviceList(DeviceParams.remindParams( this));

		} else if (v == tvSearch) {
			// No request is sent here. The keyword was already stored by the text watcher, and
			// only setRefreshing(true) is called.
			setRefreshing( true);

		} else if (v == xedit.getXEditText()) {
			tvSearch.setVisibility(View.VISIBLE);
			xedit.getXEditText().setCursorVisible(true);

		}
	}


	//提醒门店老板按钮可以点击。
	private void resetRemindButton() {
		// The view may already be unbound when the timer finishes, hence the null check.
		if (tvRemind != null) {
			tvRemind.setText(getString(R.string.remind_store_boss));
			tvRemind.setTextColor(Color.WHITE);
			tvRemind.setBackgroundResource(R.drawable.btn_rectangle_yellow);
			tvRemind.setEnabled(true);
		}

		cancelCountDown();
	}

	/**
	 * Unlike resetRemindButton, this has no null guard, so it must only run while views are bound.
	 */
	private void disableRemindButton() {
		tvRemind.setTextColor(getResources().getColor(R.color.color_ebebeb));
		tvRemind.setBackgroundColor(getResources().getColor(R.color.color_bfbfbf));
		tvRemind.setEnabled(false);
	}


	@Override
	public void refresh() {
		requestDevices(true);
	}

	@Override
	public void loadMore() {
		requestDevices(false);
	}

	@Override
	public void reload() {
		requestDevices(true);
	}


	/**
	 * Flag 1 carries a page of results and flag 2 reports a failure. The remind button is enabled
	 * only if this page has a store with deviceCountOnline above 0. Stores on earlier pages are
	 * not checked.
	 */
	@Override
	public void onResult(int flag, Object object) {
		switch (flag) {

			case 1:
				boolean isEnabled = false;

				if (object != null) {
					DepartmentDeviceEntity departmentDeviceEntity = (DepartmentDeviceEntity) object;
					pageCount = departmentDeviceEntity.pageCount;
					pageNumber = departmentDeviceEntity.pageNumber;

					devices.addAll(departmentDeviceEntity.content);
					// When pageNumber is 1 the adapter is refreshed as a first page. Any later
					// page is handled as an appended page.
					handler.sendEmptyMessage(pageNumber == 1 ? MSG_FIRST_PAGE : MSG_NEXT_PAGE);

					for (DepartmentDeviceEntity.ContentBean entity : departmentDeviceEntity.content) {
						if (entity.deviceCountOnline > 0){
							isEnabled = true;
							break;
						}
					}
				}

				if (isEnabled){
					resetRemindButton();
				}else {
					disableRemindButton();
				}

				setRefreshing( false);
				break;

			case 2:

				setRefreshing( false);

				// On failure, whatever rows were already loaded stay on screen. The empty state is
				// shown only when the adapter holds no rows.
				if (adapter.getItemCount() == 0) {
					mStateView.showEmpty();
				} else {
					mStateView.showContent();
				}

				ToastUtils.show( BaseApplication.getAppContext(), BaseApplication.getString2( R.string.get_data_exception));
				break;
		}
	}

	@Override
	public void onNotifyResult(int flag, Object object) {
		switch (flag) {

			// Flag 0 shows the loading dialog, 1 reports success and 2 reports failure. A failure
			// also frees the remind button right away, without waiting for the countdown.
			case 0:
				toggleLoading(loadingDialog, this, true);

				break;
			case 1:
				toggleLoading( loadingDialog, this, false);

				ToastUtils.show( BaseApplication.getAppContext(), BaseApplication.getString2( R.string.remind_store_boss) + getString(R.string.success));
				break;
			case 2:
				resetRemindButton();
				toggleLoading( loadingDialog, this, false);

				ToastUtils.show( BaseApplication.getAppContext(), BaseApplication.getString2( R.string.remind_store_boss) + getString(R.string.failed));
				break;

		}
	}

	/**
	 * A refresh restarts at page 1 and empties the list. Load-more requests the page after
	 * pageNumber, which advances only when that page arrives.
	 */
	private void requestDevices(boolean isRefresh) {
		if (isRefresh) {
			pageNumber = 1;
			pageCount = 0;
			// The type is sent as a string, for example "0" for the exception category.
			devices.clear();
			((DepartmentDevicePresenter) getPresenter()).loadDepartmentDevices(DeviceParams.deviceListParams(this, pageNumber, pageSize, type+"", keyword));
		} else {
			((DepartmentDevicePresenter) getPresenter()).loadDepartmentDevices(DeviceParams.deviceListParams(this, pageNumber + 1, pageSize, type+"", keyword));
		}
	}


	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_FIRST_PAGE:
				setRefreshing( false);

				adapter.refreshList(devices);

				// pageCount <= pageNumber means the last page has arrived. With pageCount 3 and
				// pageNumber 1, load-more stays on.
				if (pageCount <= pageNumber) {
					enableRefresh(true, false);
				} else {
					enableRefresh(true, true);
				}

				if (adapter.getItemCount() == 0) {
					mStateView.showEmpty();
				} else {
					mStateView.showContent();
				}

				break;

			case MSG_NEXT_PAGE:
				setRefreshing( false);

				adapter.refreshList(devices);

				// Later pages can only turn load-more off, never back on.
				if (pageCount <= pageNumber) {
					enableRefresh(true, false);
				}

				break;

		}
	}


	public void toggleLoading(MaterialLoadingDialog loadingDialog,
			Activity activity, boolean show) {

		if (activity == null) {
			return;
		}

		// Nothing happens while the activity is finishing or before the dialog exists.
		if (activity.isFinishing() || loadingDialog == null) {
			return;
		}
		if (show) {
			// The dialog is shown only if the activity is still valid and the dialog is not
			// already up, so repeated calls do not stack it.
			if (ActivityUtils.isActivityValid(activity)
					&& !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			loadingDialog.dismiss();
		}
	}
	
	private void setupPopup()
	{
		// The popup is built once. Later calls only push the current categories into it.
		if (categoryPopup == null) {
			categoryPopup = new CategoryPopup(DeviceStatusDetailActivity.this, categories, R.layout.pop_window_list);
			categoryPopup.setListener(new StringActionListener() {
				@Override
			public void onActionWithIndex(String action, int index) {
					// The popup reports a list index, which is mapped here to the category id that
					// type stores.
					int newType = categories.get(index).getId();

					// Picking the category already shown does nothing.
					if (type != newType) {
						//切换分类
						type = newType;
                        setTitle(categories.get(index).getName());

                        // The remind button is visible only in the exception category.
                        tvRemind.setVisibility(type == TYPE_EXCEPTION ? View.VISIBLE : View.GONE);

						adapter.setShowOffline(type == TYPE_EXCEPTION);
						
						setRefreshing( true);
					}
				}
	
				@Override
				public void onAction() {
					toggleTitleArrow();
				}
			});
		} else {
			categoryPopup.updateCategories(categories);
		}
	}

	@Override
	protected void onDestroy() {

		// The countdown is stopped before the activity is torn down, so no ticks arrive after
		// destruction.
		cancelCountDown();

		super.onDestroy();
	}
}
