/*
 * Shows a server-side file tree as a breadcrumb bar above a list, and lets the user browse
 * folders, preview images and videos, open documents, and upload, create, rename, move, copy,
 * delete, download or share entries. currentLevel indexes floorMap, which holds the folder opened
 * at each depth, and dirCache keeps each listing by folder id so breadcrumb taps can redraw
 * without a fetch. Loads and changes go through FileListPresenter, which answers through showFiles
 * and the other FileListView methods. Selection mode is driven by the list adapter and reported to
 * a FileManageCallback, which must be set before selectAll or any selection callback runs. At
 * level 0 the download, share, operation-menu and create actions only show a toast.
 */
package com.dallalix.teldatro.module.filemanage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.filemanage.FileFloorBean;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileOperateBean;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.module.filemanage.adapter.FileFloorAdapter;
import com.dallalix.teldatro.module.filemanage.adapter.FileManageSelectAdapter;
import com.dallalix.teldatro.module.filemanage.activity.FileMoveOrCopyActivity;
import com.dallalix.teldatro.module.filemanage.activity.FilePicDetailActivity;
import com.dallalix.teldatro.module.filemanage.dialog.FileCreateDialog;
import com.dallalix.teldatro.module.filemanage.dialog.FileEditDialog;
import com.dallalix.teldatro.module.filemanage.dialog.FileOptionsDialog;
import com.dallalix.teldatro.module.filemanage.view.FileListView;
import com.dallalix.teldatro.module.filemanage.presenter.FileListPresenter;
import com.dallalix.teldatro.oss.ImageUploader;
import com.dallalix.teldatro.oss.OssUploader;
import com.dallalix.teldatro.oss.PicListListener;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.activity.WebX5Activity;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import android.support.v7.widget.DividerItemDecoration;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.utils.CollectionUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldatro.framework.utils.Logger;
import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageFragment extends BaseRefreshMvpFragment implements FileListView {
	@Bind(R.id.recyclerview_file_navigation)
	RecyclerView navigationRecyclerView;
	@Bind(R.id.recyclerview_file_list)
	RecyclerView fileListRecyclerView;
	@Bind(R.id.btn_file_create)
	DragFloatActionView fileCreateBtn;
	@Bind(R.id.tv_filemanage_move_copy_info)
	TextView moveCopyTv;

	private FileFloorAdapter navigationAdapter;
	private FileManageSelectAdapter fileAdapter;
	/**
	 * Holds whichever bottom sheet is open. The delete confirmation replaces the operation menu in
	 * this field, so hideSheet inside the confirmation's listener closes the confirmation.
	 */
	private FileOptionsDialog popupMenu = null;

	/**
	 * Holds listings keyed by the parent id passed to showFiles. The root uses -1, which matches
	 * the root FileFloorBean, so a breadcrumb tap back to the root finds its list here.
	 */
	private Map<Integer, List<FileManageBean>> dirCache = new HashMap<>();

	/**
	 * Holds the depth of the open folder. It is -1 until initViews sets it to 0 for the root,
	 * rises by one on each folder tap and is set directly by a breadcrumb tap.
	 */
	private int currentLevel = -1;

	/**
	 * Holds the folder chosen at each depth. After a breadcrumb jump, entries deeper than
	 * currentLevel stay until a folder at that depth is opened again; getNavigationPath reads only
	 * up to currentLevel.
	 */
	private Map<Integer, FileFloorBean> floorMap = new HashMap<>();

	private FileManageCallback selectionListener = null;
	private User currentUser = null;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_file_manage;
	}

	@Override
	protected boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	public Presenter createPresenter() {
		// Delegates to newPresenter so the created object is a FileListPresenter, which every
		// getPresenter cast in this class depends on.
		return newPresenter();
	}

	public FileListPresenter newPresenter() {
		return new FileListPresenter();
	}

	/**
	 * The first listener set is kept, and later calls are ignored while one is held. Passing null
	 * leaves the slot open for a later call.
	 */
	public void setSelectionListener(FileManageCallback listener) {
		if (selectionListener == null) {
			selectionListener = listener;
		}
	}

	/**
	 * Marks every entry selected and reports the full list size as the count, or 0 when the list
	 * is empty.
	 */
	public void selectAll() {
		if (!CollectionUtils.isEmpty(fileAdapter.getList())) {
			for (int i = 0; i < fileAdapter.getList().size(); i++) {
				fileAdapter.getList().get(i).setSelected(true);
			}
		}
		fileAdapter.notifyDataSetChanged();
		if (!CollectionUtils.isEmpty(fileAdapter.getList())) {
			selectionListener.onSelectionChanged(fileAdapter.getList().size());
		} else {
			selectionListener.onSelectionChanged(0);
		}
	}

	/**
	 * Leaves edit mode by showing the create button, turning off edit mode, clearing every
	 * selection flag and restoring setRefresh(true, false), which undoes what onEnterEditMode
	 * changed.
	 */
	public void cancelSelection() {
		fileCreateBtn.setVisibility(View.VISIBLE);
		fileAdapter.setEditMode(false);
		if (!CollectionUtils.isEmpty(fileAdapter.getList())) {
			for (int i = 0; i < fileAdapter.getList().size(); i++) {
				fileAdapter.getList().get(i).setSelected(false);
			}
		}
		fileAdapter.notifyDataSetChanged();
		setRefresh(true, false);
	}

	/**
	 * Downloads exactly one selected non-folder entry to local storage. No selection, the root
	 * level, a selected folder or more than one selection each end with a toast instead.
	 */
	public void downloadSelected() {
		if (getSelectedCount() == 0) {
			ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_select));
		} else {
			if (currentLevel == 0) {
				ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_no_operate_root));
			} else {
				if (hasSelectedFolder() || getSelectedCount() > 1) {
					ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_download));
				} else {
					FileManageBean selected = null;
					// Since exactly one entry is selected at this point, the loop leaves selected
					// pointing at it.
					for (int i = 0; i < fileAdapter.getList().size(); i++) {
						if (fileAdapter.getList().get(i).isSelected()) {
							selected = fileAdapter.getList().get(i);
						}
					}
					((FileListPresenter) getPresenter()).onDownloadFile(this, selected);
//					文件下载
					final MaterialLoadingDialog loadingDialog = new MaterialLoadingDialog(getActivity());
					// The presenter is told about the download first. A non-cancelable dialog then
					// stays up until the completed or error callback dismisses it.
					loadingDialog.setCancelable(false);
					loadingDialog.setMessage(R.string.filemanage_download_loading);
					loadingDialog.show();
					// The local name is the URL text after the last slash; for example,
					// .../docs/plan.pdf gives plan.pdf, stored under FILE_DIR. A URL without a
					// slash keeps its whole text, because lastIndexOf returns -1 and the substring
					// starts at 0.
					String name = selected.getResourceUrl().substring(selected.getResourceUrl().lastIndexOf("/") + 1);
					final String urlpath = AppConstants.StoragePaths.FILE_DIR + name;
					// FileDownloader is initialised with the application context before each use.
					// Only the completed and error callbacks do anything; the others are left
					// empty.
					FileDownloader.init(BaseApplication.getAppContext());
					FileDownloader.getImpl().create(selected.getResourceUrl()).setPath(urlpath).setListener(new FileDownloadListener() {
						@Override
						protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							loadingDialog.dismiss();
							// The toast ends with the saved local path so the user can find the
							// file.
							ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_suc) + ":" + urlpath);
						}

						@Override
						protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							loadingDialog.dismiss();
							ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_fail));
						}

						@Override
						protected void warn(BaseDownloadTask task) {
						}

						@Override
						protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
						}

						@Override
						protected void blockComplete(BaseDownloadTask task) {
						}
					}).start();
				}
			}
		}
	}

	/**
	 * Applies the same three checks as downloadSelected, then passes the single selected file to
	 * the presenter's shareFile.
	 */
	public void shareSelected() {
		if (getSelectedCount() == 0) {
			ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_select));
		} else {
			if (currentLevel == 0) {
				ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_no_operate_root));
			} else {
				if (hasSelectedFolder() || getSelectedCount() > 1) {
					ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_share));
				} else {
					FileManageBean selected = null;
					for (int i = 0; i < fileAdapter.getList().size(); i++) {
						if (fileAdapter.getList().get(i).isSelected()) {
							selected = fileAdapter.getList().get(i);
						}
					}
//					分享资源
					((FileListPresenter) getPresenter()).shareFile(getActivity(), this, selected);
				}
			}
		}
	}

	/**
	 * Offers rename, move, copy and delete for the current selection. Tag values 0 to 3 from the
	 * sheet are handled in the order the labels were added.
	 */
	public void showOperationMenu() {
		if (getSelectedCount() == 0) {
			ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_select));
		} else {
			if (currentLevel == 0) {
				ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_no_operate_root));
			} else {
				List<String> btnString = new ArrayList<>();
				btnString.add(getString(R.string.filemanage_rename));
				btnString.add(getString(R.string.filemanage_move));
				btnString.add(getString(R.string.filemanage_copy));
				btnString.add(getString(R.string.filemanage_delete));
				popupMenu = new FileOptionsDialog(getActivity(), btnString, R.color.main_text_gray_color, new FileOptionsDialog.OnItemClickListener() {
					@Override
					public void onItemClick(View view) {
						int tag = (int) view.getTag();
						switch (tag) {
							case 0: {
								// Rename needs exactly one entry. Unlike download and share, a
								// folder is allowed here.
								if (getSelectedCount() > 1) {
									ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_not_operate));
								} else {
									popupMenu.hideSheet();
									int id = -1;
									String code = "";
									String name = "";
									for (int i = 0; i < fileAdapter.getList().size(); i++) {
										if (fileAdapter.getList().get(i).isSelected()) {
											id = fileAdapter.getList().get(i).getId();
											code = fileAdapter.getList().get(i).getFileCode();
											name = fileAdapter.getList().get(i).getFileName();
										}
									}
									// Copies the values into finals, so the dialog callback sends
									// the id and code captured now even if the selection changes
									// before the user confirms.
									final int selectedId = id;
									final String selectedCode = code;
									final FileEditDialog editDialog = new FileEditDialog(getActivity(), getActivity().getString(R.string.filemanage_rename), name, new FileEditDialog.Callback() {
										@Override
										public void onConfirm(String s) {
											((FileListPresenter) getPresenter()).renameFile(getActivity(), FileManageFragment.this, selectedId, selectedCode, s);
										}

										@Override
										public void onCancel() {
										}
									});
									if (!editDialog.isShowing()) {
										editDialog.show();
									}
								}
							}
							break;
							case 1: {
								popupMenu.hideSheet();
//							移动查询
								List<FileOperateBean> fileOperateBeans = new ArrayList<FileOperateBean>();
								fileOperateBeans.clear();
								// Every selected entry, folders included, is copied with its id,
								// code, type, name, size, URL and cover. The list then goes to the
								// move/copy screen as a JSON string under the key data.
								for (int i = 0; i < fileAdapter.getList().size(); i++) {
									if (fileAdapter.getList().get(i).isSelected()) {
										FileOperateBean fileOperateBean = new FileOperateBean();
										fileOperateBean.setId(fileAdapter.getList().get(i).getId());
										fileOperateBean.setFileCode(fileAdapter.getList().get(i).getFileCode());
										fileOperateBean.setFileType(fileAdapter.getList().get(i).getFileType());
										fileOperateBean.setFileName(fileAdapter.getList().get(i).getFileName());
										fileOperateBean.setFileSize(fileAdapter.getList().get(i).getFileSize());
										fileOperateBean.setResourceUrl(fileAdapter.getList().get(i).getResourceUrl());
										fileOperateBean.setCoverUrl(fileAdapter.getList().get(i).getCoverUrl());
										fileOperateBeans.add(fileOperateBean);
									}
								}
								Gson gson = new Gson();
								String data = gson.toJson(fileOperateBeans);
								Bundle extra = new Bundle();
								// type 0 marks a move. onActivityResult reads the returned type to
								// choose the move messages, and request code 1108 routes the reply
								// there.
								extra.putInt("type", 0);
								extra.putString("data", data);
								android.content.Intent intent = new android.content.Intent(getActivity(), FileMoveOrCopyActivity.class);
								intent.putExtras(extra);
								startActivityForResult(intent, 1108);
							}
							break;
							case 2: {
								popupMenu.hideSheet();
//							复制查询
								List<FileOperateBean> fileOperateBeans = new ArrayList<FileOperateBean>();
								fileOperateBeans.clear();
								for (int i = 0; i < fileAdapter.getList().size(); i++) {
									if (fileAdapter.getList().get(i).isSelected()) {
										FileOperateBean fileOperateBean = new FileOperateBean();
										fileOperateBean.setId(fileAdapter.getList().get(i).getId());
										fileOperateBean.setFileCode(fileAdapter.getList().get(i).getFileCode());
										fileOperateBean.setFileType(fileAdapter.getList().get(i).getFileType());
										fileOperateBean.setFileName(fileAdapter.getList().get(i).getFileName());
										fileOperateBean.setResourceUrl(fileAdapter.getList().get(i).getResourceUrl());
										fileOperateBean.setFileSize(fileAdapter.getList().get(i).getFileSize());
										fileOperateBean.setCoverUrl(fileAdapter.getList().get(i).getCoverUrl());
										fileOperateBeans.add(fileOperateBean);
									}
								}
								Gson gson = new Gson();
								String data = gson.toJson(fileOperateBeans);
								Bundle extra = new Bundle();
								// type 1 marks a copy; the other extras have the same shape as in
								// the move case.
								extra.putInt("type", 1);
								extra.putString("data", data);
								android.content.Intent intent = new android.content.Intent(getActivity(), FileMoveOrCopyActivity.class);
								intent.putExtras(extra);
								startActivityForResult(intent, 1108);
							}
							break;
							case 3: {
								// Delete asks again in a second sheet. Its listener acts only on
								// tag 0, the single confirm item.
								popupMenu.hideSheet();
								List<String> btnString = new ArrayList<>();
								btnString.add(getString(R.string.filemanage_delete_sure));
								popupMenu = new FileOptionsDialog(getActivity(), btnString, R.color.red, new FileOptionsDialog.OnItemClickListener() {
									@Override
									public void onItemClick(View view) {
										int tag = (int) view.getTag();
										switch (tag) {
											case 0: {
												popupMenu.hideSheet();
												List<FileOperateBean> fileOperateBeans = new ArrayList<FileOperateBean>();
												fileOperateBeans.clear();
												// Only the id, code and type of each selected entry
												// are sent for deletion.
												for (int i = 0; i < fileAdapter.getList().size(); i++) {
													if (fileAdapter.getList().get(i).isSelected()) {
														FileOperateBean fileOperateBean = new FileOperateBean();
														fileOperateBean.setId(fileAdapter.getList().get(i).getId());
														fileOperateBean.setFileCode(fileAdapter.getList().get(i).getFileCode());
														fileOperateBean.setFileType(fileAdapter.getList().get(i).getFileType());
														fileOperateBeans.add(fileOperateBean);
													}
												}
												Gson gson = new Gson();
												String data = gson.toJson(fileOperateBeans);
												((FileListPresenter) getPresenter()).deleteFiles(getActivity(), FileManageFragment.this, data);
											}
											break;
										}
									}
								});
								popupMenu.showSheet();
							}
							break;
						}
					}
				});
				popupMenu.showSheet();
			}
		}
	}

	@Override
	protected void initViews() {
		currentUser = SessionHelper.getCurrentUser();

		setRefresh(true, false);

		((FileListPresenter) getPresenter()).attachContext(getActivity());
		// currentLevel and the root floor (parent id -1, labelled root) are set before the
		// adapters exist, so any adapter callback or load that reads floorMap finds the root
		// entry.
		currentLevel = 0;
		floorMap.put(currentLevel, new FileFloorBean(-1, "root", ""));
		LinearLayoutManager navigationManager = new LinearLayoutManager(getActivity());
		navigationManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		navigationRecyclerView.setLayoutManager(navigationManager);
		navigationAdapter = new FileFloorAdapter(getActivity(), navigationListener);
		navigationRecyclerView.setAdapter(navigationAdapter);

		// Orientation 1 is vertical, matching the list's layout manager, so dividers are drawn
		// between rows.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
		LinearLayoutManager fileListManager = new LinearLayoutManager(getActivity());
		fileListManager.setOrientation(LinearLayoutManager.VERTICAL);
		fileListRecyclerView.setLayoutManager(fileListManager);
		fileListRecyclerView.addItemDecoration(dividerItemDecoration);
		fileAdapter = new FileManageSelectAdapter(getActivity(), fileItemListener);
		fileListRecyclerView.setAdapter(fileAdapter);

		// Content is shown at once and the root listing is requested; showFiles replaces the list
		// when the presenter replies.
		mStateView.showContent();
		((FileListPresenter) getPresenter()).loadRootFiles(this, getActivity(), false);

//		新建页面
		setupCreateButton();
	}

	/**
	 * At the root the floating button only warns. Elsewhere it opens a dialog offering upload or a
	 * new folder, and both use the folder stored in floorMap at currentLevel.
	 */
	private void setupCreateButton() {
		fileCreateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
//				如果是根目录
				if (currentLevel == 0) {
					ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_no_operate_root));
				} else {
					final FileCreateDialog createDialog = new FileCreateDialog(getActivity(), new FileCreateDialog.Callback() {
						@Override
						public void onUpload() {
							// The first option picks images and videos from the gallery. The
							// second opens the system file picker, and its reply arrives with
							// request code 34.
							String[] arr = {getString(R.string.filemanage_upload_pic_video), getString(R.string.filemanage_upload_other_file)};
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setItems(arr, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case 0: {
											GalleryHelper.pickImagesRequest(12, GalleryConfig.MEDIA_ALL, new GalleryConfig.GalleryCallback() {
												@Override
												public void onHandlerSuccess(int mType, boolean isMaxCount, List<MediaItem> mMediaItems) {
													List<PicBo> picBos = new ArrayList<>();
													picBos.clear();
													for (int i = 0; i < mMediaItems.size(); i++) {
														PicBo picBo = null;
														// Items of media type 1002 get type 99 and a
														// thumbnail path. uploadPics turns 99 into file type
														// 2 and anything else into 0, the same codes
														// getFileTypeCode gives videos and images. Items of
														// any other media type are dropped.
														if (mMediaItems.get(i).getMediaType() == 1001) {
															picBo = new PicBo(mMediaItems.get(i).getPath());
															picBo.setFileName(mMediaItems.get(i).getPath().substring(mMediaItems.get(i).getPath().lastIndexOf("/") + 1));
															picBo.setPath(mMediaItems.get(i).getPath());
															// Size in megabytes to two places; for example,
															// 3145728 bytes gives 3.00M. It is stored in the
															// PicBo id field, which uploadPics reads back as the
															// file size.
															String filesize = String.format("%.2f", (double) mMediaItems.get(i).getSize() / 1024.0 / 1024.0) + "M";
															picBo.setId(filesize);
															picBos.add(picBo);
														} else if (mMediaItems.get(i).getMediaType() == 1002) {
															picBo = new PicBo(mMediaItems.get(i).getPath());
															picBo.setFileName(mMediaItems.get(i).getPath().substring(mMediaItems.get(i).getPath().lastIndexOf("/") + 1));
															picBo.setPath(mMediaItems.get(i).getPath());
															picBo.setType(99);
															String filesize = String.format("%.2f", (double) mMediaItems.get(i).getSize() / 1024.0 / 1024.0) + "M";
															picBo.setId(filesize);
															picBo.setThumbUrl(mMediaItems.get(i).getPath());
															picBos.add(picBo);
														}
													}
//													上传到Oss
													new ImageUploader(getActivity(), picBos, new PicListListener() {
														// The target folder is read from floorMap when the
														// upload reports back, not when the items were
														// picked, so the records go to whatever level is
														// current at that moment.
														@Override
														public void onPicsSelected(List<PicBo> list) {
//															同步到远程
															uploadPics(floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), list);
														}

														@Override
														public void onPicsUpdated(List<PicBo> list) {
														}

														@Override
														public void onPicsCleared(List<PicBo> list) {
														}
													}).start();
												}

												@Override
												public void onHandlerFailure(int mType, String errorMsg) {
												}
											});
										}
										break;
										case 1: {
											Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
											intent.setType("*/*");
											startActivityForResult(intent, 34);
										}
										break;
									}
								}
							});
							Dialog dialog = builder.create();
							dialog.show();
						}

						@Override
						public void onCreateFile() {
							final FileEditDialog editDialog = new FileEditDialog(getActivity(), getActivity().getString(R.string.filemanage_create), "", new FileEditDialog.Callback() {
								@Override
								public void onConfirm(String s) {
									FileOperateBean fileOperateBean = new FileOperateBean();
									fileOperateBean.setFileName("" + s.trim());
									// File type 1 is the code that hasSelectedFolder and the list
									// tap treat as a folder. The entered name is trimmed before it
									// is stored.
									fileOperateBean.setFileType(1);
									createFileEntry(floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), fileOperateBean);
								}

								@Override
								public void onCancel() {
								}
							});
							if (!editDialog.isShowing()) {
								editDialog.show();
							}
						}
					});
					if (!createDialog.isShowing()) {
						createDialog.show();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Three request codes come back here: 1108 from move/copy, 34 from the file picker and
		// 1994 from the image/video detail screen.
		super.onActivityResult(requestCode, resultCode, data);
//		移动复制回来的信息
		if (requestCode == 1108) {
			if (data != null) {
				// DATA gives the outcome: -1 for failure, 1 for success and 0, also the default
				// when missing, for no message. type echoes 0 for move or 1 for copy; for example,
				// DATA 1 with type 0 picks the move-success text.
				int jsontype = data.getIntExtra("DATA", 0);
				int type = data.getIntExtra("type", -1);
				String operateinfo = "";
				switch (jsontype) {
					case -1: {
						if (type == 1) {
							operateinfo = getString(R.string.filemanage_copy_fail);
						}
						if (type == 0) {
							operateinfo = getString(R.string.filemanage_move_fail);
						}
					}
					break;
					case 0:
						break;
					case 1: {
						if (type == 1) {
							operateinfo = getString(R.string.filemanage_copy_suc);
						}
						if (type == 0) {
							operateinfo = getString(R.string.filemanage_move_suc);
						}
					}
					break;
				}
				// Any returned result ends selection mode: the listener is told, the create button
				// returns, edit mode is turned off and refresh is enabled again.
				selectionListener.onSelectionEnd();
				fileCreateBtn.setVisibility(View.VISIBLE);
				fileAdapter.setEditMode(false);
				setRefresh(true, false);
				moveCopyTv.setText(operateinfo);
				// The banner slides in from one view-height above over 500 ms. The runnable posted
				// for 2000 ms later slides it back up and hides it.
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(500);
				moveCopyTv.setAnimation(animation);
				moveCopyTv.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
						moveCopyTv.setAnimation(animation);
						animation.setDuration(500);
						moveCopyTv.setVisibility(View.GONE);
					}
				}, 2000);
				// The current folder is reloaded at once, while the banner is still showing.
				onRetry();
			} else {
				ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_operate_cancel));
			}
		}

//		上传文件回调
		if (requestCode == 34) {
			final FileOperateBean fileOperateBean = new FileOperateBean();
			// A null intent means the picker was closed without a choice, and only a toast
			// follows.
			if (data != null) {
				final MaterialLoadingDialog loadingDialog = new MaterialLoadingDialog(getActivity());
				loadingDialog.setCancelable(false);
				loadingDialog.setMessage(R.string.filemanage_update_loading);
				loadingDialog.show();
				Uri uri = data.getData();
				// The path is taken from the URI first and, failing that, from a content-URI
				// lookup. An empty result, or an extension getFileTypeCode does not know, closes
				// the dialog and stops here.
				String filepath = FileUtils.getPath(uri, getActivity());
				if (filepath == null || filepath.isEmpty()) {
					filepath = FileUtils.getFileFromContentUri(getActivity(), uri);
				}
				Logger.log("filedebug", "filedebug 文件本地地址" + filepath);
				if (StringUtils.isEmpty(filepath) || getFileTypeCode(filepath) == -1) {
					loadingDialog.dismiss();
					ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_select_file_exception));
					return;
				}
//				设置文件名
				fileOperateBean.setFileName(filepath.substring(filepath.lastIndexOf("/") + 1));
//				设置文件大小
				File file = new File(filepath);
				if (file.exists() && file.isFile()) {
					// The size is set only when the path names an existing file; otherwise
					// fileSize stays unset.
					String filesize = String.format("%.2f", (double) file.length() / 1024.0 / 1024.0) + "M";
					fileOperateBean.setFileSize(filesize);
				}

				// the OSS client starts on first use, as the other uploaders start it
				if (BaseApplication.ossClient == null) {
					BaseApplication.getInstance().initOss();
				}
				// A video needs two chained uploads, the cover frame first and then the file. The
				// entry is created only after both succeed.
				if (getFileTypeCode(filepath) == 2) {
//					视频类型上传，设置封面
					fileOperateBean.setFileType(2);
					if (BaseApplication.ossClient != null) {
						MediaMetadataRetriever media = new MediaMetadataRetriever();
						media.setDataSource(filepath);
						// getFrameAtTime without a time returns a representative frame. It is
						// saved to a temp file whose upload becomes the cover URL.
						final String thumbPath = BitmapUtils.saveBitmapToTempFile(media.getFrameAtTime());
						final String localPath = filepath;
						BaseApplication.ossClient.upload("ovo_file", thumbPath, new OssUploader.OssUploadListener() {
							@Override
							public void onUploadSuccess(final String uploadId, final Bundle bundle, int totalSize) {
//								取得OSS的封面地址
								fileOperateBean.setCoverUrl(bundle.getString("url"));
								Logger.log("filedebug", "filedebug oss地址" + bundle.getString("url"));
//								上传本地视频
								if (BaseApplication.ossClient != null) {
									BaseApplication.ossClient.upload("ovo_file", localPath, new OssUploader.OssUploadListener() {
										@Override
										public void onUploadSuccess(String uploadId, Bundle data, int totalSize) {
//											取得OSS的视频地址
											fileOperateBean.setResourceUrl(data.getString("url"));
											Logger.log("filedebug", "filedebug oss地址" + data.getString("url"));
//											回主线程
											handler.post(new Runnable() {
												@Override
												public void run() {
													// The upload callback hands off through handler, so
													// dismissing the dialog and creating the entry run
													// on the handler's thread.
													loadingDialog.dismiss();
													createFileEntry(floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), fileOperateBean);
												}
											});
										}

										@Override
										public void onUploadProgress(String uploadId, Bundle data) {
										}

										@Override
										public void onUploadFailure(String uploadId, String message) {
											loadingDialog.dismiss();
										}
									});
								}
							}

							@Override
							public void onUploadProgress(String uploadId, Bundle data) {
							}

							// A failed cover upload dismisses the dialog and reports the failure
							// on the main thread.
							@Override
							public void onUploadFailure(String uploadId, String message) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										loadingDialog.dismiss();
										ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_fail));
									}
								});
							}
						});
					}
				} else {
					// Only 0 (image) and 3 (document) can reach this switch: -1 was rejected above
					// and 2 took the video branch.
					switch (getFileTypeCode(filepath)) {
						case 0: {
							fileOperateBean.setFileType(0);
						}
						break;
						case 3: {
							fileOperateBean.setFileType(3);
						}
						break;
					}
//					上传至OSS
					if (BaseApplication.ossClient != null) {
						BaseApplication.ossClient.upload("ovo_file", filepath, new OssUploader.OssUploadListener() {
							@Override
							public void onUploadSuccess(String uploadId, Bundle data, int totalSize) {
//								取得OSS上资源地址
								fileOperateBean.setResourceUrl(data.getString("url"));
								Logger.log("filedebug", "filedebug oss地址" + data.getString("url"));
								loadingDialog.dismiss();
//								回主线程
								handler.post(new Runnable() {
									@Override
									public void run() {
										// The entry is created through handler with the resource
										// URL just returned. The parent folder is read from
										// floorMap at that moment.
										createFileEntry(floorMap.get(currentLevel).getParentId(), floorMap.get(currentLevel).getFileCode(), fileOperateBean);
									}
								});
							}

							@Override
							public void onUploadProgress(String uploadId, Bundle data) {
							}

							@Override
							public void onUploadFailure(String uploadId, String message) {
								loadingDialog.dismiss();
							}
						});
					}
				}
			} else {
				ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_operate_cancel));
			}
		}

		// Every return from the detail screen reloads the current folder.
		if (requestCode == 1994) {
			onRetry();
		}
	}

	/**
	 * Wraps one entry in a one-element JSON array, the same shape the other operations send, and
	 * asks the presenter to add it under the given parent id and code.
	 */
	private void createFileEntry(final int parentId, final String parentFileCode, final FileOperateBean fileOperateBean) {
		List<FileOperateBean> fileOperateBeans = new ArrayList<FileOperateBean>();
		fileOperateBeans.add(fileOperateBean);
		Gson gson = new Gson();
		String data = gson.toJson(fileOperateBeans);
		((FileListPresenter) getPresenter()).addFiles(getActivity(), FileManageFragment.this, parentId, parentFileCode, data);
	}

	/**
	 * Turns uploaded PicBo items into add records. The PicBo id field holds the size string, and
	 * type 99 marks a video whose thumbnail becomes the cover. All records go in a single addFiles
	 * call.
	 */
	private void uploadPics(final int parentId, final String parentFileCode, List<PicBo> picBos) {
		List<FileOperateBean> fileOperateBeans = new ArrayList<FileOperateBean>();
		fileOperateBeans.clear();
		for (int i = 0; i < picBos.size(); i++) {
			FileOperateBean fileOperateBean = new FileOperateBean();
			if (picBos.get(i).getType() != null && picBos.get(i).getType() == 99) {
				fileOperateBean.setFileName(picBos.get(i).getFileName());
				fileOperateBean.setResourceUrl(picBos.get(i).getUrl());
				fileOperateBean.setFileType(2);
				fileOperateBean.setCoverUrl(picBos.get(i).getThumbUrl());
				fileOperateBean.setFileSize(picBos.get(i).getId());
			} else {
				fileOperateBean.setFileName(picBos.get(i).getFileName());
				fileOperateBean.setResourceUrl(picBos.get(i).getUrl());
				fileOperateBean.setFileType(0);
				fileOperateBean.setFileSize(picBos.get(i).getId());
			}
			fileOperateBeans.add(fileOperateBean);
		}
		Gson gson = new Gson();
		String data = gson.toJson(fileOperateBeans);
		((FileListPresenter) getPresenter()).addFiles(getActivity(), FileManageFragment.this, parentId, parentFileCode, data);
	}

	@Override
	protected void refreshData() {
		// Used by pull-to-refresh. It chooses between the root and the open folder the same way as
		// onRetry, but passes true where onRetry passes false.
		Logger.log("filedebug", "filedebug 当前层级requestDataRefresh" + currentLevel);
		if (currentLevel == 0) {
			((FileListPresenter) getPresenter()).loadRootFiles(this, getActivity(), true);
		} else {
			((FileListPresenter) getPresenter()).loadFolderFiles(this, floorMap.get(currentLevel).getParentId(), true);
		}
	}

	@Override
	protected void onRetry() {
		Logger.log("filedebug", "filedebug 当前层级onRetry" + currentLevel);
		if (currentLevel == 0) {
			((FileListPresenter) getPresenter()).loadRootFiles(this, getActivity(), false);
		} else {
			((FileListPresenter) getPresenter()).loadFolderFiles(this, floorMap.get(currentLevel).getParentId(), false);
		}
	}

	@Override
	public void showMessage(String message) {
		ToastUtils2.showToast(getActivity(), message);
	}

	@Override
	public void showLoading() {
		// showLoading reloads the current level, and hideLoading switches the state view to its
		// loading state.
		onRetry();
	}

	@Override
	public void hideLoading() {
		mStateView.showLoading();
	}

	@Override
	public void showFiles(List<FileManageBean> fileManageBeans, int parentId) {
		// Parent id -1 is the root, where creation is blocked, so the create button is hidden
		// there.
		if (parentId == -1) {
			fileCreateBtn.setVisibility(View.GONE);
		} else {
			fileCreateBtn.setVisibility(View.VISIBLE);
		}
		mStateView.showContent();
		setRefreshing(false);

//		建立面包屑
		navigationAdapter.clearList();
		navigationAdapter.setList(getNavigationPath());
		navigationAdapter.setSelectedPosition(currentLevel);
		navigationAdapter.notifyDataSetChanged();
		navigationRecyclerView.scrollToPosition(navigationAdapter.getItemCount() - 1);

//		设置列表
		dirCache.put(parentId, fileManageBeans);
		fileAdapter.clearList();

//		设置列表选择情况
		if (!CollectionUtils.isEmpty(fileManageBeans)) {
			for (int i = 0; i < fileManageBeans.size(); i++) {
				fileManageBeans.get(i).setSelected(false);
			}
		}

		fileAdapter.setList(fileManageBeans);
		fileAdapter.notifyDataSetChanged();

		// An empty or missing listing puts the retry view over the list with the no-files message.
		if (CollectionUtils.isEmpty(fileManageBeans)) {
			mStateView.showRetryWithMsg(getString(R.string.filemanage_no_files));
		}
	}

	@Override
	public void showFile(final FileManageBean bean) {
		// Offers QQ, WeChat and WeChat moments. File type 0 is shared as a web page and other
		// types as a link, each with the app name, the module title and the resource URL.
		HashMap<String, Boolean> shareOptions = new HashMap<String, Boolean>();
		shareOptions.put("QQ", true);
		shareOptions.put("WeChat", true);
		shareOptions.put("WeChatFriend", true);
		ShareModeBar.showShareMode(getActivity(), shareOptions, new ShareModeBar.OnShareModeBarClickListener() {
			@Override
			public void onWorkCircleClick() {

			}

			@Override
			public void onWeChatFirendClick() {
				if (bean.getFileType() == 0) {
					ShareHelper.shareWebPage(getActivity(),
							SHARE_MEDIA.WEIXIN_CIRCLE,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				} else {
					ShareHelper.shareWebLink(getActivity(),
							SHARE_MEDIA.WEIXIN_CIRCLE,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				}
			}

			@Override
			public void onWeChatClick() {
				if (bean.getFileType() == 0) {
					ShareHelper.shareWebPage(getActivity(),
							SHARE_MEDIA.WEIXIN,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				} else {
					ShareHelper.shareWebLink(getActivity(),
							SHARE_MEDIA.WEIXIN,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				}
			}

			@Override
			public void onQQClick() {
				if (bean.getFileType() == 0) {
					ShareHelper.shareWebPage(getActivity(),
							SHARE_MEDIA.QQ,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				} else {
					ShareHelper.shareWebLink(getActivity(),
							SHARE_MEDIA.QQ,
							getString(R.string.app_name), getString(R.string.filemanage), bean.getResourceUrl());
				}
			}

			@Override
			public void onWeiboClick() {

			}

			@Override
			public void onCancelClick() {

			}
		}, null);
	}

	@Override
	protected void onPostInit() {

	}

	@Override
	protected void onViewReady(View view) {

	}

	@Override
	protected void onFirstVisible() {

	}

	/**
	 * Returns floorMap entries 0 to currentLevel in order, the folders from the root down to the
	 * open one.
	 */
	private List<FileFloorBean> getNavigationPath() {
		List<FileFloorBean> fileFloorBeans = new ArrayList<FileFloorBean>();
		for (int i = 0; i <= currentLevel; i++) {
			fileFloorBeans.add(floorMap.get(i));
		}
		return fileFloorBeans;
	}

	/**
	 * Classifies a path by extension: 3 for the document types, 0 for png, jpeg and jpg, 2 for
	 * mp4, and -1 for anything else. For example, clip.mp4 gives index 10 and returns 2.
	 */
	private int getFileTypeCode(String filepath) {
		String currenttype = "";
		try {
			// Matching is case-sensitive, so PDF gives -1. A path without a dot uses the whole
			// string as its extension, and an exception such as one from a null path returns -1.
			currenttype = filepath.substring(filepath.lastIndexOf(".") + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
		int typeIndex;
		switch (currenttype) {
			case "pdf": {
				typeIndex = 0;
			}
			break;
			case "pptx": {
				typeIndex = 1;
			}
			break;
			case "ppt": {
				typeIndex = 2;
			}
			break;
			case "doc": {
				typeIndex = 3;
			}
			break;
			case "docx": {
				typeIndex = 4;
			}
			break;
			case "xlsx": {
				typeIndex = 5;
			}
			break;
			case "xls": {
				typeIndex = 6;
			}
			break;
			case "png": {
				typeIndex = 7;
			}
			break;
			case "jpeg": {
				typeIndex = 8;
			}
			break;
			case "jpg": {
				typeIndex = 9;
			}
			break;
			case "mp4": {
				typeIndex = 10;
			}
			break;
			default:
				typeIndex = -1;
				break;
		}
		switch (typeIndex) {
			// documents
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return 3;
			// images
			case 7:
			case 8:
			case 9:
				return 0;
			// video
			case 10:
				return 2;
			default:
				return -1;
		}
	}

	//	文件层级选择回调
	private FileFloorAdapter.FileFloorClickListener navigationListener = new FileFloorAdapter.FileFloorClickListener() {
		@Override
		public void onItemClick(int level) {
			// A breadcrumb tap jumps to that depth and redraws from dirCache without a fetch.
			// Deeper floorMap entries remain until they are overwritten.
			currentLevel = level;
			Logger.log("filedebug", "filedebug 当前层级onItemClick" + currentLevel);
			showFiles(dirCache.get(floorMap.get(currentLevel).getParentId()), floorMap.get(currentLevel).getParentId());
		}
	};

	//	文件夹选择回调
	private FileManageSelectAdapter.FileManageSelectListener fileItemListener = new FileManageSelectAdapter.FileManageSelectListener() {
		@Override
		public void onItemClick(FileManageBean fileManageBean, int position) {
			// File types 0 and 2 open the media viewer, 3 downloads a document and opens it, and 1
			// enters a folder.
			switch (fileManageBean.getFileType()) {
				case 0:
				case 2: {
					List<FileManageBean> fileManageBeanList = new ArrayList<FileManageBean>();
					fileManageBeanList.clear();
					int id = -1;
					for (int i = 0; i < fileAdapter.getList().size(); i++) {
						// Only images and videos go to the viewer, and id is the tapped item's
						// index in that filtered list. For example, folder, image, document, video
						// with a tap at position 3 gives [image, video] and id 1.
						if (fileAdapter.getList().get(i).getFileType() == 0 || fileAdapter.getList().get(i).getFileType() == 2) {
							fileManageBeanList.add(fileAdapter.getList().get(i));
							if (i == position) {
								id = fileManageBeanList.size() - 1;
							}
						}
					}
					Intent intent = new Intent(getActivity(), FilePicDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putSerializable("data", (Serializable) fileManageBeanList);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1994);
				}
				break;
				case 3: {
//				PDF PPT PPTX DOC DOCX XLS XLSX
					final MaterialLoadingDialog loadingDialog = new MaterialLoadingDialog(getActivity());
					loadingDialog.setCancelable(false);
					loadingDialog.setMessage(R.string.filemanage_open_doc);
					loadingDialog.show();
					// A document is saved under FILE_DIR with the URL's last segment as its name,
					// the same way downloadSelected names files.
					String name = fileManageBean.getResourceUrl().substring(fileManageBean.getResourceUrl().lastIndexOf("/") + 1);
					final String urlpath = AppConstants.StoragePaths.FILE_DIR + name;
					FileDownloader.init(BaseApplication.getAppContext());
					FileDownloader.getImpl().create(fileManageBean.getResourceUrl()).setPath(urlpath).setListener(new FileDownloadListener() {
						@Override
						protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							loadingDialog.dismiss();
							// The downloaded local path is opened in WebX5Activity only after the
							// download completes; an error shows the failure toast instead.
							WebX5Activity.start(getActivity(), urlpath, "", true);
						}

						@Override
						protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							loadingDialog.dismiss();
							ToastUtils2.showToast(getActivity(), getString(R.string.filemanage_fail));
						}

						@Override
						protected void warn(BaseDownloadTask task) {
						}

						@Override
						protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
						}

						@Override
						protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
						}

						@Override
						protected void blockComplete(BaseDownloadTask task) {
						}
					}).start();
				}
				break;
				case 1: {
					// Entering a folder pushes a level holding its id, name and code. A non-empty
					// cached listing for that id is shown at once; otherwise the folder is
					// fetched.
					currentLevel = currentLevel + 1;
					floorMap.put(currentLevel, new FileFloorBean(fileManageBean.getId(), fileManageBean.getFileName(), fileManageBean.getFileCode()));
					if (floorMap.containsKey(currentLevel)) {
						if (!CollectionUtils.isEmpty(dirCache.get(floorMap.get(currentLevel).getParentId()))) {
							showFiles(dirCache.get(floorMap.get(currentLevel).getParentId()), floorMap.get(currentLevel).getParentId());
						} else {
							((FileListPresenter) getPresenter()).loadFolderFiles(FileManageFragment.this, fileManageBean.getId(), false);
						}
					} else {
						((FileListPresenter) getPresenter()).loadFolderFiles(FileManageFragment.this, fileManageBean.getId(), false);
					}
				}
				break;
			}
		}

		@Override
		public void onEnterEditMode() {
			// Hides the create button and disables refresh until cancelSelection or a returned
			// move/copy result restores them.
			selectionListener.onSelectionStart();
			fileCreateBtn.setVisibility(View.GONE);
			setRefresh(false, false);
		}

		@Override
		public void onSelectCountChanged(int selectedCount) {
			// The adapter's running count is passed straight to the host.
			selectionListener.onSelectionChanged(selectedCount);
		}
	};

	/**
	 * Type 1 marks a folder; returns true if any selected entry is one.
	 */
	private boolean hasSelectedFolder() {
		boolean hasFolder = false;
		for (int i = 0; i < fileAdapter.getList().size(); i++) {
			if (fileAdapter.getList().get(i).isSelected() && fileAdapter.getList().get(i).getFileType() == 1) {
				hasFolder = true;
			}
		}
		return hasFolder;
	}

	/**
	 * Counts the entries whose selected flag is set. The download, share and menu checks all
	 * depend on this count.
	 */
	private int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < fileAdapter.getList().size(); i++) {
			if (fileAdapter.getList().get(i).isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Lets the host follow selection mode: start when the adapter enters edit mode, changes from
	 * the adapter or selectAll, and end after a move/copy result returns.
	 */
	public interface FileManageCallback {
		void onSelectionStart();

		void onSelectionChanged(int selectedCount);

		void onSelectionEnd();
	}
}
