/*
 * Receives edit, delete and detail requests for a member, each with the adapter position.
 */
package com.dallalix.teldatro.membership.listener;

import com.dallalix.teldatro.membership.model.VipBo;

public interface OnVipActionListener {

    void onVipEdit(VipBo vipBo, int adapterPosition);

    void onVipDelete(VipBo vipBo, int adapterPosition);

    void onVipDetail(VipBo vipBo, int adapterPosition);

}
