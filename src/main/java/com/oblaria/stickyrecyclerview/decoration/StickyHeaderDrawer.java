/*
 * Draws a sticky header view onto a RecyclerView canvas at a given offset, optionally clipping it
 * to the list's padded area first. The clip rectangle is rebuilt on each clipped draw from the
 * orientation provider and the measurer's header bounds, reusing one Rect.
 */
package com.oblaria.stickyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblaria.stickyrecyclerview.calculation.DecorationProvider;
import com.oblaria.stickyrecyclerview.orientation.OrientationProvider;

public class StickyHeaderDrawer {
  /**
   * Reused to avoid allocating per frame; fully overwritten on every clipped draw, so nothing
   * carries over between calls.
   */
  private final Rect clipRect = new Rect();
  private final OrientationProvider orientation;
  private final DecorationProvider measurer;

  private StickyHeaderDrawer(OrientationProvider orientation, DecorationProvider measurer) {
    this.orientation = orientation;
    this.measurer = measurer;
  }

  public StickyHeaderDrawer(OrientationProvider orientation) {
    this(orientation, new DecorationProvider());
  }

  public void drawHeader(RecyclerView parent, Canvas canvas, View headerView, Rect offset) {
    // The save and matching restore keep the clip and translation from leaking into later drawing
    // on the same canvas.
    canvas.save();
    if (parent.getLayoutManager().getClipToPadding()) {
      calculateClipRect(clipRect, parent, headerView);
      canvas.clipRect(clipRect);
    }
    canvas.translate(offset.left, offset.top);
    headerView.draw(canvas);
    canvas.restore();
  }

  private void calculateClipRect(Rect outRect, final RecyclerView parent, View firstView) {
    measurer.getHeaderBounds(outRect, firstView);
    // For vertical lists the right edge is trimmed by the right value the measurer wrote, e.g.
    // width 1080, right padding 0 and right 16 give a clip right of 1064; otherwise the bottom
    // edge is trimmed the same way.
    if (orientation.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
      outRect.set(
          parent.getPaddingLeft(),
          parent.getPaddingTop(),
          parent.getWidth() - parent.getPaddingRight() - outRect.right,
          parent.getHeight() - parent.getPaddingBottom());
    } else {
      outRect.set(
          parent.getPaddingLeft(),
          parent.getPaddingTop(),
          parent.getWidth() - parent.getPaddingRight(),
          parent.getHeight() - parent.getPaddingBottom() - outRect.bottom);
    }
  }
}
