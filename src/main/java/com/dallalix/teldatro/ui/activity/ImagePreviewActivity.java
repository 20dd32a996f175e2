/*
 * Previews a local image at screen size, shows its file size next to an original-image checkbox,
 * and returns the path and checkbox state to the caller when the title's more action is pressed.
 * onCreate reads the path extra, wires the title action and then calls requestImSign.
 * requestImSign reads the image bounds and finishes the activity for a missing or empty file.
 * Otherwise it decodes a downsampled bitmap, scales it to the screen and rotates it by its EXIF
 * orientation. formatSize turns the byte count into the checkbox label.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.TemplateTitle;
import com.teldatro.framework.network.NetworkResponse.NetworkError;

import java.io.File;
import java.io.IOException;

/**
 * 图片预览activity
 */
public class ImagePreviewActivity extends ToolbarActivity {

    /**
     * Read from the "path" extra in onCreate and handed back unchanged in the result.
     */
    private String imagePath;
    private CheckBox originalCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePath = getIntent().getStringExtra("path");

        originalCheckBox = (CheckBox) findViewById(R.id.isOri);

        TemplateTitle title = (TemplateTitle) findViewById(R.id.imagePreviewTitle);
        title.setMoreAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives RESULT_OK with "path" and a boolean "isOri" holding the
                // checkbox state, and then this screen closes.
                Intent data = new Intent();
                data.putExtra("path", imagePath);
                data.putExtra("isOri", originalCheckBox.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        requestImSign();
    }

    private void requestImSign() {

        // An empty path returns at once: no preview is drawn, the checkbox keeps its layout text
        // and the activity stays open.
        if (imagePath.equals(""))
            return;

        File file = new File(imagePath);
        if (file.exists()) {

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();


            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight without
            // allocating pixels, so the image size is known cheaply.
            bitmapOptions.inJustDecodeBounds = true; // 获取新的大小
            BitmapFactory.decodeFile(imagePath, bitmapOptions);
            //防止二进制为空时的处理
            if (file.length() == 0 && bitmapOptions.outWidth == 0) {
                // A zero-byte file whose bounds also came back with width 0 cannot be previewed,
                // so the screen closes.
                finish();
                return;
            }

            // When the file length reads 0 but bounds were found, the size is estimated as the
            // pixel count divided by 3; for example, 300x200 gives 20000, which formatSize shows
            // as 19K.
            long fileSize = file.length() == 0 ? bitmapOptions.outWidth * bitmapOptions.outHeight / 3 : file.length();
            int actualWidth = bitmapOptions.outWidth;
            int actualHeight = bitmapOptions.outHeight;

            originalCheckBox.setText(getString(R.string.chat_image_preview_ori) + "(" + formatSize(fileSize) + ")");

            //这里的预览图使用屏大小
            int imageHeight;
            int imageWidth;
            // Images wider than tall fit the screen width. Portrait and square images take the
            // else branch and fit the screen height, with the other side kept in proportion.
            if (actualWidth > actualHeight) {
                imageHeight = actualHeight;
                imageWidth = actualWidth;
                // 可视区域
                int maxImageWidth = this.getWindowManager().getDefaultDisplay().getWidth();
                // The target height keeps the image's aspect ratio; for example, a 4000x3000 image
                // on a 1080-wide screen targets 1080x810.
                int maxImageHeight = this.getWindowManager().getDefaultDisplay().getWidth() * actualHeight / actualWidth;
                // 动态计算最终图片大小
                int sideLength = 1;
                // Doubles sideLength while both halved sides, divided by it, still exceed the
                // target. Traced for 4000x3000 against 1080x810, the halves are 2000 and 1500. At
                // 1 both exceed the target; at 2, 1500/2=750 no longer exceeds 810, so sideLength
                // stays 2.
                if (imageHeight > maxImageHeight || imageWidth > maxImageWidth) {
                    int heightRatio = imageHeight / 2;
                    int widthRatio = imageWidth / 2;
                    while (heightRatio / sideLength > maxImageHeight && widthRatio / sideLength > maxImageWidth) {
                        sideLength *= 2;
                    }
                }

                // sx and sy map the downsampled size exactly onto the target: 1080/(4000/2)=0.54
                // and 810/(3000/2)=0.54, giving a 1080x810 preview.
                float sx = (float) maxImageWidth / (actualWidth / sideLength);
                float sy = (float) maxImageHeight / (actualHeight / sideLength);
                // Turning inJustDecodeBounds off makes the next decode produce real pixels,
                // downsampled by sideLength.
                bitmapOptions.inSampleSize = sideLength;
                bitmapOptions.inJustDecodeBounds = false;

                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);

                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the 90 and 180 degree tags add a rotation, applied after the scale; any
                    // other orientation value leaves the matrix as a scale only.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                    }

                    ImageView imagePreview = (ImageView) this.findViewById(R.id.image);
                    // createBitmap applies the scale and the rotation in one pass, and the filter
                    // flag smooths the resampling.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    imagePreview.setImageBitmap(bitmap);

                } catch (IOException e) {
                    // An IOException from reading EXIF shows the load-error toast and leaves the
                    // preview empty.
                    Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                }
            } else {
                imageHeight = actualHeight;
                imageWidth = actualWidth;
                // 可用大小
                int maxImageHeight = this.getWindowManager().getDefaultDisplay().getHeight();
                // Mirrors the landscape branch with height as the fixed side. A 3000x4000 image on
                // a 1920-high screen targets 1440x1920, gets halves of 1500 and 2000, stops at
                // sideLength 2, and scales by 1440/1500=0.96 on both axes.
                int maxImageWidth = this.getWindowManager().getDefaultDisplay().getHeight() * actualWidth / actualHeight;
                // 动态计算
                int sideLength = 1;
                if (imageHeight > maxImageHeight || imageWidth > maxImageWidth) {
                    int heightRatio = imageHeight / 2;
                    int widthRatio = imageWidth / 2;
                    while (heightRatio / sideLength > maxImageHeight && widthRatio / sideLength > maxImageWidth) {
                        sideLength *= 2;
                    }
                }

                float sx = (float) maxImageWidth / (actualWidth / sideLength);
                float sy = (float) maxImageHeight / (actualHeight / sideLength);
                bitmapOptions.inSampleSize = sideLength;
                bitmapOptions.inJustDecodeBounds = false;

                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);

                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions);
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                    }
                    // In this branch a failed decode shows the load-error toast and returns before
                    // createBitmap is reached.
                    if (bitmap == null) {
                        Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ImageView imagePreview = (ImageView) this.findViewById(R.id.image);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    imagePreview.setImageBitmap(bitmap);

                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // A path that does not exist on disk closes the screen without setting a result.
            finish();
        }
    }

    /**
     * 格式化图片大小
     */
    private String formatSize(long limit) {
        // Integer division truncates at each unit: 5000 gives 4K, and 1536000 gives 1M because
        // 1536000/1024/1024 is 1.
        StringBuilder sb = new StringBuilder();
        if (limit < 1024) {
            sb.append(limit).append("B");
        } else if (limit < 1024 * 1024) {
            sb.append(limit / 1024).append("K");
        } else {
            sb.append(limit / 1024 / 1024).append("M");
        }
        return sb.toString();
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetworkResponse(NetworkError error) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

}
