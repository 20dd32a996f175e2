/*
 * Opens a full-screen dialog in which the user draws over a decoded photo, then flattens the
 * drawing onto the photo and writes a JPEG. edit decodes the photo and stacks a PhotoView under a
 * TuyaView in one FrameLayout. It then wires cancel, undo and done to that dialog and those views.
 * On done the drawing is mapped back through PhotoView.shownRect, so both views must share the
 * same stage for the marks to line up. The listener hears only of a successful save.
 */
package cn.oblaria.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.drawer.TuyaView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.oblaria.edit.util.BitmapUtils;

/**
 * Lets the user draw on a photo: a full-screen editor showing the photo with a free-hand layer;
 * done saves the photo with the drawing as a JPEG at the output path.
 */
public class ImageEditor {

    public interface OnEditFinishListener {
        /** The saved file, its size in bytes and its pixel size. */
        void onEditFinished(String path, long size, int width, int height);
    }

    public static void edit(final Context context, String inputPath, final String outputPath,
                            final OnEditFinishListener listener) {
        // Decoding reduces large photos toward 1080 x 1080, so the saved picture has the decoded
        // size, not the file's full size. A null result (an unreadable file) ends the edit with a
        // toast before any dialog exists.
        final Bitmap photo = BitmapUtils.decodeBitmap(inputPath, 1080, 1080);
        if (photo == null) {
            Toast.makeText(context, R.string.glue_edit_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        final FrameLayout stage = new FrameLayout(context);
        final PhotoView photoView = new PhotoView(context, photo);
        final TuyaView drawing = new TuyaView(context);
        stage.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stage.addView(drawing, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 lets the stage take all the height the button bar leaves
        // over.
        root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        Button undo = new Button(context);
        undo.setText(R.string.glue_edit_undo);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        bar.addView(cancel);
        bar.addView(undo);
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawing.undo();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The drawing is sized to the whole stage, the same area shownRect is measured
                    // in, so its bitmap uses the view's pixel coordinates.
                    drawing.setCanvasSize(stage.getWidth(), stage.getHeight());
                    // Canvas needs a mutable bitmap, so the decoded photo is copied as a mutable
                    // ARGB_8888 bitmap and is itself left unchanged.
                    Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(result);
                    Rect shown = photoView.shownRect();
                    Bitmap marks = drawing.getResultBitmap();
                    // Only the part of the drawing over the photo is taken and stretched to the
                    // photo's full bitmap size, which undoes the fit scale of shownRect. Strokes
                    // drawn on the black margins are dropped.
                    canvas.drawBitmap(marks, shown, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
                    File file = new File(outputPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // The stream is closed in finally so a failed compress does not leave the file
                    // open. file.length() below is read only after the close.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    // When writing fails, the IOException skips dismiss and the listener: a toast
                    // shows and the dialog stays open for another try.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onEditFinished(outputPath, file.length(), result.getWidth(), result.getHeight());
                    }
                } catch (IOException e) {
                    Toast.makeText(context, R.string.glue_edit_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** The photo fitted into the view, centred. */
    private static final class PhotoView extends View {
        private final Bitmap photo;

        PhotoView(Context context, Bitmap photo) {
            super(context);
            this.photo = photo;
        }

        /** Where the photo is drawn, in view pixels. */
        Rect shownRect() {
            // Before layout the view is 0 x 0. Clamping to 1 keeps the scale above zero instead of
            // giving an empty rectangle.
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            // The smaller ratio fits the whole photo. For example, a 1080 x 720 photo in a 1080 x
            // 1600 view gets scale 1, size 1080 x 720, left 0 and top (1600 - 720) / 2 = 440.
            float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
            int w = Math.round(photo.getWidth() * scale);
            int h = Math.round(photo.getHeight() * scale);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            return new Rect(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, null, shownRect(), null);
        }
    }
}
