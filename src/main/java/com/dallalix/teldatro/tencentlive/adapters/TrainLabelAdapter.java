/*
 * Shows second-level training labels as a single-choice list: each label's isSelect flag decides
 * whether its row shows the marker icon with bold black text or plain grey text. A tap on another
 * label sets isSelect on that label only, redraws the list and reports the tapped position and
 * label id to the OnLabelSelectedListener. selectedPosition remembers the last tapped index so
 * that tapping it again does nothing.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.tencentlive.model.TrainSecondLabelsBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * 训练模块二级标签适配器
 */
public class TrainLabelAdapter extends ClickableRecyclerAdapter<TrainSecondLabelsBean> {
    /**
     * Starts at 0 without reading any isSelect flag, so a tap on the first label is ignored until
     * another label has been chosen.
     */
    private int selectedPosition = 0;//默认第一个被选中
    private TrainLabelAdapter.OnLabelSelectedListener labelListener;

    public interface OnLabelSelectedListener {
        void onLabelSelected(int position, int labelId);
    }

    /**
     * The listener is called without a null check, so a non-null one must be passed here.
     */
    public TrainLabelAdapter(Activity activity, TrainLabelAdapter.OnLabelSelectedListener listener) {
        super(activity);
        this.labelListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_train_second_label, parent, false);
        return new TrainLabelAdapter.LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLabel((TrainLabelAdapter.LabelHolder) holder, position);
    }

    public class LabelHolder extends RecyclerView.ViewHolder {

        public LabelHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_train_label_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_train_label_name);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_train_label);
        }

        ImageView iconView;

        TextView nameView;
        RelativeLayout rootLayout;
    }

    private void bindLabel(TrainLabelAdapter.LabelHolder holder, final int position) {

        // Drawing follows the label's own isSelect flag, not selectedPosition.
        final TrainSecondLabelsBean label = getItem(position);
        holder.nameView.setText(label.name);
        if (label.isSelect){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.nameView.getPaint().setFakeBoldText(true);
        }else {
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color));
            holder.nameView.getPaint().setFakeBoldText(false);
        }
        //单击事件
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps on the current label neither redraw the list nor notify the
                // listener.
                if (selectedPosition == position){
                    return;
                }
                // Example with three labels: tapping index 2 stores 2 here, leaves the flags
                // false, false, true, then reports 2 and that label's id.
                selectedPosition = position;
                //选中状态处理
                for (int i = 0; i < mList.size(); i++){
                    if (position == i){
                        mList.get(i).isSelect = true;
                    }else {
                        mList.get(i).isSelect = false;
                    }
                }
                notifyDataSetChanged();
                // Called after notifyDataSetChanged, so the list is already marked for redraw when
                // the listener runs.
                labelListener.onLabelSelected(position,label.id);
            }
        });
    }

}
