/*
 * Draws a two-line label horizontally centred on the canvas origin: a fixed caption above the
 * supplied value. Both lines use one black paint with 30-pixel text, which the constructor creates
 * before any draw call.
 */
package com.dallalix.teldatro.widgets.homepage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HourlyFlowDraw extends Drawable{
    
    private String value = null;
    Paint mPaint = null;
    private String oneHoursLast="12小时前";
    public HourlyFlowDraw(String value){
        this.value = value;
        init();
    }
    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Rect rect=new Rect();
        mPaint.getTextBounds(oneHoursLast,0,oneHoursLast.length(),rect);
        // This uses integer division, so an odd width drops half a pixel; for example, a width of
        // 51 gives 25.
        float oneHoursLastHalfWidth=rect.width()/2;
        final  Rect valueRect=new Rect();
        mPaint.getTextBounds(value,0,value.length(),valueRect);
        float valueHalfWidth=valueRect.width()/2;
        int valueHeight=valueRect.height();
        
        // Shifting up by the value's height puts the caption baseline at -1.5 times that height in
        // the shifted space. With a height of 20, that is y=-30, or -50 from the original origin.
        // The value baseline at -bottom leaves its descent resting on the shifted origin.
        canvas.translate(0,-valueHeight);
        canvas.drawText(oneHoursLast,-oneHoursLastHalfWidth,-(valueHeight+valueHeight/2),mPaint);
        canvas.drawText(value,-valueHalfWidth,-valueRect.bottom,mPaint);
    }
    
    @Override
    public void setAlpha(@IntRange(from=0,to=255) final int alpha) {
        
    }
    
    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        
    }
    
    @Override
    public int getOpacity() {
        return 0;
    }
    
    private void init(){
        mPaint=new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(30);
    }
}
