package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.MessageRefreshEvent;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetListData;
import com.dallalix.teldatro.model.UnReadMessageModel;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.NotificationRouter;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The unified message list (push type 29, extra "type"): the user's messages of that type
 * (service/getMyMessages.action); a row opens its page through NotificationRouter, and the list
 * reloads when that page returns (request 201) or a MessageRefreshEvent arrives.
 */
public class UnReadMessageActivity extends ToolbarActivity {

    private static final int REQUEST_MESSAGE_PAGE = 201;
    private static final int PAGE_SIZE = 50;

    private ListView messageList;
    private TextView emptyTv;
    private final List<UnReadMessageModel> messages = new ArrayList<>();
    private ArrayAdapter<UnReadMessageModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unread_message;
    }

    @Override
    protected void initFields() {
        super.initFields();
        messageList = (ListView) findViewById(R.id.unread_message_list);
        emptyTv = (TextView) findViewById(R.id.unread_message_empty_tv);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotificationRouter.handleUnreadMessage(UnReadMessageActivity.this, messages.get(position));
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.tab_message);
        adapter = new ArrayAdapter<UnReadMessageModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                UnReadMessageModel message = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(message.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getContent() + "  " + message.getCreateTime());
                return row;
            }
        };
        messageList.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("type", getIntent().getIntExtra("type", 29));
        params.put("index", 0);
        params.put("num", PAGE_SIZE);
        HttpRequestHelper.post("service/getMyMessages.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            private void handleResponse(String response) {
                BaseNetData<BaseNetListData<UnReadMessageModel>> result = JSON.parseObject(response,
                        new TypeReference<BaseNetData<BaseNetListData<UnReadMessageModel>>>() {
                        });
                if (result == null || !"ok".equalsIgnoreCase(result.getResult())) {
                    ToastUtils.showToast(UnReadMessageActivity.this, getString(R.string.load_failed_drop_refresh));
                    return;
                }
                messages.clear();
                if (result.getData() != null && result.getData().getData() != null) {
                    messages.addAll(result.getData().getData());
                }
                adapter.notifyDataSetChanged();
                emptyTv.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtils.showToast(UnReadMessageActivity.this, errorMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageRefreshEvent event) {
        loadMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MESSAGE_PAGE) {
            loadMessages();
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
