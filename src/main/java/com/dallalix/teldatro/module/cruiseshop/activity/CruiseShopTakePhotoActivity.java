/*
 * Captures one photo of the shop front and passes it on to the patrol screen. The take button
 * creates a timestamped file in the app's files area and hands its URI to the system camera. When
 * the camera has written that file, onActivityResult shows a downscaled copy of it. The next
 * button goes on only when the file exists; it then forwards every incoming extra plus the photo's
 * absolute path under "picture" and finishes this screen. photoFile is the only state these steps
 * share.
 */
package com.dallalix.teldatro.module.cruiseshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.result.ShopListObj;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import java.io.File;

/**
 * First step of a new on-site patrol when the user may take photos: a picture of the shop front,
 * then the patrol itself (CruiseShopChangeActivity) with the same extras plus "picture".
 */
public class CruiseShopTakePhotoActivity extends ToolbarActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_CAMERA = 0x32;

    private ImageView photoView;
    private TextView shopNameText;
    private Button takeButton;
    private Button nextButton;
    /**
     * Null until the first capture; each tap on take replaces it, so only the latest photo is
     * forwarded.
     */
    private File photoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cruise_shop_take_photo;
    }

    @Override
    protected void initFields() {
        super.initFields();
        setTitle(R.string.cruise_take_photo_title);
        photoView = (ImageView) findViewById(R.id.cruise_take_photo_iv);
        shopNameText = (TextView) findViewById(R.id.cruise_take_photo_shop_tv);
        takeButton = (Button) findViewById(R.id.cruise_take_photo_btn);
        nextButton = (Button) findViewById(R.id.cruise_take_photo_next_btn);
        ShopListObj shop = (ShopListObj) getIntent().getSerializableExtra("shop_list");
        if (shop != null) {
            shopNameText.setText(shop.getName());
        }
    }

    @Override
    protected void initEvents() {
        takeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cruise_take_photo_btn:
                takePicture();
                break;
            case R.id.cruise_take_photo_next_btn:
                // photoFile is set before the camera starts, so existence is checked too: a
                // cancelled capture leaves no file, and the user is asked to take the photo first.
                if (photoFile == null || !photoFile.exists()) {
                    ToastUtils.showToast(this, getString(R.string.cruise_take_photo_first));
                    return;
                }
                // Copying the incoming extras, such as "shop_list", passes them on; without extras
                // only "picture" is sent.
                Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
                bundle.putString("picture", photoFile.getAbsolutePath());
                startActivityWithBundleAndFinish(CruiseShopChangeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void takePicture() {
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        File dir = getExternalFilesDir("cruise");
        if (dir == null) {
            dir = getFilesDir();
        }
        photoFile = new File(dir, "shop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(this, photoFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes the image to the EXTRA_OUTPUT file, so the data intent is ignored and
        // the file is checked instead.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            photoView.setImageBitmap(decodeSampled(photoFile.getAbsolutePath()));
        }
    }

    /**
     * Decodes at a power-of-two sample size so the longer side fits the longer screen side: bounds
     * are read first without pixels, then the sample doubles until the image fits. For a 4000x3000
     * photo on a 1080x1920 screen the target is 1920; 4000/1 and 4000/2=2000 are too big and
     * 4000/4=1000 fits, so a 1000x750 bitmap is decoded.
     */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // A failed bounds decode gives sizes of -1 and ends the loop at once, leaving the sample
        // at 1.
        while (target > 0 && Math.max(options.outWidth, options.outHeight) / sample > target) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {
    }
}
