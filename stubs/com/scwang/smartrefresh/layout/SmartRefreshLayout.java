package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout (not served): a container around one content view. Pulling the
 * content down past the header's height (when it cannot scroll up) starts a refresh, pulling it up
 * at its end starts a load-more; the listeners are told, and finishRefresh/finishLoadmore end the
 * state and let the content spring back. autoRefresh starts a refresh from code.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScrollBounce = true;
    private boolean refreshing;
    private boolean loading;
    private float dragRate = 0.5f;
    private int reboundDuration = 250;
    private final int touchSlop;
    private final int triggerHeight;
    private float downY;
    private int dragging; // 0 none, 1 down (refresh), -1 up (load more)

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        header = headerCreater != null ? headerCreater.createRefreshHeader(getContext(), this)
                : new MaterialHeader(getContext());
        footer = footerCreater != null ? footerCreater.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.BOTTOM));
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
    }

    public View getContentView() {
        return content;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        enableOverScrollBounce = enable;
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * Starts a refresh after delayed ms, as if the user had pulled, if refreshing is enabled by then
     * (the lists ask for it and enable it right after); false when busy now.
     */
    public boolean autoRefresh(int delayed) {
        if (refreshing || loading) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh) {
                    startRefresh();
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    header.onActiveChanged(false);
                    header.getView().setVisibility(GONE);
                    // The header is hidden at once, with none of the finishing display the library
                    // gives the header before it closes.
                    rebound();
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    loading = false;
                    footer.onActiveChanged(false);
                    footer.getView().setVisibility(GONE);
                    rebound();
                }
            }
        }, delayed);
        return this;
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        header.getView().setVisibility(VISIBLE);
        header.onActiveChanged(true);
        moveContent(triggerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        footer.onActiveChanged(true);
        moveContent(-triggerHeight);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void moveContent(float offset) {
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(offset);
        }
    }

    private void rebound() {
        if (content != null) {
            content.animate().translationY(0).setDuration(reboundDuration).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && !content.canScrollVertically(1)
                        && (enableLoadmore || enableOverScrollBounce)) {
                    dragging = -1;
                }
                return dragging != 0;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) * dragRate;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the content moves while dragging. The header and footer stay hidden until a
                // refresh or load-more starts, unlike the library, which reveals them with the
                // pull.
                moveContent(dragging > 0 ? Math.max(0, offset) : Math.min(0, offset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dir = dragging;
                dragging = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dir > 0 && offset >= triggerHeight) {
                    startRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dir < 0 && enableLoadmore
                        && -offset >= triggerHeight) {
                    startLoadmore();
                } else {
                    rebound();
                }
                return true;
            default:
                return true;
        }
    }
}
