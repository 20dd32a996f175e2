/*
 * Shows one rectification problem and lets the user comment on it, give feedback on it or forward
 * it. initViews sets up the remark list and, when rootId is set, asks ProblemPresenter to load the
 * problem. The presenter answers through showOperateData, which stores operateData and posts
 * message 4097; handleMessage2 then fills the banner, texts, buttons and remarks from it. Button
 * taps open a TextPhotoInputFragment. Its confirmed text and media are uploaded through UploadTask
 * and then submitted as a comment or as feedback carrying operateType. Most handlers read
 * operateData inside try/catch blocks that print and drop any exception, including one from
 * operateData still being null.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.oblaria.cameraview.callback.ResultCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.PicModifyEvent;
import com.dallalix.teldatro.event.RemarkHolder;
import com.dallalix.teldatro.event.SaveSuccessHolder;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.Evaluation;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.obj.RemarkObj;
import com.dallalix.teldatro.module.common.config.AccessUtils;
import com.dallalix.teldatro.module.common.view.TextPhotoInputFragment;
import com.dallalix.teldatro.module.problem.view.ProblemOperateView;
import com.dallalix.teldatro.module.problem.adapter.ProblemDetailCommentAdapter;
import com.dallalix.teldatro.module.problem.fragment.ProblemForwardFragment;
import com.dallalix.teldatro.module.problem.model.ProblemClassify;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;
import com.dallalix.teldatro.module.problem.model.ProblemPicVideoBean;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.module.problem.model.Remark;
import com.dallalix.teldatro.module.problem.popup.ProblemOperatePopup;
import com.dallalix.teldatro.module.problem.presenter.ProblemPresenter;
import com.dallalix.teldatro.oss.UploadTask;
import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.oss.model.OssFileModel;
import com.dallalix.teldatro.ui.activity.MineImActivity;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.DrawableText;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProblemDetailActivity extends BaseMvpActivity implements ProblemOperateView {
	
	@Bind(R.id.banner)
	Banner mBanner;
	
	@Bind(R.id.problem_detail_small_photo)
	ImageView mSmallPhoto;
	
	@Bind(R.id.problem_detail_shop_name)
	TextView mShopName;
	
	@Bind(R.id.problem_oprate_play_video)
	ImageButton mVideoBtn;
	
	@Bind(R.id.problem_detail_people_name)
	TextView mPeopleName;
	
	@Bind(R.id.problem_detail_from_where)
	TextView mFromWhere;
	
	@Bind(R.id.problem_detail_date)
	TextView mDate;
	
	@Bind(R.id.problem_detail_category_name)
	TextView mCategoryName;
	
	@Bind(R.id.problem_detail_category_simple)
	TextView mCategorySimple;
	
	@Bind(R.id.problem_detail_description)
	TextView mDescription;
	
	@Bind(R.id.problem_detail_content_layout)
	LinearLayout mContentLayout;
	
	@Bind(R.id.problem_detail_scrollview)
	RecyclerView mRecyclerView;
	
	@Bind(R.id.problem_details_comment)
	TextView mComment;
	
	@Bind(R.id.problem_detail_bt_save)
	DrawableText mBtSave;
	
	@Bind(R.id.problem_detail_bt_forwarding)
	DrawableText mBtForwarding;
	
	@Bind(R.id.problem_detail_commit_layout)
	LinearLayout mCommitLayout;
	
	@Bind(R.id.problem_detail_nopicture)
	ImageView mNoPicture;
	
	@Bind(R.id.problem_detail_group_btn)
	LinearLayout mGroupBtn;
	
	@Bind(R.id.problem_detail_status_text_layout)
	LinearLayout mStatusLayout;
	
	@Bind(R.id.problem_detail_status_text)
	TextView mStatus;
	
	/**
	 * Created in initViews, refilled from the first evaluation in handleMessage2, and appended to
	 * locally by showMedia.
	 */
	private ProblemDetailCommentAdapter commentAdapter;
	/**
	 * Created on the first showOperateDialog call and reused for every later classification
	 * detail.
	 */
	private ProblemOperatePopup operatePresenter;
	/**
	 * Holds the most recent input dialog; each showCommentInput replaces it, and PicModifyEvent
	 * edits are forwarded to it.
	 */
	private TextPhotoInputFragment inputFragment;
	/**
	 * Created and added once by showForwardDialog, then only shown or hidden; the back key hides
	 * it while it is visible.
	 */
	private ProblemForwardFragment forwardFragment;
	
	/**
	 * Lets onOffsetChanged react only to transitions between the three app bar positions instead
	 * of on every offset.
	 */
	private enum AppBarState {
		EXPANDED,
		COLLAPSED,
		IDLE
	}
	
	private MenuItem forwardMenuItem;// 右上角显示转发行为
	/**
	 * Problem id sent with every presenter request; it comes from the arguments or from the saved
	 * state under the same key.
	 */
	private String rootId;
	/**
	 * Null until showOperateData delivers data, so every reader before that point ends in its
	 * catch block.
	 */
	private ProblemOperateData operateData;
	/**
	 * Set by the two action buttons from the problem status: status 3 gives 3 (save) or 4
	 * (forwarding), and status 5 gives 2 or 1. Any other status keeps the previous value, which
	 * starts at 0.
	 */
	private int operateType;
	/**
	 * Index of the last selected banner page into operateData.getPictures(); it starts at 0 and
	 * drives the small photo and the video button.
	 */
	private int currentPage;
	private AppBarState expandState = AppBarState.IDLE;
	/**
	 * Filled in the same loop as picBos, one entry per picture, so a banner position indexes both
	 * lists alike.
	 */
	private List<String> picUrls = new ArrayList<>();
	private List<PicBo> picBos = new ArrayList<>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_problem_detail;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that readArguments reads, so rootId survives recreation of the
		// activity.
		outState.putString("INTENT_ROOT_ID_TAG", rootId);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.rootId = savedInstanceState.getString("INTENT_ROOT_ID_TAG");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void handleMessage2(Message msg) {
		try {
			// 4097 is the message posted by showOperateData. If any step throws, the catch skips
			// the rest of the screen fill.
			if (msg.what == 4097) {
				List<PictureInfo> pictureInfos = operateData.getPictures();
				if (!CollectionUtils.isEmpty(pictureInfos)) {
					mBanner.setVisibility(View.VISIBLE);
					mNoPicture.setVisibility(View.GONE);
					List<String> titles = new ArrayList<>();
					for (PictureInfo pictureInfo : pictureInfos) {
						// attachType 0 is a picture: the banner shows its full url and the viewer
						// gets a PicBo built from it. Any other type is a video: the banner shows
						// its thumbnail with a duration title, and its PicBo carries type 99, the
						// same marker showCommentInput tests for video.
						if (pictureInfo.getAttachType() == 0) {
							picUrls.add(pictureInfo.getPicUrl());
							titles.add(getString(R.string.picture));
							picBos.add(new PicBo(pictureInfo));
						} else {
							picUrls.add(pictureInfo.getThumbUrl());
							// The video time is divided by 1000 before formatting, so 75000
							// becomes 75 seconds and the title reads "1:15".
							titles.add(getString(R.string.video_time) + " " + formatDuration(pictureInfo.getVideoTime() / 1000L));
							PicBo picBo = new PicBo(pictureInfo.getPicUrl(), 99);
							picBo.setPath(pictureInfo.getPicUrl());
							picBo.setThumbUrl(pictureInfo.getThumbUrl());
							picBo.setPictureId(pictureInfo.getId());
							picBos.add(picBo);
						}
					}
					// Images and titles are in the same order with one title per image; autoplay
					// is off, so pages change only by swiping.
					mBanner.setImages(picUrls)
							.setBannerTitles(titles)
							.setBannerStyle(4)
							.setImageLoader(new BannerImageLoader())
							.isAutoPlay(false)
							.start();
				} else {
					mNoPicture.setVisibility(View.VISIBLE);
					mBanner.setVisibility(View.GONE);
				}
				
				String timeShow = operateData.getEndTimeShow();
				// Only the text before the first space of endTimeShow is kept, so "A B" shows as
				// "A". isInvalid 0 adds the normal suffix; any other value colours the date red
				// and adds the overdue suffix.
				if (!TextUtils.isEmpty(timeShow)) {
					String[] fortmat = timeShow.split(" ");
					String dateString = fortmat[0];
					if (operateData.getIsInvalid() == 0) {
						mDate.setText(dateString == null ? "" : dateString);
						mDate.setText(dateString + getString(R.string.problem_detail_date));
					} else {
						mDate.setTextColor(getResources().getColor(R.color.message_red));
						mDate.setText(dateString + getString(R.string.problem_edit_date_over));
					}
				}
				
				String shopName = operateData.getDeptName();
				if (!TextUtils.isEmpty(shopName)) {
					mShopName.setText(shopName);
				}
				
				ProblemClassify problemClassify = operateData.getProblemClassify();
				if (problemClassify != null) {
					String classifyName = problemClassify.getProblemClassifyName();
					if (!TextUtils.isEmpty(classifyName)) {
						// Dashes in the classification name become dots, so "1-2-3" shows as
						// "1.2.3".
						String result = classifyName.replaceAll("-", ".");
						mCategoryName.setText(result);
					}
				}
				
				User user = operateData.getToUser();
				if (user != null) {
					String peopleName = user.getShowName();
					if (!TextUtils.isEmpty(peopleName)) {
						mPeopleName.setText(peopleName);
					}
				}
				
				String problemDescription = operateData.getDescription();
				if (!TextUtils.isEmpty(problemDescription)) {
					mDescription.setText(problemDescription);
				}
				
				// modify button text
				if (operateData.getStatus() != 5) {
					// Status 5 relabels the pair as maintain-status-quo and request
					// re-examination; every other status shows not-through and through. onClick
					// maps the same statuses to operateType codes.
					mBtSave.setText(getString(R.string.rectification_not_through));
					mBtForwarding.setText(getString(R.string.rectification_through));
				} else {
					mBtSave.setText(getString(R.string.no_rectification_to_maintain_the_status_quo));
					mBtForwarding.setText(getString(R.string.rectification_re_examination_request));
				}
				
				// set comment list
				List<Evaluation> evaluations = operateData.getEvaluations();
				// Only the first evaluation is read. The permission, source and status updates
				// below run only when that evaluation is non-null.
				if (!CollectionUtils.isEmpty(evaluations)) {
					Evaluation evaluation = evaluations.get(0);
					if (evaluation != null) {
						List<Remark> remark = evaluation.getRemark();
						if (!CollectionUtils.isEmpty(remark)) {
							List<Remark> validRemarks = filterValidRemarks(remark);
							if (!CollectionUtils.isEmpty(validRemarks)) {
								// The list is replaced only when at least one remark passes
								// filterValidRemarks; otherwise the list is left as it was.
								commentAdapter.getList().clear();
								commentAdapter.getList().addAll(validRemarks);
								commentAdapter.notifyDataSetChanged();
								mRecyclerView.setVisibility(View.VISIBLE);
							}
						}
						
						//操作项权限判断
						if (operateData.getIsOperate() == 1) {
							// isOperate 1 shows the action buttons and the forward menu item, and
							// any other value shows the status text instead. When the menu does
							// not exist yet, onCreateOptionsMenu applies the same rule later.
							mGroupBtn.setVisibility(View.VISIBLE);
							mStatusLayout.setVisibility(View.GONE);
							if (forwardMenuItem != null) {
								forwardMenuItem.setVisible(true);
							}
						} else {
							mGroupBtn.setVisibility(View.GONE);
							mStatusLayout.setVisibility(View.VISIBLE);
							if (forwardMenuItem != null) {
								forwardMenuItem.setVisible(false);
							}
						}
						
						// 显示整改任务来源信息
						StringBuilder sb = new StringBuilder();
						// Builds "creator, created-in text, create time, comma, source label".
						// sourceType 1 to 9 each pick a label; any other value leaves the trailing
						// comma. Nothing is set without a creator.
						if (operateData.getCreater() != null) {
							sb.append(operateData.getCreater().getShowName());
							sb.append(getString(R.string.created_in));
							sb.append(operateData.getCreateTimeShow());
							sb.append(",");
							switch (operateData.getSourceType()) {
								case 1:
									sb.append(getString(R.string.btn_manage_check));
									break;
								case 2:
									sb.append(getString(R.string.one_key_inspection));
									break;
								case 3:
									sb.append(getString(R.string.image_capture));
									break;
								case 4:
									sb.append(getString(R.string.manually_create));
									break;
								case 5:
									sb.append(getString(R.string.online_evaluation));
									break;
								case 6:
									sb.append(getString(R.string.picture_kuick));
									break;
								case 7:
									sb.append(getString(R.string.give_an_alarm));
									break;
								case 8:
									sb.append(getString(R.string.btn_manage_xianxun));
									break;
								case 9:
									sb.append(getString(R.string.btn_manage_xianxun_video));
									break;
								default:
									break;
							}
							mFromWhere.setText(sb);
						}
						
						// 显示当前整改状态
						switch (evaluation.getStatus()) {
							// Evaluation status 0 to 6 picks the status text and colour. Status 4
							// also hides the action buttons even when isOperate is 1; other values
							// leave the text unchanged.
							case 0:
								mStatus.setText(getString(R.string.problem_operate_none));
								mStatus.setTextColor(getResources().getColor(R.color.gray));
								break;
							case 1: // 申请复检
								mStatus.setText(getString(R.string.rectification_re_examination_request));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								break;
							case 2: // 维持现状
								mStatus.setText(getString(R.string.no_rectification_to_maintain_the_status_quo));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							case 3: // 整改不通过
								mStatus.setText(getString(R.string.rectification_not_through));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							case 4: // 整改通过
								mStatus.setText(getString(R.string.rectification_through));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								mGroupBtn.setVisibility(View.GONE);// 整改通过，隐藏任何操作按钮
								if (commentAdapter != null) {
									// Switches the adapter into its by-mode and redraws the
									// remarks.
									commentAdapter.setByMode(true);
									commentAdapter.notifyDataSetChanged();
								}
								break;
							case 5:
								mStatus.setText(getString(R.string.qualified));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								break;
							case 6:
								mStatus.setText(getString(R.string.unqualified));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							default:
								break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public ProblemPresenter createPresenter() {
		return new ProblemPresenter();
	}
	
	@Override
	protected void readArguments(Bundle intent) {
		if (intent != null) {
			rootId = intent.getString("INTENT_ROOT_ID_TAG");
		}
	}
	
	@Override
	public void onHttpResult(NetworkResponse.NetworkError networkError) {
	
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The category text requests the classification's operate detail; the presenter
			// answers through showPromOperate, which opens the popup.
			if (v == mCategorySimple) {
				((ProblemPresenter) getPresenter()).loadPromOperateDetail(this, operateData.getProblemClassify().getProblemClassifyId());
			} else if (v == mBtSave) {
				switch (operateData.getStatus()) {
					case 3:
						operateType = 3;
						break;
					case 5:
						operateType = 2;
						break;
				}
				// The button's current label, set by status in handleMessage2, becomes the dialog
				// title.
				showCommentInput(mBtSave.getText().toString(), "INPUT_OTHER");
			} else if (v == mBtForwarding) {
				switch (operateData.getStatus()) {
					case 3:
						operateType = 4;
						break;
					case 5:
						operateType = 1;
						break;
				}
				showCommentInput(mBtForwarding.getText().toString(), "INPUT_OTHER");
			} else if (v == mComment) {
				showCommentInput(getString(R.string.btn_comment), "INPUT_NORMAL");
			} else if (v == mDescription) {
				// Toggles the description between one line and 1000 lines, which is in effect the
				// full text.
				if (mDescription.getMaxLines() == 1) {
					mDescription.setMaxLines(1000);
				} else {
					mDescription.setMaxLines(1);
				}
			} else if (v == mPeopleName) { //跟执行者私聊
				// Opens a private chat with the assigned user, whose numeric id is passed as a
				// string.
				MineImActivity.start(this, operateData.getToUser().getId() + "", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initListeners() {
		setClickListeners(
				mCategorySimple,
				mBtSave,
				mBtForwarding,
				mComment,
				mDescription,
				mPeopleName
		);
		
		// An offset of 0 means fully expanded. An absolute offset at or beyond the total scroll
		// range means collapsed and shows the small photo. Anything between is idle, and the small
		// photo is hidden only when the bar leaves the collapsed state. With a range of 300, an
		// offset of -300 collapses and -150 is idle.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (verticalOffset == 0) {
					if (expandState != AppBarState.EXPANDED) {
						expandState = AppBarState.EXPANDED;
					}
				} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
					if (expandState != AppBarState.COLLAPSED) {
						mSmallPhoto.setVisibility(View.VISIBLE);
						expandState = AppBarState.COLLAPSED;
					}
				} else {
					if (expandState != AppBarState.IDLE) {
						if (expandState == AppBarState.COLLAPSED) {
							mSmallPhoto.setVisibility(View.GONE);
						}
						expandState = AppBarState.IDLE;
					}
				}
			}
		});
		
		mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position indexes the pictures list directly. The video button shows only for
				// a picture with a deviceId above 0, and an out-of-range index ends in the catch.
				currentPage = position;
				try {
					List<PictureInfo> pictureInfos = operateData.getPictures();
					if (!CollectionUtils.isEmpty(pictureInfos)) {
						if (pictureInfos.get(currentPage).getAttachType() == 0) {
							ImageLoader.load(ProblemDetailActivity.this, pictureInfos.get(currentPage).getPicUrl(), mSmallPhoto);
						} else {
							ImageLoader.load(ProblemDetailActivity.this, pictureInfos.get(currentPage).getThumbUrl(), mSmallPhoto);
						}
						mVideoBtn.setVisibility(pictureInfos.get(currentPage).getDeviceId() > 0 ? View.VISIBLE : View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
		});
		
		
		mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// A tap is dropped when isFastClick(600) reports a repeat.
				if (ToastUtils.isFastClick(600)) {
					return;
				}
				if (!CollectionUtils.isEmpty(picUrls)) {
					// picBos follows the banner order, so the tapped position opens the matching
					// item in the viewer.
					IntentLauncher.showImages(ProblemDetailActivity.this, mBanner, picBos, false, position);
				}
			}
		});
		
		mVideoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ToastUtils.isFastClick(600)) {
					return;
				}
				try {
					// The current page's device id goes to the presenter as a string, and the
					// presenter answers through showDevice or showName.
					int deviceId = operateData.getPictures().get(currentPage).getDeviceId();
					((ProblemPresenter) getPresenter()).startVideo(ProblemDetailActivity.this, ProblemDetailActivity.this, String.valueOf(deviceId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void initViews() {
		setTitle(R.string.problem_operate_title);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Together with reverseLayout, the first remark sits at the bottom and later ones stack
		// above it.
		layoutManager.setStackFromEnd(true);
		layoutManager.setReverseLayout(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		commentAdapter = new ProblemDetailCommentAdapter(this);
		mRecyclerView.setAdapter(commentAdapter);
		
		// Without a rootId nothing is requested and the screen stays empty.
		if (!StringUtils.isEmpty(rootId)) {
			((ProblemPresenter) getPresenter()).loadSingleProblem(this, this, rootId);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_more, menu);
		// The menu_more item is reused as the forward action and stays hidden until operateData
		// shows isOperate 1. handleMessage2 applies the same rule when the data arrives after the
		// menu is created.
		forwardMenuItem = menu.findItem(R.id.menu_more);
		forwardMenuItem.setTitle(R.string.problem_operate_forwarding);
		forwardMenuItem.setVisible(false);
		if (operateData != null) {
			//操作项权限判断
			if (operateData.getIsOperate() == 1) {
				forwardMenuItem.setVisible(true);
			} else {
				forwardMenuItem.setVisible(false);
			}
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_more) {
			showForwardDialog();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the forward fragment when it is visible and otherwise finishes. The method
		// returns true for every key, so no key reaches the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (forwardFragment != null && forwardFragment.isVisible()) {
				hideFragment(forwardFragment);
			} else {
				finish();
			}
		}
		return true;
	}
	
	private void showCommentInput(final String title, final String type) {
		// "INPUT_NORMAL" is a plain comment from the comment text, and "INPUT_OTHER" is feedback
		// from the two action buttons; each gets its own hint.
		String hint = "";
		switch (type) {
			case "INPUT_NORMAL":
				hint = getString(R.string.say_something);
				break;
			case "INPUT_OTHER":
				hint = getString(R.string.remarks_back);
				break;
			default:
				break;
		}
		// Input is capped at 500 characters. The live-photo-only flag is true only when
		// AccessUtils allows only live photos, the type is feedback and operateType is 1 or 2,
		// which are the status-5 actions.
		inputFragment = TextPhotoInputFragment.newInstance(type, title, "", hint, 500, false,
				AccessUtils.isOnlyLivePhoto(this) && "INPUT_OTHER".equals(type) && (operateType == 1 || operateType == 2), true, new TextPhotoInputFragment.InputCallback() {
					@Override
					public void onCancel(String type) {
						if (inputFragment != null) {
							inputFragment.dismiss();
						}
					}
					
					@Override
					public void onInputConfirmed(final String type, final String input, final List<String> shopImagePaths, List<PicBo> picBos) {
						// Each PicBo of type 99 becomes a video bean (attachType 1, url, time);
						// every other PicBo becomes a picture bean (attachType 0, local path).
						final List<ProblemPicVideoBean> beans = new ArrayList<>();
						beans.clear();
						if (!CollectionUtils.isEmpty(picBos)) {
							for (PicBo picBo : picBos) {
								ProblemPicVideoBean bean = new ProblemPicVideoBean();
								if (picBo.getType() != null && picBo.getType().intValue() == 99) {
									bean.setAttachType(1);
									bean.setPath(picBo.getUrl());
									bean.setVideoTime(picBo.gettTime());
								} else {
									bean.setAttachType(0);
									bean.setPath(picBo.getPath());
								}
								beans.add(bean);
							}
						}
						
						// Files are built in the same order as the beans (type 0 for pictures, 3
						// for videos), so upload results can be copied back by index.
						List<OssFileModel> files = new ArrayList<>();
						files.clear();
						if (!CollectionUtils.isEmpty(beans)) {
							for (ProblemPicVideoBean bean : beans) {
								OssFileModel model = new OssFileModel();
								if (bean.getAttachType() == 0) {
									model.setType(0);
								} else {
									model.setType(3);
								}
								model.setUrl(bean.getPath());
								files.add(model);
							}
						}
						
						if (!CollectionUtils.isEmpty(files)) {
							UploadTask.create(ProblemDetailActivity.this)
									.setFiles(files)
									.setGifEnabled(false)
									.setSource(new ResultCallback() {
										@Override
										protected void onResult(Object result) throws Exception {
											onFinish((FileListHolder) result);
										}
										
										
										protected void onFinish(FileListHolder result) throws Exception {
											// Only position 3 continues: it copies each uploaded
											// url and thumbnail into the bean at the same index
											// and then submits by type. Position 2 and any other
											// position do nothing.
											switch (result.getPosition()) {
												case 2:
													break;
												case 3:
													for (int i = 0; i < result.getFiles().size(); i++) {
														beans.get(i).setUrl(result.getFiles().get(i).getUrl());
														beans.get(i).setThumbUrl(result.getFiles().get(i).getThumbUrl());
													}
													
													switch (type) {
														case "INPUT_NORMAL":
															((ProblemPresenter) getPresenter()).submitComment(ProblemDetailActivity.this,
																	ProblemDetailActivity.this, rootId, input, beans);
															break;
														case "INPUT_OTHER":
															((ProblemPresenter) getPresenter()).submitFeedback(ProblemDetailActivity.this,
																	rootId, operateType, input, beans);
															break;
														default:
															break;
													}
													break;
											}
										}
									}).start();
						} else {
							// With no media, the comment or feedback is submitted at once with an
							// empty list.
							switch (type) {
								case "INPUT_NORMAL":
									((ProblemPresenter) getPresenter()).submitComment(ProblemDetailActivity.this,
											ProblemDetailActivity.this, rootId, input, new ArrayList<>());
									break;
								case "INPUT_OTHER":
									((ProblemPresenter) getPresenter()).submitFeedback(ProblemDetailActivity.this,
											rootId, operateType, input, new ArrayList<>());
									break;
								default:
									break;
							}
						}
					}
				});
		inputFragment.show(getSupportFragmentManager(), "dialogFragment");
	}
	
	/**
	 * A remark is dropped when it has no username, or when none of its operations count and its
	 * content is empty. An operation counts unless both its operateSatus is 0 and its operateType
	 * is 1. For example, a named remark with empty content and a single operation with status 0
	 * and type 1 has a count of 0 and is dropped.
	 */
	private List<Remark> filterValidRemarks(List<Remark> remarks) {
		List<Remark> validRemarks = new ArrayList<>();
		for (Remark remark : remarks) {
			String username = remark.getUsername();
			String content = remark.getContent();
			List<RemarkObj> objList = remark.getOperateDos();
			int count = 0;
			for (RemarkObj obj : objList) {
				if (obj.getOperateSatus() == 0 && obj.getOperateType() == 1) {// not counted
				} else {
					++count;
				}
			}
			if (TextUtils.isEmpty(username) || (count == 0 && TextUtils.isEmpty(content))) {
				continue;
			}
			validRemarks.add(remark);
		}
		return validRemarks;
	}
	
	private void showForwardDialog() {
		// The fragment is created and attached only on the first call; later calls only show it.
		if (forwardFragment == null) {
			forwardFragment = ProblemForwardFragment.newInstance(new ProblemForwardFragment.ForwardCallback() {
				@Override
				public void onForward(String userId, String remark, String executiveId) {
					// The dialog is hidden before the forward request goes to the presenter with
					// the chosen user, executive and remark.
					hideFragment(forwardFragment);
					((ProblemPresenter) getPresenter()).forwardProblem(ProblemDetailActivity.this, rootId, executiveId, userId, remark);
				}
				
				@Override
				public void onCancel() {
					hideFragment(forwardFragment);
				}
			});
			addFragment(R.id.common_fragment_container, forwardFragment, false);
			attachFragment(forwardFragment);
		}
		showFragment(forwardFragment);
	}
	
	private void showOperateDialog(PromOperateModel model) {
		// One popup is reused; each call replaces its data and shows it over the window's decor
		// view.
		if (operatePresenter == null) {
			operatePresenter = new ProblemOperatePopup(this);
		}
		operatePresenter.setData(model);
		operatePresenter.showAt(getWindow().getDecorView());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PicModifyEvent holder) {
		// Edits with no path are ignored. The rest are forwarded only while an input
		// dialog exists.
		if (holder == null || holder.getPath() == null || TextUtils.isEmpty(holder.getPath())) {
			return;
		}
		int position = holder.getPosition();
		if (inputFragment != null) {
			inputFragment.setImagePath(holder.getPath(), position);
		}
	}
	
	@Override
	public void showLoading() {
		// Acts as the presenter's success path: toast, post SaveSuccessHolder for any EventBus
		// subscribers, then close the screen.
		ToastUtils2.show(this, getString(R.string.save_success));
		org.greenrobot.eventbus.EventBus.getDefault().post(new SaveSuccessHolder());
		finish();
	}
	
	@Override
	public void showMessage(String msg) {
		ToastUtils2.show(this, msg);
	}
	
	@Override
	public void showDevice(Device device) {
		try {
			// A null device means the video could not be started, so only an error toast is shown.
			if (device == null) {
				ToastUtils2.show(this, R.string.problem_operate_video_error);
				return;
			}
			
			Bundle bundle = new Bundle();
			// The preset number is added only when the problem has a scene.
			if (operateData.getScene() != null) {
				bundle.putInt("INTENT_PRESET_NO", operateData.getScene().getPresetNo());
			}
			List<Device> devices = new ArrayList<>();
			devices.add(device);
			IntentLauncher.startVideo(this, devices, "VIDEO_NORMAL", 0, operateData.getDeptName(), operateData.getDeptId(), "INTENT_FROM_PARK", bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ignores name and shows the same video error toast as a null device in showDevice.
	 */
	@Override
	public void showName(String name) {
		ToastUtils2.show(this, R.string.problem_operate_video_error);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void showMedia(String type, String content, List<ProblemPicVideoBean> beans) {
		// Called after a submission: it closes the dialog and appends a local remark built from
		// the current user, the text, the current time and the uploaded media, so the remark
		// appears without a reload.
		if (inputFragment != null) {
			inputFragment.dismiss();
		}
		Remark remark = new Remark();
		remark.setContent(content);
		remark.setUsername(getCurrentUser().getShowName());
		remark.setLoading(false);
		remark.setShowCreateTime(DateUtils.currentDateTimeString());
		List<PictureInfo> pictureInfos = new ArrayList<>();
		pictureInfos.clear();
		if (!CollectionUtils.isEmpty(beans)) {
			for (ProblemPicVideoBean bean : beans) {
				PictureInfo info = new PictureInfo();
				info.setAttachType(bean.getAttachType());
				info.setPicUrl(bean.getUrl());
				info.setThumbUrl(bean.getThumbUrl());
				info.setVideoTime(bean.getVideoTime());
				pictureInfos.add(info);
			}
		}
		remark.setPictureInfoDos(pictureInfos);
		RemarkHolder remarkHolder = new RemarkHolder();
		remarkHolder.setRemark(remark);
		ToastUtils2.show(this, getString(R.string.comment_success));
		commentAdapter.getList().add(remark);
		commentAdapter.notifyDataSetChanged();
		mRecyclerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showStatus(String status) {
		ToastUtils2.show(this, getString(R.string.comment_failed_please_re_submit));
	}
	
	@Override
	public void showPromOperate(PromOperateModel model) {
		if (model != null) {
			showOperateDialog(model);
		}
	}
	
	@Override
	public void showCode(String code) {
		ToastUtils2.show(this, R.string.get_data_exception);
	}
	
	@Override
	public void showOperateData(ProblemOperateData data) {
		// operateData is set before 4097 is posted, because handleMessage2 reads it when the
		// message is handled.
		if (data != null) {
			operateData = data;
			handler.sendEmptyMessage(4097);
		} else {
			ToastUtils2.show(this, R.string.get_data_exception);
		}
	}
	
	@Override
	public void showRemark(String remark) {
		ToastUtils2.show(this, remark);
	}
	
	@Override
	public void hideLoading() {
		// Same success path as showLoading, but it also dismisses the loading indicator first.
		dismissLoading();
		ToastUtils2.show(this, getString(R.string.save_success));
		org.greenrobot.eventbus.EventBus.getDefault().post(new SaveSuccessHolder());
		finish();
	}
	
	@Override
	public void showAddress(String address) {
		// Used as the failure path for a submission: dismiss loading and show the submit-failed
		// toast.
		dismissLoading();
		ToastUtils2.show(this, R.string.handover_submit_fail);
	}
	
	private String formatDuration(long duration) {
		// Turns seconds into minutes and zero-padded seconds: 75 gives "1:15", 605 gives "10:05"
		// and 5 gives "0:05". Only 0 returns the fixed "00:00".
		if (duration == 0) {
			return "00:00";
		}
		return duration / 60 + ":" + (duration % 60 >= 10 ? duration % 60 : "0" + duration % 60);
	}
	
	/**
	 * Loads each banner path through compressImageUrl with 30, shows sign_zhuapai while loading,
	 * on error and for a null path, fits it to the view without animation, and uses the
	 * application context.
	 */
	public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			Glide.with(context.getApplicationContext())
					.load(AppUtils.compressImageUrl((String) path, 30))
					.error(R.drawable.sign_zhuapai)
					.fallback(R.drawable.sign_zhuapai)
					.placeholder(R.drawable.sign_zhuapai)
					.fitCenter()
					.dontAnimate()
					.into(imageView);
		}
	}
	
	@Override
	public void onDataLoaded() {
	}
}
