/*
 * Lists tickets in a RecyclerView, filled either page by page from TicketPresenter or, in video
 * mode, from the videos cached by TicketCacheManager. The presenter's ticket and goods answers
 * come back through showTickets and showGoodsList, are converted to TicketModel rows and handed
 * back to the presenter, and showTicketModels puts rows into the adapter. Row taps go through
 * itemListener, which plays, shares or removes cached videos, opens the detail activity, or passes
 * the ticket to the host's TicketActionListener when hasVideo is set. While the fragment is
 * resumed, EventBus filter events replace the query fields that every later page request sends.
 * readArguments must run before initView, because the adapter is built from hasVideo.
 */
package com.dallalix.teldatro.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.callback.TicketActionListener;
import com.dallalix.teldatro.callback.TicketOperationListener;
import com.dallalix.teldatro.callback.TicketSelectListener;
import com.dallalix.teldatro.event.LabeledTextHolderBg;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoodsEx;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.video.cache.TicketCacheManager;
import com.dallalix.teldatro.ui.activity.TicketDetailActivity;
import com.dallalix.teldatro.ui.activity.TicketDownloadListActivity;
import com.dallalix.teldatro.ui.activity.contactorg.view.TicketListView;
import com.dallalix.teldatro.ui.activity.presenter.TicketPresenter;
import com.dallalix.teldatro.ui.adapter.TicketListAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.callback2.CheckingCenterView;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.TicketConverter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.TicketInfoDialog;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListPosFragment extends BaseRefreshMvpFragment implements TicketSelectListener, TicketListView, CheckingCenterView {

    private static final int DEFAULT_INDEX = 0;

    private LinearLayoutManager layoutManager;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    private TicketListAdapter adapter;

    /**
     * Read from the HAS_VIDEO argument. When true, a tapped ticket is highlighted and handed to
     * listener; when false, it opens TicketDetailActivity. The adapter also receives the flag.
     */
    private boolean hasVideo = false;

    /**
     * Starts as the id argument and is replaced by the title of a kind -1 filter event; every page
     * request sends it.
     */
    private String ticketId;

    /**
     * Passed to the presenter with each converted answer in showTickets and showGoodsList.
     */
    private TicketModel ticketModel;

    private TicketActionListener listener;

    private EndlessScrollListener scrollListener;

    /**
     * Replaced by the detail of a kind 0 filter event and sent with every page request.
     */
    private String queryText = "";

    /**
     * Stays null until a kind -1 filter event sets it from the event's subtitle.
     */
    private String queryParam;

    /**
     * Must be set through setVideoMode before initView, which is the only place the cached video
     * list is loaded. It also switches tap and delete handling to the local file.
     */
    private boolean videoMode = false;

    /**
     * Holds the rows that were showing before onListLoaded switched the adapter to cached videos,
     * so reloadList can put them back.
     */
    private List<TicketModel> allTickets = new ArrayList<>();

    /**
     * Handlers for row actions, passed to the adapter in initView; each one works on the adapter's
     * current list by position.
     */
    private TicketOperationListener itemListener = new TicketOperationListener() {

        @Override
        public void onTicketIndex(int index) {
            //重复点击
            if (ToastUtils.isFastClick(600)) {
                // When isFastClick(600) reports true, the tap is dropped and no load starts.
                return;
            }
            ((TicketPresenter) getPresenter()).loadTicket(TicketListPosFragment.this, adapter.getList().get(index).getId(), index, true);
        }

        @Override
        public void onTicketOpen(int position, TicketModel ticket) {
            //重复点击
            if (ToastUtils.isFastClick(600)) {
                return;
            }
            // In video mode a tap replays the local file, and no device or video check is made.
            if (videoMode) {
                IntentLauncher.startReplay(getActivity(),ticket.getVideoPath());
            } else {
                if (ticket.getVideoId() != null) {
                    if (hasVideo) {
                        // The old selected row is redrawn before setSelectedPosition overwrites
                        // it, so the highlight moves. For example, going from row 2 to row 5
                        // redraws row 2 with false and row 5 with true.
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), false);
                        adapter.setSelectedPosition(position);
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), true);
                        if (listener != null) {
                            listener.onTicketAction(ticket, 0);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", ticket);
                        bundle.putInt("id", 0);
                        // Opens the detail activity with request code 201 and id 0, the same as
                        // onTicketSelected and showTicket.
                        IntentLauncher.startActivityForResult(getActivity(), TicketDetailActivity.class, bundle, 201);
                    }
                } else {
                    ToastUtils2.showToast(getActivity(), getActivity().getString(R.string.ticket_no_devices));
                }
            }
        }

        @Override
        public void onTicketEdit(int position, TicketModel ticket) {
            if (listener != null) {
                listener.onTicketSecondaryAction(ticket, 0);
            }
        }

        @Override
        public void onTicketDelete(int position, TicketModel ticket) {
            // Only a ticket with no video path reaches the removal dialog. With a path, the
            // download list opens in normal mode or the file is shared in video mode.
            if (ticket != null&&!StringUtils.isEmpty(ticket.getVideoPath())) {
                if (!videoMode) {
                    IntentLauncher.startActivityForResult(getActivity(), TicketDownloadListActivity.class, 201);
                } else {
                    ShareHelper.shareVideoToWeChat(getActivity(), ticket.getVideoPath());
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.video_download_file_not_found_delete)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    // The cache entry is removed first and then the row at the
                                    // position captured when the row was tapped. Any exception is
                                    // printed, and by then the dialog is already dismissed.
                                    TicketCacheManager.getInstance().removeTicket(getActivity(), ticket);
                                    adapter.getList().remove(position);
                                    adapter.notifyItemRemoved(position);
                                    if (adapter.getItemCount() == 0) {
                                        // Once the last row is removed, the no-downloads message
                                        // replaces the list.
                                        mStateView.showEmptyWithMsg(R.string.video_none_download);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                alertDialog.show();
            }
        }

        @Override
        public void onTicketRefresh(int position, TicketModel ticket) {
            // Confirms before removing the ticket from the cache and from the list, in the same
            // steps as the missing-file case of onTicketDelete.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.video_download_delete)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                TicketCacheManager.getInstance().removeTicket(getActivity(), ticket);
                                adapter.getList().remove(position);
                                adapter.notifyItemRemoved(position);
                                if (adapter.getItemCount() == 0) {
                                    mStateView.showEmptyWithMsg(R.string.video_none_download);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
            alertDialog.show();
        }
    };


    @Override
    public Presenter createPresenter() {
        // Routes through newPresenter, so a subclass that overrides newPresenter changes the
        // presenter; the casts in this class expect a TicketPresenter.
        return newPresenter();
    }

    public static TicketListPosFragment newInstance(boolean hasVideo, String id, TicketActionListener listener, TicketModel ticketModel) {
        TicketListPosFragment fragment = new TicketListPosFragment();
        Bundle bundle = new Bundle();
        // hasVideo, the id and the model travel in the argument bundle, but the listener is held
        // only in a field.
        bundle.putBoolean("HAS_VIDEO", hasVideo);
        bundle.putString("id", id);
        bundle.putSerializable("DATA", ticketModel);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public TicketActionListener getListener() {
        return listener;
    }

    public void setListener(TicketActionListener listener) {
        this.listener = listener;
    }

    public TicketPresenter newPresenter() {
        return new TicketPresenter();
    }

    /**
     * Paged load: the presenter's flag is true for a refresh from the first page and false for
     * the next page (as the normal list's), and its answer's flag then replaces the rows. Both
     * reuse the current query text, ticket id and parameter.
     */
    @Override
    protected void onLoadMore() {
        mStateView.showContent();
        ((TicketPresenter) getPresenter()).loadIposTickets(false, this, queryText, ticketId, queryParam);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onRefresh() {
        mStateView.showContent();
        ((TicketPresenter) getPresenter()).loadIposTickets(true, this, queryText, ticketId, queryParam);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 4097 is the message code that postRefresh sends. Receiving it only redraws the rows
            // already in the adapter and loads nothing.
            case 4097:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onFirstLoad() {
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_pos_list;
    }

    @Override
    public void onTicketSelected(TicketModel ticket) {
        // Used as the callback of the dialog opened from showTicket. Unlike the row handlers, it
        // checks the device id, not the video id.
        if (ticket.getDeviceId() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", ticket);
            bundle.putInt("id", 0);
            IntentLauncher.startActivityForResult(getActivity(), TicketDetailActivity.class, bundle, 201);
        } else {
            ToastUtils2.showToast(getActivity(), getActivity().getString(R.string.ticket_no_devices));
        }
    }

    @Override
    protected void readArguments() {
        // The value is unboxed, so a bundle without HAS_VIDEO would throw here; newInstance always
        // puts the key in.
        hasVideo = (boolean) getArguments().get("HAS_VIDEO");
        ticketId = getArguments().getString("id");
        ticketModel = (TicketModel) getArguments().getSerializable("DATA");
        // The view setup (initView) runs right after argument reading, so recyclerView must
        // already be bound when readArguments is called.
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter depends on hasVideo, so it can only be built after readArguments.
        adapter = new TicketListAdapter(getActivity(), itemListener, hasVideo);
        LiveListDividerItemDecoration temp = new LiveListDividerItemDecoration(getActivity(), R.color.main_bg_color, R.dimen.dp05);
        recyclerView.addItemDecoration(temp);
        recyclerView.setAdapter(adapter);
        // The two showLoading overloads are kept as written: one takes the refresh delay, the
        // other a flag.
        if (hasVideo) {
            showLoading(true, refreshMode);
            showLoading(true, false);
        }
        //当前布局所在RecycleView的哪一位置滚动
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // At this point the adapter is still empty, so onListLoaded saves no earlier rows and only
        // shows the cached videos of type 0.
        if (videoMode) {
            //获取刚下载的视频列表
            List<TicketModel> list = TicketCacheManager.getInstance().getTicketsByType(0);
            onListLoaded(list);
        }
    }

    /**
     * Runs after each batch of rows. It shows either the empty state or the content, then ends the
     * refresh indicator.
     */
    private void updateEmptyState() {
        showLoading(true, true);
        if (adapter.getItemCount() == 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        ((TicketPresenter) getPresenter()).setPage(adapter.getItemCount());
        setRefreshing(false);
    }

    /**
     * A single dialog field is kept: an already added copy is dismissed and replaced by a new
     * instance before it is shown with new arguments.
     */
    TicketInfoDialog infoDialog = new TicketInfoDialog();

    public void showFilterDialog(Bundle arguments, TicketSelectListener callback) {
        if (infoDialog.isAdded()) {
            infoDialog.dismiss();
            infoDialog = new TicketInfoDialog();
        }
        infoDialog.setArguments(arguments);
        infoDialog.setCallback(callback);
        infoDialog.show(getActivity().getSupportFragmentManager(), "ticket");
    }

    @Override
    public void showGoods(ListNumberGoodsEx ticket, int index, boolean multiple) {

    }

    @Override
    public void showTickets(List<IposTicket> tickets, boolean append) {
        ((TicketPresenter) getPresenter()).refreshTickets(TicketConverter.toTicketModels(tickets), ticketModel, append);
    }

    @Override
    public void showGoodsList(List<ListNumberGoodsEx> tickets, boolean append) {
        ((TicketPresenter) getPresenter()).refreshTickets(TicketConverter.toTicketModelsFromGoods(tickets), ticketModel, append);
    }

    @Override
    public void showTicketModels(List<TicketModel> tickets, boolean append) {
        // An append of true clears the list first, the reverse of what the name suggests: the flag
        // is the presenter's refresh, passed straight through.
        if (append) {
            adapter.clearList();
        }
        // updateEmptyState runs after the rows are added, so the count it reports to the presenter
        // includes this batch.
        adapter.addList(tickets);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(getActivity(), message);
        // Stops the refresh indicator without touching the rows already shown.
        setRefreshing(false);
    }

    @Override
    public void showTicket(IposTicket ticket, int index, boolean multiple) {
        try {

            // In multiple mode, the row at index is replaced by the loaded ticket. The whole list
            // and that index are then passed to the info dialog, with this fragment as its
            // callback.
            if (multiple) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", index);
                adapter.getList().set(index, new TicketModel(ticket));
                bundle.putSerializable("list", (Serializable) adapter.getList());
                showFilterDialog(bundle, this);
            } else {
                // A missing video id and a video id of -1 both count as no device here, while
                // onTicketOpen checks only for null.
                if (ticket != null && ticket.getVideoId() != null && ticket.getVideoId() != -1) {
                    if (hasVideo) {
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), false);
                        adapter.setSelectedPosition(index);
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), true);
                        if (listener != null) {
                            listener.onTicketAction(new TicketModel(ticket), 0);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", new TicketModel(ticket));
                        bundle.putInt("id", 0);
                        IntentLauncher.startActivityForResult(getActivity(), TicketDetailActivity.class, bundle, 201);
                    }
                } else {
                    ToastUtils2.showToast(getActivity(), getActivity().getString(R.string.ticket_no_devices));
                }
            }
        } catch (Exception ex) {
            // Any failure, such as an index outside the list or a list that cannot be cast to
            // Serializable, is printed and the tap does nothing.
            ex.printStackTrace();
        }
    }

    @Override
    public void onTicketSelectRange(int tag, int min, int max) {
        ((TicketPresenter) getPresenter()).loadTicket(this, max, min, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check keeps a repeated resume from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Each resume redraws the current rows through handleMessage.
        postRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Filter events are received only between onResume and onPause.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabeledTextHolderBg message) {
        // Kind 0 replaces only the query text, kind -1 replaces the ticket id and the parameter,
        // and any other kind is ignored.
        if (message.getKind() == 0) {
            showLoading(false, DEFAULT_INDEX);
            queryText = message.getDetail();
            setRefreshing(true);
        } else if (message.getKind() == -1) {
            showLoading(false, DEFAULT_INDEX);
            queryParam = message.getSubtitle();
            ticketId = message.getTitle();
            setRefreshing(true);
        }
    }

    public void postRefresh() {
        // Dropping a pending 4097 before sending a new one keeps at most one redraw queued,
        // however often this is called.
        if (handler.hasMessages(4097)) {
            handler.removeMessages(4097);
        }
        handler.sendEmptyMessage(4097);
    }

    /**
     * Leaves the rows in place and only turns share mode off in the adapter.
     */
    public void resetVideoList() {
        showLoading(true, refreshMode);
        showLoading(true, false);
        if (adapter != null)
            adapter.setShareMode(false);
    }

    /**
     * Restores the rows saved by onListLoaded. If nothing was saved, the adapter is left empty.
     */
    public void reloadList() {
        showLoading(true, true);
        if (mStateView != null) {
            mStateView.showContent();
        }
        if (adapter != null) {
            adapter.clearList();
            adapter.setShareMode(false);
            adapter.addList(allTickets);
            adapter.notifyDataSetChanged();
        }
    }

    public void onListLoaded(List<TicketModel> tickets) {
        showLoading(false, false);
        if (adapter != null) {
            // The current rows are saved before the switch. allTickets is cleared first, so
            // only the latest rows are kept.
            allTickets.clear();
            if (!CollectionUtils.isEmpty(adapter.getList())) {
                allTickets.addAll(adapter.getList());
            }
            // An empty or null cached list leaves the current rows showing under the no-downloads
            // message. Otherwise the rows are swapped: for example, 15 listed tickets are saved
            // and 3 cached videos are shown in share mode.
            if (!CollectionUtils.isEmpty(tickets)) {
                adapter.clearList();
                adapter.setShareMode(true);
                adapter.addList(tickets);
                adapter.notifyDataSetChanged();
            } else {
                mStateView.showEmptyWithMsg(R.string.video_none_download);
            }
        }

    }
}
