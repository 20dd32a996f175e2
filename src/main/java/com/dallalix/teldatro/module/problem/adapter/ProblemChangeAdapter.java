/*
 * Turns problem-change records into list rows. Each row can show the department, classification,
 * creator, creation time, a source label, a coloured status label, a photo and, in operate mode 0,
 * a to-do or copied-to tag. Tapping a row opens ProblemDetailActivity for that problem's id.
 * onCreateViewHolder passes to inflateHolder, and onBindViewHolder passes to bindItem. bindItem
 * reads the record from mList and resources from mActivity, both inherited from
 * BaseRecyclerAdapter.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.problem.activity.ProblemDetailActivity;
import com.dallalix.teldatro.module.problem.model.ProblemChangeResult;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;

public class ProblemChangeAdapter extends BaseRecyclerAdapter<ProblemChangeResult.DataBean.ProblemBean> {

    /**
     * Only the value 0 turns on the to-do or copied-to tag, and any other value hides it. The -1
     * default is always replaced by the constructor.
     */
    private int mOperateMode = -1;

    private int mMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ProblemChangeViewHolder
        // built by inflateHolder.
        bindItem((ProblemChangeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ProblemChangeAdapter(Activity activity, int mode, int operateMode) {
        super(activity);
        this.mMode = mode;
        this.mOperateMode = operateMode;
    }


    public ProblemChangeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        // Passing parent still gives the row the right layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_problem_change_o, parent, false);
        return new ProblemChangeViewHolder(view);
    }

    /**
     * Looks up each child view of the row once per holder, so binding a recycled row does not
     * search the view tree again.
     */
    class ProblemChangeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView statusText;
        TextView sourceText;
        TextView shopNameText;
        ImageView photoView;
        TextView checksText;
        TextView createNameText;
        TextView createTimeText;
        RoundStokeTextView typeText;

        ProblemChangeViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_problem_layout);
            statusText = (TextView) itemView.findViewById(R.id.item_problem_status);
            sourceText = (TextView) itemView.findViewById(R.id.item_problem_source);
            shopNameText = (TextView) itemView.findViewById(R.id.item_problem_shop_name);
            photoView = (ImageView) itemView.findViewById(R.id.item_problem_photo);
            checksText = (TextView) itemView.findViewById(R.id.item_problem_checks);
            createNameText = (TextView) itemView.findViewById(R.id.item_problem_create_name);
            createTimeText = (TextView) itemView.findViewById(R.id.item_problem_create_time);
            typeText = (RoundStokeTextView) itemView.findViewById(R.id.item_problem_type);
        }
    }

    /**
     * Fills one row from mList at position. A null entry leaves the row untouched. Text fields are
     * written only when their value is non-empty, so an empty value leaves whatever text the view
     * already held.
     */
    public void bindItem(final ProblemChangeViewHolder holder, int position) {

        final ProblemChangeResult.DataBean.ProblemBean problem = mList.get(position);

        if (problem != null) {

            if (!TextUtils.isEmpty(problem.getDeptName())) {
                holder.shopNameText.setText(problem.getDeptName());
            }

            ProblemChangeResult.DataBean.ProblemBean.ProblemClassifyBean classifyBean = problem.getProblemClassify();
            // Both the classify object and its name must be present. Otherwise the checks text is
            // not written.
            if (classifyBean != null && !TextUtils.isEmpty(classifyBean.getProblemClassifyName())) {
                holder.checksText.setText(classifyBean.getProblemClassifyName());
            }

            if (!TextUtils.isEmpty(problem.getCreateUserName())) {
                holder.createNameText.setText(problem.getCreateUserName());
            }

            if (!TextUtils.isEmpty(problem.getCreateTime())) {
                holder.createTimeText.setText(DateUtils.timeAgo(mActivity, problem.getCreateTime()));
            }

            // Chooses the tag from the record's operate flag. Example: mode 0, isOperate 1 and
            // status 5 give an orange to-do tag. isOperate 1 with status 4 (the completed status)
            // hides it. isOperate 0 gives a blue copied-to tag. Any other flag, or any mode other
            // than 0, hides the tag.
            if (mOperateMode == 0) {

                int operate = problem.getIsOperate();

                if (operate == 1) {
                    if (problem.getStatus() == 4)
                        holder.typeText.setVisibility(View.GONE);
                    else {
                        holder.typeText.setVisibility(View.VISIBLE);
                        holder.typeText.setStrokeColor(mActivity.getResources().getColor(R.color.message_orange));
                        holder.typeText.setText(R.string.to_do);
                    }
                } else if (operate == 0) {
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setStrokeColor(mActivity.getResources().getColor(R.color.message_blue));
                    holder.typeText.setText(R.string.copied_to);
                } else {
                    holder.typeText.setVisibility(View.GONE);
                }
            } else {
                holder.typeText.setVisibility(View.GONE);
            }

            // Maps source types 1 to 9 to labels. Cases 3 and 6 use different strings. A value
            // outside 1 to 9 matches no case and leaves the source text as it was.
            switch (problem.getSourceType()) {

                case 1://普通点检
                    holder.sourceText.setText(R.string.btn_manage_check);
                    break;
                case 2://一键巡检
                    holder.sourceText.setText(R.string.one_key_inspection);

                    break;
                case 3://抓拍
                    holder.sourceText.setText(R.string.capture);
                    break;
                case 4://手动创建
                    holder.sourceText.setText(R.string.manually_create);

                    break;
                case 5://视频评估
                    holder.sourceText.setText(R.string.online_evaluation);
                    break;
                case 6://抓拍
                    holder.sourceText.setText(R.string.snapshot);
                    break;
                case 7://报警
                    holder.sourceText.setText(R.string.give_an_alarm);
                    break;
                case 8://手动巡检
                    holder.sourceText.setText(R.string.btn_manage_xianxun);
                    break;
                case 9://视频巡检
                    holder.sourceText.setText(R.string.btn_manage_xianxun_video);
                    break;
            }


            // Only statuses 3, 4 and 5 set a label and colour. Any other status leaves the text
            // and colour from the layout or from an earlier bind.
            switch (problem.getStatus()) {
                case 5://待整改
                    holder.statusText.setText(R.string.pending_rectification);
                    holder.statusText.setTextColor(mActivity.getResources().getColor(R.color.message_red));
                    break;

                case 4: //已完成
                    holder.statusText.setText(R.string.completion_of_rectification);
                    holder.statusText.setTextColor(mActivity.getResources().getColor(R.color.message_green));
                    break;
                case 3: //待复检
                    holder.statusText.setText(R.string.to_be_reviewed);
                    holder.statusText.setTextColor(mActivity.getResources().getColor(R.color.message_blue));
                    break;
            }

            String photoUrl = problem.getPictureUrl();

            // sign_zhuapai is passed as the default drawable for the photo view.
            ImageLoader.load(mActivity, photoUrl, R.drawable.sign_zhuapai, holder.photoView);

            // A new listener is set on every bind and replaces the old one. It captures this
            // bind's problem, so a tap opens the record currently shown in the row.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while building or starting the detail screen is printed, not
                    // passed on, so a failed tap does not end the app.
                    try {
                        openDetail(String.valueOf(problem.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sends the id as a string extra under INTENT_ROOT_ID_TAG. ProblemDetailActivity has to read
     * the same key.
     */
    private void openDetail(String id) {
        //打开详情
        Intent intent = new Intent(mActivity, ProblemDetailActivity.class);
        intent.putExtra("INTENT_ROOT_ID_TAG", id);
        mActivity.startActivity(intent);
    }

}
