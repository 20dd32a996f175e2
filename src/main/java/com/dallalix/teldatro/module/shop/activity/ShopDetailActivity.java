/*
 * Shows one shop's fields as a plain text list under a header carrying its name, then asks for the
 * shop's status and redraws the list once it arrives. initFields reads the Department and attaches
 * the presenter, loadData draws the list and starts the request, and showShopStatus copies the
 * status's address, location and point into the department before drawing again. The position row
 * exists only once a status has arrived; after the position screen returns OK, the status is
 * fetched and merged again.
 */
package com.dallalix.teldatro.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.kotlin.activity.Storepositioning.ShopPositionActivity;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.model.ShopStatus;
import com.dallalix.teldatro.ui.activity.contactorg.view.ShopStatusView;
import com.dallalix.teldatro.ui.activity.presenter.ShopStatusPresenter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.LocationHelper;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One shop of the shop management list (extra "data", the Department): its fields, and the edit
 * button that opens ShopEditActivity with it. Its status (ShopStatusPresenter) brings the position
 * row, which opens ShopPositionActivity in modify mode; a saved position is loaded again.
 */
public class ShopDetailActivity extends ToolbarActivity implements ShopStatusView {

    /**
     * Request code for the position screen; onActivityResult fetches the status again only for
     * this code together with RESULT_OK, so a cancelled position screen changes nothing.
     */
    private static final int REQUEST_POSITION = 40;

    private Department department;
    private ShopStatus shopStatus;
    private ShopStatusPresenter statusPresenter;
    /**
     * Index of the position row in the field list, or -1 while no status has arrived; list
     * positions start at 0, so -1 never matches a tap.
     */
    private int positionRow = -1;
    private TextView nameView;
    private ListView fieldList;
    private Button editButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_header_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        // Null when the extra is missing; loadData then finishes before any field of it is read.
        department = (Department) getIntent().getSerializableExtra("data");
        nameView = (TextView) findViewById(R.id.header_list_header);
        fieldList = (ListView) findViewById(R.id.header_list_view);
        editButton = (Button) findViewById(R.id.header_list_button);
        statusPresenter = new ShopStatusPresenter();
        // Attached here, before loadData sends the first status request, so the answer has a view
        // to reach.
        statusPresenter.attachView(this);
        // BaseActivity runs no initViews step of its own
        initViews();
    }

    @Override
    public void initViews() {
        editButton.setText(R.string.shop_detail_edit);
        editButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        editButton.setOnClickListener(this);
        fieldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == positionRow) {
                    Bundle data = new Bundle();
                    data.putInt("type", ShopPositionActivity.Companion.getModifyType());
                    // shopStatus is non-null here, because positionRow only leaves -1 inside
                    // showFields while a status is present.
                    data.putParcelable("data", shopStatus);
                    // The department name goes under the key "DATA", apart from the status under
                    // "data".
                    data.putString("DATA", department.getName());
                    startActivityForResultWithBundle(ShopPositionActivity.class, REQUEST_POSITION, data);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (department == null) {
            finish();
            return;
        }
        setTitle(department.getName());
        nameView.setText(department.getName());
        // The first draw has no position row, since shopStatus is still null; the status answer
        // draws again.
        showFields();
        loadStatus();
    }

    private void loadStatus() {
        // The dialog is dismissed in hideLoading, which showShopStatus calls first.
        showCancelableLoading(getString(R.string.dialog_wait_message));
        statusPresenter.loadShopStatus(this, department.getId());
    }

    private void showFields() {
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.shop_detail_id_s, text(department.getShopId())));
        rows.add(getString(R.string.shop_detail_org_s, text(department.getOrganizeName())));
        // A null location gives an empty zone rather than calling LocationHelper.
        rows.add(getString(R.string.shop_detail_zone_s, department.getLocation() == null ? "" : LocationHelper.getAddressText(department.getLocation(), this)));
        rows.add(getString(R.string.shop_detail_address_s, text(department.getAddress())));
        rows.add(getString(R.string.shop_detail_hours, text(department.getStartWorkTime()), text(department.getEndWorkTime())));
        rows.add(getString(R.string.shop_edit_people_s, text(department.getSalespersonNum())));
        rows.add(getString(R.string.shop_edit_device_s, text(department.getDevCount())));
        if (shopStatus != null) {
            // Seven rows come before it, so positionRow is always 7 once a status exists.
            positionRow = rows.size();
            // Either coordinate empty shows the no-location text; otherwise both show as "lat,
            // long", e.g. "31.2, 121.5".
            rows.add(getString(R.string.shop_detail_position_s, TextUtils.isEmpty(shopStatus.getLatitude()) || TextUtils.isEmpty(shopStatus.getLongitude())
                    ? getString(R.string.no_location_info) : shopStatus.getLatitude() + ", " + shopStatus.getLongitude()));
        }
        fieldList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showShopStatus(ShopStatus shopStatus) {
        hideLoading();
        this.shopStatus = shopStatus;
        // the edit screen saves the department's address and point: they are the status's now
        department.setAddress(shopStatus.getAddress());
        department.setLocation(shopStatus.getLocation());
        if (!TextUtils.isEmpty(shopStatus.getLatitude()) && !TextUtils.isEmpty(shopStatus.getLongitude())) {
            // Both strings go through Double.valueOf, which throws NumberFormatException for text
            // that is not a number; empty ones are skipped by the check above and keep the
            // department's old point.
            department.setLatitude(Double.valueOf(shopStatus.getLatitude()));
            department.setLongitude(Double.valueOf(shopStatus.getLongitude()));
        }
        showFields();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialogs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK) {
            loadStatus();
        }
    }

    private static String text(Object value) {
        // Turns null into an empty cell and anything else into its String.valueOf text, e.g. an
        // Integer 12 becomes "12".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_list_button) {
            Bundle data = new Bundle();
            data.putSerializable("data", department);
            startActivityWithBundle(ShopEditActivity.class, data);
            // This screen closes as the edit screen opens, so backing out of the edit screen does
            // not return here.
            finish();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
