/*
 * Fills the fragment's state view and list fields from the inflated view, failing if either id is
 * missing, and clears both fields on unbind so the fragment keeps no views after its layout is
 * gone.
 */
package com.dallalix.teldatro.module.problem.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

/*@使用IOC注入view和事件，记得清除所有的IOC绑定*/
public class ProblemChangeFragment$$ViewBinder<T extends ProblemChangeFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.mStateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.stateview, "field 'mStateView'"), R.id.stateview, "field 'mStateView'");
		target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
	
	}

	/**
	 * Only nulls the two references; nothing else on the views is reset here.
	 */
	@Override
	public void unbind(T target) {

		target.mStateView = null;
		target.mRecyclerView = null;
	}

}
