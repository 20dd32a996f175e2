/*
 * A text view that works as a sort toggle with three states: unselected, ACTION_DOWN and
 * ACTION_UP, each shown by its own right-hand drawable. Every tap flips between ACTION_DOWN and
 * ACTION_UP and then notifies a SingleViewClickListener. setUnSelect lets a sibling return it to
 * ACTION_NORMAL. Every change goes through setActionType, which keeps type and the drawable in
 * step.
 */
package com.dallalix.teldatro.widgets.problem;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.SingleViewClickListener;
import com.teldatro.framework.utils.ToastUtils;

public class ProblemOrderView extends AppCompatTextView {

    public static final int ACTION_NORMAL = -1;

    public static final int ACTION_DOWN = 0;

    public static final int ACTION_UP = 1;

    private SingleViewClickListener callback;

    /**
     * Starts at ACTION_NORMAL, but no drawable is shown until setActionType is first called.
     */
    private int type = ACTION_NORMAL;

    public ProblemOrderView(Context context) {
        super(context);
        init(context, null);
    }

    public ProblemOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProblemOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ToastUtils.isFastClick(300L) reports as too fast are dropped without
                // any state change or callback.
                if (ToastUtils.isFastClick(300L)) {
                    return;
                }

                int retType;
                // ACTION_DOWN goes to ACTION_UP, and both ACTION_UP and ACTION_NORMAL go to
                // ACTION_DOWN, so the first tap on an unselected view always gives ACTION_DOWN.
                switch (type) {
                    case ACTION_DOWN:
                        retType = ACTION_UP;
                        break;
                    default:
                        retType = ACTION_DOWN;
                        break;
                }

                // The state changes before the listener runs, so the listener reads the new
                // direction through getActionType.
                setActionType(retType);

                if (callback != null) {
                    callback.onItemClick(view);
                }
            }
        });
    }

    public void setUnSelect() {
        setActionType(ACTION_NORMAL);
    }

    public void setCallback(SingleViewClickListener callback) {
        this.callback = callback;
    }

    /**
     * Maps a state to its right-side drawable: ACTION_DOWN to xz2, ACTION_UP to xz, and anything
     * else to xz1.
     */
    private void setDrawable(int drawable) {
        int res = R.drawable.xz1;
        switch (drawable) {
            case ACTION_DOWN:
                res = R.drawable.xz2;
                break;
            case ACTION_UP:
                res = R.drawable.xz;
                break;
            default:
                break;

        }
        setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    public int getActionType() {
        return type;
    }

    public void setActionType(int type) {
        this.type = type;
        setDrawable(type);
    }
}
