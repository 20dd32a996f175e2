/*
 * Shows the phone number passed in the "phoneNum" extra, or a not-bound message when that extra is
 * missing or empty, and opens BindChangePhoneActivity from the change button. When that screen
 * reports RESULT_OK, this screen passes the child's result data straight on to its own caller and
 * closes. It never reads that data itself, so the caller sees exactly what the change screen
 * returned.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * The phone number bound to the account (extra "phoneNum", from MyProfileSettingActivity), with
 * the way to bind another one (BindChangePhoneActivity). Returns RESULT_OK once it has changed.
 */
public class BindPhoneActivity extends ToolbarActivity {

    /**
     * Request code checked in onActivityResult; any other request, or a result other than
     * RESULT_OK, leaves this screen open.
     */
    private static final int REQUEST_CHANGE_PHONE = 100;

    private TextView phoneTv;
    private Button changeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initFields() {
        super.initFields();
        phoneTv = (TextView) findViewById(R.id.bind_phone_number_tv);
        changeButton = (Button) findViewById(R.id.bind_phone_change_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        changeButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.my_profile_bind_phone);
        String phone = getIntent().getStringExtra("phoneNum");
        if (TextUtils.isEmpty(phone)) {
            phoneTv.setText(R.string.account_not_bound_phone_number);
        } else {
            // The number is the only argument of the bind_phone_current format string.
            phoneTv.setText(getString(R.string.bind_phone_current, phone));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_phone_change_btn) {
            startActivityForResult3(BindChangePhoneActivity.class, REQUEST_CHANGE_PHONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_PHONE && resultCode == RESULT_OK) {
            // The child's Intent, which may be null, is forwarded unchanged before this screen
            // finishes.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
