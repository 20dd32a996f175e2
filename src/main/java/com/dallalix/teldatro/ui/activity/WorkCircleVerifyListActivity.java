/*
 * Reads its settings from the launching intent in loadData and closes at once when no
 * SPOT_LIGHT_ID came. Otherwise it sets the button row's visibility and fetches the handling
 * records into a new HandoverVerifyAdapter. Both buttons open WorkCircleHandleEventActivity under
 * request code 23 with the same ids and differ only in IS_PASS. When that screen returns OK, this
 * one takes over the returned READ_MODE and CURRENT_STATE, recomputes the buttons, reloads the
 * list and hands the same result on to its own caller. initEvents and loadData use the views found
 * in initFields, so initFields has to run before them.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.adapter.HandoverVerifyAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleCommentView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

/**
 * The handling history of one task of a work-circle post ("SPOT_LIGHT_ID"): who handled it, what
 * they wrote and the photos, under the task's state ("CURRENT_STATE": 0 to handle, 1 to verify,
 * 2 not passed, 3 done). A checker who may act ("READ_MODE" false, "OPER_ROLE" not 1) on a task
 * waiting for verification gets the pass / not pass buttons, which open the handling screen.
 */
public class WorkCircleVerifyListActivity extends ToolbarActivity {

    RecyclerView mList;
    LinearLayout mButtons;
    Button mPass;
    Button mNotPass;

    /**
     * A missing READ_MODE extra, both at start and in a returned result, reads as true, which
     * hides the buttons.
     */
    private boolean readMode;
    private int spotLightId;
    private int operRole;
    private int currentState;
    private int handoverBookId;
    private boolean ableEnterPersonal;
    private HandoverVerifyAdapter adapter;

    /**
     * Only onCommentIndex acts: a tapped user id opens PersonalInfoActivity unless the caller
     * passed ABLE_ENTER_PERSONAL false. The other callbacks are ignored.
     */
    private WorkCircleCommentListener verifyListener = new WorkCircleCommentListener() {
        @Override
        public void onCommentNames(List<String> names, int position, View view) {
        }

        @Override
        public void onCommentRange(String sourceDate, int startTime, int endTime, int totalTimes, int passedTimes) {
        }

        @Override
        public void onCommentIndex(int userId) {
            if (ableEnterPersonal) {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_ID", userId);
                startActivityWithBundle(PersonalInfoActivity.class, bundle);
            }
        }

        @Override
        public void onCommentText(String text) {
        }

        @Override
        public void onCommentImages(List<PicBo> pics, int pos, View clickView) {
        }

        @Override
        public void onCommentView(WorkCircleCommentView commentView) {
        }
    };

    @Override
    protected void initFields() {
        super.initFields();
        mList = (RecyclerView) findViewById(R.id.work_circle_verify_list);
        mButtons = (LinearLayout) findViewById(R.id.work_circle_verify_buttons);
        mPass = (Button) findViewById(R.id.work_circle_verify_pass);
        mNotPass = (Button) findViewById(R.id.work_circle_verify_not_pass);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
        mPass.setOnClickListener(this);
        mNotPass.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.handover_verify));
        // Defaults when an extra is missing: READ_MODE and ABLE_ENTER_PERSONAL true, CURRENT_STATE
        // 0, the ids -1.
        readMode = getIntent().getBooleanExtra("READ_MODE", true);
        spotLightId = getIntent().getIntExtra("SPOT_LIGHT_ID", -1);
        operRole = getIntent().getIntExtra("OPER_ROLE", -1);
        currentState = getIntent().getIntExtra("CURRENT_STATE", 0);
        handoverBookId = getIntent().getIntExtra("HANDOVER_BOOK_ID", -1);
        ableEnterPersonal = getIntent().getBooleanExtra("ABLE_ENTER_PERSONAL", true);
        // Without a task id there is nothing to request. finish() does not end this method, so the
        // return keeps showButtons and loadProcesses from running on a closing screen.
        if (spotLightId == -1) {
            finish();
            return;
        }
        mList.setLayoutManager(new LinearLayoutManager(this));
        showButtons();
        loadProcesses();
    }

    private void showButtons() {
        // All three must hold. Example: readMode false, operRole 2, currentState 1 shows the row.
        // readMode true, or operRole 1, or any state other than 1 hides it. A missing OPER_ROLE
        // (-1) counts as "not 1".
        mButtons.setVisibility(!readMode && operRole != 1 && currentState == 1 ? View.VISIBLE : View.GONE);
    }

    private void loadProcesses() {
        // This dialog is closed in the callback's onFinish.
        showCancelableLoading(getString(R.string.dialog_wait_message));
        RequestParams params = new RequestParams(this);
        params.put("spotLightId", spotLightId);
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.request("service/getSpotLightPromoteDetails.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object response) {
                // The raw response is taken as a String and parsed into handling records.
                ApiResponse<HandoverBookSubItemBo> result = ResponseParser.getInstance().parseHandoverSubItems(WorkCircleVerifyListActivity.this, (String) response);
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    // A new adapter each time: the status shown on the first row is fixed at creation.
                    adapter = new HandoverVerifyAdapter(WorkCircleVerifyListActivity.this, operRole, currentState, verifyListener);
                    adapter.setList(result.getData().getList());
                    mList.setAdapter(adapter);
                } else {
                    // On a non-success code the list already shown is kept and only the message is
                    // shown.
                    ToastUtils.show(WorkCircleVerifyListActivity.this, result.getData().getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened before the request.
                super.onFinish();
                dismissLoadingDialogs();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons share one path, and IS_PASS tells the next screen which was tapped (1 pass,
        // 0 not pass).
        if (view == mPass || view == mNotPass) {
            Bundle bundle = new Bundle();
            bundle.putInt("HANDOVER_BOOK_ID", handoverBookId);
            bundle.putInt("SPOT_LIGHT_ID", spotLightId);
            bundle.putInt("OPER_ROLE", operRole);
            bundle.putInt("IS_PASS", view == mPass ? 1 : 0);
            // Request code 23 is matched in onActivityResult. Any other code is ignored there.
            startActivityForResultWithBundle(WorkCircleHandleEventActivity.class, 23, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the state, the buttons and the list as
        // they are.
        if (requestCode == 23 && resultCode == RESULT_OK && data != null) {
            readMode = data.getBooleanExtra("READ_MODE", true);
            // If CURRENT_STATE is missing, the current value is kept. Example: state 1 with
            // READ_MODE false returned keeps the buttons shown.
            currentState = data.getIntExtra("CURRENT_STATE", currentState);
            showButtons();
            loadProcesses();
            // The same data goes back to this screen's caller, so it learns of the change when
            // this screen closes.
            setResult(RESULT_OK, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_circle_verify_list;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
