/*
 * Abstracts reading a RecyclerView's layout orientation and whether its layout is reversed.
 */
package com.oblaria.stickyrecyclerview.orientation;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
  int getOrientation(RecyclerView view);

  boolean isReverseLayout(RecyclerView view);
}
