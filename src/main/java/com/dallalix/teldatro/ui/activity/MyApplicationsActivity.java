/*
 * Lists the user's applications for one application state, split over two MyApplicationsFragment
 * tabs, and lets the user narrow both tabs by apply type from a single-choice dialog opened from
 * the action bar. A caller stores the state in the launching intent with putApplicationState.
 * readArguments reads it back, initViews clears a stored push flag and sets the title, and
 * getFragments builds both tabs with that state and the current filter. The fragments list is
 * shared with the dialog, so a type picked there is pushed into every fragment that getFragments
 * added.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.ui.fragment.MyApplicationsFragment;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class MyApplicationsActivity extends BaseVPMvpActivity implements BaseView {
    private static final String STATE_KEY = "APPLICATION_STATE";

    /**
     * Read from the launch arguments and passed unchanged to both fragments; defaults to 0 when
     * the extra is absent.
     */
    private int applicationState = 0;
    /**
     * Starts at -1, the same value the dialog assigns for list position 0, so the first load
     * matches the dialog's initial selection.
     */
    private int filterType = -1;

    private int savedIndex = 0;
    private String[] typeNames = null;
    private AlertDialog typeDialog;
    private List<Fragment> fragments = new ArrayList<>();
    private int selectedTypeIndex = 0;

    @Override
    public void readArguments(Bundle bundle) {
        // Uses STATE_KEY, the same key putApplicationState writes, so the two methods must stay in
        // step.
        applicationState = bundle.getInt(STATE_KEY, 0);
    }

    public static void putApplicationState(Intent intent, int state) {
        intent.putExtra(STATE_KEY, state);
    }

    @Override
    public SimplePresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    public Presenter createPresenter() {
        // Delegates to newPresenter, so each call returns a new SimplePresenter rather than a
        // shared one.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Clear the matching push-notification flag for the opened state
        if (applicationState == -777) {
            PrefsHelper.getInstance("TELDATRO_APP.prefs").setValue(BaseApplication.getAppContext(), "RECEIVE_PUSH_NEED_I_APPORVE_MSG", false);
        } else if (applicationState == -1) {
            PrefsHelper.getInstance("TELDATRO_APP.prefs").setValue(BaseApplication.getAppContext(), "RECEIVE_PUSH_PASSED_MSG", false);
        } else if (applicationState == -2) {
            PrefsHelper.getInstance("TELDATRO_APP.prefs").setValue(BaseApplication.getAppContext(), "RECEIVE_PUSH_REFUSED_MSG", false);
        }
        setTitle(AttendanceTexts.getApplyStatusText(applicationState));
        // Loaded lazily, and showTypeDialog repeats the same null check so the dialog works
        // whichever method runs first.
        if (typeNames == null) {
            typeNames = getResources().getStringArray(R.array.apply_types);
        }
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.myapplications_type);
    }

    @Override
    public List<Fragment> getFragments() {
        // Both tabs get the same state and filter and differ only in the boolean flag; they are
        // kept in the field so the dialog can reach them later.
        fragments.add(MyApplicationsFragment.newInstance(applicationState, filterType, this, false));
        fragments.add(MyApplicationsFragment.newInstance(applicationState, filterType, this, true));
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        // The existing action_commit item is retitled and reused as the button that opens the type
        // dialog.
        MenuItem menuItem = menu.findItem(R.id.action_commit);
        menuItem.setTitle(R.string.handover_sort);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==R.id.action_commit) {
            showTypeDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showTypeDialog() {
        if (typeNames == null) {
            typeNames = getResources().getStringArray(R.array.apply_types);
        }
        // The dialog is built once and cached, so selectedTypeIndex is only read as the initial
        // checked item on first creation; later openings show whichever item the dialog last had
        // checked.
        if (typeDialog == null) {
            typeDialog = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(typeNames, selectedTypeIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (selectedTypeIndex != which) {
                                selectedTypeIndex = which;
                            }
                            // Map the chosen list position to the apply type id
                            switch (selectedTypeIndex) {
                                case 0:
                                    filterType = -1;
                                    break;
                                case 1:
                                    filterType = 66;
                                    break;
                                case 2:
                                    filterType = 68;
                                    break;
                                case 3:
                                    filterType = 67;
                                    break;
                                case 4:
                                    filterType = 69;
                                    break;
                                case 5:
                                    filterType = 70;
                                    break;
                                case 6:
                                    filterType = 71;
                                    break;
                                default:
                                    // Positions beyond 6, if the string array has more entries,
                                    // fall back to the unfiltered value -1.
                                    filterType = -1;
                                    break;
                            }
                            for (Fragment fragment : fragments) {
                                if (fragment instanceof MyApplicationsFragment) {
                                    ((MyApplicationsFragment) fragment).setFilter(selectedTypeIndex, filterType);
                                }
                            }
                            // Dismissed after every tap, so a single tap both applies the filter
                            // and closes the dialog.
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        DialogUtils.showDialog(typeDialog, this, true);
    }

    @Override
    public void onResponse(NetworkResponse.NetworkError networkError) {

    }

    protected void onLoadComplete() {

    }

    public void onLoadFailed() {

    }

}
