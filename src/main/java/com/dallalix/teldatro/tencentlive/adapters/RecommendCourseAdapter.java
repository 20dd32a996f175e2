/*
 * Shows recommended courses as cards with a cover and title; tapping a card copies the course's
 * host, id, chapter flag and invited audience into the shared CurLiveInfo and then enters the
 * room. onBindViewHolder lets the clickable base adapter bind first and then fills the card
 * through bindRecommend.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.LiveMember;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.List;

public class RecommendCourseAdapter extends ClickableRecyclerAdapter<CourseInfor> {


    public RecommendCourseAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_child_item, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        bindRecommend((RecommendHolder) holder, position);
    }

    private class RecommendHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        RelativeLayout rootLayout;

        public RecommendHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_train_recommend_child);
            titleView = (TextView) itemView.findViewById(R.id.tv_train_recommend_child);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_train_recommend_root);

        }
    }

    public void bindRecommend(RecommendHolder holder, final int position) {

        CourseInfor infor = getList().get(position);
        // Adding an empty string turns a null title into the text "null" rather than throwing.
        holder.titleView.setText(infor.getTitle() + "");
        ImageLoader.load(mActivity, infor.getPath(), R.drawable.zsxy_my_banner, holder.imageView);//加载课程封面
        // The course is looked up by the position captured at bind time, and CurLiveInfo is filled
        // before enterRoom runs; the room is entered with an empty id here.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里做进入直播逻辑
                enterLive(getList().get(position));
                LiveEnterHelper.enterRoom(mActivity,"");
            }
        });
    }

    /**
     * 封装直播的信息
     */
    public void enterLive(final CourseInfor course) {
        //设置直播的相关参数
        CurLiveInfo.clearCache();
        // Audience ids are set only when the course has invited users; unlike the mine list
        // adapter, no mine flag is set.
        CurLiveInfo.setHostID(course.getAnnouncer());
        CurLiveInfo.setCourseId(course.getId());
        CurLiveInfo.setIsChapter(course.getIsChapter());
        List<LiveMember> userBos = course.getUserBos();
        //邀请成员的鉴定
        if (!CollectionUtils.isEmpty(userBos)) {
            int[] audienceIds = new int[userBos.size()];
            for (int i = 0; i < userBos.size(); i++) {
                // Each user id is parsed with Integer.parseInt, so two users with ids "3" and "8"
                // give {3, 8}, while one non-numeric id throws NumberFormatException and stops the
                // fill.
                audienceIds[i] = Integer.parseInt(userBos.get(i).getUserId());
            }
            CurLiveInfo.setAudienceId(audienceIds);
        }

    }

}
