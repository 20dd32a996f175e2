/*
 * Shows a paged, searchable list of history records. loadData, refresh and loadMore each ask the
 * presenter for a page, always passing the current page, a page size of 20 and the keyword. The
 * presenter answers through onResult with code 1 for data and code 2 for failure. A debounced
 * watcher on the search input keeps keyword current, and the search button or a cleared query
 * triggers a refresh so the next request uses it. Tapping a row opens the detail screen for that
 * record.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.IpcHistoryEntity;
import com.dallalix.teldatro.model.IpcHistoryListEntity;
import com.dallalix.teldatro.ui.activity.contactorg.view.ObjectResultView;
import com.dallalix.teldatro.ui.activity.presenter.MeetingHistoryPresenter;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.ui.adapter.IpcHistoryAdapter;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IpcHistoryActivity extends BaseRefreshMvpActivity implements ObjectResultView {

    @Bind(R.id.ib_title_backs)
    ImageButton ibTitleBacks;
    @Bind(R.id.ll_ipc_search)
    LinearLayout llIpcSearch;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    @Bind(R.id.xedit_title_search)
    XEditText xedit;
    @Bind(R.id.tv_search)
    TextView tvSearch;


    private IpcHistoryAdapter adapter;
    /**
     * One-based number of the page last requested; every first-page path sets it back to 1 before
     * asking.
     */
    private int page = 1;
    private final int pageSize = 20;
    /**
     * Search text with all whitespace removed, sent with every request; it is empty when the query
     * is blank.
     */
    private String keyword = "";
    /**
     * Rows received since the last first-page load; later pages are appended here and the whole
     * list goes to the adapter.
     */
    private List<IpcHistoryEntity> historyList = new ArrayList<>();

    /**
     * The returned MeetingHistoryPresenter is what loadData, refresh and loadMore cast
     * getPresenter() to, so the two must stay in step.
     */
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public MeetingHistoryPresenter newPresenter() {
        return new MeetingHistoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ipc_history;
    }

    @Override
    public void onEvent(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    public void onReady() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Hides the caret until the input is tapped (see handleClick) and sets a vertical list.
     * Pull-to-refresh is enabled with the second flag false until onResult finds more pages
     * remain, and then the first load starts.
     */
    @Override
    protected void initView() {
        super.initView();
        xedit.getXEditText().setCursorVisible(false);
        LinearLayoutManager manager = new LinearLayoutManager(BaseApplication.getAppContext());
        recycleview.setLayoutManager(manager);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(adapter);

        setRefreshEnabled(true, false);
        autoRefresh();
    }

    @Override
    protected void initListener() {
        adapter = new IpcHistoryAdapter(this);
        adapter.setOnItemClickListener(new ClickableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row is opened only if the adapter's item at that position is an
                // IpcHistoryEntity; any other item type is ignored.
                Object object = adapter.getList().get(position);
                if (object instanceof IpcHistoryEntity) {
                    IpcHistoryDetailActivity.start(IpcHistoryActivity.this,(IpcHistoryEntity) object);
                }
            }
        });

        // Waits 600 ms on the main thread after the last keystroke before testing the text, so
        // quickly typing "abc" yields a single check of "abc".
        RxTextView.textChanges(xedit.getXEditText())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@NonNull CharSequence charSequence) throws Exception {
                        // a blank query clears the keyword and reloads the full list
                        boolean is = StringUtils.isEmpty(charSequence.toString().replaceAll("\\s*", ""));
                        if (is) {
                            keyword = "";
                            xedit.getXEditText().setCursorVisible(false);
                            setRefreshStateDelayed(true, permissionRequestCode);
                        }
                        return !is;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Only stores the keyword and makes no request, so a non-blank query takes
                        // effect on the next refresh, such as a search-button tap; " a b " is
                        // stored as "ab".
                        keyword = charSequence.toString().replaceAll("\\s*", "");
                    }
                });

        // Taps on these three views are routed to handleClick.
        setClickViews(ibTitleBacks, xedit.getXEditText(), tvSearch);
    }

    @Override
    protected void loadData() {
        page = 1;
        ((MeetingHistoryPresenter) getPresenter()).loadMeetingHistory(this, page, pageSize, keyword);
    }

    @Override
    public void refresh() {
        page = 1;
        ((MeetingHistoryPresenter) getPresenter()).loadMeetingHistory(this, page, pageSize, keyword);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and is rolled back if the request fails.
        page++;
        ((MeetingHistoryPresenter) getPresenter()).loadMeetingHistory(this, page, pageSize, keyword);
    }

    /**
     * Code 1 carries an IpcHistoryListEntity, code 2 signals a failed request, and any other code
     * is ignored.
     */
    @Override
    public void onResult(int what, Object result) {
        switch (what) {
            case 1:
                IpcHistoryListEntity entity = (IpcHistoryListEntity) result;
                // Load-more stays on only while pageNumber < pageCount: page 2 of 3 allows another
                // load, page 3 of 3 does not.
                setRefreshEnabled(true, entity.pageNumber < entity.pageCount);
                // A first page replaces everything: the list is cleared, the state view shows
                // content or empty, the adapter gets just this page, and the list scrolls to the
                // top.
                if (page == 1) {
                    historyList.clear();
                    if (!CollectionUtils.isEmpty(entity.content)) {
                        historyList.addAll(entity.content);
                        mStateView.showContent();
                    } else {
                        mStateView.showEmpty();
                    }
                    if (adapter != null) {
                        adapter.refreshList(entity.content);
                    }
                    if (null != recycleview) {
                        recycleview.smoothScrollToPosition(0);
                    }
                } else {
                    // Later pages are appended, and an empty page adds nothing, but the adapter
                    // still receives the full accumulated list.
                    if (!CollectionUtils.isEmpty(entity.content)) {
                        historyList.addAll(entity.content);
                    }
                    if (adapter != null) {
                        adapter.refreshList(historyList);
                    }
                }

                // Ends the refresh indicator for both first and later pages.
                setRefreshState(false);
                break;
            case 2:
                // Page never drops below 1; a failed request for page 3 returns page to 2, so the
                // next loadMore asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                setRefreshState(false);
                ToastUtils.showToast(this, getString(R.string.get_signs_error));
                break;
            default:
                break;
        }
    }

    /**
     * Back hides the keyboard, then finishes with any shared-element transition. Search sets the
     * refreshing state, which submits the query with whatever keyword the watcher last stored.
     * Tapping the input shows the caret that initView hid.
     */
    @Override
    protected void handleClick(View view) {
        if (view == ibTitleBacks) {
            ToastUtils.hideSoftInput(this, view);
            ActivityCompat.finishAfterTransition(this);
        } else if (view == tvSearch) {
            setRefreshState(true);
        } else if (view == xedit.getXEditText()) {
            xedit.getXEditText().setCursorVisible(true);
        }
    }
}
