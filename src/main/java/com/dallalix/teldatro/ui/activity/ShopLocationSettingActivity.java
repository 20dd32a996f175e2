/*
 * Lets the user pick a location three levels deep: province, city, district. The fields province
 * and city record the current level: both null shows provinces, province set shows its cities, and
 * both set shows that city's districts. Each tap moves one level deeper, showLevel redraws the
 * list and header for the new level, and back clears the deepest choice. A district tap returns
 * the result and closes the screen.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.City;
import com.dallalix.teldatro.model.District;
import com.dallalix.teldatro.model.Province;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.LocationHelper;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's zone, picked province -> city -> district from LocationHelper.provinces (the city
 * list asset). The result (request 39 of ShopEditActivity) holds "locationCode" (the district id)
 * and "location" ("province-city-district"). Back steps up one level.
 */
public class ShopLocationSettingActivity extends ToolbarActivity {

    private ListView listView;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    /**
     * Null while provinces are listed. City stays null until a province has been chosen.
     */
    private Province province;
    private City city;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        listView = (ListView) findViewById(R.id.header_list_view);
        pathView = (TextView) findViewById(R.id.header_list_header);
        // BaseActivity runs no initViews step of its own
        initViews();
    }

    @Override
    public void initViews() {
        // The adapter starts empty and must exist before loadData calls showLevel.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whatever list showLevel built for the current level. At the
                // top level, tapping position 2 sets province to LocationHelper.provinces.get(2),
                // and the next showLevel lists that province's cities.
                if (province == null) {
                    province = LocationHelper.provinces.get(position);
                } else if (city == null) {
                    city = province.getChildren().get(position);
                } else {
                    District district = city.getChildren().get(position);
                    Intent data = new Intent();
                    data.putExtra("locationCode", district.getId());
                    // For example, picking A, then B, then C returns "A-B-C" together with C's id.
                    data.putExtra("location", province.getText() + "-" + city.getText() + "-" + district.getText());
                    setResult(RESULT_OK, data);
                    finish();
                    // The return skips showLevel after finish, so the list is not redrawn for a
                    // closing screen.
                    return;
                }
                showLevel();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.shop_location_title);
        // The provinces are loaded once and then reused, and they must be ready before showLevel
        // iterates them.
        if (!LocationHelper.locationLoaded) {
            LocationHelper.loadProvinces(getApplicationContext());
        }
        showLevel();
    }

    private void showLevel() {
        List<String> names = new ArrayList<>();
        if (province == null) {
            for (Province item : LocationHelper.provinces) {
                names.add(item.getText());
            }
            // The header shows a prompt at the top level, the province name at the city level, and
            // "province-city" at the district level.
            pathView.setText(R.string.shop_location_province);
        } else if (city == null) {
            for (City item : province.getChildren()) {
                names.add(item.getText());
            }
            pathView.setText(province.getText());
        } else {
            for (District item : city.getChildren()) {
                names.add(item.getText());
            }
            pathView.setText(province.getText() + "-" + city.getText());
        }
        // The old entries are cleared before the new ones are added, so levels never mix.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back undoes the deepest choice first. Only at the top level does it leave the screen,
        // and in that case no result is set here.
        if (city != null) {
            city = null;
            showLevel();
        } else if (province != null) {
            province = null;
            showLevel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
