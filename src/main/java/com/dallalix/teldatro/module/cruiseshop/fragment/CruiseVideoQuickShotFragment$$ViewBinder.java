/*
 * Binds the quick-shot layout's six views to the fragment's fields: the remark text box, the photo
 * grid, the cancel icon, the save text, the outer layout and the add button. Each view is looked
 * up by layout id in the source and cast to its field's type. A missing or mistyped view fails the
 * bind with the quoted field name in the message. unbind nulls the same six fields.
 */
package com.dallalix.teldatro.module.cruiseshop.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.NoneScrollGridView;

public class CruiseVideoQuickShotFragment$$ViewBinder<T extends CruiseVideoQuickShotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_et, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.fragment_cruise_quick_et, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.fragment_cruise_quick_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.fragment_cruise_quick_cancel, "field 'cancel'");
    // The view with the commit id fills mSaveBtn, the field that the fragment wires to submit.
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_commit, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.fragment_cruise_quick_commit, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.fragment_cruise_quick_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.fragment_cruise_quick_add, "field 'mAddBtn'");
    target.mAddBtn = finder.castView(view, R.id.fragment_cruise_quick_add, "field 'mAddBtn'");
  }

  /**
   * Clearing the fields lets the views be released while the fragment object lives on.
   */
  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.gridView = null;
    target.cancel = null;
    target.mSaveBtn = null;
    target.layout = null;
    target.mAddBtn = null;
  }
}
