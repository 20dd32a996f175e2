/*
 * Binds the tab layout, the input field and the submit button of a MemberShipBindDialog, and
 * routes submit clicks to its onViewClicked method.
 */
package com.dallalix.teldatro.membership.customview;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class MemberShipBindDialog$$ViewBinder<T extends MemberShipBindDialog> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		target.bindDialogTablayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.bind_dialog_tablayout, "field 'bindDialogTablayout'"), R.id.bind_dialog_tablayout, "field 'bindDialogTablayout'");
		target.bindInformationText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bind_information_text, "field 'bindInformationText'"), R.id.bind_information_text, "field 'bindInformationText'");
		View view;
		// The submit view is looked up once and used both for the field cast and for the click
		// listener; a missing id or a wrong type throws with the quoted description.
		view = (View) finder.findRequiredView(source, R.id.bind_dialog_submit, "field 'bindDialogSubmit' and method 'onViewClicked'");
		target.bindDialogSubmit = (ThemeColorActionProcessButton) finder.castView(view, R.id.bind_dialog_submit, "field 'bindDialogSubmit'");
		// DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked();
			}
		});
	}
	
	@Override
	public void unbind(T target)
	{
		target.bindDialogTablayout = null;
		target.bindInformationText = null;
		target.bindDialogSubmit = null;
	}
}
