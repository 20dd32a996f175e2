/*
 * Binds the manager signature image, the staff signature image and the submit text view to the
 * fragment's fields, and routes clicks on all three to onViewClicked. Each view is found by layout
 * id and cast to its field's type. Each also gets a debouncing listener, which filters rapid
 * repeat clicks before the fragment's own fast-click check. unbind clears the fields but leaves
 * the click listeners on the views.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallalix.teldatro.R;

public class TakeNameDialogFragment$$ViewBinder<T extends TakeNameDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_manager_sign, "field 'mShopManagerSign' and method 'onViewClicked'");
    target.mShopManagerSign = finder.castView(view, R.id.shop_manager_sign, "field 'mShopManagerSign'");
    // The listener captures the final target, so the view keeps a reference to the fragment for as
    // long as it holds the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_shop_person_sign, "field 'mCruiseShopPersonSign' and method 'onViewClicked'");
    target.mCruiseShopPersonSign = finder.castView(view, R.id.cruise_shop_person_sign, "field 'mCruiseShopPersonSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cruise_shop_sign_submit, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = finder.castView(view, R.id.cruise_shop_sign_submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mShopManagerSign = null;
    target.mCruiseShopPersonSign = null;
    target.mSubmitBtn = null;
  }
}
