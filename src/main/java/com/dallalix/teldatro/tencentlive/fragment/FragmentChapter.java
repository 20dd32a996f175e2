/*
 * Shows the current course's chapters, loaded through ChapterPresenter, which reports back via
 * showChapters and onLoadComplete. A tapped chapter is handled by its URL's extension: audio plays
 * in the one MediaPlayer the fragment owns, video is stored in CurLiveInfo and announced on the
 * EventBus, images open in a viewer, and documents are downloaded into the download folder and
 * opened in WebX5Activity. Each tap also asks the presenter's loadChapterPage for that position.
 * The player is paused on pause and released on destroy.
 */
package com.dallalix.teldatro.tencentlive.fragment;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.EnabledHolderEvent;
import com.dallalix.teldatro.model.VideoInfo;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.tencentlive.adapters.TrainChapterAdapter;
import com.dallalix.teldatro.tencentlive.contract.ChapterListView;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.model.TrainChapterBean;
import com.dallalix.teldatro.tencentlive.presenters.ChapterPresenter;
import com.dallalix.teldatro.ui.activity.WebX5Activity;
import com.dallalix.teldatro.ui.base.mvp.BaseRefreshMvpFragment;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FragmentChapter extends BaseRefreshMvpFragment implements ChapterListView
{
	@Bind(R.id.recyclerview_course_chapter)
	RecyclerView		recyclerView;

	private TrainChapterAdapter	chapterAdapter;
	/**
	 * Created in initViews and released in onDestroy; the same player is reused for every mp3 tap.
	 */
	private MediaPlayer			mediaPlayer;

	public FragmentChapter()
	{
	}

	@Override
	protected void onViewReady(View view)
	{
	}

	@Override
	protected boolean isLazyLoad()
	{
		return false;
	}

	@Override
	protected void onLazyLoad()
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_train_chapter;
	}

	@Override
	protected void initViews()
	{
		mediaPlayer = new MediaPlayer();
		// Load-more stays off; onLoadMore is empty.
		enableRefresh(true, false);
		chapterAdapter = new TrainChapterAdapter(getActivity(), new TrainChapterAdapter.ChapterClickListener()
		{
			@Override
			public void onItemClick(String fileName, String url, int position)
			{
				((ChapterPresenter) getPresenter()).loadChapterPage(FragmentChapter.this, CurLiveInfo.getCourseId(), position);
				// Audio that is playing is paused before any chapter type is handled.
				if(mediaPlayer.isPlaying())
				{
					mediaPlayer.pause();
				}
				switch(getFileCategory(url))
				{
					case "mp3":
						try
						{
							// reset returns the player to idle so a new source can be set even
							// after an earlier track. If setDataSource fails, the chapter is
							// skipped without preparing.
							mediaPlayer.reset();
							mediaPlayer.setDataSource(url);
						}
						catch(IOException e)
						{
							e.printStackTrace();
							break;
						}
						// Preparation runs asynchronously; playback starts in onPrepared.
						mediaPlayer.prepareAsync();
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
						{
							@Override
							public void onPrepared(MediaPlayer mp)
							{
								mediaPlayer.start();
							}
						});
						break;
					case "mp4":
						VideoInfo video = new VideoInfo();
						video.setFileName(fileName);
						video.setUrl(url);
						// Video is not played here; the record goes into CurLiveInfo and the event
						// tells subscribers to take over.
						CurLiveInfo.setRecordInfo(new RecordInfo(video));
						org.greenrobot.eventbus.EventBus.getDefault().post(new EnabledHolderEvent(true));
						break;
					case "jpg":
						IntentLauncher.showImage(getActivity(), null, url, false);
						break;
					case "doc":
						// The local file is named after the chapter's fileName inside
						// DOWNLOAD_PATH.
						final String localPath = AppConstants.StoragePaths.DOWNLOAD_PATH + fileName;
						// A fileName that resolves outside the download folder, e.g. one
						// containing "../", makes the tap do nothing.
						if(!isInDownloadFolder(localPath))
						{
							break;
						}
						MaterialLoadingDialog materialLoadingDialog = new MaterialLoadingDialog(getActivity());
						materialLoadingDialog.show();
						FileDownloader.init(BaseApplication.getAppContext());
						FileDownloader.getImpl().create(url).setPath(localPath).setListener(new FileDownloadListener()
						{
							@Override
							protected void pending(BaseDownloadTask task, int i, int i1)
							{
							}

							@Override
							protected void progress(BaseDownloadTask task, int i, int i1)
							{
							}

							@Override
							protected void completed(BaseDownloadTask task)
							{
								// The loading dialog is dismissed only on completion or error; the
								// other callbacks are empty.
								materialLoadingDialog.dismiss();
								WebX5Activity.start(getActivity(), localPath, "", true);
							}

							@Override
							protected void paused(BaseDownloadTask task, int i, int i1)
							{
							}

							@Override
							protected void error(BaseDownloadTask task, Throwable throwable)
							{
								materialLoadingDialog.dismiss();
							}

							@Override
							protected void warn(BaseDownloadTask task)
							{
							}

							@Override
							protected void retry(BaseDownloadTask task, Throwable throwable, int i, int i1)
							{
							}

							@Override
							protected void connected(BaseDownloadTask task, String s, boolean b, int i, int i1)
							{
							}

							@Override
							protected void blockComplete(BaseDownloadTask task)
							{
							}
						}).start();
						break;
					default:
						break;
				}

			}
		});
		recyclerView.setAdapter(chapterAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		//显示章节
		((ChapterPresenter) getPresenter()).loadChapters(this, CurLiveInfo.getCourseId() + "");
	}

	@Override
	protected void onRefresh()
	{
		((ChapterPresenter) getPresenter()).loadChapters(this, CurLiveInfo.getCourseId() + "");
	}

	@Override
	public Presenter createPresenter()
	{
		// The casts to ChapterPresenter throughout this class depend on this returning one.
		return newPresenter();
	}

	public ChapterPresenter newPresenter()
	{
		return new ChapterPresenter();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Playback is only paused; nothing restarts it on resume.
		if(mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
		// After release the player cannot be used again.
		mediaPlayer.release();
	}

	@Override
	protected void onLoadMore()
	{

	}

	@Override
	protected void onRetry()
	{
		((ChapterPresenter) getPresenter()).loadChapters(this, CurLiveInfo.getCourseId() + "");
	}

	@Override
	public void showChapters(List<TrainChapterBean> chapters)
	{
		setRefreshing(false);
		mStateView.showContent();
		chapterAdapter.clearList();
		chapterAdapter.setList(chapters);
		chapterAdapter.notifyDataSetChanged();
		// An empty or null result replaces the content just shown with the retry view.
		if(CollectionUtils.isEmpty(chapters))
		{
			mStateView.showRetry();
		}
	}

	/**
	 * Called by the presenter; reloads the full chapter list.
	 */
	@Override
	public void onLoadComplete()
	{
		((ChapterPresenter) getPresenter()).loadChapters(this, CurLiveInfo.getCourseId() + "");
	}

	private boolean isInDownloadFolder(String path)
	{
		try
		{
			// Canonical paths resolve "." and ".." segments, so the prefix check compares real
			// locations.
			String base = new File(AppConstants.StoragePaths.DOWNLOAD_PATH).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator keeps a sibling from matching, e.g. base /x/dl does not
			// accept /x/dl2/a.pdf, because the prefix tested is /x/dl/.
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		catch(IOException e)
		{
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}

	/**
	 * 根据url判断文件类型
	 * @param fileName eg:www.baidu.com/xxx.doc
	 * @return doc、jpg、mp3、mp4，其他返回"null"
	 */
	private String getFileCategory(String fileName)
	{
		String type = "null";
		// Without a dot, lastIndexOf gives -1, so substring(0) returns the whole string, which
		// matches no case.
		int index = fileName.lastIndexOf(".");
		String cate = fileName.substring(index + 1);
		// Matching is case-sensitive and takes everything after the last dot, so "MP4" or
		// "a.mp4?x=1" fall through to "null".
		switch(cate)
		{
			case "pdf":
			case "ppt":
			case "pptx":
			case "doc":
			case "docx":
			case "xls":
			case "xlsx":
				type = "doc";
				break;
			case "png":
			case "jpeg":
			case "jpg":
				type = "jpg";
				break;
			case "mp3":
				type = "mp3";
				break;
			case "avi":
			case "mp4":
				type = "mp4";
				break;
		}
		return type;
	}
}
