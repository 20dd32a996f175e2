package com.dallalix.teldatro.tencentlive.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dallalix.teldatro.model.CourseInfor;

/**
 * The course a list screen hands to LiveEnterHelper (kept until the room is entered), and the
 * file path of a picked picture.
 */
public class LiveCourseCache {

    private static CourseInfor course;

    public static synchronized void setCourse(CourseInfor courseInfor) {
        course = courseInfor;
    }

    public static synchronized CourseInfor getCourse() {
        return course;
    }

    /** The cached course, which is cleared. */
    static synchronized CourseInfor takeCourse() {
        CourseInfor taken = course;
        course = null;
        return taken;
    }

    /**
     * The file path behind a picked picture: the path of a file uri, the media store's data
     * column of a content uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
