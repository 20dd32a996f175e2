/*
 * Shows a CruiseCommitResult summary in a dialog and lets the user act on it. A caller builds the
 * dialog with newInstance, handing over the result, a user name and a ResultListener. initViews
 * fills the bound text views from that result and chooses which buttons show. Clicks land in
 * onViewClicked, which forwards navigation and close to the listener and handles sharing itself.
 * Sharing captures the summary layout into a cached Bitmap, and onDestroyView frees that Bitmap.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseCommitResult;
import com.dallalix.teldatro.ui.base.BaseDialogFragment;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CruiseResultDialog extends BaseDialogFragment {

    CruiseCommitResult result;
    private int            mode;


    /**
     * Values are assigned straight into fields, not into a fragment arguments Bundle. The result
     * may be null, in which case initViews leaves the text views as the layout defines them.
     */
    public static CruiseResultDialog newInstance(int mode, CruiseCommitResult result, String userName, ResultListener listener) {
        CruiseResultDialog dialog = new CruiseResultDialog();

        dialog.mode = mode;
        dialog.result = result;
        dialog.listener = listener;
        dialog.userName = userName;
        return dialog;
    }

    /**
     * Recycling frees the captured pixels. Resetting the field to null means the next share click
     * after the view is recreated takes a fresh capture instead of reusing a recycled bitmap.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }


    /**
     * Filled lazily on the first share click and reused for later shares while the view lives.
     */
    private Bitmap shareBitmap;
    @Bind(R.id.cruise_result_share)
    ImageView mShareBtn;
    private  String userName;
    @Bind(R.id.cruise_close_btn)
    ImageView mCloseBtn;
    @Bind(R.id.cruise_result_share_layout)
    RelativeLayout              mShareLayout;
    @Bind(R.id.cruise_result_shop)
    AppCompatTextView             mCruiseResultShop;
    @Bind(R.id.cruise_result_name)
    AppCompatTextView             mCruiseResultName;
    @Bind(R.id.cruise_result_time)
    AppCompatTextView             mCruiseResultTime;
    @Bind(R.id.cruise_result_evaluation_score)
    TextView              mEvaluationScore;
    @Bind(R.id.cruise_result_check)
    TextView              mCruiseResultCheck;
    @Bind(R.id.cruise_result_score)
    TextView              mCruiseResultScore;
    @Bind(R.id.cruise_result_pass)
    TextView              mCruiseResultPass;
    @Bind(R.id.cruise_result_unpass)
    TextView              mCruiseResultUnpass;
    @Bind(R.id.cruise_result_unfit)
    TextView              mCruiseResultUnfit;
    @Bind(R.id.cruise_history_btn)
    TextView               mCruiseHistoryBtn;
    @Bind(R.id.cruise_detail_btn)
    TextView               mCruiseDetailBtn;
    @Bind(R.id.cruise_detail_check_btn)
    TextView               mCruiseDetailCheckBtn;
    @Bind(R.id.cruise_result_money)
    TextView                      mCruiseMoneyBtn;
    @Override
    protected void initViews() {
        // 不是full版本时隐藏分享
        if (ShareHelper.isFullEdition()) {
            mShareBtn.setVisibility(View.VISIBLE);
            mShareBtn.setClickable(true);
        } else {
            // INVISIBLE keeps the button's space in the layout, and setClickable(false) stops it
            // from taking taps.
            mShareBtn.setVisibility(View.INVISIBLE);
            mShareBtn.setClickable(false);
        }
        if (result != null) {
            // A null or empty department name and a null or empty user name both show as blank
            // text.
            mCruiseResultShop.setText(TextUtils.isEmpty(result.getDeptName())?"":result.getDeptName());
            mCruiseResultName.setText(TextUtils.isEmpty(userName)?"":userName);
            try {
                // The duration arrives as a decimal string of seconds, which is parsed as a float
                // and truncated to long. For example, "125.9" becomes 125 before
                // DateUtils.formatDuration formats it. Text that is not a number throws
                // NumberFormatException and leaves the time blank.
                mCruiseResultTime.setText(TextUtils.isEmpty(result.getLiveSeconds())? "" :DateUtils.formatDuration(getActivity(),(long) Float.parseFloat(result.getLiveSeconds())));
            } catch (NumberFormatException e) {
                mCruiseResultTime.setText("");
            }
            // A null score string shows "--" in both score views. The next score view checks the
            // same null condition but prints getScore() joined with "" rather than the string
            // form.
            mEvaluationScore.setText(result.getScoreStr()==null?"--":result.getScoreStr());
            mCruiseResultCheck.setText(result.getEvaluationCount());
            mCruiseResultScore.setText( result.getScoreStr() == null ? "--" : result.getScore()+"");
            mCruiseResultPass.setText(result.getPassCount());
            mCruiseResultUnpass.setText(result.getNotPassCount());
            mCruiseResultUnfit.setText(result.getNotWorkCount());
            mCruiseMoneyBtn.setText(TextUtils.isEmpty(result.getMoneyStr())?"":result.getMoneyStr());
            // Exactly one of the two detail buttons is visible, chosen by the approval setting.
            // GONE also removes the hidden button's space.
            if (AccessUtils.isApprovalEnabled(getContext())) {
                mCruiseDetailBtn.setVisibility(View.GONE);
                mCruiseDetailCheckBtn.setVisibility(View.VISIBLE);
            } else {
                mCruiseDetailBtn.setVisibility(View.VISIBLE);
                mCruiseDetailCheckBtn.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_result;
    }

    @OnClick({R.id.cruise_history_btn, R.id.cruise_detail_btn, R.id.cruise_detail_check_btn, R.id.cruise_result_share, R.id.cruise_close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cruise_history_btn:
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    listener.onHistoryClick();
                }
                break;
            case R.id.cruise_detail_btn:
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    listener.onDetailClick();
                }
                break;
            case R.id.cruise_detail_check_btn:
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    // Passes the task id of the result being shown; this button is visible only
                    // when approval is enabled.
                    listener.onDetailCheckClick(result.getTaskId());
                }
                break;
            case R.id.cruise_result_share:
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                // The capture is taken once and reused, so what gets shared is the layout as it
                // looked at the first share click.
                if (shareBitmap == null) {
                    shareBitmap = BitmapUtils.captureView(mShareLayout);
                }
                // show share bar
                HashMap<String, Boolean> map = new HashMap<>();
                // The map keys name the share targets that ShareModeBar is given; only the entries
                // put here are passed in.
                map.put("WeChat", true);
                map.put("WeChatFriend", true);
                if (!"com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.taiji")) {
                    map.put("QQ", true);
                }
                map.put("WorkCircle", true);
                // Each callback shares the same cached bitmap. The two WeChat callbacks pick
                // WEIXIN_CIRCLE or WEIXIN, QQ picks QQ, and the work-circle callback goes through
                // shareScreenshot, which hands over a file path instead of a Bitmap.
                ShareModeBar.showShareMode(getActivity(), map, new ShareModeBar.OnShareModeBarClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onWeChatFirendClick() {
                        ShareHelper.shareBitmap(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareBitmap);
                    }

                    @Override
                    public void onWeiboClick() {

                    }

                    @Override
                    public void onWeChatClick() {
                        ShareHelper.shareBitmap(getActivity(), SHARE_MEDIA.WEIXIN, shareBitmap);
                    }

                    @Override
                    public void onQQClick() {
                        ShareHelper.shareBitmap(getActivity(), SHARE_MEDIA.QQ, shareBitmap);
                    }

                    @Override
                    public void onWorkCircleClick() {
                        shareScreenshot(shareBitmap);
                    }

                }, null);
                break;
            case R.id.cruise_close_btn:
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
        }
    }

    /**
     * Requests storage read and write together. RxPermissions emits one Boolean, which is true
     * only when both are granted. On a grant, the bitmap is written to the path from
     * BitmapUtils.buildImagePath(1), and that single path goes to IntentLauncher in a one-element
     * list.
     */
    private void shareScreenshot(final Bitmap bitmap) {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        rxPermission
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            String path = BitmapUtils.buildImagePath(1);
                            BitmapUtils.saveBitmapToFile(bitmap, path);
                            List<String> listPath = new ArrayList<>();
                            listPath.add(path);
                            IntentLauncher.shareContentToWorkCircle(getActivity(), "", listPath);
                        } else {
                            // On denial, only a toast is shown and no file is written.
                            ToastUtils2.showToast(getActivity(), R.string.no_permission_r_w);
                        }
                    }
                });
    }

    /**
     * Implemented by the host to react to the dialog's buttons. Every call site checks the
     * listener for null first, so a dialog built with a null listener simply ignores those clicks.
     */
    public interface ResultListener {
        void onHistoryClick();

        void onDetailClick();

        void onDetailCheckClick(String taskId);
        void  onCloseClick();

    }

    /**
     * Set only through newInstance.
     */
    ResultListener listener;
}
