/*
 * Shows a near full-screen pie chart built from a PieChartVo, with one radio button per percent
 * entry. selectedIndex is the state shared by both controls: tapping a slice or checking a button
 * updates it and redraws the chart with that slice highlighted. Slice taps also move the radio
 * check. The constructor first initialises the views and the chart, then adds the buttons, then
 * attaches the listeners.
 */
package com.dallalix.teldatro.membership.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.data.PieEntry;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.MembershipChartBuilder;
import com.dallalix.teldatro.membership.listener.OnPieChartSelectListener;
import com.dallalix.teldatro.membership.model.PercentVo;
import com.dallalix.teldatro.membership.model.PieChartVo;
import com.dallalix.teldatro.widgets.chart.MyPieChart;

import java.util.ArrayList;
import java.util.List;

public class PieChartDialog extends Dialog
{

    @Bind(R.id.membership_pie_chart_dialog_title)
    TextView mTitle;

    @Bind(R.id.membership_pie_chart_dialog_chart)
    MyPieChart pieChart;

    @Bind(R.id.membership_pie_chart_dialog_rg)
    MultiLineRadioGroup mDateSet;

    @Bind(R.id.membership_pie_chart_dialog_close)
    ImageView mClose;

    private PieChartVo chartVo;

    private int selectedIndex = 0;

    private Activity activity;

    private boolean showLabels;

    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    private View dialogView;

    /**
     * Finds the first percent entry whose name equals the slice label and whose percent equals the
     * slice value truncated to int, so a value of 25.7 matches percent 25; when nothing matches,
     * selectedIndex stays as it was.
     */
    private OnPieChartSelectListener selectListener = new OnPieChartSelectListener()
    {
        @Override
        public void onPieEntrySelected(PieChartVo vo, PieEntry entry)
        {
            for (int i = 0; i < vo.getPercentVoList().size(); i++)
            {
                if ((vo.getPercentVoList().get(i).getName().equals(entry.getLabel()))
                        && ((int)entry.getY() == vo.getPercentVoList().get(i).getPercent()))
                {
                    selectedIndex = i;
                    break;
                }
            }
            updateChart(false);
            // Checking the matching button keeps the radio group in step; when this changes the
            // checked button, the radio listener also redraws with the same index.
            mDateSet.check(radioButtons.get(selectedIndex).getId());
        }
    };

    public PieChartDialog(PieChartVo vo, int checkIndex, Activity activity, boolean showLabels)
    {
        super(activity);
        this.chartVo = vo;
        this.selectedIndex = checkIndex;
        this.activity = activity;
        this.showLabels = showLabels;

        initDialog();

        // The buttons are added before bindListeners runs, so checking the initial one does not
        // trigger a redraw.
        addRadioButtons();

        bindListeners();
    }

    private void addRadioButtons()
    {
        for (int i = 0; i < chartVo.getPercentVoList().size(); i++)
        {
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText(chartVo.getPercentVoList().get(i).getName());
            mDateSet.addView(radioButton);
            radioButtons.add(radioButton);
            if (i == selectedIndex)
            {
                // The id used here is the one RadioGroup assigns to a RadioButton that is added
                // without an id.
                mDateSet.check(radioButton.getId());
            }
        }
    }

    private void initDialog()
    {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        dialogView = View.inflate(activity, R.layout.dialog_pie_chart, null);
        ButterKnife.bind(this, dialogView);
        // The minimum size is 90% of the activity's visible frame, so a 1080×1920 frame gives at
        // least 972×1728.
        dialogView.setMinimumWidth((int)(rect.width() * 0.9f));
        dialogView.setMinimumHeight((int)(rect.height() * 0.9f));
        setContentView(dialogView);

        mTitle.setText(chartVo.getTitle());
        updateChart(true);
    }

    private void updateChart(boolean init)
    {
        // The highlight index is set before the builder rebuilds the chart; init is true only for
        // the first draw, which comes from initDialog.
        pieChart.setHighLightSetIndex(selectedIndex);
        MembershipChartBuilder.initAnimatedPercentPieChart(chartVo, pieChart, false, activity, showLabels, selectListener, init);
        pieChart.setDescription(null);
        pieChart.invalidate();
    }

    private void bindListeners()
    {
        mDateSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                for (RadioButton radioButton : radioButtons)
                {
                    if (radioButton.getId() == checkedId)
                    {
                        // indexOf maps the checked id back to a position; an id that matches no
                        // listed button, such as -1 after the check is cleared, changes nothing.
                        selectedIndex = radioButtons.indexOf(radioButton);
                        updateChart(false);
                    }
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PieChartDialog.this.dismiss();
            }
        });
    }
}
