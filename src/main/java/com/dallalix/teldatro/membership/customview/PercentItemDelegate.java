package com.dallalix.teldatro.membership.customview;

import com.dallalix.teldatro.membership.model.PercentVo;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

/**
 * All three overrides are fixed: one returns 0, one always returns false, and the third does
 * nothing with its arguments.
 */
public class PercentItemDelegate implements a_2<PercentVo> {

    @Override
    public int a() {
        return 0;
    }

    @Override
    public boolean a(PercentVo item, int position) {
        return false;
    }

    @Override
    public void a(c_2 holder, PercentVo percentVo, int i) {

    }
}
