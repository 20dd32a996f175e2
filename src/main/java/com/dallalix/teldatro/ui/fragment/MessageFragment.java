/*
 * Shows the user's undone messages as groups in a list, keeps them current from WebSocket pushes
 * and shows pushed notices in a sliding banner. The first resume, a pull refresh or a
 * MessageRefreshEvent sends one request for up to 5000 messages. MessageGrouper turns the result
 * into mMessageGroups, and handler message 4097 puts them into MessageChangeAdapter. Pushes reach
 * handleWsMessage through the event bus and update the grouper and adapter one group at a time,
 * while code 1002 stores notice text and sends handler message 4096 to show the banner. After list
 * changes the adapter's message count goes to the ToggleListener passed to newInstance.
 */
package com.dallalix.teldatro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ToggleListener;
import com.dallalix.teldatro.color.MessageGrouper;
import com.dallalix.teldatro.color.NotifyTypeMapper;
import com.dallalix.teldatro.event.MessageClearEvent;
import com.dallalix.teldatro.event.MessageRefreshEvent;
import com.dallalix.teldatro.event.RequestStateEvent;
import com.dallalix.teldatro.event.WebSocketEnabledEvent;
import com.dallalix.teldatro.event.WsMessageHolder;
import com.dallalix.teldatro.module.problem.activity.ProblemEditActivity;
import com.dallalix.teldatro.result.GetMessageResult;
import com.dallalix.teldatro.result.WSMessageResult;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.services.WebSocketService;
import com.dallalix.teldatro.ui.adapter.MessageChangeAdapter;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.widgets.FlipShareView;
import com.dallalix.teldatro.widgets.ShareItem;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseRefreshFragment {

    public static final String TAG = MessageFragment.class.getSimpleName();

    private MessageChangeAdapter mAdapter;

    @Bind(R.id.shop_header_layout)
    StupidHeaderLayout mHeaderLayout;

    @Bind(R.id.fragment_message_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.fragment_message_notice_layout)
    LinearLayout noticeLayout;

    @Bind(R.id.fragment_message_notice)
    TextView notice;

    @Bind(R.id.none_all_container)
    LinearLayout mNoneLayout;

    @Bind(R.id.none_all_refresh_btn)
    Button mNoneBt;


    /**
     * the flipShareView
     */
    private FlipShareView mFlipShareView;
    /**
     * Text of the last 1002 push, read by the 4096 handler case; only the latest notice is kept.
     */
    private String mNoticeText;

    /**
     * Groups from the last successful request, replaced wholesale each time; push messages never
     * touch this list and go through mMessageConverter and the adapter instead.
     */
    private List<List<GetMessageListObj>> mMessageGroups = new ArrayList<List<GetMessageListObj>>();
    /**
     * Grouping state that push messages add to and remove from; emptied on MessageClearEvent.
     */
    private MessageGrouper mMessageConverter = new MessageGrouper();
    @Bind(R.id.fragment_message_none)
    ScrollView mNoneTextView;
    private ToggleListener mListener;
    /**
     * Guards onResume so that the initial load and the WebSocket start happen on the first resume
     * only.
     */
    private boolean mIsFirstResume = true;

    /**
     * The listener is kept in a plain field and may be null; every use of it checks for null
     * first.
     */
    public static MessageFragment newInstance(ToggleListener listener) {
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.mListener = listener;
        return messageFragment;
    }

    @Override
    protected void handleMessage3(Message msg) {
        switch (msg.what) {
            // Shows the banner with mNoticeText, returning early when the views are no longer
            // bound.
            case 4096:
                if (notice == null) {
                    return;
                }
                notice.setText(mNoticeText);
                // Slides the banner vertically from an offset of header height minus banner height
                // back to its own place. For example, with a 120 px header and a 48 px banner it
                // starts 72 px lower and moves up over 400 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F,
                        Animation.ABSOLUTE, 0.0F,
                        Animation.ABSOLUTE, mHeaderLayout.getHeight() - noticeLayout.getHeight(),
                        Animation.ABSOLUTE, 0.0F);
                animation.setDuration(400);
                noticeLayout.setAnimation(animation);
                noticeLayout.setVisibility(View.VISIBLE);
                notice.requestFocus();

                // Hides the banner 30 s later. The null check skips this if unbind has already
                // cleared the field, and onDestroy removes the callback if it has not yet run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noticeLayout != null) {
                            noticeLayout.setVisibility(View.GONE);
                        }
                    }
                }, 30 * 1000);
                break;
            case 4097:
                //刷新界面
                if (mAdapter != null) {
                    // When there are groups, hides both empty views and replaces the adapter
                    // contents; when there are none, empties the adapter and shows the no-message
                    // view.
                    if (!CollectionUtils.isEmpty(mMessageGroups)) {
                        mNoneLayout.setVisibility(View.GONE);
                        mNoneTextView.setVisibility(View.GONE);
                        mAdapter.clearList();
                        mAdapter.setList(mMessageGroups);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.clearList();
                        mAdapter.notifyDataSetChanged();
                        mNoneTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNoneTextView.setVisibility(View.VISIBLE);
                }
                // Reports the adapter's total message count after the reload.
                if (mListener != null) {
                    mListener.onToggleIndex(mAdapter.countMessages());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_change;
    }

    @Override
    protected void initViews() {
        // The retry button hides the error layout and sends the request again; the layout
        // reappears if that request fails too.
        mNoneBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoneLayout.setVisibility(View.GONE);
                requestUndoneMessages();
            }
        });
    }

    @Override
    protected void initData() {

        mHeaderLayout.initRightMoreStyle(getString(R.string.tab_message));
        mHeaderLayout.setOnHeaderClickListener(new StupidHeaderLayout.onHeaderClickListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onFavorClick(boolean isFavored) {

            }

            @Override
            public void onLeftDtClick() {

            }

            @Override
            public void onRightDtClick() {
                // Builds a fresh one-item popup menu, anchored on the header's right button, each
                // time that button is pressed.
                mFlipShareView = new FlipShareView.Builder(getActivity(), mHeaderLayout.getRightAddBtn())
                        .addItem(new ShareItem(getString(R.string.message_pop_problem), 0xff333333, Color.WHITE,
                                BitmapFactory.decodeResource(getResources(), R.drawable.gl_dbd)))
                        .setBackgroundColor(0x60000000)
                        .setItemDuration(500)
                        .setSeparateLineColor(0x30000000)
                        .setAnimType(2)
                        .create();
                mFlipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void onItemClick(int position) {
                        // The only item opens the problem editor with source type 4 in the extras.
                        Bundle bundle = new Bundle();
                        bundle.putInt("INTENT_SOURCE_TYPE", 4);
                        openActivityWithExtras(ProblemEditActivity.class, bundle);
                    }
                });

            }

            @Override
            public void onDoubleClick() {

            }

        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);

        // When a row removal leaves the adapter list empty, shows the no-message view; removals
        // that leave rows behind do nothing here.
        mAdapter = new MessageChangeAdapter(getActivity(), new MessageChangeAdapter.OnMessageRemovedListener() {
            @Override
            public void onMessageRemoved() {
                if (mAdapter.getList().size() == 0) {
                    mNoneTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull refresh is on and load more is off, because one request fetches up to 5000 messages
        // from index 0 and there are no further pages.
        setRefreshAndLoadEnabled(true, false);
    }

    @Override
    public void onRefresh3() {
        super.onRefresh3();
        // Closes any open items before the request replaces the list.
        mAdapter.closeOpenItems();
        requestUndoneMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefreshEvent msgId) {
        Logger.log(TAG, TAG);

        // Hides the error layout, reloads the list and asks for the WebSocket to be enabled.
        if (msgId != null) {
            mNoneLayout.setVisibility(View.GONE);
            requestUndoneMessages();
            connectWebSocket(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageClearEvent messageClearEvent) {
        if (messageClearEvent != null) {
            // Tells the WebSocket to disable itself, then drops all groups from the field, the
            // grouper and the adapter; the no-message view is not shown here.
            EventBus.getDefault().post(new WebSocketEnabledEvent(false));
            mMessageGroups.clear();
            mMessageConverter.clear();
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WsMessageHolder object) {
        if (object != null) {
            handleWsMessage(object.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestStateEvent state) {
    }

    private void connectWebSocket(boolean enabled) {
        // If the service is not running it is started, and with enabled false the disable event is
        // posted one second later; with enabled true no event is posted in that case. If the
        // service is already running, the flag is posted at once.
        Context context = hostActivity.getApplicationContext();
        if (!ServiceUtils.isServiceRunning(context, WebSocketService.class.getName())) {
            startWebSocketService(context);
            if (!enabled) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new WebSocketEnabledEvent(false));
                    }
                }, 1 * 1000);
            }
        } else {
            EventBus.getDefault().post(new WebSocketEnabledEvent(enabled));
        }
    }

    private void startWebSocketService(Context context) {
        ServiceUtils.startService(context, new Intent(context, WebSocketService.class));
    }

    private void stopWebSocketService(Context context) {
        //先判断服务是否在运行,防止crash
        if (ServiceUtils.isServiceRunning(context, WebSocketService.class.getName())) {
            context.stopService(new Intent(context, WebSocketService.class));
        }
    }

    /**
     * 请求未完成消息
     */
    private void requestUndoneMessages() {
        RequestParams params = new RequestParams(this);
        // The token is added only when a user is logged in; otherwise the request is sent without
        // it.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        // Asks for everything in a single page, from index 0 and up to 5000 messages.
        params.put("index", 0);
        params.put("num", 5000);

        HttpRequestHelper.post("service/getUndoneMessages.action", params, new com.oblaria.okhttplib.okhttp.ResponseCallback<GetMessageResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(GetMessageResult result) {
                super.onSuccess(result);
                // Called in both the success and failure paths, so the refresh state ends whatever
                // the outcome.
                refreshOrFinishDefault(false);
                if (result.isSucceed(getActivity())) {
                    mMessageGroups.clear();
                    // Regroups the whole result, then lets the 4097 handler case update the
                    // adapter and the empty views.
                    mMessageGroups = mMessageConverter.groupMessages(getActivity(), result.getData().getData(), true);
                    handler.sendEmptyMessage(4097);
                } else {
                    // A response that reports failure shows the retry layout, the same as a
                    // network failure.
                    mNoneLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                refreshOrFinishDefault(false);
                mNoneLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 处理WebSocket推送消息
     *
     * @param message 消息结果
     */
    private void handleWsMessage(WSMessageResult message) {
        GetMessageListObj msg = message.getMsg();

        // Sets the message's list type from its object type first, because the grouper and the
        // adapter look groups up by that type.
        int type = NotifyTypeMapper.toMessageType(msg.getObjectType());
        msg.setMessageType(type);

        int msgType = message.getMsgType();

        switch (msgType) {
            case 1000:
                //新加一条
                mMessageConverter.addToGroup(msg);
                // Puts the grouper's updated group for this type into the adapter and hides the
                // no-message view if it was showing.
                mAdapter.updateMessageGroup(mMessageConverter.getGroupByType(type), type);
                if (mNoneTextView != null && mNoneTextView.getVisibility() == View.VISIBLE) {
                    mNoneTextView.setVisibility(View.GONE);
                }
                break;
            case 1002:
                // Notice pushes leave the list alone; the text is stored and the 4096 case shows
                // the banner.
                mNoticeText = msg.getContent();
                handler.sendEmptyMessage(4096);
                break;
            case 1006:
                //从所属组删除一条
                int groupIndex = mAdapter.findGroupByType(type);
                // No group of this type is shown, so the removal is skipped, and so is the count
                // report at the end.
                if (groupIndex == -1) return;

                mMessageConverter.removeFromGroup(msg);
                // If the grouper has no messages of this type left, the whole group row is removed
                // from the adapter; otherwise the shorter group replaces it.
                if (mMessageConverter.getGroupByType(type) == null
                        || mMessageConverter.getGroupByType(type).size() == 0) {
                    mAdapter.getList().remove(groupIndex);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.updateMessageGroup(mMessageConverter.getGroupByType(type), type);
                }
                break;
            default:
                break;
        }

        // Reports the new count after every push that reaches this point, including codes not
        // handled in the switch.
        if (mListener != null) {
            mListener.onToggleIndex(mAdapter.countMessages());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes do nothing, and the list is then kept current by pushes and refreshes.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            requestUndoneMessages();
            connectWebSocket(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler work, including the 30 s banner hide and any queued 4096 or 4097
        // message, before leaving the event bus.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }
}
