/*
 * Shows a searchable list of shops (departments) that can be filtered by a shop tag chosen from a
 * drop-down popup. Loads go through ShopPresenter: onRefresh and onLoadMore pass the trimmed
 * search text and the selected tag id. The presenter answers through the ShopView callbacks
 * showDepartments, showShopTags and showLoadError, and list updates are posted to the handler and
 * applied in handleMessage. The tag popup, the cover view behind it and the sort label change
 * state together on show and on dismiss. Typing in the search box restarts a one-second timer
 * before the list refreshes.
 */
package com.dallalix.teldatro.module.shop.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.EndlessScrollListener;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.module.shop.listener.ShopSelectListener;
import com.dallalix.teldatro.module.shop.adapter.ShopManageAdapter;
import com.dallalix.teldatro.module.shop.adapter.ShopTagAdapter;
import com.dallalix.teldatro.module.shop.view.ShopView;
import com.dallalix.teldatro.module.shop.presenter.ShopPresenter;
import com.dallalix.teldatro.module.shop.model.ShopTagModel;
import com.dallalix.teldatro.ui.activity.StoreLabelListActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

public class ShopManageActivity extends BaseRefreshMvpActivity implements ShopSelectListener, ShopView {

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    @Bind(R.id.shop_list_sort)
    TextView mSort;

    @Bind(R.id.shop_list_cover)
    View mCover;

    @Bind(R.id.shop_search_edit)
    XEditText mSearch;

    @Bind(R.id.shop_list_sort_layout)
    LinearLayout mSortLayout;

    @Bind(R.id.shop_list_sort_icon)
    ImageView mIcon;


    private LinearLayoutManager layoutManager;

    private ShopManageAdapter adapter;

    private EndlessScrollListener scrollListener;

    private ShopTagAdapter tagAdapter;

    private PopupWindow popupWindow;

    private List<ShopTagModel> tagModels = new ArrayList<>();

    /**
     * Id of the chosen tag, sent as a string to loadShops. It is -1 until a tag is picked, so the
     * first loads send "-1".
     */
    private int selectedShopId = -1;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns a fresh presenter on each call. createPresenter delegates here, and the other
     * methods reach that instance by casting getPresenter() to ShopPresenter.
     */
    public ShopPresenter newPresenter(){
        return new ShopPresenter();
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getResources().getString(R.string.shop_manage_title));
        setupRecyclerView();
        setupTagPopup();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void handleMessage(Message msg) {
        // 4097 is the message code that showDepartments sends after filling the adapter. The
        // redraw, the choice between the empty and content states, and stopping the refresh
        // indicator all happen here.
        if (msg.what == 4097) {
            adapter.notifyDataSetChanged();
            // An empty result, for example a search that matches no shop, shows the empty state
            // instead of the list.
            if (adapter.getItemCount() == 0) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
            }
            setRefreshState(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ShopPresenter)getPresenter()).loadShopTags();
        // Then asks for the shop list to refresh as well, so it is reloaded each time the screen
        // comes back into view.
        setRefreshStateDelayed(true, permissionRequestCode);
    }

    @Override
    public void onNetworkResult(NetworkResponse.NetworkError error) {

    }

    private void setupRecyclerView() {
        layoutManager =  new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopManageAdapter(this, this);
        LiveListDividerItemDecoration itemDecorator = new LiveListDividerItemDecoration(this,
                R.color.main_bg_color, R.dimen.dp02);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is on from the start. The second flag stays false until showDepartments
        // has delivered data and sets it to true.
        setRefreshEnabled(true, false);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    public void onErrorRetry() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // mSearch is null after unbind, so a refresh arriving then is ignored instead of failing.
        // Otherwise the trimmed text and the tag id filter the load; for example, " cafe " with no
        // tag chosen sends "cafe" and "-1".
        if (mSearch != null) {
            ((ShopPresenter)getPresenter()).loadShops(true, mSearch.getXEditText().getText().toString().trim(), selectedShopId+"");
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the same search text and tag id as onRefresh, so a later page stays within the
        // current filter.
        if (mSearch != null) {
            ((ShopPresenter)getPresenter()).loadShops(false, mSearch.getXEditText().getText().toString().trim(), selectedShopId+"");
        }
    }

    @Override
    protected void setListeners() {
        // Tapping the sort bar opens the tag popup, or closes it if it is already open.
        mSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSortPopup(view);
            }
        });

        // The cover is visible only while the popup shows. Tapping it is how the user closes the
        // popup by touching outside, since the popup itself ignores outside touches.
        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        mSearch.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each change cancels the pending search and schedules it again, so the
                // list refreshes once, 1000 ms after the last keystroke. Typing at 0, 400 and 900
                // ms refreshes at 1900 ms.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000L);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        mSearch.setOnXEditTextDeleteListener(new XEditText.DeleteListener() {
            @Override
            public void onDelete() {
                // Deleting restarts the same one-second timer as typing.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000L);
            }
        });

    }

    // Refreshes the list one second after the last change to the search text.
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            setRefreshState(true);
        }
    };


    private void setupTagPopup() {
        // Builds the tag popup once. Its list starts with only the "all stores" entry, before any
        // tags have loaded.
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shop_manage, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_window_shop_tag);
        // Reassigns the layoutManager field set in setupRecyclerView, so from here on the field
        // refers to this popup list's manager. The main list and its scroll listener keep the
        // manager they were given.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the current selectedShopId, -1 at this point, which it compares
        // with each tag id to mark the selected row.
        tagAdapter = new ShopTagAdapter(this, this, selectedShopId);
        tagModels.clear();
        tagModels.add(new ShopTagModel(getResources().getString(R.string.all_stores)));
        tagAdapter.addList(tagModels);
        recyclerView.addItemDecoration(new LiveListDividerItemDecoration(this,
                R.color.main_bg_color, R.dimen.dp02));
        recyclerView.setAdapter(tagAdapter);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        // Not focusable and not closed by outside touches. Closing therefore relies on the sort
        // bar, the cover view, a tag choice, the settings entry or the menu action.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Runs on every dismissal path, returning the sort label and icon to their closed look and
        // hiding the cover that toggleSortPopup showed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSort.setTextColor(getResources().getColor(R.color.black));
                mIcon.setBackgroundResource(R.drawable.handover_icon_sort);
                mCover.setVisibility(View.GONE);
                onPopupDismissed();
            }
        });

        TextView setting = (TextView) contentView.findViewById(R.id.pop_window_tag_setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens tag settings and closes the popup; onResume reloads the tags when the user
                // comes back.
                startActivity2(StoreLabelListActivity.class);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void showDepartments(List<Department> list, boolean isRefresh) {
        // A refresh replaces the list; otherwise the new page is appended to it.
        if (isRefresh) {
            adapter.clearList();
        }
        adapter.getList().addAll(list);
        // Redrawing and the empty check are left to handleMessage through message 4097.
        handler.sendEmptyMessage(4097);
        // Turns on the second flag that setupRecyclerView left false.
        setRefreshEnabled(true, true);
    }

    @Override
    public void showLoadError() {
        // Stops the refresh indicator so a failed load does not leave it showing.
        setRefreshState(false);
        ToastUtils.showToast(this, getResources().getString(R.string.get_data_exception));
    }

    @Override
    public void showShopTags(List<UserShopTagModel> list) {
        updateTagList(list);
    }

    /**
     * Opening turns the label yellow, swaps the icon to its expanded form and shows the cover.
     * Closing leaves the reset to the dismiss listener.
     */
    private void toggleSortPopup(View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            mSort.setTextColor(getResources().getColor(R.color.main_text_yellow_color));
            mIcon.setBackgroundResource(R.drawable.handover_icon_sort_expand);
            popupWindow.showAsDropDown(view, 0, 0);
            mCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds tagModels with "all stores" first and one entry per loaded tag, so three loaded
     * tags give four rows.
     */
    private void updateTagList(List<UserShopTagModel> models) {
        tagModels.clear();
        tagModels.add(new ShopTagModel(getResources().getString(R.string.all_stores)));
        for (UserShopTagModel userShopTagModel: models) {
            tagModels.add(new ShopTagModel(userShopTagModel));
        }
        // tagAdapter is null only before setupTagPopup has run; in that case the rebuilt list is
        // kept in tagModels alone.
        if (tagAdapter != null) {
            tagAdapter.getList().clear();
            tagAdapter.getList().addAll(tagModels);
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // The menu_right menu is reused with its commit item retitled; choosing that item opens
        // ShopEditActivity.
        menu.findItem(R.id.action_commit).setTitle(R.string.handover_new_book_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_commit) {
            startActivity2(ShopEditActivity.class);
            // The popup is closed too, so it is not showing on return, and the event is still
            // passed to super.
            dismissPopup();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDepartmentSelected(Department department) {
        Bundle data = new Bundle();
        // ShopDetailActivity receives the department under the key "data".
        data.putSerializable("data", department);
        startActivityWithBundle(ShopDetailActivity.class, data);
    }

    private void dismissPopup() {
        // Unlike toggleSortPopup this only closes, so the cover and the menu action never open the
        // popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onShopTagSelected(ShopTagModel model) {
        // Dismissing first runs the dismiss listener, which resets the label colour; the label
        // text set below is kept.
        popupWindow.dismiss();
        // setSelectedId redraws the tag rows so the highlight and tick move to this tag.
        tagAdapter.setSelectedId(model.getId());
        mSort.setText(model.getName());
        selectedShopId = model.getId();
        // selectedShopId is updated before the refresh so the reload filters by the new tag.
        setRefreshState(true);
    }

    private void onPopupDismissed() {

    }
}
