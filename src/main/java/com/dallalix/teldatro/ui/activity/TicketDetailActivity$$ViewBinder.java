/*
 * Binds the three @Bind views of TicketDetailActivity (video container, date text and ticket icon)
 * after the base binder has bound the views it handles, and unbind clears them after the base
 * unbind. findRequiredView fails with the quoted field name when the layout lacks an id, and
 * castView casts each view to its field's type.
 */
package com.dallalix.teldatro.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.mvp.BaseVPMvpActivity$$ViewBinder;
import com.mikhaellopez.circularimageview.CircularImageView;

public class TicketDetailActivity$$ViewBinder<T extends TicketDetailActivity> extends BaseVPMvpActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ticket_detail_video, "field 'mPlayContainer'");
    target.mPlayContainer = finder.castView(view, R.id.ticket_detail_video, "field 'mPlayContainer'");
    view = finder.findRequiredView(source, R.id.ticket_detail_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.ticket_detail_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.ticket_detail_icon, "field 'mTicket'");
    target.mTicket = finder.castView(view, R.id.ticket_detail_icon, "field 'mTicket'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulled after the base unbind so the activity keeps no references to the detached views.
    target.mPlayContainer = null;
    target.mDate = null;
    target.mTicket = null;
  }
}
