/*
 * Renders one row per User from the base adapter's mList as a search result, with the search
 * keyword highlighted in the name through an HTML font tag. Each bind sets the avatar or initials,
 * a phone icon for users with a number, and a checkbox shown according to mode. A tap flips the
 * checkbox icon and reports the user's dbid, with the opposite of its current flag, through
 * OnItemClickListener, leaving the User itself unchanged. setKeyword and setSelectionDisabled
 * affect only rows bound after the call.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;

import java.util.regex.Pattern;

/**
 * 用户易查询适配器
 */

public class UserSearchAdapter extends ClickableRecyclerAdapter<User> {

    /**
     * When true, the row whose user isMyself shows a disabled checkbox and ignores taps.
     */
    private boolean selectionDisabled = false;

    private String mode;
    private String keyword;

    private OnItemClickListener listener;

    public UserSearchAdapter(Activity activity, String mode, OnItemClickListener listener) {
        super(activity);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder userHolder = (UserViewHolder) holder;
        final User user = mList.get(position);
        // The avatar and initials are exclusive here: one is shown and the other hidden.
        if (!StringUtils.isEmpty(user.getThumbUrl())) {
            userHolder.avatarImage.setVisibility(View.VISIBLE);
            userHolder.shortNameView.setVisibility(View.GONE);
            ImageLoader.load(mActivity, user.getThumbUrl(), userHolder.avatarImage);
        } else {
            userHolder.avatarImage.setVisibility(View.GONE);
            userHolder.shortNameView.setVisibility(View.VISIBLE);
            userHolder.shortNameView.setText(user.getShortName());
            userHolder.shortNameView.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
        }

        // The show name falls back to the user name, then passes through highlightKeyword and
        // Html.fromHtml so the font tag renders as color.
        userHolder.nameView.setText(Html.fromHtml(highlightKeyword(keyword, !StringUtils.isEmpty(user.getShowName()) ? user.getShowName() : user.getUserName())));
        // The phone icon appears only when the telephone number is not blank.
        userHolder.phoneImage.setVisibility(StringUtils.isBlank(user.getTel()) ? View.GONE : View.VISIBLE);
        // Multi, single and unrecognised modes show the checkbox; normal and work circle sort
        // modes hide it.
        switch (mode) {
            case "CONTACT_MUTI":
                userHolder.selectImage.setVisibility(View.VISIBLE);
                break;
            case "CONTACT_SINGLE":
                userHolder.selectImage.setVisibility(View.VISIBLE);
                break;
            case "CONTACT_NORMAL":
                userHolder.selectImage.setVisibility(View.GONE);
                break;
            case "WORK_CIRCLE_SORT":
                userHolder.selectImage.setVisibility(View.GONE);
                break;
            default:
                userHolder.selectImage.setVisibility(View.VISIBLE);
                break;
        }

        if (selectionDisabled && user.isMyself()) {
            userHolder.selectImage.setImageResource(R.drawable.checkbox_disabled);
        } else {
            userHolder.selectImage.setImageResource(user.isSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox);
        }
        userHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionDisabled && user.isMyself()) return;
                // The icon flips at once, but user.isSelected() is not changed here, so unless the
                // listener updates the user, the next bind shows the old state.
                userHolder.selectImage.setImageResource(!user.isSelected() ? R.drawable.checkbox_selected : R.drawable.checkbox);
                if (listener != null) {
                    // Passes the dbid rather than getId, together with the state the tap asks for.
                    listener.onItemClick(user.getDbid(), !user.isSelected());
                }
            }
        });

        userHolder.phoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, and no call is placed
                // until the user confirms there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * Wraps the first case-sensitive occurrence of keyword in str in a colored font tag. For
     * example, keyword "an" in "Banana" splits into "B" and "ana", giving B, the tagged "an", then
     * "ana".
     */
    private String highlightKeyword(String keyword, String str) {
        if (TextUtils.isEmpty(keyword)) return str;
        StringBuilder sb = new StringBuilder();
        // A name equal to the keyword is wrapped whole without splitting.
        if (str.equals(keyword)) {
            return sb.append("<font color=")
                    .append("\"#04BBFF\"")
                    .append(">")
                    .append(keyword)
                    .append("</font>").toString();
        }
        String[] splitStr;
        // A lone dot is escaped by hand and other keywords go through Pattern.quote, so regex
        // characters always match literally.
        if (keyword.equals(".")) {
            splitStr = str.split("\\.", 2);
        } else {
            splitStr = str.split(Pattern.quote(keyword), 2);
        }
        // With no match, splitStr has a single part and the text is returned as it is.
        if (splitStr.length < 2) return str;
        // The limit of 2 used in the split keeps everything after the first match in splitStr[1],
        // so later occurrences stay plain.
        sb.append(splitStr[0]);
        sb.append("<font color=")
                .append("\"#04BBFF\"")
                .append(">")
                .append(keyword)
                .append("</font>");
        sb.append(splitStr[1]);
        return sb.toString();
    }

    /**
     * Issues no refresh; rows already bound keep their old checkbox until rebound.
     */
    public void setSelectionDisabled(boolean selectionDisabled) {
        this.selectionDisabled = selectionDisabled;
    }

    /**
     * Stored for the next binds only; the caller must refresh the list for it to show.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * Holds a result row's tap area, checkbox, avatar, initials, name and phone icon.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private ImageView selectImage;
        private ImageView avatarImage;
        private RoundTextView shortNameView;
        private TextView nameView;
        private ImageView phoneImage;

        UserViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.item_contact_layout);
            selectImage = (ImageView) itemView.findViewById(R.id.item_contact_select);
            avatarImage = (ImageView) itemView.findViewById(R.id.civ_avatar);
            shortNameView = (RoundTextView) itemView.findViewById(R.id.ctv_avatar_no_icon);
            phoneImage = (ImageView) itemView.findViewById(R.id.iv_phone);
            nameView = (TextView) itemView.findViewById(R.id.item_contact_name);
        }
    }

    /**
     * isSelect is the state requested by the tap, the opposite of the user's flag at that moment.
     */
    public interface OnItemClickListener {
        void onItemClick(int dbId, boolean isSelect);
    }

}
