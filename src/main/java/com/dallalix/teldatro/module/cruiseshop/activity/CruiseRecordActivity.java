/*
 * Shows a paged list of cruise records with a filter bar, a grid popup for method and status
 * choices, and an end-side drawer holding dates, contact and organisation. Taps go to
 * onViewClicked, which either opens or toggles UI or calls the presenter; the presenter answers
 * through showDate, showUserNames, showShopName, showCheckAndProblems and showError. Each record
 * load reads the current start and end date text and the my-cruise checkbox as 1 or 0. The popup
 * and selectedViewId are shared state: selectedViewId records which filter opened the popup, and
 * dismissing it reloads and relabels that filter. initViews must create the popup before any click
 * or drawer callback, since those call popupWindow.isShowing().
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.oblaria.stickyrecyclerview.StickyHeaderDecoration;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseRecordAdapter;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseRecordClickListener;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseRecordView;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseRecordPresenter;
import com.dallalix.teldatro.module.cruiseshop.presenter.CruiseShopSelectPresenter;
import com.dallalix.teldatro.module.picturecenter.widget.SpacingItemDecoration;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.ui.activity.SenceActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.problem.GridSelectLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CruiseRecordActivity extends BaseRefreshMvpActivity implements CruiseRecordView {

    /**
     * Passed to the presenter's selectDate and handed back in showDate, where the value chooses
     * which date label or labels get the new text.
     */
    private static final int DATE_RANGE_BOTH  = 0;
    private static final int DATE_RANGE_START = 1;
    private static final int DATE_RANGE_END   = 2;

    @Bind(R.id.recycleview)
    RecyclerView            recyclerView;
    @Bind(R.id.cruise_record_cover)
    View                    mCover;
    @Bind(R.id.cruise_record_list_layout)
    LinearLayout            mListLayout;

    @Bind(R.id.cruise_record_cruise_text)
    CheckBox                isMyCruise;

    @Bind(R.id.cruise_record_drawer_layout)
    DrawerLayout            mDrawer;
    @Bind(R.id.cruise_record_start_time)
    TextView                mStartTime;
    @Bind(R.id.cruise_record_end_time)
    TextView                mEndTime;
    @Bind(R.id.cruise_record_contact)
    TextView                mContact;
    @Bind(R.id.cruise_record_org)
    TextView                mOrg;
    @Bind(R.id.cruise_record_sort_reset)
    TextView                mReset;
    @Bind(R.id.cruise_record_sort_submit)
    TextView                mSubmit;
    @Bind(R.id.cruise_record_contact_clear)
    ImageView               mContactClear;
    @Bind(R.id.cruise_record_org_clear)
    ImageView               mOrgClear;
    @Bind(R.id.cruise_record_method_text)
    TextView                mMethod;
    @Bind(R.id.cruise_record_status_text)
    TextView                mStatus;

    /**
     * Its list is edited in place by showCheckAndProblems, and handleMessage then tells it to
     * redraw.
     */
    private CruiseRecordAdapter     adapter;
    private GridSelectLayout gridSelectLayout;
    private PopupWindow      popupWindow;
    private LinearLayoutManager     layoutManager;
    /**
     * Used in openRecordDetail to look up the shop manager for an unfinished task.
     */
    private CruiseShopSelectPresenter navigator;
    private EndlessScrollListener scrollListener;
    private int                    pageIndex      = 0;
    private int                    pageSize       = 0;

    /**
     * Holds the id of the filter layout whose popup is open, or 0 before any popup;
     * showPopupWindow uses it to toggle, and updateFilterText uses it to choose the label to
     * write.
     */
    private int selectedViewId = 0;

    /**
     * Row taps go to openRecordDetail, and picture taps open the image viewer starting at index 0
     * of the given list.
     */
    private CruiseRecordClickListener itemListener = new CruiseRecordClickListener() {
        @Override
        public void onItemClick(CheckAndProblemAppData data) {
            openRecordDetail(data);
        }

        @Override
        public void showPictures(List<String> imgs) {
            IntentLauncher.showImages(CruiseRecordActivity.this, null, true, 0, imgs);
        }
    };

    /**
     * createPresenter returns this object, and every getPresenter() cast to CruiseRecordPresenter
     * in this class depends on it being that type.
     */
    public CruiseRecordPresenter newCruisePresenter() {
        return new CruiseRecordPresenter();
    }

    @Override
    public Presenter createPresenter() {
        return newCruisePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_record;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Handles only the method layout, opening its popup with the presenter's method filters; every
     * other id is ignored here.
     */
    @Override
    protected void onClick2(View paramView) {
        switch (paramView.getId()) {
            case R.id.cruise_record_method_layout:
                showPopupWindow(paramView, ((CruiseRecordPresenter) getPresenter()).getMethodFilters());
                break;
            default:
                break;
        }
    }


    @Override
    public void showDate(String date, Integer dateRange) {
        // dateRange is unboxed for the switch, so a null value throws; values outside 0 to 2
        // change no label.
        switch (dateRange) {
            case DATE_RANGE_BOTH:
                mStartTime.setText(date);
                mEndTime.setText(date);
                break;
            case DATE_RANGE_START:
                mStartTime.setText(date);
                break;
            case DATE_RANGE_END:
                mEndTime.setText(date);
                break;
        }
    }

    @OnClick({R.id.cruise_record_sort_reset, R.id.cruise_record_sort_submit,
            R.id.cruise_record_contact_clear, R.id.cruise_record_org_clear,


            R.id.cruise_record_cover, R.id.cruise_record_method_layout,
            R.id.cruise_record_status_layout, R.id.cruise_record_cruiser_layout,
            R.id.cruise_record_filter_layout,
            R.id.cruise_record_start_time, R.id.cruise_record_end_time,
            R.id.cruise_record_contact, R.id.cruise_record_org
    })
    public void onViewClicked(View view) {
        // Receives every tap bound to this activity; the id decides whether a presenter call, a
        // drawer action, a popup action or a reload follows.
        switch (view.getId()) {
            case R.id.cruise_record_sort_reset:
                ((CruiseRecordPresenter) getPresenter()).resetFilters();
                break;
            case R.id.cruise_record_sort_submit:
                // Closes the drawer before reloading, so the list refreshes with the submitted
                // filters in view.
                mDrawer.closeDrawers();
                reloadData();
                break;
            case R.id.cruise_record_contact_clear:
                ((CruiseRecordPresenter) getPresenter()).clearContact();
                break;
            case R.id.cruise_record_org_clear:
                ((CruiseRecordPresenter) getPresenter()).clearOrg();
                break;
            case R.id.cruise_record_cover:
                //弹出的时候点击遮罩可关闭
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.cruise_record_method_layout:
                showPopupWindow(view, ((CruiseRecordPresenter) getPresenter()).getMethodFilters());
                break;
            case R.id.cruise_record_cruiser_layout:
                // The row, not the checkbox, receives the tap, so the check state is flipped by
                // hand before reloading with the new 1 or 0 flag.
                isMyCruise.setChecked(!isMyCruise.isChecked());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                reloadData();
                break;
            case R.id.cruise_record_status_layout:
                showPopupWindow(view, ((CruiseRecordPresenter) getPresenter()).getStatusFilters());
                break;
            case R.id.cruise_record_filter_layout:
                // Opening the drawer also closes any open popup, which through the dismiss
                // listener reloads the list.
                mDrawer.openDrawer(Gravity.END);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.cruise_record_start_time:
                ((CruiseRecordPresenter) getPresenter()).selectDate(mStartTime.getText().toString(), mEndTime.getText().toString(), DATE_RANGE_START);
                break;
            case R.id.cruise_record_end_time:
                ((CruiseRecordPresenter) getPresenter()).selectDate(mEndTime.getText().toString(), mStartTime.getText().toString(), DATE_RANGE_END);
                break;
            case R.id.cruise_record_contact:
                ((CruiseRecordPresenter) getPresenter()).selectContact();
                break;
            case R.id.cruise_record_org:
                ((CruiseRecordPresenter) getPresenter()).selectOrg(this);
                break;
        }

    }

    @Override
    protected void initListener() {
        // Only onDrawerOpened acts: it dismisses an open popup, so the popup and the drawer are
        // never both showing.
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }


            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

        });
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.cruise_shop_history));
        navigator = new CruiseShopSelectPresenter(this, this, this, toolbar, true);
        // The list is set up before the popup, and both exist before the presenter starts loading
        // filters.
        initRecyclerView();
        initPopupWindow();
        ((CruiseRecordPresenter) getPresenter()).loadFilters(this);
    }

    @Override
    public void showUserNames(String name, boolean isVisible) {
        mContact.setText(name);
        // The clear icon appears only when isVisible is true, so a default label shows no icon.
        mContactClear.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShopName(String name, boolean isVisible) {
        mOrg.setText(name);
        mOrgClear.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets itemListener for row and picture taps and is also handed to
        // StickyHeaderDecoration to draw its section headers.
        adapter = new CruiseRecordAdapter(this, itemListener);

        final SpacingItemDecoration spacing = new SpacingItemDecoration();
        recyclerView.addItemDecoration(spacing);

        final StickyHeaderDecoration headersDecor = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        recyclerView.setAdapter(adapter);

        setRefreshStateDelayed(true, permissionRequestCode);
        setRefreshEnabled(true, false);

        // The page number is ignored; each call loads with the current filters and isRefresh
        // false, so new rows are appended to the list.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                ((CruiseRecordPresenter) getPresenter()).loadRecords(CruiseRecordActivity.this, mStartTime.getText().toString(),
                        mEndTime.getText().toString(),
                        isMyCruise.isChecked() ?
                                1
                                :
                                0, false);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Both codes trigger the same full redraw; only the code sent in showCheckAndProblems
        // tells a refresh from an append.
        switch (msg.what) {
            case 4097:
                adapter.notifyDataSetChanged();
                break;
            case 4098:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showCheckAndProblems(List<CheckAndProblemAppData> list, boolean isRefresh) {
        // A refresh replaces the rows and a load-more appends them: with 10 rows shown, 5 new ones
        // give 15 on load-more but 5 on refresh.
        if (isRefresh) {
            adapter.getList().clear();
            adapter.getList().addAll(list);
            handler.sendEmptyMessage(4097);
        } else {
            adapter.getList().addAll(list);
            handler.sendEmptyMessage(4098);
        }

        // Turns on the second refresh flag, which initRecyclerView left false, only after data has
        // arrived.
        setRefreshEnabled(true, true);

        // An empty result on refresh leaves the adapter with zero items, and the empty state is
        // shown in place of the list.
        if (adapter.getItemCount() == 0) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }

        setRefreshState(false);

    }

    @Override
    public void showError(String msg) {
        // Shows the message and stops the refresh indicator; the rows already shown stay as they
        // were.
        ToastUtils.showToast(this, msg);
        setRefreshState(false);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Clears any empty state before the new request, so a later empty result can show it
        // again.
        mStateView.showContent();
        ((CruiseRecordPresenter) getPresenter()).loadRecords(this, mStartTime.getText().toString(), mEndTime.getText().toString(),
                isMyCruise.isChecked() ?
                        1
                        :
                        0, true);
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        mStateView.showContent();
        ((CruiseRecordPresenter) getPresenter()).loadRecords(this, mStartTime.getText().toString(), mEndTime.getText().toString(),
                isMyCruise.isChecked() ?
                        1
                        :
                        0, false);
    }

    @Override
    public void onNetworkStateChanged(NetworkResponse.NetworkError error) {

    }

    /**
     * Toggles the popup per filter. Tapping the same filter while its popup is open dismisses it;
     * tapping the other filter keeps the popup open and swaps the grid contents without a reload;
     * with nothing open, it fills the grid, shows the popup below the tapped view and shows the
     * cover.
     */
    private void showPopupWindow(final View view, List<ProblemFilterData> datas) {

        if (popupWindow.isShowing()) {
            //不同的按钮切换
            if (selectedViewId == view.getId()) {
                popupWindow.dismiss();
            } else {
                selectedViewId = view.getId();
                gridSelectLayout.initNoTitle(this, datas);
            }

        } else {
            selectedViewId = view.getId();
            gridSelectLayout.initNoTitle(this, datas);
            popupWindow.showAsDropDown(view, 0, 0);
            mCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        // Inflated with no parent, so the grid's layout params are set by hand below.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout
                .layout_cruise_record_pop_up_window, null);

        gridSelectLayout = (GridSelectLayout) linearLayout.findViewById(R.id.cruise_record_pop_window);
        LinearLayout.LayoutParams attr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gridSelectLayout.setLayoutParams(attr);
        gridSelectLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp05));
        gridSelectLayout.setType(3);
        // Splits the screen width less dp20 into three cells: if the screen is 1080 px and dp20
        // comes to 60 px, each cell is (1080 - 60) / 3 = 340 px.
        gridSelectLayout.setWidth((ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dp20))/3);
        gridSelectLayout.setHasNum(false);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(linearLayout);
        // The popup neither takes focus nor closes on outside touches; the cover view catches
        // those taps instead and dismisses it in onViewClicked.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Every dismissal, from any branch, hides the cover, asks for a reload and writes the
        // chosen grid item's name into the label picked by selectedViewId.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCover.setVisibility(View.GONE);
                reloadData();
                updateFilterText(gridSelectLayout.getShowName().getName());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open end drawer and consumes the event; only with the
        // drawer closed does the default handling run.
        if (mDrawer != null && mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawer(Gravity.END);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloading only sets the base class's refresh state to true; no request is made here.
     */
    private void reloadData() {
        setRefreshState(true);
    }

    /**
     * 处理选择商铺
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper event) {
        // Any exception here is swallowed. A null filter key makes equals throw, and that is
        // dropped too.
        try {
            // Handles only shop selections whose filter key is this class's simple name.
            if (StoreSelectionManager.getInstance().getFilterKey().equals(CruiseRecordActivity.class.getSimpleName()) && event != null && event.getShop() != null) {
                ((CruiseRecordPresenter) getPresenter()).setSelectedShop(event.getShop());
                // Reads the name back from the presenter after storing the shop, and shows it with
                // the clear icon.
                showShopName(((CruiseRecordPresenter) getPresenter()).getSelectedShop().getName(), true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新选择栏的筛选字段
     *
     * @param newText
     */
    public void updateFilterText(String newText) {
        // When newText equals the problem_type string, the label goes back to its default text in
        // the light black colour; any other text is shown in yellow. Ids other than the two
        // layouts, such as 0, change nothing.
        switch (selectedViewId) {
            case R.id.cruise_record_status_layout:
                if (!getString(R.string.problem_type).equals(newText)) {
                    mStatus.setText(newText);
                    mStatus.setTextColor(getResources().getColor(R.color.main_text_yellow_color));
                } else {
                    mStatus.setTextColor(getResources().getColor(R.color.member_light_black));
                    mStatus.setText(getString(R.string.cruise_record_cruise_status));
                }
                break;
            case R.id.cruise_record_method_layout:
                if (!getString(R.string.problem_type).equals(newText)) {
                    mMethod.setText(newText);
                    mMethod.setTextColor(getResources().getColor(R.color.main_text_yellow_color));
                } else {
                    mMethod.setTextColor(getResources().getColor(R.color.member_light_black));
                    mMethod.setText(getString(R.string.cruise_record_cruise_method));
                }
                break;
        }
    }

    public void openRecordDetail(CheckAndProblemAppData checkAndProblemAppData) {
        // Source type 1 opens SenceActivity with the task id and completion status; types 5, 8 and
        // 9 branch on the completion value; any other type does nothing.
        if (checkAndProblemAppData.getSourceType()==1){
            Bundle bundle = new Bundle();
            bundle.putInt("INTENT_TASK_ID_TAG", checkAndProblemAppData.getTaskId());
            // The completion value is sent as a string, made by joining it to an empty string.
            bundle.putString("INTENT_TASK_STATUS_TAG", ""+checkAndProblemAppData.getIsComplete());
            startActivityWithBundle(SenceActivity.class, bundle);
        } else if (checkAndProblemAppData.getSourceType()==8 || checkAndProblemAppData.getSourceType()==9 || checkAndProblemAppData.getSourceType()==5){
            try {
                switch (checkAndProblemAppData.getIsComplete()) {
                    case 0:
                        // The user id is joined to an empty string and parsed back, so a match
                        // with the current user's id asks the navigator for the shop manager of
                        // the record's department, and a mismatch shows a not-yours message. With
                        // no current user, nothing happens.
                        String uid = "" + checkAndProblemAppData.getUserId();
                        if (!TextUtils.isEmpty(uid) && getCurrentUser() != null) {
                            if (getCurrentUser().getId() == Integer.parseInt(uid)) {
                                navigator.queryShopManager(checkAndProblemAppData.getDeptId());
                            } else {
                                ToastUtils2.showToast(this, R.string.cruise_task_not_yours);
                            }
                        }
                        break;
                    case 1:
                        // Only source type 5 adds the data extra; every type passes the task id as
                        // a string under "id".
                        Intent intent = new Intent(this, CruiseCompleteActivity.class);
                        if (checkAndProblemAppData.getSourceType()==5){
                            intent.putExtra("data",checkAndProblemAppData.getSourceType());
                        }
                        intent.putExtra("id", "" + checkAndProblemAppData.getTaskId());
                        startActivity(intent);
                        break;
                    case 2:
                        ToastUtils2.showToast(this, R.string.cruise_task_failed);
                        break;
                }
            } catch (Exception e) {
                // Any exception from the branch, such as a failed parse of the user id, is only
                // printed, and the tap has no further effect.
                e.printStackTrace();
            }
        }
    }
}
