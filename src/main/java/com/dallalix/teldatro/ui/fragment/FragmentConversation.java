/*
 * Keeps two in-memory lists, IM conversations and work-message groups, and rebuilds the adapter's
 * rows from both after every change. The presenter feeds it through the ConversationView
 * callbacks. Conversation lists and new messages add or update Conversation objects, and undone
 * work messages are regrouped by message type. @-me results flag group conversations, and
 * user-cache answers fill in one-to-one peers. Deletes from the adapter are passed to the
 * presenter and removed locally at once, without waiting for a reply.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ConversationReadEvent;
import com.dallalix.teldatro.model.ConversationAndMsgBaseEntity;
import com.dallalix.teldatro.model.ConversationMessageEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.WdzMessageListEntity;
import com.dallalix.teldatro.model.conversation.Conversation;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.MessageFactory;
import com.dallalix.teldatro.result.AtMeMsgInMessagesEntity;
import com.dallalix.teldatro.result.GetMessageResult;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.ui.activity.ChatActivity;
import com.dallalix.teldatro.ui.adapter.MessageListAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.ConversationPresenter;
import com.dallalix.teldatro.ui.fragment.view.ConversationView;
import com.dallalix.teldatro.util.StringCache;
import com.dallalix.teldatro.util.UserCacheManager;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息 tab of the IM home: the IM conversations (last message, unread count, @-me hint) together
 * with the server's undone work messages grouped by type, newest first.
 */
public class FragmentConversation extends BaseRefreshMvpFragment<ConversationPresenter>
        implements ConversationView, MessageListAdapter.MessageListListener, RequestContext {

    private RecyclerView recyclerView;
    private MessageListAdapter adapter;

    /**
     * Holds each (type, peer) pair at most once; every add first checks with find().
     */
    private final List<Conversation> conversations = new ArrayList<>();
    /**
     * Rebuilt from scratch on each successful work-message load, with one entry per message type.
     */
    private final List<WdzMessageListEntity> wdzMessages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyclerview;
    }

    @Override
    public Presenter createPresenter() {
        return new ConversationPresenter();
    }

    @Override
    public String getHttpTaskKey() {
        // Class name plus identity hash, so this instance's HTTP tasks are keyed apart from those
        // of another instance.
        return getClass().getSimpleName() + "@" + hashCode();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        getPresenter().initialize();
    }

    @Override
    protected void requestData() {
        // Both sources reload together: conversations through the handler, and work messages with
        // this fragment as the RequestContext.
        getPresenter().loadConversations(handler, this);
        getPresenter().fetchUndoneMessages(this);
    }

    @Override
    protected void onRefresh() {
        requestData();
    }

    /** Rebuilds the rows: work-message groups and conversations, sorted newest first. */
    private void refresh() {
        // Before initView there is no adapter; the lists still hold the change, and the next
        // refresh shows it.
        if (adapter == null) {
            return;
        }
        List<ConversationAndMsgBaseEntity> rows = new ArrayList<>();
        rows.addAll(wdzMessages);
        for (Conversation conversation : conversations) {
            rows.add(new ConversationMessageEntity(conversation));
        }
        // The order comes from ConversationAndMsgBaseEntity's natural ordering, so work groups and
        // chats interleave by that order, not by their source.
        Collections.sort(rows);
        adapter.setList(rows);
    }

    private Conversation find(TIMConversationType type, String peer) {
        for (Conversation conversation : conversations) {
            // Both type and peer must match; the same peer id under another type counts as a
            // different conversation.
            if (conversation.type == type && conversation.identify.equals(peer)) {
                return conversation;
            }
        }
        return null;
    }

    @Override
    public void showNewMessage(TIMMessage msg) {
        // Without a message or a conversation there is nothing to merge, so the rows are only
        // redrawn.
        if (msg == null || msg.getConversation() == null) {
            refresh();
            return;
        }
        TIMConversation timConversation = msg.getConversation();
        // System conversations are never shown.
        if (timConversation.getType() == TIMConversationType.System) {
            return;
        }
        Conversation conversation = find(timConversation.getType(), timConversation.getPeer());
        if (conversation == null) {
            // A message from an unknown conversation creates that conversation.
            conversation = new Conversation(timConversation);
            conversations.add(conversation);
        }
        Message message = MessageFactory.getMessage(msg);
        // If the factory gives no Message, the last message stays as it was, but the conversation
        // still exists.
        if (message != null) {
            conversation.setLastMessage(message);
        }
        // userId -1 marks a one-to-one peer not yet looked up. The lookup runs on each new message
        // while userId stays -1.
        if (conversation.type == TIMConversationType.C2C && conversation.userId == -1) {
            loadPeer(conversation);
        }
        refresh();
    }

    /** Fills a one-to-one conversation's name and avatar from the user cache (the peer is the account). */
    private void loadPeer(final Conversation conversation) {
        List<String> ids = new ArrayList<>();
        ids.add(conversation.identify);
        UserCacheManager.getInstance().loadUserInfos(ids, new UserCacheManager.UserInfoCallback() {
            @Override
            public void getUserInfosSuccess(List<User> users) {
                // An empty answer leaves userId at -1, so the peer is looked up again on its next
                // message.
                if (users == null || users.isEmpty()) {
                    return;
                }
                // Only one id was requested, so only the first user is used.
                User user = users.get(0);
                conversation.showName = user.getShowName();
                conversation.avatarUrl = user.getThumbUrl();
                conversation.shortName = user.getShortName();
                conversation.userId = user.getId();
                refresh();
            }
        });
    }

    /** A group this user left or that was deleted: its conversation goes. */
    @Override
    public void showError(String groupId) {
        // Only group conversations are matched against the id.
        Conversation conversation = find(TIMConversationType.Group, groupId);
        if (conversation != null) {
            conversations.remove(conversation);
            refresh();
        }
    }

    @Override
    public void showConversations(List<TIMConversation> list) {
        // Known conversations keep their object and state; only new ones are added, and none are
        // removed here.
        for (TIMConversation timConversation : list) {
            if (find(timConversation.getType(), timConversation.getPeer()) == null) {
                conversations.add(new Conversation(timConversation));
            }
        }
        refresh();
    }

    /** Undone work messages: 0 started, 1 loaded (GetMessageResult), 2 failed. */
    @Override
    public void onConversationsResult(int flag, Object extra) {
        // Only a successful load replaces the groups; on failure the groups shown before stay.
        if (flag == 1 && extra instanceof GetMessageResult) {
            GetMessageResult result = (GetMessageResult) extra;
            wdzMessages.clear();
            if (result.getData() != null && result.getData().getData() != null) {
                // The LinkedHashMap keeps groups in the order each type first appears. For
                // example, types 3, 1, 3 give a group for 3 with two items, then a group for 1
                // with one item, before the rows are sorted.
                Map<Integer, List<GetMessageListObj>> byType = new LinkedHashMap<>();
                for (GetMessageListObj obj : result.getData().getData()) {
                    List<GetMessageListObj> list = byType.get(obj.getMessageType());
                    if (list == null) {
                        list = new ArrayList<>();
                        byType.put(obj.getMessageType(), list);
                    }
                    list.add(obj);
                }
                for (Map.Entry<Integer, List<GetMessageListObj>> entry : byType.entrySet()) {
                    wdzMessages.add(new WdzMessageListEntity(entry.getKey(), entry.getValue()));
                }
            }
            refresh();
        }
        // Success and failure both end the pull-to-refresh; flag 0 (started) leaves it running.
        if (flag != 0) {
            onRefreshComplete();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadComplete() {
        refresh();
    }

    @Override
    public void onConversationsUpdated() {
        // Reloads the conversations only; the work messages stay as they are.
        getPresenter().loadConversations(handler, this);
    }

    @Override
    public void showGroupCache(TIMGroupCacheInfo group) {
        refresh();
    }

    /** The @-me messages of the groups: 1 loaded (a list of AtMeMsgInMessagesEntity). */
    @Override
    @SuppressWarnings("unchecked")
    public void onGroupsLoaded(int flag, Object object) {
        // Any other flag or payload is ignored, and the existing hints stay.
        if (flag != 1 || !(object instanceof List)) {
            return;
        }
        // All hints are cleared first, so groups missing from this answer lose their hint.
        for (Conversation conversation : conversations) {
            conversation.isHasAtMeMsg = false;
        }
        for (AtMeMsgInMessagesEntity atMe : (List<AtMeMsgInMessagesEntity>) object) {
            Conversation conversation = find(TIMConversationType.Group, atMe.tsDialogId);
            // Entries with isDelete other than 0 leave the hint off. For a kept entry, the message
            // id is stored in StringCache under the group id.
            if (conversation != null && atMe.isDelete == 0) {
                conversation.isHasAtMeMsg = true;
                conversation.showContentWhenHasAtMeMsg = atMe.content;
                StringCache.getInstance().put(atMe.tsDialogId, atMe.messageId);
            }
        }
        refresh();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /** A chat marked read (ChatPresenter.markAsRead): its row drops the @-me hint and unread count, as a reload would. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationReadEvent event) {
        // Only group conversations carry the hint; the rows are redrawn even when no group
        // matches.
        Conversation conversation = find(TIMConversationType.Group, event.getPeer());
        if (conversation != null) {
            conversation.isHasAtMeMsg = false;
        }
        refresh();
    }

    @Override
    public void onConversationClick(Conversation conversation) {
        // Marks the conversation read, then opens the chat with its peer id, display name and
        // type.
        conversation.readAllMessage();
        ChatActivity.startChat(getActivity(), conversation.identify, conversation.getName(), conversation.type);
    }

    @Override
    public void onConversationDelete(Conversation conversation) {
        // Removed locally at once; the presenter's delete is not waited on.
        getPresenter().deleteConversation(conversation.type, conversation.identify);
        conversations.remove(conversation);
        refresh();
    }

    @Override
    public void onWdzMessageDelete(WdzMessageListEntity wdzMessageListEntity) {
        getPresenter().deleteMessages(this, wdzMessageListEntity);
        // As with conversations, the group disappears locally before the presenter's delete
        // finishes.
        wdzMessages.remove(wdzMessageListEntity);
        refresh();
    }

    @Override
    public void onClick(View v) {
    }
}
