/*
 * Adds no methods of its own, so implementers only meet the BaseView contract.
 */
package com.dallalix.teldatro.membership.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface MemberManageView extends BaseView {
}
