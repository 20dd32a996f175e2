/*
 * Builds a centered share dialog, 85% of screen width wide, offering two share targets and a
 * cancel button, and reports the choice through ShareListener. The constructor inflates and binds
 * the layout, then wires each button. A share button calls its listener method and closes the
 * dialog, while cancel only closes it. The showProblem flag hides the first target entirely.
 */
package com.dallalix.teldatro.module.picturecenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DensityUtils;

public class SharePicDialog {
    protected LayoutInflater inflater;
    protected Dialog dialog;
    @Bind(R.id.dialog_tv_share_problem)
    TextView tvShareProblem;
    @Bind(R.id.dialog_tv_share_workcircle)
    TextView tvShareWorkcircle;
    @Bind(R.id.dialog_tv_cancel)
    TextView tvCancel;


    /**
     * With a null listener the share buttons neither call anything nor close the dialog.
     */
    private ShareListener listener;

    public interface ShareListener{
        void onShareProblem();
        void onShareWorkcircle();
    }

    public SharePicDialog(Activity context, boolean showProblem, ShareListener listener){

        this.listener = listener;

        dialog = new Dialog(context, R.style.CommonDialog);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_share_pic, null);
        // Views must be bound here before the click listeners below are attached to them.
        ButterKnife.bind(this,view);
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置window背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 设置window的内容页面,及边距等属性
        window.setContentView(view, new ViewGroup.LayoutParams(
                (int) (DensityUtils.getScreenWidth(context) * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置dialog在窗口中的位置 ，作用同gravity
        window.setGravity(Gravity.CENTER);

        dialog.setCanceledOnTouchOutside(false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



        // GONE removes the button from the layout so it takes no space; its click listener is
        // still set but cannot be triggered while it is hidden.
        if(!showProblem){
            tvShareProblem.setVisibility(View.GONE);
        }
            tvShareProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShareProblem();
                    dismiss();
                }
            }
        });

        tvShareWorkcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onShareWorkcircle();
                    dismiss();
                }
            }
        });

    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * The null check passes whenever the constructor has completed, since it always creates the
     * wrapped Dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }
}
