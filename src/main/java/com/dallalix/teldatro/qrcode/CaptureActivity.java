/*
 * Runs a camera QR scanner screen: once the preview surface is ready it opens the camera through
 * CameraManager, starts a CaptureHandler and maps the crop view onto camera coordinates, and
 * decoded text comes back through handleDecodeResult. processResultText sends that text back to a
 * web-view caller, opens URL-like text in a browser, or passes device codes to registration
 * screens. A picked JPEG can be decoded instead with ZBarDecoder after its file path is worked out
 * from the returned Uri. Each resume builds a new camera manager and handler and each pause tears
 * them down, and an ADD device event closes the screen.
 */
package com.dallalix.teldatro.qrcode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceActionHolder;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.DeviceMacEntity;
import com.dallalix.teldatro.qrcode.utils.ActivityTimer;
import com.dallalix.teldatro.qrcode.utils.BeepManager;
import com.dallalix.teldatro.qrcode.utils.CaptureHandler;
import com.dallalix.teldatro.qrcode.camera.CameraManager;
import com.dallalix.teldatro.ui.activity.DeviceEnterModeActivity;
import com.dallalix.teldatro.ui.activity.ManualRegisterActivity;
import com.dallalix.teldatro.ui.activity.RegisterTvDeviceActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.widgets.CommonDialog;
import com.dallalix.teldatro.widgets.HeaderLayout;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Initial the camera
 * 
 * 
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	public static final String TAG = "CaptureActivity";
	
	/**
	 * Intent extra key naming the screen that opened the scanner; loadData and processResultText
	 * compare its value ignoring case against the EXTRA_FROM_* constants.
	 */
	public static final String EXTRA_FROM_TAG = "SCAN_INTENT_TAG_FROM";
	/**
	 * 二维码从其它页面跳转
	 * */
	public static final String EXTRA_FROM_MORE = "SCAN_INTENT_FROM_MORE";
	/**
	 * 二维码从我的页面跳转
	 * */
	public static final String EXTRA_FROM_MINE = "SCAN_INTENT_FROM_MINE";
	/**
	 * 二维码从网页跳转
     * */
	public static final String EXTRA_FROM_WEB_VIEW = "INTENT_FROM_WEB_VIEW";
	/**
	 * 二维码从设备添加页面跳转
	 * */
	public static final String EXTRA_FROM_DEVICE_REGISTER = "INTENT_FROM_DEVICE_REGISTER";

	/**
	 * Intent extra key for the destination tag; its value is read in initFields and forwarded
	 * unchanged to the manual and device-entry screens.
	 */
	public static final String EXTRA_TAG_TO = "SCAN_INTENT_TAG_TO";
	public static final String EXTRA_TAG_TO_WIFI = "INTENT_TAG_TO_WIFI";
	public static final String EXTRA_TAG_TO_LINE = "INTENT_TAG_TO_LINE";
	public static final String EXTRA_TAG_TO_DEVICE_REGISTER = "INTENT_TAG_TO_DEVICE_REGISTER";

	/**
	 * Request code for the image picker started from the header's right button, matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 100;

	@ViewInject(R.id.common_header_layout)
	private HeaderLayout headerLayout;

	@ViewInject(R.id.capture_containter)
	private RelativeLayout containerLayout;

	@ViewInject(R.id.capture_crop_layout)
	private RelativeLayout cropLayout;

	@ViewInject(R.id.manual_btn)
	private Button manualButton;

	@ViewInject(R.id.capture_preview)
	private SurfaceView previewSurface;

	/**
	 * Replaced with a new instance on every onResume, so a reference taken before a pause points
	 * at a closed driver.
	 */
	private CameraManager cameraManager;
	/**
	 * Set to null on resume and pause and created in initCamera2 only after the driver opens, so
	 * code that posts to it checks for null first.
	 */
	private CaptureHandler captureHandler;
	private ActivityTimer activityTimer;
	private BeepManager beepManager;

	/**
	 * Stays null until updateCropRect runs after the camera opens, so getCropRect can return null
	 * before that.
	 */
	private Rect cropRect = null;
	/**
	 * Root id from the launching intent, passed on under INTENT_ROOT_ID_TAG in every registration
	 * bundle this screen builds.
	 */
	private String rootId = null;
	/**
	 * Tracks whether the preview surface exists, so onResume can open the camera at once instead
	 * of waiting for a surface callback.
	 */
	private boolean hasSurface = false;
	private CommonDialog resultDialog = null;

	private String fromSource = null;
	private String toTarget = null;

	public Handler getHandler() {
		return captureHandler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void initViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manual_btn:
			// 手动添加设备
			Bundle bundle = new Bundle();
			// Forwards the launch-time destination and root id so the manual screen registers into
			// the same place a scan would.
			bundle.putString(EXTRA_TAG_TO, toTarget);
			bundle.putString("INTENT_ROOT_ID_TAG", rootId);
			startActivityWithBundle(ManualRegisterActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e("TAG", "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only records that the surface exists; the camera itself is opened from surfaceChanged.
		if (!hasSurface) {
			hasSurface = true;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Runs on every size or format change, but initCamera2 returns early while the camera is
		// already open, so the driver is opened only once per resume.
		initCamera2(holder);
	}

	@Override
	public void onNetworkResponse(NetworkError error) {

	}

	protected void initHeader() {
		headerLayout.initLeftRightIbStyle(R.drawable.back_selector, R.drawable.scanimage, getString(R.string.title_scan));
		headerLayout.setBackgroudResource(R.drawable.half_white);
		headerLayout.setOnHeaderClickListener(new HeaderLayout.onHeaderClickListener() {

			@Override
			public void onTitleClick() {

			}

			@Override
			public void onRightImgBtnClick() {
				// Opens a picker limited to openable JPEG documents; the chosen image is decoded
				// in onActivityResult under REQUEST_CODE_PICK_IMAGE.
				Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
				innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
				innerIntent.setType("image/jpeg");
				CaptureActivity.this.startActivityForResult(innerIntent, REQUEST_CODE_PICK_IMAGE);
			}

			@Override
			public void onRightButtonClick() {

			}

			@Override
			public void onLeftImgBtnClick() {
				finish();
			}

			@Override
			public void onLeftDtClick() {

			}

			@Override
			public void onDoubleClick() {

			}

			@Override
			public void onLeftButtonClick() {

			}

			@Override
			public void onCenterDtClick() {

			}

			@Override
			public void onRightDtClick() {

			}
		});
	}

	@Override
	protected void initFields() {
		super.initFields();
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			fromSource = bd.getString(EXTRA_FROM_TAG);
			toTarget = bd.getString(EXTRA_TAG_TO);
            rootId = bd.getString("INTENT_ROOT_ID_TAG");
		}
		// Keeps the screen awake while the preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Registered here and unregistered in onDestroy so onEventMainThread can close the
		// scanner.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_capture);

		initHeader();
	}

	@Override
	protected void initEvents() {
		manualButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Only a case-insensitive match with EXTRA_FROM_MINE shows the manual button; a blank
		// source or any of the other three hides it, and any other value leaves the layout
		// default.
		if (StringUtils.isBlank(fromSource)) {
			manualButton.setVisibility(View.GONE);
		} else {
			if (fromSource.equalsIgnoreCase(EXTRA_FROM_MORE) || fromSource.equalsIgnoreCase(EXTRA_FROM_WEB_VIEW) || fromSource.equalsIgnoreCase(EXTRA_FROM_DEVICE_REGISTER)) {
				manualButton.setVisibility(View.GONE);
			} else if (fromSource.equalsIgnoreCase(EXTRA_FROM_MINE)) {
				manualButton.setVisibility(View.VISIBLE);
			}
		}

		activityTimer = new ActivityTimer(this);
		beepManager = new BeepManager(this);

		// 查找控件
		containerLayout = (RelativeLayout) this.findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) this.findViewById(R.id.capture_crop_layout);
		manualButton = (Button) findViewById(R.id.manual_btn);
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		// Moves the scan line from the parent's top (0) to its bottom (1.0 of the parent height)
		// with no horizontal shift.
		TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
		// Each sweep takes 4.5 seconds, repeats forever and reverses, so the line moves down and
		// back up at a constant speed.
		mAnimation.setDuration(4500);
		mAnimation.setRepeatCount(-1);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(mAnimation);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);

		// A fresh manager per resume matches onPause closing the driver, and clearing the handler
		// lets initCamera2 build one tied to this manager.
		cameraManager = new CameraManager(getApplication());

		captureHandler = null;

		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(previewSurface.getHolder());
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			previewSurface.getHolder().addCallback(this);
		}

		activityTimer.onResume();

	}

	@Override
	protected void onPause() {
		// The handler is stopped before the camera driver is closed below, so it is not left
		// working against a closed camera.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		activityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// The callback stays registered while the surface exists so surfaceDestroyed can still
		// clear hasSurface.
		if (!hasSurface) {
			previewSurface.getHolder().removeCallback(this);
		}
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	protected void onDestroy() {
		activityTimer.shutdown();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A valid barcode has been found, so give an indication of success and
	 * show the results.
	 * 
	 * @param resultstr
	 *            The contents of the barcode.
	 */
	public void handleDecodeResult(String resultstr) {
		activityTimer.onActivity();
		beepManager.playBeep();

		// Empty decoder output is replaced with a fixed placeholder message, which then goes
		// through the same dispatch as real text.
		String resultString = TextUtils.isEmpty(resultstr) ? "无法识别" : resultstr;

		processResultText(resultString);
	}

	private void processResultText(String resultstr) {
		// 扫描结果 1.http 2.其它
		if (EXTRA_FROM_WEB_VIEW.equalsIgnoreCase(fromSource)) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_FROM_WEB_VIEW, resultstr);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}

		// Branches are tried in order and only the first match acts; text that matches none does
		// nothing.
		if (resultstr.startsWith("http://") || resultstr.startsWith("https://") || resultstr.startsWith("ftp://")) {
			UrlUtils.openUrl(CaptureActivity.this, resultstr);
		} else if (resultstr.startsWith("www.") || resultstr.startsWith("wap.") || resultstr.startsWith("mail.")) {
			UrlUtils.openUrl(CaptureActivity.this, "http://" + resultstr);
		} else if (resultstr.length() == 16 && resultstr.startsWith("#$%&")) {
			if (toTarget != null && !TextUtils.isEmpty(toTarget)) {
				// Splitting on '&' leaves the prefix's first three characters in arr[0]; for
				// "#$%&AABBCCDDEEFF", arr[1] is "AABBCCDDEEFF", sent as the MAC.
				String arr[] = resultstr.split("&");
				Bundle bundle = new Bundle();
				bundle.putString("INTENT_TAG_MAC", arr[1]);
				bundle.putString(EXTRA_TAG_TO, toTarget);
				bundle.putString("INTENT_ROOT_ID_TAG", rootId);
				startActivityWithBundle(DeviceEnterModeActivity.class, bundle);
			} else {
				resultDialog = new CommonDialog(CaptureActivity.this, CommonDialog.DlgStyle.TWO_BTN, getString(R.string.app_name),
						"当前无法添加设备，请到设备列表界面添加。是否继续扫描?", new CommonDialog.OnDlgClkListener() {

							@Override
							public void onDlgPositiveBtnClk() {
								// Both the positive button and cancel restart the preview so the
								// user can scan again; the negative button closes the scanner.
								if (captureHandler != null) {
									captureHandler.sendEmptyMessage(R.id.restart_preview);
								}
							}

							@Override
							public void onDlgNegativeBtnClk() {
								finish();
							}

							@Override
							public void onDlgOneBtnClk() {

							}

							@Override
							public void onCancel() {
								if (captureHandler != null) {
									captureHandler.sendEmptyMessage(R.id.restart_preview);
								}
							}
						});
				resultDialog.show();
			}
		} else if(resultstr.startsWith("@#$%") && resultstr.endsWith("@#$%")){
			// 电视墙的二维码设置
			String resultStrTemp = resultstr.replace("@#$%", "");
			if (resultStrTemp != null) {
				String[] temp_Arr = resultStrTemp.split(";");
				if (temp_Arr.length == 2) { // mac,type分别添加设备
					Bundle bundle = new Bundle();
					bundle.putString("INTENT_TAG_MAC", temp_Arr[0]);
					bundle.putString("INTENT_TAG_TYPE", temp_Arr[1]);
					bundle.putString("INTENT_ROOT_ID_TAG", rootId);
					// INTENT_FROM tells the registration screen which code format was scanned: "1"
					// here, "2" for the DeviceMacEntity branch below.
					bundle.putString("INTENT_FROM", "1");
					startActivityWithBundle(RegisterTvDeviceActivity.class, bundle);
				}
			}
		}else if (DeviceMacEntity.stringToBean(resultstr) != null) {
			// The text is parsed a second time here; the check above only confirmed it parses.
			DeviceMacEntity entity = DeviceMacEntity.stringToBean(resultstr);
			Bundle bundle = new Bundle();
			bundle.putString("INTENT_TAG_MAC", entity.mac);
			bundle.putString("INTENT_TAG_TYPE", entity.type);
			bundle.putString("INTENT_ROOT_ID_TAG", rootId);
			bundle.putString("INTENT_FROM", "2");
			startActivityWithBundle(RegisterTvDeviceActivity.class, bundle);
		}
	}

	/**
	 * Initializes the camera and starts the handler to begin previewing.
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera2(SurfaceHolder surfaceHolder) {
		// A missing holder throws; a camera that fails to open instead shows the error dialog
		// through the catch blocks below.
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Guards against a second open from a late surfaceChanged after onResume already opened
		// the camera.
		if (cameraManager.isOpen()) {
			Log.w("TAG", "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureHandler(this, cameraManager);
			}
			// Runs after the driver opens because the crop mapping needs the camera resolution.
			updateCropRect();
		} catch (IOException ioe) {
			Log.w("TAG", ioe);
			showCameraErrorDialog();
		} catch (RuntimeException e) {
			Log.w("TAG", "Unexpected error initializing camera", e);
			showCameraErrorDialog();
		}
	}

	private void showCameraErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("相机打开出错，请稍后重试");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both confirming and cancelling the dialog close the scanner, since no preview
				// can run.
				finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		builder.show();
	}

	public void restartPreviewDelayed(long delayMS) {
		if (captureHandler != null) {
			// Posts the restart message after delayMS milliseconds; it does nothing while paused,
			// when the handler is null.
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
	}

	public Rect getCropRect() {
		return cropRect;
	}

	/**
	 * 初始化裁剪区域
	 */
	private void updateCropRect() {
		// Resolution y scales horizontal positions and x scales vertical ones, so the preview is
		// treated as rotated relative to the screen.
		int leftOffset = cameraManager.getCameraResolution().y;
		int topOffset = cameraManager.getCameraResolution().x;
		int[] location = new int[2];
		cropLayout.getLocationInWindow(location);
		int cropLeft = location[0];
		// Window coordinates include the status bar, so its height is taken off to get a top
		// relative to the content.
		int cropTop = location[1] - getStatusBarHeight();
		int cropWidth = cropLayout.getWidth();
		int cropHeight = cropLayout.getHeight();
		int containerWidth = containerLayout.getWidth();
		int containerHeight = containerLayout.getHeight();
		// Integer scaling from view pixels to camera pixels; with resolution 1920x1080, container
		// 720x1280 and a crop at left 120, top 400, size 480x480, the result is Rect(180, 600,
		// 900, 1320).
		int x = cropLeft * leftOffset / containerWidth;
		int y = cropTop * topOffset / containerHeight;
		int width = cropWidth * leftOffset / containerWidth;
		int height = cropHeight * topOffset / containerHeight;
		cropRect = new Rect(x, y, width + x, height + y);
	}

	private int getStatusBarHeight() {
		try {
			// Reads the framework's internal status_bar_height resource id by reflection, then
			// resolves it to pixels through this app's resources.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			int temp = Integer.parseInt(field.get(obj).toString());
			return getResources().getDimensionPixelSize(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure gives 0, so the crop top is then left unadjusted.
		return 0;
	}

	/**
	 * Held only for one decode; recycled and cleared right after the pixels are read.
	 */
	private Bitmap pickedBitmap = null;
	private String imagePath = null;

	/**
	 * 处理选择的图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == REQUEST_CODE_PICK_IMAGE) {

			ZBarDecoder mdecoder = new ZBarDecoder();

			// An unresolvable Uri yields a null path; decodeFile then returns null and the block
			// below is skipped with no message.
			imagePath = getRealPathFromUri(this, data.getData());
			BitmapFactory.Options mediaOptions = new BitmapFactory.Options();
			// The first pass reads only the image bounds so the sample size can be chosen before
			// allocating pixels.
			mediaOptions.inJustDecodeBounds = true;
			pickedBitmap = BitmapFactory.decodeFile(imagePath, mediaOptions);
			mediaOptions.inJustDecodeBounds = false;
			// Aims for about 200 rows: a 1000-pixel-tall image gives 5, which BitmapFactory rounds
			// down to a power of two, 4, so about 250 rows; images under 200 rows give 0, clamped
			// to 1.
			int be = (int) (mediaOptions.outHeight / (float) 200);
			if (be <= 0)
				be = 1;
			mediaOptions.inSampleSize = be;
			pickedBitmap = BitmapFactory.decodeFile(imagePath, mediaOptions);

			if (pickedBitmap != null) {
				int pWidth = pickedBitmap.getWidth();
				int pHeight = pickedBitmap.getHeight();
				int pColorArr[] = new int[pWidth * pHeight];
				pickedBitmap.getPixels(pColorArr, 0, pWidth, 0, 0, pWidth, pHeight);
				byte[] pGrayArr = new byte[pWidth * pHeight];
				for (int i = 0; i < pWidth * pHeight; i++) {
					// The cast keeps only the low 8 bits of each ARGB pixel, the blue component,
					// as that pixel's gray value.
					pGrayArr[i] = (byte) pColorArr[i];
				}

				// Returns the decoded text, or empty when no code is found, which shows the
				// no-data toast.
				String key = mdecoder.decodeRaw(pGrayArr, pWidth, pHeight);
				if (pickedBitmap != null) {
					pickedBitmap.recycle();
					pickedBitmap = null;
				}

				if (!TextUtils.isEmpty(key)) {
					processResultText(key);
				} else {
					ToastUtils.showToast(CaptureActivity.this, "未解析到任何数据");
				}

			}

		}
	}

	/**
	 * 根据Uri获取图片文件的绝对路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		// Resolves a picker Uri to a file path by provider: external storage, downloads, media,
		// content queries or file Uris; anything else gives null.
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		Uri contentUri = null;
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			// 如果是document类型的 uri, 则通过document id来进行处理
			if (isExternalStorageDocument(uri)) { // ExternalStorageProvider
				// A document id such as "primary:DCIM/a.jpg" becomes the external storage
				// directory plus "/DCIM/a.jpg"; ids from other volumes fall through to null.
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(uri)) { // DownloadsProvider
				String documentId = DocumentsContract.getDocumentId(uri);
				// The document id is parsed as a number and appended to the public downloads Uri;
				// a non-numeric id throws NumberFormatException.
				Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
				return getDataColumn(context, downloadUri, null, null);
			} else if (isMediaDocument(uri)) { // MediaProvider
				// 使用':'分割
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				String type = split[0];
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				String[] selectionArgs = { split[1] };
				return getDataColumn(context, contentUri, "_id=?", selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 content 类型的 Uri
			if (isGooglePhotosUri(uri)) {
				// For this provider the last path segment is returned as the path instead of
				// querying _data.
				return uri.getLastPathSegment();
			}
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 file 类型的 Uri,直接获取图片对应的路径
			return uri.getPath();
		}
		return null;
	}

	/**
	 * 获取数据库表中的 _data 列，返回 Uri 对应的文件路径
	 * @return
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String filePath = null;
		String column = "_data";
		String[] projection = { column };

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndexOrThrow(column);
				filePath = cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}

	/**
	 * @return 判断 Uri 是否 ExternalStorageProvider 提供, 即位于\sdcard下
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * @return 判断 Uri 是否 DownloadsProvider 提供, 即位于\downloads\
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 * @return 判断 Uri 是否 MediaProvider 提供, 即位于\Picture\等文件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @return 判断 Uri 是否是 Google Photos 图片。其url为 content://com.google.android.apps.photos.content/...
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	@Override
	protected void dispatchMessage(Message msg) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DeviceActionHolder vdata){
		if(vdata == null)
			return ;
		// Only an ADD action closes the scanner; other actions are ignored.
		if(vdata.getAction().equals("ADD")){
			finish();
		}
	}
	
	
	
}
