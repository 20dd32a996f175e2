/*
 * Feeds the membership report screen with a conversion summary, three percentage breakdowns and
 * two charts from VipApi. It also supplies shop-tag and device options, a default shop and a
 * bounded date picker. Most loaders send one request and hand the response to one ConversionView
 * method, and show the server error text or failure text otherwise. loadFormData builds one
 * RequestParams object and reuses it for all six report requests, each answered through its own
 * callback. The chosen shop is cached in preferences under a key tied to the current user's token.
 * loadShopList reads that cache and otherwise falls back to the first shop the server returns.
 * initialize fills the customer-type list from a string-array resource, so getDistinguishTypes
 * returns entries only after initialize has run.
 */
package com.dallalix.teldatro.membership.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.MemberShipFormDepConversionModel;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.XY4StatisticalChartVo;
import com.dallalix.teldatro.membership.view.ConversionView;
import com.dallalix.teldatro.model.MemberShipDeviceData;
import com.dallalix.teldatro.model.MemberShipDistinguishType;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.model.ShopFlowTagData;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.OptionFormatter;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.xutils.common.log.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MemberShipFormPresenter extends BasePresenter<ConversionView> {

	private static final int								DEFAULT_SELECT_TYPE	= 1;
	/**
	 * Filled by loadDistinguishTypes during initialize, and returned as this same list by
	 * getDistinguishTypes. It stays empty until initialize has run.
	 */
	private List<MemberShipDistinguishType>	distinguishTypes = new ArrayList<MemberShipDistinguishType>();																								// 类型数据

	@Override
	public void initialize() {
		loadDistinguishTypes();
	}

	public void loadFormData(RequestContext requestContext, String deptNameHead, String deptCode, String vipType, int shopFlow, int count) {
		// One params object is built and shared by all six requests, so every report is queried
		// with the same department, type, shop-flow and count values.
		RequestParams params = VipApiParams.deviceDateTagQuery(requestContext, deptNameHead, deptCode, vipType, shopFlow, count);
		loadDepConversion(params);// 转化数据
		loadFirstPercents(params);// 类型比
		loadSecondPercents(params);// 性别比
		loadThirdPercents(params);// 年龄
		// The two charts go to different view methods: the time report goes to showChart and the
		// department member-count report goes to updateChart.
		loadChartA(params);
		loadChartB(params);
	}

	public void loadDepConversion(RequestParams params) {
		// Server errors (onSuccessError) go to showMessage and transport failures go to showError.
		// The three percentage loaders below use the same split.
		VipApi.getInstance().getDepConversion(params, new LoadingCallback<MemberShipFormDepConversionModel>() {

			@Override
			protected void onSuccess(MemberShipFormDepConversionModel result) {
				super.onSuccess(result);
				try {
					getView().showConversionForm(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadFirstPercents(RequestParams params) {
		VipApi.getInstance().getCustomerTypeReport(params, new LoadingCallback<List<PercentVo>>() {

			@Override
			protected void onSuccess(List<PercentVo> result) {
				super.onSuccess(result);
				try {
					getView().showPercentageGroupOne(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadSecondPercents(RequestParams params) {
		VipApi.getInstance().getCustomerGenderReport(params, new LoadingCallback<List<PercentVo>>() {

			@Override
			protected void onSuccess(List<PercentVo> result) {
				super.onSuccess(result);
				try {
					getView().showPercentageGroupTwo(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadThirdPercents(RequestParams params) {
		VipApi.getInstance().getCustomerAgeDistributeReport(params, new LoadingCallback<List<PercentVo>>() {

			@Override
			protected void onSuccess(List<PercentVo> result) {
				super.onSuccess(result);
				try {
					getView().showPercentageGroupThree(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadChartA(RequestParams params) {
		// Unlike the loaders above, both chart loaders send failure text to showMessage rather
		// than to showError.
		VipApi.getInstance().getCustomerTimeReport(params, new LoadingCallback<XY4StatisticalChartVo>() {

			@Override
			protected void onSuccess(XY4StatisticalChartVo result) {
				super.onSuccess(result);
				try {
					getView().showChart(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadChartB(RequestParams params) {
		VipApi.getInstance().getDepVipNumReport(params, new LoadingCallback<XY4StatisticalChartVo>() {

			@Override
			protected void onSuccess(XY4StatisticalChartVo result) {
				super.onSuccess(result);
				try {
					getView().updateChart(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadShopTags(RequestContext requestContext, int departmentId) {
		VipApi.getInstance().getShopFlowTags(VipApiParams.byDeptCode(requestContext, String.valueOf(departmentId)), new LoadingCallback<List<ShopFlowTagData>>() {

			@Override
			protected void onSuccess(List<ShopFlowTagData> result) {
				super.onSuccess(result);
				try {
					// A new local list is built on each response, so, unlike the filter presenter,
					// no option list is shared between loads.
					List<MemberShipSelectData> selectDataList = new ArrayList<MemberShipSelectData>();
					// The catch-all entry uses -1 for both ids and kind 3, and each shop tag gets
					// kind 1 with its id passed twice. These literal kinds differ from the
					// constants in MemberShipFilterPresenter, where shops are 2 and devices are 1.
					selectDataList.add(new MemberShipSelectData(-1, "全部", -1, 3));

					// Only the children of top-level tags are listed; the top-level tags are
					// skipped, and a tag with null children contributes nothing.
					for (ShopFlowTagData data : result) {
						if (data.getChilds() != null) {
							for (ShopFlowTagData shopTag : data.getChilds()) {
								selectDataList.add(new MemberShipSelectData(shopTag.getId(), shopTag.getName(), shopTag.getId(), 1));
							}
						}
					}
					getView().showSelectData(selectDataList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void loadDeviceList(RequestContext requestContext, int departmentId) {
		// This is the same device request as in the filter presenter, but a server error is shown
		// through showMessage and a failure through showError, and both are logged.
		VipApi.getInstance().getDeviceList(VipApiParams.byDepartmentKey(requestContext, String.valueOf(departmentId)), new LoadingCallback<MemberShipDeviceData>() {
			@Override
			protected void onSuccess(MemberShipDeviceData result, Integer totalPages) {
				super.onSuccess(result, totalPages);
				try {

					List<MemberShipSelectData> selectDataList = new ArrayList<MemberShipSelectData>();
					// The catch-all id is the int -1, while devices are keyed by their MAC string
					// and get kind 2.
					selectDataList.add(new MemberShipSelectData(-1, "全部", 3)); // 填充全部
					for (MemberShipDeviceData.ContentBean contentBean : result.getContent()) {
						selectDataList.add(new MemberShipSelectData(contentBean.getDeviceMac(), contentBean.getDeviceName(), 2));
					}
					// Device options go to appendSelectData, while loadShopTags uses
					// showSelectData.
					getView().appendSelectData(selectDataList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					getView().showMessage(errorMessage);
					ErrorLogger.log("getDeviceList onSuccessError: resultCode:" + resultCode + ",errorMessage:" + errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					ErrorLogger.log("getDeviceList onFailure: errorCode:" + errorCode + ",msg:" + msg);
					getView().showError(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 选择更多顾客类型
	private void loadDistinguishTypes() {
		// Clearing first makes a repeated initialize call rebuild the list instead of duplicating
		// its entries.
		distinguishTypes.clear();
		String[] datas = getContext().getResources().getStringArray(R.array.member_ship_select_type);
		for (String data : datas) {
			// Each array entry is read as label,number: an entry "abc,4" splits into ["abc","4"]
			// and becomes a type with id 4 and label abc. An entry without a comma, or with a
			// non-numeric second part, throws here; nothing catches it, so the exception leaves
			// initialize.
			String[] items = data.split(",");
			distinguishTypes.add(new MemberShipDistinguishType(Integer.valueOf(items[1]), items[0]));
		}
	}

	public void showDatePicker(Activity activity, String minDate, String maxDate, final Integer limitType) {
		try {
			final Calendar calendar = Calendar.getInstance();
			// minDate, not maxDate, sets the date the dialog opens on. Both dates must be
			// yyyy-MM-dd. A parse failure, or a null limitType, jumps to the catch below and shows
			// a toast instead of the dialog.
			Date tempDate = new SimpleDateFormat("yyyy-MM-dd").parse(minDate);
			calendar.setTime(tempDate);
			DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, so 1 is added, and month and day are zero-padded
					// to two digits; for example, month index 0 and day 9 give the suffix
					// "-01-09".
					String dateTemp = year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
					try {
						// limitType is passed back unchanged with the picked date. An exception
						// from the view is only logged.
						getView().showMessageWithCode(dateTemp, limitType);
					} catch (Exception e) {
						Log.e("SHAWN", e.toString());
					}
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			// With limitType 1, maxDate is the latest selectable day; any other value makes that
			// same maxDate the earliest selectable day.
			if (limitType.intValue() == 1) {
				dialog.getDatePicker().setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse(maxDate).getTime());
			} else {
				dialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse(maxDate).getTime());
			}
			dialog.show();
		} catch (Exception e) {
			ToastUtils.showToast(getContext(), getContext().getString(R.string.membership_prase_date_exception));
		}
	}

	public List<MemberShipDistinguishType> getDistinguishTypes() {
		return distinguishTypes;
	}

	// 得到默认门店
	public void loadShopList(RequestContext requestContext) {
		// The key appends the current user's token, so each session token keeps its own cached
		// shop. cacheShop must write under exactly this key for this read to find it.
		String shopStr = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(getContext(), ("MEMBER_SHIP_FORM_DEPT_ID" + SessionHelper.getCurrentUser().getToken()), "");
		if (StringUtils.isEmpty(shopStr)) { // 网络访问获取数据
			// 网络获取VIP门店列表,默认获取到是第一个
			fetchShopList(requestContext);
		} else {
			// A cached value that fails to parse, or a view call that throws, falls back to
			// fetching the shop list from the server.
			try {
				ShopListObj selectItem = OptionFormatter.parse(shopStr, ShopListObj.class);
				getView().showShopList(selectItem);
			} catch (Exception e) {
				e.printStackTrace();
				// 网络获取VIP门店列表,默认获取到是第一个
				fetchShopList(requestContext);
			}
		}
	}

	public void cacheShop(ShopListObj shop) {
		// Stores the shop in the string form that OptionFormatter.parse reads back in
		// loadShopList.
		PrefsHelper.getInstance("TELDATRO_APP.prefs").put(getContext(), ("MEMBER_SHIP_FORM_DEPT_ID" + SessionHelper.getCurrentUser().getToken()), OptionFormatter.format(shop));
	}

	// 网络获取VIP门店列表,默认获取到是第一个
	private void fetchShopList(RequestContext requestContext) {
		VipApi.getInstance().getUserShopList(VipApiParams.defaultVipList(requestContext), new LoadingCallback<List<ShopListObj>>() {

			@Override
			protected void onSuccess(List<ShopListObj> result) {
				super.onSuccess(result);
				try {
					// A null or empty list shows the select-again prompt instead of a shop;
					// otherwise only the first shop is shown.
					if (result != null && result.size() > 0) {
						getView().showShopList(result.get(0));
					} else {
						getView().showMessage(getContext().getString(R.string.member_ship_select_again));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
				try {
					// Both error paths ignore the server and transport text and show the same
					// fixed select-again prompt.
					getView().showMessage(getContext().getString(R.string.member_ship_select_again));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showMessage(getContext().getString(R.string.member_ship_select_again));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
