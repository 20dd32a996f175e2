/*
 * Renders the device status card for tag type 8, showing online, offline and total device counts
 * from a DeviceStatistic. Tapping any of the three counts opens the device status detail screen.
 * bindContent casts the row model and hides the card root when the model is null. Otherwise it
 * fills the counts and registers this delegate as the click listener, and onClick maps the tapped
 * view id to a launch mode.
 */
package com.dallalix.teldatro.ui.adapter.homeadapterv2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.DeviceStatistic;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.ui.activity.DeviceStatusDetailActivity;
import com.dallalix.teldatro.widgets.SwipeItemLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
*  Desc: 首页设备信息
*/
public class DeviceInfoDelegate extends HomeCommonDelegate implements View.OnClickListener{

    public DeviceInfoDelegate(Context context, List<SwipeItemLayout> openedItems) {
        super(context);
        this.openedItems = openedItems;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_deviceinfo_new;
    }

    @Override
    public boolean isForViewType(UserShopTagModel userShopTagModel, int position) {
        return userShopTagModel.getTagType() == 8;
    }


    /**
     * Holds the statistic from the most recent bind; nothing in this class reads it after
     * bindContent.
     */
    private DeviceStatistic deviceStatistic;


    @Override
    protected void bindContent(ViewHolder holder, UserShopTagModel userShopTagModel, int position) {
        // Any exception while binding, including a failed cast of the row model, is caught and
        // dropped, leaving the card as it was.
        try{
            Log.e("JORDAN","DEVICE DELEGATE CONVERT");

            LinearLayout change = holder.getView(R.id.ll_deviceinfo_root);
            deviceStatistic = (DeviceStatistic)userShopTagModel.getHomeBaseModel();

            if (deviceStatistic != null){
                change.setVisibility(View.VISIBLE);
                bindDeviceStatistic(deviceStatistic,holder);
            }else{
                change.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    private void bindDeviceStatistic(DeviceStatistic deviceStatistic, ViewHolder holder) {
        holder.setText(R.id.device_tv_running, deviceStatistic.getDeviceOnline()+"");
        // Offline is derived as total minus online, so 10 total with 7 online shows 3.
        holder.setText(R.id.device_tv_offline, (deviceStatistic.getDeviceTotal() - deviceStatistic.getDeviceOnline()) + "");
        holder.setText(R.id.deviceinfo_tv_all, deviceStatistic.getDeviceTotal()+"");
        holder.setOnClickListener(R.id.device_tv_running,this);
        holder.setOnClickListener(R.id.device_tv_offline,this);
        holder.setOnClickListener(R.id.deviceinfo_tv_all,this);
    }


    @Override
    public void onClick(View v) {
        // Offline and total both launch with mode 0, and online launches with 1; other view ids do
        // nothing.
        switch (v.getId()){
            case R.id.device_tv_offline://设备离线
                DeviceStatusDetailActivity.launch(context,0);
                break;
            case R.id.device_tv_running://在线设备
                DeviceStatusDetailActivity.launch(context, 1);
                break;
            case R.id.deviceinfo_tv_all:
                DeviceStatusDetailActivity.launch(context,0);
                break;
        }
    }
}
