/*
 * Custom chat message for an ipc invite or exit event, carried in a Tencent IM custom element. For
 * sending, the entity constructor serialises the entity into an element tagged #ipc#. For
 * receiving, the base class hands the element bytes to parse, which rebuilds the entity and the
 * nested ipcEntity from its actionParam. showMessage renders action 257 or 258 in the
 * system-message view. It builds HTML anchors, Html.fromHtml turns them into URLSpans, and
 * dealSpan swaps each one for an IpcClickSpan. getSummary produces matching wording as plain text.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.IpcCustomMsgEntity;
import com.dallalix.teldatro.model.IpcEntity;
import com.dallalix.teldatro.model.UserEasyEntity;
import com.dallalix.teldatro.ui.adapter.ChatMessageAdapter;
import com.dallalix.teldatro.widgets.span.IpcClickSpan;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

/**
 * 安卓端自定义ipc相关的消息
 */
public class CustomIpcMsg extends CustomMessage {

	public CustomIpcMsg(TIMMessage message) {
		super(message);
	}

	/**
	 * These fields have no initializer, and that matters. parse runs inside the super constructor,
	 * and an initializer would run afterwards and overwrite what parse set.
	 */
	public IpcCustomMsgEntity entity;
	public IpcEntity ipcEntity;
	
	/**
	 * The implicit super() call creates the empty TIMMessage that the element is added to.
	 */
	public CustomIpcMsg(IpcCustomMsgEntity entity){
		this.entity = entity;
		TIMCustomElem elem = buildSendData();
		message.addElement(elem);
	}

	public TIMCustomElem buildSendData(){
		TIMCustomElem elem = new TIMCustomElem();
		// Keeps the serialised text in the inherited data field. getBytes encodes it with the
		// platform default charset.
		data = entity.getDataStr();
		elem.setData(data.getBytes());
		elem.setDesc("#ipc#");
		return elem;
	}

	@Override
	public void parse(byte[] data) {
		// Any failure is caught and printed, including a null entity reaching the second step.
		// entity or ipcEntity then stays null, and showMessage and getSummary produce nothing.
		try {
			String tt = new String(data, "UTF-8");
			this.entity = IpcCustomMsgEntity.stringToBean(tt);
			this.ipcEntity = IpcEntity.stringToBean(this.entity.actionParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMessage(ChatMessageAdapter.MessageViewHolder holder, Context context) {
		holder.leftPanel.setVisibility(View.GONE);
		holder.rightPanel.setVisibility(View.GONE);
		holder.systemMessage.setVisibility(View.VISIBLE);
		// Without both parsed objects no text is set; the panels stay hidden.
		if(this.entity == null || this.ipcEntity == null){
			return;
		}
		boolean selfSend = this.message.isSelf();
		StringBuilder tip = new StringBuilder();
		// 257: 邀请, 258: 退出
		switch (this.entity.userAction){
			case 257:
				if(selfSend){
					tip.append(context.getResources().getString(R.string.ipc_invite_tip_0));
				}else{
					// The href values are passed on to IpcClickSpan as its first argument. Names
					// go through htmlText, so markup inside a name shows as text.
					tip.append("<a href='ipc_sender'>" + htmlText(this.ipcEntity.sender.name) + "</a>");
					tip.append(context.getResources().getString(R.string.ipc_invite_tip_2));
				}
				if(!CollectionUtils.isEmpty(this.ipcEntity.invitePeoples)){
                    for (UserEasyEntity director : this.ipcEntity.invitePeoples) {
                        // Each invitee is followed by 、 and the last one is deleted afterwards.
                        // For invitees A and B this yields A、B, with each name as its own link.
                        tip.append("<a href='ipc_invite'>" + htmlText(director.name) + "</a>、");
                    }
                    tip.deleteCharAt(tip.length() - 1);
				}
				if(selfSend){
					tip.append(context.getResources().getString(R.string.ipc_invite_tip_1));
				}else{
					// Only receivers get the enter link after the list.
					tip.append(".");
					tip.append("<a href='ipc_click'>" + context.getResources().getString(R.string.ipc_click_enter) + "</a>");
				}
				holder.systemMessage.setText(Html.fromHtml(tip.toString()));
				dealSpan(holder.systemMessage, context);
				break;
			case 258:
				if(selfSend){
					holder.systemMessage.setText(context.getResources().getString(R.string.ipc_me_exit));
				}else{
					tip.append("<a href='ipc_sender'>" + htmlText(this.ipcEntity.sender.name) + "</a>");
					tip.append(context.getResources().getString(R.string.ipc_member_exit));
					holder.systemMessage.setText(Html.fromHtml(tip.toString()));
					dealSpan(holder.systemMessage, context);
				}
				break;
			default:
				break;
		}
		// setMovementMethod in dealSpan turns these flags on; they are switched off again here.
		holder.systemMessage.setFocusable(false);
		holder.systemMessage.setClickable(false);
        holder.systemMessage.setLongClickable(false);
	}
	
	private static String htmlText(String text) {
		// String.valueOf turns a null name into the text null instead of throwing.
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	/**
	 * 处理点击事件
	 * @param tv
	 * @param context
	 */
	public void dealSpan(TextView tv, Context context) {
        // This must come first. Setting a movement method makes the TextView store its text as a
        // Spannable, which the cast below relies on.
        tv.setMovementMethod(LinkMovementMethod.getInstance());  
        CharSequence text = tv.getText();  
        int ends = text.length();
        Spannable sp = (Spannable) tv.getText();  
        URLSpan[] urls = sp.getSpans(0, ends, URLSpan.class);  
        SpannableStringBuilder style = new SpannableStringBuilder(text);  
        // Removes every span, links and styling alike. Only the ranges of the original URLSpans
        // get a span back.
        style.clearSpans();
        for (URLSpan url : urls) {  
        	// The one-to-one identity is used when present, otherwise the group identity.
        	IpcClickSpan myURLSpan = new IpcClickSpan(url.getURL(), this.ipcEntity.videoUrl, StringUtils.isEmpty(this.ipcEntity.c2cIdentity) ? this.ipcEntity.groupIdentity : this.ipcEntity.c2cIdentity, context);  
            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        }
        tv.setText(style);  
    }

	@Override
	public String getSummary() {
		// Resources come from the application instance because no Context is passed in.
		if(this.entity == null || this.ipcEntity == null){
			return "";
		}
		boolean selfSend = this.message.isSelf();
		StringBuilder tip = new StringBuilder();
		switch (this.entity.userAction){
			case 257:
				if(selfSend){
					tip.append(BaseApplication.getInstance().getResources().getString(R.string.ipc_invite_tip_0));
					if(!CollectionUtils.isEmpty(this.ipcEntity.invitePeoples)){
                        for (UserEasyEntity director : this.ipcEntity.invitePeoples) {
                            tip.append(director.name + "、");
                        }
                        tip.deleteCharAt(tip.length() - 1);
					}
					tip.append(BaseApplication.getInstance().getResources().getString(R.string.ipc_invite_tip_1));
				}else{
					tip.append(this.ipcEntity.sender.name);
					tip.append(BaseApplication.getInstance().getResources().getString(R.string.ipc_invite_tip_2));
					// Unlike showMessage, the full stop is added only when there are invitees, and
					// no enter link follows.
					if(!CollectionUtils.isEmpty(this.ipcEntity.invitePeoples)){
                        for (UserEasyEntity director : this.ipcEntity.invitePeoples) {
                            tip.append(director.name + "、");
                        }
                        tip.deleteCharAt(tip.length() - 1);
                        tip.append(".");
					}
				}
				break;
			case 258:
				if(selfSend){
					tip.append(BaseApplication.getInstance().getResources().getString(R.string.ipc_me_exit));
				}else{
					tip.append(this.ipcEntity.sender.name);
					tip.append(BaseApplication.getInstance().getResources().getString(R.string.ipc_member_exit));
				}
				break;
			// Any other action yields an empty string.
			default:
				break;
		}
		return tip.toString();
	}

	@Override
	public void copy() {

	}

	@Override
	public void save() {

	}

}
