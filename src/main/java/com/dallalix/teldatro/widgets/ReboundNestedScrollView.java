/*
 * Gives a NestedScrollView a rubber-band pull at its top. When it is scrolled to the top and
 * dragged downward, the view shifts down by a third of the drag. Releasing or cancelling the
 * gesture animates it back to zero and then notifies OnReboundFinishListener. The drag start is
 * stored in startDragY, which the move events set and the up and cancel events clear.
 */
package com.dallalix.teldatro.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ReboundNestedScrollView extends NestedScrollView {
    private final String TAG = "ReboundScrollView";
    /**
     * A value of 0 means no drag is being tracked; the next move event at the top records its raw
     * Y here.
     */
    private float startDragY=0;
    private ObjectAnimator objectAnimator;
    private OnReboundFinishListener onReboundFinishListener;

    public void setOnReboundFinishListener(OnReboundFinishListener onReboundFinishListener) {
        this.onReboundFinishListener = onReboundFinishListener;
    }

    public ReboundNestedScrollView(Context context) {
        this(context,null);
    }

    public ReboundNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReboundNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getTranslationY()!=0) {
                    doAnimator();
                }
                startDragY=0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY()!=0) {
                    doAnimator();
                }
                startDragY=0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() <= 0) {
                    // The start is taken on the first move event seen at the top. A drag that
                    // begins lower down therefore measures from the point where the top was
                    // reached.
                    if (startDragY == 0) {
                        startDragY = ev.getRawY();
                    }
                    if (ev.getRawY()-startDragY>0) {
                        // The offset is a third of the drag; for example, pulling 300px down
                        // shifts the view 100px. Returning true consumes the event so the content
                        // does not scroll at the same time.
                        setTranslationY((ev.getRawY() - startDragY) / 3);
                        return true;
                    }else{
                        // Dragging back above the start point snaps the view to its resting place,
                        // and the event then goes to normal scrolling.
                        setTranslationY(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void doAnimator(){
        // A new animator is made on each release, moving translationY from its current value to 0
        // over 300 ms.
        objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(),
                0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        // The listener is added after start(), but the end callback still fires because the
        // animation finishes later.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onReboundFinishListener!=null) {
                    onReboundFinishListener.onReboundFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Log.v(TAG,"onScrollChanged:t=="+t+",getTranslationY:"+getTranslationY());
        super.onScrollChanged(l,t,oldl,oldt);
    }

    public interface OnReboundFinishListener {
        void onReboundFinish();
    }

}
