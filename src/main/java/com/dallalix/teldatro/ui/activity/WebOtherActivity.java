/*
 * Shows a web page passed by URL in a WebView that has JavaScript on and WebBridge injected
 * through InjectedChromeClient. loadData reads the URL extra, configures the WebView, installs the
 * page and chrome clients and loads the page. The chrome client then drives the progress bar, the
 * toolbar title and the native alert and confirm dialogs. Back steps through the page history
 * before leaving, and the menu opens the starting URL outside the app. Page calls arriving on
 * EventBus are handed to BaseWebViewActivity.
 */
package com.dallalix.teldatro.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TypeCountLabelHolderBs;
import com.dallalix.teldatro.ui.base.BaseWebViewActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.webbridge.WebBridge;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.UrlUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint( "SetJavaScriptEnabled" )
public class WebOtherActivity extends ToolbarActivity {

    public static final String TAG = "WebOtherActivity";
    public static final String EXTRA_URL = "INTENT_URL_TAG";
    public static final String EXTRA_WEBVIEW_TYPE = "WEBVIEW_TYPE";
    public static final int TYPE_URL = 0;
    @Bind( R.id.web_pro_webview )
    WebView webView;
    @Bind( R.id.web_pro_progress )
    ProgressBar mProgressBar;
    /**
     * Holds only the URL from the intent. Pages navigated to later do not change it, so the
     * browser menu item always opens this one.
     */
    private String url = null;
    private boolean loadSucceeded = true;

    @Override
    public boolean clearSceneReturnData() {
        // Hides the soft keyboard from the WebView and always returns true.
        ToastUtils.hideSoftInput( this, webView );
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean canFinish() {
        // While the WebView has history, back goes to the previous page and returns false so the
        // screen stays. Finishing is allowed only once no history is left.
        if ( webView.canGoBack() ) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError response) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // A missing type extra counts as TYPE_URL, and url is read only for that type. The title
        // is blanked until the page reports its own in onReceivedTitle.
        if ( intent.getIntExtra( EXTRA_WEBVIEW_TYPE, TYPE_URL ) == TYPE_URL ) {
            setTitle( "" );
            url = getIntent().getStringExtra( EXTRA_URL );
        }
        webView.setScrollBarStyle( View.SCROLLBARS_OUTSIDE_OVERLAY );
        webView.setSaveEnabled( true );
        WebSettings settings = webView.getSettings();
        // JavaScript is needed by the page and by the injected bridge. File access stays on, but
        // scripts in file URLs are kept from reaching other files or origins.
        settings.setJavaScriptEnabled( true );
        settings.setAllowFileAccess( true );
        settings.setDefaultTextEncodingName( "UTF-8" );
        settings.setDomStorageEnabled( true );
        // Pages are always fetched from the network, never from the cache.
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        settings.setLoadWithOverviewMode( true );
        settings.setUseWideViewPort( true );
        settings.setSupportZoom( true );
        settings.setDisplayZoomControls( false );
        settings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
        // Before KitKat, images wait until onPageFinished switches automatic loading on, so text
        // appears first. From KitKat on, images load with the page.
        settings.setLoadsImagesAutomatically( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT );
        settings.setPluginState( WebSettings.PluginState.ON );
        settings.setAllowUniversalAccessFromFileURLs( false );
        settings.setAllowFileAccessFromFileURLs( false );
        // Injects WebBridge under the name "webview" for page scripts.
        webView.setWebChromeClient( new WebOtherChromeClient( "webview", WebBridge.class ) );
        webView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted(WebView arg0, String url, Bitmap arg2) {
                super.onPageStarted( arg0, url, arg2 );
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished( view, url );
                try {
                    if ( webView != null ) {
                        if ( !webView.getSettings().getLoadsImagesAutomatically() ) {
                            webView.getSettings().setLoadsImagesAutomatically( true );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError( view, errorCode, description, failingUrl );
                // Records the failure in loadSucceeded, which starts out true.
                loadSucceeded = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of going on, so such pages are
                // never shown.
                handler.cancel();
            }
        } );
        webView.loadUrl( url );
    }

    /** A call of this screen's page through WebBridge, such as its title. */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread(TypeCountLabelHolderBs call) {
        BaseWebViewActivity.actOnPageCall( this, mProgressBar, call );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_main, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the intent's URL outside this screen through UrlUtils, and other items go to the
        // base class.
        if ( id == R.id.action_browser ) {
            UrlUtils.openUrl( this, url );
            return true;
        }
        return super.onOptionsItemSelected( item );

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    private class WebOtherChromeClient extends InjectedChromeClient {

        WebOtherChromeClient(String name, Class clazz) {
            super( name, clazz );
        }

        private String getDisplayHost(String url) {
            try {
                URL cls = new URL( url );
                String host = cls.getHost();
                if ( ( host == null ) || host.isEmpty() ) {
                    if ( url.startsWith( "file:" ) ) {
                        // use file name as display host.
                        String file = cls.getFile();
                        if ( ( file == null ) || file.isEmpty() ) {
                            return url;
                        }
                        else {
                            return file;
                        }
                    }
                    else {
                        return url;
                    }
                }
                else {
                    return cls.getProtocol() + "://" + host;
                }
            } catch (Exception e) {
                return url;
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged( view, newProgress );
            if ( mProgressBar != null ) {
                // At 100 the bar hides; below that it is shown with the current percentage.
                if ( newProgress == 100 ) {
                    mProgressBar.setVisibility( View.GONE );
                }
                else {
                    mProgressBar.setVisibility( View.VISIBLE );
                    mProgressBar.setProgress( newProgress );
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Left to InjectedChromeClient so that its prompt handling, which the injected bridge
            // relies on, still runs.
            return super.onJsPrompt( view, url, message, defaultValue, result );
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert dialog cannot be cancelled, so the script waiting on it is released only
            // through OK, which confirms the JsResult.
            String displayHost = getDisplayHost( url );
            new AlertDialog.Builder( WebOtherActivity.this ).setTitle( displayHost ).setMessage( message )
                    .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    } ).setCancelable( false ).create().show();
            return super.onJsAlert( view, url, message, result );
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The confirm dialog is titled with the display host and cannot be cancelled. OK
            // confirms and Cancel cancels the JsResult, so the script always gets an answer, and
            // returning true tells the WebView that this client handles the dialog.
            String displayHost = getDisplayHost( url );
            new AlertDialog.Builder( WebOtherActivity.this ).setTitle( displayHost ).setMessage( message )
                    .setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    } ).setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    } ).setCancelable( false ).create().show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle( view, title );
            // Replaces the blank title set in loadData with the page's own title.
            setTitle( title );

        }
    }
}
