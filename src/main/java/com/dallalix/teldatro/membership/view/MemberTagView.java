/*
 * Declares how a tag screen receives a TagJsonModel and message or error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface MemberTagView extends BaseView {

	void showMessage(String message);

	void showTags(TagJsonModel tags);

	void showError(String message);

}
