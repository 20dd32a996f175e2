/*
 * Shows a task filter panel with an object radio group and a status radio group, and reports the
 * chosen pair through listeners. The Builder collects a context and the listeners and passes
 * itself to a constructor, which first inflates and binds the layout through the one-argument
 * constructor. Check-change callbacks turn the checked button into the objectType and statusType
 * codes. Submit sends the current pair to the submit listener, reset clears both groups and
 * restores the defaults, and a tap on the root outside the content panel asks the dismiss listener
 * to close.
 */
package com.dallalix.teldatro.module.calendar.customview;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.calendar.model.TaskStatisticsVo;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;

public class FilterTaskView extends RelativeLayout {

    @Bind(R.id.pop_filter_task_rb_to_me)
    RadioButton popFilterTaskRbToMe;
    @Bind(R.id.pop_filter_task_rb_me_create)
    RadioButton popFilterTaskRbMeCreate;
    @Bind(R.id.pop_filter_task_rb_obj_all)
    RadioButton popFilterTaskRbObjAll;
    @Bind(R.id.pop_filter_task_rb_notwork)
    RadioButton popFilterTaskRbNotwork;
    @Bind(R.id.pop_filter_task_rb_overdue)
    RadioButton popFilterTaskRbOverdue;
    @Bind(R.id.pop_filter_task_rb_finish)
    RadioButton popFilterTaskRbFinish;
    @Bind(R.id.pop_filter_task_rb_all)
    RadioButton popFilterTaskRbAll;
    @Bind(R.id.pop_filter_rg_obj)
    RadioGroup rgObj;
    @Bind(R.id.pop_filter_rg_status)
    RadioGroup rgStatus;
    @Bind(R.id.pop_filter_task_btn_submit)
    RoundStokeTextView popFilterTaskBtnSubmit;
    @Bind(R.id.pop_filter_task_btn_reset)
    RoundStokeTextView popFilterTaskBtnReset;
    @Bind(R.id.pop_filter_task_content)
    RelativeLayout popFilterTaskContent;
    @Bind(R.id.pop_filter_task_rl_root)
    RelativeLayout popFilterTaskRlRoot;

    private Context context;

    public interface OnFilterDismissListener {
        void onDismiss();
    }

    private OnFilterDismissListener dismissListener;

    public interface OnObjectSelectedListener {
        void onObjectSelected(int objId);
    }

    private OnObjectSelectedListener objectListener;


    public interface OnSubmitListener {
        void onSubmit(int objId, int statusId);
    }

    private OnSubmitListener submitListener;

    /**
     * Used on its own, this constructor leaves all three listeners null, so submit and dismiss
     * taps do nothing.
     */
    public FilterTaskView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FilterTaskView(Builder builder) {
        // The chained constructor inflates the layout and installs the radio listeners before the
        // listeners below are assigned; this works because the listeners are only read when a view
        // is clicked.
        this(builder.context);
        this.context = builder.context;
        this.dismissListener = builder.dismissListener;
        this.objectListener = builder.objectListener;
        this.submitListener = builder.submitListener;
    }

    private final int sentinelId = 999;

    private void initViews() {
        // View.inflate with this as the root returns this, so the bind call fills this view's own
        // @Bind fields.
        ButterKnife.bind(View.inflate(context, R.layout.pop_filter_task, this));
        resetFilters();
        // Object codes are to_me 0, me_create 1 and obj_all 2; a cleared group reports no checked
        // id, which matches no branch and leaves objectType unchanged.
        rgObj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The flag set by reset swallows exactly one callback, from whichever group fires
                // first, and is cleared only when a callback consumes it.
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_to_me) {
                    objectType = 0;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_me_create) {
                    objectType = 1;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_obj_all) {
                    objectType = 2;
                }
            }
        });
        // Status codes are notwork 1, overdue 2, finish 3 and all 0, so the default of 0 means
        // all.
        rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_notwork) {
                    statusType = 1;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_overdue) {
                    statusType = 2;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_finish) {
                    statusType = 3;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.pop_filter_task_rb_all) {
                    statusType = 0;
                }
            }
        });
    }

    // Set on reset so the check change caused by clearCheck() is skipped once
    private boolean ignoreCheckChange = false;

    public static class Builder {
        private Context context;
        private OnFilterDismissListener dismissListener;
        private OnObjectSelectedListener objectListener;
        private OnSubmitListener submitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public FilterTaskView build() {
            return new FilterTaskView(this);
        }

        public Builder setDismissListener(OnFilterDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setObjectListener(OnObjectSelectedListener objectListener) {
            this.objectListener = objectListener;
            return this;
        }

        public Builder setSubmitListener(OnSubmitListener submitListener) {
            this.submitListener = submitListener;
            return this;
        }
    }


    @OnClick({R.id.pop_filter_task_btn_submit, R.id.pop_filter_task_btn_reset, R.id.pop_filter_task_content, R.id.pop_filter_task_rl_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This empty case still matters: the content panel consumes its taps, so they never
            // fall through to the root and dismiss the panel.
            case R.id.pop_filter_task_content:
                break;
            case R.id.pop_filter_task_rl_root:
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
            case R.id.pop_filter_task_btn_submit:
                if (submitListener != null) {
                    // Sends the codes picked last, or the defaults 2 and 0 if nothing has been
                    // picked since construction or the last reset.
                    submitListener.onSubmit(objectType, statusType);
                }
                break;
            case R.id.pop_filter_task_btn_reset:
                // The flag must be set before clearCheck fires its callback, and resetFilters runs
                // last so the defaults win even over a callback that got through.
                ignoreCheckChange = true;
                rgObj.clearCheck();
                rgStatus.clearCheck();
                resetFilters();
                break;
        }
    }

    /**
     * Declared after the constructor, these fields are still initialized before the constructor
     * body runs; 2 and 0 are the defaults that resetFilters restores.
     */
    private int objectType = 2;
    private int statusType = 0;

    private void resetFilters() {
        objectType = 2;
        statusType = 0;
    }

    public void setTaskStatusNumber(TaskStatisticsVo taskStatisticsVo) {
    }

}
