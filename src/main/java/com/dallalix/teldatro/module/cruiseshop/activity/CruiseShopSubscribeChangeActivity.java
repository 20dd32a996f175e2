package com.dallalix.teldatro.module.cruiseshop.activity;

import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.SubscribeHolder;
import com.dallalix.teldatro.module.cruiseshop.model.SubscribeEntity;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the check categories (parent view shops) of a free patrol, for users who may not choose
 * a template: every category of the enterprise, those of the patrol ("list") ticked; saving
 * hands the choice back to the patrol (SubscribeHolder, type 0, the ids joined by commas).
 */
public class CruiseShopSubscribeChangeActivity extends ToolbarActivity {

    private ListView listView;
    private Button saveButton;
    private final List<SubscribeEntity> allEntities = new ArrayList<>();
    private List<SubscribeEntity> currentEntities;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_subscribe_change;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.cruise_subscribe_change_title);
        listView = (ListView) findViewById(R.id.cruise_subscribe_change_list);
        saveButton = (Button) findViewById(R.id.cruise_subscribe_change_save_btn);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        currentEntities = (List<SubscribeEntity>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected void initEvents() {
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        CruiseApiHolder.INSTANCE.getCruiseApi().getParentViewShopList(CruiseRequest.basicParams(this, 0, 0),
                new LoadingCallback<List<SubscribeEntity>>(this) {
                    @Override
                    protected void onSuccess(List<SubscribeEntity> entities) {
                        super.onSuccess(entities);
                        showEntities(entities);
                    }

                    @Override
                    protected void onSuccessError(String code, String message) {
                        super.onSuccessError(code, message);
                        ToastUtils.showToast(CruiseShopSubscribeChangeActivity.this, message);
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        super.onFailure(statusCode, content);
                        ToastUtils.showToast(CruiseShopSubscribeChangeActivity.this, getString(R.string.get_data_exception));
                    }
                });
    }

    private void showEntities(List<SubscribeEntity> entities) {
        allEntities.clear();
        if (entities != null) {
            allEntities.addAll(entities);
        }
        List<String> names = new ArrayList<>();
        for (SubscribeEntity entity : allEntities) {
            names.add(entity.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < allEntities.size(); i++) {
            listView.setItemChecked(i, !CollectionUtils.isEmpty(currentEntities) && currentEntities.contains(allEntities.get(i)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.cruise_subscribe_change_save_btn) {
            return;
        }
        List<SubscribeEntity> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < allEntities.size(); i++) {
            if (checked != null && checked.get(i)) {
                SubscribeEntity entity = allEntities.get(i);
                selected.add(entity);
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(entity.getId());
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.cruise_subscribe_change_none));
            return;
        }
        SubscribeHolder holder = new SubscribeHolder();
        holder.setId(0);
        holder.setCode(ids.toString());
        holder.setSubscribes(selected);
        EventBus.getDefault().post(holder);
        finish();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
