/*
 * Turns an IM group tips element into a centred system line in the chat and into a text summary.
 * getSummary picks the text from the tip type and names the changed members or the operator
 * through getName. showMessage hides both bubble panels and puts that text in the system row.
 * dealSpan is a separate helper that recolours tagged names in a TextView, and copy and save do
 * nothing for tips.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

import java.util.Map;

/**
 * 群消息通知: a group tip (members joined, quit or were kicked, admins or group profile changed).
 */
public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }

    /** The name shown for a member: the remark, else the nick name, else the IM identifier. */
    public String getName(TIMUserProfile profile) {
        // A null profile gives an empty name instead of throwing, so a tip with a missing operator
        // still builds a summary.
        if (profile == null) {
            return "";
        }
        if (profile.getRemark() != null && !profile.getRemark().isEmpty()) {
            return profile.getRemark();
        }
        if (profile.getNickName() != null && !profile.getNickName().isEmpty()) {
            return profile.getNickName();
        }
        return profile.getIdentifier();
    }

    /**
     * The tip's names are written as links with tag hrefs ('im_user'); they carry no target, so
     * each becomes a highlighted name instead of a link.
     */
    public void dealSpan(TextView tv, Context context) {
        // Only Spannable text can hold spans; plain text is left as it is.
        CharSequence text = tv.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable sp = (Spannable) text;
        // The URL spans are read from the original text before clearSpans, because clearing the
        // copy leaves sp untouched and their ranges are still needed.
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();
        // Without a context, the name colour falls back to Color.BLUE.
        int color = context == null ? Color.BLUE : context.getResources().getColor(R.color.blue);
        for (URLSpan url : urls) {
            // Each former link range gets a colour span over the same characters;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            style.setSpan(new ForegroundColorSpan(color), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }

    @Override
    public void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context) {
        // A tip has no sender side, so both bubble panels are hidden and only the system row is
        // used.
        viewHolder.leftPanel.setVisibility(android.view.View.GONE);
        viewHolder.rightPanel.setVisibility(android.view.View.GONE);
        viewHolder.systemMessage.setVisibility(android.view.View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());
    }

    /**
     * Joins the display names in the map's value order with the 、 separator; for example, members
     * shown as A and B give A、B, and an empty map gives an empty string.
     */
    private String names(Map<String, TIMUserProfile> users) {
        StringBuilder builder = new StringBuilder();
        for (TIMUserProfile profile : users.values()) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(getName(profile));
        }
        return builder.toString();
    }

    @Override
    public String getSummary() {
        // A message with no elements, or whose first element is not a tips element, summarises to
        // an empty string instead of failing the cast.
        if (message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMGroupTipsElem)) {
            return "";
        }
        Context context = BaseApplication.getAppContext();
        TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
        switch (e.getTipsType()) {
            case Join:
                return names(e.getChangedUserInfo()) + context.getString(R.string.summary_group_mem_add);
            case Quit:
                // Quit names the member who acted, while Join, Kick and ModifyMemberInfo name the
                // members who changed.
                return getName(e.getOpUserInfo()) + context.getString(R.string.summary_group_mem_quit);
            case Kick:
                return names(e.getChangedUserInfo()) + context.getString(R.string.summary_group_mem_kick);
            case SetAdmin:
            case CancelAdmin:
                // Admin changes name nobody and show only the fixed text.
                return context.getString(R.string.summary_group_admin_change);
            case ModifyGroupInfo:
                return context.getString(R.string.summary_group_info_change);
            case ModifyMemberInfo:
                return names(e.getChangedUserInfo()) + context.getString(R.string.summary_group_mem_modify);
            default:
                return "";
        }
    }

    @Override
    public void copy() {

    }

    @Override
    public void save() {

    }
}
