/*
 * Settings screen for the current device: it changes the device's thumbnail, name and description,
 * sets or clears its password, and deletes it. loadData builds the three rows of the info list and
 * posts a share-status request whose result fills the name row's subtitle, while initEvents routes
 * row taps to an image action sheet, ModifyInputActivity, password dialogs or a delete
 * confirmation. A thumbnail change runs as a chain of activity results: pick or capture, then clip
 * to 4:3, then upload the clipped file. Every server call sends the user's token and the current
 * device's id and treats a failure code the same way: an INVALID_TOKEN message logs out and opens
 * login, and any other message is toasted. On success each write call posts a DeviceActionHolder
 * event naming the action.
 */
package com.dallalix.teldatro.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.event.InvalidTokenEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.Parker;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.picker.ImageClipActivity;
import com.dallalix.teldatro.ui.picker.ImagePickerListActivity;
import com.dallalix.teldatro.widgets.CheckDvcPasswdDialog;
import com.dallalix.teldatro.widgets.CommonDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingButton;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.utils.FileUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.ActionSheet;
import com.teldatro.framework.widgets.XEditText;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc 修改镜名称，描述、分辨率、删除等一系列操作的界面
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class MineDeviceSettingActivity extends ToolbarActivity {

    /**
     * Key for both the debug log lines and the analytics page start and end calls in onResume and
     * onPause, so both report under one name.
     */
    public static final String TAG = "MineDeviceSettingActivity";

    /**
     * Scratch slots shared by initSettingItems and addSettingItem: the caller fills currentItem,
     * then addSettingItem wraps it into currentSettingItem and appends it, so each row has to be
     * added before the next row overwrites these fields.
     */
    private SettingItemData currentItem = null;
    private SettingItem currentSettingItem = null;
    /**
     * Rows of the device-info list in display order; the click listener's itemPosition indexes
     * into it as 0 thumbnail, 1 name, 2 description. initSettingItems appends to it and nothing
     * clears it.
     */
    private List<SettingItem> settingItems = new ArrayList<SettingItem>();
    /**
     * device receives the id, category, name and description copied out of the share-status
     * result; fetchedDevice holds that result itself, stays an empty Parker until a success
     * arrives, and becomes null if a successful response has no entity.
     */
    private Parker device = new Parker();
    private Parker fetchedDevice = new Parker();
    /**
     * List position handed in by the caller: -1 when the intent has no extras, 0 when extras exist
     * without INTENT_TAG_POS. It is only forwarded to ModifyInputActivity on the rename path.
     */
    private int position = -1;

    /**
     * Request codes that onActivityResult dispatches on; 100, 200 and 300 are accepted there
     * without starting any work.
     */
    private static final int REQUEST_CODE_100 = 100;
    private static final int REQUEST_CODE_200 = 200;
    private static final int REQUEST_CODE_300 = 300;
    /**
     * The thumbnail flow chains the next three: a pick (400) or a capture (500) each launch a clip
     * (600), and only the clip result starts the upload.
     */
    private static final int REQUEST_PICK_IMAGE = 400;
    private static final int REQUEST_CAPTURE_IMAGE = 500;
    private static final int REQUEST_CLIP_IMAGE = 600;

    /**
     * Assigned right before each clip is launched and read back when the clip result arrives,
     * which ties the clipper's output file to the upload.
     */
    private String savedImagePath;// 截图完成后要保存的完整图片地址
    /**
     * Built once when the activity object is created, so every camera capture within this instance
     * writes to the same file under imageDirPath; the capture result then passes this path to the
     * clipper.
     */
    private String captureImagePath = buildImageFilePath(1);

    /**
     * The four widgets are package-private so the ViewBinder can assign them; they are null after
     * its unbind runs.
     */
    @Bind(R.id.device_setting_view_device_info)
    SettingView mSettingViewDeviceInfo;
    @Bind(R.id.device_setting_view_set_passwd)
    SettingView mSettingViewSetPasswd;
    @Bind(R.id.device_setting_set_location)
    SettingButton mSetLocationBtn;
    @Bind(R.id.device_setting_delete)
    Button mDeleteBtn;

    @Override
    public boolean showTitle() {
        return true;
    }

    @Override
    public boolean clearSceneReturnData() {
        return true;
    }

    /**
     * Closes the screen itself and reports false back to the base class.
     */
    @Override
    public boolean canFinish() {
        finishActivity();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The position is read before super.onCreate, so the field already holds it during the
        // base class's setup.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("INTENT_TAG_POS", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devce_setting;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        // The location button gets a listener whose click does nothing.
        mSetLocationBtn.setOnSettingButtonClickListener(new SettingButton.SettingButtonClickListener() {

            @Override
            public void onSettingButtonClick() {

            }
        });

        mSettingViewDeviceInfo.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

            // itemPosition follows the order rows were added in initSettingItems: 0 thumbnail, 1
            // name, 2 description.
            @Override
            public void onItemClick(int itemPosition, int itemsPosition) {
                Bundle bundle = new Bundle();
                switch (itemPosition) {
                    case 0:
                        // The sheet lists the album first and the camera second, so
                        // onOtherButtonClick receives 0 for the album and 1 for the camera; cancel
                        // and outside taps close it without action.
                        ActionSheet.createBuilder(MineDeviceSettingActivity.this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(getString(R.string.photo_albums), getString(R.string.btn_take_photo)).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean arg1) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int item) {
                                switch (item) {
                                    case 0:
                                        // The album picker is only opened once
                                        // READ_EXTERNAL_STORAGE is granted; a denial just shows a
                                        // snackbar on the toolbar and stops the flow.
                                        requestPermissions(getString(R.string.access_photo_album), new BaseActivity.PermissionCallback() {

                                            @Override
                                            public void onPermissionDenied() {
                                                com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.no_photo_album));
                                            }

                                            @Override
                                            public void onPermissionGranted() {
                                                startActivityForResult3(ImagePickerListActivity.class, REQUEST_PICK_IMAGE);
                                            }
                                        }, Manifest.permission.READ_EXTERNAL_STORAGE);
                                        break;
                                    case 1:
                                        // The camera path is gated the same way on the CAMERA
                                        // permission.
                                        requestPermissions(getString(R.string.access_camrea_album), new BaseActivity.PermissionCallback() {

                                            @Override
                                            public void onPermissionDenied() {
                                                com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.no_camrea_album));
                                            }

                                            @Override
                                            public void onPermissionGranted() {
                                                // The camera app is told to write the full image to
                                                // captureImagePath through a FileProvider URI
                                                // instead of returning it in the intent, which is
                                                // why the capture result reads that path rather than
                                                // data.
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(MineDeviceSettingActivity.this, FileUtils.getFileByPath(captureImagePath)));
                                                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                                            }
                                        }, Manifest.permission.CAMERA);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                        break;
                    case 1:
                        // ModifyInputActivity learns what it edits from MODIFY_INTENT_TAG_FROM;
                        // the rename also gets the current name as old content and the list
                        // position.
                        bundle.putString("MODIFY_INTENT_TAG_FROM", "INTENT_TAG_FROM_DVC_NAME");
                        bundle.putString("INTENT_DEVICE_ID", getBaseApp().getCurrentDevice().getId());
                        bundle.putString("INTENT_TAG_OLD_CONTENT", getBaseApp().getCurrentDevice().getName());
                        bundle.putInt("INTENT_TAG_POS", position);
                        startActivityWithBundle(ModifyInputActivity.class, bundle);
                        break;
                    case 2:
                        // The description edit starts from empty old content and is given no
                        // position.
                        bundle.putString("MODIFY_INTENT_TAG_FROM", "INTENT_TAG_FROM_DVC_SUBTITLE");
                        bundle.putString("INTENT_DEVICE_ID", getBaseApp().getCurrentDevice().getId());
                        bundle.putString("INTENT_TAG_OLD_CONTENT", "");
                        startActivityWithBundle(ModifyInputActivity.class, bundle);
                        break;
                    case 3:
                        startActivityByClass(DeviceResolutionSettingActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });

        mSettingViewSetPasswd.setOnSettingViewItemClickListener(new SettingView.SettingViewItemClickListener() {

            @Override
            public void onItemClick(int itemPosition, int itemsPosition) {
                // Row 0 sets a password through a two-field dialog; row 1 clears it after a
                // confirmation.
                switch (itemPosition) {
                    case 0:
                        new CheckDvcPasswdDialog(MineDeviceSettingActivity.this, CheckDvcPasswdDialog.DlgStyle.TWO_EDIT, getString(R.string.device_setting_set_dvc_set_passwd), new CheckDvcPasswdDialog.OnDlgClkListener() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onDlgPositiveBtnClk(Dialog dlg, XEditText dvcPasswd,
                                                            XEditText dvcPasswdConfirm) {
                                // Both entries are trimmed, so input made only of spaces counts as
                                // empty and is rejected by the two checks below, each with its own
                                // toast.
                                final String passwd = dvcPasswd.getXEditText().getText().toString().trim();
                                final String passwdConfirm = dvcPasswdConfirm.getXEditText().getText().toString().trim();
                                if (passwd == null || TextUtils.isEmpty(passwd)) {
                                    ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.watch_password_is_not_empty));
                                    return;
                                }

                                if (passwdConfirm == null || TextUtils.isEmpty(passwdConfirm)) {
                                    ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.confirm_watch_password_is_not_empty));
                                    return;
                                }

                                // Only matching entries go on: the dialog closes and the keyboard
                                // is hidden by a Runnable posted on handler 300 ms later. A
                                // mismatch keeps the dialog open and toasts.
                                if (passwd.equals(passwdConfirm)) {
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.hideSoftInput(MineDeviceSettingActivity.this, toolbar);
                                        }
                                    }, 300);
                                    dlg.dismiss();
                                    // A shared device needs one more confirmation before the
                                    // password is sent, and declining it sends nothing; an
                                    // unshared device sends at once. passwdConfirm equals passwd
                                    // here, so either value gives the same request.
                                    if (getBaseApp().getCurrentDevice().isShared()) {
                                        new CommonDialog(MineDeviceSettingActivity.this, CommonDialog.DlgStyle.TWO_BTN, getString(R.string.prompt), getString(R.string.set_watch_password_not_be_shared_whether_to_continue), new CommonDialog.OnDlgClkListener() {

                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onDlgPositiveBtnClk() {
                                                setDevicePassword(passwdConfirm);
                                            }

                                            @Override
                                            public void onDlgNegativeBtnClk() {
                                            }

                                            @Override
                                            public void onDlgOneBtnClk() {
                                            }
                                        }).show();
                                    } else {
                                        setDevicePassword(passwdConfirm);
                                    }

                                } else {
                                    ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.password_not_consistent));
                                }
                            }

                            @Override
                            public void onDlgNegativeBtnClk(Dialog dlg) {
                                // Cancelling the password dialog hides the keyboard after the same
                                // 300 ms delay.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        ToastUtils.hideSoftInput(MineDeviceSettingActivity.this, toolbar);
                                    }
                                }, 300);
                            }
                        }).show();
                        break;
                    case 1:
                        // Clearing asks for confirmation first; only the positive button reaches
                        // clearDevicePassword.
                        new CommonDialog(MineDeviceSettingActivity.this, CommonDialog.DlgStyle.TWO_BTN, getString(R.string.prompt), getString(R.string.watch_password_cleared_to_continue), new CommonDialog.OnDlgClkListener() {

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onDlgPositiveBtnClk() {
                                clearDevicePassword();
                            }

                            @Override
                            public void onDlgNegativeBtnClk() {
                            }

                            @Override
                            public void onDlgOneBtnClk() {
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        });

        // The delete button goes through confirmDeleteDevice, so nothing is sent before the user
        // confirms.
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View mic) {
                confirmDeleteDevice();
            }
        });
    }

    @Override
    public void onClick(View mic) {

    }

    /**
     * Rows are built and bound before the request goes out because requestImSign writes a subtitle
     * into this list when the response arrives.
     */
    @Override
    protected void loadData() {
        setTitle(R.string.title_setting);
        initSettingItems();

        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("deviceId", getBaseApp().getCurrentDevice().getId());

        // The response is parsed as a Parker. On success the entity's id, category, name and
        // description are copied into device and requestImSign fills the name row; a null entity
        // skips both steps.
        HttpRequestHelper.post("service/getShareStatus.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {
            }


            public void handleResponse(String response) {
                Logger.debug(TAG, response);
                ApiResponse<Parker> apiResponse = ResponseParser.getInstance().parseParkerWithPermission(MineDeviceSettingActivity.this, response);
                // 24578 表示失败，24577 表示成功
                if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    // An expired token ends the session: log out, broadcast InvalidTokenEvent so
                    // other listeners can react, then open the login screen. Any other failure
                    // message is shown as a toast.
                    if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().logout();
                        EventBus.getDefault().post(new InvalidTokenEvent());
                        startActivityByClass(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(MineDeviceSettingActivity.this.getApplicationContext(), apiResponse.getData().getMessage());
                    }
                } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    fetchedDevice = apiResponse.getData().getEntity();
                    if (fetchedDevice != null) {
                        device.setId(fetchedDevice.getId());
                        device.setCategory(fetchedDevice.getCategory());
                        device.setName(fetchedDevice.getName());
                        device.setDescription(fetchedDevice.getDescription());
                        requestImSign();
                    }
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            // A transport failure is only logged, so the name row keeps the empty subtitle set in
            // initSettingItems.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                Logger.debug(TAG, strMsg);
            }
        });
    }

    /**
     * Puts the nested device's name into row 1, the name row; when the nested device is missing or
     * its name is empty the subtitle is left as it was.
     */
    private void requestImSign() {
        if (fetchedDevice.getDevice() != null && !TextUtils.isEmpty(fetchedDevice.getDevice().getName())) {
            mSettingViewDeviceInfo.setItemSubTitle(fetchedDevice.getDevice().getName(), 1);
        }
    }

    /**
     * Builds the three info rows in the order the click listener expects, each with an empty
     * subtitle and its own icon, then binds them to the list and hides the password section.
     */
    private void initSettingItems() {
        currentItem = new SettingItemData();// 设备照片
        currentItem.setTitle(getString(R.string.device_setting_set_thumbnail));
        currentItem.setSubTitle("");
        currentItem.setDrawable(getResources().getDrawable(R.drawable.videosetting_thumbnail));
        addSettingItem();
        currentItem = new SettingItemData();// 设备名称
        currentItem.setTitle(getString(R.string.device_setting_set_dvc_name));
        currentItem.setSubTitle("");
        currentItem.setDrawable(getResources().getDrawable(R.drawable.videosetting_device));
        addSettingItem();
        currentItem = new SettingItemData();// 设备描述
        currentItem.setTitle(getString(R.string.device_setting_set_presetting_info));
        currentItem.setSubTitle("");
        currentItem.setDrawable(getResources().getDrawable(R.drawable.videosetting_title));
        addSettingItem();

        mSettingViewDeviceInfo.setAdapter(settingItems);
        mSettingViewSetPasswd.setVisibility(View.GONE);
    }

    /**
     * Wraps whatever currentItem holds in a clickable horizontal row and appends it; each call
     * adds exactly one row, so calling it twice for the same item would show that item twice.
     */
    private void addSettingItem() {
        currentSettingItem = new SettingItem();
        currentSettingItem.setItemData(currentItem);
        currentSettingItem.setClickable(true);
        currentSettingItem.setItemView(new BasicItemViewH(this));
        settingItems.add(currentSettingItem);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or clip ends the chain here, so a cancelled clip never reaches
        // the upload.
        if (resultCode != RESULT_OK) {// 说明 user cancel了
            return;
        } else {
            // The clipper gets a fixed 4:3 aspect ratio plus two paths: the source image to read
            // and the file to write the clipped result to.
            Bundle bundle = new Bundle();
            bundle.putInt("ASPECT_RATIO_X", 4);
            bundle.putInt("ASPECT_RATIO_Y", 3);
            switch (requestCode) {
                case REQUEST_CODE_100:
                case REQUEST_CODE_200:
                case REQUEST_CODE_300:
                    // 此处不需要处理
                    break;
                case REQUEST_PICK_IMAGE:
                    // A fresh target path under snapshotId is built for each clip; the picker
                    // reports its chosen file in RESULT_PICKER_PATH.
                    savedImagePath = buildImageFilePath(0);
                    bundle.putString("KEY_SAVED_IMAGE_PATH", savedImagePath);
                    bundle.putString("KEY_IMAGE_PATH", data.getStringExtra("RESULT_PICKER_PATH"));
                    startActivityForResultWithBundle(ImageClipActivity.class, REQUEST_CLIP_IMAGE, bundle);
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    savedImagePath = buildImageFilePath(0);
                    bundle.putString("KEY_SAVED_IMAGE_PATH", savedImagePath);
                    // The camera result carries no path, so the source is the file the camera was
                    // told to write to.
                    bundle.putString("KEY_IMAGE_PATH", captureImagePath);
                    startActivityForResultWithBundle(ImageClipActivity.class, REQUEST_CLIP_IMAGE, bundle);
                    break;
                case REQUEST_CLIP_IMAGE:
                    // savedImagePath still holds the path assigned when this clip was launched.
                    File fileTemp = new File(savedImagePath);
                    if (!fileTemp.exists()) {// 如果该文件不存在的话那么就不再上传及未做任何操作
                        return;
                    }
                    // The clipped file is uploaded as the multipart field temp together with the
                    // token and device id; the loading dialog stays up until one of the callbacks
                    // dismisses it.
                    showCancelableLoading(getString(R.string.picture_upload));
                    RequestParams params = new RequestParams(this);
                    params.put("token", getCurrentUser().getToken());
                    params.put("deviceId", getBaseApp().getCurrentDevice().getId());
                    params.putFile("temp", fileTemp);

                    HttpRequestHelper.post("service/setDeviceThumbnail.action", params, new HttpResponseCallback() {

                        @Override
                        public void onStart() {

                        }

                        public void handleResponse(String response) {
                            dismissLoadingDialogs();
                            Logger.debug(TAG, response);
                            ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(MineDeviceSettingActivity.this, response);
                            // 24578 表示失败，24577 表示成功
                            if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                                if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                                    getBaseApp().logout();
                                    EventBus.getDefault().post(new InvalidTokenEvent());
                                    startActivityByClass(LoginActivity.class);
                                } else {
                                    ToastUtils.showToast(MineDeviceSettingActivity.this, apiResponse.getData().getMessage());
                                }
                            } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                                ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.successful_operation));
                                // CHANGE_INFO tells EventBus subscribers that the device's info
                                // has changed; the screen itself stays open.
                                EventBus.getDefault().post(new DeviceActionHolder("CHANGE_INFO"));
                            }
                        }

                        @Override
                        public void onSuccess(Object t) {
                            handleResponse((String) t);
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            dismissLoadingDialogs();
                            // A transport failure toasts the error number formatted into the
                            // server_response_error text.
                            ToastUtils.showToast(MineDeviceSettingActivity.this.getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
                        }

                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param storeDir 0 表示裁剪后要保存的图片路径，1 表示拍照得到的原始图片路径
     */
    @SuppressLint("SimpleDateFormat")
    private String buildImageFilePath(int storeDir) {
        // Names have one-second resolution: yyyyMMddHHmmss gives a 14-digit stamp, so the result
        // is the directory prefix + teldatro_image_ + 14 digits + .jpg, and two calls within the
        // same second return the same path. Any storeDir other than 0 picks imageDirPath.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = "teldatro_image_" + sdf.format(new Date()) + ".jpg";
        return storeDir == 0 ? AppConstants.StoragePaths.snapshotId + fileName : AppConstants.StoragePaths.imageDirPath + fileName;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finishActivity instead of the default back handling.
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    /**
     * 删除设备
     */
    private void confirmDeleteDevice() {
        // The request is only sent after the user accepts the warning that all of the device's
        // information will be cleared; every other button does nothing.
        new CommonDialog(this, CommonDialog.DlgStyle.TWO_BTN, getString(R.string.delete_prompt), getString(R.string.delete_device_all_information_be_cleared), new CommonDialog.OnDlgClkListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDlgPositiveBtnClk() {
                showCancelableLoading(getString(R.string.dialog_wait_message));
                RequestParams params = new RequestParams(MineDeviceSettingActivity.this);
                // This request names the device field id rather than deviceId as the other
                // requests do.
                params.put("id", getBaseApp().getCurrentDevice().getId());
                params.put("token", getCurrentUser().getToken());
                HttpRequestHelper.post("service/deleteDevice.action", params, new HttpResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    public void handleResponse(String response) {
                        dismissLoadingDialogs();
                        Logger.debug(TAG, response);
                        ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(MineDeviceSettingActivity.this, response);
                        // 24578 表示失败，24577 表示成功
                        if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                            if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                                getBaseApp().logout();
                                EventBus.getDefault().post(new InvalidTokenEvent());
                                startActivityByClass(LoginActivity.class);
                            } else {
                                ToastUtils.showToast(MineDeviceSettingActivity.this, apiResponse.getData().getMessage());
                            }
                        } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            // On success the DELETE event is posted first and the screen then
                            // closes.
                            EventBus.getDefault().post(new DeviceActionHolder("DELETE"));
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((String) t);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Unlike the other requests, a transport failure here also closes the
                        // screen after toasting the error number.
                        dismissLoadingDialogs();
                        ToastUtils.showToast(MineDeviceSettingActivity.this.getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
                        finish();
                    }

                });
            }

            @Override
            public void onDlgNegativeBtnClk() {
            }

            @Override
            public void onDlgOneBtnClk() {
            }
        }).show();
    }

    /**
     * Sends the new password as passwd with the token and device id, showing a loading dialog that
     * each callback dismisses; success toasts and posts SETPASSWD, and failures follow the shared
     * token and toast handling.
     */
    private void setDevicePassword(String passwdConfirm) {
        showCancelableLoading(getString(R.string.dialog_wait_message));
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("deviceId", getBaseApp().getCurrentDevice().getId());
        params.put("passwd", passwdConfirm);

        HttpRequestHelper.post("service/setDevicePasswd.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                dismissLoadingDialogs();
                Logger.debug(TAG, response);
                ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(MineDeviceSettingActivity.this, response);
                // 24578 表示失败，24577 表示成功
                if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().logout();
                        EventBus.getDefault().post(new InvalidTokenEvent());
                        startActivityByClass(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(MineDeviceSettingActivity.this, apiResponse.getData().getMessage());
                    }
                } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.successful_operation));
                    EventBus.getDefault().post(new DeviceActionHolder("SETPASSWD"));
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialogs();
                ToastUtils.showToast(MineDeviceSettingActivity.this.getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
            }

        });
    }

    /**
     * Same flow as setDevicePassword without a password field; success toasts and posts DELPASSWD.
     */
    private void clearDevicePassword() {
        showCancelableLoading(getString(R.string.dialog_wait_message));
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("deviceId", getBaseApp().getCurrentDevice().getId());

        HttpRequestHelper.post("service/clearDevicePasswd.action", params, new HttpResponseCallback() {

            @Override
            public void onStart() {

            }

            public void handleResponse(String response) {
                dismissLoadingDialogs();
                Logger.debug(TAG, response);
                ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance().parseBaseOperate(MineDeviceSettingActivity.this, response);
                // 24578 表示失败，24577 表示成功
                if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().logout();
                        EventBus.getDefault().post(new InvalidTokenEvent());
                        startActivityByClass(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(MineDeviceSettingActivity.this, apiResponse.getData().getMessage());
                    }
                } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    ToastUtils.showToast(MineDeviceSettingActivity.this, getString(R.string.successful_operation));
                    EventBus.getDefault().post(new DeviceActionHolder("DELPASSWD"));
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleResponse((String) t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialogs();
                ToastUtils.showToast(MineDeviceSettingActivity.this.getApplicationContext(), String.format(getString(R.string.server_response_error), errorNo));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause bracket this page for analytics under TAG, so every page start is
        // followed by its matching end.
        MobclickAgent.onPageStart(MineDeviceSettingActivity.TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MineDeviceSettingActivity.TAG);
    }

}
