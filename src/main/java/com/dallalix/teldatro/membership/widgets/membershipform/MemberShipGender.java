/*
 * Shows a two-bar male/female percentage chart for the membership form. setPercents stores a list
 * of PercentVo and calls initialize. initialize hides the whole block when the list is null or
 * empty; otherwise it runs showPercents and shows the block. showPercents sends each entry to the
 * man bar or the woman bar by comparing its name with a localized string, and setBarPercent sizes
 * the bar image and writes the number label. The constructor also calls initialize while percents
 * is still null, so the block starts hidden until data arrives.
 */
package com.dallalix.teldatro.membership.widgets.membershipform;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.ui.base.BaseCustomView;

import java.util.List;

public class MemberShipGender extends BaseCustomView {

    @Bind(R.id.layout_member_ship_from_customer_gender)
    LinearLayout mLayoutCustomerGenderLl;
    @Bind(R.id.layout_member_ship_woman_iv)
    ImageView mWomanIv;
    @Bind(R.id.layout_member_ship_woman_fl)
    FrameLayout mWomanFl;
    @Bind(R.id.layout_member_ship_man_iv)
    ImageView mManIv;
    @Bind(R.id.layout_member_ship_man_fl)
    FrameLayout mManFl;
    @Bind(R.id.layout_member_ship_man_number_tv)
    TextView mManNumberTv;
    @Bind(R.id.layout_member_ship_woman_number_tv)
    TextView mWomanNumberTv;

    /**
     * Holds the last non-null list passed to setPercents; it stays null until then.
     */
    private List<PercentVo> percents;

    public MemberShipGender(Activity activity) {
        super(activity);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_member_ship_from_customer_gender;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }

    @Override
    protected void initialize() {
        // Null and empty lists take the same path: the container is set GONE and no bar is
        // touched.
        if (percents != null && percents.size() > 0) {
            showPercents(percents);
            mLayoutCustomerGenderLl.setVisibility(View.VISIBLE);
        } else {
            mLayoutCustomerGenderLl.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument only hides the block. The earlier list is kept, so a later initialize call
     * would show it again.
     */
    public void setPercents(List<PercentVo> percents) {
        if (percents != null) {
            this.percents = percents;
            initialize();
        } else {
            mLayoutCustomerGenderLl.setVisibility(View.GONE);
        }

    }

    private void showPercents(List<PercentVo> list) {
        for (PercentVo percentVo : list) {
            // Every entry whose name is not the boy string goes to the woman bar. A later entry
            // with the same target overwrites the bar set by an earlier one.
            if (percentVo.getName().equals(mActivity.getString(R.string.member_from_customer_boy))) {
                setBarPercent(mManFl, mManIv, mManNumberTv, percentVo.getPercent());
                // At exactly 100 the bar image is swapped for the full drawable; lower values
                // leave the current image in place.
                if (percentVo.getPercent() == 100) {
                    mManIv.setImageResource(R.drawable.triangle_man_full);
                }
            } else {
                setBarPercent(mWomanFl, mWomanIv, mWomanNumberTv, percentVo.getPercent());
                if (percentVo.getPercent() == 100) {
                    mWomanIv.setImageResource(R.drawable.triangle_woman_full);
                }
            }
        }
    }

    // Scales the bar image to the given percent of its container's height
    private void setBarPercent(FrameLayout parentFl, ImageView targetIv, TextView numberTv, int percent) {
        // These casts require the bar's FrameLayout to sit in a RelativeLayout and the image to
        // sit in a FrameLayout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams flLp = (RelativeLayout.LayoutParams) parentFl.getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) targetIv.getLayoutParams();
        // The height is a fraction of the container's layout height, and the cast truncates it.
        // For example, 150 px and 33 give (int)(150*33*0.01) = (int)49.5 = 49 px.
        lp.height = (int) (flLp.height * percent * 0.01);
        targetIv.setLayoutParams(lp);

        // The label's format string takes the raw integer percent as its only argument.
        numberTv.setText(String.format(mActivity.getString(R.string.member_ship_from_number), percent));
    }
}
