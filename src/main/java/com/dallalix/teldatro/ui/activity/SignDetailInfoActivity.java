/*
 * Shows one sign record passed in as a serializable extra. loadData turns the record into plain
 * strings and calls showSign, which fills each line through showText and loads the photo. The
 * fields and these two helpers are protected, so subclasses reuse the screen with another data
 * source. onClick opens the single photo in the gallery.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.model.SignInfor;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.CollectionUtils;

import java.util.ArrayList;

/**
 * One sign record of the attendance lists (SignDetailAdapter, AttendanceDetailsItemView), passed
 * as the SignInfor extra "tab_message": its date and time, shop, address, remark and first
 * photo; a tap on the photo opens it full screen.
 */
public class SignDetailInfoActivity extends ToolbarActivity {

    protected TextView timeView;
    /**
     * Hidden in initViews, because this screen has no status text. Subclasses can show it through
     * showText.
     */
    protected TextView statusView;
    protected TextView shopView;
    protected TextView addressView;
    protected TextView describeView;
    protected ImageView photoView;
    /** Url of the photo shown, empty without one. */
    protected String photoUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_detail_info;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.sign_detail_info_title);
        timeView = (TextView) findViewById(R.id.sign_detail_time);
        statusView = (TextView) findViewById(R.id.sign_detail_status);
        shopView = (TextView) findViewById(R.id.sign_detail_shop);
        addressView = (TextView) findViewById(R.id.sign_detail_address);
        describeView = (TextView) findViewById(R.id.sign_detail_describe);
        photoView = (ImageView) findViewById(R.id.sign_detail_photo);
        // The activity is the photo's click listener. onClick compares against photoView and also
        // checks photoUrl.
        photoView.setOnClickListener(this);
        statusView.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // initViews is reached only from here, so the views that showSign uses must be found
        // before loadData runs.
        initViews();
    }

    @Override
    protected void loadData() {
        // A missing extra leaves every line with its layout defaults and shows nothing.
        SignInfor sign = (SignInfor) getIntent().getSerializableExtra("tab_message");
        if (sign == null) {
            return;
        }
        // The time line is the date string, a space, then the time string. The shop is null
        // without a department, and the photo is the path of the first attachment, or null when
        // there are none.
        showSign(sign.getSignDateStr() + " " + sign.getSignTimeStr(),
                sign.getDep() != null ? sign.getDep().getName() : null, sign.getAddress(), sign.getDescribe(),
                CollectionUtils.isEmpty(sign.getAtts()) ? null : sign.getAtts().get(0).getPath());
    }

    /**
     * Fills the texts; a blank field hides its line and a blank url the photo.
     */
    protected void showSign(String time, String shop, String address, String describe, String url) {
        showText(timeView, time);
        showText(shopView, shop);
        showText(addressView, address);
        showText(describeView, describe);
        // A null url becomes empty, so the visibility test here and the check in onClick both
        // treat a missing photo the same way.
        photoUrl = url == null ? "" : url;
        photoView.setVisibility(TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.loadImage(this, photoUrl, 0, photoView);
        }
    }

    protected void showText(TextView view, String text) {
        // The text is set even when the line is hidden, so the view always holds the latest value.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void onClick(View v) {
        if (v == photoView && !TextUtils.isEmpty(photoUrl)) {
            Intent intent = new Intent(this, ImageGalleryActivity.class);
            // The gallery opens on a list holding only the shown photo, at position 0.
            intent.putExtra(ImageGalleryActivity.INTENT_IMAGE_POS_KEY, 0);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(photoUrl);
            intent.putStringArrayListExtra(ImageGalleryActivity.INTENT_IMAGE_TAG_KEY, urls);
            startActivity(intent);
        }
    }
}
