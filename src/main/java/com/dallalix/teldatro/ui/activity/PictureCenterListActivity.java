/*
 * Shows pictures in a three-column grid with sticky headers grouped by creation day. The pictures
 * are loaded a page at a time from "service/getPhotoListApp.action", optionally filtered by
 * organization ids and a preset. loadData reads the organization extras, sets up the grid and the
 * end-side drawer, starts the first refresh and attaches the filter view. Pull gestures set
 * pageNumber and call requestImSign, whose callback stores totalCount and the page and sends a
 * grid message to the handler. dispatchMessage then numbers the day sections through
 * assignSections and feeds the adapter. Committing the filter stores the new filters, closes the
 * drawer and refreshes. Tapping a picture opens PicModifyPagerActivity on all loaded pictures of
 * the same day.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.event.SpareHolderS;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.StickyGridAdapter;
import com.dallalix.teldatro.ui.adapter.PicturesCreateTimeComparator;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.widgets.PicCenterFilterView;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshStickyGridView;
import com.teldatro.framework.stickyheaders.grid.StickyGridHeadersGridView;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureCenterListActivity extends ToolbarActivity {

    public static final String TAG = PictureCenterListActivity.class.getSimpleName();

    private static final int MSG_REFRESH_GRID = 0x1003;
    private static final int MSG_LOAD_MORE_GRID = 0x1004;

    /**
     * These keys are shared by putOrgExtras, which writes them, and readOrgExtras, which reads
     * them back.
     */
    private static final String EXTRA_ORG_IDS = "ORG_IDS";
    private static final String EXTRA_ORG_NAMES = "ORG_NAMES";

    public static void putOrgExtras(Intent intent, String orgIds, String orgNames) {
        intent.putExtra(EXTRA_ORG_IDS, orgIds);
        intent.putExtra(EXTRA_ORG_NAMES, orgNames);
    }

    /**
     * Bundle.getString returns null for a missing key, so an intent without these extras replaces
     * the "" defaults with null.
     */
    public void readOrgExtras(Bundle extras) {
        orgIds = extras.getString(EXTRA_ORG_IDS);
        orgNames = extras.getString(EXTRA_ORG_NAMES);

    }

    @ViewInject(R.id.pictures_center_list_sticky_gridview)
    private PullToRefreshStickyGridView pullGridView;
    @ViewInject(R.id.pictures_center_list_stateview)
    private StateView stateView;
    private StickyGridHeadersGridView gridView;
    private PicCenterFilterView filterView;

    @ViewInject(R.id.ll_filter_area)
    private LinearLayout filterArea;
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawerLayout;

    private int totalCount = 0;

    private StickyGridAdapter adapter = null;

    private List<Pictures> pictures = new ArrayList<Pictures>();

    /**
     * Next unused header number, starting at 1. Neither this counter nor sectionIndexByDate is
     * reset on refresh, so a day keeps its section number for the life of the activity and new
     * days continue the numbering.
     */
    private int nextSectionIndex = 1;
    /**
     * Rebuilt on each assignSections call. It holds photo URLs in the sorted order of the last
     * list passed there.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    private Map<String, Integer> sectionIndexByDate = new HashMap<>();

    private String orgIds = "";
    private String orgNames = "";

    private String presetNameId = "";

    /**
     * pageNumber is 1-based. Page 1 means a refresh and higher pages mean load more.
     */
    private int pageSize = 50;
    private int pageNumber = 1;

    private LinearLayout.LayoutParams filterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Never changed in this class, so every drawer close calls filterView.restore().
     */
    private boolean resetFilterOnClose = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictures_center_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {

        case MSG_REFRESH_GRID:
            pullGridView.onRefreshComplete();
            // The adapter is attached to the grid here, on the first refresh result, rather than
            // in loadData.
            gridView.setAdapter(adapter);
            // Sections are assigned, and the list sorted, before the adapter receives the
            // pictures.
            assignSections(pictures);
            adapter.setPictures(pictures);
            // Pull-up stays enabled only while fewer than totalCount pictures are shown. For
            // example, with totalCount 120 and 50 shown, the mode is BOTH.
            if (adapter.getCount() >= totalCount) {
                pullGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                pullGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (adapter.getCount() == 0) {
                stateView.showEmpty();
            }
            else {
                stateView.showContent();
            }
            break;

        case MSG_LOAD_MORE_GRID:
            pullGridView.onRefreshComplete();
            adapter.addPictures(pictures);
            // Sorting and numbering are rerun over the adapter's whole list, so a new page merges
            // with earlier ones and a day split across pages shares one section.
            assignSections(adapter.getPictures());
            adapter.notifyDataSetChanged();
            if (adapter.getCount() >= totalCount) {
                pullGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            break;
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {
    }

    @Override
    protected void initEvents() {
        pullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyGridHeadersGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
                // Resetting to 1 makes the response take MSG_REFRESH_GRID, which replaces the
                // grid's contents.
                pageNumber = 1;
                requestImSign();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
                // The page is advanced before the request. Both failure paths in requestImSign
                // step it back.
                pageNumber++;
                requestImSign();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.btn_manage_picture);

        Intent intent = getIntent();

        // The intent or its extras may be absent. In that case the filters keep their "" defaults.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                readOrgExtras(bundle);
            }
        }

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                Logger.d((Object) "onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Logger.d((Object) "onDrawerClosed");
                // When the drawer closes, the filter view is restored.
                if (resetFilterOnClose) {
                    filterView.restore();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Logger.d((Object) "onDrawerStateChanged");
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });

        stateView.setEmptyResource(R.layout.view_empty);
        stateView.showContent();
        pullGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        pullGridView.setPullToRefreshOverScrollEnabled(false);

        // The thumbnail size and padding from resources set the column width and the spacing in
        // both directions.
        int thumbSize = getResources().getDimensionPixelSize(R.dimen.image_center_thumbsize);
        int padding = getResources().getDimensionPixelSize(R.dimen.image_center_padding);

        gridView = pullGridView.getRefreshableView();
        gridView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        gridView.setSelector(android.R.color.transparent);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setFadingEdgeLength(0);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(thumbSize);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setPadding(padding, 0, padding, padding);
        // Lets the sticky headers span the full width, ignoring the horizontal padding set above.
        gridView.setHeadersIgnorePadding(true);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();

                // The first ten characters of createTime serve as the day key, the same key
                // assignSections groups by. The position is used as the index directly.
                String day = adapter.getPictures().get(position).getCreateTime().substring(0, 10);
                ArrayList<ShakeCheckEntity> list = getPicturesOfDay(day, adapter.getPictures());

                bundle.putString("INTENT_FROM", "INTENT_FROM_PICTURE_CENTER");
                // This is the tapped picture's index within that day's list. indexOfPicture falls
                // back to 0 if the id is not found.
                bundle.putInt("INTENT_IMAGE_POS", indexOfPicture(list, adapter.getPictures().get(position).getId()));
                bundle.putString("DAY", day);
                bundle.putSerializable("INTENT_IMAGE_TAG", list);
                startActivityWithBundle(PicModifyPagerActivity.class, bundle);
            }
        });

        // Created here, but only attached to the grid once MSG_REFRESH_GRID is handled.
        adapter = new StickyGridAdapter(this);

        if (getCurrentUser() != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullGridView.setRefreshing();
                }
            }, 200);
        }
        else {
            startActivityAndFinish(LoginActivity.class);
        }
        // Starts non-clickable. toggleFilter sets it clickable when it attaches the filter view.
        filterArea.setOnClickListener(this);
        filterArea.setClickable(false);

        // With no children in filterArea, this builds the filter view if needed and attaches it.
        toggleFilter();
    }

    /*
     * 获取对应日期的Pictures列表
     */
    private ArrayList<ShakeCheckEntity> getPicturesOfDay(String day, List<Pictures> list) {

        // Keeps the order of the given list. Integer.parseInt throws NumberFormatException for a
        // picture id that is not numeric.
        ArrayList<ShakeCheckEntity> ret = new ArrayList<>();

        for (Pictures p : list) {

            String pDay = p.getCreateTime().substring(0, 10);
            if (pDay.equalsIgnoreCase(day)) {
                ShakeCheckEntity s = new ShakeCheckEntity();
                s.setUrl(p.getPhotoUrl());
                s.setId(Integer.parseInt(p.getId()));
                ret.add(s);
            }
        }

        return ret;
    }

    /**
     * 获取该图片在图片列表里的索引
     */
    private int indexOfPicture(ArrayList<ShakeCheckEntity> list, String pictureId) {

        // Returns the first index whose id matches, or 0 when none does. The pager then opens on
        // the first picture.
        int id = Integer.parseInt(pictureId);

        for (int i = 0; i < list.size(); i++) {

            ShakeCheckEntity s = list.get(i);
            if (s.getId() == id) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void onClick(View v) {
        LinearLayout filterArea = this.filterArea;
    }

    /**
     * nodeIds and presetNameId are sent only when set. startTime and endTime are always sent
     * empty, and paging uses pageNumber and pageSize rather than an item offset.
     */
    private void requestImSign() {

        RequestParams params = new RequestParams(this);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (!StringUtils.isEmpty(orgIds)) {
            params.put("nodeIds", orgIds);
        }
        if (!StringUtils.isEmpty(presetNameId)) {
            params.put("presetNameId", presetNameId);
        }
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        HttpRequestHelper.post("service/getPhotoListApp.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onFailure(int errCode, String errMessage) {

                // On failure, the empty view appears only for a first-page request while the
                // adapter is empty.
                if (pageNumber == 1 && adapter != null && adapter.getCount() == 0) {
                    stateView.showEmpty();
                }
                if (pageNumber > 1) {
                    // Undoes the pull-up increment so the same page is requested next time.
                    pageNumber--;
                }
                pullGridView.onRefreshComplete();
            }

            public void handleResponse(String response) {
                Logger.log(TAG, response);
                ApiResponse<Pictures> resp = ResponseParser.getInstance().parsePictures(PictureCenterListActivity.this, response);
                if (resp.getCode() == ApiResponse.CODE_SUCCESS) {
                    totalCount = resp.getData().getTotalCount();
                    pictures = resp.getData().getList();
                    // Page 1 routes to a full replace and later pages route to an append, both
                    // handled by dispatchMessage.
                    handler.sendEmptyMessage(pageNumber == 1 ? MSG_REFRESH_GRID : MSG_LOAD_MORE_GRID);
                }
                else {
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    // Shows the message carried in the parsed response, then stops the refresh
                    // indicator.
                    ToastUtils.show(PictureCenterListActivity.this, resp.getData().getMessage());
                    pullGridView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Sorts the list in place, rebuilds photoUrls, and gives each picture the section of its day,
     * allocating a new number for an unseen day. For example, with an empty map, days A, A, B get
     * sections 1, 1, 2 and the counter becomes 3. A later list with B, C gives 2, 3.
     */
    private void assignSections(List<Pictures> pictures) {
        Collections.sort(pictures, new PicturesCreateTimeComparator());
        int size = pictures.size();
        if (!photoUrls.isEmpty()) {
            photoUrls.clear();
        }
        for (int i = 0; i < size; i++) {
            photoUrls.add(pictures.get(i).getPhotoUrl());
        }
        for (Pictures pictures1 : pictures) {
            String text = pictures1.getCreateTime().substring(0, 10);
            if (!sectionIndexByDate.containsKey(text)) {
                pictures1.setSection(nextSectionIndex);
                sectionIndexByDate.put(text, nextSectionIndex);
                nextSectionIndex++;
            }
            else {
                pictures1.setSection(sectionIndexByDate.get(text));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the store selection kept by StoreSelectionManager before the activity is
        // destroyed.
        StoreSelectionManager.getInstance().clearCurrentFavorShops();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pic_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
        // The filter menu item opens or closes the filter drawer.
        case R.id.action_filter:
            toggleDrawer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * @see PictureCenterListActivity#toggleDrawer()
     */
    private void toggleFilter() {
        // The filter view is created once, seeded with orgIds and orgNames, and reused on every
        // later attach.
        if (filterArea.getChildCount() == 0) {

            if (filterView == null) {
                filterView = new PicCenterFilterView(this);
                filterView.setInitOrgIds(orgIds);
                if (!StringUtils.isEmpty(orgNames)) {
                    filterView.setOrgNames(orgNames);
                    filterView.setOrganizationContent(orgNames);
                }
                filterView.setPressCommitListener(new PicCenterFilterView.PressCommitListener() {
                    @Override
                    public void pressCommit(String orgIds, String presetNameId, String startTime, String endTime) {

                    }

                    @Override
                    public void pressCommit(String orgIds, String presetNameId) {
                        // Stores the chosen filters for requestImSign. toggleDrawer then flips the
                        // drawer, closing it when it is open, and setRefreshing reloads with the
                        // new filters.
                        PictureCenterListActivity.this.orgIds = orgIds;
                        PictureCenterListActivity.this.presetNameId = presetNameId;

                        toggleDrawer();

                        pullGridView.setRefreshing();
                    }
                });
            }
            filterArea.addView(filterView.getRoot(), filterLayoutParams);
            filterArea.setClickable(true);
        } else {
            // Detaching leaves filterView alive, so a later toggle reattaches the same instance.
            filterArea.removeView(filterView.getRoot());
            filterArea.setClickable(false);
        }
    }

    /**
     * An EventBus SpareHolderS event, delivered on the main thread, reloads the grid.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpareHolderS s) {
        pullGridView.setRefreshing();
    }

    private void toggleDrawer() {
        // The drawer sits at the end edge, and this flips it between open and closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The drawer is unlocked 300 ms after resuming. Until then, the lock set in onPause keeps
        // it in its last state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (drawerLayout != null) {
            // Locks the drawer in whichever state it is in while the activity is paused.
            drawerLayout.setDrawerLockMode(drawerLayout.isDrawerOpen(Gravity.END) ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the drawer is open, any key closes it and is consumed. Other handling resumes only
        // once it is closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
