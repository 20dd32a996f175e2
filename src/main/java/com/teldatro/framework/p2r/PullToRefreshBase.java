/*
 * Vertical LinearLayout holding a zero-height header, the refreshable view and a zero-height
 * footer. onInterceptTouchEvent takes over a vertical drag once it passes the touch slop while the
 * inner view is at its top or end and the mode allows that end; onTouchEvent then grows the header
 * or footer by half the finger distance. Releasing at or past the threshold calls startRefresh,
 * which holds the layout open and calls both listener kinds; anything shorter, and
 * onRefreshComplete, shrink both back to zero. While refreshing, no new drag starts.
 */
package com.teldatro.framework.p2r;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.framework.R;

/**
 * Pull-to-refresh container: the refreshable view (list, grid, scroll view...) between a header
 * that opens when it is pulled down at its top and a footer that opens when it is pulled up at
 * its end. Releasing past the threshold, or {@link #setRefreshing()}, starts a refresh and calls
 * the listener; {@link #onRefreshComplete()} closes the header or footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        /**
         * DISABLED allows no pull; BOTH allows pulling from either end.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Refresh (pull down) and load more (pull up). */
    public interface OnRefreshListener<V extends View> {
        /**
         * Called for a pull down (or setRefreshing); onLoadMore is called for a pull up.
         */
        void onRefresh(PullToRefreshBase<V> refreshView);

        void onLoadMore(PullToRefreshBase<V> refreshView);
    }

    /**
     * Same events under other names; when both listener kinds are set, both are called.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides the finger distance, so the header grows half as fast as the finger moves.
     */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final LoadingLayoutProxy loadingLayoutProxy;
    /**
     * Minimum finger movement before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Header or footer height that triggers a refresh on release, and the height held while
     * refreshing; 60 dp, e.g. 120 px at density 2.
     */
    private final int threshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float initialY;
    private boolean beingDragged;
    /**
     * Which of header or footer the current drag opens; set together with beingDragged.
     */
    private boolean pullingFromStart;
    /**
     * False while the constructor adds the three own children, so they go to this layout;
     * afterwards addView sends children to the refreshable view.
     */
    private boolean layoutReady;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, R.string.framework_p2r_pull_down);
        footerLayout = new LoadingLayout(context, R.string.framework_p2r_pull_up);
        loadingLayoutProxy = new LoadingLayoutProxy();
        // Runs inside this constructor, before the subclass's field initializers, so an override
        // must not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0; the refreshable view has weight 1 and takes all
        // remaining height.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layoutReady = true;
    }

    /** Children declared inside this view in a layout go into a scroll view being refreshed. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterView does not accept addView, so list-like views keep these children in this
        // layout instead.
        if (layoutReady && refreshableView instanceof ViewGroup && !(refreshableView instanceof android.widget.AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        // Can no longer scroll up, so its top is showing.
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its last content, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        // Lets the inner view's edge effect be switched off.
        refreshableView.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and calls the listener, as a pull down would. */
    public void setRefreshing() {
        // A second call while refreshing does nothing, so listeners are not called twice.
        if (!refreshing) {
            startRefresh(true);
        }
    }

    /**
     * Also called when a drag is released short of the threshold, to close it again.
     */
    public void onRefreshComplete() {
        refreshing = false;
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.showPull();
        footerLayout.showPull();
    }

    /**
     * Hook for subclasses, called before the listeners; the default does nothing.
     */
    protected void onRefreshStarted(boolean fromStart) {
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        // The header or footer is held open at exactly the threshold while refreshing.
        setLayoutHeight(layout, threshold);
        layout.showRefreshing();
        onRefreshStarted(fromStart);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onRefresh(this);
            } else {
                onRefreshListener.onLoadMore(this);
            }
        }
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or when pulling is off, every touch stays with the refreshable view.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start point of the gesture, from which both slop and pull distance are measured.
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // Positive dy is a pull down; it only takes over if the start end is allowed and
                // the inner view is at its top.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    beingDragged = true;
                    pullingFromStart = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    beingDragged = true;
                    pullingFromStart = false;
                }
                break;
            default:
                break;
        }
        // Once true, later events of this gesture come to onTouchEvent instead of the children.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not dragging: behave as a plain LinearLayout.
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance from the down point; e.g. 150 px gives 75 px, under a
                // 120 px threshold, so the text stays on "pull".
                float distance = Math.abs(event.getY() - initialY) / FRICTION;
                setLayoutHeight(layout, (int) distance);
                if (distance >= threshold) {
                    layout.showRelease();
                } else {
                    layout.showPull();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Only a lift at or past the threshold refreshes; a cancelled gesture always
                // closes again.
                if (layout.getLayoutParams().height >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(pullingFromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Skipped when the height is unchanged, so repeated moves do not request layout
        // needlessly.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Sets the texts of both the header and the footer. */
    public class LoadingLayoutProxy {
        /**
         * One call sets both ends, so header and footer show the same time.
         */
        public void setLastUpdatedLabel(CharSequence label) {
            headerLayout.setLastUpdatedLabel(label);
            footerLayout.setLastUpdatedLabel(label);
        }
    }

    /** Header or footer: what to do ("pull", "release", "refreshing") and the last update time. */
    static class LoadingLayout extends LinearLayout {
        private final TextView stateText;
        private final TextView lastUpdatedText;
        /**
         * String resource id of the pull prompt, so header and footer prompt differently.
         */
        private final int pullText;

        LoadingLayout(Context context, int pullText) {
            super(context);
            this.pullText = pullText;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            stateText = new TextView(context);
            lastUpdatedText = new TextView(context);
            // Hidden until a non-empty label is set.
            lastUpdatedText.setVisibility(GONE);
            addView(stateText);
            addView(lastUpdatedText);
            showPull();
        }

        void showPull() {
            stateText.setText(pullText);
        }

        void showRelease() {
            stateText.setText(R.string.framework_p2r_release);
        }

        void showRefreshing() {
            stateText.setText(R.string.framework_p2r_refreshing);
        }

        void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedText.setText(label);
            // Null or empty hides the line again.
            lastUpdatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }
}
