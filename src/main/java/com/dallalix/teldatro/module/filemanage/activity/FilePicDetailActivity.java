/*
 * Shows a swipeable preview of a list of net-disk files passed in the launching intent, one page
 * per file: type-0 files appear as images and type-2 files as videos with a cover and a play
 * button. initData reads the list and the start page, hands the same list object to
 * PicPagerAdapter and sets the title to "page/total". The bottom buttons act on the current page
 * through FileEditPresenter, and the FileActionView callbacks below update the list, show a toast
 * or open the share bar. The adapter's players are paused when a swipe starts and released in
 * onDestroy.
 */
package com.dallalix.teldatro.module.filemanage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.filemanage.FileManageBean;
import com.dallalix.teldatro.model.filemanage.FileOperateBean;
import com.dallalix.teldatro.module.common.video.PLVideoPlayView;
import com.dallalix.teldatro.module.filemanage.dialog.FileOptionsDialog;
import com.dallalix.teldatro.module.filemanage.view.FileActionView;
import com.dallalix.teldatro.module.filemanage.presenter.FileEditPresenter;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.dallalix.teldatro.util.ShareHelper;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.dallalix.teldatro.widgets.ShareModeBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.network.NetworkResponse;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 网盘资源预览activity
 */
public class FilePicDetailActivity extends BaseMvpActivity implements FileActionView {

    /**
     * Holds the most recently built options dialog so that its item listener can hide it; each
     * button click replaces it.
     */
    private FileOptionsDialog actionSheet;

    @Bind(R.id.vp_file_pic)
    ViewPager viewPager;
    @Bind(R.id.tv_filemanage_download)
    TextView downLoadTv;
    @Bind(R.id.tv_filemanage_share)
    TextView shareTv;
    @Bind(R.id.tv_filemanage_del)
    TextView delTv;

    /**
     * Set from the intent in initData and passed by reference to picAdapter, so removals made here
     * change the adapter's count.
     */
    private List<FileManageBean> picList = null;
    /**
     * Index of the last selected page; onItemDeleted reads it to reselect a page after a removal.
     */
    private int currentIndex = 0;
    private PicPagerAdapter picAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_pic_detail;
    }


    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initViews(View viewRoot) {
    }

    /**
     * Every getPresenter() call below casts to FileEditPresenter, so returning another presenter
     * type here would fail with a ClassCastException.
     */
    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    public FileEditPresenter buildPresenter() {
        return new FileEditPresenter();
    }

    @Override
    protected void initListeners() {
        //vp滑动，导航栏
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title counts pages from one: position 2 of 5 files gives "3/5".
                FilePicDetailActivity.this.setTitle((position + 1) + "/" + picList.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The page being left is still the current item when dragging starts, so its video
                // is paused and its play button shown again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {//vp滑动时，视频停止播放
                    picAdapter.playVideoAt(viewPager.getCurrentItem());
                }
            }
        });
        downLoadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                list.add(FilePicDetailActivity.this.getString(R.string.filemanage_to_photo));
                list.add(FilePicDetailActivity.this.getString(R.string.filemanage_to_myfloder));
                // The file is captured when the button is pressed, so swiping while the sheet is
                // open does not change which file the chosen option acts on.
                final FileManageBean fileBean = picList.get(viewPager.getCurrentItem());
                actionSheet = new FileOptionsDialog(FilePicDetailActivity.this, list, R.color.main_text_gray_color, new FileOptionsDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        actionSheet.hideSheet();
                        ((FileEditPresenter) getPresenter()).renameFile(FilePicDetailActivity.this, fileBean);
                        // The clicked option view's tag, cast to int, picks the branch; the
                        // presenter's renameFile has already been called for every tag.
                        switch ((int) view.getTag()) {
                            case 0:
                                // Not cancelable; only the completed and error callbacks dismiss
                                // it, since the other listener callbacks are empty.
                                final MaterialLoadingDialog dialog = new MaterialLoadingDialog(FilePicDetailActivity.this);
                                dialog.setCancelable(false);
                                dialog.setMessage(R.string.filemanage_download_loading);
                                dialog.show();
                                // The file name is the text after the last '/', so
                                // ".../docs/a.jpg" gives "a.jpg"; with no '/', lastIndexOf returns
                                // -1 and the whole URL is used.
                                String fileName = fileBean.getResourceUrl().substring(fileBean.getResourceUrl().lastIndexOf("/") + 1);
                                final String savePath = AppConstants.StoragePaths.DOWNLOAD_PATH + fileName;
                                // Initialized again on every download, before getImpl is used.
                                FileDownloader.init(BaseApplication.getAppContext());
                                FileDownloader.getImpl()
                                        .create(fileBean.getResourceUrl())
                                        .setPath(savePath)
                                        .setListener(new FileDownloadListener() {
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                dialog.dismiss();
                                                // The success toast appends the full saved path
                                                // after the success text.
                                                ToastUtils2.showToast(FilePicDetailActivity.this, getString(R.string.filemanage_suc) + ":" + savePath);
                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {
                                                dialog.dismiss();
                                                ToastUtils2.showToast(FilePicDetailActivity.this, getString(R.string.filemanage_fail));
                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }

                                            @Override
                                            protected void blockComplete(BaseDownloadTask task) {

                                            }

                                            @Override
                                            protected void retry(final BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                                            }

                                            @Override
                                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                                            }
                                        }).start();
                                break;
                            // Tag 1 calls deleteFile and then falls through to default, which only
                            // breaks.
                            case 1:
                                //移动到我的文件夹
                                ((FileEditPresenter) getPresenter()).deleteFile(FilePicDetailActivity.this, fileBean);
                            default:
                                break;
                        }
                    }
                });
                actionSheet.showSheet();
            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current page's file, with this activity as both context and view, to
                // updateFile; the share bar is shown in onFileUpdated below.
                FileManageBean fileBean = picList.get(viewPager.getCurrentItem());
                ((FileEditPresenter) getPresenter()).updateFile(FilePicDetailActivity.this, FilePicDetailActivity.this, fileBean);
            }
        });

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> list = new ArrayList<>();
                list.add(FilePicDetailActivity.this.getString(R.string.filemanage_delete_sure));
                actionSheet = new FileOptionsDialog(FilePicDetailActivity.this, list, R.color.red, new FileOptionsDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        // Only tag 0 acts; for any other tag the sheet is left open.
                        if ((int) view.getTag() == 0) {
                            actionSheet.hideSheet();
                            // Sends the current file's id, fileCode and fileType as a one-element
                            // JSON array, together with its page position, to renameFolder.
                            List<FileOperateBean> fileOperateBeans = new ArrayList<>();
                            fileOperateBeans.clear();
                            FileOperateBean fileOperateBean = new FileOperateBean();
                            fileOperateBean.setId(picList.get(viewPager.getCurrentItem()).getId());
                            fileOperateBean.setFileCode(picList.get(viewPager.getCurrentItem()).getFileCode());
                            fileOperateBean.setFileType(picList.get(viewPager.getCurrentItem()).getFileType());
                            fileOperateBeans.add(fileOperateBean);
                            Gson gson = new Gson();
                            ((FileEditPresenter) getPresenter()).renameFolder(FilePicDetailActivity.this, FilePicDetailActivity.this, viewPager.getCurrentItem(), gson.toJson(fileOperateBeans));
                        }
                    }
                });
                actionSheet.showSheet();
            }
        });
    }

    @Override
    protected void initData() {
        // The extra "data" gives the file list and "id" gives the starting page (default 0), which
        // is a list index, not a file id.
        picList = (List<FileManageBean>) getIntent().getSerializableExtra("data");
        int id = getIntent().getIntExtra("id", 0);
        // Keeps up to five pages on each side of the current one built, so their players stay
        // registered in videoViews.
        viewPager.setOffscreenPageLimit(5);
        picAdapter = new PicPagerAdapter(this, picList);
        viewPager.setAdapter(picAdapter);
        viewPager.setCurrentItem(id);
        // currentIndex and the title are set here directly, because otherwise they change only in
        // onPageSelected.
        currentIndex = id;
        setTitle((id + 1) + "/" + picList.size());
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onRequestResult(NetworkResponse.NetworkError errorMsg) {

    }

    @Override
    protected void onDestroy() {
        // Releases every tracked player and empties the adapter's maps before the activity is torn
        // down.
        picAdapter.releaseVideos();//Activity退出时释放视频资源
        super.onDestroy();
    }

    @Override
    public void onItemDeleted(int fileId) {
        // remove(int) removes by list position, so fileId is used as a page index: with 4 files
        // and fileId 1, the files at 0, 2 and 3 remain.
        picList.remove(fileId);
        // finish() does not return from this method, so the lines below still run with the empty
        // list.
        if (picList.size() == 0) {
            finish();
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every live page against the
        // shortened list.
        picAdapter.notifyDataSetChanged();
        // currentIndex is not changed, so the pager returns to the same index, which now holds the
        // file that followed the removed one; the title uses the new size.
        viewPager.setCurrentItem(currentIndex >= 0 ? currentIndex : 0);
        setTitle((currentIndex + 1) + "/" + picList.size());
    }

    @Override
    public void onItemRestored(int fileId) {
        // The int argument is used as a string resource id for the toast text.
        ToastUtils2.showToast(FilePicDetailActivity.this, getString(fileId));
    }

    @Override
    public void onFileUpdated(final FileManageBean fileBean) {
        // Enables the QQ, WeChat and WeChatFriend entries of the share bar.
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put("QQ", true);
        hashMap.put("WeChat", true);
        hashMap.put("WeChatFriend", true);
        ShareModeBar.showShareMode(this, hashMap, new ShareModeBar.OnShareModeBarClickListener() {
            @Override
            public void onWeChatFirendClick() {
                // WeChatFriend shares to WEIXIN_CIRCLE; type 0 (the adapter's image pages) goes
                // through shareWebPage and any other type through shareWebLink, the same rule the
                // WeChat and QQ handlers use.
                if (fileBean.getFileType() == 0) {
                    ShareHelper.shareWebPage(FilePicDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                } else {
                    ShareHelper.shareWebLink(FilePicDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                }
            }

            // The work circle, Weibo and cancel handlers do nothing.
            @Override
            public void onWorkCircleClick() {

            }

            @Override
            public void onWeChatClick() {
                if (fileBean.getFileType() == 0) {
                    ShareHelper.shareWebPage(FilePicDetailActivity.this, SHARE_MEDIA.WEIXIN, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                } else {
                    ShareHelper.shareWebLink(FilePicDetailActivity.this, SHARE_MEDIA.WEIXIN, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                }
            }

            @Override
            public void onWeiboClick() {

            }

            @Override
            public void onQQClick() {
                if (fileBean.getFileType() == 0) {
                    ShareHelper.shareWebPage(FilePicDetailActivity.this, SHARE_MEDIA.QQ, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                } else {
                    ShareHelper.shareWebLink(FilePicDetailActivity.this, SHARE_MEDIA.QQ, FilePicDetailActivity.this.getString(R.string.app_name), FilePicDetailActivity.this.getString(R.string.filemanage), fileBean.getResourceUrl());
                }
            }

            @Override
            public void onCancelClick() {
            }
        }, null);
    }

    /**
     * 大图预览Adapter
     */
    public class PicPagerAdapter extends PagerAdapter {


        private Activity context;
        private List<FileManageBean> items;
        /**
         * Player for each instantiated position; entries remain after destroyItem and are emptied
         * only by releaseVideos.
         */
        private Map<Integer, PLVideoPlayView> videoViews = new HashMap<>();
        /**
         * Holds each position's play button view (iv_file_play), not the cover image, and
         * playVideoAt makes it visible again.
         */
        private Map<Integer, ImageView> coverViews = new HashMap<>();

        public PicPagerAdapter(Activity context, List<FileManageBean> items) {
            this.context = context;
            this.items = items;
        }


        /**
         * 暂停该页视频，并显示播放按钮
         */
        public void playVideoAt(int position) {
            try {

                // A position with no entry yields null and throws, which the catch swallows; image
                // pages have a GONE player, so nothing happens for them.
                if (videoViews.get(position).getVisibility() == View.VISIBLE) {
                    coverViews.get(position).setVisibility(View.VISIBLE);
                    videoViews.get(position).pausePlay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 释放视频资源
         */
        public void releaseVideos() {
            try {
                // If releasing one player throws, the loop stops and the maps are not cleared; the
                // exception is only printed.
                for (PLVideoPlayView videoView : videoViews.values()) {
                    videoView.releasePlayer();
                }
                videoViews.clear();
                coverViews.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Reads the list shared with the activity, so the count follows removals made in
            // onItemDeleted.
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page inflates a fresh layout holding both an image and a video player; the
            // file type decides which one is visible.
            View view = View.inflate(context, R.layout.item_file_vp, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_file_pic);
            final ImageView cover = (ImageView) view.findViewById(R.id.iv_file_cover);
            final PLVideoPlayView videoView = (PLVideoPlayView) view.findViewById(R.id.pl_file_video);
            final ImageView play = (ImageView) view.findViewById(R.id.iv_file_play);
            // The entry for this position replaces any earlier one, whose player is released first.
            // destroyItem never removes it, so a player whose page was dropped stays in the map
            // until releaseVideos or until its position is filled again.
            PLVideoPlayView oldVideoView = videoViews.put(position, videoView);
            if (oldVideoView != null && oldVideoView != videoView) {
                oldVideoView.releasePlayer();
            }
            coverViews.put(position, play);

            // Type 0 shows only the image, loaded from the resource URL.
            if (items.get(position).getFileType() == 0) {
                ImageLoader.loadImage(context, items.get(position).getResourceUrl(), iv);
                iv.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }

            // Type 2 shows the cover, play button and player; any other type changes no
            // visibility, leaving the layout's defaults.
            if (items.get(position).getFileType() == 2) {
                iv.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                cover.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, items.get(position).getCoverUrl(), cover);
                videoView.setVideoPath(items.get(position).getResourceUrl());
                play.setVisibility(View.VISIBLE);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts playback; the cover and button stay visible until the info
                        // listener below hides them.
                        videoView.startPlay();
                    }
                });
                videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int i1) {
                        // Info codes 10004 and 10005 hide the cover and play button; all other
                        // codes are ignored.
                        switch (what) {
                            case 10004:
                            case 10005:
                                cover.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                });
                videoView.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        // Only the play button comes back at the end; the cover stays hidden.
                        play.setVisibility(View.VISIBLE);
                    }
                });
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; its player stays in videoViews.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged destroys and re-instantiates
            // all live pages; re-instantiation replaces and releases each position's earlier
            // player.
            return POSITION_NONE;
        }

    }

}
