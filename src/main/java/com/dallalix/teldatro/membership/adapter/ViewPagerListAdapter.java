/*
 * Pages a ViewPager through a list of plain Views, adding each one to the container when the pager
 * asks for it. getItemPosition returns a view's index or POSITION_NONE, so views no longer in the
 * list are dropped when the pager refreshes. Every page's click goes to the SimpleCallback set by
 * setListener, so the listener must be set before any page is tapped.
 */
package com.dallalix.teldatro.membership.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.teldatro.membership.listener.SimpleCallback;

import java.util.ArrayList;

public class ViewPagerListAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<View>();
    private SimpleCallback listener;


    public void setListener(SimpleCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Views removed from the list report POSITION_NONE, which tells the pager to destroy their
        // pages.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        // The listener is read at click time, so setListener can still be called after pages
        // exist.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallback();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view stored at position, not the object passed in.
        container.removeView(views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public int addView(View v) {
        return addView(v, views.size());
    }

    /**
     * Inserts at position and shifts later pages along by one; the pager sees the change only
     * after notifyDataSetChanged.
     */
    public int addView(View v, int position) {
        views.add(position, v);
        return position;
    }

    /**
     * v must be in the list; its index decides which page is removed.
     */
    public int removeView(ViewPager pager, View v) {
        return removeView(pager, views.indexOf(v));
    }

    // The adapter is detached and attached again so the pager rebuilds its pages
    public int removeView(ViewPager pager, int position) {
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);
        return position;
    }


    public View getView(int position) {
        return views.get(position);
    }
}
