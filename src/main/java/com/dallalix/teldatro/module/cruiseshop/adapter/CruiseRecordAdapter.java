/*
 * Fills a RecyclerView with cruise records (CheckAndProblemAppData) and groups them under sticky
 * date headers. onCreateViewHolder inflates item_cruise_record into a CruiseRecordHolder whose
 * fields ButterKnife fills, and onBindViewHolder writes one record from the shared mList into it
 * using strings and colors from mActivity. Records that return the same getHeaderId share one
 * header, and that header shows the formatted creation time of the record at its position. Row and
 * picture clicks are passed to the CruiseRecordClickListener given to the constructor.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblaria.stickyrecyclerview.StickyHeaderAdapter;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseRecordClickListener;
import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * Description: 巡店记录
 */
public class CruiseRecordAdapter extends BaseRecyclerAdapter<CheckAndProblemAppData> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private static final int LIMIT = 60;
    /**
     * Set once in the constructor and called in the click handlers without a null check, so it
     * must not be null.
     */
    private CruiseRecordClickListener clickListener;

    /**
     * attachToRoot is false, so the row takes its layout params from parent while the RecyclerView
     * attaches it itself.
     */
    public CruiseRecordHolder createRecordHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_cruise_record, parent, false);
        return new CruiseRecordHolder(view);
    }

    /**
     * The whole fill runs inside one try, so an exception is reported and leaves the row partly
     * filled. A null record leaves the holder exactly as its previous binding left it.
     */
    public void bindRecordHolder(CruiseRecordHolder holder, int position) {
        final CheckAndProblemAppData item = mList.get(position);
        if (item != null) {
            try {
                // The handler captures the record itself, not its position, so a click always
                // reports the record that was bound.
                holder.mContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(item);
                    }
                });

                if (!StringUtils.isEmpty(item.getDeptName())) {
                    holder.mDeptName.setText(item.getDeptName());
                } else {
                    holder.mDeptName.setText(mActivity.getString(R.string.membership_current_no_name));
                }

                // A null or unknown isComplete leaves the status text and color from the holder's
                // previous binding. 0 is uncommitted in red, 1 is complete in light green, 2 is
                // expired in gray.
                if (item.getIsComplete() != null) {
                    switch (item.getIsComplete()) {
                        case 0:
                            holder.mStatus.setText(R.string.cruise_record_uncommit_without_tip);
                            holder.mStatus.setTextColor(mActivity.getResources().getColor(R.color.message_red));
                            break;
                        case 1:
                            holder.mStatus.setText(R.string.complete_already);
                            holder.mStatus.setTextColor(mActivity.getResources().getColor(R.color.message_green_light));
                            break;
                        case 2:
                            holder.mStatus.setText(R.string.has_expired);
                            holder.mStatus.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color_low));
                            break;
                        default:
                            break;
                    }
                }

                // The count shows only when it is above zero. INVISIBLE keeps its space in the
                // layout, and a tap opens that record's picture list.
                if (item.getPictureCount() != null && item.getPictureCount() > 0) {
                    holder.mPicNum.setVisibility(View.VISIBLE);
                    holder.mPicNum.setText("" + item.getPictureCount());
                    holder.mPicNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.showPictures(item.getPictureList());
                        }
                    });
                } else {
                    holder.mPicNum.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(item.getUserName())) {
                    // The inspector name is placed into the cruise_record_cruiser format string,
                    // with the no-name string used when the name is empty.
                    holder.mCruiser.setText(mActivity.getString(R.string.cruise_record_cruiser, item.getUserName()));
                } else {
                    holder.mCruiser.setText(mActivity.getString(R.string.cruise_record_cruiser,
                            mActivity.getString(R.string.membership_current_no_name)));
                }

                // 巡店时长
                holder.mTime.setVisibility(View.GONE);

                // 分数
                if (item.getScore() != null && item.getTotalScore() != null) {
                    // Both values must be present. For example, a score of 45 out of 60 shows as
                    // "45/60".
                    holder.mScore.setText(item.getScore() + "/" + item.getTotalScore());
                } else {
                    holder.mScore.setText(mActivity.getString(R.string.cruise_record_unknown_score));
                }

                // 罚款
                if (!StringUtils.isEmpty(item.getMoneyStr())) {
                    // The fine row appears only for a non-empty money string. Otherwise GONE
                    // collapses it.
                    holder.mMoney.setVisibility(View.VISIBLE);
                    holder.mMoney.setText(mActivity.getResources().getString(R.string.cruise_record_money, item.getMoneyStr()));
                } else {
                    holder.mMoney.setVisibility(View.GONE);
                }

                // 分数百分比
                if (item.getScorePercentage() != null) {
                    // Values strictly above 50 are green and all others red. For example, 51 is
                    // green and 50 is red, on both the number and the percent sign.
                    holder.mPercent.setText(item.getScorePercentage() + "");
                    holder.mSymbol.setVisibility(View.VISIBLE);
                    if (item.getScorePercentage() > 50) {
                        holder.mPercent.setTextColor(mActivity.getResources().getColor(R.color.green_complete));
                        holder.mSymbol.setTextColor(mActivity.getResources().getColor(R.color.green_complete));
                    } else {
                        holder.mPercent.setTextColor(mActivity.getResources().getColor(R.color.red));
                        holder.mSymbol.setTextColor(mActivity.getResources().getColor(R.color.red));
                    }
                } else {
                    // With no percentage the sign is hidden and the number slot shows the
                    // unknown-score text.
                    holder.mSymbol.setVisibility(View.GONE);
                    holder.mPercent.setText(mActivity.getString(R.string.cruise_record_unknown_score));
                }

                // 评分的条目数
                if (item.getPassCount() == null || item.getEvaluationCount() == null) {
                    // If either count is missing, the red or gray count area shows the
                    // unknown-item text and the total is blanked.
                    holder.mCheckItemDisqualified.setText(mActivity.getString(R.string.cruise_record_unknown_check_item));
                    holder.mCheckItemDisqualified.setTextColor(mActivity.getResources().getColor(R.color.member_black));
                    holder.mCheckItemTotal.setText("");
                } else {
                    // The inner try swallows any exception here without reporting it, so the outer
                    // Bugly report never sees it.
                    try {
                        holder.mCheckItemTotal.setText("/" + item.getEvaluationCount());
                        // The failed count is evaluations minus passes. For example, 10 and 7 give
                        // "3" in red after "/10", and 10 and 10 give "0" in light black.
                        holder.mCheckItemDisqualified.setTextColor((item.getEvaluationCount() - item.getPassCount() == 0) ?
                                mActivity.getResources().getColor(R.color.member_light_black) :
                                mActivity.getResources().getColor(R.color.red));
                        holder.mCheckItemDisqualified.setText("" + (item.getEvaluationCount() - item.getPassCount()));
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // The exception is sent to Bugly as a caught exception, so the list keeps running.
                CrashReport.postCatchedException(e);
            }


        }
    }

    /**
     * This routes through getRecord, which calls super.getItem. Calling this.getItem there would
     * recurse without end.
     */
    @Override
    public CheckAndProblemAppData getItem(int position) {
        return getRecord(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CruiseRecordHolder, whatever the
        // view type.
        bindRecordHolder((CruiseRecordHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    class CruiseRecordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_cruise_record_dept_name)
        TextView mDeptName;
        @Bind(R.id.item_cruise_record_status)
        TextView mStatus;
        @Bind(R.id.item_cruise_record_pic_num)
        TextView mPicNum;
        @Bind(R.id.item_cruise_record_cruiser_name)
        TextView mCruiser;
        @Bind(R.id.item_cruise_record_spent_time)
        TextView mTime;
        @Bind(R.id.item_cruise_record_score)
        TextView mScore;
        @Bind(R.id.item_cruise_record_score_percent)
        TextView mPercent;
        @Bind(R.id.item_cruise_record_check_item_total)
        TextView mCheckItemTotal;
        @Bind(R.id.item_cruise_record_check_item_disqualified)
        TextView mCheckItemDisqualified;
        @Bind(R.id.item_cruise_record_percent_symbol)
        TextView mSymbol;
        @Bind(R.id.cruise_record_main_layout)
        CardView mContent;
        @Bind(R.id.item_cruise_record_money)
        TextView mMoney;

        public CruiseRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public CruiseRecordAdapter(Activity activity, CruiseRecordClickListener listener) {
        super(activity);
        clickListener = listener;
    }

    @Override
    public List<CheckAndProblemAppData> getList() {
        return super.getList();
    }

    @Override
    public void clearList() {
        super.clearList();
    }

    /**
     * Uses super.getItem directly so it skips the override above.
     */
    public CheckAndProblemAppData getRecord(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The sticky header adapter groups rows by this id. Neighboring records with equal ids sit
     * under one header.
     */
    @Override
    public long getHeaderId(int position) {
        return mList.get(position).getHeaderId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_header_curise_record, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the header
        // view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast requires the root view of item_recyclerview_header_curise_record to be a
        // TextView.
        TextView textView = (TextView) viewHolder.itemView;
        // The header text comes from the record at the position the sticky header adapter passes
        // for this header.
        String time = getRecord(position).getCreateTime();
        textView.setText(DateUtils.formatDateCn(mActivity, time));
    }

    @Override
    public int getItemCount() {
        // This and the other plain overrides only pass the call on to BaseRecyclerAdapter.
        return super.getItemCount();
    }

    @Override
    public void addList(List<CheckAndProblemAppData> list) {
        super.addList(list);
    }
}
