/*
 * Collects a comment text and up to four photos for a problem and hands them off as an event
 * instead of sending them itself. initEvents first runs initViews to find the input and photo grid
 * and bind the grid helper, then wires the send button. onClick checks the text, builds the event
 * through a new ProblemPresenter, posts it on the default EventBus and closes.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ImageGridHelper;
import com.dallalix.teldatro.module.problem.presenter.ProblemPresenter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a comment on a problem (INTENT_PROBLEM_ID), with photos; when INTENT_IS_REMARK is set the
 * assignee writes it as a remark. The comment goes back to the problem screen as the
 * CommentSaveEvent ProblemPresenter.buildCommentEvent makes (ProblemOperateActivity sends it) and
 * this screen closes.
 */
public class ProbleamCommentsActivity extends ToolbarActivity {

    private EditText mInput;
    private WorkCircleGridView mPhotos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probleam_comments;
    }

    @Override
    protected void initViews() {
        // The remark flag only changes the title here. When the flag is absent it defaults to
        // false, a plain comment.
        boolean isRemark = getIntent().getBooleanExtra(ProblemOperateActivity.IS_REMARK_EXTRA, false);
        setTitle(isRemark ? R.string.remarks_back : R.string.problem_comment_title);
        mInput = (EditText) findViewById(R.id.problem_comment_input);
        mPhotos = (WorkCircleGridView) findViewById(R.id.problem_comment_photos);
        // Four columns and at most four photos; the 70dp item width is converted to pixels for
        // this screen's density.
        new ImageGridHelper.Builder(this).setColumnCount(4).setMaxCount(4).setItemWidth(ScreenUtils.dp2px(this, 70)).build().bindGridView(mPhotos);
    }

    @Override
    protected void initEvents() {
        // BaseActivity never calls initViews: the views are looked up here first.
        initViews();
        findViewById(R.id.problem_comment_send).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so whitespace-only input counts as empty and nothing is
        // posted.
        final String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.say_something));
            return;
        }
        // A missing id extra becomes 0, so the event then carries "0".
        String problemId = String.valueOf(getIntent().getIntExtra(ProblemOperateActivity.PROBLEM_ID_EXTRA, 0));
        // mPhotos.getImagePath supplies the picked photos, so the grid must have been found in
        // initViews before a click.
        EventBus.getDefault().post(new ProblemPresenter().buildCommentEvent(problemId, content, mPhotos.getImagePath()));
        // The screen closes right after posting; it does not wait for the comment to be saved.
        finish();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }
}
