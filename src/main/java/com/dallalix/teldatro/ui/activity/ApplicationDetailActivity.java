/*
 * Shows one application passed in from a list and lets an approver act on it. readArguments takes
 * the entry and the user type. initViews fills the name and type from the entry at once and shows
 * the remark and buttons only in approving mode. loadData asks ApplyMorePresenter for the detail,
 * which arrives in showApplyDetail. Agree and refuse both go through approveApply with a different
 * action path; the presenter then calls showMessage or showErrorMessage.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ApplyChangedEvent;
import com.dallalix.teldatro.model.UserApplyEntity;
import com.dallalix.teldatro.model.UserApplyMoreEntity;
import com.dallalix.teldatro.ui.activity.contactorg.view.UserApplyMoreView;
import com.dallalix.teldatro.ui.activity.presenter.ApplyMorePresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One application of MyApplicationsFragment: ApplyMorePresenter loads its detail
 * (service/showMoreApply.action); in the list of applications waiting for the user's approval
 * (user type -777) the user agrees or refuses it with an optional remark, and the lists reload.
 */
public class ApplicationDetailActivity extends BaseMvpActivity<ApplyMorePresenter, UserApplyMoreView> implements UserApplyMoreView {

    private static final String EXTRA_APPLY = "APPLY";
    private static final String EXTRA_USER_TYPE = "USER_TYPE";
    /**
     * The action path the presenter sends; it is handed back to showMessage or showErrorMessage.
     */
    static final String ACTION_AGREE = "service/agreeApply.action";
    static final String ACTION_REFUSE = "service/noAgreeApply.action";

    private UserApplyEntity apply;
    /**
     * 0 when the extra is missing; only -777 turns on approving mode.
     */
    private int userType;
    private TextView nameView;
    private TextView typeView;
    private TextView timeView;
    private TextView reasonView;
    private TextView stateView;
    private EditText remarkView;

    public static void putApplyArgs(Intent intent, UserApplyEntity apply, int userType) {
        intent.putExtra(EXTRA_APPLY, apply);
        intent.putExtra(EXTRA_USER_TYPE, userType);
    }

    @Override
    protected void readArguments(Bundle extras) {
        apply = (UserApplyEntity) extras.getSerializable(EXTRA_APPLY);
        userType = extras.getInt(EXTRA_USER_TYPE, 0);
    }

    @Override
    public Presenter newPresenter() {
        return new ApplyMorePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_detail;
    }

    @Override
    protected void initViews() {
        nameView = (TextView) findViewById(R.id.application_detail_name);
        typeView = (TextView) findViewById(R.id.application_detail_type);
        timeView = (TextView) findViewById(R.id.application_detail_time);
        reasonView = (TextView) findViewById(R.id.application_detail_reason);
        stateView = (TextView) findViewById(R.id.application_detail_state);
        remarkView = (EditText) findViewById(R.id.application_detail_remark);
        // Outside approving mode the remark and action buttons are hidden, so the click listeners
        // below can never fire.
        boolean approving = userType == -777;
        remarkView.setVisibility(approving ? View.VISIBLE : View.GONE);
        findViewById(R.id.application_detail_actions).setVisibility(approving ? View.VISIBLE : View.GONE);
        findViewById(R.id.application_detail_agree).setOnClickListener(this);
        findViewById(R.id.application_detail_refuse).setOnClickListener(this);
        setTitle(AttendanceTexts.getApplyStatusText(userType));
        // With no entry passed, the views stay blank, and loadData and onClick do nothing.
        if (apply != null) {
            nameView.setText(apply.showName);
            typeView.setText(AttendanceTexts.getLeaveTypeText(apply.sourceType));
        }
    }

    @Override
    protected void loadData() {
        if (apply != null) {
            getPresenter().loadApplyDetail(this, apply.sourceId, String.valueOf(apply.sourceType));
        }
    }

    @Override
    public void onClick(View v) {
        if (apply == null) {
            return;
        }
        // The same trimmed remark, possibly empty, goes with either agree or refuse.
        String remark = remarkView.getText().toString().trim();
        if (v.getId() == R.id.application_detail_agree) {
            getPresenter().approveApply(this, apply.sourceId, String.valueOf(apply.sourceType), ACTION_AGREE, remark);
        } else if (v.getId() == R.id.application_detail_refuse) {
            getPresenter().approveApply(this, apply.sourceId, String.valueOf(apply.sourceType), ACTION_REFUSE, remark);
        }
    }

    @Override
    public void showApplyDetail(UserApplyMoreEntity entity) {
        // The name from the entry is replaced only when the detail holds a non-empty one.
        if (!StringUtils.isEmpty(entity.username)) {
            nameView.setText(entity.username);
        }
        // The start time is preferred; retroactivetime is the fallback when there is no start. The
        // "T" between the date and time parts is shown as a space.
        String start = entity.starttime != null ? entity.starttime : entity.retroactivetime;
        String time = start == null ? "" : start.replace("T", " ");
        // " - " and the end are added only when afterTime is set, so a missing start with an end
        // present shows text beginning with " - ".
        if (entity.afterTime != null) {
            time += " - " + entity.afterTime.replace("T", " ");
        }
        timeView.setText(time);
        reasonView.setText(entity.more);
        stateView.setText(AttendanceTexts.getApplyStatusText(entity.applystate));
    }

    /**
     * action is the request sent (agree or refuse); it is done, so the lists reload.
     */
    @Override
    public void showMessage(String action) {
        ToastUtils.showToast(this, getString(R.string.handover_submit_success));
        EventBus.getDefault().post(new ApplyChangedEvent());
        // After a successful agree or refuse the lists are told to reload and the page closes.
        finish();
    }

    @Override
    public void showErrorMessage(String action) {
        // On failure the page stays open, so the user can try again.
        ToastUtils.showToast(this, getString(R.string.handover_submit_fail));
    }

    @Override
    public void hideLoading() {
    }
}
