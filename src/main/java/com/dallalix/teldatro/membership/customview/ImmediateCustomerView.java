/*
 * Builds a customer view from a VipBo once: the constructor loads level names, inflates the
 * layout, binds the views and fills them, and there is no later update method. When isVip returns
 * 1, optional name, level, last-visit and last-spend rows are shown; otherwise the non-member row
 * and this visit's date in the visit row are shown. The face image URL is set in both cases.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.membership.model.VipBo;

public class ImmediateCustomerView extends LinearLayout {
	
    @Bind(R.id.membership_name_layout)
    LinearLayout mNameLayout;
    
    @Bind(R.id.membership_name)
    TextView mName;
    
    @Bind(R.id.membership_level_layout)
    LinearLayout mLevelLayout;
    
    @Bind(R.id.membership_level)
    TextView mLevel;
    
    @Bind(R.id.membership_last_time_layout)
    LinearLayout mLastTimeLayout;
    
    @Bind(R.id.membership_last_time)
    TextView mLastTime;
    
    @Bind(R.id.membership_last_consume_layout)
    LinearLayout mLastConsumeLayout;
    
    @Bind(R.id.membership_last_consume)
    TextView mLastConsume;
    
    @Bind(R.id.membership_non_member_layout)
    LinearLayout mNonMemberLayout;
    
    @Bind(R.id.membership_immediate_customer_image)
    SimpleDraweeView mImage;
    
	/**
	 * Starts empty and is replaced in the constructor before any lookup reads it.
	 */
	private String[] levelNames = new String[]{};;
    
	private Context context;
	
	private VipBo vipBo;

	public ImmediateCustomerView(Context context, VipBo vipBo) {
		super(context);
		this.context = context;
		this.vipBo = vipBo;
		// Loaded before initView runs; the level falls back to this array, by level id, when
		// getVipLevelName is empty.
		levelNames = context.getResources().getStringArray(R.array.membership_level_list);
		initView();
	}
	
    /**
     * vipBo must be non-null, as it is read throughout with no null check; rows whose condition
     * fails keep whatever visibility the layout gives them.
     */
    private void initView() {
        View.inflate(context, R.layout.view_immdiate_customer, this);
        ButterKnife.bind(this);
        if (vipBo.isVip() == 1) {
        	if (!StringUtils.isEmpty((CharSequence) vipBo.getName())) {
        		mNameLayout.setVisibility(View.VISIBLE);
        		mName.setText(String.format(context.getString(R.string.membership_member_name), vipBo.getName()));
        	}
        	
            // Level text falls through three cases: a non-empty level name goes into the formatted
            // string; otherwise an id of 0 or more indexes levelNames, so id 2 shows
            // levelNames[2]; a null or negative id shows the no-level text.
            if(!StringUtils.isEmpty((CharSequence) vipBo.getVipLevelName())){
            	mLevelLayout.setVisibility(View.VISIBLE);
            	mLevel.setText(String.format(context.getString(R.string.membership_member_level),vipBo.getVipLevelName()));
            }else if (vipBo.getVipLevelId() != null && vipBo.getVipLevelId() >= 0) {
				// setText runs before setVisibility, so an id past the array's end throws at the
				// index and the level row keeps its layout visibility.
				try {
					mLevel.setText(levelNames[vipBo.getVipLevelId()]);
					mLevelLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}
			} else {
				mLevelLayout.setVisibility(View.VISIBLE);
				mLevel.setText(context.getString(R.string.membership_current_no_level));
			}
            
            if (!StringUtils.isEmpty((CharSequence) vipBo.getLastArriveDate())) {
            	mLastTimeLayout.setVisibility(View.VISIBLE);
            	mLastTime.setText(String.format(context.getString(R.string.membership_last_attend), vipBo.getLastArriveDate()));
            }
            
            // A spend of exactly 0 still shows the row; only a negative value leaves it unchanged.
            if (vipBo.getLastConsumeMoney() >= 0) {
            	mLastConsumeLayout.setVisibility(View.VISIBLE);
            	mLastConsume.setText(String.format(context.getString(R.string.membership_last_consume), vipBo.getLastConsumeMoney() + ""));
            }
            
        }else {
        	mNonMemberLayout.setVisibility(View.VISIBLE);
        	// Non-members reuse the last-time row but fill it with the current visit's date and a
        	// different format string.
        	if (!StringUtils.isEmpty((CharSequence) vipBo.getThisArriveDate())) {
        		mLastTimeLayout.setVisibility(View.VISIBLE);
            	mLastTime.setText(String.format(context.getString(R.string.membership_this_attend), vipBo.getThisArriveDate()));
            }
        }
        mImage.setImageURI(vipBo.getFaceUrl());
    }
    
}
