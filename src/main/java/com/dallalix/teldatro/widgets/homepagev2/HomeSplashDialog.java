/*
 * Full-screen transparent dialog that shows one of two splash images, chosen by an integer type,
 * and offers a call action. getInstance puts the type into the fragment arguments and onCreate
 * reads it back. onCreateView binds the views and runs initView, which picks the image and hooks
 * the call text to the listener. The listener is set through setListener and kept only in a field,
 * so a recreated dialog has none until it is set again.
 */
package com.dallalix.teldatro.widgets.homepagev2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class HomeSplashDialog extends DialogFragment {
    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.tv_call)
    TextView tvCall;

    private int type;

    private OnCallCustomServiceListener onCallCustomServiceListener;

    public static HomeSplashDialog getInstance(int type) {
        HomeSplashDialog dialog = new HomeSplashDialog();
        Bundle args = new Bundle();
        args.putInt("splash_type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnCallCustomServiceListener listener){
        this.onCallCustomServiceListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, type stays 0, which matches neither image case.
        if(args != null){
            this.type = args.getInt("splash_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_homev2_splash, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature must be requested before super.onActivityCreated, which puts the view
        // into the dialog; requesting a window feature after content is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the window fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    private void initView(){
        if(tvCall != null){
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCallCustomServiceListener != null){
                        onCallCustomServiceListener.onCallCustomService();
                    }
                }
            });
        }
        // Types 7 and 9 each choose an image; any other type keeps whatever image the layout sets.
        if(type == 7){
            ivSplash.setImageResource(R.drawable.home_img_passenger);
        }else if(type == 9){
            ivSplash.setImageResource(R.drawable.home_img_rank_list);
        }
    }

    public interface OnCallCustomServiceListener{
        void onCallCustomService();
    }
}
