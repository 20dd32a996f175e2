/*
 * Fetches organisation data for a GroupMemberView and maintains a user selection. One load returns
 * a tree for a node as a string, one returns a page of users under a group id, and one looks users
 * up by a key. Each builds its request with OrganizeRequest and sends it through ShopApi with a
 * LoadingCallback, and only the tree load tells the view about errors. updateSelection adds or
 * removes users in a caller-owned SparseArray keyed by user id, skipping those chosen earlier.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import android.util.SparseArray;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.OrganizeRequest;
import com.dallalix.teldatro.networkApi.service.ShopApi;
import com.dallalix.teldatro.ui.activity.contactorg.view.GroupMemberView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

/**
 * 负责获取数据
 */
public class UserListPresenter extends BasePresenter<GroupMemberView> {

    @Override
    public void initialize() {

    }

    public void loadTextContent(final RequestContext context,final boolean refresh, final String whereIsIt, final int textId,int pageSize) {
        RequestParams requestParams = OrganizeRequest.organizeDeviceList(context, whereIsIt, textId, pageSize);
        // The tree arrives as a raw String and is passed to the view unparsed.
        ShopApi.getInstance().getOrganizesTree(requestParams, new LoadingCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                notifySuccess(o);
            }

            protected void notifySuccess(String trees) {
                super.onSuccess(trees);
                try {
                    // refresh and whereIsIt are passed back unchanged so the view can match the
                    // answer to its request; the fourth argument is true on every path.
                    getView().showGroupInfo(refresh, whereIsIt, trees, true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
                try {
                    // Both error paths call showGroupInfo with null data and the error message, so
                    // the view hears back on every outcome of this load.
                    getView().showGroupInfo(refresh, whereIsIt, null, true, errorMsg);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                try {
                    getView().showGroupInfo(refresh, whereIsIt, null, true, error_msg);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 加载当前节点下得所有员工
     *
     * @param pid  分组id
     * @param page 当前页码
     */
    public void loadUsersPage(RequestContext context,@NonNull final String pid, int page, int pageSize,int showSelf) {
        RequestParams node = OrganizeRequest.pagedDeviceNodes(context, page, pageSize, pid,showSelf);
        // On success the view gets showMembers with pid echoed back, so the page can be matched to
        // its group.
        ShopApi.getInstance().getUsersInPage(node, new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                notifySuccess((List<User>) o);
            }

            protected void notifySuccess(List<User> users) {
                super.onSuccess(users);
                try {
                    getView().showMembers(true, users, pid);
                } catch (Exception e) {
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                // Unlike loadTextContent, neither error path here calls the view, so a failed page
                // produces no view update.
                super.onSuccessError(errorCode, errorMsg);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    public void loadUsersByName(RequestContext context,@NonNull final String key) {

        RequestParams node = OrganizeRequest.organizeDetailByPrefix(context, key);
        ShopApi.getInstance().getUsersInOrganize(node, new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                notifySuccess((List<User>) o);
            }

            protected void notifySuccess(List<User> users) {
                super.onSuccess(users);
                try {
                    // Results go to showOwnerMembers with the search key echoed back; errors below
                    // are again not passed to the view.
                    getView().showOwnerMembers(true, users, key);
                } catch (Exception e) {
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMsg) {
                super.onSuccessError(errorCode, errorMsg);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * 更新用户选取的记录
     *
     * @param users 用户列表
     * @param exist2user 已经选过的用户
     */
    public void updateSelection(List<User> users, SparseArray<User> userMaps, Map<Integer,User> exist2user, boolean shouldAdd) {
        // A null list returns before hideLoading, so the view's loading state is left unchanged.
        if (users == null) return;
        for (User user : users) {
            // Users chosen earlier are skipped entirely and are never added or removed. Example:
            // with users 3 and 5, exist2user holding 5, an empty userMaps and shouldAdd true,
            // userMaps ends with only 3; the same call with shouldAdd false removes 3 if present
            // and leaves 5 alone.
            if (exist2user != null && exist2user.size() > 0) {
                User ex = exist2user.get(user.getId());
                if (ex != null) continue;
            }
            // Adding keeps an existing entry instead of replacing it; removing an id that is
            // absent does nothing.
            User old = userMaps.get(user.getId());
            if (shouldAdd) {
                if (old == null) {
                    userMaps.put(user.getId(), user);
                }
            } else {
                if (old != null) {
                    userMaps.remove(user.getId());
                }
            }
        }
        try {
            // hideLoading runs after every call with a non-null list, even when nothing changed.
            getView().hideLoading();
        } catch (Exception e) {
        }
    }
}
