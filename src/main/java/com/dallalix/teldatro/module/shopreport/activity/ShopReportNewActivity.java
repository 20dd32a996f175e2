/*
 * Edits a shop report as an ordered list: row 0 is a header (cover, title, author, description),
 * followed by text and image rows that can be dragged into order. The intent's type picks the
 * start: an empty new report, a server report loaded through the presenter, or a draft rebuilt
 * from the local database. Committing copies the header into reportModel, then walks the rows with
 * uploadIndex. Each image that has only a local path is uploaded, and the walk resumes in the
 * UploadOptions event handler before the model is posted as JSON. saveDraft stores the list as a
 * JSON database row.
 */
package com.dallalix.teldatro.module.shopreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.oblaria.gallery.model.MediaItem;
import cn.oblaria.gallery.GalleryConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.callback.GenericItemCallback;
import com.dallalix.teldatro.glide.GalleryHelper;
import com.dallalix.teldatro.helper.ScaleDragCallback;
import com.dallalix.teldatro.module.common.view.DragFloatActionView;
import com.dallalix.teldatro.module.common.view.TextInputFragment;
import com.dallalix.teldatro.module.gold.manager.GoldCoinManager;
import com.dallalix.teldatro.module.shopreport.adapter.ShopReportAdapter;
import com.dallalix.teldatro.module.shopreport.adapter.ShopReportHeadDelegate;
import com.dallalix.teldatro.module.shopreport.adapter.ShopReportItemDelegate;
import com.dallalix.teldatro.module.shopreport.model.AttributesModel;
import com.dallalix.teldatro.module.shopreport.model.ShopPaperModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportListModel;
import com.dallalix.teldatro.module.shopreport.model.ShopReportModel;
import com.dallalix.teldatro.module.shopreport.presenter.ShopReportDetailPresenter;
import com.dallalix.teldatro.module.shopreport.view.ShopReportDetailView;
import com.dallalix.teldatro.oss.callback.UploadOptions;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.ui.base.mvp.presenter.Presenter;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.DateUtils;
import com.dallalix.teldatro.util.PackageConfig;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.StateView;
import com.dallalix.teldatro.widgets.TaskUploadDialog;
import com.teldatro.dblib.DbManager;
import com.teldatro.dblib.database.model.ShopReportCache;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.DrawableText;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopReportNewActivity extends BaseMvpActivity implements ShopReportDetailView
{


    /**
     * These fields are filled by the generated view binder from these ids before initViews uses
     * them.
     */
    @Bind ( R.id.shop_report_add_text )
    DrawableText mAddText;

    @Bind ( R.id.shop_report_add_photo )
    DrawableText mAddPhoto;

    @Bind ( R.id.recyclerview )
    RecyclerView mRecyclerView;

    @Bind ( R.id.stateview )
    StateView mStateView;

    @Bind ( R.id.shop_report_save_btn )
    DragFloatActionView saveBtn;


    /**
     * Request body for a commit. commitReport replaces it on every commit, while restoreDraft and
     * showDetail replace it with loaded data.
     */
    private ShopReportListModel reportModel = new ShopReportListModel();
    /**
     * Backing list of the adapter; the code below always treats index 0 as the report header.
     */
    private List < ShopReportModel > models = new ArrayList <>();
    private ShopReportAdapter adapter;
    private ShopReportItemDelegate itemManager;
    private ShopReportHeadDelegate imageAdapter;
    /**
     * Server id of the report; when it is non-blank, submitReport sends an update instead of a new
     * report.
     */
    private String reportId;
    /**
     * Draft row from the local database, read from the intent or the saved state and replaced on
     * every saveDraft.
     */
    private ShopReportCache cache;
    /**
     * Number of rows the upload walk has taken so far, so uploadIndex - 1 is the row whose image
     * upload is pending.
     */
    private int uploadIndex;
    /**
     * Uploads finished in the current commit, shown against totalImageCount.
     */
    private int uploadProgress;
    private int totalImageCount;
    public TaskUploadDialog uploadDialog;
    private TextInputFragment textInputFragment;

    /**
     * Values of the intent's type extra, read in initViews and saved with the instance state.
     */
    public final static String CREATE_TYPE = "TYPE_CREATE";
    public final static String ONLINE_TYPE = "TYPE_ONLINE";
    public final static String HISTORY_TYPE = "TYPE_HISTORY";

    private String reportType = CREATE_TYPE;


    @Override
    protected void onSaveInstanceState ( Bundle outState )
    {
        super.onSaveInstanceState ( outState );

        try
        {
            // Only the mode, the draft row and the id are kept; the list rows are not written to
            // the bundle here.
            outState.putString ( "type" , reportType );
            outState.putParcelable ( "data" , cache );
            outState.putString ( "id" , reportId );
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    protected void onRestoreInstanceState ( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState ( savedInstanceState );

        try
        {
            // A missing type falls back to a new report, matching the default in initViews.
            reportType = savedInstanceState.getString ( "type" , CREATE_TYPE );
            cache = savedInstanceState.getParcelable ( "data" );
            reportId = savedInstanceState.getString ( "id" );
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    protected void handleMessage ( Message msg )
    {
        super.handleMessage ( msg );
        try
        {
            // Both messages come from updateProgress through mHandler, so the dialog is only
            // touched from the handler's thread.
            switch ( msg.what )
            {
                // dismiss the upload dialog
                case 4097:
                    if ( null != uploadDialog )
                    {
                        uploadDialog.dismiss ();
                    }
                    break;
                // update the upload progress
                case 4100:
                    if ( null != uploadDialog )
                    {
                        // Shows msg.arg1 finished uploads out of totalImageCount, e.g. 2 of 5
                        // images.
                        uploadDialog.setDialogShowProgress ( 0 , msg.arg1 , totalImageCount , 0 , 0 );
                    }
                    break;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    public ShopReportDetailPresenter newPresenter ()
    {
        return new ShopReportDetailPresenter ();
    }

    @Override
    public Presenter createPresenter ()
    {
        return newPresenter ();
    }

    @Override
    protected void setViewListeners ()
    {
        // Retry follows a failed load reported through showDetailError and asks the presenter for
        // the same reportId again.
        mStateView.setOnRetryClickListener ( new StateView.OnRetryClickListener ()
        {
            @Override
            public void onRetryClick ()
            {
                try
                {
                    mStateView.showLoading ();
                    ( ( ShopReportDetailPresenter ) getPresenter () ).loadDetail ( ShopReportNewActivity.this , reportId );
                }
                catch ( Exception e )
                {
                    e.printStackTrace ();
                }
            }
        } );
    }

    @Override
    protected void initViews ()
    {
        // Extras: type is one of the three constants, data is a draft row and id is a server
        // report id.
        reportType = getIntent ().getStringExtra ( "type" );
        cache = getIntent ().getParcelableExtra ( "data" );
        reportId = getIntent ().getStringExtra ( "id" );

        if ( null == reportType )
        {
            reportType = CREATE_TYPE;
        }

        setTitle ( R.string.shop_report_base_template );

        LinearLayoutManager layoutManager = new LinearLayoutManager ( this );
        mRecyclerView.setHasFixedSize ( false );
        mRecyclerView.setLayoutManager ( layoutManager );

        ScaleDragCallback helper = new ScaleDragCallback ( mRecyclerView );
        // Swipe flags 0 leave only drag-to-reorder, so rows cannot be swiped away.
        helper.setSwipeFlags ( 0 );
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper ( helper );
        itemTouchHelper.attachToRecyclerView ( mRecyclerView );

        itemManager = new ShopReportItemDelegate ( this , itemTouchHelper );
        itemManager.setOnDeleteListener ( new GenericItemCallback < ShopReportModel > ()
        {
            @Override
            public void onItemAction ( ShopReportModel shopReportModel , int position )
            {
                try
                {
                    if ( null != adapter )
                    {
                        // Removes the row from the list and notifies only that position, so the
                        // other rows keep their views.
                        adapter.getList ().remove ( position );
                        adapter.notifyItemRemoved ( position );
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace ();
                }
            }
        } );

        itemManager.setOnItemClickListener ( new ShopReportItemDelegate.OnItemClickListener ()
        {
            @Override
            public void onItemClick ( ShopReportModel reportModel , int position )
            {
                // Tapping an image row opens the picker; the picked images are appended at the end
                // of the list and this row is left as it is.
                pickImages ();
            }

            @Override
            public void onItemClick ( int position , String content , int limit , boolean enableGotoposition )
            {
                // The row position is passed as the type, so updateText later edits that row; the
                // row's current text goes in as the hint argument and content is null.
                showTextInput ( position , content , null , limit );
            }
        } );

        imageAdapter = new ShopReportHeadDelegate ( this );
        imageAdapter.setListener ( new ShopReportHeadDelegate.ItemClickListener ()
        {
            @Override
            public void onCoverClick ( boolean canCrop )
            {
                // A cover pick resets the header's remote content and stores the local path, so
                // the next commit uploads the new cover.
                GalleryHelper.pickImageCropped ( new GalleryConfig.GalleryCallback ()
                {
                    @Override
                    public void onHandlerSuccess ( int requestCode , boolean isCropped , final List < MediaItem > resultList )
                    {
                        // The result is applied on the UI thread before the adapter is touched.
                        runOnUiThread ( new Runnable ()
                        {
                            @Override
                            public void run ()
                            {
                                if ( null != adapter )
                                {
                                    if ( !CollectionUtils.isEmpty ( resultList ) )
                                    {
                                        // Blank content makes uploadModel treat the header as a
                                        // new image and upload its localUrl.
                                        adapter.getList ().get ( 0 ).setContent ( "" );
                                        adapter.getList ().get ( 0 ).setLocalUrl ( resultList.get ( 0 ).getPath() );
                                        adapter.notifyItemChanged ( 0 );
                                    }
                                }
                            }
                        } );
                    }

                    @Override
                    public void onHandlerFailure ( int requestCode , String errorMsg )
                    {

                    }
                } );
            }

            @Override
            public void onItemClick ( int type , String content , int limit , boolean enableGotoposition )
            {
                // showTextInput maps the negative values -1, -2 and -3 to the title, author and
                // description of row 0.
                showTextInput ( type , content , null , limit );
            }
        } );

        if ( null == models )
        {
            models = new ArrayList <>();
        }

        // The adapter is built on models; later code adds rows through models and reads them
        // through adapter.getList() as one list.
        adapter = new ShopReportAdapter ( this , models );
        adapter.setOrderChangedListener ( new ShopReportAdapter.OnOrderChangedListener ()
        {
            @Override
            public void onOrderChanged ()
            {
                // After a drag, editing is turned off and the rows from index 1 onward are
                // rebound; the header at index 0 is not refreshed.
                itemManager.setEditable ( false );
                adapter.notifyItemRangeChanged ( 1 , adapter.getItemCount () );
            }
        } );
        adapter.addItemViewDelegate( imageAdapter );
        adapter.addItemViewDelegate( itemManager );
        mRecyclerView.setAdapter ( adapter );

        // reportType cannot be null here because of the default above, which a switch on a String
        // needs.
        switch ( reportType )
        {
            case HISTORY_TYPE:
                // The header added here is replaced by restoreDraft when the draft belongs to the
                // current user; otherwise it stays as an empty header.
                saveBtn.addDraftBadge ();
                saveBtn.setVisibility ( View.VISIBLE );
                // report header item
                models.add ( new ShopReportModel ( 2 ) );
                adapter.notifyDataSetChanged ();
                restoreDraft ();
                break;
            case ONLINE_TYPE:
                // Online reports cannot be saved as drafts, and the list stays empty until
                // showDetail adds the header and the rows.
                saveBtn.setVisibility ( View.GONE );
                if ( !StringUtils.isBlank ( reportId ) )
                {
                    mStateView.showLoading ();
                    ( ( ShopReportDetailPresenter ) getPresenter () ).loadDetail ( this , reportId );
                }
                break;
            case CREATE_TYPE:
            default:
            {
                saveBtn.addDraftBadge ();
                saveBtn.setVisibility ( View.VISIBLE );
                // A new report starts with the header row only.
                models.add ( new ShopReportModel ( 2 , "0" ) );
                break;
            }
        }
        // The dialog must exist before any commit, since uploadImage calls it without a null
        // check.
        createUploadDialog ();
    }

    @Override
    protected void initData ( Bundle savedInstanceState )
    {

    }

    @Override
    protected void handleClick ( View view )
    {

    }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu )
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ().inflate ( R.menu.menu_right , menu );
        // The single action-bar item is retitled and leads to commitReport.
        menu.findItem ( R.id.action_commit ).setTitle ( R.string.to_create );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item )
    {
        int id = item.getItemId ();

        //noinspection SimplifiableIfStatement
        if ( id == R.id.action_commit )
        {
            // A repeat tap caught by isFastDoubleClick(600) is dropped, so a quick double tap does
            // not start two commit walks.
            if ( ToastUtils.isFastDoubleClick ( 600 ) )
            {
                return true;
            }
            commitReport ();
            return true;
        }
        return super.onOptionsItemSelected ( item );
    }

    @OnClick ( { R.id.shop_report_add_photo , R.id.shop_report_add_text , R.id.shop_report_save_btn } )
    public void onViewClicked ( View view )
    {
        switch ( view.getId () )
        {
            case R.id.shop_report_add_photo:
                pickImages ();
                break;
            case R.id.shop_report_add_text:
                try
                {
                    if ( null != adapter )
                    {
                        if ( null != itemManager )
                        {
                            // text item
                            models.add ( new ShopReportModel ( 0 ) );
                            // The new text row is last, so its index is size - 1, e.g. 5 for a
                            // header plus four earlier rows.
                            int index = models.size () - 1;
                            adapter.notifyItemInserted ( index );
                            mRecyclerView.scrollToPosition ( index );
                        }
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace ();
                }
                break;
            case R.id.shop_report_save_btn:
                // Same double-tap guard as the commit action, so one tap writes one draft row.
                if ( ToastUtils.isFastDoubleClick ( 600 ) )
                    return;
                saveDraft ();
                break;
        }
    }

    @Subscribe ( threadMode = ThreadMode.MAIN )
    public void onEventMainThread ( UploadOptions uploadOptions )
    {
        // Continues the commit after one image upload. On success the returned key becomes the
        // row's content; on failure the walk resets and the dialog closes.
        if ( uploadOptions != null && uploadOptions.isEnabled () )
        {
            // Counts one finished upload for the dialog.
            updateProgress ( 1 , false );
            if ( uploadIndex > 0 )
            {
                // uploadModel advanced uploadIndex before starting the upload, so the uploaded row
                // is at uploadIndex - 1.
                ShopReportModel lastModel = adapter.getList ().get ( uploadIndex - 1 );
                lastModel.setContent ( uploadOptions.getKey () );

                // Index 1 means row 0, the header, so its key becomes the cover. Image rows are
                // added to the details in list order.
                if ( uploadIndex == 1 )
                {
                    reportModel.setCoverImage ( uploadOptions.getKey () );
                }
                else if ( uploadIndex > 1 )
                {
                    reportModel.getDetails ().add ( lastModel );
                }
            }
            // When every row has been taken (e.g. uploadIndex 3 with 3 rows), the dialog is closed
            // and the report submitted; otherwise the walk resumes at row uploadIndex.
            if ( uploadIndex == adapter.getItemCount () )
            {
                updateProgress ( -1 , true );
                submitReport ();
            }
            else
            {
                startUploadQueue ( adapter.getList () );
            }
        }
        else
        {
            // Reset so that the next commit starts again from the header.
            uploadIndex = 0;

            dismissLoadingDialogs ();
            updateProgress ( -1 , true );

            ToastUtils.showToast ( this , getResources ().getString ( R.string.task_upload_image_failed ) );
        }
    }

    private void showTextInput ( final int type , final String hint , final String content , int contentMaxLength )
    {
        // On confirm, a negative type edits a header field of row 0, and zero or more is a row
        // position handed to updateText.
        textInputFragment = TextInputFragment.newInstance ( hint , content , contentMaxLength , false , new TextInputFragment.TextInputListener ()
        {
            @Override
            public void onTextConfirmed ( String text )
            {
                try
                {
                    if ( type < 0 )
                    {
                        if ( null != adapter )
                        {
                            // negative types address the fields of the report header
                            switch ( type )
                            {
                                case -1:
                                    adapter.getList ().get ( 0 ).setTitle ( text );
                                    break;
                                case -2:
                                    adapter.getList ().get ( 0 ).setAuthor ( text );
                                    break;
                                case -3:
                                    adapter.getList ().get ( 0 ).setDescription ( text );
                                    break;
                            }
                            adapter.notifyItemChanged ( 0 );
                        }
                    }
                    else
                    {
                        updateText ( text , type );
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace ();
                }
                // The dialog is dismissed after the edit even when the edit threw.
                if ( null != textInputFragment )
                {
                    textInputFragment.dismiss ();
                }
            }
        } );
        textInputFragment.show ( getSupportFragmentManager () , "dialogFragment" );
    }

    /**
     * Writes dialog text into row type. A single line replaces that row's content. Several lines
     * are split and the blank ones dropped; the first stays in row type and each later line
     * becomes a new text row right after it. For example, "a\n\nb" at row 3 leaves a in row 3 and
     * makes b a new row 4.
     */
    private void updateText ( String text , int type )
    {
        if ( null != adapter )
        {
            if ( null != itemManager )
            {
                if ( null != text )
                {
                    if ( text.contains ( "\n" ) )
                    {
                        String[] textArray = text.split ( "\n" );

                        // counts only the non-blank lines
                        int index = 0;
                        for ( String line : textArray )
                        {
                            if ( !StringUtils.isBlank ( line ) )
                            {
                                ShopReportModel shopReportModel;
                                if ( index == 0 )
                                {
                                    shopReportModel = adapter.getItem ( type );
                                }
                                else
                                {
                                    shopReportModel = new ShopReportModel ( 0 );
                                }
                                // Attributes are stored as a JSON array holding one
                                // AttributesModel built from "15", a range string and "#333333".
                                AttributesModel model = new AttributesModel ( "15" , "0-" + ( text.length () - 1 ) , "#333333" );
                                // This local list shadows the models field; the new rows
                                // themselves go in through adapter.getList().
                                List < AttributesModel > models = new ArrayList <> ();
                                models.add ( model );
                                shopReportModel.setAttributes ( JSON.toJSONString ( models ) );
                                shopReportModel.setContent ( line );
                                if ( 0 < index )
                                {
                                    // Add the rest of text
                                    if ( adapter.getItemCount () <= type + index )
                                    {
                                        adapter.getList ().add ( shopReportModel );
                                    }
                                    else
                                    {
                                        // Insert to proper position
                                        adapter.getList ().add ( type + index , shopReportModel );
                                    }
                                }
                                index++;
                            }
                        }
                        // A full refresh is used because any number of rows may have been
                        // inserted.
                        adapter.notifyDataSetChanged ();
                    }
                    else
                    {
                        // The range covers the whole line, e.g. "hello" gives "0-4".
                        AttributesModel model = new AttributesModel ( "15" , "0-" + ( text.length () - 1 ) , "#333333" );
                        List < AttributesModel > models = new ArrayList <> ();
                        models.add ( model );
                        adapter.getList ().get ( type ).setAttributes ( JSON.toJSONString ( models ) );
                        adapter.getList ().get ( type ).setContent ( text );
                        adapter.notifyItemChanged ( type );
                    }
                }
            }
        }
    }

    private void pickImages ()
    {
        // Picker results go through addPickedImages, and a failure is ignored.
        GalleryHelper.pickImagesFull ( 30 , true , 10f , new GalleryConfig.GalleryCallback ()
        {
            @Override
            public void onHandlerSuccess ( int requestCode , boolean isCropped , List < MediaItem > resultList )
            {
                addPickedImages ( isCropped , resultList );
            }

            @Override
            public void onHandlerFailure ( int requestCode , String errorMsg )
            {

            }
        } );
    }

    /**
     * Appends one image row per picked item. Each row keeps the local path for a later upload,
     * attributes as width x height (e.g. "1080x1920") and the cropped flag stored as original. An
     * empty result changes nothing.
     */
    private void addPickedImages ( boolean isCropped , List < MediaItem > resultList )
    {
        if ( CollectionUtils.isEmpty ( resultList ) )
        {
            return;
        }
        if ( null != adapter )
        {
            if ( null != itemManager )
            {
                for ( int i = 0 ; i < resultList.size () ; i++ )
                {
                    // image item
                    ShopReportModel shopReportModel = new ShopReportModel ( 1 );
                    shopReportModel.setLocalUrl ( resultList.get ( i ).getPath() );
                    shopReportModel.setAttributes ( resultList.get ( i ).getWidth() + "x" + resultList.get ( i ).getHeight() );
                    // This flag later decides in uploadImage whether the file is compressed before
                    // upload.
                    shopReportModel.setOrignal ( isCropped );
                    models.add ( shopReportModel );
                }
                adapter.notifyDataSetChanged ();
                // Scrolls to the last row, which is the newest image.
                mRecyclerView.scrollToPosition ( adapter.getItemCount () - 1 );
            }
        }
    }

    /**
     * Checks the header fields that commitReport copied into reportModel, in this order, and
     * toasts only the first missing one. A cover that is still only a local path passes, because
     * commitReport stores that path until the upload replaces it.
     */
    private boolean validateForm ()
    {

        if ( StringUtils.isBlank ( reportModel.getTitle () ) )
        {
            ToastUtils2.showToast ( this , R.string.createcourse_title_null );
            return false;
        }

        if ( StringUtils.isBlank ( reportModel.getUserName () ) )
        {
            ToastUtils2.showToast ( this , R.string.input_author );
            return false;
        }
        if ( StringUtils.isBlank ( reportModel.getCoverImage () ) )
        {
            ToastUtils2.showToast ( this , R.string.input_cover_image_none );
            return false;
        }
        return true;
    }

    private void commitReport ()
    {
        // Starts from a fresh model with empty details each time (the upload walk adds the blocks),
        // so details collected by an earlier, interrupted commit are not carried over.
        reportModel = new ShopReportListModel ();
        reportModel.setDetails ( new ArrayList <> () );
        if ( null != adapter )
        {
            // The image count becomes the total the progress dialog shows.
            totalImageCount = adapter.getImageCount ();

            ShopReportModel reportModel = adapter.getList ().get ( 0 ); // Always get the first object as the report header
            if ( !StringUtils.isBlank ( reportModel.getContent () ) )
            {
                this.reportModel.setCoverImage ( reportModel.getContent () );
            }
            else
            {
                // If the cover is completely new, we use local url to upload its image
                this.reportModel.setCoverImage ( reportModel.getLocalUrl () );
            }

            this.reportModel.setTitle ( reportModel.getTitle () );
            this.reportModel.setUserName ( reportModel.getAuthor () );
            this.reportModel.setDescription ( reportModel.getDescription () );
            // The header's image size is sent as the report's authType.
            this.reportModel.setAuthType ( reportModel.getImageSize () );


            // Validation runs before any upload, so a form with a missing field uploads nothing.
            if ( !validateForm () )
            {
                return;
            }

            // The walk starts at row 0, the header.
            uploadIndex = 0;
            startUploadQueue ( adapter.getList () );
        }
    }

    private void startUploadQueue ( List < ShopReportModel > models )
    {
        // Processes row uploadIndex, and uploadModel advances the index from there; an empty list
        // does nothing.
        if ( !CollectionUtils.isEmpty ( models ) )
        {
            uploadModel ( models.get ( uploadIndex ) );
        }
    }

    /**
     * Uploads one local image to the OSS client under a per-user key, compressing it first unless
     * isOriginal is set. Both compression and the upload call run on an io thread. The walk
     * continues in onEventMainThread when the UploadOptions event arrives.
     */
    private void uploadImage ( final boolean isOriginal , String path )
    {
        // The client is created lazily; if it is still null afterwards, the upload is abandoned
        // with a toast.
        if ( null == BaseApplication.ossClient )
        {
            getBaseApp ().initOss ();
        }
        if ( null != BaseApplication.ossClient )
        {
            // The dialog is shown and progress reset only for the first image of a commit, because
            // the dialog stays open between uploads until the walk ends or fails.
            if ( !uploadDialog.isShowing () )
            {
                uploadDialog.show ();
                updateProgress ( 0 , false );
            }
            // nanoTime keeps the keys apart when one user uploads several images, giving
            // shop_paper_<userId>_<nanoTime>.
            final String uploadKey = "shop_paper_" + SessionHelper.getCurrentUserId ()
                    + "_" + System.nanoTime ();

            Flowable.just ( path ).subscribeOn ( Schedulers.io () ).map ( new Function < String , String > ()
            {
                @Override
                public String apply ( String s ) throws Exception
                {
                    return toUploadPath ( s );
                }

                public String toUploadPath ( String localPath ) throws Exception
                {
                    if ( !isOriginal )
                    {
                        // Only compress non-original image
                        localPath = BitmapUtils.compressToPath ( localPath );
                    }
                    return localPath;
                }
            } ).subscribe ( new Consumer < String > ()
            {
                @Override
                public void accept ( String localPath ) throws Exception
                {
                    uploadPaper ( localPath );
                }

                public void uploadPaper ( String localPath ) throws Exception
                {
                    // This runs on the io thread, since nothing switches schedulers after
                    // subscribeOn.
                    BaseApplication.ossClient.upload ( uploadKey , localPath );
                }
            } , new Consumer < Throwable > ()
            {
                @Override
                public void accept ( Throwable throwable ) throws Exception
                {
                    // Errors arrive on the io thread, so the reset and the toast are posted to the
                    // main thread.
                    runOnUiThread ( new Runnable ()
                    {
                        @Override
                        public void run ()
                        {
                            // A failed compression or upload resets the walk like a failed upload event.
                            uploadIndex = 0;

                            dismissLoadingDialogs ();
                            updateProgress ( -1 , true );

                            ToastUtils.showToast ( ShopReportNewActivity.this , getResources ().getString ( R.string.task_upload_image_failed ) );
                        }
                    } );
                }
            } );
        }
        else
        {
            // Without a client, both kinds of loading indicator are closed before the failure
            // toast.
            dismissLoadingDialogs ();
            hideHttpLoading ();
            ToastUtils.showToast ( this , getResources ().getString ( R.string.task_upload_image_failed ) );
        }
    }

    /**
     * Advances uploadIndex, then handles the row. A new image or header (blank content, local
     * path) starts an upload and returns, leaving the rest to onEventMainThread. An image row with
     * a remote URL and any non-blank text row go straight into the details, and blank text rows
     * are skipped. It then recurses to the next row until uploadIndex equals the item count, and
     * submits.
     */
    private void uploadModel ( ShopReportModel model )
    {
        // Incremented before the work, so the upload event finds this row at uploadIndex - 1.
        uploadIndex++;
        if ( null != model )
        {
            // image item or report header
            if ( model.getContentType () == 1 || model.getContentType () == 2 )
            {
                //Judge the image type is online image or local image.
                String localPath = model.getLocalUrl ();
                if ( !StringUtils.isBlank ( model.getContent () ) )
                {
                    // already uploaded item, it has a remote URL.
                    if ( model.getContentType () == 1 )
                    {
                        reportModel.getDetails ().add ( model );
                    }
                }
                else
                {
                    // newly added items
                    if ( !StringUtils.isBlank ( localPath ) )
                    {
                        uploadImage ( model.isOrignal () , localPath );
                        return;
                    }
                }
            }
            else if ( model.getContentType () == 0 )
            {
                if ( !StringUtils.isBlank ( model.getContent () ) )
                {
                    reportModel.getDetails ().add ( model );
                }
            }
            // Example: with rows header (remote), text, text, uploadIndex reaches 3 after the
            // third row and the report is submitted with no upload at all.
            if ( uploadIndex == adapter.getItemCount () )
            {
                submitReport ();
            }
            else
            {
                uploadModel ( adapter.getList ().get ( uploadIndex ) );
            }
        }
    }

    private void submitReport ()
    {
        // A known reportId turns the request into an update, and isNew false is passed to the
        // presenter.
        boolean isNew = true;
        if ( !StringUtils.isBlank ( reportId ) )
        {
            reportModel.setId ( reportId );
            isNew = false;
        }
        // The platform is the channel code looked up for the given package name.
        reportModel.setPlatform ( PackageConfig.getChannelCode ( "com.dallalix.teldatro.taiji" ) );
        ( ( ShopReportDetailPresenter ) getPresenter () ).loadPaper ( this , JSON.toJSONString ( reportModel ) , isNew );
    }

    /**
     * Stores the current list as a local draft. The header becomes the top-level fields and rows 1
     * onward become the details, serialized to JSON with the current user id. The old draft row is
     * deleted before the new one is inserted, so repeated saves keep one row for this draft.
     */
    private void saveDraft ()
    {
        if ( null != adapter )
        {
            if ( adapter.getItemCount () > 0 )
            {
                ShopReportListModel draftModel = new ShopReportListModel ();
                draftModel.setUserId ( SessionHelper.getCurrentUserId () );

                ShopReportModel headModel = adapter.getList ().get ( 0 );
                if ( !StringUtils.isBlank ( headModel.getContent () ) )
                {
                    draftModel.setCoverImage ( headModel.getContent () );
                }
                else
                {
                    // A cover that is not uploaded yet is saved as its local path; restoreDraft
                    // tells the two kinds apart by the http prefix.
                    draftModel.setCoverImage ( headModel.getLocalUrl () );
                }
                draftModel.setTitle ( headModel.getTitle () );
                draftModel.setUserName ( headModel.getAuthor () );
                draftModel.setDescription ( headModel.getDescription () );
                draftModel.setAuthType ( headModel.getImageSize () );

                if ( adapter.getItemCount () > 1 )
                {
                    // A copy of the list without the header; a list holding only the header leaves
                    // the details unset.
                    List < ShopReportModel > details = new ArrayList <> ( adapter.getList () );
                    details.remove ( 0 );
                    draftModel.setDetails ( details );
                }
                if ( null != cache )
                {
                    DbManager.getInstance ( this ).delete ( cache );
                }
                ShopReportCache cache = new ShopReportCache ();
                cache.setUserId ( SessionHelper.getCurrentUserId () );
                cache.setCreateTime ( DateUtils.currentDateTimeString () );
                cache.setTitle ( draftModel.getTitle () );
                cache.setModelJsonString ( JSON.toJSONString ( draftModel ) );
                DbManager.getInstance ( this ).insert ( cache );
                this.cache = cache;

                ToastUtils2.showToast ( this , R.string.save_success );
            }
        }
    }

    /**
     * Rebuilds the list from the draft JSON only when the draft's user id matches the current
     * user. Otherwise reportModel becomes null and the list keeps the header initViews added.
     * Exceptions are printed and leave the list as it was.
     */
    private void restoreDraft ()
    {
        try
        {
            if ( null != cache )
            {
                if ( !StringUtils.isBlank ( cache.getModelJsonString () ) )
                {
                    reportModel = JSONObject.parseObject ( cache.getModelJsonString () , ShopReportListModel.class );
                }
            }
            if ( null != reportModel && SessionHelper.getCurrentUserId ().equals ( reportModel.getUserId () ) )
            {
                ShopReportModel headModel = new ShopReportModel ( 2 );
                if ( !StringUtils.isBlank ( reportModel.getCoverImage () ) )
                {
                    // A cover starting with http is remote and goes in content; any other value is
                    // a local path that the next commit uploads.
                    if ( reportModel.getCoverImage ().startsWith ( "http" ) )
                    {
                        headModel.setContent ( reportModel.getCoverImage () );
                    }
                    else
                    {
                        headModel.setLocalUrl ( reportModel.getCoverImage () );
                    }
                }
                headModel.setTitle ( reportModel.getTitle () );
                headModel.setAuthor ( reportModel.getUserName () );
                headModel.setDescription ( reportModel.getDescription () );
                headModel.setImageSize ( reportModel.getAuthType () );
                // Clears the placeholder header added in initViews before rebuilding the list.
                models.clear ();
                models.add ( headModel );
                if ( !CollectionUtils.isEmpty ( reportModel.getDetails () ) )
                {
                    models.addAll ( reportModel.getDetails () );
                }
                adapter.notifyDataSetChanged ();
            }
            else
            {
                reportModel = null;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    public void onNetworkEvent ( NetworkResponse.NetworkError error )
    {

    }

    @Override
    public void showDetailError ( String msg )
    {
        try
        {
            // The state view's retry button calls loadDetail again with the same reportId.
            mStateView.showRetry ();
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    public void showDetail ( ShopReportListModel data )
    {
        // Fills the list from a server report. The header gets the remote cover in content, so a
        // commit uploads no cover, and the details follow as rows. reportId comes from the data,
        // so a later commit updates this report.
        try
        {
            mStateView.showContent ();
            if ( null != data )
            {
                reportId = data.getId ();
                this.reportModel = data;
                ShopReportModel headModel = new ShopReportModel ( 2 );
                headModel.setContent ( data.getCoverImage () );
                headModel.setTitle ( data.getTitle () );
                headModel.setAuthor ( data.getUserName () );
                headModel.setDescription ( data.getDescription () );

                models.add ( headModel );
                models.addAll ( this.reportModel.getDetails () );
                adapter.notifyDataSetChanged ();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    @Override
    public void showSaveError ( String message )
    {
        // Closes the loading dialogs and shows the server's message as is.
        dismissLoadingDialogs ();
        ToastUtils2.showToast ( this , message );
    }

    @Override
    public void showPaper ( ShopPaperModel paperModel , boolean newReport )
    {
        // Runs after a successful submit. It removes the draft row when editing a draft, records
        // the server id and rewards coins only for a new report. Then it opens the paper page with
        // the submitted model and closes this screen.
        dismissLoadingDialogs ();
        if ( null != paperModel )
        {
            if ( HISTORY_TYPE.equals ( reportType ) && null != cache )
            {
                DbManager.getInstance ( this ).delete ( cache );
            }
            reportId = paperModel.getPaperId ();
            if ( !StringUtils.isBlank ( reportId ) )
            {
                reportModel.setId ( reportId );
            }
            if ( newReport )
            {
                GoldCoinManager.getInstance ().rewardGoldCoin ( this , this , "4" );
            }
            Intent intent = new Intent ( this , ShopPaperWebActivity.class );
            intent.putExtra ( "boolean" , true );
            intent.putExtra ( "type" , "INTENT_FROM_NORMAL" );
            intent.putExtra ( "data" , reportModel );
            startActivityForResult ( intent , 201 );
            finish ();
        }
    }

    public void createUploadDialog ()
    {
        uploadDialog = new TaskUploadDialog ( this , R.style.dialog_task );
    }

    /**
     * When complete is set, message 4097 closes the dialog. Otherwise flag 0 resets the count and
     * any other flag adds one, and the count is sent as arg1 of 4100. E.g. the first upload sends
     * 0, then each finished upload sends 1, 2, 3.
     */
    private void updateProgress ( int flag , boolean complete )
    {
        if ( complete )
        {
            mHandler.sendEmptyMessage ( 4097 );
        }
        else
        {
            if ( flag != 0 )
            {
                uploadProgress++;
            }
            else
            {
                uploadProgress = 0; // reset progress
            }
            Message msg = Message.obtain ();
            msg.what = 4100;
            msg.arg1 = uploadProgress;
            mHandler.sendMessage ( msg );
        }
    }

    @Override
    public void afterCreate ()
    {

    }

    @Override
    protected int getLayoutId ()
    {
        // Layout that holds the ids the generated binder looks up.
        return R.layout.activity_shop_report_new;
    }
}
