/*
 * A header bar that inflates one layout into this frame and switches it between several display
 * modes, each showing a different group of child views and wiring their clicks to one listener.
 * Construction runs in a fixed order: inflate and add the header, look up its children, then set
 * the header height. Callers then pick a mode with one of the init*Style methods and may adjust
 * texts, icons, tabs or the loading state afterwards. Every click handler reads the listener field
 * when the click happens, so the listener can be set before or after a mode is chosen.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.DrawableText;

public class StupidHeaderLayout extends FrameLayout {
    public static final String TAG = StupidHeaderLayout.class
            .getSimpleName();
    private View mHeaderView = null;
    private LinearLayout mHeaderLayout = null;
    private DrawableText mLeftDt = null;
    private DrawableText mRightDt = null;
    private TextView mTitle = null;
    private ImageButton mMoreBtn = null;
    private FrameLayout mLeftLayout = null;
    private RelativeLayout mRightLayout = null;
    private LinearLayout mLoadingLayout = null;
    /**
     * Stays null until setOnHeaderClickListener is called; each click handler checks for null, so
     * clicks before that are dropped.
     */
    private onHeaderClickListener mOnHeaderClickListener = null;
    private SegmentTabLayout segmentGroup;
    /**
     * Index 1 is the favourite-shops label, which matches the position == 1 test in the tab
     * listener.
     */
    private String[] mTitles;
    private TextView mRightText;

    public StupidHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public StupidHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The titles must exist before findViewById runs, because that method passes them to the
        // segment control.
        mTitles = new String[]{context.getString(R.string.all_stores), context.getString(R.string.title_mine_favor_shop)};

        // Inflated with no parent, so the root's layout_* attributes are not applied;
        // initDefaultViews sets the header height in code instead.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.stupid_header_layout, null);
        addView(mHeaderView);
        findViewById();
        initDefaultViews();
    }

    private void findViewById() {
        mHeaderLayout = (LinearLayout) findViewByHeaderViewId(R.id.stupid_header_layout);

        mRightText = (TextView) findViewByHeaderViewId(R.id.stupid_header_layout_right_text);
        mLeftDt = (DrawableText) findViewByHeaderViewId(R.id.stupid_header_layout_left_dt);
        mRightDt = (DrawableText) findViewByHeaderViewId(R.id.stupid_header_layout_right_dt);
        mTitle = (TextView) findViewByHeaderViewId(R.id.stupid_header_layout_title);
        // Unlike the other lookups, this searches from the frame itself, which finds the segment
        // control only because addView already attached the inflated header.
        segmentGroup = (SegmentTabLayout) findViewById(R.id.stupid_header_layout_segment);
        segmentGroup.setTabData(mTitles);
        mMoreBtn = (ImageButton) findViewByHeaderViewId(R.id.stupid_header_layout_more_btn);
        mLeftLayout = (FrameLayout) findViewByHeaderViewId(R.id.stupid_header_layout_left_layout);
        mRightLayout = (RelativeLayout) findViewByHeaderViewId(R.id.stupid_header_layout_right_layout);
        mLoadingLayout = (LinearLayout) findViewByHeaderViewId(R.id.stupid_header_layout_loading_layout);
    }

    /**
     * Searches only inside the inflated header, so it is valid only after init has assigned
     * mHeaderView.
     */
    private View findViewByHeaderViewId(int id) {
        return mHeaderView.findViewById(id);
    }

    private void initDefaultViews() {
        int height = getResources().getDimensionPixelSize(R.dimen.header_layout_height);
        // LayoutParams resolves to FrameLayout.LayoutParams here, because the class extends
        // FrameLayout; the width fills the parent and the height comes from the dimension
        // resource.
        mHeaderLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Shows the left group and hides the right one. Null or empty texts leave the current label
     * unchanged, while both drawables are always applied.
     */
    public void initLeftDtRightDtStyle(final int leftDt, final int rightDt, final String leftDtText, final String rightDtText) {
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(leftDtText)) {
            mLeftDt.setText(leftDtText);
        }
        if (!TextUtils.isEmpty(rightDtText)) {
            mRightDt.setText(rightDtText);
        }
        // The right drawable text is hidden in this mode even though its text, drawable and click
        // handler are set below.
        mRightDt.setVisibility(GONE);
        mLeftDt.setDrawableResource(leftDt);
        mRightDt.setDrawableResource(rightDt);
        mLeftDt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftDtClick();
                }
            }
        });

        mRightDt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightDtClick();
                }
            }
        });
        // Tapping tab 1 reports onFavorClick(true) and tapping tab 0 reports false; reselecting
        // the current tab reports nothing.
        segmentGroup.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onFavorClick(position == 1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * The more button reports onRightDtClick, the same callback as the right drawable text, so the
     * listener cannot tell the two apart.
     */
    public void initRightMoreStyle(String title) {
        mLeftLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mMoreBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightDtClick();
                }
            }
        });
    }

    /**
     * Only hides the more button and keeps its click listener; initRightMoreStyle does not make it
     * visible again, but initManagerStyle and editManager(false) do.
     */
    public void initNoneStyle(String title) {
        mLeftLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(GONE);
        mTitle.setText(title);
    }

    /**
     * Swaps the right text and the more button in the same slot; initManagerStyle gives both a
     * click handler.
     */
    public void editManager(boolean editManagerEnable) {
        if (editManagerEnable) {
            mRightText.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(View.GONE);
        } else {
            mRightText.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.VISIBLE);
        }
    }

    public void initManagerStyle(String title) {
        mLeftLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(View.VISIBLE);

        // Replaces any icon set earlier through setRightMoreDtDrawable, so custom icons must be
        // set after this call.
        mMoreBtn.setImageResource(R.drawable.public_icon_set_o);

        mTitle.setText(title);
        mMoreBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightDtClick();
                }
            }
        });
        // Both the right text and the more button report onRightDtClick, so either one can trigger
        // the same action.
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightDtClick();
                }

            }
        });

    }

    /**
     * The tab listener still treats position 1 as the favourite tab, whatever the new titles say.
     */
    public void setSegmentGroupTitles(String[] titles) {
        mTitles = titles;
        segmentGroup.setTabData(titles);
    }

    public void setSegmentGroupFavor(boolean isFavor) {
        // true selects tab 1 and false selects tab 0, the same mapping that onFavorClick uses.
        segmentGroup.setCurrentTab(isFavor ? 1 : 0);
    }

    /**
     * The loading indicator takes the title's place; passing false shows the title again.
     */
    public void showLoadingView(boolean isShow) {
        if (isShow) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.GONE);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftDtText(String leftDTText) {
        mLeftDt.setText(leftDTText);
    }

    public void setRightDtText(String rightDtText) {
        mRightDt.setText(rightDtText);
    }

    public void setLeftDtDrawable(int drawable) {
        mLeftDt.setDrawableResource(drawable);
    }

    public void setRightDtDrawable(int drawable) {
        mRightDt.setDrawableResource(drawable);
    }

    public void setRightMoreDtDrawable(int drawable) {
        mMoreBtn.setImageResource(drawable);
    }

    public ImageButton getRightAddBtn() {
        return mMoreBtn;

    }

    public void setFavorEnable(int position) {
        // Takes a raw tab index, so setFavorEnable(1) selects the same tab as
        // setSegmentGroupFavor(true).
        segmentGroup.setCurrentTab(position);

    }

    public void setBackgroudResource(int id) {
        // Applies to the inner header layout, not to this frame.
        mHeaderLayout.setBackgroundResource(id);
    }

    public void setOnHeaderClickListener(onHeaderClickListener listener) {
        // Replaces any earlier listener; handlers that are already wired use the new one on their
        // next click.
        mOnHeaderClickListener = listener;
    }

    public interface onHeaderClickListener {
        void onDoubleClick();

        void onLeftDtClick();

        void onRightDtClick();

        void onFavorClick(boolean isFavor);

        void onSearchClick();
    }
}
