/*
 * Feeds an expandable list of schedule groups and their children to ExpandableGroupAdapter. The
 * framework asks for group and child holders through the onCreate methods and then binds them.
 * Each override casts to this adapter's own holder and bean types, so groups must be
 * ScheduleDetailGroupBean and children ScheduleDetailChildBean. A group's arrow shows its expand
 * state, or a disabled arrow when it has no children, and GroupHolder updates the arrow directly
 * when the expand state changes.
 */
package com.dallalix.teldatro.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ScheduleDetailChildBean;
import com.dallalix.teldatro.model.ScheduleDetailGroupBean;
import com.teldatro.framework.widgets.expandable.ExpandableGroupAdapter;
import com.teldatro.framework.widgets.expandable.GroupViewHolder;

public class ScheduleDetailAdapter extends ExpandableGroupAdapter {

    /**
     * Inflates from the application context rather than the parent's context, so rows do not pick
     * up an activity theme.
     */
    private LayoutInflater inflater = LayoutInflater.from(BaseApplication.getAppContext());

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, ExpandableGroupAdapter.Group group, Object child) {
        // The casts hold only when the framework's groups and children are these bean types, and
        // any other type throws ClassCastException.
        bindChild((ChildVH) holder, (ScheduleDetailGroupBean) group, (ScheduleDetailChildBean) child);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, ExpandableGroupAdapter.Group group, boolean expand) {
        bindGroup((GroupHolder) holder, (ScheduleDetailGroupBean) group, expand);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public GroupHolder createGroupHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_schedule_group, parent, false);

        return new GroupHolder(v);
    }

    public void bindGroup(GroupHolder holder, ScheduleDetailGroupBean groupBean, boolean expand) {
        holder.titleView.setText(groupBean.title);

        // Only types 4, 5, 6 and 7 get the color_fc504c subtitle color.
        if (groupBean.type > 3 && groupBean.type < 8) {
            holder.subTitleView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_fc504c));
        } else {
            holder.subTitleView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.p2r_sub_text));
        }
        holder.subTitleView.setText(groupBean.subTitle);
        // The zero-children check runs after the type check and resets the color, so a type-5
        // group with no children ends up in p2r_sub_text.
        if (groupBean.getChildCount() == 0) {//子项目，为null 显示禁用的icon,文字为默认颜色
            holder.subTitleView.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.p2r_sub_text));
            holder.arrowView.setImageResource(R.drawable.qd_arrow_down_disabled);
        } else {
            // Groups that have children show an up arrow when expanded and a down arrow when
            // collapsed.
            holder.arrowView.setImageResource(expand ? R.drawable.qd_arrow_up_normal : R.drawable.qd_arrow_down_normal);
        }
    }


    public ChildVH createChildHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_schedule_child, parent, false);

        return new ChildVH(v);
    }

    public void bindChild(ChildVH vh, ScheduleDetailGroupBean groupBean, ScheduleDetailChildBean childBean) {
        vh.tvTitle.setText(childBean.title);
        vh.tvSubTitle.setText(childBean.subTitle);
        // An empty or null subtitle hides the subtitle view, so the title takes up the whole row.
        vh.tvSubTitle.setVisibility(TextUtils.isEmpty(childBean.subTitle)?View.GONE:View.VISIBLE);
    }

    /**
     * Finds its views by id once, in the constructor, and keeps them for reuse.
     */
    static class GroupHolder extends GroupViewHolder {
        TextView titleView;
        TextView subTitleView;
        ImageView arrowView;

        GroupHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }

        @Override
        protected void onExpandStateChanged(RecyclerView.Adapter adapter, boolean expand) {
            // Swaps the arrow as soon as the expand state changes, without waiting for a rebind,
            // which keeps it in line with what bindGroup would set for a group that has children.
            arrowView.setImageResource(expand ? R.drawable.qd_arrow_up_normal : R.drawable.qd_arrow_down_normal);
        }
    }


    /**
     * Finds the title and subtitle views by id in its constructor.
     */
    static class ChildVH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_sub_title)
        TextView tvSubTitle;

        ChildVH(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        }

    }


}
