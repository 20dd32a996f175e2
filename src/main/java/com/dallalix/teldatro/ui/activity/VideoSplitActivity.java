/*
 * Shows the cameras of one favourite shop, or of several, as horizontal pages of DEVICES_PER_PAGE
 * devices that snap one page at a time. The shop or shop list arrives as intent extras.
 * refreshDeviceList flattens them into devices and hands each group to VideoPlayRowAdapter as a
 * JSON string. A device tap resolves its owning shop and opens the video screen, and a search
 * replaces the shop list and rebuilds the pages. Orientation toggles the full-screen window state,
 * which isFullScreen records.
 */
package com.dallalix.teldatro.ui.activity;

import com.teldatro.framework.utils.Logger;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.module.shop.api.ShopApi;
import com.dallalix.teldatro.module.shop.api.ShopParams;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.adapter.VideoPlayRowAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import java.util.ArrayList;
import java.util.List;

public class VideoSplitActivity extends ToolbarActivity implements VideoPlayRowAdapter.ItemClickListener {

    @Bind( R.id.video_play_recyclerview )
    RecyclerView mRecyclerView;

    private VideoPlayRowAdapter adapter;

    @Bind( R.id.back )
    ImageView mBack;

    private FavorShop favorShop;

    private List<Device> devices = new ArrayList<>();

    private static final int DEVICES_PER_PAGE = 4;
    private boolean isFullScreen = false;

    private static final int SEARCH_PAGE_SIZE = 200;
    private List<FavorShop> favorShops;
    XEditText searchEdit;
    TextView confirmButton;

    protected void onCreate(Bundle savedInstanceState) {

        // The window flags, the extras and the orientation are all handled before super.onCreate
        // runs, so the window and isFullScreen already match the starting orientation.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
        // The launching intent must carry an extras bundle, with a single shop under "data" or a
        // shop list under "list". A missing key yields null, and refreshDeviceList then falls back
        // to the other case.
        favorShop = getIntent().getExtras().getParcelable( "data" );
        favorShops = getIntent().getExtras().getParcelableArrayList( "list" );

        int ori = getResources().getConfiguration().orientation; //获取屏幕方向

        Logger.d( (Object) ( "orientation:" + ori ) );

        switch (ori) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                //调用全屏控制方法
                requestImSign();
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                //退出全屏
                exitFullScreen();
                break;
        }
        super.onCreate( savedInstanceState );

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged( newConfig );

        // The new orientation is copied into the resources' configuration before the switch reads
        // it. Landscape enters full screen, portrait leaves it, and any other value changes
        // nothing.
        getResources().getConfiguration().orientation = newConfig.orientation;
        switch (getResources().getConfiguration().orientation) {
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                //调用全屏控制方法
                requestImSign();
                break;
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                //退出全屏
                exitFullScreen();
                break;
        }

    }

    /**
     * Enters full screen by hiding the app bar, ORing FLAG_FULLSCREEN into the window attributes,
     * adding FLAG_LAYOUT_NO_LIMITS and setting isFullScreen.
     */
    private void requestImSign() {
        setAppBarHidden( true );//隐藏actionBar
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //这句就是设置全屏
        getWindow().setAttributes( attrs );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
        isFullScreen = true;
    }

    /**
     * Undoes requestImSign. ANDing with the complement clears only the FLAG_FULLSCREEN bit and
     * leaves the other attribute flags as they were.
     */
    private void exitFullScreen() {
        setAppBarHidden( false );//显示actionBar
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes( attrs );
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
        isFullScreen = false;
    }

    @Override
    protected void initEvents() {
        mBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void loadData() {
        // The search box and the confirm button are looked up directly rather than bound.
        // confirmButton may be absent, hence the null check before its click is wired to onClick.
        searchEdit = (XEditText) findViewById( R.id.xedit_title_search );
        confirmButton = (TextView) findViewById( R.id.tv_confirm );
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false );
        mRecyclerView.setLayoutManager( layoutManager );
        new PagerSnapHelper().attachToRecyclerView( mRecyclerView );
        adapter = new VideoPlayRowAdapter( this, 2, this, isFullScreen );
        mRecyclerView.setAdapter( adapter );
        refreshDeviceList();
        if ( null != confirmButton ) {
            confirmButton.setOnClickListener( this );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_split;
    }

    /**
     * Rebuilds the pages from scratch. favorShop wins when it is set; otherwise every shop's
     * devices in favorShops are appended in list order, and with neither the screen finishes.
     * finish does not return, so an empty page list still reaches the adapter.
     * CollectionUtils.split groups devices by DEVICES_PER_PAGE, and fastjson serializes each group
     * so a page travels as one string.
     */
    private void refreshDeviceList() {
        List<String> jsonDeviceList = new ArrayList<>();
        devices.clear();
        if ( null == favorShop) {
            if ( !CollectionUtils.isEmpty( favorShops ) ) {
                for (FavorShop shop : favorShops) {
                    devices.addAll( shop.getDevices() );
                }
            }
            else {
                finish();
            }
        } else {
            devices.addAll( favorShop.getDevices() );
        }
        List<List<Device>> devicesArray = CollectionUtils.split( devices, DEVICES_PER_PAGE );
        for ( List<Device> list : devicesArray ) {
                jsonDeviceList.add( JSONArray.toJSONString( list ) );
        }
        adapter.refreshList( jsonDeviceList );
    }

    @Override
    public void onClick(View v) {
        if ( v == confirmButton ) {
            searchDevices();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Maps a tap back to a shop and that shop's own device index. Example: favorShops holds
        // shop 7 with d1 and d2, and shop 9 with d3, so devices is d1, d2, d3. Position 2 picks
        // d3, its depId "9" matches shop 9's id as text, and index becomes 0. With a single
        // favorShop the position is used unchanged.
        FavorShop parentShop = null;
        int index = position;
        if ( !CollectionUtils.isEmpty( favorShops ) ) {
            Device device = devices.get( position );
            for (FavorShop shop : favorShops) {
                if ( device.getDepId().equals( shop.getId() + "" ) ) {
                    parentShop = shop;
                    index = shop.getDevices().indexOf( device );
                    break;
                }
            }
        } else {
            parentShop = favorShop;
        }
        // Stops when no shop's id matches the device's depId, or when indexOf gives -1 because the
        // device is not in that shop's list.
        if ( null == parentShop || index < 0 ) {
            return;
        }
        IntentLauncher.startVideo( this, parentShop.getDevices(), index, parentShop.getName(), parentShop.getId() );
    }

    /**
     * An empty query only shows a hint. Otherwise the first page of up to SEARCH_PAGE_SIZE shops
     * matching the text is requested.
     */
    private void searchDevices() {
        String search = searchEdit.getXEditTextContent();
        if ( StringUtils.isEmpty( search ) ) {
            ToastUtils.showToast( this, getString( R.string.hint_input_content ) );
            return;
        }
        ShopApi.getInstance()
                .searchShops( ShopParams.buildSearchParams( this, 1, search, SEARCH_PAGE_SIZE, 0 ), new LoadingCallback<List<FavorShop>>( this, true ) {

                    @Override
                    protected void onSuccess(List<FavorShop> data, Integer pageTotal) {
                        super.onSuccess( data, pageTotal );
                        // No results leave the current pages untouched. Results are copied into a
                        // new list, favorShops is replaced and favorShop is cleared, so
                        // refreshDeviceList and onItemClick both take the multi-shop path.
                        if ( CollectionUtils.isEmpty( data ) ) {
                            ToastUtils.showToast( VideoSplitActivity.this, getString( R.string.no_search_device_data ) );
                        }
                        else {
                            List<FavorShop> deviceList = new ArrayList<>();
                            deviceList.addAll( data );
                            favorShops = deviceList;
                            favorShop = null;
                            refreshDeviceList();
                        }
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String errorMessage) {
                        super.onSuccessError( errorCode, errorMessage );
                        // Both error paths show the server's message, and any exception raised by
                        // the toast is ignored.
                        try {
                            ToastUtils.showToast( VideoSplitActivity.this, errorMessage );
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        super.onFailure( errorCode, errorMessage );
                        try {
                            ToastUtils.showToast( VideoSplitActivity.this, errorMessage );
                        } catch (Exception e) {

                        }
                    }
                } );
    }
}
