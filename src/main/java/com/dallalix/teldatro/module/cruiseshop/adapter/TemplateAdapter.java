/*
 * Shows templates as RecyclerView name labels. The one whose id equals selectedId is drawn yellow
 * with its own background and gets no new click handler. Every other template is drawn black on a
 * round button background. Tapping one ignores a repeat within 600 ms, then either reports the
 * holder's current position to the listener (if the template has children) or shows an error toast
 * (if it has none). selectedId is set once in the constructor, so taps never move the highlight.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ItemClickListener;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseTemplateResult;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.ToastUtils;

public class TemplateAdapter extends BaseRecyclerAdapter<CruiseTemplateResult>
{
    private ItemClickListener listener;
    /**
     * Compared against each template's id; a null value matches no template, so every row is drawn
     * as unselected.
     */
    private String selectedId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((TemplateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public TemplateAdapter(Activity activity, String selectedId, ItemClickListener listener)
    {
        super(activity);
        this.selectedId = selectedId;
        this.listener = listener;
    }

    public TemplateViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cruise_template, parent, false);
        return new TemplateViewHolder(convertView);
    }

    public void bindViewHolder(TemplateViewHolder holder, final int position)
    {
        // Any exception while binding, such as an out-of-range position, is printed and swallowed,
        // which can leave the row partly filled.
        try
        {
            final CruiseTemplateResult template = mList.get(position);
            if(template != null)
            {
                holder.mName.setText(template.getName());
                // A template with a null id gets only its name; colour, background and listener
                // stay as the recycled holder had them.
                if(template.getId() != null)
                {
                    // Calling equals on the template's id rather than on selectedId lets a null
                    // selectedId pass without an exception.
                    if(!template.getId().equals(selectedId))
                    {
                        holder.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_black_color));
                        holder.mName.setBackgroundResource(R.drawable.main_btn_round);
                        holder.mName.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // A second tap within 600 ms of the previous one is dropped before
                                // any check or callback.
                                if(ToastUtils.isFastDoubleClick(600L)){ return; }

                                if(template.getChildNum() > 0)
                                {
                                    if(listener != null)
                                    {
                                        listener.onItemClick(v , holder.getAdapterPosition());
                                    }
                                }
                                else
                                {
                                    ToastUtils2.showToast(mActivity, R.string.cruise_shop_template_error);
                                }
                            }
                        });
                    }
                    else
                    {
                        // This branch attaches no click listener, so the selected template has no
                        // tap action set here.
                        holder.mName.setTextColor(mActivity.getResources().getColor(R.color.main_text_yellow_color));
                        holder.mName.setBackgroundResource(R.drawable.bg_rect_yellow);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.item_cruise_template_name)
        TextView mName;

        TemplateViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }
}
