/*
 * Renders one comment, either a work-circle comment or a task comment, as colored HTML text
 * (author, optional reply target, content) with an optional image grid beneath. Each constructor
 * takes one model and runs its own text, grid and event setup. isTask records which model is set,
 * so image taps read the matching picture list. A tap reports the author, user id, row index,
 * position and comment id to the listener, and a long press hands over the raw content; this view
 * also serves as the grid's image listener.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.callback.WorkCircleImageListener;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.calendar.model.TaskAttach;
import com.dallalix.teldatro.module.calendar.model.TaskCommentVo;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.ImageDisplayGridView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
  * @Description: 评论列单项
 */
public class WorkCircleCommentView extends LinearLayout implements WorkCircleImageListener {

	private Activity activity;

	private HandoverBookCommentBo handoverBookCommentBo;

	private TaskCommentVo taskCommentVo;

	private WorkCircleCommentListener onWorkCircleCommentSelectedListener;

	private int position = -1;

	private int index = -1;

	private boolean isTask = false;

	/**
	 * Read only by addTaskEvent. The task constructor sets it false only after that call, so the
	 * check there sees true and the listeners are attached.
	 */
	private boolean hasClickEvent = true;

	@Bind(R.id.handover_comment_text)
	TextView mCommentText;

	@Bind(R.id.handover_comment_grid_image_layout)
	ImageDisplayGridView mGrid;

	private View view;

	private int IMAGE_PER_ROW = 6;

	public WorkCircleCommentView(Activity activity, HandoverBookCommentBo handoverBookCommentBo, WorkCircleCommentListener onWorkCircleCommentSelectedListener, int index,
			int position) {
		super(activity);
		this.activity = activity;
		this.handoverBookCommentBo = handoverBookCommentBo;
		this.onWorkCircleCommentSelectedListener = onWorkCircleCommentSelectedListener;
		this.index = index;
		this.position = position;
		isTask = false;
		initView();
		initWorkCircleGrid();
		addEvent();
	}

	public WorkCircleCommentView(Activity activity, TaskCommentVo taskCommentVo, WorkCircleCommentListener onWorkCircleCommentSelectedListener, int index, int position) {
		super(activity);
		this.activity = activity;
		this.taskCommentVo = taskCommentVo;
		this.onWorkCircleCommentSelectedListener = onWorkCircleCommentSelectedListener;
		this.index = index;
		this.position = position;
		isTask = true;
		initTaskView();
		initTaskGrid();
		addTaskEvent();
		hasClickEvent = false;
	}

	private void addTaskEvent() {
		if (hasClickEvent) {
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onWorkCircleCommentSelectedListener.onCommentRange(taskCommentVo.getUserName(), taskCommentVo.getUserId(), index, position, taskCommentVo.getId());
				}
			});
			setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					onWorkCircleCommentSelectedListener.onCommentText(taskCommentVo.getContent());
					return true;
				}

			});
		}
	}

	private void initTaskGrid() {
		// With no attachments the grid is hidden. Otherwise each TaskAttach is wrapped in a PicBo,
		// so the same grid that shows work-circle pictures can show it.
		if (CollectionUtils.isEmpty(taskCommentVo.getTaskAttach())) {
			mGrid.setVisibility(View.GONE);
		} else {
			mGrid.setVisibility(View.VISIBLE);
			List<PicBo> imageBoList = new ArrayList<PicBo>();
			for (TaskAttach attach : taskCommentVo.getTaskAttach()) {
				imageBoList.add(new PicBo(attach));
			}
			mGrid.initGridView(activity, IMAGE_PER_ROW, imageBoList, this);
		}
	}

	private void initWorkCircleGrid() {
		if (CollectionUtils.isEmpty(handoverBookCommentBo.getShowPics())) {
			mGrid.setVisibility(View.GONE);
		} else {
			mGrid.setVisibility(View.VISIBLE);
			mGrid.initGridView(activity, IMAGE_PER_ROW, handoverBookCommentBo.getShowPics(), this);
		}
	}

	private void initTaskView() {
		try {
			view = View.inflate(activity, R.layout.item_handover_comment, this);
			ButterKnife.bind(view);
			// The placeholder name is written back into the task model, so later click callbacks
			// report it instead of an empty name.
			if (StringUtils.isEmpty(taskCommentVo.getUserName())) {
				taskCommentVo.setUserName(activity.getResources().getString(R.string.handover_unknown_user));
			}
			if (StringUtils.isEmpty(taskCommentVo.getContent())) {
				taskCommentVo.setContent("");
			}
			StringBuilder showName = new StringBuilder();
			// User name is writing blue words
			showName.append("<font color=\"" + "#1E86E4" + "\">").append(TextUtils.htmlEncode(taskCommentVo.getUserName())).append("</font>");

			// Content is trimmed and HTML-encoded like the name, so angle brackets or ampersands
			// typed by users show as text instead of markup. Blank content becomes a single space.
			showName.append("<font color=\"" + "#333333" + "\">").append("： ")
					.append(StringUtils.isEmpty(taskCommentVo.getContent().trim()) ? " " : TextUtils.htmlEncode(taskCommentVo.getContent().trim())).append("</font>");

			// The mask has to be set before setText, because TextView applies auto-linking when
			// the text is set. Phone numbers and emails are always linked; web links only when
			// matchRegular accepts the content.
			if (matchRegular(taskCommentVo.getContent())) {
				mCommentText.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
			} else {
				mCommentText.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
			}
			mCommentText.setText(Html.fromHtml(showName.toString()));
		} catch (Exception e) {
		}
	}

	private void initView() {

		// Any exception while building the text is caught and ignored, so the text view keeps what
		// the layout gave it.
		try {
			view = View.inflate(activity, R.layout.item_handover_comment, this);
			ButterKnife.bind(view);
			if (StringUtils.isEmpty(handoverBookCommentBo.getUserName())) {
				handoverBookCommentBo.setUserName(activity.getResources().getString(R.string.handover_unknown_user));
			}
			if (StringUtils.isEmpty(handoverBookCommentBo.getContent())) {
				handoverBookCommentBo.setContent("");
			}
			StringBuilder showName = new StringBuilder();
			// User name is writing blue words
			showName.append("<font color=\"" + "#1E86E4" + "\">");
			showName.append(TextUtils.htmlEncode(handoverBookCommentBo.getUserName()));
			showName.append("</font>");
			// The reply word and the replied-to user in blue are added only when a reply user name
			// is present, giving author, reply word, target, then the colon and content.
			if (!StringUtils.isBlank(handoverBookCommentBo.getReplyUserName())) {
				// comment on

				showName.append("<font color=\"" + "#333333" + "\">");
				showName.append(" ");
				showName.append(activity.getString(R.string.handover_comment_reply));
				showName.append(" ");
				showName.append("</font>");
				showName.append("<font color=\"" + "#1E86E4" + "\">");
				showName.append(TextUtils.htmlEncode(handoverBookCommentBo.getReplyUserName()));
				showName.append("</font>");

			}
			showName.append("<font color=\"" + "#333333" + "\">").append("： ").append(StringUtils.isEmpty(handoverBookCommentBo.getContent().trim()) ? " " : TextUtils.htmlEncode(handoverBookCommentBo.getContent().trim())).append("</font>");

			// Unlike the task path, whether web addresses are linked comes from the model's flag,
			// not from matchRegular.
			if (handoverBookCommentBo.isHasRegularExpression()) {
				mCommentText.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
			} else {
				mCommentText.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
			}
			mCommentText.setText(Html.fromHtml(showName.toString()));
		} catch (Exception e) {
		}
	}

	private void addEvent() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onWorkCircleCommentSelectedListener.onCommentRange(handoverBookCommentBo.getUserName(), handoverBookCommentBo.getUserId(), index, position, handoverBookCommentBo.getId());
			}
		});
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				onWorkCircleCommentSelectedListener.onCommentText(handoverBookCommentBo.getContent());
				return true;
			}

		});
	}

	// Checks whether the text, spaces removed, is a web link
	private boolean matchRegular(String text) {
		String regular = "^([\\w.])*(ftp:\\/\\/|www\\.|https?:\\/\\/){1}[a-zA-Z0-9u00a1-\\uffff0-]{2,}\\.[a-zA-Z0-9u00a1-\\uffff0-]{2,}(\\S*)";
		Pattern pattern = Pattern.compile(regular);
		Matcher matcher = pattern.matcher(text.replaceAll(" ", ""));
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void OnClicked(View view, int index) {
		// The index parameter is the tapped image's place in the grid, not this row's index field.
		// For tasks, the PicBo list is rebuilt from the attachments in the same order initTaskGrid
		// used.
		if (isTask) {
			List<PicBo> imageBoList = new ArrayList<PicBo>();
			for (TaskAttach attach : taskCommentVo.getTaskAttach()) {
				imageBoList.add(new PicBo(attach));
			}
			IntentLauncher.showImages(activity, view, imageBoList, true, index);
		} else {
			IntentLauncher.showImages(activity, view, handoverBookCommentBo.getShowPics(), true, index);
		}
	}

	@Override
	public void OnDelete(WorkCircleImageView view, PicBo bo) {
	}

}
