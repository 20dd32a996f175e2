/*
 * Shows a text chat message: initialize colors the text white for the user's own messages and
 * black for others, gathers every element of the TIMMessage, and renders them together through
 * TextMessage.getString.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.TextMessage;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class IMItemTextView extends BaseCustomView {

    @Bind(R.id.tv_text)
    TextView tvText;

    private TIMMessage timMessage;
    private Message msg;

    public IMItemTextView(Context context) {
        super(context);

    }

    public void setMsgData(Message msg) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_text;
    }

    @Override
    protected void initialize() {
        // Reads msg.isSelf, so setMsgData must have set msg first.
        tvText.setTextColor(BaseApplication.getAppContext().getResources().getColor(msg.isSelf() ? R.color.white : R.color.black));

        List<TIMElem> elems = new ArrayList<>();
        // 判断内容是否有文字
        boolean hasText = false;
        // All elements are collected in order, not only Text ones, so other element types reach
        // getString too; hasText records whether any Text element is present.
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            elems.add(timMessage.getElement(i));
            if (timMessage.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder builder = TextMessage.getString(elems, BaseApplication.getAppContext());
        // 若没有文字，则在开头添加一个空格
        if (!hasText) {
            // Example: a message made only of non-text elements gets a single space placed before
            // the rendered content.
            builder.insert(0, " ");
        }
        tvText.setText(builder);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected void dealClickAction(View view) {

    }
}
