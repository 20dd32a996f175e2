/*
 * A Dialog subclass that shows a line of text and a number progress bar, centered, 60% of screen
 * width wide, and not closed by tapping outside. Callers push updates through updateProgress and
 * call unbindViews when they are done with the views.
 */
package com.dallalix.teldatro.module.picturecenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.NumberProgressBar;
import com.teldatro.framework.utils.DensityUtils;

public class PiccenterDownloadDialog extends Dialog{

    private Context context;
    private LayoutInflater inflater;
    @Bind(R.id.tv_load_info)
    TextView tvContent;
    @Bind(R.id.np_progress_bar)
    NumberProgressBar numberProgressBar;

    public PiccenterDownloadDialog(@NonNull Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = inflater.inflate(R.layout.dialog_pic_center_loadimg,null);
        // The view is set as content here and again through the window below with explicit layout
        // params, so the 60% width applies.
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setContentView(view,new ViewGroup.LayoutParams((int) (DensityUtils.getScreenWidth(context) * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Binding after the content is set lets ButterKnife find the views through the dialog
        // itself.
        ButterKnife.bind(this);
    }


    public void updateProgress(String content,int progress){
        tvContent.setText(content);
        numberProgressBar.setProgress(progress);
    }

    /**
     * After unbinding, the bound view fields are cleared, so updateProgress must not be called
     * again.
     */
    public void unbindViews(){
        ButterKnife.unbind(this);
    }
}
