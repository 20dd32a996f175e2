/*
 * Shows a paged, refreshable list of alarms of one type and lets the user select and remove them.
 * A refresh resets pageIndex to zero and asks the presenter for a page. The presenter answers
 * through onAlarmsLoaded or onAlarmError. A loaded page is posted to the handler, which either
 * replaces the adapter rows (first page) or appends to them. Selection is counted in selectedCount
 * from the adapter's toggle callbacks and reported to checkListener. deleteSelected joins the
 * checked ids and submits them, and hideLoading then leaves edit mode and refreshes.
 */
package com.dallalix.teldatro.module.alarm.fragment;

import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.AlarmInfor;
import com.dallalix.teldatro.module.alarm.adapter.AlarmListAdapter;
import com.dallalix.teldatro.module.alarm.listener.AlarmActionListener;
import com.dallalix.teldatro.module.alarm.listener.AlarmToggleListener;
import com.dallalix.teldatro.module.alarm.presenter.AlarmInfoPresenter;
import com.dallalix.teldatro.module.alarm.view.AlarmInfoView;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警列表
 */
public class AlarmListFragment extends BaseRefreshMvpFragment implements AlarmInfoView {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private AlarmListAdapter alarmListAdapter;
    /**
     * selectedCount follows toggles and select-all; totalCount is the server total from the last
     * load, used to stop paging once the adapter holds that many rows.
     */
    private int selectedCount, totalCount;
    /**
     * Holds only the latest page passed to the handler; the adapter owns the accumulated rows.
     */
    private List<AlarmInfor> alarmList = new ArrayList<>();
    /**
     * Zero-based page number; zero is what routes a result to the replace path rather than the
     * append path.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Passed unchanged to the presenter and changed only through setSearchStatus, so a new value
     * takes effect on the next request.
     */
    private int searchStatus = 0;
    /**
     * Default used when the fragment is built without newInstance; newInstance overwrites it.
     */
    private int alarmType = 1;
    private boolean allSelected = false;
    private AlarmActionListener checkListener;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Type and listener are assigned directly on the new instance rather than through a Bundle.
     */
    public static AlarmListFragment newInstance(int alarmType, AlarmActionListener listener) {
        AlarmListFragment fragment = new AlarmListFragment();
        fragment.alarmType = alarmType;
        fragment.checkListener = listener;
        return fragment;
    }

    public AlarmInfoPresenter newPresenter() {
        return new AlarmInfoPresenter();
    }

    @Override
    protected void onRefresh() {
        // Going back to page zero makes onAlarmsLoaded treat the result as a first page that
        // replaces the list.
        pageIndex = 0;
        ((AlarmInfoPresenter) getPresenter()).loadAlarmInfos(this, alarmType, pageIndex, pageSize, searchStatus);
    }

    @Override
    protected void onLoadMore() {
        // The index is advanced before the request, so onAlarmsLoaded sees a non-zero page and
        // appends; on failure it is stepped back so the next load asks for the same page again.
        pageIndex++;
        ((AlarmInfoPresenter) getPresenter()).loadAlarmInfos(this, alarmType, pageIndex, pageSize, searchStatus);
    }

    @Override
    protected void initData() {

    }

    /**
     * Re-requests the current pageIndex without resetting it, so after a failed first load it asks
     * for page zero again.
     */
    @Override
    protected void reloadData() {
        ((AlarmInfoPresenter) getPresenter()).loadAlarmInfos(this, alarmType, pageIndex, pageSize, searchStatus);
    }

    @Override
    protected void bindViews(View rootView) {

    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each toggle moves the running count by one, and the listener learns whether every row is
        // now checked, e.g. 20 rows with 20 checked reports true and 19 reports false.
        alarmListAdapter = new AlarmListAdapter(getActivity(), new AlarmToggleListener() {
            @Override
            public void onAlarmToggled(int position, boolean isChecked) {
                if (isChecked) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                // 选择回调
                try {
                    if (checkListener != null) {
                        checkListener.onAlarmResult(selectedCount == alarmListAdapter.getItemCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mRecyclerView.setAdapter(alarmListAdapter);
        // The empty layout is registered before the first load so an empty result has something to
        // show.
        mStateView.setEmptyResource(R.layout.view_empty);
        setRefreshing(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyclerview;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }


    @Override
    public void onAlarmError(String msg) {
        setRefreshing(false);
        // 首页加载失败时显示重试
        if (pageIndex == 0) {
            mStateView.showRetry();
        } else {
            pageIndex--;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs after onAlarmsLoaded, which sends 4097 when pageIndex is 0 and 4098 otherwise.
        switch (msg.what) {
            // 首页数据
            case 4097:
                if (alarmListAdapter != null) {
                    // Paging is switched back on first and then off below if the total is already
                    // shown, e.g. totalCount 15 with 15 rows stops paging, while 45 with 20 rows
                    // keeps it.
                    setLoadMore(true, true);
                    if (!CollectionUtils.isEmpty(alarmList)) {
                        mStateView.showContent();
                        // Clearing before adding means a refresh replaces the rows instead of
                        // duplicating them.
                        alarmListAdapter.clearList();
                        alarmListAdapter.addList(alarmList);
                        alarmListAdapter.notifyDataSetChanged();
                    } else {
                        alarmListAdapter.clearList();
                        alarmListAdapter.notifyDataSetChanged();
                        mStateView.showEmptyWithMsg(R.string.alarm_search_none);
                    }
                    // 隐藏加载更多
                    if (totalCount <= alarmListAdapter.getItemCount()) {
                        setLoadMore(true, false);
                    }
                }
                break;
            // 加载更多数据
            case 4098:
                // An empty later page adds nothing and leaves the paging state as it was.
                if (!CollectionUtils.isEmpty(alarmList)) {
                    // New rows go straight into the adapter's own list, below the rows already
                    // shown.
                    alarmListAdapter.getList().addAll(alarmList);
                    alarmListAdapter.notifyDataSetChanged();
                    // 隐藏加载更多
                    if (totalCount <= alarmListAdapter.getItemCount()) {
                        setLoadMore(true, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAlarmsLoaded(List<AlarmInfor> list, Integer integer) {
        setRefreshing(false);
        // A null total counts as zero, so the size check in the handler then turns paging off.
        totalCount = integer == null ? 0 : integer;
        alarmList = list;
        // The page number at arrival time picks the message, which is why onRefresh and onLoadMore
        // set pageIndex before requesting.
        mHandler.sendEmptyMessage(pageIndex == 0 ? 4097 : 4098);
    }

    /**
     * Treated as the end of a removal: shows the success toast, notifies the listener, leaves edit
     * mode and shows the refresh state.
     */
    @Override
    public void hideLoading() {
        ToastUtils2.showToast(getActivity(), R.string.alarm_remove_success);
        if (checkListener != null) {
            checkListener.onAlarmDismissed();
        }
        setAllChecked(false);
        setRefreshing(true);
    }

    /**
     * Collects the checked row ids into a comma list, e.g. rows 0 and 3 checked with ids 7 and 9
     * give "7,9," then "7,9". With nothing checked it shows a prompt and sends no request.
     */
    public void deleteSelected() {
        SparseBooleanArray checkedStates = alarmListAdapter.getCheckedStates();
        StringBuilder sb = new StringBuilder();
        if (checkedStates.size() > 0) {
            for (int i = 0; i < checkedStates.size(); i++) {
                // Each stored entry is read by index, and its key gives the row position.
                if (checkedStates.valueAt(i)) {
                    sb.append(alarmListAdapter.getItem(checkedStates.keyAt(i)).getId());
                    sb.append(",");
                }
            }
        }
        String alarmIdList = sb.toString();
        if (StringUtils.isEmpty(alarmIdList)) {
            ToastUtils2.showToast(getActivity(), R.string.select_cacle_alarm_item);
            return;
        }
        // The string is known to be non-empty here, so dropping the last character removes exactly
        // the trailing comma.
        alarmIdList = alarmIdList.substring(0, alarmIdList.length() - 1);
        ((AlarmInfoPresenter) getPresenter()).submitAlarmAction(getActivity(), this, alarmIdList, true);
    }


    public void setSearchStatus(int status) {
        searchStatus = status;
    }

    public void showLoading() {
        setRefreshing(true);
    }

    /**
     * Entering edit mode clears every check through setSelectAllState(false), which also redraws.
     * Leaving it only redraws and keeps the adapter's checked states.
     */
    public void setAllChecked(boolean isChecked) {
        alarmListAdapter.setEditMode(isChecked);
        if (isChecked) {
            setSelectAllState(false);
        } else {
            alarmListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 until initViews has created the adapter.
     */
    public int getAlarmCount() {
        if (alarmListAdapter != null) {
            return alarmListAdapter.getItemCount();
        } else {
            return 0;
        }
    }

    /**
     * Select-all marks positions 0 to list size minus one and sets selectedCount to the adapter's
     * item count. Deselect empties the map and zeroes the count. Both return early with a missing
     * or empty adapter, though allSelected is stored first.
     */
    public void setSelectAllState(boolean isSelectAll) {
        this.allSelected = isSelectAll;
        if (alarmListAdapter == null) return;
        if (CollectionUtils.isEmpty(alarmListAdapter.getList())) return;
        int itemCount = 0;
        if (isSelectAll) {
            selectedCount = alarmListAdapter.getItemCount();
            itemCount = alarmListAdapter.getList().size();
            for (int i = 0; i < itemCount; i++) {
                alarmListAdapter.getCheckedStates().put(i, true);
            }
            alarmListAdapter.notifyDataSetChanged();
        } else {
            selectedCount = 0;
            alarmListAdapter.getCheckedStates().clear();
            alarmListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showError(String msg) {

    }

}
