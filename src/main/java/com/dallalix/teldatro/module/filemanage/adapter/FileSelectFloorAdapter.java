/*
 * Draws a navigation trail with one row per FileSelectFloorBean showing its parent name; the arrow
 * is hidden on the first row. The row at selectedPosition is gray and the rest are blue. A tap on
 * the text only reports the bound position to the FileSelectFloorClickListener. The owner moves
 * the highlight with setSelectedPosition and refreshes the list itself.
 */
package com.dallalix.teldatro.module.filemanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileSelectFloorBean;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * 上方的导航适配器
 */
public class FileSelectFloorAdapter extends
		ClickableRecyclerAdapter<FileSelectFloorBean>{

	private FileSelectFloorClickListener listener;

	/**
	 * Compared with each bound position. It starts at 0, the first row, and a new value shows only
	 * after rows are bound again.
	 */
	private int selectedPosition = 0;

	public FileSelectFloorAdapter(Activity paramActivity,
			FileSelectFloorClickListener listener)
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
		return new FileSelectFloorViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		FileSelectFloorViewHolder viewHolder = (FileSelectFloorViewHolder) holder;
		FileSelectFloorBean item = getItem(position);

		// INVISIBLE rather than GONE keeps the arrow's space in the first row.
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

		// The click captures the position from bind time. When the listener is null, taps do
		// nothing.
		viewHolder.navText.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	static class FileSelectFloorViewHolder extends RecyclerView.ViewHolder
	{
		ImageView arrowIcon;
		TextView navText;

		public FileSelectFloorViewHolder(View paramView)
		{
			super(paramView);
			this.arrowIcon = ((ImageView) paramView
					.findViewById(R.id.iv_filemanage_arrow));
			this.navText = ((TextView) paramView
					.findViewById(R.id.tv_filemanage_nav));
		}
	}

	public interface FileSelectFloorClickListener {
		void onItemClick(int position);
	}
}
