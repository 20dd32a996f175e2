/*
 * A LinearLayout row for entering one good's category and amount, in one of two modes chosen at
 * construction. In per-item mode the user enters unit price and quantity, and the total is
 * recomputed from both on every edit; in whole-sum mode only a sum and a bill count are shown. The
 * constructor inflates and binds the layout, fills the fields from an existing GoodInfo if one is
 * given, applies the mode's visibility, then attaches listeners and input filters. getGoodInfo
 * reads the visible fields back into a new GoodInfo, taking the category from the dialog's choice
 * or from the original record.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodInfo;
import com.dallalix.teldatro.model.GoodType;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GoodAndPriceView
 * @Description:TODO(商品信息和价格信息包含的view)
 * 
 */
public class GoodAndPriceView extends LinearLayout implements SelectPosGoodTypeDialog.OnSelectTypeListener{
    
	//小数点位数
	private static final int DECIMAL_DIGITS = 2;
	/**
	 * These fields are package-private so the binder can assign them; they stay null until
	 * ButterKnife.bind runs in initView.
	 */
	@Bind(R.id.pos_add_sp_type)
	TextView spType;
	@Bind(R.id.pos_add_et_price)
	XEditText etPrice;
	@Bind(R.id.pos_add_ib_delete)
	ImageButton ibDelete;
	@Bind(R.id.ll_goods_unitprice)
	LinearLayout llUnitPrice;
	@Bind(R.id.ll_goods_num)
	LinearLayout llGoodsNum;
	@Bind(R.id.ll_small_sum)
	LinearLayout llSmallSum;
	@Bind(R.id.ll_bills)
	LinearLayout llBills;
	@Bind(R.id.ll_sum)
	LinearLayout llSum;
	@Bind(R.id.pos_add_et_quantity)
	XEditText etQuantity;
	@Bind(R.id.pos_add_tv_totalprice)
	TextView tvTotalPrice;
	@Bind(R.id.pos_add_et_bills)
	XEditText etBills;
	@Bind(R.id.pos_add_et_sum)
	XEditText etSum;
	@Bind(R.id.tv_sum)
	TextView tvSum;

	private Context context;
	/**
	 * The constructor replaces this list with its argument, which is then handed to the category
	 * dialog.
	 */
	private List<GoodType> categoryList = new ArrayList<GoodType>();
	private String token;
	private DeleteGoodListener deleteGoodListener;
	// pos机分类选择对话框
	private SelectPosGoodTypeDialog selectPosGoodTypeDialog;
	/**
	 * The record being edited, or null for a new row; getGoodInfo copies its id and falls back to
	 * its category.
	 */
	private GoodInfo goodInfo;

	/**
	 * Zero means no category has been picked in the dialog yet, and getGoodInfo then keeps the
	 * original record's category.
	 */
	private int typeId = 0;
	private boolean isCaculateByAll = false;

	public GoodAndPriceView(String token,Context context, DeleteGoodListener deleteGoodListener,
			List<GoodType> categoryList,GoodInfo goodInfo,boolean isCaculateByAll) {
		super(context);
		this.token = token;
		this.context = context;
		this.deleteGoodListener = deleteGoodListener;
		this.categoryList = categoryList;
		this.goodInfo = goodInfo;
		this.isCaculateByAll = isCaculateByAll;
		// initView must run first because showView and setListener use the bound fields; watchers
		// and filters are attached only after the fields hold their initial content.
		initView();
		showView();
		setListener();
	}

	private void initView() {
		// The layout must be inflated into this view before binding, or the required lookups fail.
		View.inflate(context, R.layout.view_goodandprice, this);
		ButterKnife.bind(this);
		SpannableStringBuilder ssb = StringUtils.spacedText(
				context.getResources().getString(R.string.pos_sum), 4);
		tvSum.setText(ssb);
		etPrice.getXEditText().clearFocus();
		if(goodInfo != null){
			// Null values fall back to defaults: unit price "0", quantity 0, bill count empty; the
			// total and the sum are both shown from getPrice with two decimals.
			etPrice.setXEditTextContent(goodInfo.getUnitPrice()==null?"0":goodInfo.getUnitPrice());
			spType.setText(goodInfo.getCategoryName());
			etQuantity.setXEditTextContent(String.valueOf(goodInfo.getQuantity()==null?0:goodInfo.getQuantity()));
			tvTotalPrice.setText(StringUtils.formatDecimal(goodInfo.getPrice(), 2));
			etBills.setXEditTextContent(String.valueOf(goodInfo.getSaleNum()==null?"":goodInfo.getSaleNum()));
			etSum.setXEditTextContent(StringUtils.formatDecimal(goodInfo.getPrice(), 2));
		}
		// The dialog is created once and reported back to this view, so OnSelectType updates
		// typeId and the label.
		selectPosGoodTypeDialog = new SelectPosGoodTypeDialog(isCaculateByAll,token, context,
				categoryList, this);
	}

	private void showView(){
		// The two modes show disjoint groups: whole-sum mode hides unit price, quantity and
		// subtotal and shows sum and bills, and the other mode does the reverse.
		if(isCaculateByAll){
			llUnitPrice.setVisibility(GONE);
			llGoodsNum.setVisibility(GONE);
			llSmallSum.setVisibility(GONE);
			llSum.setVisibility(VISIBLE);
			llBills.setVisibility(VISIBLE);
		}else{
			llUnitPrice.setVisibility(VISIBLE);
			llGoodsNum.setVisibility(VISIBLE);
			llSmallSum.setVisibility(VISIBLE);
			llSum.setVisibility(GONE);
			llBills.setVisibility(GONE);
		}
	}
	public void hideDelete(){
		ibDelete.setVisibility(GONE);
	}
	private void setListener() {
		ibDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != deleteGoodListener) {
					// Passes this row's view id, as assigned by its container, together with the
					// delete button.
					deleteGoodListener.onDeleteGood(getId(), ibDelete);
				}
			}
		});
		spType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPosGoodTypeDialog.show();
			}
		});
		// Each filter keeps one less than its argument, so bills and sum accept at most 9
		// characters; setFilters replaces any filters already on these fields.
		etBills.getXEditText(). setFilters(new InputFilter[] { new MaxSumFilter(10) });
		etSum.getXEditText(). setFilters(new InputFilter[] { new MaxSumFilter(10) });
		// The sum field is only normalized; no total depends on it.
		etSum.getXEditText().addTextChangedListener( new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkEdittext(s,etSum.getXEditText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		etPrice.getXEditText().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// checkEdittext may call setText from inside onTextChanged, which runs the
				// watchers again on the corrected text.
				checkEdittext(s,etPrice.getXEditText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A total is computed only when both fields hold text and the price is not a lone
				// "."; for example, price "12.5" and quantity "3" give 37.5, formatted to two
				// decimals; otherwise the total is cleared.
				if (!"".equals(etQuantity.getXEditTextContent())
						&& !TextUtils.isEmpty(s)&& !".".equals( s.toString())) {
					Double price = Double.valueOf(s.toString());
					Double count = Double.valueOf(etQuantity.getXEditTextContent());
					tvTotalPrice.setText(StringUtils.formatDecimal(count * price, DECIMAL_DIGITS));
				} else {
					tvTotalPrice.setText("");
				}
			}
		});
		// Unit price is limited to 8 characters.
		etPrice.getXEditText().setFilters(new InputFilter[] { new MaxUnitpriceFilter(9) });
		
		etQuantity.getXEditText().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkEdittext(s,etQuantity.getXEditText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the price watcher, with the quantity as the changed value.
				if (!"".equals(etPrice.getXEditTextContent())
						&& !TextUtils.isEmpty(s)&& !".".equals( s.toString())) {
					Double count = Double.valueOf(s.toString());
					Double price = Double.valueOf(etPrice.getXEditTextContent());
					tvTotalPrice.setText(StringUtils.formatDecimal(count * price, DECIMAL_DIGITS));
				} else {
					tvTotalPrice.setText("");
				}
			}
		});
		// Quantity is limited to 4 characters.
		etQuantity.getXEditText(). setFilters(new InputFilter[] { new MaxQuityFilter(5) });
	}

	/**
	 * 
	 * @Title: getGoodInfo
	 * @Description: TODO(获取商品信息)
	 * @return GoodInfo 返回类型
	 */
	public GoodInfo getGoodInfo() {
		// A fresh object is built each call, so fields belonging to the hidden mode are left
		// unset.
		GoodInfo goodInfo = new GoodInfo();
		if (isCaculateByAll) {
			goodInfo.setPrice(etSum.getXEditTextContent());

			// The bill count is set only when it is non-empty and not "0"; "0" leaves saleNum
			// unset.
			if (!"".equals(etBills.getXEditTextContent())&& !"0".equals(etBills.getXEditTextContent())){
				goodInfo.setSaleNum(Integer.valueOf(etBills.getXEditTextContent()));
			}

		} else {
			// The price is read from the displayed total, so it is empty whenever the watchers
			// cleared that total.
			goodInfo.setPrice(tvTotalPrice.getText().toString());
			goodInfo.setUnitPrice(etPrice.getXEditTextContent().toString());
			if (!"".equals(etQuantity.getXEditTextContent()))
			{
				goodInfo.setQuantity(Double.valueOf(etQuantity.getXEditTextContent()));
			}

		}
		// An edited record keeps its id, and keeps its category unless the dialog picked a new
		// one; a new row always takes typeId.
		if (null != this.goodInfo) {
			goodInfo.setId(this.goodInfo.getId());
			if (0 == typeId)
			{
				goodInfo.setIposCategoryId(this.goodInfo.getIposCategoryId());
			} else
			{
				goodInfo.setIposCategoryId(typeId);
			}
		} else
		{
			goodInfo.setIposCategoryId(typeId);
		}
		return goodInfo;
	}

	/**
	 * 
	 * @Title: loseFocus
	 * @Description: TODO(控件失去焦点)
	 * @return void 返回类型
	 */
	public void loseFocus() {
		// Only the unit price field loses focus.
		etPrice.getXEditText().clearFocus();
	}
	
	public void setFocus(){
	}

	/**
	 * Interface definition for a callback to be invoked when a good item delete
	 * button is clicked.
	 */
	public interface DeleteGoodListener {
		/**
		 * Called when the good item delete button is clicked.
		 */
		void onDeleteGood(int id, View view);
	}

	@Override
	public void OnSelectType(int id, String typeName) {
		typeId = id;
		spType.setText(typeName);
	}
	
	/**
	 * Applies three rules in order: cut to two decimals ("1.234" becomes "1.23", since 5-1-1=3
	 * exceeds 2), turn a lone "." into "0." with the cursor after it, and turn a leading zero that
	 * is not followed by "." into just "0" ("05" becomes "0").
	 */
	private void checkEdittext(CharSequence charSequence,EditText editText) {
		if (charSequence.toString().contains(".")) {
			if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) 
			{
				// The cut keeps everything up to the point plus two digits; the shortened text
				// feeds the next two checks.
				charSequence = charSequence.toString().subSequence(0,charSequence.toString().indexOf(".") + 2 + 1);
				editText.setText(charSequence);
				editText.setSelection(charSequence.length());
			}
		}
		if (charSequence.toString().trim().substring(0).equals("."))
		{
			charSequence = "0" + charSequence;
			editText.setText(charSequence);
			editText.setSelection(2);
		}

		if (charSequence.toString().startsWith("0")	&& charSequence.toString().trim().length() > 1) {
			if (!charSequence.toString().substring(1, 2).equals("."))
			{
				editText.setText(charSequence.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}
	}

	/**
	 * The three filter classes share identical logic and differ only in the limit each is
	 * constructed with.
	 */
	class MaxQuityFilter implements InputFilter {
		private int mMaxLength;
		/**
		 * The toast is built once per filter and reused for every rejected input.
		 */
		Toast toast;
		public MaxQuityFilter(int mMaxLength) {
			// The stored limit is one less than the argument, and that reduced value is what the
			// toast message is formatted with.
			this.mMaxLength = mMaxLength - 1;
			toast = Toast.makeText(
					context,
					String.format(
							context.getResources().getString(
									R.string.pos_add_most9num), this.mMaxLength),
					Toast.LENGTH_SHORT);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// keep is the room left once the replaced range leaves dest; for example, with limit
			// 9, dest "12345678" and "12" typed at the end, keep is 9-8=1, so the toast shows and
			// only "1" is inserted.
			int keep = mMaxLength - (dest.length() - (dend - dstart));
			int sourceLen = end - start;
			if (keep < sourceLen)
				toast.show();
			if (keep <= 0) {
				return "";
			} else if (keep >= sourceLen) {
				// Returning null keeps the source text unchanged, and returning "" rejects it
				// entirely.
				return null; // keep original
			} else {
				return source.subSequence(start, start + keep); // discard what is beyond length
			}
		}
	}

	/**
	 * Used for the sum and bill fields.
	 */
	class MaxSumFilter implements InputFilter {
		private int mMaxLength;
		Toast toast;
		public MaxSumFilter(int mMaxLength) {
			this.mMaxLength = mMaxLength - 1;
			toast = Toast.makeText(
					context,
					String.format(
							context.getResources().getString(
									R.string.pos_add_most9num), this.mMaxLength),
					Toast.LENGTH_SHORT);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			int keep = mMaxLength - (dest.length() - (dend - dstart));
			int sourceLen = end - start;
			if (keep < sourceLen)
				toast.show();
			if (keep <= 0) {
				return "";
			} else if (keep >= sourceLen) {
				return null; // keep original
			} else {
				return source.subSequence(start, start + keep); // discard what is beyond length
			}
		}
	}

	/**
	 * Used for the unit price field.
	 */
	class MaxUnitpriceFilter implements InputFilter {
		private int mMaxLength;
		Toast toast;
		public MaxUnitpriceFilter(int mMaxLength) {
			this.mMaxLength = mMaxLength - 1;
			toast = Toast.makeText(
					context,
					String.format(
							context.getResources().getString(
									R.string.pos_add_most9num), this.mMaxLength),
					Toast.LENGTH_SHORT);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			int keep = mMaxLength - (dest.length() - (dend - dstart));
			int sourceLen = end - start;
			if (keep < sourceLen)
				toast.show();
			if (keep <= 0) {
				return "";
			} else if (keep >= sourceLen) {
				return null; // keep original
			} else {
				return source.subSequence(start, start + keep); // discard what is beyond length
			}
		}
	}
}
