/*
 * Declares how a VIP-tag screen receives a tag list, message text, and argument-free loading,
 * empty and hide-loading signals.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.membership.model.VipTags;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface VipTagView extends BaseView {

	void showMessage(String message);

	void showTags(List<VipTags> tags);

	void showLoading();

	void showEmpty();

	void hideLoading();
}
