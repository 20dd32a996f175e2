/*
 * Callbacks through which the problem detail screen is filled: showing and hiding the loading
 * state, a message, one method per part of the problem (device, name, media, status, operation
 * model, code, operate data, remark, address), and onDataLoaded as its own signal.
 */
package com.dallalix.teldatro.module.problem.view;

import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.problem.model.ProblemOperateData;
import com.dallalix.teldatro.module.problem.model.ProblemPicVideoBean;
import com.dallalix.teldatro.module.problem.model.PromOperateModel;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * Problem detail screen as ProblemPresenter fills it: each request answers through its own
 * callback, with the server's message on failure.
 */
public interface ProblemOperateView extends BaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showDevice(Device device);

    void showName(String name);

    /**
     * type and content arrive as plain strings next to the list of ProblemPicVideoBean entries.
     */
    void showMedia(String type, String content, List<ProblemPicVideoBean> beans);

    void showStatus(String status);

    void showPromOperate(PromOperateModel model);

    void showCode(String code);

    void showOperateData(ProblemOperateData data);

    void showRemark(String remark);

    void showAddress(String address);

    void onDataLoaded();
}
