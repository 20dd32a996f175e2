/*
 * Builds one row for a single GoodInfo. The two-argument constructor stores the context and the
 * item, inflates the row layout into this LinearLayout, binds its four views, and fills in the
 * name, price and quantity with fallback strings. The attribute-based constructors only call the
 * superclass, so they neither inflate nor bind, and the fields stay null.
 */
package com.dallalix.teldatro.membership.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.GoodInfo;

public class ListGoodView extends LinearLayout
{
	
	@Bind(R.id.membership_good_image)
	SimpleDraweeView membershipGoodImage;
	
	@Bind(R.id.membership_good_name)
	TextView membershipGoodName;
	
	@Bind(R.id.membership_good_price)
	TextView membershipGoodPrice;
	
	@Bind(R.id.membership_good_quantity)
	TextView membershipGoodQuantity;
	
	private Context context;
	private GoodInfo goodInfo;
	
	
	public ListGoodView( Context context , GoodInfo goodInfo )
	{
		super( context );
		this.context = context;
		this.goodInfo = goodInfo;
		initView();
	}

	
	public ListGoodView( Context context , @Nullable AttributeSet attrs )
	{
		super( context , attrs );
	}
	

	
	public ListGoodView( Context context , @Nullable AttributeSet attrs , int defStyleAttr )
	{
		super( context , attrs , defStyleAttr );
	}
	

	private void initView()
	{
		// Inflating with this as the root attaches the layout's views as children, so
		// ButterKnife.bind(this) can find them; binding has to happen before the setText calls
		// below.
		View.inflate( context , R.layout.item_good_view , this );
		ButterKnife.bind( this );
		
		membershipGoodName.setText( !StringUtils.isBlank( goodInfo.getGoodsName() ) ? goodInfo.getGoodsName() : context.getString( R.string.membership_unknown_product ) );
		
		// A blank price shows the unknown-price string; otherwise the price gets a prefix, so
		// "12.50" becomes "¥12.50".
		membershipGoodPrice.setText( !StringUtils.isBlank( goodInfo.getUnitPrice() ) ? "¥" + goodInfo.getUnitPrice() : context.getString( R.string.membership_unknown_unit_price ) );
		
		// A quantity of 3 shows as "x3"; only null falls back to the unknown-quantity string, and
		// zero shows as "x0".
		membershipGoodQuantity.setText( goodInfo.getQuantity() == null ? context.getString( R.string.membership_unknown_quantity ) : "x" + goodInfo.getQuantity() );
	}
}
