/*
 * Shows ticket rows in a RecyclerView and handles loading, opening, sharing and deleting them.
 * Refresh and load-more requests go to a TicketPresenter with the current extraKey, ticketId and
 * mediaKey. Raw results come back through showTickets or showGoodsList, which convert them to
 * TicketModel lists and pass them, with initialTicket, back to the presenter; showTicketModels
 * puts a TicketModel list into the adapter. Row actions arrive through itemListener and either
 * notify the host's TicketActionListener, fetch goods, or open TicketDetailActivity. When cached
 * local rows are appended, the server rows on screen are saved in allTickets so that reloadList
 * can bring them back.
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
import com.dallalix.teldatro.util.FileOpenUtils;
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

public class TicketListNormalFragment extends BaseRefreshMvpFragment implements TicketSelectListener, TicketListView, CheckingCenterView {

    /**
     * Read from the HAS_VIDEO argument and passed to the adapter. When true, opening a row with a
     * video highlights that row and notifies ticketListener, instead of fetching goods or starting
     * a detail screen.
     */
    private boolean hasVideo = false;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Sent as the id in every ticketListener callback, and put under the "id" key in each bundle
     * for TicketDetailActivity.
     */
    private static final int DEFAULT_ID = 1;

    private TicketListAdapter adapter;

    /**
     * Starts as the "id" argument and is replaced by the title of a kind -1 event. It is passed to
     * every loadTickets call.
     */
    private String ticketId;

    private int pageNo = 0;

    /**
     * Filter passed to loadTickets. It starts empty and is replaced by the detail of a kind 1
     * event.
     */
    private String extraKey = "";

    /**
     * Starts null and is set only from the subtitle of a kind -1 event.
     */
    private String mediaKey;

    /**
     * Ticket from the DATA argument, passed with every converted list to refreshTickets.
     */
    private TicketModel initialTicket;

    private EndlessScrollListener scrollListener;

    private LinearLayoutManager layoutManager;

    /**
     * Host callback, which may be null; every use checks it first.
     */
    private TicketActionListener ticketListener;

    /**
     * initRecyclerView checks this flag, so setOffline must run before it for cached rows to load
     * there. The flag also makes opening a row play the local file and makes the delete action
     * share the file.
     */
    private boolean offline = false;

    /**
     * 服务器返回的所有媒体文件
     */
    private List<TicketModel> allTickets = new ArrayList<>();

    /**
     * Delegates to createTicketPresenter so that a subclass can supply its own TicketPresenter.
     * The casts in this class require the result to be one.
     */
    @Override
    public Presenter createPresenter() {
        return createTicketPresenter();
    }

    /**
     * Puts hasVideo, id and ticket into the arguments, which initArguments reads back. The
     * listener is set on the instance, not in the bundle, so a fragment the system recreates from
     * its arguments has no ticketListener until setTicketListener is called again.
     */
    public static TicketListNormalFragment newInstance(boolean hasVideo, String id, TicketActionListener listener, TicketModel ticket) {
        TicketListNormalFragment fragment = new TicketListNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_VIDEO", hasVideo);
        bundle.putString("id", id);
        bundle.putSerializable("DATA", ticket);
        fragment.setArguments(bundle);
        fragment.setTicketListener(listener);
        return fragment;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public TicketActionListener getTicketListener() {
        return ticketListener;
    }

    public void setTicketListener(TicketActionListener ticketListener) {
        this.ticketListener = ticketListener;
    }

    public TicketPresenter createTicketPresenter() {
        return new TicketPresenter();
    }

    /**
     * Refresh data from server.
     */
    @Override
    protected void refreshData() {
        // Shows the content view before asking the presenter for data. The true flag marks a fresh
        // load, and loadMoreData sends the same keys with false.
        mStateView.showContent();
        ((TicketPresenter) getPresenter()).loadTickets(true, this, extraKey, ticketId, mediaKey);
    }

    @Override
    protected void loadMoreData() {
        mStateView.showContent();
        ((TicketPresenter) getPresenter()).loadTickets(false, this, extraKey, ticketId, mediaKey);
    }

    @Override
    protected void onEmptyAction() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 4097 is the one postRefreshMessage sends; it redraws every row. It is ignored
        // until initRecyclerView has created the adapter.
        if (msg.what == 4097 && null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when not already registered, because EventBus throws if the same
        // subscriber is registered twice. A row redraw is then queued.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        postRefreshMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means events are handled only between onResume and onPause.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tick_normal_list;
    }

    public TicketOperationListener getItemListener() {
        return itemListener;
    }

    /**
     * Replacing itemListener after initRecyclerView does not reach the adapter, which keeps the
     * instance it was built with.
     */
    public void setItemListener(TicketOperationListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected boolean isPullEnabled() {
        return false;
    }

    /**
     * 每个item的点击事件处理
     */
    private TicketOperationListener itemListener = new TicketOperationListener() {

        @Override
        public void onTicketIndex(int position) {
            // The tap is dropped when ToastUtils.isFastClick(600L) reports a fast click. Otherwise
            // goods are requested for the id of the row at that position in the adapter list.
            if (ToastUtils.isFastClick(600L)) {
                return;
            }
            ((TicketPresenter) getPresenter()).loadNumberGoods(TicketListNormalFragment.this, adapter.getList().get(position).getId(), position, true);
        }

        @Override
        public void onTicketOpen(final int position, final TicketModel ticket) {
            if (ToastUtils.isFastClick(600L)) {
                return;
            }

            // Offline rows are played from their local video path. Online, a row without a video
            // id gets the no-devices toast. With a video id, the video page highlights the row and
            // notifies ticketListener, while other pages first fetch the goods with false.
            if (offline) {
                FileOpenUtils.openVideo(getActivity(), ticket.getVideoPath());
            } else {
                if (ticket.getVideoId() != null) {
                    if (hasVideo) {
                        // change UI in video page
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), false);
                        // The old selected position is read and redrawn before setSelectedPosition
                        // replaces it, so both the old and the new row are refreshed.
                        adapter.setSelectedPosition(position);
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), true);
                        if (ticketListener != null) {
                            ticketListener.onTicketAction(ticket, DEFAULT_ID);
                        }
                    } else {
                        ((TicketPresenter) getPresenter()).loadNumberGoods(TicketListNormalFragment.this, ticket.getId(), position, false);
                    }
                } else {
                    ToastUtils2.show(getActivity(), getActivity().getString(R.string.ticket_no_devices));
                }
            }
        }

        @Override
        public void onTicketEdit(int position, TicketModel ticket) {
            // Forwards the row to the host's secondary action. The position is not used, and
            // nothing happens without a listener.
            if (ticketListener != null) {
                ticketListener.onTicketSecondaryAction(ticket, DEFAULT_ID);
            }
        }

        @Override
        public void onTicketDelete(final int position, final TicketModel ticket) {
            // A row with a non-blank video path is shared when offline; online,
            // TicketDownloadListActivity is opened for a result with request code 201. A null
            // ticket or a blank path leads instead to a dialog offering to remove the record.
            if (ticket != null && !StringUtils.isBlank(ticket.getVideoPath())) {
                if (offline) {
                    ShareHelper.shareVideoToWeChat(getActivity(), ticket.getVideoPath());
                } else {
                    // 进入下载列表
                    IntentLauncher.startActivityForResult(getActivity(), TicketDownloadListActivity.class, 201);
                }
            } else {
                //文件缺失的话，就删除记录
                new AlertDialog.Builder(getActivity()).setMessage(R.string.video_download_file_not_found_delete).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The cache record is removed before the adapter row, at the position
                        // captured when the dialog opened. If the adapter removal throws, for
                        // example because that index no longer exists, the record is already gone
                        // and the exception is only printed.
                        try {
                            //1.删除记录
                            TicketCacheManager.getInstance().removeTicket(getActivity(), ticket);
                            //2.更新列表
                            adapter.getList().remove(position);
                            adapter.notifyItemRemoved(position);
                            // When the last row is removed, the empty view shows the no-downloads
                            // message.
                            if (adapter.getItemCount() == 0) {
                                mStateView.showEmptyWithMsg(R.string.video_none_download);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            }

        }

        @Override
        public void onTicketRefresh(final int position, final TicketModel ticket) {
            // After confirmation, deletes the cache record and the row in the same way as the
            // missing-file branch of onTicketDelete, whether or not the file exists.
            new AlertDialog.Builder(getActivity()).setMessage(R.string.video_download_delete).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        //1.删除记录
                        TicketCacheManager.getInstance().removeTicket(getActivity(), ticket);
                        //2.更新列表
                        adapter.getList().remove(position);
                        adapter.notifyItemRemoved(position);
                        if (adapter.getItemCount() == 0) {
                            mStateView.showEmptyWithMsg(R.string.video_none_download);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).show();

        }
    };

    @Override
    protected void initArguments() {
        // Expects the bundle built by newInstance. The cast unboxes the HAS_VIDEO value, so that
        // key must be present.
        hasVideo = (boolean) getArguments().get("HAS_VIDEO");
        ticketId = getArguments().getString("id");
        initialTicket = (TicketModel) getArguments().getSerializable("DATA");
    }

    @Override
    protected void initRecyclerView() {
        // Builds a vertical list with dividers and an adapter wired to itemListener. On the video
        // page it calls setRefreshMode and setRefreshEnabled(true, false), the same pair resetList
        // uses.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TicketListAdapter(getActivity(), itemListener, hasVideo);
        LiveListDividerItemDecoration decoration = new LiveListDividerItemDecoration(getActivity(), R.color.main_bg_color, R.dimen.dp05);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        if (hasVideo) {
            setRefreshMode(true, refreshMode);
            setRefreshEnabled(true, false);
        }

        // onLoadMore is empty, so reaching the end of the list through this listener loads
        // nothing.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        //加载已下载的媒体文件
        if (offline) {
            // In offline mode, cached tickets of type 1 are shown through appendTickets.
            List<TicketModel> list = TicketCacheManager.getInstance().getTicketsByType(1);
            appendTickets(list);
        }
    }

    @Override
    public void showTickets(List<IposTicket> tickets, boolean isFresh) {
        // The converted list goes back to the presenter together with initialTicket and the fresh
        // flag, rather than straight into the adapter. showGoodsList follows the same path for
        // goods results.
        TicketPresenter presenter = (TicketPresenter) getPresenter();
        presenter.refreshTickets(TicketConverter.toTicketModels(tickets), initialTicket, isFresh);
    }

    @Override
    public void showGoodsList(List<ListNumberGoodsEx> dataList, boolean isFresh) {
        TicketPresenter presenter = (TicketPresenter) getPresenter();
        presenter.refreshTickets(TicketConverter.toTicketModelsFromGoods(dataList), initialTicket, isFresh);
    }

    @Override
    public void showTicket(IposTicket ticket, int position, boolean showDialog) {
    }

    @Override
    public void showTicketModels(List<TicketModel> list, boolean isFresh) {
        // A fresh result replaces the rows; any other result is appended. allTickets is emptied on
        // every result, so the next appendTickets saves whatever rows are showing at that time.
        if (isFresh) {
            adapter.clearList();
        }
        allTickets.clear();
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        updateState();
    }

    private void updateState() {
        // Enables refresh and picks the empty or the content view by row count. It then gives the
        // presenter the total count: a fresh page of 20 followed by a load-more of 15 leads to
        // setPage(35).
        setRefreshEnabled(true, true);
        if (adapter.getItemCount() == 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        ((TicketPresenter) getPresenter()).setPage(adapter.getItemCount());
        setRefreshing(false);
    }

    /**
     * One dialog instance is reused while it is not added; an added one is dismissed and replaced
     * before the dialog is shown again with new arguments.
     */
    TicketInfoDialog infoDialog = new TicketInfoDialog();

    public void showInfoDialog(Bundle bundle, TicketSelectListener listener) {
        if (infoDialog.isAdded()) {
            infoDialog.dismiss();
            infoDialog = new TicketInfoDialog();
        }
        infoDialog.setArguments(bundle);
        infoDialog.setCallback(listener);
        infoDialog.show(getActivity().getSupportFragmentManager(), "ticket");
    }

    @Override
    public void showError(String message) {
        // Toasts the message and stops the refreshing indicator; the state view is left as it was.
        ToastUtils2.show(getActivity(), message);
        setRefreshing(false);
    }

    @Override
    public void showGoods(ListNumberGoodsEx ticket, int position, boolean showDialog) {
        // With showDialog, the fetched goods replace the row at position, and the whole list goes
        // to the info dialog with position under "id" and this fragment as its callback.
        // Otherwise, a video id that is neither null nor -1 leads to the highlight and
        // ticketListener on the video page, or to TicketDetailActivity elsewhere; any other value
        // gets the no-devices toast. Exceptions, such as a list that is not Serializable or a
        // stale position, are only printed.
        try {
            if (showDialog) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", position);
                adapter.getList().set(position, new TicketModel(ticket));
                bundle.putSerializable("list", (Serializable) adapter.getList());
                showInfoDialog(bundle, this);
            } else {
                if (ticket != null && ticket.getVideoId() != null && ticket.getVideoId() != -1) {
                    if (hasVideo) {
                        // change UI in video page
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), false);
                        adapter.setSelectedPosition(position);
                        adapter.notifyItemChanged(adapter.getSelectedPosition(), true);
                        if (ticketListener != null) {
                            ticketListener.onTicketAction(new TicketModel(ticket), DEFAULT_ID);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DATA", new TicketModel(ticket));
                        bundle.putInt("id", DEFAULT_ID);
                        IntentLauncher.startActivity(getActivity(), TicketDetailActivity.class, bundle);
                    }
                } else {
                    ToastUtils2.show(getActivity(), getActivity().getString(R.string.ticket_no_devices));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fragment is the callback handed to the info dialog. This method reloads goods for the
     * given id and position with true, as onTicketIndex does, and ignores its first argument.
     */
    @Override
    public void onTicketSelectRange(int stringutils, int position, int id) {
        ((TicketPresenter) getPresenter()).loadNumberGoods(this, id, position, true);
    }

    @Override
    public void onTicketSelected(TicketModel ticketModel) {
        // Opens the detail screen only when the model has a device id. This checks getDeviceId,
        // while showGoods checks the video id.
        if (ticketModel.getDeviceId() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA", ticketModel);
            bundle.putInt("id", DEFAULT_ID);
            IntentLauncher.startActivity(getActivity(), TicketDetailActivity.class, bundle);
        } else {
            ToastUtils2.show(getActivity(), getActivity().getString(R.string.ticket_no_devices));
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabeledTextHolderBg holderBg) {
        // Kind 1 sets extraKey from the detail, and kind -1 sets mediaKey from the subtitle and
        // ticketId from the title. Both then call setRefreshMode(false, 0) and
        // setRefreshing(true); other kinds are ignored.
        if (holderBg.getKind() == 1) {
            setRefreshMode(false, 0);
            extraKey = holderBg.getDetail();
            setRefreshing(true);
        } else if (holderBg.getKind() == -1) {
            setRefreshMode(false, 0);
            mediaKey = holderBg.getSubtitle();
            ticketId = holderBg.getTitle();
            setRefreshing(true);
        }
    }

    /**
     * 更新视频列表
     */
    public void postRefreshMessage() {
        // Removes any pending 4097 message before sending a new one, so calls made before the
        // handler runs collapse into a single redraw.
        if (handler.hasMessages(4097)) {
            handler.removeMessages(4097);
        }
        handler.sendEmptyMessage(4097);
    }

    public void resetList() {
        // Restores the refresh settings used on the video page and turns share mode off without
        // touching the rows; reloadList also puts back the saved rows.
        setRefreshMode(true, refreshMode);
        setRefreshEnabled(true, false);
        if (adapter != null) {
            adapter.setShareMode(false);
        }
    }

    public void reloadList() {
        // Replaces the local rows with the server rows saved by appendTickets. allTickets itself
        // is kept, so it stays the source until a new server result clears it. If nothing was
        // saved, the list ends up empty while the content view is shown.
        setRefreshEnabled(true, true);
        if (mStateView != null)
            mStateView.showContent();
        if (adapter != null) {
            adapter.clearList();
            adapter.setShareMode(false);
            adapter.addList(allTickets);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示本地的媒体文件
     */
    public void appendTickets(List<TicketModel> tickets) {
        // Does nothing but disable refresh when called before initRecyclerView creates the
        // adapter. For example, with 10 server rows showing and 3 cached tickets, allTickets takes
        // the 10 and the adapter shows the 3 in share mode. A later call keeps that first saved
        // set, because allTickets is only filled while it is empty.
        setRefreshEnabled(false, false);

        if (adapter != null) {
            //1.将服务器的资源放到缓存中
            if (allTickets.isEmpty() && !CollectionUtils.isEmpty(adapter.getList())) {
                // Keeps the current server rows once before they are replaced. It runs even when
                // tickets is empty, in which case the old rows stay in the adapter.
                allTickets.addAll(adapter.getList());
            }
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
