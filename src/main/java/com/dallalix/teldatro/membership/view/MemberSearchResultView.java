/*
 * Declares three entry points for member search results, all taking the same MemberShipSearchModel
 * list: show, show filtered and append.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface MemberSearchResultView extends BaseView {
	void showMembers(List<MemberShipSearchModel> members);

	void showFilteredMembers(List<MemberShipSearchModel> members);

	void appendMembers(List<MemberShipSearchModel> members);
}
