/*
 * Shows one ticket's video above two paged ticket lists, and lets the user change the date, open
 * ticket details and download a clip. initParams reads the ticket and a page index from the launch
 * bundle. setupViews then builds the player from the ticket's devices, sets the title and selects
 * the page. The list fragments report back through onTicketAction, which swaps the player's
 * devices for picks from the visible page, and through onTicketSecondaryAction, which starts a
 * download. Downloads go through one reused progress view and dialog, and both list pages refresh
 * when that dialog closes or progress reaches 100.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.TicketActionListener;
import com.dallalix.teldatro.callback.TicketSelectListener;
import com.dallalix.teldatro.event.TicketDateChangedEvent;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.module.video.cache.VideoFileUtils;
import com.dallalix.teldatro.module.video.contract.VideoDownloadView;
import com.dallalix.teldatro.module.video.fragment.VideoPlayFragment;
import com.dallalix.teldatro.module.video.model.VideoDownLoadResult;
import com.dallalix.teldatro.module.video.state.PlaybackSettings;
import com.dallalix.teldatro.module.video.widget.VideoDownloadProgressView;
import com.dallalix.teldatro.networkApi.ticket.TicketApi;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.ui.base.mvp.presenter.SimplePresenter;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.dallalix.teldatro.ui.fragment.DatePickerFragment;
import com.dallalix.teldatro.ui.fragment.TicketListNormalFragment;
import com.dallalix.teldatro.ui.fragment.TicketListPosFragment;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.TicketConverter;
import com.dallalix.teldatro.util.ToastUtils2;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallalix.teldatro.widgets.TicketInfoDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.DialogUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.lorletia.bussiness.statistic.StatisticManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketDetailActivity extends BaseVPMvpActivity implements View.OnClickListener, TicketActionListener, BaseView {

	/**
	 * Holds the two list pages in the order getFragments adds them. startDownload casts index 0 to
	 * TicketListPosFragment and index 1 to TicketListNormalFragment, so that order must hold.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * One list reused for every ticket switch: onTicketAction clears and refills it before handing
	 * it to an existing player.
	 */
	private List<Device> devices = new ArrayList<>();
	
	@Bind(R.id.ticket_detail_video)
	FrameLayout mPlayContainer;

	@Bind(R.id.ticket_detail_date)
	TextView mDate;
	
	@Bind(R.id.ticket_detail_icon)
	CircularImageView mTicket;

	private DatePickerFragment datePickerDialog;

	private VideoPlayFragment videoFragment;
	
	/**
	 * Read from the "id" extra and used in setupViews only as the pager page to open.
	 */
	private int ticketId = 0;
	private String deptId;
	/**
	 * Current ticket, set in initParams and replaced by onTicketAction; the click handlers show
	 * whichever ticket was set last.
	 */
	private TicketModel ticket;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ticket_detail;
	}

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}
	
	@Override
	protected void initView(View rootView) {

	}

	@Override
	public void onNetworkResult(NetworkResponse.NetworkError error) {
		
		
	}
	
	/**
	 * Start index given to VideoPlayFragment.newInstance when the player is built; changing it
	 * does not touch a player that already exists.
	 */
	private int playPosition = 0;
	
	
	
	public int getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	public SimplePresenter newPresenter() {
		return new SimplePresenter();
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; only the video container id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ticket_detail_video:
			Bundle bundle = new Bundle();
			// Packs the ticket under "DATA", the same key initParams reads from the launch bundle.
			bundle.putSerializable("DATA", ticket);
			showTicketInfo(bundle, null);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initParams(Bundle parms) {
		// Expects a serialized TicketModel under "DATA". deptId is taken from it at once, and that
		// value goes to the list pages and to date-change events.
		ticket = (TicketModel) parms.getSerializable("DATA");
		ticketId = parms.getInt("id");
		deptId = ticket.getDeptId();
	}

	@Override
	public void initData() {

	}

	@Override
	protected void setListeners() {

		mTicket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap that ToastUtils.isFastClick(600L) flags is dropped, so rapid repeats don't
				// open the dialog again.
				if (ToastUtils.isFastClick(600L)) {
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putSerializable("DATA", ticket);
				showTicketInfo(bundle, null);
			}
		});

		mDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ToastUtils.isFastClick(600L)) {
					return;
				}

				// The picker is built once, with today's date as its start, and reused; its
				// initial date stays the one from its first creation.
				if (datePickerDialog == null) {
					datePickerDialog = DatePickerFragment.newInstance(DateUtils.currentFormatted(DateUtils.DateFormatPattern.YYYY_MM_DD), null,
							new DatePickerFragment.DateSelectedListener() {

						@Override
						public void onDateSelected(int year, int month, int day) {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

							// java.util.Date counts years from 1900 and months from zero. A pick
							// of 2024, 3, 5 becomes Date(124, 2, 5) and is formatted as
							// 2024-03-05, so the picker's month is taken as one-based.
							Date date = new Date(year - 1900, month - 1, day);

							String text = format.format(date);

							mDate.setText(text);
							
							// Announces the department and the new yyyy-MM-dd date on the default
							// EventBus; neither the player nor the lists are called directly from
							// here.
							EventBus.getDefault().post(new TicketDateChangedEvent(deptId, text));

						}
					});
				}
				datePickerDialog.show(getSupportFragmentManager(), "datepick");
			}
		});
	}
	
	private TicketInfoDialog ticketInfoDialog;
	
	public void showTicketInfo(Bundle bundle, final TicketSelectListener listener) {
		// A single dialog is reused; each call replaces its arguments and callback before showing
		// it under the "ticket" tag.
		if (ticketInfoDialog == null) {
			ticketInfoDialog = new TicketInfoDialog();
		}
		
		ticketInfoDialog.setArguments(bundle);
		ticketInfoDialog.setCallback(listener);
		ticketInfoDialog.show(getSupportFragmentManager(), "ticket");
	}


	@Override
	protected void setupViews() {
		// The presenter cast that follows holds because createPresenter returns newPresenter's
		// SimplePresenter.
		super.setupViews();
		((SimplePresenter) getPresenter()).attachContext((Context) this);
		initVideoPlayer();
		// ticket must already be set by initParams, since the title is read from it here.
		setTitle(ticket.getShopName());

		// ticketId selects between the pages that getFragments supplies.
		viewPager.setCurrentItem(ticketId);
	}

	private void initVideoPlayer() {
		try {
			// Takes the first 10 characters of the first device's start time as the date, so
			// "2024-03-05 10:00:00" shows "2024-03-05"; a ticket with no devices throws and the
			// player is added later, when a ticket with devices is picked.
			String today = TicketConverter.toDeviceList(ticket).get(0).getPlayStartTime().substring(0, 10);

			setDateText(today);
			// The device list is built again from the ticket here. Among the callbacks,
			// onZoomToggled is the only one that does anything.
			videoFragment = VideoPlayFragment.newInstance("VIDEO_FLV", TicketConverter.toDeviceList(ticket), playPosition, false,
					true, new VideoPlayFragment.PlayCallback() {

				@Override
				public void onModeChanged(int newMode) {

				}

				@Override
				public void onStopped() {
				}

				@Override
				public void onDeviceReady(Device device) {
				}

				@Override
				public void onZoomToggled(boolean zoomed) {
					// Zoomed asks for sensor portrait and unzoomed for sensor landscape. If the
					// rotation reaches onConfigurationChanged, portrait leaves fullscreen and
					// landscape enters it.
					if (zoomed) {
						TicketDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

					} else {
						TicketDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

					}
				}

				@Override
				public void onPlayStarted(boolean isPlayBack) {
					
				}

				@Override
				public void onPlayStopped(boolean isPlayBack) {
					
				}

				@Override
				public void onSnapshotSaved(String filePath, int cmdType) {
					
				}

				@Override
				public void onFullscreenChanged(boolean isFullscreen) {
					
				}

				@Override
				public void onCaptureResult(ShakeCheckEntity entity) {
					
				}
			});
			
			// Attaches the player to the video container. If anything threw before videoFragment
			// was assigned, it stays null, and onTicketAction builds the player again later.
			addFragment(R.id.ticket_detail_video, videoFragment, false);
			
			
		} catch (Exception e) {
			
		}
		
	}

	@Override
	public String[] getTabTitles() {
		// Shares the ticket_list_titles array with TicketDownloadListActivity.
		return getResources().getStringArray(R.array.ticket_list_titles);
	}

	@Override
	public List<? extends Fragment> getFragments() {
		// Both pages get this activity as their TicketActionListener, which is how their picks
		// reach onTicketAction and onTicketSecondaryAction.
		fragments.add(TicketListPosFragment.newInstance(true, deptId, this, ticket));
		fragments.add(TicketListNormalFragment.newInstance(true, deptId, this, ticket));
		return fragments;
	}
	
	private VideoDownloadProgressView downloadProgressView;
	private SweetAlertDialog progressDialog;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The download view exists only after a download was first started, hence the null check
		// before release.
		if (downloadProgressView != null) {
			downloadProgressView.release();
		}
	}
	
	private void startDownload(TicketModel ticket, int position) {
		// One download at a time: while DownloadVideoService is running, the else branch asks the
		// user to wait and nothing new starts.
		if (!ServiceUtils.isAppServiceRunning(this, ".module.video.service.DownloadVideoService")) {
			StatisticManager.getInstance().recordClick("080101", 32);
			
			// The progress view and its callback are built once and reused by later downloads; the
			// callback reaches the list pages through fragments.
			if (downloadProgressView == null) {
				downloadProgressView = new VideoDownloadProgressView(this);
				downloadProgressView.setCallback(new VideoDownloadView() {

					@Override
					public void showLoading() {
						showCancelDownloadDialog();
					}

					@Override
					public void hideLoading() {
						DialogUtils.showOrDismiss(progressDialog, TicketDetailActivity.this, false);
					}

					@Override
					public void showError(String message) {
						DialogUtils.showOrDismiss(progressDialog, TicketDetailActivity.this, false);
						
						// A non-empty message goes to IntentLauncher.startReplay after the dialog
						// is dismissed; an empty one only dismisses it.
						if (!TextUtils.isEmpty(message)) {
							Logger.debug("ZHANGSAN", new Object[]{message});
							IntentLauncher.startReplay(TicketDetailActivity.this, message);
						}
					}

					@Override
					public void showDownloadResult(VideoDownLoadResult result) {
						DialogUtils.showOrDismiss(progressDialog, TicketDetailActivity.this, true);
						
					}

					@Override
					public void showFileInfo(String tipMessage, String filePath) {
						// Only the tip message is shown; showDownloadError builds the dialog text
						// from it.
						showDownloadError(tipMessage);
						
					}

					@Override
					public void showProgress(int what) {
						// 100 marks completion and refreshes both list pages. Any negative value
						// dismisses the dialog and toasts a failure. Values from 0 to 99 do
						// nothing here.
						if (what == 100) {
							((TicketListPosFragment) fragments.get(0)).postRefresh();
							((TicketListNormalFragment) fragments.get(1)).postRefreshMessage();
						} else if (what < 0) {
							progressDialog.dismissDialog();
							ToastUtils2.showToast(TicketDetailActivity.this, R.string.download_fail);
						}
					}
					
				});
			}

			// Needs downloadProgressView, built above, because its root view becomes the dialog's
			// content; the dialog is also built only once.
			if (progressDialog == null) {
				progressDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_VIEW_TYPE);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCustomView(downloadProgressView.getRootView());
				// Refreshes both list pages whenever the dialog is dismissed, by whatever path.
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						((TicketListPosFragment) fragments.get(0)).postRefresh();
						((TicketListNormalFragment) fragments.get(1)).postRefreshMessage();
					}
				});
			}

			try {
				// The start is the ticket time shifted by TicketApi.defaultType seconds through
				// DateUtils.addSeconds; the end is built from the ticket end time below.
				String startTime = DateUtils.addSeconds(ticket.getTicketTime(), TicketApi.defaultType);
				String endTime;
				String ticketTime = ticket.getTicketEndTime();
				// Clip length in seconds. Types other than 1 keep 14, however far apart the start
				// and end are.
				int alongTime = 14;

				if (ticket.getType() == 1) {
					// type 1 takes its clip length in seconds from start to end time
					endTime = DateUtils.addSeconds(ticketTime, TicketApi.defaultCount);

					Date startTimeDate = DateUtils.parseDate(startTime);
					Date endTimeDate = DateUtils.parseDate(endTime);

					// The millisecond difference is cut to whole seconds: a start of 10:00:00 and
					// an end of 10:00:30 give 30000 / 1000 = 30.
					alongTime = (int) ((endTimeDate.getTime() - startTimeDate.getTime()) / 1000L);
				} else {
					endTime = DateUtils.addSeconds(ticketTime, TicketApi.defaultType);
				}

				// setupDownload gets the user, department, shop, device, start, length, list
				// position and ticket JSON. startDownload then asks for the device's range from
				// startTime to endTime.
				downloadProgressView.setStartTime(startTime);
				downloadProgressView.setAlongTime(alongTime);

				downloadProgressView.setupDownload(String.valueOf(SessionHelper.getCurrentUser().getId()), ticket.getDeptId(), ticket.getShopName(), String.valueOf(ticket.getDeviceId()),
						"", startTime, alongTime, position, ticket.getJSONString());
				
				downloadProgressView.startDownload(this, this, String.valueOf(ticket.getDeviceId()), startTime, endTime);
			} catch (Exception e) {
				// Any failure while building the times or starting the download lands here and
				// shows the no-video toast.
				e.printStackTrace();
				ToastUtils2.showToast(this, R.string.video_download_error_no_video);
			}

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// The only button closes the prompt and does nothing else.
			builder.setTitle(R.string.prompt).setMessage(R.string.download_waiting).setNegativeButton(R.string.commit, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();

		}
	}
	
	
	
	/**
	 * Opened through the progress callback's showLoading. Waiting only closes this prompt;
	 * cancelling stops the download and also closes the progress dialog.
	 */
	public void showCancelDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.video_downloading_cancel)
		.setNegativeButton(R.string.waiting, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();					
			}
		}).setPositiveButton(R.string.video_cancel_download, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadProgressView.cancelDownload();
				DialogUtils.showOrDismiss(progressDialog, TicketDetailActivity.this, false);

			}
		}).show();		
	}
	
	/**
	 * The argument is the tip text passed on from showFileInfo; VideoFileUtils.getErrorMessage
	 * builds the shown message from it.
	 */
	private void showDownloadError(String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(VideoFileUtils.getErrorMessage(this, path))
		.setNegativeButton("", null)
		.setPositiveButton(R.string.commit, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();					
			}
		}).show();		
	}
	
	/**
	 * EventBus delivers this on the main thread; settings are dropped while no download view
	 * exists.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlaybackSettings settings) {
		if (downloadProgressView != null) {
			downloadProgressView.applySettings(settings);
		}
	}
	
	private void enterFullscreen() {
		setTitleBarHidden(true);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Sets the fullscreen bit in the window attributes and lets the layout extend past the
		// screen limits; exitFullscreen clears both.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// 设置当前Activity的屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width=metrics.widthPixels;
		int hight=metrics.heightPixels;
		// The container takes the whole display in pixels, for example 1920 by 1080 on a 1080p
		// screen in landscape.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, hight);
		mPlayContainer.setLayoutParams(params);
		if (videoFragment != null) {
			videoFragment.switchToFullscreen();
		}
	}

	private void exitFullscreen() {
		setTitleBarHidden(false);

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width=metrics.widthPixels;
		// Back to full width with a height set by the content, before the player switches to its
		// portrait layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		mPlayContainer.setLayoutParams(params);
		if (videoFragment != null) {
			videoFragment.switchToPortrait();
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Copies the new orientation into the resources' configuration before the switch reads it,
		// so the branch follows newConfig.
		Configuration config = getResources().getConfiguration();
		config.orientation = newConfig.orientation;

		switch (getResources().getConfiguration().orientation) {
		// 横屏
		case Configuration.ORIENTATION_LANDSCAPE:
			// 全屏,//全屏比较简单，只要把这个设置成最大即可。
			enterFullscreen();

			break;
			// ~竖屏~
		case Configuration.ORIENTATION_PORTRAIT:

			exitFullscreen();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. Landscape asks for portrait instead of leaving, portrait leaves
		// through onBackPressed, and any other orientation does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				onBackPressed();
				break;
			default:
				break;
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onTicketAction(TicketModel model, int position) {
		// Only a pick from the page now shown changes the player; picks from the other page are
		// ignored.
		if (viewPager.getCurrentItem() == position) {
			
			devices.clear();
			devices.addAll(TicketConverter.toDeviceList(model));	
			// Needs at least one device: get(0) on an empty list throws here, outside any try.
			String today = TicketConverter.toDeviceList(model).get(0).getPlayStartTime().substring(0, 10);

			setDateText(today);
			// ticket is replaced before initVideoPlayer, which builds the player from this field,
			// so the player uses the new ticket's devices.
			this.ticket = model;
			if (videoFragment == null) {
				initVideoPlayer();
			} else {
				// An existing player just takes the new device list, starting at index 0 rather
				// than at playPosition.
				videoFragment.setDevices(devices, 0);
			}
			setTitle(model.getShopName());
		}
	}

	@Override
	public void onTicketSecondaryAction(TicketModel model, int position) {
		// The download position is one more than the list position.
		startDownload(model, position + 1);
	}

	public void setDateText(String today) {
		mDate.setText(today);
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		// Paired with recordEnd on the same "0801" key in onPause, so each resumed stretch is
		// recorded.
		StatisticManager.getInstance().recordStart("0801", 32, 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticManager.getInstance().recordEnd("0801", 0);
	}
}
