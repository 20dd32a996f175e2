/*
 * Builds a reusable top bar for screens. It inflates one header layout, caches its child views,
 * and lets callers switch between preset arrangements of a title, text buttons, image buttons,
 * drawable-text slots and a segment control. Construction runs init, which inflates the layout,
 * looks up each child through mHeaderView, then applies the default background, height and back
 * icon; that order matters because each step reads fields the previous one filled. Each init*Style
 * method then sets child visibilities, fills in text and icons, and installs click listeners that
 * forward to the single shared mOnHeaderClickListener.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.DrawableText;
import com.teldatro.framework.widgets.SegmentGroup;

/**
 * FrameLayout whose only child added here is the inflated header; every other view is reached
 * through a field cached once at construction rather than looked up on each call.
 */
public class HeaderLayout extends FrameLayout {
    public static final String TAG = "HeaderLayout";
    // 所有title view
    private View mHeaderView = null;
    // 服务
    private LayoutInflater mInflater = null;
    // title_layout_ll
    private LinearLayout mHeaderLayout = null;
    // 标题
    private TextView mTitle = null;
    // 左侧图片ib
    private ImageButton mLeftImgBtn = null;
    // segment back btn
    private ImageButton mSegmentBackBtn = null;
    // 右侧图片ib
    private ImageButton mRightImgBtn = null;
    // 左侧button
    private Button mLeftBtn = null;
    // 右侧button
    private Button mRightBtn = null;
    // 左侧文字差分
    private DrawableText mLeftDt = null;
    // 右侧文字差分
    private DrawableText mRightDt = null;
    // 中间文字差分
    private DrawableText mCenterDt = null;
    // 中间segment
    private RelativeLayout mSegmentContainer = null;
    // 中间segment
    private SegmentGroup mSegmentGroup = null;

    // title上的按钮的点击监听
    private onHeaderClickListener mOnHeaderClickListener = null;

    /**
     * Used when the view is declared in XML. attrs goes only to FrameLayout and no custom
     * attributes are read, so the header's look comes from init and the style methods.
     */
    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Code-only constructor; builds the same default header as the XML constructor.
     */
    public HeaderLayout(Context context) {
        super(context);
        init(context);
    }

    // -------------------------- 私有方法
    // --------------------------------------

    private void init(Context context) {
        // The inflater is kept in a field but is only used here, during construction.
        mInflater = LayoutInflater.from(context);
        // Inflating with a null root gives the inflated root no layout params from its XML
        // attributes; addView then gives it FrameLayout defaults, and initDefaultViews later sets
        // the bar's height explicitly.
        mHeaderView = mInflater.inflate(R.layout.header_layout, null);
        addView(mHeaderView);
        // Must run after the inflate above, because every lookup goes through mHeaderView; called
        // earlier, findViewByHeaderViewId would dereference null and throw a NullPointerException.
        findViewById();
        // 设置默认的title layout的样式
        initDefaultViews();
    }

    /**
     * Private no-argument overload, separate from View.findViewById(int). It caches each child
     * once so the style methods can toggle them without repeated searches. Each cast assumes the
     * layout declares that id with a matching view type, otherwise a ClassCastException is raised
     * during construction.
     */
    private void findViewById() {

        mHeaderLayout = (LinearLayout) findViewByHeaderViewId(R.id.header_layout);
        mLeftImgBtn = (ImageButton) findViewByHeaderViewId(R.id.header_layout_left_img_btn);
        mRightImgBtn = (ImageButton) findViewByHeaderViewId(R.id.header_layout_right_img_btn);
        mLeftBtn = (Button) findViewByHeaderViewId(R.id.header_layout_left_btn);
        mRightBtn = (Button) findViewByHeaderViewId(R.id.header_layout_right_btn);
        mLeftDt = (DrawableText) findViewByHeaderViewId(R.id.header_layout_left_dt);
        mRightDt = (DrawableText) findViewByHeaderViewId(R.id.header_layout_right_dt);
        mCenterDt = (DrawableText) findViewByHeaderViewId(R.id.header_layout_center_dt);
        mTitle = (TextView) findViewByHeaderViewId(R.id.header_layout_title);

        // Only the two segment styles show the segment container; every other style sets it GONE.
        mSegmentContainer = (RelativeLayout) findViewByHeaderViewId(R.id.header_layout_segment_container);
        mSegmentGroup = (SegmentGroup) findViewByHeaderViewId(R.id.header_layout_segment);
        mSegmentBackBtn = (ImageButton) findViewByHeaderViewId(R.id.header_layout_segment_back_btn);
    }

    /**
     * Searches only inside the inflated header, so ids that exist elsewhere in the window are
     * never matched.
     */
    private View findViewByHeaderViewId(int ResId) {
        return mHeaderView.findViewById(ResId);
    }

    /**
     * Applies the baseline look once, at construction: the back icon on the left image button, the
     * gray bar background and a fixed height. The style methods later change visibility and
     * content, but they never touch the background or the height.
     */
    private void initDefaultViews() {
        mLeftImgBtn.setImageResource(R.drawable.back_selector);
        // 设置Title布局的背景
        mHeaderLayout.setBackgroundResource(R.drawable.navbar_gray_bg);
        // 设置Title布局的样式
        int height = getResources().getDimensionPixelSize(R.dimen.header_layout_height);
        // LayoutParams here resolves to FrameLayout.LayoutParams, inherited from the superclass.
        // Width fills the parent and height is the dimension converted to whole pixels; for
        // example, 48dp on a density-2.0 screen gives 96.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mHeaderLayout.setLayoutParams(layoutParams);
    }

    /**
     * Resets only the title colour and the bar background, undoing setDefaultTitleColor and
     * setBackgroudResource. Text, icons, button colours and visibilities keep their current
     * values.
     */
    public void resotreDefaultViews() {
        mTitle.setTextColor(getResources().getColor(R.color.main_text_black_color));
        // 设置Title布局的背景
        mHeaderLayout.setBackgroundResource(R.drawable.navbar_gray_bg);
    }

    /**
     * Text button on the left with the title in the centre. Each init*Style method explicitly sets
     * the visibility of the slots it names, so calling them in sequence switches the header from
     * one arrangement to another.
     */
    public void initLeftStyle(String btnText, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps these views' space in the row, whereas GONE drops it from layout
        // entirely.
        mRightImgBtn.setVisibility(View.INVISIBLE);
        // mRightDt is not touched here, so it keeps whatever visibility an earlier style or the
        // layout gave it; several other styles leave it alone in the same way.
        mCenterDt.setVisibility(GONE);

        // Null or empty text leaves the current label unchanged. For example, initLeftStyle(null,
        // "Settings") keeps the button's previous text and only sets the title.
        if (!TextUtils.isEmpty(btnText)) {
            mLeftBtn.setText(btnText);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, not when this handler is created, so a
                // later setOnHeaderClickListener still takes effect; with no listener the click is
                // ignored.
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftButtonClick();
                }
            }
        });

        // Every style that shows the title reinstalls this handler; each call replaces the view's
        // previous OnClickListener rather than adding another.
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * 右边有文字的按钮
     *
     * @param btnText
     * @param titleStr
     */
    public void initRightStyle(String btnText, String titleStr) {
        // Mirror of initLeftStyle: the left text button is GONE, while the left image button is
        // INVISIBLE so the left side still reserves its space.
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.INVISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(btnText)) {
            mRightBtn.setText(btnText);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every style that shows mRightBtn reports its clicks through this same
                // onRightButtonClick callback.
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightButtonClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Text buttons on both sides with the title; both image buttons are GONE, so the text buttons
     * take the side slots.
     */
    public void initLeftRightStyle(String leftBtnText, String rightBtnText, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);
        // Each text argument is checked on its own, so an empty left label still lets the right
        // label and the title update.
        if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setText(rightBtnText);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftButtonClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightButtonClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Image button on the left showing leftResId, which replaces the back icon set at
     * construction; the right image button stays INVISIBLE.
     */
    public void initLeftIbStyle(int leftResId, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.INVISIBLE);
        mCenterDt.setVisibility(GONE);
        // The icon is applied unconditionally, unlike the text arguments, which are skipped when
        // empty.
        mLeftImgBtn.setImageResource(leftResId);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left image button reports onLeftImgBtnClick, the same callback the segment
                // back button uses in initBackSegmentStyle.
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Counterpart of initLeftIbStyle: the icon is on the right, and the left image button is
     * INVISIBLE so the left side keeps its space.
     */
    public void initRightIbStyle(int rightResId, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.INVISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        mCenterDt.setVisibility(GONE);
        mRightImgBtn.setImageResource(rightResId);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Icons on both sides plus the title; each side's icon comes from its own argument and reports
     * its own callback.
     */
    public void initLeftRightIbStyle(int leftResId, int rightResId, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        mCenterDt.setVisibility(GONE);
        mLeftImgBtn.setImageResource(leftResId);
        mRightImgBtn.setImageResource(rightResId);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });

        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Shows three controls at once: the left icon, plus both the right text button and the right
     * image button, each with its own callback (onRightButtonClick and onRightImgBtnClick). Their
     * order within the row comes from the layout file, not from this code.
     */
    public void initLeftRightIbDtStyle(int leftResId, int rightResId, String titleStr,
                                       String rightBtnStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        mCenterDt.setVisibility(GONE);
        mLeftImgBtn.setImageResource(leftResId);
        mRightImgBtn.setImageResource(rightResId);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        // rightBtnStr labels mRightBtn; the right image button only gets the rightResId icon.
        if (!TextUtils.isEmpty(rightBtnStr)) {
            mRightBtn.setText(rightBtnStr);
        }

        // add listener
        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });

        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightButtonClick();
                }
            }
        });
    }

    /**
     * Left icon with a right text button and the title. Here rightBtnStr comes before titleStr in
     * the arguments, so swapping them puts the title text on the button.
     */
    public void initLeftIbRightStyle(int leftResId, String rightBtnStr, String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mLeftImgBtn.setImageResource(leftResId);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(rightBtnStr)) {
            mRightBtn.setText(rightBtnStr);
        }

        // add listener
        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightButtonClick();
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Title only: all side controls and the segment area are GONE. Among the styles that show the
     * title, this is the only one that sets mRightDt to GONE.
     */
    public void initTitleStyle(String titleStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.GONE);
        mRightDt.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }

        // add listener
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Drawable-text on the left with the title and a right icon. dtResId goes to mLeftDt through
     * setDrawableResource, while rightIbResId becomes mRightImgBtn's image; both are applied after
     * the text checks, so they run even when the strings are empty.
     */
    public void initLeftDtRightIBStyle(int dtResId, int rightIbResId, String titleStr,
                                       String leftDtStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(leftDtStr)) {
            mLeftDt.setText(leftDtStr);
        }
        mRightImgBtn.setImageResource(rightIbResId);
        mLeftDt.setDrawableResource(dtResId);

        // add listener
        mLeftDt.setOnClickListener(new OnClickListener() {
            // onLeftDtClick comes only from mLeftDt, which this style and the two
            // drawable-text-on-both-sides styles make visible.
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftDtClick();
                }
            }
        });

        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Hides the title and shows a clickable drawable-text in the centre instead, with a left icon
     * and a right text button. leftIbResId is the left icon, dtResId and dtStr feed mCenterDt, and
     * rightBtnStr labels mRightBtn.
     */
    public void initLeftCenterDtRightStyle(int leftIbResId, int dtResId, String dtStr,
                                           String rightBtnStr) {
        // mRightDt is hidden in this style and the title-only one, but not in the other title-based ones.
        mTitle.setVisibility(View.GONE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightImgBtn.setVisibility(View.GONE);
        mRightDt.setVisibility(GONE);
        // mCenterDt takes the title's place. Its clicks go to onCenterDtClick rather than
        // onTitleClick, and no title listener is installed here.
        mCenterDt.setVisibility(View.VISIBLE);
        mLeftImgBtn.setImageResource(leftIbResId);
        if (!TextUtils.isEmpty(rightBtnStr)) {
            mRightBtn.setText(rightBtnStr);
        }
        if (!TextUtils.isEmpty(dtStr)) {
            mCenterDt.setText(dtStr);
        }
        // The drawable is set even when dtStr is empty, so the centre can show a new icon beside
        // its previous text.
        mCenterDt.setDrawableResource(dtResId);
        // add listener
        mCenterDt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onCenterDtClick();
                }
            }
        });

        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightButtonClick();
                }
            }
        });
    }

    /**
     * Same centre drawable-text as initLeftCenterDtRightStyle but with no right control; the right
     * image button is INVISIBLE rather than GONE, so its space is still held.
     */
    public void initLeftIbCenterDtStyle(int leftIbResId, int dtResId, String dtStr) {
        mTitle.setVisibility(View.GONE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.INVISIBLE);
        mRightDt.setVisibility(GONE);
        mLeftImgBtn.setImageResource(leftIbResId);
        mCenterDt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(dtStr)) {
            mCenterDt.setText(dtStr);
        }
        mCenterDt.setDrawableResource(dtResId);
        // add listener
        mCenterDt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onCenterDtClick();
                }
            }
        });

        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });
    }

    /**
     * 左边按钮，中间差分，右边按钮
     *
     * @param leftIbResId  左边按钮
     * @param rightIbResId 右边按钮
     * @param dtResId      差分图片
     * @param dtStr        差分文字
     */
    public void initLeftIdRightIdCenterDtStyle(int leftIbResId, int rightIbResId, int dtResId,
                                               String dtStr) {
        // Left and right icons around the centre drawable-text, with no title. Each of the three
        // views gets its own listener, mapping to onLeftImgBtnClick, onRightImgBtnClick and
        // onCenterDtClick.
        mTitle.setVisibility(View.GONE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.VISIBLE);
        mRightDt.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        // This sets both the left and the right icon.
        mLeftImgBtn.setImageResource(leftIbResId);
        mRightImgBtn.setImageResource(rightIbResId);
        mCenterDt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(dtStr)) {
            mCenterDt.setText(dtStr);
        }
        mCenterDt.setDrawableResource(dtResId);
        // add listener
        mCenterDt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onCenterDtClick();
                }
            }
        });

        mLeftImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });

        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });
    }

    /**
     * Drawable-text on both sides plus the title. dtResId is applied to both mLeftDt and mRightDt,
     * so the two show the same drawable, while leftDtStr and rightDtStr set their texts
     * independently.
     */
    public void initLeftDtRightDtStyle(int dtResId, int rightIbResId, String titleStr,
                                       String leftDtStr, String rightDtStr) {
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightDt.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(leftDtStr)) {
            mLeftDt.setText(leftDtStr);
        }
        if (!TextUtils.isEmpty(rightDtStr)) {
            mRightDt.setText(rightDtStr);
        }

        mLeftDt.setDrawableResource(dtResId);
        mRightDt.setDrawableResource(dtResId);
        // add listener
        mLeftDt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftDtClick();
                }
            }
        });

        // onRightDtClick is reported only from the two styles that make mRightDt visible: this one
        // and initLeftDtRightDtIbStyle.
        mRightDt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightDtClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Drawable-text slots on both sides, a right image button, and the title. The left
     * drawable-text slot takes dtResId and the right one rightDtResId.
     */
    public void initLeftDtRightDtIbStyle(int dtResId, int rightIbResId, int rightDtResId,
                                         String titleStr, String leftDtStr, String rightDtStr) {
        // Like initLeftDtRightDtStyle, plus a visible right image button, so the right side holds
        // both mRightDt and mRightImgBtn.
        mTitle.setVisibility(View.VISIBLE);
        mSegmentContainer.setVisibility(View.GONE);
        mLeftDt.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightDt.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.VISIBLE);
        mCenterDt.setVisibility(GONE);
        if (!TextUtils.isEmpty(titleStr)) {
            mTitle.setText(titleStr);
        }
        if (!TextUtils.isEmpty(leftDtStr)) {
            mLeftDt.setText(leftDtStr);
        }
        if (!TextUtils.isEmpty(rightDtStr)) {
            mRightDt.setText(rightDtStr);
        }

        mLeftDt.setDrawableResource(dtResId);
        mRightDt.setDrawableResource(rightDtResId);
        mRightImgBtn.setImageResource(rightIbResId);
        // add listener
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
        // mRightImgBtn and mRightDt are separate views with separate callbacks, so a tap on one
        // never reports the other's event.
        mRightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onRightImgBtnClick();
                }
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onTitleClick();
                }
            }
        });
    }

    /**
     * Replaces the title with the segment control and hides every side control. No click listener
     * is installed here; the segment group itself is exposed through getSegmentGroup.
     */
    public void initSegmentStyle() {
        mTitle.setVisibility(View.GONE);
        mSegmentContainer.setVisibility(View.VISIBLE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);

        // Hidden here; only initBackSegmentStyle makes the segment back button visible.
        mSegmentBackBtn.setVisibility(View.GONE);
    }

    public void initBackSegmentStyle() {
        mTitle.setVisibility(View.GONE);
        mSegmentContainer.setVisibility(View.VISIBLE);
        mLeftDt.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        mLeftImgBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        mRightImgBtn.setVisibility(View.GONE);
        mCenterDt.setVisibility(GONE);

        // The segment back button reports onLeftImgBtnClick, so a listener can treat it like the
        // left back icon in the other styles.
        mSegmentBackBtn.setVisibility(View.VISIBLE);
        mSegmentBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onLeftImgBtnClick();
                }
            }
        });
    }
    // -------------------------- 暴露的提供给外界设置的方法
    // --------------------------------

    /**
     * 设置默认的标题
     *
     * @param title
     */
    public void setDefaultTitle(CharSequence title) {
        // Null falls back to the app name, but an empty string is set as is and clears the title.
        if (title != null) {
            mTitle.setText(title);
        } else {
            mTitle.setText(getResources().getString(R.string.app_name));
        }
    }

    /**
     * Returns the title text with surrounding whitespace trimmed, so "  Home " becomes "Home".
     * This is whatever the view currently holds, including text set by a style method.
     */
    public String getDefaultTitle() {
        return mTitle.getText().toString().trim();
    }

    /**
     * Exposes the title view itself so callers can adjust it beyond what the setters cover; such
     * changes persist until a style method or setter overwrites them.
     */
    public TextView getTitleView() {
        return mTitle;
    }

    /**
     * 设置默认标题的颜色
     *
     * @param color
     */
    public void setDefaultTitleColor(int color) {
        // color is a colour resource id, not an ARGB value. It is resolved through
        // Resources.getColor, which throws Resources.NotFoundException for an unknown id.
        mTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题栏左侧按钮的资源
     *
     * @param redId
     */
    public void setLeftButtonRes(int redId) {
        // Sets the icon only; visibility and the click listener stay as the last style left them.
        mLeftImgBtn.setImageResource(redId);
    }

    /**
     * 设置标题栏右侧按钮的资源
     *
     * @param redId
     */
    public void setRightButtonRes(int redId) {
        mRightImgBtn.setImageResource(redId);
    }

    /**
     * Text is set without the empty check the style methods use, so null or "" clears the label.
     */
    public void setLeftBtnText(CharSequence text) {
        mLeftBtn.setText(text);
    }

    public void setRightBtnText(CharSequence text) {
        mRightBtn.setText(text);
    }

    /**
     * This no-argument overload always applies the yellow text colour resource; the overload
     * further down takes any colour resource id.
     */
    public void setRightBtnTextColor() {
        mRightBtn.setTextColor(getResources().getColor(R.color.main_text_yellow_color));
    }

    /**
     * Like the other direct setters, this applies even while the view is hidden, so the value
     * shows when a later style makes it visible without passing non-empty text of its own.
     */
    public void setLeftDtText(String text) {
        mLeftDt.setText(text);
    }

    public void setRightDtText(String text) {
        mRightDt.setText(text);
    }

    public void setCenterDtText(String text) {
        mCenterDt.setText(text);
    }

    /**
     * Drawable ids go through DrawableText.setDrawableResource, the same call the style methods
     * use.
     */
    public void setLeftDtDrawable(int resId) {
        mLeftDt.setDrawableResource(resId);
    }

    public void setRightDtDrawable(int resId) {
        mRightDt.setDrawableResource(resId);
    }

    public void setCenterDtDrawable(int resId) {
        mCenterDt.setDrawableResource(resId);
    }

    /**
     * This is the background of the text button itself, separate from the bar background set by
     * setBackgroudResource.
     */
    public void setLeftBtnBg(int resId) {
        mLeftBtn.setBackgroundResource(resId);
    }

    public void setRightBtnBg(int resId) {
        mRightBtn.setBackgroundResource(resId);
    }

    /**
     * colorId is resolved as a colour resource, the same way as in setDefaultTitleColor.
     */
    public void setLeftBtnTextColor(int colorId) {
        mLeftBtn.setTextColor(getResources().getColor(colorId));
    }

    public void setRightBtnTextColor(int colorId) {
        mRightBtn.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Changes the bar background; resotreDefaultViews puts back the gray default.
     */
    public void setBackgroudResource(int resId) {
        mHeaderLayout.setBackgroundResource(resId);
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space in the row; only the style methods set
     * it GONE.
     */
    public void setRightImageBtnVisible(boolean visible) {
        if (visible) {
            mRightImgBtn.setVisibility(View.VISIBLE);
        } else {
            mRightImgBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule as the image button above: false gives INVISIBLE, never GONE.
     */
    public void setRightBtnVisible(boolean visible) {
        if (visible) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A disabled button stays visible but delivers no clicks, so onRightButtonClick is not called.
     * The style methods never reset this flag.
     */
    public void setRightBtnEnabled(boolean enabled) {
        mRightBtn.setEnabled(enabled);
    }


    // 获得rightImageBtn
    public ImageButton getRightImageButton() {
        // Returns the live view. Any listener set on it directly is replaced the next time a style
        // that shows it installs its own.
        return mRightImgBtn;
    }
    // 导出设置监听的方法
    /**
     * 监听TitleLayout上各个子View的监听事件
     *
     * @param l
     */
    public void setOnHeaderClickListener(onHeaderClickListener l) {
        // One listener serves every header view. A new call replaces the previous listener, and
        // null turns each click into a no-op.
        mOnHeaderClickListener = l;
    }

    /**
     * Callback set for the clickable parts of the header. Each style only reports events from the
     * views it shows, so an implementation receives a subset of these calls.
     */
    public interface onHeaderClickListener {
        void onLeftButtonClick();

        void onTitleClick();

        void onDoubleClick();

        void onRightButtonClick();

        void onLeftImgBtnClick();

        void onRightImgBtnClick();

        void onLeftDtClick();

        void onRightDtClick();

        void onCenterDtClick();
    }

    /**
     * Returns the segment view for callers to fill and listen to. This class only shows or hides
     * its container and never configures the group itself.
     */
    public SegmentGroup getSegmentGroup() {
        return mSegmentGroup;
    }
}
