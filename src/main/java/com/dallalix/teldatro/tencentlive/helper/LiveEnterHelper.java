package com.dallalix.teldatro.tencentlive.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.activity.CourseInfoChangeActivity;
import com.dallalix.teldatro.tencentlive.fragment.FragmentLiveList;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;

/**
 * Opens a training course from the lists: its course screen, which offers the live room, the
 * replay and the exam.
 */
public class LiveEnterHelper {

    public static final String EXTRA_TRAINING_NAV_ID = "trainingNavId";

    /**
     * Opens the course the caller put in LiveCourseCache (set up in CurLiveInfo here), or else the
     * one it set up in CurLiveInfo; trainingNavId names the training column it came from.
     */
    public static void enterRoom(Context context, String trainingNavId) {
        CourseInfor course = LiveCourseCache.takeCourse();
        if (course != null) {
            FragmentLiveList.fillCurLiveInfo(course);
        }
        String courseId = course != null ? String.valueOf(course.getId()) : String.valueOf(CurLiveInfo.getCourseId());
        Intent intent = new Intent(context, CourseInfoChangeActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra(EXTRA_TRAINING_NAV_ID, trainingNavId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
