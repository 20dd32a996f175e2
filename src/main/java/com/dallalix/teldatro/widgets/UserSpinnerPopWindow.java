/*
 * Shows a list of cached UserPassWordCache entries in a PopupWindow, dropped down below an anchor
 * view like a spinner. The adapter receives the caller's IUserSpinnerActionCallBack, so item taps
 * and deletes go straight to the caller. The window is built once in the constructor and reused;
 * refresh swaps the data, and show sizes the window to the current list before each display.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.adapter.UserPassWordAdapter;
import com.teldatro.dblib.database.model.UserPassWordCache;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Popupwindow，用来显示spinner点击后的item项
 *
 */
public class UserSpinnerPopWindow {

    private Activity activity;
    private PopupWindow popupWindow;
    private ListView mListView = null;
    /**
     * The list passed to the constructor or to refresh is kept so that show can size the window by
     * its row count.
     */
    private List<UserPassWordCache> list = new ArrayList<UserPassWordCache>();
    private UserPassWordAdapter adapter = null;

    private UserSpinnerPopWindow.IUserSpinnerActionCallBack callBack;

    public UserSpinnerPopWindow(Activity activity, List<UserPassWordCache> list_, UserSpinnerPopWindow.IUserSpinnerActionCallBack callBack_) {
        this.activity = activity;
        this.list = list_;
        this.callBack = callBack_;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_window_user, null);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is needed for outside touches and back presses to close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        // 设置PopupWindow的视图内容
        init(view);
    }

    private void init(View view) {
        mListView = (ListView) view.findViewById(R.id.pop_window_user_list);
        adapter = new UserPassWordAdapter(activity, callBack);
        // An empty or null list leaves the adapter without data; show then gives the window zero
        // height.
        if(!CollectionUtils.isEmpty(list)){
            adapter.setList(list);
        }
        mListView.setAdapter(adapter);
        // 设置popWindow外部可触摸
        popupWindow.setOutsideTouchable(true);
    }

    /*关闭popWindow*/
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void refresh(List<UserPassWordCache> list_){
        // The adapter is cleared first, so an empty or null list_ shows no rows instead of the old
        // ones.
        adapter.clearList();
        if(!CollectionUtils.isEmpty(list_)){
            adapter.setList(list_);
        }
        this.list = list_;
        adapter.notifyDataSetChanged();
    }


    /*显示popWindow*/
    public void show(View anchorView) {
        try {
            int width = anchorView.getWidth();
            // The height is one button_height_low per row, capped at half the screen. For example,
            // with 120 px rows on a 1920 px screen, 5 rows give 600 px and 10 rows are capped at
            // 960 px.
            int height = !CollectionUtils.isEmpty(list)
                    ? (list.size() * activity.getResources().getDimensionPixelOffset(R.dimen.button_height_low))
                    : 0;
            int maxHeight = activity.getResources().getDisplayMetrics().heightPixels;
            height = Math.min(height,maxHeight/2);
            // The width matches the anchor, so the dropdown lines up with the field it opens from.
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // 更新视图
            popupWindow.update();
            // 在底部显示
            popupWindow.showAsDropDown(anchorView, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls back with the row position; the caller maps it to its own list.
     */
    public interface IUserSpinnerActionCallBack{
        void onItemClick(int position);
        void onDelete(int position);
    }


}
