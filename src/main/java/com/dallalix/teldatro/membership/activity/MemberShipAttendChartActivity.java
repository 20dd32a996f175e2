/*
 * Shows one member's attendance bar chart. The member arrives in the intent; without one the
 * screen closes. Otherwise it requests the chart data from the server, and the response callback
 * parses it with Gson into an XYStatisticalChartVo. That object goes to MembershipChartBuilder
 * together with chartDays. The callback writes to views bound in onCreate, so those fields must be
 * set before the response arrives.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.XYStatisticalChartVo;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

import java.lang.reflect.Type;

public class MemberShipAttendChartActivity extends ToolbarActivity {

    /**
     * The member read from the intent; every request parameter below is taken from it.
     */
    private VipBo vipInfo;
    @Bind(R.id.membership_detail_chart_title)
    TextView membershipDetailChartTitle;
    @Bind(R.id.membership_detail_chart)
    BarChart membershipDetailChart;
    @Bind(R.id.membership_detail_chart_layout)
    LinearLayout membershipDetailChartLayout;
    @Bind(R.id.membership_detail_attend_layout)
    LinearLayout membershipDetailAttendLayout;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.membership_attend_time));
        enableSlideBack(true);
        // Finishing and returning here means no request is sent without a member.
        vipInfo = (VipBo) getIntent().getSerializableExtra("SELECTED_MEMBER");
        if (vipInfo == null) {
            MemberShipAttendChartActivity.this.finish();
            return;
        }
        this.requestImSign();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_attend_chart;
    }

    /**
     * Day count handed to MembershipChartBuilder.initSingleBarChart; nothing in this class changes
     * it from 7.
     */
    private int chartDays = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; the chart callback uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Identifies the member by vipId when it is set and falls back to facesetDetailId otherwise.
     * The token is sent only when a user is logged in, and containDevice is always 0.
     */
    private void requestImSign() {
        RequestParams params = new RequestParams(this);
        if (vipInfo.getVipId() != null) {
            params.put("vipId", vipInfo.getVipId());
        } else {
            params.put("facesetDetailId", vipInfo.getFaceSetDetailId());
        }
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("containDevice", 0);
        HttpRequestHelper.get(false, "service/getFaceCustomerHalfYearChart2.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object o) {
                parseChartData((String) o);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                super.onFailure(statusCode, errorMessage);
            }

            protected void parseChartData(String data) {
                // The base class's onSuccess runs here, inside the parsing step, rather than in
                // the overridden onSuccess.
                super.onSuccess(data);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseNetData<BaseNetEntityData<XYStatisticalChartVo>>>() {
                }.getType();
                BaseNetData<BaseNetEntityData<XYStatisticalChartVo>> baseNetData = gson.fromJson(data, type);
                XYStatisticalChartVo model = null;
                // Gson yields null for empty input, so nothing is drawn then. Any exception while
                // reading the nested data or drawing is caught, which leaves the chart as it was.
                if (baseNetData != null) {
                    try {
                        model = baseNetData.getData().getData();
                        membershipDetailChartTitle.setText(model.getTitle());
                        MembershipChartBuilder.initSingleBarChart(
                                model, membershipDetailChart, MemberShipAttendChartActivity.this, chartDays);
                        // The description is cleared, then invalidate redraws the chart with the
                        // new data.
                        membershipDetailChart.setDescription(null);
                        membershipDetailChart.invalidate();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }
}
