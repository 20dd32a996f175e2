/*
 * Drives a FolderView that lists folders, creates new ones and moves or copies paths into a chosen
 * target. Loading mirrors the list presenter but reports through showFolders, and child listings
 * keep only entries with file type 1. Root entries are also built with type 1, so both levels show
 * the same kind of entry. moveFiles and copyFiles report through onFolderSelected, with 1 for
 * success and -1 for failure. A specific server error code shows a not-supported message instead.
 * View calls are wrapped so exceptions are printed and swallowed.
 */
package com.dallalix.teldatro.module.filemanage.presenter;

import android.app.Activity;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.filemanage.FileListBean;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileRootBean;
import com.dallalix.teldatro.module.filemanage.api.FileManageApi;
import com.dallalix.teldatro.module.filemanage.api.FileParamsBuilder;
import com.dallalix.teldatro.module.filemanage.view.FolderView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FileMovePresenter extends BasePresenter<FolderView> {

	@Override
	public void initialize() {
	}


	/**
	 * As in the list presenter, hideLoading runs first only when init is false.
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
			// Server errors and, below, transport failures both show an empty root level under
			// parent -1.
			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				try {
					getView().showFolders(new ArrayList<FileManageBean>(), -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccess(List<FileRootBean> rootbean) {
				try {
					if (!CollectionUtils.isEmpty(rootbean)) {
						List<FileManageBean> files = new ArrayList<>();
						files.clear();
						// Each root is copied into a FileManageBean with file type 1, so it
						// survives the type filter used for child levels. Unlike the list
						// presenter, no parent id is set on these beans.
						for (int i = 0; i < rootbean.size(); i++) {
							FileManageBean bean = new FileManageBean();
							bean.setId(rootbean.get(i).getId());
							bean.setFileName(rootbean.get(i).getFileName());
							bean.setFileType(1);
							bean.setUpdatetime(rootbean.get(i).getUpdatetime());
							bean.setFileCode(rootbean.get(i).getFileCode());
							files.add(bean);
						}
						getView().showFolders(files, -1);
					} else {
						getView().showFolders(new ArrayList<FileManageBean>(), -1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().showFolders(new ArrayList<FileManageBean>(), -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * Fetches the children of parentId and echoes parentId in every showFolders call.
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
			// This override and onFailure below do not call the super method; they only show an
			// empty folder list under parentId.
			@Override
			protected void onSuccessError(String errorCode, String error) {

				try {
					getView().showFolders(new ArrayList<FileManageBean>(), parentId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onSuccess(FileListBean fileList) {
				try {
					if (fileList != null) {
						if (!CollectionUtils.isEmpty(fileList.getFilelist())) {
							List<FileManageBean> folders = new ArrayList<>();
							folders.clear();
							// 只保留文件夹
							for (int i = 0; i < fileList.getFilelist().size(); i++) {
								if (fileList.getFilelist().get(i).getFileType() == 1) {
									folders.add(fileList.getFilelist().get(i));
								}
							}
							if (!CollectionUtils.isEmpty(folders)) {
								getView().showFolders(folders, parentId);
							} else {
								getView().showFolders(new ArrayList<FileManageBean>(), parentId);
							}
						} else {
							getView().showFolders(new ArrayList<FileManageBean>(), parentId);
						}
					} else {
						getView().showFolders(new ArrayList<FileManageBean>(), parentId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				try {
					getView().showFolders(new ArrayList<FileManageBean>(), parentId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * Sends a create request built from parentId, fileName and folderPATH through uploadFile. On
	 * every outcome a create success or fail message from the activity's resources is shown,
	 * followed by showLoading.
	 */
	public void createFolder(Activity activity, RequestContext requestContext, int parentId, String fileName, String folderPATH) {
		FileManageApi.getInstance().uploadFile(FileParamsBuilder.createParams(requestContext, parentId, fileName, folderPATH), new CancelableDialogCallback<Object>(activity) {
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
	 * moveParams carries parentId plus the source and target paths. The result object is ignored,
	 * and only which callback fires matters.
	 */
	public void moveFiles(Activity activity, RequestContext requestContext, int parentId, String fromPATH, String toPATH) {
		FileManageApi.getInstance().moveFile(FileParamsBuilder.moveParams(requestContext, parentId, fromPATH, toPATH), new LoadingCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				// The server code NO_MOVEFILE shows the not-supported message and, unlike other
				// server errors, does not call onFolderSelected. The view therefore receives no -1
				// for that case.
				if (errorCode.equals("NO_MOVEFILE")) {
					try {
						getView().showMessage(activity.getString(R.string.filemanage_move_or_copy_not_support));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						getView().onFolderSelected(-1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					// 1 signals a finished move or copy. -1 is sent for other server errors and
					// for transport failures.
					getView().onFolderSelected(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().onFolderSelected(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Mirrors moveFiles through copyFile and copyParams. Here the server code NO_COPYFILE is the
	 * one that shows the not-supported message instead of onFolderSelected(-1).
	 */
	public void copyFiles(Activity activity, RequestContext requestContext, int parentId, String fromPATH, String toPATH) {
		FileManageApi.getInstance().copyFile(FileParamsBuilder.copyParams(requestContext, parentId, fromPATH, toPATH), new LoadingCallback<Object>(activity) {

			@Override
			protected void onSuccessError(String errorCode, String error) {
				super.onSuccessError(errorCode, error);
				if (errorCode.equals("NO_COPYFILE")) {
					try {
						getView().showMessage(activity.getString(R.string.filemanage_move_or_copy_not_support));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						getView().onFolderSelected(-1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void onSuccess(Object success) {
				super.onSuccess(success);
				try {
					getView().onFolderSelected(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				super.onFailure(errorCode, message);
				try {
					getView().onFolderSelected(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
