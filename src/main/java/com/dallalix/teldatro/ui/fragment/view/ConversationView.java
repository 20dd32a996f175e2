/*
 * View contract for a conversation list screen. Through it a presenter pushes new messages, the
 * conversation list, errors, refresh and load-more completion, cached group info, and
 * flag-plus-payload results for loading conversations and groups.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * @Description 会话View层interface
 */

public interface ConversationView extends BaseView {

    void showNewMessage(TIMMessage msg);

    void showError(String message);

    void showConversations(List<TIMConversation> conversations);

    void onConversationsResult(int flag, Object extra);

    void onRefreshComplete();

    void onLoadComplete();

    void onConversationsUpdated();

    void showGroupCache(TIMGroupCacheInfo group);

    void onGroupsLoaded(int flag,Object object);

}
