/*
 * Connects the four views of a sub-mission row to the fields of its target view: bind looks up
 * each id in the source through the finder, casts it to the field's type and stores it, while
 * unbind sets the same four fields back to null so the target keeps no view references afterwards.
 */
package com.dallalix.teldatro.widgets.WorkCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class WorkCircleSubMissionView$$ViewBinder<T extends WorkCircleSubMissionView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup gets the field description so that a missing view or failed cast can be
        // reported by field name.
        target.mAtPerson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_mission_person, "field 'mAtPerson'"), R.id.handover_sub_mission_person,
                "field 'mAtPerson'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_mission_title, "field 'mTitle'"), R.id.handover_sub_mission_title, "field 'mTitle'");
        // mDivider is declared as a plain View, so no cast step is needed.
        target.mDivider = (View) finder.findRequiredView(source, R.id.handover_sub_mission_divider, "field 'mDivider'");
        target.mDeleteBtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.handover_sub_mission_person_delete, "field 'mDeleteBtn'"), R.id.handover_sub_mission_person_delete, "field 'mDeleteBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mAtPerson = null;
        target.mTitle = null;
        target.mDivider = null;
        target.mDeleteBtn = null;
    }
}
