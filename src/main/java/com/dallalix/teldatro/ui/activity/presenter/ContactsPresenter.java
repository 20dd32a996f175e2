/*
 * Presents contact data to a UserSelectView: local contacts come from the database cache, recent
 * contacts from a server request, and friend checks go through the Tencent IM friendship manager.
 * Database reads and list merging run on the RxJava io scheduler, and their results are delivered
 * on the Android main thread. Network and IM callbacks report back through the view, and every
 * view call is wrapped in a try so an exception from the view cannot escape a callback.
 * markRecentUsers indexes its users list by database id, so that list must hold the contact with
 * database id d at position d - 1. updateUserCache edits the in-memory user cache.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import com.teldatro.framework.utils.Logger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.result.UserTagListResult;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.module.usercache.UserCacheManager;
import com.dallalix.teldatro.ui.activity.contactorg.view.UserSelectView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.BeanReflector;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.UserCache;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMFriendCheckParam;
import com.tencent.TIMFriendCheckResult;
import com.tencent.TIMFriendRelationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsPresenter extends BasePresenter<UserSelectView> {
    /**
     * Single-element identifier list from the most recent checkFriendship call; each call replaces
     * it.
     */
    private List<String> identifiers;

    /**
     * Reads every cached user row on the io scheduler, converts each row to a User with
     * BeanReflector, and hands the list to showUsers on the main thread. An empty table still
     * produces one emission with an empty list, so the view is always called.
     */
    public void loadLocalContacts() {
        Observable.create((ObservableOnSubscribe<List<User>>) emitter -> {
            List<User> users = new ArrayList<>();
            List<UserCache> list = DbManager.getInstance(getContext()).queryAll();
            if (!CollectionUtils.isEmpty(list)) {
                for (UserCache userCache : list) {
                    User user = BeanReflector.newInstanceFromMap(User.class, userCache);
                    users.add(user);
                }
            }
            if (!CollectionUtils.isEmpty(users)) {
                emitter.onNext(users);
            } else {
                emitter.onNext(new ArrayList<User>());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((@NonNull List<User> userList) -> {
                    // Exceptions from getView() or showUsers are swallowed so the subscriber never
                    // receives an error.
                    try {
                        getView().showUsers(userList);
                    } catch (Exception ignored) {

                    }
                });

    }

    /**
     * Posts the session token to the recent-contactors service and merges the returned users with
     * users through markRecentUsers. Each outcome ends in markRecentUsers, whether it is a parse
     * failure, an empty result field, a network failure or a good response, so the view receives
     * showSelectedUsers every time. The token is left out when no session user exists. isFirst
     * decides whether the recent users arrive pre-selected.
     */
    public void loadRecentContactors(RequestContext context, final List<User> users, final boolean isFirst) {
        RequestParams requestParams = new RequestParams(context);
        User user = SessionHelper.getCurrentUser();
        if (user != null) {
            requestParams.put("token", user.getToken());
        }
        HttpRequestHelper.post("service/getRecentContactors.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            // The onSuccess override above routes here without calling super, so the base
            // callback's onSuccess gets the raw string at this point instead.
            protected void handleResponse(String response) {
                super.onSuccess(response);
                BaseNetData<BaseNetListData<User>> netData = null;
                // A parse exception is ignored and leaves netData null, which falls through to the
                // empty path below.
                try {
                    netData = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<User>>>() {
                    });
                } catch (Exception e) {

                }
                if (netData != null) {
                    // Only a non-empty result field counts as success; any other response is
                    // treated as having no recent users.
                    if (StringUtils.isNotEmpty(netData.getResult())) {
                        markRecentUsers(netData.getData().getData(), users, isFirst);
                        return;
                    }
                }
                // Passing null makes markRecentUsers deliver an empty list to the view.
                markRecentUsers(null, users, isFirst);
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                // A network failure is reported to the view the same way as an empty response.
                markRecentUsers(null, users, isFirst);
            }


        });
    }

    /**
     * Enriches each recent user with data from its local database row and cross-links it with the
     * matching entry in users, then shows the recent list. The work runs on the io scheduler and
     * changes both the recent list and users in place; the same recent list object is then passed
     * to showSelectedUsers on the main thread. A null recentUsers becomes an empty list, so the
     * view still gets a call.
     */
    private void markRecentUsers(List<User> recentUsers, final List<User> users, final boolean isFirst) {
        Flowable.just(recentUsers != null ? recentUsers : new ArrayList<User>())
                .doOnNext((List<User> userList) -> {
                    if (!CollectionUtils.isEmpty(userList)) {
                        for (int i = 0; i < userList.size(); i++) {
                            try {
                                // On the first load every recent user starts selected, including
                                // one with no local row.
                                if (isFirst)
                                    userList.get(i).setSelected(true);
                                // The local row is looked up by the server user's id; when no user
                                // comes back, this recent user keeps only its server fields.
                                User user = BeanReflector.newInstanceFromMap(User.class,
                                        DbManager.getInstance(getContext()).queryById(userList.get(i).getId()));
                                if (user != null) {
                                    // Worked example: with 3 recent users and a local row with
                                    // dbid 5 for the user at index 1, this user gets contactId 5 -
                                    // 1 + 3 = 7, and users.get(4) gets contactId 1. The recent
                                    // entry takes the local position plus the recent count, and
                                    // the local entry takes the recent position.
                                    userList.get(i).setContactId(user.getDbid() - 1 + userList.size());
                                    userList.get(i).setMyself(user.isMyself());
                                    userList.get(i).setSortLetter(user.getSortLetter());
                                    userList.get(i).isRecentUser = true;
                                    // If d - 1 falls outside users, the call throws; the catch
                                    // below prints it and the loop moves on to the next recent
                                    // user.
                                    users.get(user.getDbid() - 1).setContactId(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((@NonNull List<User> userList) -> {
                    try {
                        getView().showSelectedUsers(userList);
                    } catch (Exception e) {

                    }
                });
    }


    /**
     * Sends the chosen tag ids and user ids to the tag-saving service, and returns without a
     * request when userIds is empty. The view gets onResult 0 at start, 1 with the parsed tag list
     * on success, and 2 with the failure message text on failure.
     */
    public void saveUserTargetTags(RequestContext context, String tagIds, String userIds) {
        if (StringUtils.isEmpty((CharSequence) userIds)) {
            return;
        }
        RequestParams requestParams = new RequestParams(context);
        User user = SessionHelper.getCurrentUser();
        if (user != null) {
            requestParams.put("token", user.getToken());
        }
        requestParams.put("tagIds", tagIds);
        requestParams.put("userIds", userIds);

        HttpRequestHelper.post("service/saveUserTargetTags.action", requestParams, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onStart() {
                super.onStart();
                try {
                    getView().onResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void handleResponse(String response) {
                // The base callback's onSuccess gets the raw response first, as in
                // loadRecentContactors.
                super.onSuccess(response);
                BaseNetData<BaseNetListData<UserTagListResult>> baseNetData = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<UserTagListResult>>>() {
                });
                try {
                    getView().onResult(1, baseNetData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().onResult(2, strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only forwards to checkFriendship.
     */
    public void checkFriend(String identifier, String nickName) {
        checkFriendship(identifier, nickName);
    }

    /**
     * Checks the IM friendship relation with one identifier. When the result says both sides are
     * friends, it reports the pick to the view through onNamesSelected. Any other relation starts
     * an automatic add through addFriend2, which reports the same pick once the add succeeds. An
     * IM error logs and shows the not-registered toast, and the view hears nothing in that case.
     */
    public void checkFriendship(String identifier, String nickName) {
        identifiers = Arrays.asList(new String[]{identifier});
        TIMFriendCheckParam timFriendCheckParam = new TIMFriendCheckParam();
        timFriendCheckParam.setIdentifiers(identifiers);
        TIMFriendshipManager.getInstance().checkFriends(timFriendCheckParam, new TIMValueCallBack<List<TIMFriendCheckResult>>() {
            @Override
            public void onError(int i, String s) {
                Logger.e("onError code" + i + " msg " + s);
                ToastUtils.show(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources().getString(R.string.user_not_register_im));

            }

            @Override
            public void onSuccess(List<TIMFriendCheckResult> timFriendCheckResults) {
                // A null or empty result list ends the flow without calling the view; only the
                // first result is read because exactly one identifier was sent.
                if (!CollectionUtils.isEmpty(timFriendCheckResults)) {
                    TIMFriendCheckResult timFriendCheckResult = timFriendCheckResults.get(0);
                    if (timFriendCheckResult.getRelationType() == TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH)//双向好友
                    {
                        try {
                            getView().onNamesSelected(identifier, nickName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else//不是好友
                    {
                        //自动添加好友
                        String addWording = "";
                        String friendGroupName = "";
                        // nickName becomes the friend remark, and the group and wording are left
                        // empty.
                        addFriend2(identifier, nickName, friendGroupName, addWording);
                    }
                }
            }
        });
    }

    /**
     * Sends one add-friend request and, on success, calls onNamesSelected for each returned result
     * whose identifier matches the requested one. Errors are only logged, so the view is not told
     * when adding fails.
     */
    private void addFriend2(String identifier, String remark, String groupName, String addWording) {
        List<TIMAddFriendRequest> requestList = new ArrayList<>();
        TIMAddFriendRequest req = new TIMAddFriendRequest();
        req.setAddWording(addWording);//加好友附言
        req.setIdentifier(identifier);//好友id
        req.setRemark(remark);//好友备注
        req.setFriendGroup(groupName);//分组
        requestList.add(req);

        TIMFriendshipManager.getInstance().addFriend(requestList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                Logger.e("onError code" + i + " msg " + s);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                for (TIMFriendResult timFriendResult : timFriendResults) {
                    if (timFriendResult.getIdentifer().equals(identifier)) {
                        try {
                            getView().onNamesSelected(identifier, remark);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        });
    }

    /**
     * Adds or removes user in UserCacheManager's user map on the io scheduler. A user whose id is
     * -1 is filtered out, so nothing changes for it. With isAdd true, any existing entry for the
     * id is removed and the new user is put in its place. With isAdd false, the entry is removed
     * whether or not it exists. The empty subscriber only serves to start the chain.
     */
    public void updateUserCache(User user, boolean isAdd) {
        Observable.just(user)
                .filter((Predicate<User>) u -> {
                    return u.getId() != -1;
                })
                .doOnNext((User u) -> {
                    User oldUser = UserCacheManager.getInstance().getUsers().get(u.getId());

                    if (isAdd) {
                        if (oldUser != null) {
                            UserCacheManager.getInstance().getUsers().remove(Integer.valueOf(u.getId()));
                        }
                        UserCacheManager.getInstance().getUsers().put(u.getId(), u);
                    } else {
                        UserCacheManager.getInstance().getUsers().remove(Integer.valueOf(u.getId()));
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((User u) -> {
                });
    }

    /**
     * This presenter needs no setup.
     */
    @Override
    public void initialize() {

    }
}
