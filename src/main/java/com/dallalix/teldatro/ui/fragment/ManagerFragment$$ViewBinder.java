/*
 * Looks up the header layout and the module grid in the source view by their ids, casts them and
 * stores them into the fragment's bound fields; unbind sets both fields back to null.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StupidHeaderLayout;

public class ManagerFragment$$ViewBinder<T extends ManagerFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    // findRequiredView fails with the field name in its message when the id is absent.
    fragment.mHeaderLayout = ((StupidHeaderLayout)finder.castView((View)finder.findRequiredView(source, R.id.shop_header_layout, "field 'mHeaderLayout'"), R.id.shop_header_layout, "field 'mHeaderLayout'"));
    fragment.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.tab_manager_list, "field 'mRecyclerView'"), R.id.tab_manager_list, "field 'mRecyclerView'"));
  }

  @Override
  public void unbind(T fragment)
  {
    fragment.mHeaderLayout = null;
    fragment.mRecyclerView = null;
  }
}
