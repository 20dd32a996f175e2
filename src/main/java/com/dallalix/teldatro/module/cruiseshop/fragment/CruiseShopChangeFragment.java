/*
 * Runs one shop-inspection task as two linked lists: parent groups, and the shops of the selected
 * group. The task is reused from arguments or saved state, or created on the server. Messages sent
 * through handler and switched on in handleMessage3 then refill the adapters. Each group's shops
 * are fetched once and cached in detailMap under a key that also encodes tagType. Rule, status,
 * score and photo changes go to the server and are written back into that cache. Counts are
 * rebuilt from the cache plus server totals for the OnShopChangeListener, and submit runs checks,
 * an optional summary, a confirmation and an optional location step before the commit.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.CruisePicsHolder;
import com.dallalix.teldatro.event.ShopListHolder;
import com.dallalix.teldatro.event.SubscribeHolder;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.common.view.TextPhotoInputFragment;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseChooseTemplateActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseCompleteActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruisePresentationWebViewActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseShopHistoryActivity;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseShopSubscribeChangeActivity;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseDetailAdapter;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseRulesAdapter;
import com.dallalix.teldatro.module.cruiseshop.adapter.CruiseShopParentAdapter;
import com.dallalix.teldatro.module.cruiseshop.event.LocationEvent;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseCommitResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseCreateLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseLiveTaskResult;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseRulesBo;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseSaveModel;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewListObj;
import com.dallalix.teldatro.module.cruiseshop.model.CruiseShopDBviewObj;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseChangeSoreView;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.result.listobj.CruiseShopParentListPic;
import com.dallalix.teldatro.ui.base.BaseRefreshFragment;
import com.dallalix.teldatro.widgets.LiveListDividerItemDecoration;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base-class hooks are overridden here: getLayoutId names the layout, initViews wires retry and
 * click listeners, initData reads arguments and builds both adapters, and handleMessage3 applies
 * queued screen updates. handleMessage3 uses parentAdapter and detailAdapter without null checks,
 * so no message may be handled before initData has built them.
 */
public class CruiseShopChangeFragment extends BaseRefreshFragment {


    /**
     * Consecutive what codes starting at 0x1000 for messages sent through handler; handleMessage3
     * matches the ones it knows and ignores any other value, so a new code needs both a constant
     * and a case there.
     */
    private final static int MSG_INIT = 0x1000;
    private final static int MSG_PARENT_LOADED = 0x1000 + 1;
    private final static int MSG_DETAIL_LOADED = 0x1000 + 2;
    private final static int MSG_PARENT_REFRESHED = 0x1000 + 3;
    private final static int MSG_SAVE_SUCCESS = 0x1000 + 4;
    private final static int MSG_SCORE_UPDATED = 0x1000 + 5;
    private final static int MSG_SYNC_ERROR = 0x1000 + 6;

    /**
     * Filled by CruiseShopChangeFragment$$ViewBinder and set back to null on unbind; the binder
     * assigns these fields directly, so they stay package-visible rather than private.
     */
    @Bind(R.id.cruise_shop_layout)
    LinearLayout mLayout;
    @Bind(R.id.cruise_shop_layout_stateView)
    StateView mStateView;
    @Bind(R.id.cruise_shop_layout_detail_stateView)
    StateView mDetailStateView;
    @Bind(R.id.cruise_shop_list)
    RecyclerView mParentList;
    @Bind(R.id.cruise_shop_detail_list)
    RecyclerView mDetailList;
    @Bind(R.id.cruise_shop_parent_add)
    LinearLayout mAddBtn;

    private CruiseShopParentAdapter parentAdapter;
    private CruiseDetailAdapter detailAdapter;
    /**
     * Parent groups of the task in display order; positions from the parent adapter and
     * selectedParentIndex index into this list. createLiveTask and reloadLiveTask replace it
     * wholesale, while refreshParentList refills it in place.
     */
    private List<SubscribeEntity> parentList = new ArrayList<>();
    /**
     * The list last handed to the detail adapter; after a parent switch it is the same object as
     * the cached entry in detailMap, so edits through either show in both.
     */
    private List<CruiseShopDBviewListObj> detailItems = new ArrayList<>();
    /**
     * Cache of shop lists per parent, keyed by buildDetailKey. A missing key means the parent was
     * never loaded and triggers a fetch; an empty list means it was loaded and has no shops. It is
     * saved in onSaveInstanceState and set to null in onDestroy.
     */
    private Map<String,List<CruiseShopDBviewListObj>> detailMap = new HashMap<>();
    /**
     * Holds the subscription that loadDetail adds for its normalisation pass, the only one added
     * here, so onDestroy can drop a result that arrives late.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * The four counters are zeroed and rebuilt on each refreshStatistics call; processedCount is
     * compared with totalShopNum to decide when the counts are reported.
     */
    private int processedCount;
    private int qualifiedCount;
    private int notQualifiedCount;
    private int notApplicableCount;
    /**
     * Sum of getDbViewShopNum over parentList, stored by the callers of countTotalShops.
     */
    private int totalShopNum;     //总店铺数
    /**
     * buildDetailKey of selectedParentId; every read or write of the shown shops goes through this
     * key, so it is recomputed whenever the selected parent changes.
     */
    private String detailKey;
    private String selectedParentId;
    private int selectedParentIndex;
    /**
     * Row of the shop last opened for pictures or score editing; the picture event and the score
     * result both write to this row when they arrive.
     */
    private int selectedDetailIndex;

    private String taskId;
    private String templateId;
    /**
     * Set to 1 when the task runs on a template (createLiveTask and reloadLiveTask take it from
     * the server's isTemplate flag), otherwise 0; it picks the cache key suffix and is sent with
     * the check-point, score, detail and template requests.
     */
    private int tagType = 0;
    /**
     * Chooses the commit path in showSubscribeConfirm: 0 may go through location checking, 1
     * commits at once. It is also sent when a task is created or reloaded.
     */
    private int type = 0;

    /**
     * refreshParentList keeps cached shop lists only when this value and tagType are both 0.
     */
    private int previousType;  //切换前的 tagType

    private String tabMessage;
    private String picture;
    private String shopId = null;
    private ShopListObj shopList;
    /**
     * Read from the "boolean" argument. When false, onActivityCreated sets it back to true and
     * creates a task unless both a parent list and a task id are present; onSaveInstanceState
     * always saves true, so a recreated fragment reuses its saved lists.
     */
    private boolean needReload = true;

    /**
     * Photos attached to the commit; set only by setPhotos and sent as they are, possibly null, by
     * commitLiveTask.
     */
    private List<File> photoFiles;
    private String summaryText;

    /**
     * One builder shared by the plain alerts here. Each caller sets its own message and buttons,
     * but settings a caller leaves alone carry over: setCancelable(false) from checkSubmittable
     * stays in force for showLocationFailDialog and confirmOutOfArea, which never set it.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Created together on the first showScoreDialog call and reused; if either is null both are
     * rebuilt.
     */
    private MaterialDialog scoreDialog;
    private CruiseChangeSoreView scoreView;
    /**
     * Kept so the summary input can be closed by its own cancel callback, by MSG_SYNC_ERROR and by
     * applyParentDbViewShops.
     */
    private TextPhotoInputFragment summaryInputFragment;

    /**
     * Assigned only in newInstance and not part of the saved state, so every use checks for null
     * first.
     */
    private OnShopChangeListener shopChangeListener;

    /**
     * Callbacks to the host for row actions such as opening pictures, a newly shown parent list,
     * new statistics, the start and end of location loading, and the end of a data sync after a
     * submit.
     */
    public interface OnShopChangeListener {
        void onItemAction(View view, String action, Bundle arg);

        void onDataChanged();

        void onStatisticsChanged(Spanned spanned, String qualified, String notQualified, String notApplicable);

        void onLoadingChanged(boolean loading);

        void onSyncFinished();
    }

    /**
     * Fired by CruiseShopParentAdapter with the tapped row; the position indexes parentList.
     */
    public interface OnParentSelectListener {

        void onParentSelected(int position);
    }

    /**
     * Packs every argument under the keys that restoreState reads back, so newInstance,
     * onSaveInstanceState and restoreState must keep the same key names. parentList is cast to
     * Serializable, so the list passed in must be a serializable implementation such as ArrayList
     * or the cast throws. The listener goes into a field, not the bundle.
     */
    public static CruiseShopChangeFragment newInstance(int tagType, String templateId, boolean needReload,
                                                       ShopListObj shopList, List<SubscribeEntity> parentList,
                                                       String tabMessage, String picture, String taskId,
                                                       String shopId, int type,
                                                       OnShopChangeListener shopListener) {
        CruiseShopChangeFragment shopFragment = new CruiseShopChangeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_TAG_TYPE", tagType);
        bundle.putInt("type", type);
        bundle.putString("id", taskId);
        bundle.putString("extra_id", templateId);
        bundle.putString("INTENT_SHOP_ID", shopId);
        bundle.putBoolean("boolean", needReload);
        bundle.putString("tab_message", tabMessage);
        bundle.putString("picture", picture);
        bundle.putSerializable("shop_list", shopList);
        bundle.putSerializable("list", (Serializable) parentList);

        shopFragment.setArguments(bundle);
        shopFragment.shopChangeListener = shopListener;

        return shopFragment;
    }

    /**
     * Redraws the detail rows from data already held, without a request; does nothing before
     * initData has built the adapter.
     */
    public void refreshDetail() {
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the same keys as newInstance plus "data", a CruiseSaveModel wrapping detailMap, so a
     * recreated fragment also gets its cache back. The parent list is read from parentAdapter; if
     * that or a cast fails inside the try, keys already written stay and the later ones are
     * skipped.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            try {
                outState.putInt("INTENT_TAG_TYPE", tagType);
                outState.putInt("type", type);
                outState.putString("id", taskId);
                outState.putString("extra_id", templateId);
                outState.putString("INTENT_SHOP_ID", shopId);
                // Always true here so the restored fragment reuses the saved parent list instead
                // of creating a fresh task.
                outState.putBoolean("boolean", true);
                outState.putString("tab_message", tabMessage);
                outState.putString("picture", picture);
                outState.putSerializable("shop_list", shopList);
                outState.putSerializable("list", (Serializable) parentAdapter.getList());

                outState.putSerializable("data", new CruiseSaveModel(detailMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * restoreState does nothing for a null bundle, so on first creation the fields keep their
     * current values; with saved state they are replaced. Then the parent list is shown or a task
     * is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        restoreState(savedInstanceState);

        // On this branch, saved or passed parents are shown as they are, and no task id check is
        // made.
        if (needReload) {
            if (!CollectionUtils.isEmpty(parentList)) {
                handler.sendEmptyMessage(MSG_PARENT_LOADED);
            } else {
                mStateView.showEmptyWithMsg(getString(R.string.cruise_shop_none_msg));
            }
        } else {
            // Resetting to true means only this pass can create a task; any state saved afterwards
            // also carries true.
            needReload = true;
            if (!CollectionUtils.isEmpty(parentList) && !StringUtils.isEmpty(taskId)) {
                handler.sendEmptyMessage(MSG_PARENT_LOADED);
            } else {
                // Logged with code 1001 before a new task is made; the retry button logs the same
                // event with 1002.
                CrashReporter.logError("cruiseshop", 1001, taskId + "create new" + DateUtils.currentDateTimeString());
                createLiveTask();
            }
        }
    }

    /**
     * Applies each queued screen update. MSG_PARENT_LOADED and MSG_PARENT_REFRESHED both reset
     * selectedParentIndex to 0 before deriving selectedParentId and detailKey from it, so the
     * first parent is always the one shown after either.
     */
    @Override
    protected void handleMessage3(Message msg) {
        switch (msg.what) {
            // Every sender checks that parentList is non-empty first, which get(0) below relies
            // on. The detail list is always fetched here, even when detailMap already holds that
            // parent.
            case MSG_PARENT_LOADED:
                mStateView.showContent();
                parentAdapter.clearList();
                parentAdapter.setList(parentList);
                parentAdapter.notifyDataSetChanged();

                if (shopChangeListener != null) {
                    shopChangeListener.onDataChanged();
                }

                selectedParentIndex = 0;
                selectedParentId = parentList.get(selectedParentIndex).getId();
                detailKey = buildDetailKey(selectedParentId);
                // countTotalShops also starts a statistics pass; see its note on the order of that
                // pass.
                totalShopNum = countTotalShops();

                detailAdapter.setTagType(tagType);
                loadDetail(selectedParentId);
                break;

            // Counts are recomputed because a template-mode load may have changed the selected
            // parent's shop number. An empty or null result clears the rows and shows the empty
            // state.
            case MSG_DETAIL_LOADED:
                if (detailAdapter != null) {
                    totalShopNum = countTotalShops();
                    if (!CollectionUtils.isEmpty(detailItems)) {
                        mDetailStateView.showContent();
                        detailAdapter.clearList();
                        detailAdapter.setList(detailItems);
                        detailAdapter.notifyDataSetChanged();
                    }else{
                        detailAdapter.clearList();
                        detailAdapter.notifyDataSetChanged();
                        mDetailStateView.showEmpty();
                    }
                }
                break;

            // Sent after refreshParentList has rebuilt parentList and detailMap. Unlike
            // MSG_PARENT_LOADED, it expands the first row and reuses the cache when it can.
            case MSG_PARENT_REFRESHED:
                parentAdapter.clearList();
                parentAdapter.setList(parentList);

                selectedParentIndex = 0;
                parentAdapter.setExpandedPosition(selectedParentIndex);
                parentAdapter.notifyDataSetChanged();
                selectedParentId = parentList.get(0).getId();
                detailKey = buildDetailKey(selectedParentId);
                totalShopNum = countTotalShops();

                // Same three-way choice as onParentSelected: a missing key fetches the parent, an
                // empty list shows the empty state, and anything else is shown straight from the
                // cache.
                if (detailMap.get(detailKey) == null) {
                    loadDetail(selectedParentId);
                } else if (detailMap.get(detailKey).size() == 0) {
                    mDetailStateView.showEmpty();
                    detailAdapter.clearList();
                    detailAdapter.notifyDataSetChanged();
                } else {
                    detailItems = detailMap.get(detailKey);
                    mDetailStateView.showContent();
                    detailAdapter.clearList();
                    detailAdapter.setList(detailItems);
                    detailAdapter.notifyDataSetChanged();
                }
                break;
            // Both buttons only dismiss; setCancelable(false) from here also stays on the shared
            // builder for later dialogs.
            case MSG_SAVE_SUCCESS:
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(getActivity());
                }

                dialogBuilder.setMessage(getString(R.string.successfully_saved_loaded_new_shop))
                        .setCancelable(false)
                        .setNegativeButton(R.string.update_later_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

            // msg.obj carries the score string posted by submitScore. It is written to the cached
            // row and to the adapter's row, then only that row is rebound with payload 1. The row
            // is selectedDetailIndex at the time the message is handled, within the parent
            // currently shown.
            case MSG_SCORE_UPDATED:
                String score = (String) msg.obj;
                detailMap.get(detailKey).get(selectedDetailIndex).setScore(score);
                detailAdapter.getList().get(selectedDetailIndex).setScore(score);
                detailAdapter.notifyItemChanged(selectedDetailIndex, 1);
                break;

            // Closes the summary input if it is open and tells the host the sync ended, then shows
            // the warning; reloadLiveTask sends this after every successful reload, whether or not
            // parents came back.
            case MSG_SYNC_ERROR:
                if (summaryInputFragment != null && summaryInputFragment.isVisible()) {
                    summaryInputFragment.dismiss();
                }

                if (shopChangeListener != null) {
                    shopChangeListener.onSyncFinished();
                }

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.cruise_shop_data_synchronize_error))
                        .setConfirmText(getString(R.string.commit)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cruise_shop_change;
    }

    /**
     * Visibility changes trigger no work in this fragment.
     */
    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Wires the two retry buttons and the add button. The main retry creates a brand-new task
     * rather than reloading taskId, while the detail retry reloads only the selected parent.
     */
    @Override
    protected void initViews() {
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                CrashReporter.logError("cruiseshop", 1002, taskId + "create new" + DateUtils.currentDateTimeString());
                createLiveTask();
            }
        });
        mDetailStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadDetail(selectedParentId);
            }
        });
        // Passes the current parents and template on to the next screen; the template privilege
        // decides which of the two screens opens.
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putInt("type", tagType);
                arg.putString("id", templateId);
                arg.putInt("isCruiseOrCate", 1);
                arg.putSerializable("list", (Serializable) parentAdapter.getList());

                if (AccessUtils.isTemplatePrivilegeEnabled(getActivity())) {
                    openActivityWithExtras(CruiseChooseTemplateActivity.class, arg);
                } else {
                    openActivityWithExtras(CruiseShopSubscribeChangeActivity.class, arg);
                }
            }
        });
    }

    /**
     * Must run before any handler message is handled, since handleMessage3 uses both adapters
     * unguarded. Arguments are restored first so tagType is set before the detail adapter is
     * configured.
     */
    @Override
    protected void initData() {
        restoreState(getArguments());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mParentList.setLayoutManager(linearLayoutManager);
        mParentList.setHasFixedSize(true);
        mParentList.setItemAnimator(new DefaultItemAnimator());

        parentAdapter = new CruiseShopParentAdapter(getActivity(), new OnParentSelectListener() {
            // Tapping the row that is already expanded only records the index. Otherwise the old
            // and new rows are rebound with payload 1, and the new parent's shops come from
            // detailMap or, when the key is missing, from the server.
            @Override
            public void onParentSelected(int position) {
                selectedParentIndex = position;

                if (position != parentAdapter.getExpandedPosition()) {
                    int previousPosition = parentAdapter.getExpandedPosition();
                    parentAdapter.setExpandedPosition(position);
                    parentAdapter.notifyItemChanged(position, 1);
                    parentAdapter.notifyItemChanged(previousPosition, 1);

                    selectedParentId = parentList.get(position).getId();
                    detailKey = buildDetailKey(selectedParentId);

                    if (detailMap.get(detailKey) == null) {
                        loadDetail(selectedParentId);
                    } else if (detailMap.get(detailKey).size() == 0) {
                        mDetailStateView.showEmpty();
                        detailAdapter.clearList();
                        detailAdapter.notifyDataSetChanged();
                    } else {
                        detailItems = detailMap.get(detailKey);
                        mDetailStateView.showContent();
                        detailAdapter.clearList();
                        detailAdapter.setList(detailItems);
                        detailAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mParentList.setAdapter(parentAdapter);

        detailAdapter = new CruiseDetailAdapter(getActivity(), new CruiseDetailAdapter.CruiseDetailCallback() {
            // A rule tick is saved with score 0; on success requestSaveCheckPoints sets that
            // rule's status and drops the shop to status 0. The rules list is read from the cache
            // of the shown parent.
            @Override
            public void onRuleChecked(int position, int ruleIndex, boolean checked, String viewShopId, int previousStatus) {
                List<CruiseRulesBo> rules = detailMap.get(detailKey).get(position).getRulesBoList();
                saveCheckPoints(ruleIndex, checked, position, selectedParentIndex, selectedParentId, taskId, viewShopId, 0, previousStatus, rules);
            }

            // The argument named score becomes changeShopStatus's previousStatus, the value put
            // back into the row if the save fails. Statistics are rebuilt from the passed shop
            // right away, before the server answers.
            @Override
            public void onRuleStateChanged(CruiseRulesAdapter adapter, int position, int id, int score, CruiseShopDBviewListObj shop) {
                changeShopStatus(adapter, position, id, score, shop);
                refreshStatistics(shop);
            }

            // Remembers the row so the CruisePicsHolder event can update it later, and adds taskId
            // to the arguments sent to the host.
            @Override
            public void onPictureOpen(View view, String animation, Bundle arg, int position) {
                selectedDetailIndex = position;
                arg.putString("taskId", taskId);
                if (shopChangeListener != null) {
                    shopChangeListener.onItemAction(view, animation, arg);
                }
            }

            // Marks a shop complete only on its first change, so repeated calls leave the count
            // alone; updateCompleteCount then recounts the whole cached list.
            @Override
            public void onRadioChanged(int position) {
                if (!detailMap.get(detailKey).get(position).isComplete()) {
                    detailMap.get(detailKey).get(position).setComplete(true);
                    updateCompleteCount(selectedParentIndex, detailKey);
                }
            }

            // selectedDetailIndex is set before the dialog opens because the score result is
            // written to that row.
            @Override
            public void onScoreEdit(int position, String id, String name, String score, String max) {
                selectedDetailIndex = position;
                showScoreDialog(id, name, score, max);
            }

            // Asks first; the delete is done by submitDescription with an empty description, which
            // on success also clears the row's pictures.
            @Override
            public void onPhotoDelete(final int position, final String id) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.cruise_delete_all_info)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitDescription(position, selectedParentId, id, "");
                            }
                        })
                        .show();
            }

            // Only recounts statistics; nothing is sent.
            @Override
            public void onShopStatusSaved(CruiseShopDBviewListObj shop) {
                refreshStatistics(shop);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // setHasFixedSize tells the RecyclerView that changes to the adapter's content do not
        // change the list's own size.
        LiveListDividerItemDecoration itemDecoration = new LiveListDividerItemDecoration(getActivity(), R.color.homepage_devider);
        mDetailList.addItemDecoration(itemDecoration);
        mDetailList.setLayoutManager(manager);
        mDetailList.setHasFixedSize(true);
        mDetailList.setItemAnimator(new DefaultItemAnimator());

        // Score editing and rule controls follow account settings read once at setup; these
        // setters are not called again later.
        detailAdapter.setTagType(tagType);
        detailAdapter.setScoreEnabled(AccessUtils.isConfigScoreEnabled(getActivity()));
        detailAdapter.setRuleEnabled(AccessUtils.isConfigScoreRight(getActivity()));
        mDetailList.setAdapter(detailAdapter);
    }

    /**
     * Reads the keys written by newInstance and onSaveInstanceState. Missing keys overwrite fields
     * with 0, null or false, including parentList, which becomes null. "data" is written only by
     * onSaveInstanceState, so for plain arguments detailMap keeps its current value; a saved model
     * with a null map yields an empty map. Any exception stops reading at that key, and the later
     * fields keep their old values.
     */
    private void restoreState(Bundle saveState) {
        if (saveState != null) {
            try {
                tagType = saveState.getInt("INTENT_TAG_TYPE");
                type = saveState.getInt("type");
                taskId = saveState.getString("id");
                templateId = saveState.getString("extra_id");
                shopId = saveState.getString("INTENT_SHOP_ID");
                needReload = saveState.getBoolean("boolean", false);

                tabMessage = saveState.getString("tab_message");
                picture = saveState.getString("picture");
                shopList = (ShopListObj) saveState.getSerializable("shop_list");

                parentList = (List<SubscribeEntity>) saveState.getSerializable("list");
                CruiseSaveModel saveModel = (CruiseSaveModel) saveState.getSerializable("data");
                if (saveModel != null) {
                    detailMap = saveModel.getDetailMap();

                    if (detailMap == null) {
                        detailMap = new HashMap<>();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies an edited description and picture set to the shop at selectedDetailIndex of the
     * shown parent. The picture list is cleared and refilled in place, so it must be mutable;
     * loadDetail gives shops without one a new ArrayList. The cache entry for detailKey must
     * exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CruisePicsHolder event) {
        if (event != null) {
            String name = event.getName();
            List<CruiseShopParentListPic> pics = event.getPictures();

            CruiseShopDBviewListObj shop = detailMap.get(detailKey).get(selectedDetailIndex);
            shop.setDescription(name);
            List<CruiseShopParentListPic> picList = shop.getPictureList();
            picList.clear();
            picList.addAll(pics);

            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * previousType is saved before tagType is overwritten, since refreshParentList compares the
     * two to decide whether cached shop lists survive. The title changes only in template mode
     * with a non-empty name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubscribeHolder event) {
        if (event != null) {
            previousType = tagType;
            tagType = event.getId();
            templateId = event.getCode();
            if (tagType == 1 && !TextUtils.isEmpty(event.getName())) {
                getActivity().setTitle(event.getName());
            }

            detailAdapter.setTagType(tagType);
            refreshParentList(event.getCode(), event.getSubscribes());
        }
    }

    /**
     * Handles only request code 1, and only for type 0. A null location or a non-zero error code
     * offers a retry; otherwise the scope check decides whether to commit at once or ask first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (event != null && event.getRequestCode() == 1) {
            if (type == 0) {
                AMapLocation location = event.getLocation();
                dismissLoadingDialogs();

                if (location == null) {
                    showLocationFailDialog();
                } else if (location.getErrorCode() != 0) {
                    showLocationFailDialog();
                } else {
                    // isWithinSignScope returns 1 for inside the range; any other value asks the
                    // user before submitting anyway.
                    confirmOutOfArea(AccessUtils.isWithinSignScope(getContext(), location.getLatitude(), location.getLongitude(),
                            shopList));

                    if (shopChangeListener != null) {
                        shopChangeListener.onLoadingChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Re-submit restarts location loading rather than committing; cancel leaves the task
     * uncommitted.
     */
    private void showLocationFailDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }

        dialogBuilder.setMessage(R.string.cruise_no_location_complete)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.message_re_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLocationLoading();
                    }
                }).show();
    }

    /**
     * The scope value goes on unchanged to commitLiveTask, so the server receives 1 or whatever
     * other value the check returned, even after the user confirms.
     */
    private void confirmOutOfArea(final int checkType) {
        if (checkType == 1) {
            commitLiveTask(checkType);
        } else {
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(getActivity());
            }

            dialogBuilder.setMessage(R.string.cruise_task_out_of_area)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            commitLiveTask(checkType);
                        }
                    }).show();
        }
    }

    //按 tagType 区分 detailMap 的 key
    private String buildDetailKey(String parentId) {
        // Example: parent "p7" gives "p7+" in normal mode and "p7-" in template mode, so the two
        // modes never share a cached list; after tagType changes, entries made under the other
        // mode are not found until it changes back.
        return tagType == 0 ? parentId + "+" : parentId + "-";
    }

    // Shows a loaded list only if its parent is still the selected one.
    private void showLoadedDetail(String parentId, List<CruiseShopDBviewListObj> shops) {
        // detailMap is written by the caller before this check, so a load for a parent the user
        // has since left still fills the cache and is shown from there later.
        if (TextUtils.equals(parentId, selectedParentId)) {
            detailItems = shops;
            handler.sendEmptyMessage(MSG_DETAIL_LOADED);
        }
    }

    /**
     * id is the clicked view's id; the parameter named detailAdapter is the rules adapter and
     * hides the field. Example: the unfit button gives score -1, which is saved with the rules
     * locked; on success the shop's status becomes -1, which refreshStatistics counts as not
     * applicable. The negative button unlocks the rules and saves score 0 with no rules; any other
     * id sends nothing.
     */
    private void changeShopStatus(CruiseRulesAdapter detailAdapter, int position, int id, int previousStatus,
                                     CruiseShopDBviewListObj shop) {
        int score = id == R.id.item_cruise_shop_detail_unfit ? -1 : 1;

        if (id == R.id.item_cruise_shop_detail_negative) {
            detailAdapter.setSelectable(true);
            detailAdapter.notifyDataSetChanged();

            saveCheckPoints(-1, true, position, selectedParentIndex, selectedParentId, taskId, shop.getViewShopId(), 0,
                    previousStatus, null);
        } else if (id == R.id.item_cruise_shop_detail_positive || id == R.id.item_cruise_shop_detail_unfit) {
            detailAdapter.setSelectable(false);
            List<CruiseRulesBo> rules = detailMap.get(detailKey).get(position).getRulesBoList();
            detailAdapter.notifyDataSetChanged();

            saveCheckPoints(-1, true, position, selectedParentIndex, selectedParentId, taskId, shop.getViewShopId(), score,
                    previousStatus, rules);
        }
    }

    /**
     * Sets every rule back to status 0; a null or empty list is left alone.
     */
    private void resetRuleStatus(List<CruiseRulesBo> rules) {
        if (CollectionUtils.isEmpty(rules)) return;
        for (CruiseRulesBo rule : rules) {
            rule.setRuleStatus(0);
        }
    }

    /**
     * parentIndex indexes the parent adapter's list, and detailKey must be cached or the loop
     * throws. Example: three cached shops with two complete set the parent's count to 2, which
     * checkSubmittable later compares with the parent's shop number.
     */
    private void updateCompleteCount(int parentIndex, String detailKey) {
        int complete = 0;
        for (CruiseShopDBviewListObj shop : detailMap.get(detailKey)) {
            if (shop.isComplete()) {
                complete++;
            }
        }

        parentAdapter.getList().get(parentIndex).setCompleteCount(complete);
        parentAdapter.notifyItemChanged(parentIndex);
    }

    /**
     * The dialog and view are made once and refilled on each call. An invalid score shows a toast
     * and keeps the dialog open; a valid one is sent, and submitScore closes the dialog only on
     * success. Dismissing the dialog hides the keyboard.
     */
    private void showScoreDialog(final String id, String name, String score, String max) {
        if (scoreDialog == null || scoreView == null) {
            scoreDialog = new MaterialDialog(getActivity()).setCancelable(true);
            scoreView = new CruiseChangeSoreView(getActivity());
            scoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    com.teldatro.framework.utils.ToastUtils.hideSoftInput(getActivity(), mLayout);
                }
            });
        }

        scoreView.setDetailId(id);
        scoreView.setScoreSum(max);
        scoreView.setScoreEdit(score);
        scoreView.setScoreTitle(name);

        scoreDialog.setContentView(scoreView)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scoreDialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean pass = scoreView.isScoreValid();
                        if (!pass) {
                            ToastUtils2.show(getActivity(), R.string.cruise_score_error);
                        } else {
                            submitScore(scoreView.getDetailId(), scoreView.getEditScore());
                        }
                    }
                })
                .show();
    }

    /**
     * Example: parents with 4 and 6 shops give 10. The statistics pass runs before this value is
     * returned and stored, so during that pass processedCount is compared with the previous
     * totalShopNum.
     */
    private int countTotalShops() {
        int total = 0;
        for (SubscribeEntity parent : parentList) {
            total += parent.getDbViewShopNum();
        }

        refreshStatistics((CruiseShopDBviewListObj) null);

        return total;
    }

    /**
     * Rebuilds the counts on the calling thread. Parents that are not cached add their server
     * totals; cached parents count each shop by status. The listener is told only when
     * processedCount reaches totalShopNum. shopTemp, when given, overrides the cached copy of the
     * shop with the same id.
     */
    private void refreshStatistics(final CruiseShopDBviewListObj shopTemp) {
        // Zeroed before the pass, which then adds server totals for uncached parents and per-shop
        // counts for cached ones.
        qualifiedCount = 0;
        notQualifiedCount = 0;
        notApplicableCount = 0;
        processedCount = 0;

        // The pass runs on the calling thread, so two calls never update the counters at the
        // same time.
        Flowable.fromIterable(parentList).onBackpressureBuffer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .filter(new Predicate<SubscribeEntity>() {
                    @Override
                    public boolean test(SubscribeEntity subscribeEntity) throws Exception {
                        // An uncached parent adds its server counts here and is dropped, except
                        // the last parent in the list, which passes on to concatMap.
                        if(detailMap.get(buildDetailKey(subscribeEntity.getId())) == null) {
                            qualifiedCount += subscribeEntity.getQualified();

                            notQualifiedCount += subscribeEntity.getNotQualified();
                            notApplicableCount += subscribeEntity.getNotApplicable();
                            processedCount += subscribeEntity.getDbViewShopNum();
                            return parentList.get(parentList.size() - 1).getId().equals(subscribeEntity.getId());
                        }
                        return true;
                    }
                })
                .concatMap(new Function<SubscribeEntity, org.reactivestreams.Publisher<CruiseShopDBviewListObj>>() {
                    @Override
                    public org.reactivestreams.Publisher<CruiseShopDBviewListObj> apply(SubscribeEntity entity) throws Exception {
                        // Only the last parent reaches here uncached: one is subtracted and a
                        // blank shop emitted, and doOnNext adds the one back. Example: uncached
                        // parents of 4 and 6 shops give 10, then 9, then 10 again, matching a
                        // totalShopNum of 10. A cached parent emits each of its shops.
                        if(detailMap.get(buildDetailKey(entity.getId())) == null) {
                            processedCount--;
                            return Flowable.just(new CruiseShopDBviewListObj());
                        }else {
                            return Flowable.fromIterable(detailMap.get(buildDetailKey(entity.getId()))).onBackpressureBuffer();
                        }
                    }
                })
                .doOnNext(new Consumer<CruiseShopDBviewListObj>() {
                    @Override
                    public void accept(CruiseShopDBviewListObj opTemp) throws Exception {
                        // A shop whose id matches shopTemp, ignoring case, is counted with
                        // shopTemp's status. Statuses -1, 0 and 1 fill the three buckets; any
                        // other value, such as 2, counts as processed only. Example: a cached
                        // parent whose shops have statuses 1, 0 and 2 adds 3 to processedCount, 1
                        // to qualified and 1 to not qualified.
                        CruiseShopDBviewListObj op;
                        if (shopTemp != null && shopTemp.getViewShopId() != null && opTemp.getViewShopId() != null
                                && opTemp.getViewShopId().equalsIgnoreCase(shopTemp.getViewShopId())) {
                            op = shopTemp;
                        }else {
                            op = opTemp;
                        }
                        processedCount++;
                        switch (op.getViewShopStatus()) {
                            case -1:
                                notApplicableCount++;
                                break;
                            case 0:
                                notQualifiedCount++;
                                break;
                            case 1:
                                qualifiedCount++;
                                break;
                            default:
                                break;
                        }

                    }
                })
                .filter(new Predicate<CruiseShopDBviewListObj>() {
                    // Only items seen while processedCount equals totalShopNum pass; if the count
                    // ends above or below the total, the listener is not called.
                    @Override
                    public boolean test(CruiseShopDBviewListObj shop) throws Exception {
                        return totalShopNum == processedCount;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CruiseShopDBviewListObj>() {
                    // The counter fields are read when this runs on the main thread, not when the
                    // item passed. Example: 3 qualified, 1 not qualified and 2 not applicable out
                    // of 10 shops show 6/10 plus the three counts.
                    @Override
                    public void accept(CruiseShopDBviewListObj shop) throws Exception {
                        if (shopChangeListener != null) {
                            shopChangeListener.onStatisticsChanged(Html.fromHtml(qualifiedCount + notQualifiedCount + notApplicableCount
                                    + "<font color=\"#ff666666\"><small>/</small></font>" + totalShopNum),
                                    String.valueOf(qualifiedCount), String.valueOf(notQualifiedCount),
                                    String.valueOf(notApplicableCount));
                        }
                    }
                });
    }

    /**
     * EventBus throws when one subscriber registers twice, so registration is skipped if it is
     * already done.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending Rx callbacks are disposed here; other callbacks that reach detailMap after this
        // point will throw.
        disposables.clear();
        detailMap = null;

        // Unregistering stops picture, subscribe and location events from reaching the fragment
        // after its cache has been set to null.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches one parent's shops and caches them under that parent's key; results for a parent no
     * longer selected are cached but not shown. In template mode, the selected parent's complete
     * and shop counts are overwritten from the response, using selectedParentIndex as it is when
     * the answer arrives.
     */
    private void loadDetail(final String parentId) {
        LoadingCallback<CruiseShopDBviewObj> loadingCallback = new LoadingCallback<CruiseShopDBviewObj>() {
            @Override
            public void onSuccess(CruiseShopDBviewObj result) {
                if(result != null) {
                    if (tagType == 1) {
                        parentList.get(selectedParentIndex).setCompleteCount(result.getCompleteCount());
                        parentList.get(selectedParentIndex).setDbViewShopNum(result.getDbViewShopNum());
                        parentAdapter.notifyItemChanged(selectedParentIndex);
                    }

                    List<CruiseShopDBviewListObj> loaded = result.getViewShopBoList();
                    if (CollectionUtils.isEmpty(loaded)) {
                        detailMap.put(buildDetailKey(parentId), loaded);
                        showLoadedDetail(parentId, loaded);
                    } else {
                        // Non-empty lists are normalised on an io thread before caching. A null
                        // picture list becomes an empty ArrayList, so picture updates can clear
                        // and refill it. Any status other than 2, the status
                        // applyParentDbViewShops pairs with setComplete(false), marks the shop
                        // complete. Caching and display happen back on the main thread.
                        disposables.add(Flowable.just(loaded).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .doOnNext(new Consumer<List<CruiseShopDBviewListObj>>() {
                                    @Override
                                    public void accept(@NonNull List<CruiseShopDBviewListObj> shops) throws Exception {
                                        for (CruiseShopDBviewListObj shop : shops) {
                                            if (shop.getPictureList() == null) {
                                                shop.setPictureList(new ArrayList<CruiseShopParentListPic>());
                                            }
                                            if (shop.getViewShopStatus() != 2) {
                                                shop.setComplete(true);
                                            }
                                        }
                                    }
                                })
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<CruiseShopDBviewListObj>>() {
                                    @Override
                                    public void accept(@NonNull List<CruiseShopDBviewListObj> shops) throws Exception {
                                        detailMap.put(buildDetailKey(parentId), shops);
                                        showLoadedDetail(parentId, shops);
                                    }
                                }));
                    }
                }
                else {
                    // A null body counts as a failed load and offers retry.
                    mDetailStateView.showRetry();
                }
            }

            @Override
            public void onStart() {
                mDetailStateView.showLoading();
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                mDetailStateView.showRetry();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                mDetailStateView.showRetry();
            }
        };

        // taskId, tagType and templateId are read when the request is built, so they must already
        // be set from arguments or createLiveTask.
        CruiseApiHolder.INSTANCE.getCruiseApi().getLiveTaskDbViewShop(CruiseRequest.liveTaskParams(this,
                taskId, tagType, parentId, templateId), loadingCallback);
    }

    /**
     * Creates a task on the server from shopId, type, tabMessage and picture, then shows its
     * parents. For a template task, template mode is switched on and previousType set to match, so
     * a later template change starts from template mode. Server errors and failures offer retry on
     * the main state view.
     */
    private void createLiveTask() {
        CancelableDialogCallback<CruiseCreateLiveTaskResult> cancelableDialogCallback = new CancelableDialogCallback<CruiseCreateLiveTaskResult>() {
            @Override
            public void onSuccess(CruiseCreateLiveTaskResult result) {
                taskId = result.getTaskId();
                parentList = result.getUserParentViewShopList();

                if (result.getIsTemplate() == 1) {
                    tagType = 1;
                    previousType = 1;
                    templateId = result.getTemplateId();
                    getActivity().setTitle(result.getTemplateName());

                    detailAdapter.setTagType(tagType);
                }

                if (!CollectionUtils.isEmpty(parentList)) {
                    // For type 0, posts the shop list held by this fragment on EventBus once
                    // parents exist.
                    if (type == 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShopListHolder(shopList));
                    }

                    handler.sendEmptyMessage(MSG_PARENT_LOADED);
                } else {
                    mStateView.showEmptyWithMsg(getString(R.string.cruise_shop_none_msg));
                }
            }

            @Override
            public void onStart() {
                mStateView.showLoading();
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                // NO_TEMPLATE_PRIVILEGE adds its own toast; retry is offered for every error code.
                if (errorCode.equals("NO_TEMPLATE_PRIVILEGE")) {
                    ToastUtils2.show(getActivity(), getString(R.string.cruise_shop_no_template));
                }
                mStateView.showRetry();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                mStateView.showRetry();
            }
        };

        CruiseApiHolder.INSTANCE.getCruiseApi().createLiveCheckTask(CruiseRequest.shopCheckParams(this,
                shopId, type, tabMessage, picture), cancelableDialogCallback);
    }

    /**
     * Status 1 and flag 1 turn the save into a delete. A deleting dialog shows, and success clears
     * the row's description and pictures in both lists instead of changing statuses. Both failure
     * handlers return early for status 1, so no rollback is made.
     */
    private void submitDescription(int position, String parentId, String id, String des) {
        requestSaveCheckPoints(-1, true, position, selectedParentIndex, parentId, taskId, id, 23, 23, null, des, 1, 1);
    }

    /**
     * Status 0 and no description: a rule save or a whole-shop status save.
     */
    private void saveCheckPoints(final int ruleIndex, final boolean select, final int position, final int parentIndex,
                                      final String parentId, String taskId, String viewShopId,
                                      final int score, final int previousStatus, List<CruiseRulesBo> rules) {
        requestSaveCheckPoints(ruleIndex, select, position, parentIndex, parentId, taskId, viewShopId, score, previousStatus, rules, null, 0, 0);
    }

    /**
     * key is fixed from tagType and parentId when the request starts, so the answer updates the
     * list where the change was made even if the user has since switched parent.
     */
    private void requestSaveCheckPoints(final int ruleIndex, final boolean select, final int position, final int parentIndex,
                                      final String parentId, String taskId, String viewShopId,
                                      final int score, final int previousStatus, List<CruiseRulesBo> rules,
                                      String des, final int status, final int flag) {
        final String key = buildDetailKey(parentId);
        if (status == 1) {
            showLoadingDialog(getActivity().getString(R.string.being_deleted),"service/saveLiveCheckPoints.action",null,false);
        }

        CancelableDialogCallback<CommonObj> callback = new CancelableDialogCallback<CommonObj>() {
            @Override
            public void onSuccess(CommonObj result) {
                dismissLoadingDialogs();

                if (status == 1) {
                    // The clearing runs on the callback's own thread, as no scheduler is given for
                    // it; only the row refresh moves to the main thread.
                    Flowable.create(new FlowableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                            detailAdapter.getList().get(position).setDescription("");
                            detailAdapter.getList().get(position).setPictureList(new ArrayList<CruiseShopParentListPic>());
                            detailMap.get(key).get(position).setDescription("");
                            detailMap.get(key).get(position).setPictureList(new ArrayList<CruiseShopParentListPic>());
                            emitter.onNext(position);
                        }
                    }, io.reactivex.BackpressureStrategy.BUFFER).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            detailAdapter.notifyItemChanged(position, 1);
                        }
                    });
                } else {
                    // ruleIndex -1 saves the shop's overall status. Score 0 sets status 0 and
                    // keeps the rule ticks; 1 or -1 clears every rule and takes the score as the
                    // status. A rule change sets that rule to 1 or 0 and always drops the shop to
                    // status 0.
                    if (ruleIndex == -1) {
                        if (score == 0) {
                            detailMap.get(key).get(position).setViewShopStatus(0);
                        } else {
                            List<CruiseRulesBo> rules = detailMap.get(key).get(position).getRulesBoList();
                            resetRuleStatus(rules);

                            detailMap.get(key).get(position).setViewShopStatus(score);
                        }
                    } else {
                        detailMap.get(key).get(position).getRulesBoList().get(ruleIndex).setRuleStatus(select ? 1 : 0);
                        detailMap.get(key).get(position).setViewShopStatus(0);
                    }
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                dismissLoadingDialogs();
                ToastUtils.show(mLayout, msg);

                if (status == 1) return;
                // Only the row of the parent whose index is still selected is put back in the
                // adapter, and only for previousStatus from -1 to 2.
                if (parentIndex == selectedParentIndex && previousStatus < 3 && previousStatus > -2) {
                    detailAdapter.getList().get(position).setViewShopStatus(previousStatus);
                    detailAdapter.notifyDataSetChanged();
                }

                // If the row now reads status 2, it is marked incomplete and the parent's count is
                // recomputed; the adapter row is read for the shown parent, and the cached row
                // otherwise.
                if ((parentIndex == selectedParentIndex ? detailAdapter.getList().get(position)
                        : detailMap.get(key).get(position)).getViewShopStatus() == 2) {
                    detailMap.get(key).get(position).setComplete(false);
                    updateCompleteCount(parentIndex, key);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);

                dismissLoadingDialogs();
                ToastUtils.show(mLayout, message);

                // Same rollback as onSuccessError.
                if (status == 1) return;
                if (parentIndex == selectedParentIndex && previousStatus < 3 && previousStatus > -2) {
                    detailAdapter.getList().get(position).setViewShopStatus(previousStatus);
                    detailAdapter.notifyDataSetChanged();
                }

                if ((parentIndex == selectedParentIndex ? detailAdapter.getList().get(position)
                        : detailMap.get(key).get(position)).getViewShopStatus() == 2) {
                    detailMap.get(key).get(position).setComplete(false);
                    updateCompleteCount(parentIndex, key);
                }
            }
        };

        // A rule index is sent only when select is true; unticking sends -1, while the callback
        // still uses ruleIndex to clear that rule locally. Example: unticking rule 2 sends -1, and
        // on success rule 2 is set to 0 and the shop to status 0.
        CruiseApiHolder.INSTANCE.getCruiseApi().saveLiveCheckPoints(CruiseRequest.checkPointsParams(this,
                select ? ruleIndex : -1, taskId, viewShopId, score, rules, tagType, des, status, flag, null, null), callback);
    }

    /**
     * Tells the server about the new subscription or template, then swaps the contents of
     * parentList in place and rebuilds detailMap. Cached shop lists are kept only when the task
     * was in normal mode before and after and the parent is still listed; any other change empties
     * the cache so shops are fetched again.
     */
    private void refreshParentList(final String newId, final List<SubscribeEntity> parentList) {
        CancelableDialogCallback<CommonObj> callback = new CancelableDialogCallback<CommonObj>() {
            @Override
            public void onSuccess(CommonObj result) {
                CruiseShopChangeFragment.this.parentList.clear();
                CruiseShopChangeFragment.this.parentList.addAll(parentList);

                // The new map is built on a computation thread, and the subscriber also runs there
                // because no observeOn is given; detailMap is cleared and refilled on that thread,
                // and only the screen update goes through handler.
                Flowable.just(CruiseShopChangeFragment.this.parentList)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .concatMap(new Function<List<SubscribeEntity>, org.reactivestreams.Publisher<Map<String, List<CruiseShopDBviewListObj>>>>() {
                            @Override
                            public org.reactivestreams.Publisher<Map<String, List<CruiseShopDBviewListObj>>> apply(List<SubscribeEntity> subscribeEntities) throws Exception {
                                Map<String, List<CruiseShopDBviewListObj>> detailMapT = new HashMap<>();
                                if(previousType == 0 && tagType == 0) {
                                    for (SubscribeEntity entity : CruiseShopChangeFragment.this.parentList) {
                                        String key = buildDetailKey(entity.getId());
                                        if (detailMap.containsKey(key)) {
                                            detailMapT.put(key, detailMap.get(key));
                                        }
                                    }
                                }
                                return Flowable.just(detailMapT);
                            }
                        })
                        .subscribe(new Consumer<Map<String, List<CruiseShopDBviewListObj>>>() {
                            @Override
                            public void accept(Map<String, List<CruiseShopDBviewListObj>> stringListMap) throws Exception {
                                detailMap.clear();
                                detailMap.putAll(stringListMap);
                                handler.sendEmptyMessage(MSG_PARENT_REFRESHED);
                            }
                        });
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                ToastUtils.show(mLayout, msg);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);

                ToastUtils.show(mLayout, getString(R.string.dialog_fail_message));
            }
        };

        // Normal mode sends the code as id with an empty showId; template mode sends an empty id
        // with the code as showId. Example: tagType 1 with code "T" sends id "" and showId "T";
        // any other tagType but 0 sends both empty.
        String id = tagType == 0 ? newId : "";
        String showId = tagType != 1 ? "" : newId;

        CruiseApiHolder.INSTANCE.getCruiseApi().updateLiveCheckTask(CruiseRequest.templateParams(this,
                taskId, id, tagType, showId), callback);
    }

    /**
     * Copies into a list owned by this fragment, so later changes to the caller's list don't alter
     * what gets committed, then starts submit.
     */
    public void setPhotos(List<File> photos) {
        if (photoFiles == null) {
            photoFiles = new ArrayList<>();
        }
        photoFiles.clear();
        photoFiles.addAll(photos);

        submit();
    }

    /**
     * Blocks submitting when there are no parents or any parent's complete count differs from its
     * shop number. Example: a parent with 5 of 6 shops complete shows the check dialog and returns
     * false. The empty negative text replaces any negative button left on the shared builder,
     * since AlertDialog hides a button with empty text.
     */
    public boolean checkSubmittable() {
        if (parentAdapter == null || CollectionUtils.isEmpty(parentAdapter.getList())) {
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(getActivity());
            }

            dialogBuilder.setMessage(R.string.cruise_shop_error)
                    .setCancelable(false)
                    .setNegativeButton("", null)
                    .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

            return false;
        } else {
            for (SubscribeEntity subscribeEntity : parentAdapter.getList()) {
                if (subscribeEntity.getCompleteCount() != subscribeEntity.getDbViewShopNum()) {
                    if (dialogBuilder == null) {
                        dialogBuilder = new AlertDialog.Builder(getActivity());
                    }

                    dialogBuilder.setMessage(getString(R.string.cruise_shop_subscribe_commit_check))
                            .setCancelable(false)
                            .setNegativeButton("", null)
                            .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * When summaries are enabled, confirming the summary saves it and then leads to the same
     * confirmation dialog as the path without one.
     */
    public void submit() {
        if (!checkSubmittable()) {
            return;
        }

        if (AccessUtils.isSummaryEnabled(getContext())) {
            showSummaryInput();
        } else {
            showSubscribeConfirm();
        }
    }

    private void showSubscribeConfirm() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
        }

        dialogBuilder.setMessage(getString(R.string.cruise_shop_subscribe_commit))
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // For type 0, location runs only when fixed positioning is enabled; -1 is
                        // sent when no scope check was made. Any other type just closes the
                        // dialog.
                        switch (type) {
                            case 0:
                                if (AccessUtils.isFixPositionEnabled(getActivity())) {
                                    showLocationLoading();
                                } else {
                                    commitLiveTask(-1);
                                }
                                break;
                            case 1:
                                commitLiveTask(-1);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * The host is told loading started; the LocationEvent handler dismisses these dialogs and
     * tells the host loading ended once a usable location arrives.
     */
    private void showLocationLoading() {
        if (shopChangeListener != null) {
            shopChangeListener.onLoadingChanged(true);
        }
        showLoadingDialog(getString(R.string.shop_choose_location_loading), true);
    }

    /**
     * Every choice in the result dialog finishes the host activity, after opening the chosen
     * screen where there is one; the dialog can't be cancelled, so one of these paths is always
     * taken.
     */
    private void showCommitResult(CruiseCommitResult op) {
        CruiseResultDialog resultDialog = CruiseResultDialog.newInstance(type, op, SessionHelper.getCurrentUser().getShowName(),
                new CruiseResultDialog.ResultListener() {
                    @Override
                    public void onDetailClick() {
                        Intent intent = new Intent(getActivity(), CruiseCompleteActivity.class);
                        intent.putExtra("id", taskId);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onDetailCheckClick(String name) {
                        CruisePresentationWebViewActivity.start(getActivity(), 3, name);
                        getActivity().finish();
                    }

                    @Override
                    public void onHistoryClick() {
                        Intent intent = new Intent(getActivity(), CruiseShopHistoryActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onCloseClick() {
                        getActivity().finish();
                    }
                });

        resultDialog.setCancelable(false);
        resultDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Clicks within 1000 ms of the last one are ignored. checkType is -1 when no scope check ran,
     * otherwise the value from the check. A result carrying a parent list triggers reloadLiveTask
     * and the sync warning; otherwise the result dialog opens.
     */
    private void commitLiveTask(final int checkType) {
        if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(1000L)) {
            return;
        }

        CruiseApiHolder.INSTANCE.getCruiseApi().commitLiveTask(CruiseRequest.signParams(this, taskId, photoFiles, checkType),
                new LoadingCallback<CruiseCommitResult>(getActivity(), R.string.message_submit_ing) {
                    @Override
                    public void onSuccess(CruiseCommitResult result) {
                        dismissLoadingDialogs();

                        if (result != null) {
                            if (!CollectionUtils.isEmpty(result.getParentDbViewShopList())) {
                                reloadLiveTask();
                            } else {
                                showCommitResult(result);
                            }
                        } else {
                            ToastUtils2.show(getActivity(), getString(R.string.dialog_fail_message));
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        super.onSuccessError(errorCode, msg);

                        try {
                            // FAILED ends the screen with a completed-task toast, DUPLICATE_SUBMIT
                            // is silent, and anything else is shown and logged with code 1003;
                            // exceptions from these steps are swallowed.
                            if("FAILED".equals(errorCode)) {
                                ToastUtils2.show(getActivity(), getString(R.string.cruise_shop_completed));
                                getActivity().finish();
                            } else if ("DUPLICATE_SUBMIT".equals(errorCode)){
                                //重复提交不提示
                            } else {
                                ToastUtils2.show(getActivity(), msg);
                                CrashReporter.logError("cruiseshop", 1003, taskId + msg + " " + errorCode + " " + DateUtils.currentDateTimeString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        super.onFailure(statusCode, message);

                        ToastUtils2.show(getActivity(), getString(R.string.dialog_fail_message));
                    }
                });
    }

    /**
     * A saved summary leads to the confirmation dialog; on errors the flow stops there and the
     * input fragment is left open.
     */
    private void submitSummary(String summary) {
        CancelableDialogCallback callback = new CancelableDialogCallback(getActivity(), R.string.message_submit_ing) {
            @Override
            protected void onSuccess(Object result) {
                super.onSuccess(result);

                showSubscribeConfirm();
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                ToastUtils2.show(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);

                ToastUtils2.show(getActivity(), getString(R.string.dialog_fail_message));
            }
        };

        CruiseApiHolder.INSTANCE.getCruiseApi().saveSummary(CruiseRequest.shareParams(this,
                taskId, summary), callback);
    }

    /**
     * On success the dialog closes and the score is posted to handler, which writes it into the
     * row at selectedDetailIndex; errors keep the dialog open.
     */
    private void submitScore(String detailId, final String score) {
        LoadingCallback<CommonObj> callback = new LoadingCallback<CommonObj>() {
            @Override
            public void onSuccess(CommonObj result) {
                dismissLoadingDialogs();

                if (scoreDialog != null) {
                    scoreDialog.dismiss();
                }

                Message message = Message.obtain();
                message.what = MSG_SCORE_UPDATED;
                message.obj = score;
                handler.sendMessage(message);

                ToastUtils.show(mLayout, R.string.save_success);
            }
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.message_submit_ing),"service/saveLiveCheckPointsScore.action",null,false);
            }
            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
                dismissLoadingDialogs();
                ToastUtils.show(mLayout, msg);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);

                dismissLoadingDialogs();
                ToastUtils.show(mLayout, getString(R.string.dialog_fail_message));
            }
        };

        CruiseApiHolder.INSTANCE.getCruiseApi().saveLiveCheckPointsScore(CruiseRequest.scoreParams(this, taskId, detailId, tagType, score), callback);
    }

    /**
     * Prefilled with the last confirmed summary, so reopening after an error shows the earlier
     * text. Confirming does not close the input; its cancel callback and the sync paths do.
     */
    private void showSummaryInput() {
        summaryInputFragment = TextPhotoInputFragment.newInstance("INPUT_NORMAL",
                getString(R.string.cruise_summary), summaryText, "",
                5000, true, false, false, new TextPhotoInputFragment.InputCallback() {
                    @Override
                    public void onCancel(String content) {
                        if (summaryInputFragment != null) {
                            summaryInputFragment.dismiss();
                        }
                    }

                    @Override
                    public void onInputConfirmed(String inputType, String content, List<String> uriImages, List<PicBo> paths) {
                        summaryText = content;
                        submitSummary(content);
                    }
                });
        summaryInputFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * For each parent named in a commit result, the listed shops go back to status 2, take their
     * evaluation score, lose their rule ticks and become incomplete; the parent's complete count
     * is then recounted. Ids may come comma-separated, so "a,b" gives two ids. Shops and parents
     * are found with indexOf on a bare object holding only the id, which works only if equals
     * compares ids; a -1 index throws. Uncached parents yield an empty list.
     */
    private void applyParentDbViewShops(List<CruiseCommitResult.ParentDbViewShopListBean> commitList) {
        Flowable.fromIterable(commitList).onBackpressureBuffer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .concatMap(new Function<CruiseCommitResult.ParentDbViewShopListBean, org.reactivestreams.Publisher<List<CruiseShopDBviewListObj>>>() {
                    @Override
                    public org.reactivestreams.Publisher<List<CruiseShopDBviewListObj>> apply(CruiseCommitResult.ParentDbViewShopListBean s) throws Exception {
                        List<CruiseShopDBviewListObj> opTemp = detailMap.get(buildDetailKey(s.getParentId()));
                        List<String> viewShopIds = new ArrayList<>();

                        if (!CollectionUtils.isEmpty(opTemp)) {

                            if (!StringUtils.isEmpty(s.getViewshopId())) {
                                if (s.getViewshopId().contains(",")) {
                                    viewShopIds = Arrays.asList(s.getViewshopId().split(","));
                                } else {
                                    viewShopIds.add(s.getViewshopId());
                                }

                                if (!CollectionUtils.isEmpty(viewShopIds)) {
                                    for (String viewShopId : viewShopIds) {
                                        CruiseShopDBviewListObj shop = new CruiseShopDBviewListObj();
                                        shop.setViewShopId(viewShopId);
                                        int shopIndex = opTemp.indexOf(shop);
                                        opTemp.get(shopIndex).setViewShopStatus(2);
                                        opTemp.get(shopIndex).setScore(opTemp.get(shopIndex).getEvaluationScore());
                                        resetRuleStatus(opTemp.get(shopIndex).getRulesBoList());
                                        opTemp.get(shopIndex).setComplete(false);
                                    }

                                    int complete = 0;
                                    for (CruiseShopDBviewListObj shop : opTemp) {
                                        if (shop.isComplete()) {
                                            complete++;
                                        }
                                    }

                                    SubscribeEntity parent = new SubscribeEntity();
                                    parent.setId(s.getParentId());
                                    int parentIndex = parentAdapter.getList().indexOf(parent);
                                    SubscribeEntity parentEntity = parentAdapter.getList().get(parentIndex);
                                    parentEntity.setCompleteCount(complete);
                                }
                            }
                        } else {
                            opTemp = new ArrayList<>();
                        }

                        return Flowable.just(opTemp);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CruiseShopDBviewListObj>>() {
                    // Runs once per parent in the result, so the adapters are refilled, the host
                    // told and the warning shown once for each; statistics are then rebuilt once
                    // per shop, passing that shop as the override.
                    @Override
                    public void accept(List<CruiseShopDBviewListObj> shops) throws Exception {
                        if (parentAdapter != null) {
                            parentAdapter.notifyDataSetChanged();
                        }

                        if (detailAdapter != null) {
                            detailAdapter.clearList();
                            detailAdapter.setList(detailMap.get(detailKey));
                            detailAdapter.notifyDataSetChanged();
                        }

                        if (summaryInputFragment != null && summaryInputFragment.isVisible()) {
                            summaryInputFragment.dismiss();
                        }

                        if (shopChangeListener != null) {
                            shopChangeListener.onSyncFinished();
                        }

                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.cruise_shop_data_synchronize_error))
                                .setConfirmText(getString(R.string.commit)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                        Flowable.fromIterable(shops).onBackpressureBuffer()
                                .subscribe(new Consumer<CruiseShopDBviewListObj>() {
                                    @Override
                                    public void accept(CruiseShopDBviewListObj cruiseShopDBviewListObj) throws Exception {
                                        refreshStatistics(cruiseShopDBviewListObj);
                                    }
                                });

                    }
                });
    }

    /**
     * Loads the current task state again after a stale submit. State is reset only when parents
     * are returned, but the sync error dialog is always shown. When parents are returned,
     * MSG_PARENT_LOADED refills the adapters.
     */
    private void reloadLiveTask() {
        CruiseApiHolder.INSTANCE.getCruiseApi().getLiveTaskInProgress(CruiseRequest.checkTypeParams(this, shopId, type),
                new LoadingCallback<CruiseLiveTaskResult>(getActivity()) {
                    @Override
                    public void onSuccess(CruiseLiveTaskResult result) {
                        super.onSuccess(result);

                        // The adapters are cleared along with the fields, so no old rows stay on
                        // screen before MSG_PARENT_LOADED refills them.
                        if (result != null && !CollectionUtils.isEmpty(result.getParentViewShopBoList())) {
                            detailItems.clear();
                            parentList.clear();
                            detailMap.clear();
                            detailAdapter.clearList();
                            parentAdapter.clearList();

                            taskId = result.getTaskId();
                            templateId = result.getTemplateId();
                            tagType = previousType = result.getIsTemplate();
                            // Counters and selection go back to 0; MSG_PARENT_LOADED then selects
                            // the first parent and counts the totals again.
                            processedCount = totalShopNum = selectedDetailIndex = selectedParentIndex =
                                    qualifiedCount = notQualifiedCount = notApplicableCount = 0;

                            parentList = result.getParentViewShopBoList();
                            needReload = true;

                            detailAdapter.setTagType(tagType);
                            handler.sendEmptyMessage(MSG_PARENT_LOADED);
                        }
                        handler.sendEmptyMessage(MSG_SYNC_ERROR);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String msg) {
                        // Errors only show a toast; the fragment keeps its state from before the
                        // submit, and no sync warning is shown.
                        super.onSuccessError(errorCode, msg);
                        ToastUtils2.show(getActivity(), msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        super.onFailure(statusCode, message);

                        ToastUtils2.show(getActivity(), getString(R.string.dialog_fail_message));
                    }
                });
    }
}
