/*
 * Shows and edits the signed-in user's profile: avatar, name, email, phone and, when more than one
 * is offered, the enterprise. loadData builds one clickable row per SettingView, prepares the
 * camera/gallery chooser, shows the cached user or fetches it, and requests the enterprise list.
 * Row taps reach onItemClick, which starts other screens for a result. onActivityResult sends
 * photos through rotation and cropping to an avatar upload, sends edit results to updateUserInfo
 * and refetches after a phone change. Successful writes end in fetchUserInfo, which saves the user
 * and repaints the rows. An INVALID_TOKEN reply logs the user out.
 */
package com.dallalix.teldatro.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.model.EnterpriseListData;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.ImageUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.UserCacheManager;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.settingview.SettingView;
import com.teldatro.framework.settingview.model.SettingItem;
import com.teldatro.framework.settingview.model.SettingItemData;
import com.teldatro.framework.settingview.item.BasicItemViewH;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MyProfileSettingActivity extends ToolbarActivity implements SettingView.SettingViewItemClickListener {

    @Bind(R.id.mine_user_avatar)
    ImageView mineUserAvatar;
    @Bind(R.id.ll_avatar)
    LinearLayout llAvatar;
    @Bind(R.id.sv_name)
    SettingView svName;
    @Bind(R.id.sv_email)
    SettingView svEmail;
    @Bind(R.id.sv_phone)
    SettingView svPhone;

    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.sv_change_company)
    SettingView mChagneCompany;

    /**
     * The ITEM_ values are stored as each row's item type in loadData and come back as itemType in
     * onItemClick, so the two places must use the same constants.
     */
    private final int ITEM_NAME = 1;
    private final int ITEM_EMAIL = 2;
    private final int ITEM_PHONE = 3;
    private final int ITEM_COMPANY = 4;
    /**
     * Request codes that tell onActivityResult which started screen is returning.
     */
    private final int REQUEST_EDIT_NAME = 100;
    private final int REQUEST_EDIT_EMAIL = 200;
    private final int REQUEST_PICK_GALLERY = 300;
    private final int REQUEST_TAKE_PHOTO = 400;
    private final int REQUEST_RESERVED_500 = 500;
    private final int REQUEST_CLIP_IMAGE = 600;
    private final int REQUEST_BIND_PHONE = 700;
    /**
     * Scratch values used only while loadData builds the rows. addSettingItem reads currentItem,
     * so currentItem must be set before each call.
     */
    private SettingItemData currentItem = null;
    private SettingItem currentSettingItem = null;
    private List<SettingItem> settingItems = new ArrayList<>();
    /**
     * Chooser whose position 0 opens the camera and position 1 opens the gallery.
     */
    private ListNoTitleDialog photoPickerDialog;
    /**
     * Last known user. It is set in loadData or by a successful fetchUserInfo, and hasBoundPhone
     * and showEnterpriseDialog read it.
     */
    private User user;

    /**
     * Stays null until loadEnterpriseList receives more than one entry, so showEnterpriseDialog
     * does nothing before that.
     */
    private List<EnterpriseListData> enterpriseList;
    private AlertDialog enterpriseDialog;
    /**
     * Kept between dialog openings. If no entry matches the user's group, the previous choice
     * (initially 0) is preselected.
     */
    private int selectedEnterpriseIndex = 0;

    /**
     * Set when the camera option is chosen and read when REQUEST_TAKE_PHOTO returns. imagePath is
     * the same location joined as a plain string.
     */
    private File avatarFile;
    private String imagePath;

    @Override
    public void onClick(View v) {
        // Only the avatar container is handled; other views registered for clicks are ignored.
        if (v == this.llAvatar) {
            openAvatarPicker();
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {
        svName.setOnSettingViewItemClickListener(this);
        svEmail.setOnSettingViewItemClickListener(this);
        svPhone.setOnSettingViewItemClickListener(this);
        mChagneCompany.setOnSettingViewItemClickListener(this);
        llAvatar.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile_setting;
    }

    /**
     * Each row is built the same way: set currentItem, wrap it with addSettingItem, give the
     * shared list to that SettingView, then clear the list before the next row.
     */
    @Override
    protected void loadData() {
        setTitle(R.string.my_profile_setting);
        currentItem = new SettingItemData();
        currentItem.setTitle(getString(R.string.name));
        currentItem.setItemType(ITEM_NAME);
        addSettingItem();
        svName.setAdapter(settingItems);
        settingItems.clear();
        currentItem = new SettingItemData();
        currentItem.setTitle(getString(R.string.personal_mail_hint));
        currentItem.setItemType(ITEM_EMAIL);
        addSettingItem();
        svEmail.setAdapter(settingItems);
        settingItems.clear();
        currentItem = new SettingItemData();
        currentItem.setTitle(getString(R.string.phone_num));
        currentItem.setItemType(ITEM_PHONE);
        addSettingItem();
        svPhone.setAdapter(settingItems);
        settingItems.clear();
        currentItem = new SettingItemData();
        currentItem.setTitle(getString(R.string.my_profile_change_enterprise));
        currentItem.setItemType(ITEM_COMPANY);
        addSettingItem();
        mChagneCompany.setAdapter(settingItems);
        settingItems.clear();
        // The company row starts hidden. Only loadEnterpriseList makes it visible, and only when
        // more than one enterprise comes back.
        mChagneCompany.setVisibility(View.GONE);

        List photoPickerItems = new ArrayList();
        photoPickerItems.add(getString(R.string.btn_take_photo));
        photoPickerItems.add(getString(R.string.btn_pic_photo));
        photoPickerDialog = new ListNoTitleDialog(this, photoPickerItems);
        photoPickerDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // 软件存储路径路径
                        String fileProductTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        // The file name is the user id, then a 14-digit timestamp from the pattern
                        // above, then ".jpg", which keeps repeated captures apart.
                        String fileName = MySelfInfo.getInstance().getId() + fileProductTime + ".jpg";
                        avatarFile = new File(AppConstants.StoragePaths.imageDir, fileName);
                        imagePath = AppConstants.StoragePaths.imageDir + fileName;
                        Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes straight into avatarFile through a content URI from
                        // FileProviderUtils, so the result Intent carries no image and
                        // onActivityResult reads imagePath instead.
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getProviderUri(BaseApplication.getAppContext(), avatarFile));
                        startActivityForResult(intentCamera, REQUEST_TAKE_PHOTO);
                        break;
                    case 1:
                        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        startActivityForResult(intentFromGallery, REQUEST_PICK_GALLERY);
                        break;
                    default:
                        break;
                }
            }

        });

        // A missing cached user is fetched with a loading dialog. Otherwise the rows are filled
        // right away without a request.
        user = SessionHelper.getCurrentUser();
        if (user == null) {
            fetchUserInfo(true);
        } else {
            bindUserInfo(user);
        }

        // Both sides are the same literal, so the enterprise list is requested on every loadData.
        if ("com.dallalix.teldatro.taiji".equals("com.dallalix.teldatro.taiji")) {
            loadEnterpriseList();
        }

    }

    /**
     * Wraps currentItem in a clickable SettingItem with a BasicItemViewH view and appends it to
     * settingItems.
     */
    private void addSettingItem() {
        currentSettingItem = new SettingItem();
        currentSettingItem.setItemData(currentItem);
        currentSettingItem.setClickable(true);
        currentSettingItem.setItemView(new BasicItemViewH(this));
        settingItems.add(currentSettingItem);
    }

    @Override
    public void onItemClick(int id, int itemType) {
        Bundle bundle = null;
        switch (itemType) {
            case ITEM_NAME:
                // The name is not editable here; tapping it only shows a tip.
                ToastUtils.showToast(this, getString(R.string.change_name_tips));
                break;
            case ITEM_EMAIL:
                bundle = new Bundle();
                bundle.putString("MODIFY_INTENT_TAG_FROM", "INTENT_TAG_FROM_DESC");
                bundle.putString("INTENT_TAG_OLD_CONTENT", getCurrentUser().getEmail());
                startActivityForResultWithBundle(ModifyInputActivity.class, REQUEST_EDIT_EMAIL, bundle);
                break;
            case ITEM_PHONE:
                // A user with a phone number goes to BindPhoneActivity with the current number.
                // Otherwise BindChangePhoneActivity opens. Both return under REQUEST_BIND_PHONE.
                if (hasBoundPhone()) {
                    bundle = new Bundle();
                    bundle.putString("phoneNum", user.getTel() + "");
                    startActivityForResultWithBundle(BindPhoneActivity.class, REQUEST_BIND_PHONE, bundle);
                } else {
                    startActivityForResult3(BindChangePhoneActivity.class, REQUEST_BIND_PHONE);
                }
                break;
            case ITEM_COMPANY:
                // Returns without opening the dialog when ToastUtils.isFastClick(600L) reports a
                // rapid repeat, so a double tap cannot stack dialogs.
                if (ToastUtils.isFastClick(600L)) {
                    return;
                }
                showEnterpriseDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here for every request code, so a cancelled capture
        // leaves no crop or upload running.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // rotateAndSaveImage returns the path to crop, or null, which ends the flow
                // without cropping.
                String photoPath = ImageUtils.rotateAndSaveImage(imagePath, BaseApplication.getAppContext());
                if (photoPath == null)
                    return;
                Uri uri = FileProviderUtils.getFileUri(BaseApplication.getAppContext(), new File(photoPath));
                startImageCrop(uri);
                break;
            case REQUEST_PICK_GALLERY:
                // The gallery result is a URI; LiveCourseCache.getPath turns it into a file path
                // before the same rotate-and-crop step as the camera.
                String path = LiveCourseCache.getPath(BaseApplication.getAppContext(), data.getData());
                path = ImageUtils.rotateAndSaveImage(path, BaseApplication.getAppContext());
                if (path == null)
                    return;
                startImageCrop(FileProviderUtils.getFileUri(BaseApplication.getAppContext(), new File(path)));
                break;
            case REQUEST_CLIP_IMAGE:
                // The cropped image comes back as a URI in data. It is resolved to a file and
                // posted under the "temp" field with the user's token.
                final RequestParams params = new RequestParams(this);
                params.addParam("token", getCurrentUser().getToken());
                Uri uriImg = data.getData();
                if (uriImg == null)
                    return;
                // 取出裁剪后的图片
                String upPath = getFilePathFromUri(BaseApplication.getAppContext(), uriImg);
                File imgFile = BitmapUtils.getImageFile(upPath);
                if (imgFile == null)
                    return;
                params.addFile("temp", imgFile); // 图片文件参数
                showHttpLoading(getString(R.string.dialog_upload_message), "service/setUserThumbnail.action", params, false);
                HttpRequestHelper.post("service/setUserThumbnail.action", params, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Nothing here dismisses the upload dialog. On success
                        // fetchUserInfo(false) opens no dialog of its own, and its handleResponse
                        // closes the upload one.
                        handleResponse((String) o);
                    }

                    public void handleResponse(String response) {
                        ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance()
                                .parseBaseOperate(BaseApplication.getAppContext(), response);
                        if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                            if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                                getBaseApp().unregisterPush();
                                EventBus.getDefault().post(new LogoutEvent());
                                startActivity2(LoginActivity.class);
                            } else {
                                ToastUtils.showToast(BaseApplication.getAppContext(), apiResponse.getData().getMessage());
                            }
                        } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                            fetchUserInfo(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport failure only closes the loading dialog; no message is shown.
                        dismissLoadingDialogs();
                    }

                    @Override
                    public void onStart() {
                    }
                });
                break;
            case REQUEST_EDIT_NAME:
            case REQUEST_EDIT_EMAIL:
                if (data != null) {
                    // The edited text comes back in the "result" extra, and requestCode tells
                    // updateUserInfo which field to send.
                    updateUserInfo(data.getExtras().getString("result"), requestCode);
                }
                break;
            case REQUEST_BIND_PHONE:
                // The phone number is changed elsewhere, so the profile is simply fetched again
                // with a loading dialog.
                fetchUserInfo(true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image URI to ClipImageActivity with type 1. A null URI starts nothing, and the
     * cropped result returns as REQUEST_CLIP_IMAGE.
     */
    public void startImageCrop(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 1);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CLIP_IMAGE);
    }

    public String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null) path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed only after it has been checked for null, whether or not a row
            // was found.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    private void openAvatarPicker() {
        // The chooser opens only after camera, read and write storage permissions are all granted.
        // Denial shows a snackbar on llRoot.
        requestPermissions(getString(R.string.access_photos_albums_r_w_permissions), new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                photoPickerDialog.showAtLocation();
            }

            @Override
            public void onDenied() {
                com.dallalix.teldatro.util.ToastUtils.showSnackbar(llRoot, getString(R.string.no_permission_pictures_r_w));
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 执行更新用户信息操作
     */
    private void updateUserInfo(String content, final int type) {
        final RequestParams params = new RequestParams(this);
        params.addParam("token", getCurrentUser().getToken());
        switch (type) {
            case REQUEST_EDIT_NAME:
                params.addParam("userName", content);
                break;
            case REQUEST_EDIT_EMAIL:
                params.addParam("email", content);
                break;
            default:
                break;
        }

        showHttpLoading(getString(R.string.dialog_upload_message), "service/setUserThumbnail.action", null, false);
        HttpRequestHelper.post("service/setUserInfo.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                // The dialog is closed before parsing, so it is gone whatever the reply code.
                dismissLoadingDialogs();
                ApiResponse<BaseOperateEntity> apiResponse = ResponseParser.getInstance()
                        .parseBaseOperate(BaseApplication.getAppContext(), response);
                if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    // An INVALID_TOKEN reply unregisters push, posts LogoutEvent and opens
                    // LoginActivity. Any other failure message is shown as a toast.
                    if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().unregisterPush();
                        EventBus.getDefault().post(new LogoutEvent());
                        startActivity2(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), apiResponse.getData().getMessage());
                    }
                } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    // A successful write is followed by a silent refetch, so the rows show the
                    // values the server now holds.
                    fetchUserInfo(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                dismissLoadingDialogs();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(boolean showLoadingDialog) {
        final RequestParams params = new RequestParams(this);
        params.addParam("token", getCurrentUser().getToken());
        if (showLoadingDialog) {
            showHttpLoading(getString(R.string.dialog_wait_message), "service/getMyInfo.action", params, false);
        }
        HttpRequestHelper.post("service/getMyInfo.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                dismissLoadingDialogs();
            }

            public void handleResponse(String response) {
                dismissLoadingDialogs();
                ApiResponse<User> apiResponse = ResponseParser.parseUserLogin(BaseApplication.getAppContext(), response);
                if (apiResponse.getCode() == ApiResponse.CODE_FAILURE) {
                    if (apiResponse.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().unregisterPush();
                        EventBus.getDefault().post(new LogoutEvent());
                        startActivity2(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(BaseApplication.getAppContext(), apiResponse.getData().getMessage());
                    }
                } else if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {
                    User userInfo = apiResponse.getData().getObject();
                    if (userInfo != null) {
                        // The user is saved to UserCookieStore before MySelfInfo is filled from
                        // getCurrentUser(), then it is cached and rebound. A null user object
                        // skips all of this.
                        UserCookieStore.getInstance(BaseApplication.getAppContext()).saveUser(BaseApplication.getAppContext(), userInfo);
                        MySelfInfo.getInstance().setNickName(getCurrentUser().getShowName());
                        MySelfInfo.getInstance().setAvatar(getCurrentUser().getThumbUrl());
                        MySelfInfo.getInstance().writeToCache(BaseApplication.getAppContext());
                        UserCacheManager.getInstance().cacheUser(userInfo);
                        user = userInfo;
                        bindUserInfo(user);
                    }
                }
            }
        });
    }

    /**
     * Loads the avatar with my_face as the placeholder and writes the first item's subtext in each
     * row. An empty name or email leaves that row unchanged.
     */
    private void bindUserInfo(User user) {
        if (user != null) {
            ImageLoader.loadImage(this, user.getThumbUrl(), com.dallalix.teldatro.R.drawable.my_face, mineUserAvatar);
            if (!TextUtils.isEmpty(user.getShowName())) {
                svName.setItemSubTextColor(R.color.color_999999, 0);
                svName.setItemSubText(user.getShowName(), 0);
            }
            if (!TextUtils.isEmpty(user.getEmail())) {
                svEmail.setItemSubTextColor(R.color.color_999999, 0);
                svEmail.setItemSubText(user.getEmail(), 0);
            }

            if (!TextUtils.isEmpty(user.getTel())) {
                svPhone.setItemSubTextColor(R.color.color_999999, 0);
                svPhone.setItemSubText(user.getTel(), 0);
            } else {
                svPhone.setItemSubTextColor(R.color.blue_normal, 0);
                svPhone.setItemSubText(getString(R.string.my_profile_bind_phone), 0);
            }
        }
    }

    /**
     * A null user counts as having no phone, so a tap before the profile loads goes to
     * BindChangePhoneActivity.
     */
    private boolean hasBoundPhone() {
        if (user == null) {
            return false;
        }
        return !TextUtils.isEmpty(user.getTel());
    }

    /**
     * Requests the enterprises the user belongs to. A reply with one entry or none leaves the row
     * hidden and enterpriseList null.
     */
    private void loadEnterpriseList() {
        final RequestParams params = new RequestParams(this);
        params.addParam("token", getCurrentUser().getToken());
        new HttpRequest.Builder().url("http://203.0.113.10:8080/service/getEnterpriseList.action")
                .params(params)
                .responseClass(EnterpriseListData.class)
                .callback(new LoadingCallback() {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);
                        List<EnterpriseListData> bodyData = (List<EnterpriseListData>) data;
                        if (!CollectionUtils.isEmpty(bodyData) && bodyData.size() > 1) {
                            if (mChagneCompany != null) {
                                mChagneCompany.setVisibility(View.VISIBLE);
                            }
                            enterpriseList = new ArrayList<>();
                            enterpriseList.addAll(bodyData);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Asks the server to switch to enterpriseId. On success the session is ended and the user is
     * sent to log in again. Error replies and failures only show the server's message.
     */
    private void switchEnterprise(String enterpriseId) {
        final RequestParams params = new RequestParams(this);
        params.addParam("token", getCurrentUser().getToken());
        params.addParam("enterpriseId", enterpriseId);
        new HttpRequest.Builder().url("http://203.0.113.10:8080/service/switchEnterprise.action")
                .params(params)
                .callback(new CancelableDialogCallback(this) {
                    @Override
                    protected void onSuccess(Object data) {
                        super.onSuccess(data);

                        final SweetAlertDialog loading = new SweetAlertDialog(MyProfileSettingActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        loading.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        loading.setTitleText(getString(R.string.exiting));
                        loading.setCancelable(false);
                        loading.show();

                        // Push is unregistered and LogoutEvent posted at once. The 2-second timer
                        // runs on the main thread so the dialog and activity calls happen on the
                        // UI thread.
                        getBaseApp().unregisterPush();
                        EventBus.getDefault().post(new LogoutEvent());
                        Observable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                loading.dismissDialog();
                                // HomeActivity is finished by its simple name before LoginActivity
                                // starts and this screen finishes.
                                ActivityStack.getInstance().finishActivity(HomeActivity.class.getSimpleName());
                                startActivityAndFinish(LoginActivity.class);
                            }
                        });
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        ToastUtils2.show(MyProfileSettingActivity.this, message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        ToastUtils2.show(MyProfileSettingActivity.this, message);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Builds one radio choice per enterprise name and preselects the entry whose id equals the
     * user's group id; a null group matches a null id. If several match, the last one wins. For
     * example, group "g2" with ids ["g1","g2"] preselects index 1.
     */
    private void showEnterpriseDialog() {
        if (CollectionUtils.isEmpty(enterpriseList)) {
            return;
        }
        int size = enterpriseList.size();
        String[] item = new String[size];
        String currentGroupId = user.getGroupId();
        for (int i = 0; i < size; i++) {
            item[i] = enterpriseList.get(i).getName();
            if (!StringUtils.isEmpty((CharSequence) currentGroupId) && currentGroupId.equals(enterpriseList.get(i).getId())) {
                selectedEnterpriseIndex = i;
            } else if (currentGroupId == null && enterpriseList.get(i).getId() == null) {
                selectedEnterpriseIndex = i;
            }
        }
        enterpriseDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.my_profile_change_enterprise_warning)
                .setSingleChoiceItems(item, selectedEnterpriseIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // 不管新选条目是否与已选相同均会关闭弹窗
                        if (selectedEnterpriseIndex != index) {
                            // 记录选中的条目
                            selectedEnterpriseIndex = index;
                            switchEnterprise(enterpriseList.get(
                                    selectedEnterpriseIndex).getId());
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        enterpriseDialog.show();
        // With more than six entries the dialog height is capped at half the screen, so on a
        // 1920-pixel-tall display it becomes 960 pixels. The window attributes are changed only
        // after show().
        if (size > 6) {
            if (enterpriseDialog.getWindow() == null) {
                return;
            }
            WindowManager.LayoutParams params = enterpriseDialog.getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            params.height = dm.heightPixels / 2;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            enterpriseDialog.getWindow().setAttributes(params);
        }
    }

}
