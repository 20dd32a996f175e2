/*
 * Supplies a spinner with one text row per VIP level showing the level name, using the list
 * position as the item id.
 */
package com.dallalix.teldatro.membership.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipLevel;

import java.util.List;

public class VipLevelSpinnerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used as passed in and must not be null, since getCount reads its size.
     */
    private List<VipLevel> levels;

    public VipLevelSpinnerAdapter(Context context, List<VipLevel> levelBo) {
        this.context = context;
        this.levels = levelBo;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on each call, with no parent, instead of reusing convertView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_level_spinner, null);

        if (null != itemView) {

            TextView textView = (TextView) itemView.findViewById(R.id.level_spinner_text);

            textView.setText(levels.get(position).getLevelName());
        }

        return itemView;
    }


}
