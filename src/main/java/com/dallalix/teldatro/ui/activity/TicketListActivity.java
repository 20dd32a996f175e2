/*
 * Shows tickets in two tabs, with a search box above them and a side drawer for filtering by
 * department and date. Searching and filtering never query here: the activity posts a
 * LabeledTextHolderBg event on EventBus, carrying either the current tab index with the keyword or
 * the department id with the date text. Typing only updates keyword. A search is scheduled only on
 * delete or on the send or enter key, debounced through mHandler and searchRunnable. On create it
 * fetches trace settings into TicketApi's static defaults and loads the ticket cache, resetting
 * both tabs once loading finishes. The cache is cleared on destroy.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.TicketActionListener;
import com.dallalix.teldatro.event.LabeledTextHolderBg;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.cruiseshop.event.FavorShopWrapper;
import com.dallalix.teldatro.module.video.cache.TicketCacheManager;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.ticket.TicketApi;
import com.dallalix.teldatro.networkApi.ticket.TicketParams;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.ui.fragment.TicketListNormalFragment;
import com.dallalix.teldatro.ui.fragment.TicketListPosFragment;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.XEditText;
import com.teldatro.framework.xpager.XViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListActivity extends BaseVPMvpActivity implements BaseView, TicketActionListener {

    @Bind(R.id.ticket_search_edittext)
    XEditText mSearch;

    @Bind(R.id.ticket_detail_drawer_root)
    DrawerLayout mDrawerRoot;

    @Bind(R.id.ticket_detail_department_layout)
    LinearLayout mDeptLayout;
    @Bind(R.id.ticket_detail_department)
    TextView mDept;
    @Bind(R.id.ticket_detail_department_icon)
    ImageView mDeptIcon;
    @Bind(R.id.ticket_detail_department_arrow)
    ImageView mDeptArrow;

    @Bind(R.id.ticket_detail_time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.ticket_detail_time)
    TextView mTime;
    @Bind(R.id.ticket_detail_time_icon)
    ImageView mTimeIcon;
    @Bind(R.id.ticket_detail_time_arrow)
    ImageView mTimeArrow;

    @Bind(R.id.ticket_detail_reset)
    TextView mReset;

    @Bind(R.id.ticket_detail_submit)
    TextView mSubmit;

    /**
     * Placeholder text for the department and date fields. It stays empty until initView reads it
     * from resources, and clearing either filter writes it back.
     */
    private String selectHint = "";

    /**
     * Latest text in the search box, updated on every text change but sent only when
     * searchRunnable runs.
     */
    private String keyword = "";

    /**
     * Department id and date text sent by submitFilter; an empty string means that filter is not
     * set.
     */
    private String deptId = "";
    private String timeText = "";

    /**
     * Filled by getFragments with a TicketListPosFragment at index 0 and a
     * TicketListNormalFragment at index 1. The casts in initView's cache callback and in
     * handleBackPressed rely on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Delay before a triggered search is posted. Triggering again within it removes the pending
     * run, so only the last trigger fires.
     */
    private static final int SEARCH_DELAY_MS = 600;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public SimplePresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ticket_list;
    }

    protected void onInitData(Bundle savedInstanceState) {

    }

    /**
     * Asks the server for trace settings and writes two values from the response's data object
     * into TicketApi's static fields.
     */
    private void loadTraceTime() {
        TicketApi.getInstance().getTraceConfigs(TicketParams.buildBaseParams(this), new LoadingCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    // The response is parsed once per field. A missing data object, a missing key
                    // or a malformed body throws and lands in the catch.
                    TicketApi.defaultType = JSONObject.parseObject(response).getJSONObject("data").getInteger("traceStartPreTime");
                    TicketApi.defaultCount = JSONObject.parseObject(response).getJSONObject("data").getInteger("traceEndPostTime");
                } catch (Exception e) {
                    // Any failure while reading either field falls back to resetDefaults,
                    // including when the first assignment succeeded and only the second threw.
                    TicketApi.getInstance().resetDefaults();
                }
            }

            @Override
            protected void onSuccessError(String errorCode, String errorMessage) {
                // Server-side errors and network failures only run the base callback's handling,
                // so the static values stay as they were.
                super.onSuccessError(errorCode, errorMessage);
            }

            @Override
            public void onFailure(int errorCode, String msgDesc) {
                super.onFailure(errorCode, msgDesc);
            }
        });
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    protected void setListeners() {
        viewPager.setOnPageChangeListener(new XViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching tabs clears the search box and keyword, so a search on the new tab
                // does not reuse the old tab's text.
                mSearch.setXEditTextContent("");
                keyword = "";
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mSearch.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Records the text only; no search is scheduled here.
                keyword = editable.toString();
            }
        });

        mSearch.setOnXEditTextDeleteListener(new XEditText.DeleteListener() {
            @Override
            public void onDelete() {
                // Removing the pending run, cancelling every in-flight request through
                // HttpRequestHelper and posting again debounces the search. Two deletes 300 ms
                // apart give one search, 600 ms after the second.
                mHandler.removeCallbacks(searchRunnable);
                HttpRequestHelper.cancelAll();
                mHandler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
            }
        });

        mSearch.getXEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires on the IME send action or on an enter key event; event is null for plain
                // IME actions, hence the null check. Returning true marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mHandler.removeCallbacks(searchRunnable);
                    HttpRequestHelper.cancelAll();
                    mHandler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
                    return true;
                }

                return false;
            }
        });

        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before the filter event is posted.
                mDrawerRoot.closeDrawers();
                submitFilter();
            }
        });

        mDeptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store chooser with request code 99 and this class's simple name. The
                // choice is applied in onEventMainThread when a FavorShopWrapper event arrives.
                IntentLauncher.startStoreChoose(TicketListActivity.this, 99, TicketListActivity.class.getSimpleName());
            }
        });

        mDeptIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon acts only when a department is set. It restores the hint and
                // swaps the clear icon back for the arrow.
                if (!StringUtils.isEmpty(deptId)) {
                    deptId = "";
                    mDept.setText(selectHint);
                    mDeptIcon.setVisibility(View.GONE);
                    mDeptArrow.setVisibility(View.VISIBLE);
                }
            }
        });

        mTimeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the department clear icon, for the date filter.
                if (!StringUtils.isEmpty(timeText)) {
                    timeText = "";
                    mTime.setText(selectHint);
                    mTimeIcon.setVisibility(View.GONE);
                    mTimeArrow.setVisibility(View.VISIBLE);
                }
            }
        });

        mTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    // The picker starts at today unless the date field holds a picked date, which
                    // is parsed back with the same yyyy-MM-dd pattern. A parse failure jumps to
                    // the catch, and no dialog is shown.
                    if (!StringUtils.isEmpty(mTime.getText().toString()) && !mTime.getText().toString().equals(selectHint)) {
                        date = sdf.parse(mTime.getText().toString());
                    }
                    calendar.setTime(date);

                    DatePickerDialog dialog = new DatePickerDialog(TicketListActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so one is added, and month and day
                            // are zero-padded to two digits. monthOfYear 2 and dayOfMonth 5 give
                            // the year followed by -03-05, which matches the pattern parsed above.
                            mTime.setText(year + "-" + ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));
                            // timeText mirrors the shown date and is what submitFilter sends.
                            timeText = mTime.getText().toString();
                            mTimeIcon.setVisibility(View.VISIBLE);
                            mTimeArrow.setVisibility(View.GONE);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Dates after the current moment cannot be picked.
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dialog.show();

                } catch (Exception ignored) {

                }
            }
        });
    }

    private void submitFilter() {
        // Posts the department id and the date text; either may be empty when that filter is
        // unset.
        EventBus.getDefault().post(new LabeledTextHolderBg(deptId, timeText));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.ticket_track);
        ((SimplePresenter) getPresenter()).attachContext(this);
        // selectHint is set only here, so the listeners that write it back depend on initView
        // having run first.
        selectHint = getResources().getString(R.string.ticket_select_hint);

        // When the ticket cache finishes loading, both tabs reset their lists. The catch covers
        // the list not yet holding two fragments, or holding other types.
        TicketCacheManager.getInstance().loadTickets(this, new TicketCacheManager.LoadCallback() {
            @Override
            public void onLoaded() {
                try {
                    ((TicketListPosFragment)fragments.get(0)).resetVideoList();
                     ((TicketListNormalFragment)fragments.get(1)).resetList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.ticket_list_titles);
    }

    @Override
    public List<? extends Fragment> getFragments() {
        // Each call appends two more fragments to the same list; this order fixes which index the
        // casts elsewhere use.
        fragments.add(TicketListPosFragment.newInstance(false, "", this, null));
        fragments.add(TicketListNormalFragment.newInstance(false, "", this, null));
        return fragments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the filter drawer is open, any key, not only back, closes it and is consumed.
        if (mDrawerRoot != null && mDrawerRoot.isDrawerOpen(Gravity.END)) {
            mDrawerRoot.closeDrawer(Gravity.END);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTraceTime();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ticket_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_filter) {
            // Opens the filter drawer from the right edge; onKeyDown checks the END edge to close
            // it.
            mDrawerRoot.openDrawer(Gravity.RIGHT);
            return true;
        } else if (id == R.id.action_download) {
            IntentLauncher.startActivity(this, TicketDownloadListActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleBackPressed() {
        // A hidden search box marks the other state. In that case the title, the first two toolbar
        // menu items and the search box are restored, both tab lists reload, and the method
        // returns false. When the search box is visible it returns true.
        if (mSearch.getVisibility() == View.GONE) {
            setTitle(R.string.ticket_track);
            toolbar.getMenu().getItem(0).setVisible(true);
            toolbar.getMenu().getItem(1).setVisible(true);
            mSearch.setVisibility(View.VISIBLE);

            ((TicketListPosFragment) fragments.get(0)).reloadList();
            ((TicketListNormalFragment) fragments.get(1)).reloadList();

            return false;
        }
        return true;
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Posts the current tab index together with the keyword.
            EventBus.getDefault().post(new LabeledTextHolderBg(viewPager.getCurrentItem(), keyword));
        }
    };

    /**
     * Resets both filter fields to the hint and both clear icons to arrows, then empties the
     * values. Nothing is posted until submit is pressed.
     */
    private void resetFilter() {
        mDept.setText(selectHint);
        mTime.setText(selectHint);

        mDeptIcon.setVisibility(View.GONE);
        mDeptArrow.setVisibility(View.VISIBLE);

        mTimeIcon.setVisibility(View.GONE);
        mTimeArrow.setVisibility(View.VISIBLE);

        timeText = "";
        deptId = "";
    }

    /**
     * Runs on the main thread because it touches views. The shop id, turned into a string with +
     * "", becomes the department filter, and the shop name is shown with the clear icon in place
     * of the arrow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopWrapper event) {
        if (event != null) {
            deptId = event.getShop().getId() + "";
            mDept.setText(event.getShop().getName());
            mDeptIcon.setVisibility(View.VISIBLE);
            mDeptArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Network error, no-data and both ticket action callbacks do nothing in this activity.
     */
    @Override
    public void onNetworkError(NetworkResponse.NetworkError error) {

    }

    public void onNoData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the ticket cache that initView started loading.
        TicketCacheManager.getInstance().clear();
    }

    @Override
    public void onTicketAction(TicketModel model, int position) {

    }

    @Override
    public void onTicketSecondaryAction(TicketModel model, int position) {

    }
}
