package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.IndexClickListener;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.helper.LiveCourseCache;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;

/**
 * The courses of one training label; a tapped course is entered as a viewer.
 */
public class CourseListAdapter extends BaseLiveListAdapter<CourseInfor> {

    public CourseListAdapter(final Activity activity) {
        super(activity);
        indexClickListener = new IndexClickListener() {
            @Override
            public void onItemClick(int position) {
                CourseInfor course = mList.get(position);
                MySelfInfo.getInstance().getCache(activity.getApplicationContext());
                MySelfInfo.getInstance().setIdStatus(0);
                MySelfInfo.getInstance().setJoinRoomWay(false);
                MySelfInfo.getInstance().setMyRoomNum(course.getId());
                LiveCourseCache.setCourse(course);
                LiveEnterHelper.enterRoom(activity, course.getTrainingNavId());
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livelist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLiveItem((LiveHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
