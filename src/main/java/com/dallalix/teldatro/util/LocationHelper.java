/*
 * Holds a province, city and district tree parsed from a bundled JSON asset, turns a region code
 * into province-city-district text, and runs location checks before asking CruiseLocationManager
 * for a position. The tree lives in static fields and is loaded in the background. locationLoaded
 * gates getAddressText, which starts the load itself and returns an empty string until parsing
 * finishes. checkLocation needs GPS or network location switched on and the fine-location
 * permission granted; otherwise it can send the user to the system location settings.
 */
package com.dallalix.teldatro.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.District;
import com.dallalix.teldatro.model.Province;
import com.dallalix.teldatro.module.cruiseshop.CruiseLocationManager;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.teldatro.framework.utils.AssetUtils;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class LocationHelper {

    /**
     * Request code under which the location settings screen is started, for matching its result.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 10;

    /**
     * Shared by all callers, and replaced as a whole by loadProvinces rather than filled in.
     */
    public static List<Province> provinces = new ArrayList<>();

    /**
     * Becomes true on the main thread only after parsing has finished.
     */
    public static boolean locationLoaded = false;

    public static void loadProvinces(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... params) {
                // The asset read and JSON parse run off the main thread. The parsed list is
                // assigned to the static field before onPostExecute sets locationLoaded.
                String cities = AssetUtils.readText(context, "city_list_server.json");
                Gson gson = new Gson();
                provinces = gson.fromJson(cities, new TypeToken<List<Province>>() {}.getType());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                locationLoaded = true;
            }
        }.execute();

    }

    /**
     * 根据code得到地址
     *
     * @param location
     * @param context
     * @return
     */
    public static String getAddressText(String location, Context context) {
        // Matches the first two code digits against province ids, digits 2 to 4 against city ids,
        // and the whole code against district ids. For example, 110105 needs a province id
        // starting 11, a city id whose characters 2 to 4 are 01, and a district id equal to
        // 110105. location must be non-null, and at least four characters long once loaded. An
        // unmatched code returns an empty string.
        if(!location.equals("")){
            if(locationLoaded){
                for(int i=0;i<provinces.size();i++){
                    if((provinces.get(i).getId()+"").substring(0,2).equals(location.substring(0,2))){
                        for (int j = 0;j<provinces.get(i).getChildren().size();j++){
                            if((provinces.get(i).getChildren().get(j).getId()+"").substring(2,4).equals(location.substring(2,4))){
                                for(int k=0;k<provinces.get(i).getChildren().get(j).getChildren().size();k++){
                                    if((provinces.get(i).getChildren().get(j).getChildren().get(k).getId()+"").equals(location)){
                                        return provinces.get(i).getText()+"-"+provinces.get(i).getChildren().get(j).getText()+"-"+provinces.get(i).getChildren().get(j).getChildren().get(k).getText();
                                    }
                                }
                            }
                        }

                    }
                }
            }
            else{
                // While the tree is unloaded, each call starts a load, shows a notice and returns
                // an empty string, so the caller must ask again later.
                loadProvinces(context);
                ToastUtils.show(context,context.getResources().getString(R.string.location_util_init));
            }
        }
        return "";

    }

    public static void destroyLocation(Context context, BaseActivity activity){
        // Tears down the CruiseLocationManager instance obtained for this context and activity.
        CruiseLocationManager mLocationHelper = CruiseLocationManager.getInstance(context, activity);
        mLocationHelper.destroy();
    }

    public static void checkLocation(final BaseActivity activity, final boolean showProgress, boolean showSettingsDialog) {
        // A granted permission shows the optional loading indicator and then requests a location.
        // A denial does nothing here. With location switched off, the settings dialog is shown
        // only if asked for.
        if (isLocationEnabled(activity)) {
            PermissionRequester.request(activity, new PermissionRequester.ResultCallback() {
                @Override
                public void onResult(com.tbruyelle.rxpermissions2.Permission permission) {
                    if (permission.granted) {
                        if (showProgress) {
                            activity.showCancelableLoading(activity.getString(R.string.water_start_loading));
                        }
                        CruiseLocationManager.getInstance(activity, activity).requestLocation(activity, 1);
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (showSettingsDialog) {
            showLocationSettingsDialog(activity);
        }
    }

    public static void checkLocation(final BaseActivity activity, final boolean showProgress) {
        // Defaults to offering the settings dialog when location is off.
        checkLocation(activity, showProgress, true);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either the GPS or the network provider is enabled.
        return gpsOn || networkOn;
    }

    public static AlertDialog showLocationSettingsDialog(final Activity activity) {
        // The dialog is cancelable and has only a positive button, which opens the system location
        // settings for a result under REQUEST_CODE_LOCATION_SETTINGS.
        return new AlertDialog.Builder(activity).setCancelable(true).setMessage(R.string.sign_warning).setPositiveButton(R.string
                .commit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(i, REQUEST_CODE_LOCATION_SETTINGS);
            }
        }).show();
    }

}
