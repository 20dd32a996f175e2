/*
 * Screen contract for browsing files: the presenter delivers child files along with an int type,
 * asks to open one file, toggles loading and shows text messages.
 */
package com.dallalix.teldatro.module.filemanage.view;

import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

public interface FileListView extends BaseView {


    /**
     * 加载二级目录
     *
     * @param fileList
     */
    void showFiles(List<FileManageBean> fileList, int type);


    /**
     * 打开文件
     *
     * @param fileBean
     */
    void showFile(FileManageBean fileBean);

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
