package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.color.MessageType;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.ConversationAndMsgBaseEntity;
import com.dallalix.teldatro.model.ConversationMessageEntity;
import com.dallalix.teldatro.model.WdzMessageListEntity;
import com.dallalix.teldatro.model.conversation.Conversation;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.NotificationRouter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心 RecyclerView适配器
 */
public class MessageListAdapter extends ClickableRecyclerAdapter<ConversationAndMsgBaseEntity> {

    /**
     * View types returned by getItemViewType. An item of any other class falls through to the
     * super type, and onCreateViewHolder then returns null for it.
     */
    private final int TYPE_WDZ_MESSAGE = 1;
    private final int TYPE_CONVERSATION = 2;

    private MessageListListener listener;

    /**
     * Swipe rows currently open. The open callbacks close all others before adding, so at most one
     * row stays open at a time.
     */
    private List<SwipeItemLayout> openedSwipeLayouts = new ArrayList<>();

    public MessageListAdapter(Activity activity, MessageListListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View rootView;
        switch (viewType) {
            case TYPE_WDZ_MESSAGE:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wdz_msg, parent, false);
                viewHolder = new WdzMessageViewHolder(rootView);
                break;
            case TYPE_CONVERSATION:
                // This inflates with the application context, unlike the other branch, so the row
                // does not take the activity theme.
                rootView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.item_conversation, parent, false);
                viewHolder = new ConversationViewHolder(rootView);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mList.get(position);
        if (obj instanceof WdzMessageListEntity) {
            return TYPE_WDZ_MESSAGE;
        } else if (obj instanceof ConversationMessageEntity) {
            return TYPE_CONVERSATION;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);

        switch (viewType) {
            case TYPE_WDZ_MESSAGE:
                WdzMessageViewHolder wdzMessageViewHolder = (WdzMessageViewHolder) holder;
                WdzMessageListEntity wdzMessageListEntity = (WdzMessageListEntity) mList.get(position);
                wdzMessageViewHolder.bind(wdzMessageListEntity);
                break;

            case TYPE_CONVERSATION:
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                ConversationMessageEntity conversationMessageEntity = (ConversationMessageEntity) mList.get(position);
                conversationViewHolder.bind(conversationMessageEntity);
                break;
        }


    }

    private class WdzMessageViewHolder extends RecyclerView.ViewHolder implements SwipeItemLayout.SwipeItemLayoutDelegate {
        SwipeItemLayout  swipeLayout;
        RelativeLayout   contentLayout;//内容布局
        ImageView        avatarView;
        RoundTextView avatarNoIconView;
        TextView         unreadNumView;//未读数量
        TextView         titleView;
        TextView         timeView;
        TextView         msgView;
        TextView         deleteView;

        public WdzMessageViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_message_swipe_layout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.item_message_layout);
            avatarView = (ImageView) itemView.findViewById(R.id.civ_avatar);
            avatarView.setScaleType(ImageView.ScaleType.CENTER);
            avatarNoIconView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            unreadNumView = (TextView) itemView.findViewById(R.id.unread_num);
            titleView = (TextView) itemView.findViewById(R.id.item_message_title);
            timeView = (TextView) itemView.findViewById(R.id.item_message_time);
            msgView = (TextView) itemView.findViewById(R.id.item_message_msg);
            deleteView = (TextView) itemView.findViewById(R.id.item_message_delete);
        }

        /**
         * Only the last message in the list drives the row. An empty list returns before any view
         * is touched, so a recycled holder keeps the previous row's content.
         */
        public void bind(final WdzMessageListEntity wdzMessageListEntity) {
            final List<GetMessageListObj> messages = wdzMessageListEntity.list;
            int unreadMsgNum = messages.size();

            if (unreadMsgNum == 0) {
                return;
            }

            GetMessageListObj lastMessage = messages.get(unreadMsgNum - 1);
            final int messageType = lastMessage.getMessageType();

            avatarNoIconView.setVisibility(View.VISIBLE);
            avatarView.setImageResource(MessageType.findIconRes(messageType));
            avatarNoIconView.setBackgroundColor(mActivity.getResources().getColor(MessageType.findColorRes(messageType)));
            titleView.setText(MessageType.findTitleRes(messageType));

            String time = lastMessage.getCreateTime();
            // Drops any fractional-seconds suffix before formatting. For example, "2019-01-02
            // 10:00:00.0" becomes "2019-01-02 10:00:00".
            if (time != null && time.contains(".")) {
                String[] split = time.split("\\.");
                time = split[0];
            }
            timeView.setText(DateUtils.formatRelative(mActivity, time));

            // Type 40 rows cannot be swiped away. Their badge is cleared when the first message in
            // the list has status "1".
            if (40 == wdzMessageListEntity.type) {
                msgView.setText(lastMessage.title);
                swipeLayout.setSwipeAble(false);
                // getStatus() must not be null here, or equals throws.
                if(wdzMessageListEntity.list.get(0).getStatus().equals("1")){
                    unreadMsgNum =0 ;
                }
            } else {
                msgView.setText(lastMessage.getContent());
                swipeLayout.setSwipeAble(true);
            }

            if (unreadMsgNum > 0) {
                unreadNumView.setVisibility(View.VISIBLE);
            } else {
                unreadNumView.setVisibility(View.GONE);
            }

            // The same badge thresholds apply here: under 10 uses point1, 10 or more uses point2,
            // and above 99 shows the time_more text.
            String showText = String.valueOf(unreadMsgNum);
            if (unreadMsgNum < 10) {
                unreadNumView.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.point1));
            } else {
                unreadNumView.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.point2));
                if (unreadMsgNum > 99) showText = BaseApplication.getAppContext().getResources().getString(R.string.time_more);
            }
            unreadNumView.setText(showText);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While any row is open, a tap only closes it and does not navigate.
                    if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipeLayouts();
                        return;
                    }

                    // Type 37 carries its task fields as JSON in the description, which is parsed
                    // into a TaskVo. All other types are routed through NotificationRouter.
                    if (messageType == 37) {
                        TaskVo task = new TaskVo();
                        task.setStartTime(JSONObject.parseObject(lastMessage.getDescription()).getString("startTime"));
                        task.setEndTime(JSONObject.parseObject(lastMessage.getDescription()).getString("endTime"));
                        task.setId(JSONObject.parseObject(lastMessage.getDescription()).getInteger("id"));
                        NotificationRouter.startTaskDetail(mActivity, task, lastMessage.getId());
                    } else {
                        NotificationRouter.routeNotification(messageType, mActivity,
                                lastMessage.getId(), lastMessage.getObjectType(),
                                lastMessage.getObjectId(), lastMessage.getObjectIds());
                    }
                }
            });


            swipeLayout.setDelegate(this);

            // Consumes ACTION_DOWN while a row is open, so the gesture closes that row instead of
            // starting a click or scroll on this one.
            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipeLayouts();
                        return true;
                    }
                    return false;
                }
            });

            //删除
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first keeps a reference to the row being removed out of
                    // openedSwipeLayouts.
                    closeOpenedSwipeLayouts();
                    // getAdapterPosition() is read both before and after the removal. The listener
                    // is told after the item is gone from mList.
                    mList.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    if (listener != null) {
                        listener.onWdzMessageDelete(wdzMessageListEntity);
                    }
                }
            });
        }

        @Override
        public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
            YoYo.with(Techniques.Tada)
                    .duration(500)
                    .delay(100)
                    .playOn(swipeItemLayout.findViewById(R.id.item_message_delete));

            // Clears the previously open row before registering this one, which keeps the list at
            // a single entry.
            closeOpenedSwipeLayouts();
            openedSwipeLayouts.add(swipeItemLayout);
        }

        @Override
        public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
            openedSwipeLayouts.remove(swipeItemLayout);
        }

        @Override
        public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

        }
    }

    /**
     * This holder mirrors ConversationAdapter's row binding and adds swipe-to-delete and @-mention
     * highlighting.
     */
    private class ConversationViewHolder extends RecyclerView.ViewHolder {

        public SwipeItemLayout swipeLayout;
        public RelativeLayout contentLayout;//内容布局
        public TextView       nameView;
        public ImageView      avatarView;
        public RoundTextView avatarNoIconView;
        public TextView       lastMessageView;
        public TextView       messageTimeView;
        public TextView       unreadNumView;
        public TextView       deleteView;

        public ConversationViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.item_message_swipe_layout);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.item_message_layout);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarView = (ImageView) itemView.findViewById(R.id.civ_avatar);
            avatarNoIconView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            lastMessageView = (TextView) itemView.findViewById(R.id.last_message);
            messageTimeView = (TextView) itemView.findViewById(R.id.message_time);
            unreadNumView = (TextView) itemView.findViewById(R.id.unread_num);
        }

        public void bind(ConversationMessageEntity entity) {
            final Conversation conversation = entity.conversation;
            if (conversation.type == TIMConversationType.C2C) {
                nameView.setText(conversation.showName);
                if (conversation.userId == -1) {
                    avatarView.setImageResource(conversation.getAvatarDefaultIcon());
                } else {
                    ImageLoader.loadAvatar(BaseApplication.getAppContext(), conversation.avatarUrl, avatarView);
                    avatarNoIconView.setVisibility(View.VISIBLE);
                    avatarNoIconView.setText(conversation.shortName);
                    avatarNoIconView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(conversation.userId)))));
                }
            } else {
                nameView.setText(conversation.getName());
                // Group and other rows without an avatar URL fall back to the default icon.
                // Otherwise the default icon stays as the placeholder while the image loads.
                if (StringUtils.isBlank(conversation.avatarUrl)) {
                    avatarView.setImageResource(conversation.getAvatarDefaultIcon());
                } else {
                    ImageLoader.loadAvatarWithDefault(BaseApplication.getAppContext(), conversation.avatarUrl, conversation.getAvatarDefaultIcon(), avatarView);
                }
                avatarNoIconView.setVisibility(View.GONE);
            }

            // Rows with an @-me message show showContentWhenHasAtMeMsg in the pos_entry_nodata
            // colour. Other rows show the message summary in gray.
            lastMessageView.setTextColor(BaseApplication.getAppContext().getResources().getColor(conversation.isHasAtMeMsg ? R.color.pos_entry_nodata : R.color.text_gray1));
            if (conversation.isHasAtMeMsg) {
                lastMessageView.setText(conversation.showContentWhenHasAtMeMsg);
            } else {
                lastMessageView.setText(conversation.getLastMessageSummary());
            }

            messageTimeView.setText(com.dallalix.teldatro.util.DateUtils.formatMessageTime(BaseApplication.getAppContext(), conversation.getLastMessageTime()));

            long unreadNum = conversation.getUnreadNum();
            if (unreadNum <= 0) {
                unreadNumView.setVisibility(View.INVISIBLE);
            } else {
                unreadNumView.setVisibility(View.VISIBLE);
                String showText = String.valueOf(unreadNum);
                if (unreadNum < 10) {
                    unreadNumView.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.point1));
                } else {
                    unreadNumView.setBackground(BaseApplication.getAppContext().getResources().getDrawable(R.drawable.point2));
                    if (unreadNum > 99)
                        showText = BaseApplication.getAppContext().getResources().getString(R.string.time_more);
                }
                unreadNumView.setText(showText);
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipeLayouts();
                        return;
                    }

                    if (listener != null) {
                        listener.onConversationClick(conversation);
                    }
                }
            });

            // A fresh delegate is set on every bind, so a recycled SwipeItemLayout reports to the
            // current holder.
            swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(swipeItemLayout.findViewById(R.id.tv_delete));

                    closeOpenedSwipeLayouts();
                    openedSwipeLayouts.add(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    openedSwipeLayouts.remove(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

                }
            });

            contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !CollectionUtils.isEmpty(openedSwipeLayouts)) {
                        closeOpenedSwipeLayouts();
                        return true;
                    }
                    return false;
                }
            });

            //删除
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeOpenedSwipeLayouts();
                    mList.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    if (listener != null) {
                        listener.onConversationDelete(conversation);
                    }
                }
            });
        }
    }

    /**
     * Each open row is closed with its animation, then the list is cleared in one step. Clearing
     * inside the loop would break the iteration.
     */
    public void closeOpenedSwipeLayouts() {
        if (openedSwipeLayouts.size() != 0) {
            for (SwipeItemLayout openedSwipeLayout : openedSwipeLayouts) {
                openedSwipeLayout.closeWithAnim();
            }
            openedSwipeLayouts.clear();
        }
    }

    /**
     * Callbacks to the hosting screen. Delete callbacks fire after the item has already been
     * removed from the adapter.
     */
    public interface MessageListListener {
        void onConversationClick(Conversation conversation);

        void onConversationDelete(Conversation conversation);

        void onWdzMessageDelete(WdzMessageListEntity wdzMessageListEntity);
    }
}
