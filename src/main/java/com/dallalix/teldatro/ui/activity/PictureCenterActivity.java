/*
 * Browses the user's photo folders from service/getPhotoList.action, showing folders in a
 * pull-to-refresh list and a leaf folder's photos in a three-column grid with day headers. Tapping
 * a folder pushes it onto directoryStack and the DirectoryLayout breadcrumb, then starts a list or
 * grid refresh; back presses and breadcrumb taps go through navigateToDirectory. loadPhotoList and
 * loadMorePhotos request pages of pageSize items, and their callbacks pass results to
 * dispatchMessage by message code, which updates the adapters, the pull modes and the empty view.
 * requestImSign must run before any request, because it sets currentParentId and the root
 * breadcrumb.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Pictures;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.PicturesCreateTimeComparator;
import com.dallalix.teldatro.ui.adapter.PicturesDirAdapter;
import com.dallalix.teldatro.ui.adapter.StickyGridAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshListView;
import com.teldatro.framework.p2r.PullToRefreshStickyGridView;
import com.teldatro.framework.stickyheaders.grid.StickyGridHeadersGridView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.DirectoryLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Keeps two separate pagers, one for the folder list and one for the photo grid, each with its own
 * page index, total count and latest page of results. gridMode picks which pager the refresh
 * button, the pull listeners and the empty view act on.
 */
public class PictureCenterActivity extends ToolbarActivity {

    public static final String TAG = "PictureCenterActivity";

    /**
     * Message codes sent by the request callbacks and handled in dispatchMessage: a refresh code
     * replaces a view's data and a load-more code adds to it.
     */
    private static final int MSG_LIST_REFRESH = 4097;

    private static final int MSG_LIST_LOAD_MORE = 4098;

    private static final int MSG_GRID_REFRESH = 4099;

    private static final int MSG_GRID_LOAD_MORE = 4100;

    @Bind(R.id.pictures_center_dir_layout)
    DirectoryLayout mDirectoryLayout;

    @Bind(R.id.pictures_center_p2r_listview)
    PullToRefreshListView mPullToRefreshListView;

    @Bind(R.id.pictures_center_p2r_sticky_gridview)
    PullToRefreshStickyGridView mPullToRefreshGridView;

    @Bind(R.id.none_all_container)
    LinearLayout mNoneContainer;

    @Bind(R.id.none_all_refresh_btn)
    Button mRefreshBtn;

    /**
     * Items per request. The request's index parameter is pageIndex * pageSize, so page 2 asks for
     * items starting at offset 20.
     */
    private int pageSize = 10;

    /**
     * Zero-based page numbers of the list and the grid. A refresh resets its index to 0, and a
     * load-more raises it by one before sending.
     */
    private int listPageIndex = 0;

    private int gridPageIndex = 0;

    /**
     * Totals reported by the server. Once an adapter holds at least this many items, pull-up
     * loading is turned off.
     */
    private int listTotalCount = 0;

    private int gridTotalCount = 0;

    /**
     * Folder whose children are requested. The id "DEVICE_LIST" marks the root, and requests for
     * it carry no parentId. The value is null until requestImSign runs, and onBackPressed calls
     * equals on it.
     */
    private String currentParentId = null;

    private ListView listView;

    private PicturesDirAdapter listAdapter = null;

    private StickyGridHeadersGridView gridView;

    private StickyGridAdapter gridAdapter = null;

    /**
     * Folders entered so far, with the root first. navigateToDirectory searches it from the end to
     * restore a folder by its id.
     */
    private List<Pictures> directoryStack = new ArrayList<Pictures>();

    /**
     * Latest page returned for each view, replaced on every successful response and handed to the
     * adapters by dispatchMessage.
     */
    private List<Pictures> listPictures = new ArrayList<Pictures>();

    private List<Pictures> gridPictures = new ArrayList<Pictures>();

    /**
     * Next section number to hand out, starting at 1. Together with sectionIndexMap it keeps a
     * day's section number the same across every sortAndSection call in this activity.
     */
    private int sectionCounter = 1;

    /**
     * Photo URLs of the data last passed to sortAndSection, rebuilt in sorted order on each call.
     */
    private ArrayList<String> photoUrls = new ArrayList<String>();

    private Map<String, Integer> sectionIndexMap = new HashMap<String, Integer>();

    /**
     * True while the photo grid is the active view; false selects the folder list.
     */
    private boolean gridMode = false;

    /**
     * Set from ResponseParser.hasChildFolder on each list page. When true, the list refresh makes
     * the breadcrumb visible.
     */
    private boolean hasFolders = false;

    /**
     * Cleared by the first folder tap. While it is still true, a list refresh with no folders
     * hides the breadcrumb.
     */
    private boolean atRootLevel = true;

    /**
     * Sends the close request through the back-navigation logic and returns false, so the caller
     * does not finish the activity itself.
     */
    @Override
    public boolean canFinish() {
        onBackPressed();
        return false;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError state) {

    }

    /**
     * Handles the message codes sent by the request callbacks, so all adapter and pull-mode
     * updates for a finished request happen here.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_LIST_REFRESH:
                // 列表请求结束
                mPullToRefreshListView.onRefreshComplete();
                // The breadcrumb is shown whenever folders came back, and hidden only at the root
                // when none did. Inside a folder without child folders its visibility is left as
                // it is.
                if (hasFolders) {
                    if (mDirectoryLayout.getVisibility() == View.GONE) {
                        mDirectoryLayout.setVisibility(View.VISIBLE);
                    }

                } else if (atRootLevel) {
                    if (mDirectoryLayout.getVisibility() == View.VISIBLE) {
                        mDirectoryLayout.setVisibility(View.GONE);
                    }

                }
                listAdapter.refresh(listPictures);

                // With a total of 25, counts of 10 and 20 keep Mode.BOTH so that pull-up can load
                // more; at 25 only pull-down remains.
                if (listAdapter.getCount() >= listTotalCount) {
                    // 已经加载全部数据
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Shows the empty view if the list came back empty; otherwise it shows whichever
                // view the field gridMode selects.
                showEmptyOrContent((listAdapter.getCount() == 0), gridMode);

                break;

            case MSG_LIST_LOAD_MORE:
                // 集合加载结束
                mPullToRefreshListView.onRefreshComplete();
                listAdapter.load(listPictures);

                // This case has no else branch: it never turns pull-up back on, and only turns it
                // off once the total is reached.
                if (listAdapter.getCount() >= listTotalCount) {
                    // 已经加载全部数据
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;

            case MSG_GRID_REFRESH:
                // 图片请求结束
                mPullToRefreshGridView.onRefreshComplete();
                // A new adapter is created for every grid refresh, so the previous folder's photos
                // are dropped before the first page is shown.
                gridAdapter = new StickyGridAdapter(PictureCenterActivity.this);
                gridView.setAdapter(gridAdapter);

                // Sorts gridPictures in place and assigns sections before the adapter receives the
                // list.
                sortAndSection(gridPictures);

                gridAdapter.setPictures(gridPictures);

                if (gridAdapter.getCount() >= gridTotalCount) {
                    // 已经加载全部数据
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                showEmptyOrContent((gridAdapter.getCount() == 0), gridMode);
                break;

            case MSG_GRID_LOAD_MORE:
                // 图片加载结束
                mPullToRefreshGridView.onRefreshComplete();

                // Adds the new page, then re-sorts and re-sections the list returned by
                // getPictures so that new photos fall under the right day headers before
                // notifying. This step relies on a gridAdapter created by an earlier
                // MSG_GRID_REFRESH.
                gridAdapter.addPictures(gridPictures);

                // 为分组的gridview配置数据
                sortAndSection(gridAdapter.getPictures());

                gridAdapter.notifyDataSetChanged();
                if (gridAdapter.getCount() >= gridTotalCount) {
                    // 已经加载全部数据
                    mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Either shows the empty container with both pull views hidden, or hides the container and
     * shows the list or the grid as isGridDisplay chooses. In every case exactly one of the three
     * is visible.
     */
    private void showEmptyOrContent(boolean isShowEmpty, boolean isGridDisplay) {
        if (isShowEmpty) {
            // 显示空的界面
            mNoneContainer.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            mPullToRefreshGridView.setVisibility(View.GONE);

        } else {
            // 显示正常的界面
            mNoneContainer.setVisibility(View.GONE);
            switchListOrGrid(isGridDisplay);
        }
    }

    /**
     * Swaps the list and grid visibility without touching the empty container.
     */
    private void switchListOrGrid(boolean isGridDisplay) {
        if (isGridDisplay) {
            mPullToRefreshListView.setVisibility(View.GONE);
            mPullToRefreshGridView.setVisibility(View.VISIBLE);
        } else {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mPullToRefreshGridView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictures_center;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // The breadcrumb reports a directory string, which navigateToDirectory matches against the
        // ids in directoryStack.
        mDirectoryLayout.setOnDirClickListener(new DirectoryLayout.OnDirClickListener() {
            @Override
            public void onClick(String dir) {
                navigateToDirectory(dir);
            }

        });
        // Retry from the empty screen: shows the view for the current mode again and restarts its
        // refresh.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridMode) {
                    showEmptyOrContent(false, gridMode);
                    mPullToRefreshGridView.setRefreshing();
                } else {
                    showEmptyOrContent(false, gridMode);
                    mPullToRefreshListView.setRefreshing();
                }


            }
        });
        // Both pull views choose grid or list from the field gridMode at pull time, not from which
        // view was pulled.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPhotoList(gridMode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMorePhotos(gridMode);
            }

        });
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyGridHeadersGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
                loadPhotoList(gridMode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyGridHeadersGridView> refreshView) {
                loadMorePhotos(gridMode);
            }

        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped folder becomes the app's current folder and currentParentId, and it
                // is pushed onto directoryStack and the breadcrumb before its contents are
                // requested.
                atRootLevel = false;
                List<Pictures> ps = listAdapter.getList();
                // position is shifted by one: adapter item 0 is taken to be at list position 1.
                getBaseApp().setCurrentFolder(ps.get(position - 1));
                currentParentId = ps.get(position - 1).getId();
                directoryStack.add(getBaseApp().getCurrentFolder());
                mDirectoryLayout.addDirectory(getBaseApp().getCurrentFolder().getName(), getBaseApp().getCurrentFolder()
                        .getId());
                // hasChildFolder 1 loads subfolders into the list, and 0 switches to the photo
                // grid. Any other value pushes the folder but starts no request.
                if (ps.get(position - 1).getHasChildFolder() == 1) {
                    // 有下级目录时继续查询目录列表
                    gridMode = false;
                    switchListOrGrid(gridMode);
                    mPullToRefreshListView.setRefreshing();
                } else if (ps.get(position - 1).getHasChildFolder() == 0) {
                    // 没有下级目录的时候查询图片
                    if (gridPictures != null && !gridPictures.isEmpty()) {
                        gridPictures.clear();
                        if (gridAdapter != null) {
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                    gridMode = true;
                    switchListOrGrid(gridMode);
                    mPullToRefreshGridView.setRefreshing();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // requestImSign runs first, because it sets currentParentId and the root breadcrumb that
        // every request and onBackPressed read.
        setTitle(R.string.btn_manage_picture);
        requestImSign();
        // 初始化图片列表显示
        mPullToRefreshGridView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        mPullToRefreshGridView.setPullToRefreshOverScrollEnabled(false);

        mPullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        mPullToRefreshListView.setPullToRefreshOverScrollEnabled(false);

        listView = mPullToRefreshListView.getRefreshableView();
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setFadingEdgeLength(0);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listAdapter = new PicturesDirAdapter(this);
        listView.setAdapter(listAdapter);

        // Grid cells use the thumbnail dimension as column width and the padding dimension for
        // spacing and for the side and bottom padding; headers ignore that padding.
        int itemSize = getResources().getDimensionPixelSize(R.dimen.image_center_thumbsize);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.image_center_padding);

        gridView = mPullToRefreshGridView.getRefreshableView();
        gridView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        gridView.setSelector(android.R.color.transparent);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setFadingEdgeLength(0);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(itemSize);
        gridView.setHorizontalSpacing(itemPadding);
        gridView.setVerticalSpacing(itemPadding);
        gridView.setPadding(itemPadding, 0, itemPadding, itemPadding);
        gridView.setHeadersIgnorePadding(true);
        // A photo tap gathers every photo from the adapter's list taken on the same day (the first
        // 10 characters of createTime). It finds the tapped photo's position in that subset and
        // passes both to PicModifyPagerActivity. Example: if that day's photos have ids 7, 9 and
        // 12 in list order, tapping id 9 sends INTENT_IMAGE_POS 1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                String day = gridAdapter.getPictures().get(position).getCreateTime()
                        .substring(0, 10);
                // 根据天来统计照片
                ArrayList<ShakeCheckEntity> photos = filterPicturesByDay(day,
                        gridAdapter.getPictures());
                bundle.putString("INTENT_FROM",
                        "INTENT_FROM_PICTURE_CENTER");
                bundle.putInt("INTENT_IMAGE_POS",
                        indexOfPicture(photos, gridAdapter.getPictures().get(position).getId()));
                bundle.putString("DAY", day);
                bundle.putSerializable("INTENT_IMAGE_TAG", photos);

                startActivityWithBundle(PicModifyPagerActivity.class, bundle);
            }
        });
        // Without a signed-in user the login screen replaces this one, because every request needs
        // the user's token.
        if (getCurrentUser() != null) {
            mPullToRefreshListView.setRefreshing();
        } else {
            startActivityAndFinish(LoginActivity.class);
        }

    }

    /**
     * Seeds navigation with a root entry whose id is "DEVICE_LIST". It becomes currentParentId,
     * the first element of directoryStack and the first breadcrumb.
     */
    private void requestImSign() {
        currentParentId = "DEVICE_LIST";

        Pictures pictures = new Pictures();
        pictures.setId(currentParentId);
        pictures.setName(getString(R.string.btn_manage_picture));

        directoryStack.add(pictures);
        mDirectoryLayout.addDirectory(pictures.getName(), pictures.getId());
    }

    /**
     * 根据天来筛选照片
     */
    private ArrayList<ShakeCheckEntity> filterPicturesByDay(String day, List<Pictures> pictures) {
        // Keeps the input order and compares days ignoring case. Each picture id must parse as an
        // int, or Integer.parseInt throws NumberFormatException.
        ArrayList<ShakeCheckEntity> photos = new ArrayList<ShakeCheckEntity>();
        for (Pictures pic : pictures) {
            if (pic.getCreateTime().substring(0, 10).equalsIgnoreCase(day)) {
                ShakeCheckEntity sch = new ShakeCheckEntity();
                sch.setUrl(pic.getPhotoUrl());
                sch.setId(Integer.parseInt(pic.getId()));
                photos.add(sch);
            }
        }
        return photos;
    }

    /**
     * 获取当前点击的图片的索引
     */
    private int indexOfPicture(ArrayList<ShakeCheckEntity> photos, String currentTag) {
        // Returns 0 when no photo has the id, and the first match if ids repeat. currentTag must
        // parse as an int.
        int index = 0;
        int id = Integer.parseInt(currentTag);
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onBackPressed() {
        // At the root the activity closes. Otherwise the top breadcrumb is popped and the id
        // returned by popDirectory is shown, unless the breadcrumb container has one child left,
        // which leads back to "DEVICE_LIST".
        if (currentParentId.equals("DEVICE_LIST")) {
            finish();
        } else {
            String parentId = mDirectoryLayout.popDirectory();
            if (mDirectoryLayout.getContainterChildCount() == 1) {
                navigateToDirectory("DEVICE_LIST");
            } else {
                navigateToDirectory(parentId);
            }
        }

    }

    /**
     * Always returns to list mode and starts a list refresh. directoryStack is searched from the
     * newest entry down, and the first matching id becomes current; if nothing matches,
     * currentParentId keeps its old value.
     */
    private void navigateToDirectory(String parentId) {
        gridMode = false;
        switchListOrGrid(gridMode);
        if (!directoryStack.isEmpty()) {
            for (int i = directoryStack.size() - 1; i >= 0; i--) {
                if (parentId.equals(directoryStack.get(i).getId())) {
                    currentParentId = directoryStack.get(i).getId();
                    getBaseApp().setCurrentFolder(directoryStack.get(i));

                    break;
                }
            }
        }
        // At the root the app's current folder is cleared to null.
        if (currentParentId.equals("DEVICE_LIST")) {
            getBaseApp().setCurrentFolder((Pictures) null);
        }
        mPullToRefreshListView.setRefreshing();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired by TAG for page analytics.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Loads page 0 (index 0, num pageSize) of the grid or the list under currentParentId. The
     * gridMode parameter hides the field, so the callbacks see the mode as it was at request time.
     * On success the total and the page are stored and a refresh message is sent. On an error code
     * the server's message is shown as a toast and the spinner stops; onFailure shows the empty
     * view.
     */
    private void loadPhotoList(final boolean gridMode) {
        if (gridMode) {
            gridPageIndex = 0;

            RequestParams params = new RequestParams(this);
            params.addParam("token", getCurrentUser().getToken());
            params.addParam("index", String.valueOf(gridPageIndex * pageSize));
            params.addParam("num", String.valueOf(pageSize));
            if (currentParentId != null && !TextUtils.isEmpty(currentParentId)
                    && !currentParentId.equalsIgnoreCase("DEVICE_LIST")) {
                // 非根目录时按父目录查询
                params.addParam("parentId", currentParentId);
            }
            // All four request paths post to the same action and differ only in their offset and
            // in which fields and message they use.
            HttpRequestHelper.post("service/getPhotoList.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final Object obj) {
                            handleResponse((String) obj);
                        }

                        private void handleResponse(String json) {
                            Logger.debug(TAG, json);
                            final ApiResponse<Pictures> response = ResponseParser
                                    .getInstance().parsePicturesList(PictureCenterActivity.this, json);
                            switch (response.getCode()) {
                                case ApiResponse.CODE_SUCCESS:
                                    // Only fields are set here; the view changes wait for
                                    // dispatchMessage.
                                    gridTotalCount = response.getResult().getTotalCount();
                                    gridPictures = response.getResult().getList();
                                    mHandler.sendEmptyMessage(MSG_GRID_REFRESH);

                                    break;
                                default:
                                    ToastUtils.show(PictureCenterActivity.this,
                                            response.getResult().getMessage());
                                    mPullToRefreshGridView.onRefreshComplete();

                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
                            // Unlike the error-code branch, a failure switches to the empty
                            // screen, whose refresh button retries.
                            showEmptyOrContent(true, gridMode);
                            mPullToRefreshGridView.onRefreshComplete();
                        }
                    });
        } else {
            listPageIndex = 0;
            RequestParams params = new RequestParams(this);
            params.addParam("token", getCurrentUser().getToken());
            params.addParam("index", String.valueOf(listPageIndex * pageSize));
            params.addParam("num", String.valueOf(pageSize));
            if (currentParentId != null && !TextUtils.isEmpty(currentParentId)
                    && !currentParentId.equalsIgnoreCase("DEVICE_LIST")) {
                // 非根目录时按父目录查询
                params.addParam("parentId", currentParentId);
            }
            HttpRequestHelper.post("service/getPhotoList.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final Object obj) {
                            handleResponse((String) obj);
                        }

                        private void handleResponse(String json) {
                            Logger.debug(TAG, json);
                            final ApiResponse<Pictures> response = ResponseParser
                                    .getInstance().parsePicturesList(PictureCenterActivity.this, json);
                            switch (response.getCode()) {
                                case ApiResponse.CODE_SUCCESS:
                                    listTotalCount = response.getResult().getTotalCount();
                                    listPictures = response.getResult().getList();

                                    // Computed before the message is sent, so dispatchMessage
                                    // reads the flag for this page.
                                    hasFolders = ResponseParser.getInstance().hasChildFolder(
                                            listPictures);
                                    mHandler.sendEmptyMessage(MSG_LIST_REFRESH);
                                    break;
                                default:
                                    ToastUtils.show(PictureCenterActivity.this,
                                            response.getResult().getMessage());
                                    mPullToRefreshListView.onRefreshComplete();

                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
                            showEmptyOrContent(true, gridMode);
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    });
        }

    }

    /**
     * Advances the page index before the request. A failed request steps it back, so the next
     * load-more asks for that page again.
     */
    private void loadMorePhotos(final boolean gridMode) {
        if (gridMode) {
            gridPageIndex++;

            RequestParams params = new RequestParams(this);
            params.addParam("token", getCurrentUser().getToken());
            // The offset is taken after the increment: from page 0, the first load-more asks for
            // index 10 when pageSize is 10.
            params.addParam("index", String.valueOf(gridPageIndex * pageSize));
            params.addParam("num", String.valueOf(pageSize));
            if (currentParentId != null && !TextUtils.isEmpty(currentParentId)
                    && !currentParentId.equalsIgnoreCase("DEVICE_LIST")) {
                // 非根目录时按父目录查询
                params.addParam("parentId", currentParentId);
            }
            HttpRequestHelper.post("service/getPhotoList.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final Object obj) {
                            handleResponse((String) obj);
                        }

                        private void handleResponse(String json) {
                            Logger.debug(TAG, json);
                            final ApiResponse<Pictures> response = ResponseParser
                                    .getInstance().parsePicturesList(PictureCenterActivity.this, json);
                            switch (response.getCode()) {
                                case ApiResponse.CODE_SUCCESS:
                                    gridTotalCount = response.getResult().getTotalCount();
                                    // The new page replaces gridPictures, and MSG_GRID_LOAD_MORE
                                    // then adds it to the adapter.
                                    gridPictures = response.getResult().getList();
                                    mHandler.sendEmptyMessage(MSG_GRID_LOAD_MORE);

                                    break;
                                default:
                                    gridPageIndex--;
                                    ToastUtils.show(PictureCenterActivity.this,
                                            response.getResult().getMessage());
                                    mPullToRefreshGridView.onRefreshComplete();

                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
                            // A load-more failure shows no empty screen, so the items already
                            // loaded stay visible.
                            gridPageIndex--;
                            mPullToRefreshGridView.onRefreshComplete();
                        }
                    });
        } else {
            listPageIndex++;

            RequestParams params = new RequestParams(this);
            params.addParam("token", getCurrentUser().getToken());
            params.addParam("index", String.valueOf(listPageIndex * pageSize));
            params.addParam("num", String.valueOf(pageSize));
            if (currentParentId != null && !TextUtils.isEmpty(currentParentId)
                    && !currentParentId.equalsIgnoreCase("DEVICE_LIST")) {
                // 非根目录时按父目录查询
                params.addParam("parentId", currentParentId);
            }
            HttpRequestHelper.post("service/getPhotoList.action", params,
                    new HttpResponseCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final Object obj) {
                            handleResponse((String) obj);
                        }

                        private void handleResponse(String json) {
                            Logger.debug(TAG, json);
                            final ApiResponse<Pictures> response = ResponseParser
                                    .getInstance().parsePicturesList(PictureCenterActivity.this, json);
                            switch (response.getCode()) {
                                case ApiResponse.CODE_SUCCESS:
                                    listTotalCount = response.getResult().getTotalCount();
                                    // listPictures holds only this page; MSG_LIST_LOAD_MORE passes
                                    // it to listAdapter.load.
                                    listPictures = response.getResult().getList();
                                    hasFolders = ResponseParser.getInstance().hasChildFolder(
                                            listPictures);
                                    mHandler.sendEmptyMessage(MSG_LIST_LOAD_MORE);

                                    break;
                                default:
                                    listPageIndex--;
                                    ToastUtils.show(PictureCenterActivity.this,
                                            response.getResult().getMessage());
                                    mPullToRefreshListView.onRefreshComplete();

                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.debug(TAG, "code --> " + code + " msg --> " + msg);
                            listPageIndex--;
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    });
        }

    }

    /**
     * 将数据按时间排序并分组
     */
    private void sortAndSection(List<Pictures> data) {
        // Sorts data in place with PicturesCreateTimeComparator, so the caller's list ends up in
        // the new order.
        Collections.sort(data, new PicturesCreateTimeComparator());

        int count = data.size();
        if (!photoUrls.isEmpty()) {
            photoUrls.clear();
        }
        for (int i = 0; i < count; i++) {
            // 记住图片的地址
            photoUrls.add(data.get(i).getPhotoUrl());
        }
        // Section numbers come from sectionIndexMap, which is not cleared here, so a day keeps its
        // number across calls. Example: a first call over days A, A, B gives sections 1, 1, 2 and
        // leaves sectionCounter at 3; a later call over B, C gives 2 and 3.
        ListIterator<Pictures> listIter = data.listIterator();
        Pictures p;
        while (listIter.hasNext()) {
            // 圈出段
            p = listIter.next();
            // The day key is the first 10 characters of createTime, so createTime must be at least
            // 10 characters long or substring throws.
            String date = p.getCreateTime().substring(0, 10);
            if (!sectionIndexMap.containsKey(date)) {
                p.setSection(sectionCounter);
                sectionIndexMap.put(date, sectionCounter);
                sectionCounter++;
            } else {
                p.setSection(sectionIndexMap.get(date));
            }
        }
    }


}
