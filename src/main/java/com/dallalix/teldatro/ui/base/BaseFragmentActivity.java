/*
 * Builds each screen in a fixed order in onCreate and keeps it on the app's ActivityStack from
 * creation until it is destroyed. The setContentView call inside the screen's initData also
 * injects the views, binds them with ButterKnife and finds the header, so the later hooks can use
 * them. The handler forwards every message to onHandleMessage, and onDestroy empties its queue
 * before the screen leaves the stack.
 */
package com.dallalix.teldatro.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.teldatro.framework.inject.ViewInjector;
import com.teldatro.framework.network.NetworkResponse;

/**
 * Base of the picture picker screens: they set their layout in initData, then get their views
 * (injected, and the common_header_layout title bar as headerLayout) for initViews,
 * initToolbar, initListeners and loadData, in that order. handler delivers messages to
 * onHandleMessage.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener {

    protected HeaderLayout headerLayout;

    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is pushed before the hooks run, so it is on the stack while it builds its
        // views and starts its first load.
        ActivityStack.getInstance().push(this);
        initData();
        initViews();
        initToolbar();
        initListeners();
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewInjector.inject(this);
        ButterKnife.bind(this);
        // A layout without common_header_layout leaves headerLayout null, and the later hooks must
        // allow for that.
        headerLayout = (HeaderLayout) findViewById(R.id.common_header_layout);
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initToolbar();

    protected abstract void initListeners();

    public abstract void loadData();

    protected abstract void onHandleMessage(Message msg);

    public abstract void onResponse(NetworkResponse.NetworkError error);

    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        // With null extras the screen starts with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped, so none reaches onHandleMessage after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
