/*
 * loadData sets up the web view: its settings, a client that keeps links in the view and shows or
 * hides the progress bar, and a chrome client that exposes WebBridge to the page and reports
 * progress. The page's bridge calls come back as TypeCountLabelHolderBs events on the main thread.
 * Type 10 stores a script function name for the toolbar's cancel item, and every call then goes
 * through actOnPageCall, which is static so that other screens can act on the same calls.
 * canFinish steps back through the page history, and onDestroy stops and destroys the view.
 */
package com.dallalix.teldatro.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.event.TypeCountLabelHolderBs;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.module.gold.manager.GoldCoinManager;
import com.dallalix.teldatro.module.shop.activity.ShopManageActivity;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.activity.WebOtherActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.FunctionNavigator;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.webbridge.WebBridge;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that shows one web page: the layout's web_pro_webview loads getUrl() with JavaScript
 * on, web_pro_progress shows the loading progress, links open in the same view, and back goes
 * back in the page history before it closes the screen. afterPageLoad() runs when a page has
 * finished loading. The page's calls through WebBridge are acted on here.
 */
public abstract class BaseWebViewActivity extends BaseMvpActivity {

    /**
     * Set by the view binder; each field is null where the layout has no such view.
     */
    protected WebView mWebView;
    protected ProgressBar mWebProgress;

    /** The page's function that the toolbar's cancel button calls, once the page registered one. */
    private String rightCornerCall;

    /**
     * The address to load; null or empty loads nothing.
     */
    protected abstract String getUrl();

    protected abstract void afterPageLoad();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void loadData() {
        // A layout without web_pro_webview gets no settings and loads nothing.
        if (mWebView == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The url is loaded in this view, and returning true tells the WebView not to
                // handle the link itself, so every link stays in this screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.GONE);
                }
                // Runs after every finished page, including each followed link and each back step,
                // not only the first load.
                afterPageLoad();
            }
        });
        // the page's script object "webview" reaches WebBridge, whose calls come back below
        mWebView.setWebChromeClient(new InjectedChromeClient("webview", WebBridge.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebProgress != null) {
                    mWebProgress.setProgress(newProgress);
                }
            }
        });
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** A call of this screen's page through WebBridge. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypeCountLabelHolderBs call) {
        // Only the screen on top of the stack takes the function name, so a page on a screen
        // behind cannot change the toolbar of the one in front.
        if (call.getType() == 10 && ActivityStack.getInstance().getTopActivity() == this) {
            rightCornerCall = call.getLabel();
            // Rebuilds the menu so that onCreateOptionsMenu sees the new function name and adds
            // the cancel item.
            supportInvalidateOptionsMenu();
        }
        // Every call, type 10 included, then goes to actOnPageCall, where 10 falls to the default
        // case and does nothing more.
        actOnPageCall(this, mWebProgress, call);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(rightCornerCall)) {
            getMenuInflater().inflate(R.menu.menu_web_cancel, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_web_cancel) {
            // Runs the page's registered function with no arguments: for a label of close this
            // loads javascript:close().
            mWebView.loadUrl("javascript:" + rightCornerCall + "()");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts on a page's WebBridge call if the activity is the screen in front (the one whose page
     * called): 0 page loaded (the progress goes), 2 close the page, or with an address (the page
     * logged out) back to the login screen, 3 save a picture to the album, 5 open an address in
     * the app, 7 in the system browser, 9 the page's title, 12 shop management, 13 a function of
     * the app by its id, 14 the coins earned; 10 (the toolbar's cancel button) is kept by the
     * screen above. The other calls ask for what the app has no part for. A logout (2 with an
     * address) is posted after its page's screen finished: that finishing screen acts on it.
     */
    public static void actOnPageCall(Activity activity, View progress, TypeCountLabelHolderBs call) {
        // A type 2 call with a label is a logout; a type 2 call without a label only closes the
        // page.
        boolean logout = call.getType() == 2 && call.getLabel() != null;
        // A logout goes on only on a screen already finishing, and every other call only on the
        // screen at the top of ActivityStack; every other screen returns here and does nothing.
        if (logout ? !activity.isFinishing() : ActivityStack.getInstance().getTopActivity() != activity) {
            return;
        }
        switch (call.getType()) {
            case 0:
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                break;
            case 2:
                // The screen closes whether or not the call carries an address.
                activity.finish();
                if (call.getLabel() != null) {
                    ((BaseApplication) activity.getApplication()).logout();
                    // The app's logout runs first, then LogoutEvent is posted, then the login
                    // screen is started from the finishing activity.
                    EventBus.getDefault().post(new LogoutEvent());
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case 3:
                ImageLoader.loadBitmap(activity, call.getLabel(), new ImageLoader.ImageLoadCallback2() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // The label is the picture's address. A failed load (a null bitmap) or a
                        // failed save shows nothing, and only a saved file shows the toast; each
                        // save gets a new png file path in the album folder.
                        if (bitmap != null && FileUtils.saveBitmap(activity, FileUtils.newFilePath("png"), AppConstants.StoragePaths.ALBUM_DIR, bitmap)) {
                            ToastUtils2.show(activity, R.string.picture_saved_to_album);
                        }
                    }
                });
                break;
            case 5:
                activity.startActivity(new Intent(activity, WebOtherActivity.class).putExtra(WebOtherActivity.EXTRA_URL, call.getLabel()));
                break;
            case 7:
                UrlUtils.openUrl(activity, call.getLabel());
                break;
            case 9:
                activity.setTitle(call.getLabel());
                break;
            case 12:
                activity.startActivity(new Intent(activity, ShopManageActivity.class));
                break;
            case 13:
                // Types 13 and 14 read the call's count, not its label.
                FunctionNavigator.navigateByFunction(call.getCount(), activity);
                break;
            case 14:
                GoldCoinManager.getInstance().showGoldToast(activity, call.getCount());
                break;
            default:
                break;
        }
    }

    /**
     * Back first walks back through the page history.
     */
    @Override
    public boolean canFinish() {
        // Each back press goes back one page while the view has history; only when none is left
        // may the screen finish.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The screen owns the view, so it stops the load and destroys the view before the base
            // teardown; a layout without the view skips this.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
