/*
 * Shows one text field for editing a single value and hands the result back by listener or by
 * activity result, or, in the two device modes, saves it to the server. onCreate reads the launch
 * extras, loadData uses the source tag to pick the length limit and the visible controls, and the
 * text watchers keep inputText as the trimmed current text. The back key and canFinish both run
 * requestImSign, which chooses between closing, warning about emoji and returnResult.
 * submitDeviceName and loadDeviceName are the server calls used by the device modes.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.EmojiUtil;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改各种信息界面
 */
public class ModifyInputActivity extends ToolbarActivity {

    @Bind(R.id.modify_input_edit)
    XEditText mEdit;
    @Bind(R.id.modify_input_tips)
    TextView mTips;
    @Bind(R.id.modify_input_submit)
    Button mSubmit;

    /**
     * Sent as the id in both server calls; it is read from the literal key INTENT_DEVICE_ID, which
     * only the two tagged launchers set.
     */
    private String deviceId;
    /**
     * requestImSign compares the edit with this value, ignoring case, to decide whether anything
     * changed.
     */
    private String oldContent;
    private String fromTag;
    /**
     * Starts from EXTRA_LIMIT, default 20, but loadData overrides it for every known source tag
     * before it is applied to the edit and the tips.
     */
    private int maxLength = 20;

    /**
     * Null until the first edit or prefill; requestImSign treats null like empty text and just
     * closes.
     */
    private String inputText;

    /**
     * Static so the callback survives the activity launch, since it cannot travel in the Intent.
     * It is set only by startModifyWithListener and cleared after its one call in returnResult,
     * or when a launch with a source tag (not listener mode) opens the screen.
     */
    private static OnModifyListener pendingListener;

    public static final String TAG = ModifyInputActivity.class.getSimpleName();

    /**
     * EXTRA_FROM, EXTRA_OLD_CONTENT and EXTRA_LIMIT are Intent keys; the EXTRA_FROM_* constants
     * below are values sent under EXTRA_FROM to select a mode.
     */
    public static final String EXTRA_FROM = "MODIFY_INTENT_TAG_FROM";
    public static final String EXTRA_OLD_CONTENT = "INTENT_TAG_OLD_CONTENT";
    public static final String EXTRA_LIMIT = "INTENT_TAG_LIMIT";
    public static final String EXTRA_FROM_NAME = "INTENT_TAG_FROM_NAME";
    public static final String EXTRA_FROM_DESC = "INTENT_TAG_FROM_DESC";
    public static final String EXTRA_FROM_DVC_NAME = "INTENT_TAG_FROM_DVC_NAME";
    public static final String EXTRA_FROM_DVC_SUBTITLE = "INTENT_TAG_FROM_DVC_SUBTITLE";
    public static final String EXTRA_FROM_SHOP_SETTING_NAME = "INTENT_TAG_FROM_SHOP_SETTING_NAME";
    public static final String EXTRA_FROM_SHOP_SETTING_TEL = "INTENT_TAG_FROM_SHOP_SETTING_TEL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_input;
    }

    @Override
    public void initViews() {
    }

    /**
     * Runs the same check as the back key and then reports false; any closing happens inside
     * requestImSign.
     */
    @Override
    public boolean canFinish() {
        requestImSign();
        return false;
    }

    @Override
    protected void initEvents() {
        mEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString().trim();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEdit != null) {
                    ToastUtils.hideKeyboard(ModifyInputActivity.this, mEdit.getXEditText());
                }
                // Submit is set visible only in the two device modes, where submitDeviceName saves
                // the text instead of returnResult.
                submitDeviceName();
            }
        });

        mEdit.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString().trim();
                // The text is trimmed first, so spaces alone leave the submit button disabled.
                if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText)) {
                    mSubmit.setEnabled(false);
                } else {
                    mSubmit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Listener mode sends no EXTRA_FROM, so fromTag becomes "", loadData keeps the passed limit,
     * and returnResult passes the text to the listener.
     */
    public static void startModifyWithListener(Activity activity, String oldContent, int maxLength, OnModifyListener listener) {
        Intent intent = new Intent(activity, ModifyInputActivity.class);
        intent.putExtra(EXTRA_OLD_CONTENT, oldContent);
        intent.putExtra(EXTRA_LIMIT, maxLength);
        pendingListener = listener;
        activity.startActivity(intent);
    }

    /**
     * Because startActivity is used, the result this screen sets reaches no caller; a successful
     * device save still posts the DeviceActionHolder event.
     */
    public static void startModify(Activity activity, String from, String oldContent, int maxLength, String deviceId) {
        Intent intent = new Intent(activity, ModifyInputActivity.class);
        intent.putExtra("INTENT_DEVICE_ID", deviceId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OLD_CONTENT, oldContent);
        intent.putExtra(EXTRA_LIMIT, maxLength);
        activity.startActivity(intent);
    }

    public static void startModifyForResult(Activity activity, String from, String oldContent, int maxLength, String deviceId) {
        Intent intent = new Intent(activity, ModifyInputActivity.class);
        intent.putExtra("INTENT_DEVICE_ID", deviceId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_OLD_CONTENT, oldContent);
        intent.putExtra(EXTRA_LIMIT, maxLength);
        // The caller's onActivityResult gets request code 201 with the "result" extra, or a bare
        // RESULT_OK after a device save.
        activity.startActivityForResult(intent, 201);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so fromTag and maxLength are already set when the
        // base class's creation steps run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceId = bundle.getString("INTENT_DEVICE_ID");
            fromTag = bundle.getString(EXTRA_FROM, "");
            oldContent = bundle.getString(EXTRA_OLD_CONTENT, "");
            maxLength = bundle.getInt(EXTRA_LIMIT, 20);
            // A tagged launch drops any listener left from an earlier listener-mode launch, so
            // that listener cannot receive this screen's value.
            if (!TextUtils.isEmpty(fromTag)) {
                pendingListener = null;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.title_modify_input);

        // Each known tag fixes its own limit, for example 70 for EXTRA_FROM_DESC or 13 with a
        // number input type for EXTRA_FROM_SHOP_SETTING_TEL; an unknown or empty tag keeps the
        // passed limit. Only the device tags make submit visible, and only the subtitle tag
        // fetches the current value.
        if (!TextUtils.isEmpty(fromTag)) {
            if (fromTag.equalsIgnoreCase(EXTRA_FROM_NAME)) {
                maxLength = 20;
                mSubmit.setVisibility(View.GONE);
            } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_DESC)) {
                maxLength = 70;
                mSubmit.setVisibility(View.GONE);
            } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_SHOP_SETTING_NAME)) {
                maxLength = 64;
                mTips.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
            } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_SHOP_SETTING_TEL)) {
                maxLength = 13;
                mTips.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
                mEdit.getXEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_NAME)) {
                maxLength = 16;
                mSubmit.setVisibility(View.VISIBLE);
            } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_SUBTITLE)) {
                maxLength = 16;
                mSubmit.setVisibility(View.VISIBLE);
                loadDeviceName();
            }
        }

        // 按钮不可用
        mSubmit.setEnabled(false);

        // 填充旧内容
        if (!TextUtils.isEmpty(oldContent)) {
            // inputText is set here as well, so leaving without editing compares equal to
            // oldContent and closes with no result.
            mEdit.setXEditTextContent(oldContent);
            inputText = oldContent;
            mEdit.setXEditTextSelection(inputText.length());
        }
        // Formatted with the final limit, after any tag override.
        mTips.setText(String.format(getString(R.string.modify_input_tips), maxLength));
        mEdit.setXEditTextMaxLength(maxLength);
        mEdit.getXEditText().requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Focus is requested on every resume, and the keyboard is shown 200 ms later through the
        // base class's handler.
        mEdit.getXEditText().requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showKeyboard(ModifyInputActivity.this, mEdit.getXEditText());
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (mEdit != null) {
            ToastUtils.hideKeyboard(this, mEdit.getXEditText());
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        requestImSign();
    }

    /**
     * The keyboard is hidden first. Empty text closes with no result. Text equal to oldContent
     * ignoring case, for example "kitchen" against an old "Kitchen", also closes with no result.
     * Text containing emoji per EmojiUtil shows a warning and keeps the screen open. Any other
     * text goes to returnResult.
     */
    private void requestImSign() {
        if (mEdit != null) {
            ToastUtils.hideKeyboard(ModifyInputActivity.this, mEdit.getXEditText());
        }
        if (!TextUtils.isEmpty(inputText)) {
            if (!inputText.equalsIgnoreCase(oldContent)) {
                if (EmojiUtil.containsEmoji(inputText)) {
                    ToastUtils2.showToast(ModifyInputActivity.this, getString(R.string.not_support_expression));
                    return;
                }
                returnResult();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void returnResult() {
        // The device modes only close here, with no result, because their value is saved only
        // through submit; in listener mode fromTag is "", which matches neither tag, so the else
        // branch runs.
        if (fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_NAME) || fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_SUBTITLE)) {
            finish();
        } else {
            // The edited text goes back under the key "result" with RESULT_OK.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", inputText);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            if (pendingListener != null) {
                pendingListener.onModify(inputText);
                pendingListener = null;
            }
            finish();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Called at most once per registration, with the trimmed text, from returnResult.
     */
    public interface OnModifyListener {
        void onModify(String content);
    }


    /**
     * 加载设备名称，url = service/getvideoosd.action
     */
    private void loadDeviceName() {
        // Fetches the device info using the user's token and deviceId. A success code replaces the
        // prefilled text with the returned name and puts the cursor at the end; a failure code
        // toasts the server message.
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("id", deviceId);
        HttpRequestHelper.post("service/getvideoosd.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String response) {
                // Any exception while parsing or reading the result is printed and ignored,
                // leaving the edit unchanged.
                try {
                    ApiResponse<Device> result = ResponseParser.getInstance().parseDeviceInfo(ModifyInputActivity.this, response);

                    // 24578 失败，24577 成功
                    if (result.getCode() == ApiResponse.CODE_FAILURE) {
                        ToastUtils.showToast(ModifyInputActivity.this, result.getData().getMessage());
                    } else if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                        String title = result.getData().getObject().getName();
                        if (!TextUtils.isEmpty(title)) {
                            mEdit.setXEditTextContent(title);
                            mEdit.setXEditTextSelection(title.length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialogs();
                ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
            }

        });


    }


    /**
     * 修改设备名称
     */
    private void submitDeviceName() {
        // Only the device name tag adds name and only the subtitle tag adds subName; the emoji
        // check runs after the parameters are built but before anything is sent.
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("id", deviceId);
        if (fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_NAME)) {
            params.put("name", inputText);
        } else if (fromTag.equalsIgnoreCase(EXTRA_FROM_DVC_SUBTITLE)) {
            params.put("subName", inputText);
        }

        if (!TextUtils.isEmpty(inputText)) {
            // 是否有 emoji 表情
            if (EmojiUtil.containsEmoji(inputText)) {
                ToastUtils2.showToast(ModifyInputActivity.this, getString(R.string.not_support_expression));
                return;
            }
        }
        showCancelableLoading(getString(R.string.dialog_wait_message));
        HttpRequestHelper.post("service/setDeviceName.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String response) {
                dismissLoadingDialogs();
                ApiResponse<BaseOperateEntity> result = ResponseParser.getInstance().parseBaseOperate(ModifyInputActivity.this, response);

                // An INVALID_TOKEN failure, matched ignoring case, logs out, posts LogoutEvent and
                // opens LoginActivity; other failures toast the server message and leave the
                // screen open.
                if (result.getCode() == ApiResponse.CODE_FAILURE) {
                    if (result.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().logout();
                        EventBus.getDefault().post(new LogoutEvent());
                        startActivity2(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(ModifyInputActivity.this, result.getData().getMessage());
                    }
                } else if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    // Success posts DeviceActionHolder("CHANGE_INFO") for subscribers and sets
                    // RESULT_OK with no data, unlike returnResult.
                    ToastUtils.showToast(ModifyInputActivity.this, getString(R.string.successful_operation));
                    EventBus.getDefault().post(new DeviceActionHolder("CHANGE_INFO"));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialogs();
                ToastUtils.showToast(getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
            }
        });
    }


}
