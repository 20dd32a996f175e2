package com.dallalix.teldatro.tencentlive.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.tencentlive.model.ChatEntity;

import java.util.List;

/**
 * The chat lines of a live room: "sender: text", the sender coloured by the line's type (0 room
 * event, 1 like, 2 host message); the list follows the newest line.
 */
public class RuleListAdapter extends BaseAdapter {

    private static final int[] SENDER_COLORS = {
            Color.parseColor("#FFC107"), Color.parseColor("#FF5252"), Color.parseColor("#40C4FF")
    };

    private final Context context;
    private final ListView listView;
    private final List<ChatEntity> chats;

    public RuleListAdapter(Context context, ListView listView, List<ChatEntity> chats) {
        this.context = context;
        this.listView = listView;
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public ChatEntity getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        line.setTextColor(Color.WHITE);
        ChatEntity chat = chats.get(position);
        String sender = chat.getSenderName() != null ? chat.getSenderName() : "";
        SpannableStringBuilder text = new SpannableStringBuilder(sender).append(": ");
        int type = chat.getType();
        int color = type >= 0 && type < SENDER_COLORS.length ? SENDER_COLORS[type] : SENDER_COLORS[0];
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(chat.getContext() != null ? chat.getContext() : "");
        line.setText(text);
        return line;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listView != null && !chats.isEmpty()) {
            listView.setSelection(chats.size() - 1);
        }
    }
}
