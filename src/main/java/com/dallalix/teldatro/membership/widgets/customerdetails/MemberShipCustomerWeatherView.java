/*
 * Card that lists weather rows for a member in a RecyclerView, with a left title and a right title
 * that toggles a selection dialog. The dialog's choices come from a string array; when one is
 * picked, its name replaces the right title and its id goes to the OnLevelSelectedListener.
 * Callers push rows with setWeatherList and switch among loading, content and empty with the three
 * show methods, and the view starts in loading.
 */
package com.dallalix.teldatro.membership.widgets.customerdetails;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.adapter.MemberShipWeatherAdapter;
import com.dallalix.teldatro.membership.listener.OnLevelSelectedListener;
import com.dallalix.teldatro.membership.model.WeatherModel;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.StateView;

import java.util.ArrayList;
import java.util.List;

public class MemberShipCustomerWeatherView extends BaseCustomView {
    @Bind(R.id.view_member_ship_customer_first_title_tv)
    TextView mFirstTitleTv;
    @Bind(R.id.view_member_ship_customer_right_title_tv)
    TextView mRightTitleTv;
    @Bind(R.id.view_member_ship_customer_weather_rv)
    RecyclerView mWeatherRv;
    @Bind(R.id.view_member_ship_customer_list_state_sv)
    StateView mStateSv;
    @Bind(R.id.view_member_ship_customer_list_null_tv)
    TextView mNullTv;

    /**
     * Created in initialize, which the constructor runs, and refilled by setWeatherList.
     */
    private MemberShipWeatherAdapter weatherAdapter;
    //弹出列表，时间选择
    private MemberShipSearchDialog searchDialog;
    private OnLevelSelectedListener callback;

    /**
     * The listener is stored before initSearchDialog so the dialog callback can read it;
     * initialize dereferences the bound views without checks, so they must already be set.
     */
    public MemberShipCustomerWeatherView(Activity mActivity, OnLevelSelectedListener listener) {
        super(mActivity);
        this.callback = listener;
        initialize();

        //-------初始化选择对话框
        initSearchDialog();
        mRightTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the right title toggles the dialog: it is dismissed if shown and shown
                // otherwise, and a null dialog makes the tap a no-op.
                if (searchDialog != null) {
                    if (searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    } else {
                        searchDialog.show();
                    }
                }
            }
        });
        // The initial state is loading, with the list hidden, until a show method is called.
        mWeatherRv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showLoadingState(){
        mWeatherRv.setVisibility(View.GONE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showLoading();
    }

    public void showContentState(){
        mWeatherRv.setVisibility(View.VISIBLE);
        mNullTv.setVisibility(View.GONE);
        mStateSv.showContent();
    }

    /**
     * Unlike showContentState, this keeps the list hidden and reveals the empty text instead.
     */
    public void showEmptyState() {
        mWeatherRv.setVisibility(View.GONE);
        mStateSv.showContent();
        mNullTv.setVisibility(View.VISIBLE);
    }

    private void initSearchDialog() {
        List<MemberShipSearchModel> mainDatas = new ArrayList<>();
        String[] initList = mActivity.getResources().getStringArray(R.array.member_ship_details_select_default);
        for (String item : initList) {
            // Each array entry is "name,id": an entry "Label,7" gives the model id 7 and name
            // "Label", and an entry without a comma or with a non-numeric id throws.
            String[] values = item.split(",");
            MemberShipSearchModel model = new MemberShipSearchModel(Integer.valueOf(values[1]), values[0], false);
            mainDatas.add(model);
        }
        searchDialog = new MemberShipSearchDialog(mActivity, new MemberShipSelectListener() {
            @Override
            public void onModelSelected(MemberShipSearchModel item) {
                // With no listener the pick is ignored entirely, so the right title keeps its
                // previous text.
                if (callback != null){
                    mRightTitleTv.setText(item.getName());
                    callback.onLevelSelected(item.getId());
                }
            }
        });
        searchDialog.setData(mainDatas);
        // Marks the entry whose id is 12 as selected in the dialog.
        searchDialog.selectById(12);
    }

    @Override
    protected void initialize() {
        mFirstTitleTv.setText(mContext.getString(R.string.member_ship_customer_enter_shop_weather_title));
        mRightTitleTv.setText(mContext.getString(R.string.member_ship_customer_enter_shop_time_right));
        weatherAdapter = new MemberShipWeatherAdapter(mContext);
        mWeatherRv.setLayoutManager(new LinearLayoutManager(mContext));
        mWeatherRv.setAdapter(weatherAdapter);
    }

    @Override
    protected void dealClickAction(View view) {

    }

    /**
     * Hands the list straight to the adapter without changing state, so callers choose
     * showContentState or showEmptyState themselves.
     */
    public void setWeatherList(List<WeatherModel> list){
        weatherAdapter.setData(list);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_member_ship_customer_weather;
    }
}
