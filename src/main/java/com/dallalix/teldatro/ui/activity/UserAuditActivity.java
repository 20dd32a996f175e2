/*
 * Shows one pending sign-up and sends the manager's decision. loadData reads the user parcel,
 * closing the page at once if it is missing, and fills the three lines. Both buttons route through
 * onClick into audit(), which posts the user's phone number with 1 or 0 as isPass. On success the
 * refresh event goes out, a passed user's permission screen opens with their id, and this page
 * closes. On failure the page stays open so the decision can be retried.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.UserAuditRefreshEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.UncheckedSignUsers;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One user waiting to join the enterprise (extra PrivilegeManageActivity.INTENT_USER_AUDIT): the
 * manager lets them in (then sets their permissions in PermissionConfigurationActivity) or turns
 * them down (service/checkSignUsers.action); the list then reloads through UserAuditRefreshEvent.
 */
public class UserAuditActivity extends ToolbarActivity {

    /**
     * Values sent as isPass. audit() also compares against PASS to decide whether the permission
     * screen comes next.
     */
    private static final int PASS = 1;
    private static final int REJECT = 0;

    private TextView nameTv;
    private TextView phoneTv;
    private TextView fromTv;
    private Button passButton;
    private Button rejectButton;
    /**
     * Set in loadData. audit() reads its phone and id, and clicks can only arrive once it is
     * present, because a missing parcel closes the page first.
     */
    private UncheckedSignUsers user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_audit;
    }

    @Override
    protected void initFields() {
        super.initFields();
        nameTv = (TextView) findViewById(R.id.user_audit_name_tv);
        phoneTv = (TextView) findViewById(R.id.user_audit_phone_tv);
        fromTv = (TextView) findViewById(R.id.user_audit_from_tv);
        passButton = (Button) findViewById(R.id.user_audit_pass_btn);
        rejectButton = (Button) findViewById(R.id.user_audit_reject_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        passButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.privilege_manage);
        user = getIntent().getParcelableExtra(PrivilegeManageActivity.INTENT_USER_AUDIT);
        if (user == null) {
            finish();
            return;
        }
        nameTv.setText(user.getShowName());
        phoneTv.setText(user.getPhone());
        // a user who signed up without an invitation has no inviter to name
        fromTv.setText(user.getFromUserName() == null ? "" : getString(R.string.user_audit_from, user.getFromUserName()));
    }

    @Override
    public void onClick(View v) {
        // One isFastClick(1000) check covers both buttons, so a pass tapped right after a reject
        // is dropped too.
        if (ToastUtils.isFastClick(1000)) {
            return;
        }
        if (v.getId() == R.id.user_audit_pass_btn) {
            audit(PASS);
        } else if (v.getId() == R.id.user_audit_reject_btn) {
            audit(REJECT);
        }
    }

    private void audit(int pass) {
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        // The server identifies the user by phone number here, while the permission screen later
        // receives the user's id.
        params.put("phone", user.getPhone());
        params.put("isPass", pass);
        // The wait dialog opens before the post and closes in both callbacks.
        showHttpLoading(getString(R.string.dialog_wait_message), "service/checkSignUsers.action", params, false);
        HttpRequestHelper.post("service/checkSignUsers.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            private void handleResponse(String response) {
                dismissLoadingDialogs();
                ApiResponse<BaseOperateEntity> result = ResponseParser.getInstance().parseBaseOperate(UserAuditActivity.this, response);
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    ToastUtils.showToast(UserAuditActivity.this, getString(R.string.successful_operation));
                    EventBus.getDefault().post(new UserAuditRefreshEvent());
                    if (pass == PASS) {
                        // The permission screen is started before finish(), so it opens on top as
                        // this page closes.
                        startActivity(new android.content.Intent(UserAuditActivity.this, PermissionConfigurationActivity.class)
                                .putExtra(PermissionConfigurationActivity.USER_ID_EXTRA, user.getId()));
                    }
                    finish();
                } else {
                    // On a server error the page stays open with the returned message, so the
                    // decision can be sent again.
                    ToastUtils.showToast(UserAuditActivity.this, result.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                dismissLoadingDialogs();
                // Transport failures keep the page open and show the library's message.
                ToastUtils.showToast(UserAuditActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
