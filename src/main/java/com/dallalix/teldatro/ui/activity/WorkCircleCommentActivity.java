package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Writes a comment on a work-circle post ("HANDBOOK_MODEL"), or a reply to one user of it
 * ("REPLY_USER_ID", "REPLY_USER_NAME"). On success the post, with the new comment added, goes
 * back as the "result" extra of RESULT_OK.
 */
public class WorkCircleCommentActivity extends ToolbarActivity {

    EditText mContent;

    private HandoverBookBo handoverBook;
    private int replyUserId = -1;
    private String replyUserName;
    private boolean submitting = false;

    @Override
    protected void initFields() {
        super.initFields();
        mContent = (EditText) findViewById(R.id.work_circle_comment_edit);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.work_circle_comment));
        handoverBook = (HandoverBookBo) getIntent().getSerializableExtra("HANDBOOK_MODEL");
        replyUserId = getIntent().getIntExtra("REPLY_USER_ID", -1);
        replyUserName = getIntent().getStringExtra("REPLY_USER_NAME");
        if (handoverBook == null) {
            finish();
            return;
        }
        if (!StringUtils.isEmpty(replyUserName)) {
            mContent.setHint(getString(R.string.handover_comment_reply) + " " + replyUserName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_circle_comment;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        menu.findItem(R.id.action_commit).setTitle(R.string.handover_submit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            if (!submitting) {
                submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        final String content = mContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.handover_comment_empty_toast));
            return;
        }
        submitting = true;
        showNonCancelableLoading(getString(R.string.dialog_wait_message));
        JSONObject json = new JSONObject();
        json.put("handoverBookId", handoverBook.getId());
        json.put("content", content);
        if (replyUserId != -1) {
            json.put("replyUserId", replyUserId);
        }
        RequestParams params = new RequestParams(this);
        params.putJson(json);
        HttpRequestHelper.request("service/saveNewHandoverBookComment.action?token=" + getCurrentUser().getToken(), params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object response) {
                ApiResponse<HandoverBookCommentBo> result = ResponseParser.getInstance().parseHandoverBookComment(WorkCircleCommentActivity.this, (String) response);
                if (result.getCode() == ApiResponse.CODE_SUCCESS && result.getData().getObject() != null) {
                    if (handoverBook.getComment() == null) {
                        handoverBook.setComment(new ArrayList<HandoverBookCommentBo>());
                    }
                    handoverBook.getComment().add(result.getData().getObject());
                    Intent intent = new Intent();
                    intent.putExtra("result", AppUtils.markRegularExpressions(handoverBook));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(WorkCircleCommentActivity.this, getString(R.string.handover_submit_fail));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                submitting = false;
                dismissLoadingDialogs();
            }
        });
    }
}
