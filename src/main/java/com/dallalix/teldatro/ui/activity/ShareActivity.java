/*
 * Shows the app's download QR code and lets the user share the app. loadData sets the title and
 * loads the QR page into a WebView. onClick answers only the share button: it opens a ShareModeBar
 * with the modes listed by ShareHelper. Each platform callback passes one SHARE_MEDIA value to
 * ShareHelper.shareToPlatform.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.ShareConfig;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.network.NetworkResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享给好友 (About us): the app's download QR code page (ShareConfig.QRCODE_URL) and the share
 * bar that sends the app card with its download link to a platform.
 */
public class ShareActivity extends ToolbarActivity {

    private WebView qrCodeView;
    private Button shareButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initFields() {
        super.initFields();
        qrCodeView = (WebView) findViewById(R.id.share_qrcode_webview);
        shareButton = (Button) findViewById(R.id.share_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // The activity itself is the click listener, so onClick must filter by view id.
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.mine_share);
        // The QR code is a web page, so displaying it needs network access.
        qrCodeView.loadUrl(ShareConfig.QRCODE_URL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.share_btn) {
            return;
        }
        // The listener maps each platform button to a SHARE_MEDIA value. The final argument is
        // passed as null.
        ShareModeBar.showShareMode(this, ShareHelper.getShareModes(), new ShareModeBar.OnShareModeBarClickListener() {
            @Override
            public void onWeChatClick() {
                ShareHelper.shareToPlatform(ShareActivity.this, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onWeChatFirendClick() {
                ShareHelper.shareToPlatform(ShareActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onWeiboClick() {
                ShareHelper.shareToPlatform(ShareActivity.this, SHARE_MEDIA.SINA);
            }

            @Override
            public void onQQClick() {
                ShareHelper.shareToPlatform(ShareActivity.this, SHARE_MEDIA.QQ);
            }

            // The work-circle and cancel choices do nothing here.
            @Override
            public void onWorkCircleClick() {
            }

            @Override
            public void onCancelClick() {
            }
        }, null);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
