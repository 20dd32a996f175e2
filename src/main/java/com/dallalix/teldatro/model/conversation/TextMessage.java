/*
 * Wraps an IM message whose elements are text, optionally preceded by a custom mention element,
 * and turns it into a chat bubble, a summary string and clipboard text. Every reader goes through
 * elements(), which copies the message's elements in order, and getString(), which keeps only text
 * elements. So a mention element never shows up in the bubble, the summary or the copied text.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AtPeopleCustomMsgEntity;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本消息: plain text, or text that mentions people (a custom at-people element first, then the
 * text).
 */
public class TextMessage extends Message {

    /**
     * Wraps a message that was received or loaded; its elements are used as they are, with no
     * check that any of them is text.
     */
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message with one text element; s must not be null, since toString() is
     * called on it.
     */
    public TextMessage(CharSequence s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s.toString());
        message.addElement(elem);
    }

    /**
     * A group text that mentions people: element 0 carries the entity (userAction 259) so the
     * receivers can tell they were mentioned, element 1 the text itself.
     */
    public TextMessage(String s, AtPeopleCustomMsgEntity entity) {
        message = new TIMMessage();
        TIMCustomElem custom = new TIMCustomElem();
        // getBytes() with no argument encodes the entity's string in the platform default charset,
        // and the plain text is repeated as the element's description.
        custom.setData(entity.getDataStr().getBytes());
        custom.setDesc(s);
        message.addElement(custom);
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    /** The text of the elements, in order; other kinds of element add nothing. */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list gives an empty builder, and null entries and non-text elements are skipped.
        // For a mention message, elements [custom, text "hi"] give "hi".
        if (elems == null) {
            return builder;
        }
        for (TIMElem elem : elems) {
            if (elem != null && elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        return builder;
    }

    private List<TIMElem> elements() {
        List<TIMElem> elems = new ArrayList<>();
        // The elements are copied by index from 0 to getElementCount() - 1, so getString sees them
        // in the message's own order.
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elems;
    }

    @Override
    public void showMessage(ChatMessageAdapter.MessageViewHolder viewHolder, Context context) {
        // The holder is cleared before a new TextView goes into the bubble, and the send status is
        // shown last, once the bubble holds the text.
        clearView(viewHolder);
        TextView tv = new TextView(BaseApplication.getAppContext());
        tv.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        tv.setText(getString(elements(), context));
        initBubbleView(viewHolder);
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // The summary is the same joined text, so a mention message's summary carries nothing of
        // its custom element.
        return getString(elements(), BaseApplication.getAppContext()).toString();
    }

    /** Puts the text on the clipboard. */
    @Override
    public void copy() {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service is skipped and nothing is copied; otherwise the summary is
        // copied as plain text under the label "text".
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", getSummary()));
        }
    }

    @Override
    public void save() {

    }
}
