/*
 * Builds a filter drawer for membership history queries: a shop label, a start and end time, and
 * rows for identity, device, effective flag, invalid reason and pattern. Each row opens a picker
 * dialog whose choice is written back into a label. initialize creates the dialogs, fills their
 * options from string arrays with the first option pre-selected, sets today's 00:00 to 23:59 range
 * and copies the default picks into the labels. The effective choice drives applyTypeStyle, which
 * enables or greys the other rows, and submitQuery reads that same choice to decide which values
 * reach QueryListener.onSearchSubmitted. Shop changes arrive over EventBus and from the device
 * dialog, and both are passed on to the listener.
 */
package com.dallalix.teldatro.membership.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.activity.MemberShipDeviceScreenActivity;
import com.dallalix.teldatro.membership.widgets.dialog.MemberSelectDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipReceptionDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchCallback;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.model.MemberShipSelectData;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipHistoryDrawerView extends BaseCustomView {

    /**
     * These ids of the effective and pattern options are compared in applyTypeStyle and
     * submitQuery. The option ids themselves are read from string arrays, so the two must agree.
     */
    private static final int VALUE_NONE = -1;
    private static final int VALUE_FIRST = 1;
    private static final int VALUE_SECOND = 2;

    /**
     * The fields are package-visible because the view binder assigns them directly. They are null
     * until binding runs and again after unbind.
     */
    @Bind(R.id.view_member_ship_history_select_shop_tv)
    TextView mSelectShopTv;
    @Bind(R.id.view_member_ship_history_start_data_tv)
    TextView mStartDataTv;
    @Bind(R.id.view_member_ship_history_end_data_tv)
    TextView mEndDataTv;
    @Bind(R.id.view_member_ship_history_identity_tv)
    TextView mIdentityTv;
    @Bind(R.id.view_member_ship_history_fast_identity_tv)
    TextView mIdentityFastTv;
    @Bind(R.id.view_member_ship_history_identity_ll)
    LinearLayout mIdentityLl;
    @Bind(R.id.view_member_ship_history_devices_tv)
    TextView mDevicesTv;
    @Bind(R.id.view_member_ship_history_effective_tv)
    TextView mEffectiveTv;
    @Bind(R.id.view_member_ship_history_invalid_tv)
    TextView mInvalidTv;
    @Bind(R.id.view_member_ship_history_invalid_fast_tv)
    TextView mInvalidFastTv;
    @Bind(R.id.view_member_ship_history_pattern_tv)
    TextView mPatternTv;
    @Bind(R.id.view_member_ship_history_pattern_fast_tv)
    TextView mPatternFastTv;
    @Bind(R.id.view_member_ship_history_invalid_ll)
    LinearLayout mInvalidLl;
    @Bind(R.id.view_member_ship_history_pattern_ll)
    LinearLayout mPatternLl;


    /**
     * Pattern for parsing and formatting the two time labels. It must match the "yyyy-MM-dd" date
     * plus " HH:mm" text written in initialize and resetFilters, or the pickers fail to parse and
     * show a toast.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm";
    /**
     * Query values handed to onSearchSubmitted, where an empty string means the filter is unset.
     * shopId comes from the shop or a shop event, deviceId and deviceName from the device dialog,
     * and the rest are filled in submitQuery.
     */
    private String shopId = "";
    private String startTime = "";
    private String endTime = "";
    private String deviceId = "";
    private String deviceName = "";
    private String effectiveId = "";
    private String invalidValue = "";
    private String identityValue = "";
    private String patternSecondFlag = "";
    private String patternFirstFlag = "";


    private FragmentManager fragmentManager;
    private QueryListener queryListener;
    /**
     * The current shop. The device row refuses to open while it is null, and each shop event
     * replaces it.
     */
    private ShopListObj shop;

    /**
     * The identity and invalid dialogs expose their picks as name and id strings. The effective
     * and pattern dialogs each expose one checked model instead.
     */
    private MemberSelectDialog identityDialog;
    private MemberSelectDialog invalidDialog;
    private MemberShipSearchDialog effectiveDialog;
    private MemberShipSearchDialog patternDialog;

    private MemberShipReceptionDialog deviceDialog;

    /**
     * Callbacks to the screen that owns the drawer. Shop changes and clears carry the shop id as
     * an int, while a submitted search carries every filter as a string, with empty meaning not
     * set.
     */
    public interface QueryListener {
        void onShopChanged(int deptId);

        void onShopCleared(int deptId);

        /**
         * Callers receive the pattern flags with the second flag before the first, matching the
         * argument order used in submitQuery.
         */
        void onSearchSubmitted(String deptId, String startTime, String endTime,
                               String deviceId, String deviceName, String effectiveId, String invalidValue,
                               String identityValue, String patternSecondFlag, String patternFirstFlag);
    }



    /**
     * The fields are assigned before initialize runs because restoreSelections reads shop straight
     * away, and the dialog callbacks use queryListener and shop.
     */
    public MemberShipHistoryDrawerView(Activity activity, ShopListObj shop, FragmentManager fragmentManager, QueryListener queryListener) {
        super(activity);
        this.fragmentManager = fragmentManager;
        this.queryListener = queryListener;
        this.shop = shop;
        initialize();
    }



    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    protected void initialize() {
        // This registration pairs with the unregister in onDestory. Until that call, the event bus
        // keeps a reference to this view and keeps delivering shop events.
        EventBus.getDefault().register(this);
        // 识别身份选择弹窗
        identityDialog = new MemberSelectDialog(mActivity, new MemberShipSearchCallback() {
            @Override
            public void onSearchResult(List<MemberShipSearchModel> memberShipSearchModels) {
                mIdentityTv.setText(identityDialog.getSelectedNames());
            }
        });
        //有效标识选择弹窗
        effectiveDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel memberShipSearchModel) {
                // Picking an effective option updates its label and immediately restyles the
                // dependent rows. The rows that submitQuery ignores for that option become
                // disabled.
                mEffectiveTv.setText(memberShipSearchModel.getName());
                applyTypeStyle(memberShipSearchModel.getId());
            }
        });
        // 失效原因选择弹窗
        invalidDialog = new MemberSelectDialog(mActivity, new MemberShipSearchCallback() {
            @Override
            public void onSearchResult(List<MemberShipSearchModel> memberShipSearchModels) {
                mInvalidTv.setText(invalidDialog.getSelectedNames());
            }
        });
        // 快捷方式选择弹窗
        patternDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel memberShipSearchModel) {
                mPatternTv.setText(memberShipSearchModel.getName());
            }
        });
        // 设备选择弹窗
        deviceDialog = new MemberShipReceptionDialog(mActivity, new MemberShipReceptionDialog.MemberShipReceptionListener() {
            @Override
            public void onTypeOneSelected() {
                // The device dialog's two type choices forward the current shop id as a change or
                // a clear. Both read shop, and the devices row opens the dialog only when shop is
                // non-null.
                queryListener.onShopChanged(shop.getId());
            }

            @Override
            public void onTypeTwoSelected() {
                queryListener.onShopCleared(shop.getId());
            }

            @Override
            public void onDataSelected(int deviceId, String code, String deviceName) {
                mDevicesTv.setText(deviceName);
                // deviceId is kept as a string for the query, while the deviceName field receives
                // the code argument. Only the label shows the deviceName argument.
                MemberShipHistoryDrawerView.this.deviceId = String.valueOf(deviceId);
                MemberShipHistoryDrawerView.this.deviceName = code;
            }
        });

       // 初始化数据
        setupDialogData();

      // 默认时间
        mStartDataTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00");
        // The default range is the whole current day, from 00:00 to 23:59 of today, in the same
        // minute format the pickers parse.
        mEndDataTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59");

      // 恢复选中状态
        restoreSelections();
    }

    /**
     * 配置各弹窗数据
     */
    private void setupDialogData() {
        // This runs before restoreSelections, so each dialog already has its first option checked
        // when the labels are filled. The effective and pattern dialogs are given an empty keyword
        // along with their options.
        identityDialog.setData(loadSearchModels(R.array.member_ship_history_identity));
        effectiveDialog.setDataWithKeyword("", loadSearchModels(R.array.member_ship_history_effective));
        patternDialog.setDataWithKeyword("", loadSearchModels(R.array.member_ship_history_pattern));
        invalidDialog.setData(loadSearchModels(R.array.member_ship_history_invalid));
    }

    /**
     * 从字符串数组加载搜索模型列表，第一项为默认选中
     */
    private List<MemberShipSearchModel> loadSearchModels(int arrayResId) {
        // Each array entry is read as a name, then an id, separated by a comma, so an entry
        // "Name,3" gives id 3 and name "Name". Only index 0 is created selected. An entry without
        // a comma, or with a non-numeric id, throws while the list is built, and an empty array
        // yields an empty list.
        List<MemberShipSearchModel> models = new ArrayList<>();
        String[] arr = mContext.getResources().getStringArray(arrayResId);
        for (int i = 0; i < arr.length; i++) {
            String[] s = arr[i].split(",");
            if (i == 0) {
                models.add(new MemberShipSearchModel(Integer.valueOf(s[1]), s[0], true));
            } else {
                models.add(new MemberShipSearchModel(Integer.valueOf(s[1]), s[0], false));
            }
        }
        return models;
    }

    @Override
    public void onDestory() {
        // Must be called when the drawer goes away, to undo the registration made in initialize.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so updating the label here is allowed. The shop
     * object, the shopId string and the listener all receive the new shop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper wrapper) {
        mSelectShopTv.setText(wrapper.getShop().getName());
        shop = wrapper.toShopListObj();
        shopId=String.valueOf(wrapper.getShop().getId());
        if (queryListener != null) {
            queryListener.onShopChanged(wrapper.getShop().getId());
        }
    }

    @SuppressLint("SimpleDateFormat")
    @OnClick({R.id.view_member_ship_history_select_shop_ll, R.id.view_member_ship_history_start_data_ll,
            R.id.view_member_ship_history_end_data_ll,
            R.id.view_member_ship_history_identity_ll,
            R.id.view_member_ship_history_devices_ll, R.id.view_member_ship_history_effective_ll,
            R.id.view_member_ship_history_invalid_ll,
            R.id.view_member_ship_history_pattern_ll,
            R.id.view_member_ship_history_reset_tv,
            R.id.view_member_ship_history_submit_tv})
    public void onViewClicked(View view) {
        // One handler serves every bound row, and the view id chooses which picker or action runs.
        switch (view.getId()) {
            case R.id.view_member_ship_history_select_shop_ll:
                // The shop is chosen in another activity. The result comes back as a
                // FavorShopWrapper event, not as a return value.
                IntentLauncher.startActivity(mActivity,MemberShipDeviceScreenActivity.class);
                break;
            case R.id.view_member_ship_history_start_data_ll:
                try {
                    // The start picker opens on the current start and cannot go past the current
                    // end label, so start stays at or before end. A label that does not parse with
                    // dateFormat lands in the catch and shows a toast instead of a picker.
                    new SlideDateTimePicker.Builder(fragmentManager)
                            .setListener(startDateListener)
                            .setInitialDate(new SimpleDateFormat(dateFormat).parse(mStartDataTv.getText().toString()))
                            .setMaxDate(new SimpleDateFormat(dateFormat).parse(mEndDataTv.getText().toString()))
                            .setIs24HourTime(true)
                            .build()
                            .show();
                } catch (Exception e) {
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.membership_prase_date_exception));
                }
                break;
            case R.id.view_member_ship_history_end_data_ll:
                try {
                    // The end picker is bounded below by the start label and above by 23:59 today,
                    // so the range never ends after today.
                    new SlideDateTimePicker.Builder(fragmentManager)
                            .setListener(endDateListener)
                            .setInitialDate(new SimpleDateFormat(dateFormat).parse(mEndDataTv.getText().toString()))
                            .setMinDate(new SimpleDateFormat(dateFormat).parse(mStartDataTv.getText().toString()))
                            .setMaxDate(new SimpleDateFormat(dateFormat).parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59"))
                            .setIs24HourTime(true)
                            .build()
                            .show();
                } catch (Exception e) {
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.membership_prase_date_exception));
                }
                break;
            case R.id.view_member_ship_history_identity_ll:
                if (identityDialog != null) {
                    identityDialog.show();
                }
                break;
            case R.id.view_member_ship_history_devices_ll:
                // Devices depend on a shop, so without one a toast asks for it. A device dialog
                // that is already showing is not shown again.
                if (shop!=null) {
                    if (!deviceDialog.isShowing()) {
                         deviceDialog.show();
                    }
                }else{
                    ToastUtils.showToast(mContext,mActivity.getString(R.string.member_from_select_dept_id));
                }
                break;
            case R.id.view_member_ship_history_effective_ll:
                if (effectiveDialog != null) {
                    effectiveDialog.show();
                }
                break;
            case R.id.view_member_ship_history_invalid_ll:
                if (invalidDialog != null) {
                    invalidDialog.show();
                }
                break;
            case R.id.view_member_ship_history_pattern_ll:
                if (patternDialog != null) {
                    patternDialog.show();
                }
                break;
            case R.id.view_member_ship_history_reset_tv:
                resetFilters();
                break;
            case R.id.view_member_ship_history_submit_tv:
                submitQuery();
                break;
        }
    }

    /**
     * 提交查询：收集所有弹窗选中值，回调 QueryListener.onSearchSubmitted
     */
    public void submitQuery() {
        // The labels hold minute precision. Appending seconds makes the start the first second and
        // the end the last second of their minutes, so a 23:59 end becomes 23:59:59 and covers
        // that whole minute.
        startTime = mStartDataTv.getText().toString() + ":00";
        endTime = mEndDataTv.getText().toString() + ":59";
        //有效标识
        effectiveId = String.valueOf(effectiveDialog.getCheckedModel().getId());
        //识别身份
        identityValue = identityDialog.getSelectedIds();
        //失效原因
        invalidValue = invalidDialog.getSelectedIds();
        //快捷方式
        int fastId = patternDialog.getCheckedModel().getId();
        // Pattern id 1 sets only the first flag and id 2 only the second, each to "1". Any other
        // id, such as -1, leaves both flags empty.
        switch (fastId) {
            case VALUE_FIRST:
                patternFirstFlag = "1";
                patternSecondFlag = "";
                break;
            case VALUE_SECOND:
                patternFirstFlag = "";
                patternSecondFlag = "1";
                break;
            default:
                patternFirstFlag = "";
                patternSecondFlag = "";
                break;
        }
        if (queryListener != null) {
            // The effective id decides which filters are sent, mirroring applyTypeStyle. For -1,
            // it sends "0" as the effective value with no invalid reason, but keeps identity and
            // the pattern flags. For 2, it sends only shop, time, device and the effective id. For
            // 1, it adds the invalid reason and drops identity and pattern. Any other id makes no
            // callback.
            switch (effectiveId) {
                case "-1":
                    queryListener.onSearchSubmitted(shopId, startTime, endTime, deviceId,deviceName,"0", "", identityValue, patternSecondFlag, patternFirstFlag);
                    break;
                case "2":
                    queryListener.onSearchSubmitted(shopId, startTime, endTime, deviceId,deviceName,effectiveId,"","","","");
                    break;
                case "1":
                    queryListener.onSearchSubmitted(shopId, startTime, endTime, deviceId,deviceName,effectiveId, invalidValue, "", "", "");
                    break;
            }
        }
    }

    //重置过滤数据&&UI
    private void resetFilters() {
        //重置数据
        identityDialog.resetSelection();
        // The shop selection survives a reset: shop and shopId are left as they are, and
        // restoreSelections rewrites the shop label from shop.
        effectiveDialog.refreshChecks();
        invalidDialog.resetSelection();
        patternDialog.refreshChecks();
        // 重置默认值赋值为空
        mIdentityTv.setText("");
        mEffectiveTv.setText("");
        mInvalidTv.setText("");
        mPatternTv.setText("");
        // The device label is cleared together with deviceId and deviceName.
        mDevicesTv.setText("");
        deviceId = "";
        deviceName = "";
        //默认时间
        mStartDataTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00");
        mEndDataTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59");
        //恢复默认选中状态
        restoreSelections();
    }

    //恢复各弹窗选中状态及所选门店
    private void restoreSelections() {
        // Labels are refilled from whatever each dialog reports as selected, which after
        // setupDialogData is the first option of each array. The effective pick also reapplies the
        // row styling, so enabled rows match it.
        if (effectiveDialog.getCheckedModel() != null) {
            mEffectiveTv.setText(effectiveDialog.getCheckedModel().getName());
            applyTypeStyle(effectiveDialog.getCheckedModel().getId());
        }
        if (invalidDialog.getSelectedMembers() != null) {
            mInvalidTv.setText(invalidDialog.getSelectedNames());
        }
        if (identityDialog.getSelectedMembers() != null) {
            mIdentityTv.setText(identityDialog.getSelectedNames());
        }
        if (patternDialog.getCheckedModel() != null) {
            mPatternTv.setText(patternDialog.getCheckedModel().getName());
        }
        // A shop with id 0 is treated as no shop: the label and shopId are left unchanged, so
        // shopId can stay empty.
        if (shop != null && shop.getId() != 0) {
            mSelectShopTv.setText(shop.getName());
            shopId = String.valueOf(shop.getId());
        }
    }

    //外部注入设备列表
    public void setDeviceList(List<MemberShipSelectData> data){
        // Device options come from outside, and the device dialog has none until this is called.
        deviceDialog.setSelectData(data);
    }
    //有效失效联动
    private void applyTypeStyle(int type) {
        // Enables or greys rows by effective id. For -1, identity and pattern are enabled and
        // invalid is disabled. For 1, identity and pattern are disabled and invalid is enabled.
        // For 2, all three are disabled, and any other id changes nothing. Disabled rows get the
        // line-colour background and low-grey text, while enabled rows get white and black.
        if (type != VALUE_NONE) {
            if (type == VALUE_SECOND) {
                mPatternTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mInvalidTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mInvalidLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
                mPatternLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
                mPatternFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mInvalidFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mPatternLl.setEnabled(false);
                mInvalidLl.setEnabled(false);
                mIdentityLl.setEnabled(false);
                mIdentityTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mIdentityLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
                mIdentityFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
            } else if (type == VALUE_FIRST) {
                mPatternLl.setEnabled(false);
                mPatternTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mPatternLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
                mPatternFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mIdentityLl.setEnabled(false);
                mIdentityTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mIdentityLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
                mIdentityFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
                mInvalidLl.setEnabled(true);
                mInvalidTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
                mInvalidLl.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
                mInvalidFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
            }
        } else {
            mPatternLl.setEnabled(true);
            mPatternLl.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            mPatternTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
            mPatternFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
            mIdentityLl.setEnabled(true);
            mIdentityTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
            mIdentityLl.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            mIdentityFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_black_color));
            mInvalidLl.setBackground(ContextCompat.getDrawable(mContext, R.color.line));
            mInvalidTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
            mInvalidFastTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_gray_color_low));
            mInvalidLl.setEnabled(false);
        }
    }

    private SlideDateTimeListener startDateListener = new SlideDateTimeListener() {

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onDateTimeSet(Date date) {
            // The date is written back in dateFormat, so the label parses again the next time a
            // picker opens.
            mStartDataTv.setText(new SimpleDateFormat(dateFormat).format(date));
        }
    };

    private SlideDateTimeListener endDateListener = new SlideDateTimeListener() {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onDateTimeSet(Date date) {
            // The same format keeps the end label parseable as the start picker's maximum and the
            // end picker's initial date.
            mEndDataTv.setText(new SimpleDateFormat(dateFormat).format(date));
        }
    };


    /**
     * Clicks are handled through onViewClicked, so this hook does nothing.
     */
    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    protected int provideLayoutResourceID() {
        // This layout must contain every id the binder looks up, or binding fails.
        return R.layout.view_member_ship_history_drawer_view;
    }
}
