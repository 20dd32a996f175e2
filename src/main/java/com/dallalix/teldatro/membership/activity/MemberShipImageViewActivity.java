/*
 * Full-screen, zoomable viewer for one image. loadData reads IMAGE_URL, closes the screen when it
 * is empty, and otherwise loads the image into a PhotoView with Glide. Any single tap, whether on
 * the photo, outside it or on the view, closes the screen with a zoom animation. A double tap
 * switches between 6x zoom and the minimum scale.
 */
package com.dallalix.teldatro.membership.activity;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.photoview.PhotoView;
import com.teldatro.framework.photoview.PhotoViewAttacher;

public class MemberShipImageViewActivity extends ToolbarActivity {

    /**
     * Minimum, middle and maximum zoom passed to setScaleLevels; the double-tap zoom uses its own
     * 6.0f instead of MID_SCALE.
     */
    private final static float MIN_SCALE = 1.0f;
    private final static float MID_SCALE = 6.5f;
    private final static float MAX_SCALE = 12.0f;

    @Bind(R.id.membership_photo_view)
    PhotoView mPhotoView;

    /**
     * True means the next double tap zooms in; each double tap flips it.
     */
    boolean zoomedIn = true;


    private String imageUrl;

    @Override
    public void initViews() {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    protected void initEvents() {
        // The scale levels are set before any listener can call setScale.
        mPhotoView.setScaleLevels(MIN_SCALE,MID_SCALE,MAX_SCALE);
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                requestImSign();
            }

            @Override
            public void onOutsidePhotoTap() {
                requestImSign();
            }
        });


        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                requestImSign();
            }
        });


        mPhotoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap closes the screen like the photo and view tap listeners.
                requestImSign();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zooms around the touch point. For example, the first double tap goes to 6.0 and
                // the second goes back to 1.0, alternating from then on.
                if(zoomedIn) {
                    mPhotoView.setScale(6.0f, e.getX(), e.getY(), true);

                } else {
                    mPhotoView.setScale(MIN_SCALE, e.getX(), e.getY(), true);
                }
                zoomedIn = !zoomedIn;
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

    }

    @Override
    protected void loadData() {
        enableSlideBack(true);
        this.imageUrl = getIntent().getStringExtra("IMAGE_URL");
        // A null or empty URL leaves nothing to show, so the screen is closed.
        if(StringUtils.isEmpty((CharSequence) imageUrl)){
            finish();
        }
        Glide
                .with(this)
                .load(imageUrl)
                .into(mPhotoView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_membership_image_view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    private void requestImSign() {
        finish();
        // Called right after finish so the zoom animations replace the default exit transition.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
