/*
 * Draws index labels in equal vertical cells and maps the y of a touch to a cell. While a finger
 * is down, each move into a different cell highlights that cell and reports its label; lifting or
 * cancelling clears the highlight. Defaults to A to Z plus #, and setIndexItems replaces the list.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Vertical index bar of a sorted list (☆, A-Z, #): touching or sliding over an index reports it,
 * so the list can jump to the first entry of that letter; the touched index is highlighted.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private List<String> indexItems = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private OnSelectIndexItemListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is highlighted. Because it matches no index, the first cell touched always
     * counts as a change.
     */
    private int selected = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... items) {
        this.indexItems = Arrays.asList(items);
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // max(..., 1) avoids dividing by zero when the list is empty.
        return (float) getHeight() / Math.max(indexItems.size(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = 0; i < indexItems.size(); i++) {
            paint.setColor(i == selected ? 0xFF3498DB : 0xFF666666);
            // Shifting the cell centre by half the ascent-descent span centres the text vertically
            // instead of resting its baseline on the centre.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexItems.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With a height of 540 and 27 labels each cell is 20px, so a y of 65 gives index
                // 3, "D". The cast truncates toward zero, so a y slightly above the bar also maps
                // to 0.
                int index = (int) (event.getY() / itemHeight());
                // The callback fires only on a change, so sliding within one cell does not repeat
                // it.
                if (index >= 0 && index < indexItems.size() && index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(indexItems.get(index));
                    }
                }
                // Claiming the down event is what keeps later move events arriving.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
