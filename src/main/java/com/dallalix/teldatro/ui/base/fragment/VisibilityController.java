/*
 * Tracks a fragment's real visibility from lifecycle events and user-visible hints, including when
 * a parent fragment hides it. The owning fragment forwards onActivityCreated, onResume, onPause
 * and setUserVisibleHint here, and the controller reports back through
 * VisibilityListener.onVisibleToUserChanged. Nested fragments that look visible while their parent
 * is hidden are marked pending-visible and have their hint cleared. When the parent becomes
 * visible again, their hint is restored.
 */
package com.dallalix.teldatro.ui.base.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 可见性控制器类 - 控制Fragment的可见性状态和行为
 */
@SuppressLint("LongLogTag")
public class VisibilityController {

    private static final String TAG = "BaseStatisticsFragmentVisibleController";

    private static final boolean DEBUG = false;

    //是否暂时可见
    private boolean pendingVisible;

    //Fragment引用
    private Fragment fragment;
    //可见性监听器
    private VisibilityListener listener;
    private String logTag;

    /**
     * 构造函数
     * @param fragment Fragment实例
     * @param listener 可见性监听器
     */
    public VisibilityController(Fragment fragment, VisibilityListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        this.logTag = null;
    }

    /**
     * 处理Activity创建事件
     */
    public void onActivityCreated() {
        //只在一进来的时候执行一次，判断当前的可见性问题
        if (fragment.getUserVisibleHint()) { //判断当前是否可见
            // A child whose hint says visible, but whose parent's does not, is really hidden. It
            // is marked pending and its hint is cleared without firing callbacks, so the parent
            // can show it again later.
            Fragment parent = fragment.getParentFragment();
            if (parent != null && !parent.getUserVisibleHint()) { //父Fragment不可见则当前其实是不可见的
                //显示可见
                listener.setPendingVisible(true);
                //此时设为不可见
                listener.setVisibleHintSuper(false);
            }
        }
    }

    /**
     * 处理Fragment恢复事件
     */
    public void onResume() {
        // Reports only when the hint is true, and flags the call as coming from onResume.
        if (fragment.getUserVisibleHint()) { //判断当前是否可见
            //如果可见则执行
            listener.onVisibleToUserChanged(true, true);
        }
    }

    /**
     * 处理Fragment暂停事件
     */
    public void onPause() {
        if (fragment.getUserVisibleHint()) { //判断当前是否可见
            // Mirrors onResume: reports hidden only if the fragment was counted as visible.
            listener.onVisibleToUserChanged(false, true);
        }
    }

    /**
     * 处理用户可见性变化事件
     * @param visibleUser 用户可见性状态
     */
    public void setUserVisibleHint(boolean visibleUser) {
        // A hint change is reported only once resumed; before that, onResume reports it.
        if (fragment.isResumed()) {
            listener.onVisibleToUserChanged(visibleUser, false);
        }
        if (fragment.getActivity() != null) {
            // Child fragments are visited only while attached, since getChildFragmentManager needs
            // a host.
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (visibleUser) {
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (f instanceof VisibilityListener) {
                            VisibilityListener visibilityListener = ((VisibilityListener) f);
                            if (visibilityListener.isPendingVisible()) {
                                visibilityListener.setPendingVisible(false);
                                // Goes through the child's own setUserVisibleHint, so its
                                // controller repeats this pass for its children and the change
                                // passes down every nested level.
                                f.setUserVisibleHint(true);
                            }
                        }
                    }
                }
            } else {
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment f : fragments) {
                        if (f instanceof VisibilityListener) {
                            VisibilityListener visibilityListener = ((VisibilityListener) f);
                            boolean userVisibleHint = f.getUserVisibleHint();
                            if (userVisibleHint) {
                                visibilityListener.setPendingVisible(true);
                                // Example: a parent tab is hidden while a child is visible; the
                                // child is marked pending and hidden, and the next visible hint on
                                // the parent brings back only that child.
                                f.setUserVisibleHint(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查Fragment是否恢复并可见
     * @return 是否恢复并可见
     */
    public boolean isResumedAndVisible() {
        // Both conditions are required, so a resumed fragment in a hidden tab counts as not
        // visible.
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    //是否暂时可见
    public boolean isPendingVisible() {
        return pendingVisible;
    }

    /**
     * 设置暂时可见状态
     * @param pendingVisible 暂时可见状态
     */
    public void setPendingVisible(boolean pendingVisible) {
        this.pendingVisible = pendingVisible;
    }

    /**
     * 可见性监听器接口
     * 提供Fragment不进入onResume时的生命周期回调
     */
    public interface VisibilityListener {

        /**
         * Fragment可见性发生改变时的回调
         * @param isVisibleToUser 是否对用户可见
         * @param invokeInResumeOrPause 是否在onResume或onPause中触发
         */
        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);

        /**
         * Fragment是否暂时可见
         * @return 是否暂时可见
         */
        boolean isPendingVisible();

        /**
         * 设置Fragment是否暂时可见
         * 仅用于嵌套Fragment的可见性控制
         * @param isPendingVisible 是否暂时可见
         */
        void setPendingVisible(boolean isPendingVisible);

        /**
         * 仅用于嵌套Fragment的可见性控制
         * @param isVisibleUser 是否对用户可见
         */
        void setVisibleHintSuper(boolean isVisibleUser);

        /**
         * Fragment是否根据用户可见性已恢复可见
         * @return 是否恢复可见
         */
        boolean isResumedAndVisible();
    }
}
