/*
 * Loads the entries of a file tree into a FileListView and sends create, delete, rename, download
 * and share requests for them. loadRootFiles and loadFolderFiles each fetch one level and finish
 * with a showFiles call carrying a list and the parent id, with -1 standing for the root level. On
 * server errors and transport failures that list is empty, so the view can drop stale rows. The
 * other methods send a single request and report back mostly through showMessage, showLoading or
 * showFile. Each view call is wrapped so a thrown exception is printed and swallowed.
 */
package com.dallalix.teldatro.module.filemanage.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.google.gson.Gson;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileListBean;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileRootBean;
import com.dallalix.teldatro.module.filemanage.api.FileManageApi;
import com.dallalix.teldatro.module.filemanage.api.FileParamsBuilder;
import com.dallalix.teldatro.module.filemanage.view.FileListView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FileListPresenter extends BasePresenter<FileListView> {

	@Override
	public void initialize() {
	}


	/**
	 * The init flag only decides whether hideLoading runs before the request. It is skipped when
	 * init is true and runs first on any later reload.
	 */
	public void loadRootFiles(RequestContext requestContext, Activity activity, boolean init) {
		if (!init) {
			try {
				getView().hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 获取文件列表
		FileManageApi.getInstance().getRootFiles(FileParamsBuilder.baseParams(requestContext), new LoadingCallback<List<FileRootBean>>() {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				try {
					// A server-side error still yields an empty list with parent -1, so the view
					// shows an empty root instead of leftover rows.
					getView().showFiles(new ArrayList<FileManageBean>(), -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccess(List<FileRootBean> rootbean) {
				try {
					// Root entries arrive as FileRootBean and are copied into FileManageBean, so
					// the view gets one bean type at both levels. Each copy keeps id, name, update
					// time and code and is marked with file type 1 and parent id -1. For example,
					// three roots become three beans of type 1 under parent -1.
					if (!CollectionUtils.isEmpty(rootbean)) {
						List<FileManageBean> files = new ArrayList<>();
						files.clear();
						for (int i = 0; i < rootbean.size(); i++) {
							FileManageBean bean = new FileManageBean();
							bean.setId(rootbean.get(i).getId());
							bean.setFileName(rootbean.get(i).getFileName());
							bean.setFileType(1);
							bean.setUpdatetime(rootbean.get(i).getUpdatetime());
							bean.setParentId(-1);
							bean.setFileCode(rootbean.get(i).getFileCode());
							files.add(bean);
						}
						getView().showFiles(files, -1);
					} else {
						// An empty root response is passed on as a new empty list with parent -1.
						getView().showFiles(new ArrayList<FileManageBean>(), -1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().showFiles(new ArrayList<FileManageBean>(), -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Loads the children of parentId. Unlike the root load, the FileManageBean items in the
	 * FileListBean are passed on as received. parentId is echoed in every showFiles call, so the
	 * view knows which folder the list belongs to.
	 */
	public void loadFolderFiles(RequestContext requestContext, int parentId, boolean init) {
		if (!init) {
			try {
				getView().hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 获取文件夹列表
		FileManageApi.getInstance().getFolderFiles(FileParamsBuilder.withParentId(requestContext, parentId), new LoadingCallback<FileListBean>() {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				// Neither this override nor onFailure below calls the super method, unlike the
				// root load; both only show an empty list under parentId.
				try {
					getView().showFiles(new ArrayList<FileManageBean>(), parentId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccess(FileListBean fileList) {
				try {
					// A null body and an empty filelist both lead to a new empty list under
					// parentId.
					if (fileList != null) {
						if (!CollectionUtils.isEmpty(fileList.getFilelist())) {
							getView().showFiles(fileList.getFilelist(), parentId);
						} else {
							getView().showFiles(new ArrayList<FileManageBean>(), parentId);
						}
					} else {
						getView().showFiles(new ArrayList<FileManageBean>(), parentId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				try {
					getView().showFiles(new ArrayList<FileManageBean>(), parentId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Builds a create request from parentId, fileName and folderPATH and sends it through
	 * uploadFile. On every outcome a create success or fail message is taken from the activity's
	 * string resources and shown, and then showLoading is called.
	 */
	public void addFiles(Activity activity, RequestContext requestContext, int parentId, String fileName, String folderPATH) {
		FileManageApi.getInstance()
				.uploadFile(FileParamsBuilder.createParams(requestContext, parentId, fileName, folderPATH), new CancelableDialogCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				try {
					getView().showMessage(activity.getString(R.string.filemanage_create_fail));
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					getView().showMessage(activity.getString(R.string.filemanage_create_success));
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().showMessage(activity.getString(R.string.filemanage_create_fail));
					getView().showLoading();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Deletes by the filePATH string through deleteFile with withFileString. Only success calls
	 * showLoading; on errors the view is not touched.
	 */
	public void deleteFiles(Activity activity, RequestContext requestContext, String filePATH) {
		FileManageApi.getInstance()
				.deleteFile(FileParamsBuilder.withFileString(requestContext, filePATH), new CancelableDialogCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					getView().showLoading();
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


	/**
	 * Sends a rename with parentId and the from and to paths through renameParams. As with delete,
	 * only success reaches the view, through showLoading.
	 */
	public void renameFile(Activity activity, RequestContext requestContext, int parentId, String fromPATH, String toPATH) {
		FileManageApi.getInstance()
				.renameFile(FileParamsBuilder.renameParams(requestContext, parentId, fromPATH, toPATH), new CancelableDialogCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					getView().showLoading();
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


	/**
	 * Wraps the bean in a one-element list, serializes it to a JSON array and sends it through
	 * downloadFile with deleteParams. Every override only defers to the base callback, so the view
	 * is never called.
	 */
	public void onDownloadFile(RequestContext requestContext, FileManageBean fileBean) {
		// 重命名
		List<FileManageBean> filelistBean = new ArrayList<>();
		filelistBean.add(fileBean);
		String fromPATH = new Gson().toJson(filelistBean);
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


	/**
	 * Sends the serialized bean through shareFile with recycleParams. The FileManageBean returned
	 * by the server is passed to showFile.
	 */
	public void shareFile(Activity activity, RequestContext requestContext, FileManageBean fileBean) {
		List<FileManageBean> filelistBean = new ArrayList<>();
		filelistBean.add(fileBean);
		String filePATH = new Gson().toJson(filelistBean);
		FileManageApi.getInstance().shareFile(FileParamsBuilder.recycleParams(requestContext, filePATH), new LoadingCallback<FileManageBean>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
			}

			@Override
			protected void onSuccess(FileManageBean result) {
				super.onSuccess(result);
				try {
					getView().showFile(result);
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
