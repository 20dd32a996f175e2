/*
 * Butter Knife binder that binds the base class's views, then assigns the chapter RecyclerView
 * from the source; unbind clears that field after the base unbind.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class FragmentChapter$$ViewBinder<T extends FragmentChapter> extends BaseRefreshMvpFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_course_chapter, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview_course_chapter, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
