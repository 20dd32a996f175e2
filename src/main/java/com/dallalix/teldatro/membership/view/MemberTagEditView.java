/*
 * Declares how the tag-editing screen receives tags, a loading state, a save notice with no
 * arguments, and message or error text.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface MemberTagEditView extends BaseView {

	void showMessage(String message);

	void showTags(TagJsonModel tags);

	void showError(String message);

	void showLoading();

	void onTagsSaved();
}
