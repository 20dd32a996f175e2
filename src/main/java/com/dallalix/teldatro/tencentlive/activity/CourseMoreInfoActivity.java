/*
 * Edits a course's speaker name, description and head image, and lists the course's recorded
 * videos. The course comes from the intent extra "CURSEINFO". loadData fills the fields and sends
 * message 4100, which dispatchMessage turns into a presenter fetch. The presenter answers through
 * showRecords and showRecordError. Text watchers keep the speaker strings current, and a new head
 * image flows from the gallery picker through ClipImageActivity into onActivityResult. canFinish
 * returns all three values as a RESULT_OK result. Tapping a record stores it in CurLiveInfo and
 * opens a dialog to replay or delete it, and a successful delete fetches the list again.
 */
package com.dallalix.teldatro.tencentlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import cn.oblaria.gallery.GalleryConfig;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.CourseInfor;
import com.dallalix.teldatro.tencentlive.adapters.LiveRecordAdapter;
import com.dallalix.teldatro.tencentlive.model.CurLiveInfo;
import com.dallalix.teldatro.tencentlive.model.RecordInfo;
import com.dallalix.teldatro.tencentlive.presenters.callbacks.RecordView;
import com.dallalix.teldatro.tencentlive.views.ReplayActivity;
import com.dallalix.teldatro.ui.activity.ClipImageActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.FragmentMine;
import com.dallalix.teldatro.widgets.ListNoTitleDialog;
import com.dallalix.teldatro.widgets.ProgressTypeLayout;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseMoreInfoActivity extends ToolbarActivity implements RecordView {
    private String TAG = CourseMoreInfoActivity.class.getSimpleName();
    /**
     * Starts as an empty object; onCreate replaces it with the extra, which may be null if the key
     * is absent, hence the null check in loadData.
     */
    private CourseInfor courseInfo = new CourseInfor();

    @Bind(R.id.more_info_speak_et)
    EditText mEtSpeaker;
    @Bind(R.id.more_info_speak_headpic_ib)
    ImageView mIbHeadPic;
    @Bind(R.id.more_info_speak_des_et)
    EditText mEtSpeaddes;
    @Bind(R.id.more_info_video_list)
    ListView mLvVideoList;
    @Bind(R.id.record_type_page_progress)
    ProgressTypeLayout mDataTypeLayout;

    /**
     * These three strings are what canFinish returns, and they stay empty unless the user edits
     * them or picks an image.
     */
    private String speakerName = "";
    private String speakerDescription = "";
    private String speakerHeadPath = "";

    private ListNoTitleDialog actionDialog;
    private com.dallalix.teldatro.tencentlive.presenters.RecordListPresenter presenter;

    private ArrayList<RecordInfo> records;
    private LiveRecordAdapter recordAdapter;

    /**
     * Ties the request made by startClipImage to its branch in onActivityResult.
     */
    private static final int CLIP_REQUEST_CODE = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // courseInfo is assigned before super.onCreate, so any setup the base class starts from
        // there already sees the course.
        if(null != getIntent().getExtras()){
            courseInfo = (CourseInfor) getIntent().getExtras().getSerializable("CURSEINFO");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 4100:
                // The fetch key is the announcer joined with the id, for example "abc" and 12 give
                // "abc12"; with no announcer or an id of 0 nothing is fetched and the empty view
                // stays.
                if (!TextUtils.isEmpty(courseInfo.getAnnouncer()) && courseInfo.getId() != 0) {
                    presenter.fetchRecordInfo(courseInfo.getAnnouncer() + courseInfo.getId());
                    mDataTypeLayout.showLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_info;
    }

    @Override
    protected void initEvents() {
        mEtSpeaker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on every change, so "  a b  " is stored as "a b".
                speakerName = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mEtSpeaddes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                speakerDescription = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // records is the list the adapter was built from, so the clicked position indexes
                // the same item; the dialog actions read it back from CurLiveInfo.
                CurLiveInfo.setRecordInfo(records.get(position));
                actionDialog.showAtLocation();
            }
        });
        mIbHeadPic.setOnClickListener(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean canFinish() {
        // Every exit through canFinish sets RESULT_OK with the three extras, even when nothing was
        // changed.
        Intent intent = new Intent();
        intent.putExtra("SPEAKER",speakerName);
        intent.putExtra("SPEAKERDES",speakerDescription);
        intent.putExtra("SPEAKERHEAD",speakerHeadPath);
        setResult(Activity.RESULT_OK,intent);
        return true;
    }

    @Override
    protected void loadData() {
        setTitle(R.string.more_info);
        presenter = new com.dallalix.teldatro.tencentlive.presenters.RecordListPresenter(this);
        // The empty state shows until showRecords reports records.
        mDataTypeLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null, getString(R.string.curse_no_record));
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(getString(R.string.btn_take_photo));
        pictures.add(getString(R.string.btn_pic_photo));

        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.live_check_record));
        items.add(getString(R.string.message_delete));
        actionDialog = new ListNoTitleDialog(this, items);
        // Position 0 opens the replay screen and position 1 deletes the selected record, with a
        // loading indicator until showRecordError reports back.
        actionDialog.setListDialogItemListener(new ListNoTitleDialog.OnListDialogItemListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        startActivity2(ReplayActivity.class);
                        break;
                    case 1:
                        showCancelableLoading(getString(R.string.being_deleted));
                        presenter.deleteRecord(CurLiveInfo.getRecordInfo().getStrFileId());
                        break;
                    default:
                        break;
                }
            }
        });

        if(null != courseInfo){
            mEtSpeaker.setText(courseInfo.getSpeaker());
            if (!TextUtils.isEmpty(courseInfo.getSpeaker())){
                // Puts the cursor after the existing name.
                mEtSpeaker.setSelection(courseInfo.getSpeaker().length());
            }

            mEtSpeaddes.setText(courseInfo.getSpeakerDescription());
            if (null != courseInfo.getHeadUrl()){
                ImageLoader.loadImage(this,courseInfo.getHeadUrl().replace("file://",""),mIbHeadPic);
            }
            // Goes through the handler, so the record fetch runs in dispatchMessage under the case
            // 4100 check.
            handler.sendEmptyMessage(4100);

        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    public void onActivityResult(int requestCode, int requltCode, Intent data) {
        super.onActivityResult(requestCode, requltCode, data);
        // Cancelled or failed results are ignored, leaving the current head image and path.
        if (requltCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CLIP_REQUEST_CODE:
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // The encoded path only drives the preview, while speakerHeadPath, which is
                // returned to the caller, is resolved separately from the Uri.
                String pathUrl = uri.getEncodedPath().replace("file://", "");
                speakerHeadPath = FragmentMine.getPathFromUri(getApplicationContext(), uri);
                ImageLoader.loadImage(this, pathUrl, mIbHeadPic);
                break;
            default:
                break;
        }
    }

    public void startClipImage(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        // The cropped image comes back through onActivityResult under CLIP_REQUEST_CODE.
        startActivityForResult(intent, CLIP_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_info_speak_headpic_ib:
                GalleryHelper.previewImages(new GalleryConfig.GalleryCallback() {
                    @Override
                    public void onHandlerSuccess(int requestCode, boolean isCamera, List<cn.oblaria.gallery.model.MediaItem> resultList) {
                        // Only the first picked item is cropped; an empty result or a failure does
                        // nothing.
                        if (!CollectionUtils.isEmpty(resultList)) {
                            Uri uri = Uri.parse(resultList.get(0).getPath());
                            Logger.log(TAG, resultList.get(0).getPath());
                            startClipImage(uri);
                        }
                    }

                    @Override
                    public void onHandlerFailure(int requestCode, String errorMsg) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecords(ArrayList<RecordInfo> localMp4RecordInfos) {
        // With no records the empty view is shown and the previous records and adapter are left as
        // they were.
        if (CollectionUtils.isEmpty(localMp4RecordInfos)) {
            mDataTypeLayout.showEmpty(getResources().getDrawable(R.drawable.error_no_file), null, getString(R.string.curse_no_record));
        } else {
            mDataTypeLayout.showContent();
            records = localMp4RecordInfos;
            // A new adapter is built for each non-empty result, replacing any earlier list.
            recordAdapter = new LiveRecordAdapter(this, R.layout.list_item_minelivelist, localMp4RecordInfos);
            mLvVideoList.setAdapter(recordAdapter);
        }

    }

    @Override
    public void showRecordError(int result, String files) {
        requestHandle();
        // A result of 0 counts as a successful delete and sends 4100 again to reload the list; any
        // other value only shows the failure toast.
        if (result == 0) {
            ToastUtils.showToast(this, getString(R.string.delete_success));
            handler.sendEmptyMessage(4100);
        } else {
            ToastUtils.showToast(this, getString(R.string.delete_failed));
        }
    }
}
