/*
 * Shows a filter panel for problems as a list of rows built from ProblemFilterResult items, each
 * drawn by one of four item delegates: category choices, a time range, rule history, and a contact
 * or store pick. A row that opens a picker first records its position in clickedPosition. The
 * picker's answer comes back through a callback or an EventBus event, is written into
 * filterResults at that position, and only that row is redrawn. Reset reloads the rows from the
 * JSON snapshot given to newInstance. Commit checks the time range in row 3, stores the chosen
 * rule in a two-entry history kept in the database and notifies the owner, and a tap on the
 * background asks the owner to close.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.MultiActionListener;
import com.dallalix.teldatro.callback.PairActionListener;
import com.dallalix.teldatro.event.ProblemRulesEvent;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.module.problem.activity.ProblemCategoryActivity;
import com.dallalix.teldatro.module.problem.activity.ProblemChangeActivity;
import com.dallalix.teldatro.module.problem.adapter.ProblemFilterCheckDelegate;
import com.dallalix.teldatro.module.problem.adapter.ProblemFilterContactDelegate;
import com.dallalix.teldatro.module.problem.adapter.ProblemFilterSelectDelegate;
import com.dallalix.teldatro.module.problem.adapter.ProblemFilterTimeDelegate;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.module.problem.model.ProblemFilterObj;
import com.dallalix.teldatro.module.problem.model.ProblemFilterResult;
import com.dallalix.teldatro.result.obj.RulesObj;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.MonthSelectView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.xutils.DbManager;
import com.teldatro.framework.xutils.ex.DbException;
import com.teldatro.framework.xutils.DbFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProblemFilterFragment extends BaseRefreshFragment {

    @Bind(R.id.problem_filter_bottom_layout)
    LinearLayout mLayout;
    @Bind(R.id.problem_filter_reset)
    TextView mReset;
    @Bind(R.id.problem_filter_commit)
    TextView mCommit;
    @Bind(R.id.problem_filter_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.problem_filter_bg)
    View mBack;

    private ProblemFilterSelectDelegate categoryAdapter;
    private ProblemFilterTimeDelegate filterAdapter;
    private ProblemFilterCheckDelegate ruleAdapter;
    private ProblemFilterContactDelegate contactAdapter;

    private MultiItemTypeAdapter adapter;

    /**
     * Labels for the category row, read from a string array resource in initData.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Live row models that the adapter draws and every picker writes into; the owner can read the
     * edited rows through getFilterResults.
     */
    private List<ProblemFilterResult> filterResults = new ArrayList<>();
    /**
     * Contacts chosen for the contact row, passed back to the contact picker as its preselection.
     */
    private List<User> selectedUsers = new ArrayList<>();
    private List<RulesObj> selectedRules = new ArrayList<>();
    /**
     * Rule history loaded from the database; addRule writes back at most two entries.
     */
    private List<ProblemFilterObj> cachedObjs = new ArrayList<>();

    /**
     * Position of the row whose picker is open. Contact, rule and store answers arrive later and
     * use it to find the row to update, so it must be set before each picker starts.
     */
    private int clickedPosition;

    private SweetYMDHMDialog dateDialog;

    /**
     * Rule from the latest ProblemRulesEvent. Its name is replaced by the combined text built
     * there, and commit adds it to the history.
     */
    private RulesObj selectedRule;

    private FavorShop selectedShop;

    private PairActionListener resultListener;

    /**
     * JSON copy of the initial rows, parsed again on every reset.
     */
    private String resultJson;

    private DbManager dbManager;

    /**
     * resultJson is the snapshot that reset returns to, obj becomes the live row list edited in
     * place, and listener receives the commit and close actions.
     */
    public static ProblemFilterFragment newInstance(String result, List<ProblemFilterResult> obj, PairActionListener listener) {
        ProblemFilterFragment filterFragment = new ProblemFilterFragment();
        filterFragment.resultJson = result;
        filterFragment.filterResults = obj;
        filterFragment.resultListener = listener;
        return filterFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem_filter;
    }

    @Override
    protected void handleMessage3(Message msg) {

    }

    /**
     * Turns off pull to refresh and load more, then builds the adapter over filterResults before
     * initAdapters attaches the delegates. Change animations are disabled so the frequent
     * single-row redraws happen without a fade.
     */
    @Override
    protected void initData() {
        setRefreshAndLoadEnabled(false, false);
        dbManager = DbFactory.getDb(BaseApplication.dbConfig);
        categoryNames = Arrays.asList(getResources().getStringArray(R.array.problem_filter_category));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MultiItemTypeAdapter(getContext(), filterResults);
        initAdapters();
    }

    private void initAdapters() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The category delegate is given the screen width in pixels less the dp40 dimension.
        int width = displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp40);
        categoryAdapter = new ProblemFilterSelectDelegate(getActivity(), categoryNames, width);
        filterAdapter = new ProblemFilterTimeDelegate(new MultiActionListener() {
            @Override
            public void onToggle(boolean isChecked) {

            }

            @Override
            public void onItemClick(int position, boolean isChecked) {

            }

            // Opens the date dialog for the start or end time of row pos, prefilled with that
            // row's current value.
            @Override
            public void onMultiAction(int pos, boolean start, String time) {
                showDatePicker(start, pos, time);
            }
        });
        ruleAdapter = new ProblemFilterCheckDelegate(getActivity(), new MultiActionListener() {
            @Override
            public void onToggle(boolean isChecked) {

            }

            // A rule row opens the category screen; its answer is handled by the ProblemRulesEvent
            // subscriber below.
            @Override
            public void onItemClick(int position, boolean isHistory) {
                clickedPosition = position;
                openActivity(ProblemCategoryActivity.class);
            }

            @Override
            public void onMultiAction(int pos, boolean start, String time) {

            }
        });

        contactAdapter = new ProblemFilterContactDelegate(new MultiActionListener() {
            @Override
            public void onToggle(boolean isChecked) {
                if (isChecked) {
                    if (!CollectionUtils.isEmpty(selectedUsers)) {
                        selectedUsers.clear();
                    }
                } else {
                    selectedShop = null;
                }
            }

            @Override
            public void onItemClick(int position, boolean isContact) {
                clickedPosition = position;

                // true picks contacts, false picks a store
                if (isContact){
                    showContactPicker("CONTACT_MUTI", selectedUsers);
                }else{
                    // The store choice screen starts with request code 99. A shop delivered
                    // through the FavorShopWrapper handler fills the row at clickedPosition.
                    IntentLauncher.startStoreChoose(getActivity(), 99, ProblemChangeActivity.class.getSimpleName());
                }
            }

            @Override
            public void onMultiAction(int pos, boolean start, String time) {

            }
        });

        // Loads the saved rule history into the rule delegate; a database error is only printed,
        // and the row then starts without history.
        try {
            cachedObjs = dbManager.findAll(ProblemFilterObj.class);
            if (!CollectionUtils.isEmpty(cachedObjs)) {
                ruleAdapter.setFilterObjs(cachedObjs);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        adapter.addItemViewDelegate(categoryAdapter);
        adapter.addItemViewDelegate(filterAdapter);
        adapter.addItemViewDelegate(ruleAdapter);
        adapter.addItemViewDelegate(contactAdapter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.problem_filter_reset, R.id.problem_filter_commit, R.id.problem_filter_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_filter_reset:
                // Discards all edits by parsing the snapshot into a new list and refilling the
                // adapter data from it; the history check state is cleared as well.
                filterResults = JSON.parseArray(resultJson, ProblemFilterResult.class);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(filterResults);
                ruleAdapter.setHistoryChecked(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.problem_filter_commit:
                // Row 3 holds the time range. Commit stops here with a toast when only one end is
                // set or when the start is after the end.
                if (!isTimeRangeValid(filterResults.get(3).getStartTime(), filterResults.get(3).getEndTime())) {
                    return;
                }
                // The selected rule goes into the history before the owner is told, so the saved
                // history already includes this commit.
                addRule(ruleAdapter.getFilterObjs(), selectedRule);
                if (resultListener != null) {
                    resultListener.onFirstAction();
                }
                break;
            case R.id.problem_filter_bg:
                // A tap on the background only asks the owner to close; nothing is validated or
                // saved.
                if (resultListener != null) {
                    resultListener.onSecondAction();
                }
                break;
        }
    }

    /**
     * Opens the contact picker with the current selection. A non-empty result replaces
     * selectedUsers and writes the names joined by ";" and the ids joined by "," into the contact
     * of the clicked row; for example, users A (id 7) and B (id 9) give name "A;B" and id "7,9".
     * An empty result clears the selection and both fields. Only that row is redrawn.
     */
    private void showContactPicker(String userTag, List<User> users) {
        ContactLauncher.start(getActivity(), userTag, false, false, false, users, new UserListCallback() {
            @Override
            public void onUsersLoaded(String userTag, List<User> mSelectedUsers, boolean isAll, int departmentId) {
                if (!CollectionUtils.isEmpty(mSelectedUsers)) {

                    selectedUsers.clear();
                    selectedUsers.addAll(mSelectedUsers);

                    StringBuilder builderName = new StringBuilder();
                    StringBuilder builderId = new StringBuilder();
                    for (int i = 0; i < selectedUsers.size(); i++) {
                        builderName.append(selectedUsers.get(i).getShowName());
                        builderId.append(selectedUsers.get(i).getId());
                        if (i != selectedUsers.size() - 1) {
                            builderName.append(";");
                            builderId.append(",");
                        }
                    }

                    filterResults.get(clickedPosition).getContact().setName(builderName.toString());
                    filterResults.get(clickedPosition).getContact().setId(builderId.toString());
                    adapter.notifyItemChanged(clickedPosition);

                } else {
                    selectedUsers.clear();
                    filterResults.get(clickedPosition).getContact().setName("");
                    filterResults.get(clickedPosition).getContact().setId("");
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        });
    }

    /**
     * Priority 1 delivers the event to this subscriber before subscribers of lower priority, and
     * POSTING runs it on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void onEventMainThread(ProblemRulesEvent evt) {
        // A pick made for the problem report (ProblemEditActivity) is not the closed filter's.
        if (isHidden()) {
            return;
        }
        // The row at clickedPosition must carry a check item, because it is read before the event
        // is checked for null.
        ProblemFilterObj obj = filterResults.get(clickedPosition).getCheckItem();
        if (evt != null) {
            selectedRule = evt.getSelectedRule();
            selectedRules.clear();
            selectedRules = evt.getRules();

            // The combined text is the rule name plus ";", followed by each sub rule in small
            // tags, each on its own line. For rule R with sub rules a and b it reads
            // R;<br><small>a;</small><br><small>b;</small>. A null rule name contributes nothing.
            StringBuilder builderName = new StringBuilder();
            builderName.append(selectedRule.getName() == null ? "" : selectedRule.getName() + ";");

            if (!CollectionUtils.isEmpty(evt.getRules())) {
                builderName.append("<br>");
                int lineCount = selectedRules.size();
                for (int i = 0; i < selectedRules.size(); i++) {
                    builderName.append("<small>");
                    builderName.append(selectedRules.get(i).getName());
                    builderName.append(";");
                    builderName.append("</small>");
                    if (i != lineCount - 1) {
                        builderName.append("<br>");
                    }
                }
            }
            // This text replaces the rule's own name, so addRule later stores and compares the
            // combined text rather than the bare name.
            selectedRule.setName(builderName.toString());
            obj.setName(builderName.toString());
            obj.setId(selectedRule.getId());
        } else {
            // A null event empties the row and drops both the selected rule and its sub rules.
            obj.setName("");
            obj.setId("");
            selectedRule = null;
            selectedRules.clear();
        }
        ruleAdapter.setHistoryChecked(false);
        adapter.notifyItemChanged(clickedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper wrapper) {
        // MAIN mode delivers on the UI thread. The shop id is stored as text by appending an empty
        // string.
        if (wrapper != null && wrapper.getShop() != null) {
            selectedShop = wrapper.getShop();
            if (selectedShop != null) {
                filterResults.get(clickedPosition).getShop().setName(selectedShop.getName());
                filterResults.get(clickedPosition).getShop().setId(selectedShop.getId() + "");
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events also reach the fragment while
        // it is hidden; the rules handler checks isHidden for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Builds a new dialog on each call and keeps it in dateDialog so the callbacks can dismiss it.
     * A confirmed date is written as the start or end time of the given row.
     */
    private void showDatePicker(final boolean start, final int position, String initTime) {
        dateDialog = new SweetYMDHMDialog(getActivity(), new MonthSelectView.CallBack() {
            @Override
            public void confirm(int year, int month, int date, int hour, int minute) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // The Date constructor counts years from 1900 and months from zero, so a
                    // picked month 3 becomes index 2. Hour and minute are dropped and only
                    // yyyy-MM-dd is kept.
                    String time = format.format(new Date(year - 1900, month - 1, date));
                    dateDialog.dismiss();
                    if (start) {
                        filterResults.get(position).setStartTime(time);
                    } else {
                        filterResults.get(position).setEndTime(time);
                    }
                    adapter.notifyItemChanged(position);
                    // The new value is kept even when it makes the start later than the end;
                    // checkTimeRange only shows a toast, and commit repeats the check.
                    checkTimeRange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                dateDialog.dismiss();
            }
        }, 1);
        // An empty current value leaves the dialog at its default time.
        if (!TextUtils.isEmpty(initTime)) {
            dateDialog.setPointTimeMills(DateUtils.toMillis(initTime));
        }
        dateDialog.show();
    }

    /**
     * Checks row 3 only; a result of 1 from compareDateStrings is treated as the start being after
     * the end.
     */
    private boolean checkTimeRange() {
        if (DateUtils.compareDateStrings(filterResults.get(3).getStartTime(), filterResults.get(3).getEndTime()) == 1) {
            ToastUtils2.show(getActivity(), R.string.problem_time_error);
            return false;
        }
        return true;
    }

    /**
     * Both empty means no time filter and passes. Both set passes unless the start is after the
     * end. Exactly one set fails. Each failure shows the same toast.
     */
    private boolean isTimeRangeValid(String start, String end) {
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return true;
        }

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            if (DateUtils.compareDateStrings(start, end) == 1) {
                ToastUtils2.show(getActivity(), R.string.problem_time_error);
                return false;
            }
            return true;
        } else {
            ToastUtils2.show(getActivity(), R.string.problem_time_error);
            return false;
        }
    }

    public List<ProblemFilterResult> getFilterResults() {
        return filterResults;
    }

    /**
     * Adds rule to the history unless an entry with the same name is already there, keeping at
     * most two entries by dropping the oldest: with history [A, B], adding C gives [B, C]. A
     * non-empty result is pushed to the rule delegate and position 4 is redrawn. All stored
     * ProblemFilterObj rows are then deleted and replaced by the list; a database failure is only
     * printed. With no list and no rule, nothing happens.
     */
    public void addRule(List<ProblemFilterObj> objs, RulesObj rule) {

        if (CollectionUtils.isEmpty(objs) && rule == null) {
            return;
        }

        if (objs == null) {
            objs = new ArrayList<>();
        }

        if (rule != null) {
            if (containsRule(objs, rule)) {
                return;
            }

            ProblemFilterObj obj = new ProblemFilterObj(rule.getName(), rule.getId());

            // keep only the two most recent rules
            if (objs.size() == 2) {
                objs.remove(0);
            }
            objs.add(obj);
        }

        if (!CollectionUtils.isEmpty(objs)) {
            ruleAdapter.setFilterObjs(objs);
            adapter.notifyItemChanged(4);
            try {
                dbManager.delete(ProblemFilterObj.class);
                dbManager.save(objs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches by name only, not by id, and every stored item must have a non-null name.
     */
    private boolean containsRule(List<ProblemFilterObj> list, RulesObj obj) {
        for (ProblemFilterObj item : list) {
            if (item.getName().equals(obj.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies checked flags from list onto the options of row 0, shifted by one: list entry i sets
     * option i + 1, so option 0 is never touched. Row 0 must have at least one more option than
     * list has entries.
     */
    public void syncChecked(List<ProblemFilterData> list) {
        if (CollectionUtils.isEmpty(filterResults) || CollectionUtils.isEmpty(list)) {
            return;
        }
        // the first entry of the target list is skipped
        for (int i = 0; i < list.size(); i++) {
            filterResults.get(0).getList().get(i + 1).setChecked(list.get(i).isChecked());
        }
        adapter.notifyItemChanged(0);
    }

    /**
     * Adds up the ids of the checked options in the given row; for example, checked ids 1 and 4
     * give 5. An empty row list or a negative position gives 0, and position must be below the row
     * count.
     */
    public int getCheckedTotal(int position) {
        if (CollectionUtils.isEmpty(filterResults) || position < 0) {
            return 0;
        }
        int sum = 0;
        for (ProblemFilterData data : filterResults.get(position).getList()) {
            if (data.isChecked()) {
                sum += data.getId();
            }
        }
        return sum;
    }

}
