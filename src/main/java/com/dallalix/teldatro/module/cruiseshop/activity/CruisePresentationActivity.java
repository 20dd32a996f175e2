/*
 * The list is filled a page at a time. loadData asks the report presenter for the first page with
 * refresh set, and scrolling to the bottom asks for the next page without it. showReports then
 * replaces or appends the adapter's list. A tap sends a read mark through the second presenter,
 * updates the row at once and opens CruisePresentationWebViewActivity. Both presenters are bound
 * in initFields and detached in onDestroy.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruisePresentationAdapter;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseReportPresenter;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShareInfoPresenter;
import com.dallalix.teldatro.module.cruiseshop.view2.CruiseReportView;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseShareInfoView;
import com.dallalix.teldatro.result.ReportMessage;
import com.dallalix.teldatro.result.ShareInfoResult;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.network.NetworkResponse;

import java.util.List;

/**
 * Patrol report messages (function 24; statistics and report pushes): pages of ReportMessage,
 * unread first marked; a tap marks the message read and opens its report page.
 */
public class CruisePresentationActivity extends ToolbarActivity implements CruiseReportView, CruiseShareInfoView {

    /**
     * The one key that start writes and initFields reads back.
     */
    private static final String EXTRA_UNREAD = "unread";

    private RecyclerView recyclerView;
    private TextView emptyText;
    private CruisePresentationAdapter adapter;
    private CruiseReportPresenter reportPresenter;
    private CruiseShareInfoPresenter readPresenter;
    /** Sent as the "unread" filter: "0" from a push, empty from the function grid. */
    private String unread;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, because Android
     * requires it to start an activity from such a context.
     */
    public static void start(Context context, String unread) {
        Intent intent = new Intent(context, CruisePresentationActivity.class);
        intent.putExtra(EXTRA_UNREAD, unread);
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_presentation;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.cruise_presentation_title);
        // This is null when the extra is missing, and it is passed to every loadReports call
        // unchanged.
        unread = getIntent().getStringExtra(EXTRA_UNREAD);
        recyclerView = (RecyclerView) findViewById(R.id.cruise_presentation_recycler);
        emptyText = (TextView) findViewById(R.id.cruise_presentation_empty_tv);
        // The subscribe link uses this activity as its listener, and onClick handles it by view
        // id.
        findViewById(R.id.cruise_presentation_subscribe_tv).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CruisePresentationAdapter(this, new CruisePresentationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReportMessage reportMessage, int pos) {
                openReport(reportMessage, pos);
            }
        });
        recyclerView.setAdapter(adapter);

        // Both presenters are bound to the application context, not this activity, and are
        // detached in onDestroy.
        reportPresenter = new CruiseReportPresenter();
        reportPresenter.attachView(this);
        reportPresenter.attachContext(getApplicationContext());
        reportPresenter.onCreate();
        readPresenter = new CruiseShareInfoPresenter();
        readPresenter.attachView(this);
        readPresenter.attachContext(getApplicationContext());
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Paging runs when scrolling stops at the bottom; canScrollVertically(1) is false
                // there. The item count check keeps an empty list from asking for a next page
                // before the first page has arrived.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && adapter.getItemCount() > 0) {
                    reportPresenter.loadReports(CruisePresentationActivity.this, null, null, unread, false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // With refresh set, the result replaces the adapter's list instead of being appended.
        reportPresenter.loadReports(this, null, null, unread, true);
    }

    private void openReport(ReportMessage message, int position) {
        // Only an unread message that has an id gets a read mark; isRead is set to 1 locally
        // before the server answers, so the row redraws at once.
        if (message.getIsRead() == 0 && message.getId() != null) {
            readPresenter.submitShare(this, message.getId());
            message.setIsRead(1);
            adapter.notifyItemChanged(position);
        }
        // ids is passed when present and id otherwise, so a message with both opens the page for
        // ids.
        CruisePresentationWebViewActivity.startPresentation(this, message.getType(),
                message.getIds() != null ? message.getIds() : message.getId());
    }

    @Override
    public void showReports(List<ReportMessage> messages, boolean refresh) {
        // On refresh the list is replaced by messages as given; for a later page a null result is
        // skipped and the current list is kept.
        if (refresh) {
            adapter.setList(messages);
        } else if (messages != null) {
            adapter.addList(messages);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when the adapter ends up with no items, after either a refresh
        // or an appended page.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
        // A failed load also updates the empty text, so a failed first load shows it, while one
        // failed later page leaves the list in place.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * These three callbacks are required by the view interfaces and do nothing here.
     */
    @Override
    public void showRecordHint(String time, boolean show) {
    }

    @Override
    public void onShareInfoLoaded(ShareInfoResult result) {
    }

    @Override
    public void onShareInfoError(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached from this view before the activity itself is destroyed.
        reportPresenter.detachView();
        readPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Only the subscribe link is handled; the other clicks are ignored.
        if (v.getId() == R.id.cruise_presentation_subscribe_tv) {
            CruiseSubscribeListActivity.start(this);
        }
    }
}
