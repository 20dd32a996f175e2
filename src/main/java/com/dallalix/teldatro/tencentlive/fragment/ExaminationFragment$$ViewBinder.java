/*
 * Butter Knife binder that lets the base class bind its views first, then looks up the recycler
 * view and the not-complete layout in the source and assigns them to the fragment; unbind clears
 * the same two fields.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment$$ViewBinder;

public class ExaminationFragment$$ViewBinder<T extends ExaminationFragment> extends BaseRefreshMvpFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, citing the quoted field name, when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_train_learn_notcomplete, "field 'notCompeterRl'");
    target.notCompeterRl = finder.castView(view, R.id.rl_train_learn_notcomplete, "field 'notCompeterRl'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.notCompeterRl = null;
  }
}
