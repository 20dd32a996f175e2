/*
 * Drives an attendance sign-in screen: it follows the device position on a map, finds shops within
 * a sign radius, lets the user pick one and attach a picture, then sends the sign-in through a
 * presenter. Location fixes arrive in onLocationChanged, which asks the presenter for nearby shops
 * when the user leaves the selected shop's radius. Answers come back through onSignResult, which
 * fills the shop list, draws markers and asks for the shop's snapshot device; showSignDevice then
 * either starts a capture service or falls back to manual picture picking. Capture progress
 * arrives as ShakeCheckHolder events and sets pictureId and picturePath, which submitSign sends
 * along. A one-second timer posts handler messages that refresh the clock and run a short
 * countdown after each sign attempt.
 */
package com.dallalix.teldatro.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.wave.WaveViewButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ShakeCheckHolder;
import com.dallalix.teldatro.event.TitledContentHolder;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.SignTimes;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.result.GetLocationShopResultBean;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.result.SignDeviceSence;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.services.SignSnapshotService;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.AttendanceDetailsActivity;
import com.dallalix.teldatro.ui.activity.ImageGalleryActivity;
import com.dallalix.teldatro.ui.activity.MineImActivity;
import com.dallalix.teldatro.ui.activity.QAndAActivity;
import com.dallalix.teldatro.ui.base.fragment.BasePermissionFragment;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpFragment;
import com.dallalix.teldatro.ui.fragment.presenter.SignFragmentPresenter;
import com.dallalix.teldatro.ui.fragment.view.SignView;
import com.dallalix.teldatro.util.AttendanceTexts;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.LocationHelper;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.util.DateUtils.DateFormatPattern;
import com.dallalix.teldatro.widgets.CustomMapView;
import com.dallalix.teldatro.widgets.ScrollEditText;
import com.dallalix.teldatro.widgets.pos.SplashTextView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.teldatro.framework.rise.RiseNumberTextView;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ActivityUtils;
import com.teldatro.framework.widgets.InputMethodLinearLayout;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own location source for the map and as the presenter's view, so map activation,
 * location fixes and presenter callbacks all land on this one object and share its fields.
 */
public class SignChangeFragment extends BaseMvpFragment<SignView, SignFragmentPresenter> implements AMapLocationListener, LocationSource,SignView {

    @Bind(R.id.ll_schedule_detail)
    LinearLayout llScheduleDetail;
    @Bind(R.id.activity_sign_change_date)
    TextView mDateTv;
    @Bind(R.id.sign_change_name_nearby)
    AppCompatTextView mShopName;
    @Bind(R.id.activity_sign_change_already)
    ImageView mAlready;
    @Bind(R.id.activity_sign_change_wave)
    WaveViewButton mWaveViewButton;
    @Bind(R.id.sign_change_layout)
    InputMethodLinearLayout mInputLayout;
    @Bind(R.id.activity_sign_change_icon)
    CircularImageView mIconIv;
    @Bind(R.id.activity_sign_change_name)
    TextView mUserTv;
    @Bind(R.id.activity_sign_change_sanpshot_photo)
    ImageView mSanpshotPhoto;
    @Bind(R.id.activity_sign_change_sanpshot)
    ImageView mSanpshot;
    @Bind(R.id.activity_sign_change_edit)
    ScrollEditText mEdit;
    @Bind(R.id.activity_sign_change_signtime)
    RiseNumberTextView mSigntime;
    @Bind(R.id.activity_sign_change_map_layout)
    RelativeLayout mMapLayout;
    @Bind(R.id.activity_sign_change_signtime_layout)
    LinearLayout mSigntimeLayout;
    @Bind(R.id.activity_sign_change_mapView)
    CustomMapView mMapView;
    @Bind(R.id.activity_sign_change_location)
    ImageButton activitySignChangeLocation;
    @Bind(R.id.tv_sign_title)
    TextView tvSignTitle;
    @Bind(R.id.tv_sign_time)
    TextView tvSignTime;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;
    @Bind(R.id.sign_change_questions)
    SplashTextView mQuestionBtn;
    @Bind(R.id.activity_sign_change_camera)
    ImageView mCameraBtn;


    private int locationInterval = 10;
    /**
     * Sign radius in metres; initMap replaces the default from access settings, and the value is
     * then used for the shop query, the drawn circles and the stay-in-range test.
     */
    private int signRadius = 500;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;


    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private AMap aMap = null;  // 地图控制器
    /**
     * Chosen in initMap from signRadius; onLocationChanged then keeps whatever zoom the camera
     * has.
     */
    private float zoomLevel = 15f;

    /**
     * Marker for the user's last fix; it carries period 0, which keeps it apart from shop markers,
     * whose periods start at 1.
     */
    private Marker locationMarker;  // 用户当前位置的Marker

    private String poiName; // 签到位置名称
    private String address; // 签到位置详细信息:省市区
    private double latitude;
    private double longitude;
    private AlertDialog shopDialog;
    /**
     * Shops from the latest shop query; selectedShopIndex points into this list, so the two are
     * always changed together.
     */
    private List<ShopListObj> shops = new ArrayList<ShopListObj>();
    private int selectedShopIndex = 0;

    private Disposable clockDisposable;


    /**
     * -1001 marks that no shop is chosen; onSignResult restores it when the query finds no shops,
     * and submitSign sends it as is.
     */
    private int shopId = -1001;//签到的商店id

    /**
     * Server id of a captured picture; -1 marks a picture picked locally or none at all, and
     * onSignError only reports a capture result when this is above 0.
     */
    private int pictureId = -1;//上传图片的id

    private String picturePath = "";//上传图片的Path

    private String deviceId;

    private String signTitle;//签到title

    private RxPermissions permissionRequester;

    /**
     * Together with countingDown, drives the post-sign countdown in handleMessage; onSignError
     * sets it to 3.
     */
    private int countdown = 0;//签到成功的倒计时

    /**
     * When true, the snapshot button starts or notifies the capture service; resetSnapshot sets it
     * false so the same button opens the gallery instead.
     */
    private boolean useSnapshot = true;//判断是否手动选择图片


    /**
     * While true, updateSignState changes nothing and shop results leave the sign button as it is,
     * so only the countdown end re-enables it.
     */
    private boolean countingDown = false;


    /**
     * True until the first shop query returns a body; it lets the first fix query shops even at an
     * unchanged position and limits some error messages to start-up.
     */
    private boolean firstLocation = true;

    /**
     * Starts true and stays true while no nearby shop is found; capture events are ignored while
     * it is set.
     */
    private boolean fieldWork = true;


    /**
     * Set between the capture-started and capture-finished events; onCameraClick refuses to open
     * the gallery meanwhile.
     */
    private boolean capturing = false;

    /**
     * Cleared when the shop has no device, on sign success and on a manual shop change; capture
     * events and the capture error report in onSignError depend on it.
     */
    private boolean hasSnapshotDevice = true;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects by throwing.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The map is set up here only if the views already exist; otherwise initViews does it.
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mMapView.getMap();
                initMap();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        mWaveViewButton.start();

        // Sign counts are reloaded on every resume, and the clock timer that onPause disposed is
        // started again.
        getPresenter().loadSignTimes(this);

        startClockTimer();

        // A client only exists after location permission was granted in requestLocation, so before
        // that nothing starts here.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

        mWaveViewButton.stop();

        if (null != locationClient) {
            locationClient.stopLocation();
        }

        // Disposing stops the tick messages while the fragment is paused; onResume subscribes a
        // fresh timer.
        if (null != clockDisposable)
            clockDisposable.dispose();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        // deactivate stops and destroys the location client and drops the map's listener.
        deactivate();
        super.onDestroy();

        if (null != clockDisposable)
            clockDisposable.dispose();


        // Removes any clock message still queued so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void handleMessage(Message msg) {

        // 65540 is the only message code this fragment posts, from startClockTimer once per
        // second.
        switch (msg.what) {
            // 每秒的计时刷新
            case 65540: {
                try {
                    // After onSignError sets countdown to 3, successive ticks show 3, 2 and 1; the
                    // fourth tick sees 0, restores the title, re-enables the sign button, hides
                    // the done icon and shows the clock, then countdown becomes -1 with
                    // countingDown false.
                    if (countingDown) {
                        if (countdown > 0 && countdown < 4) {
                            tvSignTime.setText(String.valueOf(countdown));
                        }
                        if (countdown == 0) {
                            countingDown = false;
                            tvSignTitle.setText(signTitle);
                            mWaveViewButton.setEnabled(true);
                            tvSignTime.setText(DateUtils.currentFormatted(DateFormatPattern.HH_MM_SS));
                            mAlready.setVisibility(View.GONE);
                        }
                        countdown--;
                    } else {

                        // Outside a countdown each tick shows the current time as hours, minutes
                        // and seconds.
                        tvSignTime.setText(DateUtils.currentFormatted(DateFormatPattern.HH_MM_SS));
                    }
                } catch (Exception e) {
                    // Any exception is only printed, so one failing tick does not stop later ticks
                    // from being handled.
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_change;
    }

    ;

    @Override
    public SignFragmentPresenter newPresenter() {
        return new SignFragmentPresenter();
    }

    @Override
    protected void initViews() {
        // the views are bound after onCreate (in onCreateView): the map is made once they are
        if (aMap == null) {
            // Passing null means the map view restores no saved state on this path.
            mMapView.onCreate(null);
            aMap = mMapView.getMap();
            initMap();
        }

        mUserTv.setText(SessionHelper.getCurrentUser().getShowName());
        String url = SessionHelper.getCurrentUser().getThumbUrl();
        // Placeholder picture until a capture or a gallery pick replaces it.
        mSanpshotPhoto.setImageResource(R.drawable.sign_zhuapai);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(mIconIv);
        }

        // The count starts at 0 and is animated to the real value when showSignTimes arrives.
        mSigntime.withNumber(0).start();
        mWaveViewButton.setDuration(2 * 1000);
        mWaveViewButton.setSpeed(800);
        mWaveViewButton.setCircleStyle(Paint.Style.STROKE);
        mWaveViewButton.setInterpolator(new AccelerateInterpolator());
        mWaveViewButton.start();
        // Kept disabled until the first shop query answers in onSignResult, so a sign cannot be
        // sent before a position has been handled.
        mWaveViewButton.setEnabled(false);
        // Default title; updateSignState later replaces it by sign type or field work.
        signTitle = getString(R.string.sign_title);
        refreshDateTime();

        mInputLayout.setOnSizeChangedListenner(new InputMethodLinearLayout.OnSizeChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean state, int height, int oldHeight) {

                // With the keyboard open, map, count, button, time and title are hidden to leave
                // room for the note field; closing the keyboard shows all of them again.
                if (state) {
                    mMapLayout.setVisibility(View.GONE);
                    mSigntimeLayout.setVisibility(View.GONE);
                    mWaveViewButton.setVisibility(View.GONE);
                    tvSignTime.setVisibility(View.GONE);
                    tvSignTitle.setVisibility(View.GONE);
                } else {

                    mMapLayout.setVisibility(View.VISIBLE);
                    mSigntimeLayout.setVisibility(View.VISIBLE);
                    mWaveViewButton.setVisibility(View.VISIBLE);
                    tvSignTime.setVisibility(View.VISIBLE);
                    tvSignTitle.setVisibility(View.VISIBLE);

                }

            }
        });

        // Every listed view reports its clicks to onClick4, which tells them apart by identity.
        setOnClickListeners(mShopName, activitySignChangeLocation, mWaveViewButton, mSanpshot,mSanpshotPhoto,llScheduleDetail,mIconIv,mQuestionBtn,mCameraBtn);

        mMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves each touch to the map's own handling.
                return false;
            }
        });

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onClick4(final View view) {

        if (view == llScheduleDetail) {
            startActivity(new Intent(activity, AttendanceDetailsActivity.class));
        } else if (view == mIconIv) {
            MineImActivity.start(getActivity(), SessionHelper.getCurrentUser().getId() + "", false);

        } else if (view == mShopName) {
            showShopChooser();
        } else if (view == activitySignChangeLocation) {
            // Forces a new fix; before permission is granted there is no client and the press does
            // nothing.
            if (null != locationClient) {
                locationClient.startLocation();
            }
        } else if (view == mWaveViewButton) {

            // Created once and reused for later presses.
            if(permissionRequester==null) {
                permissionRequester = new RxPermissions(getActivity());
            }

            // READ_PHONE_STATE is asked for on every press; only a grant leads to submitSign, and
            // a denial shows nothing.
            permissionRequester.requestEach(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission result) throws Exception {
                    if(result.granted){
                        submitSign();
                    }

                }
            });

        }
        else if(view==mSanpshot){
            onSnapshotClick();
        } else if (view == mSanpshotPhoto) {
            // With no picture the thumbnail does nothing; otherwise it opens the image viewer at
            // position 0 over a one-item list with downloading turned off.
            if (TextUtils.isEmpty(picturePath)) {
                return;
            } else {
                Intent intent = new Intent(activity, ImageGalleryActivity.class);
                intent.putExtra("INTENT_IMAGE_POS", 0);
                intent.putExtra("DownLoad", false);
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(picturePath);
                intent.putStringArrayListExtra("INTENT_IMAGE_TAG", (ArrayList<String>) imageUrls);
                startActivity(intent);
            }
        } else if (view == mQuestionBtn) {
            IntentLauncher.startActivity(getActivity(), QAndAActivity.class);

        } else if (view == mCameraBtn) {

            onCameraClick();
        }
    }

    private void submitSign() {
        // When settings require a picture and none is set, a warning dialog is shown and nothing
        // is sent.
        if(AccessUtils.isSignPictureRequired(getActivity()) && StringUtils.isEmpty(picturePath)){
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getActivity().getString(R.string.sign_must_has_picture))
                    .setConfirmText(getActivity().getString(R.string.commit))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
            return;
        }

        // The button stays disabled until hideSignLoading or the end of the countdown re-enables
        // it; coordinates go out as strings, "0.0" if no fix has been handled yet.
        mWaveViewButton.setEnabled(false);
        getPresenter().submitSign(getActivity(), this,poiName, address, longitude + "", latitude + "", mEdit.getText().toString().trim(), pictureId, shopId, picturePath);
    }

    private void showScheduleDialog() {
        ScheduleDialogFragment scheduleDialogFragment = ScheduleDialogFragment.newInstance(new ScheduleDialogFragment.OnScheduleChangedListener() {
            @Override
            public void onChanged() {
            }
        });
        scheduleDialogFragment.setCancelable(true);
        scheduleDialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    private void refreshDateTime() {
        // EEEE yields the full weekday name in the device locale, appended after a space to the
        // day-and-month text.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        String yyyyMMdd = DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD);
        mDateTv.setText(DateUtils.formatDayMonthHtml(BaseApplication.getAppContext(), yyyyMMdd, " " + sdf.format(new Date())));
        tvSignTime.setText(DateUtils.currentFormatted(DateFormatPattern.HH_MM_SS));
    }

    private void initMap() {

        // A radius of 300 or less gives zoom 18 and anything larger gives 15; for example 500
        // metres shows at 15, 300 metres at 18.
        signRadius = AccessUtils.getSignScope2(getContext().getApplicationContext());

        if (signRadius <= 300) {
            zoomLevel = 18f;
        } else {
            zoomLevel = 15f;
        }
        aMap.invalidate();// 刷新地图
        // With this fragment as location source and my-location enabled below, the map calls
        // activate, which starts the permission and location flow.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setAllGesturesEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 是否显示默认定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        // 设置默认缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        aMap.getUiSettings().setLogoPosition(2);

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // Shop markers carry period index plus one, so for example period 3 selects
                // shops[2]; this updates shopId and the underlined name, but does not clear the
                // photo or reload the device scene as the shop chooser does.
                if (marker.getPeriod() > 1) {
                    selectedShopIndex = marker.getPeriod() - 1;
                    shopId = shops.get(selectedShopIndex).getId();
                    mShopName.setText(Html.fromHtml(shops.get(selectedShopIndex).getName() + "<p><u>" + activity.getString(R.string.change) + "</u></p>"));
                }

            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener != null && amapLocation != null) {
            try {

                // Only error code 0 counts as a fix; any other code goes to the failure branch.
                if (amapLocation.getErrorCode() == 0) {
                    poiName = amapLocation.getPoiName();
                    // The address parts are joined with no separators.
                    address = amapLocation.getProvince() + amapLocation.getCity()
                            + amapLocation.getDistrict()
                            + amapLocation.getStreet()
                            + amapLocation.getStreetNum();
                    // A fix is handled only when it is the first or its coordinates differ from
                    // the stored ones; an identical repeat leaves the map alone.
                    if (firstLocation || latitude != amapLocation.getLatitude()
                            || longitude != amapLocation.getLongitude()) {
                        LatLng lng = new LatLng(amapLocation.getLatitude(),
                                amapLocation.getLongitude());
                        // 仍在已选门店范围内时不重新请求门店
                        if (!firstLocation
                                && !CollectionUtils.isEmpty(shops)
                                && (CollectionUtils.isEmpty(shops)
                                || isWithinDistance(
                                new LatLng(Double
                                        .parseDouble((shops
                                                .get(selectedShopIndex)
                                                .getLatitude())),
                                Double.parseDouble(shops
                                        .get(selectedShopIndex)
                                        .getLongitude())), lng, signRadius))) {
                            // In range, only the old user marker is removed and no query is sent;
                            // with radius 500, a fix 499 m from the selected shop stays, while one
                            // exactly 500 m away triggers a new query because isWithinDistance is
                            // strict.
                            if (locationMarker != null) {
                                locationMarker.remove();
                            }
                        } else {
                            // Out of range or on the first fix: shops within signRadius of the new
                            // point are requested and all markers and circles are wiped;
                            // onSignResult redraws shops when the answer arrives.
                            getPresenter().loadLocationShop(this, amapLocation.getLatitude(), amapLocation.getLongitude(), signRadius);
                            aMap.clear();
                        }

                        // Stored before drawing so submitSign and the next comparison both use
                        // this fix.
                        latitude = amapLocation.getLatitude();
                        longitude = amapLocation.getLongitude();
                        locationMarker = aMap.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .title(getString(
                                        R.string.shop_choose_location))
                                .snippet(address)
                                .period(0)
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory
                                                .decodeResource(
                                                        getResources(),
                                                        R.drawable.sign_location)))
                                .position(new LatLng(latitude, longitude)));
                        // The info window shows the address; the camera then moves to the fix over
                        // 200 ms at its current zoom.
                        locationMarker.showInfoWindow();
                        aMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(
                                                new LatLng(
                                                        latitude,longitude),
                                                aMap.getCameraPosition().zoom),
                                200, null);


                    }
                } else {
                    // The failure toast appears only before the first shop result, but every
                    // failure is reported with its code and text.
                    if (firstLocation) {
                        ToastUtils2.show(getActivity(), R.string.sign_location_failed,Toast.LENGTH_LONG);

                    }
                    String errText = "location fail," + amapLocation.getErrorCode()
                            + ": " + amapLocation.getErrorInfo();

                    CrashReporter.reportException(new Throwable(errText));
                }
            } catch (Exception e) {
                // For example, a shop with a non-numeric latitude makes parseDouble throw; the
                // exception is reported and the rest of this fix is skipped.
                e.printStackTrace();
                CrashReporter.reportException(e);
            }
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener, which onLocationChanged requires, then starts the permission
        // and settings check.
        locationChangedListener = listener;
        requestLocation();
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onDestroy; afterwards the client is null, so onResume and the relocate
        // button start nothing until requestLocation runs again.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    // 请求定位权限
    public void requestLocation() {
        // With location services off, only the settings dialog is shown and no permission is
        // requested.
        if (!LocationHelper.isLocationEnabled(getActivity())) {
            LocationHelper.showLocationSettingsDialog(getActivity());
        } else {
            requestPermissions(activity.getString(R.string.request_access_location), new BasePermissionFragment.PermissionCallback(){
                @Override
                public void onGranted() {
                    if (null == locationClient) {
                        // An existing client is reused; its options are rebuilt on every grant.
                        locationClient = new AMapLocationClient(BaseApplication.getAppContext());
                    }
                    locationOption = new AMapLocationClientOption();
                    // Fixes every 4000 ms, GPS preferred, with the address fields that
                    // onLocationChanged reads, and mock locations refused.
                    locationOption.setGpsFirst(true).setNeedAddress(true)
                            .setMockEnable(false)
                            .setInterval(4000L)
                            .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    locationClient.setLocationListener(SignChangeFragment.this);
                    locationClient.setLocationOption(locationOption);
                    locationClient.startLocation();
                }

                @Override
                public void onDenied() {
                    ToastUtils2.show(SignChangeFragment.this.activity, R.string.you_prohibit_open_positioning,Toast.LENGTH_LONG);

                    // On denial the shop name is disabled and shows the denial text, so the
                    // chooser cannot open.
                    mShopName.setEnabled(false);
                    mShopName.setText(R.string.you_prohibit_open_positioning);
                }
            }, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        }
    }

    private void onSnapshotClick() {
        // In manual mode the gallery is opened after storage permission; otherwise the capture
        // service is started or notified.
        if (!useSnapshot) {
            requestPermissions(
                    activity.getString(R.string.access_photos_albums_r_w_permissions),
                    new BasePermissionFragment.PermissionCallback() {


                        @Override
                        public void onGranted() {
                            GalleryHelper.pickImages(new cn.oblaria.gallery.GalleryConfig.GalleryCallback() {
                                @Override
                                public void onHandlerSuccess(int requestCodeTag, boolean isOriginal, List<cn.oblaria.gallery.model.MediaItem> resultList) {
                                    // Only the first selected item is used; pictureId -1 marks it
                                    // as local, so onSignError posts no capture result for it.
                                    picturePath = resultList.get(0).getPath();
                                    ImageLoader.display(SignChangeFragment.this.getActivity(), picturePath, R.drawable.sign_zhuapai, mSanpshotPhoto);
                                    pictureId = -1;
                                    mSanpshotPhoto.setClickable(true);
                                }
                                @Override
                                public void onHandlerFailure(int requestCodeTag, String errorMsg) {
                                    
                                }
                            });
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils2.show(SignChangeFragment.this.activity,
                                    R.string.no_permission_pictures_r_w,Toast.LENGTH_LONG);
                        }
                    },

                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            startSnapshotService();
        }

    }


    private void onCameraClick() {
        // The gallery opens only while no capture is running; otherwise a toast says a capture is
        // in progress.
        if (!capturing) {
            requestPermissions(
                    activity.getString(R.string.access_photos_albums_r_w_permissions),
                    new BasePermissionFragment.PermissionCallback() {


                        @Override
                        public void onGranted() {
                            GalleryHelper.pickImages(new cn.oblaria.gallery.GalleryConfig.GalleryCallback() {
                                @Override
                                public void onHandlerSuccess(int requestCodeTag, boolean isOriginal, List<cn.oblaria.gallery.model.MediaItem> resultList) {
                                    picturePath = resultList.get(0).getPath();
                                    ImageLoader.display(SignChangeFragment.this.getActivity(), picturePath, R.drawable.sign_zhuapai, mSanpshotPhoto);
                                    pictureId = -1;
                                    mSanpshotPhoto.setClickable(true);
                                }
                                @Override
                                public void onHandlerFailure(int requestCodeTag, String errorMsg) {

                                }
                            });
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils2.show(SignChangeFragment.this.activity,
                                    R.string.no_permission_pictures_r_w,Toast.LENGTH_LONG);
                        }
                    },

                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            ToastUtils2.show(getActivity(), R.string.sign_capturing);
        }

    }

    private void startClockTimer() {
        // Ticks once a second on the computation scheduler, dropping ticks under backpressure;
        // each tick only posts message 65540, so all view work happens in handleMessage.
        clockDisposable = Flowable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                final Activity ctx = activity;

                // Ticks are skipped while the activity is missing, finishing or no longer alive.
                if (ctx == null || ctx.isFinishing() || !ActivityUtils.isActivityAlive(ctx)) {

                    return;
                }
                handler.sendEmptyMessage(65540);
            }
        });
    }

    private void showShopChooser() {
        // With no shops the chooser does not open.
        if (CollectionUtils.isEmpty(shops))
            return;

        final int count = shops.size();
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = shops.get(i).getName();
        }
        shopDialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selectedShopIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Picking a different shop updates shopId and the name, clears the
                                // photo, cancels any pending snapshot request, disables the
                                // snapshot button, hides the camera and asks for the new shop's
                                // device; picking the same shop only dismisses.
                                if (selectedShopIndex != which) {
                                    selectedShopIndex = which;
                                    shopId = shops.get(selectedShopIndex).getId();
                                    mShopName.setText(Html.fromHtml(shops.get(selectedShopIndex).getName() + "<p><u>" + activity.getString(R.string.change) + "</u></p>"));

                                    clearPhoto();

                                    hasSnapshotDevice = false;
                                    HttpRequestHelper.cancel(ApiEndpoints.getInstance().getBaseUrl()+"service/snapshot.action");
                                    mSanpshot.setEnabled(false);
                                    mSanpshot.setImageResource(R.drawable.qd_zzzp);
                                    setCameraVisible(false);
                                    // The answer in showSignDevice decides whether capture
                                    // restarts or manual picking is enabled.
                                    getPresenter().loadSignDeviceScene(SignChangeFragment.this,shopId);
                                }

                                dialog.dismiss();
                            }
                        }).create();

        shopDialog.show();

        // More than six shops caps the dialog at half the screen height, for example 960 px on a
        // 1920 px display, centred.
        if (count > 6) {
            if (shopDialog.getWindow() == null)
                return;

            WindowManager.LayoutParams params = shopDialog.getWindow().getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            params.height = metrics.heightPixels / 2;
            params.gravity = Gravity.CENTER;

            shopDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Clears the device and switches the snapshot button to manual gallery picking.
     */
    private void resetSnapshot() {
        deviceId = "";
        useSnapshot = false;
        mSanpshot.setEnabled(true);
        mSanpshot.setImageResource(R.drawable.qd_camera);
    }


    /**
     * Returns to the no-picture state; the view check lets this run even when views are not bound.
     */
    private void clearPhoto() {
        picturePath = "";
        pictureId = -1;
          if (null != mSanpshotPhoto) {
              mSanpshotPhoto.setImageResource(R.drawable.sign_zhuapai);
        }
    }

    private void updateSignState(final boolean isSign, final int signType) {

        // While counting down nothing changes, so the title restored at the countdown end is the
        // one set before the sign.
        if(countingDown) return;

        if (isSign) {
            fieldWork = false;

            signTitle = AttendanceTexts.getSignTypeText(signType);

            mWaveViewButton.setWaveTagType(0);
            // Sign type 2 colours the button blue and every other type yellow; the title text
            // comes from the sign type.
            if (signType == 2) {
                mWaveViewButton.setButtonColor(R.color.main_blue);
                mWaveViewButton.setCircleColor(R.color.main_blue);
            } else {
                mWaveViewButton.setButtonColor(R.color.main_text_yellow_color);
                mWaveViewButton.setCircleColor(R.color.main_text_yellow_color);
            }
        } else {

            // No nearby shop: the button shows the field-work style and title, and the camera
            // button is hidden.
            fieldWork = true;

            mWaveViewButton.setWaveTagType(1);
            mWaveViewButton.setButtonColor(R.color.main_purple);
            mWaveViewButton.setCircleColor(R.color.main_purple);
            signTitle = getString(R.string.sign_field_work);
            setCameraVisible(false);
        }

        tvSignTitle.setText(signTitle);
    }


    /**
     * Each shop gets a marker whose period is its index plus one, read back by the info-window
     * handler, and a circle of signRadius around it.
     */
    public void addShopMarkers() {

        for (int i = 0; i < shops.size(); i++) {
            ShopListObj temp = shops.get(i);
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .title(temp.getName())
                    .snippet(temp.getAddress())
                    .period(i + 1)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory
                                    .decodeResource(
                                            getResources(),
                                            R.drawable.annotation)))
                    .position(new LatLng(
                            Double.valueOf(temp.getLatitude()),
                            Double.valueOf(temp.getLongitude()))));

            // Alpha 20 of 255 makes the fill nearly transparent, and stroke width 0 draws no edge.
            aMap.addCircle(new CircleOptions()
                    .center(new LatLng(Double.valueOf(temp.getLatitude()),
                            Double.valueOf(temp.getLongitude())))
                    .radius(signRadius)
                    .fillColor(Color.argb(20, 53, 168, 206))
                    .strokeColor(Color.argb(20, 53, 168, 206))
                    .strokeWidth(0));

        }
    }

    private boolean isWithinDistance(LatLng p1, LatLng p2, float v) {
        // Straight-line distance in metres; only a distance strictly below v counts as within.
        double llDis = AMapUtils.calculateLineDistance(p1, p2);

        if (llDis < v) {
            return true;
        }

        return false;
    }


    private void startSnapshotService() {
        // A running service is told through an event with status 0 and the current device id
        // instead of being started again.
        if (ServiceUtils.isSubServiceRunning(getActivity(), "SignSnapshotService")) {
            EventBus.getDefault().post(new TitledContentHolder(0, deviceId));
        } else {
            User user = SessionHelper.getCurrentUser();
            // Without a current user no service is started.
            if (null != user) {
                Intent service = new Intent(getActivity(), SignSnapshotService.class);
                service.putExtra("id", deviceId);
                service.putExtra("tab_message", user.getToken());
                ServiceUtils.startService(getActivity(), service);
            }
        }
    }
    @Override
    public void onSignError(int requestId, String errorMsg) {
        // For request 1, a captured picture yields an event with status 2, otherwise an event with
        // status 1 while a snapshot device is known.
        if (requestId == 1) {
            if (pictureId > 0) {
                EventBus.getDefault().post(new TitledContentHolder(2, deviceId, errorMsg));
            }else if(hasSnapshotDevice){
                EventBus.getDefault().post(new TitledContentHolder(1, deviceId, errorMsg, null));

            }
        }


        // Then the note is cleared, the done icon lands over 200 ms, counts reload, and the
        // countdown starts from 3.
        mEdit.setText("");
        mAlready.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.Landing).duration(200).playOn(mAlready);
        getPresenter().loadSignTimes(this);
        countingDown = true;
        countdown = 3;

    }

    @Override
    public void showSignLoading() {

    }

    @Override
    public void hideSignLoading() {
        // Shows the failure message and re-enables the button that submitSign disabled.
        ToastUtils.show(BaseApplication.getAppContext(), getString(R.string.sign_failed_error));

        mWaveViewButton.setEnabled(true);
    }

    @Override
    public void onSignResult(int requestId, Object data) {
        switch (requestId) {
            case 1: {
                if (null != data) {
                    // Any returned body ends the start-up phase, whether or not it holds shops.
                    firstLocation = false;
                    GetLocationShopResultBean resultBean = (GetLocationShopResultBean) data;
                    List<ShopListObj> tShops = resultBean.data;

                    // 若之前有了选择的门店（并且该门店还在范围内），则显示已选门店。
                    if (!CollectionUtils.isEmpty(shops) && !CollectionUtils.isEmpty(tShops)) {
                        int index = findSelectedShopIndex(shops, tShops);

                        // When the chosen shop is still listed, the new list replaces the old and
                        // the selection follows it, for example from old index 0 to new index 2;
                        // name text, shopId and the device lookup stay as they were, and
                        // addShopMarkers is not called here.
                        if (index > -1) {
                            shops.clear();
                            if (!CollectionUtils.isEmpty(tShops)) {
                                shops.addAll(tShops);
                            }
                            selectedShopIndex = index;
                            break;
                        }
                    }


                    shops.clear();
                    if (!CollectionUtils.isEmpty(tShops)) {
                        shops.addAll(tShops);
                    }

                    if (!CollectionUtils.isEmpty(shops)) {
                        // 调用成功的同时，返回的数组是非空的
                        mShopName.setEnabled(true);
                        // Otherwise the first shop is selected, its device is looked up and all
                        // shop markers are drawn.
                        selectedShopIndex = 0;
                        mShopName.setText(Html.fromHtml(shops.get(selectedShopIndex).getName() + "<p><u>" + activity.getString(R.string.change) + "</u></p>"));
                        shopId = shops.get(selectedShopIndex).getId();
                        getPresenter().loadSignDeviceScene(this,shopId);
                        addShopMarkers();

                        // During the countdown the button stays disabled; the countdown end
                        // enables it.
                        if (!countingDown){
                            mWaveViewButton.setEnabled(true);
                        }

                        updateSignState(true, resultBean.signState);
                        break;
                    } else {

                        // No shops: the no-shop id is restored, manual picture picking is enabled
                        // and the field-work state is shown, with the button still enabled.
                        shopId = -1001;
                        resetSnapshot();

                        if (!countingDown){
                            mWaveViewButton.setEnabled(true);
                        }
                        mShopName.setEnabled(false);
                        mShopName.setText(R.string.sign_shop_nearby_failed);
                        updateSignState(false, -1);
                        break;
                    }

                } else {
                    // A missing body is handled like a failed query.
                    onSignResult(2, null);
                    break;

                }
            }
            case 2: {
                // A failure only changes the screen before the first successful result; later
                // failures keep the last shops. The case then continues into default, which only
                // breaks.
                if (firstLocation) {
                    mShopName.setEnabled(false);
                    mShopName.setText(R.string.shop_search_message_error);

                    mWaveViewButton.setEnabled(false);

                    updateSignState(false, -1);
                }
            }
            default:
                break;

        }

    }

    /**
     * Finds the chosen shop's id in newList and returns its index, or -1 when absent;
     * selectedShopIndex must be valid in origin.
     */
    private int findSelectedShopIndex(List<ShopListObj> origin, List<ShopListObj> newList) {
        int selectedId = origin.get(selectedShopIndex).getId();

        for (int i=0; i<newList.size(); i++) {
            if (selectedId == newList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showSignDevice(SignDeviceSence data) {
        // A device means automatic capture: the old picture is dropped, the snapshot button shows
        // capture in progress and the service is started or notified.
        if (data != null && data.getDevice() != null) {
            hasSnapshotDevice= true;

            deviceId=data.getDevice().getId();
            pictureId=-1;
            picturePath="";
            mSanpshotPhoto.setImageResource(R.drawable.sign_zhuapai);
            mSanpshot.setEnabled(false);
            mSanpshot.setImageResource(R.drawable.qd_zzzp);
            startSnapshotService();
        } else {
            // No device: any pending snapshot request is cancelled and manual picking is enabled.
            hasSnapshotDevice = false;
            HttpRequestHelper.cancel(ApiEndpoints.getInstance().getBaseUrl() + "service/snapshot.action");
            resetSnapshot();


        }

    }

    @Override
    public void onSignSuccess(String title, String message) {
        // Cancels capture for this sign, so later capture events are ignored until a device is
        // found again.
        hasSnapshotDevice = false;
        HttpRequestHelper.cancel(ApiEndpoints.getInstance().getBaseUrl() + "service/snapshot.action");
        ToastUtils2.show(activity, message);
        deviceId = "";


    }


    @Override
    public void showSignTimes(ApiResponse<SignTimes> data) {
        // On success the count animates to the server value over 800 ms; otherwise the server
        // message is shown.
        if (data.getCode() == ApiResponse.CODE_SUCCESS) {
                SignTimes times = data.getData().getResult();

                if (times != null && mSigntime != null) {
                    // Integer.valueOf throws if the count text is not a number.
                    mSigntime.withNumber(Integer.valueOf(times.getSignNum())).setDuration(800).start();
                }
        } else {
            ToastUtils2.show(activity, data.getData().getMessage());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShakeCheckHolder event) {
        if (event != null) {
            // Events count only while a snapshot device is known and the screen is not in
            // field-work mode.
            if (!hasSnapshotDevice || fieldWork) {
                return;
            }
            switch (event.getStatus()) {
                // Status 0 marks a capture as started, 1 as finished with a picture, and 2 as
                // failed.
                case 0:
                    capturing = true;
                    mSanpshot.setEnabled(false);
                    mSanpshot.setImageResource(R.drawable.qd_zzzp);
                    break;
                case 1:
                    capturing = false;
                    ShakeCheckEntity entity = event.getEntity();
                    // The captured picture's server id and url replace any earlier local pick.
                    pictureId = entity.getId();
                    picturePath = entity.getUrl();
                    ImageLoader.display(activity,picturePath,R.drawable.sign_zhuapai,mSanpshotPhoto);
                    mSanpshot.setEnabled(true);
                    mSanpshot.setImageResource(R.drawable.qd_cczp);
                    mSanpshotPhoto.setClickable(true);
                    useSnapshot = true;
                    break;

                case 2:
                    capturing = false;
                    ToastUtils2.show(activity, R.string.sign_capture_failed,Toast.LENGTH_LONG);
                    mSanpshot.setEnabled(true);
                    mSanpshot.setImageResource(R.drawable.qd_cczp);
                    useSnapshot = true;
                    // On failure the camera button appears so a picture can be picked by hand.
                    setCameraVisible(true);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onShakeResult(int requestId, String data) {

    }

    @Override
    public void showShakeCheck(ApiResponse<ShakeCheckEntity> data) {

    }
    @Override
    public void onShakeError(int requestId, String errorMsg) {
    }

    private void setCameraVisible(boolean flag) {

        if (flag) {
            mCameraBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button from layout, so neighbouring views take its space.
            mCameraBtn.setVisibility(View.GONE);
        }
    }

}
