/*
 * Plays live or recorded video for one camera at a time out of a device list, with a swipeable
 * pager over the video view, an auto-hiding bottom bar, PTZ arrows and swipe gestures, resolution
 * choice, volume, snapshots and capture requests. newInstance only stores settings; onInitialize
 * runs initPlayer, which registers an error broadcast receiver, builds pages and touch listeners
 * and then calls startPlay. Most UI changes go through the shared mHandler: methods post MSG_* and
 * numeric codes, and handleMessage shows loading or playing pages and slides the controls in and
 * out. The integer playState, written by player callbacks, broadcasts and user actions, gates
 * which actions are allowed, and results leave through PlayCallback and ReplayCallback.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.maclt.gesture.GestureTouchListener;
import com.dallalix.maclt.gesture.SwipeTouchListener;
import com.dallalix.maclt.gesture.ZoomPanTouchListener;
import com.dallalix.maclt.player.PlayManager;
import com.dallalix.maclt.sdk.msg.MsgPacket;
import com.dallalix.maclt.util.MediaUtils;
import com.dallalix.maclt.util.PlayUrlBuilder;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.module.video.presenter.ShakeCheckDetailPresenter;
import com.dallalix.teldatro.module.video.view.ShakeCheckView;
import com.dallalix.teldatro.module.video.widget.ResolutionPopup;
import com.dallalix.teldatro.module.video.widget.VideoPlayTextureView;
import com.dallalix.teldatro.networkApi.network.ToggleDialogCallback;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpFragment;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.CustomViewPager;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PlayerState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseMvpFragment<ShakeCheckView, ShakeCheckDetailPresenter> implements
		ShakeCheckView {
	private final String TAG = VideoPlayFragment.class.getSimpleName();

	/**
	 * playMode holds the mode of the last stream started by playStreamWithMode. It starts as live
	 * and becomes replay only once requestReplay obtains a usable url.
	 */
	private static final int PLAY_MODE_REPLAY = 1;
	private static final int PLAY_MODE_LIVE = 2;

	public int playMode = PLAY_MODE_LIVE;

	/**
	 * "VIDEO_FLV" makes initPlayer derive a replay window and startPlay request a recording; any
	 * other value plays live.
	 */
	private String playType = "VIDEO_NORMAL";

	/**
	 * Only a restored bundle sets this; setVolume passes it to the audio thread.
	 */
	private int sessionId = 0;

	/**
	 * position indexes both devices and the pager. pageCount tracks the device count for the
	 * adapter, but the loading and playing messages reset it to pageViews.size().
	 */
	private int position = 0;
	private int pageCount = 0;

	/**
	 * One loading page per device. While playing, the page at position is hidden and the others
	 * stay visible.
	 */
	private List<View> pageViews = new ArrayList<>();

	private PlayErrorReceiver messageReceiver = null;

	/**
	 * Rebuilt on every orientation switch and applied to the container, the pager and the video
	 * view.
	 */
	private RelativeLayout.LayoutParams videoLayoutParams = null;
	private FrameLayout.LayoutParams containerLayoutParams = null;

	/**
	 * These codes only need to differ from each other and from the other codes handleMessage
	 * receives on the same handler (55555, 44444, 33333, 66666 and 0x15b38).
	 */
	private static final int MSG_SHOW_PLAYING = 0x100;
	private static final int MSG_SHOW_LOADING = 0x200;
	private static final int MSG_HIDE_CONTROLS = 0x700;
	private static final int MSG_SHOW_CONTROLS = 0x800;
	private static final int MSG_NOTIFY_DEVICE = 0x900;
	private static final int MSG_RESERVED = 0x1000;
	private static final int MSG_AUTO_SWITCH = 0x1001;
	private static final int MSG_START_PLAY = 0x1011;

	/**
	 * The bar hides this long after the last show or interaction; resetHideTimer rearms it.
	 */
	private static final int HIDE_DELAY_MS = 5000;
	private static final int TIMEOUT_RESERVED = 10000;

	private int playState = 0; // 0 none, 1 loading, 2 playing, 3 paused, 4 offline, 5 stopped, 6 error

	/**
	 * Only the button's selected state follows this flag.
	 */
	private boolean talkBackOn = false;
	private boolean ptzPanelOn = false;
	/**
	 * Written on the UI thread (set by onLongClick, cleared by onTouch) and read by the repeater
	 * thread's loop, which runs until it turns false.
	 */
	private boolean ptzHolding = false;

	/**
	 * -1 means no preset; callPreset ignores any negative value.
	 */
	private int presetNo = -1;

	private List<Device> devices = new ArrayList<>();
	private Device currentDevice;
	private String currentDeviceId;

	/**
	 * Popup choices map smooth to 0, high definition to 1 and auto to 2; the value is handed to
	 * PlayUrlBuilder.buildPlayUrl. For example, a device whose getIsSlave() is 0 starts at 2 and
	 * shows the auto label.
	 */
	private int resolutionMode = 1;

	private boolean pagingEnabled = true;

	private boolean pendingFlag = false;

	/** Whether the quick-snapshot button is shown in the bottom bar. */
	private boolean snapshotEnabled = false;

	/** If true, PTZ swipe control is only enabled in landscape. */
	private boolean adaptiveOrientation = false;

	/**
	 * requestReplay calls onReplayStarted on any HTTP success, even when no url is parsed, and
	 * onReplayFailed on HTTP failure.
	 */
	public interface ReplayCallback {
		void onReplayStarted();

		void onReplayFailed();
	}

	/**
	 * onStopped fires at the start of every playStreamWithMode, before the new stream, and
	 * onModeChanged fires after it starts. The boolean on onPlayStarted, onPlayStopped and
	 * onFullscreenChanged is true in replay mode. onFullscreenChanged comes from onPause and from
	 * stopping via togglePlay, not from the orientation methods.
	 */
	public interface PlayCallback {
		void onStopped();
		void onModeChanged(int newMode);
		void onDeviceReady(Device device);
		void onCaptureResult(ShakeCheckEntity entity);
		void onSnapshotSaved(String path, int trigger);

		void onFullscreenChanged(boolean replay);
		void onPlayStarted(boolean replay);
		void onPlayStopped(boolean replay);
		void onZoomToggled(boolean zoomed);
	}

	private PlayCallback playCallback;
	private ReplayCallback replayCallback;

	// ------------------- Factory methods -------------------

	public static VideoPlayFragment newInstance(@NonNull String playType,
			@NonNull List<Device> devices,
			PlayCallback callback) {
		// Defaults: start at device 0, no preset, paging on, snapshot button hidden, PTZ not tied
		// to orientation.
		return newInstance(playType, devices, 0, -1, true, false, false,
				callback);
	}

	public static VideoPlayFragment newInstance(@NonNull String playType,
			@NonNull List<Device> devices, int position,
			boolean pagingEnabled, boolean snapshotEnabled,
			PlayCallback callback) {
		return newInstance(playType, devices, position, -1,
				pagingEnabled, snapshotEnabled, false, callback);
	}

	public static VideoPlayFragment newInstance(@NonNull String playType,
			@NonNull List<Device> devices, int position,
			boolean pagingEnabled, boolean snapshotEnabled,
			boolean adaptiveOrientation, PlayCallback callback) {
		return newInstance(playType, devices, position, -1,
				pagingEnabled, snapshotEnabled, adaptiveOrientation, callback);
	}

	public static VideoPlayFragment newInstance(@NonNull String playType,
			@NonNull List<Device> devices, int position,
			int presetNo, boolean pagingEnabled, boolean snapshotEnabled,
			boolean adaptiveOrientation, PlayCallback callback) {
		// Settings go straight into fields; nothing is stored in the fragment's arguments, so
		// after recreation only restoreState with a caller-saved bundle rebuilds the device list.
		VideoPlayFragment fragment = new VideoPlayFragment();
		fragment.playCallback = callback;
		fragment.playType = playType;
		fragment.snapshotEnabled = snapshotEnabled;
		fragment.pagingEnabled = pagingEnabled;
		fragment.adaptiveOrientation = adaptiveOrientation;
		// An empty list is ignored and leaves currentDevice null, so the later startPlay throws
		// inside its own catch and nothing plays.
		fragment.applyDevices(devices, position, presetNo);
		return fragment;
	}

	public void setReplayCallback(ReplayCallback callback) {
		this.replayCallback = callback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_video_play;
	}

	@Override
	protected boolean isTitleBarEnabled() {
		return false;
	}

	/**
	 * Apply the device list, start position and preset number to the
	 * fragment state. Playback is not started here.
	 *
	 * @return true if the list was not empty.
	 */
	private boolean applyDevices(@NonNull List<Device> devices,
			int position, int presetNo) {
		try {
			if (CollectionUtils.isEmpty(devices)) {
				return false;
			}
			this.devices.clear();
			this.devices.addAll(devices);
			// An out-of-range start is clamped rather than rejected; for example, 3 devices with
			// position 5 start at 0.
			if (position < 0 || position >= this.devices.size()) {
				position = 0;
			}
			this.position = position;
			pageCount = this.devices.size();
			this.presetNo = presetNo;
			currentDevice = this.devices.get(position);
			if (currentDevice != null) {
				// playStartTime feeds the VIDEO_FLV replay window built in initPlayer and used by
				// startPlay.
				playStartTime = currentDevice.getPlayStartTime();
				currentDeviceId = currentDevice.getId();
				// Same default-resolution rule as startPlay, so the stored mode matches the label
				// startPlay sets.
				if (currentDevice.getIsSlave() == 0) {
					resolutionMode = 2;
				} else {
					resolutionMode = 0;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportException(e);
		}
		return false;
	}

	private void restoreFromBundle(Bundle bundle) {
		if (bundle != null) {
			try {
				sessionId = bundle.getInt("id", 0);
				position = bundle.getInt("INTENT_TAG_POS", 0);
				// Replaces the list object itself with the deserialized one. position is not
				// range-checked here; an out-of-range index throws and is only printed by the
				// catch. pageCount is not updated here.
				devices = (List<Device>) bundle.getSerializable("list");
				presetNo = bundle.getInt("INTENT_PRESET_NO", -1);
				if (!CollectionUtils.isEmpty(devices)) {
					currentDevice = devices.get(position);
					currentDeviceId = currentDevice.getId();
					if (currentDevice.getIsSlave() == 0) {
						resolutionMode = 2;
					} else {
						resolutionMode = 0;
					}
					// The PTZ handler is retargeted before layout because the orientation switches
					// below size it.
					updatePtzHandler();
					if (DensityUtils.isLandscape(getActivity())) {
						switchToFullscreen();
					} else if (DensityUtils.isPortrait(getActivity())) {
						switchToPortrait();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onInitialize() {
		// All player and view setup waits until here because it needs the bound views.
		initPlayer();
	}

	@Override
	protected void onRetry() {
	}

	@Override
	protected void initViews(View view) {
	}

	@OnClick({ R.id.video_container_bottom_pause, R.id.video_mb_play,
			R.id.video_container_bottom_resolution,
			R.id.video_video_ptz_up, R.id.video_video_ptz_down,
			R.id.video_video_ptz_left, R.id.video_video_ptz_right,
			R.id.video_container_bottom_volume,
			R.id.video_container_bottom_zoomin, R.id.video_passwd_check,
			R.id.video_container_bottom_quickshot,
			R.id.video_container_bottom_talkback, R.id.video_video_can_ptz,
			R.id.video_container_bottom })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.video_container_bottom:
			resetHideTimer();
			break;
		case R.id.video_container_bottom_quickshot:
			// Repeats reported by ToastUtils.isFastClick(600) are dropped, as in the other
			// throttled cases below.
			if (ToastUtils.isFastClick(600)) {
				return;
			}
			// The offline check runs first so an offline device gets its own message. Only state 2
			// snapshots from this button, although takeSnapshot itself also accepts state 3.
			if (playState == 4) {
				ToastUtils2.showToast(getActivity(), getString(R.string.device_offline));
				return;
			}
			resetHideTimer();
			if (playState == 2) {
				takeSnapshot(0);
			} else {
				ToastUtils2.showToast(getActivity(), getString(R.string.message_quick_fail_message));
			}
			break;
		case R.id.video_container_bottom_talkback:
			if (ToastUtils.isFastClick(600)) {
				return;
			}
			resetHideTimer();
			// The selected state is set from the old flag and the flag is then flipped; no audio
			// call is made here.
			mTalkBackBtn.setSelected(!talkBackOn);
			talkBackOn = !talkBackOn;
			break;
		case R.id.video_container_bottom_volume:
			if (ToastUtils.isFastClick(600)) {
				return;
			}
			if (playState == 2) {
				resetHideTimer();
				boolean isCurrent = false;
				if (mVolumeBtn != null) {
					// The tag holds the current sound-on Boolean, written by setVolume and set to
					// true by MSG_SHOW_PLAYING; a click inverts it.
					isCurrent = !((Boolean) mVolumeBtn.getTag()).booleanValue();
				}
				setVolume(isCurrent);
			} else {
				ToastUtils2.showToast(getActivity(), R.string.video_play_loading_ptz);
			}
			break;
		case R.id.video_container_bottom_resolution:
			// Resolution switching only rebuilds live urls, so it is refused in replay.
			if (playMode != PLAY_MODE_LIVE) {
				ToastUtils.showToast(getActivity(), getString(R.string.video_not_support_switching_resolution));
				return;
			}
			showResolutionPopup(mResolution);
			break;
		case R.id.video_container_bottom_pause:
			if (ToastUtils.isFastClick(600)) {
				return;
			}
			try {
				if (playState == 2 || playState == 3) {
					// From state 2 this calls togglePlay(true), which stops; from state 3 it calls
					// togglePlay(false), which restarts.
					boolean playing = playState == 2;
					togglePlay(playing);
				} else {
					ToastUtils2.showToast(getActivity(), R.string.video_play_loading_ptz);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.video_container_bottom_zoomin:
			if (playCallback != null) {
				// Passes whether the screen is landscape now; the host decides what to do about
				// orientation.
				playCallback.onZoomToggled(DensityUtils.isLandscape(getActivity()));
			}
			break;

		case R.id.video_video_can_ptz:
			switch (getResources().getConfiguration().orientation) {
			// With paging on, portrait refuses the panel and points the user to gestures, because
			// swipes there are used for paging.
			case Configuration.ORIENTATION_PORTRAIT:
				if (!pagingEnabled) {
					ptzPanelOn = !ptzPanelOn;
					refreshPtzPanel();
				} else {
					ToastUtils.showToast(getActivity(),
							getString(R.string.please_use_hand_gesture));
				}
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				ptzPanelOn = !ptzPanelOn;
				refreshPtzPanel();
				break;
			default:
			}
			break;

		// One click sends one step. The second argument varies by arrow (up 1, down 2, left 3,
		// right 4), and the hold-repeat codes in handleMessage reuse the same pairs.
		case R.id.video_video_ptz_up:
			PlayManager.getInstance().ptzControl(3, 1,
					currentDeviceId);
			break;
		case R.id.video_video_ptz_left:
			PlayManager.getInstance().ptzControl(3, 3,
					currentDeviceId);
			break;
		case R.id.video_video_ptz_right:
			PlayManager.getInstance().ptzControl(3, 4,
					currentDeviceId);
			break;
		case R.id.video_video_ptz_down:
			PlayManager.getInstance().ptzControl(3, 2,
					currentDeviceId);
			break;
		case R.id.video_mb_play:
			// Resumes playback after a stop; see togglePlay.
			togglePlay(false);
			break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case MSG_AUTO_SWITCH:
				// Drops any duplicate queued copies so the switch runs once.
				if (mHandler.hasMessages(MSG_AUTO_SWITCH)) {
					mHandler.removeMessages(MSG_AUTO_SWITCH);
				}
				// Retries live only when not already playing. It passes resolution 0 directly and
				// leaves resolutionMode unchanged.
				if (playMode == PLAY_MODE_LIVE && playState != 2) {
					playStreamWithMode(PLAY_MODE_LIVE, null, 0);
					ToastUtils2.showToast((Context) getActivity(), getString(R.string.auto_play_change));
				}
				break;
			case MSG_START_PLAY:
				startPlayIfOnline();
				break;
			case MSG_HIDE_CONTROLS:
				if (mHandler.hasMessages(MSG_HIDE_CONTROLS)) {
					mHandler.removeMessages(MSG_HIDE_CONTROLS);
				}
				// Hiding the bar also closes the resolution popup so it is not left open on its
				// own.
				if (resolutionPopup != null && resolutionPopup.isPopupShowing()) {
					resolutionPopup.dismissPopup();
				}
				if (mContainerBottom.getVisibility() == View.VISIBLE) {
					if (currentDevice.getPtzEnable() == 1) {
						YoYo.with(Techniques.SlideOutUp).duration(500)
								.playOn(mPtzFlag);
					}
					YoYo.with(Techniques.SlideOutDown).duration(500)
							.playOn(mContainerBottom);
					// Visibility becomes GONE only after the 500 ms slide-out has finished, so the
					// animation stays visible.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mContainerBottom.setVisibility(View.GONE);
							mPtzFlag.setVisibility(View.GONE);
						}
					}, 500);
				}
				break;

			case MSG_SHOW_CONTROLS:
				// In state 4 the controls are never shown.
				if (playState == 4) {
					return;
				}
				if (mHandler.hasMessages(MSG_HIDE_CONTROLS)) {
					mHandler.removeMessages(MSG_HIDE_CONTROLS);
				}
				if (mContainerBottom.getVisibility() == View.GONE) {
					mContainerBottom.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.SlideInUp).duration(500)
							.playOn(mContainerBottom);
					if (playMode == PLAY_MODE_LIVE) {
						if (currentDevice.getPtzEnable() == 1) {
							mPtzFlag.setVisibility(View.VISIBLE);
							YoYo.with(Techniques.SlideInDown).duration(500)
									.playOn(mPtzFlag);
						}
					}
				}
				// Rearms the hide so the bar stays for HIDE_DELAY_MS after the most recent show.
				if (mHandler.hasMessages(MSG_HIDE_CONTROLS)) {
					mHandler.removeMessages(MSG_HIDE_CONTROLS);
				}
				mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS,
						HIDE_DELAY_MS);
				break;

			case MSG_SHOW_PLAYING:
				// Hides the current device's page and shows the rest. The volume tag is reset to
				// true, the state assumed once play starts. In landscape, the arrows are hidden
				// for devices without PTZ.
				pageCount = pageViews.size();
				for (int i = 0; i < pageCount; i++) {
					if (i == position) {
						pageViews.get(i).setVisibility(View.GONE);
					} else {
						pageViews.get(i).setVisibility(View.VISIBLE);
					}
				}
				mVolumeBtn.setTag(true);
				rlPlay.setVisibility(View.GONE);
				mPauseBtn.setImageResource(R.drawable.pause_pressed);
				if (DensityUtils.isLandscape(getActivity())) {
					if (currentDevice.getPtzEnable() != 1) {
						setPtzVisible(false);
					}
				}
				break;

			case MSG_SHOW_LOADING:
				// 显示播放黑布
				rlPlay.setVisibility(View.GONE);
				mContainerBottom.setVisibility(View.GONE);
				mPtzFlag.setVisibility(View.GONE);
				setPtzVisible(false);
				// Every page becomes visible and receives the gesture listener so taps work while
				// loading.
				pageCount = pageViews.size();
				for (int i = 0; i < pageCount; i++) {
					pageViews.get(i).setVisibility(View.VISIBLE);
					pageViews.get(i).setOnTouchListener(gestureTouchListener);
				}
				break;

			case MSG_NOTIFY_DEVICE:
				if (playCallback != null) {
					playCallback.onDeviceReady(currentDevice);
				}
				break;

			// These codes are posted every 100 ms by the threads from createPtzRepeater while an
			// arrow is held. Each repeats the matching click: 55555 down, 44444 left, 33333 right,
			// 66666 up.
			case 55555:
				PlayManager.getInstance().ptzControl(3, 2,
						currentDeviceId);
				break;
			case 44444:
				PlayManager.getInstance().ptzControl(3, 3,
						currentDeviceId);
				break;
			case 33333:
				PlayManager.getInstance().ptzControl(3, 4,
						currentDeviceId);
				break;
			case 66666:
				PlayManager.getInstance().ptzControl(3, 1,
						currentDeviceId);
				break;

			// single tap on the pager toggles the controls
			case 0x15b38:
				// The single-tap code that switchToPortrait posts 200 ms after a pager touch; it
				// toggles the bar only while loading, playing or paused.
				if (playState == 2 || playState == 3 || playState == 1) {
					if (mContainerBottom.getVisibility() == View.VISIBLE) {
						mHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
						return;
					}
					if (mContainerBottom.getVisibility() == View.GONE) {
						if (playMode == PLAY_MODE_LIVE) {
							mVolumeBtn.setVisibility(View.VISIBLE);
							if (currentDevice.getPtzEnable() == 1) {
								mPtzFlag.setVisibility(View.VISIBLE);
							}
						} else {
							mPtzFlag.setVisibility(View.GONE);
						}
						mHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
						return;
					}
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initControllers() {
		// Three touch modes for the video view: zoom and pan, PTZ swipes, and plain gestures.
		// switchToPortrait dereferences scaleTouchListener and ptzTouchListener, so this must run
		// before it.
		scaleTouchListener = new ZoomPanTouchListener(getActivity(),
				mHandler, mFlvVideoView);
		ptzTouchListener = new SwipeTouchListener(
				getActivity(), mHandler, currentDeviceId);
		gestureTouchListener = new GestureTouchListener(
				getActivity(), mHandler);
		mScaleSpanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A checked box means zoom and pan. Unchecking clears the zoom transform and
					// goes back to PTZ or gestures through setTouchMode(true).
					if (mScaleSpanBtn.isChecked()) {
						setScaleMode(true);
					} else {
						scaleTouchListener.reset();
						scaleTouchListener
								.resetTransform();
						setTouchMode(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void initPlayer() {
		// Listens for "message_handler_broadcast"; onDestroyView unregisters it.
		messageReceiver = new PlayErrorReceiver();
		getActivity().registerReceiver(messageReceiver,
				new IntentFilter("message_handler_broadcast"));
		// Show/hide quick-snapshot button per caller request.
		if (mSnapshotBtn != null) {
			mSnapshotBtn.setVisibility(
					snapshotEnabled ? View.VISIBLE : View.GONE);
		}
		if (playType.equals("VIDEO_FLV")) {
			try {
				// Takes the text before the first space as the day. For example, "D 08:00:00"
				// gives startDate "D" and endDate "D 23:59:59", so replay runs from playStartTime
				// to the end of that day.
				if (!StringUtils.isEmpty(playStartTime)) {
					startDate = playStartTime.split(" ")[0];
					endDate = startDate + " 23:59:59";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Order matters: pages first, then player listeners, then touch listeners (needed by
		// switchToPortrait), the preset, the portrait layout, and finally play.
		setupLoopPager();
		setPlayerListeners();
		initControllers();
		callPreset(presetNo);
		switchToPortrait();
		startPlay();
	}

	private void setPlayerListeners() {
		mFlvVideoView.setBufferingIndicator(mLoadingView);
		mFlvVideoView.setDisplayAspectRatio(3);

		mFlvVideoView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra) {
				// Mirrors the player's state into playState. setPlayingState(true) runs only on a
				// transition into playing, so repeated info events do not keep posting
				// MSG_SHOW_PLAYING.
				if (mFlvVideoView != null) {
					PlayerState state = mFlvVideoView.getPlayerState();
					if (state == PlayerState.PLAYING) {
						if (playState != 2) {
							setPlayingState(true);
						}
					} else if (state == PlayerState.PAUSED) {
						playState = 3;
					} else if (state == PlayerState.ERROR) {
						playState = 6;
					}

				}
				// first video frame rendered
				if (what == 3) {
					Logger.i(TAG,
							"First video render time: " + extra + "ms");
					setPlayingState(true);
				}
			}
		});

		mFlvVideoView.setOnErrorListener(new PLOnErrorListener() {
			@Override
			public boolean onError(int errorCode) {
				Logger.error(TAG, "error happened, errorCode = " + errorCode);
				// -3 returns false, every other code returns true, and -2 also marks state 6 and
				// shows a toast.
				switch (errorCode) {
				case -3:
					return false;
				case -2:
					try {
						playState = 6;
						ToastUtils2.showToast(getActivity(), R.string.get_flv_info_failed);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});

	}

	private void setupLoopPager() {
		if (CollectionUtils.isEmpty(devices)) {
			return;
		}
		pageCount = devices.size();
		if (pageCount == 0) {
			return;
		}
		fillPages();
		// The listener is added before setCurrentItem, so a start position other than the pager's
		// current item can reach onPageSelected and its startPlay, in addition to the startPlay
		// from initPlayer.
		mLoopPager.addOnPageChangeListener(new PageChangeListener());
		mLoopPager.setCurrentItem(position);
		mLoopPager.setPagingEnabled(pagingEnabled);
	}

	/**
	 * One loading page for each of the pageCount devices, handed to the pager in a new adapter.
	 */
	private void fillPages() {
		pageViews.clear();
		for (int i = 0; i < pageCount; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.video_play_loading, null);
			pageViews.add(view);
		}
		// A new adapter makes the pager reread pageCount and the new page list.
		mLoopPager.setAdapter(new LoopPagerAdapter());
	}

	public void setCurrentPage(int page) {
		if (mLoopPager != null) {
			// Jumps without animation; onPageSelected performs the device switch.
			mLoopPager.setCurrentItem(page, false);
		}
	}

	private class LoopPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// getCount already bounds positions to pageCount; the modulo keeps indexes inside
			// pageViews. The same view objects are reused, and they are added only if unattached
			// and removed only if attached, so a page is never added twice.
			position = position % pageCount;
			View view = pageViews.get(position);
			if (view.getParent() != null) {
				container.removeView(view);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			position = position % pageCount;
			View view = pageViews.get(position);
			if (view.getParent() == null) {
				container.addView(view);
			}
			return view;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match.
			return view == object;
		}

	}

	private void setScaleMode(boolean scaleable) {
		try {
			// Replay falls back to plain gestures, while live falls back through setTouchMode,
			// which can pick PTZ swipes.
			if (playMode == PLAY_MODE_REPLAY) {
				if (scaleable) {
					mFlvVideoView.setOnTouchListener(scaleTouchListener);
				} else {
					mFlvVideoView.setOnTouchListener(gestureTouchListener);
				}
			} else {
				if (scaleable) {
					mFlvVideoView.setOnTouchListener(scaleTouchListener);
				} else {
					setTouchMode(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分辨率弹出框
	 */
	private ResolutionPopup resolutionPopup;

	private void showResolutionPopup(View view) {
		if (resolutionPopup == null) {
			resolutionPopup = new ResolutionPopup(getActivity());
			resolutionPopup.setResolutionListener(new ResolutionPopup.ResolutionListener() {
				@Override
				public void onSmoothSelected() {
					// Each choice closes the popup, ignores a reselect of the current mode, and
					// otherwise stores the mode, updates the label and restarts live with it.
					resolutionPopup.dismissPopup();
					if (resolutionMode == 0) {
						return;
					}
					resolutionMode = 0;
					mResolution.setText(R.string.device_setting_smooth);
					playStream(PLAY_MODE_LIVE, null);
				}

				@Override
				public void onAutoSelected() {
					resolutionPopup.dismissPopup();
					if (resolutionMode == 2) {
						return;
					}
					mResolution.setText(R.string.device_setting_auto);
					resolutionMode = 2;
					playStream(PLAY_MODE_LIVE, null);
				}

				@Override
				public void onHighDefinitionSelected() {
					resolutionPopup.dismissPopup();
					if (resolutionMode == 1) {
						return;
					}
					resolutionMode = 1;
					mResolution.setText(R.string.device_setting_highdefinition);// 高清HD
					playStream(PLAY_MODE_LIVE, null);
				}
			});
		}
		if (resolutionPopup.isPopupShowing()) {
			resolutionPopup.dismissPopup();
		} else {
			resolutionPopup.showPopup(view);
		}
	}

	/**
	 * 重置隐藏定时器
	 */
	private void resetHideTimer() {
		// Only one hide stays pending, so the last call wins; for example, clicks at 0 s and 3 s
		// hide the bar at 8 s.
		if (mHandler.hasMessages(MSG_HIDE_CONTROLS)) {
			mHandler.removeMessages(MSG_HIDE_CONTROLS);
		}
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
	}

	private void showOffline() {
		playState = 4;

		stopStream(false);
		// Posting MSG_SHOW_PLAYING hides the current device's loading page.
		mHandler.sendEmptyMessage(MSG_SHOW_PLAYING);
		if (mContainerBottom.getVisibility() == View.VISIBLE) {
			mContainerBottom.setVisibility(View.GONE);
			mPtzFlag.setVisibility(View.GONE);
		}
		if (mOfflineLayout.getVisibility() == View.GONE) {
			mOfflineLayout.setVisibility(View.VISIBLE);
		}
		rlPlay.setVisibility(View.GONE);
		mPtzFlag.setVisibility(View.GONE);
		setPtzVisible(false);
		if (playCallback != null) {
			playCallback.onPlayStopped(playMode == PLAY_MODE_REPLAY);
		}
	}

	private void setPlayingState(boolean play) {
		// true moves to state 2: hides the offline view, hides the current page, shows the pause
		// icon and notifies the host. false moves to state 1 with the loading look and the bar
		// hidden.
		if (play) {
			playState = 2;
			if (mOfflineLayout.getVisibility() == View.VISIBLE) {
				mOfflineLayout.setVisibility(View.GONE);
			}
			mHandler.sendEmptyMessage(MSG_SHOW_PLAYING);
			mPauseBtn.setImageResource(R.drawable.pause_pressed);
			if (playCallback != null) {
				playCallback.onPlayStarted(playMode == PLAY_MODE_REPLAY);
			}
		} else {
			playState = 1;
			mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
			mPauseBtn.setImageResource(R.drawable.play_pressed);
			mContainerBottom.setVisibility(View.GONE);
			mPtzFlag.setVisibility(View.GONE);
		}
	}

	private void startPlay() {
		try {
			// Resets per-device state before playing: the PTZ target, any queued start, the
			// offline view, queued control shows and the arrows.
			updatePtzHandler();
			if (mHandler.hasMessages(MSG_START_PLAY)) {
				mHandler.removeMessages(MSG_START_PLAY);
			}
			if (mOfflineLayout.getVisibility() == View.VISIBLE) {
				mOfflineLayout.setVisibility(View.GONE);
			}
			if (mHandler.hasMessages(MSG_SHOW_CONTROLS)) {
				mHandler.removeMessages(MSG_SHOW_CONTROLS);
			}
			setPtzVisible(false);

			// Reapplies the device's default resolution and label, so a choice made on the
			// previous device does not carry over.
			if (currentDevice.getIsSlave() == 0) {
				mResolution.setText(R.string.device_setting_auto);
				resolutionMode = 2;
			} else {
				resolutionMode = 0;
				mResolution.setText(R.string.device_setting_smooth);
			}
			// VIDEO_FLV with both times set asks the server for a recording instead of going live.
			if (playType.equals("VIDEO_FLV")) {
				if (!StringUtils.isEmpty(playStartTime)
						&& !StringUtils.isEmpty(endDate)) {
					requestReplay(playStartTime, endDate);
					return;
				}
			}
			// Deferring through the handler lets startPlayIfOnline run after the current work;
			// onPause and later calls remove a start still queued.
			mHandler.sendEmptyMessage(MSG_START_PLAY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Start live play if the current device is online, otherwise show the offline state. */
	private void startPlayIfOnline() {
		// Clears the password field and hides the keyboard first.
		mPasswdEdit.getXEditText().setText("");
		ToastUtils.hideSoftInput(getActivity(), mPasswdEdit.getXEditText());
		if (!CollectionUtils.isEmpty(devices) && currentDevice != null) {
			setPlayingState(false);
			if (currentDevice.getStatus() == 1) {
				startLive();
				// MSG_NOTIFY_DEVICE is posted 600 ms later in both branches, so onDeviceReady
				// fires once per start even for an offline device.
				if (mHandler.hasMessages(MSG_NOTIFY_DEVICE)) {
					mHandler.removeMessages(MSG_NOTIFY_DEVICE);
				}
				mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_DEVICE, 600);
			} else {
				if (mHandler.hasMessages(MSG_NOTIFY_DEVICE)) {
					mHandler.removeMessages(MSG_NOTIFY_DEVICE);
				}
				mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_DEVICE, 600);
				showOffline();
				ToastUtils.showToast(getActivity(), getString(R.string.device_offline));
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
			// A swipe changes device: update the index, hide the bar and restart play for the new
			// device.
			position = page;
			currentDevice = devices.get(position);
			currentDeviceId = currentDevice.getId();
			mHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
			startPlay();
		}
	}

	public void takeSnapshot(int snapType) {
		if (!android.os.Environment
				.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtils2.showToast(getActivity(), R.string.SDcard_does_not_exist);
		} else {
			// Snapshots need state 2 or 3 and mounted external storage.
			if (playState == 2 || playState == 3) {
				ToastUtils2.showToast(getActivity(), getString(R.string.start_snapshot));
				Flowable.create(
						new FlowableOnSubscribe<String>() {
							@Override
							public void subscribe(FlowableEmitter<String> emitter) throws Exception {
								// Grabbing and saving run on an io thread and the result is
								// handled on the main thread. An exception emits "" to trigger the
								// failure toast. A null bitmap emits nothing, so the user sees no
								// result toast.
								try {
									Bitmap bitmap = mFlvVideoView.getBitmap();
									if (bitmap != null) {
										String fileName = BitmapUtils.buildImagePath(1);
										BitmapUtils.saveBitmapToFile(bitmap, fileName);
										bitmap.recycle();
										emitter.onNext(fileName);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									emitter.onNext("");
								}
							}
						}, BackpressureStrategy.BUFFER)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								if (StringUtils.isEmpty(s)) {
									ToastUtils.showToast(getActivity(), getString(R.string.fail_snapshot));
								} else {
									if (playCallback != null) {
										// snapType is returned to the host as the trigger value.
										playCallback.onSnapshotSaved(s, snapType);
									}
								}
							}
						});
			} else {
				ToastUtils2.showToast(getActivity(), R.string.video_play_failed_quick_shot);
			}
		}
	}

	public void switchToFullscreen() {
		if (resolutionPopup != null && resolutionPopup.isPopupShowing()) {
			resolutionPopup.dismissPopup();
		}
		mZoomBtn.setImageResource(R.drawable.videoplaying_zoomout);
		Point point = ScreenUtils.getScreenSize(getActivity());
		int width = point.x;
		int height = point.y;
		// Fits a 16:9 video to the screen height. For example, a 2340x1080 screen gives a
		// 1920x1080 video centered inside a full-screen container.
		int expectWidth = height * 16 / 9;
		containerLayoutParams = new FrameLayout.LayoutParams(width, height);
		videoLayoutParams = new RelativeLayout.LayoutParams(expectWidth, height);
		videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPlayContainer.setLayoutParams(containerLayoutParams);
		mLoopPager.setLayoutParams(videoLayoutParams);
		mFlvVideoView.setLayoutParams(videoLayoutParams);
		// Landscape never pages; the PTZ swipe area takes the new size.
		mLoopPager.setPagingEnabled(false);
		ptzTouchListener.setViewSize(expectWidth, height);
		setScaleMode(mScaleSpanBtn.isChecked());
		mScaleSpanBtn.setVisibility(View.VISIBLE);
		if (playState == 4) {
			return;
		}
		// Reposts the matching look so page visibility is reapplied after the resize, except when
		// offline.
		if (playState == 2 || playState == 3) {
			mHandler.sendEmptyMessage(MSG_SHOW_PLAYING);
		} else {
			mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
		}
	}

	public void switchToPortrait() {
		if (resolutionPopup != null && resolutionPopup.isPopupShowing()) {
			resolutionPopup.dismissPopup();
		}
		scaleTouchListener.reset();
		scaleTouchListener.resetTransform();
		mZoomBtn.setImageResource(R.drawable.videoplaying_zoomin);
		int width = ScreenUtils.getScreenSize(getActivity()).x;
		// 16:9 from the width with integer division; for example, 1080 gives 607.
		int height = width * 9 / 16;
		ptzTouchListener.setViewSize(width, height);
		containerLayoutParams = new FrameLayout.LayoutParams(width, height);
		videoLayoutParams = new RelativeLayout.LayoutParams(width, height);
		videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mPlayContainer.setLayoutParams(containerLayoutParams);
		mLoopPager.setLayoutParams(videoLayoutParams);
		mFlvVideoView.setLayoutParams(videoLayoutParams);
		// In portrait, PTZ swipes apply only when paging is off; see setTouchMode.
		setTouchMode(false);
		// A single device never pages, whatever pagingEnabled says.
		if (pageCount == 1) {
			mLoopPager.setPagingEnabled(false);
		} else {
			mLoopPager.setPagingEnabled(pagingEnabled);
		}
		mLoopPager
				.setOnSingleTouchListener(new CustomViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch() {
						mHandler.sendEmptyMessageDelayed(0x15b38, 200);
					}
				});
		mScaleSpanBtn.setVisibility(View.GONE);
		if (playState == 4) {
			return;
		}
		setPtzVisible(false);
	}

	private void setTouchMode(boolean isPlaying) {
		if (mFlvVideoView != null) {
			if (playMode != PLAY_MODE_REPLAY) {
				// PTZ swipes need live mode, either isPlaying or paging off, a PTZ-enabled device
				// and the "VIDEO_OPERATE" privilege; otherwise the video view uses plain gestures.
				// Portrait calls this with false, so paging keeps swipes.
				if ((isPlaying || !pagingEnabled)
						&& (currentDevice != null)
						&& (currentDevice.getPtzEnable() == 1)
						&& SessionHelper.hasPrivilege("VIDEO_OPERATE")) {
					mFlvVideoView.setOnTouchListener(ptzTouchListener);
					return;
				}
			}
			mFlvVideoView.setOnTouchListener(gestureTouchListener);
		}
	}

	/** Disable PTZ when adaptiveOrientation is set and device is not landscape. */
	private void updatePtzHandler() {
		if (ptzTouchListener == null) {
			// Created here when called before initControllers, as from restoreFromBundle;
			// otherwise the existing listener is only pointed at the new device.
			ptzTouchListener = new SwipeTouchListener(getActivity(), mHandler, currentDeviceId);
		} else {
			ptzTouchListener.setDeviceId(currentDeviceId);
		}
		if (adaptiveOrientation) {
			ptzTouchListener.setControlEnabled(DensityUtils.isLandscape(getActivity()));
		} else {
			ptzTouchListener.setControlEnabled(true);
		}
	}

	private void playStream(int newPlayMode, String url) {
		playStreamWithMode(newPlayMode, url, resolutionMode);
	}

	/**
	 * Play the current device in the given mode; live mode builds the url
	 * from the device and the given resolution.
	 */
	private void playStreamWithMode(int newPlayMode, String url, int resolution) {
		try {
			// Notifies the host, cancels a pending auto-switch, then shows loading before
			// starting.
			if (playCallback != null) {
				playCallback.onStopped();
			}
			if (mHandler.hasMessages(MSG_AUTO_SWITCH)) {
				mHandler.removeMessages(MSG_AUTO_SWITCH);
			}
			playState = 1;
			mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
			if (PLAY_MODE_LIVE == newPlayMode) {
				String normalUrl = PlayUrlBuilder.buildPlayUrl(currentDevice,
						resolution);
				Logger.debug(TAG, new Object[] { "normal url = " + normalUrl });
				mFlvVideoView.startPlayer(
						mHandler,
						getActivity(),
						newPlayMode,
						!mFlvVideoView.isBuiltInType(currentDevice.getThirdpartType()) ? currentDevice.getUrl()
								: normalUrl,
								currentDevice.getThirdpartType());
			} else {
				mFlvVideoView.startPlayer(mHandler, getActivity(), newPlayMode, url,
						currentDevice.getThirdpartType());
			}
			// Updated only after startPlayer returns, so an exception leaves the previous mode in
			// place.
			playMode = newPlayMode;
			if (playCallback != null) {
				playCallback.onModeChanged(playMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopStream(boolean needClearScreen) {
		// Does nothing without a device; otherwise the state becomes 5 after stopping.
		// needClearScreen is true from onPause and togglePlay.
		if (currentDevice != null) {
			mFlvVideoView.stopPlayer(mHandler, needClearScreen, playMode,
					currentDevice.getThirdpartType());
			playState = 5;
		}
	}

	private class PlayErrorReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				int nacerrno = MediaUtils.toAppCb(MsgPacket.packetFromIntent(intent)).getnAcErrNo();
				// -1 is ignored. 100 and 18210 mean playing; 102 stops and shows a toast; 101 only
				// shows a toast and leaves the stream; 18209 shows offline plus a dialog whose
				// confirm button finishes the host activity.
				if (nacerrno == -1) {
					return;
				}
				switch (nacerrno) {
				case 100:
				case 18210:
					if (mHandler.hasMessages(MSG_AUTO_SWITCH)) {
						mHandler.removeMessages(MSG_AUTO_SWITCH);
					}
					playState = 2;
					setPlayingState(true);
					break;
				case 102:
					Logger.debug(TAG, new Object[] { "***** flv get source failed" });
					playState = 6;
					stopStream(false);
					ToastUtils2.showToast(getActivity(),
							"获取录像信息失败，请重新获取");
					break;
				case 101:
					Logger.debug(TAG, new Object[] { "***** flv failed" });
					playState = 6;
					ToastUtils2.showToast(getActivity(),
							"获取录像信息失败，请重新获取");
					break;
				case 18209:
					if (mHandler.hasMessages(MSG_AUTO_SWITCH)) {
						mHandler.removeMessages(MSG_AUTO_SWITCH);
					}
					showOffline();
					setPlayingState(false);
					new AlertDialog.Builder(getActivity())
							.setMessage(R.string.video_play_failed)
							.setTitle(R.string.error_prompt)
							.setCancelable(true)
							.setPositiveButton(R.string.commit,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
											getActivity().finish();
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
					break;
				default:
					break;
				}

			}
		};
	}

	private void setAudioState(boolean start) {
		// Posts "1" or "0" for the current device; no callback is given, so the result is not
		// checked.
		RequestParams params = new RequestParams(this);
		params.put("mDeviceId", currentDevice.getId());
		if (start) {
			params.put("state", "1");
		} else {
			params.put("state", "0");
		}
		HttpRequestHelper.post("service/setAudioState.action", params,
				null);
	}

	private void setVolume(boolean soundOn) {
		// Switches the audio thread, then the icon; the tag stores the state the next click
		// inverts.
		PlayManager.getInstance().updateAudioThread(soundOn, sessionId, playMode);
		if (soundOn) {
			mVolumeBtn.setImageResource(R.drawable.play_volume_on_selector);
		} else {
			mVolumeBtn.setImageResource(R.drawable.play_volume_off_selector);
		}
		mVolumeBtn.setTag(soundOn);
	}

	private Thread createPtzRepeater(final int what) {
		return new Thread() {
			@Override
			public void run() {
				// Sends the given code about every 100 ms until ptzHolding turns false; a
				// one-second hold sends about 10.
				while (ptzHolding) {
					mHandler.sendEmptyMessage(what);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		};
	}

	@OnLongClick({ R.id.video_video_ptz_up, R.id.video_video_ptz_right,
			R.id.video_video_ptz_left, R.id.video_video_ptz_down, })
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.video_video_ptz_up:
			ptzHolding = true;
			createPtzRepeater(66666).start();
			break;
		case R.id.video_video_ptz_left:
			ptzHolding = true;
			createPtzRepeater(44444).start();
			break;
		case R.id.video_video_ptz_right:
			ptzHolding = true;
			createPtzRepeater(33333).start();
			break;
		case R.id.video_video_ptz_down:
			ptzHolding = true;
			createPtzRepeater(55555).start();
			break;
		}
		// Returning false leaves the long press unconsumed, so Android still delivers a click on
		// release and onViewClicked sends one more step.
		return false;
	}

	@OnTouch({ R.id.video_video_ptz_down, R.id.video_video_ptz_up,
			R.id.video_video_ptz_right, R.id.video_video_ptz_left, })
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// An up or cancel on any arrow clears the single shared flag, which stops the repeater.
		// Returning false keeps the view's click and long-click detection running.
		switch (view.getId()) {
		case R.id.video_video_ptz_down:
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				ptzHolding = false;
			}
			break;
		case R.id.video_video_ptz_left:
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				ptzHolding = false;
			}
			break;
		case R.id.video_video_ptz_right:
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				ptzHolding = false;
			}
			break;
		case R.id.video_video_ptz_up:
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				ptzHolding = false;
			}
			break;
		}
		return false;
	}

	private void refreshPtzPanel() {
		// The arrows show only while the PTZ flag button is visible and the panel is toggled on.
		setPtzVisible((mPtzFlag.getVisibility() == View.VISIBLE)
				&& ptzPanelOn);
	}

	private void setPtzVisible(boolean visible) {

		if (visible) {
			// Showing the arrows needs "VIDEO_OPERATE"; hiding them is always allowed.
			if (!SessionHelper
					.hasPrivilege("VIDEO_OPERATE")) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.privileges_none));
				return;
			}
			mPtzLeft.setVisibility(View.VISIBLE);
			mPtzUp.setVisibility(View.VISIBLE);
			mPtzRight.setVisibility(View.VISIBLE);
			mPtzDown.setVisibility(View.VISIBLE);
		} else {
			mPtzLeft.setVisibility(View.GONE);
			mPtzUp.setVisibility(View.GONE);
			mPtzRight.setVisibility(View.GONE);
			mPtzDown.setVisibility(View.GONE);
		}
	}

	@Override
	public void showShakeCheck(ShakeCheckEntity shakeCheckEntity) {
		// Presenter success: a toast, then the result goes to the host.
		ToastUtils2.showToast(getActivity(), getString(R.string.capture_success));
		if (playCallback != null) {
			playCallback.onCaptureResult(shakeCheckEntity);
		}
	}

	@Override
	public ShakeCheckDetailPresenter createPresenter() {
		return new ShakeCheckDetailPresenter();
	}

	@Override
	public void showTimeRulers(int dateNum,
			ArrayList<timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip> timeRulerseList) {
	}

	@Override
	public void showTimeRulerError(String msg) {
	}

	@Override
	public void showError(String message) {
		// Presenter failure is passed on as a null result.
		if (playCallback != null) {
			playCallback.onCaptureResult(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Replay resumes the player and then, if the device is online, resumes again through
		// togglePlay(false). Live starts a fresh stream. The size check guards the index before
		// currentDevice is used.
		if (playMode == PLAY_MODE_REPLAY) {
			if (mFlvVideoView != null) {
				mFlvVideoView.resumePlayer();
			}
		}
		if (!CollectionUtils.isEmpty(devices)) {
			if (position < devices.size()
					&& currentDevice.getStatus() == 1) {
				if (playMode == PLAY_MODE_REPLAY) {
					togglePlay(false);
				} else {
					startLive();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops a queued start, hides the bar, notifies the host, and stops a loading or playing
		// stream with the screen cleared.
		if (mHandler.hasMessages(MSG_START_PLAY)) {
			mHandler.removeMessages(MSG_START_PLAY);
		}
		if (mContainerBottom.getVisibility() == View.VISIBLE) {
			mContainerBottom.setVisibility(View.GONE);
			if (currentDevice.getPtzEnable() == 1) {
				if (mPtzFlag.getVisibility() != View.GONE) {
					mPtzFlag.setVisibility(View.GONE);
					YoYo.with(Techniques.SlideOutUp).duration(500)
							.playOn(mPtzFlag);
				}
			}
			YoYo.with(Techniques.SlideOutDown).duration(500)
					.playOn(mContainerBottom);
		}
		if (playCallback != null) {
			playCallback.onFullscreenChanged(playMode == PLAY_MODE_REPLAY);
		}
		if (playState == 2 || playState == 1) {
			stopStream(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Clearing queued messages first stops delayed posts from touching views while they
			// are torn down. The player is released in a separate try, so a failure in stopping or
			// unregistering does not skip it.
			mHandler.removeCallbacksAndMessages(null);
			stopStream(false);
			getActivity().unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mFlvVideoView != null) {
				mFlvVideoView.destroyDrawingCache();
				mFlvVideoView.releasePlayer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The binder fills these fields and unbind nulls them; package-private access lets the binder
	 * in the same package assign them.
	 */
	@Bind(R.id.video_container_bottom)
	RelativeLayout mContainerBottom;

	@Bind(R.id.video_container_bottom_resolution)
	TextView mResolution;

	@Bind(R.id.video_container_bottom_pause)
	ImageButton mPauseBtn;

	@Bind(R.id.video_container_layout)
	RelativeLayout mPlayContainer;

	@Bind(R.id.video_loading_view)
	LinearLayout mLoadingView;

	@Bind(R.id.video_pl_play_view)
	VideoPlayTextureView mFlvVideoView;

	@Bind(R.id.video_play_offline_layout)
	LinearLayout mOfflineLayout;

	@Bind(R.id.video_loop_pager)
	CustomViewPager mLoopPager;

	@Bind(R.id.video_passwd_container)
	LinearLayout mPasswdContainer;

	@Bind(R.id.video_passwd_edit)
	XEditText mPasswdEdit;

	@Bind(R.id.video_passwd_check)
	Button mPasswdCheck;

	@Bind(R.id.video_container_bottom_quickshot)
	ImageButton mSnapshotBtn;

	@Bind(R.id.video_container_bottom_talkback)
	ImageButton mTalkBackBtn;

	@Bind(R.id.video_container_bottom_volume)
	ImageButton mVolumeBtn;

	@Bind(R.id.video_container_bottom_zoomin)
	ImageButton mZoomBtn;

	@Bind(R.id.video_video_can_ptz)
	ImageButton mPtzFlag;

	@Bind(R.id.video_video_ptz_left)
	ImageButton mPtzLeft;

	@Bind(R.id.video_video_ptz_up)
	ImageButton mPtzUp;

	@Bind(R.id.video_video_ptz_right)
	ImageButton mPtzRight;

	@Bind(R.id.video_video_ptz_down)
	ImageButton mPtzDown;

	@Bind(R.id.video_mb_play)
	ImageButton mPlayBtn;

	@Bind(R.id.video_rl_play)
	RelativeLayout rlPlay;

	/**
	 * Checked means zoom-and-pan touch mode; it is only shown in landscape.
	 */
	@Bind(R.id.video_span)
	AppCompatCheckBox mScaleSpanBtn;

	private ZoomPanTouchListener scaleTouchListener;

	private SwipeTouchListener ptzTouchListener;

	private GestureTouchListener gestureTouchListener;

	public void startLive() {
		playState = 1;
		mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
		// Paging is allowed only in portrait and only if the caller enabled it.
		mLoopPager.setPagingEnabled(pagingEnabled
				&& DensityUtils.isPortrait(getActivity()));
		playStream(PLAY_MODE_LIVE, null);
	}

	private String startDate;

	private String playStartTime;

	private String endDate;

	public void requestReplay(String startTime, String endTime) {
		RequestParams params = new RequestParams(this);
		// Asks the server for a recording between the given times for the current device.
		params.put("id", currentDevice.getId());
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		HttpRequestHelper.post(
				"service/replayDeviceRec.action", params,
				new ToggleDialogCallback(getActivity(),
						R.string.get_video_info_loading, false) {
					@Override
					protected void handleSuccess(String str) {
						super.handleSuccess(str);
						// Fires on any HTTP success, before the url is checked.
						if (replayCallback != null) {
							replayCallback.onReplayStarted();
						}
						String url = ResponseParser
								.getInstance().parseMediaUrl(str);
						if (url == null) {
							ToastUtils2.showToast(getActivity(),
									R.string.message_getvideo_fail);
						} else {
							// "NOT_SUPPORTED" and "EXCEPTION" are sentinel results; any other
							// string is played in replay mode after the current stream stops.
							switch (url) {
							case "NOT_SUPPORTED":
								ToastUtils2.showToast(getActivity(),
										R.string.message_nosupport_message);
								break;
							case "EXCEPTION":
								ToastUtils2.showToast(getActivity(),
										R.string.message_getvideo_fail);
								break;
							default:
								stopStream(false);
								playStream(PLAY_MODE_REPLAY, url);
								break;
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						if (replayCallback != null) {
							replayCallback.onReplayFailed();
						}
						ToastUtils2.showToast(getActivity(), R.string.message_novideo_message);
					}
				});
	}

	// -----------------------------------------------------------------
	// Public controller API — call from host activity/fragment
	// -----------------------------------------------------------------

	/** Start playback with a single device (convenience). */
	public void playDevice(@NonNull Device device) {
		List<Device> list = new ArrayList<>();
		list.add(device);
		setDevices(list, 0);
	}

	/** Set the device list and starting position, then start playback. */
	public void setDevices(@NonNull List<Device> devices, int position) {
		setDevicesAndPlay(devices, position, -1);
	}

	/** Set the device list with an optional preset number, then start playback. */
	public void setDevicesAndPlay(@NonNull List<Device> devices,
			int position, int presetNo) {
		// Pages are rebuilt only when the pager already has an adapter and the page count changed;
		// for example, going from 3 devices to 1 refills the pages. With the same count, the pager
		// is not moved.
		if (applyDevices(devices, position, presetNo)) {
			if (mLoopPager != null && mLoopPager.getAdapter() != null
					&& pageViews.size() != pageCount) {
				mLoopPager.setAdapter(null);
				fillPages();
				mLoopPager.setCurrentItem(this.position, false);
			}
			startPlay();
		}
	}

	/** Navigate to a specific device position via pageChange. */
	public void goToDevice(int position) {
		try {
			// Index checks only; the device switch happens in onPageSelected, which runs only if
			// the page changes.
			if (position >= 0 && !CollectionUtils.isEmpty(devices)
					&& position < devices.size() && mLoopPager != null) {
				mLoopPager.setCurrentItem(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportException(e);
		}
	}

	/** Advance to the next device in the list. */
	public void nextDevice() {
		try {
			if (position < 0 || CollectionUtils.isEmpty(devices) || mLoopPager == null) {
				return;
			}
			// Moves without animation. At the last device it shows a toast and resets position to
			// 0 without moving the pager.
			if (position < devices.size() - 1) {
				position++;
				mLoopPager.setCurrentItem(position, false);
			} else {
				position = 0;
				ToastUtils.showToast(getActivity(),
						getString(R.string.already_the_last_device));
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportException(e);
		}
	}

	/** Move the current device to a PTZ preset. */
	public void callPreset(int presetNum) {
		// Negative means no preset. Without a device, the id is left out. The request is sent with
		// no callback; for example, presetNum 2 sends param1 3.
		if (presetNum < 0) {
			return;
		}
		RequestParams params = new RequestParams(this);
		if (currentDevice != null) {
			params.put("id", currentDevice.getId());
		}
		// commandValue 15 moves to a preset; param1 is the 1-based preset number
		params.put("commandValue", "15");
		params.put("param1", presetNum + 1);
		params.put("param2", "0");
		HttpRequestHelper.request(false, "service/ptzCtrlAll.action",
				params, null);
	}

	/** Toggle play/stop. */
	public void togglePlay(boolean stop) {
		if (mHandler.hasMessages(MSG_HIDE_CONTROLS)) {
			mHandler.removeMessages(MSG_HIDE_CONTROLS);
		}
		// Stop shows the play overlay, stops with the screen cleared, hides the current page if it
		// is visible, and notifies the host. Resume restarts live with a new stream, or resumes a
		// replay player.
		if (stop) {
			rlPlay.setVisibility(View.VISIBLE);
			mPauseBtn.setImageResource(R.drawable.play_pressed);
			stopStream(true);
			if (pageViews.get(position).getVisibility() == View.VISIBLE) {
				if (!mHandler.hasMessages(MSG_SHOW_PLAYING)) {
					mHandler.sendEmptyMessage(MSG_SHOW_PLAYING);
				}
			}
			if (playCallback != null) {
				playCallback.onFullscreenChanged(playMode == PLAY_MODE_REPLAY);
			}
		} else {
			rlPlay.setVisibility(View.GONE);
			if (playMode == PLAY_MODE_LIVE) {
				startLive();
			} else {
				if (mFlvVideoView != null) {
					mFlvVideoView.resumePlayer();
				}
			}
			mPauseBtn.setImageResource(R.drawable.pause_pressed);
		}
	}

	/** Request a shake-check capture for the current device. */
	public void requestCapture() {
		if (currentDevice != null) {
			ToastUtils2.showToast(getActivity(), getString(R.string.capture_start));
			// The result comes back through showShakeCheck or showError.
			getPresenter().loadShakeCheck(this,
					currentDevice.getId());
		} else {
			ToastUtils2.showToast(getActivity(),
					getString(R.string.no_access_device_information));
		}
	}

	/** Restore the device list from a saved bundle and restart playback. */
	public void restoreState(Bundle savedInstanceState) {
		// Restores the list, orientation layout and PTZ target, then starts play for the restored
		// device.
		restoreFromBundle(savedInstanceState);
		startPlay();
	}

	/** Return true if currently playing a recorded (replay) stream. */
	public boolean isReplayMode() {
		return playMode == PLAY_MODE_REPLAY;
	}
}
