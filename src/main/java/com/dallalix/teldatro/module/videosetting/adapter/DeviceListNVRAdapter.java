/*
 * Shows NVR and other devices in a RecyclerView, one row per DeviceListModel from the inherited
 * mList, and passes row actions to an OnDeviceOperateListener. onCreateViewHolder inflates
 * item_device_nvr_list into a DeviceListV2ViewHolder, and onBindViewHolder hands each holder to
 * bindDeviceItem. That method fills the texts, decides whether the update and related buttons
 * show, and installs fresh click handlers. The handlers capture the model from the bind, read the
 * holder's position only at click time, and call the listener only when it is not null.
 */
package com.dallalix.teldatro.module.videosetting.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.videosetting.DeviceTypeNames;
import com.dallalix.teldatro.module.videosetting.model.DeviceListModel;
import com.dallalix.teldatro.ui.adapter.BaseRecyclerAdapter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.DrawableText;

public class DeviceListNVRAdapter extends BaseRecyclerAdapter<DeviceListModel> {

    /**
     * Each callback gets the holder's adapter position at the moment of the click, which is
     * RecyclerView.NO_POSITION (-1) while the row is being removed, together with the model
     * captured when the row was bound.
     */
    public interface OnDeviceOperateListener {

        void onUpdateClick(int position, DeviceListModel deviceListModel);

        void onRestartClick(int position, DeviceListModel deviceListModel);

        void onRelateClick(int position, DeviceListModel deviceListModel);

        void onUnrelateClick(int position, DeviceListModel deviceListModel);

        void onItemClick(int position, DeviceListModel deviceListModel);

    }

    /**
     * May be null; every click handler checks it and then does nothing.
     */
    private OnDeviceOperateListener listener;

    public DeviceListNVRAdapter(Activity activity, OnDeviceOperateListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeviceItem((DeviceListV2ViewHolder) holder, position);
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView add the row itself, while the parent
     * still supplies the layout params.
     */
    public DeviceListV2ViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_nvr_list, parent, false);
        return new DeviceListV2ViewHolder(view);
    }

    class DeviceListV2ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_device_list_name)
        TextView mName;

        @Bind(R.id.item_device_list_type)
        TextView mType;

        @Bind(R.id.item_device_list_order)
        TextView mOrder;

        @Bind(R.id.item_device_list_update_able)
        TextView mUpdateAble;

        @Bind(R.id.item_device_list_version)
        TextView mVersion;

        @Bind(R.id.item_device_list_update_btn)
        DrawableText mUpdateBtn;

        @Bind(R.id.item_device_list_restart)
        DrawableText mRestart;

        @Bind(R.id.item_device_list_related)
        DrawableText mRelated;

        DeviceListV2ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one row. A null model leaves the holder untouched. Any exception, such as a position
     * outside mList, is printed and ends binding, so views set before it keep their new values and
     * the rest keep their old ones.
     */
    public void bindDeviceItem(final DeviceListV2ViewHolder holder, int position) {
        try {
            final DeviceListModel model = mList.get(position);
            if (model != null) {
                holder.mName.setText(model.getDeviceName());
                // Joins the readable name for dType and the raw deviceType with two spaces; for
                // example, name A and type B give "A  B".
                holder.mType.setText(DeviceTypeNames.getDeviceTypeName(mActivity, model.getdType()) + "  " + model.getDeviceType());
                holder.mOrder.setText(model.getMac());
                holder.mVersion.setText(model.getVersion());
                // The update hint and button show only when latestVersion is set and differs from
                // version, ignoring case. Latest "V2.1" with current "v2.1" hides both, latest
                // "V2.1" with a null version shows both, and a null latest hides both.
                if (model.getLatestVersion() != null && !model.getLatestVersion().equalsIgnoreCase(model.getVersion())) {
                    holder.mUpdateAble.setVisibility(View.VISIBLE);
                    holder.mUpdateBtn.setVisibility(View.VISIBLE);
                    // Status is checked for null before the comparison with 1, because unboxing a
                    // null Integer would throw.
                    if (model.getStatus() != null && model.getStatus() == 1) {
                        holder.mUpdateBtn.setText(mActivity.getString(R.string.device_updating));
                    } else {
                        holder.mUpdateBtn.setText(mActivity.getString(R.string.device_stting_update));
                    }
                } else {
                    holder.mUpdateAble.setVisibility(View.GONE);
                    holder.mUpdateBtn.setVisibility(View.GONE);
                }
                // The related button has three states. dType 2 shows the relate text, any other
                // dType with a non-null pId shows the disrelate text, and otherwise the button is
                // hidden. The click handler below repeats the dType test, so the callback matches
                // the label.
                if(model.getdType()!=null && model.getdType()==2){
                    //NVR设备
                    holder.mRelated.setVisibility(View.VISIBLE);
                    holder.mRelated.setText(mActivity.getString(R.string.device_stting_related));
                }else{
                    //IPC等设备
                    if(model.getpId()!=null) {
                        holder.mRelated.setVisibility(View.VISIBLE);
                        holder.mRelated.setText(mActivity.getString(R.string.device_stting_disrelated));
                    }else{
                        holder.mRelated.setVisibility(View.GONE);
                    }
                }
                // Each bind replaces the previous listeners on a recycled holder, so a click
                // always reaches the model from the latest bind.
                holder.mUpdateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A true result from isFastClick(600L) drops the click before any other
                        // check.
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        // Status is read again at click time from the captured model. A model
                        // whose status became 1 after binding therefore gets the warning toast
                        // instead of onUpdateClick.
                        if (model.getStatus() != null && model.getStatus() == 1) {
                            ToastUtils2.showToast(mActivity, R.string.update_device_warning);
                            return;
                        }
                        if (listener != null) {
                            listener.onUpdateClick(holder.getAdapterPosition(), model);
                        }
                    }
                });
                holder.mRestart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        if (listener != null) {
                            listener.onRestartClick(holder.getAdapterPosition(), model);
                        }
                    }
                });
                holder.mRelated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        if (listener != null) {
                            if(model.getdType()!=null && model.getdType()==2){
                                //NVR设备
                                listener.onRelateClick(holder.getAdapterPosition(), model);
                            }else{
                                //IPC等设备
                                listener.onUnrelateClick(holder.getAdapterPosition(), model);
                            }
                        }
                    }
                });
                // Item clicks come only from the name view; this adapter sets no click handler on
                // the row's root view.
                holder.mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ToastUtils.isFastClick(600L)) {
                            return;
                        }
                        if (listener != null) {
                            listener.onItemClick(holder.getAdapterPosition(), model);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
