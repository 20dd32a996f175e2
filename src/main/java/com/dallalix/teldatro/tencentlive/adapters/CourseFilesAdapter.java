/*
 * Shows a course's items in a RecyclerView as two kinds of row: recorded videos and downloadable
 * files. getItemViewType picks the kind from each item's emptyImp value, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes the holder to bindRecordItem or
 * bindFileItem. File rows attach to an OkDownload task keyed by the file path, and a
 * FileDownloadListener pushes that task's progress into the row through updateProgress. mp3 rows
 * play the file with a MediaPlayer that stays in mediaPlayers until releasePlayers. Record taps
 * and server deletes go to the LiveActionView from setPresenter, and open, play and first-start
 * actions post a LearnProgressBean on the default EventBus.
 */
package com.dallalix.teldatro.tencentlive.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.StringProvider;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.FileOpenUtils;
import com.dallalix.teldatro.util.FileUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.model.FileBean;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.LearnProgressBean;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.LiveActionView;
import com.dallalix.teldatro.ui.activity.WebX5Activity;
import com.dallalix.teldatro.ui.adapter.ClickableRecyclerAdapter;
import com.dallalix.teldatro.widgets.NumberProgressBar;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DialogUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Class：课程文件适配器
 */

public class CourseFilesAdapter extends ClickableRecyclerAdapter<StringProvider> {

    /**
     * The emptyImp value that marks a video row; any other value, including the custom-file one,
     * is shown as a file row.
     */
    public static final String TENCENT_VIDEO_TYPE = "TYPE_TENCHVIDEO";
    public static final String CUSTOM_FILE_TYPE = "TYPE_CUSTOM_FILE";

    public static final int VIEW_TYPE_VIDEO = 0x0001;
    public static final int VIEW_TYPE_FILE = 0x0002;
    /**
     * Log tag used by FileDownloadListener.onProgress, reached there through
     * CourseFilesAdapter.this because the listener's own tag field holds the file path.
     */
    private final String tag = "CourseFilesAdapter";

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private LiveActionView presenter;
    /**
     * Rewritten by each remove call and then read by the dialog that call opens.
     */
    private String deleteMessage;
    /**
     * Rebuilt on each remove call; its length tells the multi-choice listener which checkbox index
     * stands for which delete target.
     */
    private String[] deleteOptions;
    /**
     * When true, remove can offer a server-side delete, and updateProgress shows the remove button
     * for a task that has not started.
     */
    private boolean deleteServerEnabled = false;
    /**
     * Holds the player bound to each file row; bindFileItem drops a holder's old player from the
     * list before adding the new one, and releasePlayers goes through the whole list.
     */
    private List<MediaPlayer> mediaPlayers = new ArrayList<>();
    private String placeholder = "";
    private String createTime;


    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss");

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public CourseFilesAdapter(Activity activity) {
        super(activity);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void stopAllDownloads() {
        // Rebuilds OkDownload's tasks from every record kept by DownloadManager, then rebinds all
        // rows so each file row registers its listener again with the task for its path.
        com.lzy.okserver.OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getAll());
        notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setDeleteServerEnabled(boolean deleteServerEnabled) {
        this.deleteServerEnabled = deleteServerEnabled;
    }

    public void setPresenter(LiveActionView liveActionView) {
        this.presenter = liveActionView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public int getItemViewType(int position) {

        // Example: an item whose emptyImp returns "TYPE_TENCHVIDEO" gives VIEW_TYPE_VIDEO (1); any
        // other value, null included, gives VIEW_TYPE_FILE (2), since equals is called on the
        // constant.
        String type = mList.get(position).emptyImp();
        if (TENCENT_VIDEO_TYPE.equals(type)) {
            return VIEW_TYPE_VIDEO;
        } else {
            return VIEW_TYPE_FILE;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type maps to its own layout and holder class. The default branch returns null,
        // and getItemViewType never produces a type other than these two.
        switch (viewType) {

            case VIEW_TYPE_VIDEO:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coursefiles, parent, false);
                return new RecordViewHolder(videoView);

            case VIEW_TYPE_FILE:
                View fileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_manager, parent, false);
                return new CourseFileViewHolder(fileView);

            default:
                break;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Dispatch goes by holder class, not by view type; a holder of any other class is left
        // unbound.
        if (holder instanceof CourseFilesAdapter.RecordViewHolder) {

            bindRecordItem((CourseFilesAdapter.RecordViewHolder) holder, position);

        } else if (holder instanceof CourseFileViewHolder) {

            bindFileItem((CourseFileViewHolder) holder, position);

        }

    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    private void bindRecordItem(CourseFilesAdapter.RecordViewHolder holder, int position) {


        // Items at video positions must be RecordInfo instances, or this cast throws
        // ClassCastException.
        final RecordInfo recordInfo = (RecordInfo) getItem(position);


        //////////////////////////////////////////////////////////////////////////////////////


        recordInfo.getStrName().length();

        holder.thumbnail.setImageResource(R.drawable.video_mp4);
        createTime = recordInfo.getStrCreateTime();
        // replace turns each "T" into two spaces, so a date and time joined by "T" read as two
        // parts. A null create time throws here and is swallowed, so the text the recycled holder
        // showed before stays.
        try {
            holder.createTimeText.setText(createTime.replace("T", "  "));
        } catch (Exception e) {
            //没有创建时间时不显示
        }


        // The duration is stored as whole seconds in text; "125" becomes 125 and goes to
        // formatSecondsToClock. Text that is not an integer throws NumberFormatException out of
        // the bind.
        int seconds = Integer.parseInt(recordInfo.getStrDuring());
        String time = DateUtils.formatSecondsToClock(seconds);

        holder.durationText.setText(time);


        //////////////////////////////////////////////////////////////////////////////////////


        holder.bindRecordState(position);
        // A new click subscription is added every time the row is bound. throttleFirst lets the
        // first tap in each 2-second window through and drops the rest. position is the one
        // captured at bind time. notifyDataSetChanged rebinds every row, so each badge is checked
        // again against CurLiveInfo.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.rootView)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {


                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                        presenter.onRecordSelected(position);
                        notifyDataSetChanged();


                    }
                });
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    private void bindFileItem(CourseFilesAdapter.CourseFileViewHolder viewHolder, int position) {


        // Items at file positions must be FileBean instances, or this cast throws
        // ClassCastException.
        final FileBean fileBean = (FileBean) getItem(position);
        final CourseFileViewHolder holder = viewHolder;


        // A new player is created on every bind, even for rows that are not mp3; the player the
        // holder had before is released and dropped from the list.
        if (holder.player != null) {
            mediaPlayers.remove(holder.player);
            holder.player.release();
        }
        final MediaPlayer player = new MediaPlayer();
        holder.player = player;
        mediaPlayers.add(player);
        // getFileCategory picks the icon from the name's suffix. For example, "notes.docx" maps to
        // "doc" and gets the doc icon, while an unknown suffix maps to "null" and falls to the
        // default icon.
        switch (getFileCategory(fileBean.getName())) {
            case "pdf":
                holder.icon.setImageResource(R.drawable.pdf);
                break;
            case "ppt":
                holder.icon.setImageResource(R.drawable.ppt);
                break;
            case "doc":
                holder.icon.setImageResource(R.drawable.doc);
                break;
            case "excel":
                holder.icon.setImageResource(R.drawable.excel);
                break;
            case "jpg":
                holder.icon.setImageResource(R.drawable.photoico);
                break;
            // mp3 rows use fileBean.getPath as the player's source, hide every download widget and
            // show the play/pause controls instead.
            case "mp3":
                // If setDataSource fails, prepareAsync is skipped and the player stays unset.
                try {
                    player.setDataSource(fileBean.getPath());
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                holder.icon.setImageResource(R.drawable.mp3);
                holder.downloadSize.setVisibility(View.GONE);
                holder.pbProgress.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                holder.netSpeed.setVisibility(View.GONE);
                holder.remove.setVisibility(View.GONE);
                holder.download.setVisibility(View.GONE);
                holder.trainMp3Rl.setVisibility(View.VISIBLE);
                holder.startMp3Tv.setVisibility(View.VISIBLE);

                // A play tap posts a LearnProgressBean for this file id, swaps the play icon for
                // the pause icon and starts the player. Any exception from start is printed, and
                // the icons stay swapped.
                holder.startMp3Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LearnProgressBean(0, "" + fileBean.getId(), 0, 0));
                        holder.startMp3Tv.setVisibility(View.GONE);
                        holder.stopMp3Tv.setVisibility(View.VISIBLE);
                        try {
                            player.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A pause tap restores the play icon and pauses the same player captured at bind
                // time.
                holder.stopMp3Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.startMp3Tv.setVisibility(View.VISIBLE);
                        holder.stopMp3Tv.setVisibility(View.GONE);
                        player.pause();
                    }
                });
                break;
            default:
                holder.icon.setImageResource(R.drawable.file_icon_other);
                break;
        }
        holder.name.setText(fileBean.getName());
        holder.attachTimeTv.setText(StringUtils.formatTime(fileBean.getCreateTime()));

        //下载进度
        if (!getFileCategory(fileBean.getName()).equals("mp3")) {
            holder.trainMp3Rl.setVisibility(View.INVISIBLE);
            // The adapter position is stored on the remove button. remove's confirm listener reads
            // it back for presenter.onDeleteItem.
            holder.remove.setTag(position);
            // The file path serves as the OkDownload task tag and as the download URL, so a row
            // finds the same task each time it is bound.
            com.lzy.okserver.download.DownloadTask task = com.lzy.okserver.OkDownload.getInstance().getTask(fileBean.getPath());
            if (task == null) {
                com.lzy.okgo.request.GetRequest<File> request = com.lzy.okgo.OkGo.get(fileBean.getPath());
                if (request != null) {
                    // The new task is saved to the download database under the path tag, which
                    // lets stopAllDownloads' restore find it later. It is registered but not
                    // started; the download starts when the user taps start.
                    task = com.lzy.okserver.OkDownload.request(fileBean.getPath(), request)
                            .priority(1)
                            .fileName(fileBean.getName())
                            .save()
                            .register(new FileDownloadListener(fileBean.getPath(), holder));
                } else {
                    // Without a request, the row shows the exception text, hides its controls and
                    // returns before any holder field is set.
                    holder.name.setText(mActivity.getString(R.string.exception));
                    holder.remove.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                    holder.pbProgress.setVisibility(View.GONE);
                    holder.download.setVisibility(View.GONE);
                    return;
                }


            } else {
                //重新绑定
                task.unRegister(fileBean.getPath());
                task.register(new FileDownloadListener(fileBean.getPath(), holder));//更新下载回调
            }

            //保存Task和Tag
            holder.setFilePath(fileBean.getPath());
            holder.setDownloadTask(task);
            // Drawing the task's current progress right away makes the row reflect the task state
            // before its next callback arrives.
            holder.updateProgress(task.progress);
            holder.setFileId("" + fileBean.getId());

        }
    }


    /**
     * Takes the text after the last dot. A name with no dot gives lastIndexOf -1, so substring(0)
     * uses the whole name. Matching is case-sensitive, so "A.PDF" gives "null". Example:
     * "report.final.pptx" gives "pptx", which maps to "ppt". The string "null" is returned for
     * unknown suffixes, so callers can switch on the result without a null check.
     */
    private String getFileCategory(String filePath) {
        String pathName = "null";
        int pointIndex = filePath.lastIndexOf(".");
        String suffix = filePath.substring(pointIndex + 1);
        switch (suffix) {
            case "docx":
            case "doc":
                pathName = "doc";
                break;
            case "pptx":
            case "ppt":
                pathName = "ppt";
                break;
            case "xlsx":
            case "xls":
                pathName = "excel";
                break;
            case "pdf":
                pathName = "pdf";
                break;
            case "jpeg":
            case "jpg":
            case "png":
                pathName = "jpg";
                break;
            case "mp3":
                pathName = "mp3";
                break;
        }
        return pathName;
    }

    /**
     * stop and release share one try block, so an exception from stop skips release for that
     * player only and the loop moves on to the next one.
     */
    public void releasePlayers() {
        if (!CollectionUtils.isEmpty(mediaPlayers)) {
            for (int i = 0; i < mediaPlayers.size(); i++) {
                if (mediaPlayers.get(i) != null) {
                    try {
                        mediaPlayers.get(i).stop();
                        mediaPlayers.get(i).release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    class RecordViewHolder extends RecyclerView.ViewHolder {


        private ImageView thumbnail;
        private TextView createTimeText;
        private TextView durationText;
        private TextView nameText;
        private TextView playingBadge;
        private View rootView;

        public RecordViewHolder(View itemView) {


            super(itemView);


            thumbnail = itemView.findViewById(R.id.iv_coursefile_type);
            createTimeText = itemView.findViewById(R.id.tv_coursefile_time);
            durationText = itemView.findViewById(R.id.tv_coursefile_duration);
            nameText = itemView.findViewById(R.id.tv_coursefile_name);
            playingBadge = itemView.findViewById(R.id.tv_coursefile_bfz);
            rootView = itemView.findViewById(R.id.item_download_rootview);

        }


        /**
         * The badge is changed only when CurLiveInfo holds a record with a file id. Otherwise it
         * keeps whatever visibility the recycled view had. Exceptions, such as a non-RecordInfo
         * item at this position, are printed and the badge is left as it was.
         */
        public void bindRecordState(int position) {

            nameText.setText(((RecordInfo) mList.get(position)).getStrName());

            try {
                if (CurLiveInfo.getRecordInfo() != null && CurLiveInfo.getRecordInfo().getStrFileId() != null) {
                    if (CurLiveInfo.getRecordInfo().getStrFileId().equals(((RecordInfo) mList.get(position)).getStrFileId())) {
                        playingBadge.setVisibility(View.VISIBLE);
                    } else {
                        playingBadge.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Its annotated fields are filled by ButterKnife.bind in the constructor. bindFileItem sets
     * the task, path, id and player for the file currently shown, and the click methods act on
     * that task.
     */
    public class CourseFileViewHolder extends RecyclerView.ViewHolder implements Serializable {


        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.downloadSize)
        TextView downloadSize;
        @Bind(R.id.netSpeed)
        TextView netSpeed;
        @Bind(R.id.pbProgress)
        NumberProgressBar pbProgress;
        @Bind(R.id.start)
        ImageButton download;
        @Bind(R.id.remove)
        ImageButton remove;
        @Bind(R.id.delete)
        ImageButton delete;
        @Bind(R.id.item_download_rootview)
        LinearLayout rootView;
        @Bind(R.id.tv_train_start_mp3)
        ImageView startMp3Tv;
        @Bind(R.id.tv_train_stop_mp3)
        ImageView stopMp3Tv;
        @Bind(R.id.rl_train_mp3)
        RelativeLayout trainMp3Rl;
        @Bind(R.id.tv_train_attach_time)
        TextView attachTimeTv;
        private String filePath;
        private String fileId;
        private com.lzy.okserver.download.DownloadTask downloadTask;
        /**
         * Set by bindFileItem on every bind; the same instance is also kept in mediaPlayers.
         */
        private MediaPlayer player;

        public void setDownloadTask(com.lzy.okserver.download.DownloadTask downloadTask) {
            this.downloadTask = downloadTask;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileId() {
            return fileId;
        }

        public CourseFileViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

        /**
         * remove(true) drops the task and also deletes its downloaded file. stopAllDownloads then
         * rebinds the rows, so bindFileItem finds no task for this path and registers a fresh one.
         */
        public void deleteDownload() {

            downloadTask.remove(true);

            stopAllDownloads();

        }

        /**
         * Example: 1536 of 3072 bytes gives roughly "1.5 KB/3.0 KB" from Formatter. While
         * currentSize is zero, the bar, speed and size stay hidden; any downloaded bytes show them
         * along with remove.
         */
        public void updateProgress(com.lzy.okgo.model.Progress progress) {

            String downloadLength = Formatter.formatFileSize(mActivity, progress.currentSize);
            String totalLength = Formatter.formatFileSize(mActivity, progress.totalSize);
            downloadSize.setText(downloadLength + "/" + totalLength);

            if (progress.currentSize == 0) {
                pbProgress.setVisibility(View.GONE);
                netSpeed.setVisibility(View.GONE);
                downloadSize.setVisibility(View.GONE);
            } else {
                pbProgress.setVisibility(View.VISIBLE);
                netSpeed.setVisibility(View.VISIBLE);
                downloadSize.setVisibility(View.VISIBLE);
                remove.setVisibility(View.VISIBLE);
            }


            // Each status sets the label and the two button images. 0 shows the download icon,
            // with remove only when server delete is on. 1 shows the waiting text. 3 shows the
            // paused text with a start icon. 2 shows the speed, for example 2048 bytes becomes
            // "2.0 KB/s". 4 shows the failure text. 5 shows the success text, hides download and
            // turns remove into a delete icon.
            switch (progress.status) {
                case 0:
                    download.setBackgroundResource(R.drawable.course_download);
                    download.setVisibility(View.VISIBLE);
                    if (deleteServerEnabled) {
                        remove.setVisibility(View.VISIBLE);
                        remove.setBackgroundResource(R.drawable.course_delete);
                    } else {
                        remove.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    netSpeed.setText(mActivity.getString(R.string.waiting));
                    download.setBackgroundResource(R.drawable.stop);
                    download.setVisibility(View.VISIBLE);
                    remove.setBackgroundResource(R.drawable.cancle);
                    break;
                case 3:
                    netSpeed.setText(mActivity.getString(R.string.pausing));
                    download.setBackgroundResource(R.drawable.start);
                    download.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.VISIBLE);
                    remove.setBackgroundResource(R.drawable.cancle);
                    break;
                case 2:
                    String speed = Formatter.formatFileSize(mActivity, progress.speed);
                    netSpeed.setText(speed + "/s");
                    download.setBackgroundResource(R.drawable.stop);
                    download.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.VISIBLE);
                    remove.setBackgroundResource(R.drawable.cancle);
                    break;
                case 4:
                    netSpeed.setText(mActivity.getString(R.string.downloadfail));
                    download.setBackgroundResource(R.drawable.start);
                    download.setVisibility(View.VISIBLE);
                    remove.setVisibility(View.VISIBLE);
                    remove.setBackgroundResource(R.drawable.cancle);
                    break;
                case 5:
                    download.setBackgroundResource(R.drawable.start);
                    remove.setVisibility(View.VISIBLE);
                    remove.setBackgroundResource(R.drawable.course_delete);
                    download.setVisibility(View.GONE);
                    netSpeed.setText(mActivity.getString(R.string.downloadsucc));
                    break;
            }
            // The bar runs on a 0..10000 scale for finer steps. For example, a fraction of 0.4567
            // becomes 4567.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }


        /**
         * Relies on downloadTask having been set by bindFileItem. Status 0 clears the speed text,
         * posts a LearnProgressBean and starts the task; 4 shows the paused text and restarts; 3
         * resumes; 2 pauses; 5 and 1 do nothing. The row is then redrawn from the same progress
         * object, and later changes arrive through the listener.
         */
        @OnClick(R.id.start)
        public void start() {

            com.lzy.okgo.model.Progress progress = downloadTask.progress;
            switch (progress.status) {
                case 0:
                    netSpeed.setText("");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LearnProgressBean(0, fileId, 0, 0));
                    downloadTask.start();
                    break;
                case 4:
                    netSpeed.setText(mActivity.getString(R.string.pausing));
                    downloadTask.start();
                    break;
                case 3:
                    downloadTask.start();
                    break;
                case 2:
                    downloadTask.pause();
                    break;
                case 5:
                    break;
            }
            updateProgress(progress);
        }


        /**
         * For status 5 or 0, a multi-choice dialog offers the delete targets; for any other
         * status, a confirm dialog cancels the download.
         */
        @OnClick(R.id.remove)
        public void remove() {

            deleteMessage = mActivity.getString(R.string.delete_prompt);
            // The options depend on the mode. With server delete on and the file on disk, they are
            // [local, server]; with server delete on and no local file, [server]; with server
            // delete off, [local].
            if (downloadTask.progress.status == 5 || downloadTask.progress.status == 0) {

                if (deleteServerEnabled) {
                    if (FileUtils.isFileExist(downloadTask.progress.filePath)) {
                        deleteOptions = new String[]{mActivity.getString(R.string.delete_local_file), mActivity.getString(R.string.delete_server_file)};
                    } else {
                        deleteOptions = new String[]{mActivity.getString(R.string.delete_server_file)};
                    }
                } else {
                    deleteOptions = new String[]{mActivity.getString(R.string.delete_local_file)};
                }


                // One-element arrays let the anonymous dialog listeners record each checkbox
                // state, which the confirm listener then reads.
                final boolean[] deleteLocal = {false};
                final boolean[] deleteServer = {false};
                DialogUtils.showMultiChoiceDialog(
                        mActivity,
                        deleteMessage,
                        null,
                        mActivity.getString(R.string.commit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final int position = (int) remove.getTag();
                                // With server delete ticked, the presenter gets the stored
                                // position, the task and the local flag. Otherwise, including when
                                // no box is ticked, deleteDownload runs.
                                if (deleteServer[0]) {
                                    presenter.onDeleteItem(position, downloadTask, deleteLocal[0]);
                                } else {
                                    deleteDownload();
                                }

                            }
                        },
                        mActivity.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        },
                        deleteOptions,
                        null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                                // Maps the checkbox index to its target from the option count.
                                // Example: with two options, which 1 is server. With one option
                                // under server mode, it is server; with server delete off, it is
                                // always local.
                                if (deleteServerEnabled) {
                                    if (deleteOptions.length == 1) {
                                        deleteServer[0] = isChecked;
                                    } else {
                                        if (deleteOptions.length == 2) {
                                            if (which == 0) {
                                                deleteLocal[0] = isChecked;
                                            } else if (which == 1) {
                                                deleteServer[0] = isChecked;
                                            }
                                        }
                                    }
                                } else {
                                    deleteLocal[0] = isChecked;
                                }


                            }
                        },
                        null,
                        -1,
                        null);
            } else {

                // For any status other than 5 or 0, the download in progress is cancelled on
                // confirm through deleteDownload.
                DialogUtils.showConfirmDialog(
                        mActivity,
                        deleteMessage,
                        mActivity.getString(R.string.live_cancel_download),
                        mActivity.getString(R.string.commit),
                        mActivity.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDownload();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

            }


        }


        /**
         * Acts only on a finished task (status 5) whose file is still on disk. It posts a
         * LearnProgressBean, then opens doc, ppt, pdf and excel files in WebX5Activity and images
         * with FileOpenUtils. mp3 and other categories are not opened.
         */
        @OnClick(R.id.item_download_rootview)
        public void openFile() {

            if (downloadTask != null) {
                com.lzy.okgo.model.Progress progress = downloadTask.progress;
                if (progress.status == 5) {
                    String downloadFilePath = progress.filePath;
                    if (FileUtils.isFileExist(downloadFilePath)) {
                        String type = getFileCategory(downloadFilePath);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LearnProgressBean(0, fileId, 0, 0));
                        switch (type) {
                            case "doc":
                            case "ppt":
                            case "pdf":
                            case "excel":
                                WebX5Activity.start(mActivity, downloadFilePath, "", true);
                                break;
                            case "jpg":
                                FileOpenUtils.openImage(mActivity, downloadFilePath);
                                break;
                            case "mp3":
                                break;
                        }
                    }
                }
            }
        }


    }

    /**
     * Holds the row's holder under the file-path tag, so the task's callbacks reach the row that
     * registered the listener.
     */
    public class FileDownloadListener extends com.lzy.okserver.download.DownloadListener {

        private CourseFileViewHolder viewHolder;

        public FileDownloadListener(Object tag, CourseFileViewHolder holder) {
            super(tag);
            this.viewHolder = holder;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress progress) {


        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress progress) {
            // Progress goes to the holder only while its filePath is the same object as this
            // listener's tag, so a holder rebound to another file is not updated by this task.
            if (tag == viewHolder.filePath) {
                Log.v(CourseFilesAdapter.this.tag, "onProgress:" + progress.currentSize);
                viewHolder.updateProgress(progress);
            }
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress progress) {

            // The toast is shown only when the failed progress carries an exception.
            if (progress.exception != null) {
                Toast.makeText(mActivity, mActivity.getString(R.string.downloadfail), Toast.LENGTH_SHORT).show();
            }

        }


        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
            // Only a toast is shown here; the row's finished state is drawn by updateProgress.
            Toast.makeText(mActivity, mActivity.getString(R.string.downloadsucc), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRemove(com.lzy.okgo.model.Progress progress) {

        }
    }

}
