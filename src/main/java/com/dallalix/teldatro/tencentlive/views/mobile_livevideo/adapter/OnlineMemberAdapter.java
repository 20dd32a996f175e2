/*
 * Builds each row from the layout id given to the constructor, reusing convertView when the list
 * offers one, and fills it from the MemberInfo at that position. The constructor starts the list
 * empty, so members arrive through ArrayAdapter's own add methods.
 */
package com.dallalix.teldatro.tencentlive.views.mobile_livevideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.tencentlive.model.MemberInfo;

/**
 * The members in a live room (avatar and name), in the row layout given.
 */
public class OnlineMemberAdapter extends ArrayAdapter<MemberInfo> {

    private final int resource;

    public OnlineMemberAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        MemberInfo member = getItem(position);
        ImageView avatar = (ImageView) view.findViewById(R.id.item_avatar);
        TextView name = (TextView) view.findViewById(R.id.item_name);
        View videoChat = view.findViewById(R.id.video_chat_ctl);
        // The chat control is hidden on every bind, and only if the row layout contains it, so a
        // recycled row never shows it.
        if (videoChat != null) {
            videoChat.setVisibility(View.GONE);
        }
        // Without an avatar URL the default face is set directly; otherwise a recycled row would
        // keep the previous member's picture.
        if (!TextUtils.isEmpty(member.getAvatar())) {
            ImageLoader.loadImage(getContext(), member.getAvatar(), R.drawable.my_face, avatar);
        } else {
            avatar.setImageResource(R.drawable.my_face);
        }
        // The name is set on every bind for the same reason: recycled rows must not keep the old
        // text.
        name.setText(member.getUserName());
        return view;
    }
}
