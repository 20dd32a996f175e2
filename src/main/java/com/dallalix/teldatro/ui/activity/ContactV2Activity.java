/*
 * Opened through start(), which records whether the title bar shows its title. showTitle() reads
 * that extra back and defaults to true when the screen is opened by some other intent. loadData
 * adds a FragmentContact to the content area only when none is there yet. This check means a
 * fragment the fragment manager restores after the activity is recreated is not joined by a second
 * copy.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.FragmentContact;
import com.teldatro.framework.network.NetworkResponse;

/**
 * 通讯录 on its own screen (Mine tab): the contact list of the chat screen (FragmentContact) under
 * this screen's title bar; showTitle false leaves the bar without the title.
 */
public class ContactV2Activity extends ToolbarActivity {

    private static final String EXTRA_SHOW_TITLE = "INTENT_SHOW_TITLE";

    public static void start(Context context, boolean showTitle) {
        Intent intent = new Intent(context, ContactV2Activity.class);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_v2;
    }

    @Override
    public boolean showTitle() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        setTitle(R.string.contact_title);
        if (getSupportFragmentManager().findFragmentById(R.id.contact_v2_content) == null) {
            addFragment(R.id.contact_v2_content, new FragmentContact(), false);
        }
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
