/*
 * A text view that paints a filled circle behind its text and measures itself as a square.
 * initView reads the circle colour from the first styled attribute, defaulting to white, into
 * mBgPaint. onMeasure squares the view, and draw paints the circle before the text. setNotifiText
 * shows counts above 99 as "99+".
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dallalix.teldatro.R;

public class CircleTextView extends AppCompatTextView {
	
	private Paint mBgPaint = new Paint();
	private int bgColor;
	
	// 抗锯齿画笔
	PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public CircleTextView(Context context) {
		super(context);
		initView(context, null);
	}
	
	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		// The default style attribute and resource are both 0, so the colour comes only from XML
		// attributes or the theme; the one-argument constructor passes null attrs and gets white.
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleTextView, 0, 0);
		try {
			// 第一个样式属性：背景色
			bgColor = a.getColor(0, Color.WHITE);
		} finally {
			// Recycling in finally returns the TypedArray even if reading the colour throws.
			a.recycle();
		}
		
		
		mBgPaint.setColor(bgColor);
		// 设置抗锯齿
		mBgPaint.setAntiAlias(true);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Takes the larger side, so a measured 40x24 becomes 40x40.
		int dia = Math.max(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(dia, dia);
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Recolours the circle paint instead of the view's own background.
		mBgPaint.setColor(color);
	}
	
	public void setNotifiText(int value) {
		// Traced: 150 shows "99+", 7 shows "7" and 42 shows "42".
		if (value > 99) {
			this.setText("99+");
		} else if (value < 10) {
			this.setText(value + "");
		} else {
			this.setText(value + "");
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// 去锯齿
		canvas.setDrawFilter(pfd);
		// The radius is half the larger side, so on the square view from onMeasure the circle
		// touches all four edges. It is drawn before super.draw so the text lands on top.
		canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
				Math.max(this.getWidth(), this.getHeight()) / 2, mBgPaint);
		super.draw(canvas);
	}
	
}
