/*
 * Lists FileSelectBean entries to pick from, each with a name, a picture and a select mark. Type 0
 * entries get a fixed folder drawable and no visible mark. Every other entry gets a drawable
 * chosen from its suffix through getFileCategory, except image suffixes, whose picture is the file
 * itself loaded from its absolute path and center-cropped. The mark only mirrors the bean's
 * isSelect flag. A row tap hands the position and the bean to the FileSelectClickListener, which
 * must change the flag and refresh the list itself.
 */
package com.dallalix.teldatro.module.filemanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileSelectBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * 选择文件的适配器
 */
public class FileSelectAdapter extends ClickableRecyclerAdapter<FileSelectBean>
{

	private FileSelectClickListener listener;

	public FileSelectAdapter(Activity paramActivity, FileSelectClickListener listener)
	{
		super(paramActivity);
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		// Inflated with a null parent, so the layout parameters declared on the item's root view
		// are not applied.
		View itemView = View.inflate(this.mActivity, R.layout.item_file_select,
				null);
		return new FileSelectViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		final FileSelectBean item = getItem(position);
		FileSelectViewHolder viewHolder = (FileSelectViewHolder) holder;

		viewHolder.titleText.setText(item.getFileName());

		// fileType 0 is drawn with file_select_folder. Its mark is hidden with INVISIBLE, so the
		// mark keeps its space but shows no selection.
		if (item.getFileType() == 0)
		{
			// 文件夹
			Glide.with
					(mActivity).load(R.drawable.file_select_folder)
					.error(R.drawable.file_select_unknow)
					.placeholder(R.drawable.file_select_unknow)
					.into(viewHolder.picture);
			viewHolder.selectIcon.setVisibility(View.INVISIBLE);
		}
		else
		{
			// 文件
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
			String suffix = getFileCategory(item.getSuffix());
			// No default case is needed: getFileCategory only returns one of the eleven strings
			// handled here, so every non-zero type gets an image load. A suffix of docx maps to
			// doc and shows file_select_word.
			switch (suffix)
			{
			case "pdf":
				Glide.with
						(mActivity).load(R.drawable.file_select_pdf)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "ppt":
				Glide.with
						(mActivity).load(R.drawable.file_select_ppt)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "doc":
				Glide.with
						(mActivity).load(R.drawable.file_select_word)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "excel":
				Glide.with
						(mActivity).load(R.drawable.file_select_excel)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "jpg":
				// The file itself is decoded from getAbsolutePath with CenterCrop. file_select_pic
				// is shown while loading or on failure, instead of the unknown icon used by the
				// other cases.
				Glide.with(mActivity).load(item.getAbsolutePath()).bitmapTransform(new Transformation[]{new CenterCrop(mActivity)})
						.error(R.drawable.file_select_pic)
						.placeholder(R.drawable.file_select_pic)
						.into(viewHolder.picture);
				break;
			case "music":
				Glide.with
						(mActivity).load(R.drawable.file_select_music)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "video":
				Glide.with
						(mActivity).load(R.drawable.file_select_video)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "apk":
				Glide.with
						(mActivity).load(R.drawable.file_select_apk)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			case "txt":
				Glide.with
						(mActivity).load(R.drawable.file_select_txt)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;

			case "html":
				Glide.with
						(mActivity).load(R.drawable.file_select_html)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;

			case "other":
				Glide.with
						(mActivity).load(R.drawable.file_select_unknow)
						.error(R.drawable.file_select_unknow)
						.placeholder(R.drawable.file_select_unknow)
						.into(viewHolder.picture);
				break;
			}

		}

		// Set from the bean's flag on every bind, including folder rows whose mark is invisible.
		if (item.isSelect())
		{
			// 当前条目被选中
			viewHolder.selectIcon.setImageResource(R.drawable.file_select_select);
		}
		else
		{
			// 当前条目未被选中
			viewHolder.selectIcon.setImageResource(R.drawable.file_select_cancel);
		}

		viewHolder.rootLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener != null) {
					// The adapter never flips isSelect itself. The listener gets the position
					// captured at bind time and the bean, and must update the flag and refresh the
					// list for the mark to change.
					listener.onItemClick(position, item);
				}
			}
		});

	}

	static class FileSelectViewHolder extends RecyclerView.ViewHolder
	{
		RelativeLayout rootLayout;
		ImageView picture;
		TextView titleText;
		ImageView selectIcon;

		public FileSelectViewHolder(View paramView)
		{
			super(paramView);
			this.rootLayout = (RelativeLayout) paramView
					.findViewById(R.id.rl_fileselect_root);
			this.picture = ((ImageView) paramView
					.findViewById(R.id.iv_fileselect_pic));
			this.titleText = ((TextView) paramView
					.findViewById(R.id.tv_fileselect_title));
			this.selectIcon = ((ImageView) paramView
					.findViewById(R.id.iv_fileselect_select));
		}
	}
	
	private String getFileCategory(String fileSuffix) {
		//获取文件类型
		String category = "other";
		try
		{
			// Expects the bare suffix without a dot and matches it exactly, so upper-case suffixes
			// such as JPG give other. A null suffix makes the switch throw, and the catch turns
			// that into other.
			switch (fileSuffix)
			{
				case "pdf":
					category = "pdf";
					break;
				case "pptx":
				case "ppt":
					category = "ppt";
					break;
				case "docx":
				case "doc":
					category = "doc";
					break;
				case "xlsx":
				case "xls":
					category = "excel";
					break;
				case "png":
				case "jpg":
				case "jpeg":
					category = "jpg";
					break;
				case "mp3":
					category = "music";
					break;
				case "mp4":
				case "avi":
				case "dat":
					category = "video";
					break;
				case "apk":
					category = "apk";
					break;
				case "txt":
					category = "txt";
					break;
				case "html":
					category = "html";
					break;
				default:
					category = "other";
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			category = "other";
		}
		return category;
	}
	
	public interface FileSelectClickListener {
		void onItemClick(int position, FileSelectBean item);
	}
	
}
