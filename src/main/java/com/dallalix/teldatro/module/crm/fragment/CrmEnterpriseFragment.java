/*
 * Shows a paged list of enterprise sales filtered by year, month and area, with running totals
 * handed to the adapter. initView seeds the filters from today's date and wires the adapter, whose
 * header either opens the month dialog or requests area names. It then asks SalesListPresenter for
 * page one. Results come back through showSalesList and showAreas. Every load path reads the
 * shared year, month, area and pageNo fields, and each picker rewrites its filter before
 * requesting page one as a refresh.
 */
package com.dallalix.teldatro.module.crm.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CrmSaleListBean;
import com.dallalix.teldatro.model.WheelBean;
import com.dallalix.teldatro.module.crm.adapter.CrmEnterpriseAdapter;
import com.dallalix.teldatro.module.crm.dialog.WheelSelectDialog;
import com.dallalix.teldatro.module.crm.presenter.SalesListPresenter;
import com.dallalix.teldatro.module.crm.view.SalesListView;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.MonthSelectView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CrmEnterpriseFragment extends BaseRefreshMvpFragment implements SalesListView {

    @Bind(R.id.recyclerview_crm_enterprise)
    RecyclerView crmRecyclerView;

    private CrmEnterpriseAdapter saleAdapter;
    private SweetYMDHMDialog dateDialog;
    private WheelSelectDialog areaDialog;
    private Calendar calendar;

    private String area = "";
    private String month = "";
    private String year = "";

    /**
     * Next page to request; reset to 1 on refresh and advanced by showSalesList after each page
     * arrives.
     */
    private int pageNo = 1;


    @Override
    protected void onViewCreated(View view) {
    }


    @Override
    public Presenter createPresenter() {
        return createEnterprisePresenter();
    }

    public SalesListPresenter createEnterprisePresenter() {
        return new SalesListPresenter();
    }


    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as "3".
        month = calendar.get(Calendar.MONTH) + 1 + "";
        area = getString(R.string.crm_all);

        saleAdapter = new CrmEnterpriseAdapter(getActivity(), new CrmEnterpriseAdapter.OnHeaderClickListener() {
            @Override
            public void onMonthSelect() {
                // dateDialog is created by showDatePicker at the end of initView, so it exists by
                // the time a header click can reach here.
                dateDialog.show();
            }

            // Area names are fetched first; the picker itself is built in showAreas once they
            // arrive.
            @Override
            public void onAreaSelect() {
                ((SalesListPresenter) getPresenter()).loadAreas(getActivity(), CrmEnterpriseFragment.this);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        crmRecyclerView.setLayoutManager(manager);
        crmRecyclerView.setAdapter(saleAdapter);
        initRefreshLayout();
        ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), this, year, month, area, pageNo, true);

        showDatePicker();
        enableRefresh(true, true);
    }

    @Override
    protected void onRefresh() {
        // Only the counter resets here; the old rows stay until showSalesList is called with
        // isRefresh true and clears them.
        pageNo = 1;
        ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), this, year, month, area, pageNo, true);
    }

    @Override
    protected void onLoadMore() {
        ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), this, year, month, area, pageNo, false);
    }

    @Override
    protected void onReloadAll() {
        // Reloads page one of the whole year, sending empty month and area strings without
        // changing the stored filters.
        pageNo = 1;
        ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), this, year, "", "", 1, false);
    }

    @Override
    public void showSalesList(List<CrmSaleListBean.Content> list, boolean isRefresh, String month_reach, String month_plan, String year_plan, String year_reach) {

        // The header gets the current filters on every result, including later pages.
        saleAdapter.setAreaAndDate(area, month, year);

        // With isRefresh true the adapter is cleared and the counter restarted. Either way pageNo
        // then ends one past the page just shown: a first load leaves 2, so the next onLoadMore
        // requests page 2, and its result leaves 3.
        if (isRefresh) {
            pageNo = 1;
            saleAdapter.clearList();
        }
        pageNo++;
        saleAdapter.setList(list);
        saleAdapter.setAmounts(month_reach, month_plan, year_plan, year_reach);
        saleAdapter.notifyDataSetChanged();
        // Ends the refresh state that the area and date pickers switch on before their loads.
        setRefresh(false);
    }

    @Override
    public void showAreas(List<String> areas) {
        List<WheelBean> wheelBeans = new ArrayList<>();
        wheelBeans.clear();
        //默认插入 所有
        wheelBeans.add(new WheelBean(getActivity().getString(R.string.crm_all), getActivity().getString(R.string.crm_all)));
        for (int i = 0; i < areas.size(); i++) {
            WheelBean bean = new WheelBean(areas.get(i), areas.get(i));
            wheelBeans.add(bean);
        }
        areaDialog = new WheelSelectDialog(getActivity(), getActivity().getString(R.string.crm_area_select), wheelBeans);
        areaDialog.setListener(new WheelSelectDialog.SelectListener() {
            @Override
            public void onSelected(String value, String text) {
                // A null value falls back to the "all" string; otherwise the shown text becomes
                // the area filter, and page one is reloaded as a refresh.
                if (value == null) {
                    area = getActivity().getString(R.string.crm_all);
                } else {
                    area = text;
                }
                setRefresh(true);
                ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), CrmEnterpriseFragment.this, year + "", month, area, 1, true);
            }

            @Override
            public void onCancel() {
            }
        });
        if (!areaDialog.isShowing()) {
            areaDialog.show();
        }

    }

    /**
     * date picker
     */
    private void showDatePicker() {

        dateDialog = new SweetYMDHMDialog(getActivity(), new MonthSelectView.CallBack() {
            @Override
            public void confirm(int year, int month, int day, int hour, int min) {
                // The callback parameters shadow the fields, hence the qualified this; only year
                // and month are kept, while day, hour and minute are ignored.
                CrmEnterpriseFragment.this.year = year + "";
                CrmEnterpriseFragment.this.month = month + "";
                setRefresh(true);
                ((SalesListPresenter) getPresenter()).loadSalesList(getActivity(), CrmEnterpriseFragment.this,
                        year + "", month + "", area, 1, true);
                dateDialog.dismiss();
            }

            @Override
            public void cancel() {
                dateDialog.dismiss();
            }
        }, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crm_enterprise;
    }
}
