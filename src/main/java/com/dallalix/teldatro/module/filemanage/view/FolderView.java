package com.dallalix.teldatro.module.filemanage.view;

import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * The screen for choosing a folder; siteId arrives along with the folder list.
 */
public interface FolderView extends BaseView {


    /**
     * 显示文件夹结构
     *
     * @param fileList 文件夹列表
     * @param siteId
     */
    void showFolders(List<FileManageBean> fileList, int siteId);

    /**
     * 文件夹选择
     *
     * @param position 选择的文件夹下标
     */
    void onFolderSelected(int position);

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
