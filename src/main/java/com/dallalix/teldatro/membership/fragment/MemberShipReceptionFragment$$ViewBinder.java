/*
 * Binds the reception fragment's views to its fields after inflation and clears them on unbind.
 * bind finds each required view by id and casts it into the matching field on target. The shop and
 * accouter text views also get a click listener that forwards to onViewClicked. unbind nulls the
 * same five fields so the fragment drops its view references.
 */
package com.dallalix.teldatro.membership.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;
import com.teldatro.framework.p2r.PullToRefreshRecycleView;

public class MemberShipReceptionFragment$$ViewBinder<T extends MemberShipReceptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so binding stops
    // here instead of leaving this field null.
    view = finder.findRequiredView(source, R.id.ft_member_ship_reception_select_shop_tv, "field 'mSelectShopTv' and method 'onViewClicked'");
    target.mSelectShopTv = finder.castView(view, R.id.ft_member_ship_reception_select_shop_tv, "field 'mSelectShopTv'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ft_member_ship_reception_select_accouter_tv, "field 'mSelectAccouterTv' and method 'onViewClicked'");
    target.mSelectAccouterTv = finder.castView(view, R.id.ft_member_ship_reception_select_accouter_tv, "field 'mSelectAccouterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.membership_list_stateview, "field 'mStateview'");
    target.mStateview = finder.castView(view, R.id.membership_list_stateview, "field 'mStateview'");
    view = finder.findRequiredView(source, R.id.membership_list_view, "field 'pullToRefreshRecycleView'");
    target.pullToRefreshRecycleView = finder.castView(view, R.id.membership_list_view, "field 'pullToRefreshRecycleView'");
    view = finder.findRequiredView(source, R.id.ft_member_ship_cover_vw, "field 'mCoverVw'");
    // mCoverVw is a plain View, so it is assigned without a cast.
    target.mCoverVw = view;
  }

  @Override
  public void unbind(T target) {
    target.mSelectShopTv = null;
    target.mSelectAccouterTv = null;
    target.mStateview = null;
    target.pullToRefreshRecycleView = null;
    target.mCoverVw = null;
  }
}
