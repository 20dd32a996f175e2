/*
 * Offers two ways to register a device under the shop id from the INTENT_ID_TAG extra: scanning a
 * QR code in CaptureActivity, or entering a number in UpLoadWebActivity. loadData reads the id and
 * name from the intent, and doClick routes each button, doing nothing while the id is still the -1
 * default.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.qrcode.CaptureActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;

public class DeviceRegisterActivity extends ToolbarActivity
{

    /**
     * Marks a missing INTENT_ID_TAG extra; DeviceListActivity passes the numeric shop id here.
     */
    private final int defaultId = - 1;

    private int deviceId;

    private String deviceName;

    @Override
    protected void initEvents()
    {
    }

    @Override
    protected void loadData()
    {
        setTitle( getString( R.string.title_device_register ) );
        deviceId = getIntent().getIntExtra( "INTENT_ID_TAG", defaultId );
        deviceName = getIntent().getStringExtra( "INTENT_NAME_TAG" );
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_deviceregister;
    }

    @Override
    public void initViews()
    {

    }

    @Override
    public void onNetworkResponse( NetworkResponse.NetworkError error )
    {

    }

    @Override
    public void onClick( View v )
    {

    }

    @OnClick( { R.id.dev_register_iv_number, R.id.dev_register_iv_qrcode } )
    public void doClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.dev_register_iv_qrcode:
                if( deviceId != defaultId )
                {
                    Bundle b = new Bundle();
                    // The id travels to the scanner as a string, e.g. 12 becomes "12".
                    b.putString( "INTENT_ROOT_ID_TAG", "" + deviceId );
                    b.putString( "SCAN_INTENT_TAG_FROM", "INTENT_FROM_DEVICE_REGISTER" );
                    b.putString( "SCAN_INTENT_TAG_TO", "INTENT_TAG_TO_DEVICE_REGISTER" );
                    startActivityWithBundle( CaptureActivity.class, b );
                }
                break;

            case R.id.dev_register_iv_number:
                if( deviceId != defaultId )
                {
                    Bundle bundle = new Bundle();
                    // The web screen gets the type value 5 and the id as an int; the shop name is
                    // sent under both INTENT_TITLE_TAG and TEST.
                    bundle.putInt( "WEBVIEW_TYPE", 5 );
                    bundle.putInt( "INTENT_ID_TAG", deviceId );
                    bundle.putString( "INTENT_TITLE_TAG", deviceName );
                    bundle.putString( "TEST", this.deviceName );

                    startActivityWithBundle(UpLoadWebActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }
}
