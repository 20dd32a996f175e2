/*
 * Callbacks for an upload result that holds a file list, an image path, and an upload failure.
 */
package com.dallalix.teldatro.module.cruiseshop.view2;

import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

public interface CruisePicUploadView extends BaseView {

    void showUploadResult(FileListHolder result);

    void showImagePath(String path);

    void showUploadFailed();
}
