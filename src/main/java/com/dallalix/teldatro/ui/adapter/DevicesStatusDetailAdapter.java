/*
 * Shows one row per department, with its name and a device ratio of a highlighted count over the
 * total. onCreateViewHolder inflates each row and makes the adapter itself the row's click
 * listener. onBindViewHolder lets the base class bind first and then fills the holder from mList.
 * Every holder reads the showOffline flag and one shared StringBuilder during bind, so a change to
 * the flag shows only on rows bound after it.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.DepartmentDeviceEntity;

public class DevicesStatusDetailAdapter extends ClickableRecyclerAdapter<DepartmentDeviceEntity.ContentBean> {

    // true: highlight the offline count, false: highlight the online count
    private boolean showOffline = true;
    /**
     * One builder is reused for every row and emptied at the start of each bind, so one row's
     * markup never carries into the next.
     */
    private StringBuilder htmlBuilder =  new StringBuilder();

    /**
     * This does not refresh the list, so rows already on screen keep their old highlight until
     * they are rebound.
     */
    public void setShowOffline(boolean showOffline) {
        this.showOffline = showOffline;
    }

    public DevicesStatusDetailAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_status_detail, parent, false);

        // A click on the row goes to the adapter, which is this row's click listener.
        v.setOnClickListener(this);

        return new DevicesStatusDetailHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof DevicesStatusDetailHolder) {
            ((DevicesStatusDetailHolder) holder).bindData(position);
        }
    }

    class DevicesStatusDetailHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_proportion)
        TextView tvProportion;

        DevicesStatusDetailHolder(View itemView) {

            super(itemView);

            tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            tvProportion = (TextView) itemView.findViewById(R.id.tv_proportion);


        }

        public void bindData(int position) {
            // position indexes mList directly, so it must lie within the list's bounds.
            DepartmentDeviceEntity.ContentBean entity = mList.get(position);

            tvStoreName.setText(entity.depName);
            htmlBuilder.setLength(0);
            htmlBuilder.append("<html><body>");
            // Example: with 3 offline, 7 online and 10 in all, true gives a highlighted 3 followed
            // by a muted /10, and false gives 7 followed by /10.
            if(showOffline){
                htmlBuilder.append("<font color=\"#FF6B6B\" >" + entity.deviceCountOffline +"</font>");
            }
            else {
                htmlBuilder.append("<font color=\"#56CC87\" >" + entity.deviceCountOnline +"</font>");
            }
            htmlBuilder.append("<font color=\"#999999\" >/" + entity.deviceCountAll +"</font>");
            htmlBuilder.append("</body></html>");
            // Html.fromHtml turns the font tags into styled spans, so the TextView shows colored
            // numbers rather than the markup.
            tvProportion.setText(Html.fromHtml(htmlBuilder.toString().trim()));
        }
    }


}
