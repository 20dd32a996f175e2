/*
 * Shows templates as RecyclerView rows and marks one as chosen with a yellow name and a visible
 * check icon. The first choice comes from the id given to the constructor, which setList looks up
 * in each new list to find its index. After that, taps move the mark. A tap on a template with at
 * least one child marks that row, redraws every row and passes the template's id and name to the
 * listener. A tap on a template with no children only shows an error toast.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class ChooseTemplateAdapter extends ClickableRecyclerAdapter<CruiseTemplateResult> {
    private TemplateClickListener listener;
    /**
     * -10 matches no adapter position, so no row is marked until setList finds the given id or the
     * user taps a row.
     */
    private int selectedPosition = -10;
    private String templateId;

    public ChooseTemplateAdapter(Activity activity, String selectedTemplateId, TemplateClickListener listener) {
        super(activity);
        this.listener = listener;
        this.templateId = selectedTemplateId;
    }

    @Override
    public void setList(List<CruiseTemplateResult> list) {
        super.setList(list);
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CruiseTemplateResult result = list.get(i);
                // The first template whose id equals the given id wins, so with duplicate ids the
                // earliest index is marked. If no id matches, selectedPosition keeps its previous
                // value.
                if (templateId.equals(result.getId())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mActivity, R.layout.item_cruise_choose_template, null);
        return new ChooseTemplateHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base adapter's bind runs first, then this adapter fills in the row's text, colour,
        // icon and click handler.
        super.onBindViewHolder(holder, position);
        bindItem((ChooseTemplateHolder) holder, position);
    }

    public void bindItem(ChooseTemplateHolder holder, final int position) {
        final CruiseTemplateResult template = mList.get(position);
        holder.nameView.setText(template.getName());
        // Both branches set the colour and the icon visibility because a recycled holder still
        // carries the previous row's look. INVISIBLE keeps the icon's space, so the name does not
        // shift between marked and unmarked rows.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color));
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a template with childNum 0 only shows the toast: selectedPosition
                // stays unchanged and the listener is not called.
                if (template.getChildNum() > 0) {
                    selectedPosition = position;
                    // A full refresh is needed because the previously marked row must lose its
                    // highlight too, and its old index is not kept anywhere else.
                    notifyDataSetChanged();
                    listener.onClick(template.getId(), template.getName());
                } else {
                    ToastUtils2.showToast(mActivity, R.string.cruise_shop_template_error);
                }
            }
        });
    }

    static class ChooseTemplateHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        RelativeLayout container;

        public ChooseTemplateHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_cruise_choosetemplate);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_cruise_choosetemplate);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_cruise_choosetemplate);
        }
    }

    public interface TemplateClickListener {
        void onClick(String templateId, String templateName);
    }
}
