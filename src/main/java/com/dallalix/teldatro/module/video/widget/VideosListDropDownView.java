/*
 * Shows the device channels in a vertical RecyclerView and reports the position of a tapped row to
 * an optional VideoSelectListener. Before the list appears, initialize inserts an extra device
 * named by the four_screen string at the top of the data, so reported positions count that row.
 */
package com.dallalix.teldatro.module.video.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.ui.adapter.BaseCustomViewAdapter;
import com.dallalix.teldatro.ui.adapter.BaseSectionAdapter;
import com.dallalix.teldatro.ui.base.BaseCustomViewWithSetData;

import java.util.List;

/**
 * 视频通道列表
 * 
 */
public class VideosListDropDownView extends BaseCustomViewWithSetData<List<Object>> {

	/**
	 * Package-private so the generated binder can assign it; it is null after unbind.
	 */
	@Bind(R.id.rv_videos)
	RecyclerView recycleview;
	
	/**
	 * getAdapter creates this on first use, so initialize and any later call share one instance.
	 */
	private BaseSectionAdapter adapter;
	private VideoSelectListener selectListener;
	
	public void setSelectListener(VideoSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public VideosListDropDownView(Activity activity) {
		super(activity);
	}

	public VideosListDropDownView(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	protected int provideLayoutResourceID() {
		return R.layout.view_videos_list_drop_down;
	}

	@Override
	protected Object getThisChildObject() {
		return this;
	}

	@Override
	protected void initialize() {
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getAppContext());
        recycleview.setLayoutManager(layoutManager);
        recycleview.setWillNotDraw(false);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new BaseSectionAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A click is dropped when no listener is set; position is the adapter position,
				// where 0 is the four-screen entry.
				if (selectListener != null) {
					selectListener.onVideoSelected(position);
				}
			}
		});
        
        Device device = new Device();
        device.setName(mActivity.getResources().getString(R.string.four_screen));
        // Example: three devices become four rows, where position 0 is the four-screen entry and
        // position 3 is the third device. itemBean itself is changed in place before it is passed
        // to replaceData.
        itemBean.add(0,device);
        getAdapter().replaceData(itemBean);
	}

	@Override
	protected void dealClickAction(View view) {
		
	}
	
	@Override
	public void onDestory() {
		
	}
	
	private BaseSectionAdapter getAdapter(){
		if (adapter == null) {
			adapter = createAdapter();
		}
		return adapter;
	}
	
	private BaseSectionAdapter createAdapter(){
		BaseSectionAdapter adapter = new BaseCustomViewAdapter(mActivity) {
			@Override
			public BaseCustomViewWithSetData createCustomView(Activity activity, ViewGroup parent) {
				// Every row, including the inserted four-screen entry, is drawn by a
				// VideoDropDownItemView.
				return new VideoDropDownItemView(activity);
			}
		};
		
		return adapter;
	}
	
	public interface VideoSelectListener{
		void onVideoSelected(int position);
	}
}
