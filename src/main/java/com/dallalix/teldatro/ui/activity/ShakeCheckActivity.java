/*
 * Runs a random spot check of shops, started by a shake or by a button. The accelerometer listener
 * is registered in onResume and removed in onPause, so shakes only count while the screen is in
 * front. onSensorChanged filters readings by strength and spacing, then calls randomCheck.
 * randomCheck sends one request at a time, guarded by the checking flag, and handleResponse parses
 * the JSON reply into the adapter and a status hint. The row callbacks share, view or play the
 * entity at the tapped position.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.ui.adapter.ShakeCheckAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shake check (function 13): shaking the phone (or the button) asks the server for a random set
 * of fresh snapshots of the user's shops (service/randomCheck.action), shown as a list whose rows
 * can be shared, opened or played live.
 */
public class ShakeCheckActivity extends ToolbarActivity implements SensorEventListener,
        ShakeCheckAdapter.ShakeCheckActionListener {

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;
    /** Shakes closer together than this (ms) start one check only. */
    private static final long SHAKE_INTERVAL = 2000L;

    private ListView listView;
    private TextView hintText;
    private Button shakeButton;
    private ShakeCheckAdapter adapter;
    private SensorManager sensorManager;
    /**
     * Starts at 0, so the first strong reading always passes the interval test.
     */
    private long lastShakeTime;
    /**
     * True while a request is in flight; shakes and button taps arriving then are dropped.
     */
    private boolean checking;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_check;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.shake_check_title);
        listView = (ListView) findViewById(R.id.shake_check_list);
        hintText = (TextView) findViewById(R.id.shake_check_hint_tv);
        shakeButton = (Button) findViewById(R.id.shake_check_btn);
        // The adapter gets this activity twice: once as context and once as the listener for the
        // share, image and play row actions.
        adapter = new ShakeCheckAdapter(this, this);
        listView.setAdapter(adapter);
        // Can be null, which is why onResume and onPause both check it.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void initEvents() {
        shakeButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // A device with no accelerometer registers nothing, and the button is then the only
            // way to start a check.
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // SENSOR_DELAY_UI is a moderate sampling rate, enough for shake detection.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        if (sensorManager != null) {
            // Unregistering before super.onPause stops readings and their checks while the
            // activity is in the background.
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Subtracts gravity from the length of the acceleration vector. At rest the result is
        // about 0. A reading of (20, 10, 5) gives sqrt(525) ≈ 22.9, minus 9.81 ≈ 13.1, which is
        // above 12 and counts as a shake. A reading of (15, 10, 5) gives about 18.7 − 9.81 ≈ 8.9,
        // which does not.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // The interval test is strict. After a shake accepted at time t, the next one is accepted
        // only after t + 2000 ms.
        if (acceleration > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            // The time is recorded even when randomCheck then returns early because a request is
            // already in flight.
            lastShakeTime = now;
            randomCheck();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void randomCheck() {
        if (checking) {
            return;
        }
        // The flag is set before the request starts and cleared in both callbacks, so a finished
        // request always allows the next one.
        checking = true;
        hintText.setText(R.string.shake_check_loading);
        RequestParams params = new RequestParams(this);
        HttpRequestHelper.request("service/randomCheck.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object t) {
                checking = false;
                // The success payload is cast to String, so the callback must deliver the raw
                // response body.
                handleResponse((String) t);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // The base callback's failure handling runs first, then the flag is cleared and
                // the failure hint is shown.
                super.onFailure(statusCode, errorMsg);
                checking = false;
                hintText.setText(R.string.shake_check_failed);
            }
        });
    }

    private void handleResponse(String response) {
        BaseNetData<BaseNetListData<ShakeCheckEntity>> netData = null;
        try {
            // A parse exception is caught and leaves netData null, which the test below treats as
            // a failure.
            netData = JSON.parseObject(response, new TypeReference<BaseNetData<BaseNetListData<ShakeCheckEntity>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Data is shown only when result equals "ok" (ignoring case) and the inner list is
        // non-empty. Any other reply clears the old list.
        if (netData == null || !"ok".equalsIgnoreCase(netData.getResult()) || netData.getData() == null
                || CollectionUtils.isEmpty(netData.getData().getData())) {
            adapter.clearList();
            adapter.notifyDataSetChanged();
            // Only a result of "NO_DATA" shows the empty hint. A parse failure, "ok" with an empty
            // list, or any other result shows the failure hint.
            hintText.setText(netData != null && "NO_DATA".equalsIgnoreCase(netData.getResult())
                    ? R.string.shake_check_empty : R.string.shake_check_failed);
            return;
        }
        adapter.setList(netData.getData().getData());
        adapter.notifyDataSetChanged();
        hintText.setText(R.string.shake_check_hint);
    }

    @Override
    public void onShareClick(int position) {
        ShakeCheckEntity entity = adapter.getItem(position);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the shop name, a space, then the snapshot url.
        intent.putExtra(Intent.EXTRA_TEXT, entity.getShopName() + " " + entity.getUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.shake_check_share)));
    }

    @Override
    public void onImageClick(int position) {
        ShakeCheckEntity entity = adapter.getItem(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(entity.getUrl()), "image/*");
        // When no installed app can show images, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onPlayClick(int position) {
        ShakeCheckEntity entity = adapter.getItem(position);
        // A row without a device cannot be played and is ignored.
        if (entity.getDevice() == null) {
            return;
        }
        List<Device> devices = new ArrayList<>();
        devices.add(entity.getDevice());
        // The player receives a one-device list, starting at index 0, with the shop's name and id.
        IntentLauncher.startVideo(this, devices, 0, entity.getShopName(), entity.getShopId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shake_check_btn) {
            randomCheck();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
