/*
 * Opened through start(), which stores the AccountInfo in the intent as a Serializable extra.
 * loadData reads it back and fills four text views, each through its own format string with one
 * count as the argument. Without the extra the screen closes at once and shows nothing. No request
 * is made and nothing can be tapped, so the figures are only as fresh as the object the caller
 * passed.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.AccountInfo;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * The accounts card of the home tab in full: all accounts, those that logged in yesterday and
 * those that did not, and the average logins.
 */
public class LoginDetailsActivity extends ToolbarActivity {

    /**
     * Key shared by start() and loadData; a caller that builds its own intent must use this same
     * key.
     */
    private static final String EXTRA_ACCOUNT_INFO = "ACCOUNT_INFO";

    public static void start(Activity activity, AccountInfo info) {
        Intent intent = new Intent(activity, LoginDetailsActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_INFO, info);
        activity.startActivity(intent);
    }

    private TextView totalTv;
    private TextView loggedInTv;
    private TextView notLoggedInTv;
    private TextView averageTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_details;
    }

    @Override
    protected void initFields() {
        super.initFields();
        totalTv = (TextView) findViewById(R.id.login_details_total_tv);
        loggedInTv = (TextView) findViewById(R.id.login_details_login_tv);
        notLoggedInTv = (TextView) findViewById(R.id.login_details_unlogin_tv);
        averageTv = (TextView) findViewById(R.id.login_details_average_tv);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        setTitle(R.string.login_details_title);
        AccountInfo info = (AccountInfo) getIntent().getSerializableExtra(EXTRA_ACCOUNT_INFO);
        // A missing or wrongly keyed extra gives null here, and the screen finishes instead of
        // failing on the getters below.
        if (info == null) {
            finish();
            return;
        }
        // Each getter's value is the single argument of its format string.
        totalTv.setText(getString(R.string.login_details_total, info.getTotal()));
        loggedInTv.setText(getString(R.string.login_details_login, info.getYesterdayCount()));
        notLoggedInTv.setText(getString(R.string.login_details_unlogin, info.getYesterdayNoCount()));
        averageTv.setText(getString(R.string.login_details_average, info.getAvgLoginCount()));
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
