/*
 * Decodes the picture named by the intent data at a reduced size, cuts the largest centred part
 * with the requested aspect ratio and shows it in the preview. Data flows from loadData to decode,
 * which opens the uri twice through open, and then to clipCentre. The crop is kept in clipped
 * until onClick writes it to the cache directory and returns its uri. A picture that cannot be
 * decoded closes the screen at once with RESULT_CANCELED, after a failure toast.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Clips the picture given as the intent data: "type" 1 a square (avatar), 2 a 16:9 cover (course).
 * The centre of the picture is kept; on confirm it is written as a JPEG file and handed back as a
 * file: uri in the result data.
 */
public class ClipImageActivity extends ToolbarActivity {

    /**
     * Target for the longer side after sampling, not a strict cap: for a larger picture the loop
     * in decode leaves the longer side at or above this value and below twice it.
     */
    private static final int MAX_SIDE = 1080;

    private ImageView previewIv;
    private Button confirmButton;
    /**
     * The centred crop shown in the preview; it stays null until loadData succeeds, and onClick
     * does nothing while it is null.
     */
    private Bitmap clipped;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initFields() {
        super.initFields();
        previewIv = (ImageView) findViewById(R.id.clip_image_preview);
        confirmButton = (Button) findViewById(R.id.clip_image_confirm_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.clip_image_title);
        // Any type other than 2, including a missing extra, gives a square crop.
        int type = getIntent().getIntExtra("type", 1);
        Bitmap source = decode(getIntent().getData());
        if (source == null) {
            ToastUtils.showToast(this, getString(R.string.clip_image_failed));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        clipped = clipCentre(source, type == 2 ? 16f / 9f : 1f);
        previewIv.setImageBitmap(clipped);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            // The first pass reads only the picture's size, without allocating pixels, so that a
            // sample size can be chosen before the real decode.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Worked example: a 4000x3000 picture gives 4000/2 = 2000 >= 1080, so the size becomes
            // 2; then 4000/4 = 1000 < 1080 stops the loop, and the decode yields 2000x1500. A
            // picture no larger than 2159 on its longer side keeps size 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // The uri is opened a second time because the bounds pass has already consumed the
            // first stream.
            try (InputStream in = open(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        // A uri without a scheme is read as a plain file path; content:, file: and other schemes
        // go through the ContentResolver.
        if (uri.getScheme() == null) {
            return new java.io.FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    /**
     * The largest centred part of source with width / height = ratio.
     */
    static Bitmap clipCentre(Bitmap source, float ratio) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Worked example with ratio 1 on 1920x1080: 1920 > 1080, so width becomes 1080, and the x
        // offset is (1920 - 1080) / 2 = 420. With ratio 16/9 on 1000x1000: 1000 > 1778 is false,
        // so height becomes round(1000 / 1.778) = 563, and the y offset is (1000 - 563) / 2 = 218.
        if (width > height * ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.clip_image_confirm_btn || clipped == null) {
            return;
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The current time in milliseconds gives each saved crop its own file name.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 out of 100.
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, getString(R.string.clip_image_failed));
            return;
        }
        Intent data = new Intent();
        // The caller receives a file: uri pointing at the saved JPEG.
        data.setData(Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
