/*
 * Shows a list of device entries, each row with the entry's name and a coloured login or logout
 * label built from a small HTML string. onCreateViewHolder inflates the row and makes the adapter
 * itself the row's click listener. onBindViewHolder runs the base class binding first, then lets
 * the holder fill its views from mList, whose items are cast to CountDetailLogsEntity.ContentBean.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CountDetailLogsEntity;

public class DeviceStatusAdapter extends ClickableRecyclerAdapter<Object> {


    /**
     * One builder is shared by every holder of this adapter; bind clears it with setLength(0)
     * before each use, so text from the previous row never carries into the next.
     */
    private StringBuilder htmlBuilder = new StringBuilder();

    public DeviceStatusAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_status_detail, parent, false);
        view.setOnClickListener(this);
        return new DeviceStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs before this row's own contents are set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof DeviceStatusViewHolder) {
            ((DeviceStatusViewHolder) holder).bind(position);
        }
    }

    class DeviceStatusViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView proportionView;
        ImageView arrowView;

        DeviceStatusViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_store_name);
            proportionView = (TextView) view.findViewById(R.id.tv_proportion);
            arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        }

        public void bind(int position) {
            // The arrow is hidden on every bind, so rows in this list never show it.
            arrowView.setVisibility(View.GONE);
            // mList holds Object, so an item that is not a ContentBean would throw
            // ClassCastException here.
            CountDetailLogsEntity.ContentBean bean = (CountDetailLogsEntity.ContentBean) mList.get(position);
            nameView.setText(bean.name);

            //状态为1时显示退出(红色),否则显示登录(绿色)
            htmlBuilder.setLength(0);
            htmlBuilder.append("<html><body>");
            if (bean.status == 1) {
                htmlBuilder.append("<font color=\"#FF6B6B\" >").append(BaseApplication.getString2(R.string.logindetails_login_out)).append("</font>");
            } else {   //登陆
                htmlBuilder.append("<font color=\"#56CC87\" >").append(BaseApplication.getString2(R.string.logindetails_login_in)).append("</font>");
            }
            htmlBuilder.append("</body></html>");
            // Html.fromHtml turns the font tags into coloured spans; for example status 1 gives
            // the logout string drawn in #FF6B6B.
            proportionView.setText(Html.fromHtml(htmlBuilder.toString().trim()));
        }
    }
}
