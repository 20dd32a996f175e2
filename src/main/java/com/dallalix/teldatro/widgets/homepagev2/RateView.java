/*
 * Compound view showing an up or down arrow next to a percentage. Every constructor ends in
 * initView, which inflates the layout into this view, binds the two children and applies a text
 * size read from XML. setContent then sets the arrow image, text color and text together from
 * isUp.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DensityUtils;

public class RateView extends LinearLayout {

    private Context mContext;

    private float textSize;
    
    @Bind(R.id.rate_view_iv_arrow)
    ImageView rateViewIvArrow;
    @Bind(R.id.rate_view_tv_number)
    TextView rateViewTvNumber;

    public RateView(Context context) {
        this(context, null);
    }

    public RateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        View.inflate(context, R.layout.view_rate_view, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateView);
        // Index 0 is the first attribute of the RateView styleable. When that attribute is unset,
        // the size defaults to 10dp passed through DensityUtils.dpToPx.
        textSize = typedArray.getDimension(0, DensityUtils.dpToPx(getContext(), 10f));
        // getDimension returns pixels, so the unit here must be PX rather than the default SP.
        rateViewTvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        typedArray.recycle();
    }

    /**
     * percent is inserted as the format argument of the percent_home_date_center string; isUp
     * switches only the icon and color pair.
     */
    public void setContent(boolean isUp, String percent){
        if(isUp){
            rateViewIvArrow.setImageResource(R.drawable.home_icon_up);
            rateViewTvNumber.setTextColor(mContext.getResources().getColor(R.color.color_F13737));
        }else{
            rateViewIvArrow.setImageResource(R.drawable.home_icon_down);
            rateViewTvNumber.setTextColor(mContext.getResources().getColor(R.color.color_1D8E2D));
        }
        rateViewTvNumber.setText(mContext.getString(R.string.percent_home_date_center, percent));
    }

}
