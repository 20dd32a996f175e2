/*
 * Renders one system notice line in a chat list, from either a custom IPC message or an IM group
 * tips message. setMsgData stores the message and its TIMMessage and then calls initialize, which
 * picks a builder by the message's class. Both builders mostly assemble HTML in a StringBuilder,
 * wrapping names in anchors whose href values are plain tags such as 'im_user' or 'ipc_sender' and
 * escaping each name through htmlText. They then set the parsed text on tvSysMsg, pass the view to
 * the message's dealSpan, and turn off focus and clicks on the TextView.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.IpcCustomMsgEntity;
import com.dallalix.teldatro.model.IpcEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.UserEasyEntity;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.model.conversation.GroupTipMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description IM消息公告
 */
public class IMItemSystemTipView extends BaseCustomView {
    
    @Bind(R.id.tv_sys_msg)
    TextView tvSysMsg;
    
    private TIMMessage timMessage;
    private Message msg;
    
    public IMItemSystemTipView(Context context) {
        super(context);
    }
    
    /**
     * This is the only place in the class where msg and timMessage are assigned, and initialize
     * reads both, so it must run before anything is shown.
     */
    public void setMsgData(Message msg) {
        this.msg = msg;
        this.timMessage = msg.getMessage();
        initialize();
    }
    
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_group_tip;
    }
    
    @Override
    protected void initialize() {
    
        // A null msg fails both instanceof checks, so nothing is drawn; any other message class
        // also leaves the TextView untouched.
        if (msg instanceof GroupTipMessage) {
            initGroupTipMsg();
        } else if (msg instanceof CustomIpcMsg) {
            initIpcMsg();
        }
    }

    private void initIpcMsg() {
        CustomIpcMsg message = (CustomIpcMsg) msg;
        IpcCustomMsgEntity ipcCustomMsgEntity = message.entity;

        IpcEntity ipcEntity = message.ipcEntity;
        // Both the custom entity and the IPC entity are needed; if either is missing the method
        // returns before touching tvSysMsg, so its old text and focus and click settings remain.
        if (ipcCustomMsgEntity == null || message.ipcEntity == null)
            return;

        // True when the current user sent this message; it chooses between first-person wording
        // and a linked sender name.
        boolean selfInvite = timMessage.isSelf();

        StringBuilder builder = new StringBuilder();
        // Only codes 257 and 258 produce text; any other code leaves tvSysMsg's text as it was but
        // still clears its focus and click flags below.
        switch (ipcCustomMsgEntity.userAction) {
            // 邀请
            case 257:
                if(selfInvite){
                    builder.append(BaseApplication.getString2(R.string.ipc_invite_tip_0));
                }else{
                    // The sender name is HTML-escaped and wrapped in an anchor tagged
                    // 'ipc_sender', so Html.fromHtml turns it into a URL span carrying that tag.
                    builder.append("<a href='ipc_sender'>" + htmlText(ipcEntity.sender.name) + "</a>");
                    builder.append(BaseApplication.getString2(R.string.ipc_invite_tip_2));
                }
                // Each invitee becomes an 'ipc_invite' anchor followed by the separator 、, so the
                // loop leaves one separator too many.
                if (!CollectionUtils.isEmpty(ipcEntity.invitePeoples)) {
                    for (UserEasyEntity user : ipcEntity.invitePeoples) {
                        builder.append("<a href='ipc_invite'>" + htmlText(user.name) + "</a>" + "、");
                    }
                    // Drops the trailing 、; the non-empty check keeps this from cutting the sender
                    // text when there are no invitees. Example, not self, sender A, invitees B and
                    // C: A-link, tip_2, B-link、C-link, then a full stop and the enter link.
                    builder.deleteCharAt(builder.length()-1);
                }
                if(selfInvite){
                    builder.append(BaseApplication.getString2(R.string.ipc_invite_tip_1));
                }else{
                    builder.append(".");
                    // Invites from other users end with an 'ipc_click' link whose text is the
                    // ipc_click_enter string.
                    builder.append("<a href='ipc_click'>" + BaseApplication.getString2(R.string.ipc_click_enter) + "</a>");
                }

                tvSysMsg.setText(Html.fromHtml(builder.toString()));
                // dealSpan gets the application context here, while initGroupTipMsg passes
                // mContext.
                message.dealSpan(tvSysMsg, BaseApplication.getAppContext());
                break;

            // 退出
            case 258:
                // The user's own exit shows a plain string resource with no HTML and no dealSpan
                // call; another member's exit links their name.
                if(selfInvite){
                    tvSysMsg.setText(BaseApplication.getString2(R.string.ipc_me_exit));
                }else{
                    builder.append("<a href='ipc_sender'>" + htmlText(ipcEntity.sender.name) + "</a>").append(BaseApplication.getString2(R.string.ipc_member_exit));
                    tvSysMsg.setText(Html.fromHtml(builder.toString()));
                    message.dealSpan(tvSysMsg, BaseApplication.getAppContext());
                }
                break;
            default:
                break;
        }
        // Runs for every action code, including codes that set no text.
        tvSysMsg.setFocusable(false);
        tvSysMsg.setClickable(false);
        tvSysMsg.setLongClickable(false);
    }

    private void initGroupTipMsg() {
        GroupTipMessage message = (GroupTipMessage) msg;
        // Assumes element 0 is a group tips element; the cast throws ClassCastException otherwise.
        TIMGroupTipsElem e = (TIMGroupTipsElem) timMessage.getElement(0);
        StringBuilder builder = new StringBuilder();
        // One iterator over the changed-user map, shared by the Join, Kick and ModifyMemberInfo
        // branches; only one branch runs, so it is walked at most once.
        Iterator<Map.Entry<String, TIMUserProfile>> iterator = e.getChangedUserInfo().entrySet().iterator();
        switch (e.getTipsType()) {
            case Join:
                // Join starts with the operator's linked nickname and the invite string, then
                // lists each changed user by message.getName.
                builder.append("<a href='im_user'>" + htmlText(e.getOpUserInfo().getNickName()) + "</a>" + BaseApplication.getAppContext().getResources().getString(R.string.invite));
                while (iterator.hasNext()) {
                    builder.append("<a href='im_user'>" + htmlText(message.getName(iterator.next().getValue())) + "</a>" + "、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                builder.append(BaseApplication.getAppContext().getString(R.string.summary_group_mem_add));
                break;
            case Quit:
                builder.append("<a href='im_user'>" + htmlText(e.getOpUserInfo().getNickName()) + "</a>" + BaseApplication.getAppContext().getResources().getString(R.string.summary_group_mem_quit));
                break;
            case Kick:
                while (iterator.hasNext()) {
                    builder.append("<a href='im_user'>" + htmlText(message.getName(iterator.next().getValue())) + "</a>" + "、");
                }
                // Kick has no operator prefix, so with an empty map the builder is still empty and
                // this check skips the delete.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                builder.append(BaseApplication.getAppContext().getString(R.string.summary_group_mem_kick));
                break;
            // Both admin changes share one generic text with no names.
            case SetAdmin:
            case CancelAdmin:
                builder.append(BaseApplication.getAppContext().getString(R.string.summary_group_admin_change));
                break;
            case ModifyGroupInfo:
                // Only the first group-info entry is read; any further entries are not shown.
                TIMGroupTipsElemGroupInfo tipsElemGroupInfo = e.getGroupInfoList().get(0);
                switch (tipsElemGroupInfo.getType()) {
                    case ModifyName:
                        builder.append("<a href='im_user'>" + htmlText(e.getOpUserInfo().getNickName()) + "</a>" + BaseApplication.getAppContext().getString(R.string.modify_group_name) + "\"" + htmlText(tipsElemGroupInfo.getContent()) + "\"");
                        break;
                    case ModifyIntroduction:
                        builder.append("<a href='im_user'>" + htmlText(e.getOpUserInfo().getNickName()) + "</a>" + BaseApplication.getAppContext().getString(R.string.modify_group_info) + "\"" + htmlText(tipsElemGroupInfo.getContent()) + "\"");
                        break;
                    case ModifyOwner:
                        // For an owner change the content is treated as a single user id and
                        // looked up in the local user cache.
                        List<String> ids = Arrays.asList(tipsElemGroupInfo.getContent());
                        List<User> user = UserCacheManager.getInstance().getUsersFromCache(ids);
                        // If the new owner is not in the cache, nothing is appended and the line
                        // ends up empty.
                        if (!CollectionUtils.isEmpty(user)) {
                            User newUser = user.get(0);
                            builder.append("<a href='im_user'>" + htmlText(e.getOpUserInfo().getNickName()) + "</a>" + BaseApplication.getAppContext().getString(R.string.im_group_owner_change));
                            builder.append("<a href='im_user'>" + htmlText(newUser.getShowName()) + "</a>");
                        }
                        break;
                    default:
                        // Any other group-info type shows the generic info-changed text.
                        builder.append(BaseApplication.getAppContext().getString(R.string.summary_group_info_change));
                        break;
                }
                break;
            case ModifyMemberInfo:
                // Lists each changed member the same way Kick does, followed by the
                // member-modified text.
                while (iterator.hasNext()) {
                    builder.append("<a href='im_user'>" + htmlText(message.getName(iterator.next().getValue())) + "</a>" + "、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                builder.append(BaseApplication.getAppContext().getString(R.string.summary_group_mem_modify));
                break;
        }
        // Tips types with no case above leave the builder empty, so an empty text is set.
        tvSysMsg.setText(Html.fromHtml(builder.toString()));
        message.dealSpan(tvSysMsg, mContext);
        tvSysMsg.setFocusable(false);
        tvSysMsg.setClickable(false);
        tvSysMsg.setLongClickable(false);
    }

    /**
     * String.valueOf turns the object into text and htmlEncode escapes characters such as < and &,
     * so a name like <b>x</b> shows literally instead of being parsed as markup by Html.fromHtml.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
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
