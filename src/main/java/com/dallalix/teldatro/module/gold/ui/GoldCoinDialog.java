/*
 * Shows a coin reward dialog. The constructor only stores the values, and onCreate inflates
 * dialog_goldcoin and fills it in, so nothing is built until the dialog is first created. The
 * dialog runs a background frame animation and picks a one-coin or five-coin animation by
 * fiveCoins. Its title is formatted from goldcoin_title with coins and 1 or 5. Touches outside do
 * not close it, while the cancel icon dismisses it.
 */
package com.dallalix.teldatro.module.gold.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;

import java.text.MessageFormat;

/**
 * @desc: 获得金币进行的弹框
 */

public class GoldCoinDialog extends Dialog {

    private boolean fiveCoins = false;
    private int coins;
    private String content;

    public GoldCoinDialog(@NonNull Context context, boolean fiveCoins, int coins, String content) {
        super(context);
        this.fiveCoins = fiveCoins;
        this.coins = coins;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_goldcoin, null);
        setContentView(view);
        // Clears the root's own background and makes the window transparent, so the dialog frame
        // adds no backdrop behind the layout.
        view.getBackground().setAlpha(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        //背景动画
        RelativeLayout rl_goldCoin_bg = (RelativeLayout) view.findViewById(R.id.rl_goldcoin_bg);
        // The cast assumes the layout gives this view an AnimationDrawable background. Any other
        // drawable type throws ClassCastException here.
        AnimationDrawable bgDra = (AnimationDrawable) rl_goldCoin_bg.getBackground();
        bgDra.start();
        //中间状态
        RelativeLayout rl_goldCoin_getCoins = (RelativeLayout) view.findViewById(R.id.rl_goldcoin_getcoin);
        //title内容处理
        TextView title = (TextView) view.findViewById(R.id.tv_goldcoin_title);
        TextView contentText = (TextView) view.findViewById(R.id.tv_goldcoin_content);
        contentText.setText(content);
        if (fiveCoins) {
            rl_goldCoin_getCoins.setBackgroundResource(R.drawable.goldcoin_getfive_anim);
            // coins fills the first placeholder and 5 the second, so 20 coins gives the arguments
            // "20" and "5". String.valueOf keeps MessageFormat from adding grouping to large
            // numbers.
            title.setText(MessageFormat.format(getContext().getString(R.string.goldcoin_title), String.valueOf(coins), String.valueOf(5)));
        } else {
            rl_goldCoin_getCoins.setBackgroundResource(R.drawable.goldcoin_getone_anim);
            title.setText(MessageFormat.format(getContext().getString(R.string.goldcoin_title), String.valueOf(coins), String.valueOf(1)));
        }
        // This background is read after setBackgroundResource, so the animation started is the one
        // chosen above.
        AnimationDrawable coinsDra = (AnimationDrawable) rl_goldCoin_getCoins.getBackground();
        coinsDra.start();
        ImageView cancels = (ImageView) view.findViewById(R.id.iv_goldcoin_cancel);
        cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
