/*
 * Contract for showing group join requests: one pending item with a request count, a batch of
 * pending items, and the details of the groups involved.
 */
package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupPendencyItem;

import java.util.List;

/**
 * @Description 群申请反馈
 */

public interface GroupPendencyView extends BaseView {

    void showGroupPendency(TIMGroupPendencyItem msg, long requestCount);

    void showGroupDetails(List<TIMGroupDetailInfo> groupDetails);


    void showGroupPendencies(List<TIMGroupPendencyItem> msgs);


}
