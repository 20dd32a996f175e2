/*
 * Shows a three-column grid of attendance application types and opens the application screen for
 * the type that is tapped. initViews seeds six default entries, hands the shared entities list to
 * the adapter, asks the RedPointPresenter to read group applications from cache, and has a
 * GroupApplyPresenter load them for this fragment. Cache results arrive in
 * doGetGroupIsApplysFromCache, which rebuilds the list and filters it. A GroupApplyUpdateEvent on
 * the EventBus starts the same cache read again. doCheckEnableApplyRequestResult moves a loading
 * dialog through three request states and launches the screen when the check succeeds.
 */
package com.dallalix.teldatro.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.GroupApplyUpdateEvent;
import com.dallalix.teldatro.model.AttendanceApplicationEntity;
import com.dallalix.teldatro.ui.activity.ApplicationContentActivity;
import com.dallalix.teldatro.ui.activity.presenter.GroupApplyPresenter;
import com.dallalix.teldatro.ui.adapter.AttendanceApplicationAdapter;
import com.dallalix.teldatro.ui.base.mvp.BasePresenterFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.fragment.presenter.RedPointPresenter;
import com.dallalix.teldatro.ui.fragment.view.MessageTabView;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.widgets.AttendanceApplicationFootView;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.utils.ActivityUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.TileButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("FieldCanBeLocal")
public class AttendanceApplicationFragment extends BasePresenterFragment<MessageTabView, RedPointPresenter> implements MessageTabView, TileButton.OnTileButtonClickListener {
    
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    
    /**
     * Three columns, so the six default tiles fill two full rows.
     */
    private final int spanCount = 3;
    
    private AttendanceApplicationFootView footView;
    /**
     * Created the first time request type 0 arrives, then reused for later checks.
     */
    private MaterialLoadingDialog loadingDialog;
    private AttendanceApplicationAdapter adapter;
    /**
     * One list shared with the adapter through setData and replaceData, and cleared and refilled
     * in place. Click positions index straight into it, so its order must match what the adapter
     * shows.
     */
    private List<Object> entities = new ArrayList<>();
    
    @Override
    protected boolean isLazyLoad() {
        return false;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyleview;
    }
    
    @Override
    public RedPointPresenter createPresenter() {
        // Delegates to the public newPresenter, so an override of that method decides which
        // presenter instance is used.
        return this.newPresenter();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /// 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class returns its view so that recyclerView is set. onDestroyView
        // reverses this through the binder's unbind, which nulls the field.
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onDestroy() {
        // Mirrors the guarded registration in onCreate. Unregistering stops onEventMainThread from
        // being called after the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public RedPointPresenter newPresenter() {
        return new RedPointPresenter();
    }
    
    @Override
    protected void initListeners(View rootView) {

    }
    
    @Override
    protected void initViews() {
        // Runs first so that entities already holds the six defaults when the adapter receives the
        // list below.
        loadDefaultEntities();
        footView = new AttendanceApplicationFootView(snapshotId);
        GridLayoutManager manager = new GridLayoutManager(BaseApplication.getAppContext(), spanCount);
        recyclerView.setLayoutManager(manager);
        
        adapter = new AttendanceApplicationAdapter(snapshotId);
        // The footer is the root of footView, and checkNeedShowRedPoint refreshes that footer's
        // red point.
        adapter.setFooterView(footView.getRoot());
        adapter.setRecyclerView(recyclerView);
        adapter.setData(entities);
        adapter.setOnItemClickListener(new TileButton.OnTileButtonClickListener() {
            @Override
            public void onTileButtonClick(View tileButton) {
                // The tile's tag holds its index in entities. Filtering removes items from this
                // same list, so the index refers to the current filtered order.
                int position = (int)tileButton.getTag();
                AttendanceApplicationEntity itemData = (AttendanceApplicationEntity)entities.get(position);
               openApplication(itemData.type);
            }
        });
        // The grid first shows all six defaults; the cache result later filters them through
        // doGetGroupIsApplysFromCache, again when the group's applications fetched here update it.
        getPresenter().loadGroupApplysFromCache();
        new GroupApplyPresenter().loadGroupApplys(this);
    }

    private void loadDefaultEntities() {
        // Returns early when entries already exist, so a second call never duplicates them. A
        // caller that wants a fresh set must clear the list first.
        if (!CollectionUtils.isEmpty(entities)) {
            return;
        }
        // six application types starting at type 66
        for (int i = 0; i < 6; i++) {
            AttendanceApplicationEntity appEntity = new AttendanceApplicationEntity();
            // Types run from 66 to 71. The icon and the label for each are looked up by type in
            // AttendanceTexts.
            appEntity.type = 66 + i;
            appEntity.iconId = AttendanceTexts.getLeaveTypeIcon(appEntity.type);
            appEntity.name = AttendanceTexts.getLeaveTypeText(appEntity.type);
            entities.add(appEntity);
        }
    }
    
    @Override
    protected void initData() {

    }
    
    @Override
    public void checkNeedShowRedPoint() {
        // Does nothing until initViews has created footView.
        if (null != footView) {
            footView.checkNeedShowRedPoint();
        }
    }
    
    @Override
    public void doCheckEnableApplyRequestResult(int requestType, Object data) {
        // Request type 0 shows the checking dialog. Type 1 means the check passed and data carries
        // the application type to open. Type 2 means the check failed. Any other value is ignored.
        switch (requestType) {
            case 0: {
                try {
                    if (null == loadingDialog) {
                        loadingDialog = new MaterialLoadingDialog(snapshotId);
                    }
                    
                    // The dialog can be cancelled with back, and its cancel handler is empty, so
                    // cancelling only closes the dialog.
                    loadingDialog.setMessage(getString(R.string.checking)).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        
                        }
                    });
                } catch (Exception exception) {
                    // If building the dialog throws, the call below still runs, but it does
                    // nothing while loadingDialog is null.
                    exception.printStackTrace();
                }
                setLoadingVisible(loadingDialog, snapshotId, true);
                break;
            }
            case 1: {
                Intent intent = new Intent(snapshotId, ApplicationContentActivity.class);
                // data is cast to int, so for type 1 it must be a boxed Integer.
                ApplicationContentActivity.putApplicationType(intent, (int) data);
                snapshotId.startActivity(intent);
                setLoadingVisible(loadingDialog, snapshotId, false);
                break;
            }
            case 2: {
                ToastUtils.showToast(BaseApplication.getAppContext(), getString(R.string.check_enable_apply_failed));
                setLoadingVisible(loadingDialog, snapshotId, false);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void doGetGroupIsApplysFromCache(int requestType, Object data) {
        // Only request type 1 carries a result. Any other value leaves the grid unchanged.
        switch (requestType) {
            case 1: {
                // Rebuilds all six defaults so that every type is checked again, including
                // ones an earlier filter removed.
                entities.clear();
                loadDefaultEntities();
                // data maps application type to status. Example: with 66→1, 67→0, 68→1, 69→0, 70→0
                // and 71→0, the loop keeps 66 and 68, and the grid shows two tiles.
                SparseArray<Integer> sparseArray = (SparseArray<Integer>) data;
                Iterator<Object> iterator = entities.iterator();
                // keep only the applications whose status is 1
                while (iterator.hasNext()) {
                    AttendanceApplicationEntity app = (AttendanceApplicationEntity) iterator.next();
                    app.status = sparseArray.get(app.type);
                    if (1 != app.status) {
                        iterator.remove();
                    }
                }
                // The same list instance goes back to the adapter, and the click handler reads
                // from that list too, so tile positions and entries stay aligned.
                adapter.replaceData(entities);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Does nothing for a null context, a finishing activity or a null dialog. Showing also
     * requires ActivityUtils to report the activity alive and skips a dialog that is already
     * showing, so repeated checks don't stack dialogs. Hiding calls dismiss without those extra
     * checks.
     */
    public void setLoadingVisible(MaterialLoadingDialog dialog, Activity context, boolean visible) {
        if (null == context) {
            return;
        }
        
        if (!context.isFinishing() && dialog != null) {
            if (visible) {
                if (ActivityUtils.isActivityAlive(context) && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                dialog.dismiss();
            }
        }
    }

    public void openApplication(int type) {
        // Starts ApplicationContentActivity from snapshotId with the type stored in the intent.
        // The success branch of doCheckEnableApplyRequestResult builds the same kind of intent
        // separately.
        Intent intent = new Intent(snapshotId, ApplicationContentActivity.class);
        ApplicationContentActivity.putApplicationType(intent, type);
        snapshotId.startActivity(intent);
    }

    
    @Override
    public void onTileButtonClick(View v) {
    
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupApplyUpdateEvent evnet) {
        if (null != evnet) {
            getPresenter().loadGroupApplysFromCache();
        }
    }
}
