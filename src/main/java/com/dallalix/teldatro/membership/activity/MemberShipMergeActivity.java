/*
 * Screen for choosing a member record to merge with, or correct against, the member passed in the
 * launch bundle. initParams reads that member plus the shop id, registration type, mode and face
 * id; initViews fills the header, builds two lists and asks the presenter for filter options,
 * whose arrival in showSearchModels starts the first member load. loadUsers sends the current
 * search text, paging cursor, confidence key, type and shop to the presenter, which answers
 * through the show callbacks that append rows, replace rows or fill the confidence list. One
 * selection spans both lists, held as allMode plus selectedPosition, and submitMerge turns it into
 * a merge or correction request.
 */
package com.dallalix.teldatro.membership.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.membership.listener.MemberShipView;
import com.dallalix.teldatro.membership.model.MemberShipMessageUserModel;
import com.dallalix.teldatro.membership.model.MemberShipUserMergeModel;
import com.dallalix.teldatro.membership.presenter.MemberShipMergePresenter;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSearchDialog;
import com.dallalix.teldatro.membership.widgets.dialog.MemberShipSelectListener;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.ui.adapter.base.DelegateRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.delegate.ItemViewDelegate;
import com.dallalix.teldatro.ui.adapter.holder.RecyclerViewHolder;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshScrollView;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberShipMergeActivity extends BaseMvpActivity implements MemberShipView {

    /**
     * Created when filter options arrive in showSearchModels; until then tapping the state label
     * opens nothing.
     */
    private MemberShipSearchDialog searchDialog;
    @Bind(R.id.ay_member_ship_message_merge_state_sv)
    StateView mSateSv;
    @Bind(R.id.ay_member_ship_merge_head_iv)
    ImageView mHeadIv;
    @Bind(R.id.ay_member_ship_merge_name_tv)
    TextView mNameTv;
    @Bind(R.id.ay_member_ship_merge_last_time_tv)
    TextView mLastTimeTv;
    @Bind(R.id.ay_member_ship_merge_search_et)
    EditText mSearchEt;
    @Bind(R.id.ay_member_ship_merge_confidence_user_prsv)
    PullToRefreshScrollView mUserPrsv;
    @Bind(R.id.ay_member_ship_message_merge_all_tv)
    TextView mAllTv;
    @Bind(R.id.ay_member_ship_message_merge_all_rv)
    RecyclerView mAllRv;
    @Bind(R.id.ay_member_ship_merge_confidence_tv)
    TextView mConfidenceTv;
    @Bind(R.id.ay_member_ship_merge_confidence_rv)
    RecyclerView mConfidenceRv;
    @Bind(R.id.ay_member_ship_merge_state_tv)
    TextView mStateTv;
    @Bind(R.id.ay_member_ship_message_merge_submit_tv)
    TextView mSubmitTv;
    /**
     * 会员信息传递进来
     */
    public static final String MERGE_DATA_EXTRA = "INTENT_MERGE_DATA";
    public static final String MERGE_DEPT_ID_EXTRA = "INTENT_MERGE_DATA_DEPT_ID";
    public static final String MERGE_REG_TYPE_EXTRA = "INTENT_MERGE_DATA_REG_TYPE";
    public static final String MERGE_TYPE_EXTRA = "INTENT_MERGE_TYPE";
    public static final String MERGE_FACE_CUSTOMER_ID_EXTRA = "INTENT_MERGE_FACE_CUSTOMER_ID";
    /**
     * allAdapter holds the paged, searchable member list; confidenceAdapter holds the separate
     * list delivered with a title in showMembersWithTitle.
     */
    private DelegateRecyclerAdapter<MemberShipUserMergeModel> allAdapter;
    private DelegateRecyclerAdapter<MemberShipUserMergeModel> confidenceAdapter;
    private MemberShipMessageUserModel messageUser;
    /**
     * 合并
     */
    public static final int TYPE_MERGE = 1;
    /**
     * 矫正
     */
    public static final int TYPE_CORRECTION = 2;
    public static final int MODE_MERGE = 0;
    public static final int MODE_CORRECTION = 1;
    /**
     * Each search-box edit posts message searchDelayMsg to handler after searchDelayMs, that is
     * 500 ms.
     */
    private final long searchDelayMs = 500;
    private final int searchDelayMsg = 1000;
    /**
     * Filter id sent with every load; it starts from the bundle (default -1) and is overwritten by
     * the checked option and by dialog picks.
     */
    private Integer regType = -1;
    /**
     * vipId of the passed-in member, -1 when the bundle has none; sent with each load.
     */
    private int vipId = -1;
    private String searchText = "";
    /**
     * Paging cursor: the vipId of the last row in allAdapter on pull-up, -1 on a fresh load.
     */
    private int lastVipId = -1;
    /**
     * Title of the last non-empty confidence result, sent back to the presenter on later loads.
     */
    private String confidenceKey = "";
    /**
     * allMode says which list selectedPosition indexes: true for allAdapter, false for
     * confidenceAdapter. The defaults preselect the first row of the full list.
     */
    private boolean allMode = true;
    private int selectedPosition = 0;
    /**
     * Compared against MODE_MERGE and MODE_CORRECTION (0 and 1); it picks the title, the submit
     * label and which presenter call submitMerge makes.
     */
    private int mergeType = MODE_MERGE;
    private int deptId;
    /**
     * Face id passed to mergeMemberShipByVip in correction mode; 0 when the bundle omits it.
     */
    private int faceCustomerId = 0;

    @Override
    public Presenter createPresenter() {
        return createMergePresenter();
    }

    public MemberShipMergePresenter createMergePresenter() {
        return new MemberShipMergePresenter();
    }

    @Override
    protected void initParams(Bundle parms) {
        // Missing extras fall back to the defaults given here; without a member, vipId stays -1
        // and the header keeps its layout defaults.
        messageUser = (MemberShipMessageUserModel) parms.getSerializable(MERGE_DATA_EXTRA);
        if (messageUser != null) {
            vipId = messageUser.getVipId();
        }
        deptId = parms.getInt(MERGE_DEPT_ID_EXTRA, -1);
        regType = parms.getInt(MERGE_REG_TYPE_EXTRA, -1);
        mergeType = parms.getInt(MERGE_TYPE_EXTRA, MODE_MERGE);
        faceCustomerId = parms.getInt(MERGE_FACE_CUSTOMER_ID_EXTRA, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // Reuses the shared right-hand menu and replaces its commit item's title with a fixed
        // label.
        MenuItem item = menu.findItem(R.id.action_commit);
        item.setTitle("选择门店");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, whatever its id, opens MemberShipDeviceScreenActivity before the base
        // handling runs.
        Intent intent = new Intent(context, MemberShipDeviceScreenActivity.class);
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reloads the first page for every message, whatever its what value; the only message
        // posted here is the delayed search message.
        loadUsers(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_ship_member;
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    protected void initViews() {
        // The two branches differ only in title and submit label; the choice of presenter call is
        // made later in submitMerge.
        if (mergeType == MODE_MERGE) {
            setTitle(R.string.member_ship_merge_title);
            mSubmitTv.setText(getString(R.string.member_ship_message_merge_submit));
        } else {
            setTitle(R.string.member_ship_merge_correction);
            mSubmitTv.setText(getString(R.string.member_ship_merge_correction));
        }

        // Each header field is set only when its value is non-empty; otherwise the layout's own
        // content stays.
        if (messageUser != null) {
            if (!StringUtils.isEmpty(messageUser.getName())) {
                mNameTv.setText(messageUser.getName());
            }
            if (!StringUtils.isEmpty(messageUser.getFaceUrl())) {
                ImageLoader.load(context, messageUser.getFaceUrl(), mHeadIv);
            }
            if (!StringUtils.isEmpty(messageUser.getLastArriveDate())) {
                mLastTimeTv.setText(DateUtils.timeAgoOrShortDate(context, messageUser.getLastArriveDate()));
            }
        }

        // The adapters must exist before any load result arrives, because the show callbacks use
        // them without null checks.
        initAdapters();

        // BOTH enables pull-down for a fresh first page and pull-up for the next page after
        // lastVipId.
        mUserPrsv.setMode(PullToRefreshBase.Mode.BOTH);
        mUserPrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadUsers(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadUsers(true);
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each change and queues one delayed message per edit without removing
                // earlier ones here, so five quick keystrokes lead to five reloads, each reading
                // the box's text when it runs.
                handler.sendEmptyMessageDelayed(searchDelayMsg, searchDelayMs);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((MemberShipMergePresenter) getPresenter()).loadMergeOptions(regType);

    }


    @Override
    public void initListeners() {

    }

    /**
     * Runs on the main thread; later loads, whether from pulls, searches or type changes, keep
     * using this deptId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper event) {
        deptId = event.getShop().getId();
        loadUsers(false);
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends rows to the full list for paging; unlike showSearchResult it leaves the state view
     * untouched.
     */
    @Override
    public void showMembers(List<MemberShipUserMergeModel> data) {
        hideProgress();
        mUserPrsv.onRefreshComplete();
        allAdapter.addItems(data);
    }

    /**
     * Replaces the full list and switches the state view: empty for zero rows, content otherwise.
     */
    @Override
    public void showSearchResult(List<MemberShipUserMergeModel> data) {
        hideProgress();
        mUserPrsv.onRefreshComplete();
        allAdapter.setData(data);
        if (data.size() == 0) {
            mSateSv.showEmpty();
        } else {
            mSateSv.showContent();
        }
    }

    @Override
    public void showMembersWithTitle(List<MemberShipUserMergeModel> data, String title) {
        hideProgress();
        mUserPrsv.onRefreshComplete();
        // An empty confidence result hides the section and clears the old adapter data, but
        // leaves confidenceKey in place.
        if (data.size() != 0) {
            mConfidenceTv.setVisibility(View.VISIBLE);
            mConfidenceRv.setVisibility(View.VISIBLE);
            confidenceAdapter.setData(data);
            confidenceKey = title;
        } else {
            mConfidenceTv.setVisibility(View.GONE);
            mConfidenceRv.setVisibility(View.GONE);
            confidenceAdapter.setData(data);
        }
    }

    @Override
    public void showMessage(String success) {
        mUserPrsv.onRefreshComplete();
        hideProgress();
        ToastUtils.show(context, success);
    }

    /**
     * Hides the confidence section without clearing its data; only a non-empty
     * showMembersWithTitle makes it visible again.
     */
    @Override
    public void showLoading() {
        hideProgress();
        mUserPrsv.onRefreshComplete();
        mConfidenceTv.setVisibility(View.GONE);
        mConfidenceRv.setVisibility(View.GONE);
    }

    /**
     * Any error reported here ends the screen after the toast.
     */
    @Override
    public void showError(String errorMessage) {
        ToastUtils.show(context, errorMessage);
        finish();
    }

    @Override
    public void showEmpty(String message) {
        ToastUtils.show(context, message);
    }

    /**
     * If several options are checked, the last one sets the label and regType; with none checked,
     * both keep their current values.
     */
    @Override
    public void showSearchModels(List<MemberShipSearchModel> searchModels) {
        for (MemberShipSearchModel item : searchModels) {
            if (item.isCheck()) {
                mStateTv.setText(item.getName());
                regType = item.getId();
            }
        }
        // The dialog is rebuilt on every options delivery; each pick updates the label and regType
        // and reloads from the first page.
        searchDialog =
                new MemberShipSearchDialog(context, new MemberShipSelectListener() {
                    @Override
                    public void onModelSelected(MemberShipSearchModel model) {
                        mStateTv.setText(model.getName());
                        regType = model.getId();
                        loadUsers(false);
                    }
                });
        searchDialog.setDataWithKeyword("", searchModels);
        // This is the first member load after opening, made only once the options are known.
        loadUsers(false);
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    /**
     * Reports a list-loading failure by toast; the progress indicator is left as it is.
     */
    @Override
    public void hideLoading() {
        ToastUtils.show(context, getString(R.string.member_ship_merge_list_error));
    }

    /**
     * Shows progress, then hands every filter value to the presenter in a single call.
     */
    private void loadUsers(boolean isPullUp) {
        showProgress(getString(R.string.loading_meng));
        // Example: rows with vipIds 7, 12 and 30 plus a pull-up give lastVipId 30, while a
        // pull-down gives -1. With an empty list the cursor is not recomputed.
        if (allAdapter != null && allAdapter.getData().size() != 0) {
            lastVipId = isPullUp ?
                    allAdapter.getData().get(allAdapter.getData().size() - 1).getVipId() : -1;
        }
        // The box's text is read when the call runs, so a delayed reload uses the text as it is
        // then.
        searchText = mSearchEt.getText().toString();
        ((MemberShipMergePresenter) getPresenter()).mergeMemberShipUsers(this, vipId,
                searchText, lastVipId, confidenceKey, regType, deptId, isPullUp);
    }

    private void initAdapters() {

        // Each row shows name, face and last-arrival time; its mark is visible only when the full
        // list holds the selection and this row is selectedPosition.
        allAdapter = new DelegateRecyclerAdapter<MemberShipUserMergeModel>(context,
                new ItemViewDelegate<MemberShipUserMergeModel>() {
                    @Override
                    public int getItemLayoutId() {
                        return R.layout.item_member_ship_merge_user;
                    }

                    @Override
                    public boolean isForViewType(MemberShipUserMergeModel item, int position) {
                        return true;
                    }

                    @Override
                    public void convert(RecyclerViewHolder holder, MemberShipUserMergeModel model,
                            final int position) {
                        holder.setText(R.id.item_member_ship_merge_name_tv, model.getName());
                        holder.setImageUrl(R.id.item_member_ship_merge_head_iv, model.getFaceUrl());
                        holder.setText(R.id.item_member_ship_merge_last_time_tv, DateUtils.timeAgoOrShortDate(context,
                                model.getLastArriveDate()));
                        TextView selectTv = (TextView) holder.getView(R.id.item_member_ship_merge_to_tv);
                        if (allMode) {
                            if (selectedPosition == position) {
                                selectTv.setVisibility(View.VISIBLE);
                            } else {
                                selectTv.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            selectTv.setVisibility(View.INVISIBLE);
                        }
                        // Clicking moves the selection into this list and refreshes both adapters,
                        // so any mark in the confidence list disappears.
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                allMode = true;
                                selectedPosition = position;
                                if (allAdapter != null) {
                                    allAdapter.notifyDataSetChanged();
                                }
                                if (confidenceAdapter != null) {
                                    confidenceAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
        mAllRv.setLayoutManager(new LinearLayoutManager(context));
        mAllRv.setAdapter(allAdapter);

        // Mirror of the full list: rows show a confidence value passed through
        // StringUtils.formatDouble with 2 as its second argument, and the mark shows only when
        // allMode is false.
        confidenceAdapter = new DelegateRecyclerAdapter<MemberShipUserMergeModel>(context,
                new ItemViewDelegate<MemberShipUserMergeModel>() {

                    @Override
                    public int getItemLayoutId() {
                        return R.layout.item_member_ship_merge_confidence_user;
                    }

                    @Override
                    public boolean isForViewType(MemberShipUserMergeModel item, int position) {
                        return true;
                    }

                    @Override
                    public void convert(RecyclerViewHolder holder, MemberShipUserMergeModel model,
                            final int position) {
                        holder.setText(R.id.item_member_ship_confidence_name_tv, model.getName());
                        holder.setImageUrl(R.id.item_member_ship_confidence_head_iv,
                                model.getFaceUrl());
                        holder.setText(R.id.item_member_ship_confidence_num_tv,
                                String.valueOf(
                                        StringUtils.formatDouble(Double.valueOf(model.getConfidence()), 2)));
                        TextView selectTv = (TextView) holder.getView(R.id.item_member_ship_confidence_to_tv);
                        if (allMode) {
                            selectTv.setVisibility(View.INVISIBLE);
                        } else {
                            if (selectedPosition == position) {
                                selectTv.setVisibility(View.VISIBLE);
                            } else {
                                selectTv.setVisibility(View.INVISIBLE);
                            }
                        }
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                allMode = false;
                                selectedPosition = position;
                                if (allAdapter != null) {
                                    allAdapter.notifyDataSetChanged();
                                }
                                if (confidenceAdapter != null) {
                                    confidenceAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
        mConfidenceRv.setLayoutManager(new LinearLayoutManager(context) {
        });
        mConfidenceRv.setAdapter(confidenceAdapter);
    }

    /**
     * Resolves the selection to a row; a position past the end of the chosen list, for example 5
     * in a three-row list, yields no user and a toast asking for a pick.
     */
    private void submitMerge() {
        MemberShipUserMergeModel user = null;
        if (allMode) {
            if (selectedPosition < allAdapter.getData().size()) {
                user = allAdapter.getData().get(selectedPosition);
            }
        } else {
            if (selectedPosition < confidenceAdapter.getData().size()) {
                user = confidenceAdapter.getData().get(selectedPosition);
            }
        }
        if (user == null) {
            ToastUtils
                    .show(context, getString(R.string.member_ship_message_merge_select_user));
            return;
        }
        // Correction moves the recognised face (faceCustomerId) to the chosen member; a merge
        // joins the two members.
        if (mergeType == MODE_CORRECTION) {
            ((MemberShipMergePresenter) getPresenter())
                    .mergeMemberShipByVip(this, user.getVipId(), faceCustomerId);
        } else {
            ((MemberShipMergePresenter) getPresenter())
                    .mergeMemberShipByIds(this, messageUser.getVipId(), user.getVipId());
        }

    }


    /**
     * Receives clicks from the state label and the submit button; the label opens the filter
     * dialog only when it exists and is not already showing.
     */
    @OnClick({R.id.ay_member_ship_merge_state_tv,
            R.id.ay_member_ship_message_merge_submit_tv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ay_member_ship_merge_state_tv:
                if (searchDialog != null && !searchDialog.isShowing()) {
                    searchDialog.show();
                }
                break;
            case R.id.ay_member_ship_message_merge_submit_tv:
                submitMerge();
                break;
        }
    }
}
