/*
 * Feeds the enterprise-circle RecyclerView: two header rows first, then one row per sales item.
 * Row 0 shows the selected area, the date and four amounts, and forwards taps on area and date to
 * OnHeaderClickListener. Row 1 is a fixed column header, and each later row shows the item at
 * position minus 2. Callers fill the header through setAreaAndDate and setAmounts, and tapping an
 * item row opens CrmSalesActivity for that user.
 */
package com.dallalix.teldatro.module.crm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CrmSaleListBean;
import com.dallalix.teldatro.module.crm.CrmSalesActivity;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.util.StringUtils;

/**
 * @desc: 企业圈 Adapter
 */

public class CrmEnterpriseAdapter extends ClickableRecyclerAdapter<CrmSaleListBean.Content> {

    /**
     * View-type codes that getItemViewType returns for position 0, position 1 and every later
     * position.
     */
    private final int headType = 1;
    private final int headContentType = 2;
    private final int contentType = 3;

    // number of header rows placed before the list items
    private final int secondaryType = 2;

    /**
     * Default to empty strings; the first header bind overwrites any blank value with "--", and
     * that replacement stays in the field.
     */
    private String monthReach = "", monthTarget = "", yearTarget = "", yearReach = "";
    private String area = "", month = "", year = "";

    /**
     * Called directly on header taps without a null check, so it must be non-null by the time the
     * area or date text is tapped.
     */
    private OnHeaderClickListener listener;

    public CrmEnterpriseAdapter(Activity context, OnHeaderClickListener onHeaderClickListener) {
        super(context);

        this.listener = onHeaderClickListener;
    }

    /**
     * Only stores the values; the header shows them the next time row 0 is bound.
     */
    public void setAreaAndDate(String area, String month, String year) {
        this.area = area;
        this.month = month;
        this.year = year;
    }

    /**
     * Parameter order is month reach, month target, year target, year reach.
     */
    public void setAmounts(String monthReach, String monthTarget, String yearTarget, String yearReach) {
        this.monthReach = monthReach;
        this.monthTarget = monthTarget;
        this.yearTarget = yearTarget;
        this.yearReach = yearReach;
    }

    /**
     * An unknown view type falls back to the item-row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_crm_enterprise_head, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == headContentType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_crm_enterprise_content_head, parent, false);
            return new ContentHeadViewHolder(view);
        } else if (viewType == contentType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_crm_enterprise_content, parent, false);
            return new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_crm_enterprise_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == 0) {
            if (holder instanceof HeadViewHolder) {
                bindHeadViewHolder((HeadViewHolder) holder, position);
            }
        }
        // The column-header row has no data to bind.
        if (position == 1) {
            if (holder instanceof ContentHeadViewHolder) {

            }
        }
        if (position > 1) {
            if (holder instanceof ContentViewHolder) {
                bindContentViewHolder((ContentViewHolder) holder, position);
            }
        }

    }

    private void bindHeadViewHolder(HeadViewHolder holder, int position) {
        holder.areaText.setText(mActivity.getString(R.string.crm_area_select) + ":" + area);
        holder.monthSelectText.setText(year + mActivity.getString(R.string.crm_year) + month + mActivity.getString(R.string.month));
        // Blank amounts show as "--" followed by the unit string instead of an empty number.
        if (StringUtils.isBlank(monthReach)) {
            monthReach = "--";
        }
        if (StringUtils.isBlank(monthTarget)) {
            monthTarget = "--";
        }
        if (StringUtils.isBlank(yearTarget)) {
            yearTarget = "--";
        }
        if(StringUtils.isBlank(yearReach)){
            yearReach = "--";
        }
        // Each amount is followed by the crm_ten_thouand unit string, so "12.5" becomes "12.5"
        // plus that unit.
        holder.monthReachText.setText(monthReach + mActivity.getString(R.string.crm_ten_thouand));
        holder.monthTargetText.setText(monthTarget + mActivity.getString(R.string.crm_ten_thouand));
        holder.yearReachText.setText(yearTarget + mActivity.getString(R.string.crm_ten_thouand));
        holder.yearTargetText.setText(yearReach + mActivity.getString(R.string.crm_ten_thouand));
        holder.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAreaSelect();
            }
        });
        holder.monthSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMonthSelect();
            }
        });

    }

    private void bindContentViewHolder(ContentViewHolder holder, int position) {
        // Subtracts the two header rows, so position 2 shows item 0 and position 5 shows item 3.
        final CrmSaleListBean.Content content = getItem(position - secondaryType);
        if (content != null) {
            ImageLoader.loadImage(mActivity, content.head_url, R.drawable.my_face, holder.headImage);
            holder.nameText.setText(content.username);
            // Each value is turned into a string, normalised by toNumberString, parsed as a float
            // and formatted to 2 decimals, then shown as "complete unit/target unit".
            holder.targetReachText.setText(StringUtils.formatDecimal(Float.parseFloat(StringUtils.toNumberString(content.month_complete + "")), 2)+ mActivity.getString(R.string.crm_ten_thouand) + "/" + StringUtils.formatDecimal(Float.parseFloat(StringUtils.toNumberString(content.month_target + "")), 2) + mActivity.getString(R.string.crm_ten_thouand));
            holder.rankingText.setText(mActivity.getString(R.string.crm_the_first) + content.month_ranking + mActivity.getString(R.string.crm_name));
            holder.rankingNumText.setText(content.month_ranking_value+"");
            // A type of -1 shows the decline icon, 0 clears the icon and 1 shows the rise icon;
            // any other value leaves the drawable the recycled holder already had.
            if (content.month_ranking_type == -1) {
                holder.rankingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_decline, 0);
            }
            if (content.month_ranking_type == 0) {
                holder.rankingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (content.month_ranking_type == 1) {
                holder.rankingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.crm_person_rise, 0);
            }

            // Stripes go by adapter position, so item 0 (position 2) gets main_bg_color and item 1
            // gets white.
            if (position % 2 == 0) {
                holder.rootLayout.setBackground(mActivity.getDrawable(R.color.main_bg_color));
            } else {
                holder.rootLayout.setBackground(mActivity.getDrawable(R.color.white));
            }

            // The extra keys match the ones CrmSalesActivity reads in loadData.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userCode", content.usercode);
                    bundle.putString("userName", content.username);
                    Intent intent = new Intent(mActivity, CrmSalesActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds the two header rows, so an empty list still shows both headers.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + secondaryType;
    }

    /**
     * Only positions 0 and 1 are headers; every position from 2 on is an item row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headType;
        }
        if (position == 1) {
            return headContentType;
        }
        return contentType;
    }

    /**
     * Implemented by the screen that owns the adapter, so it can open its area and month pickers.
     */
    public interface OnHeaderClickListener {
        void onMonthSelect();

        void onAreaSelect();
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView areaText;
        TextView monthSelectText;
        TextView monthReachText;
        TextView monthTargetText;
        TextView yearReachText;
        TextView yearTargetText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            areaText = (TextView) itemView.findViewById(R.id.tv_crm_area_select);
            monthSelectText = (TextView) itemView.findViewById(R.id.tv_crm_month_select);
            monthTargetText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_month_target);
            monthReachText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_month_reach);
            yearTargetText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_year_target);
            yearReachText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_year_reach);
        }
    }

    /**
     * The column-header layout is static, so no child views are looked up.
     */
    public class ContentHeadViewHolder extends RecyclerView.ViewHolder {

        public ContentHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one item row; rootLayout is the tap target and carries the stripe background.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView targetReachText;
        TextView rankingText;
        RelativeLayout rootLayout;
        TextView rankingNumText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.iv_crm_enterprise_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_name);
            targetReachText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_target_reach);
            rankingText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_ranking);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_crm_enterprise_content_root);
            rankingNumText = (TextView) itemView.findViewById(R.id.tv_crm_enterprise_ranking_num);
        }
    }

}
