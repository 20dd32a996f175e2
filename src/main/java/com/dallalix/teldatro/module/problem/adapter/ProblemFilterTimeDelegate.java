/*
 * Binds the time-range row of a problem filter list: it takes items whose type is 1, shows their
 * start and end times, and reports taps on either time to the MultiActionListener given at
 * construction. The listener receives the item id, a flag that is true for the start field and
 * false for the end field, and the current value, so it can open a picker and write the choice
 * back to the item. Reset clears both times on the item and in the views directly, without calling
 * the listener.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.MultiActionListener;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ProblemFilterTimeDelegate implements ItemViewDelegate<ProblemFilterResult> {

    /**
     * May be null; every click handler checks it before calling.
     */
    private MultiActionListener listener;

    public ProblemFilterTimeDelegate(MultiActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_problem_filter_time;
    }

    @Override
    public boolean isForViewType(ProblemFilterResult item, int position) {
        // Only items of type 1 are drawn with this row layout.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder,final ProblemFilterResult item, int position) {
        final TextView startView = holder.getView(R.id.problem_filter_time_start);
        final TextView endView = holder.getView(R.id.problem_filter_time_end);
        TextView resetView = holder.getView(R.id.problem_filter_time_reset);

        // Null or empty times display as an empty string.
        startView.setText(TextUtils.isEmpty(item.getStartTime())? "" : item.getStartTime());
        endView.setText(TextUtils.isEmpty(item.getEndTime())? "" : item.getEndTime());

        // throttleFirst passes the first click and drops any further clicks within the next 600
        // ms, so a quick double tap fires the listener once.
        RxView.clicks(startView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (listener != null) {
                            // The time is read from item when the click happens, so a value
                            // written back to the item after binding is what the listener
                            // receives.
                            listener.onMultiAction(item.getId(), true, item.getStartTime());
                        }
                    }
                });
        RxView.clicks(endView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (listener != null) {
                            listener.onMultiAction(item.getId(), false, item.getEndTime());
                        }
                    }
                });

        // No throttle here: clearing twice gives the same result as clearing once.
        RxView.clicks(resetView)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        item.setStartTime("");
                        item.setEndTime("");
                        startView.setText("");
                        endView.setText("");
                    }
                });
    }
}
