/*
 * A TextView that paints its own shape under its text: a rounded rectangle by default, or a circle
 * after setType(TYPE_CIRCLE). The three-argument constructor reads the corner radius and prepares
 * a white anti-aliased paint. onMeasure forces a square size. draw fills the shape with that paint
 * before TextView draws on top. setNotifiText formats a count for use as a badge.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dallalix.teldatro.R;

public class RoundTextView extends AppCompatTextView {
	private Paint mBgPaint = new Paint();
	private final int DEFAULT_CORNER_SIZE = 5;
	private int mCornerSize = DEFAULT_CORNER_SIZE;

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;
	/**
	 * Read by both onMeasure and draw; setType only assigns it, so a change shows on the next
	 * measure or draw pass.
	 */
	private int type = TYPE_ROUND;

	public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			// Reuses the RoundRectTextView styleable.
			TypedArray mTyped = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRectTextView,
					defStyleAttr, 0);
			int paramCount = mTyped.getIndexCount();
			for (int i = 0; i < paramCount; i++) {
				int index = mTyped.getIndex(i);
				switch (index) {
				case R.styleable.RoundRectTextView_rrtv_b_cornerSize:
					mCornerSize = mTyped.getInteger(index, DEFAULT_CORNER_SIZE);
					break;
				case R.styleable.RoundRectTextView_rrtv_f_cornerSize:
					// This also writes mCornerSize, so whichever of the two corner sizes is read
					// last wins.
					mCornerSize = mTyped.getInteger(index, 1);
					break;
				default:
					break;
				}
			}
		}
		mBgPaint.setColor(Color.WHITE);
		mBgPaint.setAntiAlias(true);
	}

	public RoundTextView(Context context) {
		// The one-argument constructor skips the attribute parsing and the paint setup,
		// leaving the paint at its defaults.
		super(context, null, 0);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (type == TYPE_CIRCLE) {
			// Circle mode shrinks the view to its smaller side, so 40x24 becomes 24x24.
			int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(min, min);
		} else {
			// Round mode grows the view to its larger side, so 40x24 becomes 40x40.
			int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(max, max);
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only recolors the shape paint used in draw; the view's own background is not set.
		mBgPaint.setColor(color);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setNotifiText(int notificationCount) {
		// Counts above 99 become "99+"; every other value, negatives included, is printed as a
		// plain decimal.
		if (notificationCount > 99) {
			setText("99+");
		} else if (notificationCount < 10) {
			setText(notificationCount + "");
		} else {
			setText(notificationCount + "");
		}
	}

	/**
	 * Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn through the
	 * canvas once it is set, including the text drawn by super.draw.
	 */
	PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	@Override
	public void draw(Canvas canvas) {
		if (type == TYPE_ROUND) {
			canvas.setDrawFilter(pfd);
			canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), mCornerSize, mCornerSize,
					mBgPaint);
		} else if (type == TYPE_CIRCLE) {
			canvas.setDrawFilter(pfd);
			// Center and radius both come from the width, which matches the height after onMeasure
			// squares the view.
			canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mBgPaint);
		}
		// Runs last so the text and any background drawable are drawn over the shape.
		super.draw(canvas);
	}

}
