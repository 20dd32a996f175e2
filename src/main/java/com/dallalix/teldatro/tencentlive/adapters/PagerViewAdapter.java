/*
 * Pages a ViewPager over a fixed list of prebuilt views: each page's view is added to the
 * container when shown and removed when destroyed, and the view itself serves as the page key,
 * matched by identity. A null list counts as zero pages.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {
    private List<View> views;

    public PagerViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getCount() {
        if(views == null){
            return 0;
        }else{
            return views.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
