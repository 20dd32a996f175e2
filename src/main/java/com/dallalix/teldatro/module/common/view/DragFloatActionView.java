/*
 * A frame layout that the user drags around the screen with a finger, kept inside the screen
 * bounds. When released it glides to the left or right edge. Screen size, status bar height and
 * virtual key height are read once at construction. Each touch sequence runs in order: down
 * records the raw point, each move shifts the view by the change since the previous point, and up
 * starts the edge animation. A short movement counts as a tap and is left to normal click
 * handling. addDraftBadge can place a fixed-size text badge inside the view.
 */
package com.dallalix.teldatro.module.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ScreenUtils;

public class DragFloatActionView extends FrameLayout {

    private int screenWidth;
    private int screenWidthHalf;
    private int screenHeight;
    private int statusBarHeight;
    private int virtualKeyHeight;
    private int touchDownX;
    private int touchDownY;
    private boolean isDragging;

    public DragFloatActionView(Context context) {
        super(context);
        init();
    }

    public DragFloatActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.screenWidth=ScreenUtils.getScreenWidth(getContext());
        this.screenWidthHalf = screenWidth / 2;
        this.screenHeight=ScreenUtils.getScreenHeight(getContext());
        this.statusBarHeight=ScreenUtils.getStatusBarHeight(getContext());
        this.virtualKeyHeight=ScreenUtils.getVirtualBarHeight(getContext());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because coordinates relative to the view would shift as
        // the view itself moves, which would distort the deltas.
        int touchedX = (int) event.getRawX();
        int touchedY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // Stops the parent from taking over the gesture, for example a scrolling
                // container, once the finger is down on this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = touchedX;
                touchDownY = touchedY;
                Log.e("down---->","getX="+getX()+"；screenWidthHalf="+screenWidthHalf);
                break;
            case MotionEvent.ACTION_MOVE:

                // The deltas are measured from the last accepted point, because the reference
                // point is moved forward after each applied move.
                int offsetX = touchedX - touchDownX;
                int offsetY = touchedY - touchDownY;

                // For example offsets of (2, 2) give sqrt(8) ≈ 2.83, which truncates to 2 and is
                // ignored. The reference point is not updated then, so small moves add up until
                // they reach 3.
                int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                Log.e("distance---->",distance+"");

                /**
                 * 稍微移动一点的情况下，也算点击
                 */
                if (distance < 3) {
                    break;
                }
                isDragging = true;
                float desX = getX() + offsetX;
                float desY = getY() + offsetY;

                /**
                 * 边缘控制――不允许滑动出界
                 */
                if (desX < 0) {
                    desX = 0;
                } else if (desX > screenWidth - getWidth()) {
                    desX = screenWidth - getWidth();
                }
                if (desY < 0) {
                    desY = 0;
                }
                // With a screen height of 1920, a status bar of 60 and a view height of 150, y is
                // capped at 1710.
                if(desY>screenHeight-statusBarHeight-getHeight()){
                    desY = screenHeight-statusBarHeight-getHeight();
                }
                setX(desX);
                setY(desY);

                touchDownX = touchedX;
                touchDownY = touchedY;
                Log.e("move---->","getX="+getX()+"；screenWidthHalf="+screenWidthHalf+" "+isDragging+"  statusHeight="+statusBarHeight+" virtualHeight"+virtualKeyHeight+" screenHeight"+screenHeight
                        +"  getHeight="+getHeight()+" y"+desY);
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag triggers snapping. A tap leaves the view where it is.
                if (isDragging) {
                    setPressed(false);

                    Log.e("ACTION_UP---->","getX="+getX()+"；screenWidthHalf="+screenWidthHalf);

                    // The side is chosen by the finger's raw x against half the screen width.
                    // Going right, xBy moves by the remaining gap, for example x 600 with width
                    // 150 on 1080 moves by 330 and ends at 930. Going left, x animates down to 0.
                    // Both take 500 ms and decelerate.
                    if(touchedX >=screenWidthHalf){
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(screenWidth - getWidth() - getX()).start();
                    }else{
                        ObjectAnimator animator = ObjectAnimator.ofFloat(DragFloatActionView.this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                Log.e("up---->",""+isDragging);
                break;
        }
        // During a drag the event is consumed, which also suppresses the click on release.
        // Otherwise default handling runs, so taps still click. isDragging is reset only at the
        // next down.
        return isDragging || super.onTouchEvent(event);
    }
    
    /**
     * Adds a square text badge sized to dp55, with dp05 margins and dp05 elevation. Each call adds
     * another badge.
     */
    public void addDraftBadge(){
        int elevation = getResources().getDimensionPixelOffset(R.dimen.dp05);
        TextView textView=new TextView(getContext());
        textView.setText(R.string.save_draft_n);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.micro_text));
        textView.setBackgroundResource(R.drawable.bg_pos_add);
        textView.setElevation(elevation);
        textView.setGravity(Gravity.CENTER);
        LayoutParams lp=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        int minWidth=getResources().getDimensionPixelOffset(R.dimen.dp55);
        lp.width=minWidth;
        lp.height=minWidth;
        lp.setMargins(elevation,elevation,elevation,elevation);
        addView(textView,lp);
    }

}
