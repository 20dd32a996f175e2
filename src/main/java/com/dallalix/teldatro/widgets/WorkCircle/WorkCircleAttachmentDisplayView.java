/*
 * Shows one attachment as a row with an icon, the file name and the size in megabytes, and
 * forwards taps to a listener. The constructor stores the attachment and its options, then
 * inflates and binds the layout before wiring clicks, because the click setup needs the bound
 * views. Tapping the delete icon hands this row to the listener. Tapping the name hands over the
 * attachment's path and type.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.WorkCircleAttachmentListener;
import com.dallalix.teldatro.model.handover.HandoverBookAttachmentBo;

import java.io.File;
import java.math.BigDecimal;

/**
 * 
  * @Description: 添加到事件中的文件
 */
public class WorkCircleAttachmentDisplayView extends LinearLayout {

	private Context context;

	private HandoverBookAttachmentBo attachmentBo;

	private int iconResource;

	private WorkCircleAttachmentListener clickedListener;

	/**
	 * When false, the file name is drawn in the blue handover color; when true, the layout's own
	 * text color stays.
	 */
	private boolean isCreate = false;

	@Bind(R.id.handover_attachment_delete)
	ImageView mDelete;
	@Bind(R.id.handover_attachment_icon)
	ImageView mIcon;
	@Bind(R.id.handover_attachment_name)
	TextView mFileName;
	@Bind(R.id.handover_attachment_size)
	TextView mFileSize;

	private int index;

	private static final float TO_MEGA_BYTE = 1024 * 1024;

	public WorkCircleAttachmentDisplayView(Context context, HandoverBookAttachmentBo attachmentBo, int iconResource, WorkCircleAttachmentListener clickedListener, boolean isCreate, int index) {
		super(context);
		this.context = context;
		this.attachmentBo = attachmentBo;
		this.iconResource = iconResource;
		this.clickedListener = clickedListener;
		this.isCreate = isCreate;
		this.index = index;
		initView();
		addEvent();
	}

	private void initView() {
		View.inflate(context, R.layout.item_handover_attachment, this);
		ButterKnife.bind(this);
		mFileName.setText(attachmentBo.getName());
		if (!isCreate) {
			mFileName.setTextColor(context.getResources().getColor(R.color.handover_blue));
		}
		// The byte count is divided by 1024×1024 and rounded half-up to two decimals. For example,
		// 1572864 bytes gives 1.5, shown as "1.5M", because the float prints without trailing
		// zeros.
		mFileSize.setText(new BigDecimal(attachmentBo.getSize() / TO_MEGA_BYTE).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "M");
		mIcon.setBackgroundResource(iconResource);
	}

	private void addEvent() {
		mDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the whole row, so the listener can read getAttachmentBo or remove this
				// view.
				clickedListener.onAttachmentDisplay(WorkCircleAttachmentDisplayView.this);
			}
		});
		mFileName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickedListener.onAttachmentNamed(attachmentBo.getPath(), attachmentBo.getType());
			}
		});
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden delete icon takes no space in the row.
	 */
	public void setCanDelete(boolean can) {
		mDelete.setVisibility(can ? VISIBLE : GONE);
	}

	public void adjustBackgroundColor() {
		setBackgroundColor(context.getResources().getColor(R.color.main_bg_color));
	}

	// Returns the local path of a fully downloaded attachment; an incomplete file is deleted
	private String isFileExist() {
		String str = Environment.getExternalStorageDirectory() + "/Teldatro/Attachment/" + attachmentBo.getName();
		File file = new File(str);
		if (file.exists()) {
			if (file.length() < attachmentBo.getSize()) {
				file.delete();
				return "";
			} else {
				return str;
			}
		}
		return "";
	}

	public HandoverBookAttachmentBo getAttachmentBo() {
		return attachmentBo;
	}

}
