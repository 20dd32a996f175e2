/*
 * Runs a two-step screen that edits one user's permissions. A pager with swiping turned off shows
 * the module authority page first and the store permission page second. The save button either
 * moves to the second page or submits, depending on the current page and the module fragment's
 * ready state. requestImSign gathers the selected shops, roles and privileges into comma-separated
 * id lists and posts them to the server, and the activity finishes when the save succeeds. Both
 * the back key and canFinish go through a confirmation dialog before leaving.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.model.Userconfigs;
import com.dallalix.teldatro.ui.adapter.FragmentListPagerAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.FragementMenDianPermission;
import com.dallalix.teldatro.ui.fragment.FragmentModuleAuthority;
import com.dallalix.teldatro.widgets.CustomViewPager;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionConfigurationActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    /**
     * The launching intent passes the edited user's id under this key, and onCreate reads it.
     */
    public static final String USER_ID_EXTRA = "INTENT_USERID";

    private String TAG13 = PermissionConfigurationActivity.class.getSimpleName();

    @Bind(R.id.permission_config_viewpager)
    CustomViewPager permissionConfigViewpager;
    @Bind(R.id.permission_config_save)
    Button permissionConfigSave;

    private List<Fragment> fragments;

    private FragementMenDianPermission storePermissionFragment;
    private FragmentModuleAuthority moduleAuthorityFragment;

    private String userId;

    private MaterialDialog exitDialog;

    /**
     * onPageSelected sets this, and onClick reads it to choose between moving to the next page and
     * submitting.
     */
    private int currentPage = 0;

    /**
     * The module fragment's state callback sets this. On page 0, true makes the save button submit
     * at once instead of moving to page 1.
     */
    private boolean readyToSubmit = false;

    @Override
    protected void loadData() {
        // Module authority goes at index 0 and store permission at index 1, and onClick and
        // onPageSelected both depend on that order.
        fragments = new ArrayList<>();

        storePermissionFragment = new FragementMenDianPermission();
        moduleAuthorityFragment = new FragmentModuleAuthority();
        // userId is whatever onCreate read from the intent, so it is null if the extra was
        // missing.
        moduleAuthorityFragment.setUserId(userId);
        fragments.add(moduleAuthorityFragment);
        fragments.add(storePermissionFragment);

        // The button label tracks the ready state: submit when ready, next otherwise.
        moduleAuthorityFragment.setOnStateChangedListener(new FragmentModuleAuthority.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean ready) {
                readyToSubmit = ready;
                if (readyToSubmit) {
                    permissionConfigSave.setText(R.string.message_submit);
                } else {
                    permissionConfigSave.setText(R.string.device_enter_mode_btn_next);
                }
            }
        });

        permissionConfigViewpager.setAdapter(new FragmentListPagerAdapter(this.getSupportFragmentManager(),fragments));
        permissionConfigViewpager.setCurrentItem(0);
        // Swiping is turned off, so pages change from code: onClick moves to page 1 with
        // setCurrentItem.
        permissionConfigViewpager.setPagingEnabled(false);
    }

    /**
     *在这里添加监听器
     */
    @Override
    protected void initEvents() {
        // The activity is its own page listener, so each page change updates currentPage, the
        // button label and the title.
        permissionConfigViewpager.addOnPageChangeListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissionconfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate is called.
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        Logger.debug(TAG13,userId);
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.permission_config_viewpager, R.id.permission_config_save})
    public void onClick(View view) {
        // The pager id is also bound to this method, but its clicks fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.permission_config_save:
                // With currentPage 0 and readyToSubmit false, the pager moves to page 1. With
                // currentPage 0 and readyToSubmit true, or with currentPage 1, the data is
                // submitted.
                if (currentPage == 0) {
                    if ( readyToSubmit) {
                        requestImSign();
                    } else {
                        permissionConfigViewpager.setCurrentItem(1);
                    }
                } else {
                    requestImSign();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 gets the next label and the module title, and page 1 gets the submit label and
        // the store title.
        currentPage = position;
        if (currentPage == 0) {
            permissionConfigSave.setText(R.string.device_enter_mode_btn_next);
            setTitle(getString(R.string.modular_privileg));
        } else {
            permissionConfigSave.setText(R.string.message_submit);
            setTitle(getString(R.string.shop_privileg));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    public void requestImSign() {

        // The loading dialog shows before the current-user check, and the request is only built
        // and sent when a current user exists.
        showCancelableLoading(getString(R.string.waiting));

        RequestParams mRequestParams = new RequestParams();
        if (getCurrentUser() != null) {
            mRequestParams.put("token", getCurrentUser().getToken());

            mRequestParams.put("userId", userId);

            StringBuilder selectedShopBuilder = new StringBuilder();

            // Each selected shop key is written with a trailing comma, so keys 3 and 7 give
            // "3,7,", and an empty map gives an empty string. The order follows the map's
            // iteration order.
            Iterator it = storePermissionFragment.getSelectedShops().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                selectedShopBuilder.append(key + ",");
            }

            mRequestParams.put("deptIds", selectedShopBuilder.toString());

            Userconfigs userconfigs = moduleAuthorityFragment.getUserConfigs();

            List<Userconfigs.RolesBean> rolesBeans = userconfigs.getRoles();

            StringBuilder selectedRoleBuilder = new StringBuilder();
            // Only roles whose isCheck is 1 are listed, each followed by a comma.
            for (int i = 0; i < rolesBeans.size(); i++) {
                if (rolesBeans.get(i).getIsCheck() == 1) {
                    selectedRoleBuilder.append(rolesBeans.get(i).getId() + ",");
                }
            }
            mRequestParams.put("roleIds", selectedRoleBuilder.toString());

            List<Userconfigs.PrivilegesBean> privilegesBeans = userconfigs.getPrivileges();

            StringBuilder selectedPrivilegeBuilder = new StringBuilder();
            // Children are only checked when their parent is checked, so a checked child under an
            // unchecked parent is left out. A checked parent 10 with children 11 checked and 12
            // unchecked gives "10,11,".
            for (int i = 0; i < privilegesBeans.size(); i++) {
                if (privilegesBeans.get(i).getIsCheck() == 1) {
                    selectedPrivilegeBuilder.append(privilegesBeans.get(i).getId() + ",");
                    for (int k = 0; k < privilegesBeans.get(i).getChildren().size(); k++) {
                        if (privilegesBeans.get(i).getChildren().get(k).getIsCheck() == 1) {
                            selectedPrivilegeBuilder.append(privilegesBeans.get(i).getChildren().get(k).getId() + ",");
                        }
                    }
                }
            }

            mRequestParams.put("privileIds", selectedPrivilegeBuilder.toString());

            // The path is relative, so the helper supplies the base address, and the result
            // arrives in one of the callbacks below.
            HttpRequestHelper.post("service/saveUserConfigs.action", mRequestParams, new HttpResponseCallback() {
                @Override
                public void onSuccess(final Object object) {
                    // The success payload is cast to String, so it must be the response body as
                    // text.
                    handleResponse((String) object);
                }

                @Override
                public void onStart() {

                }

                public void handleResponse(String response) {

                    Logger.debug(TAG13,response);
                    // The parser turns the raw body into a result code plus data, and only
                    // CODE_SUCCESS counts as a successful save.
                    ApiResponse apiResponse = ResponseParser.getInstance().parseSaveUserConfigs(PermissionConfigurationActivity.this, response);


                    if(apiResponse.getCode() == ApiResponse.CODE_SUCCESS){
                        // finish is called first, and the toast still shows because it uses the
                        // activity context that is still alive at this point.
                        finish();
                        ToastUtils.showToast(PermissionConfigurationActivity.this,getString(R.string.save_success));

                    }else {
                        // On any other code, the message comes from the parsed data and is shown
                        // as a toast.
                        CharSequence charSequence = apiResponse.getData().getMessage();
                        ToastUtils.showToast(PermissionConfigurationActivity.this,charSequence);
                    }

                    // This runs in both branches, so the loading dialog closes whether or not the
                    // save succeeded.
                    dismissLoadingDialogs();
                }

                @Override
                public void onFailure(final int errorNo, final String strMsg) {
                    Logger.debug(TAG13, "code --> " + errorNo + " msg --> " + strMsg);
                    dismissLoadingDialogs();
                    // The failure is handed on to the handler as an empty message after the
                    // loading dialog closes.
                    handler.sendEmptyMessage(4099);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is used up here, and leaving happens only through the dialog's positive
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean canFinish() {
        // Returning false blocks the base class's finish, and the dialog is shown instead.
        showExitConfirm();
        return false;
    }

    private void showExitConfirm() {
        // The dialog is created once and reused, and its message and buttons are set again on
        // every show.
        if (exitDialog == null) {
            exitDialog = new MaterialDialog(this);
        }
        exitDialog.setMessage(getString(R.string.store_function_permissions)).setCancelable(true)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                }).setPositiveButton(R.string.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button closes the dialog and finishes the activity, while the
                // negative button only closes the dialog.
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.show();
    }
}
