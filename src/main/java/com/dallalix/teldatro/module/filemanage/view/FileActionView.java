/*
 * Callbacks a presenter drives after single-file actions: an updated file record, or the list
 * position of a deleted or restored item.
 */
package com.dallalix.teldatro.module.filemanage.view;

import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * @Description 类描述:文件操作
 */
public interface FileActionView extends BaseView {

    void onFileUpdated(FileManageBean fileManageBean);

    void onItemDeleted(int position);

    void onItemRestored(int position);

}
