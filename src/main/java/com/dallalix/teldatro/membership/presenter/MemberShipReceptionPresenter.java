/*
 * Presenter for a ReceptionCustomerView that loads filter options, reception records, one
 * reception's details, the push-reminder setting, and the chosen shop. Each network method sends a
 * VipApi request with a LoadingCallback: results go to the base callback, then to the view, and
 * view exceptions are caught and printed. The device loader and the shop-flow-tag loader both
 * clear and refill the shared selectData list and pass that same list object to the view.
 * Whichever response arrives last therefore sets its contents. initialize fills distinguishTypes
 * from a string array resource. The shop is stored per user token, as in MemberShipBearPresenter,
 * but under its own key.
 */
package com.dallalix.teldatro.membership.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipBoJsonModel;
import com.dallalix.teldatro.membership.view.ReceptionCustomerView;
import com.dallalix.teldatro.model.MemberShipDeviceData;
import com.dallalix.teldatro.model.MemberShipDistinguishType;
import com.dallalix.teldatro.model.MemberShipRemindModel;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.model.ReceptionCustomerModel;
import com.dallalix.teldatro.model.ShopFlowTagData;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.request.VipApi;
import com.dallalix.teldatro.networkApi.request.VipApiParams;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.StatisticsPrefs;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.OptionFormatter;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.log.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class MemberShipReceptionPresenter extends BasePresenter<ReceptionCustomerView> {

    /**
     * Type codes stored in each select entry: device entries, tag entries, and the leading entry
     * that stands for all.
     */
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_TAG = 2;
    public static final int TYPE_ALL = 3;

    /**
     * Filled by loadSelectTypes during initialize; the getter hands out this live list, which a
     * repeated initialize clears and refills.
     */
    private List<MemberShipDistinguishType> distinguishTypes = new ArrayList<>();

    public List<MemberShipDistinguishType> getDistinguishTypes() {
        return distinguishTypes;
    }

    /**
     * One list shared by loadDeviceList and loadShopFlowTags. The view receives this same object
     * each time, so a later load also changes the list an earlier view call was given.
     */
    private List<MemberShipSelectData> selectData = new ArrayList<>();

    /**
     * Used for the reminder dialog, toast and string lookups, and the prefs reads and writes.
     */
    private Context context3;
    public MemberShipReceptionPresenter(Context context) {
        context3 = context;
    }

    @Override
    public void initialize() {
        loadSelectTypes();
    }

    /**
     * Requests the devices of a department, whose code is sent as a string.
     */
    public void loadDeviceList(final RequestContext requestContext, int deptCode) {
        VipApi.getInstance().getDeviceList(VipApiParams.byDepartmentKey(requestContext,String.valueOf(deptCode)), new LoadingCallback(){
            @Override
            protected void onSuccess(Object model, Integer requestCode) {
                handleDeviceList((MemberShipDeviceData) model, requestCode);
            }

            protected void handleDeviceList(MemberShipDeviceData model, Integer requestCode) {
                super.onSuccess(model, requestCode);
                try {
                    selectData.clear();
                    // The list always starts with the all entry, here with the string id "-1",
                    // followed by the devices in server order, each using its MAC as id.
                    selectData.add(new MemberShipSelectData("-1", "全部", TYPE_ALL));
                    // A null content list throws inside the try. The view is then not called, and
                    // selectData is left holding only the all entry.
                    for (MemberShipDeviceData.ContentBean contentBean : model.getContent()) {
                        selectData.add(new MemberShipSelectData(contentBean.getDeviceMac(), contentBean.getDeviceName(), TYPE_DEVICE));
                    }
                    // Device options go through appendSelectData, while tag options go through
                    // showSelectData.
                    getView().appendSelectData(selectData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(errorMessage);
                    // The error text is shown before it is logged; in onFailure the order is
                    // reversed, and the text goes out as a warning.
                    ErrorLogger.log("getDeviceList onSuccessError: resultCode:" + resultCode + ",errorMessage:" + errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    ErrorLogger.log("getDeviceList onFailure: errorCode:" + statusCode + ",msg:" + errorMsg);
                    getView().showWarning(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the shop-flow tags of a department, whose code is sent as a string.
     */
    public void loadShopFlowTags(final RequestContext requestContext, int deptCode) {
        VipApi.getInstance().getShopFlowTags(VipApiParams.byDeptCode(requestContext,String.valueOf(deptCode)), new LoadingCallback(){
            @Override
            protected void onSuccess(Object model, Integer requestCode) {
                handleShopFlowTags((List<ShopFlowTagData>) model, requestCode);
            }

            protected void handleShopFlowTags(List<ShopFlowTagData> model, Integer requestCode) {
                super.onSuccess(model, requestCode);
                try {

                    selectData.clear();
                    // This all entry uses the integer id -1, not the string "-1" used by the
                    // device loader.
                    selectData.add(new MemberShipSelectData(-1, "全部", TYPE_ALL));
                    // Only second-level tags become options, and parents with null children are
                    // skipped. For example, parents with children [a, b] and null produce the list
                    // all, a, b.
                    for (ShopFlowTagData shopFlowTagData : model) {
                        if(shopFlowTagData.getChilds()!=null){
                            for(ShopFlowTagData shopFlowTagChild :shopFlowTagData.getChilds()){
                                selectData.add(new MemberShipSelectData(shopFlowTagChild.getId(), shopFlowTagChild.getName(), TYPE_TAG));
                            }
                        }
                    }
                    getView().showSelectData(selectData);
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
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showWarning(errorMsg);
                    ErrorLogger.log("getShopFlowTags onFailure: errorCode:" + statusCode + ",msg:" + errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The position is passed through unchanged so the view can update the row the request was made
     * for.
     */
    public void loadReceptionCustomer(RequestContext requestContext, Integer id, final int position) {
        VipApi.getInstance().receptionCustomer(VipApiParams.recordById(requestContext,id), new LoadingCallback(){
            @Override
            protected void onSuccess(Object model) {
                handleReceptionCustomer((ReceptionCustomerModel)model);
            }

            protected void handleReceptionCustomer(ReceptionCustomerModel model) {
                super.onSuccess(model);
                try {
                    getView().showReceptionCustomer(model, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showWarning(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Requests one page of today's reception records, with the page size fixed at 50, filtered by
     * code and name. When isLoadMore is true the page is appended; otherwise it replaces the list.
     * A null model or null content updates nothing.
     */
    public void loadVipMembers(RequestContext requestContext,int deptCode, int currentPage, int filterCode,String filterName,  final boolean isLoadMore) {
        VipApi.getInstance().getReceptionCustomerByPage(VipApiParams.todayRecordPage(requestContext,deptCode, 50,currentPage,
                filterCode, filterName), new LoadingCallback() {
            @Override
            public void onSuccess(Object model) {
                handleVipMembers((VipBoJsonModel) model);
            }

            public void handleVipMembers(VipBoJsonModel model) {
                super.onSuccess(model);
                if (model != null) {
                    try {
                        if (model.getContent() != null) {
                            if (isLoadMore) {
                                getView().appendVips(model.getContent());
                            } else {
                                getView().showVips(model.getContent());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showWarning(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Each entry is "name,code"
    private void loadSelectTypes() {
        // Clearing first keeps a repeated initialize from adding duplicates.
        distinguishTypes.clear();
        String[] types = getContext().getResources().getStringArray(R.array.member_ship_select_type);
        for (String type : types) {
            String[] values = type.split(",");
            // values[1] is parsed as the integer code and values[0] is used as the name. An entry
            // without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric code throws
            // NumberFormatException. Neither is caught, so initialize itself would throw.
            distinguishTypes.add(new MemberShipDistinguishType(Integer.valueOf(values[1]), values[0]));
        }
    }

    /**
     * Fetches the user's push settings. Only a null result opens the reminder dialog, seeded with
     * a new model built from 0, 0, 0 and 1. A non-null result shows nothing.
     */
    public void loadRemindSetting(final RequestContext requestContext) {
        VipApi.getInstance().getUserPushConfig(VipApiParams.plainRequest(requestContext), new LoadingCallback() {
            @Override
            protected void onSuccess(Object model) {
                handleRemindSetting((MemberShipRemindModel)model);
            }

            protected void handleRemindSetting(MemberShipRemindModel model) {
                super.onSuccess(model);
                if (model == null) {
                    MemberShipRemindModel saveData = new MemberShipRemindModel(0, 0, 0, 1);
                    showRemindDialog(requestContext, saveData);
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showWarning(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The cancel button sets isOpen to 0 and the confirm button sets it to 1. Each then sends the
     * model to the server and saves it as JSON under "MEMBER_SHIP_REMIND_SAVE" in the
     * "SERVER_ADDR" prefs. The local save follows the start of the request, not its success, so it
     * is written even when the server call fails. Cancel dismisses the dialog after saving;
     * confirm dismisses it first.
     */
    private void showRemindDialog(final RequestContext requestContext, final MemberShipRemindModel model) {
        final SweetAlertDialog dialog = new SweetAlertDialog(context3);
        View remindDialog = LayoutInflater.from(context3).inflate(R.layout.dialog_member_ship_remind, null, false);
        remindDialog.findViewById(R.id.dialog_member_ship_remind_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (model != null) {
                    model.setIsOpen(0);
                    saveRemindSetting(requestContext, model);
                    PrefsHelper.getPrefs("SERVER_ADDR").putString(context3, "MEMBER_SHIP_REMIND_SAVE", OptionFormatter.toJson(model));
                }
                dialog.dismiss();
            }
        });
        remindDialog.findViewById(R.id.dialog_member_ship_remind_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (model != null) {
                    model.setIsOpen(1);
                    saveRemindSetting(requestContext, model);
                    PrefsHelper.getPrefs("SERVER_ADDR").putString(context3, "MEMBER_SHIP_REMIND_SAVE", OptionFormatter.toJson(model));
                }
            }
        });
        dialog.setCustomView(remindDialog);
        dialog.show();
    }

    /**
     * Sends the four flags in the order isOpen, voice, vibrate, popup window. On success it shows
     * a toast and does nothing else with the returned model.
     */
    private void saveRemindSetting(RequestContext requestContext, MemberShipRemindModel remind) {
        VipApi.getInstance().setUserPushConfig(VipApiParams.deviceSettings(requestContext, remind.getIsOpen(),
                remind.getOpenVoice(), remind.getOpenVibrate(), remind.getOpenPopupWindow()), new LoadingCallback() {
            @Override
            protected void onSuccess(Object model) {
                handleRemindSaved((MemberShipRemindModel)model);
            }

            protected void handleRemindSaved(MemberShipRemindModel model) {
                super.onSuccess(model);
                ToastUtils.show(context3, context3.getString(R.string.success));
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showError(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showWarning(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the user's shop list and shows only its first shop. An empty list, a server error
     * result or a transport failure all show the "select again" string through showMessage. The
     * result is not stored; only saveShop writes the cache entry.
     */
    private void fetchShopList(final RequestContext requestContext) {
        VipApi.getInstance().getUserShopList(VipApiParams.defaultVipList(requestContext), new LoadingCallback(){
            @Override
            protected void onSuccess(Object model) {
                handleShopList((List)model);
            }

            protected void handleShopList(List<ShopListObj> data) {
                super.onSuccess(data);
                try {
                    if (data != null && data.size() > 0) {
                        getView().showShopList(data.get(0));
                    } else {
                        getView().showMessage(context3.getString(R.string.member_ship_select_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String errorMessage) {
                super.onSuccessError(resultCode, errorMessage);
                try {
                    getView().showMessage(context3.getString(R.string.member_ship_select_again));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                super.onFailure(statusCode, errorMsg);
                try {
                    getView().showMessage(context3.getString(R.string.member_ship_select_again));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Uses the cached shop if one was saved, otherwise asks the server
    public void loadShopForDep(final RequestContext requestContext) {
        try {
            // Stored per user token under a key of its own, separate from the one
            // MemberShipBearPresenter uses. A missing entry returns "", which leads to the server
            // request.
            String string = StatisticsPrefs.getStringPrefIn(context3, "MEMBER_SHIP_RECEPTION_DEP_ID", SessionHelper.getCurrentUser().getToken(), "");
            if (!StringUtils.isBlank(string)) {
                try {
                    // JSON that fails to parse and a null result both fall back to the server
                    // request.
                    ShopListObj shopListObj = OptionFormatter.fromJson(string, ShopListObj.class);
                    if (shopListObj != null) {
                        getView().showShopList(shopListObj);
                    } else {
                        fetchShopList(requestContext);
                    }
                } catch (Exception e) {
                    fetchShopList(requestContext);
                }
            } else {
                fetchShopList(requestContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the entry that loadShopForDep reads, then shows the shop. If getting the token,
     * serialising or storing throws, the view gets the select-error string instead of the shop.
     */
    public void saveShop(final ShopListObj shop) {
        try {
            StatisticsPrefs.setStringPrefIn(context3, "MEMBER_SHIP_RECEPTION_DEP_ID", SessionHelper.getCurrentUser().getToken(), OptionFormatter.toJson(shop));
            getView().showShopList(shop);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getView().showMessage(context3.getString(R.string.member_ship_select_error));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
