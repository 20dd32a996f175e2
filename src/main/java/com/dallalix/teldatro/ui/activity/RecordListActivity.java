/*
 * Shows the recorded sessions for the current live room in a pull-to-refresh list and lets the
 * user replay or delete one. loadData builds the search key from CurLiveInfo, creates the
 * presenter and the option dialog, and schedules the first fetch as message 4099. Pull-to-refresh
 * and a successful delete post the same message, which dispatchMessage routes to requestImSign.
 * The presenter answers through the RecordView callbacks showRecords and showRecordError. The
 * tapped record is shared through CurLiveInfo so the option dialog's actions work on it.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.adapters.LiveRecordAdapter;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.RecordListPresenter;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordView;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;

public class RecordListActivity  extends ToolbarActivity implements RecordView {

    private String TAG = RecordListActivity.class.getSimpleName();

    @ViewInject(R.id.record_list)
    private ListView recordListView;
    @ViewInject(R.id.swipe_refresh_layout_list)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.record_type_page_progress)
    private ProgressTypeLayout progressLayout;

    private RecordListPresenter presenter;
    private LiveRecordAdapter adapter;
    private ListNoTitleDialog optionDialog;

    private String searchFileName;
    /**
     * The last non-empty result shown; item clicks index into it by list position, so it has to
     * match what the adapter holds.
     */
    private ArrayList<RecordInfo> recordInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // 4099 is posted by the delayed first load, by pull-to-refresh and after a successful
        // delete; every other message is ignored.
        switch (msg.what) {
            // start get data
            case 4099:
                requestImSign();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void requestImSign() {

        // The empty-state layout is hidden and the spinner started before the key is checked, so a
        // new empty result can show the layout again.
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);

        // With no search key the spinner is stopped and no request is sent, so neither presenter
        // callback will follow.
        if (TextUtils.isEmpty(searchFileName)) {
            Logger.e(TAG, "no search record filename");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        String recordInfoStr = searchFileName;

        presenter.fetchRecordInfo(recordInfoStr);

        Logger.debug(TAG, "get recordList start");
    }

    @Override
    protected void initEvents() {
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {

                // The tapped record is stored in CurLiveInfo before the dialog opens; the delete
                // option reads its file id back from there.
                CurLiveInfo.setRecordInfo(recordInfos.get(position));

                optionDialog.showAtLocation();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(4099);
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(CurLiveInfo.getTitle());

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));


        // The host id and room number are combined with + into the key that requestImSign passes
        // to the presenter.
        searchFileName = CurLiveInfo.getHostID() + CurLiveInfo.getRoomNum();

        // The presenter has to exist before message 4099 is handled; the first fetch follows 200
        // ms after this.
        presenter = new RecordListPresenter(this);

        handler.sendEmptyMessageDelayed(4099, 200L);

        ArrayList<String> optionStringId = new ArrayList<>();
        optionStringId.add(getString(R.string.live_check_record));
        // The delete option is added only when the signed-in user's id equals the host id, so
        // dialog position 1 exists only for the host.
        if (MySelfInfo.getInstance().getId().equals(CurLiveInfo.getHostID())) {
            optionStringId.add(getString(R.string.message_delete));
        }

        optionDialog = new ListNoTitleDialog(this, optionStringId);
        optionDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens ReplayActivity; position 1 shows a progress message and asks
                // the presenter to delete by the stored record's file id.
                switch(position) {
                    case 0:
                        openActivity(ReplayActivity.class);
                        break;
                    case 1:
                        showProgress(getString(R.string.being_deleted));
                        presenter.deleteRecord(CurLiveInfo.getRecordInfo().getStrFileId());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }


    @Override
    public void showRecords(ArrayList<RecordInfo> recordInfos) {
        // The spinner stops for every result. When CollectionUtils.isEmpty holds, the empty-state
        // view is shown and the current adapter and recordInfos are left as they were.
        swipeRefreshLayout.setRefreshing(false);
        if (CollectionUtils.isEmpty(recordInfos)) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null, getString(R.string.curse_no_record));
            return;
        }

        Logger.debug(TAG, "get recordList" + recordInfos.size());
        // Each non-empty result replaces both the kept list and the adapter.
        this.recordInfos = recordInfos;
        adapter = new LiveRecordAdapter(this, R.layout.list_item_minelivelist, recordInfos);
        recordListView.setAdapter(adapter);
    }

    @Override
    public void showRecordError(int code, String msg) {
        // The delete outcome arrives here, and code 0 counts as success. requestHandle runs first
        // in both branches, after the showProgress made when deleting. On success the adapter is
        // emptied and message 4099 fetches the list again.
        requestHandle();
        if (code == 0) {
            ToastUtils.showToast(this, getString(R.string.delete_success));
            adapter.clear();
            handler.sendEmptyMessage(4099);
        } else {
            ToastUtils.showToast(this, getString(R.string.delete_failed));
        }
    }
}
