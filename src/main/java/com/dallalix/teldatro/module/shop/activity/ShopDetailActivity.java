package com.dallalix.teldatro.module.shop.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Department;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.LocationHelper;
import com.teldatro.framework.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One shop of the shop management list (extra "data", the Department): its fields, and the edit
 * button that opens ShopEditActivity with it.
 */
public class ShopDetailActivity extends ToolbarActivity {

    private Department department;
    private TextView nameView;
    private ListView fieldList;
    private Button editButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_p04_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        department = (Department) getIntent().getSerializableExtra("data");
        nameView = (TextView) findViewById(R.id.p04_list_header);
        fieldList = (ListView) findViewById(R.id.p04_list);
        editButton = (Button) findViewById(R.id.p04_list_button);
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
    }

    @Override
    protected void loadData() {
        if (department == null) {
            finish();
            return;
        }
        setTitle(department.getName());
        nameView.setText(department.getName());
        List<String> rows = new ArrayList<>();
        rows.add(getString(R.string.shop_detail_id_s, text(department.getShopId())));
        rows.add(getString(R.string.shop_detail_org_s, text(department.getOrganizeName())));
        rows.add(getString(R.string.shop_detail_zone_s, department.getLocation() == null ? "" : LocationHelper.getAddressText(department.getLocation(), this)));
        rows.add(getString(R.string.shop_detail_address_s, text(department.getAddress())));
        rows.add(getString(R.string.shop_detail_hours, text(department.getStartWorkTime()), text(department.getEndWorkTime())));
        rows.add(getString(R.string.shop_edit_people_s, text(department.getSalespersonNum())));
        rows.add(getString(R.string.shop_edit_device_s, text(department.getDevCount())));
        fieldList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p04_list_button) {
            Bundle data = new Bundle();
            data.putSerializable("data", department);
            startActivityWithBundle(ShopEditActivity.class, data);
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
