/*
 * Builds a grid of checkable RoundStokeTextView cells from a list of ProblemFilterData and keeps
 * each item's checked flag in step with its cell. dataList holds the items and viewList holds the
 * cells in creation order; the reset, refresh and selection queries all read both. initSingleRow
 * shows the first item as a title with the remaining items in one weighted row, while initNoTitle
 * lays every item out three per row. The type field decides what a cell click does: the normal and
 * no-title modes record that one change and forward it to callback.onItemClick, while the unique
 * mode resyncs all items and forwards a merged summary through onItemSelected.
 */
package com.dallalix.teldatro.widgets.problem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.ProblemFilterListener;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GridSelectLayout extends LinearLayout {

	/***普通模式 , 第一个位置为标题文字显示*/
	public static final int GRID_NORMAL = 1;
	/***不显示标题的选择模式 , 所有项目都显示为可选择项目*/
	public static final int GRID_NO_TITLE = 2;
	
	/**
	 * Click mode in which every change resyncs all items from the cells and reports a merged item
	 * through onItemSelected.
	 */
	public static final int GRID_UNIC = 3;
	
	private ProblemFilterListener callback;
	private int type = GRID_NORMAL;
		
	//列数
	private int COLUMN = 3;
	
	/**
	 * Set to true once an init method has built cells; setLoad lets callers clear it.
	 */
	private boolean isLoad = false;
	
	private boolean hasNum = false;
	
	/**
	 * Cell width in pixels, set by setWidth; it must be set before the init methods run, because
	 * they read it while building cells.
	 */
	private int width;
	
	/**
	 * Spacing used for the margins and inner padding of cells built later; it defaults to the dp10
	 * dimension.
	 */
	private int padding;
	
	private List<ProblemFilterData> dataList = new ArrayList<>();
	
	private List<RoundStokeTextView> viewList = new ArrayList<>();
	
	public GridSelectLayout(Context context) {
		super(context);
		initView(context, null);
	}
	
	public GridSelectLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public GridSelectLayout(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {

		padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp10);
		
		setGravity(Gravity.CENTER);
	}

	
	public void initSingleRow(Context context , List<ProblemFilterData> nameList , String suffix , int titleColor , int textSize) {
		
		// An empty list builds nothing and leaves dataList and isLoad unchanged.
		if ( CollectionUtils.isEmpty(nameList) ) {
			return;
		}
		
		// Unlike initNoTitle, this adds to any existing children and to viewList without clearing
		// them first.
		dataList = nameList;
		
		this.setOrientation(LinearLayout.VERTICAL);
		// 添加标题
		TextView tvTitle = new TextView(context);
		// The title is the first item's name followed by the suffix in smaller grey text, rendered
		// through Html.fromHtml.
		tvTitle.setText(Html.fromHtml(nameList.get(0).getName() + " <small><small><font color=\"#FF666666\">" + suffix + "</font></small></small>"));
		tvTitle.setTextColor(titleColor);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvTitle.setPadding(padding, padding, padding, padding);
		
		tvTitle.setGravity(Gravity.CENTER_VERTICAL);
		
		addView(tvTitle ,new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT));
		
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for(int i = 1 ; i < nameList.size(); i ++){
			RoundStokeTextView textView = new RoundStokeTextView(context);
			textView.setWidth(width);
			textView.setText(nameList.get(i).getName());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.micro_text));
			textView.setPressAble(true);
			// The position is the index in nameList, so the cell at viewList index i-1 reports
			// position i, which matches dataList.
			textView.setPosition(i);
			textView.setMaxLines(1);
			textView.setEllipsize(TruncateAt.END);
			textView.setPadding(padding, padding/2, padding,padding/2);
			textView.setGravity(Gravity.CENTER);
			textView.setChecked(nameList.get(i).isChecked());
			textView.setCallback(new ProblemFilterListener() {
				
				@Override
				public void onItemSelected(ProblemFilterData data) {
					
				}
				
				@Override
				public void onItemClick(View view, int position, boolean isChecked) {
					dataList.get(position).setChecked(isChecked);
					if ( callback != null ) {
						callback.onItemClick(view, position, isChecked);
					}
				}
			});
			// Giving each wrap-content cell weight 1 shares the row width evenly among the items
			// after the title.
			LayoutParams textParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT , 1);
			textParams.setMargins(padding, 0, padding, 0);
			viewList.add(textView);
			layout.addView(textView , textParams);
		}
		addView(layout);
		
		isLoad = true;
	} 
	
	/**
	 * 初始化不显示標題的布局
	 * @param context
	 * @param nameList
	 */
	public void initNoTitle(Context context , List<ProblemFilterData> nameList) {
		
		if ( CollectionUtils.isEmpty(nameList) ) {
			return;
		}
		
		dataList = nameList;
		
		// Clearing both the cell list and the child views makes repeated calls rebuild the grid
		// instead of appending to it.
		viewList.clear();
		removeAllViews();
		
		this.setOrientation(LinearLayout.VERTICAL);
		// The row count rounds up: for 7 items and 3 columns it is ceil(7/3.0) = 3 rows starting
		// at indices 0, 3 and 6, and the last row holds one cell.
		int linearCount = (int) Math.ceil(nameList.size()/(double)COLUMN);
		for ( int i = 0 ; i < linearCount ; i++ ) {
			addViewOneRow(context, nameList, COLUMN*i);
		}
		isLoad = true;
	} 
	
	
	public int getPadding() {
		return padding;
	}

	/**
	 * Only changes the spacing used for cells built afterwards; it does not touch the layout's own
	 * padding.
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}

	private void addViewOneRow(Context context , List<ProblemFilterData> nameList , int startPosistion) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for(int i = startPosistion ; i < (startPosistion + COLUMN) ; i ++){
			// Slots past the end of the list are skipped, which leaves the final row short.
			if ( nameList.size() - 1 >= i ) {
				RoundStokeTextView textView = new RoundStokeTextView(context);
				if( hasNum ){
					textView.setText(nameList.get(i).getName()+"("+nameList.get(i).getNum()+")");
				}else{
					textView.setText(nameList.get(i).getName());
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.micro_text));
				textView.setPressAble(true);
				textView.setPosition(i);
				textView.setMaxLines(1);
				textView.setEllipsize(TruncateAt.END);
				textView.setPadding(padding, padding/2, padding,padding/2);
				textView.setGravity(Gravity.CENTER);
				textView.setChecked(nameList.get(i).isChecked());
				textView.setCallback(new ProblemFilterListener() {
					
					@Override
					public void onItemSelected(ProblemFilterData data) {
					}
					
					@Override
					public void onItemClick(View view, int position, boolean isChecked) {
						switch (type) {
						case GRID_NORMAL:
						case GRID_NO_TITLE:
							dataList.get(position).setChecked(isChecked);
							if ( callback != null ) {
								callback.onItemClick(view, position, isChecked);
							}
							break;
						case GRID_UNIC:
							// In the unique mode the clicked position is not used; every item's
							// check state is reread from its cell.
							setDataListChecked();
							if ( callback != null ) {
								callback.onItemSelected(getShowName());
							}
							break;
						default:
							break;
						}
					}
				});
				// Cell width is width minus the two side margins, so a cell plus its margins takes
				// exactly width; for width 300 and padding 20 the cell is 260 wide.
				LayoutParams textParams=new LayoutParams(width - 2 * padding , LayoutParams.WRAP_CONTENT);
				textParams.setMargins(padding, padding, padding , padding);
				viewList.add(textView);
				layout.addView(textView , textParams);
			}
		}
		addView(layout);
	}
	
	/**
	 * 重置所有选择项为  @param mode
	 * @param mode
	 */
	public void resetAllView(boolean mode) {
		// Does nothing when either list is empty; otherwise every cell and every item is set to
		// mode.
		if ( CollectionUtils.isEmpty(viewList) || CollectionUtils.isEmpty(dataList) ) {
			return;
		}
		
		for ( int i = 0 ; i < viewList.size() ; ++i) {
			viewList.get(i).setChecked(mode);
		}
		for ( int i = 0 ; i < dataList.size() ; ++i) {
			dataList.get(i).setChecked(mode);
		}

	}
	
	private void setDataListChecked(){
		if ( !CollectionUtils.isEmpty(viewList) ) {
			for(int i = 0 ; i < viewList.size() ; i ++){
				// Copies by index, so it relies on viewList index i matching dataList index i, as
				// it does in layouts built by initNoTitle.
				dataList.get(i).setChecked(viewList.get(i).isChecked());
			}
		}
	}
	
	private boolean isSelectAll(){
		if ( CollectionUtils.isEmpty(viewList) ) {
			return false;
		}
			
		// Index 0 is treated as the title, so a list with a single cell never counts as all
		// selected.
		if ( viewList.size() <= 1 ) {
			return false;
		}
		//去除标题
		for ( int i = 1 ; i <viewList.size() ; i ++ ) {
			if (  !viewList.get(i).isChecked() ) {
				return false;
			}
		}
		return true;
	}
	
	public ProblemFilterData getShowName(){
		StringBuilder builder = new StringBuilder();
		
		ProblemFilterData data = new ProblemFilterData();
		
		int id = 0;
		int num = 0;
		
		if ( !CollectionUtils.isEmpty(dataList) ) {
			for(ProblemFilterData d : dataList){
				if(d.isChecked()){
					builder.append(d.getName());
					id+=d.getId();
					num+=d.getNum();
				}
			}
			// Names of checked items are joined with no separator, and their ids and nums are
			// summed. Checked A (id 2, num 3) and B (id 4, num 1) give name "AB", id 6 and num 4;
			// with nothing checked the name is the problem_type string and both sums are 0. An
			// empty dataList returns an item with no fields set.
			data.setName(TextUtils.isEmpty(builder.toString()) ? getContext().getString(R.string.problem_type) : builder.toString());
			data.setId(id);
			data.setNum(num);
		}
		
		return data;
	}
	
	public int getSelectedItemIdsPlus() {
		int id = 0;
		// The loop starts at 1, skipping the title item; checked ids 2 and 4 give 6 - 1 = 5, and
		// no checked items give -1.
		for ( int i = 1 ; i < dataList.size() ; i ++ ) {
			if ( dataList.get(i).isChecked() ) {
				id += dataList.get(i).getId();
			}
		}
		
		return id - 1;
	}
	
	public String getSelectedItemIds() {
		StringBuilder builder = new StringBuilder();
		for ( ProblemFilterData d : dataList ) {
			if ( d.isChecked() ) {
				builder.append(d.getId()).append(",");
			}
		}
		// The trailing comma is dropped; checked ids 3 and 5 give "3,5", and no checks give an
		// empty string.
		return builder.length() > 0 ? builder.substring(0, builder.length() - 1):"";
	}
	
	public void setHasNum(boolean hasNum) {
		this.hasNum = hasNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public ProblemFilterListener getCallback() {
		return callback;
	}

	public void setCallback(ProblemFilterListener callback) {
		this.callback = callback;
	}
	
	public void refreshData(List<ProblemFilterData> data) {
		
		if ( CollectionUtils.isEmpty(viewList) || CollectionUtils.isEmpty(data) ) {
			return;
		}
		
		switch (type) {
		case GRID_NORMAL:
			// 如果个數不一致，不刷新
			if (data.size() != viewList.size() + 1) {
				return;
			}
			
			for ( int i = 1 ; i < data.size() ; ++i ) {
				// Without hasNum the cell text stays as built and only the check state changes.
				if( hasNum ){
					viewList.get(i-1).setText(data.get(i).getName() + "(" + data.get(i).getNum() + ")");
				}
				
				viewList.get(i-1).setChecked(data.get(i).isChecked());
			}
			break;
		case GRID_NO_TITLE:
		case GRID_UNIC:
			// 如果个數不一致，不刷新
			if (data.size() != viewList.size()) {
				return;
			}
			
			for ( int i = 0 ; i < data.size() ; ++i ) {
				if( hasNum ){
					viewList.get(i).setText(data.get(i).getName() + "(" + data.get(i).getNum() + ")");
				}
				viewList.get(i).setChecked(data.get(i).isChecked());
			}
		default:
			break;
		}
	
	}
}
