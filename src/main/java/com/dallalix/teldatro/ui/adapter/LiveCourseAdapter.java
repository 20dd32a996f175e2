/*
 * Fills the rows of a course list from CourseInfor items, reusing recycled row views and finding
 * their children through ViewCache. Each row gets a picture loaded by Glide, the title and the
 * speaker, then a status icon plus either a start time or a viewer count chosen by the item's
 * status. A status 2 course whose hasRecord is 1 gets a different icon at the end.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.util.ViewCache;

/**
 * 直播主界面课程的item
 */
public class LiveCourseAdapter extends ListDataAdapter<CourseInfor> {
	public LiveCourseAdapter(Activity activity) {
		super(activity);
	}

	public LiveCourseAdapter(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CourseInfor item = getList().get(position);


		// A recycled view is reused as it is, so any field that varies between rows must be set
		// again below or it keeps the previous row's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_livelist, parent, false);
		}

		LinearLayout rootLayout = (LinearLayout) ViewCache.findViewCached(convertView, R.id.list_item_livelist_root);
		ImageView livePic = (ImageView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livepic);
		TextView liveTitle = (TextView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livetitle);
		TextView liveSpeakerInfor = (TextView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livespeaker);
		ImageView liveState = (ImageView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livestate);
		TextView liveMembers = (TextView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livemembers);
		TextView liveTime = (TextView) ViewCache.findViewCached(convertView, R.id.list_item_livelist_livetime);

		// An empty path skips Glide and shows the default image at once; a failed Glide load falls
		// back to the same image.
		if (!TextUtils.isEmpty(item.getPath())) {
			com.bumptech.glide.Glide.with(mActivity)
					.load(item.getPath())
					.error(R.drawable.imgdefault).into(livePic);
		} else {
			livePic.setImageResource(R.drawable.imgdefault);
		}

		if (!TextUtils.isEmpty(item.getTitle())) {
			liveTitle.setText(item.getTitle().trim());
		}

		if (!TextUtils.isEmpty(item.getSpeaker())) {
			liveSpeakerInfor.setText(item.getSpeaker());
		}

		// The viewer text and the time are reset before the switch because only some statuses
		// overwrite them.
		liveMembers.setText(mActivity.getString(R.string.none_people_watching));
        liveTime.setText(" ");

		// Status 0 shows the start time, status 1 and 2 show the view count with different suffix
		// strings; any other value leaves the icon as the reused view had it.
		switch (item.getStatus()) {
			case 0:
				liveState.setImageResource(R.drawable.zsxy_wks);
				if (!TextUtils.isEmpty(item.getStartTime())) {
					String startTime = item.getStartTime();
					// The 'T' between the date part and the time part of the timestamp is replaced
					// by a space for display.
					liveTime.setText(startTime.replace("T", " "));
				}

				break;
			case 1:
				liveState.setImageResource(R.drawable.zsxy_zb);
				// A null count keeps the default text; otherwise a count of 12 is shown as 12
				// followed by the people_watching string.
				if (item.getViewCount() != null) {
					liveMembers.setText(item.getViewCount() + mActivity.getString(R.string.people_watching));

				}
				break;
			case 2:
				liveState.setImageResource(R.drawable.zsxy_yjs);
				if (item.getViewCount() != null) {
					liveMembers.setText(item.getViewCount() + mActivity.getString(R.string.people_have_to_see));

				}
				break;
		}

		// This runs after the switch so that, when hasRecord is 1, it overrides the icon set for
		// status 2.
		if (2 == item.getStatus() && item.getHasRecord() == 1) {
			liveState.setImageResource(R.drawable.zsxy_hf);
		}

		return convertView;
	}


}
