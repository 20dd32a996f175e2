/*
 * Builds one row for a task executor from a TaskUsersVo. The constructor stores the user, the
 * click listener and the row position, then fillViews inflates the row layout into this view,
 * binds its children and fills the avatar, name and status from the user. bindClickListener then
 * sends taps on the container to the listener. Status labels and colors come from two parallel
 * array resources indexed by the user's task status. Any exception while filling shows a toast
 * instead of crashing, and the views not yet filled keep their layout defaults.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.module.calendar.view.ExecutorClickListener;
import com.dallalix.teldatro.module.calendar.model.TaskUsersVo;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.utils.ToastUtils;

/**
 * Description : 执行人头部view
 */
public class ExecutorView extends LinearLayout {

    @Bind(R.id.task_detail_executor_container)
    LinearLayout mExecutorLayout;
    @Bind(R.id.task_detail_executor_image_layout)
    FrameLayout mExecutorImageLayout;
    @Bind(R.id.task_detail_executor_image)
    AppCompatImageView mExecutorImage;
    @Bind(R.id.task_detail_executor_image_text)
    CircleTextView mExecutorImageText;
    @Bind(R.id.task_detail_executor_name)
    TextView mExecutorName;
    @Bind(R.id.task_detail_executor_status)
    TextView mStatus;
    @Bind(R.id.task_detail_executor_title)
    TextView mTitle;

    private View rootView;

    private Context context;
    private TaskUsersVo taskUser;
    private ExecutorClickListener clickListener;

    private String[] statusNames;
    private TypedArray statusColors;

    private int position = 0;

    public ExecutorView(Context context, TaskUsersVo taskUser, ExecutorClickListener clickListener, int position) {
        super(context);
        this.context = context;
        this.taskUser = taskUser;
        this.clickListener = clickListener;
        this.position = position;
        // fillViews must run first, because the binding inside it is what assigns mExecutorLayout,
        // which bindClickListener uses.
        fillViews();
        bindClickListener();
    }

    private void fillViews() {
        try {
            statusNames = context.getResources().getStringArray(R.array.task_detail_status);
            statusColors = context.getResources().obtainTypedArray(R.array.task_detail_status_color);
            // With this as the root, View.inflate attaches the layout to this view and returns
            // this, so binding rootView fills this view's own @Bind fields.
            rootView = View.inflate(context, R.layout.view_task_executor, this);
            ButterKnife.bind(rootView);
            // INVISIBLE rather than GONE keeps the title's space on later rows, so they line up
            // with the first row.
            mTitle.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
            if (!StringUtils.isEmpty(taskUser.getUserPicture())) {
                mExecutorImage.setVisibility(VISIBLE);
                mExecutorImageText.setVisibility(GONE);
                ImageLoader.display(context, taskUser.getUserPicture(), R.drawable.my_face, mExecutorImage);
            } else {
                // Without a picture URL the user name is shown in a colored circle instead; the
                // color is chosen by the last digit that StringUtils.lastDigit takes from the user
                // id's string, using 1 when the id is null.
                mExecutorImage.setVisibility(GONE);
                mExecutorImageText.setVisibility(VISIBLE);
                mExecutorImageText.setText(taskUser.getUserName());
                mExecutorImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(taskUser.getUserId() == null ? 1 : taskUser.getUserId())))));
            }
            mExecutorName.setText(taskUser.getUserName());
            // The status code is used directly as an index into both arrays, so it must lie within
            // their bounds; the color falls back to 0 when that entry holds no color.
            mStatus.setText(statusNames[taskUser.getTaskStatus()]);
            mStatus.setTextColor(statusColors.getColor(taskUser.getTaskStatus(), 0));
            // Status 1 with at least one regress overrides the label and color set just above,
            // showing the denied string in red.
            if (taskUser.getTaskStatus() == 1 && taskUser.getRegressesCount() > 0) {
                mStatus.setText(context.getResources().getString(R.string.task_status_denied));
                mStatus.setTextColor(context.getColor(R.color.task_red));
            }
        } catch (Exception e) {
            ToastUtils.show(context, context.getResources().getString(R.string.get_data_exception));
        }
    }

    private void bindClickListener() {
        mExecutorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the whole TaskUsersVo this row was built from.
                clickListener.onExecutorClick(taskUser);
            }
        });
    }
}
