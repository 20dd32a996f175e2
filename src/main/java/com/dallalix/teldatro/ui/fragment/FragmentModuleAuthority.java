/*
 * Loads one user's role and privilege configuration from the server and shows it as a tag cloud of
 * roles above a list of privileges, recomputing the privilege checks whenever a role tag is
 * toggled. initListeners builds both adapters and calls loadUserConfigs, whose success handler
 * stores the parsed Userconfigs and passes it to applyUserConfigs. A tag toggle goes to
 * updateRoleCheckState, which edits that same object on an io thread and then reapplies it on the
 * main thread. The first role works as an all-privileges switch, and its state is reported to the
 * optional OnStateChangedListener after each apply.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Userconfigs;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.PrivilegeAdapter;
import com.dallalix.teldatro.ui.adapter.TagBaseAdapter;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.TagCloudLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentModuleAuthority extends BaseSwipeFragment {

    public String TAG = FragmentModuleAuthority.class.getSimpleName();

    @Bind(R.id.moduleauthority_container)
    TagCloudLayout mModuleauthorityContainer;
    @Bind(R.id.moduleauthority_listview)
    NoneScrollListView mModuleauthorityListview;
    @Bind(R.id.moduleauthority_root_sv)
    ScrollView mModuleauthorityRootSv;

    private TagBaseAdapter tagAdapter;
    private PrivilegeAdapter privilegeAdapter;

    private String userId;
    private Userconfigs userConfigs;

    /**
     * Optional; when set, applyUserConfigs tells it whether the first role is checked.
     */
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        public void onStateChanged(boolean checked);
    }

    /**
     * Used as a set of top-level privilege ids (key equals value): updateRoleCheckState keeps
     * these checked whenever it recomputes flags without the first role, and the same map is
     * handed to the privilege adapter as its checked map.
     */
    private HashMap<Integer, Integer> fixedPrivilegeIds = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixedPrivilegeIds.put(7, 7);
        fixedPrivilegeIds.put(10, 10);
        fixedPrivilegeIds.put(15, 15);
        fixedPrivilegeIds.put(19, 19);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_moduleauthority, container, false);
        // Fills the @Bind fields from the new view; onDestroyView unbinds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initListeners() {
        tagAdapter = new TagBaseAdapter(hostActivity);
        mModuleauthorityContainer.setAdapter(tagAdapter);
        // Each tag toggle feeds updateRoleCheckState, which recomputes every check flag from it.
        tagAdapter.setListener(new TagBaseAdapter.OnRoleCheckedListener() {
            @Override
            public void onRoleChecked(int roleId, boolean isChecked) {
                updateRoleCheckState(roleId, isChecked);
                Logger.log(TAG, roleId + " " + isChecked);
            }
        });

        mModuleauthorityListview.setDivider(null);
        mModuleauthorityListview.setDividerHeight(0);
        privilegeAdapter = new PrivilegeAdapter(hostActivity);
        privilegeAdapter.setCheckedMap(fixedPrivilegeIds);
        mModuleauthorityListview.setAdapter(privilegeAdapter);


        // The first load starts only once both adapters exist, since applyUserConfigs writes to
        // both of them.
        loadUserConfigs();
    }

    /**
     * Fetches the configuration for userId, so setUserId must be called first; the request sends
     * whatever the field holds at that moment.
     */
    public void loadUserConfigs() {
        showLoadingDialogFinishOnCancel(getString(R.string.waiting));

        RequestParams params = new RequestParams();

        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
            params.put("userId", userId);
        } else {
            return;
        }

        HttpRequestHelper.request("service/getUserconfigs.action", params, new HttpResponseCallback() {

            @Override
            public void onFailure(int errorNo, String strMsg) {

                Logger.log(TAG, "code --> " + errorNo + " msg --> " + strMsg);
                // On failure the dialog is closed and message 4099 goes to the fragment's handler;
                // userConfigs keeps its previous value.
                dismissLoadingDialogs();
                handler.sendEmptyMessage(4099);
            }

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            private void handleResponse(String t) {
                Logger.log(TAG, t);
                ApiResponse<Userconfigs> apiResponse = ResponseParser.getInstance().parseUserConfigs(getActivity(), t);
                if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Replaces the shared config; applyUserConfigs reads getRoles().get(0), so the
                    // server data needs at least one role.
                    userConfigs = apiResponse.getData().getObject();
                    applyUserConfigs();
                    // Posted instead of run at once so the scroll to the top comes after the
                    // current message; by then onDestroyView may have unbound the ScrollView,
                    // hence the null check.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mModuleauthorityRootSv != null) {
                                mModuleauthorityRootSv.scrollTo(0, 0);
                            }
                        }
                    });
                } else {
                    // On a non-success code only the server's message is shown; userConfigs and
                    // both lists stay as they were.
                    ToastUtils.show(hostActivity, apiResponse.getData().getMessage());
                }
                dismissLoadingDialogs();
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadData() {

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views, which is why the posted scroll checks
        // mModuleauthorityRootSv for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onHttpResult(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Pushes userConfigs into both adapters. The first role's isCheck decides the privilege list
     * and the listener together: isCheck 1 gives setAllChecked(true) and onStateChanged(true), any
     * other value gives false for both. userConfigs must be non-null with a non-empty roles list.
     */
    public void applyUserConfigs() {
        if (userConfigs.getRoles().get(0).getIsCheck() == 1) {
            privilegeAdapter.setAllChecked(true);

            if (listener != null) {
                listener.onStateChanged(true);
            }
        } else {
            privilegeAdapter.setAllChecked(false);

            if (listener != null) {
                listener.onStateChanged(false);
            }
        }
        tagAdapter.setConfig(userConfigs);
        tagAdapter.notifyDataSetChanged();
        refreshPrivilegeList();
    }

    public void refreshPrivilegeList() {
        // setList replaces the adapter's rows; after the first call they are the config's own
        // privileges, so clearing them first would empty the config.
        privilegeAdapter.setList(userConfigs.getPrivileges());
        privilegeAdapter.notifyDataSetChanged();
    }

    /**
     * Edits the check flags of the shared userConfigs in place and then reapplies it. roleId 0 is
     * the all-privileges switch; any other value is used as an index into getRoles(), so it must
     * be below the list's size.
     */
    public void updateRoleCheckState(final int roleId, final boolean isChecked) {
        // subscribeOn puts these edits on an io thread and observeOn moves the consumer, and so
        // every adapter call, onto the main thread.
        Observable.create(new ObservableOnSubscribe<Userconfigs>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Userconfigs> e) throws Exception {
                // First role toggled: the resulting privilege flags do not depend on the other
                // roles' current state.
                if (roleId == 0) {
                    if (isChecked == true) {
                        // Checking the first role unchecks every other role and checks every
                        // privilege and every child.
                        for (int i = 0; i < userConfigs.getRoles().size(); i++) {
                            if (i == 0) {
                                userConfigs.getRoles().get(i).setIsCheck(1);
                            } else {
                                userConfigs.getRoles().get(i).setIsCheck(0);
                            }
                            List<Userconfigs.PrivilegesBean> privileges = userConfigs.getPrivileges();
                            for (int j = 0; j < privileges.size(); j++) {
                                privileges.get(j).setIsCheck(1);
                                List<Userconfigs.PrivilegesBean.ChildrenBean> children = privileges.get(j).getChildren();
                                for (int k = 0; k < children.size(); k++) {
                                    children.get(k).setIsCheck(1);
                                }
                            }
                        }
                    } else {
                        // Unchecking it leaves the other roles as they are and keeps only the
                        // fixed ids: privilege 7 stays checked, a privilege with id 12 is cleared,
                        // and all children are cleared.
                        userConfigs.getRoles().get(0).setIsCheck(0);
                        List<Userconfigs.PrivilegesBean> privileges = userConfigs.getPrivileges();
                        for (int i = 0; i < privileges.size(); i++) {
                            if (fixedPrivilegeIds.get(privileges.get(i).getId()) != null) {
                                privileges.get(i).setIsCheck(1);
                            } else {
                                privileges.get(i).setIsCheck(0);
                            }
                            List<Userconfigs.PrivilegesBean.ChildrenBean> children = privileges.get(i).getChildren();
                            for (int j = 0; j < children.size(); j++) {
                                children.get(j).setIsCheck(0);
                            }
                        }
                    }
                } else {
                    // sum collects, as a set, the privilege ids granted by every role still
                    // checked after this toggle.
                    Map<Integer, Integer> sum = new HashMap<>();
                    // Checking any other role unchecks the first one, so it no longer contributes;
                    // unchecking leaves the first role's flag as it is.
                    if (isChecked == true) {
                        userConfigs.getRoles().get(roleId).setIsCheck(1);
                        userConfigs.getRoles().get(0).setIsCheck(0);
                    } else {
                        userConfigs.getRoles().get(roleId).setIsCheck(0);
                    }
                    for (int i = 0; i < userConfigs.getRoles().size(); i++) {
                        if (userConfigs.getRoles().get(i).getIsCheck() == 1) {
                            Userconfigs.RolesBean roleBean = userConfigs.getRoles().get(i);
                            // A checked role whose privilege list is empty adds nothing to sum.
                            if (CollectionUtils.isEmpty(roleBean.getRolePrivileges())) {
                                continue;
                            }
                            for (int j = 0; j < roleBean.getRolePrivileges().size(); j++) {
                                sum.put(roleBean.getRolePrivileges().get(j).getPrivilegeId(), roleBean.getRolePrivileges().get(j).getPrivilegeId());
                            }
                        }
                    }
                    List<Userconfigs.PrivilegesBean> privileges = userConfigs.getPrivileges();
                    for (int i = 0; i < privileges.size(); i++) {
                        // A top-level privilege is checked if it is fixed or granted, but a child
                        // only if granted. Example: with the role at index 1 checked and granting
                        // ids 12 and 30, privilege 7 is checked as fixed, privilege 12 is checked,
                        // and under it child 30 is checked while child 31 is cleared.
                        if (fixedPrivilegeIds.get(privileges.get(i).getId()) != null || sum.get(privileges.get(i).getId()) != null) {
                            privileges.get(i).setIsCheck(1);
                        } else {
                            privileges.get(i).setIsCheck(0);
                        }

                        List<Userconfigs.PrivilegesBean.ChildrenBean> children = privileges.get(i).getChildren();
                        for (int k = 0; k < children.size(); k++) {
                            if (sum.get(children.get(k).getId()) != null) {
                                children.get(k).setIsCheck(1);
                            } else {
                                children.get(k).setIsCheck(0);
                            }
                        }
                    }
                }

                // Emits the same object that was edited; the consumer ignores its argument and
                // applyUserConfigs reads the field.
                e.onNext(userConfigs);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Userconfigs>() {
                    @Override
                    public void accept(@NonNull Userconfigs userConfigs) throws Exception {
                        applyUserConfigs();
                    }
                });
    }

    public Userconfigs getUserConfigs() {
        return userConfigs;
    }

    /**
     * Replaces the config without touching the adapters; applyUserConfigs has to run afterwards to
     * show it.
     */
    public void setUserConfigs(Userconfigs userConfigs) {
        this.userConfigs = userConfigs;
    }


    public OnStateChangedListener getListener() {
        return listener;
    }

    /**
     * Set before the config loads to hear the first onStateChanged.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }
}
