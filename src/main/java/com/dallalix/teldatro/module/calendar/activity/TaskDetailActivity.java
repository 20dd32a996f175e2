/*
 * Shows one calendar task with its name, creator, dates, duration, remark, attachments, inspector,
 * executors and comments, plus a popup menu for deleting it. initData reads a TaskVo from the
 * launching intent. Each onResume asks the TaskDetailPresenter for the full TaskDetailVo, first
 * marking a message read when a non-blank "id" extra is present. The presenter answers through
 * onTaskDetailLoaded, which stores the detail and fills every section, or through showLoadError;
 * deletions answer through onDeleteResult. taskDetailVo is the state that the renderers, toggles
 * and click handlers share, so they depend on a successful load having run first.
 */
package com.dallalix.teldatro.module.calendar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.helper.ImageGridHelper;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.calendar.view.CommentClickListener;
import com.dallalix.teldatro.module.calendar.view.ExecutorClickListener;
import com.dallalix.teldatro.module.calendar.customview.ExecutorView;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskCommentVo;
import com.dallalix.teldatro.module.calendar.model.TaskDetailVo;
import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;
import com.dallalix.teldatro.module.calendar.model.TaskVo;
import com.dallalix.teldatro.module.calendar.presenter.TaskDetailPresenter;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.ui.base.toolbar.ToolbarHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.CommonPopupWindow;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleCommentView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskDetailActivity extends BaseMvpActivity implements WorkCircleCommentListener, CommentClickListener, ExecutorClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Error code from the presenter that makes showLoadError close the screen instead of only
     * showing a toast.
     */
    public static final String TASK_NOT_EXIST = "TASK_NOT_EXIST";
    /**
     * Executor rows drawn before the expand toggle is needed; with 7 users, rows 0 to 4 are drawn
     * and the toggle appears.
     */
    private static final int MAX_VISIBLE_EXECUTORS = 5;
    /**
     * Comment count above which showComments adds a toggle row; it is also the number of rows left
     * in the collapsed comment list.
     */
    private static final int MAX_VISIBLE_COMMENTS = 5;
    /**
     * Request code for the executor status screen opened from onExecutorClick; onActivityResult
     * acts only on code 21.
     */
    private static final int REQUEST_CODE_STATUS = 2;
    /**
     * Cap on attachment pictures handed to the grid; longer lists are cut with subList to the
     * first 100.
     */
    private static final int MAX_IMAGES = 100;
    /**
     * Task summary taken from the launching intent; its start time, end time and id are what
     * onResume sends to the presenter.
     */
    private TaskVo taskVo;
    private ToolbarHelper toolbarHelper;
    /**
     * Delete menu popup, kept so that a tap on the menu button while it is showing does nothing
     * and so that the menu item can dismiss it.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Error code from a failed delete that selects the permission toast in onDeleteResult.
     */
    private static final String INVALID_PRIVILEGE = "INVALID_PRIVILEGE";
    /**
     * Full task detail, set by onTaskDetailLoaded and null until then; the show methods, both
     * toggles, the comment button and the delete confirmation all read it.
     */
    private TaskDetailVo taskDetailVo;

    /**
     * These views are assigned by TaskDetailActivity$$ViewBinder through the matching ids, so they
     * must stay non-private for that binder to write them.
     */
    @Bind(R.id.task_detail_info_layout)
    LinearLayout mBaseInfo;
    @Bind(R.id.task_detail_comment_bottom_layout)
    LinearLayout mCommentButtonLayout;
    @Bind(R.id.task_detail_comment_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.task_detail_content)
    TextView mContent;
    @Bind(R.id.task_detail_create_time)
    TextView mCreateTime;
    @Bind(R.id.task_detail_creator_name)
    TextView mCreator;
    @Bind(R.id.task_detail_end_date)
    TextView mEndDate;
    @Bind(R.id.task_detail_executor_layout)
    LinearLayout mExecutorLayout;
    @Bind(R.id.task_grid)
    WorkCircleGridView mGrid;
    @Bind(R.id.task_detail_inspector_image)
    AppCompatImageView mInspectorImage;
    @Bind(R.id.task_detail_inspector_image_layout)
    FrameLayout mInspectorImageLayout;
    @Bind(R.id.task_detail_inspector_image_text)
    CircleTextView mInspectorImageText;
    @Bind(R.id.task_detail_inspector_name)
    TextView mInspectorName;
    @Bind(R.id.task_detail_expand_shrink)
    TextView mShrinkExpand;
    @Bind(R.id.task_detail_one_image_only)
    ImageView mSingleImage;
    @Bind(R.id.task_detail_start_date)
    TextView mStartDate;
    @Bind(R.id.task_detail_name)
    TextView mTaskName;
    @Bind(R.id.tv_task_detail_duration)
    TextView taskDurationTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * createPresenter defers to newTaskPresenter, so a subclass can override that method to supply
     * its own TaskDetailPresenter.
     */
    @Override
    public Presenter createPresenter() {
        return newTaskPresenter();
    }

    public TaskDetailPresenter newTaskPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    protected void initViews(Bundle bundle) {

    }

    @Override
    protected void handleClick(View view) {

    }

    @Override
    protected void bindListeners() {
        mShrinkExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads its state from the layout itself. More than five child rows
                // means the list is expanded, so rows from index 5 on are removed; otherwise the
                // missing rows are appended. Example: with 8 users, an expanded layout has 8
                // children and removeViews(5, 3) leaves five.
                if (mExecutorLayout.getChildCount() > MAX_VISIBLE_EXECUTORS) {
                    mExecutorLayout.removeViews(MAX_VISIBLE_EXECUTORS, mExecutorLayout.getChildCount() - MAX_VISIBLE_EXECUTORS);
                    mShrinkExpand.setText(getResources().getString(R.string.task_detail_expand));
                } else {
                    // Appended rows get their list position as index, the same numbering
                    // showExecutors uses for the first five.
                    for (int i = MAX_VISIBLE_EXECUTORS; i < taskDetailVo.getTaskUsersList().size(); i++) {
                        mExecutorLayout.addView(new ExecutorView(TaskDetailActivity.this, taskDetailVo.getTaskUsersList().get(i), TaskDetailActivity.this, i));
                        mShrinkExpand.setText(getResources().getString(R.string.task_detail_shrink));
                    }
                }
            }
        });
        // Opens the comment editor with the whole detail under "data"; request code 21 is the one
        // onActivityResult checks before appending the returned comment.
        mCommentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", taskDetailVo);
                startActivityForResultWithBundle(TaskCommentActivity.class, 21, bundle);
            }
        });
    }

    /**
     * Fills the text fields from taskDetailVo; it is called from onTaskDetailLoaded right after
     * that field is set.
     */
    private void showTaskInfo() {
        mTaskName.setText(taskDetailVo.getTaskName());
        mCreator.setText(taskDetailVo.getCreatorName());
        mContent.setText(taskDetailVo.getRemark());
        mStartDate.setText(formatTime(taskDetailVo.getStartTime()));
        mEndDate.setText(formatTime(taskDetailVo.getEndTime()));
        // Both times must parse as long milliseconds, because the duration is end minus start and,
        // unlike formatTime, nothing here falls back to an empty string.
        taskDurationTv.setText("" + formatDuration(Long.parseLong(taskDetailVo.getEndTime()) - Long.parseLong(taskDetailVo.getStartTime())));
        // getCreateTime goes straight to SimpleDateFormat.format, so it must be a Date or a
        // Number; the output uses the same month-day hour:minute pattern as formatTime.
        mCreateTime.setText(getString(R.string.task_detail_create_time, new SimpleDateFormat("MM-dd HH:mm").format(taskDetailVo.getCreateTime())));
        mInspectorName.setText(taskDetailVo.getInspectorName());
        // The right toolbar button opens the delete popup, and it is shown only when the signed-in
        // user's id equals the creator's id.
        if (getCurrentUser().getId() != taskDetailVo.getCreatorId()) {
            toolbarHelper.getRightImageButton().setVisibility(View.GONE);
        } else {
            toolbarHelper.getRightImageButton().setVisibility(View.VISIBLE);
        }
        // Replaces the title text set in initToolbar with the string resource.
        toolbarHelper.getTitleView().setText(R.string.task_detail_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned TaskCommentVo is appended to the loaded list, and the comments are redrawn
        // with shrinkComment true, which lists all of them.
        if (resultCode == RESULT_OK && requestCode == 21) {
            TaskCommentVo commentVo = (TaskCommentVo) data.getExtras().getSerializable("data");
            taskDetailVo.getTaskCommentList().add(commentVo);
            showComments(true);
        }
    }

    @Override
    protected void initData() {
        enableSlideBack(true);
        initToolbar();
        // If the intent has no "data" extra, taskVo stays null and onResume shows an error toast
        // instead of loading.
        taskVo = (TaskVo) getIntent().getSerializableExtra("data");
    }

    private void initToolbar() {
        // The helper wraps the toolbar found by id; its left button finishes the activity and its
        // right button opens the delete popup.
        this.toolbarHelper = new ToolbarHelper((Toolbar) findViewById(R.id.toolbar));
        if (toolbarHelper != null) {
            toolbarHelper.setLeftImageButton(R.drawable.back_selector, this);
            toolbarHelper.setRightImageButton(R.drawable.shoplist_more, this);
            toolbarHelper.getTitleView().setText("任务详情");
            toolbarHelper.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            toolbarHelper.getRightImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returning early while the popup is up prevents a second popup from stacking
                    // on the first; other taps build a fresh popup anchored below the button.
                    if (popupWindow != null && popupWindow.isShowing()) return;
                    popupWindow = new CommonPopupWindow.Builder(TaskDetailActivity.this)
                            .setView(R.layout.pop_window_delete_task)
                            .setWidthAndHeight(350, 160)
                            .setAnimationStyle(R.style.AnimDown)
                            .setViewOnclickListener(popupViewInterface)
                            .setOutsideTouchable(true)
                            .create();
                    popupWindow.showAsDropDown(v);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the comment or status screens reloads the
        // detail. The base info block is hidden and a cancelable loading dialog is shown until a
        // presenter callback dismisses it.
        if(taskVo == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
        }else {
            String messageId = getIntent().getStringExtra("id");
            mBaseInfo.setVisibility(View.GONE);
            showCancelableLoading(getResources().getString(R.string.please_wait));
            // The read marker is sent only when the intent carries a non-blank "id"; the detail
            // request goes out either way, using the summary's start, end and id.
            if (!StringUtils.isBlank(messageId))
                ((TaskDetailPresenter) getPresenter()).markMessageRead(this, messageId);
            ((TaskDetailPresenter) getPresenter()).loadTaskDetail(this, taskVo.getStartTime(), taskVo.getEndTime(), taskVo.getId());
        }
    }

    /**
     * Turns a millisecond timestamp string into month-day hour:minute. Any parse failure,
     * including a null string, yields an empty string, which leaves that label blank.
     */
    private String formatTime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds, dropping leftover
     * milliseconds. Example: 90061000 gives 1 day with 3661000 left over, which is 1 hour, 1
     * minute and 1 second. Each number is followed by its unit string. A negative duration gives
     * negative parts, because Java's / and % keep the sign.
     */
    private String formatDuration(long duration) {
        long day = duration / (24 * 60 * 60 * 1000);
        long hour = duration % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = duration % (60 * 60 * 1000) / (60 * 1000);
        long second = (duration % (60 * 1000)) / 1000;
        return day + getString(R.string.day) + hour + getString(R.string.hour) + minute + getString(R.string.minute) + second+ getString(R.string.second);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void showLoadError(String errorCode) {
        // Every outcome dismisses the loading dialog first. Only TASK_NOT_EXIST closes the screen;
        // any other code, or a blank one, leaves the screen open with the base info still hidden.
        dismissLoadingDialogs();
        if (!StringUtils.isBlank(errorCode) && errorCode.equals(TASK_NOT_EXIST)) {
            ToastUtils.showToast(this, getResources().getString(R.string.taks_not_exist));
            finish();
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
        }
    }

    @Override
    public void onTaskDetailLoaded(TaskDetailVo taskDetail) {
        // The field must be assigned before the show methods, which all read it. Comments start in
        // the shrinkComment true state, which lists every comment.
        this.taskDetailVo = taskDetail;
        dismissLoadingDialogs();
        mBaseInfo.setVisibility(View.VISIBLE);
        showTaskInfo();
        showInspector();
        showComments(true);
        showExecutors();
    }

    @Override
    public void onDeleteResult(boolean deleteSuccess, String errorCode) {
        // Success closes the screen. On failure, a blank code shows the generic delete-failed
        // toast and INVALID_PRIVILEGE shows the permission toast; other codes show no toast.
        dismissLoadingDialogs();
        if (deleteSuccess) {
            ToastUtils.showToast(this, getString(R.string.delete_success));
            finish();
        } else {
            if (!StringUtils.isBlank(errorCode)) {
                if (errorCode.equals(INVALID_PRIVILEGE)) {
                    ToastUtils.showToast(this, getString(R.string.task_delete_not_user));
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.delete_failed));
            }
        }
    }

    /**
     * Handles the delete popup's first item: it closes the popup, skips rapid repeat taps, and
     * then asks for confirmation before any delete request is sent.
     */
    private CommonPopupWindow.ViewInterface popupViewInterface = new CommonPopupWindow.ViewInterface() {
        @Override
        public void getChildView(View view, int layoutResId) {
            view.findViewById(R.id.ll_item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // ignore repeated taps within 500 ms
                    if (!ToastUtils.isFastClick(500L)) {
                        new AlertDialog.Builder(TaskDetailActivity.this).setMessage(getString(R.string.task_delete_confirm_hint)).setCancelable(true).setNegativeButton(getString(R.string.handover_delete_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(R.string.handover_delete_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog stays up until onDeleteResult dismisses it;
                                // the task id comes from the loaded detail.
                                showCancelableLoading(getString(R.string.please_wait));
                                ((TaskDetailPresenter) getPresenter()).deleteTask(TaskDetailActivity.this, taskDetailVo.getId());
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            });
        }
    };

    /**
     * The popup built in initToolbar is given popupViewInterface, not this callback; this one
     * attaches an empty listener to the same item.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        view.findViewById(R.id.ll_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Rebuilds the rows from scratch, so repeated loads do not duplicate them. At most five
     * ExecutorViews are added, with the activity as click listener, and the expand toggle is shown
     * only when more users exist. Example: 3 users give 3 rows and the toggle stays gone.
     */
    private void showExecutors() {
        mExecutorLayout.removeAllViews();
        int count = taskDetailVo.getTaskUsersList().size();
        boolean needExpand = count > MAX_VISIBLE_EXECUTORS;
        int index = needExpand ? MAX_VISIBLE_EXECUTORS : taskDetailVo.getTaskUsersList().size();
        for (int i = 0; i < index; i++) {
            mExecutorLayout.addView(new ExecutorView(this, taskDetailVo.getTaskUsersList().get(i), this, i));
        }
        mShrinkExpand.setVisibility(needExpand ? View.VISIBLE : View.GONE);
    }

    private void showInspector() {
        // When attachments exist, the grid is switched on and the single-image view off before the
        // grid is filled; with none, both keep their current visibility.
        if(!CollectionUtils.isEmpty(taskDetailVo.getTaskAttach())) {
            mGrid.setVisibility(View.VISIBLE);
            mSingleImage.setVisibility(View.GONE);
            showAttachments();
        }
        // An inspector with a picture gets that image, with a placeholder while it loads.
        // Otherwise the inspector's name goes into a circle text whose background hex is chosen by
        // the last digit of the inspector id, using 1 when the id is null.
        if(!StringUtils.isEmpty(taskDetailVo.getInspectorPicture())) {
            mInspectorImage.setVisibility(View.VISIBLE);
            mInspectorImageText.setVisibility(View.GONE);
            ImageLoader.loadImageWithPlaceholder(this, taskDetailVo.getInspectorPicture(), R.drawable.my_face, mInspectorImage);
        }else {
            mInspectorImage.setVisibility(View.GONE);
            mInspectorImageText.setVisibility(View.VISIBLE);
            mInspectorImageText.setText(taskDetailVo.getInspectorName());
            mInspectorImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(taskDetailVo.getInspectorId() == null ? 1:taskDetailVo.getInspectorId())))));
        }
    }


    /**
     * Loads one URL into mSingleImage; a tap opens it full screen as a one-item list at index 0.
     */
    private void showSingleImage(final String url) {
        Glide.with(this)
                .load(url)
                .into(mSingleImage);
        mSingleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PicBo> imageDetailViews = new ArrayList<>();
                imageDetailViews.add(new PicBo(url));
                openImageViewer(0, imageDetailViews, mSingleImage);
            }
        });
    }

    private void openImageViewer(int position, List<PicBo> imageDetailViews, View view) {
        // The viewer opens with a scale-up animation starting from the tapped view's full bounds.
        // The list travels under "IMAGE_DETAIL_VIEWS" and the starting index under
        // "CURRENT_INDEX".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        Intent intent = new Intent(this, ImageDetailViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) imageDetailViews);
        intent.putExtra("CURRENT_INDEX", position);
        intent.putExtras(bundle);
        startActivity(intent, options.toBundle());
    }

    private void showComments(boolean shrinkComment) {
        // A null or empty list hides the section; otherwise the rows are rebuilt on every call.
        if (taskDetailVo.getTaskCommentList() == null || taskDetailVo.getTaskCommentList().size() <= 0) {
            mCommentLayout.setVisibility(View.GONE);
        } else {
            mCommentLayout.setVisibility(View.VISIBLE);
            boolean needExpand = taskDetailVo.getTaskCommentList().size() > MAX_VISIBLE_COMMENTS;
            mCommentLayout.removeAllViews();
            // Rows are capped at five only when there are more than five comments and
            // shrinkComment is false, and a toggle row follows in both states. Example: 8 comments
            // with false give rows 0 to 4 plus a toggle reporting 3 more; with true they give all
            // 8 rows plus the other toggle.
            for (int i = 0; i < (needExpand && !shrinkComment ? MAX_VISIBLE_COMMENTS : taskDetailVo.getTaskCommentList().size()); i++) {
                mCommentLayout.addView(new WorkCircleCommentView(TaskDetailActivity.this, taskDetailVo.getTaskCommentList().get(i), this, i, -1));
            }
            if (needExpand) {
                mCommentLayout.addView(createCommentToggle(shrinkComment, taskDetailVo.getTaskCommentList().size() - MAX_VISIBLE_COMMENTS));
            }
        }
    }

    /**
     * Builds the centered toggle row, where size is the number of comments past five. With
     * shrinkComment false the text reports how many remain; with true it shows the fixed shrink
     * text. Both branches call showComments with the opposite flag, which rebuilds the whole list
     * including this row.
     */
    private LinearLayout createCommentToggle(final boolean shrinkComment, int size) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (!shrinkComment) {
            TextView shrinkView = new TextView(this);
            shrinkView.setText(String.format(getString(R.string.handover_remained_comment), "" + size));
            shrinkView.setTextColor(getResources().getColor(R.color.btn_blue_hover));
            shrinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showComments(!shrinkComment);
                }
            });
            layout.addView(shrinkView);
        } else {
            TextView unShrinkView = new TextView(this);
            unShrinkView.setText(getString(R.string.handover_comment_shrink));
            unShrinkView.setTextColor(getResources().getColor(R.color.btn_blue_hover));
            unShrinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showComments(!shrinkComment);
                }
            });
            layout.addView(unShrinkView);
        }
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    @Override
    public void onCommentIndex(int index) {

    }

    @Override
    public void onCommentText(String comment) {

    }

    @Override
    public void onCommentRange(String value, int color, int fontSize, int start, int end) {

    }

    @Override
    public void onCommentImages(List<PicBo> value, int color, View anchor) {

    }

    @Override
    public void onCommentNames(List<String> value, int color, View anchor) {
        // Among the comment callbacks, this is the only one that acts: it passes the names, anchor
        // and color on to IntentLauncher.showImages.
        IntentLauncher.showImages(this, anchor, value, color, true, false, 1);
    }

    @Override
    public void onCommentView(WorkCircleCommentView view) {

    }

    @Override
    public void onExecutorClick(TaskUsersVo taskUsersVo) {
        // Opens the executor status screen with the task id under "extra_id" and the tapped user
        // under "data", using REQUEST_CODE_STATUS.
        Bundle bundle = new Bundle();
        // a task may have no checker (TaskStatusActivity then reads -1)
        if (taskDetailVo.getInspectorId() != null) {
            bundle.putInt("id", taskDetailVo.getInspectorId());
        }
        bundle.putInt("extra_id", taskDetailVo.getId());
        bundle.putSerializable("data", taskUsersVo);
        startActivityForResultWithBundle(TaskStatusActivity.class, REQUEST_CODE_STATUS, bundle);
    }

    private void showAttachments() {
        // Each attachment is wrapped in a PicBo for the image grid helper.
        List<PicBo> pictures = new ArrayList<>();
        for (TaskAttach taskAttach : taskDetailVo.getTaskAttach()) {
            pictures.add(new PicBo(taskAttach));
        }
        int remainedWidth;
        // Exactly 2 or 4 pictures use 2 columns and any other count uses 3, and the item width is
        // computed by ScreenUtils for that column count. Example: 5 pictures give 3 columns, while
        // 4 give a 2 by 2 grid.
        remainedWidth = ScreenUtils.calculateItemWidth(this, (pictures.size() == 4 || pictures.size() == 2) ? 2 : 3, 200);
        int spanCount = 3;
        if(pictures.size() == 4 || pictures.size() == 2){
            spanCount = 2;
        }
        // At most MAX_IMAGES pictures reach the helper, which is built with preview enabled and
        // then bound to mGrid.
        new ImageGridHelper.Builder(this)
                .setPictures(pictures.size() > MAX_IMAGES ? pictures.subList(0, MAX_IMAGES) : pictures)
                .setMaxCount(MAX_IMAGES)
                .setColumnCount(spanCount)
                .setPreviewEnabled(true)
                .setItemWidth(remainedWidth)
                .build()
                .bindGridView(mGrid);
    }
}
