/*
 * Shows the inspection result summary for one task. onCreate reads the task id from the launching
 * intent, then loadData posts it, plus the user token when available, to
 * service/getCheckResultTj.action. The parsed reply either fills the bound TextViews or shows the
 * server's failure message as a toast. Leaving through the back-to-list button, or through
 * canFinish, posts a CheckResultBackEvent on the default EventBus so subscribers learn the result
 * screen closed. buildCountLabel renders a count as a three-colour label with the number in the
 * middle.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.event.CheckResultBackEvent;
import com.dallalix.teldatro.model.CheckCenterOperateResultData;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CheckCenterOperateResultActivity extends ToolbarActivity {

    /**
     * Callers must store an int under this key. Bundle.getInt returns 0 when the key is absent, so
     * a bundle without it yields taskId 0, not -1.
     */
    public static final String TASK_ID_EXTRA = "INTENT_TASKID_TAG";

    @Bind(R.id.check_center_operate_result_back_list)
    Button mBackListBtn;

    @Bind(R.id.check_center_operate_result_title)
    TextView mTitle;

    @Bind(R.id.check_center_operate_result_points_count)
    TextView mPointsCount;

    @Bind(R.id.check_center_operate_result_Check_count)
    TextView mItemPoints;

    @Bind(R.id.check_center_operate_result_finished_points)
    TextView mFinishedPoints;

    @Bind(R.id.check_center_operate_result_unfinished_points)
    TextView mUnFinishedPoints;

    @Bind(R.id.check_center_operate_result_qualified_points)
    TextView mQualifiedPoints;

    @Bind(R.id.check_center_operate_result_NoApplyCount_points)
    TextView mNoApplyPoints;

    @Bind(R.id.check_center_operate_result_unqualified_points)
    TextView mUnQualifiedPoints;

    @Bind(R.id.check_center_operate_result_evaluation_score)
    TextView mEvaluationScore;

    @Bind(R.id.check_center_operate_result_score)
    TextView mScore;

    @Bind(R.id.check_center_operate_result_money)
    TextView mMoney;

    private static final String TAG = CheckCenterOperateResultActivity.class
            .getSimpleName();

    /**
     * Stays -1 only when the intent carries no extras, in which case the request sends "-1" as the
     * taskId.
     */
    private int taskId = -1;

    /**
     * Null until a successful response arrives; it is replaced on each successful load.
     */
    private CheckCenterOperateResultData resultData = null;

    /**
     * Always allows finishing, but first posts the same CheckResultBackEvent as the back-to-list
     * button, so subscribers are notified whichever way the screen is left.
     */
    @Override
    public boolean canFinish() {
        EventBus.getDefault().post(new CheckResultBackEvent());
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so taskId already holds the requested value when
        // the base class's onCreate runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getInt(TASK_ID_EXTRA);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_center_operate_result;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // Posts the event before finish() so subscribers hear about the close while this activity
        // is still alive.
        mBackListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CheckResultBackEvent());
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.title_check_point_result_title);

        // The dialog is dismissed on both the failure and the result path, so every reply closes
        // it.
        showCancelableLoading(getResources().getString(
                R.string.dialog_wait_message));
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("taskId",
                String.valueOf(taskId));

        // The token is added only when a user is present, so anonymous requests carry just the
        // taskId.
        if (getCurrentUser() != null) {
            requestParams.put("token",
                    getCurrentUser().getToken());
        }
        HttpRequestHelper.post("service/getCheckResultTj.action",
                requestParams, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // Treats the success payload as the raw response body string that the
                        // parser expects.
                        showResult((String) response);
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // Failure only closes the dialog, so the views keep their layout defaults
                        // and the user sees no message.
                        dismissLoadingDialogs();
                    }

                    @Override
                    public void onStart() {

                    }

                    public void showResult(String response) {
                        // Dismissing first closes the dialog whatever code the reply carries,
                        // including codes matching neither branch below.
                        dismissLoadingDialogs();
                        ApiResponse<CheckCenterOperateResultData> apiResponse = ResponseParser
                                .getInstance().parseCheckCenterOperateResult(
                                        CheckCenterOperateResultActivity.this,
                                        response);

                        // 24577: success, 24578: error with message
                        if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            // A null value skips all updates, leaving the layout defaults in
                            // place.
                            resultData = apiResponse.getData().getValue();

                            if (resultData != null) {

                                // The title changes only for a non-empty record name. For example,
                                // a record named "A" shows "A" followed by the inspection_results
                                // string; otherwise the layout's title stays.
                                if (!TextUtils.isEmpty(resultData
                                        .getRecordName()))
                                {
                                    String title = resultData.getRecordName()
                                            + getString(R.string.inspection_results);

                                    mTitle.setText(title);
                                }

                                mEvaluationScore.setText(resultData
                                        .getMarkStr());

                                mScore.setText(resultData.getExtraMark());

                                mMoney.setText(resultData.getMoneyStr());

                                // Only the points count goes through the coloured label, using
                                // index 0 (number_scene). The other fields show the server strings
                                // as they are.
                                mPointsCount.setText(buildCountLabel(
                                        resultData.getCount(), 0));

                                mItemPoints.setText(resultData
                                        .getItemAllCount());

                                mFinishedPoints.setText(resultData
                                        .getCheckCount());

                                mQualifiedPoints.setText(resultData
                                        .getItemOkCount());

                                mUnFinishedPoints.setText(resultData
                                        .getUnCheckCount());

                                mNoApplyPoints
                                        .setText(resultData
                                                .getItemNoApplyCount());

                                mUnQualifiedPoints.setText(resultData
                                        .getItemUnokCount());

                            }
                        }
                        else if (apiResponse.getCode() == ApiResponse.CODE_FAILURE)
                        {
                            // A failure reply shows the server's message. Codes other than success
                            // and failure fall through with no feedback.
                            ToastUtils.showToast(
                                    CheckCenterOperateResultActivity.this,
                                    apiResponse.getData().getMessage());
                        }
                    }
                });

    }

    /**
     * Empty because the only button has its own listener, attached in initEvents.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    /**
     * Base-class network errors are ignored here; HTTP failures are handled by the request
     * callback's onFailure instead.
     */
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError result) {

    }

    /**
     * Joins type[spannableIndex], the count padded with one space on each side, and the ge string,
     * then colours them in three spans. For example, with a prefix of length L and count "12", the
     * padded part " 12 " covers [L, L+4) in green, while [0, L) and [L+4, end) get the sub colour.
     * spannableIndex must be 0 to 3, and a null count prints as " null ".
     */
    private SpannableStringBuilder buildCountLabel(String count,
            int spannableIndex)
    {
        String[] type = { getString(R.string.number_scene),
                getString(R.string.count_inspection),
                getString(R.string.already_scene_number),
                getString(R.string.number_of_qualified) };

        StringBuffer sb = new StringBuffer();
        String highlightCount = " " + count + " ";
        String label = sb.append(type[spannableIndex]).append(highlightCount)
                .append(getString(R.string.ge)).toString();

        SpannableStringBuilder sp = new SpannableStringBuilder(label);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing if text is later inserted at its
        // edges.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.check_center_points_sub_color)), 0,
                type[spannableIndex].length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.check_center_points_green_color)),
                type[spannableIndex].length(), type[spannableIndex].length()
                        + highlightCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.check_center_points_sub_color)),
                type[spannableIndex].length() + highlightCount.length(),
                label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Builds the same three-part label as buildCountLabel, but takes an int count and colours it
     * red. It picks from three prefixes, so spannableIndex must be 0 to 2.
     */
    private SpannableStringBuilder buildUnqualifiedLabel(int count,
            int spannableIndex)
    {
        String[] type = { getString(R.string.no_point_number_scene),
                getString(R.string.not_apply_number),
                getString(R.string.number_of_unqualified) };

        StringBuffer sb = new StringBuffer();
        // Concatenation formats the int directly, so a count of 3 becomes " 3 ", four characters,
        // which sets where the red span ends.
        String highlightCount = " " + count + " ";
        String label = sb.append(type[spannableIndex]).append(highlightCount)
                .append(getString(R.string.ge)).toString();

        SpannableStringBuilder sp = new SpannableStringBuilder(label);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.check_center_points_sub_color)), 0,
                type[spannableIndex].length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.red)), type[spannableIndex].length(),
                type[spannableIndex].length() + highlightCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.check_center_points_sub_color)),
                type[spannableIndex].length() + highlightCount.length(),
                label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }
}
