/*
 * Shows the current user's invitation code fetched from the server and lets the user copy it or
 * share a join link built from it. loadData sets the title and calls requestImSign, which posts
 * the user token and, on success, stores the returned code in invitationCode and shows it. The
 * copy and share handlers wired in initEvents both read that field, so they act on the code only
 * after the response has been parsed. onDestroy releases the share API held for this activity.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 邀请好友
 */
public class InvitationActivity extends ToolbarActivity {

    @ViewInject(R.id.invitation_code)
    private TextView codeView;

    @ViewInject(R.id.invitation_copy)
    private Button copyButton;

    @ViewInject(R.id.invitation_share)
    private Button shareButton;

    /**
     * Null until the server response is parsed; written by parseResponse and read by the copy and
     * share buttons.
     */
    private String invitationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initEvents() {

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the code arrives the field is null, so a click copies nothing and shows
                // no toast. The copied text is trimmed of surrounding whitespace.
                if (!TextUtils.isEmpty(invitationCode)) {
                    ClipboardManager clipboard =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, invitationCode.trim());
                    clipboard.setPrimaryClip(clip);

                    //复制成功提示
                    ToastUtils.show(InvitationActivity.this, getString(R.string.copy_success));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String appName = getResources().getString(R.string.app_name);
                final String content = getResources().getString(R.string.join_enterprise);
                // The link embeds the code as the activeCode query parameter of the registration
                // page under the API base URL. It is built at click time from the field's current
                // value.
                final String url = ApiEndpoints.getInstance().getBaseUrl() + "webview/register/index.html?activeCode=" + invitationCode + "#/join";

                // Enables the WeChat and QQ entries, passed to ShareModeBar along with the click
                // callbacks.
                HashMap<String, Boolean> typeMap = new HashMap<String, Boolean>();
                typeMap.put("WeChat", true);
                typeMap.put("QQ", true);
                // 显示自定义标准分享面板
                ShareModeBar.showShareMode(InvitationActivity.this,
                        typeMap, new ShareModeBar.OnShareModeBarClickListener() {
                            @Override
                            public void onWorkCircleClick() {
                            }

                            @Override
                            public void onWeiboClick() {
                                // Each panel callback sends the same title, text and link with the
                                // default image, differing only in the target: SINA here,
                                // WEIXIN_CIRCLE for the friend-circle entry, WEIXIN and QQ. The
                                // work-circle and cancel entries do nothing.
                                ShareHelper.shareWithDefaultImage(InvitationActivity.this, SHARE_MEDIA.SINA, appName, content, url);
                            }

                            @Override
                            public void onWeChatFirendClick() {
                                ShareHelper.shareWithDefaultImage(InvitationActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, appName, content, url);
                            }

                            @Override
                            public void onWeChatClick() {
                                ShareHelper.shareWithDefaultImage(InvitationActivity.this, SHARE_MEDIA.WEIXIN, appName, content, url);
                            }

                            @Override
                            public void onQQClick() {
                                ShareHelper.shareWithDefaultImage(InvitationActivity.this, SHARE_MEDIA.QQ, appName, content, url);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }, null);

            }
        });

    }

    private void requestImSign() {
        RequestParams params = new RequestParams(this);
        // The current user's token is the only parameter sent.
        params.put("token", getCurrentUser().getToken());
        HttpRequestHelper.post("service/getInvitationCode.action", params, new HttpResponseCallback() {
            @Override
            protected void onSuccess(Object o) {
                // The response body is treated as a String and handed to parseResponse.
                parseResponse((String) o);
            }

            protected void parseResponse(String result) {
                super.onSuccess(result);
                JSONTokener jsonParser = new JSONTokener(result);

                JSONObject jsonObject = null;

                try {
                    jsonObject = (JSONObject) jsonParser.nextValue();
                    // The code is read from data.invitationCode and stored before the result
                    // check, and "ok" in result only gates showing it in codeView. If data or
                    // invitationCode is missing, a JSONException is thrown before the assignment,
                    // caught and printed, and the view stays unchanged.
                    invitationCode = jsonObject.getJSONObject("data").getString("invitationCode");
                    if (jsonObject.getString("result").equals("ok"))
                        codeView.setText(invitationCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void loadData() {

        setTitle(getString(R.string.mine_Invitefriends));

        requestImSign();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance tied to this activity when the activity is destroyed.
        UMShareAPI.get(this).release();
    }
}
