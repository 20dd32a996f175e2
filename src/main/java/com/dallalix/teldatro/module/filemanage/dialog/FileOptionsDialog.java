/*
 * Bottom sheet listing text options built from a list of strings, each row reporting taps to
 * OnItemClickListener. The whole layout is built in the constructor, so showSheet, hideSheet and
 * their aliases only toggle the one BottomSheetDialog. Tapping an option does not close the sheet;
 * that is left to the caller, while the cancel text always dismisses it.
 */
package com.dallalix.teldatro.module.filemanage.dialog;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;

import java.util.List;

/**
 * @Description 类描述:底部选择弹出框
 */
public class FileOptionsDialog {

    private Activity activity = new Activity();

    private BottomSheetDialog sheet;

    private List<String> items;

    // 回调接口
    private OnItemClickListener listener;

    // 每个条目的接口
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    // 通过构造方法，传入我们的参数
    public FileOptionsDialog(Activity activity, List<String> items, int color, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        //构造方法中，进行dialog的初始化
        sheet = new BottomSheetDialog(activity);
        View view = View.inflate(activity, R.layout.dialog_file_select_options, null);
        sheet.setContentView(view);
        sheet.setCanceledOnTouchOutside(false);


        //初始化布局
        LinearLayout mOptions = (LinearLayout) view.findViewById(R.id.ll_filemanage_options);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_filemanage_cancel_options);

        // Clears any children the layout file declares so only generated rows remain; for three
        // items the container ends with six views, a divider before each option.
        mOptions.removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {

            View viewLine = new View(activity);
            viewLine.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2));
            viewLine.setBackground(activity.getResources().getDrawable(R.drawable.bg_round_gray_f7f7f7));

            TextView option = new TextView(activity);
            option.setText(this.items.get(i));
            option.setGravity(Gravity.CENTER);
            option.setBackground(activity.getResources().getDrawable(R.drawable.main_btn));
            // color is a color resource id resolved through getResources, not an ARGB value; the
            // divider is 2 px high, each row 100 px, and the text 15 sp.
            option.setTextColor(activity.getResources().getColor(color));
            option.setTextSize(15);
            option.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // The tag holds the row's index in items, so the listener reads it from the view it
            // receives; (Integer) view.getTag() gives 1 for the second option.
            option.setTag(i);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view);
                }
            });

            mOptions.addView(viewLine);
            mOptions.addView(option);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
    }

    //对外提供两个方法，用于显示/隐藏 dialog
    public void showSheet() {
        // Skips show when the sheet is already visible, so repeated calls do not show it again.
        if (!sheet.isShowing()) {
            sheet.show();
        }
    }

    public void hideSheet() {
        sheet.dismiss();
    }

    /** The same as showSheet, under the name the file screens call. */
    public void showDialog() {
        showSheet();
    }

    /** The same as hideSheet, under the name the file screens call. */
    public void dismissDialog() {
        hideSheet();
    }
}
