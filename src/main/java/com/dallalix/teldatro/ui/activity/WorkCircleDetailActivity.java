/*
 * Shows one work-circle post, held as a HandoverBookBo, that is named by the HANDOVER_BOOK_ID
 * intent extra. From it the user can like the post, comment, delete their own comments and
 * attachments, and open images, attachments, share links and user pages. onCreate reads the extras
 * and may send a read confirmation. onResume calls loadDetail every time, which fetches the post,
 * replaces the shared handoverBook field and runs the refresh and bind methods that fill the bound
 * views. The click handlers from initEvents and the listener objects handed to custom widgets all
 * read handoverBook, so they rely on a load having set it. Likes, comment deletions and attachment
 * deletions change handoverBook in place and re-run the matching refresh method rather than
 * refetching.
 */
package com.dallalix.teldatro.ui.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverBookDialogListener;
import com.dallalix.teldatro.callback.HandoverItemListener;
import com.dallalix.teldatro.callback.ImageClickListener;
import com.dallalix.teldatro.callback.IntCallback;
import com.dallalix.teldatro.callback.WorkCircleAttachmentListener;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.handover.HandoverBookAttachmentBo;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookCommentBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.HandoverBookGradeUserBo;
import com.dallalix.teldatro.model.handover.HandoverBookReminderBo;
import com.dallalix.teldatro.model.handover.HandoverBookSubItemBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.services.DownloadAttachmentService;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.AppUtils;
import com.dallalix.teldatro.util.FileTypeUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleAttachmentDisplayView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleCommentView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleModuleHeader;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleProgressDialog;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleSubMissionDetailView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleSubModuleView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.network.NetworkResponse.NetworkError;
import com.teldatro.framework.progressbar.DonutProgress;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class WorkCircleDetailActivity extends ToolbarActivity {

    @Bind(R.id.handover_detail_favor_list)
    TextView mFavorList;

    @Bind(R.id.handover_detail_favor_number)
    TextView mFavorNumber;

    @Bind(R.id.handover_detail_module_layout)
    RelativeLayout mModuleLayout;

    @Bind(R.id.handover_detail_read_complete_progress)
    DonutProgress mReadProgress;

    @Bind(R.id.handover_detail_read_complete_status)
    TextView mReadStatus;

    @Bind(R.id.handover_detail_icon_hide)
    ImageView mHide;

    @Bind(R.id.handover_detail_divider)
    View mDivider;

    @Bind(R.id.handover_detail_comment_layout)
    LinearLayout mCommentLayout;

    @Bind(R.id.handover_comment_icon)
    ImageView mComment;

    @Bind(R.id.handover_detail_attachment_layout)
    LinearLayout mAttachmentLayout;

    @Bind(R.id.handover_detail_modulename)
    TextView mModuleName;

    @Bind(R.id.handover_detail_one_image_only)
    LinearLayout mOnlyImage;

    @Bind(R.id.handover_detail_grid)
    WorkCircleGridView mGrid;

    @Bind(R.id.handover_detail_content)
    TextView mContent;

    @Bind(R.id.handover_detail_create_time)
    TextView mCreatedTime;

    @Bind(R.id.handover_detail_username)
    TextView mUserName;

    @Bind(R.id.handover_detail_user_image_text)
    CircleTextView mUserImageText;

    @Bind(R.id.handover_detail_user_image)
    AppCompatImageView mUserImage;

    @Bind(R.id.handover_comment_number)
    TextView mCommentNumber;

    @Bind(R.id.handover_detail_subitem_layout)
    LinearLayout mSubItemLayout;

    @Bind(R.id.handover_deptname)
    TextView mDeptName;

    @Bind(R.id.handover_detail_bottom_info_layout)
    LinearLayout mBottomLayout;

    @Bind(R.id.handover_detail_favour)
    ImageView mFavor;

    @Bind(R.id.handover_detail_at_me_read)
    TextView mAtMeRead;

    @Bind(R.id.handover_detial_comment_bottom_layout)
    LinearLayout mCommentBottomLayout;

    @Bind(R.id.handover_detail_favor_layout)
    LinearLayout mFavorLayout;

    @Bind(R.id.handover_detail_user_image_layout)
    FrameLayout mUserImageLayout;

    @Bind(R.id.handover_view_icon)
    ImageView mViewIcon;

    @Bind(R.id.handover_view)
    TextView mView;

    @Bind(R.id.handover_view_layout)
    LinearLayout mViewLayout;

    @Bind(R.id.workcircle_create_share_url_layout)
    LinearLayout mShareLayout;

    @Bind(R.id.workcircle_create_share_url_image)
    ImageView mShareImage;

    @Bind(R.id.workcircle_create_share_url_title)
    TextView mShareTitle;

    /**
     * Passed as the last argument to ScreenUtils.getGridWidth when the multi-image grid is sized.
     * The single-image path has its own literal 200 fallback for missing dimensions.
     */
    private static final int DEFAULT_SIZE = 200;

    /**
     * The post last returned by loadDetail. It is replaced as a whole on each successful load,
     * edited in place by like and delete actions, and handed back to the caller in canFinish.
     */
    private HandoverBookBo handoverBook;

    /**
     * Read from the intent with -1 as the default. When it is -1, onCreate returns before reading
     * the confirmation and personal-page extras.
     */
    private int handoverBookId;

    /**
     * Built in loadData and attached through Slidr so the activity can be dismissed by a swipe
     * from the left edge.
     */
    private SlidrConfig swipeInterface;

    /**
     * Starts true, matching a sub-item section that is shown at first. Each tap on mHide flips it
     * and shows or hides the divider and the sub-items together.
     */
    private boolean expanded = true;

    /**
     * Set by calculateGridWidth to one third of the screen width in pixels.
     */
    private int gridColumnWidth = 0;

    /**
     * Icon resources filled on each successful load. They are read by index alongside
     * attachmentTypes, and the last entry serves as the icon for unknown types.
     */
    private TypedArray attachmentTypeImages;

    /**
     * Attachment type names loaded from resources on each successful load. A type's position in
     * this list selects its icon in attachmentTypeImages.
     */
    private List<String> attachmentTypes = new ArrayList<>();

    /**
     * Holds the attachment views built by the most recent refreshAttachments. It is cleared at the
     * start of every refresh, so it never mixes views from two renders.
     */
    private List<WorkCircleAttachmentDisplayView> attachmentViews = new ArrayList<>();

    /**
     * Created in loadData. It shows the download progress when an office-type attachment is
     * fetched before being opened.
     */
    private TaskUploadDialog uploadDialog;

    /**
     * When false, openUserInfo does nothing. The value is also forwarded to the handle-event and
     * verify-list screens so they can apply the same restriction.
     */
    private boolean ableEnterPersonal = true;

    /**
     * Filled lazily from officeExtensions the first time an attachment name is checked. It is then
     * reused for later checks.
     */
    private List<String> officeFileTypes;

    private String[] officeExtensions = new String[]{"word", "pdf", "excel", "ppt"};

    /**
     * Given to every WorkCircleProgressDialog this screen opens, so a tap on a person in those
     * dialogs reaches openUserInfo with that user's id.
     */
    private IntCallback userClickListener = new IntCallback() {
        @Override
        public void onValue(int value) {
            openUserInfo(value);
        }
    };

    /**
     * Passed to the sub-mission detail view and reused by the image listeners. It routes dialog,
     * image and user actions back into this activity.
     */
    private HandoverBookDialogListener workCircleActionListener = new HandoverBookDialogListener() {
        @Override
        public void onDialogRange(int spotLightId, int readMode, int operRole, int currentState) {
            Bundle bundle = new Bundle();
            // READ_MODE is true for any readMode other than 1. For example, 0 or 2 give true and 1
            // gives false.
            bundle.putBoolean("READ_MODE", readMode != 1);
            bundle.putInt("SPOT_LIGHT_ID", spotLightId);
            bundle.putInt("OPER_ROLE", operRole);
            bundle.putInt("CURRENT_STATE", currentState);
            bundle.putInt("HANDOVER_BOOK_ID", handoverBook.getId());
            bundle.putBoolean("ABLE_ENTER_PERSONAL", ableEnterPersonal);

            // Only the combination operRole 1 with currentState 0 opens the handling screen, with
            // request code 23 and expecting a result. Every other combination opens the verify
            // list without waiting for a result.
            if (operRole == 1 && currentState == 0) {
                startActivityForResultWithBundle(WorkCircleHandleEventActivity.class, 23, bundle);
            } else {
                startActivityWithBundle(WorkCircleVerifyListActivity.class, bundle);
            }
        }

        @Override
        public void onDialogModels(List<HandoverBookDialogModel> models, int currentIndex) {
            new WorkCircleProgressDialog(WorkCircleDetailActivity.this, models, currentIndex, userClickListener).show();
        }

        @Override
        public void onDialogImages(List<PicBo> pics, int currentIndex, View view) {
            // The scale-up animation starts from the tapped view's own bounds, at its top-left
            // corner with its full width and height. The image viewer therefore appears to grow
            // out of the thumbnail.
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeScaleUpAnimation(view, 0,
                            0,
                            view.getWidth(), view.getHeight());

            Intent intent = new Intent(WorkCircleDetailActivity.this, ImageDetailViewActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the list passed in to be a Serializable implementation such as
            // ArrayList. Otherwise it throws ClassCastException before the viewer starts.
            bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) pics);
            intent.putExtra("CURRENT_INDEX", currentIndex);
            intent.putExtras(bundle);
            startActivity(intent, options.toBundle());
        }

        @Override
        public void onDialogIndex(int index) {
            openUserInfo(index);
        }
    };

    /**
     * Only reorders the arguments, turning position and pics into pics and position, before
     * handing off to the shared image-viewer code.
     */
    private ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void OnImageClicked(int position, List<PicBo> pics, View view) {
            workCircleActionListener.onDialogImages(pics, position, view);
        }
    };

    /**
     * Handed to every WorkCircleCommentView built in refreshComments. Only the range, text and
     * image callbacks do any work here.
     */
    private WorkCircleCommentListener commentActionListener = new WorkCircleCommentListener() {
        @Override
        public void onCommentNames(List<String> uris, int start, View view) {

        }

        @Override
        public void onCommentRange(String replyUserName, final int commentUserId, final int position, int commentId, int replyId) {
            // A tap on one of the current user's own comments offers deletion. A tap on anyone
            // else's comment opens the comment screen as a reply to that person.
            if (commentUserId == getCurrentUser().getId()) {
                new AlertDialog.Builder(WorkCircleDetailActivity.this).setMessage(getString(R.string.handover_delete_msg))
                        .setCancelable(true).setNegativeButton(getString(R.string.handover_delete_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.handover_delete_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read from handoverBook's comment list at the index the view
                        // was given in refreshComments. That list must still be in the same order
                        // when the dialog is confirmed.
                        deleteComment(handoverBook.getComment().get(position).getId());
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                // A reply sends the whole post together with the reply target's id and name, using
                // request code 21. On return, onResume refetches the post.
                Bundle bundle = new Bundle();
                bundle.putSerializable("HANDBOOK_MODEL", handoverBook);
                bundle.putInt("REPLY_USER_ID", replyId);
                bundle.putString("REPLY_USER_NAME", replyUserName);
                startActivityForResultWithBundle(WorkCircleCommentActivity.class, 21, bundle);
            }
        }

        @Override
        public void onCommentView(WorkCircleCommentView view) {

        }

        @Override
        public void onCommentText(final String text) {
            // The dialog has only a neutral copy button. A cancel tap outside the dialog dismisses
            // it without copying anything.
            AlertDialog dialog = new AlertDialog.Builder(WorkCircleDetailActivity.this).setCancelable(true).setNeutralButton(getString(R.string.handover_copy), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The comment text is placed on the clipboard as plain text with the label
                    // "Comment".
                    ClipData data = ClipData.newPlainText("Comment", text);
                    manager.setPrimaryClip(data);

                    dialog.dismiss();
                }
            }).create();
            // The window size is set only after show(), because showing the dialog applies its
            // theme's layout. On a 1920 by 1080 pixel screen the result is 230 pixels high and 324
            // pixels wide.
            dialog.show();

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = (int) (ScreenUtils.getScreenHeight(WorkCircleDetailActivity.this) * 0.12);
            params.width = (int) (ScreenUtils.getScreenWidth(WorkCircleDetailActivity.this) * 0.3);
            dialog.getWindow().setAttributes(params);
        }

        @Override
        public void onCommentImages(List<PicBo> pics, int currentIndex, View view) {
            workCircleActionListener.onDialogImages(pics, currentIndex, view);
        }

        @Override
        public void onCommentIndex(int index) {

        }
    };


    /**
     * Passed to each WorkCircleSubModuleView in bindSubItems. Only image taps are handled, and
     * they open the full-screen viewer just as onDialogImages does.
     */
    private HandoverItemListener gridEventListener = new HandoverItemListener() {
        @Override
        public void OnImageClicked(List<PicBo> pics, int position, View view, int parentPosition) {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeScaleUpAnimation(view, 0,
                            0,
                            view.getWidth(), view.getHeight());
            Intent intent = new Intent(WorkCircleDetailActivity.this, ImageDetailViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_DETAIL_VIEWS", (Serializable) pics);
            intent.putExtra("CURRENT_INDEX", position);
            intent.putExtras(bundle);
            startActivity(intent, options.toBundle());
        }

        @Override
        public void OnCalendarClick(int index, View view, int parentPosition) {

        }

        @Override
        public void OnCameraClick(int index, int parentPosition) {

        }

        @Override
        public void OnAtPersonClick(int index, boolean isMember, int parentPosition, boolean isGroupChild) {

        }

        @Override
        public void OnDeleteClick(int index, View view, int parentPosition) {

        }
    };

    /**
     * Given to every attachment view. Taps on a name open or download the file, a display action
     * asks to delete it, and an indexed tap starts a background download.
     */
    private WorkCircleAttachmentListener attachmentActionListener = new WorkCircleAttachmentListener() {

        @Override
        public void onAttachmentNamed(String url, final String fileName) {
            // Attachments whose extension is one of the office types are downloaded and shown in
            // WebX5Activity. Anything else is handed to the system through an ACTION_VIEW intent.
            String extension = FileTypeUtils.getFileType(url);
            if (CollectionUtils.isEmpty(officeFileTypes)) {
                officeFileTypes = Arrays.asList(officeExtensions);
            }
            // Matches only when FileTypeUtils.getFileType returns exactly one of the strings in
            // officeExtensions.
            if (officeFileTypes.contains(extension)) {
                uploadDialog.show();
                uploadDialog.setNewCircleprogressViewProgressTitle(getString(R.string.download_file_start));
                Logger.log("path:" + url);
                // The local path is DOWNLOAD_PATH plus the last URL path segment. For example, a
                // URL ending in /files/report.pdf is saved as DOWNLOAD_PATH + "report.pdf".
                final String fileName_formatted = getFileName(url);
                final String path = AppConstants.StoragePaths.DOWNLOAD_PATH + fileName_formatted;
                // 初始化FileDownloader
                FileDownloader.init(BaseApplication.getAppContext());
                FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // Both the ring and the text are updated with the bytes received
                                // so far and the total, on every progress callback.
                                uploadDialog.setDialogShowProgressCircle(0, soFarBytes, totalBytes, 0);
                                uploadDialog.setDialogShowProgressText(0, soFarBytes, totalBytes, 0, 1);
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                // Closing the dialog is guarded so that an exception from it
                                // cannot stop the downloaded file from being opened below.
                                try {
                                    uploadDialog.setNewCircleprogressViewProgressTitle(getString(R.string.download_file_complete));
                                    uploadDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Opens the downloaded local file, not the remote URL, in
                                // WebX5Activity.
                                WebX5Activity.start(WorkCircleDetailActivity.this, path, "", true);
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            // A failed download closes the progress dialog and shows a toast.
                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                try {
                                    uploadDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                ToastUtils.showToast(WorkCircleDetailActivity.this,
                                        getString(R.string.handover_open_failed));
                            }

                            @Override
                            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void blockComplete(BaseDownloadTask task) {
                            }

                            @Override
                            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                            }
                        }).start();
            } else {
                // When no installed app can handle the URL, startActivity throws
                // ActivityNotFoundException. The catch turns that, or any other failure to start
                // the viewer, into the open-failed toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(WorkCircleDetailActivity.this,
                            getString(R.string.handover_open_failed));
                }
            }
        }

        @Override
        public void onAttachmentDisplay(final WorkCircleAttachmentDisplayView displayView) {
            // Deletion always goes through this confirmation dialog. Only the positive button
            // sends the delete request, using the id of the attachment bound to the tapped view.
            new AlertDialog.Builder(WorkCircleDetailActivity.this)
                    .setMessage(getString(R.string.handover_delete_attachment))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.commit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAttachment(displayView.getAttachmentBo().getId());
                        }
                    })
                    .create()
                    .show();
        }

        @Override
        public void onAttachmentIndexed(String url, int parentPosition) {
            // The file name given to DownloadAttachmentService is the text after the last slash.
            // For example, a/b/plan.doc gives plan.doc.
            String[] arr = url.split("/");
            Intent intent = new Intent(WorkCircleDetailActivity.this, DownloadAttachmentService.class);
            intent.putExtra("FILE_NAME", arr[arr.length - 1]);
            intent.putExtra("ATTACHMENT_URL", url);
            ServiceUtils.startService(WorkCircleDetailActivity.this, intent);
        }
    };

    @Override
    protected void initEvents() {
        // The comment bar and the comment icon both open WorkCircleCommentActivity with request
        // code 21 and no reply target, unlike a tap on an existing comment.
        mCommentBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("HANDBOOK_MODEL", handoverBook);
                startActivityForResultWithBundle(WorkCircleCommentActivity.class, 21, bundle);
            }
        });
        mHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The divider, the sub-item area and the toggle icon are switched together so that
                // they always agree with expanded.
                expanded = !expanded;
                mDivider.setVisibility(expanded ? View.VISIBLE : View.GONE);
                mSubItemLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                mHide.setBackgroundResource(expanded ? R.drawable.handover_icon_sort_expand : R.drawable.handover_icon_hide);
            }
        });
        mReadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog model is built per reminder, in list order, and the dialog opens at
                // index 0. A null reminder list throws here.
                List<HandoverBookDialogModel> models = new ArrayList<HandoverBookDialogModel>();
                for (HandoverBookReminderBo bo : handoverBook.getReminderList()) {
                    models.add(new HandoverBookDialogModel(bo.getIsRead(), bo.getUserPicture(), bo.getUserShortName(), bo.getUserId(), bo.getUserName(), bo.getReadTime()));
                }
                new WorkCircleProgressDialog(WorkCircleDetailActivity.this, models, 0, userClickListener).show();
            }
        });
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("HANDBOOK_MODEL", handoverBook);
                startActivityForResultWithBundle(WorkCircleCommentActivity.class, 21, bundle);
            }
        });
        mFavorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the current one. An isGrade of 1 leads to an
                // unlike, and any other value leads to a like.
                setFavor(handoverBookId, handoverBook.getIsGrade() != 1);
            }
        });
        mUserImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserInfo(handoverBook.getUserId());
            }
        });
        mViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when there are no viewers. Otherwise the dialog gets one model per
                // viewer and 4 as its starting index.
                if (!CollectionUtils.isEmpty(handoverBook.getLookUsers())) {
                    new WorkCircleProgressDialog(WorkCircleDetailActivity.this, AppUtils.toDialogModels(handoverBook.getLookUsers()),
                            4, userClickListener).show();
                }
            }
        });
    }


    @Override
    protected void loadData() {
        setTitle(getString(R.string.handover_detail));

        swipeInterface = new SlidrConfig.Builder().position(SlidrPosition.LEFT).sensitivity(1.0f).scrimColor(Color.BLACK).scrimStartAlpha(0.8f)
                .scrimEndAlpha(0.0f).velocityThreshold(2400.0f).distanceThreshold(0.25f).edge(true).touchSize(40.0f).build();
        Slidr.attach(this, swipeInterface);
        uploadDialog = new TaskUploadDialog(this, R.style.dialog_task);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_circle_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handoverBookId = getIntent().getIntExtra("HANDOVER_BOOK_ID", -1);
        if (handoverBookId == -1) {
            return;
        }
        try {
            boolean need_confirm = getIntent().getBooleanExtra("NEED_CONFIRM_READ_HANDOVER_BOOK", false);
            // The read confirmation is sent only when the caller sets
            // NEED_CONFIRM_READ_HANDOVER_BOOK to true.
            if (need_confirm) {
                requestImSign();
            }
            ableEnterPersonal = getIntent().getBooleanExtra("ABLE_ENTER_PERSONAL", true);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    /**
     * Tells the server that the current user has read this post. The response is passed to an
     * empty handler, so nothing on screen changes.
     */
    private void requestImSign() {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookId", String.valueOf(handoverBookId));
        // The token is added only when a user is signed in. The request is sent either way.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/hasReadCertainBook.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    @Override
    public boolean canFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HANDBOOK_MODEL", handoverBook);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

        return true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onNetworkResponse(NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills the text part of the post: content, time, author, module, department, visibility level
     * and reader progress. Empty fields leave the matching views as they were, except module and
     * reminders, which hide their views.
     */
    private void bindHandoverBook() {
        mModuleLayout.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(handoverBook.getContent())) {
            if (handoverBook.isHasRegularExpresstion()) {
                // The masks are Linkify flag sums. Mask 7 links web URLs, email addresses and
                // phone numbers, and mask 6 leaves out web URLs. Content that isUrl did not match
                // therefore gets no web links.
                mContent.setAutoLinkMask(7);
            } else {
                mContent.setAutoLinkMask(6);
            }
            mContent.setText(handoverBook.getContent());
        }

        Date createTime = handoverBook.getCreateTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null createTime throws here. Because this runs inside loadDetail's try, that shows the
        // data-exception toast and skips the later bind steps.
        mCreatedTime.setText(format.format(createTime));
        if (!TextUtils.isEmpty(handoverBook.getUserName())) {
            mUserName.setText(handoverBook.getUserName());
        }
        if (!TextUtils.isEmpty(handoverBook.getMoudleName())) {
            mModuleName.setText(handoverBook.getMoudleName());
        } else {
            mModuleLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(handoverBook.getDeptName())) {
            mDeptName.setText(handoverBook.getDeptName());
        } else {
            mDeptName.setVisibility(StringUtils.isEmpty(handoverBook.getGroupIds()) ? View.GONE : View.GONE);
        }
        if (handoverBook.getLookLevel() != null) {
            //0 部分可见  2秘密  其他不显示
            int look_level = handoverBook.getLookLevel().intValue();
            // A null lookLevel skips this switch, leaving mViewLayout with its layout visibility.
            switch (look_level) {
                case 0:
                    mViewLayout.setVisibility(View.VISIBLE);
                    mView.setText(getResources().getString(R.string.handover_view_part_short));
                    mViewIcon.setBackgroundResource(R.drawable.gzq_bfkj);
                    break;
                case 2:
                    mViewLayout.setVisibility(View.VISIBLE);
                    mView.setText(getResources().getString(R.string.handover_view_secret));
                    mViewIcon.setBackgroundResource(R.drawable.gzq_sm);
                    break;
                default:
                    mViewLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // The read ring appears only when the post has at least one reminder, which also rules out
        // a division by zero below.
        if (handoverBook.getReminderList() != null && handoverBook.getReminderList().size() > 0) {
            mReadProgress.setFinishedStrokeWidth(10f);
            mReadProgress.setUnfinishedStrokeWidth(10f);
            mReadProgress.setStartingDegree(270);
            mReadProgress.setFinishedStrokeColor(getResources().getColor(R.color.message_orange));
            mReadProgress.setVisibility(View.VISIBLE);
            mReadStatus.setVisibility(View.VISIBLE);
            mReadProgress.setShowText(false);
            // For example, 5 reminders with 2 read give progress 2*100/5 = 40 and a status of 3
            // unread. Integer division rounds down, so 1 of 3 gives 33.
            if (handoverBook.getReminderList().size() == handoverBook.getRemindersReadCount()) {
                mReadProgress.setProgress(100);
                mReadStatus.setText(getString(R.string.handover_all_read));
            } else {
                mReadProgress.setProgress(handoverBook.getRemindersReadCount() * 100 / handoverBook.getReminderList().size());
                mReadStatus.setText(String.format(getString(R.string.handover_unread_number), (handoverBook.getReminderList().size() - handoverBook.getRemindersReadCount()) + ""));
            }
        } else {
            mReadProgress.setVisibility(View.GONE);
            mReadStatus.setVisibility(View.GONE);
        }
        // The read marker is shown only when getIsRead returns exactly 1.
        mAtMeRead.setVisibility(handoverBook.getIsRead() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses between no image, a single sized image and the grid, then draws the author's avatar
     * or initials. Last, a share card hides the grid when the post carries a share URL.
     */
    private void bindImages() {
        if (handoverBook.getShowPics() == null || handoverBook.getShowPics().size() == 0) {
            mGrid.setVisibility(View.GONE);
            mOnlyImage.setVisibility(View.GONE);
        } else {
            if (handoverBook.getShowPicPaths().size() == 1) {
                mGrid.setVisibility(View.GONE);
                mOnlyImage.setVisibility(View.VISIBLE);
                showSingleImage(handoverBook.getShowPics().get(0));
            } else {
                mGrid.setVisibility(View.VISIBLE);
                mOnlyImage.setVisibility(View.GONE);
                initImageGrid();
            }
        }
        // An avatar URL loads the picture with a placeholder. Otherwise the short name is shown on
        // a coloured circle.
        if (!StringUtils.isEmpty(handoverBook.getUserPicture())) {
            mUserImage.setVisibility(View.VISIBLE);
            mUserImageText.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(this, handoverBook.getUserPicture(), R.drawable.my_face, mUserImage);
        } else {
            mUserImage.setVisibility(View.GONE);
            mUserImageText.setVisibility(View.VISIBLE);
            mUserImageText.setText(handoverBook.getUserShortName());
            // The colour comes from BackgroundColor for StringUtils.lastDigit of the user id's
            // text, with a null id replaced by 1. The same id therefore always feeds the same
            // input to the colour lookup.
            mUserImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit((String.valueOf(handoverBook.getUserId() == null ? 1 : handoverBook.getUserId()))))));
        }
        // The share card is drawn on top of whatever bindImages chose above and hides the grid.
        // The click handler is set again on each load.
        if (!StringUtils.isBlank(handoverBook.getShareUrl())) {
            mGrid.setVisibility(View.GONE);
            mShareLayout.setVisibility(View.VISIBLE);
            mShareTitle.setText(handoverBook.getShareTitle());
            ImageLoader.loadImage(this, handoverBook.getSharePhoto(), mShareImage);
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ToastUtils.isFastDoubleClick(600L) reports as a quick repeat are
                    // dropped, so one double tap does not open two web views.
                    if (ToastUtils.isFastDoubleClick(600L)) {
                        return;
                    }
                    WebNavigator.startWebViewWithToolbar(WorkCircleDetailActivity.this,
                            0, "", "", handoverBook.getShareUrl(),
                            handoverBook.getShareTitle());
                }
            });
        }
    }

    /**
     * Posts with exactly 2 or 4 pictures use 2 columns, and every other count uses 3. For example,
     * 4 pictures form a 2 by 2 grid and 5 pictures fill 3 columns. The same column count feeds
     * both the width calculation and the grid setup.
     */
    private void initImageGrid() {
        ArrayList<WorkCircleImageView> views = new ArrayList<>();
        int gridWidth = ScreenUtils.getGridWidth(this,
                handoverBook.getShowPics().size() != 4 && handoverBook.getShowPics().size() != 2 ? 3 : 2,
                DEFAULT_SIZE);
        mGrid.initGridView(this, gridWidth, views, null, 12,
                handoverBook.getShowPics().size() != 4 && handoverBook.getShowPics().size() != 2 ? 3 : 2,
                true, 0, false);
        mGrid.initImages(handoverBook.getShowPics());
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A grid tap opens the image viewer on handoverBook's picture list at the tapped
                // position.
                IntentLauncher.showImages(WorkCircleDetailActivity.this, v, handoverBook.getShowPics(), true, position);
            }
        });
    }

    /**
     * Clearing the layout first keeps repeated loads from stacking duplicate sub-item views.
     * Module types 0 and 2 draw a header per sub-item followed by its children, type 1 draws one
     * mission view, and other values leave the area empty.
     */
    private void bindSubItems() {
        mSubItemLayout.removeAllViews();
        switch (handoverBook.getMoudleType()) {
            case 0:
            case 2:
                for (int i = 0; i < handoverBook.getSubItems().size(); i++) {
                    mSubItemLayout.addView(new WorkCircleModuleHeader(this, handoverBook.getSubItems().get(i).getConfName(), true));
                    for (int j = 0; j < handoverBook.getSubItems().get(i).getChilds().size(); j++) {
                        WorkCircleSubModuleView child = new WorkCircleSubModuleView(this, gridEventListener,
                                handoverBook.getSubItems().get(i).getChilds().get(j), j, true, i);
                        child.setImageViews(handoverBook.getSubItems().get(i).getChilds().get(j).getShowPics());
                        mSubItemLayout.addView(child);
                        // Only the last child of each sub-item gets the closing divider. A
                        // sub-item with no children therefore gets a header and nothing else.
                        if (j == handoverBook.getSubItems().get(i).getChilds().size() - 1) {
                            child.setLastDivider();
                        }
                    }
                }
                break;
            case 1:
                WorkCircleSubMissionDetailView subView = new WorkCircleSubMissionDetailView(this, handoverBook, workCircleActionListener);
                mSubItemLayout.addView(subView);
                break;
        }
    }

    /**
     * For example, a screen 1080 pixels wide gives a column width of 360.
     */
    private void calculateGridWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        gridColumnWidth = dm.widthPixels / 3;
    }

    /**
     * Missing or zero dimensions are written back into the PicBo as 200, so later code and the
     * viewer see the same fallback.
     */
    private void showSingleImage(final PicBo image) {
        if (image.getHeight() == null || image.getHeight() == 0) {
            image.setHeight(200);
        }
        if (image.getWidth() == null || image.getWidth() == 0) {
            image.setWidth(200);
        }
        // 单张图片的最大边长
        int maxSize = DensityUtils.getScreenWidth(WorkCircleDetailActivity.this) - DensityUtils.dip2px(WorkCircleDetailActivity.this, 80f);
        int change_width;
        int change_height;

        int width_dp = DensityUtils.dip2px(WorkCircleDetailActivity.this, image.getWidth());
        int height_dp = DensityUtils.dip2px(WorkCircleDetailActivity.this, image.getHeight());

        // The longer side is capped at maxSize and the shorter side scales to keep the ratio. Take
        // a screen 1080 pixels wide where dip2px(80) is 240, so maxSize is 840, and a 400 by 600
        // image where dip2px(600) is 1800. Then height becomes 840 and width becomes 400*840/600 =
        // 560. Smaller images keep their converted sizes.
        if (image.getWidth() <= image.getHeight()) {
            if (height_dp > maxSize) {
                change_width = image.getWidth() * maxSize / image.getHeight();
                change_height = maxSize;
            } else {
                change_width = width_dp;
                change_height = height_dp;
            }
        } else if (width_dp > maxSize) {
            change_height = image.getHeight() * maxSize / image.getWidth();
            change_width = maxSize;
        } else {
            change_width = width_dp;
            change_height = height_dp;
        }

        ViewGroup.LayoutParams params = mOnlyImage.getLayoutParams();
        params.height = change_height;
        params.width = change_width;
        mOnlyImage.setLayoutParams(params);

        // The container is emptied before the new image is added, so a reload shows one image
        // rather than several. The whole container, not the image view, receives the tap.
        mOnlyImage.setClickable(true);
        WorkCircleImageView imageView = new WorkCircleImageView(this, null, image, 0, false, true, false, change_width, change_height);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mOnlyImage.removeAllViews();
        mOnlyImage.addView(imageView);
        mOnlyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PicBo> views = new ArrayList<PicBo>();
                views.add(image);
                // The viewer gets a one-element list with this image at index 0 and animates from
                // the container.
                workCircleActionListener.onDialogImages(views, 0, mOnlyImage);
            }
        });
    }

    /**
     * With no comments, the count shows 0 and the list is hidden. With more than 5, a collapsed
     * view shows the first 5 plus a footer, and an expanded view shows all of them plus a shrink
     * footer. For example, 8 comments collapsed give 5 views and a footer that reports 3 more.
     */
    private void refreshComments(final boolean expandState) {
        if (handoverBook.getComment() == null || handoverBook.getComment().size() <= 0) {
            mCommentNumber.setText("0");
            mCommentLayout.setVisibility(View.GONE);
            return;
        }
        mCommentLayout.setVisibility(View.VISIBLE);
        boolean needFooter = handoverBook.getComment().size() > 5 ? true : false;
        mCommentNumber.setText(handoverBook.getComment().size() + "");
        mCommentLayout.removeAllViews();
        for (int i = 0; i < (needFooter && !expandState ? 5 : handoverBook.getComment().size()); i++) {
            // The loop index is the position that onCommentRange later uses to look up the comment
            // id for deletion.
            WorkCircleCommentView item = new WorkCircleCommentView(this, handoverBook.getComment().get(i), commentActionListener, i, -1);
            mCommentLayout.addView(item);
        }
        if (needFooter) {
            mCommentLayout.addView(createCommentFooter(handoverBook, expandState, handoverBook.getComment().size() - 5));
        }
    }

    /**
     * The list is rebuilt from scratch each time. Delete controls are allowed only when the post's
     * author id equals the current user's id, and a post without an author id shows no
     * attachments.
     */
    private void refreshAttachments() {
        mAttachmentLayout.removeAllViews();
        attachmentViews.clear();
        if (handoverBook.getUserId() != null) {
            boolean canDelete = handoverBook.getUserId() == getCurrentUser().getId();
            for (int i = 0; i < handoverBook.getAttachments().size(); i++) {
                HandoverBookAttachmentBo bo = handoverBook.getAttachments().get(i);
                addAttachmentView(bo, canDelete, i);
            }
        }
    }

    private void addAttachmentView(HandoverBookAttachmentBo bo, boolean canDelete, int currentIndex) {
        // The attachment's type name is looked up in attachmentTypes and the icon is taken at the
        // same index. A type that is not listed gets the last icon in the array.
        int resId = attachmentTypes.indexOf(bo.getAttaType()) >= 0 ? attachmentTypeImages.getResourceId(attachmentTypes.indexOf(bo.getAttaType()), 0) :
                attachmentTypeImages.getResourceId(attachmentTypeImages.length() - 1, 0);
        WorkCircleAttachmentDisplayView attachmentView = new WorkCircleAttachmentDisplayView(this, bo, resId, attachmentActionListener, false, currentIndex);
        attachmentView.setCanDelete(canDelete);
        attachmentViews.add(attachmentView);
        mAttachmentLayout.addView(attachmentView);
        // The layout is made visible when the first attachment is added.
        mAttachmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the like icon, the count, with null treated as 0, and the list of likers. It reads
     * only handoverBook, so it can be called again after any local change.
     */
    private void refreshFavor() {
        mFavor.setBackgroundResource(handoverBook.getIsGrade() == 1 ? R.drawable.handover_icon_favored : R.drawable.handover_icon_favor);
        if (handoverBook.getGradeSize() == null) {
            mFavorNumber.setText("0");
        } else {
            mFavorNumber.setText(handoverBook.getGradeSize() + "");
        }

        if (handoverBook.getGradeUsers() == null || handoverBook.getGradeUsers().size() <= 0) {
            mFavorList.setVisibility(View.GONE);
        } else {
            mFavorList.setVisibility(View.VISIBLE);
            // The leading symbol is coloured without its trailing space, since the span ends one
            // character before the end.
            SpannableString favor = new SpannableString("\u2661 ");
            favor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_blue_hover)), 0, favor.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFavorList.setText(favor);
            // Names are joined with commas and no comma after the last one. For example, users A,
            // B and C give "A,B,C" after the symbol.
            for (int i = 0; i < handoverBook.getGradeUsers().size(); i++) {
                SpannableString name = null;
                if (i + 1 < handoverBook.getGradeUsers().size()) {
                    name = new SpannableString(handoverBook.getGradeUsers().get(i).getUserName() + ",");
                } else {
                    name = new SpannableString(handoverBook.getGradeUsers().get(i).getUserName());
                }
                name.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_blue_hover)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFavorList.append(name);
            }
        }
    }

    /**
     * Both footer texts call refreshComments with the opposite state. That rebuilds the whole
     * list, including a fresh footer, so the footer never changes itself in place.
     */
    private LinearLayout createCommentFooter(final HandoverBookBo bo, final boolean expandedState, int remains) {
        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        if (!expandedState) {
            TextView hint = new TextView(this);
            // The remains value is counted by the caller as the total minus the 5 comments shown
            // while collapsed.
            hint.setText(String.format(getString(R.string.handover_remained_comment), remains + ""));
            hint.setTextColor(getResources().getColor(R.color.btn_blue_hover));
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshComments(!expandedState);
                }
            });
            footer.addView(hint);
        } else {
            TextView hint = new TextView(this);
            hint.setText(getString(R.string.handover_comment_shrink));
            hint.setTextColor(getResources().getColor(R.color.btn_blue_hover));
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshComments(!expandedState);
                }
            });
            footer.addView(hint);
        }
        footer.setGravity(Gravity.CENTER);

        return footer;
    }

    private String getFileName(String path) {
        // Returns the part after the last slash. For example, "/" splits into an empty array and
        // gives "", while "a/b.pdf" gives "b.pdf".
        String[] arr = path.split("/");
        return arr.length > 0 ? arr[arr.length - 1] : "";
    }

    /**
     * Asks the server to delete the attachment by id. On success the first local attachment with
     * that id is removed and the list is redrawn.
     */
    private void deleteAttachment(final int attachmentId) {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookAttachId", String.valueOf(attachmentId));
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/deleteHandoverBookAttachById.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object response) {
                // The local list is updated on every onSuccess call, without reading the response
                // text.
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                for (HandoverBookAttachmentBo attachment : handoverBook.getAttachments()) {
                    if (attachment.getId() == attachmentId) {
                        handoverBook.getAttachments().remove(attachment);
                        // The loop stops right after removing an item. Continuing a for-each loop
                        // after a removal would throw ConcurrentModificationException.
                        break;
                    }
                }
                refreshAttachments();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    private void loadDetail() {
        // The loading dialog is closed in onFinish, so it is dismissed whether the request
        // succeeds or fails.
        showCancelableLoading(getString(R.string.dialog_wait_message));
        RequestParams params = new RequestParams(this);
        params.put("handoverBookId", handoverBookId);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/constructNewHandoverBookBo.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                ApiResponse<HandoverBookBo> result = ResponseParser.getInstance().parseHandoverBook(WorkCircleDetailActivity.this, data);
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    // A success code with no data returns early and keeps the previous
                    // handoverBook on screen.
                    if (result.getData() != null) {
                        handoverBook = result.getData().getObject();
                    } else {
                        return;
                    }
                    markRegularExpressions(handoverBook);
                    // The type names and icons are reloaded on each successful load, before any
                    // attachment view reads them.
                    attachmentTypes = Arrays.asList(getResources().getStringArray(R.array.handover_attachment_type));
                    attachmentTypeImages = getResources().obtainTypedArray(R.array.handover_attachment_type_image);
                    // The refresh steps share one try block. The first exception shows the
                    // data-exception toast and skips every step after it, so a bad field can leave
                    // later sections unfilled.
                    try {
                        refreshFavor();
                        refreshComments(false);
                        calculateGridWidth();
                        bindImages();
                        bindHandoverBook();
                        refreshAttachments();
                        // bindSubItems switches on the unboxed module type, so it is only called
                        // when that type is present.
                        if (handoverBook.getMoudleType() != null) {
                            bindSubItems();
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(WorkCircleDetailActivity.this, getString(R.string.handover_data_exception));
                    }
                } else {
                    // On an error code, the server's message is shown only when the response
                    // carries data.
                    if (result.getData() != null) {
                        ToastUtils.showToast(WorkCircleDetailActivity.this, result.getData().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialogs();
            }
        });
    }

    /**
     * Updates the like state, count and liker list locally before sending the request, so the
     * screen changes at once. For example, a count of 3 becomes 4 on a like and 2 on an unlike.
     */
    private void setFavor(int id, final boolean favorState) {
        handoverBook.setIsGrade(favorState ? 1 : 0);
        if (handoverBook.getGradeUsers() == null) {
            handoverBook.setGradeUsers(new ArrayList<HandoverBookGradeUserBo>());
        }
        int size = handoverBook.getGradeSize() == null ? 0 : handoverBook.getGradeSize();
        if (!favorState) {
            handoverBook.setGradeSize(size - 1);
            for (HandoverBookGradeUserBo bo : handoverBook.getGradeUsers()) {
                // An unlike removes only the first liker whose id equals the current user's id.
                if (bo.getUserId().equals(getCurrentUser().getId())) {
                    handoverBook.getGradeUsers().remove(bo);
                    break;
                }
            }
        } else {
            handoverBook.setGradeSize(size + 1);
            // A like adds an entry for the current user with id -1 and the current time, built
            // from the signed-in user's profile.
            handoverBook.getGradeUsers().add(new HandoverBookGradeUserBo(-1, 1, new Date(), getCurrentUser().getId(), getCurrentUser().getShowName(), getCurrentUser().getThumbUrl(), getCurrentUser().getShortName()));
        }
        mFavor.setBackgroundResource(handoverBook.getIsGrade() == 1 ? R.drawable.handover_icon_favored : R.drawable.handover_icon_favor);
        refreshFavor();

        RequestParams params = new RequestParams(this);
        params.put("handoverBookId", id);
        // Only a like sends gradeType 1, and the endpoint itself depends on the new state.
        if (favorState) {
            params.put("gradeType", 1);
        }
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request(favorState ? "service/saveGrade.action" : "service/cancelGrade.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            // A failure only defers to the base callback, so the local change made above stays on
            // screen.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }

            protected void handleResult(String data) {

            }
        });
    }

    /**
     * Sets the URL flag on the post content, each comment and each sub-item child when their text
     * matches isUrl. Empty text leaves the flag unchanged. A null anywhere throws inside the
     * single try, and marking stops there without notice.
     */
    private void markRegularExpressions(HandoverBookBo bo) {
        if (bo != null) {
            try {
                if (!bo.getContent().isEmpty()) {
                    bo.setHasRegularExpresstion(isUrl(bo.getContent()));
                }
                for (HandoverBookCommentBo commentBo : bo.getComment()) {
                    if (!commentBo.getContent().isEmpty()) {
                        commentBo.setHasRegularExpression(isUrl(commentBo.getContent()));
                    }
                }
                for (HandoverBookSubItemBo subItemBo : bo.getSubItems()) {
                    for (HandoverBookSubItemBo item : subItemBo.getChilds()) {
                        if (!item.getContent().isEmpty()) {
                            item.setHasRegularExpresstion(isUrl(item.getContent()));
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private boolean isUrl(String content) {
        String regex = "^([\\w.])*(ftp:\\/\\/|www\\.|https?:\\/\\/){1}[a-zA-Z0-9u00a1-\\uffff0-]{2,}\\.[a-zA-Z0-9u00a1-\\uffff0-]{2,}(\\S*)";
        Pattern pattern = Pattern.compile(regex);
        content = content.replaceAll(" ", "");
        return pattern.matcher(content).matches();
    }

    /**
     * Asks the server to delete a comment by id and acts on the result field of the JSON response.
     */
    private void deleteComment(final int commentId) {
        RequestParams params = new RequestParams(this);
        params.put("handoverBookCommentId", commentId);
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        HttpRequestHelper.request("service/deleteHandoverBookCommentById.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(Object response) {
                handleResult((String) response);
            }

            protected void handleResult(String data) {
                JSONObject res = JSONObject.parseObject(data);
                // The result field is read as EXPIRE, ok or FAILED, each with its own toast or
                // action. Any other value shows the general submit-failed toast.
                if (res.getString("result").equals("EXPIRE")) {
                    ToastUtils.showToast(WorkCircleDetailActivity.this, getString(R.string.handover_delete_expire));
                } else if (res.getString("result").equals("ok")) {
                    // On ok, the first comment with that id is removed, with a break for the same
                    // iteration reason as in deleteAttachment. The list is then redrawn in its
                    // collapsed state.
                    for (HandoverBookCommentBo bo : handoverBook.getComment()) {
                        if (bo.getId() == commentId) {
                            handoverBook.getComment().remove(bo);
                            break;
                        }
                    }
                    refreshComments(false);
                } else if (res.getString("result").equals("FAILED")) {
                    ToastUtils.showToast(WorkCircleDetailActivity.this, getString(R.string.handover_delete_fail));
                } else {
                    ToastUtils.showToast(WorkCircleDetailActivity.this, getString(R.string.handover_submit_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * Replaces the post's likers with the reminders array under data and sets gradeSize from the
     * same object. Any parse error, or a null liker list, is caught and printed, which can leave
     * the list cleared but not refilled.
     */
    private void parseGradeUsers(String data, HandoverBookBo bo) {
        try {
            JSONObject retJson = JSON.parseObject(data);
            JSONObject dataJSON = retJson.getJSONObject("data");
            if (bo.getGradeUsers() != null)
                bo.getGradeUsers().clear();
            for (Object object : dataJSON.getJSONArray("reminders")) {
                JSONObject reminderJsonObject = (JSONObject) object;
                bo.getGradeUsers().add(new HandoverBookGradeUserBo(reminderJsonObject));
            }
            bo.setGradeSize(dataJSON.getInteger("gradeSize"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the caller has disabled personal pages. Otherwise it opens
     * PersonalInfoActivity for the given user id.
     */
    private void openUserInfo(int userId) {
        if (!ableEnterPersonal) {
            return;
        }
        Intent intent = new Intent(this, PersonalInfoActivity.class);
        intent.putExtra("USER_ID", userId);
        startActivity(intent);
    }
}
