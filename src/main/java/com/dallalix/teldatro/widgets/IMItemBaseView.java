/*
 * Draws one chat row: a time line, an avatar with a text fallback showing shortName, and the
 * message content on the right for the user's own messages or on the left for others. setMsgData
 * stores the Message, the adapter and the wrapped TIMMessage, then calls initialize, which needs
 * all three and so must not run before them. initialize sets the visibility of both sides.
 * buildContent then picks a content view by the Message's subclass and puts its root into the
 * container on the matching side. Avatar taps go through dealClickAction to start MineImActivity
 * for the sender.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.conversation.CustomIpcMsg;
import com.dallalix.teldatro.model.conversation.GroupTipMessage;
import com.dallalix.teldatro.model.conversation.ImageMessage;
import com.dallalix.teldatro.model.conversation.Message;
import com.dallalix.teldatro.model.conversation.TextMessage;
import com.dallalix.teldatro.model.conversation.VideoMessage;
import com.dallalix.teldatro.model.conversation.VoiceMessage;
import com.dallalix.teldatro.ui.activity.MineImActivity;
import com.dallalix.teldatro.ui.adapter.MessageAdapter;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

public class IMItemBaseView extends BaseCustomView {


    @Bind(R.id.fl_leftAvatar)
    FrameLayout flLeftAvatar;


    @Bind(R.id.fl_rightAvatar)
    FrameLayout flRightAvatar;

    @Bind(R.id.sender)
    TextView sender;

    @Bind(R.id.rightDesc)
    TextView rightDesc;

    @Bind(R.id.leftMessage)
    RelativeLayout leftMessage;

    @Bind(R.id.rightMessage)
    RelativeLayout rightMessage;

    @Bind(R.id.sending)
    ProgressBar sending;

    @Bind(R.id.sendError)
    ImageView sendError;

    @Bind(R.id.systemMessage)
    TextView systemMessage;

    @Bind(R.id.leftPanel)
    RelativeLayout leftPanel;

    @Bind(R.id.rightPanel)
    RelativeLayout rightPanel;

    /**
     * Found with findViewById inside flLeftAvatar or flRightAvatar, since both frames use the same
     * child ids civ_avatar and ctv_avatar_no_icon and only the parent frame tells them apart.
     */
    private ImageView ivLeftAvatar;

    private ImageView ivRightAvatar;

    private RoundTextView leftAvatarNoIcon;

    private RoundTextView rightAvatarNoIcon;

    @Bind(R.id.sendStatus)
    RelativeLayout sendStatus;

    /**
     * Set together with msg and chatV2Adapter in setMsgData as msg.getMessage(); it supplies the
     * send status, conversation type and timestamp.
     */
    private TIMMessage timMessage;


    private Message msg;

    private MessageAdapter chatV2Adapter;

    public IMItemBaseView(Context context) {
        super(context);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_item_im_base;
    }

    @Override
    protected void initialize() {
        ivLeftAvatar = (ImageView) flLeftAvatar.findViewById(R.id.civ_avatar);
        leftAvatarNoIcon = (RoundTextView) flLeftAvatar.findViewById(R.id.ctv_avatar_no_icon);
        leftAvatarNoIcon.setType(0);

        ivRightAvatar = (ImageView) flRightAvatar.findViewById(R.id.civ_avatar);
        rightAvatarNoIcon = (RoundTextView) flRightAvatar.findViewById(R.id.ctv_avatar_no_icon);
        rightAvatarNoIcon.setType(0);

        // The side that receives the loaded avatar image follows the TIM message's own isSelf
        // flag, while the panel layout below follows msg.isSelf().
        if (timMessage.isSelf()) {
            ImageLoader.loadAvatar(BaseApplication.getAppContext(), msg.avatarUrl, ivRightAvatar);
        } else {
            ImageLoader.loadAvatar(BaseApplication.getAppContext(), msg.avatarUrl, ivLeftAvatar);
        }

        // Own messages show only the right panel, with send-status indicators. Other messages show
        // only the left panel, with the sender's nickname in group conversations only; any other
        // conversation type hides it.
        if (msg.isSelf()) {
            showStatus();
            leftPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
            leftAvatarNoIcon.setVisibility(View.GONE);
            rightAvatarNoIcon.setVisibility(View.VISIBLE);
            rightAvatarNoIcon.setText(msg.shortName);
            // The fallback colour comes from userId's decimal string: StringUtils.lastDigit
            // reduces it to a value, BackgroundColor maps that value to a hex string, and
            // Color.parseColor turns the string into an int, so the colour depends only on userId.
            rightAvatarNoIcon.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(msg.userId)))));
        } else {
            leftPanel.setVisibility(View.VISIBLE);
            leftMessage.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.GONE);
            leftAvatarNoIcon.setVisibility(View.VISIBLE);
            leftAvatarNoIcon.setText(msg.shortName);
            leftAvatarNoIcon.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(msg.userId)))));
            if (timMessage.getConversation().getType() == TIMConversationType.Group) {
                sender.setVisibility(View.VISIBLE);
                sender.setText(msg.nickName);
            } else {
                sender.setVisibility(View.GONE);
            }
        }

        // The time line is shown only when the message is flagged to carry a time, but its text is
        // set in every case.
        systemMessage.setVisibility(msg.getHasTime() ? View.VISIBLE : View.GONE);
        systemMessage.setText(DateUtils.formatTimestamp(BaseApplication.getAppContext(), timMessage.timestamp()));

        buildContent();
        // Registers both avatar frames, including the one on the hidden side, so that taps on them
        // can reach dealClickAction.
        setSomeOnClickListeners(flLeftAvatar,flRightAvatar);
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    /**
     * Fills the row and may be called again with another message; buildContent empties the old
     * content container before adding the new view.
     */
    public void setMsgData(Message msg, MessageAdapter adapter) {
        Logger.debug((Object) ("setmsg-->" + msg.isSelf()));
        this.msg = msg;
        this.chatV2Adapter = adapter;
        this.timMessage = msg.getMessage();
        initialize();
    }

    /**
     * Maps the TIM send status to the two indicators: Sending shows the spinner, SendSucc hides
     * both, and SendFail shows the error icon. Any other status leaves them as they were.
     * initialize calls this only for own messages.
     */
    public void showStatus() {
        switch (timMessage.status()) {
            case Sending:
                sendError.setVisibility(View.GONE);
                sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                sendError.setVisibility(View.GONE);
                sending.setVisibility(View.GONE);
                break;
            case SendFail:
                sendError.setVisibility(View.VISIBLE);
                sending.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dealClickAction(View view) {
        if (view == flLeftAvatar || view == flRightAvatar) {
            // Starts MineImActivity with the sender's userId as a string and a flag that is true
            // only for C2C conversations.
            MineImActivity.start(mContext, "" + msg.userId,timMessage.getConversation().getType() == TIMConversationType.C2C);
        }
    }

    /**
     * Tests the Message subclass in this order: image, voice, text, video, group tip, custom ipc.
     * Only the image view also gets the adapter, which it uses to list the conversation's images.
     * If no subclass matches, contentView stays null and both containers are left untouched.
     */
    private void buildContent() {
        BaseCustomView contentView = null;
        if (msg instanceof ImageMessage) {
            IMItemPhotoView imItemPhotoView = new IMItemPhotoView(mContext);
            imItemPhotoView.setMsgData(msg, chatV2Adapter);
            contentView = imItemPhotoView;
        } else if (msg instanceof VoiceMessage) {
            IMItemVoiceView imItemVoiceView = new IMItemVoiceView(mContext);
            imItemVoiceView.setMsgData(msg);
            contentView = imItemVoiceView;
        } else if (msg instanceof TextMessage) {
            IMItemTextView imItemTextView = new IMItemTextView(mContext);
            imItemTextView.setMsgData(msg);
            contentView = imItemTextView;
        } else if (msg instanceof VideoMessage) {
            IMItemVideoView imItemVideoView = new IMItemVideoView(mContext);
            imItemVideoView.setMsgData(msg);
            contentView = imItemVideoView;
        } else if (msg instanceof GroupTipMessage) {
            IMItemSystemTipView imItemSystemTipView = new IMItemSystemTipView(mContext);
            imItemSystemTipView.setMsgData(msg);
            contentView = imItemSystemTipView;
        } else if (msg instanceof CustomIpcMsg) {
            IMItemIpcView imItemIpcView = new IMItemIpcView(mContext);
            imItemIpcView.setMsgData(msg);
            contentView = imItemIpcView;
        }
        if (contentView != null) {
            if (msg.isSelf()) {
                // Emptying the container first keeps a single content view in it when setMsgData
                // is called again on this row.
                if (rightMessage.getChildCount() > 0) {
                    rightMessage.removeAllViews();
                }
                rightMessage.addView(contentView.getRoot());
            } else {
                if (leftMessage.getChildCount() > 0) {
                    leftMessage.removeAllViews();
                }
                leftMessage.addView(contentView.getRoot());
            }
        }
    }

    @Override
    public void onDestory() {

    }
}
