package com.dallalix.teldatro.module.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of pre-built views. Each view object is its own page key.
 */
public class ViewListPagerAdapter extends PagerAdapter
{
   
    private List<View> views;

    public ViewListPagerAdapter(List<View> views)
    {
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The page object is the view itself, so it is removed directly and the list may change
        // while the pager is attached.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes notifyDataSetChanged re-instantiate every page, so edits to the list
        // take effect.
        return POSITION_NONE;
    }
}
