/*
 * Lists live courses as cards with cover, title, start time, speaker, viewer count and a status
 * icon. onBindViewHolder first lets the clickable base adapter do its binding, then bindCourse
 * fills the card from the course at that position. A tap copies the course's host, id, chapter
 * flag and invited audience into the shared CurLiveInfo through enterLive and then enters the room
 * with the course's training nav id. The type given at construction is kept and, when it is 1,
 * marks the entered live as the user's own.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.model.LiveMember;
import com.dallalix.teldatro.tencentlive.helper.LiveEnterHelper;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.util.DateUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MineLiveListAdapter extends ClickableRecyclerAdapter<CourseInfor> {

    /**
     * Stays 0 unless the two-argument constructor sets it; only the value 1 changes behaviour, in
     * enterLive.
     */
    private int type = 0;


    public MineLiveListAdapter(Activity activity) {
        super(activity);
    }

    public MineLiveListAdapter(Activity activity, int type) {
        super(activity);
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_minelivelist, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The base class binding runs first, then the course fields are applied on top.
        super.onBindViewHolder(holder, position, payloads);
        bindCourse((CourseHolder) holder, position);
    }

    static class CourseHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        ImageView stateView;
        TextView titleView, timeView, speakerView, membersView;
        RelativeLayout rootLayout;

        public CourseHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mine_course_list_item);
            pictureView = (ImageView) itemView.findViewById(R.id.list_item_minelivelist_livepic);
            stateView = (ImageView) itemView.findViewById(R.id.list_item_minelivelist_livestate);

            titleView = (TextView) itemView.findViewById(R.id.list_item_minelivelist_livetitle);
            timeView = (TextView) itemView.findViewById(R.id.list_item_minelivelist_livetime);
            membersView = (TextView) itemView.findViewById(R.id.list_item_minelivelist_livemembers);
            speakerView = (TextView) itemView.findViewById(R.id.list_item_minelivelist_livespeaker);
        }
    }

    public void bindCourse(CourseHolder holder, final int position) {
        final CourseInfor course = getList().get(position);

        //课程的封面
        if (!TextUtils.isEmpty(course.getPath())) {
            com.bumptech.glide.Glide.with(mActivity.getApplicationContext())
                    .load(course.getPath())
                    .error(R.drawable.zsxy_my_banner)
                    .into(holder.pictureView);
        } else {
            holder.pictureView.setImageResource(R.drawable.zsxy_my_banner);
        }
        //直播的标题
        holder.titleView.setText(course.getTitle());
        //直播的时间
        if (!TextUtils.isEmpty(course.getStartTime())) {
            // Stays 0 when the text is not a number, because the parse exception is caught and
            // only printed.
            long startTime = 0;
            try {
                startTime = Long.parseLong(course.getStartTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A positive value is taken as epoch milliseconds, formatted with the yyyy-MM-dd
            // HH:mm:ss pattern and handed to DateUtils for a relative or short label.
            if (startTime > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Long date = new Long(startTime);//long转Date
                String sd = sdf.format(new Date(date));
                holder.timeView.setText(DateUtils.timeAgoOrShortDate(mActivity, sd));
            } else {
                // Otherwise the raw text is treated as a date-time with a T separator, which is
                // replaced by a space before DateUtils formats it.
                holder.timeView.setText(DateUtils.timeAgoOrShortDate(mActivity, course.getStartTime().replace("T", " ")));
            }
        }
        //直播的讲师
        holder.speakerView.setText(course.getSpeaker());
        //直播的人数
        holder.membersView.setText(0 + mActivity.getString(R.string.train_mine_people_in));
        //直播的状态
        switch (course.getStatus()) {
            // Status codes 0 to 5 each pick their own icon; any other code leaves the icon as it
            // was.
            case 0:
                holder.stateView.setImageResource(R.drawable.zsxy_wks);
                break;
            case 1:
                holder.stateView.setImageResource(R.drawable.zsxy_zb);
                break;
            case 2:
                holder.stateView.setImageResource(R.drawable.zsxy_yjs);
                break;
            case 3:
                holder.stateView.setImageResource(R.drawable.zsxy_hf);
                break;
            case 4:
                holder.stateView.setImageResource(R.drawable.zsxy_kj);
                break;
            case 5:
                holder.stateView.setImageResource(R.drawable.zsxy_sp);
                break;
        }
        //录播
        if (course.getHasRecord() == 1) {
            // A course with a recording shows the replay icon, the same one as status 3, whatever
            // its status.
            holder.stateView.setImageResource(R.drawable.zsxy_hf);
        }
        //我参与的人数
        if (course.getViewCount() == null) {
            // Overwrites the zero set earlier; a null count still reads as 0.
            holder.membersView.setText(0 + mActivity.getString(R.string.train_mine_people_in));
        } else {
            holder.membersView.setText(course.getViewCount() + mActivity.getString(R.string.train_mine_people_in));
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course is looked up by the position captured at bind time, and enterLive
                // runs first so CurLiveInfo is already filled with this course when enterRoom is
                // called.
                enterLive(getList().get(position));

                LiveEnterHelper.enterRoom(mActivity, course.getTrainingNavId());

            }
        });
    }

    /**
     * 封装直播的信息
     */
    public void enterLive(final CourseInfor course) {
        //设置直播的相关参数
        CurLiveInfo.clearCache();
        // Host, course id and chapter flag are set for every course; the mine flag is set only
        // when type is 1 and audience ids only when the course has invited users.
        CurLiveInfo.setHostID(course.getAnnouncer());
        CurLiveInfo.setCourseId(course.getId());
        CurLiveInfo.setIsChapter(course.getIsChapter());
        if (type == 1) {
            CurLiveInfo.setIsMine(true);
        }
        List<LiveMember> userBos = course.getUserBos();
        //邀请成员的鉴定
        if (!CollectionUtils.isEmpty(userBos)) {
            int[] audienceIds = new int[userBos.size()];
            for (int i = 0; i < userBos.size(); i++) {
                // Each user id string is parsed to an int, so ids "12" and "7" give {12, 7}, while
                // a non-numeric id throws NumberFormatException and the audience is never set.
                audienceIds[i] = Integer.parseInt(userBos.get(i).getUserId());
            }
            CurLiveInfo.setAudienceId(audienceIds);
        }

    }
}
