/*
 * Bottom sheet content that lists three importance levels (high, middle, normal) in a vertical
 * RecyclerView. It reports a tapped level, or a tap on cancel, to the OnImportanceSelectListener
 * given at construction. The constructor inflates the layout, binds the views, fills the model
 * list and wires up the adapter. setPosition later rebuilds the same list for a new current
 * importance and asks the adapter to redraw. Both callbacks are skipped when the listener is null.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.adapter.TaskImportanceAdapter;
import com.dallalix.teldatro.module.calendar.model.TaskImportanceModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 任务重要程度选择底部弹出视图
 */

public class CreateTaskImportanceView extends LinearLayout {

    protected LinearLayout rootLayout;
    @Bind(R.id.view_task_importance_rc)
    RecyclerView viewTaskImportanceRc;
    @Bind(R.id.time_period_cancel)
    TextView cancel;

    private OnImportanceSelectListener listener;
    /**
     * After populateModels this holds exactly three models, in the order high, middle, normal.
     * That order is what maps a clicked position to a level.
     */
    List<TaskImportanceModel> importanceModels = new ArrayList<>();
    private TaskImportanceAdapter adapter;

    public CreateTaskImportanceView(Context context, OnImportanceSelectListener listener, int importance) {
        super(context);
        this.listener = listener;
        initView(context, importance);
    }

    private void initView(Context context, int importance) {
        // Inflating with this as root attaches the layout's children to this view, so
        // ButterKnife.bind(this) on the next line can find the bound ids.
        rootLayout = (LinearLayout) View.inflate(context, R.layout.layout_create_task_bottom_view, this);
        ButterKnife.bind(this);
        // This must come before the adapter is created, so the adapter is built over an already
        // filled list.
        populateModels(importance);
        adapter = new TaskImportanceAdapter(context,R.layout.item_task_importance,importanceModels, importance);
        viewTaskImportanceRc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        viewTaskImportanceRc.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewTaskImportanceRc.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    // position indexes importanceModels directly, so 0 is high, 1 is middle and 2
                    // is normal. For example, tapping the second row calls onImportanceSelected(1,
                    // middle model).
                    listener.onImportanceSelected(position, importanceModels.get(position));
                }
            }

            //长按不处理
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The list object that was passed to the adapter is cleared and refilled rather than replaced.
     * The adapter is then notified so the rows rebind with the new importance value.
     */
    public void setPosition(int position) {
        populateModels(position);
        adapter.notifyDataSetChanged();
    }

    private void populateModels(int importance){
        // Clearing first keeps the list at three entries no matter how often this runs.
        importanceModels.clear();
        TaskImportanceModel highModel = new TaskImportanceModel();
        highModel.setResId(R.drawable.rw_ico_veryimportant);
        highModel.setTextColorId(R.color.task_red);
        highModel.setTextId(R.string.task_create_imporance_high);
        // All three models receive the same importance argument, not a per-level flag.
        highModel.setIsCurrentImportance(importance);
        importanceModels.add(highModel);

        TaskImportanceModel middelModel = new TaskImportanceModel();
        middelModel.setResId(R.drawable.rw_ico_important);
        middelModel.setTextColorId(R.color.task_status_yellow);
        middelModel.setTextId(R.string.task_create_imporance_middle);
        middelModel.setIsCurrentImportance(importance);
        importanceModels.add(middelModel);

        TaskImportanceModel normalModel = new TaskImportanceModel();
        normalModel.setResId(R.drawable.rw_ico_normal);
        normalModel.setTextColorId(R.color.task_status_gary);
        normalModel.setTextId(R.string.task_create_imporance_normal);
        normalModel.setIsCurrentImportance(importance);
        importanceModels.add(normalModel);
    }

    /**
     * 底部View的监听回调
     */
    public interface OnImportanceSelectListener {
        /**
         * position is the row index in the three-entry list, and model is the entry at that index.
         */
        void onImportanceSelected(int position, TaskImportanceModel model);
        void onCancel();
    }
}
