package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in for youth Banner's DefaultTransformer (not served): the plain slide, no effect. */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
