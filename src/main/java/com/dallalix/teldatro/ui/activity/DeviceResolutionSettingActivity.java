/*
 * Lists three resolution labels and returns the tapped row's position as the "resolution" extra
 * with RESULT_OK, then closes. The returned number is only the row position. It therefore matches
 * the player's mode numbering only while loadData keeps the labels in that order. Leaving with
 * Back sets no result, so the caller gets RESULT_CANCELED and should keep its current mode.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * The resolution of the current device's video (MineDeviceSettingActivity): smooth, high
 * definition or auto; the one picked goes back as the result extra "resolution" in the numbering
 * of the player's resolution modes (0 smooth, 1 high definition, 2 auto).
 */
public class DeviceResolutionSettingActivity extends ToolbarActivity {

    private ListView modeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        modeList = (ListView) findViewById(R.id.header_list_view);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, 1 or 2 goes back as it is, with no mapping.
                setResult(RESULT_OK, new Intent().putExtra("resolution", position));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.device_resolution_title);
        // The order of this array fixes the numbers returned by the item click in initEvents.
        modeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.device_setting_smooth), getString(R.string.device_setting_highdefinition),
                getString(R.string.device_setting_auto)}));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
