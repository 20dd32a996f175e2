/*
 * Manages the enterprise's store labels in a plain text list. tags holds the models in the same
 * order as the adapter's rows, so a row position picks its model directly. Adding and deleting
 * both go through change(), which shows a wait dialog and posts the request. On success it clears
 * the name box, broadcasts the event and reloads the whole list from the server. The screen never
 * edits its lists locally.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.TagRefreshEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.model.UserShopTagModel;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.TagRequest;
import com.dallalix.teldatro.networkApi.service.UserShopTagApi;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise's store labels (service/getNewEnterpriseTags.action, as the tag lists load
 * them): a new label is added by name (service/saveEnterpriseTag.action), a long press deletes one
 * (service/deleteEnterpriseTag.action). Every change posts TagRefreshEvent for the tag lists.
 */
public class StoreLabelListActivity extends ToolbarActivity {

    private ListView labelList;
    private EditText nameEdt;
    private Button addButton;
    /**
     * Models behind the rows. They are refilled together with the adapter in loadTags, so
     * positions in both always match.
     */
    private final List<UserShopTagModel> tags = new ArrayList<>();
    /**
     * Holds one formatted string per tag, built from the tag's name and its shop count.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Kept as a field so the button handlers can dismiss it and onDestroy can close a dialog that
     * is still showing.
     */
    private MaterialDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_label_list;
    }

    @Override
    protected void initFields() {
        super.initFields();
        labelList = (ListView) findViewById(R.id.store_label_list);
        nameEdt = (EditText) findViewById(R.id.store_label_name_edt);
        addButton = (Button) findViewById(R.id.store_label_add_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        addButton.setOnClickListener(this);
        labelList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into tags because the rows were added in the same
                // order. Returning true consumes the long press, so no ordinary item click follows
                // it.
                confirmDelete(tags.get(position));
                return true;
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.setting_store_label);
        // The adapter starts empty and is filled only by loadTags once the first response arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        labelList.setAdapter(adapter);
        loadTags();
    }

    private void loadTags() {
        // Each response replaces the list rather than extending it: both lists are cleared first,
        // and a null result leaves them empty.
        UserShopTagApi.getInstance().getNewEnterpriseTags(TagRequest.commonTagParams(this, 0), new LoadingCallback<List<UserShopTagModel>>() {
            @Override
            protected void onSuccess(List<UserShopTagModel> result) {
                super.onSuccess(result);
                tags.clear();
                if (result != null) {
                    tags.addAll(result);
                }
                adapter.clear();
                for (UserShopTagModel tag : tags) {
                    // Each row fills the store_label_item format with the tag name and its shop
                    // count; a tag with 4 shops gets its name and 4.
                    adapter.add(getString(R.string.store_label_item, tag.getTagName(), tag.getShopCount()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccessError(String code, String message) {
                // Server-side errors keep the current rows and only show the message.
                super.onSuccessError(code, message);
                ToastUtils.showToast(StoreLabelListActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here. A tap inside the isFastClick(1000) window is
        // ignored.
        if (v.getId() != R.id.store_label_add_btn || ToastUtils.isFastClick(1000)) {
            return;
        }
        // Names are trimmed first, so "  A " is checked and saved as "A". A blank or all-space
        // name stops here.
        String name = nameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, getString(R.string.contact_label_name_is_none));
            return;
        }
        // Duplicates are checked only against the tags loaded so far, by exact and case-sensitive
        // match.
        for (UserShopTagModel tag : tags) {
            if (name.equals(tag.getTagName())) {
                ToastUtils.showToast(this, getString(R.string.contact_label_name_repetition));
                return;
            }
        }
        RequestParams params = TagRequest.baseTagParams(this);
        params.put("tagName", name);
        change("service/saveEnterpriseTag.action", params);
    }

    private void confirmDelete(final UserShopTagModel tag) {
        // A new dialog is built for every long press, and the field always points at the latest
        // one.
        deleteDialog = new MaterialDialog(this);
        deleteDialog.setMessage(getString(R.string.store_label_delete_confirm, tag.getTagName()))
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        // Deletion is by tag id and goes through the same change() path as adding.
                        RequestParams params = TagRequest.baseTagParams(StoreLabelListActivity.this);
                        params.put("id", tag.getId());
                        change("service/deleteEnterpriseTag.action", params);
                    }
                }).show();
    }

    private void change(String path, RequestParams params) {
        // The wait dialog opens before the post and is dismissed in both the success and failure
        // callbacks.
        showHttpLoading(getString(R.string.dialog_wait_message), path, params, false);
        HttpRequestHelper.post(path, params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            private void handleResponse(String response) {
                dismissLoadingDialogs();
                ApiResponse<BaseOperateEntity> result = ResponseParser.getInstance().parseBaseOperate(StoreLabelListActivity.this, response);
                // On success the list is reloaded from the server rather than patched, so names
                // and shop counts stay as the server reports them. TagRefreshEvent goes out first,
                // so other tag lists refresh as well.
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    nameEdt.setText("");
                    EventBus.getDefault().post(new TagRefreshEvent());
                    loadTags();
                } else {
                    // On a server error the parsed entity's message is shown, and the typed name
                    // stays in the box so it can be sent again.
                    ToastUtils.showToast(StoreLabelListActivity.this, result.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                dismissLoadingDialogs();
                ToastUtils.showToast(StoreLabelListActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A confirmation dialog that is still open is dismissed before the activity goes away, so
        // it is not left on a finished window.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
