package com.dallalix.teldatro.module.filemanage.view;

import com.dallalix.teldatro.model.filemanage.FileSelectBean;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

import java.util.List;

/**
 * @Description 类描述:文件选择
 */
public interface FileSelectView extends BaseView {

    /**
     * 底部选择弹框选项列表
     *
     * @param content
     */
    void showSelectOptions(List<FileSelectBean> content, String currentFileCode);
}
