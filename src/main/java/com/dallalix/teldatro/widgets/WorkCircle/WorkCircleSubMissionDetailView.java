/*
 * Builds the detail panel for one handover mission. The panel has a header with the checker and
 * deadline, three donut rings showing how many performers have read, executed or completed it, and
 * one row per sub-item. The constructor inflates the layout, binds the fields and loads the string
 * and colour arrays from resources. It then calls initProgress for each stage and adds a
 * WorkCircleDetailPersonView for each sub-item. The inner rows read the outer instance's context,
 * status arrays and listener, so initView loads those before it builds any row. Taps are passed to
 * the HandoverBookDialogListener: a ring sends its performer list, a row sends its sub-item
 * fields, and an avatar sends its user id.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverBookDialogListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.SpotLightPerformerBo;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.teldatro.framework.progressbar.DonutProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkCircleSubMissionDetailView extends LinearLayout {

    /**
     * These stage constants are also indexes into finishedArray and statusArray, and each plus one
     * is the stage number sent to onDialogModels.
     */
    private static final int READ = 0;
    private static final int EXECUTE = 1;
    private static final int COMPLETE = 2;

    private Context context;
    @Bind(R.id.handover_detail_mission_checker)
    TextView mChecker;
    @Bind(R.id.handover_detail_mission_due_date)
    TextView mDueDate;
    @Bind(R.id.handover_detail_read_progress)
    DonutProgress mProgressRead;
    @Bind(R.id.handover_detail_read_status)
    TextView mTextRead;
    @Bind(R.id.handover_detail_execute_progress)
    DonutProgress mProgressExecute;
    @Bind(R.id.handover_detail_execute_status)
    TextView mTextExecute;
    @Bind(R.id.handover_detail_complete_progress)
    DonutProgress mProgressComplete;
    @Bind(R.id.handover_detail_complete_status)
    TextView mTextComplete;
    @Bind(R.id.handover_detail_info_list_layout)
    LinearLayout mInfoLayout;

    /**
     * Both arrays start empty and are replaced in initView before initProgress indexes them by
     * stage.
     */
    private String[] finishedArray = new String[]{};
    private String[] statusArray = new String[]{};
    /**
     * Indexed by a sub-item's state in each person row, giving the status text and its colour.
     */
    private String[] mStatusArray;
    private TypedArray mStatusColor;

    private List<WorkCircleDetailPersonView> personViews = new ArrayList<>();
    private List<HandoverBookDialogModel> dialogModels = new ArrayList<>();

    private HandoverBookBo handoverBookBo;
    private HandoverBookDialogListener clickListener;

    /**
     * Builds the whole view at once, so handoverBookBo must be complete when it is passed in.
     */
    public WorkCircleSubMissionDetailView(Context context, HandoverBookBo handoverBookBo,
                                          HandoverBookDialogListener listener) {
        super(context);
        this.context = context;
        this.handoverBookBo = handoverBookBo;
        this.clickListener = listener;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which ButterKnife.bind then needs to resolve the @Bind fields.
        View.inflate(context, R.layout.view_handover_detail_mission, this);
        ButterKnife.bind(this);
        finishedArray = context.getResources().getStringArray(R.array.handover_detail_progress_finished);
        statusArray = context.getResources().getStringArray(R.array.handover_detail_progress);
        mStatusArray = context.getResources().getStringArray(R.array.handover_task_status);
        mStatusColor = context.getResources().obtainTypedArray(R.array.handover_task_color);
        mChecker.setText(handoverBookBo.getCheckerName());
        // A null deadline shows a placeholder string; otherwise the date is shown as
        // year-month-day, for example 2020-03-05.
        mDueDate.setText(handoverBookBo.getDeadline() == null ?
                context.getString(R.string.handover_null) : new SimpleDateFormat("yyyy-MM-dd").format(handoverBookBo.getDeadline()));
        initProgress(READ);
        initProgress(EXECUTE);
        initProgress(COMPLETE);
        for (HandoverBookSubItemBo subItemBo : handoverBookBo.getSubItems()) {
            WorkCircleDetailPersonView personView = new WorkCircleDetailPersonView(context, subItemBo);
            mInfoLayout.addView(personView);
            personViews.add(personView);
        }
        // Only the last row gets the coloured end divider, and this step is skipped when there are
        // no sub-items.
        if (!personViews.isEmpty()) {
            personViews.get(personViews.size() - 1).setLastDivider();
        }
    }

    /**
     * Chooses the ring, label, performer list and count for the given stage. It then draws the
     * ring and label, turns each performer into a dialog model and attaches a click listener that
     * hands those models to the listener.
     */
    private void initProgress(int state) {
        // A new local list for each call, so each ring's click listener keeps only its own stage's
        // models.
        List<HandoverBookDialogModel> dialogModels = new ArrayList<>();
        DonutProgress mProgress = null;
        TextView mText = null;
        List<SpotLightPerformerBo> users = null;
        int count = 0;

        switch (state) {
            case READ:
                mProgress = mProgressRead;
                mText = mTextRead;
                users = handoverBookBo.getPerformerReadList();
                count = handoverBookBo.getPerformerReadCount();
                break;
            case EXECUTE:
                mProgress = mProgressExecute;
                mText = mTextExecute;
                users = handoverBookBo.getPerformerSubmitList();
                count = handoverBookBo.getPerformerSubmitCount();
                break;
            case COMPLETE:
                mProgress = mProgressComplete;
                mText = mTextComplete;
                users = handoverBookBo.getPerformerPassList();
                count = handoverBookBo.getPerformerPassCount();
                break;
        }
        mProgress.setVisibility(VISIBLE);
        mProgress.setShowText(false);
        mProgress.setFinishedStrokeWidth(10f);
        mProgress.setUnfinishedStrokeWidth(10f);
        mProgress.setStartingDegree(270);
        mProgress.setFinishedStrokeColor(context.getResources().getColor(R.color.message_orange));

        // When the count equals the list size, the ring is full and the label shows the finished
        // text. An empty list with a count of 0 also takes this branch. Otherwise the percentage
        // uses integer division: for example, 2 of 3 performers gives 200 / 3 = 66, and the label
        // formats statusArray[state] with the count 2.
        if (users.size() == count) {
            mProgress.setProgress(100);
            mText.setText(finishedArray[state]);
        } else {
            mProgress.setProgress((count * 100) / users.size());
            mText.setText(String.format(statusArray[state], count));
        }

        // each stage shows the time matching it: read, submit or pass
        for (SpotLightPerformerBo user : users) {
            HandoverBookDialogModel model = null;
            switch (state) {
                case READ:
                    model = new HandoverBookDialogModel(user.getState(), user.getUserPicture(),
                            user.getUserShortName(), user.getUserId(), user.getUserName(), user.getReadTime());
                    break;
                case EXECUTE:
                    model = new HandoverBookDialogModel(user.getState(), user.getUserPicture(),
                            user.getUserShortName(), user.getUserId(), user.getUserName(), user.getSubmitTime());
                    break;
                case COMPLETE:
                    model = new HandoverBookDialogModel(user.getState(), user.getUserPicture(),
                            user.getUserShortName(), user.getUserId(), user.getUserName(), user.getPassTime());
                    break;
            }
            dialogModels.add(model);
        }
        // The listener receives 1, 2 or 3 for read, execute and complete rather than the 0-based
        // constants.
        final int finalState = state + 1;
        final List<HandoverBookDialogModel> finalDialogModels = dialogModels;
        mProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onDialogModels(finalDialogModels, finalState);
            }
        });
    }

    /**
     * One row per sub-item, showing the avatar or short name, the user name, a coloured status and
     * an optional action button. It is a non-static inner class, so it uses the outer view's
     * context, status arrays and listener.
     */
    class WorkCircleDetailPersonView extends LinearLayout {
        @Bind(R.id.handover_detail_person_image)
        AppCompatImageView mPersonImage;
        @Bind(R.id.handover_detail_person_text)
        CircleTextView mPersonText;
        @Bind(R.id.handover_detail_person_name)
        TextView mPersonName;
        @Bind(R.id.handover_detail_person_status)
        TextView mPersonStatus;
        @Bind(R.id.handover_detail_person_action)
        Button mAction;
        @Bind(R.id.handover_detail_person_end_divider)
        View mDivider;
        @Bind(R.id.handover_detail_person_layout)
        FrameLayout mUserImageLayout;

        private HandoverBookSubItemBo subItemBo;

        public WorkCircleDetailPersonView(Context context, HandoverBookSubItemBo subItemBo) {
            super(context);
            this.subItemBo = subItemBo;
            initView();
        }

        /**
         * Called only by the outer initView, on the last row added.
         */
        private void setLastDivider() {
            mDivider.setBackgroundColor(context.getResources().getColor(R.color.message_orange));
        }

        private void initView() {
            View.inflate(context, R.layout.view_handover_detail_person_info, this);
            ButterKnife.bind(this);

            // Shows the loaded picture when a URL is present, with my_face as the fallback
            // drawable; otherwise it hides the image and shows the short-name circle instead.
            if (!StringUtils.isEmpty(subItemBo.getUserPicture())) {
                mPersonImage.setVisibility(VISIBLE);
                mPersonText.setVisibility(GONE);
                ImageLoader.loadImage(context, subItemBo.getUserPicture(), R.drawable.my_face, mPersonImage);
            } else {
                // no picture: show the short name on a colour derived from the user id
                mPersonImage.setVisibility(GONE);
                mPersonText.setVisibility(VISIBLE);
                mPersonText.setText(subItemBo.getUserShortName());
                // A null user id is treated as 1. The id is turned into a string, for example
                // "1234", passed through StringUtils.lastDigit, and the result is mapped by
                // BackgroundColor to a hex colour for Color.parseColor.
                mPersonText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.
                        valueOf(subItemBo.getUserId() == null ? 1 : subItemBo.getUserId())))));
            }
            mPersonName.setText(subItemBo.getUserName());
            // The sub-item state picks the text from mStatusArray and the colour from
            // mStatusColor, with 0 as the colour when that entry has none.
            mPersonStatus.setText(mStatusArray[subItemBo.getState()]);
            mPersonStatus.setTextColor(mStatusColor.getColor(subItemBo.getState(), 0));
            // The button shows only when canOper is 1; its label is the handle text for operRole 1
            // and the verify text for any other role.
            mAction.setVisibility(subItemBo.getCanOper() == 1 ? VISIBLE : GONE);
            mAction.setText(subItemBo.getOperRole() == 1 ?
                    context.getString(R.string.handover_handle) : context.getString(R.string.handover_verify));
            // A tap on the row sends the sub-item's id, canOper, role and state to onDialogRange.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDialogRange(subItemBo.getId(), subItemBo.getCanOper(), subItemBo.getOperRole(), subItemBo.getState());
                }
            });
            // The avatar frame has its own click listener, so a tap there goes to onDialogIndex
            // with the user id instead of the row handler.
            mUserImageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDialogIndex(subItemBo.getUserId());
                }
            });
        }
    }
}
