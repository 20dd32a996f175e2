/*
 * Lists supervisor ranking entries, one row per RankBean, showing a rank number and the department
 * name.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.HomeDataCenterSupervisor;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
*  Desc:首页数据中心排名Adapter
*/
public class DataCenterRankAdapter extends CommonAdapter<HomeDataCenterSupervisor.RankBean> {
    public DataCenterRankAdapter(Context context, int layoutId, List<HomeDataCenterSupervisor.RankBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeDataCenterSupervisor.RankBean rankBean, int position) {
        TextView tvNumber = holder.getView(R.id.item_data_center_manager_tv_num);
        // The rank is the position plus one with a fixed "0" prefix, so position 0 shows "01". The
        // prefix is added for every row, so position 9 shows "010".
        tvNumber.setText("0"+(position + 1));
        TextView tvName = holder.getView(R.id.item_data_center_manager_tv_name);
        tvName.setText(rankBean.getDepName());
    }
}
