package com.dallalix.teldatro.ui.fragment.view;

import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * 消息页更新红点逻辑接口
 */

public interface MessageTabView extends BaseView{

    /**
     * 检查是否需要显示红点
     */

    void checkNeedShowRedPoint();

    /**
     *  dowork 是否有群申请接口的回调
     */

    void doCheckEnableApplyRequestResult(int flag,Object extra);

    /**
     * 从缓存读取群申请的回调
     */

    void doGetGroupIsApplysFromCache(int flag,Object object);

}
