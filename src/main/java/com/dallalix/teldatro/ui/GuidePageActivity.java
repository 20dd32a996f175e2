/*
 * Shows a four-page horizontal image guide with a button that decides where the user goes next.
 * onCreate reads the caller's "from" tag and token from the intent extras. loadData inflates one
 * page per image and feeds them to a ViewPager through an adapter over the shared pageViews list,
 * with a scale-and-fade transformer applied. A page-change listener fades the button in on the
 * last page and out on the others. A click sends the user to HomeActivity, LoginActivity or back
 * to the caller, depending on those two extras.
 */
package com.dallalix.teldatro.ui;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 描述：引导首次启动页面 横向滑动类型
 */
public class GuidePageActivity extends BaseActivity {

    public final static String TAG = "GuidePageActivity";

    /**
     * Key of the extra whose value, EXTRA_FROM_INIT or EXTRA_FROM_ABOUT, picks the button's target
     * when no token was passed.
     */
    public final static String EXTRA_FROM = "INTENT_TAG_FROM";

    // This tag indicates that the guide was opened on app start.
    public final static String EXTRA_FROM_INIT = "INTENT_TAG_FROM_INIT";

    // This member represents that user is come from AboutActivity
    public final static String EXTRA_FROM_ABOUT = "INTENT_TAG_FROM_ABOUT";

    /**
     * pageImages must hold at least this many entries, and onPageSelected treats index 3
     * (PAGE_COUNT - 1) as the last page.
     */
    private static final int PAGE_COUNT = 4;

    /**
     * Filled once in loadData, and the adapter adds and removes these same instances. Until then
     * it is null, so the adapter reports zero pages.
     */
    private ArrayList<View> pageViews;

    private String fromTag = null;

    /**
     * A non-empty token sends the button straight to HomeActivity, whatever fromTag holds.
     */
    private String token = null;

    @Bind(R.id.guide_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.guide_page_vertical_ready_go)
    AppCompatTextView mReadyGoBtn;

    private Integer[] pageImages = { R.drawable.andriod_1, R.drawable.andriod_2, R.drawable.andriod_3, R.drawable.andriod_4 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so both fields are set before the base class
        // runs. With no extras, both stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromTag = bundle.getString(GuidePageActivity.EXTRA_FROM);
            token = bundle.getString("token");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_page_vertical_ready_go) {
            // A non-empty token wins. Otherwise EXTRA_FROM_ABOUT just finishes back to the caller,
            // and EXTRA_FROM_INIT or a null or empty tag opens LoginActivity. Any other tag value
            // makes the click do nothing. Tags are matched ignoring case.
            if (!TextUtils.isEmpty(token)) {
                startActivityAndFinish(HomeActivity.class);
            }
            else if (fromTag != null && !TextUtils.isEmpty(fromTag)) {
                if (fromTag.equalsIgnoreCase(EXTRA_FROM_ABOUT)) {
                    finish();
                }
                else if (fromTag.equalsIgnoreCase(EXTRA_FROM_INIT)) {
                    startActivityAndFinish(LoginActivity.class);
                }
            } else {
                startActivityAndFinish(LoginActivity.class);
            }
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {
        mReadyGoBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            // Inflated with a null parent; a page gets the ViewPager as parent only when the
            // adapter adds it.
            View view = layoutInflater.inflate(R.layout.guide_list_item_layout, null);
            ImageView imageView = (ImageView)view.findViewById(R.id.guide_image);
            imageView.setImageResource(pageImages[i]);
            pageViews.add(view);
        }

        GuidePagerAdapter adapter = new GuidePagerAdapter();

        // 初始化ViewPager
        {
            mViewPager.setPageMargin(40);

            // Three pages are kept on each side of the current one, so with four pages every page
            // stays attached whichever one is shown.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setPageTransformer(false, new ScaleAlphaPageTransformer());

            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // FadeInUp makes the button visible at its start so it animates into view.
                    // FadeOutDown hides it only at its end so the fade can be seen. Every move to
                    // pages 0–2 replays the fade-out, even when the button is already hidden.
                    if (position == 3) {
                        YoYo.with(Techniques.FadeInUp).duration(100).onStart(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                mReadyGoBtn.setVisibility(View.VISIBLE);
                            }
                        }).playOn(mReadyGoBtn);
                    } else {
                        YoYo.with(Techniques.FadeOutDown).duration(100).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                mReadyGoBtn.setVisibility(View.INVISIBLE);
                            }
                        }).playOn(mReadyGoBtn);
                    }

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (pageViews != null) {
                return pageViews.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Returns the page view itself as the key object, which isViewFromObject compares by
            // identity.
            View view = pageViews.get(position);
            ((ViewPager)container).addView(view);
            return view;
        }

        /**
         * Detaches the view but keeps it in pageViews, so instantiateItem can add the same
         * instance again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Scales and fades each page by its offset from the centred position 0. Scale and alpha grow
     * linearly from the minimums at ±1 to 1 at 0, and pages beyond ±1 stay at the minimums.
     */
    private class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

        private static final float DEFAULT_MIN_ALPHA = 0.5f;
        private static final float DEFAULT_MIN_SCALE = 0.85f;
        private static final float DEFAULT_PIVOT = 0.5f;// default is CENTER

        private float minAlpha;
        private float minScale;

        public ScaleAlphaPageTransformer() {
            minScale = DEFAULT_MIN_SCALE;
            minAlpha = DEFAULT_MIN_ALPHA;
        }

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            view.setScaleX(0.999f);// hack
            view.setPivotY(pageHeight / 2);
            view.setPivotX(pageWidth / 2);

            if (position < -1) {// [-Infinity,-1)
                // 	This page is way off-screen to the left.
                view.setAlpha(minAlpha);
                view.setScaleX(minScale);
                view.setScaleY(minScale);
                // Right-edge pivot equals what the [-1,0) branch reaches at -1, so a page crossing
                // -1 does not jump.
                view.setPivotX(pageWidth);

            } else if (position <= 1) {// [-1,1]
                if (position < 0) {// [-1,0)
                    // At position -0.5: scale is 0.85 + 0.15 × 0.5 = 0.925, alpha is 0.5 + 0.5 ×
                    // 0.5 = 0.75, and pivot x is at 0.75 of the width. At 0 these become 1, 1 and
                    // the centre.
                    float scaleFactor = (minScale + (1 - minScale) * (1 + position));
                    view.setAlpha(minAlpha + (1 - minAlpha) * (1 + position));
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setPivotX(pageWidth * ((1 - DEFAULT_PIVOT) + DEFAULT_PIVOT * (-position)));

                } else {// [0,1]
                    //   Fade the page relative to its size.
                    float scaleFactor = (minScale + (1 - minScale) * (1 - position));
                    // Mirrors the left branch: at 0.5, alpha is 0.75, scale is 0.925 and pivot x
                    // is 0.25 of the width. The pivot reaches the left edge at 1.
                    view.setAlpha(minAlpha + (1 - minAlpha) * (1 - position));
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                    view.setPivotX(pageWidth * (DEFAULT_PIVOT * (1 - position)));

                }

            } else {// (1,+Infinity)
                //	This page is way off-screen to the right.
                view.setAlpha(minAlpha);
                // Left-edge pivot equals what the [0,1] branch reaches at position 1.
                view.setPivotX(0);
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking under TAG; this start is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
