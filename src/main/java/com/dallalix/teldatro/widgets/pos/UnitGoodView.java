/*
 * A row view for one POS good: it inflates view_unitgood into itself, has ButterKnife fill the
 * bound TextView fields, and then lets callers push a whole GoodInfo or single values into them.
 */
package com.dallalix.teldatro.widgets.pos;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.util.StringUtils;

public class UnitGoodView extends LinearLayout {
	
	private Context context;
	/**
	 * These fields are package-private because the binder in the same package assigns them
	 * directly.
	 */
	@Bind(R.id.tv_goodnum)
	TextView tvNum;
	@Bind(R.id.tv_goodtype)
	TextView tvType;
	@Bind(R.id.tv_goodprice)
	TextView tvPrice;
	@Bind(R.id.divider_good)
	View viewBottomDivider;
	@Bind(R.id.tv_unitprice)
	TextView tvUnitPrice;
	
	
	private void initView() {
		View.inflate(context, R.layout.view_unitgood, this);
		ButterKnife.bind(this);
	}
	
	public UnitGoodView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public void setPrice(String price) {
		tvPrice.setText(StringUtils.formatPrice(price,context));
	}
	
	public void setCategory(String category) {
		tvType.setText(category);
	}
	/**
	 * A null good leaves the earlier texts in place. Quantity, unit price and subtotal are each
	 * formatted to two decimals; the unit price is followed by the yuan string, and the other two
	 * are inserted into their format templates.
	 */
	public void setData(GoodInfo good) {		
		if(good!=null){
			tvType.setText(good.getCategoryName());
			String numTip = String.format(context.getResources().getString(R.string.pos_entry_xnum), StringUtils.formatDouble(good.getQuantity(),2));
			tvNum.setText(numTip);
			tvUnitPrice.setText(StringUtils.formatDecimal(good.getUnitPrice(),2) + context.getResources().getString(R.string.yuan));
			String priceTip = String.format(context.getResources().getString(R.string.pos_entry_xiaoji), StringUtils.formatDecimal(good.getPrice(),2));
			tvPrice.setText(priceTip);
		}
	}

	public void setDividerGone() {
		viewBottomDivider.setVisibility(View.GONE);
	}
}
