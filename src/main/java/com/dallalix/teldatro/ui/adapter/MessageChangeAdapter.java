/*
 * Shows message groups, one row per group, where each group is a list of messages of one type. A
 * row shows the last message of its group with a type-specific icon, color and title, plus a badge
 * count derived from the group size. Tapping a row opens the screen for that type. Rows can be
 * swiped open to reveal a delete button, and openLayouts records the open rows so that a touch or
 * tap elsewhere closes them instead of navigating. updateMessageGroup and findGroupByType let
 * callers replace, add or drop a whole group by its type, moving changed groups to the top.
 */
package com.dallalix.teldatro.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.NotifyTypeMapper;
import com.dallalix.teldatro.module.alarm.activity.AlarmListChangeActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import com.dallalix.teldatro.tencentlive.activity.TrainActivity;
import com.dallalix.teldatro.ui.activity.CheckCenterActivity;
import com.dallalix.teldatro.ui.activity.HandCaptureActivity;
import com.dallalix.teldatro.ui.activity.HandOverActivity;
import com.dallalix.teldatro.ui.activity.UpLoadWebActivity;
import com.dallalix.teldatro.ui.activity.WorkCircleActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.widgets.RoundView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each element of mList is one group. findGroupByType identifies a group by the type of its first
 * message, while binding reads the last message.
 */
public class MessageChangeAdapter extends ClickableRecyclerAdapter<List<GetMessageListObj>> {
    private static final String TAG = MessageChangeAdapter.class.getSimpleName();

    /**
     * Swipe rows currently open. The swipe delegate adds a row when it opens and removes it when
     * it closes, and closeOpenItems closes and clears them all.
     */
    private List<SwipeItemLayout> openLayouts = new ArrayList<>();
    /**
     * Called after a group is deleted with the row's delete button; when it is null, deletion is
     * not reported.
     */
    private OnMessageRemovedListener listener;

    public MessageChangeAdapter(Activity activity, OnMessageRemovedListener listener) {
        super(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    public MessageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_message_change, parent, false);
        return new MessageViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        final MessageViewHolder viewHolder = (MessageViewHolder) holder1;
        final List<GetMessageListObj> messages = mList.get(position);
        final int messageCount = messages.size();
        // An empty group binds nothing, leaving the holder's views and listeners as they were.
        if (messageCount == 0) {
            return;
        }

        // The last message in the group supplies the type, time and text shown on the row.
        final GetMessageListObj message = messages.get(messageCount - 1);
        final int messageType = message.getMessageType();

        // Types without a case here keep whatever icon, color and title the holder already had.
        switch (messageType) {
            case 2:
                viewHolder.iconView.setIcon(R.drawable.gl_djzx_blank);
                viewHolder.iconView.setBgColor(R.color.message_green);
                viewHolder.titleView.setText(R.string.message_dj_title);
                break;
            case 17:
                viewHolder.iconView.setIcon(R.drawable.gl_gzq_blank);
                viewHolder.iconView.setBgColor(R.color.message_yellow);
                viewHolder.titleView.setText(R.string.btn_manage_jiaojieben);
                break;
            case 32:
                viewHolder.iconView.setIcon(R.drawable.gl_xdbb_blank);
                viewHolder.iconView.setBgColor(R.color.message_cruise);
                viewHolder.titleView.setText(R.string.message_cruises_title);
                break;
            case 7:
                viewHolder.iconView.setIcon(R.drawable.gl_bj_blank);
                viewHolder.iconView.setBgColor(R.color.message_red);
                viewHolder.titleView.setText(R.string.message_alarm_title);
                break;
            case 25:
                viewHolder.iconView.setIcon(R.drawable.gl_gkyj_blank);
                viewHolder.iconView.setBgColor(R.color.message_cyan_l);
                viewHolder.titleView.setText(R.string.btn_manage_customer_feedback);
                break;
            case 18:
                viewHolder.iconView.setIcon(R.drawable.gl_zsxy_blank);
                viewHolder.iconView.setBgColor(R.color.message_orange);
                viewHolder.titleView.setText(R.string.btn_manage_live);
                break;
            case 10:
                viewHolder.iconView.setIcon(R.drawable.xx_rw_blank);
                viewHolder.iconView.setBgColor(R.color.message_orange);
                viewHolder.titleView.setText(R.string.message_task_title);
                break;
            case 4:
                viewHolder.iconView.setIcon(R.drawable.gl_dbd_blank);
                viewHolder.iconView.setBgColor(R.color.message_red_l);
                viewHolder.titleView.setText(R.string.message_issue_title);
                break;
            case 22:
                viewHolder.iconView.setIcon(R.drawable.gl_jfgl_blank);
                viewHolder.iconView.setBgColor(R.color.message_orange_h);
                viewHolder.titleView.setText(R.string.manage_score);
                break;
            default:
                break;
        }

        String time = message.getCreateTime();
        // Everything from the first dot on is cut off before relative formatting, so only the part
        // before the dot is formatted. A null time is passed on as null.
        if (time != null && time.contains(".")) time = time.split("\\.")[0];
        viewHolder.timeView.setText(DateUtils.formatRelative(mActivity, time));
        viewHolder.messageView.setText(message.getContent());

        // For types that NotifyTypeMapper.isHandledType accepts, the badge shows one less than the
        // group size; otherwise it shows the full size. A group of 3 shows 2 or 3 respectively.
        if (NotifyTypeMapper.isHandledType(messageType)) {
            viewHolder.iconView.setNotifyText(messageCount > 0 ? messageCount - 1 : 0);
        } else {
            viewHolder.iconView.setNotifyText(messageCount > 0 ? messageCount : 0);
        }

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any swipe row is open, a tap only closes the open rows and does not
                // navigate.
                if (!CollectionUtils.isEmpty(openLayouts)) {
                    closeOpenItems();
                    return;
                }

                switch (messageType) {
                    case 2:
                        mActivity.startActivity(new Intent(mActivity, CheckCenterActivity.class));
                        break;
                    case 17:
                        // A message id of "-1" opens WorkCircleActivity with
                        // FLAG_ACTIVITY_NEW_TASK; any other id opens HandOverActivity.
                        if (message.getId().equals("-1")) {
                            Intent intent = new Intent(mActivity, WorkCircleActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                        } else {
                            mActivity.startActivity(new Intent(mActivity, HandOverActivity.class));
                        }
                        break;
                    case 10:
                        mActivity.startActivity(new Intent(mActivity, HandCaptureActivity.class));
                        break;
                    case 7:
                        mActivity.startActivity(new Intent(mActivity, AlarmListChangeActivity.class));
                        break;
                    case 25:
                        // Opens the web screen with the message's object id and web view type 11.
                        Intent i = new Intent(mActivity, UpLoadWebActivity.class);
                        i.putExtra("INTENT_ID_TAG", message.getObjectId());
                        i.putExtra("WEBVIEW_TYPE", 11);
                        mActivity.startActivity(i);
                        break;
                    case 18:
                        mActivity.startActivity(new Intent(mActivity, TrainActivity.class));
                        break;
                    case 4:
                        mActivity.startActivity(new Intent(mActivity, ProblemChangeActivity.class));
                        break;
                    case 22:
                        // Web view type 10 is sent with a "type" extra of 22, 23 or 24, chosen by
                        // the object type. An unmatched object type sends no "type" extra. Type 32
                        // and other types without a case open nothing.
                        Intent intent = new Intent(mActivity, UpLoadWebActivity.class);
                        intent.putExtra("WEBVIEW_TYPE", 10);
                        switch (message.getObjectType()) {
                            case "Score_Apply_Notify":
                                intent.putExtra("type", 22);
                                break;
                            case "Score_Apply_Approve":
                                intent.putExtra("type", 23);
                                break;
                            case "Score_Apply_Reject":
                                intent.putExtra("type", 24);
                                break;
                            default:
                                break;
                        }
                        mActivity.startActivity(intent);
                }
            }
        });

        viewHolder.swipeLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
            @Override
            public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {

            }

            @Override
            public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                // Opening plays an animation on the delete button, then closes any row opened
                // before and records this one. Because closeOpenItems empties the list before the
                // add, the list holds only this row right after the call.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(swipeItemLayout.findViewById(R.id.item_message_delete));
                closeOpenItems();
                openLayouts.add(swipeItemLayout);
            }

            @Override
            public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                openLayouts.remove(swipeItemLayout);
            }
        });

        viewHolder.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the content while any row is open closes those rows and returns true,
                // consuming the gesture. With no open rows, the event is left to normal handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (CollectionUtils.isEmpty(openLayouts)) {
                        return false;
                    }
                    closeOpenItems();
                    return true;
                }
                return false;
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open rows are closed first. The group at the holder's adapter position is then
                // removed from mList, and the listener is told afterwards.
                closeOpenItems();
                mList.remove(viewHolder.getAdapterPosition());
                notifyItemRemoved(viewHolder.getAdapterPosition());
                if (listener != null) {
                    listener.onMessageRemoved();
                }
            }
        });
    }

    /**
     * 应该是把所有的message总和取出来
     * @return 条数
     */
    public int countMessages() {
        // Sums, over non-empty groups, one less than each group's size. Groups of sizes 3, 1 and 0
        // give 2 + 0 + 0 = 2, and an empty mList gives 0.
        int countAll = 0;
        if (!CollectionUtils.isEmpty(mList)){
            for (List<GetMessageListObj> group : mList) {
                if(!CollectionUtils.isEmpty(group)){
                    final int count = group.size() -1;
                    countAll += count;
                }
            }
        }

        return countAll;
    }

    /**
     * Each open row animates closed, and the list is emptied in one step after the loop.
     */
    public void closeOpenItems() {
        if (openLayouts.size() != 0) {
            for (SwipeItemLayout layout : openLayouts) {
                layout.closeWithAnim();
            }
            openLayouts.clear();
        }
    }

    /**
     * 更新消息
     * @param groupMessageList 更新后的消息集合
     * @param groupMessageType 需要更新的消息类别（GetMessageListObj中的messageType）
     */
    public void updateMessageGroup(List<GetMessageListObj> groupMessageList, int groupMessageType) {
        // The lookup runs before any change, so the old index refers to the list as it is now.
        int oldGroupIndex = findGroupByType(groupMessageType);

        // An empty new group removes the old group of that type, if there is one, and refreshes
        // the whole list. If no group of that type exists, nothing changes.
        if (CollectionUtils.isEmpty(groupMessageList)) {
            // 移除该类消息组
            if (oldGroupIndex > -1) {
                mList.remove(oldGroupIndex);
                notifyDataSetChanged();
            }
            return;
        }

        if (oldGroupIndex > -1) {
            // The existing group is replaced by the new list at the top: a group at index 3
            // becomes index 0 and former rows 0 to 2 move down one. notifyItemMoved animates the
            // move, and notifyItemChanged(0) rebinds the row so it shows the new last message and
            // count.
            mList.remove(oldGroupIndex);
            mList.add(0, groupMessageList);
            notifyItemMoved(oldGroupIndex, 0);
            notifyItemChanged(0);
        } else {
            // 添加该类消息组
            mList.add(0, groupMessageList);
            notifyItemInserted(0);
        }
    }

    /**
     * 获取消息对应index
     * @param groupMessageType 消息类别
     * @return 消息组下标，未找到时返回-1
     */
    public int findGroupByType(int groupMessageType) {
        // Returns the first index whose group's first message has the given type, skipping empty
        // groups. Returns -1 when none matches.
        for (int i = 0; i < mList.size(); i++) {
            List<GetMessageListObj> messageBeanList = mList.get(i);
            if (CollectionUtils.isEmpty(messageBeanList))
                continue;
            int type = messageBeanList.get(0).getMessageType();
            if (groupMessageType == type) {
                return i;
            }
        }

        return -1;
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        SwipeItemLayout swipeLayout;
        LinearLayout contentLayout;
        RoundView iconView;
        TextView titleView;
        TextView timeView;
        TextView messageView;
        TextView deleteView;

        MessageViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.item_message_swipe_layout);
            contentLayout = itemView.findViewById(R.id.item_message_layout);
            iconView = itemView.findViewById(R.id.item_message_icon);
            titleView = itemView.findViewById(R.id.item_message_title);
            timeView = itemView.findViewById(R.id.item_message_time);
            messageView = itemView.findViewById(R.id.item_message_msg);
            deleteView = itemView.findViewById(R.id.item_message_delete);
        }
    }

    /**
     * Implemented by the adapter's owner to learn that the user deleted a group.
     */
    public interface OnMessageRemovedListener {
        void onMessageRemoved();
    }
}
