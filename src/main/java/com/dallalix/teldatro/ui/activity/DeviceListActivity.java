/*
 * Shows the user's devices in a paged two-column pull-to-refresh grid, optionally limited to a
 * shop id taken from the intent, and lets a tapped device be selected, returned to the caller or
 * opened for video. A pull on the grid calls loadDevices, whose callback stores the page in
 * devices and totalCount and posts 4097 (refresh) or 4098 (next page) to the handler;
 * dispatchMessage then feeds the adapter, sets the pull mode and asks loadSnapshots for
 * thumbnails, whose callback posts 4100 or 4101. The fields devices, snapshots, firstLoad and
 * snapshotLoading carry state between the network callbacks and the handler. onCreate reads the
 * intent extras before it calls super.onCreate.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.teldatro.framework.utils.Logger;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.DeviceSelectEvent;
import com.dallalix.teldatro.event.DeviceUpdateEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.BatchSnapShotResult;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.adapter.DeviceListAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.ui.fragment.ShopFragment;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.FlipShareView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.p2r.PullToRefreshBase;
import com.teldatro.framework.p2r.PullToRefreshGridView;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.DateUtils2;
import com.teldatro.framework.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListActivity extends ToolbarActivity
{
    public static final String logTag = "DeviceListActivity";

    @Bind(R.id.mine_device_p2r_gridview)
    PullToRefreshGridView mP2rLayout;

    @Bind(R.id.none_device_container)
    LinearLayout mNoneContainer;

    @Bind(R.id.none_device_scan)
    ImageButton mScanBtn;

    @Bind(R.id.select_mode_bar)
    LinearLayout mSelectModeBar;

    @Bind(R.id.select_mode_bar_line_btn)
    LinearLayout mSelectModeLineBtn;

    @Bind(R.id.select_mode_bar_wifi_btn)
    LinearLayout mSelectModeWifiBtn;

    @Bind(R.id.select_bg_layout)
    LinearLayout mSelectBgLayout;

    /**
     * Zero-based page number; the request offset is pageIndex * pageSize, so page 2 with 45 per
     * page asks for items starting at 90.
     */
    private int pageIndex = 0;

    private int pageSize = 45;

    /**
     * Total device count reported by the server, compared with the adapter count to decide whether
     * pulling up may load another page.
     */
    private int totalCount = 0;

    /**
     * Taken from the INTENT_ROOT_ID_TAG extra: it may be null, a numeric shop id, or the marker
     * "DEVICE_LIST", which loadDevices does not send as a filter.
     */
    private String rootId = null;

    private ImageView toolbarRightButton;

    private FlipShareView shareView;

    private DeviceListAdapter adapter = null;

    /**
     * Holds only the most recently received page, replaced by each successful response; the
     * adapter keeps the accumulated list.
     */
    private List<Device> devices = new ArrayList<>();

    private boolean modeBarShown = false;

    private RotateAnimation showAnimation = null;

    private RotateAnimation hideAnimation = null;

    /**
     * Last batch of snapshot results, replaced by each successful snapshot reply and read by the
     * 4100 case.
     */
    private List<BatchSnapShotResult> snapshots = new ArrayList<>();

    /**
     * True while a snapshot request is in flight, so loadSnapshots does not start an overlapping
     * one.
     */
    private boolean snapshotLoading = false;

    /**
     * Stays true until the first refresh page has been handled; meanwhile loadSnapshots does
     * nothing and onResume schedules the automatic first refresh.
     */
    private boolean firstLoad = true;

    /**
     * Read from the boolean extra "FROM" (false when absent); when true, tapping a device returns
     * its position to the caller instead of opening it.
     */
    private boolean returnResult = false;

    private GridView gridView;

    private String shopName;

    /**
     * Handles the codes posted by the network callbacks: 4097 for a refreshed first page, 4098 for
     * a further page, 4100 when snapshots arrived and 4101 when they failed.
     */
    @Override
    protected void dispatchMessage( Message msg )
    {
        switch( msg.what )
        {
            // refresh finished
            case 4097:
                mP2rLayout.onRefreshComplete();
                // Clearing the animation drops any rotation left on the button by the mode bar.
                // The button is shown only to users with the DEVICE_MANAGE privilege.
                toolbarRightButton.clearAnimation();
                if( hasPrivilege( "DEVICE_MANAGE" ) )
                {
                    toolbarRightButton.setVisibility( View.VISIBLE );
                }
                else
                {
                    toolbarRightButton.setVisibility( View.GONE );
                }

                // An empty page clears the adapter's list, so a refresh that comes back empty
                // shows the empty view.
                if( ! CollectionUtils.isEmpty( devices ) )
                {
                    // On the first load thumbnails are enabled at once; on later refreshes they
                    // stay disabled until a snapshot reply (4100 or 4101) turns them back on.
                    adapter.setThumbEnabled( firstLoad );
                    adapter.refresh( devices );
                    // On the first load this call returns without a request, because firstLoad is
                    // only cleared further down.
                    loadSnapshots( joinDeviceIds( devices ) );
                }
                else
                {
                    adapter.clearList();
                }
                // With totalCount 100 and 45 items shown, the mode becomes BOTH so pulling up
                // fetches the next page; once all 100 are shown, only pull-down remains.
                if( adapter.getCount() >= totalCount )
                {
                    mP2rLayout.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                }
                else
                {
                    mP2rLayout.setMode( PullToRefreshBase.Mode.BOTH );
                }
                setEmptyViewVisible( adapter.getCount() == 0 );

                firstLoad = false;
                break;

            // next page loaded
            case 4098:
                // Appends a further page. This case can only narrow the mode to pull-down, when
                // the shown count reaches the total; it never sets BOTH.
                mP2rLayout.onRefreshComplete();
                if( adapter != null )
                {
                    if( ! CollectionUtils.isEmpty( devices ) )
                    {
                        adapter.setThumbEnabled( firstLoad );
                        adapter.load( devices );
                        loadSnapshots( joinDeviceIds( devices ) );
                    }

                    if( adapter.getCount() >= totalCount )
                    {
                        mP2rLayout.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    }
                }
                break;

            // snapshots loaded
            case 4100:
                if( adapter != null )
                {
                    // Copies snapshot URLs onto the adapter's devices by id, then redraws the grid
                    // with thumbnails enabled.
                    bindThumbnails( adapter.getList(), snapshots );
                    adapter.setThumbEnabled( true );
                    adapter.notifyDataSetChanged();
                }
                break;

            // snapshots failed
            case 4101:
                if( adapter != null )
                {
                    // On failure thumbnails are enabled without new URLs, so the devices' existing
                    // thumb URLs are used.
                    adapter.setThumbEnabled( true );
                    adapter.notifyDataSetChanged();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Shows either the empty-state container or the grid, never both. Each view is changed only if
     * it is not already in the target state, and a view that is INVISIBLE is left alone because
     * only GONE and VISIBLE are tested.
     */
    private void setEmptyViewVisible( boolean visible )
    {
        if( visible )
        {
            if( mNoneContainer.getVisibility() == View.GONE )
            {
                mNoneContainer.setVisibility( View.VISIBLE );
            }

            if( mP2rLayout.getVisibility() == View.VISIBLE )
            {
                mP2rLayout.setVisibility( View.GONE );
            }
        }
        else
        {
            if( mNoneContainer.getVisibility() == View.VISIBLE )
            {
                mNoneContainer.setVisibility( View.GONE );
            }

            if( mP2rLayout.getVisibility() == View.GONE )
            {
                mP2rLayout.setVisibility( View.VISIBLE );
            }
        }
    }

    @Override
    protected void initEvents()
    {
        // Tapping the dimmed background behind the mode bar closes the bar.
        mSelectBgLayout.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                hideModeBar();
            }
        } );

        mSelectModeLineBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                hideModeBar();

                // The 300 ms delay equals the duration of the hide animations, so the next screen
                // opens after the bar has slid away. User type 0 needs a non-empty rootId or gets
                // a toast, type 1 opens the help screen regardless, and any other type does
                // nothing.
                handler.postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int type = getCurrentUser().getUserType();
                        Bundle b = new Bundle();
                        b.putString( "SCAN_INTENT_TAG_FROM", "SCAN_INTENT_FROM_MINE" );
                        b.putString( "SCAN_INTENT_TAG_TO", "INTENT_TAG_TO_LINE" );
                        b.putString( "INTENT_ROOT_ID_TAG", rootId );
                        switch( type )
                        {
                            case 0:
                                if( rootId != null && ! TextUtils.isEmpty( rootId ) )
                                {
                                    startActivityWithBundle( DeviceEnterModeHelpActivity.class, b );
                                }
                                else
                                {
                                    ToastUtils.show( DeviceListActivity.this, getString( R.string.failed_to_get_id ) );
                                }
                                break;
                            case 1:
                                startActivityWithBundle( DeviceEnterModeHelpActivity.class, b );
                                break;

                            default:
                                break;
                        }
                    }
                }, 300 );
            }
        } );

        // Same flow as the line button, with INTENT_TAG_TO_WIFI as the target.
        mSelectModeWifiBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                hideModeBar();

                handler.postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int type = getCurrentUser().getUserType();
                        Bundle b = new Bundle();
                        b.putString( "SCAN_INTENT_TAG_FROM", "SCAN_INTENT_FROM_MINE" );
                        b.putString( "SCAN_INTENT_TAG_TO", "INTENT_TAG_TO_WIFI" );
                        b.putString( "INTENT_ROOT_ID_TAG", rootId );
                        switch( type )
                        {
                            case 0:
                                if( rootId != null && ! TextUtils.isEmpty( rootId ) )
                                {
                                    startActivityWithBundle( DeviceEnterModeHelpActivity.class, b );
                                }
                                else
                                {
                                    ToastUtils.show( DeviceListActivity.this, getString( R.string.failed_to_get_id ) );
                                }
                                break;
                            case 1:
                                startActivityWithBundle( DeviceEnterModeHelpActivity.class, b );
                                break;

                            default:
                                break;
                        }
                    }
                }, 300 );
            }
        } );

        // Button in the empty-state container; it opens device registration the same way as the
        // toolbar button.
        mScanBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                openDeviceRegister();
            }
        } );

        mP2rLayout.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2< GridView >()
        {
            @Override
            public void onPullDownToRefresh( PullToRefreshBase< GridView > refreshView )
            {
                String label = DateUtils2.getCurrentTime();
                mP2rLayout.getLoadingLayoutProxy().setLastUpdatedLabel( label );
                // Pull-down starts over at page 0. Pull-up moves the index forward before the
                // request, and a network failure moves it back.
                pageIndex = 0;
                loadDevices( true );
            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase< GridView > refreshView )
            {
                pageIndex++ ;
                loadDevices( false );
            }
        } );
    }

    /**
     * Integer.valueOf would throw on a null or non-numeric rootId, such as the "DEVICE_LIST" value
     * that loadDevices treats specially, so such a rootId shows a message instead.
     */
    private void openDeviceRegister()
    {
        // Without a logged-in user the login screen opens instead. With a rootId such as "12", the
        // register screen receives the int 12 and the shop name, which is null if the extra was
        // absent.
        if( getCurrentUser() != null )
        {
            if( TextUtils.isEmpty( rootId ) || ! TextUtils.isDigitsOnly( rootId ) )
            {
                ToastUtils.show( DeviceListActivity.this, getString( R.string.failed_to_get_id ) );
                return;
            }
            Bundle b = new Bundle();
            b.putInt( "INTENT_ID_TAG", Integer.valueOf( rootId ) );
            b.putString( "INTENT_NAME_TAG", shopName );
            startActivityWithBundle( DeviceRegisterActivity.class, b );
        }
        else
        {
            startActivity2( LoginActivity.class );
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_mine_device_list;
    }

    @Override
    public void initViews()
    {

    }

    @RequiresApi( api = Build.VERSION_CODES.GINGERBREAD )
    @Override
    protected void loadData()
    {
        // The toolbar button opens device registration; showAnimation and hideAnimation rotate it
        // around its centre by 45 degrees, and fillAfter keeps the end angle after each animation.
        setTitle( R.string.title_mine_device );
        toolbarRightButton = (ImageView) findViewById( R.id.toolbar_right_btn );
        toolbarRightButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                openDeviceRegister();
            }
        } );

        showAnimation = new RotateAnimation( 0, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f );
        hideAnimation = new RotateAnimation( - 45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation
                .RELATIVE_TO_SELF, 0.5f );
        showAnimation.setDuration( 300 );
        hideAnimation.setDuration( 300 );
        showAnimation.setFillAfter( true );
        hideAnimation.setFillAfter( true );

        String label = DateUtils2.getCurrentTime();
        mP2rLayout.getLoadingLayoutProxy().setLastUpdatedLabel( label );
        mP2rLayout.setPullToRefreshOverScrollEnabled( false );
        mP2rLayout.setOnItemClickListener( null );

        gridView = mP2rLayout.getRefreshableView();
        // The grid uses two columns with a base width of 90 dp converted to pixels (180 px at
        // density 2), stretched to fill the row; spacing and padding are 8 raw pixels.
        gridView.setCacheColorHint( getResources().getColor( android.R.color.transparent ) );
        gridView.setSelector( android.R.color.transparent );
        gridView.setOverScrollMode( GridView.OVER_SCROLL_NEVER );
        gridView.setFadingEdgeLength( 0 );
        gridView.setNumColumns( 2 );
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( dm );
        int itemSize = (int) ( 90 * dm.density );
        gridView.setColumnWidth( itemSize );
        gridView.setVerticalSpacing( 8 );
        gridView.setHorizontalSpacing( 8 );
        gridView.setPadding( 8, 8, 8, 8 );
        gridView.setStretchMode( GridView.STRETCH_COLUMN_WIDTH );

        // In select mode (ShopFragment.selectMode == 1) only devices with status 1 can be picked;
        // an offline device shows a toast and keeps the screen open, while an online one is posted
        // as a DeviceSelectEvent and the screen finishes.
        adapter = new DeviceListAdapter( DeviceListActivity.this, new DeviceListAdapter.DeviceItemListener()
        {
            @Override
            public void onItemClick( final int position )
            {
                if( ShopFragment.selectMode == 1 )
                {
                    List< Device > deviceList = adapter.getList();
                    if( ! CollectionUtils.isEmpty( deviceList ) )
                    {
                        Device item = deviceList.get( position );
                        if( item != null )
                        {
                            if( item.getStatus() != 1 )
                            {
                                ToastUtils.show( DeviceListActivity.this, getResources().getString( R.string.device_offline ) );
                                return;
                            }
                            DeviceSelectEvent deviceSelectEvent = new DeviceSelectEvent( item.getName(), item.getUrl(), item.getId() );
                            // 发送选择设备事件
                            EventBus.getDefault().post( deviceSelectEvent );
                        }

                        // The screen finishes even when the item at that position is null.
                        finish();
                    }
                }
                else
                {
                    if ( returnResult ) {
                        Intent intent = new Intent();
                        // Only the position within the adapter's list is returned, so the caller
                        // must map it back to a device.
                        intent.putExtra( "INTENT_TAG_POS", position );
                        setResult( RESULT_OK, intent );
                        finish();
                    }
                    else{
                        openDevice( position );
                    }
                }
            }

            @Override
            public void onSettingClick( final int position, View view )
            {
                // Reads from the adapter's list, which holds every loaded page. The call does
                // nothing while firstLoad or another snapshot request is still in progress.
                String id = adapter.getList().get( position ).getId();
                loadSnapshots( id );
            }
        } );
        mP2rLayout.setAdapter( adapter );
    }

    @Override
    public void onNetworkResponse( NetworkResponse.NetworkError error )
    {

    }

    @Override
    public void onClick( View v )
    {

    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Extras are read before super.onCreate. getBoolean yields false when "FROM" is missing.
        Bundle b = getIntent().getExtras();
        if( b != null )
        {
            rootId = b.getString( "INTENT_ROOT_ID_TAG" );
            shopName = b.getString( "INTENT_SHOP_NAME" );
            returnResult = b.getBoolean( "FROM" );
            Logger.i( logTag, "rootId -----------> " + rootId );
        }
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * A device update puts the grid into its refreshing state, the same call onResume uses to
     * start the first load.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread( DeviceUpdateEvent event )
    {
        if( event != null )
        {
            mP2rLayout.setRefreshing();
        }
    }

    /**
     * Requests one page of pageSize devices starting at pageIndex * pageSize. The refresh flag
     * decides which handler message the success path posts.
     */
    private void loadDevices( final boolean refresh )
    {
        RequestParams params = new RequestParams( this );
        params.put( "token", getCurrentUser().getToken() );
        params.put( "index", String.valueOf( pageIndex * pageSize ) );
        params.put( "num", String.valueOf( pageSize ) );
        // An empty rootId or the "DEVICE_LIST" marker (any letter case) leaves out the rootId
        // parameter, so the request carries no shop filter.
        if( ! TextUtils.isEmpty( rootId ) && ! rootId.equalsIgnoreCase( "DEVICE_LIST" ) )
        {
            params.put( "rootId", rootId );
        }

        HttpRequestHelper.sendRequest( "service/getUserDevices.action", params, new HttpResponseCallback()
        {
            @Override
            public void onSuccess( Object result )
            {
                handleResponse( (String) result );
            }

            public void handleResponse( String response )
            {
                try
                {
                    ApiResponse< Device > result = ResponseParser.getInstance().parseDeviceList( DeviceListActivity.this, response );
                    int code = result.getCode();
                    if( code == ApiResponse.CODE_SUCCESS )
                    {
                        // Both fields are overwritten before the message is posted, and the
                        // handler reads them when it runs.
                        totalCount = result.getData().getTotal();
                        devices = result.getData().getList();

                        if( refresh )
                        {
                            handler.sendEmptyMessage( 4097 );
                        }
                        else
                        {
                            handler.sendEmptyMessage( 4098 );
                        }
                    }
                    else
                    {
                        // A non-success code shows the server's message and stops the spinner;
                        // this branch leaves pageIndex as it is.
                        ToastUtils.show( DeviceListActivity.this, result.getData().getMessage() );
                        mP2rLayout.onRefreshComplete();
                    }

                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure( int errorNo, String strMsg )
            {
                // A failed pull-up undoes its earlier increment, so the next pull-up asks for the
                // same page again; for example, a failed page 3 goes back to 2.
                if( ! refresh )
                {
                    pageIndex-- ;
                }
                if( mP2rLayout != null )
                {
                    mP2rLayout.onRefreshComplete();
                }
            }

            @Override
            public void onStart()
            {
            }
        } );
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes the mode bar while its background is visible; otherwise the screen
        // finishes.
        if( mSelectBgLayout.getVisibility() == View.VISIBLE )
        {
            hideModeBar();
        }
        else
        {
            finish();
        }
    }

    private void openDevice( int position )
    {
        // A null or non-numeric rootId (no shop, or the "DEVICE_LIST" marker) is passed as -1.
        IntentLauncher.startVideo( this, adapter.getList(), position, shopName, TextUtils.isEmpty( rootId ) || ! TextUtils.isDigitsOnly( rootId ) ? -1 : Integer.valueOf( rootId ) );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page analytics start here and end in onPause.
        MobclickAgent.onPageStart( logTag );


        // The automatic refresh runs after 500 ms only until the first refresh has been handled.
        // Without a user the login screen opens instead.
        if( firstLoad )
        {
            if( getCurrentUser() != null )
            {
                handler.postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The delayed runnable may run after the views were unbound, when
                        // mP2rLayout is null.
                        if( mP2rLayout != null )
                        {
                            mP2rLayout.setRefreshing();
                        }
                    }
                }, 500 );
            }
            else
            {
                startActivity2( LoginActivity.class );
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd( logTag );
    }

    /**
     * Rotates the toolbar button to 45 degrees, slides the bar in and shows the dimmed background
     * that closes it when tapped.
     */
    private void showModeBar()
    {
        com.teldatro.framework.utils.Logger.debug( logTag, "onModeBarVisible" );
        modeBarShown = true;
        toolbarRightButton.clearAnimation();
        toolbarRightButton.startAnimation( showAnimation );
        YoYo.with( Techniques.SlideInDown ).duration( 300 ).playOn( mSelectModeBar );
        mSelectModeBar.setVisibility( View.VISIBLE );
        mSelectBgLayout.setVisibility( View.VISIBLE );
    }

    private void hideModeBar()
    {
        com.teldatro.framework.utils.Logger.debug( logTag, "onModeBarInvisible" );
        modeBarShown = false;
        toolbarRightButton.clearAnimation();
        toolbarRightButton.startAnimation( hideAnimation );
        // Hiding slides the bar out and hides the background, but leaves the bar's own visibility
        // unchanged.
        YoYo.with( Techniques.SlideOutUp ).duration( 300 ).playOn( mSelectModeBar );
        mSelectBgLayout.setVisibility( View.GONE );
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. ids a, b, c give "a,b,c" and a single
     * device gives just its id. A null or empty list returns null.
     */
    private String joinDeviceIds( List< Device > devices )
    {
        String devIds = null;
        if( ! CollectionUtils.isEmpty( devices ) )
        {
            StringBuilder sb = new StringBuilder();
            for( int i = 0; i < devices.size() - 1; i++ )
            {
                Device device = devices.get( i );
                sb.append( device.getId() );
                sb.append( "," );
            }
            sb.append( devices.get( devices.size() - 1 ).getId() );
            devIds = sb.toString();
        }
        return devIds;
    }

    /**
     * Builds an id-to-URL map, so with duplicate ids the last result wins. Devices without a
     * matching non-null URL keep their current thumb URL, and an empty result list changes
     * nothing.
     */
    private void bindThumbnails( List< Device > deviceList, List< BatchSnapShotResult > list )
    {
        if( ! CollectionUtils.isEmpty( list ) )
        {
            Map< String, String > thumbMap = new HashMap<>();
            for( BatchSnapShotResult result : list )
            {
                thumbMap.put( result.getId(), result.getUrl() );
            }

            for( Device device : deviceList )
            {
                if( thumbMap.get( device.getId() ) != null )
                {
                    device.setThumbUrl( thumbMap.get( device.getId() ) );
                }
            }
        }
    }

    /**
     * Does nothing during the first load or while a request is in flight; otherwise asks for
     * snapshots of the comma-joined ids with a 60-second timeout.
     */
    private void loadSnapshots( String ids )
    {
        if( firstLoad || snapshotLoading )
        {
            return;
        }

        RequestParams params = new RequestParams( this );
        params.put( "token", getCurrentUser().getToken() );
        params.put( "devIds", ids );
        HttpRequestHelper.sendRequest( "service/batchSnapshot.action", params, 60 * 1000, new HttpResponseCallback()
        {
            @Override
            public void onSuccess( Object result )
            {
                handleResponse( (String) result );
            }

            public void handleResponse( String response )
            {
                com.teldatro.framework.utils.Logger.debug( logTag, response );
                // The flag is cleared before parsing, so an exception from the JSON parser cannot
                // keep later requests blocked.
                snapshotLoading = false;
                BaseNetData< BaseNetListData< BatchSnapShotResult > > snapshotResult = JSON.parseObject( response, new TypeReference<BaseNetData<BaseNetListData<BatchSnapShotResult>>>
                        () {} );
                // A reply that is not OK posts no message, so thumbnail state stays as it was.
                if( snapshotResult != null && StringUtils.isResultOk( snapshotResult.getResult() ) )
                {
                    snapshots.clear();
                    snapshots = snapshotResult.getData().getData();
                    handler.sendEmptyMessage( 4100 );
                }
            }

            @Override
            public void onFailure( int errorNo, String strMsg )
            {
                com.teldatro.framework.utils.Logger.debug( logTag, "code --> " + errorNo + " msg --> " + strMsg );
                snapshotLoading = false;
                handler.sendEmptyMessage( 4101 );
            }

            @Override
            public void onStart()
            {
                // Marks a request as in flight when the helper reports that it has started.
                snapshotLoading = true;
            }
        } );
    }
}
