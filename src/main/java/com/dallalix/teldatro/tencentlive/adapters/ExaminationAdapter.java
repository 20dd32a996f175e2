/*
 * Lists examination records in a RecyclerView, one row per ExamModel.ContentBean held in the
 * inherited mList. Each row shows the paper name and creation time, with a placeholder when either
 * is empty, plus a score or a waiting label chosen by status. Tapping a row opens a web view for
 * that record. The holder's views are filled by ButterKnife through
 * ExaminationAdapter$ExaminationViewHolder$$ViewBinder.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.ExamModel;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.teldatro.framework.utils.ToastUtils;

public class ExaminationAdapter extends BaseRecyclerAdapter {

    public ExaminationAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createExaminationHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ExaminationViewHolder) holder, position);
    }

    public ExaminationViewHolder createExaminationHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_examination_list, parent, false);
        return new ExaminationViewHolder(itemView);
    }

    /**
     * Every mList element is cast to ExamModel.ContentBean, so the list must hold only that type.
     * A null entry skips all binding.
     */
    public void bindViewHolder(ExaminationViewHolder holder, int position) {
        final ExamModel.ContentBean content = (ExamModel.ContentBean) mList.get(position);
        if (content != null) {
            holder.mTitle.setText(StringUtils.isEmpty(content.getPaperName()) ? mActivity.getString(R.string.flow_none) :
                    content.getPaperName());
            holder.mTime.setText(StringUtils.isEmpty(content.getCreateTime()) ?
                    mActivity.getString(R.string.flow_none) : content.getCreateTime());
            // Status "3" and an empty status both show the yellow waiting label; any other status
            // shows the score with its unit suffix in green, for example score 85 becomes "85"
            // plus the suffix string.
            if (!StringUtils.isEmpty(content.getStatus())) {
                switch (content.getStatus()) {
                    case "3":
                        holder.mScore.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
                        holder.mScore.setText(mActivity.getString(R.string.examination_waiting));
                        break;
                    default:
                        holder.mScore.setTextColor(mActivity.getResources().getColor(R.color.message_viridity_green));
                        holder.mScore.setText(content.getScore() + mActivity.getString(R.string.store_home_score));
                        break;
                }
            } else {
                holder.mScore.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
                holder.mScore.setText(mActivity.getString(R.string.examination_waiting));
            }
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that isFastClick(600L) reports as too quick are dropped, so a double
                    // tap does not open two pages.
                    if (ToastUtils.isFastClick(600L)) {
                        return;
                    }
                    // Passes "3" only for status "3" and an empty string otherwise, together with
                    // the record id; content is final so the listener reads this row's bean.
                    WebNavigator.startWebView(mActivity, WebViewWithToolbarActivity.TYPE_COLLEGE, "3".equals(content.getStatus()) ? "3" : "",content.getId());
                }
            });
        }
    }

    public class ExaminationViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_examination_layout)
        RelativeLayout mLayout;
        @Bind(R.id.item_examination_score)
        TextView mScore;
        @Bind(R.id.item_examination_title)
        TextView mTitle;
        @Bind(R.id.item_examination_time)
        TextView mTime;

        public ExaminationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
