/*
 * Binds one navigation row per FileFloorBean, showing its parent name with an arrow before every
 * row except the first. The row at selectedPosition is drawn gray and all others blue. Tapping a
 * row's text reports its adapter position to the FileFloorClickListener. The adapter never moves
 * selectedPosition on a click, so the owner has to call setSelectedPosition or setCurrentLevel and
 * then refresh the list before the colors change.
 */
package com.dallalix.teldatro.module.filemanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileFloorBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * 上方的导航适配器
 */
public class FileFloorAdapter extends
		ClickableRecyclerAdapter<FileFloorBean>{

	private FileFloorClickListener listener;

	/**
	 * Index of the row drawn as current, starting at 0. It is only read in onBindViewHolder, so a
	 * new value shows once rows are bound again.
	 */
	private int selectedPosition = 0;

	public FileFloorAdapter(Activity paramActivity,
			FileFloorClickListener listener)
	{
		super(paramActivity);
		this.listener = listener;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{

		View itemView = View.inflate(this.mActivity,
				R.layout.item_filemanage_navigation_list, null);
		return new FileFloorViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		FileFloorViewHolder viewHolder = (FileFloorViewHolder) holder;
		FileFloorBean item = getItem(position);

		// The first row has no entry before it, so its arrow is hidden with INVISIBLE, which keeps
		// the arrow's space. With three levels, only rows 1 and 2 show arrows.
		if(position == 0) {
			viewHolder.arrowIcon.setVisibility(View.INVISIBLE);
		}
		else {
			viewHolder.arrowIcon.setVisibility(View.VISIBLE);
		}
		
		viewHolder.navText.setText(item.getParentName());

		if(selectedPosition == position) {
			viewHolder.navText.setTextColor(mActivity.getResources().getColor(R.color.main_text_gray_color));
		}
		else {
			viewHolder.navText.setTextColor(mActivity.getResources().getColor(R.color.main_blue));
		}

		viewHolder.navText.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(listener != null) {
					// Reports the position captured when the row was bound, not one looked up at
					// click time.
					listener.onItemClick(position);
				}
			}
		});
	}

	static class FileFloorViewHolder extends RecyclerView.ViewHolder
	{
		ImageView arrowIcon;
		TextView navText;

		public FileFloorViewHolder(View paramView)
		{
			super(paramView);
			this.arrowIcon = ((ImageView) paramView
					.findViewById(R.id.iv_filemanage_arrow));
			this.navText = ((TextView) paramView
					.findViewById(R.id.tv_filemanage_nav));
		}
	}

	public interface FileFloorClickListener {
		void onItemClick(int position);
	}

	/** The breadcrumb level shown as current; the same as setSelectedPosition. */
	public void setCurrentLevel(int level) {
		setSelectedPosition(level);
	}
}
