/*
 * Shows a short, centred toast with a custom layout stating how many coins were gained. The Toast
 * object is made in the constructor, and its view is inflated and attached on each show call.
 */
package com.dallalix.teldatro.module.gold.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dallalix.teldatro.R;

import java.text.MessageFormat;

/**
 * @desc:金币弹出的浮层
 */

public class GoldCoinToast {

    private Context context;
    private Toast toast;
    private int coinCount = 1;
    public GoldCoinToast(Context context, int coinCount) {
        this.context = context;
        this.coinCount = coinCount;
        toast = new Toast(context);
    }

    public void show(){
        View view = View.inflate(context, R.layout.toast_goldcoin_get, null);
        AppCompatTextView appCompatTextView = (AppCompatTextView)view.findViewById(R.id.tv_goldtoast_get);
        // coinCount fills the first placeholder as a string; for example, 5 becomes "5". This
        // avoids MessageFormat's number grouping for large counts.
        appCompatTextView.setText(MessageFormat.format(context.getString(R.string.goldcoin_get), String.valueOf(coinCount)));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
