/*
 * Drives the member filter screen by fetching paged customer lists, deleting a customer's face
 * record, and loading device and shop-tag filter options. Each method builds request parameters
 * through VipApiParams, sends one VipApi request, and hands the response or the error text to the
 * attached VipSelectView from an anonymous callback. The device and shop-tag loaders share one
 * option list field, and each clears and refills it with a catch-all entry first. View calls
 * inside callbacks are wrapped, so an exception there is printed and swallowed instead of escaping
 * the callback.
 */
package com.dallalix.teldatro.membership.presenter;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.membership.model.VipBoJsonModel;
import com.dallalix.teldatro.membership.view.VipSelectView;
import com.dallalix.teldatro.model.DefaultModel;
import com.dallalix.teldatro.model.MemberShipDeviceData;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.model.ShopFlowTagData;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.xutils.common.log.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class MemberShipFilterPresenter extends BasePresenter<VipSelectView> {

	/**
	 * Shared by loadDeviceSelect and loadShopTagSelect. Whichever response arrives last decides
	 * its contents, and this same instance, not a copy, is handed to the view each time.
	 */
	private List<MemberShipSelectData> selectDataList = new ArrayList<MemberShipSelectData>();
	/**
	 * Kind codes stored in each option entry: 1 is a device, 2 is a shop tag, and 3 is the leading
	 * catch-all entry.
	 */
	public static final int									TYPE_DEVICE	= 1;
	public static final int									TYPE_SHOP	= 2;
	public static final int									TYPE_ALL	= 3;

	@Override
	public void initialize() {
	}

	// 条件查询
	public void loadVipList(RequestContext requestContext, final boolean append, int page, String birth, String deviceId, String deviceName, String storeId, String tamp, String subType, String sortField, String sortType, String startTime,
			String endTime) {
		// The append flag picks the view method: true adds the returned rows to those already
		// shown, and false replaces them. The error and failure overrides only defer to
		// LoadingCallback, so this method sends no message to the view.
		VipApi.getInstance().getCustomerByPage(VipApiParams.customerPageQuery(requestContext, page, birth, deviceId, deviceName, storeId, tamp, subType, sortField, sortType, startTime, endTime), new LoadingCallback<VipBoJsonModel>() {

			@Override
			public void onSuccess(VipBoJsonModel result) {
				super.onSuccess(result);
				try {
					if (append) {
						getView().appendVips(result.getContent());
					} else {
						getView().showVips(result.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String resultCode, String errorMessage) {
				super.onSuccessError(resultCode, errorMessage);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
			}
		});
	}

	public void loadDefaultData(RequestContext requestContext, Integer customerID, final int defaultTag) {
		// Sends the customer id to the face-record delete endpoint. defaultTag is never sent; it
		// is only passed back with the result to showDefaultResult. Server errors and transport
		// failures both show their text through showMessage.
		VipApi.getInstance().deleteFaceCustomerRecord(VipApiParams.byCustomerId(requestContext, customerID), new CancelableDialogCallback<DefaultModel>() {
			@Override
			protected void onSuccess(DefaultModel result) {
				super.onSuccess(result);

				try {
					getView().showDefaultResult(result, defaultTag);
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

	// 得到查询设备数据
	public void loadDeviceSelect(RequestContext requestContext, int departmentId) {
		VipApi.getInstance().getDeviceList(VipApiParams.byDepartmentKey(requestContext, String.valueOf(departmentId)), new LoadingCallback<MemberShipDeviceData>() {
			@Override
			protected void onSuccess(MemberShipDeviceData result, Integer totalPages) {
				super.onSuccess(result, totalPages);
				try {
					// Clearing first stops options from an earlier device or shop-tag load from
					// piling up in the shared list.
					selectDataList.clear();
					// The catch-all id is given as the string "-1", matching the String MAC
					// addresses that key the device entries below.
					selectDataList.add(new MemberShipSelectData(-1 + "", "全部", TYPE_ALL)); // 填充全部
					for (MemberShipDeviceData.ContentBean contentBean : result.getContent()) {
						selectDataList.add(new MemberShipSelectData(contentBean.getDeviceMac(), contentBean.getDeviceName(), TYPE_DEVICE));
					}
					// Device options go through appendSelectData, whereas loadShopTagSelect uses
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
					getView().showError(errorMessage);
					// A server error is shown to the user and also logged with its result code. A
					// transport failure below is logged and then shown as a warning.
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
					getView().showWarning(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 得到查寻门店数据
	public void loadShopTagSelect(RequestContext requestContext, int departmentId) {
		VipApi.getInstance().getShopFlowTags(VipApiParams.byDeptCode(requestContext, String.valueOf(departmentId)), new LoadingCallback<List<ShopFlowTagData>>() {

			@Override
			protected void onSuccess(List<ShopFlowTagData> result, Integer totalPages) {
				super.onSuccess(result, totalPages);
				try {
					selectDataList.clear();
					// Here the catch-all id is the int -1, matching the int tag ids added below.
					selectDataList.add(new MemberShipSelectData(-1, "全部", TYPE_ALL)); // 填充全部
					// 塞门店标签数据
					for (ShopFlowTagData shopFlowTagData : result) {
						if (shopFlowTagData.getChilds() != null) {
							for (ShopFlowTagData model : shopFlowTagData.getChilds()) {
								selectDataList.add(new MemberShipSelectData(model.getId(), model.getName(), TYPE_SHOP));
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
					getView().showError(errorMessage);
					ErrorLogger.log("getShopFlowTags onSuccessError: resultCode:" + resultCode + ",errorMessage:" + errorMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				try {
					getView().showWarning(msg);
					ErrorLogger.log("getShopFlowTags onFailure: errorCode:" + errorCode + ",msg:" + msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
