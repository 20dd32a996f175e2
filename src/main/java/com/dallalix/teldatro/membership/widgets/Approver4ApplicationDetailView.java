/*
 * Renders one approver entry of an application: avatar image, coloured initials badge, name
 * followed by a coloured state label, a time line, extra text and two dashed separators. The
 * constructor stores the request and the hideDash flag and then calls initialize, which reads
 * both. The time line shows applyTime when present; otherwise it shows a wait duration built from
 * waitTime in minutes, reduced to days, or to hours and minutes.
 */
package com.dallalix.teldatro.membership.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Approver4ApplyRequestEntity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.DashLine;
import com.dallalix.teldatro.widgets.RoundTextView;

public class Approver4ApplicationDetailView extends BaseCustomView
{

    @Bind(R.id.ctv_avatar_no_icon)
    RoundTextView ctvAvatarNoIcon;
    @Bind(R.id.civ_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name_and_apply_state)
    TextView tvNameAndApplyState;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.view_dash_1)
    DashLine viewDash1;
    @Bind(R.id.view_dash_2)
    DashLine viewDash2;
    @Bind(R.id.tv_more)
    TextView tvMore;

    private Approver4ApplyRequestEntity request;

    private boolean hideDash = false;

    public Approver4ApplicationDetailView(Activity mActivity, Approver4ApplyRequestEntity request, boolean hideDash)
    {
        super(mActivity);
        // Both fields must be assigned before initialize runs, since initialize reads request and
        // hideDash.
        this.request = request;
        this.hideDash = hideDash;
        initialize();
    }

    @Override
    protected void dealClickAction(View v)
    {

    }

    @Override
    protected Object getThisChildObject()
    {
        return this;
    }

    @Override
    public void onDestory()
    {

    }

    @Override
    protected int provideLayoutResourceID()
    {
        return R.layout.item_vertical_approver;
    }

    @Override
    protected void initialize()
    {
        // The initials badge is made visible whatever the request's url holds; its colour and text
        // are filled from the request below.
        ctvAvatarNoIcon.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar(mActivity, request.url, ivAvatar);
        // The badge colour comes from the decimal userId string: StringUtils.lastDigit picks the
        // value, BackgroundColor.getHexByValue maps it to a hex string, and Color.parseColor
        // throws IllegalArgumentException if that string is not a valid colour.
        ctvAvatarNoIcon.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(request.userId)))));
        ctvAvatarNoIcon.setText(request.shortName);
        // This plain name is replaced straight away by the HTML version that updateApplyState
        // builds.
        tvNameAndApplyState.setText(request.showName);
        updateApplyState();
        if (!TextUtils.isEmpty(request.applyTime))
        {
            // Replaces the 'T' between the date and time parts with a space for display; no other
            // formatting is applied.
            tvTime.setText(request.applyTime.replace("T", " "));
        } else
        {
            if (!TextUtils.isEmpty(request.waitTime))
            {
                // waitTime is given in minutes
                int time = Integer.parseInt(request.waitTime);
                StringBuilder waitTime = new StringBuilder();
                // A wait of zero minutes is shown as one minute rather than as an empty duration.
                // A non-numeric waitTime has already thrown NumberFormatException out of
                // initialize.
                if (time == 0)
                {
                    waitTime.append("1" + BaseApplication.getString2(R.string.minute));
                }else 
                {
                    // Worked examples: time 1500 gives h 25, d 1, so only "1" plus the day string
                    // is shown and the leftover hour is dropped; time 125 gives h 2, m 5, showing
                    // hours then minutes; time 120 gives m 0, so the minute part is left out.
                    int h = time / 60;
                    int d = h / 24;
                    int m = time % 60;
                    int actuallyH = h % 24;
                    if (d > 0)
                    {
                        waitTime.append(d + BaseApplication.getString2(R.string.day));
                    } else
                    {
                        if (actuallyH > 0)
                        {
                            waitTime.append(actuallyH + BaseApplication.getString2(R.string.hour_str));
                        }
                        if (m > 0)
                        {
                            waitTime.append(m + BaseApplication.getString2(R.string.minute));
                        }
                    }
                }
                // The composed duration fills the has_wait_min format string. When both applyTime
                // and waitTime are empty, tvTime keeps whatever text the layout gave it.
                tvTime.setText(mContext.getResources().getString(R.string.has_wait_min, waitTime.toString()));
            }
        }
        tvMore.setText(request.more);
        // The separators are only ever hidden here; when hideDash is false they keep the
        // visibility set in the layout.
        if (hideDash)
        {
            viewDash1.setVisibility(View.GONE);
            viewDash2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an HTML string with the name in black followed by two spaces, then a state label
     * whose text and colour depend on applyState: 0 commit in black, 1 agree, 2 examine and 3
     * refuse each with its own colour. Any other value leaves the name alone. Html.fromHtml turns
     * the markup into styled text for the TextView.
     */
    private void updateApplyState()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        sb.append("<font color=\"#000000\" >" + request.showName + "  </font>");
        switch (request.applyState)
        {
            case 0:
                sb.append("<font color=\"#000000\" >" + BaseApplication.getString2(R.string.apply_detail_commit) + "</font>");
                break;
            case 1:
                sb.append("<font color=\"#63A940\" >" + BaseApplication.getString2(R.string.apply_detail_agree) + "</font>");
                break;
            case 2:
                sb.append("<font color=\"#FFAA00\" >" + BaseApplication.getString2(R.string.apply_detail_examine) + "</font>");
                break;
            case 3:
                sb.append("<font color=\"#E8484B\" >" + BaseApplication.getString2(R.string.apply_detail_refuse) + "</font>");
                break;
            default:
                break;
        }
        sb.append("</body></html>");
        tvNameAndApplyState.setText(Html.fromHtml(sb.toString().trim()));
    }
}
