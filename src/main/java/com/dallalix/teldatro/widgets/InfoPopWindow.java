/*
 * Shows shop categories in a drop-down popup a third of the screen wide, with the first row marked
 * as selected. Picking a row marks it, reports its tag name and position to the listener, and
 * closes the popup; every dismissal then reports onDismiss. refresh swaps the data in place. show
 * sizes the popup from the list height, capped at half the display height, before anchoring it.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.ShopCategory;
import com.dallalix.teldatro.ui.adapter.ShopCategoryAdapter;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: InfoPopWindow 
* @Description: 筛选门店类型一级
*
 */
public class InfoPopWindow {

	/**
	 * 上下文
	 */
	private Activity activity;
	/**
	 * 列表集合
	 */
	private List<ShopCategory> list = new ArrayList<ShopCategory>();
	/**
	 * 列表控件
	 */
	private ListView mListView = null;
	/**
	 * popWindow框
	 */
	private PopupWindow popupWindow;
	/**
	 * 列表适配器
	 */
	private ShopCategoryAdapter adapter = null;
	
	private IPopWindowActionListener listener;

	/**
	 * init runs here, before any setListener call, so the listener must be set before clicks have
	 * any effect.
	 */
	public InfoPopWindow(Activity activity, List<ShopCategory> listData){
		this.activity = activity;
		this.list = listData;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		View contentView = inflater.inflate(R.layout.pop_window_shop, null);  
		
		
		// One third of the display width; for example, 1080 pixels gives a 360-pixel-wide popup.
		int width = this.activity.getResources().getDisplayMetrics().widthPixels / 3;
		
		popupWindow = new PopupWindow(contentView, width, 
		                  ViewGroup.LayoutParams.MATCH_PARENT,true);  // 创建PopupWindow对象      
		// A background drawable is set so that outside touches can dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
        //传入数据处理
        init(contentView);
	}
    
	public void setListener(IPopWindowActionListener listener) {
		this.listener = listener;
	}
	
	private void init(View view){
		//获取列表控件
		mListView = (ListView) view.findViewById(R.id.shop_enterprise_category_list_view);
		
		adapter = new ShopCategoryAdapter(activity);
		adapter.setList(list);
		// The first row starts out marked as selected.
		adapter.setSelectedPosition(0);
		
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener set, a click does nothing: no highlight, no callback, and the
				// popup stays open.
				if (null != listener) {
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();
					// Reads from the list last given to the constructor or to refresh().
					listener.onGetInfoItem(list.get(position).getTagName(), position);
					// Dismissing fires the dismiss listener, so onGetInfoItem always arrives
					// before onDismiss for a pick.
					dismiss();
				}
				
			}
		});
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (null != listener) {
					listener.onDismiss();
				}
			}
		});
        
        popupWindow.setOutsideTouchable(true);  
        popupWindow.setFocusable(true);  
        popupWindow.setTouchable(true);     
	}
	
	/**
	 * 关闭窗口
	 */
	public void dismiss(){
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 是否显示
	 * @return
	 */
	public boolean isShowing(){
		return popupWindow.isShowing();
	}
	
	public void refresh(List<ShopCategory> listData){
		// Replacing the field keeps item clicks reading from the same data the adapter now shows.
		this.list = listData;
		adapter.clearList();
		adapter.setList(listData);
		adapter.notifyDataSetChanged();
	}
	
	public void show(View anchor){
		int adapterWidth =  ToastUtils.getListViewHeight(mListView);
		int windowWith = this.activity.getResources().getDisplayMetrics().heightPixels;
		// The value from getListViewHeight is capped at half the display height; for example, on a
		// 1920-pixel-high display anything above 960 becomes 960.
		int popHeight = Math.min(adapterWidth, windowWith / 2);
		
		popupWindow.setHeight(popHeight);
		int displayWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns the
        // value unchanged. For example, with a 1080-pixel width and dp10 resolving to 30 pixels,
        // the offset from the anchor's left edge is 720 - 30 = 690.
        int offX = displayWidth * 2 / 3 - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.dp10), activity.getResources().getDisplayMetrics());
		
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
		popupWindow.showAsDropDown(anchor, offX, 0);
	}
	
	/**
	 * 点击事件处理接口
	 *
	 */
	public interface IPopWindowActionListener{
		
		/**
		 * Receives the picked row's tag name and position just before the popup closes.
		 */
		void onGetInfoItem(String tagName, int position);
		
		/**
		 * Fires on every dismissal, whether it comes from a pick, an outside touch or a dismiss
		 * call.
		 */
		void onDismiss();
		
		
	}

	
}
