/*
 * Sends single-item file actions from the edit screen to FileManageApi and reports the results to
 * a FileActionView. Three methods wrap one FileManageBean in a list and serialize it with Gson
 * into a JSON array string. renameFolder passes a path string directly instead. A
 * FileParamsBuilder method turns either input into request parameters. On success a callback
 * forwards to one view method (onItemDeleted, onFileUpdated or onItemRestored) or to none, while
 * the error and failure overrides only defer to the base callback. Each view call sits in a try
 * block, so an exception there is printed and not propagated.
 */
package com.dallalix.teldatro.module.filemanage.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.google.gson.Gson;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.module.filemanage.api.FileManageApi;
import com.dallalix.teldatro.module.filemanage.api.FileParamsBuilder;
import com.dallalix.teldatro.module.filemanage.view.FileActionView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FileEditPresenter extends BasePresenter<FileActionView> {

	@Override
	public void initialize() {
	}


	/**
	 * Sends folderPATH through FileManageApi.deleteFile with withFileString parameters. On success
	 * the view is asked to drop the row at position, so position must still index that row when
	 * the response arrives.
	 */
	public void renameFolder(Activity activity, RequestContext requestContext, int position, String folderPATH) {
		FileManageApi.getInstance()
				.deleteFile(FileParamsBuilder.withFileString(requestContext, folderPATH), new CancelableDialogCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					getView().onItemDeleted(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
			}
		});

	}


	public void renameFile(RequestContext requestContext, FileManageBean fileBean) {
		// 重命名
		List<FileManageBean> filelistBean = new ArrayList<>();
		filelistBean.add(fileBean);
		// Gson renders the one-element list as a JSON array, so the request carries an array even
		// for a single bean.
		String fromPATH = new Gson().toJson(filelistBean);
		// Calls downloadFile with deleteParams. Every override only defers to the base callback,
		// so no view method is called for any outcome.
		FileManageApi.getInstance().downloadFile(FileParamsBuilder.deleteParams(requestContext, fromPATH), new CancelableDialogCallback<String>() {
			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(String success) {
				super.onSuccess(success);
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
			}
		});
	}


	public void updateFile(Activity activity, RequestContext requestContext, FileManageBean fileBean) {
		List<FileManageBean> filelistBean = new ArrayList<>();
		filelistBean.add(fileBean);
		String filePATH = new Gson().toJson(filelistBean);
		// The FileManageBean returned by the server goes to onFileUpdated. This callback is given
		// the activity, unlike the no-argument callbacks in renameFile and deleteFile.
		FileManageApi.getInstance().shareFile(FileParamsBuilder.recycleParams(requestContext, filePATH), new LoadingCallback<FileManageBean>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(FileManageBean result) {
				super.onSuccess(result);
				try {
					getView().onFileUpdated(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
			}
		});
	}


	public void deleteFile(RequestContext requestContext, FileManageBean fileBean) {
		List<FileManageBean> filelistBean = new ArrayList<>();
		filelistBean.add(fileBean);
		String filePATH = new Gson().toJson(filelistBean);
		FileManageApi.getInstance().saveToMine(FileParamsBuilder.restoreParams(requestContext, filePATH), new CancelableDialogCallback<String>() {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(String success) {
				super.onSuccess(success);
				try {
					// Success reports the filemanage_suc string resource id to the view; the
					// String result from the server is not used.
					getView().onItemRestored(R.string.filemanage_suc);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
			}
		});
	}
}
