/*
 * A RecyclerView decoration that reserves space below each item and paints a filled bar in that
 * gap under every attached child except the last. The colour and height come from resources, and
 * passing 0 selects the defaults.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallalix.teldatro.R;

public class LiveListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final String TAG = "listdivier";
    private Paint mPaint ;
    //分隔形状大小
    private int type2DeviderHeight ;


    /**
     * income is a colour resource id; 0 selects livelist_type2_divider.
     */
    public LiveListDividerItemDecoration(Context context,int income) {

        mPaint = new Paint();
        if(income == 0) {
            mPaint.setColor(context.getResources().getColor(R.color.livelist_type2_divider));
        }
        else mPaint.setColor(context.getResources().getColor(income));
        type2DeviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_livelist_type2);
    }
    /**
     * height is a dimension resource id, not pixels; 0 selects dimen_livelist_type2.
     */
    public LiveListDividerItemDecoration(Context context,int income,int height) {

        mPaint = new Paint();
        if(income == 0) {
            mPaint.setColor(context.getResources().getColor(R.color.livelist_type2_divider));
        }
        else mPaint.setColor(context.getResources().getColor(income));
        if(height == 0){
            type2DeviderHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_livelist_type2);
        }else{
            type2DeviderHeight = context.getResources().getDimensionPixelSize(height);
        }

    }

    /**
     * 绘制分隔圈
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The bar spans the parent inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getRight() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, so no bar is painted under it, though
        // getItemOffsets still reserves the space.
        for (int i = 0; i < childCount-1; i++) {
            final View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + type2DeviderHeight;

            //中间分隔圈
            c.drawRect(left, top, right, bottom, mPaint);
        }

    }

    /**
     * 分隔图形的大小
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        // Every item, the last included, gets bottom space equal to the divider height.
        outRect.set(0, 0, 0, type2DeviderHeight);
    }
}
