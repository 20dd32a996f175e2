/*
 * Lists messages of one type page by page, using index, the number of messages already shown, as
 * the offset that both refresh and load-more pass to the presenter. Results come back through
 * showMessages, and errors through onMessageAction. Returning from a message's page, or receiving
 * the refresh event, calls refresh, which resets the offset and reloads from the start.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.GenericItemClickListener;
import com.dallalix.teldatro.event.MessageRefreshEvent;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.ui.activity.contactorg.view.UnreadMessageView;
import com.dallalix.teldatro.ui.activity.presenter.MessagePresenter;
import com.dallalix.teldatro.ui.adapter.UnReadMessageAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.NotificationRouter;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 统一消息列表: the user's server messages of one kind (type 29: the console notices), newest
 * first, a page at a time; a row opens its page through NotificationRouter. Refreshed when that
 * page returns or a push of that kind arrives while the list is on top.
 */
public class UnReadMessageActivity extends BaseRefreshMvpActivity<MessagePresenter>
        implements UnreadMessageView, GenericItemClickListener<UnReadMessageModel> {

    private static final int PAGE_SIZE = 20;
    /** The request code NotificationRouter opens a message page with. */
    private static final int REQUEST_MESSAGE_PAGE = 201;

    private int msgType;
    /**
     * Offset of the next page. It is reset to 0 on refresh and advanced by the size of each page
     * received, so it reads 20 and then 40 after two full pages.
     */
    private int index;
    private UnReadMessageAdapter adapter;

    @Override
    public Presenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyclerview;
    }

    @Override
    protected void readExtras(Bundle extras) {
        // When the caller sends no type, 29 is used.
        msgType = extras.getInt("type", 29);
    }

    @Override
    protected void initView() {
        setTitle(R.string.unread_message_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnReadMessageAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        refresh();
    }

    @Override
    public void refresh() {
        // The offset goes back to 0 before the request, so the first page is fetched again.
        index = 0;
        getPresenter().loadMessages(this, msgType, index, PAGE_SIZE, true);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMessages(this, msgType, index, PAGE_SIZE, false);
    }

    /**
     * Delivered on the main thread because refresh ends up updating the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRefreshEvent event) {
        refresh();
    }

    @Override
    public void showMessages(List<UnReadMessageModel> models, boolean init) {
        // The indicators stop first, whatever arrived. With init the old rows are cleared, then
        // the page is appended and the offset moves by its size. A null page leaves the offset
        // unchanged, so the next load-more repeats the same offset.
        finishRefreshAndLoadMore();
        if (init) {
            adapter.getList().clear();
        }
        if (models != null) {
            adapter.getList().addAll(models);
            index += models.size();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }

    @Override
    public void showBadge(int unreadCount) {
    }

    @Override
    public void onMessageAction(String errorCode, String msg) {
        // Errors stop the indicators and keep the rows already shown.
        finishRefreshAndLoadMore();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onMessageSent(String errorCode, String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onMessageFailed(String errorCode, String msg) {
        ToastUtils.showToast(this, msg);
    }

    /** Opens the message's page; the list reloads when that page returns. */
    @Override
    public void onItemClick(UnReadMessageModel model, int position) {
        NotificationRouter.handleUnreadMessage(this, model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the message page's request code reloads from offset 0, whatever the
        // result code is.
        if (requestCode == REQUEST_MESSAGE_PAGE) {
            refresh();
        }
    }
}
