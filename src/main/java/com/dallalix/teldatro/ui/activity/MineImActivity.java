/*
 * Shows a user's profile page: avatar or initials, name, phone, score, a handover record and task
 * entries, with a button that opens a chat. start packs the user id and C2C flag into extras, and
 * readArguments reads them back. Each onResume asks the UserInfoPresenter to load the user info
 * and the calendar tasks. Results come back through onResult, onNamesSelected and hideLoading.
 * onResult stores the User4Im and fills the views through bindUserInfo, which also sets the user
 * field that the task row click depends on.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.User4Im;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.module.calendar.activity.CalendarListNewActivity;
import com.dallalix.teldatro.ui.activity.contactorg.view.ActionResultView;
import com.dallalix.teldatro.ui.activity.presenter.UserInfoPresenter;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.RoundTextView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.tencent.TIMConversationType;

import java.text.SimpleDateFormat;

public class MineImActivity extends BaseMvpActivity implements ActionResultView {


    /**
     * These extra keys are shared by start, which writes them, and readArguments, which reads
     * them.
     */
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_IS_C2C = "isC2C";
    @Bind(R.id.mine_name)
    TextView mineName;
    @Bind(R.id.mine_email)
    TextView mineEmail;
    @Bind(R.id.mine_desc)
    TextView mineDesc;

    @Bind(R.id.ll_my_info)
    LinearLayout llMyInfo;

    @Bind(R.id.ll_score)
    LinearLayout llScore;

    @Bind(R.id.tv_other_name)
    TextView tvOtherName;
    @Bind(R.id.tv_other_time)
    TextView tvOtherTime;
    @Bind(R.id.tv_other_content)
    TextView tvOtherContent;
    @Bind(R.id.ll_other_work_cycle)
    LinearLayout llOtherWorkCycle;

    @Bind(R.id.btn_send_msg)
    Button btnSendMsg;
    @Bind(R.id.ctv_avatar_no_icon)
    RoundTextView ctvAvatarNoIcon;
    @Bind(R.id.civ_avatar)
    ImageView civAvatar;
    @Bind(R.id.item_icon)
    FrameLayout itemIcon;
    @Bind(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.ll_other_task)
    LinearLayout mTaskLayout;
    @Bind(R.id.tv_other_task_time)
    TextView mTaskTime;
    @Bind(R.id.tv_other_task_content)
    TextView mTaskContent;

    /**
     * userId stays "" and isC2C stays false when the launching intent has no such extras.
     */
    private String userId = "";
    private boolean isC2C = false;

    @Override
    public Presenter createPresenter() {

        // onResume casts getPresenter() to UserInfoPresenter, so this must keep returning that
        // type.
        return newPresenter();
    }


    /**
     * The only entry point shown that fills both extras read by readArguments.
     */
    public static void start(Context context, String userId, boolean isC2C) {
        Intent intent = new Intent(context, MineImActivity.class);
        if (!(context instanceof Activity)) {
            // a non-Activity context needs NEW_TASK to start an activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_C2C, isC2C);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((UserInfoPresenter) getPresenter()).loadUserInfo(this, userId);
        ((UserInfoPresenter) getPresenter()).loadCalendarTasks(this, userId);
    }

    public UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void readArguments(Bundle args) {
        userId = args.getString(EXTRA_USER_ID, "");
        isC2C = args.getBoolean(EXTRA_IS_C2C, false);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against one of the four views registered in initViews.
        if (v == btnSendMsg) {
            // When the page was opened with isC2C set, the send button just closes the page.
            // Otherwise it opens a C2C chat with the loaded user's user name and display name.
            if (!isC2C) {
                ChatActivity.startChat(this, userIm.user.getUserName(), userIm.user.getShowName(), TIMConversationType.C2C);
            } else {
                finish();
            }
        } else if (v == llOtherWorkCycle) {
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            // The id is sent as an int, so this branch needs userId to hold a numeric string.
            intent.putExtra("USER_ID", Integer.parseInt(userId));
            startActivity(intent);
        } else if (v == llScore) {
            openWebView(10);

        } else if (v == mTaskLayout && user != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data" , user);
            startActivityWithBundle(CalendarListNewActivity.class,bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_im;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.personal_page_title);
        // These four views forward their clicks to onClick.
        setClickListeners(llScore, llOtherWorkCycle, btnSendMsg,mTaskLayout);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onNetworkEvent(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResult(int eventType, Object object) {
        // Event 0 shows the loading dialog. Event 1 delivers the result. Event 2 reports a
        // failure. Any other code is ignored.
        switch (eventType) {
            case 0:
                showHttpLoading(getString(R.string.being_acquired), "service/getUserInfo.action", null, false);
                break;
            case 1:

                dismissLoadingDialogs();
                // flag stays true only when event 1 arrives with a null object. In that case a
                // toast is shown and the page closes, because it has nothing to display.
                boolean flag = true;
                if (object != null) {
                    userIm = (User4Im) object;
                    bindUserInfo();
                    flag = false;
                }
                if (flag) {
                    ToastUtils.show(BaseApplication.getAppContext(), getString(R.string.handover_data_exception));
                    finish();
                }
                break;

            case 2:
                dismissLoadingDialogs();
                ToastUtils.show(BaseApplication.getAppContext(), getString(R.string.handover_data_exception));
                break;

            default:
                break;
        }
    }

    @Override
    public void onNamesSelected(String datetimeString, String names) {
        // If either the time or the names is blank, the task row shows the "nothing" text centred
        // with no time. For example, a time with empty names still shows "nothing".
        if (StringUtils.isBlank(datetimeString) || StringUtils.isBlank(names)) {
            mTaskTime.setVisibility(View.GONE);
            mTaskContent.setText(getString(R.string.nothing));
            mTaskContent.setGravity(Gravity.CENTER);
        } else {
            mTaskTime.setVisibility(View.VISIBLE);
            mTaskTime.setText(datetimeString);
            mTaskContent.setText(names);
        }


    }


    @Override
    public void hideLoading() {
        // Replaces the task row with the get-data-exception message, centred, with the time
        // hidden.
        mTaskTime.setVisibility(View.GONE);
        mTaskContent.setGravity(Gravity.CENTER);
        mTaskContent.setText(getString(R.string.get_data_exception));

    }

    /**
     * user is null until bindUserInfo runs. userIm is set by onResult event 1 just before that
     * call.
     */
    private User user;
    private User4Im userIm;

    /**
     * Requires userIm and its user to be non-null. Fills every profile view from the loaded data.
     */
    private void bindUserInfo() {
        user = userIm.user;
        if (!StringUtils.isEmpty(user.getThumbUrl())) {

            civAvatar.setVisibility(View.VISIBLE);
            ctvAvatarNoIcon.setVisibility(View.GONE);
            ImageLoader.loadImage(MineImActivity.this, user.getThumbUrl(), R.drawable.my_face, civAvatar);

        } else {
            // With no thumbnail URL, the round text view shows the short name on a background
            // colour chosen from the string form of the user id.
            civAvatar.setVisibility(View.GONE);
            ctvAvatarNoIcon.setVisibility(View.VISIBLE);
            ctvAvatarNoIcon.setText(user.getShortName());
            ctvAvatarNoIcon.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(user.getId())))));
        }
        // An empty display name leaves mineName with whatever text it already had.
        if (!StringUtils.isEmpty(user.getShowName())) {
            mineName.setText(user.getShowName());
        }
        if (StringUtils.isEmpty(user.getTel())) {
            tvMinePhone.setText(getString(R.string.no_telephone));
        } else {
            tvMinePhone.setText(getString(R.string.telephone) + "  " + user.getTel());
        }
        if (!StringUtils.isEmpty(userIm.score)) {
            tvScore.setText(userIm.score);
        }
        // When the shown user name matches the session user, this is the viewer's own profile, so
        // the send-message button is hidden.
        if (user.getUserName().equals(SessionHelper.getCurrentUser().getUserName())) {
            btnSendMsg.setVisibility(View.GONE);
        } else {
            btnSendMsg.setVisibility(View.VISIBLE);
        }

        if (userIm.handoverBookBo != null) {
            HandoverBookBo handoverBookBo = userIm.handoverBookBo;

            if (!TextUtils.isEmpty(handoverBookBo.getUserName())) {
                tvOtherName.setText(handoverBookBo.getUserName());
            }
            tvOtherTime.setVisibility(View.VISIBLE);
            // Shows the handover creation time as year-month-day hours:minutes:seconds.
            tvOtherTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(handoverBookBo.getCreateTime()));
            tvOtherContent.setGravity(Gravity.LEFT);
            if (!TextUtils.isEmpty(handoverBookBo.getContent())) {
                // Content longer than 140 characters becomes its first 139 characters plus "...".
                // For example, 200 characters yields 139 + 3 = 142. Content of exactly 140
                // characters is kept whole.
                String summary = handoverBookBo.getContent().length() > 140 ? handoverBookBo.getContent().substring(0, 139) + "..." : handoverBookBo.getContent();
                // The auto-link mask takes effect on the next setText, which is why it is set
                // before the summary. Web URLs are linked only when the record's flag is set;
                // phone numbers and email addresses are always linked.
                if (handoverBookBo.isHasRegularExpresstion()) {
                    tvOtherContent.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
                } else {
                    tvOtherContent.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
                }
                tvOtherContent.setText(summary);
            } else {
                tvOtherContent.setText("");
            }

        } else {
            // With no handover record, the time is hidden and a centred "nothing" text is shown
            // instead.
            tvOtherTime.setVisibility(View.GONE);
            tvOtherContent.setText(getString(R.string.nothing));
            tvOtherContent.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Passes the given type to UpLoadWebActivity under the WEBVIEW_TYPE key.
     */
    private void openWebView(int webViewType) {
        Bundle bundle = new Bundle();
        bundle.putInt("WEBVIEW_TYPE", webViewType);
        startActivityWithBundle(UpLoadWebActivity.class, bundle);
    }
}
