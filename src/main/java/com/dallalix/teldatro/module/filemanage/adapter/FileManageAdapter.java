/*
 * Shows a list of FileManageBean rows, each with a name and a timestamp formatted to the minute.
 * For file type 1 it also sets a cover icon chosen by the private flag. Each bind hides the size
 * text, the pause overlay and the select icon, so this list shows none of them. A tap anywhere on
 * the row passes the bound bean to the FileManageItemClickListener when one is set.
 */
package com.dallalix.teldatro.module.filemanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件列表的适配器
 */
public class FileManageAdapter extends ClickableRecyclerAdapter<FileManageBean>
{

	private FileManageItemClickListener listener;

	public FileManageAdapter(Activity paramActivity,
			FileManageItemClickListener listener)
	{
		super(paramActivity);
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{

		View itemView = View.inflate(this.mActivity,
				R.layout.item_filemanage_list, null);
		return new FileManageViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FileManageBean item = getItem(position);

		bindItem((FileManageViewHolder) holder, item, position);

	}

	private void bindItem(FileManageViewHolder holder,
			final FileManageBean item, int position)
	{

		// Reset on every bind because holders are recycled. Nothing later in this method makes
		// these three views visible again, so the size text set below stays hidden.
		holder.sizeText.setVisibility(View.GONE);
		holder.pauseIcon.setVisibility(View.GONE);
		holder.selectIcon.setVisibility(View.GONE);

		// Only type 1 sets the cover here: isPrivate 0 picks file_public and any other value picks
		// file_mine. Other types set no cover in this method.
		switch (item.getFileType())
		{
		case 1:
			if (item.getIsPrivate() == 0)
			{
				holder.cover.setImageResource(R.drawable.file_public);
			}
			else
			{
				holder.cover.setImageResource(R.drawable.file_mine);
			}
			break;
		}

		holder.nameText.setText(item.getFileName());
		// getUpdatetime is passed to Date as milliseconds since the epoch.
		holder.timeText.setText(formatTime(item.getUpdatetime()));
		holder.sizeText.setText(item.getFileSize());

		// The bean is captured as final, so the click reports the item that was bound to this
		// holder at that time.
		holder.rootLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					listener.onItemClick(item);
				}
			}
		});
	}

	/**
	 * Builds a new formatter on each call and uses the device's default time zone. The pattern
	 * yyyy-MM-dd HH:mm drops the seconds.
	 */
	public static String formatTime(long paramLong)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(new Date(paramLong));
	}

	static class FileManageViewHolder extends RecyclerView.ViewHolder
	{
		ImageView cover;
		ImageView pauseIcon;
		TextView nameText;
		TextView timeText;
		TextView sizeText;
		ImageView selectIcon;
		RelativeLayout rootLayout;

		public FileManageViewHolder(View paramView)
		{
			super(paramView);
			this.cover = ((ImageView) paramView
					.findViewById(R.id.iv_filemanage_cover));
			this.pauseIcon = ((ImageView) paramView
					.findViewById(R.id.iv_filemanage_video_pause));
			this.nameText = ((TextView) paramView
					.findViewById(R.id.tv_filemanage_name));
			this.timeText = ((TextView) paramView
					.findViewById(R.id.tv_filemanage_time));
			this.sizeText = ((TextView) paramView
					.findViewById(R.id.tv_filemanage_size));
			this.selectIcon = ((ImageView) paramView
					.findViewById(R.id.iv_filemanage_select));
			this.rootLayout = ((RelativeLayout) paramView
					.findViewById(R.id.rl_filemanage_item_root));
		}
	}

	public interface FileManageItemClickListener
	{
		void onItemClick(FileManageBean bean);
	}
}
