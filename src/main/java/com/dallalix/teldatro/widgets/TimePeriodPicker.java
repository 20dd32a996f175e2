/*
 * Lets the user pick days of a repeat cycle from a grid with two tabs, a week list and a month
 * list, both read from string arrays. The selection is kept in two places: the select flag on each
 * PeriodTimeModel, which the adapter draws, and mSelectMap, whose size is compared with the list
 * size to drive the all-select label. Incoming and outgoing selections are comma-separated 1-based
 * positions such as "1,3", and confirm sends them with the current type through onDialogResult.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.DialogListener;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.PeriodTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择周期的控件
 */
public class TimePeriodPicker extends LinearLayout {

    /**
     * Used both as the type value and as the tab index: tab 0 is the week list, tab 1 the month
     * list.
     */
    private static final int WEEK = 0;
    private static final int MONTH = 1;

    private View view;
    private Context context;
    @Bind(R.id.time_period_cancel)
    TextView mCancel;
    @Bind(R.id.time_period_title)
    TextView mTitle;
    @Bind(R.id.time_period_confirm)
    TextView mConfirm;
    @Bind(R.id.time_period_gird)
    GridView mGrid;
    @Bind(R.id.time_period_tab)
    TabLayout mTab;
    @Bind(R.id.time_period_cb)
    TextView cbSelect;
    /**
     * setSelection applies these 1-based positions. saveSelection never writes back to this field,
     * so returning to the original tab restores this value.
     */
    private String selectedIds;//已选择的周期
    private String[] weekArray;
    private String[] monthArray;
    private List<PeriodTimeModel> periodTimeModels = new ArrayList<>();
    private PeriodAdapter periodAdapter;
    private DialogListener timePeriodCallback;
    /**
     * Type of the list currently shown; it is set to the tab position whenever a tab is selected.
     */
    private Integer type;
    /**
     * Type given at construction; a saved selection is reapplied only when the user returns to
     * this tab.
     */
    private Integer mSelectDateType = 0;
    /**
     * When true, tapping the last selected cell does not deselect it.
     */
    private boolean mustSelect = false;
    private boolean isAllSelect = true;
    private LayoutInflater inflate;

    /**
     * Selected models keyed by their hashCode; only its size is read, to decide whether every item
     * is selected.
     */
    private SparseArray<PeriodTimeModel> mSelectMap = new SparseArray<>();

    public TimePeriodPicker(Context context, DialogListener timePeriodCallback, String selectedIds, Integer type, boolean mustSelect) {
        super(context);
        this.context = context;
        this.timePeriodCallback = timePeriodCallback;
        this.selectedIds = selectedIds;
        this.type = type;
        this.mustSelect = mustSelect;
        mSelectDateType = type;
        inflate = LayoutInflater.from(context);
        initView();
    }

    public String getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
        setSelection();
    }

    /**
     * Order matters. initGrid must create periodAdapter before setData and setSelection refresh
     * it, and initTab attaches its listener only after adding the tabs, so the initial tab choice
     * does not rebuild data before the grid exists.
     */
    private void initView() {
        view = View.inflate(context, R.layout.view_time_period_select, this);
        ButterKnife.bind(view);
        weekArray = context.getResources().getStringArray(R.array.time_period_week);
        monthArray = context.getResources().getStringArray(R.array.time_period_month);
        isAllSelect = true;
        initTab();
        initGrid();
        setData(isAllSelect);
        setSelection();
        addEvent();
        // Runs with change=false, so the selection applied by setSelection is kept. The all-select
        // label reflects that state.
        isAllSelect = mSelectMap.size() >= periodTimeModels.size();
        changeSelectStatus(isAllSelect, false);
    }

    private void addEvent() {
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                timePeriodCallback.onDialogShow();
            }
        });
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelection();
            }
        });
        cbSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isAllSelect = !isAllSelect;
                changeSelectStatus(isAllSelect, true);
            }
        });
    }

    /**
     * With change true, first sets every model to isAll and rebuilds mSelectMap to hold all models
     * or none. In every case it then shows the checked drawable with task_create_all_unselect when
     * isAll, or the unchecked one with task_create_all_select otherwise.
     */
    private void changeSelectStatus(boolean isAll, boolean change) {
        if (change) {
            mSelectMap.clear();
            for (PeriodTimeModel periodTimeModel : periodTimeModels) {
                periodTimeModel.setSelect(isAll);
                if (isAll) {
                    mSelectMap.put(periodTimeModel.hashCode(), periodTimeModel);
                }
            }
            periodAdapter.notifyDataSetChanged();
        }
        if (isAll) {
            cbSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.posmanage_check, 0, 0, 0);
            cbSelect.setText(context.getResources().getString(R.string.task_create_all_unselect));
        } else {
            cbSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.posmanage_uncheck, 0, 0, 0);
            cbSelect.setText(context.getResources().getString(R.string.task_create_all_select));
        }

    }

    /**
     * Rebuilds the list for the current type with every flag set to isAll, and mSelectMap receives
     * every new model whatever isAll is.
     */
    private void setData(boolean isAll) {
        periodTimeModels.clear();
        mSelectMap.clear();
        // type is an Integer unboxed for this comparison; any value other than WEEK shows the
        // month list.
        if (type == WEEK) {
            for (String week : weekArray) {
                PeriodTimeModel model = new PeriodTimeModel(isAll, week);
                periodTimeModels.add(model);
                mSelectMap.put(model.hashCode(), model);
            }
            mGrid.setNumColumns(3);
            mTitle.setText(context.getResources().getString(R.string.task_create_looper_period));

        } else {
            for (String month : monthArray) {
                PeriodTimeModel model = new PeriodTimeModel(isAll, month);
                periodTimeModels.add(model);
                mSelectMap.put(model.hashCode(), model);
            }
            mGrid.setNumColumns(7);
            mTitle.setText(context.getResources().getString(R.string.task_create_mission_loop));

        }
        periodAdapter.notifyDataSetChanged();
    }


    /**
     * 初始化头部 Tab
     */
    private void initTab() {
        String[] titles = context.getResources().getStringArray(R.array.time_period_title);
        for (String title : titles) {
            // Selects the tab at index 0 for the week type and index 1 for any other type; no
            // listener is attached yet, so onTabSelected does not run.
            mTab.addTab(mTab.newTab().setText(title), mTab.getTabCount() == (type == WEEK ? WEEK : MONTH));
        }
        mTab.setTabTextColors(context.getResources().getColor(R.color.darkgrey), context.getResources().getColor(R.color.main_text_yellow_color));
        mTab.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.main_text_yellow_color));
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs rebuilds the list with the current all-select state, so cells
                // chosen on the other tab are dropped.
                type = tab.getPosition();
                setData(isAllSelect);
                // The saved ids are positions in the original type's list, so they are reapplied
                // only on that tab. Example: built as week with "2", switching to month and back
                // selects only the second week item and sets the label to not-all.
                if (tab.getPosition() == mSelectDateType && !StringUtils.isEmpty((CharSequence) selectedIds)) {
                    setSelection();
                    if (mSelectMap.size() < periodTimeModels.size()) {
                        isAllSelect = false;
                        changeSelectStatus(isAllSelect, false);

                    } else {
                        isAllSelect = true;
                        changeSelectStatus(isAllSelect, false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置选择
     */
    private void setSelection() {
        // Blank ids leave the current flags untouched. Each id must parse as an integer from 1 to
        // the list size, otherwise parseInt or get throws.
        if (!StringUtils.isBlank(selectedIds)) {
            mSelectMap.clear();
            String[] ids = selectedIds.split(",");
            // The outer pass clears one model and the inner pass sets every listed position again,
            // so in the end exactly the listed models are selected. For example, "1,3" selects
            // indexes 0 and 2 and puts both in mSelectMap.
            for (PeriodTimeModel periodTimeModel : periodTimeModels) {
                periodTimeModel.setSelect(false);
                for (String id : ids) {
                    periodTimeModels.get(Integer.parseInt(id) - 1).setSelect(true);
                    mSelectMap.put(periodTimeModels.get(Integer.parseInt(id) - 1).hashCode(), periodTimeModels.get(Integer.parseInt(id) - 1));
                }
            }
            periodAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 保存时间段选择
     */
    private void saveSelection() {
        // Turns the flags back into 1-based positions. With indexes 0 and 2 selected, sb holds
        // "1,3," and the trailing comma is cut to give "1,3"; with nothing selected the result is
        // an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < periodTimeModels.size(); i++) {
            if (periodTimeModels.get(i).isSelect()) {
                sb.append(i + 1).append(",");
            }
        }
        // This local shadows the field, so the field keeps its old value after confirming.
        String selectedIds = (sb.length() > 0) ? sb.substring(0, sb.length() - 1) : "";
        // type is the tab shown now, which can differ from the type passed at construction.
        timePeriodCallback.onDialogResult(selectedIds, type);
    }


    private void initGrid() {
        periodAdapter = new PeriodAdapter();
        mGrid.setAdapter(periodAdapter);
    }


    class PeriodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return periodTimeModels.size();
        }

        @Override
        public Object getItem(int i) {
            return periodTimeModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Recycled cells reuse the ViewHolder kept in their tag. The click listener is set
            // again on every bind, so it always uses the current position.
            if (view == null) {
                view = inflate.inflate(R.layout.item_time_period, TimePeriodPicker.this, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.mTime.setText(periodTimeModels.get(position).getContent());

            if (periodTimeModels.get(position).isSelect()) {
                holder.mContainer.setBackgroundResource(R.drawable.shape_period_select);
                holder.mTime.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                holder.mContainer.setBackgroundResource(R.drawable.shape_period_unselect);
                holder.mTime.setTextColor(context.getResources().getColor(R.color.gary));
            }
            holder.mContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With mustSelect, tapping the only selected cell does not clear it;
                    // onDialogDismiss is called instead if a callback exists. getSelectCount
                    // counts flags, not map entries.
                    if (periodTimeModels.get(position).isSelect() && getSelectCount() <= 1 && mustSelect) {
                        if (timePeriodCallback != null) {
                            timePeriodCallback.onDialogDismiss();
                        }

                    } else {
                        periodTimeModels.get(position).setSelect(!periodTimeModels.get(position).isSelect());
                        periodAdapter.notifyDataSetChanged();
                        if (periodTimeModels.get(position).isSelect()) {
                            mSelectMap.put(periodTimeModels.get(position).hashCode(), periodTimeModels.get(position));
                        } else {
                            mSelectMap.remove(periodTimeModels.get(position).hashCode());
                        }

                        if (mSelectMap.size() < periodTimeModels.size()) {
                            isAllSelect = false;
                            changeSelectStatus(isAllSelect, false);
                        } else {
                            isAllSelect = true;
                            changeSelectStatus(isAllSelect, false);
                        }
                    }

                }
            });
            return view;
        }
    }

    class ViewHolder {
        @Bind(R.id.item_time_text)
        TextView mTime;
        @Bind(R.id.item_time_container)
        LinearLayout mContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 统计已选中的数量
     *
     * @return 已选中的数量
     */
    private int getSelectCount() {
        // Counts the flags in periodTimeModels directly, so the result does not depend on
        // mSelectMap matching them.
        int count = 0;
        for (PeriodTimeModel model : periodTimeModels) {
            if (model.isSelect())
                count++;
        }
        return count;
    }

}
