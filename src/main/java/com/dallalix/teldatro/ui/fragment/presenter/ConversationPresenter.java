/*
 * Drives the IM conversation list by listening to new-message, conversation-refresh and
 * group-event notifiers and passing each event to the ConversationView after filtering.
 * loadConversations retries on a Handler until the IM SDK is ready and has conversations. It then
 * shows the newest visible message of each conversation and requests @-me data for all group
 * peers. The filter chain (filterMessage and its static helpers) drops custom user-action, typing,
 * unrelated IPC-invite and face-URL tip messages, calling remove() on each one it drops.
 * initialize registers the observers and onDestroy removes them, while fetchUndoneMessages and
 * fetchAtMeMessages report to the view with status 0 on start, 1 on success and 2 on failure.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import com.teldatro.framework.utils.Logger;
import android.os.Handler;

import com.oblaria.okhttplib.okhttp.ResponseCallback;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.event.TextHolderEvent;
import com.dallalix.teldatro.im.listener.ConversationRefreshNotifier;
import com.dallalix.teldatro.im.listener.GroupEventNotifier;
import com.dallalix.teldatro.im.listener.MessageStatusObservable;
import com.dallalix.teldatro.im.listener.NewMessageNotifier;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserEasyEntity;
import com.dallalix.teldatro.model.WdzMessageListEntity;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.model.conversation.CustomTypingMsg;
import com.dallalix.teldatro.model.conversation.GroupTipMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.MessageFactory;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.DialogMessageApi;
import com.dallalix.teldatro.networkApi.service.MessageRequest;
import com.dallalix.teldatro.result.AtMeMsgInMessagesEntity;
import com.dallalix.teldatro.result.GetMessageResult;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.fragment.view.ConversationView;
import com.dallalix.teldatro.util.GroupCustomDataStore;
import com.dallalix.teldatro.util.MessageNotifier;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.IMCoreWrapper;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMGroupTipsGroupInfoType;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements java.util.Observer, so one update method receives events from every notifier it is
 * registered with. Every view call is wrapped in try/catch, so a failing or detached view only
 * prints a stack trace.
 */
public class ConversationPresenter extends BasePresenter<ConversationView> implements Observer
{

    /**
     * Upper bound on delayed retries, and also the value retryCount is restored to after giving
     * up.
     */
    private final int maxRetries = 5;

    /**
     * Remaining retries for loadConversations. It drops by one for each delayed retry and is reset
     * only in the give-up branch, so a successful load leaves it at its current value for the next
     * call.
     */
    private int retryCount = maxRetries;

    /**
     * Reused across loadConversations calls to build the comma-separated list of group peer IDs,
     * and cleared at the start of each pass.
     */
    private StringBuilder peerIdBuilder = new StringBuilder();

    @Override
    public void initialize()
    {
        // Registers with three notifiers. onDestroy removes these plus MessageStatusObservable, so
        // any registration added here needs a matching deleteObserver there.
        NewMessageNotifier.getInstance().addObserver(this);
        ConversationRefreshNotifier.getInstance().addObserver(this);
        GroupEventNotifier.getInstance().addObserver(this);

    }

    @Override
    public void onVisible()
    {
        super.onVisible();
        // Clears the pending message notification once the conversation list becomes visible.
        MessageNotifier.getInstance().cancelNotification();
    }


    /**
     * Dispatches by notifier type. The type of the data argument depends on the notifier, so each
     * branch casts it to what that notifier sends.
     */
    @Override

    public void update(Observable observable, Object data)
    {
        if (observable instanceof NewMessageNotifier)
        {
            TIMMessage message = (TIMMessage) data;
            if (message != null)
            {
                // A non-null message that fails filterMessage stops here, already removed by the
                // filter. A null message skips filtering and is still passed to the view.
                if (!filterMessage(message))
                {
                    return;
                }
            }
            //UI界面需要回调
            try
            {
                getView().showNewMessage(message);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (observable instanceof MessageStatusObservable)
        {
            // Only READ_MSG, ADD and ADD_REQ make the view reload; any other type is ignored.
            MessageStatusObservable.MessageStatusEvent event = (MessageStatusObservable.MessageStatusEvent) data;
            switch (event.type)
            {
                case READ_MSG:
                case ADD:
                case ADD_REQ:
                    try
                    {
                        getView().onLoadComplete();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        else if (observable instanceof GroupEventNotifier)
        {
            GroupEventNotifier.GroupEvent groupEvent = (GroupEventNotifier.GroupEvent) data;

            try
            {
                // Pre-check that skips some group events entirely: groups of type "AVChatRoom",
                // and events whose String payload starts with "100". Any exception here, such as
                // cache info without group details, is swallowed and the event continues to the
                // switch below.
                if (groupEvent.payload != null)
                {
                    if (groupEvent.payload instanceof TIMGroupCacheInfo)
                    {
                        TIMGroupCacheInfo timGroupCacheInfo = (TIMGroupCacheInfo) groupEvent.payload;
                        TIMGroupDetailInfo timGroupDetailInfo = timGroupCacheInfo.getGroupInfo();
                        if (timGroupDetailInfo.getGroupType().equals("AVChatRoom"))
                        {
                            return;
                        }
                    }
                    else if (groupEvent.payload instanceof String)
                    {
                        String id = (String) groupEvent.payload;
                        if (id.startsWith("100"))
                        {
                            return;
                        }
                    }
                }
            }
            catch (Exception e)
            {

            }

            // ADD and UPDATE expect a TIMGroupCacheInfo payload and DEL expects a String group ID.
            // A payload of the wrong type throws ClassCastException, which the surrounding catch
            // prints.
            switch (groupEvent.type)
            {
                case ADD:
                case UPDATE:
                    //UI界面需要回调
                    try
                    {
                        getView().showGroupCache((TIMGroupCacheInfo) groupEvent.payload);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;

                case DEL:
                    //UI界面需要回调
                    try
                    {
                        // A deleted group is reported through showError, with the group ID as its
                        // argument.
                        getView().showError((String) groupEvent.payload);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;


            }
        }
        else if (observable instanceof ConversationRefreshNotifier)
        {
            //获取会话列表
            //UI界面需要回调
            try
            {
                // No payload is read; the view is only told that the conversations changed.
                getView().onConversationsUpdated();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads conversations from the IM SDK, retrying on the handler every 500 ms while the SDK is
     * not ready or the list is empty. With retryCount at 5, calls run at counts 5, 4, 3, 2, 1 and
     * 0, and each one posts a retry and decrements. The seventh call sees -1, ends the refresh and
     * resets the counter: at most six retries over about 3 seconds.
     */
    public void loadConversations(final Handler handler, final RequestContext requestContext)
    {
        // Give-up branch: the view ends its refresh without data, and the counter is restored for
        // the next attempt.
        if (retryCount < 0)
        {
            try
            {
                getView().onRefreshComplete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            retryCount = maxRetries;
            return;
        }
        Logger.d("IM_MODULE", "IMCoreWrapper.get().isReady()--" + IMCoreWrapper.get().isReady());
        // Both the not-ready and the empty-list branches post a retry and then decrement, so the
        // counter check at the top is what eventually stops the loop.
        if (!IMCoreWrapper.get().isReady())
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadConversations(handler, requestContext);
                }
            }, 500);

            retryCount--;
            return;
        }
        List<TIMConversation> list = TIMManager.getInstance().getConversionList();

        if (CollectionUtils.isEmpty(list))
        {
            Logger.d((Object) ("重新拉取一遍---getConversationMethodCount:" + retryCount));
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadConversations(handler, requestContext);
                }
            }, 500);
            retryCount--;
            return;
        }
        final List<TIMConversation> filterList = new ArrayList<>();

        int count = 0;
        Logger.d("IM_MODULE", "getConversation()--" + list.size());
        count = list.size();
        // Drops IDs left from the previous pass, since the builder is a field shared between
        // calls.
        peerIdBuilder.setLength(0);
        for (TIMConversation conversation : list)
        {
            // System conversations are skipped entirely: no message fetch and no peer ID.
            if (conversation.getType() == TIMConversationType.System)
                continue;
            filterList.add(conversation);

            if (conversation.getType() == TIMConversationType.Group)
            {
                peerIdBuilder.append(conversation.getPeer() + ",");
            }

            // Asks the SDK for up to 5 recent messages per kept conversation. The callback runs
            // asynchronously, so results can arrive after this method has already sent the peer-ID
            // request below.
            conversation.getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>()
            {


                @Override
                public void onSuccess(List<TIMMessage> timMessages)
                {
                    handleMessages(timMessages);
                }

                @Override
                public void onError(int code, String desc)
                {
                    Logger.e("get message error" + desc);
                }

                // Shows only the first message that passes filterMessage, in the order the SDK
                // returned them; earlier ones that fail have had remove() called. A null entry
                // counts as chosen and is passed to the view as is. Example: for [typing, text,
                // text], the typing message is removed and the first text is shown; if all 5 fail,
                // nothing is shown.
                public void handleMessages(List<TIMMessage> messages)
                {
                    List<TIMMessage> needShowList = new ArrayList<>();
                    boolean firstMsg = false;
                    int size = messages.size();
                    for (int i = 0; i < size && !firstMsg; i++)
                    {
                        TIMMessage message = messages.get(i);
                        if (message != null)
                        {
                            if (filterMessage(message))
                            {
                                needShowList.add(message);
                                firstMsg = true;
                            }
                        }
                        else
                        {
                            needShowList.add(message);
                            firstMsg = true;
                        }
                    }
                    if (firstMsg)
                    {
                        // firstMsg is set only together with an add, so the list holds exactly the
                        // chosen message here.
                        if (needShowList.size() > 0)
                        {
                            TIMMessage message = needShowList.get(0);
                            try
                            {
                                getView().showNewMessage(message);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        // Strips the trailing comma, so "g1,g2," becomes "g1,g2", then requests @-me data for
        // those groups. With no group conversations, no request is sent.
        if (peerIdBuilder.length() > 0)
        {
            peerIdBuilder.deleteCharAt(peerIdBuilder.length() - 1);
            RequestParams params = MessageRequest.buildIdsParams(requestContext, peerIdBuilder.toString().trim());
            fetchAtMeMessages(params);
        }


    }

    /**
     * Returns true when a message should be shown. The checks run in order and stop at the first
     * rejection, so later filters never see a message an earlier one rejected. Each rejecting
     * filter calls remove() on the message before returning false.
     */
    public boolean filterMessage(TIMMessage message)
    {
        if (!removeCustomMessage(message))
        {
            return false;
        }
        // Conversion to the app's Message type comes after the raw check, which inspects the
        // TIMMessage's first element directly.
        Message msg = MessageFactory.getMessage(message);
        if (!removeTypingMessage(msg))
        {
            return false;
        }
        if (!filterIpcInvite(msg, true))
        {
            return false;
        }
        if (!filterGroupFaceUrlTip(msg))
        {
            return false;
        }
        return true;

    }

    /**
     * Rejects a message whose first element is a custom element that
     * NewMessageNotifier.isUserAction accepts; every other message passes.
     */
    private boolean removeCustomMessage(TIMMessage message)
    {
        final TIMElem timElem = message.getElement(0);
        if (timElem != null && timElem instanceof TIMCustomElem &&
                NewMessageNotifier.isUserAction((TIMCustomElem) timElem))
        {
            message.remove();
            return false;
        }
        return true;
    }


    /**
     * Passes non-IPC messages and IPC messages sent by the current user. An IPC message from
     * someone else passes only when its invite list holds an accountId equal to the current user's
     * user name; otherwise it is removed and false is returned. With needJump set and userAction
     * equal to 258, a matching invite also posts a TextHolderEvent on the default EventBus.
     */
    public static boolean filterIpcInvite(Message message, boolean needJump)
    {
        if (message instanceof CustomIpcMsg)
        {
            boolean isGetAnswerMsg = false;
            boolean isSelf = message.isSelf();
            if (!isSelf)
            {
                CustomIpcMsg ipcMsg = (CustomIpcMsg) message;
                if (ipcMsg.entity != null && ipcMsg.ipcEntity != null && (!CollectionUtils.isEmpty(ipcMsg.ipcEntity.invitePeoples)))
                {
                    User user = SessionHelper.getCurrentUser();

                    // Stops at the first matching invitee, so the event is posted at most once per
                    // message.
                    for (int i = 0, size = ipcMsg.ipcEntity.invitePeoples.size(); i < size && !isGetAnswerMsg; i++)
                    {
                        UserEasyEntity entity = ipcMsg.ipcEntity.invitePeoples.get(i);
                        if (!StringUtils.isEmpty(entity.accountId) && entity.accountId.equals(user.getUserName()))
                        {
                            if (needJump)
                            {
                                if (ipcMsg.entity.userAction == 258)
                                {
                                    String targetId;
                                    // The target is the group identity when set, otherwise the C2C
                                    // identity.
                                    if (StringUtils.isEmpty(ipcMsg.ipcEntity.groupIdentity))
                                    {
                                        targetId = ipcMsg.ipcEntity.c2cIdentity;
                                    }
                                    else
                                    {
                                        targetId = ipcMsg.ipcEntity.groupIdentity;
                                    }
                                    EventBus.getDefault().post(new TextHolderEvent(targetId));
                                }
                            }
                            isGetAnswerMsg = true;
                        }
                    }
                }

            }
            // Also reached when entity, ipcEntity or the invite list is missing, so such messages
            // from others are rejected too.
            if (!isSelf && !isGetAnswerMsg)
            {
                message.remove();
                return false;
            }
        }
        return true;
    }

    /**
     * Typing indicators are never shown: each one is removed and rejected.
     */
    private boolean removeTypingMessage(Message message)
    {
        if (message instanceof CustomTypingMsg)
        {
            message.remove();
            return false;
        }
        return true;
    }

    /**
     * Rejects group tip messages whose first element is a ModifyGroupInfo tip containing a face
     * URL change. Other group tips and all non-tip messages pass.
     */
    public static boolean filterGroupFaceUrlTip(Message message)
    {
        if (message instanceof GroupTipMessage)
        {
            boolean showFlag = true;
            TIMMessage timMessage = ((GroupTipMessage) message).getMessage();
            //屏蔽修改群头像的提示消息
            if (timMessage != null && timMessage.getElementCount() > 0)
            {
                TIMElem elem = timMessage.getElement(0);
                if (elem instanceof TIMGroupTipsElem)
                {
                    TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;
                    if (tipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo)
                    {
                        List<TIMGroupTipsElemGroupInfo> infoList = tipsElem.getGroupInfoList();
                        // The loop does not stop early, and one ModifyFaceUrl entry is enough to
                        // hide the whole tip. For example, a tip changing both the name and the
                        // face URL is hidden.
                        for (TIMGroupTipsElemGroupInfo tipsElemGroupInfo : infoList)
                        {
                            if (tipsElemGroupInfo.getType() == TIMGroupTipsGroupInfoType.ModifyFaceUrl)
                            {
                                showFlag = false;
                            }
                        }
                    }
                }
            }
            if (!showFlag)
            {
                message.remove();
                return false;
            }
        }

        return true;
    }


    /**
     * Rejects group tip messages from conversations whose stored group-name flag equals 1, finding
     * the peer through the message's conversation. It is not part of the filterMessage chain.
     */
    public static boolean filterBlockedGroupTip(Message message)
    {
        if (message instanceof GroupTipMessage)
        {
            int flag = GroupCustomDataStore.getGroupNameFlag(message.getMessage().getConversation().getPeer());
            if (1 == flag)
            {
                message.remove();
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the conversation and its locally stored messages through the SDK and returns the
     * SDK's result.
     */
    public boolean deleteConversation(TIMConversationType type, String uniqueUid)
    {
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, uniqueUid);
    }


    /**
     * Posts a request for undone messages and reports through onConversationsResult: 0 when it
     * starts, 1 with the result on success, 2 with null on failure.
     */
    public void fetchUndoneMessages(RequestContext context)
    {
        RequestParams params = new RequestParams(context);
        // The token is added only when a user is logged in; otherwise the request goes out without
        // it.
        if (SessionHelper.getCurrentUser() != null)
        {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        params.put("index", 0);
        params.put("num", 5000);
        HttpRequestHelper.post("service/getUndoneMessages.action", params, new ResponseCallback<GetMessageResult>()
        {
            @Override
            protected void onSuccess(GetMessageResult message)
            {
                // Success goes through handleSuccess, which runs the base onSuccess before
                // notifying the view.
                handleSuccess(message);
            }

            @Override
            public void onStart()
            {
                super.onStart();
                try
                {
                    getView().onConversationsResult(0, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            protected void handleSuccess(GetMessageResult m)
            {
                super.onSuccess(m);
                try
                {
                    getView().onConversationsResult(1, m);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString)
            {
                super.onFailure(statusCode, responseString);
                try
                {
                    getView().onConversationsResult(2, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the given messages on the server by posting their IDs joined with commas, so IDs 3
     * and 7 become "3,7". The callbacks only defer to the base class, so the view is not told the
     * outcome.
     */
    public void deleteMessages(RequestContext context, WdzMessageListEntity entity)
    {
        StringBuilder idBuilder = new StringBuilder();
        Iterator iterator = entity.list.iterator();
        while (iterator.hasNext())
        {
            GetMessageListObj m = (GetMessageListObj) iterator.next();

            idBuilder.append(m.getId() + ",");
        }

        // Requires entity.list to hold at least one item. On an empty builder this index is -1 and
        // deleteCharAt throws StringIndexOutOfBoundsException.
        idBuilder.deleteCharAt(idBuilder.length() - 1);
        RequestParams params = new RequestParams(context);
        if (SessionHelper.getCurrentUser() != null)
        {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        params.put("ids", idBuilder.toString());
        HttpRequestHelper.post("service/deleteMessages.action", params, new ResponseCallback<GetMessageResult>()
        {
            @Override
            protected void onSuccess(GetMessageResult message)
            {
                handleSuccess(message);
            }

            @Override
            public void onStart()
            {
                super.onStart();
            }

            protected void handleSuccess(GetMessageResult m)
            {
                super.onSuccess(m);
            }

            @Override
            public void onFailure(int statusCode, String responseString)
            {
                super.onFailure(statusCode, responseString);
            }
        });
    }

    /**
     * Unregisters from every notifier this presenter may observe, so later events no longer reach
     * a destroyed view.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        NewMessageNotifier.getInstance().deleteObserver(this);
        ConversationRefreshNotifier.getInstance().deleteObserver(this);
        MessageStatusObservable.getInstance().deleteObserver(this);
        GroupEventNotifier.getInstance().deleteObserver(this);
    }

    /**
     * Requests @-me message data for the given group IDs and reports through onGroupsLoaded: 0 on
     * start, 1 with the list on success, and 2 with null on either a server error result or a
     * transport failure.
     */
    public void fetchAtMeMessages(RequestParams params)
    {
        DialogMessageApi.getInstance().getDialogMessages(params, new LoadingCallback<List<AtMeMsgInMessagesEntity>>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                try
                {
                    getView().onGroupsLoaded(0, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(List<AtMeMsgInMessagesEntity> m)
            {
                super.onSuccess(m);
                try
                {
                    getView().onGroupsLoaded(1, m);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String responseString, String message)
            {
                // Both failure paths report the same status 2, so the view cannot tell them apart.
                super.onSuccessError(responseString, message);
                try
                {
                    getView().onGroupsLoaded(2, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString)
            {
                super.onFailure(statusCode, responseString);
                try
                {
                    getView().onGroupsLoaded(2, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

}
