/*
 * Shows FileManageBean rows that can be opened one at a time or, in edit mode, ticked for
 * multi-selection. editMode decides what a row tap does: outside it the tap goes to onItemClick,
 * and inside it the tap flips the bean's selected flag through toggleSelect. toggleSelect redraws
 * that row's circle and reports the new total through onSelectCountChanged. Tapping a circle
 * outside edit mode selects that row first, then switches the adapter into edit mode and calls
 * onEnterEditMode. Selection is stored on the beans, so it survives rebinds and is counted over
 * the whole list.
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
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件列表的适配器
 */
public class FileManageSelectAdapter extends
		ClickableRecyclerAdapter<FileManageBean>
{

	private FileManageSelectListener listener;

	/**
	 * Read on every bind and every row tap. setEditMode does not redraw rows by itself, so a
	 * caller that changes it must refresh the list, as the circle click below does with
	 * notifyDataSetChanged.
	 */
	private boolean editMode = false;

	public FileManageSelectAdapter(Activity paramActivity,
			FileManageSelectListener listener)
	{
		super(paramActivity);
		this.listener = listener;
		this.editMode = false;
	}

	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{

		View itemView = View.inflate(this.mActivity,
				R.layout.item_filemanage_list, null);
		return new FileManageSelectViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FileManageBean item = getItem(position);

		bindItem((FileManageSelectViewHolder) holder, item, position);

	}

	private void bindItem(final FileManageSelectViewHolder holder,
			final FileManageBean item, final int position)
	{

		holder.sizeText.setVisibility(View.GONE);
		holder.pauseIcon.setVisibility(View.GONE);

		// Type 0 loads getResourceUrl and shows the size. Type 1 shows file_public or file_mine by
		// the private flag. Type 2 loads getCoverUrl and shows the pause overlay and the size.
		// Type 3 picks an icon from the resource URL's extension. Any other type shows the size
		// and sets no cover.
		switch (item.getFileType())
		{
		case 0:
			holder.pauseIcon.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mActivity, item.getResourceUrl(), holder.cover);
			break;
		case 1:
			holder.pauseIcon.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.GONE);
			if (item.getIsPrivate() == 0)
			{
				Glide.with(mActivity).load(R.drawable.file_public).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
			}
			else
			{
				Glide.with(mActivity).load(R.drawable.file_mine).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
			}
			break;
		case 2:
			holder.pauseIcon.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mActivity, item.getCoverUrl(), holder.cover);
			break;
		case 3:
			holder.pauseIcon.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			// The category comes from the text after the URL's last dot: a URL ending in deck.pptx
			// gives ppt and file_ppt. The jpg category has no case below, so it takes the default
			// file_rar icon, the same as other.
			String fileSuffix = getSuffixCategory(item.getResourceUrl());

			switch (fileSuffix)
			{
			case "ppt":
				Glide.with(mActivity).load(R.drawable.file_ppt).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;
			case "doc":
				Glide.with
						(mActivity).load(R.drawable.file_word).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;

			case "excel":
				Glide.with(mActivity).load(R.drawable.file_excel).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;
			case "pdf":
				Glide.with(mActivity).load(R.drawable.file_pdf).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;
			case "other":
				Glide.with
						(mActivity).load(R.drawable.file_rar).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;
			default:
				Glide.with
						(mActivity).load(R.drawable.file_rar).error(R.drawable.nopicture)
						.placeholder(R.drawable.nopicture)
						.into(holder.cover);
				break;
			}
			break;
		default:
			holder.pauseIcon.setVisibility(View.GONE);
			holder.sizeText.setVisibility(View.VISIBLE);
			break;
		}

		holder.nameText.setText(item.getFileName());
		holder.timeText.setText(formatTime(item.getUpdatetime()));
		holder.sizeText.setText(item.getFileSize());

		// In edit mode the bean's flag picks the selected or the normal circle. Outside edit mode
		// every row shows the small circle, whatever its flag.
		if (this.editMode)
		{
			// 编辑模式
			if (item.isSelected())
			{
				// 选中状态
				holder.selectIcon
						.setImageResource(R.drawable.file_circle_selected);
			}
			else
			{
				// 未选中
				holder.selectIcon.setImageResource(R.drawable.file_circle_normal);
			}
		}
		else
		{
			// 非编辑模式---未被选中
			holder.selectIcon.setImageResource(R.drawable.file_circle_small);
		}

		holder.rootLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A row tap never toggles rows whose parentId is -1; their circle is also hidden
				// further down.
				if (FileManageSelectAdapter.this.editMode)
				{
					// 编辑模式--->切换当前条目的选中状态
					if (item.getParentId() != -1)
					{
						toggleSelect(item,holder);
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onItemClick(item, position);
					}
				}
			}
		});

		// 修改选中状态
		holder.selectIcon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 切换当前条目的选中状态
				toggleSelect(item,holder);

				// toggleSelect has already run, so the tapped row is selected when edit mode
				// starts; if no other bean was selected, the reported count is 1.
				// notifyDataSetChanged then redraws every row with edit-mode circles. Inside edit
				// mode the circle only toggles, with no parentId check.
				if (!FileManageSelectAdapter.this.editMode)
				{
					FileManageSelectAdapter.this.setEditMode(true);
					notifyDataSetChanged();
					listener.onEnterEditMode();
				}

			}
		});

		// parentId -1 hides the circle with INVISIBLE, which keeps its space in the layout.
		if(item.getParentId() == -1) {
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}
		else {
			holder.selectIcon.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 切换某个条目的选中状态
	 */
	private void toggleSelect(FileManageBean item,FileManageSelectViewHolder holder) {
		// Flips the flag and updates only this holder's icon directly, without rebinding the row.
		boolean isSelected = item.isSelected();
		if (isSelected)
		{
			// 当前条目处于选中状态 ----->此操作代表取消选中状态
			item.setSelected(false);
			holder.selectIcon.setImageResource(R.drawable.file_circle_normal);
		}
		else
		{
			// 当前条目处于非选中状态 ----->此操作代表选中状态
			item.setSelected(true);
			holder.selectIcon.setImageResource(R.drawable.file_circle_selected);
		}

		// 遍历列表数据 统计选中条数 ---> 回调
		if (CollectionUtils.isEmpty(getList()))
		{
			// 空数据
			listener.onSelectCountChanged(0);
		}
		else
		{
			// Recounts the whole list instead of keeping a running total, so beans flagged outside
			// this method are included. Flags true, false, true give a count of 2.
			int selectCount = 0;
			for (int i = 0; i < getList().size(); i++)
			{
				FileManageBean bean = getList().get(i);
				if (bean.isSelected())
				{
					selectCount++;
				}
			}
			listener.onSelectCountChanged(selectCount);
		}
	}
	
	/**
	 * The pattern keeps seconds, uses the default time zone and builds a new formatter on each
	 * call.
	 */
	public static String formatTime(long paramLong)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return f.format(new Date(paramLong));
	}
	
	static class FileManageSelectViewHolder extends RecyclerView.ViewHolder
	{
		ImageView cover;
		ImageView pauseIcon;
		TextView nameText;
		TextView timeText;
		TextView sizeText;
		ImageView selectIcon;
		RelativeLayout rootLayout;

		public FileManageSelectViewHolder(View paramView)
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

	private String getSuffixCategory(String fileName)
	{
		String category = "other";
		try
		{
			// With no dot, lastIndexOf returns -1, so substring(0) returns the whole name, which
			// falls to other. A null name throws inside the try and also ends as other. Matching
			// is exact and case-sensitive, so report.PDF or file.pdf?x=1 both give other.
			int lastIndex = fileName.lastIndexOf(".");
			String suffix = fileName.substring(lastIndex + 1);

			switch (suffix)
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

	public interface FileManageSelectListener
	{
		void onItemClick(FileManageBean bean, int position);

		void onEnterEditMode();

		void onSelectCountChanged(int count);
	}
}
