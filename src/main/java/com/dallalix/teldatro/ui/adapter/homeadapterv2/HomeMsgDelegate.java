/*
 * Binds the home-page message row for a UserShopTagModel whose home model is a HomeMsgModel. It
 * shows the content, the creation time reduced to a date, and an avatar icon and colour chosen
 * from the mapped message type. A click on the row routes to the screen for that message. A
 * touch-down on the message area while any item is in openedItems closes those items and consumes
 * the touch, so that tap only closes them. Swiping is allowed only for tag type 10. The row layout
 * comes from getItemViewLayoutId rather than getContentLayoutId.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.NotifyTypeMapper;
import com.dallalix.teldatro.model.HomeMsgModel;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.NotificationRouter;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * msg view
 */

public class HomeMsgDelegate extends HomeCommonDelegate {

    /**
     * Stores the context and the openedItems list that the touch handler checks. The list is held
     * by reference, so later changes to it by its owner are seen here.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public HomeMsgDelegate(Context context, List<SwipeItemLayout> openedItems) {
        super(context);
        this.context = context;
        this.openedItems = openedItems;
    }

    @Override
    public boolean isSwipeEnabled(UserShopTagModel item, int position) {
        // Only rows whose tag type is 10 can be swiped; every other tag type returns false.
        return item.getTagType() == 10;
    }

    @Override
    protected void bindContent(ViewHolder holder, UserShopTagModel item, int position) {
        // A null home model is handled below. Any other model type fails this cast with a
        // ClassCastException.
        final HomeMsgModel msg = (HomeMsgModel) item.getHomeBaseModel();
        final LinearLayout msgLayout = (LinearLayout) holder.getView(R.id.homev2_msg_layout);
        if (msgLayout != null) {
            // A new listener replaces the previous one on each bind. Returning true on ACTION_DOWN
            // consumes the whole gesture, so the click listener does not fire while items are
            // open. Returning false in every other case lets normal click handling run.
            msgLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!CollectionUtils.isEmpty(openedItems)) {
                                closeOpenedItems();
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_UP:
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        // Reset to white on every bind because recycled rows may carry another colour.
        removeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        FrameLayout flAvatar = (FrameLayout) holder.getView(R.id.fl_avatar);
        // With no message, a placeholder text is shown and the avatar is hidden; the click
        // listener and time left by a recycled row are cleared on this path.
        if (msg == null) {
            holder.setText(R.id.homev2_msg_tv_content, context.getString(R.string.home_msg_no_message));
            holder.getView(R.id.homev2_msg_tv_content).setVisibility(View.VISIBLE);
            holder.setText(R.id.homev2_msg_tv_time, "");
            if (msgLayout != null) {
                msgLayout.setOnClickListener(null);
            }
            flAvatar.setVisibility(View.GONE);
            return;
        }
        holder.setText(R.id.homev2_msg_tv_content, msg.getContent());
        String time = msg.getCreateTime();
        // Drops everything after the first dot, for example "10:15:30.0" becomes "10:15:30",
        // before the pattern conversion. A null time skips this step and is passed on as null.
        if (time != null && time.contains(".")) {
            time = time.split("\\.")[0];
        }
        String dealedTime = DateUtils.convertDatePattern(time, DateUtils.DateFormatPattern.YYYY_MM_DD);
        holder.setText(R.id.homev2_msg_tv_time, dealedTime);

        // Computed once per bind for the avatar; the click handler maps the type again from the
        // same captured message when tapped.
        int mainTypeObj = NotifyTypeMapper.toMessageType(msg.getObjectType());
        ImageView avatarImg = (ImageView) holder.getView(R.id.civ_avatar);
        RoundTextView avatarTv = (RoundTextView) holder.getView(R.id.ctv_avatar_no_icon);
        flAvatar.setVisibility(View.VISIBLE);
        avatarTv.setVisibility(View.VISIBLE);
        holder.getView(R.id.homev2_msg_tv_content).setVisibility(View.VISIBLE);
        // The listener captures the final msg, so a tap always routes using the message bound at
        // this time.
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int msgType = NotifyTypeMapper.toMessageType(msg.getObjectType());
                // Task notifications open the task detail built from the JSON description
                if (msgType == 37) {
                    // For this type the description is parsed as a JSON object three times, and
                    // startTime, endTime and the integer id are read from it to build the TaskVo
                    // passed with the message id.
                    TaskVo task = new TaskVo();
                    task.setStartTime(JSONObject.parseObject(msg.getDescription()).getString("startTime"));
                    task.setEndTime(JSONObject.parseObject(msg.getDescription()).getString("endTime"));
                    task.setId(JSONObject.parseObject(msg.getDescription()).getInteger("id"));
                    NotificationRouter.startTaskDetail(context, task, msg.getId());
                } else {
                    NotificationRouter.routeNotification(msgType, context,
                            msg.getId(), msg.getObjectType(), msg.getObjectId(), msg.getObjectIds());
                }
            }

        });
        // Avatar icon and colour depend on the message's main type
        switch (mainTypeObj) {
            // Each listed type sets the icon and avatar background colour and leaves the avatar
            // and content visible, as set just above.
            case 7:
                avatarImg.setImageResource(R.drawable.gl_bj_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_red));
                break;
            case 2:
                avatarImg.setImageResource(R.drawable.gl_djzx_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_green));
                break;
            case 4:
                avatarImg.setImageResource(R.drawable.gl_dbd_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_red_l));
                break;
            case 10:
                avatarImg.setImageResource(R.drawable.xx_rw_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_orange));
                break;
            case 17:
                avatarImg.setImageResource(R.drawable.gl_gzq_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_yellow));
                break;
            case 18:
                avatarImg.setImageResource(R.drawable.gl_zsxy_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_orange));
                break;
            case 22:
                avatarImg.setImageResource(R.drawable.gl_jfgl_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_orange_h));
                break;
            case 37:
                avatarImg.setImageResource(R.drawable.glmk_ico_task_fff);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_blue));
                break;
            case 40:
                avatarImg.setImageResource(R.drawable.im_xms_big);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.color_7FB3DB));
                // This type replaces the content text set earlier with a fixed string resource.
                holder.setText(R.id.homev2_msg_tv_content, context.getResources().getString(R.string.homev2_msg_have_a_small_secretry_msg));
                break;
            case 25:
                avatarImg.setImageResource(R.drawable.gl_gkyj_blank);
                avatarTv.setBackgroundColor(context.getResources().getColor(R.color.message_cyan_l));
                break;
            // Unmapped types hide the avatar. When the content is empty, the content view is
            // hidden and the placeholder text goes into the time view, overwriting the formatted
            // date.
            default:
                if (TextUtils.isEmpty(msg.getContent())) {
                    holder.getView(R.id.homev2_msg_tv_content).setVisibility(View.GONE);
                    holder.setText(R.id.homev2_msg_tv_time, context.getString(R.string.home_msg_no_message));
                } else {
                    holder.getView(R.id.homev2_msg_tv_content).setVisibility(View.VISIBLE);
                }
                flAvatar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        // Returns 0 because getItemViewLayoutId supplies the full row layout.
        return 0;
    }

    /**
     * This whole layout is used as the row for this delegate.
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_new_msg;
    }

}
