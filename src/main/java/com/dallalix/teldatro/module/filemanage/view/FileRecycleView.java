/*
 * Contract for a recycle-bin screen: it receives the deleted-file list to display, toggles a
 * loading indicator and shows text messages.
 */
package com.dallalix.teldatro.module.filemanage.view;

import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface FileRecycleView extends BaseView {

    /**
     * 回收站数据
     *
     * @param recycleFiles
     */
    void showRecycle(List<FileManageBean> recycleFiles);

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    void showMessage(String msg);
}
