/*
 * Lists the preset positions of one device in a grid and sends a move command when a cell is
 * tapped. loadPresets stores the device id, clears the grid and fetches the presets; a successful
 * response fills the adapter and keeps the list for lookup by index. A tap calls moveToPreset with
 * the cell index, which posts a control request for the stored device without waiting for a
 * result. initListeners builds the adapter, so it must run before showLoading or loadPresets. The
 * root view is inflated once and reused, and the close image reports through an OnCloseListener.
 */
package com.dallalix.teldatro.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.PresettingInfo;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.BaseSwipeFragment;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.adapter.ViewHolder;
import com.teldatro.framework.adapter.ViewHolderFactory;
import com.teldatro.framework.adapter.ViewHolderListAdapter;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.Logger;

import java.util.List;

public class PositionFragment extends BaseSwipeFragment{

    public interface OnCloseListener {
        void onClose();
    }

    @Bind(R.id.position_state)
    StateView mStateView;

    @Bind(R.id.position_gv)
    GridView mPositionGv;

    @Bind(R.id.fragment_cruise_position_cancel)
    ImageView mCloseIv;

    /**
     * Set by loadPresets, even when the value is null; moveToPreset sends nothing while it is
     * null.
     */
    private String deviceId;

    private View rootView;

    /**
     * Null until a load succeeds, then replaced by each successful load; moveToPreset reads it by
     * grid index.
     */
    private List<PresettingInfo> presets = null;

    private ViewHolderListAdapter<PresettingInfo> presetAdapter = null;

    /**
     * Cleared in onDestroyView, so it has to be set again after the view is recreated.
     */
    public OnCloseListener closeListener;

    @OnClick({R.id.fragment_cruise_position_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_cruise_position_cancel:
                if (null != closeListener) {
                    closeListener.onClose();
                }
                break;
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == rootView) {
            // Inflated only on the first call; later calls reuse the same view.
            rootView = inflater.inflate(R.layout.fragment_position, container, false);
        }
        // A reused view may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        this.closeListener = null;
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        presetAdapter = new ViewHolderListAdapter<PresettingInfo>(new ViewHolderFactory<PresettingInfo>() {
            @Override
            public ViewHolder<PresettingInfo> createViewHolder() {
                return new ViewHolder<PresettingInfo>() {
                    private TextView tv;

                    @Override
                    public void showData(int position, PresettingInfo data) {
                        showPreset(position, data);
                    }

                    @Override
                    public View createView(LayoutInflater layoutInflater) {
                        // Each cell inflates its own layout and keeps its text view for showPreset
                        // to fill.
                        View view = layoutInflater.inflate(R.layout.video_play_grid_preset, null);
                        tv = (TextView) view.findViewById(R.id.tv_grid_preset);
                        return view;
                    }

                    public void showPreset(int position, PresettingInfo preset) {
                        // A null entry leaves the cell's text as it was.
                        if (null != preset) {
                            String name = preset.getName();
                            tv.setText(name);
                        }
                    }
                };
            }
        }, hostActivity);
        mPositionGv.setAdapter(presetAdapter);
        mPositionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The grid position is an index into presets, so isPresetIndex is true.
            	moveToPreset(position,true);
                Logger.log("TAG", String.valueOf(view));
            }
        });
    }
    
    @Override
    protected void handleMessage2(Message msg) {

    }

    /**
     * 移动到预置位
     */
    public void moveToPreset(int id,boolean isPresetIndex){
        RequestParams param = new RequestParams(this);
        param.put("token", getCurrentUser().getToken());
        if (null != deviceId) {
            param.put("id", this.deviceId);
            param.put("commandValue", "15");
            //表示用户预置位
            if (isPresetIndex) {
                param.put("param1", this.presets.get(id).getId() + 1);
            } else {
                param.put("param1", id + 1);
            }
            param.put("param2", "0");
            // No callback is passed, so the result of the command is not handled.
            HttpRequestHelper.post("service/ptzCtrlAll.action", param, null);
        }
    }

    /**
     * 显示加载中页面
     */
    public void showLoading() {
        presetAdapter.getDataList().clear();
        presetAdapter.notifyDataSetChanged();
        mStateView.showEmptyWithMsg(R.string.video_play_loading_ptz);
    }

    /**
     * 刷新预置位列表
     */
    public void loadPresets(String deviceId) {
        // The old presets are cleared before the request so that they do not show for the new
        // device.
        presetAdapter.getDataList().clear();
        presetAdapter.notifyDataSetChanged();
        this.deviceId = deviceId;
        RequestParams param = new RequestParams(this);
        // A null id leaves the grid empty and sends no request.
        if (null != deviceId) {
            param.put("deviceId", this.deviceId);
            HttpRequestHelper.post("service/getDevicePreset.action", param, new HttpResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object t) {
                    handleResponse((String) t);
                }

                public void handleResponse(String response) {
                    ResponseParser parser = ResponseParser.getInstance();
                    ApiResponse<PresettingInfo> prestResponse = parser.parsePresettingInfoList(hostActivity, response);
                    // Other codes leave the grid empty and the state view as it was.
                    if (prestResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                        presets = prestResponse.getData().getList();
                        if (presets != null && presets.size() > 0) {
                            mStateView.showContent();
                            presetAdapter.getDataList().addAll(presets);
                            presetAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty list shows that the device has no preset positions.
                            mStateView.showEmptyWithMsg(R.string.device_not_support_position);
                        }
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    // The failure message is shown in place of the grid.
                    mStateView.showEmptyWithMsg(msg);
                }
            });
        }
    }

    @Override
    public void onHttpResult(NetworkError error) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData() {

    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

}
