/*
 * Declares the upload screen's callbacks: the upload outcome arrives as one holder object, while a
 * submit ends in either success or a failure message.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import com.dallalix.teldatro.oss.callback.FileListHolder;
import com.dallalix.teldatro.ui.base.mvp.view.BaseView;

/**
 * Quick-shot upload screen: the uploaded files (or the failure holder), and the submit result.
 */
public interface CruisePicUploadView extends BaseView {

    void onUploadFinished(FileListHolder holder);

    void onSubmitSuccess();

    void onSubmitFailed(String message);
}
