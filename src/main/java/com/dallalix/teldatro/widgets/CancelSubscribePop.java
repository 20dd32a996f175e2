/*
 * Small dropdown popup with one cancel-subscription row and an info text. The constructor inflates
 * the layout and sets the popup to wrap its content, close on outside touch and use a transparent
 * background. It also listens to clicks on the row, throttled to one every two seconds; a click
 * closes the popup and calls the listener. show animates the popup below the anchor view and dims
 * the activity window to 0.82. The dismiss listener sets the alpha back to 1.0, so the dimming
 * ends however the popup closes.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 *取消订阅的弹窗
 */

public class CancelSubscribePop {
    private PopupWindow mPopupWindow;
    private TextView tvInfo;
    private Activity mContext;
    private CancelSubPopListener cancelSubPopListener;
    private LinearLayout tvCancle;

    public CancelSubscribePop(Activity context,CancelSubPopListener listener) {
        mContext=context;
        cancelSubPopListener=listener;
        View view =(( LayoutInflater )mContext.getSystemService (Service.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_cancelsubscribe, null);
        // Sized to its content; the true flag makes it focusable.
        mPopupWindow=new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable (true);
        // Fully transparent background, so only the inflated layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        tvCancle=(LinearLayout) view.findViewById (R.id.llCancel);
        tvInfo=(TextView)view.findViewById(R.id.tvinfo);
        // throttleFirst lets the first click through and drops any further clicks within the next
        // two seconds.
        RxView.clicks(tvCancle)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Without a listener a click does nothing, not even close the popup. With
                        // one, the popup is closed before the listener runs.
                        if(cancelSubPopListener!=null){
                            dismiss();
                            cancelSubPopListener.onCancelSubscribeClick();
                        }
                    }
                });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消失时调用,恢复原背景
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * The argument is a string resource id. 0 is skipped, so the layout's own text stays.
     */
    public void setText(int text){
        if(text!=0){
            tvInfo.setText(text);
        }

    }

    public void dismiss(){
        // Calling this when the popup is not showing does nothing.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing(){
        return this.mPopupWindow.isShowing();
    }

    public void show(View view){
        /* 设置背景颜色变暗 **/
        int wScreen=mContext.getResources().getDisplayMetrics().widthPixels*2/3;
        float res=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp10), mContext.getResources().getDisplayMetrics());
        // The animation style is set before the update and the show call, so it applies to this
        // showing.
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();
        //显示在按钮的下方
        mPopupWindow.showAsDropDown(view, 0, 0);
        // Dims after showing; the dismiss listener sets the alpha back to 1.0.
        backgroundAlpha(0.82f);
    }


    /**
     * 设置添加黑色背景
     *
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 for transparent to 1.0 for opaque.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Callback for a click on the cancel row, made after the popup has been dismissed.
     */
    public interface CancelSubPopListener{
        void onCancelSubscribeClick();
    }
}
