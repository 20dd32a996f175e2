/*
 * Hosts AlarmListFragment and drives it from the screen's controls: the status radio group sets
 * the search status and reloads, the edit text toggles edit mode, and the select-all box and
 * delete button act on the fragment's selection. The fragment reports back through
 * AlarmActionListener: onAlarmResult keeps the select-all box in step, and onAlarmDismissed leaves
 * edit mode after a removal. The detail screen returns here through onActivityResult.
 */
package com.dallalix.teldatro.module.alarm.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.alarm.fragment.AlarmListFragment;
import com.dallalix.teldatro.module.alarm.listener.AlarmActionListener;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Alarm messages (function 1, the message tab's alarm row, push type 7): the alarm list
 * (AlarmListFragment, all alarm types) filtered by untreated / all, with an edit mode that
 * selects alarms and removes them (service/handleAlarm.action with the joined ids).
 */
public class AlarmListChangeActivity extends ToolbarActivity implements AlarmActionListener {

    /** Request code of the detail screen (AlarmListAdapter); an OK result reloads the list. */
    public static final int REQUEST_DETAIL = 201;

    private AlarmListFragment listFragment;
    private RadioGroup statusGroup;
    private TextView editView;
    private View editBar;
    private CheckBox selectAllBox;
    private Button deleteButton;
    /**
     * Matches whether the edit bar is shown; only setEditMode and onAlarmDismissed change it.
     */
    private boolean editMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_list_change;
    }

    @Override
    protected void initFields() {
        super.initFields();
        statusGroup = (RadioGroup) findViewById(R.id.alarm_list_status_group);
        editView = (TextView) findViewById(R.id.alarm_list_edit);
        editBar = findViewById(R.id.alarm_list_edit_bar);
        selectAllBox = (CheckBox) findViewById(R.id.alarm_list_select_all);
        deleteButton = (Button) findViewById(R.id.alarm_list_delete);
        // The fragment gets this activity as its AlarmActionListener, so selection and removal
        // callbacks land here.
        listFragment = AlarmListFragment.newInstance(0, this);
        // opens on the untreated alarms (the list request's "unhandled" filter)
        listFragment.setSearchStatus(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.alarm_list_container, listFragment).commit();
    }

    @Override
    protected void initEvents() {
        editView.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Edit mode is left before the filter changes, so no selection survives into the
                // newly loaded list.
                setEditMode(false);
                // The untreated button maps to 1 and any other checked id to 0; showLoading then
                // reloads with the new status.
                listFragment.setSearchStatus(checkedId == R.id.alarm_list_status_untreated ? 1 : 0);
                listFragment.showLoading();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.message_alarm_title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alarm_list_edit) {
            setEditMode(!editMode);
        } else if (id == R.id.alarm_list_select_all) {
            // A CheckBox has already toggled when onClick runs, so isChecked gives the new state.
            listFragment.setSelectAllState(selectAllBox.isChecked());
        } else if (id == R.id.alarm_list_delete) {
            listFragment.deleteSelected();
        }
    }

    private void setEditMode(boolean edit) {
        // Entering edit mode is refused while the list is empty; leaving it is always allowed.
        if (edit && listFragment.getAlarmCount() == 0) {
            return;
        }
        editMode = edit;
        editView.setText(edit ? R.string.cancel : R.string.alarm_list_edit);
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The select-all box is cleared on every change of mode, and setAllChecked receives the
        // new mode.
        selectAllBox.setChecked(false);
        listFragment.setAllChecked(edit);
    }

    @Override
    public void onAlarmResult(boolean allSelected) {
        selectAllBox.setChecked(allSelected);
    }

    @Override
    public void onAlarmDismissed() {
        // Resets the same controls as setEditMode(false) without calling setAllChecked, since the
        // fragment reports here after the removal is done.
        editMode = false;
        editView.setText(R.string.alarm_list_edit);
        editBar.setVisibility(View.GONE);
        selectAllBox.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen reloads the list, and AlarmDetailActivity sets
        // that result only after an alarm is handled.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            listFragment.showLoading();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
