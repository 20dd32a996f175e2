package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;

/**
 * Base of the course lists: binds a course row (LiveHolder) and reports a tapped row by its index
 * in the list. Subclasses with fixed rows above the courses set headerCount.
 */
public abstract class BaseLiveListAdapter<T extends CourseInfor> extends ClickableRecyclerAdapter<T> {

    /** Adapter rows before the first course. */
    protected int headerCount = 0;

    /** Which list this is; 0 for the plain course lists. */
    protected int listType;

    protected IndexClickListener indexClickListener;

    public BaseLiveListAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Shows the course of this adapter position; the state follows the course status: 0 not
     * started (with its start time), 1 live and 2 ended (with the audience count), 2 with a
     * recording shows the replay icon.
     */
    protected void bindLiveItem(LiveHolder holder, int position) {
        final int index = position - headerCount;
        CourseInfor item = mList.get(index);
        if (!TextUtils.isEmpty(item.getPath())) {
            ImageLoader.loadImage(mActivity, item.getPath(), R.drawable.imgdefault, holder.coverView);
        } else {
            holder.coverView.setImageResource(R.drawable.imgdefault);
        }
        holder.titleView.setText(item.getTitle() != null ? item.getTitle().trim() : "");
        holder.speakerView.setText(item.getSpeaker() != null ? item.getSpeaker() : "");
        holder.membersView.setText(mActivity.getString(R.string.none_people_watching));
        holder.timeView.setText(" ");
        switch (item.getStatus()) {
            case 0:
                holder.stateView.setImageResource(R.drawable.zsxy_wks);
                if (!TextUtils.isEmpty(item.getStartTime())) {
                    holder.timeView.setText(item.getStartTime().replace("T", " "));
                }
                break;
            case 1:
                holder.stateView.setImageResource(R.drawable.zsxy_zb);
                if (item.getViewCount() != null) {
                    holder.membersView.setText(item.getViewCount() + mActivity.getString(R.string.people_watching));
                }
                break;
            case 2:
                holder.stateView.setImageResource(item.getHasRecord() == 1 ? R.drawable.zsxy_hf : R.drawable.zsxy_yjs);
                if (item.getViewCount() != null) {
                    holder.membersView.setText(item.getViewCount() + mActivity.getString(R.string.people_have_to_see));
                }
                break;
            default:
                break;
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexClickListener != null) {
                    indexClickListener.onItemClick(index);
                }
            }
        });
    }
}
