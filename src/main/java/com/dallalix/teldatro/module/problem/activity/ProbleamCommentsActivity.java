package com.dallalix.teldatro.module.problem.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.RemarkAddedEvent;
import com.dallalix.teldatro.module.problem.api.ProblemApi;
import com.dallalix.teldatro.module.problem.api.ProblemRequestParams;
import com.dallalix.teldatro.module.problem.model.Remark;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a comment on a problem (INTENT_PROBLEM_ID); when INTENT_IS_REMARK is set the assignee
 * writes it as a remark. Sent with service/submitComment.action; on success the comment goes back
 * to the problem screen as a RemarkAddedEvent and this screen closes.
 */
public class ProbleamCommentsActivity extends ToolbarActivity {

    private EditText mInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probleam_comments;
    }

    @Override
    protected void initViews() {
        boolean isRemark = getIntent().getBooleanExtra(ProblemOperateActivity.IS_REMARK_EXTRA, false);
        setTitle(isRemark ? R.string.remarks_back : R.string.problem_comment_title);
        mInput = (EditText) findViewById(R.id.problem_comment_input);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.problem_comment_send).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        final String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.say_something));
            return;
        }
        String problemId = String.valueOf(getIntent().getIntExtra(ProblemOperateActivity.PROBLEM_ID_EXTRA, 0));
        ProblemApi.getInstance().submitComment(ProblemRequestParams.buildCommentParams(this, problemId, content, null),
                new CancelableDialogCallback<Object>(this) {
                    @Override
                    protected void onSuccess(Object body) {
                        super.onSuccess(body);
                        Remark remark = new Remark();
                        remark.setContent(content);
                        remark.setUsername(getCurrentUser() != null ? getCurrentUser().getShowName() : "");
                        remark.setShowCreateTime(DateUtils.currentDateTimeString());
                        RemarkAddedEvent event = new RemarkAddedEvent();
                        event.setRemark(remark);
                        EventBus.getDefault().post(event);
                        ToastUtils.showToast(ProbleamCommentsActivity.this, getString(R.string.comment_success));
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
