/*
 * Shows filter options as RecyclerView rows with a name and a checkbox that mirrors the item's
 * checked flag. The holder's views are bound through ButterKnife from its annotated fields. When a
 * listener is set before binding, taps on the row and taps on the checkbox both go to one callback
 * with the tapped view, the row's checkbox and the item. The adapter never changes the checked
 * flag itself.
 */
package com.dallalix.teldatro.module.cruiseshop.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;

public class DialogCruiseTypeAdapter extends BaseRecyclerAdapter<ProblemFilterData>
{
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((CruiseTypeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public DialogCruiseTypeAdapter(Activity activity)
    {
        super(activity);
    }

    public CruiseTypeHolder createHolder(ViewGroup parent, int viewType)
    {
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_dilaog_cruise_type, parent , false);
        return new CruiseTypeHolder(convertView);
    }

    public void bindViewHolder(CruiseTypeHolder holder, final int position)
    {
        // A null item leaves the recycled holder's text and check state as they were, but click
        // listeners are still attached below.
        ProblemFilterData data = getItem(position);
        if(data != null)
        {
            holder.mCruiseTypeTv.setText(data.getName());
            // True and false are both set explicitly because a recycled holder carries the
            // previous row's check state.
            if (data.isChecked())
            {
                holder.mCruiseTypeCb.setChecked(true);
            }
            else
            {
                holder.mCruiseTypeCb.setChecked(false);
            }
        }

        // Listeners are attached only when one is set at bind time. Rows bound before
        // setItemClickListener get no tap handling until they are bound again.
        if(itemClickListener != null)
        {
            holder.mLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // position is the value captured at bind time; getItem reads the list again
                    // when the tap happens.
                    itemClickListener.onItemClick(v, holder.mCruiseTypeCb, getItem(position));
                }
            });
            
            // A tap on the checkbox has already flipped it when this callback runs, while a tap
            // elsewhere on the row has not. The view argument tells the two cases apart.
            holder.mCruiseTypeCb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClickListener.onItemClick(v, holder.mCruiseTypeCb, getItem(position));
                }
            });
        }
        
    }
    
    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }
    
    class CruiseTypeHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.item_dialog_cruise_type_tv)
        TextView mCruiseTypeTv;
        @Bind(R.id.item_dialog_cruise_type_cb)
        CheckBox mCruiseTypeCb;
        @Bind(R.id.item_dialog_cruise_layout_rl)
        RelativeLayout mLayout;
        public CruiseTypeHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this , itemView);
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(View view , CheckBox cb , ProblemFilterData data);
    }
}
