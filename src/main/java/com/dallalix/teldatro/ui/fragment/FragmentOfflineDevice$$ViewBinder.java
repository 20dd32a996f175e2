/*
 * Looks up the header text view and the device list in a fragment's layout and stores them in the
 * fragment's fields. findRequiredView uses each quoted field name in the error it raises when an
 * id is missing. castView converts the found view to the field's type.
 */
package com.dallalix.teldatro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.DrawableText;

public class FragmentOfflineDevice$$ViewBinder<T extends FragmentOfflineDevice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stupid_header_layout_left_dt, "field 'drawableText'");
    target.drawableText = finder.castView(view, R.id.stupid_header_layout_left_dt, "field 'drawableText'");
    view = finder.findRequiredView(source, R.id.offlinedevice_list, "field 'recyclerViewDevice'");
    target.recyclerViewDevice = finder.castView(view, R.id.offlinedevice_list, "field 'recyclerViewDevice'");
  }

  /**
   * Clearing both references lets the fragment drop its views; the fields stay null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.drawableText = null;
    target.recyclerViewDevice = null;
  }
}
