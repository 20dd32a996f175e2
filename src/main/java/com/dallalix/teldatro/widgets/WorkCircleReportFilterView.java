/*
 * Custom view that inflates the work-circle report filter layout. It has no bound child object, no
 * setup and no click handling. The constructor registers it with EventBus and onDestory
 * unregisters it, so each instance must be destroyed exactly once.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;

import org.greenrobot.eventbus.EventBus;

public class WorkCircleReportFilterView extends BaseCustomView {

    public WorkCircleReportFilterView(Activity ctx) {
        super(ctx);
        // Registers before initialize, and onDestory unregisters it.
        EventBus.getDefault().register(this);
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.layout_workcirclereport_filter_view;
    }

    @Override
    protected Object getThisChildObject() {
        // Returns null, where VideoPlayView returns itself.
        return null;
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onDestory() {
        // Unregisters without an isRegistered check, unlike VideoPlayView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void dealClickAction(View v) {
    }
}
