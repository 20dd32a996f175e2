/*
 * Two callbacks for a tapped row: a Department for a shop row, a ShopTagModel for a tag filter.
 */
package com.dallalix.teldatro.module.shop.listener;

import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.module.shop.model.ShopTagModel;

/**
 * The shop management screen: told which shop (department) row or tag filter was tapped.
 */
public interface ShopSelectListener {

    void onDepartmentSelected(Department department);

    void onShopTagSelected(ShopTagModel model);
}
