/*
 * Checks whether one user is already a two-way friend and, if not, sends that user a friend
 * request. It reports success to the view through onFriendConfirmed. checkFriend forwards to
 * checkFriendRelation, which asks TIMFriendshipManager for the relation of a single identifier. A
 * two-way relation confirms at once; any other relation passes the same identifier and remark to
 * addFriend4, which sends one add request. On both paths the view is called only on success, and
 * SDK errors are only logged, so a failed check or request reaches the view as silence.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.fragment.view.FriendCheckView;
import com.teldatro.framework.utils.CollectionUtils;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendCheckParam;
import com.tencent.TIMFriendCheckResult;
import com.tencent.TIMFriendRelationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询好友关系的P
 */

public class FriendCheckPresenter extends BasePresenter<FriendCheckView>{

    /**
     * Holds the one-element identifier list from the most recent checkFriendRelation call; every
     * check replaces it.
     */
    private List<String> identifiers;

    @Override
    public void initialize() {

    }

    /**
     * Public entry point with no logic of its own; it passes both arguments straight to
     * checkFriendRelation.
     */
    public void checkFriend(String identifier, String remark) {
        checkFriendRelation(identifier, remark);
    }
    public void checkFriendRelation(final String identifier, final String remark) {
        // Arrays.asList wraps the single identifier in a fixed-size list, which is the form the
        // check parameter takes.
        identifiers = Arrays.asList(identifier);
        TIMFriendCheckParam timFriendCheckParam = new TIMFriendCheckParam();
        timFriendCheckParam.setIdentifiers(identifiers);
        TIMFriendshipManager.getInstance().checkFriends(timFriendCheckParam, new TIMValueCallBack<List<TIMFriendCheckResult>>() {
            @Override
            public void onError(int code, String msg) {
                // The error is only logged, so the view gets no callback and anything waiting on
                // onFriendConfirmed sees nothing.
                Logger.e("onError code" + code + " msg " + msg);
            }

            @Override
            public void onSuccess(List<TIMFriendCheckResult> timFriendCheckResults) {
                // A null or empty result list ends the flow without a view callback. Only the
                // first entry is read because exactly one identifier was sent.
                if(!CollectionUtils.isEmpty(timFriendCheckResults) ){
                    TIMFriendRelationType type = timFriendCheckResults.get(0).getRelationType();
                    // Only the both-ways relation counts as already friends; a one-way or absent
                    // relation falls through to sending a request.
                    if(type == TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH){
                        try {
                            // Exceptions thrown while reaching or calling the view are printed and
                            // swallowed, so they never propagate out of the SDK callback.
                            getView().onFriendConfirmed(identifier,remark);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // The empty group and wording mean the request carries only the identifier
                        // and the remark.
                        addFriend4(identifier, remark, "", "");
                    }
                }
            }
        });

    }

    /**
     * 添加好友
     *
     * @param friendGroup 好友分组
     * @param addWording  申请消息
     */
    private void addFriend4(final String identifier, final String remark, String friendGroup, String addWording) {
        // addFriend takes a list, but here it always holds exactly this one request.
        List<TIMAddFriendRequest> requests = new ArrayList<>();
        TIMAddFriendRequest req = new TIMAddFriendRequest();
        req.setAddWording(addWording);
        req.setIdentifier(identifier);
        req.setRemark(remark);
        req.setFriendGroup(friendGroup);
        requests.add(req);

        // One request is sent in a list, and the view is told only when a result carries the same
        // identifier and a success status.
        TIMFriendshipManager.getInstance().addFriend(requests, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String msg) {
                // As in the relation check, failure is only logged and the view is not told.
                Logger.e("onError code" + code + " msg " + msg);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                // An empty result list, or any status other than success, ends the loop without
                // any view callback.
                for (TIMFriendResult result : timFriendResults) {
                    // A result counts only if it reports success for that identifier.
                    if (result.getIdentifer().equals(identifier)
                            && result.getStatus() == TIMFriendStatus.TIM_FRIEND_STATUS_SUCC) {
                        try {
                            getView().onFriendConfirmed(identifier,remark);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
