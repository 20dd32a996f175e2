/*
 * Shows a grid of WorkCircleImageView tiles, built from either URL strings or PicBo objects, with
 * the caller choosing the column count. Each initGridView overload stores its inputs, sets the
 * columns and tile size, and installs a fresh adapter. It then calls initImages, which rebuilds
 * the list of views the adapter returns directly and routes item clicks to the listener. onMeasure
 * makes the grid report its full content height.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dallalix.teldatro.callback.WorkCircleImageListener;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: ImageDisplayGridView 
* @Description: 显示九宫图 
*
 */
public class ImageDisplayGridView extends GridView {
	
	/**
	 * 内容上下文
	 */
	private Context context;
	
	/**
	 * 每行显示的图片个数
	 */
	private int IMAGES_PER_ROW = 0; 
	
	/**
	 * 单个图片的大小
	 */
	private int singleImageSize = 0; 
	
	/**
	 * 图片显示的控件
	 */
	private List<WorkCircleImageView> imageViews = new ArrayList<WorkCircleImageView>();
	
	/**
	 * 图片的url形式
	 */
	private List<String> urls = new ArrayList<String>();
	
	/**
	 * 图片的bo的集合
	 */
	private List<PicBo> picBos = new ArrayList<PicBo>();
	
	/**
	 * 适配器
	 */
	private GridViewAdapter mAdapter;
	
	/**
	 * 图片点击监听器
	 */
	private WorkCircleImageListener onWorkCircleCommentImageClickedListener;
	

	/**
	 * None of the constructors sets an adapter or images, so the grid stays empty until
	 * initGridView is called.
	 */
	public ImageDisplayGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ImageDisplayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ImageDisplayGridView(Context context) {
		super(context);
	}
	
	/**
	 * 
	* @Title: initGridView 
	* @Description: 显示九宫图
	* @param context
	* @param urls
	* @param imagesPerRow     每行显示图片个数
	* @param listener
	 */
	public void initGridView(Context context, List<String> urls, int imagesPerRow,
			WorkCircleImageListener listener){
		this.context = context;
		// The caller's list is held by reference, so later changes to it show up only after
		// another initGridView call.
		this.urls = urls;
		this.IMAGES_PER_ROW = imagesPerRow;
		setNumColumns(IMAGES_PER_ROW);
		mAdapter = new GridViewAdapter();
		this.setAdapter(mAdapter);
		
		// The size is computed before initImages, which applies it to every tile; if it were
		// computed later, tiles would get the previous value, 0 on a first call.
		singleImageSize = ScreenUtils.calculateImageSize(context, imagesPerRow, 200);
		this.onWorkCircleCommentImageClickedListener = listener;
		initImages();
	}
		
	/**
	 * 
	* @Title: initGridView 
	* @Description: 显示评论组件
	* @param context
	* @param imagesPerRow
	* @param picBos
	* @param listener
	 */
	public void initGridView(Context context, int imagesPerRow, List<PicBo> picBos,
			WorkCircleImageListener listener){
		this.context = context;
		// Urls from an earlier call are dropped here, since urls takes priority in initImages().
		this.urls = new ArrayList<String>();
		this.picBos = picBos;
		this.IMAGES_PER_ROW = imagesPerRow;
		setNumColumns(IMAGES_PER_ROW);

		singleImageSize = ScreenUtils.calculateImageSize(context, imagesPerRow, 200);
		this.onWorkCircleCommentImageClickedListener = listener;
		
		mAdapter = new GridViewAdapter();
		this.setAdapter(mAdapter);
		
		initImages();
	}

	/**
	 * 
	* @Title: initImages 
	* @Description: 初始化图片组件 
	 */
    private void initImages(){

		imageViews.clear();
		// URLs win when both lists have items. When both are empty, imageViews stays empty and the
		// grid shows nothing.
		if (!CollectionUtils.isEmpty(urls)) {
			for (int i = 0; i < urls.size(); i++) {
				// Each URL is wrapped in a new PicBo, and its index i is given to the tile so a
				// click can report which image it was.
				PicBo bo = new PicBo(urls.get(i));
				WorkCircleImageView msgImageView = new WorkCircleImageView(context,
						onWorkCircleCommentImageClickedListener, bo, i, false, true);
				msgImageView.setImageSize(singleImageSize);
				// imageViews is cleared above, so calling initGridView again replaces the views
				// already there.
				imageViews.add(msgImageView);
			}
		} else if (!CollectionUtils.isEmpty(picBos)) {
			for (int i = 0; i < picBos.size(); i++) {
				WorkCircleImageView msgImageView = new WorkCircleImageView(context,
						onWorkCircleCommentImageClickedListener, picBos.get(i), i, false, true);
				msgImageView.setImageSize(singleImageSize);
				imageViews.add(msgImageView);
			}
		}
		
		// The adapter reads imageViews directly, so this notify is what makes the grid pick up the
		// rebuilt list.
		mAdapter.notifyDataSetChanged();
		
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the tile's index in imageViews, the same i handed to that tile when
				// it was built.
				onWorkCircleCommentImageClickedListener.OnClicked(view, position);
			}
		});
	}

	/**
	 * Serves the prebuilt tiles by position and ignores convertView. Each position always returns
	 * the same view object, and nothing is recycled.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object getItem(int position) {
			return imageViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return imageViews.get(position);
		}

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// let the grid take its full height so it is not scrolled inside a parent list
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// MeasureSpec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 (536870911)
		// fits. With AT_MOST, the grid then measures as tall as all its rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
