/*
 * Backs the task creation screen. It opens the contact picker in multi-select or single-select
 * mode and forwards the picked users to TaskCreatePresenterView. It also submits a new TaskVo
 * through TaskApi. Picker results and request outcomes both return to the view, and any exception
 * from the view is swallowed, including the one thrown when getView() returns null.
 */
package com.dallalix.teldatro.module.calendar.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.view.TaskCreatePresenterView;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * Description:任务创建逻辑层
 ***/

public class TaskCreatePresenter extends BasePresenter<TaskCreatePresenterView> {

    @Override
    public void initialize() {

    }

    //选择用户
    public void selectMultipleContacts(List<User> users, boolean isAtAll, Activity activity) {
        // Opens the picker in mode CONTACT_MUTI with the current isAtAll choice and the users
        // already chosen. The callback's users and isAtAll shadow the parameters, so the view
        // receives the picker's result rather than the list passed in.
        ContactLauncher
                .start(activity, "CONTACT_MUTI",
                        isAtAll, true, false,
                        users, new UserListCallback() {
                            @Override
                            public void onUsersLoaded(String type, List<User> users, boolean isAtAll, int locationType) {
                                try {
                                    TaskCreatePresenterView taskCreatePresenterView = getView();
                                    taskCreatePresenterView.showSelectedUsers(users,isAtAll);
                                } catch (Exception e) {

                                }
                            }
                        });
    }

    public void selectSingleContact(User user,Activity activity){
        // The single user is wrapped in a one-element list because the launcher takes a list. The
        // reply is still a list and is passed whole to showSelectedUser.
        List<User> users = new ArrayList<>();
        users.add(user);
        ContactLauncher
                .start(activity, "CONTACT_SINGLE",
                        false,  false, false, users,
                        new UserListCallback() {
                            @Override
                            public void onUsersLoaded(String type, List<User> users, boolean isAtAll, int locationType) {
                                try {
                                    TaskCreatePresenterView view = getView();
                                    view.showSelectedUser(users);
                                } catch (Exception e) {

                                }
                            }
                        });
    }

    //创建任务
    public void createTask(RequestContext context, TaskVo taskVo) {
        // There are three outcomes. Success shows a positive result, a server-reported error
        // passes its code to showError, and a transport failure shows a negative result with no
        // code.
        TaskApi.getInstance().createTask(TaskParams.buildTaskVoParams(context, taskVo), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object o) {
                super.onSuccess(o);
                try {
                     getView().showCreateResult(true);
                } catch (Exception e) {

                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                     getView().showError(code);
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                     getView().showCreateResult(false);
                } catch (Exception ignored) {

                }
            }
        });
    }


}
