/*
 * Renders type-2 filter rows, which pick a check item. The row shows the current selection and up
 * to two recent choices as checkboxes. Tapping the selection asks the callback to open a chooser.
 * Ticking a recent choice copies its name and id into the item's check item and unticks the other
 * box. Tapping the group area clears the selection. filterObjs and historyChecked are shared by
 * every row this delegate binds and are set by the owner.
 */
package com.dallalix.teldatro.module.problem.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.MultiActionListener;
import com.dallalix.teldatro.module.problem.model.ProblemFilterObj;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.teldatro.framework.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProblemFilterCheckDelegate implements ItemViewDelegate<ProblemFilterResult> {

    private Activity activity;
    private MultiActionListener callback;
    /**
     * Recent choices. Only indexes 0 and 1 are shown, on history1 and history2.
     */
    private List<ProblemFilterObj> filterObjs = new ArrayList<>();
    /**
     * Applied to both checkboxes on every bind, so true ticks both.
     */
    private boolean historyChecked = false;

    public ProblemFilterCheckDelegate(Activity activity, MultiActionListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_problem_filter_check;
    }

    @Override
    public boolean isForViewType(ProblemFilterResult item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final ProblemFilterResult item, int position) {
        TextView group = holder.getView(R.id.problem_filter_check_layout);
        final TextView selected = holder.getView(R.id.problem_filter_check_selected);
        final AppCompatCheckBox history1 = holder.getView(R.id.problem_filter_check_history_1);
        final AppCompatCheckBox history2 = holder.getView(R.id.problem_filter_check_history_2);

        String name = item.getCheckItem().getName();
        // The stored name is rendered as HTML. A null name shows empty text.
        selected.setText(name == null ? "" : Html.fromHtml(name));

        // With one entry, history1 shows it and history2 is hidden. With two or more, both show.
        // Each box's tag holds the entry id, which updateSelection later copies into the item.
        if (!CollectionUtils.isEmpty(filterObjs)) {
            if (filterObjs.size() > 0) {
                history1.setVisibility(View.VISIBLE);
                history2.setVisibility(View.GONE);
                history1.setText(Html.fromHtml(filterObjs.get(0).getName()));
                history1.setTag(filterObjs.get(0).getId());
            }
            if (filterObjs.size() > 1) {
                history2.setVisibility(View.VISIBLE);
                history2.setText(Html.fromHtml(filterObjs.get(1).getName()));
                history2.setTag(filterObjs.get(1).getId());
            }
        } else {
            history1.setVisibility(View.GONE);
            history2.setVisibility(View.GONE);
        }

        history1.setChecked(historyChecked);
        history2.setChecked(historyChecked);

        // throttleFirst drops further taps within 300 ms of the first. false is passed as
        // onItemClick's second argument.
        RxView.clicks(selected).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (callback != null)
                            callback.onItemClick(item.getId(), false);
                    }
                });

        RxView.clicks(history1).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Passing the other box as "other" makes the two boxes behave like radio buttons
                // when one is ticked.
                updateSelection(selected, history1, history2, item, 0);
            }
        });

        RxView.clicks(history2).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                updateSelection(selected, history2, history1, item, 1);
            }
        });

        RxView.clicks(group).throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Clears both the shown text and the model's name and id, so the next bind
                        // shows the same empty selection.
                        selected.setText("");
                        item.getCheckItem().setName("");
                        item.getCheckItem().setId("");
                        history1.setChecked(false);
                        history2.setChecked(false);
                    }
                });
    }

    /**
     * The checkbox toggles before its click listener runs, so isChecked already shows the new
     * state. When checked, the name is taken from the box's rendered text and the id from the tag
     * set in convert. When unchecked, the selection is cleared in both the view and the model.
     */
    private void updateSelection(TextView selected, AppCompatCheckBox target, AppCompatCheckBox other, ProblemFilterResult item, int i) {
        if (target.isChecked()) {
            selected.setText(Html.fromHtml(filterObjs.get(i).getName()));
            item.getCheckItem().setName(target.getText().toString());
            item.getCheckItem().setId(target.getTag().toString());
            other.setChecked(false);
        } else {
            selected.setText("");
            item.getCheckItem().setName("");
            item.getCheckItem().setId("");
        }
    }

    /**
     * Takes effect the next time rows are bound.
     */
    public void setHistoryChecked(boolean historyChecked) {
        this.historyChecked = historyChecked;
    }

    public List<ProblemFilterObj> getFilterObjs() {
        return filterObjs;
    }

    /**
     * The list is stored as given, so later changes by the caller appear on the next bind.
     * getFilterObjs returns this same list.
     */
    public void setFilterObjs(List<ProblemFilterObj> filterObjs) {
        this.filterObjs = filterObjs;
    }
}
