/*
 * Callback that hands back a list of MemberShipSearchModel results in one call.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import com.dallalix.teldatro.model.MemberShipSearchModel;

import java.util.List;

public interface MemberShipSearchCallback {

    void onSearchResult(List<MemberShipSearchModel> result);


}
