/*
 * A filter panel for the cruise history list that holds three criteria: a time range, a set of
 * contacts, and a choice among three location types in a single-row grid. The view keeps the
 * current range, the contact ids and the picker selection in fields. A tap on the time row asks
 * the FilterCallback to pick a range, and the caller can hand the result back through
 * setTimeRange. The contact row opens a contact picker whose callback fills in the ids and names.
 * Commit passes all criteria to onFilterCommit, while reset and the clear icons only change local
 * state.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.widgets.problem.GridSelectLayout;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡店历史的筛选界面
 */
public class CruiseHistoryFilterView extends FrameLayout {


    @Bind(R.id.filter_time_layout)
    TextView mTimeLayout;
    @Bind(R.id.filter_time_clear)
    ImageView mTimeClear;
    @Bind(R.id.filter_contact_layout)
    TextView mContactLayout;
    @Bind(R.id.filter_contact_clear)
    ImageView mContactClear;
    @Bind(R.id.filter_select_layout)
    GridSelectLayout mSelectLayout;

    /**
     * Comma-separated ids of the chosen contacts, for example "3,7"; empty after a clear or reset,
     * and null before any choice.
     */
    private String contactIds;
    /**
     * Both start at 0, are set to -1 by a clear or reset, and take the values passed to
     * setTimeRange.
     */
    private int startTime, endTime;
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * Whether the picker last reported every contact as checked; it is passed back to the picker
     * on the next open.
     */
    private boolean allContacts = false;
    private List<ProblemFilterData> filterItems = new ArrayList<>();
    private FilterCallback callback;

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public CruiseHistoryFilterView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public CruiseHistoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CruiseHistoryFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_cruise_history_filter, this);
        ButterKnife.bind(this);

        // Each option pairs a label with an id that differs from its position: submit location is
        // 0, inside is 2 and outside is 1.
        filterItems.add(new ProblemFilterData(context.getString(R.string.cruise_task_submit_location), 0, false));
        filterItems.add(new ProblemFilterData(context.getString(R.string.cruise_task_inside), 2, false));
        filterItems.add(new ProblemFilterData(context.getString(R.string.cruise_task_outside), 1, false));

        mSelectLayout.initSingleRow(context, filterItems, context.getString(R.string.problem_select_multi), context.getResources().getColor(R.color.main_text_black_color), context.getResources().getDimensionPixelSize(R.dimen.medium_text));
    }

    @OnClick({R.id.filter_time_clear, R.id.filter_time_layout, R.id.filter_contact_clear, R.id.filter_contact_layout, R.id.btn_reset, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_time_clear:
                startTime = -1;
                endTime = -1;
                mTimeLayout.setText("");
                mTimeClear.setVisibility(GONE);
                break;
            case R.id.filter_time_layout:
                // The view does not pick the range itself; it hands the current values to the
                // callback, which are 0 or -1 when no range was chosen.
                if (null != callback) {
                    callback.onTimeRangeSelected(startTime, endTime);
                }
                break;
            case R.id.filter_contact_clear:
                contactIds = "";
                mContactLayout.setText("");
                mContactClear.setVisibility(GONE);
                break;
            case R.id.filter_contact_layout:
                // The current selection and the all-contacts flag are passed to ContactLauncher.
                // If all contacts come back checked, the shown names are cleared. Otherwise a
                // non-empty list replaces selectedUsers and is joined, so users A with id 3 and B
                // with id 7 give "A;B" on screen and "3,7" in contactIds. An empty list without
                // all checked changes nothing.
                ContactLauncher.start(getContext(), "CONTACT_MUTI", allContacts, true, false, selectedUsers, new UserListCallback() {
                    @Override
                    public void onUsersLoaded(String tag, List<User> users, boolean allCheck, int checkStatus) {
                        allContacts = allCheck;
                        if (allCheck) {
                            mContactLayout.setText("");
                            mContactClear.setVisibility(GONE);
                        } else {
                            if (!CollectionUtils.isEmpty(users)) {
                                selectedUsers.clear();
                                selectedUsers.addAll(users);

                                StringBuilder names = new StringBuilder();
                                StringBuilder userIds = new StringBuilder();
                                for (int i = 0; i < selectedUsers.size(); i++) {
                                    names.append(selectedUsers.get(i).getShowName());
                                    userIds.append(selectedUsers.get(i).getId());
                                    // The separators go between entries only, never after the last
                                    // one.
                                    if (i != selectedUsers.size() - 1) {
                                        names.append(";");
                                        userIds.append(",");
                                    }
                                }
                                contactIds = userIds.toString();
                                mContactLayout.setText(names.toString());
                                mContactClear.setVisibility(VISIBLE);
                            }
                        }
                    }
                });
                break;
            case R.id.btn_reset:
                // Reset clears the range, the contact ids and both rows' text, hides the clear
                // icons, and unselects the grid through resetAllView(false).
                startTime = -1;
                endTime = -1;
                this.contactIds = "";
                mTimeClear.setVisibility(GONE);
                mTimeLayout.setText("");
                mContactLayout.setText("");
                mContactClear.setVisibility(GONE);
                if (null != mSelectLayout) {
                    mSelectLayout.resetAllView(false);
                }
                break;
            case R.id.btn_commit:
                if (null != callback) {
                    // The grid's selection is read only at this point, so grid changes need no
                    // handler of their own.
                    callback.onFilterCommit(startTime, endTime, contactIds, mSelectLayout.getSelectedItemIdsPlus());
                }
                break;
        }
    }


    /**
     * Stores the range and shows it as "start-end", so 1 and 5 give "1-5", with the clear icon
     * made visible.
     */
    public void setTimeRange(int start, int end) {
        this.startTime = start;
        this.endTime = end;
        if (null != mTimeLayout) {
            mTimeLayout.setText(start + "-" + end);
            mTimeClear.setVisibility(VISIBLE);
        }
    }

    /**
     * Only type 1 acts, and it hides the location grid; other values leave the grid as it is and
     * do not show it again.
     */
    public void setCheckType(int checkType) {
        if (checkType == 1) {
            if (mSelectLayout != null) {
                mSelectLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host. onTimeRangeSelected is asked to choose a range starting from the
     * given values, and onFilterCommit receives the final range, the contact ids and the grid's
     * selected ids as one int.
     */
    public interface FilterCallback {
        void onTimeRangeSelected(int startTime, int endTime);

        void onFilterCommit(int startTime, int endTime, String contactIds, int checkType);
    }
}
