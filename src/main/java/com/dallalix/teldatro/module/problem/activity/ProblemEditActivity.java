/*
 * Builds a new problem report from extras and user choices and posts it to the server. initFields
 * finds the views, initEvents wires the shop, category and submit clicks, and loadData fills the
 * shop id, shop name and picture from the extras. The shop and check-item pickers answer through
 * EventBus events handled on the main thread, which update shopId, selectedRule and rulesIds.
 * submit requires a shop and an item, sends the form together with the remaining extras, and on
 * success posts ProblemListRefreshEvent and closes.
 */
package com.dallalix.teldatro.module.problem.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.FavorShopSelectedEvent;
import com.dallalix.teldatro.event.PicModifyEvent;
import com.dallalix.teldatro.event.ProblemListRefreshEvent;
import com.dallalix.teldatro.event.ProblemRulesEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.result.obj.RulesObj;
import com.dallalix.teldatro.ui.activity.ProblemShopSelectActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reports a new problem: the shop (ProblemShopSelectActivity, or INTENT_SHOP_ID/INTENT_SHOP_NAME
 * from an alarm), the check item and its rules (ProblemCategoryActivity), a description and the
 * picture it was opened with (INTENT_IMAGE_URL/INTENT_IMAGE_ID from the picture center, an alarm
 * ...). Submitting saves it to the problem list (service/saveToProblem.action) and tells the list
 * to reload.
 */
public class ProblemEditActivity extends ToolbarActivity {

    private TextView mShop;
    private TextView mCategory;
    private TextView mRules;
    private EditText mDescription;
    private ImageView mPhoto;

    /**
     * Shop id as text. "" means no shop is chosen, and that blocks submit; FavorShopSelectedEvent
     * replaces it.
     */
    private String shopId = "";
    /**
     * Sent as picUrl. "" keeps the image view hidden.
     */
    private String imageUrl = "";
    /**
     * Check item from the last ProblemRulesEvent. null blocks submit; otherwise its id is sent as
     * dbViewShopId.
     */
    private RulesObj selectedRule;
    /**
     * Comma-joined ids of the rules from the last ProblemRulesEvent, for example rules 7 and 9
     * give "7,9"; "" when there are none.
     */
    private String rulesIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_edit;
    }

    /**
     * Left empty: the views are found in initFields.
     */
    @Override
    protected void initViews() {
    }

    /** The views, once the layout is set (the base runs initFields, initEvents, loadData). */
    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.problem_edit_title);
        mShop = (TextView) findViewById(R.id.problem_edit_shop);
        mCategory = (TextView) findViewById(R.id.problem_edit_category);
        mRules = (TextView) findViewById(R.id.problem_edit_rules);
        mDescription = (EditText) findViewById(R.id.problem_edit_description);
        mPhoto = (ImageView) findViewById(R.id.problem_edit_photo);
    }

    @Override
    protected void initEvents() {
        mShop.setOnClickListener(this);
        mCategory.setOnClickListener(this);
        findViewById(R.id.problem_edit_submit).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Extras may arrive as ints or strings; extra() turns either into text, so an int shop id
        // 25 becomes "25".
        shopId = extra("INTENT_SHOP_ID");
        mShop.setText(extra("INTENT_SHOP_NAME"));
        imageUrl = extra("INTENT_IMAGE_URL");
        showPhoto();
    }

    /** An extra as text whatever type the caller put it as ("" when absent). */
    private String extra(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras != null ? extras.get(key) : null;
        // String.valueOf uses the value's toString, so a Long 12 gives "12" and a Boolean gives
        // "true".
        return value != null ? String.valueOf(value) : "";
    }

    private void showPhoto() {
        // Visibility and loading both follow imageUrl, so an empty url hides the view and starts
        // no load.
        mPhoto.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImage(this, imageUrl, mPhoto);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.problem_edit_shop) {
            Bundle bundle = new Bundle();
            // The current shop goes to the picker as an int, or -1 when none is chosen. Here
            // shopId must hold a decimal integer, or parseInt throws.
            bundle.putInt(ProblemShopSelectActivity.EXTRA_SHOP_ID, TextUtils.isEmpty(shopId) ? -1 : Integer.parseInt(shopId));
            startActivityWithBundle(ProblemShopSelectActivity.class, bundle);
        } else if (id == R.id.problem_edit_category) {
            startActivity2(ProblemCategoryActivity.class);
        } else if (id == R.id.problem_edit_submit) {
            submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavorShopSelectedEvent event) {
        // A null shop in the event leaves the current choice unchanged.
        if (event.getFavorShop() != null) {
            shopId = String.valueOf(event.getFavorShop().getId());
            mShop.setText(event.getFavorShop().getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProblemRulesEvent event) {
        selectedRule = event.getSelectedRule();
        // A null selected rule clears the category text, and submit then refuses to send.
        mCategory.setText(selectedRule != null ? selectedRule.getName() : "");
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (event.getRules() != null) {
            for (RulesObj rule : event.getRules()) {
                // Separators go in only after the first entry: ids are joined with commas and
                // names with line breaks. For example, rules (7, "A") and (9, "B") give "7,9" and
                // "A" and "B" on two lines.
                ids.append(ids.length() > 0 ? "," : "").append(rule.getId());
                names.append(names.length() > 0 ? "\n" : "").append(rule.getName());
            }
        }
        // A null rule list resets both to empty, so the previous rules are dropped.
        rulesIds = ids.toString();
        mRules.setText(names.toString());
    }

    /** The picture edited (drawn on) in ProblemPicModifyActivity replaces the one shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PicModifyEvent event) {
        imageUrl = event.getPath();
        showPhoto();
    }

    private void submit() {
        // The checks run shop first, then item, and each stops the submit with its own toast.
        if (TextUtils.isEmpty(shopId)) {
            ToastUtils.showToast(this, getString(R.string.problem_edit_shop_first));
            return;
        }
        if (selectedRule == null) {
            ToastUtils.showToast(this, getString(R.string.please_select_items));
            return;
        }
        RequestParams params = new RequestParams(this);
        // The token is added only when a current user exists; otherwise the request goes out
        // without it.
        if (getCurrentUser() != null) {
            params.put("token", getCurrentUser().getToken());
        }
        params.put("shopId", shopId);
        // The chosen check item's id travels under the dbViewShopId key.
        params.put("dbViewShopId", selectedRule.getId());
        params.put("detailedRulesIds", rulesIds);
        params.put("description", mDescription.getText().toString().trim());
        params.put("picUrl", imageUrl);
        // These four are read from the extras again at submit time; each is "" when the caller did
        // not set it.
        params.put("pictureId", extra("INTENT_IMAGE_ID"));
        params.put("deviceId", extra("INTENT_DEVICE_ID"));
        params.put("alarmId", extra("INTENT_ALARM_ID"));
        params.put("sourceType", extra("INTENT_SOURCE_TYPE"));
        HttpRequestHelper.post("service/saveToProblem.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // The body arrives as a String and is parsed only for the result code and message.
                ApiResponse response = ResponseParser.getInstance().parseResultOnly(ProblemEditActivity.this, (String) object);
                if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                    ToastUtils.showToast(ProblemEditActivity.this, getString(R.string.problem_edit_saved));
                    // The refresh event is posted before finish, and only on success.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ProblemListRefreshEvent());
                    finish();
                } else {
                    // On a non-success code the server's message is shown and the form stays open
                    // with its input.
                    ToastUtils.showToast(ProblemEditActivity.this, response.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Transport failures show the callback's message; the screen is kept.
                ToastUtils.showToast(ProblemEditActivity.this, strMsg);
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }
}
