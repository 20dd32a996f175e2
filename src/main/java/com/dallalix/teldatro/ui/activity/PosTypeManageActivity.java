/*
 * Keeps the categories in GoodTypeAdapter and changes that list only by reloading it from the
 * server. Tapping a row stores its category in editing and opens the name dialog; the add button
 * clears editing and opens the same dialog. saveName picks the save or update URL according to
 * editing, clears editing, and on an "ok" result calls loadData again so the list shows the
 * change. Every request carries the session token when a user is logged in.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.GoodType;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.adapter.GoodTypeAdapter;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.AddTypeDialog;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The POS goods categories (PosEntryActivity's "manage categories"): lists them
 * (service/queryAllIposCategory.action), adds one (service/saveIposCategory.action) and renames
 * the one tapped (service/updateIposCategory.action), each through AddTypeDialog.
 */
public class PosTypeManageActivity extends ToolbarActivity {

    /**
     * Starts empty; loadData swaps in the server's list each time the request succeeds.
     */
    private GoodTypeAdapter adapter;
    /** The category being renamed, null while adding. */
    private GoodType editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pos_type_manage;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.pos_managertype);
        ListView listView = (ListView) findViewById(R.id.pos_type_list);
        adapter = new GoodTypeAdapter(this, new ArrayList<GoodType>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category is remembered so that the name entered next is sent as an
                // update for its id.
                editing = adapter.getGoodTypes().get(position);
                showNameDialog();
            }
        });
        findViewById(R.id.pos_type_add).setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        initViews();
    }

    @Override
    protected void loadData() {
        RequestParams params = tokenParams();
        HttpRequestHelper.sendRequest(false, "service/queryAllIposCategory.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse<GoodType> data = ResponseParser.getInstance().parseGoodTypeList(PosTypeManageActivity.this, result);
                // A non-success code shows the server's message and leaves the list on screen
                // untouched.
                if (data.getCode() == ApiResponse.CODE_SUCCESS) {
                    adapter.setGoodTypes(data.getData().getList());
                } else {
                    ToastUtils.showToast(PosTypeManageActivity.this, data.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(PosTypeManageActivity.this, strMsg);
            }
        });
    }

    private RequestParams tokenParams() {
        RequestParams params = new RequestParams(this);
        // With no logged-in user, the request goes out without a token.
        if (SessionHelper.getCurrentUser() != null) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        return params;
    }

    private void showNameDialog() {
        // editing is read only when a name comes back, so it must still hold the tapped category,
        // or null for an add, at that moment.
        new AddTypeDialog(this, new AddTypeDialog.OnAddGoodTypeListener() {
            @Override
            public void onAddGoodType(String name) {
                saveName(name);
            }
        }).show();
    }

    /**
     * Adds a category, or renames the one tapped, then lists them again.
     */
    private void saveName(String name) {
        RequestParams params = tokenParams();
        params.put("categoryName", name);
        String url = "service/saveIposCategory.action";
        // Example: tapping a row with id 7 and entering a name sends categoryName and id 7 to the
        // update URL. Starting from the add button sends only categoryName, to the save URL.
        if (editing != null) {
            url = "service/updateIposCategory.action";
            params.put("id", editing.getId());
        }
        // Cleared before the request returns, whatever its outcome, so the next name is not taken
        // for a rename by mistake.
        editing = null;
        HttpRequestHelper.sendRequest(false, url, params, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only a top-level "result" equal to "ok", in any letter case, counts as
                    // success. An unparsable body or any other value falls through to the failure
                    // toast without reloading.
                    if ("ok".equalsIgnoreCase(new JSONObject(result).optString("result"))) {
                        loadData();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast(PosTypeManageActivity.this, getString(R.string.handover_submit_fail));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(PosTypeManageActivity.this, strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pos_type_add) {
            // Clearing editing makes the next name create a new category, even right after a row
            // was tapped.
            editing = null;
            showNameDialog();
        }
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
