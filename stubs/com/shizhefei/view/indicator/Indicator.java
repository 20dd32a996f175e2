package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for shizhefei ViewPagerIndicator's Indicator (not served): a tab strip whose tabs come
 * from an IndicatorAdapter; it reports tab taps and shows the selected tab.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Told how each tab looks when the selection changes. */
    interface OnTransitionListener {
        void onTransition(View view, int position, boolean selected);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** The tabs: their count and views; notifyDataSetChanged rebuilds the strip. */
    abstract class IndicatorAdapter {
        private final List<Runnable> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void registDataSetObserver(Runnable observer) {
            observers.add(observer);
        }

        public void notifyDataSetChanged() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }
    }
}
