/*
 * Callbacks ShopPresenter uses to deliver results: tag lists, a page of departments with whether
 * it came from a refresh, and a load failure.
 */
package com.dallalix.teldatro.module.shop.view;

import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface ShopView extends BaseView {
    void showShopTags(List<UserShopTagModel> tags);
    void showDepartments(List<Department> departments, boolean refresh);
    void showLoadError();
}
