/*
 * Copies four views from an inflated ListGoodView hierarchy into the target's bound fields, and
 * clears them again on unbind.
 */
package com.dallalix.teldatro.membership.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dallalix.teldatro.R;

public class ListGoodView$$ViewBinder<T extends ListGoodView> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind( final ButterKnife.Finder finder , final T target , Object source )
	{
		// findRequiredView throws an exception naming the quoted field when the id is absent, and
		// castView throws the same way when the view is not of the declared type, so a layout
		// lacking any of these four ids cannot be bound.
		target.membershipGoodImage = ( SimpleDraweeView ) finder.castView( ( View ) finder.findRequiredView( source , R.id.membership_good_image , "field 'membershipGoodImage'" ) , R.id.membership_good_image , "field 'membershipGoodImage'" );
		target.membershipGoodName = ( TextView ) finder.castView( ( View ) finder.findRequiredView( source , R.id.membership_good_name , "field 'membershipGoodName'" ) , R.id.membership_good_name , "field 'membershipGoodName'" );
		target.membershipGoodPrice = ( TextView ) finder.castView( ( View ) finder.findRequiredView( source , R.id.membership_good_price , "field 'membershipGoodPrice'" ) , R.id.membership_good_price , "field 'membershipGoodPrice'" );
		target.membershipGoodQuantity = ( TextView ) finder.castView( ( View ) finder.findRequiredView( source , R.id.membership_good_quantity , "field 'membershipGoodQuantity'" ) , R.id.membership_good_quantity , "field 'membershipGoodQuantity'" );
	}
	
	@Override
	public void unbind( T target )
	{
		// Nulling the fields drops the target's references to the row's views.
		target.membershipGoodImage = null;
		target.membershipGoodName = null;
		target.membershipGoodPrice = null;
		target.membershipGoodQuantity = null;
	}
}
