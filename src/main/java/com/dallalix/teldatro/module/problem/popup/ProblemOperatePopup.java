/*
 * Shows a focusable popup with an auto-playing image banner and a numbered list of rule
 * descriptions, centred over a parent view. Callers construct it, fill it with setData, then call
 * showAt, which dims the activity window to alpha 0.7. The close button and the dismiss listener
 * both put the alpha back to 1. Tapping a banner image opens the image list at that position.
 */
package com.dallalix.teldatro.module.problem.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.imageloader.BannerImageLoader;
import com.dallalix.teldatro.module.problem.model.PromOperate;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class ProblemOperatePopup {

    private Activity activity;

    private PopupWindow popupWindow;

    private Banner banner;

    private TextView ruleText;

    /**
     * Replaced by setData; the banner and its click handler read this field.
     */
    private List<String> imageUrls = new ArrayList<>();

    public ProblemOperatePopup(Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pview = inflater.inflate(R.layout.problem_operate_popupwindow, null);
        popupWindow = new PopupWindow(pview, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // With a background set, the focusable popup can be closed by Back or an outside touch,
        // which then runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        bindViews(pview);
    }

    private void bindViews(View view){
        // The constructor builds the popup before calling this, so the check passes there.
        if (popupWindow != null) {

            banner = (Banner) view.findViewById(R.id.problem_operate_detail_standard_banner);

            ImageButton closeButton = (ImageButton) view.findViewById(R.id.popup_close_button);

            ruleText = (TextView) view.findViewById(R.id.problem_operate_detail_rule_deatil);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Full window brightness is restored before dismissing, undoing the
                        // dimming from showAt.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1f;
                            activity.getWindow().setAttributes(lp);
                            popupWindow.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Restores brightness also when the popup closes by Back or an outside touch.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    try {
                        WindowManager.LayoutParams lp = activity.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                        popupWindow.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setData(PromOperateModel model){
        // setData needs a non-null model, since urls is read before buildRulesText checks for
        // null.
        imageUrls = model.urls;
        setupBanner(imageUrls);
        String rules = buildRulesText(model);
        // An empty or blank rules text leaves the view's existing text unchanged.
        if(ruleText != null && !StringUtils.isBlank(rules)){
            ruleText.setText(rules);
        }
    }

    public void showAt(View parent){
        if (popupWindow != null){
            // 设置背景颜色变暗
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Dims the whole activity window while the popup is shown.
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);

            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    private void setupBanner(List<String> imageUrls) {
        if(banner != null){
            banner.setBannerStyle(1);
            // 设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            // The same URL list is used both as the images and as the banner titles.
            banner.setImages(this.imageUrls);
            banner.setBackground(activity.getDrawable(R.drawable.imgdefault));
            banner.setBannerTitles(imageUrls);
            banner.setBannerAnimation(Transformer.Default);
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            // start() is called last, after every setting; a click is ignored when
            // ToastUtils.isFastClick(600L) reports true.
            banner.setIndicatorGravity(7).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if(ToastUtils.isFastClick(600L)){
                        return;
                    }
                    // Opens the images at the tapped position, passing the banner view and the
                    // current URL list.
                    IntentLauncher.showImages(activity, banner, false, position, ProblemOperatePopup.this.imageUrls);
                }
            }).start();
        }
    }

    private String buildRulesText(PromOperateModel model){
        // Gives an empty string when there is no model or no rules, so setData keeps the old text.
        if(model == null) return "";
        List<PromOperate> detailedRules = model.detailedRules;
        if(CollectionUtils.isEmpty(detailedRules)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < detailedRules.size(); i++) {
            // Each rule becomes the label, a space, its 1-based number, a colon and its
            // description; two rules give lines numbered 1 and 2, each ending in a full-width
            // semicolon and a newline.
            sb.append(activity.getString(R.string.problem_operate_popwindow_detail_rules)).append(" ").append(i + 1).append(": ").append(detailedRules.get(i).description).append("；\n");
        }
        return sb.toString();
    }

}
