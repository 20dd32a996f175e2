/*
 * Lists entries for a FileRecycleView and acts on one of them. getFileList fetches a list by
 * parentId through getRecycleFiles with operationParams. It gives showRecycle a list on success,
 * server error and transport failure, and that list is empty on both kinds of error. deleteFiles
 * sends parentId and a file code through restoreFile and then calls showLoading.
 */
package com.dallalix.teldatro.module.filemanage.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.module.filemanage.api.FileManageApi;
import com.dallalix.teldatro.module.filemanage.api.FileParamsBuilder;
import com.dallalix.teldatro.module.filemanage.view.FileRecycleView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FileSubListPresenter extends BasePresenter<FileRecycleView> {

	@Override
	public void initialize() {
	}


	/**
	 * hideLoading runs before the request only when init is false, matching the other presenters'
	 * reload handling.
	 */
	public void getFileList(RequestContext requestContext, int parentId, boolean init) {
		if (!init) {
			try {
				getView().hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FileManageApi.getInstance()
				.getRecycleFiles(FileParamsBuilder.operationParams(requestContext, parentId), new LoadingCallback<List<FileManageBean>>() {

			@Override
			protected void onSuccess(List<FileManageBean> fileListBean) {
				super.onSuccess(fileListBean);
				try {
					// A non-empty result is passed on as received. Otherwise a new empty list is
					// shown in its place.
					if (!CollectionUtils.isEmpty(fileListBean)) {
						getView().showRecycle(fileListBean);
					} else {
						getView().showRecycle(new ArrayList<FileManageBean>());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				try {
					getView().showRecycle(new ArrayList<FileManageBean>());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().showRecycle(new ArrayList<FileManageBean>());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * Calls restoreFile with parameters from operationWithString, built from parentId and
	 * fileCode. showLoading runs on success, server error and failure alike, so the view reacts
	 * the same way to all three.
	 */
	public void deleteFiles(Activity activity, RequestContext requestContext, int parentId, String fileCode) {
		FileManageApi.getInstance()
				.restoreFile(FileParamsBuilder.operationWithString(requestContext, parentId, fileCode), new CancelableDialogCallback<String>(activity) {

			@Override
			protected void onSuccess(String success) {
				super.onSuccess(success);
				try {
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				try {
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

}
