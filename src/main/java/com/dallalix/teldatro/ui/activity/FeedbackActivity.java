/*
 * On submit, takes the trimmed text from the edit box, refuses empty text with a toast, and posts
 * the rest together with the current user's token. A loading dialog is shown for the request,
 * given the same URL and params as the post. OperateCallback's onAccepted shows a success toast,
 * sets RESULT_OK and closes the screen. Any other outcome is handled inside OperateCallback, and
 * the screen stays open.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.OperateCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

/**
 * 意见反馈 (Mine tab): the text is sent to service/submitFeedBack.action; the screen closes once it
 * is accepted.
 */
public class FeedbackActivity extends ToolbarActivity {

    private EditText contentEdt;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initFields() {
        super.initFields();
        contentEdt = (EditText) findViewById(R.id.feedback_content_edt);
        submitButton = (Button) findViewById(R.id.feedback_submit_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.mine_feedback);
    }

    @Override
    public void onClick(View v) {
        // ToastUtils.isFastClick is checked before any work is done, so a flagged repeat tap sends
        // nothing.
        if (v.getId() != R.id.feedback_submit_btn || ToastUtils.isFastClick(1000)) {
            return;
        }
        // Because of the trim, text made only of spaces counts as empty and is refused.
        String content = contentEdt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.enter_info_can_not_empty));
            return;
        }
        // The keyboard is hidden before the loading dialog appears.
        ToastUtils.hideSoftInput(this, contentEdt);
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("content", content);
        showHttpLoading(getString(R.string.dialog_wait_message), "service/submitFeedBack.action", params, false);
        HttpRequestHelper.post("service/submitFeedBack.action", params, new OperateCallback(this) {
            @Override
            protected void onAccepted() {
                ToastUtils.showToast(FeedbackActivity.this, getString(R.string.feedback_submit_success));
                setResult(RESULT_OK);
                finish();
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
