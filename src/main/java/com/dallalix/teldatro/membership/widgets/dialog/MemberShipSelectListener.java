/*
 * Receives the row confirmed in MemberShipSearchDialog's single-choice list.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import com.dallalix.teldatro.model.MemberShipSearchModel;

public interface MemberShipSelectListener {

    void onModelSelected(MemberShipSearchModel model);
}
