/*
 * Shows one day of a device's recordings on a TimebarView, lets the user drag to a start time, and
 * downloads a clip of 1, 5 or 10 minutes through VideoDownloadProgressView. The presenter calls
 * back into showTimeRulers with the day's recorded clips, and that method then asks for the day's
 * tickets. showTickets turns those tickets into marks on the bar and into a map from
 * half-minute-rounded times to list positions. Bar movement and switchTicket use that map and list
 * to keep the VideoListView listener's ticket display in step with the bar. The date string,
 * selectedTime and endTime are shared by the bar callbacks, seekToTime and setStartTime. setDevice
 * must be called before loadVideo, resetToToday or loadDayVideos can reach the presenter.
 */
package com.dallalix.teldatro.module.video.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.module.video.contract.VideoDownloadView;
import com.dallalix.teldatro.module.video.contract.VideoListView;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;
import com.dallalix.teldatro.module.video.presenter.VideoPlaybackPresenter;
import com.dallalix.teldatro.module.video.state.PlaybackSettings;
import com.dallalix.teldatro.module.video.view.VideoPlaybackView;
import com.dallalix.teldatro.module.video.widget.VideoDownloadProgressView;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpFragment;
import com.dallalix.teldatro.ui.base.fragment.BasePermissionFragment;
import com.dallalix.teldatro.ui.fragment.DatePickerFragment;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.DateUtils.DateFormatPattern;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.widgets.AllowXScrollView;
import com.teldatro.framework.widgets.DrawableText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timerulers.yongxiang.com.timerulerslib.views.RecordTimeClip;
import timerulers.yongxiang.com.timerulerslib.views.TimebarView;

/**
 * Plays the view role for VideoPlaybackPresenter and builds its own formats. The lint check is
 * suppressed because those formats use the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class VideoDownloadFragment extends BaseMvpFragment<VideoPlaybackView, VideoPlaybackPresenter> implements VideoPlaybackView {
	
	@Bind(R.id.layout_video_date)
	AppCompatTextView					mDate;			// 日期
	@Bind(R.id.layout_video_to_live)
	AppCompatTextView                      mToLive;         // 实时视频
	@Bind(R.id.layout_video_order_time_minutes)
	RadioButton mOrderTimeMinutes;
	@Bind(R.id.layout_video_order_time_hour)
	RadioButton mOrderTimeHour;
	@Bind(R.id.layout_video_order_time_day)
	RadioButton mOrderTimeDay;
	@Bind(R.id.layout_video_order_time_group)
	RadioGroup mOrderTimeGroup;
	
	@Bind(R.id.layout_video_current_time)
	TextView						mCurrentTime;	// 当前时间刻度
	@Bind(R.id.layout_video_time_view)
	TimebarView						mTimeView;		// 时间刻度控件
	@Bind(R.id.layout_video_date_select_start_time)
	AppCompatTextView						mDateSelectStartTime;	// 视频下载起始时间
	@Bind(R.id.layout_video_select_time_group)
	RadioGroup mSelectTimeGroup;			// 时长设置
	@Bind(R.id.layout_video_cancel)
	AppCompatButton						mCancel;				// 取消
	@Bind(R.id.layout_video_download)
	AppCompatButton						mDownload;			// 下载
	@Bind(R.id.layout_video_download_layout)
	LinearLayout                          mDownloadLayout; // 视频下载
	@Bind(R.id.layout_video_scroll_layout)
	AllowXScrollView                      mScrollView;
	@Bind(R.id.layout_video_progress_view)
	VideoDownloadProgressView mProgressView;
	@Bind(R.id.layout_video_select_time_layout)
	LinearLayout                          mSelectLayout; // 视频下载

	@Bind(R.id.layout_video_show_pos_list)
	DrawableText            mPosListBtn;
	
	/**
	 * Set through setDevice. Its id is used both for presenter requests and for the time bar's
	 * idTag check.
	 */
	private Device device;
	/**
	 * The day being shown, in yyyy-MM-dd form. Bar edge moves, the date picker, seekToTime and
	 * setStartTime change it, and loads are made for it.
	 */
	private String					date;
	/**
	 * Compared with "VIDEO_FLV" in showTimeRulers. Only that value combined with recordType 1
	 * keeps a chosen start time on reload.
	 */
	private String					videoType						= "VIDEO_NORMAL";
	private String					channelId;
	/**
	 * Full date-time of the last chosen bar position, formatted with dateTimeFormat.
	 */
	private String                    selectedTime;
	/**
	 * End of the chosen day as date plus " 23:59:59". It is passed with selectedTime to
	 * listener.showResult.
	 */
	private String                    endTime;
	// 设置全局的Date
	private SimpleDateFormat		timeFormat						= new SimpleDateFormat(
			"HH:mm:ss");
	// 设置全局的DateTime
	private SimpleDateFormat		dateTimeFormat					= new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Defaults to 2 in the constructor. Only the value 1 changes behaviour, in showTimeRulers and
	 * setStartTime.
	 */
	private int recordType;
	// 时长
	private int					intervalMinutes;

	// 时间轴两端额外显示的范围
	private final long outsideTimeMillis = 3 * 60 * 60 * 1000;
	/**
	 * The start-time text read when a download begins.
	 */
	private String                       downloadStartTime;
	/**
	 * One builder shared by every alert from ensureDialogBuilder, so each use resets its message
	 * and buttons before show.
	 */
	private AlertDialog.Builder dialogBuilder;
	private DatePickerFragment datePickerFragment;
	/**
	 * Receives ticket positions, chosen time ranges and cancel or refresh notices. Every call to
	 * it is guarded for null.
	 */
	private VideoListView listener;

	/**
	 * Tracks whether ticket marks are shown on the bar; the pos-list button toggles it.
	 */
	private boolean posListVisible = true;

	/**
	 * Creates the ticket state declared near the end of the class. currentTicketIndex starts at -1
	 * so that the first match found on the bar is reported. recordType starts at 2 and the
	 * download length at 1 minute.
	 */
	public VideoDownloadFragment() {
		ticketModels = new ArrayList<>();
		timeIndexMap = new LongSparseArray<>();
		currentTicketIndex = -1;
		recordType = 2;
		intervalMinutes = 1;
	}

	/**
	 * The only place videoType, channelId and listener are assigned. channelId is later passed to
	 * the progress view's download parameters.
	 */
	public static VideoDownloadFragment newInstance(@NonNull String videoType,
	                                                String channelId,
	                                                VideoListView listener) {
		VideoDownloadFragment f = new VideoDownloadFragment();
		f.videoType = videoType;
		f.listener = listener;
		f.channelId = channelId;
		return f;
	}
	
	/**
	 * Choosing 1 switches showTimeRulers and setStartTime to honour a given start time.
	 */
	public void setRecordType(int type){
	    this.recordType = type;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard stops a second registration if onCreate runs again for the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
	}
	
	/**
	 * Releases the bar's and the progress view's resources, then unregisters so no more
	 * PlaybackSettings events arrive.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimeView != null) {
			mTimeView.recycle();
		}
		if (mProgressView!=null){
			mProgressView.release();
		}
		if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
	}
	
	/**
	 * Delivered on the main thread so the progress view may be updated directly. Events that
	 * arrive before the view is bound are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackSettings settings) {
		if (null != mProgressView) {
			mProgressView.applySettings(settings);
		}
	}

	@Override
	protected boolean isLazyLoadEnabled() {
		return false;
	}

	@Override
	protected void loadData() {

	}
	
	@Override
	public VideoPlaybackPresenter createPresenter() {
		return new VideoPlaybackPresenter();
	}

	/**
	 * Sets the default date, then wires the bar and the radio groups to each other and hooks the
	 * progress view's callbacks. Checking the day button at the end goes through the order-group
	 * listener, so the bar starts in mode 3.
	 */
	@Override
	protected void initViews() {
		mDate.setText(DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD));
		mTimeView.setFlowWidth(DensityUtils.dip2px(getActivity(), 5));
		mTimeView.setOnBarScaledListener(new TimebarView.OnBarScaledListener() {
			@Override
			public void onScaleModeChanged(int mode) {
				// Mirrors a zoom change made on the bar onto the matching radio button: 3 is day,
				// 2 is hour and 1 is minutes. The order-group listener below maps them back the
				// same way.
				if (mode == 3) {
					mOrderTimeDay.setChecked(true);
				} else if (mode == 2) {
					mOrderTimeHour.setChecked(true);
				} else if (mode == 1) {
					mOrderTimeMinutes.setChecked(true);
				}
			}

			@Override
			public void onBarScaled(long startTimeInMillisecond, long timeIntervalInMillisecond, long currTime) {

			}

			@Override
			public void onBarScaleFinish(long startTimeInMillisecond, long timeIntervalInMillisecond, long currTime) {

			}
		});
		// Ties bar movement to the ticket list, the current-time label and day changes when the
		// bar runs past an edge.
		mTimeView.setOnBarMoveListener(new TimebarView.OnBarMoveListener() {
			@Override
			public void onBarMove(long startTimeInMillisecond, long timeIntervalInMillisecond, long currTime) {
				if (null != listener && !CollectionUtils.isEmpty(ticketModels)) {
					// Rounding gives the same keys that showTickets stored in timeIndexMap, so a
					// time near a ticket finds that ticket's position.
					long roundCurTime = DateUtils.roundToHalfMinute(currTime);
					int index = getPresenter().findIndex(timeIndexMap, roundCurTime);
					// Only a position change is reported, so the listener is not told again for
					// every frame while the bar stays on the same ticket.
					if (index >= 0 && index < ticketModels.size() && index != currentTicketIndex) {
						currentTicketIndex = index;
						listener.showTickets(index, ticketModels);
					}
				}
			}
			
			@Override
			public void onBarMoveTimeUpdate(long startTimeInMillisecond, long timeIntervalInMillisecond, long currTime) {
				try {
					// The label is updated only while the listener accepts the time. It is made
					// visible only when the bar is not moving.
					if (listener != null && listener.isTicketValid(currTime)) {
						if (mTimeView != null && !mTimeView.isMoving()) {
							mCurrentTime.setVisibility(View.VISIBLE);
						}
						// A negative time means the bar has no recording there, so the no-video
						// text is shown and the movement stops.
						if (currTime >= 0) {
							setCurrentTimeText(
									dateTimeFormat
											.format(currTime));
						} else {
							setCurrentTimeText(
									getString(R.string.no_video));
							mTimeView.stopMove();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onBarMoveFinish(long startTimeInMillisecond, long timeIntervalInMillisecond, long currTime) {
				// Any failure in here, including a non-numeric device id in parseInt, is caught
				// and printed and the drag is ignored.
				try {
					int index;
					String id = device.getId();
					// The bar's idTag is set in showTimeRulers. A mismatch means the loaded rulers
					// belong to another device, so the user is asked to wait and nothing is
					// selected.
					if (mTimeView.getIdTag() != Integer.parseInt(id)) {
						ToastUtils.show(getActivity(), getString(R.string.message_waitdata_message));
						return;
					}
					// Disables further dragging once a position is chosen. showTimeRulerError is
					// one place that enables it again.
					mTimeView.setDrag(false);
					selectedTime = dateTimeFormat.format(currTime);
					// The date follows the chosen time, so dragging into a neighbouring day's
					// margin changes the day used by later loads.
					date = DateUtils.convertDatePattern(selectedTime, DateFormatPattern.YYYY_MM_DD);
					endTime = date + " 23:59:59";
					setStartTimeText(dateTimeFormat.format(currTime));
					if (null != listener) {
						if (!CollectionUtils.isEmpty(ticketModels)) {
							long roundCurTime = DateUtils.roundToHalfMinute(currTime);
							index = getPresenter().findIndex(timeIndexMap, roundCurTime);
							if (index >= 0 && index < ticketModels.size()) {
								currentTicketIndex = index;
								listener.showTickets(index, ticketModels);
							}
						}
						// Reported even when no ticket lies at the chosen time.
						listener.showResult(selectedTime, endTime);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMoveExceedLimit(long startTimeInMillisecond, int moveType) {
				// moveType 0 moves to the previous day and reloads. moveType 1 moves forward only
				// when DateUtils.isBeforeYesterday accepts the current date; otherwise the bar
				// stops on the no-video text. Any other value is ignored.
				switch (moveType) {
					case 0:
						try {
							VideoDownloadFragment.this.date = DateUtils.addDays(date, -1); // 日期-1
							mDate.setText(VideoDownloadFragment.this.date);
							loadVideo(true); 
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						try {
							if (DateUtils.isBeforeYesterday(VideoDownloadFragment.this.date)) {
								VideoDownloadFragment.this.date = DateUtils.addDays(date, 1);
								mDate.setText(VideoDownloadFragment.this.date);
								loadVideo(true);
							} else {
								setCurrentTimeText(getString(R.string.no_video));
								mTimeView.stopMove();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
			}
		});

		mSelectTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The chosen length is read in downloadVideo. Any button other than five or ten,
				// including a cleared group, sets 1 minute.
				switch (checkedId) {
					case R.id.layout_video_select_time_five: // 选择5分钟
						intervalMinutes = 5;
						break;
					case R.id.layout_video_select_time_ten:// 选择10分钟
						intervalMinutes = 10;
						break;
					default:
						intervalMinutes = 1;
						break;
				}
			}
		});

		mOrderTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Applies the checked zoom button to the bar. An unknown id leaves the mode
				// unchanged.
				switch (checkedId) {
					case R.id.layout_video_order_time_minutes:
						mTimeView.setMode(1);
						break;
					case R.id.layout_video_order_time_hour:
						mTimeView.setMode(2);
						break;
					case R.id.layout_video_order_time_day:
						mTimeView.setMode(3);
						break;
					default:
						break;
				}
			}
		});

		mOrderTimeDay.setChecked(true);// 默认显示天
		// Maps the progress view's events onto this screen. Success and failure hide the progress
		// view and show the selection layout again. A running download offers the cancel dialog
		// instead.
		mProgressView.setCallback(new VideoDownloadView() {
			@Override
			public void showLoading() {
				showCancelDownloadDialog();
			}
			
			@Override
			public void hideLoading() {
				mSelectLayout.setVisibility(View.VISIBLE);
				mProgressView.setVisibility(View.GONE);
			}
			
			@Override
			public void showError(String message) {
				mSelectLayout.setVisibility(View.VISIBLE);
				mProgressView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(message)) {
					// The message is passed on to IntentLauncher.startReplay, not shown as text.
					IntentLauncher.startReplay(getActivity(), message);
				}
			}
			
			@Override
			public void showDownloadResult(VideoDownLoadResult result) {
				mSelectLayout.setVisibility(View.GONE);
				mProgressView.setProgressBar(0);
				mProgressView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void showFileInfo(String fileName, String message) {
				// The file name is turned into text by VideoFileUtils.getErrorMessage inside
				// showErrorDialog.
				showErrorDialog(fileName);
			}
			
			@Override
			public void showProgress(int progress) {
				try {
					// Any positive value counts as progress and exactly 100 asks the listener to
					// refresh. Zero or less is treated as failure: the selection layout is
					// restored and a download-failed snackbar is shown.
					if (progress > 0) {
						if (progress == 100) {
							if (listener != null) {
								listener.refresh();
							}
						}
					} else {
						if (mProgressView != null) {
							mSelectLayout.setVisibility(View.VISIBLE);
							mProgressView.setVisibility(View.GONE);
						}
						com.dallalix.teldatro.util.ToastUtils.showSnackbarRes(mScrollView, R.string.downloadfail);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 下载某一段视频，需要判端设备号是否符合条件，根据通道号和设备号进行下载
	 */
	private void downloadVideo() {
		// While the download service is running, no second download starts. The user may only
		// wait, or choose to see the running one, which swaps to the progress view.
		if (ServiceUtils.isAppServiceRunning(getActivity(),
				".module.video.service.DownloadVideoService")) { // 下载过程中
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.prompt)
					.setMessage(R.string.download_waiting)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					})
					.setPositiveButton(
							R.string.device_see,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									if (mSelectLayout != null) {
										mSelectLayout.setVisibility(View.GONE);
									}
									if (mProgressView != null) {
										mProgressView.setVisibility(View.VISIBLE);
								}
								}
							}).show();

		} else {// 点击下载
			// A missing view or text gives a prompt to pick a start time instead of a download.
			if (mDateSelectStartTime == null
					|| mDateSelectStartTime.getText() == null) {
				ensureDialogBuilder();
				dialogBuilder.setMessage(R.string.video_no_start_time)
						.setNegativeButton("", null)
						.setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						})
						.show();
				return;
			}

			// Without a device nothing happens and no message is shown.
			if (null != device) {
				downloadStartTime = mDateSelectStartTime.getText().toString();
				// Lengths go to the progress view in seconds, so 5 minutes becomes 300.
				mProgressView.setAlongTime(intervalMinutes * 60);
                // This local end time shadows the field. It is the start text plus the chosen
                // minutes and is used only for this request.
                String endTime = DateUtils.addMinutes(downloadStartTime, intervalMinutes);
                mProgressView.setDownloadParams(channelId, device.getDepId(), "", device.getId(),
                        device.getName(), downloadStartTime, intervalMinutes*60, 0);
                mProgressView.startDownload(getActivity(), this, device.getId(),
                        downloadStartTime, endTime);
			}
		}
	}

	/**
	 * Creates the shared builder on first use. Later alerts reuse it, so each caller sets its own
	 * message and buttons.
	 */
	private void ensureDialogBuilder() {
		if (dialogBuilder == null) {
			dialogBuilder = new AlertDialog.Builder(getActivity()).setCancelable(true);
		}
	}

	/**
	 * Offers to keep waiting or to cancel. Cancelling stops the progress view's download and
	 * returns to the selection layout.
	 */
	public void showCancelDownloadDialog() {
		ensureDialogBuilder();
		dialogBuilder
				.setMessage(R.string.video_downloading_cancel)
				.setNegativeButton(R.string.waiting, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.video_cancel_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						mProgressView.cancelDownload();
						mSelectLayout.setVisibility(View.VISIBLE);
						mProgressView.setVisibility(View.GONE);
					}
				})
				.show();
	}

	/**
	 * Presenter errors are not shown by this view.
	 */
	@Override
	public void showError(String error, String message) {
	}

	@Override
	public void showLoadError(String error, String message) {
	}

	@Override
	public void showRecordData(String data) {
		if (null != data) {
			ArrayList<Long> dataList = new ArrayList<>();
			for (int i = 0; i < data.length(); i++) {
				"1".equals(data.substring(data.length() - i - 1,
								data.length() - i));
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_video_download;
	}

	@Override
    protected void onViewInflated(View view) {

	}

	/**
	 * Handles the eight click ids bound in the binder. Any exception is printed and reported to
	 * CrashReporter rather than thrown.
	 */
	@OnClick({
            R.id.layout_video_date, R.id.layout_video_to_live, R.id.layout_video_cancel,
            R.id.layout_video_download, R.id.layout_video_order_time_minutes,
            R.id.layout_video_order_time_hour, R.id.layout_video_order_time_day,
            R.id.layout_video_show_pos_list})
	public void onViewClicked(View view) {
		try {
			switch (view.getId()) {
				case R.id.layout_video_cancel:
					// Hides the download panel and tells the listener the user left download mode.
					setDownloadLayoutVisible(false);
					if (null != listener) {
						listener.onDownloadCancel();
					}
					break;
				case R.id.layout_video_to_live:
					// Clicks within 600 ms of the previous one are ignored here and in the other
					// guarded cases.
					if (ToastUtils.isFastDoubleClick(600)) return;
					// 回到实时画面
					date = DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD);
					if (null != listener) {
						listener.hideLoading();
					}
					break;
				case R.id.layout_video_date:
					if (ToastUtils.isFastDoubleClick(600)) return;
					if (null != listener) {
						listener.showMessage(date);
					}
					// The picker is built once and reused. Its starting date is today at the
					// moment it was first created.
					if (datePickerFragment == null) {
						datePickerFragment =
								DatePickerFragment.newInstance(
								DateUtils.currentFormatted(
								DateFormatPattern.YYYY_MM_DD),
								null,
								new DatePickerFragment.DateSelectedListener() {
									@Override
									public void onDateSelected(int year,
									                           int month,
									                           int day) {
										// The old Date constructor counts years from 1900 and
										// months from 0, so month 3 from the picker becomes 2.
										// Formatting then gives yyyy-MM-dd before reloading the
										// rulers.
										Date date = new Date(year - 1900,
												month - 1, day);
										SimpleDateFormat format = new SimpleDateFormat(
												"yyyy-MM-dd");
										VideoDownloadFragment.this.date = format
												.format(date);
										mDate.setText(VideoDownloadFragment.this.date);
										loadVideo(true);
									}
								});
					}
					datePickerFragment.show(getActivity().getSupportFragmentManager(), "datepick");
					break;
				case R.id.layout_video_download:
					if (ToastUtils.isFastDoubleClick(600)) return;
					// Reading and writing external storage is needed before downloadVideo runs. A
					// denial shows a toast instead.
					requestPermissions(getString(R.string.access_photos_r_w_permissions),
							new BasePermissionFragment.PermissionCallback() {
								@Override
								public void onGranted() {
									downloadVideo();
								}

								@Override
								public void onDenied() {
									ToastUtils2.show(getActivity(), R.string.no_permission_r_w);
								}
					                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					break;
				case R.id.layout_video_show_pos_list:
					if (ToastUtils.isFastDoubleClick(600)) return;
					if (mPosListBtn != null) {
						// Hiding clears the ticket marks from the bar. Showing them again fetches
						// the day's tickets anew through loadDayVideos.
						if (posListVisible) {
							posListVisible = false;
							mPosListBtn.setText(getString(R.string.show_pos_data));
							if (mTimeView != null) {
								mTimeView.setRecordDataFlowTimeClipsList(null);
							}
						} else {
							posListVisible = true;
							mPosListBtn.setText(getString(R.string.hide_pos_data));
							loadDayVideos();
						}
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportException(e);
		}
	}

	/**
	 * Spans the bar over date from 00:00:00 to 23:59:59, which is 86,399,000 ms. It adds
	 * outsideTimeMillis of 10,800,000 ms (3 hours) on each side and places the cursor at a time
	 * chosen below. Then it asks for the day's tickets. A parse failure leaves the times at 0 and
	 * still sets the bar.
	 */
	@Override
	public void showTimeRulers(int idTag, ArrayList<RecordTimeClip> list) {
		String dateTime = "";
		long endCurTime = 0;
		long startCurTime = 0;
		long curTime = 0;
		try {
			dateTime = this.date + " 00:00:00";
			startCurTime = dateTimeFormat.parse(dateTime).getTime();
			endCurTime = startCurTime + 24 * 60 * 60 * 1000 - 1000;
			String time = date + " " + timeFormat.format(new Date());
			// In FLV mode with recordType 1 the cursor goes to selectedTime if one is set and the
			// listener gets that range. In every other case the cursor is today's clock time
			// placed on the shown date.
			if (videoType.equals("VIDEO_FLV") && recordType == 1) {
				if (!StringUtils.isEmpty(selectedTime)) {
					curTime = dateTimeFormat.parse(selectedTime).getTime();
					if (null != listener) {
						listener.showResult(selectedTime, endTime);
					}
				} else {
					curTime = dateTimeFormat.parse(time).getTime();
					if (null != listener) {
						listener.showResult(time, endTime);
					}
				}
			} else {
				curTime = dateTimeFormat.parse(time).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (mTimeView != null) {
			long startTime = 0;
			long endTime = 0;
			// The 3-hour margin is subtracted only when the start is larger than the margin, so
			// the range never starts below zero.
			if (startCurTime > outsideTimeMillis) {
				startTime = startCurTime - outsideTimeMillis;
			} else {
				startTime = startCurTime;
			}
			endTime = endCurTime + outsideTimeMillis;
			
			mTimeView.setTimeRange(startTime, endTime, curTime);
			mTimeView.setOutSideTimeInMillisecond(outsideTimeMillis);
			// Records which device these rulers belong to. onBarMoveFinish compares it with the
			// current device id.
			mTimeView.setIdTag(idTag);
			mTimeView.setRecordDataExistTimeClipsList(list);
			mTimeView.refreshTimebar(true);
		}
		loadDayVideos();
	}

	@Override
	public void showTimeRulerError(String error) {
		ToastUtils2.show(getActivity(), R.string.get_flv_info_failed);
		if (mTimeView != null) {
			mTimeView.setDrag(true);
		}
	}

	/**
	 * An empty or null list clears the ticket list, the time map, the current position and the
	 * bar's ticket marks.
	 */
	@Override
	public void showTickets(List<IposTicket> iposTickets) {
		if (CollectionUtils.isEmpty(iposTickets)) {
			if (ticketModels != null) {
				ticketModels.clear();
			}
			timeIndexMap.clear();
			currentTicketIndex = -1;
			if (mTimeView != null) {
				mTimeView.setRecordDataFlowTimeClipsList(null);
			}
			return;
		}
		if (CollectionUtils.isEmpty(ticketModels)) {
			ticketModels = new ArrayList<>();
		}
		ticketModels.clear();
		
		// Builds the marks and the lookup state on the computation scheduler. Only the result is
		// handed back to the bar on the main thread. onTerminateDetach drops references when the
		// stream ends.
		Observable.just(iposTickets)
		          .onTerminateDetach()
		          .subscribeOn(Schedulers.computation())
		          .map(new Function<List<IposTicket>, List<RecordTimeClip>>() {
	         @Override
	         public List<RecordTimeClip> apply(List<IposTicket> iposTickets)
			         throws Exception {
		         List<RecordTimeClip> clips = new ArrayList<>();
		         int size = iposTickets.size();
		         for (int i = 0; i < size; i++) {
			         IposTicket iposTicket = iposTickets.get(i);
		             // Inserting at the front reverses the order, so ticket i ends at position
		             // size - i - 1. That is the value stored in timeIndexMap. With 3 tickets,
		             // ticket 0 ends at position 2.
		             ticketModels.add(0, new TicketModel(iposTicket));
		        	 try {
					     if (!StringUtils.isEmpty(iposTicket.getTicketTimeStr())) {
						     // A ticket with an empty time, or one that fails to convert, still
						     // enters ticketModels but gets no mark and no map entry.
						     long ticketTime = DateUtils.toMillis(iposTicket.getTicketTimeStr());
						     clips.add(new RecordTimeClip(ticketTime));
						     long ticketTimeRounded = DateUtils.roundToHalfMinute(ticketTime);
						     // Rounded times of 0 or less are left out of the map.
						     if (ticketTimeRounded > 0) {
							     timeIndexMap.put(ticketTimeRounded, size - i - 1);
						     }
					     }
				     } catch (Exception e) {
					     e.printStackTrace();
				     }
		         }
		         return clips;
	         }
         }).observeOn(AndroidSchedulers.mainThread())
		          .subscribe(new Consumer<List<RecordTimeClip>>() {
	         @Override
	         public void accept(List<RecordTimeClip> timeClips)
			         throws Exception {
		         if (mTimeView != null) {
			         mTimeView.setRecordDataFlowTimeClipsList(timeClips);
		         }
	         }
         });
	}

	@Override
	public void showRecordStatus(String recordStatus) {

	}

	@Override
	public void showDownloadResult(VideoDownLoadResult result) {

	}

	/**
	 * Shows the message from VideoFileUtils for the given text with a single confirm button; the
	 * empty negative button text adds no second button.
	 */
	private void showErrorDialog(String message) {
		ensureDialogBuilder();
		dialogBuilder.setMessage(VideoFileUtils.getErrorMessage(getActivity(), message))
				.setNegativeButton("", null)
				.setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Asks the presenter for the rulers of the current date. With no device set it does nothing.
	 * The reload flag is passed through unchanged.
	 */
	public void loadVideo(boolean reload) {
		if (device != null) {
			getPresenter().loadTimeRulers(getActivity(), this, device.getId(), date, reload);
		}
	}

	/**
	 * Returns the date, the date label, the start time and the progress view's start to now. It
	 * switches the bar to day zoom and reloads the rulers without forcing a reload. Any exception
	 * is only printed.
	 */
	public void resetToToday() {
		try {
			String currentTime = DateUtils.currentDateTimeString();
			date = DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD);
			mDate.setText(date);
			mDateSelectStartTime.setText(currentTime);
			mProgressView.setStartTime(currentTime);
			mOrderTimeGroup.check(R.id.layout_video_order_time_day);
			if (null != device) {
				getPresenter().loadTimeRulers(getActivity(), this, device.getId(), date, false);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stopTimebar() {
		if (mTimeView != null) {
			mTimeView.stopMove();
		}
	}
	
	public void resumeTimebar() {
		if (mTimeView != null) {
			mTimeView.startMove();
		}
	}
	
	public void setDragEnabled(boolean enabled) {
		if (mTimeView != null) {
			mTimeView.setDrag(enabled);
		}
	}

	/**
	 * The ticket list is ordered as showTickets reversed it. The map goes from half-minute-rounded
	 * times to positions in that list. The current index is -1 when no ticket is selected.
	 */
	private List<TicketModel> ticketModels;
	private LongSparseArray<Integer> timeIndexMap;
	private int currentTicketIndex;
	
	/**
	 * moveFlag -1 goes to the previous ticket and 1 to the next; other values do nothing. The bar
	 * moves only when the target ticket has a time. At either end a toast says there is no further
	 * ticket.
	 */
	public void switchTicket(int index, int moveFlag) {
		if (CollectionUtils.isEmpty(ticketModels)) {
			return;
		}
		
		int size = ticketModels.size();
		if (moveFlag == -1) {
			if (index > 0) {
				int newIndex = index - 1;
				TicketModel ticketModel = ticketModels.get(newIndex);
				if (!StringUtils.isEmpty(ticketModel.getTicketTime())) {
					seekToTime(DateUtils.toMillis(ticketModel.getTicketTime()), newIndex);
				}
			} else {
				ToastUtils2.show(getActivity(), R.string.already_first_one);
			}
		} else if (moveFlag == 1) {
			if (index < size - 1) {
				int newIndex = index + 1;
				TicketModel ticketModel = ticketModels.get(newIndex);
				if (!StringUtils.isEmpty(ticketModel.getTicketTime())) {
					seekToTime(DateUtils.toMillis(ticketModel.getTicketTime()), newIndex);
				}
			} else {
				ToastUtils2.show(getActivity(), R.string.already_last_one);
			}
		}
	}
	
	/**
	 * Returns 0 when the bar is not bound.
	 */
	public long getCurrentTimeMillis() {
		if (mTimeView != null) {
			return mTimeView.getCurrentTimeInMillisecond();
		}
		return 0;
	}

	public void setCurrentTime(long millis) {
		if (mTimeView != null) {
			mTimeView.setCurrentTimeInMillisecond(millis);
		}
	}

	/**
	 * Moves the bar to the given time, stops dragging and updates the chosen time, date, end of
	 * day and start-time text in the same way as finishing a drag. It then reports the given
	 * position and range to the listener. Nothing happens without a bar.
	 */
	public void seekToTime(long millis, int newIndex) {
		if (mTimeView != null) {
			mTimeView.startMove();
			mTimeView.setCurrentTimeInMillisecond(millis);
			mTimeView.setDrag(false);
			selectedTime = dateTimeFormat.format(millis);
			date = DateUtils.convertDatePattern(selectedTime, DateFormatPattern.YYYY_MM_DD);
			endTime = date + " 23:59:59";
			setStartTimeText(dateTimeFormat.format(millis));
			if (null != listener) {
				listener.showTickets(newIndex, ticketModels);
				listener.showResult(selectedTime, endTime);
			}
		}
	}

	public String getCurrentTimeString() {
		return dateTimeFormat.format(getCurrentTimeMillis());
	}
	
	/**
	 * Built from date at call time, so it follows any later day change.
	 */
	public String getEndTimeString() {
		return this.date + " 23:59:59";
	}
	
	/**
	 * date is always reset to today. A play start time in full date-time form is also passed to
	 * setStartTime, which changes the date only when recordType is 1. A detection failure is
	 * printed and falls through to the plain reset.
	 */
	public void setDevice(Device device) {
        this.device = device;
        if (null != device) {
            try {
                if (!StringUtils.isEmpty(device.getPlayStartTime()) && DateUtils.detectPattern(device.getPlayStartTime()) == DateFormatPattern.YYYY_MM_DD_HH_MM_SS) {
                    date = DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD);
                    setStartTime(device.getPlayStartTime());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        date = DateUtils.currentFormatted(DateFormatPattern.YYYY_MM_DD);
    }

	/**
	 * selectedTime is always stored. Only when recordType is 1 is the date taken from the part
	 * before the first space, and endTime and the date label updated from it.
	 */
	public void setStartTime(String startTime) {
		selectedTime = startTime;
		if (recordType == 1) {
			try {
				if (!StringUtils.isEmpty(startTime)) {
					date = startTime.split(" ")[0];
					endTime = date + " 23:59:59";
					mDate.setText(date);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setCurrentTimeText(String timeString) {
		// Empty text is ignored, so the label keeps its last value.
		if (TextUtils.isEmpty(timeString) || mCurrentTime == null) return;
		mCurrentTime.setText(timeString);
	}

	/**
	 * Keeps the start-time label and the progress view's start time the same. The progress view is
	 * not null-checked.
	 */
	public void setStartTimeText(String timeString) {
		if (timeString == null || mDateSelectStartTime == null) {
			return;
		}
		
		mDateSelectStartTime.setText(timeString);
		mProgressView.setStartTime(timeString);
	}
	
	public void setCurrentTimeVisible(boolean visible) {
		mCurrentTime.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Returns 0 while the progress view is shown and the download service runs. Returns 1 if the
	 * view is shown but the service has stopped, after switching back to the selection layout.
	 * Returns 2 when no download is on screen.
	 */
	public int getDownloadState() {
		if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) { 
			// 说明处于下载状态
			if (ServiceUtils.isAppServiceRunning(getActivity(), ".module.video.service.DownloadVideoService")) {
				return 0;
			} else {
				mSelectLayout.setVisibility(View.VISIBLE);
				mProgressView.setVisibility(View.GONE);
				return 1;
			}
		}
		
		return 2;
	}
	
	public void setDownloadLayoutVisible(boolean visible) {
		if (visible) {
			if (mDownloadLayout != null) {
				mDownloadLayout.setVisibility(View.VISIBLE);
			}
			if (mScrollView != null) {
				// The 100 ms delay lets the panel that was just made visible be laid out before
				// scrolling to the bottom shows it.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(AllowXScrollView.FOCUS_DOWN);
					}
				}, 100);
			}
		} else {
			if (mDownloadLayout != null) {
				mDownloadLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests the tickets for the current date and device. The results come back in showTickets.
	 */
	public void loadDayVideos() {
		getPresenter().loadTickets(this, device.getId(), date);
	}
}
