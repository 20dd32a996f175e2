/*
 * Connects PositionFragment to its layout. bind finds the state view, the preset grid and the
 * close image by id, casts each into the target's field and routes clicks on the close image to
 * onViewClicked. unbind nulls the three fields.
 */
package com.dallalix.teldatro.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class PositionFragment$$ViewBinder<T extends PositionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.position_state, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.position_state, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.position_gv, "field 'mPositionGv'");
    target.mPositionGv = finder.castView(view, R.id.position_gv, "field 'mPositionGv'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_position_cancel, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = finder.castView(view, R.id.fragment_cruise_position_cancel, "field 'mCloseIv'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not fire onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mStateView = null;
    target.mPositionGv = null;
    target.mCloseIv = null;
  }
}
