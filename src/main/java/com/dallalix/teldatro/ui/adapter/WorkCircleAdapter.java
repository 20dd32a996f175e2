/*
 * Feeds a RecyclerView with work-circle rows taken from one list: a head row showing a refreshed
 * count, a row of type filters, and post rows. getItemViewType picks the kind from each item's
 * flags, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills a
 * post row by running the bind helpers in a fixed order. User actions such as opening, deleting,
 * favouring, viewing reader lists, pictures and choosing a type filter are passed on to the
 * HandoverBookListener given to the constructor; the adapter never edits the list itself. Document
 * attachments are downloaded and opened in WebX5Activity, other attachments go to the system
 * viewer. setHandoverBooks only swaps the list reference, so redrawing afterwards is up to the
 * caller.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.HandoverBookListener;
import com.dallalix.teldatro.callback.HandoverImageListener;
import com.dallalix.teldatro.callback.WorkCircleAttachmentListener;
import com.dallalix.teldatro.callback.WorkCircleCommentListener;
import com.dallalix.teldatro.color.BackgroundColor;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.handover.HandoverBookAttachmentBo;
import com.dallalix.teldatro.model.handover.HandoverBookBo;
import com.dallalix.teldatro.model.handover.HandoverBookDialogModel;
import com.dallalix.teldatro.model.handover.HandoverBookMoudleTypesBean;
import com.dallalix.teldatro.model.handover.HandoverBookReminderBo;
import com.dallalix.teldatro.model.handover.PicBo;
import com.dallalix.teldatro.model.handover.SpotLightPerformerBo;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.ui.activity.WebX5Activity;
import com.dallalix.teldatro.util.FileTypeUtils;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.WebNavigator;
import com.dallalix.teldatro.widgets.CircleTextView;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleAttachmentDisplayView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleCommentView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleGridView;
import com.dallalix.teldatro.widgets.WorkCircle.WorkCircleImageView;
import com.dallalix.teldatro.ui.activity.WebViewWithToolbarActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.progressbar.DonutProgress;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DensityUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.NoneScrollGridView;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkCircleAdapter extends ClickableRecyclerAdapter<HandoverBookBo> {

    /**
     * RecyclerView positions index this list directly and all three row kinds live in it;
     * getHandoverBooks returns the same instance, so changes a caller makes show up on the next
     * bind.
     */
    private List<HandoverBookBo> handoverBooks = new ArrayList<>();
    private Activity hostActivity;
    private HandoverBookListener actionListener;
    /**
     * Colours indexed by task state; index 3 is also the colour for a fully completed task, and
     * taskStatusNames uses the same indexes.
     */
    private TypedArray taskColors;
    /**
     * Empty until initResourceArrays runs at the end of the constructor, which happens before any
     * row can be bound.
     */
    private String[] taskStatusNames = new String[0];
    private TaskUploadDialog uploadDialog;
    /**
     * Parallel to attachmentTypes: the icon at index i belongs to the type name at index i, and
     * the last icon is the fallback for names not in that list.
     */
    private TypedArray attachmentIcons;
    private List<String> attachmentTypes = new ArrayList<>();
    /**
     * Compile-time constants, so onCreateViewHolder can use them as case labels; getItemViewType
     * returns only these three values, and any new row kind needs a case there too.
     */
    private final int headViewType = 1;
    private final int bookViewType = 0;
    private final int typeViewType = 2;

    /**
     * Passed to ScreenUtils.getGridItemSize together with the column count when the picture grid
     * is set up.
     */
    private final int imageSizeDp = 200;
    /**
     * Upper limit on pictures in the grid; bindImageGrid also cuts the list with a literal 9,
     * which has to change along with this value.
     */
    private static final int maxImageCount = 9;
    /**
     * Number of attachments shown while the list is collapsed; the collapse branch of the expand
     * listener uses a literal 3 that has to match.
     */
    private static final int maxAttachmentCount = 3;
    private long limitCount = 5L;


    /**
     * Loads the attachment type names and icons, creates the one download dialog shared by every
     * attachment, then loads the task status arrays; all of these are read during binding, so they
     * are in place before the first bind.
     */
    public WorkCircleAdapter(Activity activity, HandoverBookListener listener) {
        super(activity);
        hostActivity = activity;
        actionListener = listener;
        attachmentTypes = Arrays.asList(activity.getResources().getStringArray(R.array.handover_attachment_type));
        attachmentIcons = activity.getResources().obtainTypedArray(R.array.handover_attachment_type_image);
        uploadDialog = new TaskUploadDialog(activity, R.style.dialog_task);
        initResourceArrays();
    }


    /**
     * Replaces the reference only; the adapter neither copies the list nor notifies the
     * RecyclerView.
     */
    public void setHandoverBooks(List<HandoverBookBo> handoverBooks) {
        this.handoverBooks = handoverBooks;
    }

    /**
     * The head flag wins over the type flag: an item with getIsHead() == 1 is a head row even if
     * isShowType() is true, and an item with neither flag is a post row.
     */
    @Override
    public int getItemViewType(int position) {
        if (handoverBooks.get(position).getIsHead() == 1) {
            return headViewType;
        } else {
            if (handoverBooks.get(position).isShowType()) {
                return typeViewType;
            } else {
                return bookViewType;
            }
        }
    }

    private void initResourceArrays() {
        taskStatusNames = hostActivity.getResources().getStringArray(R.array.handover_task_status);
        taskColors = hostActivity.getResources().obtainTypedArray(R.array.handover_task_color);
    }


    /**
     * Unknown view types fall through to null, and a null holder makes RecyclerView fail, so every
     * value from getItemViewType needs a case here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case bookViewType:
                View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_handover, parent, false);
                return new HandoverBookHolder(view);
            case headViewType:
                View headview = LayoutInflater.from(mActivity).inflate(R.layout.layout_workcircle_refreshnum, parent, false);
                return new HandoverHeadHolder(headview);
            case typeViewType:
                View typeview = LayoutInflater.from(mActivity).inflate(R.layout.item_handover_type, parent, false);
                return new HandoverTypeHolder(typeview);
        }
        return null;
    }

    /**
     * The selected filter index lives in the adapter because the type row builds a new
     * HandoverTypeAdapter on every bind and seeds it from this value; -1 means no filter.
     */
    private int selectedTypePosition = -1;

    /**
     * Dispatches on the holder's class rather than on the view type, so each holder from
     * onCreateViewHolder reaches the matching branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HandoverBookHolder) {
            HandoverBookHolder handoverBookHolder = (HandoverBookHolder) holder;
            HandoverBookBo handoverBookBo = handoverBooks.get(position);
            // A null entry returns early, leaving the recycled row showing whatever it showed
            // before.
            if (handoverBookBo == null) {
                return;
            }
            // The order matters: bindContent hides the comment layout for unread posts and only
            // re-shows it for read ones, so running bindComments after it would make comments
            // visible on unread posts.
            try {
                bindFavorList(handoverBookBo, handoverBookHolder);
                bindComments(handoverBookBo, handoverBookHolder, position, false);
                bindContent(handoverBookBo, handoverBookHolder);
                bindShareOrPictures(handoverBookBo, handoverBookHolder, position);
                bindAttachments(handoverBookBo, handoverBookHolder);
                bindTaskProgress(handoverBookBo, handoverBookHolder);
                // Listeners are attached last; they capture this book and position and replace the
                // ones left from the row's previous use.
                bindItemListeners(handoverBookBo, handoverBookHolder, position);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.membership_current_data_exception));
            }
        } else if (holder instanceof HandoverTypeHolder) {
            HandoverTypeHolder handoverHeadHolder = (HandoverTypeHolder) holder;
            HandoverBookBo headBook = handoverBooks.get(position);
            // The grid adapter is rebuilt from headBook.getShowTypeList() each time, so the
            // highlighted type comes from selectedTypePosition and not from the previous grid
            // adapter.
            final HandoverTypeAdapter handoverTypeAdapter = new HandoverTypeAdapter(mActivity, selectedTypePosition, headBook.getShowTypeList());
            final HandoverBookBo headd = headBook;
            handoverHeadHolder.gridView.setAdapter(handoverTypeAdapter);
            // Inside this listener position is the grid cell index, which hides the outer
            // RecyclerView position.
            handoverHeadHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking the selected type again clears the filter
                    if (handoverTypeAdapter.getSelectedPosition() == position) {
                        handoverTypeAdapter.setSelectedPosition(-1);
                        selectedTypePosition = -1;
                        handoverTypeAdapter.notifyDataSetChanged();
                        // Both arguments at -1 tell the listener to drop the filter; otherwise it
                        // gets the cell index and that type's id, e.g. tapping the second cell
                        // whose type id is 7 sends (1, 7).
                        actionListener.onBookCountRange(-1, -1);
                    } else {
                        handoverTypeAdapter.setSelectedPosition(position);
                        selectedTypePosition = position;
                        handoverTypeAdapter.notifyDataSetChanged();
                        actionListener.onBookCountRange(position, headd.getShowTypeList().get(position).getId());
                    }

                }
            });

        } else {
            // Any holder that is neither a post nor a type row is treated as the head row.
            HandoverHeadHolder handoverHeadHolder = (HandoverHeadHolder) holder;
            HandoverBookBo headBook = handoverBooks.get(position);
            if (headBook != null) {
                // Appending "" turns the count into text, so setText cannot take a number as a
                // string resource id.
                handoverHeadHolder.tvNum.setText(headBook.getRefreshedNum() + "");
            }
        }

    }


    @Override
    public int getItemCount() {
        return handoverBooks.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<HandoverBookBo> getHandoverBooks() {
        return handoverBooks;
    }

    static class HandoverHeadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.workcircle_item_num)
        TextView tvNum;

        public HandoverHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }


    static class HandoverTypeHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.gv_handover_type)
        NoneScrollGridView gridView;

        public HandoverTypeHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Post row holder; each field is required by its binder, and the bind helpers change
     * visibility, text and listeners of these views on every bind.
     */
    static class HandoverBookHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.handover_task_progress_layout)
        LinearLayout mTaskProgressLayout;
        @Bind(R.id.handover_confirm_read)
        Button mConfirmRead;
        @Bind(R.id.handover_content)
        TextView mContent;
        @Bind(R.id.handover_create_time)
        TextView mCreatedTime;
        @Bind(R.id.handover_user_image)
        ImageView mUserImage;
        @Bind(R.id.handover_username)
        TextView mUserName;
        @Bind(R.id.handover_user_image_text)
        CircleTextView mUserImageText;
        @Bind(R.id.handover_one_image_only)
        LinearLayout mOnlyImage;
        @Bind(R.id.handover_modulename)
        TextView mModuleName;
        @Bind(R.id.handover_deptname)
        TextView mDeptName;
        @Bind(R.id.handover_comment_number)
        TextView mCommentNumber;
        @Bind(R.id.handover_comment_icon)
        ImageView mCommentIcon;
        @Bind(R.id.handover_attachment)
        ImageView mAttachment;
        @Bind(R.id.handover_detail)
        TextView mDetail;
        @Bind(R.id.handover_comment_layout)
        LinearLayout mCommentLayout;
        @Bind(R.id.handover_task_complete_progress)
        DonutProgress mCompleteProgress;
        @Bind(R.id.handover_task_complete_status)
        TextView mCompleteStatus;
        @Bind(R.id.handover_task_status)
        TextView mCurrentStatus;
        @Bind(R.id.handover_read_complete_progress)
        DonutProgress mReadProgress;
        @Bind(R.id.handover_read_complete_status)
        TextView mReadStatus;
        @Bind(R.id.handover_isopen)
        TextView mIsOpen;
        @Bind(R.id.handover_delete)
        TextView mDelete;
        @Bind(R.id.handover_bottom_info_layout)
        LinearLayout mBottomInfolayout;
        @Bind(R.id.handover_bottom_left_layout)
        LinearLayout mBottomLeftLayout;
        @Bind(R.id.handover_read_progress_layout)
        LinearLayout mReadProgressLayout;
        @Bind(R.id.handover_favour)
        ImageView mFavor;
        @Bind(R.id.handover_favor_list)
        TextView mFavorList;
        @Bind(R.id.handover_favor_number)
        TextView mFavorNumber;
        @Bind(R.id.handover_at_me_read)
        TextView mAtMeRead;
        @Bind(R.id.handover_favor_layout)
        LinearLayout mFavorLayout;
        @Bind(R.id.handover_user_image_layout)
        FrameLayout mUserImageLayout;
        @Bind(R.id.handover_list_view_icon)
        ImageView mViewIcon;
        @Bind(R.id.handover_list_view)
        TextView mView;
        @Bind(R.id.handover_list_view_layout)
        LinearLayout mViewLayout;
        @Bind(R.id.handover_grid)
        WorkCircleGridView mGrid;
        @Bind(R.id.workcircle_create_share_url_layout)
        LinearLayout mShareLayout;
        @Bind(R.id.workcircle_create_share_url_image)
        ImageView mShareImage;
        @Bind(R.id.workcircle_create_share_url_title)
        TextView mShareTitle;
        @Bind(R.id.handover_expand)
        TextView expand;
        @Bind(R.id.handover_attachment_layout)
        LinearLayout attachmentLayout;
        @Bind(R.id.handover_attachment_expand)
        TextView attachmentExpand;
        @Bind(R.id.handover_one_video_only)
        PLVideoTextureView mOnlyVideo;
        @Bind(R.id.handover_one_video_only_rl)
        FrameLayout mOnlyRl;
        @Bind(R.id.handover_one_video_only_iv)
        ImageView mOnlyIv;
        @Bind(R.id.handover_one_video_only_play)
        ImageView mOnlyPlay;
        @Bind(R.id.handover_one_video_only_loading)
        ProgressBar mOnlyProgress;


        public HandoverBookHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * One listener shared by all comment views; row is used as an index into handoverBooks, so
     * comment views must report an adapter position there.
     */
    private WorkCircleCommentListener commentListener = new WorkCircleCommentListener() {
        @Override
        public void onCommentRange(String content, int commentType, int position, int row, int col) {
            actionListener.onBookAction(content, commentType, handoverBooks.get(row), position, row, col);
        }

        @Override
        public void onCommentIndex(int id) {

        }

        @Override
        public void onCommentView(WorkCircleCommentView workCircleCommentView) {

        }

        @Override
        public void onCommentImages(List<PicBo> pics, int position, View view) {

            // Comment pictures are forwarded with the same true flag that the grid and
            // single-picture paths use.
            actionListener.onBookImages(pics, position, true, view);
        }

        @Override
        public void onCommentNames(List<String> userids, int id, View view) {

        }

        @Override
        public void onCommentText(String content) {
            actionListener.onBookText(content);
        }
    };

    /**
     * Rebinds every click listener of a post row; the book and position are captured at bind time,
     * so a click after the list changes but before a rebind acts on the old values.
     */
    private void bindItemListeners(final HandoverBookBo handoverBookBo, final HandoverBookHolder handoverBookHolder, final int pos) {
        handoverBookHolder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onBook(handoverBookBo);
            }
        });
        handoverBookHolder.mCommentIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionListener.onBookAt(handoverBookBo, pos);
            }
        });
        // The confirm button is visible only while getIsRead() is 0, as set in bindContent;
        // marking as read is left to the listener.
        handoverBookHolder.mConfirmRead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                actionListener.onBookRange(handoverBookBo.getId(), pos);
            }
        });
        // Deletion happens only through the positive button; the listener gets just the id and is
        // left to remove the row from the list.
        handoverBookHolder.mDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setMessage(hostActivity.getString(R.string.handover_delete_msg)).setCancelable(true)
                        .setNegativeButton(hostActivity.getString(R.string.handover_delete_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(hostActivity.getString(R.string.handover_delete_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                actionListener.onBookIndex(handoverBookBo.getId());
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        handoverBookHolder.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onBook(handoverBookBo);
            }
        });
        // Builds the reader list for the dialog from the reminders; bindTaskProgress makes this
        // layout visible only when the reminder list is non-empty.
        handoverBookHolder.mReadProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<HandoverBookDialogModel> list = new ArrayList<>();
                for (HandoverBookReminderBo handoverBookReaderBo : handoverBookBo.getReminderList()) {
                    list.add(new HandoverBookDialogModel(handoverBookReaderBo.getIsRead(),
                            handoverBookReaderBo.getUserPicture(),
                            handoverBookReaderBo.getUserShortName(),
                            handoverBookReaderBo.getUserId(),
                            handoverBookReaderBo.getUserName(),
                            handoverBookReaderBo.getReadTime()));
                }
                actionListener.onBookDialogs(list, 0);
            }
        });

        // Unlike the other listeners this one reads the book from handoverBooks at click time
        // using the captured position, and maps each performer's state and pass time into the same
        // dialog model used for readers.
        handoverBookHolder.mTaskProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<HandoverBookDialogModel> list = new ArrayList<>();
                HandoverBookBo currentEntity = handoverBooks.get(pos);
                for (SpotLightPerformerBo spotLightPerformerBo : currentEntity.getPerformerReadList()) {
                    list.add(new HandoverBookDialogModel(spotLightPerformerBo.getState(),
                            spotLightPerformerBo.getUserPicture(),
                            spotLightPerformerBo.getUserShortName(),
                            spotLightPerformerBo.getUserId(),
                            spotLightPerformerBo.getUserName(),
                            spotLightPerformerBo.getPassTime()));
                }
                actionListener.onBookDialogs(list, 3);
            }
        });
        // Sends the wanted new state: a post with getIsGrade() == 1 sends false, any other value
        // sends true.
        handoverBookHolder.mFavorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onBookToggle((handoverBookBo.getIsGrade() == 1) ? false : true, pos, handoverBookBo.getId());
            }
        });
        handoverBookHolder.mUserImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onBookCount(handoverBookBo.getUserId());
            }
        });

        // Decides from the text now shown, not from a stored flag. A 200-character post starts
        // with 139 characters plus "..." (142), which is not over 143, so a tap shows all 200; the
        // next tap sees 200 > 143 and shortens again.
        handoverBookHolder.expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the shortened and the full content
                if (handoverBookHolder.mContent.getText().toString().length() > 140 + 3) {
                    String content = handoverBookBo.getContent().substring(0, 139) + "...";
                    handoverBookHolder.mContent.setText(content);
                    handoverBookHolder.expand.setText(mActivity.getString(R.string.handover_expand));
                } else {
                    String content = handoverBookBo.getContent();
                    handoverBookHolder.mContent.setText(content);
                    handoverBookHolder.expand.setText(mActivity.getString(R.string.handover_unexpand));
                }

            }
        });
    }


    /**
     * Shows at most maxAttachmentCount attachment views plus an expand label when there are more,
     * and hides both when the book has none. For 5 attachments the first 3 are added and the label
     * shows the expand text.
     */
    private void bindAttachments(HandoverBookBo book, final HandoverBookHolder bookViewHolder) {
        if (CollectionUtils.isEmpty(book.getAttachments())) {
            bookViewHolder.attachmentLayout.setVisibility(View.GONE);
            bookViewHolder.attachmentExpand.setVisibility(View.GONE);
        } else {
            bookViewHolder.attachmentLayout.setVisibility(View.VISIBLE);
            if (book.getAttachments().size() > maxAttachmentCount) {
                bookViewHolder.attachmentExpand.setVisibility(View.VISIBLE);
                bookViewHolder.attachmentExpand.setText(hostActivity.getString(R.string.handover_expand));
            } else {
                bookViewHolder.attachmentExpand.setVisibility(View.GONE);
            }
            // Views from the row's previous use are removed first, since addAttachmentView only
            // appends.
            bookViewHolder.attachmentLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(book.getAttachments())) {
                bookViewHolder.attachmentLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < book.getAttachments().size(); i++) {
                    if (i < maxAttachmentCount) {
                        addAttachmentView(book.getAttachments().get(i), false, i, bookViewHolder, book.getAttachments().size());
                    }
                }
                bookViewHolder.attachmentExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows all attachments when collapsed, otherwise only the first few
                        if (bookViewHolder.attachmentLayout.getChildCount() <= maxAttachmentCount) {
                            bookViewHolder.attachmentLayout.removeAllViews();
                            bookViewHolder.attachmentExpand.setText(mActivity.getString(R.string.handover_unexpand));
                            for (int i = 0; i < book.getAttachments().size(); i++) {
                                addAttachmentView(book.getAttachments().get(i), false, i, bookViewHolder, book.getAttachments().size());
                            }
                        } else {
                            bookViewHolder.attachmentLayout.removeAllViews();
                            bookViewHolder.attachmentExpand.setText(mActivity.getString(R.string.handover_expand));
                            for (int i = 0; i < book.getAttachments().size(); i++) {
                                if (i < 3)
                                    addAttachmentView(book.getAttachments().get(i), false, i, bookViewHolder, book.getAttachments().size());
                            }
                        }
                    }
                });

            } else {
                bookViewHolder.attachmentLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Picks the icon by the attachment type's position in attachmentTypes, e.g. a type found at
     * index 2 uses icon 2, and a type not in the list uses the last icon; the finished view is
     * appended to the attachment layout.
     */
    private void addAttachmentView(HandoverBookAttachmentBo handoverBookAttachmentBo, boolean isDeleteOn, int index, final HandoverBookHolder bookViewHolder, int size) {
        int img;
        if (attachmentTypes.indexOf(handoverBookAttachmentBo.getAttaType()) >= 0) {
            img = attachmentIcons.getResourceId(attachmentTypes.indexOf(handoverBookAttachmentBo.getAttaType()), 0);
        } else {
            img = attachmentIcons.getResourceId(attachmentIcons.length() - 1, 0);
        }
        WorkCircleAttachmentDisplayView workCircleAttachmnetDisplayView = new WorkCircleAttachmentDisplayView(hostActivity, handoverBookAttachmentBo, img, new WorkCircleAttachmentListener() {
            @Override
            public void onAttachmentDisplay(WorkCircleAttachmentDisplayView handoverBookAttachmentView) {
            }

            @Override
            public void onAttachmentIndexed(String url, int id) {
            }

            // Receives the path and name of an attachment being opened; the file type from
            // FileTypeUtils decides between download to the web viewer and the system viewer.
            @Override
            public void onAttachmentNamed(String path, String fileName) {
                String finalName;
                String prefix = FileTypeUtils.getFileType(path);
                // openableTypes is filled from documentTypes on first use and kept for later
                // calls.
                if (CollectionUtils.isEmpty(openableTypes)) {
                    openableTypes = Arrays.asList(documentTypes);
                }
                // Documents are downloaded and shown in the web viewer, anything else is handed to the system
                if (openableTypes.contains(prefix)) {
                    uploadDialog.show();
                    uploadDialog.setNewCircleprogressViewProgressTitle(mActivity.getString(R.string.download_file_start));
                    Logger.d("path:" + path);
                    String fname;
                    // The saved file takes the last path segment as its name under the download
                    // folder.
                    String onlyfileName = getFileName(path);
                    fname = path;
                    finalName = AppConstants.StoragePaths.FILE_DOWNLOAD_PATH + onlyfileName;
                    FileDownloader.init(BaseApplication.getAppContext());
                    FileDownloader.getImpl().create(fname).setPath(finalName).setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    // Progress updates the shared dialog's circle and text from
                                    // the bytes so far and the total.
                                    uploadDialog.setDialogShowProgressCircle(0, soFarBytes, totalBytes, 0);
                                    uploadDialog.setDialogShowProgressText(0, soFarBytes, totalBytes, 0, 1);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // A failure while updating or dismissing the dialog is caught,
                                    // so the viewer is still opened with the downloaded file.
                                    try {
                                        uploadDialog.setNewCircleprogressViewProgressTitle(mActivity.getString(R.string.download_file_complete));
                                        uploadDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    WebX5Activity.start(mActivity, finalName, "", true);

                                }

                                @Override
                                protected void blockComplete(BaseDownloadTask task) {
                                }

                                @Override
                                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // On failure the dialog is closed and a toast shown; this
                                    // listener does nothing on retry.
                                    uploadDialog.dismiss();
                                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.handover_open_failed));
                                }

                                @Override
                                protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                }

                            }
                    ).start();
                } else {
                    // Other types are opened with ACTION_VIEW on the raw path; if no app handles
                    // it, startActivity throws and the failure toast is shown instead.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(path);
                        intent.setData(uri);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.handover_open_failed));
                    }

                }
            }
        }, false, index);
        workCircleAttachmnetDisplayView.setCanDelete(isDeleteOn);
        bookViewHolder.attachmentLayout.addView(workCircleAttachmnetDisplayView);
        bookViewHolder.attachmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null until the first attachment is opened.
     */
    private List<String> openableTypes;

    /**
     * File types, as returned by FileTypeUtils.getFileType, that are downloaded and shown in the
     * web viewer.
     */
    private String[] documentTypes = new String[]{"word", "pdf", "excel", "ppt"};

    /**
     * Returns the text after the last slash: "a/b/c.pdf" gives "c.pdf", a path without slashes
     * comes back whole, and "/" splits into an empty array, which gives "".
     */
    private String getFileName(String completeName) {
        String[] pathSplits = completeName.split("/");
        if (pathSplits.length > 0) {
            return pathSplits[pathSplits.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Sets the text, time, names, visibility level, delete and attachment markers, read state and
     * favour count of a post; empty content shows the module content instead and hides the expand
     * label.
     */
    private void bindContent(HandoverBookBo book, HandoverBookHolder bookViewHolder) {
        String content;
        if (TextUtils.isEmpty(book.getContent())) {
            bookViewHolder.expand.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(book.getModuleContent())) {
                bookViewHolder.mContent.setText(book.getModuleContent());
            } else {
                bookViewHolder.mContent.setText("");
            }
        } else {
            // Long content is shortened until the user expands it
            if (book.getContent().length() > 140) {
                // The first 139 characters are kept and "..." added, so a 141-character post shows
                // 142 characters; the expand listener's length test relies on this.
                content = book.getContent().substring(0, 139) + "...";
                bookViewHolder.expand.setText(mActivity.getString(R.string.handover_expand));
                bookViewHolder.expand.setVisibility(View.VISIBLE);
            } else {
                content = book.getContent();
                bookViewHolder.expand.setVisibility(View.GONE);
            }

            // The link mask is set before setText because TextView applies auto-linking when text
            // is set; web links are added only when isHasRegularExpresstion() is true, mail
            // addresses and phone numbers always.
            if (book.isHasRegularExpresstion()) {
                bookViewHolder.mContent.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            } else {
                bookViewHolder.mContent.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            }
            bookViewHolder.mContent.setText(content);

        }
        bookViewHolder.mCreatedTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(book.getCreateTime()));
        if (!TextUtils.isEmpty(book.getUserName())) {
            bookViewHolder.mUserName.setText(book.getUserName());
        }
        if (!TextUtils.isEmpty(book.getMoudleName())) {
            bookViewHolder.mModuleName.setText(book.getMoudleName());
            bookViewHolder.mModuleName.setVisibility(View.VISIBLE);
        } else {
            bookViewHolder.mModuleName.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(book.getDeptName())) {
            bookViewHolder.mDeptName.setText(book.getDeptName());
            bookViewHolder.mDeptName.setVisibility(View.VISIBLE);
        } else {
            bookViewHolder.mDeptName.setVisibility(View.GONE);
        }
        // A null level leaves the visibility row as the recycled view had it. The default label
        // sits between the cases, but the switch still matches 2 to its own case, so only values
        // other than 0 and 2 hide the row.
        if (book.getLookLevel() != null) {
            switch (book.getLookLevel()) {
                case 0:
                    bookViewHolder.mViewLayout.setVisibility(View.VISIBLE);
                    bookViewHolder.mView.setText(hostActivity.getResources().getString(R.string.handover_view_part_short));
                    bookViewHolder.mViewIcon.setBackgroundResource(R.drawable.gzq_bfkj);
                    break;
                default:
                    bookViewHolder.mViewLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    bookViewHolder.mViewLayout.setVisibility(View.VISIBLE);
                    bookViewHolder.mView.setText(hostActivity.getResources().getString(R.string.handover_view_secret));
                    bookViewHolder.mViewIcon.setBackgroundResource(R.drawable.gzq_sm);
                    break;
            }
            // Only level 0 opens the list of users allowed to see the post; other levels clear the
            // listener so a recycled row cannot open an earlier post's list.
            if (book.getLookLevel() == 0) {
                bookViewHolder.mViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onBookUsers(book.getLookUsers());
                    }
                });
            } else {
                bookViewHolder.mViewLayout.setOnClickListener(null);
            }
        }

        // Delete is shown only for getCanDelete() == 1.
        bookViewHolder.mDelete.setVisibility(1 == book.getCanDelete() ? View.VISIBLE : View.GONE);
        bookViewHolder.mAttachment.setVisibility((book.getAttachments() != null && book.getAttachments().size() > 0) ? View.VISIBLE : View.GONE);
        bookViewHolder.mCommentIcon.setVisibility(View.VISIBLE);

        // Unread posts (0) show only the confirm button and hide comments and both bottom bars;
        // any other value counts as read.
        if (book.getIsRead() == 0) {
            bookViewHolder.mConfirmRead.setVisibility(View.VISIBLE);
            bookViewHolder.mCommentLayout.setVisibility(View.GONE);
            bookViewHolder.mBottomLeftLayout.setVisibility(View.GONE);
            bookViewHolder.mBottomInfolayout.setVisibility(View.GONE);
        } else {
            bookViewHolder.mConfirmRead.setVisibility(View.GONE);
            bookViewHolder.mBottomLeftLayout.setVisibility(View.VISIBLE);
            // getComment() may be null here, as bindComments also allows.
            if (!CollectionUtils.isEmpty(book.getComment())) {
                bookViewHolder.mCommentLayout.setVisibility(View.VISIBLE);
            }
            bookViewHolder.mBottomInfolayout.setVisibility(View.VISIBLE);
        }
        bookViewHolder.mFavor.setBackgroundResource((book.getIsGrade() == 1) ? R.drawable.handover_icon_favored : R.drawable.handover_icon_favor);

        // A null count shows "0" instead of the text "null" that the concatenation below would
        // produce.
        if (book.getGradeSize() == null) {
            bookViewHolder.mFavorNumber.setText("0");
        } else {
            bookViewHolder.mFavorNumber.setText(book.getGradeSize() + "");
        }

        // Shown only for getIsRead() == 1, so other non-zero values take the read branch above but
        // keep this label hidden.
        bookViewHolder.mAtMeRead.setVisibility(book.getIsRead() == 1 ? View.VISIBLE : View.GONE);

    }


    /**
     * Draws two rings, task completion from the performer pass list and read progress from the
     * reminder list; each part is hidden when its list is null or empty.
     */
    private void bindTaskProgress(HandoverBookBo handoverBookBo, HandoverBookHolder bookViewHolder) {
        // Reset first, so the current status appears only when the incomplete branch below shows
        // it.
        bookViewHolder.mCurrentStatus.setVisibility(View.GONE);
        if (handoverBookBo.getPerformerPassList() != null && handoverBookBo.getPerformerPassList().size() > 0) {
            bookViewHolder.mCompleteProgress.setVisibility(View.VISIBLE);
            bookViewHolder.mCompleteProgress.setShowText(false);
            bookViewHolder.mCompleteProgress.setFinishedStrokeWidth(10);
            bookViewHolder.mCompleteProgress.setUnfinishedStrokeWidth(10);
            bookViewHolder.mCompleteProgress.setStartingDegree(270);
            bookViewHolder.mCompleteProgress.setFinishedStrokeColor(hostActivity.getResources().getColor(R.color.message_orange));
            bookViewHolder.mCompleteStatus.setVisibility(View.VISIBLE);
            // Complete when the pass count equals the list size; then the ring is full and the
            // label uses colour 3.
            if (handoverBookBo.getPerformerPassList().size() == handoverBookBo.getPerformerPassCount()) {
                bookViewHolder.mCompleteProgress.setProgress(100);
                bookViewHolder.mCompleteStatus.setTextColor(taskColors.getColor(3, 0));
                bookViewHolder.mCompleteStatus.setText(hostActivity.getString(R.string.handover_all_complete));
            } else {
                bookViewHolder.mCurrentStatus.setVisibility(View.VISIBLE);
                // Integer percentage rounded down: 1 pass out of 3 gives 100 / 3 = 33.
                bookViewHolder.mCompleteProgress.setProgress(handoverBookBo.getPerformerPassCount() * 100 / handoverBookBo.getPerformerPassList().size());
                bookViewHolder.mCompleteStatus.setText(String.format(hostActivity.getString(R.string.handover_incomplete_number), "" + handoverBookBo.getPerformerPassCount()));
                bookViewHolder.mCompleteStatus.setTextColor(hostActivity.getResources().getColor(R.color.handover_light_black));
                // -1 means no spot state is set
                if (handoverBookBo.getSpotState() != -1) {
                    // The state is an index into both the status names and the colours, so it must
                    // be a valid index for each array.
                    bookViewHolder.mCurrentStatus.setText(taskStatusNames[handoverBookBo.getSpotState()]);
                    bookViewHolder.mCurrentStatus.setTextColor(taskColors.getColor(handoverBookBo.getSpotState(), 0));
                } else {
                    // Without a state, a task with at least one pass shows status 3 in colour 3.
                    if (handoverBookBo.getPerformerPassCount() > 0) {
                        bookViewHolder.mCurrentStatus.setTextColor(taskColors.getColor(3, 0));
                        bookViewHolder.mCurrentStatus.setText(taskStatusNames[3]);
                    }
                }
            }
        } else {
            bookViewHolder.mCompleteProgress.setVisibility(View.GONE);
            bookViewHolder.mCompleteStatus.setVisibility(View.GONE);

        }
        if (handoverBookBo.getReminderList() != null && handoverBookBo.getReminderList().size() > 0) {
            bookViewHolder.mReadProgressLayout.setVisibility(View.VISIBLE);
            bookViewHolder.mReadProgress.setFinishedStrokeWidth(10);
            bookViewHolder.mReadProgress.setUnfinishedStrokeWidth(10);
            bookViewHolder.mReadProgress.setStartingDegree(270);
            bookViewHolder.mReadProgress.setFinishedStrokeColor(hostActivity.getResources().getColor(R.color.message_orange));
            bookViewHolder.mReadProgress.setShowText(false);
            // 5 reminders with 2 read give 2 * 100 / 5 = 40 on the ring and 3 in the unread label;
            // equal counts show the all-read text.
            if (handoverBookBo.getReminderList().size() == handoverBookBo.getRemindersReadCount()) {
                bookViewHolder.mReadProgress.setProgress(100);
                bookViewHolder.mReadStatus.setText(hostActivity.getString(R.string.handover_all_read));
            } else {
                bookViewHolder.mReadProgress.setProgress(handoverBookBo.getRemindersReadCount() * 100 / handoverBookBo.getReminderList().size());
                bookViewHolder.mReadStatus.setText(String.format(hostActivity.getString(R.string.handover_unread_number), "" + (handoverBookBo.getReminderList().size() - handoverBookBo.getRemindersReadCount())));
            }

        } else {
            bookViewHolder.mReadProgressLayout.setVisibility(View.GONE);
        }
    }


    /**
     * flag false gives the collapsed list. More than five comments add a toggle line: collapsed, 8
     * comments give five views plus the remaining-count line for 3; expanded they give all 8 plus
     * a shrink line.
     */
    private void bindComments(final HandoverBookBo handoverBookBo, final HandoverBookHolder handoverBookHolder, final int pos, final boolean flag) {
        if (handoverBookBo.getComment() != null && handoverBookBo.getComment().size() > 0) {
            handoverBookHolder.mCommentNumber.setText("" + handoverBookBo.getComment().size());
            // Views are rebuilt from scratch on each call, so the toggle can call this method
            // again on the same holder.
            handoverBookHolder.mCommentLayout.removeAllViews();
            int max;
            boolean isHideOn = false;
            // Only the first five comments are shown unless expanded
            if (handoverBookBo.getComment().size() > 5) {
                max = 5;
                isHideOn = true;
            } else {
                max = handoverBookBo.getComment().size();
            }
            // With 8 comments and flag false the loop stops at 5; with flag true, or with 5 or
            // fewer comments, it covers the whole list.
            for (int i = 0; i < ((isHideOn && !flag) ? max : handoverBookBo.getComment().size()); i++) {
                WorkCircleCommentView handoverBookCommentView = new WorkCircleCommentView(hostActivity, (handoverBookBo.getComment().get(i)), commentListener, i, pos);
                handoverBookHolder.mCommentLayout.addView(handoverBookCommentView);
            }
            handoverBookHolder.mCommentLayout.setVisibility(View.VISIBLE);

            // The toggle keeps flag, and its click calls this method with the opposite value;
            // onBindViewHolder always passes false, so a rebind collapses the list again.
            if (isHideOn) {
                handoverBookHolder.mCommentLayout.addView(createCommentToggleView(handoverBookBo, handoverBookHolder, pos, flag, handoverBookBo.getComment().size() - 5));
            }
        } else {
            handoverBookHolder.mCommentNumber.setText("0");
            handoverBookHolder.mCommentLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the centred line under the comments; extraNumber is the count beyond five and appears
     * only in the collapsed text.
     */
    private LinearLayout createCommentToggleView(final HandoverBookBo handoverBookBo, final HandoverBookHolder handoverBookHolder, final int pos, final boolean flag, int extraNumber) {
        LinearLayout hideCheckLayout = new LinearLayout(hostActivity);
        hideCheckLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView extra = new TextView(hostActivity);

        if (!flag) {
            extra.setText(String.format(hostActivity.getString(R.string.handover_remained_comment), "" + extraNumber));
            extra.setTextColor(hostActivity.getResources().getColor(R.color.btn_blue_hover));
            extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Re-renders the same holder in place without going through the RecyclerView.
                    bindComments(handoverBookBo, handoverBookHolder, pos, !flag);
                }
            });
            hideCheckLayout.addView(extra);
        } else {
            extra.setText(hostActivity.getString(R.string.handover_comment_shrink));
            extra.setTextColor(hostActivity.getResources().getColor(R.color.btn_blue_hover));
            extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    bindComments(handoverBookBo, handoverBookHolder, pos, !flag);
                }
            });
            hideCheckLayout.addView(extra);
        }

        hideCheckLayout.setGravity(Gravity.CENTER);
        return hideCheckLayout;
    }


    /**
     * images starts empty and is handed to initGridView; the chosen column count also sizes each
     * cell through ScreenUtils.getGridItemSize.
     */
    private void bindImageGrid(HandoverBookBo handoverBookBo, HandoverBookHolder bookViewHolder) {
        ArrayList<WorkCircleImageView> images = new ArrayList<>();
        // Two or four pictures are laid out in two columns, other counts in three
        boolean flag = !((handoverBookBo.getShowPics().size() == 4) || (handoverBookBo.getShowPics().size() == 2));
        bookViewHolder.mGrid.initGridView(hostActivity, ScreenUtils.getGridItemSize(hostActivity, flag ? 3 : 2, imageSizeDp), images, imageListener, maxImageCount, flag ? 3 : 2, true, 0, false);
        // At most nine pictures go to the grid, e.g. 12 pictures show the first 9.
        bookViewHolder.mGrid.initImages(handoverBookBo.getShowPics().size() > maxImageCount ? handoverBookBo.getShowPics().subList(0, 9) : handoverBookBo.getShowPics());
        bookViewHolder.mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click opens the full picture list at the tapped cell; the grid holds the
                // first pictures in order, so cell indexes match list indexes.
                IntentLauncher.showImages(hostActivity, view, handoverBookBo.getShowPics(), true, position);
            }
        });
    }

    /**
     * A share link takes priority: with a non-blank share URL the pictures are hidden and the
     * share card shown. Otherwise no pictures hide both picture views, one picture path uses the
     * single view and more use the grid. The avatar part at the end runs for every post.
     */
    private void bindShareOrPictures(final HandoverBookBo handoverBookBo, final HandoverBookHolder handoverBookHolder, int pos) {
        // The video container is hidden first; only bindSinglePicture shows it again, for a single
        // video.
        handoverBookHolder.mOnlyRl.setVisibility(View.GONE);
        if (!StringUtils.isBlank(handoverBookBo.getShareUrl())) {
            handoverBookHolder.mGrid.setVisibility(View.GONE);
            handoverBookHolder.mOnlyImage.setVisibility(View.GONE);
            handoverBookHolder.mShareLayout.setVisibility(View.VISIBLE);
            handoverBookHolder.mShareTitle.setText(handoverBookBo.getShareTitle());
            ImageLoader.displayImage(mActivity, handoverBookBo.getSharePhoto(), handoverBookHolder.mShareImage);
            handoverBookHolder.mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToastUtils.isFastDoubleClick(600L)) {
                        return;
                    }

                    WebNavigator.startWebViewWithToolbar(mActivity, WebViewWithToolbarActivity.TYPE_CUSTOM_URL, "", "", handoverBookBo.getShareUrl(), handoverBookBo.getShareTitle());

                }
            });
        } else {
            handoverBookHolder.mShareLayout.setVisibility(View.GONE);
            if (handoverBookBo.getShowPics() == null || handoverBookBo.getShowPics().size() == 0) {
                handoverBookHolder.mGrid.setVisibility(View.GONE);
                handoverBookHolder.mOnlyImage.setVisibility(View.GONE);
            } else {
                // The count is taken from getShowPicPaths while the picture bound is
                // getShowPics().get(0).
                if (handoverBookBo.getShowPicPaths().size() == 1) {
                    handoverBookHolder.mGrid.setVisibility(View.GONE);
                    handoverBookHolder.mOnlyImage.setVisibility(View.VISIBLE);
                    bindSinglePicture(handoverBookBo.getShowPics().get(0), handoverBookHolder, pos);
                } else {
                    handoverBookHolder.mGrid.setVisibility(View.VISIBLE);
                    handoverBookHolder.mOnlyImage.setVisibility(View.GONE);
                    bindImageGrid(handoverBookBo, handoverBookHolder);
                }
            }
        }
        if (!StringUtils.isEmpty(handoverBookBo.getUserPicture())) {
            handoverBookHolder.mUserImage.setVisibility(View.VISIBLE);
            handoverBookHolder.mUserImageText.setVisibility(View.GONE);
            // A picture URL loads into the image view with the my_face drawable as placeholder.
            ImageLoader.loadWithPlaceholder(hostActivity, handoverBookBo.getUserPicture(), R.drawable.my_face, handoverBookHolder.mUserImage);
        } else {
            // Without a picture the short name is shown on a colour derived from the user id
            handoverBookHolder.mUserImage.setVisibility(View.GONE);
            handoverBookHolder.mUserImageText.setVisibility(View.VISIBLE);
            handoverBookHolder.mUserImageText.setText(handoverBookBo.getUserShortName());
            // The colour is BackgroundColor.getHexByValue of StringUtils.lastDigit applied to the
            // user id text, with 1 used when the id is null, so it depends only on the user id.
            handoverBookHolder.mUserImageText.setBackgroundColor(Color.parseColor(BackgroundColor.getHexByValue(StringUtils.lastDigit(String.valueOf(handoverBookBo.getUserId() != null ? handoverBookBo.getUserId() : 1)))));
        }
    }

    /**
     * Builds "♡ " followed by the names joined with commas, e.g. users A and B give "♡ A,B" with
     * the names in the hover blue; without users the line is hidden.
     */
    private void bindFavorList(HandoverBookBo handoverBookBo, HandoverBookHolder handoverBookHolder) {
        if (handoverBookBo.getGradeUsers() != null && handoverBookBo.getGradeUsers().size() > 0) {
            handoverBookHolder.mFavorList.setVisibility(View.VISIBLE);
            StringBuilder userNames = new StringBuilder();
            SpannableString favor = new SpannableString("♡ ");
            // The spans end at length - 1, so bold and colour cover the heart but not the trailing
            // space.
            favor.setSpan(new StyleSpan(Typeface.BOLD), 0, favor.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            favor.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.btn_blue_hover)), 0, favor.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            handoverBookHolder.mFavorList.setText(favor);
            for (int i = 0; i < handoverBookBo.getGradeUsers().size(); i++) {
                SpannableString users;
                if ((i + 1) < handoverBookBo.getGradeUsers().size()) {
                    users = new SpannableString(handoverBookBo.getGradeUsers().get(i).getUserName() + ",");
                } else {
                    users = new SpannableString(handoverBookBo.getGradeUsers().get(i).getUserName());
                }
                users.setSpan(new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.btn_blue_hover)), 0, users.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                handoverBookHolder.mFavorList.append(users);
            }
        } else {
            handoverBookHolder.mFavorList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cover and play icon again before pausing; any exception from the player is printed
     * and ignored.
     */
    public void pauseVideo(final PLVideoTextureView mVideo, final ImageView iv, final ImageView play) {
        try {
            Logger.i("nole", "nole workcircle 视频暂停");
            iv.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            mVideo.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback only when the player is not already playing; hiding the cover is left to the
     * info listener set in bindSinglePicture.
     */
    public void resumeVideo(final PLVideoTextureView mVideo, final ImageView iv, final ImageView play) {
        try {
            Logger.i("nole", "nole workcircle 视频播放");

            if (!mVideo.isPlaying()) {
                mVideo.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either a single video (type 99) in the video container or a single picture scaled into
     * mOnlyImage; a tap on either sends a one-item list to the image listener.
     */
    private void bindSinglePicture(final PicBo pic, final HandoverBookHolder bookHolder, int position) {
        // Type 99 marks a video
        if (pic.getType() != null && pic.getType() == 99) {
            try {
                bookHolder.mOnlyImage.setVisibility(View.GONE);
                bookHolder.mOnlyRl.setVisibility(View.VISIBLE);
                // The player is cleared and stopped before the new path is set, because a recycled
                // row may still hold the previous post's video.
                bookHolder.mOnlyVideo.setVideoPath("");
                bookHolder.mOnlyVideo.pause();
                bookHolder.mOnlyVideo.stopPlayback();
                bookHolder.mOnlyVideo.setVideoPath(pic.getUrl());
                bookHolder.mOnlyVideo.setBufferingIndicator(bookHolder.mOnlyProgress);
                bookHolder.mOnlyVideo.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                        switch (what) {
                            case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                                break;
                            case 10004:
                                // Hide the cover once video frames are rendered
                                bookHolder.mOnlyIv.setVisibility(View.GONE);
                                bookHolder.mOnlyPlay.setVisibility(View.GONE);
                                break;
                            default:
                                break;

                        }
                    }
                });
                // When playback ends, the cover image and play icon return with the thumbnail
                // loaded again.
                bookHolder.mOnlyVideo.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        try {
                            bookHolder.mOnlyPlay.setVisibility(View.VISIBLE);
                            bookHolder.mOnlyIv.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(mActivity, pic.getThumbUrl(), bookHolder.mOnlyIv);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bookHolder.mOnlyVideo.setOnImageCapturedListener(new PLOnImageCapturedListener() {
                    @Override
                    public void onImageCaptured(byte[] bytes) {

                    }
                });

                // Until the info listener hides them, the row shows the thumbnail and play icon.
                bookHolder.mOnlyIv.setVisibility(View.VISIBLE);
                bookHolder.mOnlyPlay.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mActivity, pic.getThumbUrl(), bookHolder.mOnlyIv);
                bookHolder.mOnlyVideo.setDisplayOrientation(2);

                // Clicks forward the single video as a one-item list, using mOnlyImage as the view
                // argument even though it is hidden in this branch.
                bookHolder.mOnlyRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PicBo> originPics = new ArrayList<>();
                        originPics.add(pic);
                        actionListener.onBookImages(originPics, 0, true, bookHolder.mOnlyImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bookHolder.mOnlyImage.setVisibility(View.VISIBLE);
            bookHolder.mOnlyRl.setVisibility(View.GONE);
            // Missing or zero sizes are replaced with 200 on the model itself, so later binds of
            // the same post see 200.
            if (pic.getHeight() == null || pic.getHeight() == 0) {
                pic.setHeight(200);
            }
            if (pic.getWidth() == null || pic.getWidth() == 0) {
                pic.setWidth(200);
            }
            // Scale the picture so its longer side fits the available width
            int widthScreen = DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dp2px(hostActivity, 80);
            int h = DensityUtils.dp2px(hostActivity, pic.getHeight().floatValue());
            int w = DensityUtils.dp2px(hostActivity, pic.getWidth().floatValue());

            // Example with 840 px available and 3 px per dp: a 300 x 600 picture gives h = 1800 >
            // 840, so height 840 and width 840 * 300 / 600 = 420; a 600 x 300 picture mirrors
            // this; a 100 x 150 picture fits and keeps 300 x 450 px.
            int mHeight, mWidth;
            if (pic.getWidth() <= pic.getHeight()) {
                if (h > widthScreen) {
                    mHeight = widthScreen;
                    // The ratio uses the raw width and height values in integer division, so the
                    // result is rounded down.
                    mWidth = (widthScreen * pic.getWidth() / pic.getHeight());
                } else {
                    mHeight = h;
                    mWidth = w;
                }
            } else {
                if (w > widthScreen) {
                    mHeight = (widthScreen * pic.getHeight() / pic.getWidth());
                    mWidth = widthScreen;
                } else {
                    mHeight = h;
                    mWidth = w;
                }
            }
            // The container gets the computed size, and the image view is created with the same
            // size and stretched with FIT_XY.
            ViewGroup.LayoutParams layoutParams = bookHolder.mOnlyImage.getLayoutParams();
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            bookHolder.mOnlyImage.setLayoutParams(layoutParams);
            WorkCircleImageView image = new WorkCircleImageView(hostActivity, null, pic, 0, false, true, false, mWidth, mHeight);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Old children are removed, so a recycled row holds exactly one picture.
            bookHolder.mOnlyImage.removeAllViews();
            bookHolder.mOnlyImage.addView(image);
            bookHolder.mOnlyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<PicBo> originPics = new ArrayList<>();
                    originPics.add(pic);
                    actionListener.onBookImages(originPics, 0, true, bookHolder.mOnlyImage);
                }
            });

        }
    }


    /**
     * Grid clicks pass requestCode as the position argument of onBookImages; ind and id are not
     * forwarded.
     */
    private HandoverImageListener imageListener = new HandoverImageListener() {
        @Override
        public void OnImageSizeChange(boolean isEdited) {

        }

        @Override
        public void onCameraRequest(int resultCode) {

        }

        @Override
        public void onImageClicked(List<PicBo> paths, int ind, View view, int requestCode, @Nullable int id) {
            actionListener.onBookImages(paths, requestCode, true, view);
        }
    };

    /**
     * Adapter for the type-filter cells, created on each bind with the outer selection;
     * selectedPosition -1 highlights nothing, and the click listener in onBindViewHolder changes
     * it and calls notifyDataSetChanged to restyle the cells.
     */
    class HandoverTypeAdapter extends BaseAdapter {
        private Activity context;
        private List<HandoverBookMoudleTypesBean> types;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private int selectedPosition = -1;

        public HandoverTypeAdapter(Activity context, int selectedPosition, List<HandoverBookMoudleTypesBean> types) {
            this.context = context;
            this.selectedPosition = selectedPosition;
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeItemHolder typeItemHolder;
            // Cells are reused through the tag holder, so both branches below set every style
            // instead of leaving the previous type's look.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_handover_type_child, null);
                typeItemHolder = new TypeItemHolder();
                typeItemHolder.itemNameView = (TextView) convertView.findViewById(R.id.tv_handover_item);
                typeItemHolder.typeNameView = (TextView) convertView.findViewById(R.id.tv_handover_type);
                convertView.setTag(typeItemHolder);
            } else {
                typeItemHolder = (TypeItemHolder) convertView.getTag();
            }
            if (selectedPosition == position) {
                // Context.getDrawable(int) needs API level 21 or higher.
                typeItemHolder.typeNameView.setBackground(context.getDrawable(R.drawable.rect_corner_dark_blue_shape));
                typeItemHolder.typeNameView.setTextColor(context.getResources().getColor(R.color.white));
                typeItemHolder.itemNameView.setTextColor(context.getResources().getColor(R.color.blue_dark));
            } else {
                typeItemHolder.typeNameView.setBackground(context.getDrawable(R.drawable.rect_corner_light_blue_shape));
                typeItemHolder.typeNameView.setTextColor(context.getResources().getColor(R.color.blue_dark));
                typeItemHolder.itemNameView.setTextColor(context.getResources().getColor(R.color.main_text_gray_color));
            }

            // The badge shows at most the first two characters of the type name
            if (types.get(position).getName().length() > 2) {
                typeItemHolder.typeNameView.setText(types.get(position).getName().substring(0, 2));
            } else {
                typeItemHolder.typeNameView.setText(types.get(position).getName());
            }
            // The item label always gets the full name, while the badge above shows the shortened
            // one.
            typeItemHolder.itemNameView.setText(types.get(position).getName());
            return convertView;
        }

        /**
         * Keeps the two text views of a cell so a reused cell skips findViewById.
         */
        class TypeItemHolder {
            TextView typeNameView;
            TextView itemNameView;
        }
    }
}
