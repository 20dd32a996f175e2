/*
 * Shows one user's progress on a task and lets the right person move its status forward or back,
 * with a note and pictures. loadData reads the task, owner id and task id from the intent, fills
 * the header, and decides which buttons and input area are visible. Each onResume reloads the task
 * detail from TaskApi and rebuilds the record list. A button press fills the shared comment with
 * an old and a new status. submitReview then either uploads the grid's pictures through UploadTask
 * first or goes straight to submitComment, which posts the comment as JSON and closes the screen
 * on success.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.cameraview.callback.ResultCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.helper.ImageGridHelper;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.calendar.adapter.TaskStatusAdapter;
import com.dallalix.teldatro.module.calendar.api.TaskApi;
import com.dallalix.teldatro.module.calendar.api.TaskParams;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskUserCommentVo;
import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;
import com.dallalix.teldatro.module.gold.manager.GoldCoinManager;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.oss.UploadTask;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.oss.model.OssFileModel;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TaskStatusActivity extends ToolbarActivity {

    /**
     * Error code compared against the server's reply in both the load and the submit callbacks; a
     * match closes the screen.
     */
    public static final String TASK_NOT_EXIST = "TASK_NOT_EXIST";

    @Bind(R.id.task_status_user_name)
    TextView mTaskName;
    @Bind(R.id.task_status_user_image_layout)
    FrameLayout mUserImageLayout;
    @Bind(R.id.task_status_user_image)
    AppCompatImageView mUserImage;
    @Bind(R.id.task_status_user_image_text)
    CircleTextView mImageText;
    @Bind(R.id.task_status_no_record)
    TextView mNoRecord;
    @Bind(R.id.task_status_list)
    RecyclerView mRecyclerView;
    /**
     * Action area whose visibility updateActionVisibility decides from the task status and the
     * current user.
     */
    @Bind(R.id.task_process_layout)
    LinearLayout container;

    @Bind(R.id.task_process_edit)
    EditText mContent;
    @Bind(R.id.task_process_grid)
    WorkCircleGridView mGridView;

    @Bind(R.id.task_process_denied)
    TextView mDeny;
    @Bind(R.id.task_process_finish)
    TextView mFinish;


    private LinearLayoutManager layoutManager;
    private TaskStatusAdapter adapter;
    /**
     * Task on screen; first taken from the intent, then replaced by each successful reload in
     * requestImSign.
     */
    private TaskUsersVo task;
    /**
     * One comment object reused across presses: the click handlers set its statuses and
     * submitComment fills in the rest before sending it.
     */
    private TaskUserCommentVo comment;
    private int itemWidth;
    /**
     * Column count of the picture grid, and also the divisor for each item's width.
     */
    private int spanCount = 4;
    /**
     * Read from the intent extras "id" and "extra_id", with -1 when absent; ownerId decides who
     * may review, and taskId goes into the comment.
     */
    private Integer ownerId;
    private Integer taskId;

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void initEvents() {
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 means the task awaits review, so this button approves it (2 to 3). From
                // any other status it marks the work done (1 to 2). Only the second path sets
                // approving, which later makes the submission eligible for the coin reward.
                if (task.getTaskStatus() == 2) {
                    //审核通过
                    comment.setLastStatus(2);
                    comment.setNewStatus(3);
                    approving = false;
                    submitReview();
                } else {
                    //已完成
                    comment.setLastStatus(1);
                    comment.setNewStatus(2);
                    approving = true;
                    submitReview();
                }
            }
        });

        mDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝
                comment.setLastStatus(2);
                // Moves the task from status 2 back to 1; loadData makes this button visible when
                // the status is 2.
                comment.setNewStatus(1);
                submitReview();
            }
        });

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns only when the length is exactly 500, so the toast appears on reaching that
                // length and not for a longer text.
                if (s.toString().length() == 500) {
                    ToastUtils.showToast(TaskStatusActivity.this, getString(R.string.handover_input_work_limit));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the task detail every time the screen returns to the foreground, so the record
        // list follows the server's latest data.
        requestImSign();
    }

    private void requestImSign() {
        try {
            this.showCancelableLoading(getResources().getString(R.string.please_wait));
            // Needs task to be set; if it is null, the call throws inside this try and the catch
            // shows the error toast instead.
            TaskApi.getInstance().getTaskUserDetail(TaskParams.buildTaskUserIdParams(this, task.getId()),new LoadingCallback<TaskUsersVo>() {
                @Override
                protected void onSuccess(TaskUsersVo data) {
                    handleTaskLoaded(data);
                }

                // Replaces task with the server's copy and rebuilds the record list from it before
                // closing the dialog.
                protected void handleTaskLoaded(TaskUsersVo data) {
                    super.onSuccess(data);
                    task=data;
                    setupRecyclerView();
                    dismissLoadingDialogs();
                }

                @Override
                protected void onSuccessError(String code, String message) {
                    super.onSuccessError(code, message);
                    dismissLoadingDialogs();
                    // A missing task closes the screen; any other error code keeps it open and
                    // shows a generic toast.
                    if (!StringUtils.isBlank(code) && code.equals(TASK_NOT_EXIST)) {
                        ToastUtils.showToast(TaskStatusActivity.this, getResources().getString(R.string.taks_not_exist));
                        finish();

                    } else {
                        ToastUtils.showToast(TaskStatusActivity.this,getResources().getString(R.string.get_data_exception));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    dismissLoadingDialogs();
                    ToastUtils.showToast(TaskStatusActivity.this,getResources().getString(R.string.get_data_exception));
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building the request lands here; the dialog opened above
            // is closed first so it does not stay on screen.
            this.dismissLoadingDialogs();
            ToastUtils.showToast(this, this.getString(R.string.membership_current_data_exception));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the note field's window token to hide the keyboard when leaving the screen.
        inputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
    }

    @Override
    protected void loadData() {
        enableSlideBack(true);
        setTitle(getResources().getString(R.string.task_status_title));
        // The task arrives serialized under "data"; the two ids fall back to -1 when missing.
        task = (TaskUsersVo) getIntent().getSerializableExtra("data");
        ownerId = getIntent().getIntExtra("id",-1);
        taskId = getIntent().getIntExtra("extra_id",-1);
        comment = new TaskUserCommentVo();
        if (task == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
            // Returns here so nothing below dereferences a null task.
            finish();
            return;
        }

        // Status 2 shows deny and the approve label; status 0 or 1 hides deny and shows the finish
        // label; any other status leaves both as the layout defines them.
        if (task.getTaskStatus() == 2) {
            mDeny.setVisibility(View.VISIBLE);
            mFinish.setText(getResources().getString(R.string.task_process_approve));

        } else if (task.getTaskStatus()==1||task.getTaskStatus()==0) {
            mDeny.setVisibility(View.GONE);
            mFinish.setText(getResources().getString(R.string.task_process_finish));
        }
        mTaskName.setText(task.getUserName());
        bindUserAvatar();
        updateActionVisibility();
        computeItemWidth();
        // Order matters: computeItemWidth must set itemWidth before setupGridView passes it to the
        // grid helper.
        setupGridView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_status;
    }

    /**
     * approving marks a completion submission for the reward check in submitComment. submitting is
     * raised while pictures are prepared and lowered when preparing or uploading fails.
     */
    private boolean approving = false;
    private boolean submitting = false;

    private void submitReview() {
        // Pictures are uploaded first so their stored files can be attached. With none picked, the
        // comment is sent with no new attachments.
        if (!CollectionUtils.isEmpty(mGridView.getImagePath())) {
            uploadImagesAndSubmit();
        } else {
            submitComment(null);
        }
    }

    private void uploadImagesAndSubmit() {
        showNonCancelableLoading(getString(R.string.dialog_wait_message));

        // Tag preparation runs on an io thread, and its single boolean result is handled on the
        // main thread, where views and toasts may be touched. The emitter delivers only that one
        // value and never completes.
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(prepareImageTags());
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean success) throws Exception {
                if (success) {
                    // The blocking dialog is closed before the upload starts.
                    dismissLoadingDialogs();
                    if (mGridView == null || CollectionUtils.isEmpty(mGridView.getImages())) {
                        return;
                    }
                    List<OssFileModel> files=new ArrayList<>();
                    for (PicBo image:mGridView.getImages()) {
                        int type;
                        String path;
                        // A picture of type 99 is sent as upload type 3 by its url; any other,
                        // including a null type, is sent as type 0 by its local path. Example: one
                        // type-99 item plus one plain photo gives [(3, url), (0, path)].
                        if (image.getType()!=null&&image.getType()==99){
                            type=3;
                            path=image.getUrl();
                        }else {
                            type=0;
                            path=image.getPath();
                        }
                        files.add(new OssFileModel(type,path));
                    }
                    UploadTask.create(TaskStatusActivity.this)
                            .setFiles(files)
                            .setGifEnabled(false)
                            .setSource(new ResultCallback() {
                                @Override
                                protected void onResult(Object obj) throws Exception {
                                    handleResult((FileListHolder) obj);
                                }

                                protected void handleResult(FileListHolder holder) throws Exception {
                                    // Position 3 carries the uploaded files and triggers the
                                    // submission. Positions 4 and 6 share the failure toast. Any
                                    // other position is ignored.
                                    switch (holder.getPosition()) {
                                        case 3:
                                            submitComment(holder.getFiles());
                                            break;

                                        case 4:

                                        case 6:
                                            ToastUtils.showToast(TaskStatusActivity.this, TaskStatusActivity.this.getString(R.string.handover_submit_fail));
                                            break;
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    // Lowers submitting once the upload reports an error.
                                    submitting = false;
                                }
                            }).start();

                } else {
                    submitting = false;
                    ToastUtils.showToast(TaskStatusActivity.this,getString(R.string.handover_submit_fail));
                }
            }


        });

    }


    private boolean prepareImageTags() {
        try {
            // Raised before tagging. On success it stays raised for the upload that follows; the
            // catch lowers it again.
            submitting = true;
            if (!CollectionUtils.isEmpty(mGridView.getImages())) {
                for (PicBo pic : mGridView.getImages()) {
                    // Each tag joins the current user's id and a nanosecond clock reading; for
                    // example, user 42 gets a tag of the form "42_" followed by that reading.
                    pic.setTag(getCurrentUser().getId() + "_" + System.nanoTime());
                }
            }
        } catch (Exception e) {
            Logger.e("", e.toString());
            submitting = false;
            return false;
        }

        return true;
    }


    private void submitComment(List<OssFileModel> files){
        // Attachments are set only for a non-empty list. With null or empty files, the comment
        // keeps whatever attachment list it already had.
        if (!CollectionUtils.isEmpty(files)){
            List<TaskAttach> attachs=new ArrayList<>();
            for (OssFileModel file:files){
                attachs.add(new TaskAttach(file));
            }
            comment.setTaskAttach(attachs);
        }
        // The content is the note as typed and may be empty. isStatusChange is always 1, because
        // every caller has just set a new status.
        comment.setUserId(getCurrentUser().getId());
        comment.setContent(mContent.getText().toString());
        comment.setTaskId(taskId);
        comment.setIsStatusChange(1);
        comment.setTaskUserId(task.getId());
        // fastjson serializes the whole comment into one JSON string for the request parameters.
        TaskApi.getInstance().changeTaskUserStatus(TaskParams.buildTaskUserCommentParams(this, JSONObject.toJSONString(comment)),new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                super.onSuccess(data);
                dismissLoadingDialogs();
                ToastUtils.showToast(TaskStatusActivity.this,getResources().getString(R.string.handover_submit_success));
                // Reward code "3" is granted only for a completion (approving) on a task never
                // sent back (regressesCount 0) and not expired (isExpired 0).
                if (approving&&task.getRegressesCount()==0&&task.getIsExpired()==0){
                    GoldCoinManager.getInstance().rewardGoldCoin(TaskStatusActivity.this,TaskStatusActivity.this,"3");
                }
                finish();
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                if (!StringUtils.isBlank(code)&&code.equals(TASK_NOT_EXIST)){
                    ToastUtils.showToast(TaskStatusActivity.this, getResources().getString(R.string.taks_not_exist));
                    finish();
                }else {
                    ToastUtils.showToast(TaskStatusActivity.this, getResources().getString(R.string.get_data_exception));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // On transport failure the dialog is closed and the screen stays open with its
                // note and pictures.
                dismissLoadingDialogs();
                ToastUtils.showToast(TaskStatusActivity.this, getResources().getString(R.string.handover_submit_fail));
            }
        });
    }

    private void updateActionVisibility() {
        if (task.getTaskStatus() == 2) {
            // Status 2 (awaiting review): only the owner passed in the intent sees the actions.
            // Status 1: only the task's assigned user sees them. Any other status, including 0,
            // hides them.
            if (ownerId == getCurrentUser().getId()) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        } else if (task.getTaskStatus()==1) {
            if (task.getUserId() == getCurrentUser().getId()) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        // Built from scratch on each successful reload, with a new adapter filled from
        // task.getList().
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TaskStatusAdapter(this);
        adapter.addList(task.getList());
        LiveListDividerItemDecoration divider = new LiveListDividerItemDecoration(this, R.color.main_bg_color, R.dimen.dp02);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // An empty record list hides the RecyclerView entirely.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定用户头像
     */
    private void bindUserAvatar() {
        // With a picture url, the image is loaded with my_face as placeholder; otherwise the name
        // is shown in a colored circle.
        if (!StringUtils.isEmpty(task.getUserPicture())) {
            mUserImage.setVisibility(View.VISIBLE);
            mImageText.setVisibility(View.GONE);
            ImageLoader.loadImage(this, task.getUserPicture(), R.drawable.my_face, mUserImage);
        } else {
            mUserImage.setVisibility(View.GONE);
            mImageText.setVisibility(View.VISIBLE);
            mImageText.setText(task.getUserName());
            // The color comes from BackgroundColor for the value StringUtils.lastDigit gives on
            // the user id as text, using 1 when the id is null.
            mImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(task.getUserId() == null ? 1 : task.getUserId())))));
        }
    }

    private void computeItemWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 pixels wide gives (1080 - 180) / 4 = 225 pixels per item; integer
        // division drops any remainder.
        this.itemWidth = (dm.widthPixels - 180) / spanCount;
    }

    private void setupGridView() {
        // Configures the grid with spanCount columns of itemWidth pixels each and attaches it to
        // mGridView.
        new ImageGridHelper.Builder(this)
                .setColumnCount(spanCount)
                .setItemWidth(itemWidth)
                .build()
                .bindGridView(mGridView);
    }

    /**
     * Built from this instance's hash code when the object is created, so getHttpTaskKey returns
     * the same string for the instance's whole lifetime.
     */
    protected final String httpTaskKey3 = "HttpTaskKey_"+hashCode();

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey3;
    }

    @Override
    public void onNetworkResponse(NetworkError errorMessage) {

    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // True only when a ConnectivityManager exists and its active network is both connected
            // and in the CONNECTED state; a missing manager or network gives false.
            if (mNetworkInfo != null&&mNetworkInfo.isConnected()&&mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
