/*
 * Binds the fragment's seven view fields to views in its inflated layout and clears them again.
 * bind looks up each id in the source through the ButterKnife finder, which fails when a required
 * view is missing, and casts the view to the field's type. unbind nulls the same fields so the
 * fragment no longer holds views after its view is torn down.
 */
package com.dallalix.teldatro.storechoose.ui.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.widgets.StateView;

public class StoreOrganizationFragment$$ViewBinder<T extends StoreOrganizationFragment> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source){
		// The field description is passed to both the lookup and the cast, so an error from either
		// step names the field that failed.
		target.mStateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.contact_org_stateview,
				"field 'mStateView'"), R.id.contact_org_stateview, "field 'mStateView'");
		target.mRecyclerView = (RecyclerView) finder.castView(
				(View) finder.findRequiredView(source, R.id.contact_org_recyclerview, "field 'mRecyclerView'"),
				R.id.contact_org_recyclerview, "field 'mRecyclerView'");
		target.mOrgTitle = (AppCompatTextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.contact_org_title, "field 'mOrgTitle'"),
				R.id.contact_org_title, "field 'mOrgTitle'");
		target.ivAllCheck = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.storeorg_all_check, "field 'ivAllCheck'"),
				R.id.storeorg_all_check, "field 'ivAllCheck'");
		target.ivAllUncheck = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.storeorg_all_uncheck, "field 'ivAllUncheck'"),
				R.id.storeorg_all_uncheck, "field 'ivAllUncheck'");
		target.llAllcheck = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.storeorg_ll_allcheck, "field 'llAllcheck'"),
				R.id.storeorg_ll_allcheck, "field 'llAllcheck'");
		target.llAlluncheck = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.storeorg_ll_alluncheck, "field 'llAlluncheck'"),
				R.id.storeorg_ll_alluncheck, "field 'llAlluncheck'");
	}
	
	@Override
	public void unbind(T target){
		// Each field assigned in bind is reset here. A field added to bind needs a matching line
		// in this method.
		target.mStateView = null;
		target.mRecyclerView = null;
		target.mOrgTitle = null;
		target.ivAllCheck = null;
		target.ivAllUncheck = null;
		target.llAllcheck = null;
		target.llAlluncheck = null;
	}
}
