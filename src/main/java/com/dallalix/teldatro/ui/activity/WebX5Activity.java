/*
 * Shows either a remote page in an X5 web view or a local file in a file viewer, depending on a
 * flag carried in the launch intent. start packs the address, title and flag into the intent.
 * onCreate unpacks them before the base class's creation steps run, and loadData then picks the
 * viewer. The back key walks the web view's history before leaving the screen. Analytics page
 * timing is paired across onResume and onPause, and onStop halts any file display.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.SuperFileView2;
import com.dallalix.teldatro.widgets.X5WebView;
import com.teldatro.framework.network.NetworkResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * @desc Browser
 */

public class WebX5Activity extends ToolbarActivity {

    public static final String TAG = WebX5Activity.class.getSimpleName();
    /**
     * The three keys are shared by start, which writes the extras, and onCreate, which reads them.
     */
    public static final String URL_EXTRA_KEY = "INTENT_URL_TAG";
    public static final String TITLE_EXTRA_KEY = "INTENT_TITLE_TAG";
    public static final String ISLOCAL_EXTRA_KEY = "INTENT_ISLOCAL_TAG";

    @Bind(R.id.web_webview)
    X5WebView webWebview;
    @Bind(R.id.mSuperFileView)
    SuperFileView2 mSuperFileView;

    private String url = null;
    private String title = null;
    private boolean isLocal = false;
    private String filePath;

    /**
     * Start Web Browser Activity
     *
     * @param context : Context instance
     * @param url     : target url
     * @param title   : custom title
     * @param isLocal file path or url
     */
    public static void start(Context context, String url, String title, boolean isLocal) {
        // With no caller context the application context is used. Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context, which is
        // why the flags differ below.
        if (context == null) {
            context = BaseApplication.getAppContext();
        }

        try {
            Intent intent = new Intent(context, WebX5Activity.class);
            intent.putExtra(URL_EXTRA_KEY, url);
            intent.putExtra(TITLE_EXTRA_KEY, title);
            intent.putExtra(ISLOCAL_EXTRA_KEY, isLocal);
            // CLEAR_TOP brings an existing instance of this screen to the top instead of stacking
            // another copy above it.
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If the first start throws, the intent is rebuilt with NEW_TASK alone and started
            // again. An exception from this second attempt is not caught.
            Intent intent = new Intent(context, WebX5Activity.class);
            intent.putExtra(URL_EXTRA_KEY, url);
            intent.putExtra(TITLE_EXTRA_KEY, title);
            intent.putExtra(ISLOCAL_EXTRA_KEY, isLocal);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x5web;
    }


    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取url地址信息
        Bundle bundle = getIntent().getExtras();
        // Without extras, url and title stay null and isLocal stays false, so the remote branch is
        // taken.
        if (bundle != null) {
            url = bundle.getString(URL_EXTRA_KEY);
            title = bundle.getString(TITLE_EXTRA_KEY);
            isLocal = bundle.getBoolean(ISLOCAL_EXTRA_KEY, false);
        }
        // The fields are filled before the base creation runs, so they are already set if those
        // steps use them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        // Without a non-empty title the screen keeps its default title.
        if (this.title != null && !TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }

        // In local mode the url extra is treated as a file path rather than a web address.
        if (isLocal) {
            mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
                @Override
                public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                    // The listener reads filePath when the viewer asks for it. Because setFilePath
                    // runs before show(), the path is already stored by then.
                    mSuperFileView2.displayFile(new File(requestImSign()));
                }
            });
            setFilePath(this.url);
            mSuperFileView.show();
        } else {
            // In remote mode the file viewer is never shown or given a path.
            webWebview.loadUrl(this.url);
        }
    }

    /**
     * 重写Activity的onKeyDown方法，处理按键事件
     * @return 处理过了就返回true, 否则返回false
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 覆写该方法,返回键根据webview 后台栈 进行处理

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退回
            if (webWebview != null && webWebview.canGoBack()) {
                // Consuming the event keeps the screen open while the web view has pages to go
                // back to.
                webWebview.goBack();
                return true;
            }
            else {
                return super.onKeyDown(keyCode, keyEvent);
            }
        }
        // Keys other than back, and back with no history, get the default handling, which for back
        // normally finishes the screen.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TAG names the page for the analytics agent; onPageEnd in onPause closes the same page
        // name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


    @Override
    public boolean showTitle() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean clearSceneReturnData() {
        return true;
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check covers a call when the view is not bound. Stopping here ends file display
        // whenever the screen leaves view, local mode or not.
        if(mSuperFileView != null){
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * Returns the path last stored by setFilePath, which is null until loadData runs in local
     * mode.
     */
    private String requestImSign() {
        //这里写你对文件的处理
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
