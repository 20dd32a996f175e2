package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;

public class RoundView extends View {
    private Paint paint;
    /**
     * With no alpha byte this int is a fully transparent colour when passed to Paint.setColor.
     */
    private int mBackgroundColor = 0x47CC95; //绿色
    private Context context;
    private String newCount = "";
    private Bitmap mIcon = null;

    public RoundView(Context context) {
        super(context);
        initView(context, null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to a preferred size from a dimension resource when the parent does not fix
        // the size.
        int defaultValue = context.getResources().getDimensionPixelOffset(R.dimen.tab_message_item_icon);
        setMeasuredDimension(measureDimension(defaultValue, widthMeasureSpec),
                measureDimension(defaultValue, heightMeasureSpec));
    }

    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the default and the limit; UNSPECIFIED keeps the
                // default.
                result = Math.min(defaultSize, size);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw order is background, icon, then badge, so the badge overlays the icon.
        drawBackground(canvas);
        drawIcon(canvas);
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(mBackgroundColor);
        // The inset is half of the badge dimension, leaving room for the badge at the top-right
        // corner; the corner radius is half the inset.
        float offset = context.getResources().getDimension(R.dimen.tab_message_text_num) / 2;
        RectF rectF = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);
        // 绘制圆角矩形
        canvas.drawRoundRect(rectF, offset / 2, offset / 2, paint);
    }

    private void drawText(Canvas canvas) {
        // The badge is hidden for an empty count and for "0".
        if (!StringUtils.isEmpty((CharSequence) newCount) && !newCount.equals("0")) {
            int textHeight = context.getResources().getDimensionPixelOffset(R.dimen.tab_message_text_num); // Badge高度
            // There is a 3px margin from the right and top edges; the white oval extends a further
            // 3px outward to form a ring around the red oval.
            int left = getWidth() - textHeight - 3;
            int right = getWidth() - 3;
            int botom = textHeight + 3;

            // reset() clears the colour and style left from the background; anti-aliasing is then
            // set again.
            paint.reset();
            paint.setAntiAlias(true);// 抗锯齿
            paint.setColor(Color.WHITE);
            // 绘制大的圆形背景
            canvas.drawOval(new RectF(left - 3, 0, right + 3, botom + 3), paint);

            // 绘制内部的小圆
            RectF oval = new RectF(left, 3, right, botom);
            paint.setColor(Color.RED);
            canvas.drawOval(oval, paint);

            // 绘制未读数字
            paint.setColor(Color.WHITE);
            paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.mini_micro_text));
            paint.setTextAlign(Paint.Align.CENTER);
            Rect rect = new Rect();
            paint.getTextBounds(newCount, 0, newCount.length(), rect);
            // With centred alignment the baseline is placed at the oval top plus half of the oval
            // height plus the text height, which roughly centres the digits vertically.
            float centerY = oval.top + (oval.bottom - oval.top + rect.height()) / 2f;
            float centerX;
            // The oval's width equals textHeight, while botom is textHeight+3, so the x position
            // sits 1.5px right of the oval's centre.
            centerX = oval.left + botom / 2;
            canvas.drawText(newCount, centerX, centerY, paint);
        }

    }

    private void drawIcon(Canvas canvas) {
        if (mIcon == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // 图片居中
        int left = getWidth() / 2 - mIcon.getWidth() / 2;
        int top = getHeight() / 2 - mIcon.getHeight() / 2;
        canvas.drawBitmap(mIcon, left, top, paint);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.FILL);

        // 读取默认的icon
        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.gl_bj_blank);
    }

    public void setNotifyText(int notificationCount) {
        if (notificationCount > 99) {
            newCount = "99+";
        } else {
            newCount = Integer.toString(notificationCount);
        }
        invalidate();
    }

    // 设置背景颜色
    public void setBgColor(int mRMBgColor) {
        // Takes a colour resource id, not a colour value.
        mBackgroundColor = getResources().getColor(mRMBgColor);
        invalidate();
    }

    public void setIcon(int iconId) {
        mIcon = BitmapFactory.decodeResource(getResources(), iconId);
        invalidate();
    }

    private int dp2px(int iDp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iDp, context.getResources().getDisplayMetrics());
    }

}
