/*
 * Connects a FragmentNewMessage to four views of its layout: the header, the root layout, the
 * pull-to-refresh list and the shop RecyclerView. bind looks up each id with findRequiredView,
 * casts the view to the field's declared type and assigns it; unbind sets all four fields back to
 * null. A missing id or a view of another type fails the bind, with the quoted field name in the
 * error text.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;
import com.teldatro.framework.p2r.PullToRefreshListView;

public class FragmentNewMessage$$ViewBinder<T extends FragmentNewMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = finder.castView(view, R.id.shop_header_layout, "field 'mHeaderLayout'");
    view = finder.findRequiredView(source, R.id.newmessage_rootlayout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.newmessage_rootlayout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.newmessage_p2r_listview, "field 'mP2rLayout'");
    target.mP2rLayout = finder.castView(view, R.id.newmessage_p2r_listview, "field 'mP2rLayout'");
    view = finder.findRequiredView(source, R.id.newmessage_shop_list, "field 'mTagShopRec'");
    target.mTagShopRec = finder.castView(view, R.id.newmessage_shop_list, "field 'mTagShopRec'");
  }

  @Override public void unbind(T target) {
    target.mHeaderLayout = null;
    target.mRootLayout = null;
    target.mP2rLayout = null;
    target.mTagShopRec = null;
  }
}
