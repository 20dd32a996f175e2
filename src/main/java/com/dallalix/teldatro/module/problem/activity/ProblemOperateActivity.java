/*
 * Shows one rectification problem and lets the user mark it passed or failed, add comments,
 * forward it or play the camera video behind a picture. loadData creates the remark adapter and
 * calls loadProblemDetail, which fetches the problem by problemId, stores it in problemData and
 * sends message 4097; dispatchMessage then fills the views. Most listeners read problemData
 * without a null check, so they assume that load has succeeded. The radio group turns the
 * problem's status into submitStatus, which the save button posts together with any comment held
 * in pendingComment. Comments, remarks and picture names also arrive as EventBus events, and a
 * successful save or forward posts ProblemRefreshEvent and closes the screen.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.event.ProblemRefreshEvent;
import com.dallalix.teldatro.event.RemarkAddedEvent;
import com.dallalix.teldatro.event.PictureNameEvent;
import com.dallalix.teldatro.imageloader.BannerImageLoader;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.CommentSaveEvent;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.Evaluation;
import com.dallalix.teldatro.model.PictureInfo;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.obj.DetailedRules;
import com.dallalix.teldatro.model.obj.RemarkObj;
import com.dallalix.teldatro.module.problem.api.ProblemApi;
import com.dallalix.teldatro.module.problem.api.ProblemRequestParams;
import com.dallalix.teldatro.module.problem.fragment.ProblemForwardFragment;
import com.dallalix.teldatro.module.problem.model.ProblemClassify;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;
import com.dallalix.teldatro.module.problem.model.PromOperate;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.module.problem.model.Remark;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.ImageDetailViewActivity;
import com.dallalix.teldatro.ui.adapter.RemarkListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollListView;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the picture slider's click and page listener; onPageSelected keeps selectedPage up
 * to date for onSliderClick.
 */
public class ProblemOperateActivity extends ToolbarActivity
		implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener
{

	
	/**
	 * Int extra with the problem id; read in onCreate and passed on to the comments screen.
	 */
	public static final String PROBLEM_ID_EXTRA = "INTENT_PROBLEM_ID";
	
	/**
	 * Boolean extra for the comments screen: true when the viewer is the problem's addressee,
	 * false otherwise and from the comment link.
	 */
	public static final String IS_REMARK_EXTRA = "INTENT_IS_REMARK";

	/**
	 * The view fields below are assigned by ProblemOperateActivity$$ViewBinder using the ids in
	 * the annotations, so they stay package-visible and are null until binding.
	 */
	@Bind(R.id.problem_operate_date)
	TextView mDate;
	@Bind(R.id.problem_operate_shop_name)
	TextView mShopName;
	@Bind(R.id.problem_operate_category_name)
	TextView mCategoryName;
	@Bind(R.id.problem_operate_category_detail_layout)
	LinearLayout mCategoryDetailLayout;
	@Bind(R.id.problem_operate_category_detail)
	TextView mCategoryDetail;
	@Bind(R.id.problem_operate_people_name)
	TextView mOperateName;
	@Bind(R.id.problem_operate_description)
	TextView mDescription;
	@Bind(R.id.problem_operate_remark_list)
	NoneScrollListView mListView;
	@Bind(R.id.problem_operate_root_layout)
	RelativeLayout mRelativeLayout;
	@Bind(R.id.problem_operate_add_remark_button)
	ImageButton mAddRemark;
	@Bind(R.id.problem_operate_status_text)
	TextView mStatus;
	@Bind(R.id.problem_operate_commit_layout)
	LinearLayout mCommitLayout;
	@Bind(R.id.problem_operate_group_btn)
	RadioGroup mGroupBtn;
	@Bind(R.id.problem_operate_bt_save)
	Button mSaveBtn;
	@Bind(R.id.problem_operate_bt_forwarding)
	Button mForwardBtn;
	@Bind(R.id.problem_oprate_play_video)
	ImageButton mVideoBtn;
	@Bind(R.id.problem_operate_fromwhere)
	TextView mFromWhereTv;
	@Bind(R.id.problem_operate_sliderlayout)
	SliderLayout mPicturesSL;
	@Bind(R.id.problem_operate_nopicture)
	ImageView noPictureIv;

	@Bind(R.id.problem_details_comment)
	TextView problem_details_comment;

	/**
	 * Created in loadData; its list receives filtered remarks, remarks from RemarkAddedEvent and
	 * comments that submitComment has accepted.
	 */
	private RemarkListAdapter adapter;
	
	/**
	 * Built on the first showDetailPopup and reused afterwards; popupView, banner and closeButton
	 * all belong to it.
	 */
	private PopupWindow popupWindow;
	
	private View popupView;
	
	private String picturePath = null;
	
	/**
	 * Stays 0 when the intent carries no id; loadProblemDetail then makes no request.
	 */
	private int problemId = 0;
	
	/**
	 * Null until loadProblemDetail parses a success response.
	 */
	private ProblemOperateData problemData = null;
	
	/**
	 * The comment waiting to be sent; it is cleared only when submitComment succeeds.
	 */
	private CommentSaveEvent pendingComment;
	
	private String fileUrl = null;

	/**
	 * Stays 0 until a radio choice maps to a code; both the save button and submitFeedback refuse
	 * to send 0.
	 */
	private int submitStatus = 0;	// 判定提交给后台的合格状态；
	
	private final int defaultMode = 1;
	
	private static final String TAG3 = "ProblemOperateActivity";
	/**
	 * Created and added hidden in initEvents; the forward button slides it in and the back key
	 * slides it out.
	 */
	private ProblemForwardFragment forwardFragment = null;
	private int selectedPage = 0;
	Banner banner;
	/**
	 * URLs from the last PromOperateModel, shared by the banner images and the full-screen viewer
	 * opened from it.
	 */
	private List<String> imageUrls;
	/**
	 * Maps the choice and problemData's status to the code sent as status. Status 3 gives 4 for
	 * positive and 3 for negative; status 5 gives 1 for positive and 2 for negative. For any other
	 * status neither branch matches, so submitStatus and the label keep their previous values.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			final int status = problemData.getStatus();
			switch (checkedId)
			{
				case R.id.problem_operate_positive: // 合格；
					switch (status)
					{
						case 3:
							submitStatus = 4;
							mStatus.setText(getString(R.string.rectification_through));
							mStatus.setTextColor(getResources().getColor(R.color.green));
							break;
						case 5:
							submitStatus = 1;
							mStatus.setText(getString(R.string.rectification_re_examination_request));
							mStatus.setTextColor(getResources().getColor(R.color.green));
							break;
					}
					break;
				case R.id.problem_operate_negative: // 不合格；
					switch (status)
					{
						case 3:
							submitStatus = 3;
							mStatus.setText(getString(R.string.rectification_not_through));
							mStatus.setTextColor(getResources().getColor(R.color.red));
							break;
						case 5:
							submitStatus = 2;
							mStatus.setText(getString(R.string.no_rectification_to_maintain_the_status_quo));
							mStatus.setTextColor(getResources().getColor(R.color.red));
							break;
					}
					break;
			}
		}
	};

	/**
	 * Clicks are handled by the listeners set in initEvents; this override does nothing.
	 */
	@Override
	public void onClick(View view)
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		final Bundle extras = getIntent().getExtras();
		// A missing extra or key leaves problemId at 0, which loadProblemDetail treats as nothing
		// to load.
		if (extras != null)
		{
			problemId = extras.getInt(PROBLEM_ID_EXTRA);
			Log.d("问题ID", "onCreate: " + problemId);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected int getLayoutId()
	{
		
		return R.layout.activity_problem_operate;
	}
	
	/**
	 * Fills the screen from problemData when message 4097 arrives; loadProblemDetail sends that
	 * code only after setting problemData. Other codes are ignored.
	 */
	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 4097:
				List<PictureInfo> pictures = problemData.getPictures();
				// With pictures, one slider per picture is added and the placeholder is hidden;
				// with an empty list the placeholder shows instead.
				if (!CollectionUtils.isEmpty(pictures))
				{
					for (PictureInfo p : pictures)
					{
						TextSliderView sliderView = new TextSliderView(this);
						sliderView.image(p.getPicUrl()).setScaleType(BaseSliderView.ScaleType.CenterCrop)
								.setOnSliderClickListener(this);
						mPicturesSL.addSlider(sliderView);
					}
					// Registers the activity so onPageSelected records the current index for
					// onSliderClick.
					mPicturesSL.addOnPageChangeListener(this);
					noPictureIv.setVisibility(View.GONE);
					mPicturesSL.setVisibility(View.VISIBLE);
				}
				else
				{
					noPictureIv.setVisibility(View.VISIBLE);
					mPicturesSL.setVisibility(View.GONE);
				}
				String timeShow = problemData.getEndTimeShow();
				if (!TextUtils.isEmpty(timeShow))
				{
					// Only the part before the first space is shown, so "D T" shows "D". When
					// isInvalid is not 0 the date turns red and gets the over-date suffix.
					String[] split = timeShow.split(" ");
					String data = split[0];
					if (problemData.getIsInvalid() == 0)
					{

						mDate.setText(data == null ? "" : data);
					}
					else
					{
						mDate.setTextColor(getResources().getColor(R.color.message_red));
						mDate.setText(data + getString(R.string.problem_edit_date_over));
					}
				}
				// Shop, category, handler and description each keep their layout text when the
				// loaded value is empty.
				String deptName = problemData.getDeptName();
				if (!TextUtils.isEmpty(deptName))
				{
					mShopName.setText(deptName);
				}
				ProblemClassify problemClassify = problemData.getProblemClassify();
				if (problemClassify != null)
				{
					String name = problemClassify.getProblemClassifyName();
					if (!TextUtils.isEmpty(name))
					{
						mCategoryName.setText(name);
					}
				}
				User operateUser = problemData.getToUser();
				if (operateUser != null)
				{
					String showName = operateUser.getShowName();
					if (!TextUtils.isEmpty(showName))
					{
						mOperateName.setText(showName);
					}
				}
				String description = problemData.getDescription();
				if (!TextUtils.isEmpty(description))
				{
					mDescription.setText(description);
				}
				if (!CollectionUtils.isEmpty(problemData.getEvaluations()))
				{
					// Only the first evaluation is used.
					Evaluation evaluation = problemData.getEvaluations().get(0);
					if (evaluation != null)
					{
						List<DetailedRules> rules = evaluation.getDetailedRules();
						if (!CollectionUtils.isEmpty(evaluation.getDetailedRules()))
						{
							mCategoryDetailLayout.setVisibility(View.VISIBLE);
							// Rule descriptions each get a ";" and are separated by newlines, so
							// rules a and b give "a;\nb;".
							StringBuilder temp = new StringBuilder();
							for (int i = 0; i < rules.size(); i++)
							{
								temp.append(rules.get(i).getDescription()).append(";");
								if (i != (rules.size() - 1))
								{
									temp.append("\n");
								}
							}
							mCategoryDetail.setText(temp.toString());
						}
						if (!CollectionUtils.isEmpty(evaluation.getRemark()) && evaluation.getRemark().size() > 0)
						{
							// The adapter's contents are replaced only when some remark survives
							// the filter; otherwise the list keeps its previous visibility.
							List<Remark> tmpList = filterRemarks(evaluation.getRemark());
							if (!CollectionUtils.isEmpty(tmpList))
							{
								adapter.getList().clear();
								adapter.getList().addAll(tmpList);
								adapter.notifyDataSetChanged();
								mListView.setVisibility(View.VISIBLE);
							}
						}
						
						// The choice and commit controls appear only when isOperate is 1. The
						// status switch below runs after this, so status 4 can hide them again.
						if (problemData.getIsOperate() == 1)
						{ // 可以操作
							mGroupBtn.setVisibility(View.VISIBLE); // 显示合格/不合格选项
							mCommitLayout.setVisibility(View.VISIBLE); // 显示提交按钮
						}
						// The origin line is the creator's name, the created-in text, the creation
						// time and a comma, followed by the source label. Source types outside 1
						// to 9 add no label, and the line is set only when a creator exists.
						final StringBuilder fromWhere = new StringBuilder();
						if (problemData.getCreater() != null)
						{
							fromWhere.append(problemData.getCreater().getShowName()).append(getString(R.string.created_in))
									.append(problemData.getCreateTimeShow()).append(",");
							switch (problemData.getSourceType())
							{
								case 1:
									fromWhere.append(getString(R.string.btn_manage_check));
									break;
								case 2:
									fromWhere.append(getString(R.string.one_key_inspection));
									break;
								case 3:
									fromWhere.append(getString(R.string.image_capture));
									break;
								case 4:
									fromWhere.append(getString(R.string.manually_create));
									break;
								case 5:
									fromWhere.append(getString(R.string.online_evaluation));
									break;
								case 6:
									fromWhere.append(getString(R.string.picture_kuick));
									break;
								case 7:
									fromWhere.append(getString(R.string.give_an_alarm));
									break;
								case 8:
									fromWhere.append(getString(R.string.btn_manage_xianxun));
									break;
								case 9:
									fromWhere.append(getString(R.string.btn_manage_xianxun_video));
									break;
							}
							mFromWhereTv.setText(fromWhere);
						}
						// Statuses 1, 4 and 5 hide the add-remark button; any status not listed
						// leaves the label as it was.
						switch (evaluation.getStatus())
						{
							case 0:
								mStatus.setText(getString(R.string.problem_operate_none));
								mStatus.setTextColor(getResources().getColor(R.color.gray));
								break;
							case 1:
								mStatus.setText(getString(R.string.rectification_re_examination_request));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								mAddRemark.setVisibility(View.GONE);
								break;
							case 2:
								mStatus.setText(getString(R.string.no_rectification_to_maintain_the_status_quo));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							case 3:
								mStatus.setText(getString(R.string.rectification_not_through));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							case 4:
								mStatus.setText(getString(R.string.rectification_through));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								mAddRemark.setVisibility(View.GONE);
								mGroupBtn.setVisibility(View.GONE);
								mCommitLayout.setVisibility(View.GONE);
								break;
							case 5:
								mStatus.setText(getString(R.string.qualified));
								mStatus.setTextColor(getResources().getColor(R.color.green));
								mAddRemark.setVisibility(View.GONE);
								break;
							case 6:
								mStatus.setText(getString(R.string.unqualified));
								mStatus.setTextColor(getResources().getColor(R.color.red));
								break;
							default:
								break;
						}
					}
					else
					{
						// A null first evaluation only resets the label to the no-operation text.
						mStatus.setText(getString(R.string.problem_operate_none));
					}
				}
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{}

	@Override
	public void onPageSelected(int position)
	{

		// Kept so that onSliderClick opens the viewer on the picture that is currently visible.
		selectedPage = position;
	}
	
	@Override
	public void initViews()
	{}

	/**
	 * On message 1 it shows the add-remark button if the problem's addressee is the current user;
	 * loadData hid that button first. An exception in the id check leaves the button hidden.
	 */
	private Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				try {
					if(problemData.getToUser() .getId() == getCurrentUser().getId()){
						mAddRemark.setVisibility(View.VISIBLE);
					}
				}catch (Exception e){}
			}
		}
	};
	
	@Override
	protected void initEvents()
	{

		// Both callbacks slide the fragment away, and onForward then posts the forward request.
		// The fragment is added and immediately hidden, so the forward button only has to slide it
		// in.
		forwardFragment = ProblemForwardFragment.newInstance(new ProblemForwardFragment.ForwardCallback() {
			@Override
			public void onForward(String userId, String copyIds, String messge) {
				hideFragmentToBottom(forwardFragment);
				forwardProblem(userId, copyIds, messge);
			}

			@Override
			public void onCancel() {
				hideFragmentToBottom(forwardFragment);
			}
		});
		addFragment(R.id.common_fragment_container, forwardFragment, false);
		hideFragmentToBottom(forwardFragment);
		mAddRemark.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The addressee opens the comments screen in remark mode (true) and anyone else
				// with false; problemId goes in the same bundle.
				final Bundle bundle = new Bundle();
				bundle.putInt(PROBLEM_ID_EXTRA, problemId);
				if(problemData.getToUser() .getId() == getCurrentUser().getId()){
					bundle.putBoolean(IS_REMARK_EXTRA, true);
				}else{
					bundle.putBoolean(IS_REMARK_EXTRA, false);
				}

				
				startActivityWithBundle(ProbleamCommentsActivity.class, bundle);
			}
		});
		
		mGroupBtn.setOnCheckedChangeListener(checkedChangeListener);
		mSaveBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// This check comes before submitFeedback so that no pending comment is sent when
				// nothing has been chosen.
				if (submitStatus == 0)
				{
					ToastUtils.showToast(ProblemOperateActivity.this, getString(R.string.please_submit_after_processing));
					return;
				}
				// The pending comment is posted right after the feedback request, without waiting
				// for its result.
				submitFeedback();
				if(pendingComment !=null){
					submitComment(pendingComment);
				}
			}
			
		});
		mForwardBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				showFragmentFromBottom(forwardFragment);
				
			}
		});
		// A second page listener shows the video button only for pictures that carry a device
		// (deviceId > 0). When isFastDoubleClick(600L) reports true the update is skipped, and the
		// button keeps its previous state.
		mPicturesSL.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int position)
			{	// 显示快捷回放按钮；
				if(ToastUtils.isFastDoubleClick(600L)){
					return;
				}
				mVideoBtn.setVisibility(problemData.getPictures().get(position) .getDeviceId()  > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		mVideoBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same 600 ms guard keeps repeated taps from starting several device lookups.
				if(ToastUtils.isFastDoubleClick(600L)){
					return;
				}
				playVideo();
			}
		});

		// The comment link always opens the comments screen with IS_REMARK_EXTRA false.
		problem_details_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putBoolean(IS_REMARK_EXTRA, false);
				bundle.putInt(PROBLEM_ID_EXTRA, problemId);
				startActivityWithBundle(ProbleamCommentsActivity.class,bundle);
			}
		});

	}



	/**
	 * 创建options菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Reuses the shared more menu and relabels its item to open the standard-detail popup.
		getMenuInflater().inflate(R.menu.menu_more, menu);
		menu.findItem(R.id.menu_more).setTitle(R.string.problem_operate_popwindow_button);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// menu_more starts requestImSign and the event is consumed; any other item goes to the
		// superclass.
		switch (item.getItemId())
		{
			case R.id.menu_more:
				requestImSign();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Fetches the operating standard for the problem's category and shows it in the popup. It does
	 * nothing until problemData with a category is loaded, and both error paths show the same
	 * toast.
	 */
	public void requestImSign()
	{
		if (problemData == null || problemData.getProblemClassify() == null)
		{
			return;
		}
		ProblemApi.getInstance().getPromOperateDetail(
				ProblemRequestParams.buildShopParams(ProblemOperateActivity.this, problemData.getProblemClassify().getProblemClassifyId()), new LoadingCallback()
				{
					@Override
					protected void onSuccess(Object obj)
					{
						handleDetail((PromOperateModel)obj);
					}

					protected void handleDetail(final PromOperateModel model)
					{
						// Posted with runOnUiThread so the popup is built on the UI thread
						// whichever thread delivers the callback.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								showDetailPopup(model);
							}
						});
					}

					@Override
					protected void onSuccessError(String result, String message)
					{
						super.onSuccessError(result, message);
						ToastUtils.showToast(ProblemOperateActivity.this, getString(R.string.problem_operate_popwindow_error));
					}

					@Override
					public void onFailure(int code, String msg)
					{
						super.onFailure(code, msg);
						ToastUtils.showToast(ProblemOperateActivity.this, getString(R.string.problem_operate_popwindow_error));

					}



				});
	}

	private void showDetailPopup(PromOperateModel model)
	{
		// The popup, its banner and its close button are created on the first call only; later
		// calls refresh the content of the same window.
		if(this.popupWindow == null) {
			this.popupView = LayoutInflater.from(ProblemOperateActivity.this).inflate(R.layout.problem_operate_popupwindow, null);
			this.banner = (Banner) this.popupView.findViewById(R.id.problem_operate_detail_standard_banner);
			this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			this.closeButton = (ImageButton) this.popupView.findViewById(R.id.popup_close_button);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}

				}
			});
		}

		this.imageUrls = model.urls;
		// Banner titles are blank strings, one per URL, so the title count matches the images;
		// three URLs give three empty titles.
		ArrayList<String> list = new ArrayList<>();

		for(int i = 0; i < imageUrls.size(); ++i) {
			list.add("");
		}

		this.setupBanner(list);
		String rulesText = this.buildDetailRulesText(model);
		// An empty rules text leaves the detail view's previous text in place.
		if(!rulesText.equals("")) {
			((TextView)this.popupView.findViewById(R.id.problem_operate_detail_rule_deatil)).setText(rulesText);
		}

		// Dims the activity window to 0.7 alpha while the popup shows, centred (17 is
		// Gravity.CENTER) over the root layout. The dismiss listener below restores alpha 1.0 and
		// is set again on every call.
		if(!this.popupWindow.isShowing()) {
			WindowManager.LayoutParams ll = this.getWindow().getAttributes();
			ll.alpha = 0.7F;
			this.getWindow().setAttributes(ll);
			this.popupWindow.showAtLocation(this.mRelativeLayout, 17, 0, 0);
		}

		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams ll = ProblemOperateActivity.this.getWindow().getAttributes();
				ll.alpha = 1.0F;
				ProblemOperateActivity.this.getWindow().setAttributes(ll);
			}
		});
	}

	/**
	 * Loads imageUrls into the banner and auto-plays it every 3000 ms. A tap opens the full-screen
	 * viewer at that index with the whole URL list and no long-click handling.
	 */
	public void setupBanner(List<String> titles) {
		this.banner.setBannerStyle(1);
		this.banner.setImageLoader(new BannerImageLoader());
		this.banner.setImages(this.imageUrls);
		this.banner.setBackground(getDrawable(R.drawable.imgdefault));
		this.banner.setBannerTitles(titles);
		this.banner.setBannerAnimation(com.youth.banner.Transformer.Default);
		this.banner.setDelayTime(3000);
		this.banner.isAutoPlay(true);
		this.banner.setIndicatorGravity(7).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				Bundle bundle = new Bundle();
				bundle.putInt("CURRENT_INDEX", position);
				bundle.putBoolean("HAS_LONG_CLICK_EVENT", false);
				bundle.putSerializable("IMAGE_URL", (Serializable)ProblemOperateActivity.this.imageUrls);
				ProblemOperateActivity.this.startActivityWithBundle(ImageDetailViewActivity.class, bundle);
			}
		}).start();
	}

	/**
	 * Numbers the rules from 1, so rules x and y give "<label> 1: x；\n<label> 2: y；\n". A null
	 * list gives "", which showDetailPopup skips.
	 */
	public String buildDetailRulesText(PromOperateModel model)
	{
		String content = "";
		List<PromOperate> detailRules = model.detailedRules;
		if (detailRules != null)
		{
			for (int i = 0; i < detailRules.size(); i++)
			{
				content += getString(R.string.problem_operate_popwindow_detail_rules) + " " + (i + 1) + ": ";
				content += detailRules.get(i).description + "；\n";
			}
			
		}
		return content;
	}
	
	/**
	 * The popup's close button; assigned together with the popup in showDetailPopup.
	 */
	ImageButton closeButton;

	@Override
	protected void loadData()
	{
		// The adapter must exist before loadProblemDetail, because dispatchMessage fills its list.
		// The add-remark button starts hidden until handler2 shows it.
		setTitle(R.string.problem_operate_title);
		adapter = new RemarkListAdapter(this);
		mListView.setAdapter(adapter);
		mAddRemark.setVisibility(View.GONE);
		loadProblemDetail();
	}

	
	
	/*
	 * 过滤评论列表
	 */
	private List<Remark> filterRemarks(List<Remark> src)
	{
		// Keeps a remark only if it has a username and either a counted operation or non-empty
		// content. Operations with getOperateSatus 0 and getOperateType 1 are not counted. For
		// example, a remark by "u" with empty content is dropped if all its operations are (0, 1),
		// and kept if one is (1, 1).
		List<Remark> temp = new ArrayList<Remark>();
		for (Remark remark : src)
		{
			String userName = remark.getUsername();
			String content = remark.getContent();
			List<RemarkObj> operations = remark.getOperateDos();
			int size = 0;
			for (RemarkObj r : operations)
			{
				if ((r.getOperateSatus() == 0) && (r.getOperateType() == 1))
				{
					continue;
				}
				else
				{
					size++;
				}
			}
			if(!TextUtils.isEmpty(userName)&&(size !=0||!TextUtils.isEmpty(content))){
				temp.add(remark);
			}
			
		}
		return temp;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back slides the forward fragment away if it is showing, otherwise finishes the activity.
		// The method returns true for every key code, so no key event reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 这里重写返回键
			if (forwardFragment != null && forwardFragment.isVisible())
			{
				hideFragmentToBottom(forwardFragment);

			}
			else
			{
				finish();
			}
		}
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PictureNameEvent event)
	{
		if ((event == null) || (event.getName() == null) || (TextUtils.isEmpty(event.getName())))
		{
			return;
		}
		this.picturePath = event.getName();
		this.fileUrl = ("file://" + this.picturePath);
		this.problemData.getPicture().setPicUrl(this.fileUrl);
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error)
	{
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RemarkAddedEvent event)
	{
		// Appends the remark to the adapter and shows the list; a null event or remark is ignored.
		if ((event == null) || (event.getRemark() == null)) {
			return;
		}
		this.adapter.getList().add(event.getRemark());
		this.adapter.notifyDataSetChanged();
		this.mListView.setVisibility(View.VISIBLE);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommentSaveEvent event) {
		if ((event == null)) {
			return;
		}
		// Keeps the latest comment from the comments screen. It is sent along with the next save,
		// and cleared only after a successful submit; with no save offered here it is sent at once.
		pendingComment = new CommentSaveEvent();
		this.pendingComment =event;
		if (mCommitLayout.getVisibility() != View.VISIBLE) {
			submitComment(event);
		}

	}
	
	/**
	 * 加载整改单详情
	 */
	private void loadProblemDetail()
	{
		// Posts problemId with the current user's token. The loading dialog opens in onStart and
		// closes on both success and failure.
		if (problemId == 0)
		{ // 无效问题ID取消网络请求；
			return;
		}
		final RequestParams params = new RequestParams(this);
		if (getCurrentUser() != null)
		{
			params.put("token", getCurrentUser().getToken());
		}
		params.put("problemId", String.valueOf(problemId));
		HttpRequestHelper.post("service/getSingleProblem.action", params, new HttpResponseCallback()
		{
			
			@Override
			public void onSuccess(final Object response)
			{
				handleSingleProblem((String) response);
			}

			public void handleSingleProblem(String json)
			{
				dismissLoadingDialogs();
				Logger.debug(TAG3, json);
				ApiResponse<ProblemOperateData> items = ResponseParser.getInstance().parseProblemOperateData(ProblemOperateActivity.this, json);
				// Any non-success code shows the server message and leaves problemData unchanged.
				if (items.getCode() == ApiResponse.CODE_SUCCESS)
				{
					problemData = items.getData().getPayload();
					if (problemData!=null){
						try{
							// An exception here, for example from a null toUser, only skips
							// handler2; message 4097 is still sent below.
							if(problemData.getToUser().getId() == getCurrentUser().getId()){

								handler2.sendEmptyMessage(1);
							}
						}catch (Exception e){

						}
					}
					if (problemData != null)
					{
						handler.sendEmptyMessage(4097);
					}
				}
				else
				{
					ToastUtils2.showToast(ProblemOperateActivity.this, items.getData().getMessage());
				}
			}

			@Override
			public void onStart()
			{
				showCancelableLoading(getString(R.string.loading_tips));
			}

			@Override
			public void onFailure(int code, String msg)
			{

				Logger.debug(TAG3, "fail ---> " + msg);
				dismissLoadingDialogs();
			}
		});
	}

	public void submitComment(final CommentSaveEvent commentSaveEvent){

		// Sends the text and/or the temporary pictures; with neither, it returns before any
		// request or dialog. The problemId parameter takes the event's id, and is added only when
		// this screen's problemId is neither -1 nor 0.
		final RequestParams params = new RequestParams(this);
		if (getCurrentUser() != null)
		{
			params.put("token", getCurrentUser().getToken());
		}
		if (problemId != -1 && problemId != 0)
		{
			params.put("problemId", String.valueOf(commentSaveEvent.getId()));
		}
		if(!CollectionUtils.isEmpty(commentSaveEvent.getmListFilePic())){
			params.put("temps", commentSaveEvent.getmListFilePic());
		}
		if (!TextUtils.isEmpty(commentSaveEvent.getDescription()))
		{ // 处理文本;
			params.put("messages", commentSaveEvent.getDescription());
		}else {
			if (CollectionUtils.isEmpty(commentSaveEvent.getmListFilePic())){
				return;
			}
		}


		showCancelableLoading(getString(R.string.message_submit_ing));
		HttpRequestHelper.post("service/submitComment.action", params, new HttpResponseCallback()
		{
			
			@Override
			public void onSuccess(Object object)
			{
				handleResult((String) object);
			}

			public void handleResult(String json)
			{
				ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(ProblemOperateActivity.this, json);
				if(response.getCode() == ApiResponse.CODE_FAILURE){
					dismissLoadingDialogs();
					ToastUtils2.showToast(ProblemOperateActivity.this, getString(R.string.comment_failed_please_re_submit));
				}else  if (response.getCode() == ApiResponse.CODE_SUCCESS){
					// On success the comment is shown locally as a Remark with the current user's
					// name and time. pendingComment is cleared so a later save does not resend it.
					final Remark remark = new Remark();
					remark.setContent(commentSaveEvent.getDescription());
					remark.setUsername(getCurrentUser().getShowName());
					remark.setLoading(false);
					remark.setShowCreateTime(DateUtils.currentDateTimeString());
					remark.setPictureInfoDos(commentSaveEvent.getPictureInfoList());
					final RemarkAddedEvent holder = new RemarkAddedEvent();
					holder.setRemark(remark);
					dismissLoadingDialogs();
					ToastUtils2.showToast(ProblemOperateActivity.this, getString(R.string.comment_success));

					adapter.getList().add(remark);
					adapter.notifyDataSetChanged();
					mListView.setVisibility(View.VISIBLE);
					pendingComment = null;
				}

			}

			@Override
			public void onFailure(int code, String msg)
			{
				dismissLoadingDialogs();
				ToastUtils2.showToast(ProblemOperateActivity.this, getString(R.string.comment_failed));
			}

			@Override
			public void onStart() {

			}
		});


	}
	
	/**
	 * 提交反馈数据
	 */
	public void submitFeedback()
	{
		// Posts submitStatus for problemId. A status of 0 shows a toast and returns before the
		// dialog opens.
		final RequestParams params = new RequestParams(this);
		if (getCurrentUser() != null)
		{
			params.put("token", getCurrentUser().getToken());
		}
		if(problemId !=-1 && problemId !=0){
			params.put("problemId", String.valueOf(problemId));
		}
		
		if (submitStatus == 0)
		{
			ToastUtils.showToast(ProblemOperateActivity.this, getString(R.string.please_submit_after_processing));
			return;
		}
		params.put("status", submitStatus);
		showHttpLoading(getString(R.string.dialog_wait_message), "service/submitFeedBackProblem.action", null, false);
		HttpRequestHelper.post("service/submitFeedBackProblem.action", params, new HttpResponseCallback()
	
		{
			@Override
			public void onSuccess(Object object)
			{
				handleResult((String) object);
			}

			public void handleResult(String json)
			{
				dismissLoadingDialogs();
				Logger.debug(TAG3, json);
				ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(ProblemOperateActivity.this, json);
				if(response.getCode() == ApiResponse.CODE_FAILURE){
					ToastUtils2.showToast(ProblemOperateActivity.this, response.getData().getMessage());
				}else {
					// Success posts ProblemRefreshEvent so subscribers can reload, then closes the
					// screen; failure codes and network failures show the message and keep the
					// screen open.
					if (response.getCode() == ApiResponse.CODE_SUCCESS){
						ToastUtils2.showToast(ProblemOperateActivity.this, getString(R.string.save_success));
						EventBus.getDefault().post(new ProblemRefreshEvent());
						ProblemOperateActivity.this.finish();
					}
				}



			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure(int code, String msg)
			{

				dismissLoadingDialogs();
				ToastUtils2.showToast(ProblemOperateActivity.this, msg);
			}
		});
	}
	
	
	private void forwardProblem(String forwarduserIds, String copyIds, String msg)
	{
		// A copyIds value of "all" sends isAtAll 1 instead of a user list, and an empty copyIds
		// sends neither. On success it refreshes and closes, as submitFeedback does.
		final RequestParams params = new RequestParams(this);
		if (getCurrentUser() != null)
		{
			params.put("token", getCurrentUser().getToken());
		}
		if(problemId !=-1 && problemId !=0){
			params.put("problemId", problemId);
		}

		if(!TextUtils.isEmpty(msg)){
			params.put("messages", msg);
		}
		params.put("forwardUserId", forwarduserIds);
		if(!StringUtils.isEmpty((CharSequence) copyIds)){
			if(copyIds.equals("all")){
				params.put("isAtAll", 1);
			}else {
				params.put("copyUserIds", copyIds);
			}
		}

		showHttpLoading(getString(R.string.dialog_wait_message), "service/forwardingOrCopy.action", null, false);
		HttpRequestHelper.post("service/forwardingOrCopy.action", params, new HttpResponseCallback()
		{
			@Override
			public void onSuccess(Object object)
			{
				handleResult((String) object);

			}

			public void handleResult(String json)
			{

				dismissLoadingDialogs();
				Logger.debug(TAG3, json);
				ApiResponse<BaseOperateEntity> response = ResponseParser.getInstance().parseBaseOperate(ProblemOperateActivity.this, json);
				if (response.getCode() == ApiResponse.CODE_FAILURE){
					ToastUtils2.showToast(ProblemOperateActivity.this, response.getData().getMessage());
				}
				else if(response.getCode() == ApiResponse.CODE_SUCCESS){
					ToastUtils2.showToast(ProblemOperateActivity.this, getString(R.string.save_success));
					EventBus.getDefault().post(new ProblemRefreshEvent());
					ProblemOperateActivity.this.finish();
				}

			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure(int code, String msg)
			{
				dismissLoadingDialogs();
				ToastUtils2.showToast(ProblemOperateActivity.this, msg);
			}
		});
	}
	
	private void playVideo()
	{
		// Looks up the device of the picture currently shown in the slider. If the server returns
		// result "ok" with a device, it starts the player for that single device in the problem's
		// shop.
		final RequestParams params = new RequestParams(this);
		PictureInfo picture = problemData.getPictures().get(mPicturesSL.getCurrentPosition());
		int id = picture.getDeviceId();
		if (getCurrentUser() != null)
		{
			params.put("token", getCurrentUser().getToken());
		}
		params.put("id", id);

		showHttpLoading(getString(R.string.alarm_start_video), "service/getDeviceInfo.action", params, false);
		HttpRequestHelper.post("service/getDeviceInfo.action", params, new HttpResponseCallback()
		{
			@Override
			protected void onSuccess(Object object)
			{
				handleDeviceInfo((String) object);
			}

			protected void handleDeviceInfo(String json)
			{
				Device serverDevice = null;
				BaseNetData<BaseNetEntityData<Device>> response = JSON.parseObject(json,
						new TypeReference<BaseNetData<BaseNetEntityData<Device>>>()
						{
						});
				dismissLoadingDialogs();

				// A non-ok result or a null device shows the video error snackbar, and no player
				// starts.
				if ((response != null) && (response.getResult().equals("ok")))
				{
					serverDevice = (Device) ((BaseNetEntityData) response.getData()).getData();
					if (serverDevice == null)
					{
						com.dallalix.teldatro.util.ToastUtils.showSnackbar(mRelativeLayout, ProblemOperateActivity.this.getString(R.string.problem_operate_video_error));
						return;
					}
					// The scene's preset number goes to the player, which turns the camera to it.
					Bundle data = new Bundle();
					if (problemData.getScene() != null)
					{
						data.putInt("INTENT_PRESET_NO", problemData.getScene().getPresetNo());
					}

					List<Device> tempList = new ArrayList<Device>();
					tempList.add(serverDevice);

					IntentLauncher.startVideo(ProblemOperateActivity.this, tempList, "VIDEO_NORMAL", 0, problemData.getDeptName(), problemData.getDeptId(),
							"INTENT_FROM_PARK", data);
				}
				else
				{

					com.dallalix.teldatro.util.ToastUtils.showSnackbar(mRelativeLayout, ProblemOperateActivity.this.getString(R.string.problem_operate_video_error));
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure(int code, String msg)
			{

				dismissLoadingDialogs();
			}
		});
	}

	@Override
	public void onSliderClick(BaseSliderView slider)
	{
		// Wraps every picture's id, device and URL as a PicBo and opens the viewer at
		// selectedPage. With no pictures, nothing opens.
		List<ShakeCheckEntity> shakeCheckEntities = new ArrayList<>();
		if(CollectionUtils.isEmpty(problemData.getPictures())){
			return;
		}
		for (PictureInfo pictureInfo : problemData.getPictures())
		{
			ShakeCheckEntity entity = new ShakeCheckEntity();
			entity.setId(pictureInfo.getId());
			entity.setDevice(
					pictureInfo.getDeviceDo()
			);
			entity.setUrl(pictureInfo.getPicUrl());
			entity.setName("ProblemOperate");
			shakeCheckEntities.add(entity);
		}

		List<PicBo> list = new ArrayList<>();
		for (ShakeCheckEntity checkEntity : shakeCheckEntities)
		{
			list.add(new PicBo(checkEntity));
		}
		IntentLauncher.showImages(ProblemOperateActivity.this, null, list, false, selectedPage);
	}
}
