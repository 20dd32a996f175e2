/*
 * Wraps the Tencent IM friendship manager to read and update the signed-in user's profile and to
 * look up other users. Each method hands a callback to the SDK and returns without waiting.
 * loadMyProfile forwards the fetched profile to the UserProfileView given to the constructor. The
 * nickname and avatar setters only log their outcome. The lookup of other users returns null to
 * its caller.
 */
package com.dallalix.teldatro.tencentlive.presenters;

import com.teldatro.framework.utils.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import com.dallalix.teldatro.tencentlive.presenters.callbacks.UserProfileView;

import java.util.List;

public class ProfilePresenter
{
    private UserProfileView profileView;
    /**
     * The tag is the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getName();
    
    /**
     * With this constructor profileView stays null. A later loadMyProfile then throws
     * NullPointerException inside the callback when the profile arrives.
     */
    public ProfilePresenter()
    {
        
    }
    
    public ProfilePresenter(UserProfileView view)
    {
        this.profileView = view;
    }
    
    public void loadMyProfile()
    {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile result)
            {
                handleProfile(result);
            }
            
            @Override
            public void onError(int code, String desc)
            {
                // Errors are only logged. The view is not notified and keeps whatever it showed
                // before.
                Logger.d(TAG, "getMyProfile->error:" + code + "," + desc);
            }
            
            public void handleProfile(TIMUserProfile profile)
            {
                profileView.showProfile(profile);
            }
        });
    }
    
    /**
     * The nickname is passed to the SDK unchanged. Success and failure are logged at debug level,
     * and no view is told.
     */
    public void setNickName(String nickName)
    {
        //设置昵称
        TIMFriendshipManager.getInstance().setNickName(nickName, new TIMCallBack() {
            
            @Override
            public void onSuccess()
            {
                Logger.d(TAG, "setNickName->getUserInfosSuccess:");
            }
            
            @Override
            public void onError(int code, String desc)
            {
                Logger.d(TAG, "setNickName->error:" + code + "," + desc);
            }
        });
        
    }
    
    /**
     * The avatar URL is sent as given. Both outcomes are logged at error level, and nothing else
     * observes the result.
     */
    public void setFaceUrl(String photeURL)
    {
        //更新头像
        TIMFriendshipManager.getInstance().setFaceUrl(photeURL, new TIMCallBack() {
            @Override
            public void onSuccess()
            {
                Logger.e(TAG, "setFaceUrl succ");
            }
            
            @Override
            public void onError(int code, String desc)
            {
                Logger.e(TAG, "setFaceUrl failed: " + code + " desc" + desc);
            }
        });
    }
    
    /**
     * Starts an asynchronous lookup for the given user ids and returns null at once, before any
     * reply. Callers cannot obtain profiles from the return value; results arrive only in the
     * callback.
     */
    public TIMUserProfile getUsersProfile2(List<String> users)
    {
        //获取他人的信息资料
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> result)
            {
                handleUsers(result);
            }
            
            @Override
            public void onError(int code, String desc)
            {
                Logger.e(TAG, "getUsersProfile failed: " + code + " desc");
            }
            
            public void handleUsers(List<TIMUserProfile> result)
            {
            }
        });
        return null;
    }
    
}
