/*
 * Draws the supplied string as a steeply slanted black label that starts near the canvas origin.
 * The text paint is created once in the constructor and reused on each draw call.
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

public class LastSevenDaysFlowDraw extends Drawable{
    private String value = null;
    Paint mPaint = null;
    public LastSevenDaysFlowDraw(String value){
        this.value = value;
        init();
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
    
    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Rect rect=new Rect();
        mPaint.getTextBounds(value,0,value.length(),rect);
        // Android rotates clockwise for positive angles, so -75 degrees turns the text
        // counter-clockwise and it reads steeply upward to the right.
        canvas.rotate(-75,0,0);
        // Because this translation comes after the rotation, the 10-pixel shift runs back along
        // the slanted text direction, not horizontally.
        canvas.translate(-10,0);
        canvas.drawText(value,0,0,mPaint);
    }
    
    private void init(){
        mPaint=new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(30);
    }
}
