/*
 * Shows a paged four-column grid of face images, either a department's customers or one member's
 * attendance history, and hands back the URL of the picked image. loadData reads the intent
 * extras, builds the grid and adapter, and starts the first load after 500 ms; pull-down reloads
 * page 1 and pull-up fetches the next page. Each loader parses the reply into galleryModels and
 * posts 4097 (replace) or 4098 (append), and dispatchMessage copies that buffer into the adapter
 * on the handler. The pull modes are then set by comparing the item count with totalCount. The
 * commit menu returns the selected item's face URL as IMAGE_URL.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.helper.GridSpacingItemDecoration;
import com.dallalix.teldatro.membership.adapter.MemberShipGalleryAdapter;
import com.dallalix.teldatro.membership.listener.OnVipItemListener;
import com.dallalix.teldatro.membership.model.GalleryModel;
import com.dallalix.teldatro.membership.model.HistoryModel;
import com.dallalix.teldatro.membership.model.MemberAttendModel;
import com.dallalix.teldatro.membership.model.VipBo;
import com.dallalix.teldatro.membership.model.VipBoJsonModel;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberShipGalleryActivity extends ToolbarActivity {

    @Bind(R.id.membership_gallery_view)
    PullToRefreshRecycleView pullToRefreshRecycleView;

    private RecyclerView recyclerView;

    /**
     * Staging buffer for one page, shared by the response callbacks and dispatchMessage. A loader
     * clears and refills it, then the handler copies it into the adapter's own list. A failed load
     * leaves it empty, so the following append adds nothing.
     */
    private List<GalleryModel> galleryModels = new ArrayList<>();

    private MemberShipGalleryAdapter adapter;

    /**
     * Total item count reported by the server. For example, with totalCount 100 and pageSize 48,
     * pages 1 and 2 give 96 items and pull-up stays on. Page 3 brings the count to 100, which
     * switches the view to pull-down only.
     */
    private int totalCount = 0;

    /**
     * Taken from DEPT_ID, -1 when absent, and sent as depId by loadCustomers.
     */
    private int deptId = -1;

    /**
     * Index into the adapter's models of the single selected item, or -1 for none. It is reset on
     * every full reload.
     */
    private int selectedPosition = -1;

    /**
     * One-based page to request. Pull-down sets it to 1, pull-up increments it, and
     * completeFailedLoad steps it back.
     */
    private int pageNumber = 1;

    private int pageSize = 48;

    /**
     * In history mode this id is sent as id, facesetDetailId or vipId, depending on isMember and
     * isVipNull.
     */
    private int memberId = -1;

    /**
     * History mode loads through loadFaceCustomers and shows item text. It turns off selection and
     * adds no commit menu.
     */
    private boolean memberHistoryMode = false;

    private boolean isMember = false;

    private boolean isVipNull = false;

    /**
     * Only assigned when the menu is built outside history mode; otherwise it stays null.
     */
    private MenuItem commitMenuItem;

    @Bind(R.id.membership_gallery_stateview)
    StateView mListStateview;

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {
        // 4097: first page loaded, 4098: next page loaded, 34: redraw only
        switch (msg.what) {
            case 4097:
                // mListStateview becomes null when the binder's unbind runs, so a message arriving
                // after that returns before any view work.
                if (mListStateview == null) {
                    return;
                }
                pullToRefreshRecycleView.onRefreshComplete();
                // The adapter list is replaced below, so an old index would point at a different
                // item or past the end.
                selectedPosition = -1;
                adapter.getModels().clear();
                adapter.getModels().addAll(galleryModels);
                adapter.notifyDataSetChanged();
                // For example, 30 items against a totalCount of 30 leaves only pull-down. Any
                // shortfall re-enables pull-up, even after an earlier append had turned it off.
                if (adapter.getItemCount() >= totalCount) {
                    pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // showContent runs first so the loading state always clears. showEmpty then
                // overrides it when nothing was loaded.
                mListStateview.showContent();
                if (adapter.getItemCount() == 0) {
                    mListStateview.showEmpty();
                }
                break;
            case 4098:
                if (mListStateview == null) {
                    return;
                }
                pullToRefreshRecycleView.onRefreshComplete();
                // Appends to the items already shown; after a failed load galleryModels is empty
                // and this only ends the pull indicator.
                adapter.getModels().addAll(galleryModels);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() >= totalCount) {
                    pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    pullToRefreshRecycleView.setHasNoMoreData(true);
                }
                if (adapter.getItemCount() == 0) {
                    mListStateview.showEmpty();
                }
                break;
            case 34:
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    protected void initEvents() {

        pullToRefreshRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
                pullToRefreshRecycleView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(DateUtils2.getCurrentTime());
                // Resets paging so the request asks for the first page; passing true makes the
                // result arrive as 4097 and replace the list.
                pageNumber = 1;
                if (memberHistoryMode) {
                    loadFaceCustomers(memberId, true);
                } else {
                    loadCustomers(true);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page number is advanced before the request. A failed request steps it back,
                // so the next pull-up asks for that page again.
                pageNumber++;
                if (memberHistoryMode) {
                    loadFaceCustomers(memberId, false);
                } else {
                    loadCustomers(false);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        enableSlideBack(true);
        this.isVipNull = getIntent().getBooleanExtra("IS_VIP_NULL", false);
        this.deptId = getIntent().getIntExtra("DEPT_ID", -1);
        this.memberId = getIntent().getIntExtra("MEMBER_ID", -1);
        this.isMember = getIntent().getBooleanExtra("IS_MEMBER", false);
        this.memberHistoryMode = getIntent().getBooleanExtra("MEMBER_HISTORY_MODE", false);
        // Without a department id or a member id there is nothing to query, so the screen is
        // closed.
        if (deptId == -1 && memberId == -1) {
            finish();
        }

        setTitle(getString(this.memberHistoryMode ? R.string.membership_attend_history_title : R.string.membersip_gallery_create_title));

        pullToRefreshRecycleView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils2.getCurrentTime());
        pullToRefreshRecycleView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshRecycleView.setAlpha(1.0f);
        pullToRefreshRecycleView.setMode(PullToRefreshBase.Mode.BOTH);

        recyclerView = pullToRefreshRecycleView.getRefreshableView();
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(this, false);
        // Four-column vertical grid; GridSpacingItemDecoration adds the spacing between cells.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(true);

        // The loading state stays until the first 4097 message calls showContent.
        mListStateview.showLoadingWithMsg(R.string.dialog_load_message);
        adapter = new MemberShipGalleryAdapter(this, galleryListener);

        if (memberHistoryMode) {
            // Shows each item's text, which in history mode holds the attendance create time set
            // by loadFaceCustomers. Selection is turned off in the same branch.
            adapter.setShowText(true);
            adapter.setSelectMode(false);
        }

        recyclerView.setAdapter(adapter);
        // The first load is posted 500 ms later on the handler and always uses isRefresh true, so
        // its result replaces the empty list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (memberHistoryMode) {
                    loadFaceCustomers(memberId, true);
                } else {
                    loadCustomers(true);
                }
            }
        }, 500);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_gallery;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only picker mode gets the commit item, retitled as submit; history mode shows no menu
        // items here.
        if (!memberHistoryMode) {
            getMenuInflater().inflate(R.menu.menu_right, menu);
            commitMenuItem = menu.findItem(R.id.action_commit);
            commitMenuItem.setTitle(R.string.membership_gallery_submit);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_commit) {
            // With nothing selected a toast is shown and the screen stays open. Otherwise the
            // selected model's face URL is returned under IMAGE_URL with RESULT_OK.
            if (selectedPosition != -1) {
                Intent intent = new Intent();
                intent.putExtra("IMAGE_URL", adapter.getModels().get(selectedPosition).getVipBo().getFaceUrl());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtils.showToast(this, getString(R.string.membership_gallery_no_pic_select));
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps a single selection: the previously selected model is unflagged before the tapped one
     * is flagged, then the whole grid is redrawn.
     */
    private OnVipItemListener galleryListener = new OnVipItemListener() {
        @Override
        public void onItemClick(int position) {
            if (selectedPosition != -1) {
                adapter.getModels().get(selectedPosition).setSelected(false);
            }
            adapter.getModels().get(position).setSelected(true);
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onVipSelected(VipBo vipBo, int position) {

        }

        @Override
        public void onItemViewClick(int position, View view) {
            // Scales the new screen up from the tapped cell's bounds and opens the full-screen
            // viewer for the same face URL.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0,
                    0, view.getWidth(), view.getHeight());
            Intent intent = new Intent(MemberShipGalleryActivity.this, MemberShipImageViewActivity.class);
            intent.putExtra("IMAGE_URL", adapter.getModels().get(position).getVipBo().getFaceUrl());
            startActivity(intent, options.toBundle());
        }
    };

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }


    /**
     * Fetches one page of attendance records for memberId; isRefresh decides whether the page
     * replaces or extends the list. Paging, token and id are only added when a user is logged in.
     */
    private void loadFaceCustomers(int memberId, final boolean isRefresh) {
        RequestParams params = new RequestParams(this);

        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            // Non-members send id. Members send facesetDetailId when isVipNull is set, and vipId
            // otherwise.
            if (!isMember) {
                params.put("id", memberId);
            } else {
                if (isVipNull) {
                    params.put("facesetDetailId", memberId);
                } else {
                    params.put("vipId", memberId);
                }

            }

        }

        // Members use the "2" endpoint, which takes the vipId or facesetDetailId parameters above.
        String urlPath = isMember ? "service/getFaceCustomerByVipId2.action" : "service/getFaceCustomerByVipId.action";

        HttpRequestHelper.request(false, urlPath, params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object bean) {

                // The raw body arrives as an Object and is cast to String; handleResponse calls
                // the parent onSuccess before parsing.
                this.handleResponse((String) bean);
            }

            protected void handleResponse(String response) {
                super.onSuccess(response);

                try {
                    Gson gson = new Gson();
                    BaseNetData<BaseNetEntityData<HistoryModel>> baseNetData = gson.fromJson(response,
                            new TypeToken<BaseNetData<BaseNetEntityData<HistoryModel>>>() {
                            }.getType());
                    // Any result text containing "ok" counts as success. Anything else shows a
                    // data-error toast and completes the pull indicator without changing the
                    // list.
                    if (baseNetData != null && baseNetData.getResult().contains("ok")) {
                        if (baseNetData != null) {
                            galleryModels.clear();
                            // Each attendance record becomes a VipBo holding its face URL, with
                            // its create time stored as the name so the grid's text shows the
                            // time. Every item starts unselected.
                            for (MemberAttendModel vipBo : baseNetData.getData().getData().getContent()) {

                                VipBo currentModel = new VipBo();
                                currentModel.setFaceUrl(vipBo.getFaceUrl());

                                currentModel.setName(vipBo.getCreateTime());
                                GalleryModel galleryModel = new GalleryModel(currentModel, false);
                                galleryModels.add(galleryModel);
                            }
                            totalCount = baseNetData.getData().getData().getTotalCount();
                        }

                        // isRefresh picks replace (4097) or append (4098) in dispatchMessage.
                        if (isRefresh) {
                            handler.sendEmptyMessage(4097);

                        } else {
                            handler.sendEmptyMessage(4098);
                        }


                    } else {
                        ToastUtils.showToast(MemberShipGalleryActivity.this, getString(R.string.membership_current_data_exception));
                        completeFailedLoad();
                    }
                } catch (Exception e) {
                    // Covers malformed JSON and any missing nested field that throws during the
                    // walk to getContent. It takes the same path as a non-ok result.
                    dismissLoadingDialogs();
                    ToastUtils.showToast(MemberShipGalleryActivity.this, getString(R.string.membership_current_data_exception));
                    completeFailedLoad();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Network or HTTP failures also end in completeFailedLoad, which ends the pull
                // indicator and steps the page back.
                super.onFailure(errorNo, strMsg);
                dismissLoadingDialogs();
                completeFailedLoad();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Fetches one page of the department's customers for picking. type 10 and containDevice 0 are
     * sent as fixed values, and only containDevice is added when no user is logged in.
     */
    private void loadCustomers(final boolean isRefresh) {
        RequestParams params = new RequestParams(this);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("depId", deptId);
            params.put("type", 10);
        }
        params.put("containDevice", 0);
        HttpRequestHelper.request(false, "service/getCustomerByPage.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object bean) {

                this.handleResponse((String) bean);
            }

            protected void handleResponse(String response) {
                super.onSuccess(response);

                try {
                    Gson gson = new Gson();
                    BaseNetData<BaseNetEntityData<VipBoJsonModel>> baseNetData = gson.fromJson(response,
                            new TypeToken<BaseNetData<BaseNetEntityData<VipBoJsonModel>>>() {
                            }.getType());
                    // Unlike loadFaceCustomers, the result text is not checked here; any parsed
                    // body replaces galleryModels with its content.
                    if (baseNetData != null) {
                        galleryModels.clear();
                        for (VipBo vipBo : baseNetData.getData().getData().getContent()) {
                            GalleryModel galleryModel = new GalleryModel(vipBo, false);
                            galleryModels.add(galleryModel);
                        }
                        totalCount = baseNetData.getData().getData().getTotalCount();
                    }
                } catch (Exception e) {
                    dismissLoadingDialogs();
                    ToastUtils.showToast(MemberShipGalleryActivity.this, getString(R.string.membership_current_data_exception));
                }

                // Runs after the try block whether or not parsing succeeded, so the pull indicator
                // is completed either way.
                if (isRefresh) {
                    handler.sendEmptyMessage(4097);

                } else {
                    handler.sendEmptyMessage(4098);
                }


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissLoadingDialogs();
                completeFailedLoad();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Steps the page back only above 1, so a failed first page stays at page 1. Posting 4098
     * rather than 4097 keeps the list already shown, even when a pull-down refresh failed.
     */
    private void completeFailedLoad() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        galleryModels.clear();
        handler.sendEmptyMessage(4098);
    }


}
