/*
 * Shows a PopupWindow below its anchor; on API 24 and up it is stretched to reach the bottom of
 * the screen.
 */
package com.dallalix.teldatro.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {

    public static void showAsDropDownCompat(PopupWindow popupWindow, View anchor, int xOff, int yOff){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920 px tall screen and an anchor ending at 400 px give a height of
            // 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }else{
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }
}
