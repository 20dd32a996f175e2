package com.dallalix.teldatro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.conversation.Conversation;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.dallalix.teldatro.util.DateUtils;
import com.tencent.TIMConversationType;

import java.util.List;

/**
 * Binds Conversation items into a ListView row. Rows are recycled, and each row keeps its
 * ConversationAdapterHolder as the view tag so lookups run once per inflated view.
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private ConversationAdapterHolder holder;
    private View                      convertView;
    private int                       layoutResId;

    public class ConversationAdapterHolder {
        public TextView     nameView;
        public ImageView    avatarView;
        public RoundTextView avatarNoIconView;
        public TextView     lastMessageView;
        public TextView     messageTimeView;
        public TextView     unreadNumView;
    }

    public ConversationAdapter(Context context, int resource, List<Conversation> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
    }

    /**
     * A recycled convertView must already carry a ConversationAdapterHolder tag, set in the else
     * branch below. The last row returned is kept in the convertView and holder fields, so those
     * fields only reflect the most recent call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null != convertView) {
            this.convertView = convertView;
            holder = (ConversationAdapterHolder) this.convertView.getTag();
        } else {
            this.convertView = LayoutInflater.from(this.getContext()).inflate(layoutResId, null);
            holder = new ConversationAdapterHolder();
            holder.nameView = (TextView) this.convertView.findViewById(R.id.name);
            holder.avatarView = (ImageView) this.convertView.findViewById(R.id.civ_avatar);
            holder.avatarNoIconView = (RoundTextView) this.convertView.findViewById(R.id.ctv_avatar_no_icon);
            holder.lastMessageView = (TextView) this.convertView.findViewById(R.id.last_message);
            holder.messageTimeView = (TextView) this.convertView.findViewById(R.id.message_time);
            holder.unreadNumView = (TextView) this.convertView.findViewById(R.id.unread_num);
            this.convertView.setTag(holder);
        }

        Conversation conversation = this.getItem(position);
        holder.nameView.setText(conversation.getName());

        if (conversation.type == TIMConversationType.C2C) {
            // A userId of -1 takes the default icon. This branch leaves avatarNoIconView's
            // visibility as the recycled row had it.
            if (conversation.userId == -1) {
                holder.avatarView.setImageResource(conversation.getAvatarDefaultIcon());
            } else {
                ImageLoader.loadAvatar(BaseApplication.getAppContext(), conversation.avatarUrl, holder.avatarView);
                holder.avatarNoIconView.setVisibility(View.VISIBLE);
                holder.avatarNoIconView.setText(conversation.shortName);
                // The letter badge colour comes from the user id, so the same user always gets the
                // same colour.
                holder.avatarNoIconView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(conversation.userId)))));
            }
        } else {
            holder.avatarView.setImageResource(conversation.getAvatarDefaultIcon());
            holder.avatarNoIconView.setVisibility(View.GONE);
        }
        holder.lastMessageView.setText(conversation.getLastMessageSummary());

        holder.messageTimeView.setText(DateUtils.formatMessageTime(BaseApplication.getAppContext(), conversation.getLastMessageTime()));

        long unreadNum = conversation.getUnreadNum();
        // INVISIBLE keeps the badge's space in the layout, so row alignment does not shift when
        // the count drops to zero.
        if (unreadNum <= 0) {
            holder.unreadNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadNumView.setVisibility(View.VISIBLE);
            String showText = String.valueOf(unreadNum);
            // Counts 1 to 9 use the point1 background and 10 or more use point2. Counts above 99
            // show the time_more string instead of the number, so 150 is not displayed as "150".
            if (unreadNum < 10) {
                holder.unreadNumView.setBackground(this.getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                holder.unreadNumView.setBackground(this.getContext().getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) showText = this.getContext().getResources().getString(R.string.time_more);
            }
            holder.unreadNumView.setText(showText);
        }

        return this.convertView;
    }
}
