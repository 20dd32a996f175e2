/*
 * Keeps an app-wide, ordered list of open activities, with the oldest at index 0 and the newest at
 * the end, so code outside a screen can find the top one or finish groups of them. Callers push
 * each activity when it starts and remove it when it goes. The finish methods call finish(), and
 * most also drop the entry. The list is static, and the mutating methods synchronize on the single
 * instance from getInstance, so all access should go through that instance.
 */
package com.dallalix.teldatro;

import android.app.Activity;

import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * activity堆栈
 */
public class ActivityStack {

    private static final String TAG = "a";

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Shared by the whole process; index 0 is the first activity pushed and the last index is the
     * top.
     */
    private static List<Activity> activities = new LinkedList<>();

    /**
     * Not synchronized, so a count read here may change before a later call uses it; the
     * synchronized methods call it while they hold the lock.
     */
    public int size() {
        return activities.size();
    }

    public synchronized Activity getTopActivity() {
        // Returns null for an empty list instead of throwing.
        return size() > 0 ? activities.get(size() - 1) : null;
    }

    public synchronized String getTopActivityName() {
        try {
            if (size() > 0 && activities.get(size() - 1) != null) {
                return activities.get(size() - 1).getClass().getSimpleName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized boolean isTopActivity(String className) {
        try {
            if (size() > 0 && activities.get(size() - 1) != null) {
                String topClassName = activities.get(size() - 1).getClass().getSimpleName();
                // Compares simple class names without regard to case, so "mainactivity" matches
                // MainActivity, while a className with a package prefix never matches.
                return topClassName.equalsIgnoreCase(className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void push(Activity activity) {
        Logger.d(TAG, activity.getClass().getSimpleName());
        activities.add(activity);
    }

    /**
     * Does nothing when the activity is absent; only the first equal entry is removed.
     */
    public synchronized void remove(Activity activity) {
        if (activities.contains(activity)) {
            Logger.d(TAG, activity.getClass().getSimpleName());
            activities.remove(activity);
        }
    }

    public synchronized void finishAt(int index) {
        final int size = size();
        if (index > -1 && index < size) {
            Activity activity = activities.get(index);
            // The activity is finished first and then dropped by identity; an index outside
            // 0..size-1 does nothing.
            activity.finish();
            activities.remove(activity);
        }
    }

    public synchronized Activity getActivity(int index) {
        final int size = size();
        if (index > -1 && index < size) {
            return activities.get(index);
        }
        return null;
    }

    public boolean isActivityAt(int index, String className) {
        Activity activity = getActivity(index);
        return activity != null && activity.getClass().getSimpleName().equalsIgnoreCase(className);
    }

    public synchronized void finishActivity(String className) {
        // indexOf scans from the bottom, so when two entries share a name the oldest one is
        // removed and finished.
        int index = indexOf(className);
        if (index > -1 && index < activities.size()) {
            Activity activity = activities.get(index);
            activities.remove(index);
            activity.finish();
        }
    }

    /**
     * 关闭直到给定activity置顶为止，如果当前是指定类型
     * 则不关闭
     *
     * @param className activity名
     */
    public synchronized void finishAbove(String className) {
        // Stays 0 when no name matches, so every activity above the bottom one is then finished.
        int index = 0;
        for (int i = activities.size() - 1; i > -1; i--) {
            if (activities.get(i).getClass().getSimpleName().equalsIgnoreCase(className)) {
                index = i;
                break;
            }
        }
        // With 4 entries and a match at index 1, indices 3 and then 2 get finish(); their entries
        // stay in the list until remove is called for them.
        if (index < activities.size() - 1) {
            for (int i = activities.size() - 1; i > index; i--) {
                activities.get(i).finish();
            }
        }
    }

    public synchronized void clear() {
        Logger.log(TAG, "clear");
        // The last index is read again after each removal, so the loop stops only when the list is
        // empty.
        for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }

    public synchronized void clearToTop() {
        Logger.log(TAG, "clearToTop");
        // Always targets the entry just below the top: with 4 entries it removes indices 2, 1 and
        // 0 in turn, leaving only the top activity.
        for (int i = activities.size() - 2; i > -1; i = activities.size() - 1 - 1) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }

    public synchronized void clearToBottom() {
        Logger.log(TAG, "clearToBottom");
        // Index 0 is never reached: with 3 entries i goes 2 and then 1, each removal shrinking the
        // list, and only the bottom activity is left.
        for (int i = activities.size() - 1; i > 0; i--) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }

    /**
     * Returns -1 when the list is empty, when no simple name matches, or when the scan throws.
     */
    private int indexOf(String className) {
        try {
            if (CollectionUtils.isEmpty(activities)) return -1;
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getClass().getSimpleName().equalsIgnoreCase(className)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
