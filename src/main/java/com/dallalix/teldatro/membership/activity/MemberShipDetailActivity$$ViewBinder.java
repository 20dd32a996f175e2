/*
 * Connects each view field of MemberShipDetailActivity to the view with the matching resource id,
 * and later clears those fields again. bind looks up every view in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same 28 fields back to
 * null, in the same order. Both methods must stay in step with the @Bind fields of the activity: a
 * field added there needs a lookup pair in bind and a matching null in unbind.
 */
package com.dallalix.teldatro.membership.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.BarChart;
import com.dallalix.teldatro.R;

/**
 * The type bound T lets one binder serve MemberShipDetailActivity and any subclass of it. The
 * direct field writes only compile because the activity's bound fields are package-private and
 * this class is in the same package.
 */
public class MemberShipDetailActivity$$ViewBinder<T extends MemberShipDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the views are searched in, and finder decides how that search is done.
     * For each field the id is looked up first and the found view is then cast. The quoted text
     * names the field, so a missing view or a wrong type reports which field failed. Every view is
     * required, so an id that is absent from the layout ends binding with an error instead of
     * leaving the field null.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // Each lookup-and-cast pair is independent of the others, so pairs can be reordered or
        // added without affecting the rest.
        view = (View) finder.findRequiredView(source, R.id.membership_detail_attend_layout, "field 'mAttendLayout'");
        target.mAttendLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_attend_layout, "field 'mAttendLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_customer_image, "field 'mUserImage'");
        target.mUserImage = (SimpleDraweeView) finder.castView(view, R.id.membership_detail_customer_image, "field 'mUserImage'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_call, "field 'mCall'");
        target.mCall = (LinearLayout) finder.castView(view, R.id.membership_detail_call, "field 'mCall'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_sms, "field 'mSMS'");
        target.mSMS = (LinearLayout) finder.castView(view, R.id.membership_detail_sms, "field 'mSMS'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_name_layout, "field 'mNameLayout'");
        target.mNameLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_name_layout, "field 'mNameLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_rate_layout, "field 'mConsumeRateLayout'");
        target.mConsumeRateLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_consume_rate_layout, "field 'mConsumeRateLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_average_layout, "field 'mConsumeAverageLayout'");
        target.mConsumeAverageLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_consume_average_layout, "field 'mConsumeAverageLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_total_layout, "field 'mConsumeTotalLayout'");
        target.mConsumeTotalLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_consume_total_layout, "field 'mConsumeTotalLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_non_member_layout, "field 'mNonMemberLayout'");
        target.mNonMemberLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_non_member_layout, "field 'mNonMemberLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_name, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.membership_detail_name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_rate, "field 'mConsumeRate'");
        target.mConsumeRate = (TextView) finder.castView(view, R.id.membership_detail_consume_rate, "field 'mConsumeRate'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_average, "field 'mConsumeAverage'");
        target.mConsumeAverage = (TextView) finder.castView(view, R.id.membership_detail_consume_average, "field 'mConsumeAverage'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_total, "field 'mConsumeTotal'");
        target.mConsumeTotal = (TextView) finder.castView(view, R.id.membership_detail_consume_total, "field 'mConsumeTotal'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_non_member, "field 'mNonMember'");
        target.mNonMember = (TextView) finder.castView(view, R.id.membership_detail_non_member, "field 'mNonMember'");
        view = (View) finder.findRequiredView(source, R.id.membership_member_layout, "field 'mMemberLayout'");
        target.mMemberLayout = (LinearLayout) finder.castView(view, R.id.membership_member_layout, "field 'mMemberLayout'");
        // The chart is bound like a plain view. Its type only matters to the cast, which fails if
        // the layout element with this id is of another type.
        view = (View) finder.findRequiredView(source, R.id.membership_detail_chart, "field 'mBarChart'");
        target.mBarChart = (BarChart) finder.castView(view, R.id.membership_detail_chart, "field 'mBarChart'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_chart_title, "field 'mChartTitle'");
        target.mChartTitle = (TextView) finder.castView(view, R.id.membership_detail_chart_title, "field 'mChartTitle'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_chart_layout, "field 'mChartLayout'");
        target.mChartLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_chart_layout, "field 'mChartLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_consume_layout, "field 'mConsumeLayout'");
        target.mConsumeLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_consume_layout, "field 'mConsumeLayout'");
        // The id name here differs from the field name. The message string carries the field name,
        // so an error points at mRecyclerView.
        view = (View) finder.findRequiredView(source, R.id.membership_detail_time, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.membership_detail_time, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_history_layout, "field 'mHistoryLayout'");
        target.mHistoryLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_history_layout, "field 'mHistoryLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_contact_layout, "field 'mContactLayout'");
        target.mContactLayout = (LinearLayout) finder.castView(view, R.id.membership_detail_contact_layout, "field 'mContactLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_employee_layout, "field 'mEmployeeLayout'");
        target.mEmployeeLayout = (LinearLayout) finder.castView(view, R.id.membership_employee_layout, "field 'mEmployeeLayout'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_employee_recept, "field 'mEmployeeRecept'");
        target.mEmployeeRecept = (TextView) finder.castView(view, R.id.membership_detail_employee_recept, "field 'mEmployeeRecept'");
        view = (View) finder.findRequiredView(source, R.id.membership_detail_employee_name, "field 'mEmployeeName'");
        target.mEmployeeName = (TextView) finder.castView(view, R.id.membership_detail_employee_name, "field 'mEmployeeName'");
        view = (View) finder.findRequiredView(source, R.id.membership_regular_attend, "field 'mRegularAttend'");
        target.mRegularAttend = (TextView) finder.castView(view, R.id.membership_regular_attend, "field 'mRegularAttend'");
        // The field name and the message text are spelled exactly as in the activity. Renaming the
        // field means changing both the assignment and the message here.
        view = (View) finder.findRequiredView(source, R.id.membership_regular_layout, "field 'mRuglarLayout'");
        target.mRuglarLayout = (LinearLayout) finder.castView(view, R.id.membership_regular_layout, "field 'mRuglarLayout'");
        // The last pair binds the rating bar. Once bind returns, all 28 fields of the target refer
        // to views found in source.
        view = (View) finder.findRequiredView(source, R.id.membership_detail_employee_feedback, "field 'mFeedback'");
        target.mFeedback = (RatingBar) finder.castView(view, R.id.membership_detail_employee_feedback, "field 'mFeedback'");
    }

    /**
     * Nulls exactly the fields that bind sets, so the target no longer holds the views. Code that
     * reads any of these fields after this call sees null until bind runs again.
     */
    public void unbind(T target) {
        target.mAttendLayout = null;
        target.mUserImage = null;
        target.mCall = null;
        target.mSMS = null;
        target.mNameLayout = null;
        target.mConsumeRateLayout = null;
        target.mConsumeAverageLayout = null;
        target.mConsumeTotalLayout = null;
        target.mNonMemberLayout = null;
        target.mName = null;
        target.mConsumeRate = null;
        target.mConsumeAverage = null;
        target.mConsumeTotal = null;
        target.mNonMember = null;
        target.mMemberLayout = null;
        target.mBarChart = null;
        target.mChartTitle = null;
        target.mChartLayout = null;
        target.mConsumeLayout = null;
        target.mRecyclerView = null;
        target.mHistoryLayout = null;
        target.mContactLayout = null;
        target.mEmployeeLayout = null;
        target.mEmployeeRecept = null;
        target.mEmployeeName = null;
        target.mRegularAttend = null;
        target.mRuglarLayout = null;
        target.mFeedback = null;
    }
}
