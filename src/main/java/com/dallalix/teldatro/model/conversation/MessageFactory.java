/*
 * Turns Tencent IM SDK messages into the app's Message subclasses, choosing the class from the
 * type of the first element. For custom elements, it reads an integer "userAction" from the
 * element's UTF-8 JSON payload. It also fills a message's sender nickname and avatar from the user
 * cache, and checks whether a mention payload lists the signed-in user. Decode or parse failures
 * are printed and give null or false instead of being thrown.
 */
package com.dallalix.teldatro.model.conversation;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.model.AtPeopleCustomMsgEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.UserCacheManager;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFactory {

    /**
     * Only static helpers, so it is never instantiated.
     */
    private MessageFactory() {}

    /**
     * Returns null for element types not listed, for unknown userAction values, and when the
     * custom payload fails to decode, so callers must handle null.
     */
    public static Message getMessage(TIMMessage message) {
        Message msg = null;
        switch (message.getElement(0).getType()) {
            case Text:
                msg = new TextMessage(message);
                break;
            // Face elements use the same TextMessage rendering as plain text.
            case Face:
                msg = new TextMessage(message);
                break;
            case Image:
                msg = new ImageMessage(message);
                break;
            case Sound:
                msg = new VoiceMessage(message);
                break;
            case Video:
                msg = new VideoMessage(message);
                break;
            // Group tips and group system elements both become GroupTipMessage.
            case GroupTips:
            case GroupSystem:
                msg = new GroupTipMessage(message);
                break;
            case File:
                msg = new FileMessage(message);
                break;
            case Custom:
                if ((int) message.getElementCount() > 0) {

                    TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
                    if (elem != null) {
                        byte[] data = elem.getData();
                        if (data != null) {
                            try {
                                // The payload must be UTF-8 JSON with an integer "userAction"; a
                                // missing key or bad JSON throws and is caught below, leaving msg
                                // null.
                                String str = new String(data, "UTF-8");
                                JSONObject object = new JSONObject(str);
                                int userAction = object.getInt("userAction");
                                switch (userAction) {
                                    case 14:
                                        msg = new CustomTypingMsg(message);
                                        break;
                                    // Values 257 and 258 both map to CustomIpcMsg.
                                    case 257:
                                    case 258:
                                        msg = new CustomIpcMsg(message);
                                        break;

                                    // Value 259 is shown as text; isAtMeMsg and getAtMeMsgEntity
                                    // read the same payload for its mention list.
                                    case 259:
                                        msg = new TextMessage(message);
                                        break;
                                    default:
                                        msg = null;
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * Does nothing when the message reports no need for initialisation or has a blank sender.
     * Otherwise it asks UserCacheManager for a one-element list and, in the callback, copies
     * display name and thumbnail URL onto the message.
     */
    public static void initMsgNameAndAvatar(Message message){

        if(!message.isNeedInitMsgNameAndAvatar()){
            return;
        }
        List<String> list = new ArrayList<>();
        final String sender = message.getSender();
        if(StringUtils.isBlank(sender)){
            return;
        }
        list.add(sender);
        UserCacheManager.getInstance().loadUserInfos(list, new UserCacheManager.UserInfoCallback() {
            @Override
            public void getUserInfosSuccess(List<User> users) {
                if(CollectionUtils.isEmpty(users)){
                    return;
                }
                // The request held a single sender, so only the first user returned is used; an
                // empty result leaves the fields untouched.
                User user = users.get(0);
                message.nickName = user.getShowName();
                message.avatarUrl = user.getThumbUrl();
                Logger.log("我去"+message.nickName+"----"+message.avatarUrl);
            }
        });
    }

    /**
     * True only when the first element is custom, its userAction is 259, and some atPeople entry's
     * userAccount exactly equals the current user's userName. Any parse exception gives false.
     */
    public static boolean isAtMeMsg(TIMMessage message){
        if(message.getElement(0).getType() == TIMElemType.Custom){
            if ((int) message.getElementCount() > 0) {
                TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
                if (elem != null) {
                    byte[] data = elem.getData();
                    if (data != null) {
                        try {
                            String str = new String(data, "UTF-8");
                            JSONObject object = new JSONObject(str);
                            int userAction = object.getInt("userAction");
                            switch (userAction) {
                                case 259:
                                    AtPeopleCustomMsgEntity customMsgEntity = AtPeopleCustomMsgEntity.stringToBean(str);
                                    List<AtPeopleCustomMsgEntity.PeopleBean> peopleBeans = customMsgEntity.atPeople;
                                    User currentUser = SessionHelper.getCurrentUser();
                                    // Returns on the first matching entry; no match falls through
                                    // to break and then false.
                                    for(AtPeopleCustomMsgEntity.PeopleBean peopleBean : peopleBeans){
                                        if(currentUser.getUserName().equals(peopleBean.userAccount)){
                                            return true;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does not check the element type or userAction. The cast to TIMCustomElem happens outside the
     * try, so callers should pass a message whose first element is custom, such as one isAtMeMsg
     * accepted. Gives null when there are no elements, the data is null or parsing fails.
     */
    public static AtPeopleCustomMsgEntity getAtMeMsgEntity(TIMMessage message){
        if ((int) message.getElementCount() > 0) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            if (elem != null) {
                byte[] data = elem.getData();
                if (data != null) {
                    try {
                        String str = new String(data, "UTF-8");
                        return AtPeopleCustomMsgEntity.stringToBean(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
