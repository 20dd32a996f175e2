/*
 * Renders type-3 filter rows (contacts, multiple choice) and type-4 filter rows (handover
 * department, single choice). Each row shows a title, a choice-mode hint, the current name and a
 * clear button that is visible only when a name is set. Tapping the field asks the callback to
 * open a picker. Clearing empties the view and the model's name and id, then calls onToggle. For
 * both callbacks the boolean is true only for contacts.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class ProblemFilterContactDelegate implements ItemViewDelegate<ProblemFilterResult> {

    private MultiActionListener callback;

    public ProblemFilterContactDelegate(MultiActionListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_problem_filter_contact;
    }

    @Override
    public boolean isForViewType(ProblemFilterResult item, int position) {
        // Types 3 and 4 share this row layout and differ only in texts and in which model object
        // they edit.
        return item.getType() == 3 ||
                item.getType() == 4;
    }

    @Override
    public void convert(ViewHolder holder, final ProblemFilterResult item, int position) {
        TextView title = holder.getView(R.id.problem_filter_contact_title);
        TextView type = holder.getView(R.id.problem_filter_contact_select_num);
        final ImageView clear = holder.getView(R.id.problem_filter_contact_clear);
        final TextView group = holder.getView(R.id.problem_filter_contact_layout);

        // A null item leaves the row as laid out and adds no click handling.
        if (item != null) {
            switch (item.getType()) {
                case 3:
                    title.setText(R.string.contact_title);
                    type.setText(R.string.problem_select_multi);
                    // Type 3 reads getContact and type 4 reads getShop. The matching object must
                    // be non-null for the row's type.
                    if (!TextUtils.isEmpty(item.getContact().getName())) {
                        group.setText(item.getContact().getName());
                        clear.setVisibility(View.VISIBLE);
                    } else {
                        group.setText("");
                        clear.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    title.setText(R.string.handover_department);
                    type.setText(R.string.problem_select_single);
                    if (!TextUtils.isEmpty(item.getShop().getName())) {
                        group.setText(item.getShop().getName());
                        clear.setVisibility(View.VISIBLE);
                    } else {
                        group.setText("");
                        clear.setVisibility(View.GONE);
                    }
                    break;
            }

            // Taps within 600 ms of the first are dropped, so a double tap opens one picker.
            RxView.clicks(group).throttleFirst(600, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (callback != null) {
                                callback.onItemClick(item.getId(), item.getType() == 3);
                            }
                        }
                    });

            RxView.clicks(clear).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    // Resets the view and the model together, so rebinding shows the same empty
                    // state.
                    clear.setVisibility(View.GONE);
                    group.setText("");
                    switch (item.getType()) {
                        case 3:
                            item.getContact().setName("");
                            item.getContact().setId("");
                            break;
                        case 4:
                            item.getShop().setName("");
                            item.getShop().setId("");
                            break;
                    }
                    if (callback != null) {
                        callback.onToggle(item.getType() == 3);
                    }
                }
            });
        }
    }
}
