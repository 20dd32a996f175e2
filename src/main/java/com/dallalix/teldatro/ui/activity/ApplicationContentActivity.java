/*
 * Shows the form for one attendance application. readArguments takes the type and start date, and
 * initViews hands them, the presenter and this view to ApplicationContentHeadView, whose root is
 * inserted into the container. Commit runs the head view's own check and then its submit.
 * Presenter results come back through onResult and are forwarded to the head view. A place picked
 * in the picker also goes to the head view, and the head view is released in onDestroy.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ApplyChangedEvent;
import com.dallalix.teldatro.ui.activity.contactorg.view.DualResultView;
import com.dallalix.teldatro.ui.activity.presenter.LeaveApplyPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.widgets.ApplicationContentHeadView;

import org.greenrobot.eventbus.EventBus;

/**
 * The form of one attendance application (types 66 leave to 71 business trip, see
 * AttendanceTexts): ApplicationContentHeadView holds its fields and builds the request,
 * LeaveApplyPresenter sends it. A saved application tells the application lists to reload.
 */
public class ApplicationContentActivity extends BaseMvpActivity<LeaveApplyPresenter, DualResultView> implements DualResultView {

    private static final String EXTRA_TYPE = "APPLICATION_TYPE";
    private static final String EXTRA_DATE = "APPLICATION_DATE";
    /** The request code ApplicationContentHeadView opens the place picker with. */
    private static final int REQUEST_ADDRESS = 200;

    /**
     * 66 is used when no type is passed, matching the default in readArguments.
     */
    private int applicationType = 66;
    private String dateStr = "";
    private ApplicationContentHeadView headView;

    /**
     * Passes only the type; the date then reads as "" and the form starts without a chosen day.
     */
    public static void putApplicationType(Intent intent, int type) {
        intent.putExtra(EXTRA_TYPE, type);
    }

    /**
     * dateStr (the day chosen in the attendance lists, or the time to sign again for 67) starts
     * the form's dates.
     */
    public static void putApplicationExtras(Intent intent, int type, String dateStr) {
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATE, dateStr);
    }

    @Override
    protected void readArguments(Bundle extras) {
        applicationType = extras.getInt(EXTRA_TYPE, 66);
        dateStr = extras.getString(EXTRA_DATE, "");
    }

    @Override
    public Presenter newPresenter() {
        return new LeaveApplyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_content;
    }

    @Override
    protected void initViews() {
        setTitle(AttendanceTexts.getLeaveTypeText(applicationType));
        // This activity is passed both as the context and as the view the presenter reports to.
        headView = new ApplicationContentHeadView(this, this, getPresenter(), applicationType, dateStr);
        ((ViewGroup) findViewById(R.id.application_content_container)).addView(headView.getRoot());
        findViewById(R.id.application_content_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The request is sent only when the head view's check passes, to the path the head view
        // chooses itself.
        if (v.getId() == R.id.application_content_commit && headView.doCheckCommit()) {
            headView.doCommit(headView.getRetroactiveUrlPath());
        }
    }

    /**
     * The submit's states: 1 saved, 2 failed (0, started, shows nothing more than the dialog).
     */
    @Override
    public void onResult(int flag, Object object) {
        if (flag == 1) {
            // Lists are told to reload only on flag 1, before the head view handles the result.
            EventBus.getDefault().post(new ApplyChangedEvent());
        }
        // Every flag, including 0 and 2, is forwarded so the head view can update its dialog and
        // fields.
        headView.doSaveApplyRequestResult(flag, object);
    }

    @Override
    public void onError(int flag, Object object) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the place picker with extras changes the address; a cancel keeps
        // the current one.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            headView.setAddress(extras.getString("result"));
            // The array order is longitude, latitude, then the address text.
            headView.setAddressInfo(new String[]{extras.getString("longitude"), extras.getString("latitude"), extras.getString("result")});
        }
    }

    @Override
    protected void onDestroy() {
        // headView is null if the activity ends before initViews ran.
        if (headView != null) {
            headView.onDestory();
        }
        super.onDestroy();
    }
}
