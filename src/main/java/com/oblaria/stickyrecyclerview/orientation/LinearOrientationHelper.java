/*
 * Reads the orientation and reverse-layout flag from a RecyclerView's LinearLayoutManager,
 * checking the layout manager's type before each cast so misuse fails with an
 * IllegalStateException instead of a ClassCastException.
 */
package com.oblaria.stickyrecyclerview.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationHelper implements OrientationProvider {
  @Override
  public int getOrientation(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getOrientation();
  }

  @Override
  public boolean isReverseLayout(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getReverseLayout();
  }

  /**
   * A null layout manager is rejected too, since instanceof is false for null; subclasses such as
   * GridLayoutManager pass.
   */
  private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
    if (!(layoutManager instanceof LinearLayoutManager)) {
      throw new IllegalStateException(
          "StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
  }
}
