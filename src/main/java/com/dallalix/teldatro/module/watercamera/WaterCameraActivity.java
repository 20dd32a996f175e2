/*
 * Takes a photo, lays a watermark list over it (today's date, an optional time-and-shop line and a
 * "by:" user line), captures the composed overlay as a bitmap, and keeps it as a Base64 string for
 * upload plus a cached JPEG for viewing. loadData sets up the camera helper and takes the shop
 * name from the intent's shop list, or else asks for a location; a LocationEvent with request code
 * 1 then queries nearby shops and rebuilds the watermark. A shot runs through takePicture, the
 * helper's callback and onPictureTaken, which shows the preview and captures the overlay 500 ms
 * later. The thumbnail adapter's data and shottedPicPaths grow and shrink together, and the
 * activity listens on EventBus between onCreate and onDestroy.
 */
package com.dallalix.teldatro.module.watercamera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.module.cruiseshop.CruiseLocationManager;
import com.dallalix.teldatro.module.cruiseshop.event.LocationEvent;
import com.dallalix.teldatro.module.watercamera.adapter.ShotImageAdapter;
import com.dallalix.teldatro.module.watercamera.adapter.WaterCameraAdapter;
import com.dallalix.teldatro.module.watercamera.util.CameraUtils;
import com.dallalix.teldatro.module.watercamera.util.WaterCameraHelper;
import com.dallalix.teldatro.module.watercamera.model.PhotoList;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.LocationHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterCameraActivity extends BaseActivity{

    /**
     * Intent key for a serialized ArrayList<ShopListObj>; when it holds shops, loadData uses the
     * first one and skips the location lookup.
     */
    public static final String SHOP_LIST_EXTRA = "SHOP_LIST";

    private static final String TAG4 = WaterCameraActivity.class.getSimpleName();

    /**
     * Built in loadData, so clicks that call takePicture or resume depend on loadData having run.
     */
    WaterCameraHelper cameraHelper;

    @Bind(R.id.ay_water_camera_surface_sv)  //surface视频预览控件
    SurfaceView mSurfaceSv;

    @Bind(R.id.ay_water_camera_select_ll)  //选择控件
    RelativeLayout mSelectLl;

    @Bind(R.id.ay_water_camera_picture_location)
    ImageButton locationButton;

    @Bind(R.id.ay_water_camera_switch_camera)  //切换摄像头
    ImageButton switchCameraButton;

    @Bind(R.id.ay_water_camera_store)  //选择门店
    ImageButton ibtnStore;

    @Bind(R.id.ay_water_camera_ibtn_cancel)  //取消
    ImageButton ibtnCancel;

    @Bind(R.id.ay_water_camera_ibtn_submit)
    ImageButton ibtnSubmit;

    @Bind(R.id.ay_water_camera_iv_shotedpic)  //拍摄的照片
    ImageView ivShotedPic;

    @Bind(R.id.ay_water_camera_rl_pic)
    RelativeLayout rlPic;

    @Bind(R.id.ay_water_camera_txt_rv)
    RecyclerView rvWaterInfo; // 水印信息列表

    private WaterCameraAdapter waterInfoAdapter; // 水印信息适配器

    @Bind(R.id.ay_water_camera_rl_waterpic) //水印overlay
    RelativeLayout rlWaterPic;

    @Bind(R.id.ay_water_camera_rv_shotted_pic) //照片列表
    RecyclerView rvShottedPic;

    private ShotImageAdapter shottedPicAdapter; // 照片列表

    @Bind(R.id.ay_water_camera_picture_tv)
    TextView tvTakePicture;  //拍照

    @Bind(R.id.ay_water_camera_album_tv)
    ImageButton ibtnBack;

    /**
     * Goes into the watermark as part of the time-and-shop row; an empty name leaves that row out.
     */
    private String currentShopName = "";

    /**
     * Set only from a location event with error code 0, then sent as the centre of the nearby-shop
     * query.
     */
    private double latitude;

    private double longitude;

    /**
     * Rows shown by the watermark adapter; refreshWaterInfo clears and refills them before each
     * shot.
     */
    private PhotoList waterInfoHolder = new PhotoList();

    /**
     * Radius for the nearby-shop query; loadData replaces this 500 with the configured scope
     * before any query can run.
     */
    private int searchRadius = 500;

    private AlertDialog shopDialog;

    private List<ShopListObj> shopList = new ArrayList<>();

    private int maxItems = 10;

    /**
     * Cancel button's translation when the preview opens; leaving the preview puts both buttons
     * back to it without an animation.
     */
    private float initialTranslationX;

    /**
     * A quarter of the screen width: on a 1080 px screen it is 270, so cancel slides to -270 and
     * submit to +270.
     */
    private int buttonOffset;

    /**
     * Row checked when the chooser opens; it changes only when the user picks a different row.
     */
    private int selectedShopIndex = 0; // 选择的门店位置，默认第一个

    private List<String> shottedPicList = new ArrayList<>();

    /**
     * Base64 of the most recent captured overlay, which every upload sends whichever thumbnail was
     * tapped.
     */
    private String currentPicture;

    /**
     * Absolute paths of the saved JPEGs, one per thumbnail, handed to the photo viewer.
     */
    private ArrayList<String> shottedPicPaths = new ArrayList<>();

    /**
     * In-memory byte count of the captured bitmap (width × height × bytes per pixel), not the
     * length of the Base64 string, passed to the upload as its size.
     */
    private int currentPictureSize;

    public static void start(Context context) {
        Intent intent = new Intent(context, WaterCameraActivity.class);
        // NEW_TASK lets a Context that is not an Activity, such as the application, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // Registered before any location request can be answered, so onEventMainThread receives
        // the result.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CruiseLocationManager.getInstance(this, this).destroy();
    }

    /**
     * Delivered on the main thread, so it can change views directly. Events with any request code
     * other than 1 are ignored. Each outcome ends with the loading dialog dismissed and, apart
     * from an empty shop result, the watermark rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (event != null && event.getRequestCode() == 1) {
            final AMapLocation location = event.getLocation();
            if (location != null) {

                // A non-zero error code is logged, the loading dialog is dismissed and the
                // watermark is rebuilt without a shop.
                if (location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    // Uses the coordinates just stored and the radius loadData read from
                    // configuration.
                    RequestParams requestList = CruiseRequest.nearbyShopParams(this,
                            latitude, longitude, searchRadius);
                    CruiseApiHolder.INSTANCE.getCruiseApi().getNearbyShops(requestList, new LoadingCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Unchecked cast: the callback's object is taken to be a
                            // List<ShopListObj>.
                            handleShopList((List<ShopListObj>) o);
                        }

                        protected void handleShopList(List<ShopListObj> shops) {
                            // Replaces the list outright, including with null, so the chooser then
                            // shows its no-store toast.
                            shopList = shops;
                            //填充水印数据，带着门店名称
                            currentShopName = "";

                            // Takes the first shop. With no usable shop the watermark is not
                            // rebuilt here and keeps the rows from the last refreshWaterInfo call.
                            if (shopList != null && !shopList.isEmpty() && shopList.get(0) != null) {
                                currentShopName = shopList.get(0).getName();
                                refreshWaterInfo(currentShopName);
                                ToastUtils.show(activityContext,
                                        getString(R.string.water_success_find_city));
                            } else {
                                ToastUtils.show(activityContext,
                                        getString(R.string.water_error_no_shop));
                            }
                            dismissLoadingDialogs();
                        }

                        // A server-reported error and a transport failure are handled alike: no
                        // shop name, dialog closed, watermark rebuilt without the shop row.
                        @Override
                        protected void onSuccessError(String code, String msg) {
                            super.onSuccessError(code, msg);
                            currentShopName = "";
                            dismissLoadingDialogs();
                            refreshWaterInfo(currentShopName);
                            ToastUtils.show(activityContext,
                                    getString(R.string.water_error_city));
                        }

                        @Override
                        public void onFailure(int ecode, String emsg) {
                            super.onFailure(ecode, emsg);
                            currentShopName = "";
                            dismissLoadingDialogs();
                            refreshWaterInfo(currentShopName);
                            ToastUtils.show(activityContext,
                                    getString(R.string.water_error_city));

                        }
                    });
                } else {
                    Logger.e(TAG4, "location failed,"+location.getErrorCode() + ": " +location.getErrorInfo());
                    currentShopName = "";
                    dismissLoadingDialogs();
                    refreshWaterInfo(currentShopName);
                    ToastUtils.show(activityContext,
                            getString(R.string.water_error_city));
                }
            } else {
                currentShopName = "";
                // Unlike the other failure branches, a null location puts the error text itself in
                // currentShopName, so the watermark shows it where the shop name would be.
                currentShopName = getString(R.string.water_error_city);
                dismissLoadingDialogs();
                refreshWaterInfo(currentShopName);
                ToastUtils.show(activityContext,
                getString(R.string.water_error_city));
            }
        }
    }


    @Override
    protected void initFields() {
        super.initFields();
        setContentView(R.layout.activity_water_camera);

    }

    @Override
    protected void loadData() {
        searchRadius = AccessUtils.getSignScope2(getApplicationContext());
        buttonOffset = DensityUtils.getScreenWidth(this)/4;
        // Null when the extra is absent.
        shopList =   (ArrayList<ShopListObj>)getIntent().getSerializableExtra(SHOP_LIST_EXTRA);
        // Seeds the watermark with the date row so there is something to show before any shop name
        // is known.
        clearSceneReturnData();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSelectLl.getLayoutParams();
        Point size = CameraUtils.getDisplaySize(this);
        // Height left above the control panel divided by the width: for a 1080×1920 display and a
        // 400 px panel, (1920 - 400) / 1080 ≈ 1.41.
        float ratio = (float) (Math.abs(size.y) - Math.abs(params.height)) / size.x;
        // The helper's callback also supplies a path, but only the bitmap is used; the saved file
        // comes from savePicture instead.
        cameraHelper = new WaterCameraHelper(this, mSurfaceSv, ratio, new WaterCameraHelper.PhotoCallback() {
            @Override
            public void onPhotoReady(Bitmap bitmap, String path) {
                onPictureTaken(bitmap);
            }
        });
        if(CollectionUtils.isEmpty(shopList)){
            // With no shops passed in, the shop name is filled only later by onEventMainThread.
            LocationHelper.checkLocation(WaterCameraActivity.this,true);
        } else {
            currentShopName = shopList.get(0).getName();
            refreshWaterInfo(currentShopName);
        }
        // Sets up the horizontal strip of shot thumbnails; tapping one uploads currentPicture,
        // then opens the viewer at that position and closes this screen.
        initSwipeRefresh();
    }

    private void initSwipeRefresh(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvShottedPic.setLayoutManager(layoutManager);
        shottedPicAdapter = new ShotImageAdapter(this,R.layout.item_shotted_pic_adapter,shottedPicList);
        rvShottedPic.setAdapter(shottedPicAdapter);
        shottedPicAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                submitPicture(true, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void onPictureTaken(Bitmap bitmap) {
        // The preview is shown first so the overlay holds the new image before the rows and the
        // capture are added.
        switchPreviewMode(true, bitmap);
        // refreshWaterInfo always adds at least the date and "by:" rows, so after a shot from this
        // screen the list is not empty.
        if (!CollectionUtils.isEmpty(waterInfoHolder.getItems())) {
            waterInfoAdapter = new WaterCameraAdapter(activityContext, waterInfoHolder.getItems());
            rvWaterInfo.setLayoutManager(new LinearLayoutManager(activityContext));
            rvWaterInfo.setAdapter(waterInfoAdapter);
        }

        //截取waterpic作为最终保存的照片
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap shotedPic = BitmapUtils.captureView(rlWaterPic);
                currentPictureSize = shotedPic.getByteCount();
                currentPicture = com.dallalix.teldatro.module.watercamera.util.BitmapUtils.bitmapToBase64(shotedPic);
                // The adapter receives the Base64 string and the path list the saved file path.
                // Cancel removes the last entry from each, so they must stay the same length.
                shottedPicAdapter.getDatas().add(currentPicture);
                // savePicture returns a path even when writing failed, so this list still grows by
                // one and stays the same length as the adapter data.
                shottedPicPaths.add(savePicture(shotedPic));
                shottedPicAdapter.notifyDataSetChanged();

            }
        }, 500);

    }

    private String savePicture(Bitmap bitmap) {
        // Named by the current milliseconds in the app cache, so two saves in the same millisecond
        // target the same file.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 JPEG; an IOException from opening the stream is logged and the path is
            // still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.e(TAG4, "save picture failed," + e.getMessage());
        } finally {
            // Closed in finally so the stream is released on both paths; a close error is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Appends, never clears: callers must clear waterInfoHolder first or the date row repeats.
     * loadData calls it on the fresh holder and refreshWaterInfo right after clear.
     */
    private void clearSceneReturnData(){
        PhotoList.PhotoItem datatime = new PhotoList.PhotoItem();
        datatime.setPath(DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD));
        datatime.setCount(1);
        waterInfoHolder.getItems().add(datatime);
    }

    /**
     * Rebuilds the rows in a fixed order: date, then "<date-time> <shop>" only when a shop name is
     * set, then "by:" plus the user's show name. A shop name gives three rows, an empty one two.
     */
    private void refreshWaterInfo(String shop){
        waterInfoHolder.clear();
        clearSceneReturnData();
        PhotoList.PhotoItem nextLevelShopInfo = new PhotoList.PhotoItem();
        nextLevelShopInfo.setCount(0);
        nextLevelShopInfo.setPath(String.format("%s%s", "by:", getCurrentUser().getShowName()));
        if(!StringUtils.isEmpty(shop)){
            PhotoList.PhotoItem shopInfo = new PhotoList.PhotoItem();
            shopInfo.setPath(String.format("%s %s", DateUtils.currentDateTimeString(), shop));
            shopInfo.setCount(0);
            waterInfoHolder.getItems().add(shopInfo);
        }
        waterInfoHolder.getItems().add(nextLevelShopInfo);
    }

    @OnClick({R.id.ay_water_camera_store, R.id.ay_water_camera_ibtn_cancel, R.id.ay_water_camera_ibtn_submit,
            R.id.ay_water_camera_switch_camera, R.id.ay_water_camera_picture_location,
            R.id.ay_water_camera_picture_tv,R.id.ay_water_camera_album_tv})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, since all seven bound click targets share this
        // handler.
        switch (view.getId()) {
            //返回
            case R.id.ay_water_camera_album_tv:
                finish();
                break;

            //选择门店
            case R.id.ay_water_camera_store:
                showShopChooser();
                break;

            //取消生成
            case R.id.ay_water_camera_ibtn_cancel:
                // Drops the newest thumbnail and its path together; the empty check looks only at
                // the adapter data, so both lists must stay the same length.
                if (!CollectionUtils.isEmpty(shottedPicAdapter.getDatas())) {
                    shottedPicPaths.remove(shottedPicPaths.size() - 1);
                    shottedPicAdapter.getDatas().remove(shottedPicAdapter.getDatas().size() - 1);
                    shottedPicAdapter.notifyDataSetChanged();
                }
                switchPreviewMode(false, null);
                break;

            case R.id.ay_water_camera_ibtn_submit:
                // Uploads the latest capture without opening the viewer, then returns to live
                // preview.
                submitPicture(false, 0);
                switchPreviewMode(false, null);
                break;

            //获取地址信息
            case R.id.ay_water_camera_picture_location:
                // Runs the location check again; the answer arrives through onEventMainThread.
                LocationHelper.checkLocation(WaterCameraActivity.this,true);
                break;

            //转换摄像头
            case R.id.ay_water_camera_switch_camera:
                // Calls resume on the camera helper.
                cameraHelper.resume();
                break;

            //拍照
            case R.id.ay_water_camera_picture_tv:
                // The watermark is rebuilt just before the shot so its time row matches the moment
                // of capture.
                refreshWaterInfo(currentShopName);
                cameraHelper.takePicture();
                break;

            default:
                break;
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps_enabled || network_enabled;
    }

    private void showShopChooser() {
        // Covers both a null list and an empty one from the location lookup.
        if (CollectionUtils.isEmpty(shopList)) {
            ToastUtils.show(this, getString(R.string.water_camera_nostore));
            return;
        }
        String[] items = new String[shopList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = shopList.get(i).getName();
        }

        shopDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, selectedShopIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the row already checked only closes the dialog; a new row
                        // updates the name and rebuilds the watermark for the next shot.
                        if (selectedShopIndex != which) {
                            selectedShopIndex = which;
                            currentShopName = shopList.get(selectedShopIndex).getName();
                            refreshWaterInfo(currentShopName);
                        }
                        dialog.dismiss();
                    }
                }).create();
        shopDialog.show();


        // Lists longer than six names get a dialog half the screen high, centred: 960 px on a 1920
        // px screen.
        if(items.length>6){
            if (shopDialog.getWindow() == null) {
                return;
            }

            // The window's attributes are changed after show(), once the dialog has its window.
            WindowManager.LayoutParams attributes =  shopDialog.getWindow().getAttributes();
            // 获取屏幕的高、宽
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics


                    (dm);
            attributes.height = dm.heightPixels/2;
            attributes.gravity = Gravity.CENTER;
            shopDialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Preview mode hides the controls, shows the overlay with the bitmap and slides cancel and
     * submit apart over 300 ms; leaving it reverses this, putting both buttons back to the saved
     * translation at once.
     */
    private void switchPreviewMode(boolean preview, Bitmap bitmap) {
        if (preview) {
            mSelectLl.setVisibility(View.GONE);
            rlWaterPic.setVisibility(View.VISIBLE);
            ivShotedPic.setImageBitmap(bitmap);
            ibtnCancel.setVisibility(View.VISIBLE);
            ibtnSubmit.setVisibility(View.VISIBLE);

            // Read before animating so leaving the preview can restore the buttons' resting place.
            initialTranslationX = ibtnCancel.getTranslationX();
            ObjectAnimator animatorCancel = ObjectAnimator.ofFloat(ibtnCancel, "translationX", initialTranslationX, -buttonOffset);
            animatorCancel.setDuration(300);
            animatorCancel.start();

            // The submit animation also starts from the cancel button's saved translation.
            ObjectAnimator animatorSubmit = ObjectAnimator.ofFloat(ibtnSubmit, "translationX", initialTranslationX, buttonOffset);
            animatorSubmit.setDuration(300);
            animatorSubmit.start();
            tvTakePicture.setVisibility(View.INVISIBLE);
            ibtnBack.setVisibility(View.GONE);


        } else {
            rlWaterPic.setVisibility(View.GONE);
            mSelectLl.setVisibility(View.VISIBLE);
            ibtnCancel.setVisibility(View.GONE);
            ibtnCancel.setTranslationX(initialTranslationX);
            ibtnSubmit.setVisibility(View.GONE);
            ibtnSubmit.setTranslationX(initialTranslationX);
            tvTakePicture.setVisibility(View.VISIBLE);
            ibtnBack.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The upload name is the water_name string followed by the current milliseconds.
     */
    private void submitPicture(boolean showPic, int position){
        //上传截取好的图片
        String fileName = String.format("%s%s", getString(R.string.water_name), System.currentTimeMillis());

        if (BaseApplication.ossClient!=null) {
            BaseApplication.ossClient.uploadImage(fileName, currentPictureSize, String.format("%s%s",fileName, currentPicture), currentPicture);
        } else {
            // Without a client, OSS is only initialised and this picture is not uploaded in this
            // call.
            getBaseApp().initOss();
        }

        if (showPic) {
            // Opens the viewer on every saved path at the chosen index and closes this screen.
            ShowPhotoActivity.startWithPhotoList(activityContext, shottedPicPaths, position);
            finish();
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs the location check again when request 10 returns, whatever its result code.
        if (requestCode == 10) {
            LocationHelper.checkLocation(WaterCameraActivity.this,true);
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    /**
     * Left empty; view clicks reach onViewClicked through the binder instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {

    }
}
