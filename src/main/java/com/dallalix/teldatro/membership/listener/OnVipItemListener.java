/*
 * Receives item clicks, clicks on a child view, and member selections, each with their position.
 */
package com.dallalix.teldatro.membership.listener;

import android.view.View;

import com.dallalix.teldatro.membership.model.VipBo;

public interface OnVipItemListener {

    void onItemClick(int position);

    void onItemViewClick(int position, View view);

    void onVipSelected(VipBo vipBo, int position);
}
