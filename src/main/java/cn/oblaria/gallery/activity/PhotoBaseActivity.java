/*
 * Shared helpers for gallery screens. Both ways out, an error through showErrorAndExit or a
 * finished choice through editPhotos, answer GalleryConfig.deliver before finishing, so the
 * gallery's caller hears back when the screen closes through them. animateVisibility slides bars
 * in and out, and each screen supplies onPhotoUpdated.
 */
package cn.oblaria.gallery.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.oblaria.gallery.GalleryConfig;
import cn.oblaria.gallery.model.MediaItem;

/**
 * Base of the gallery's screens: the error exit, the sliding of the title and bottom bars, and
 * handing the chosen items on to the caller of the gallery.
 */
public abstract class PhotoBaseActivity extends AppCompatActivity {

    private static final long ANIMATION_MS = 200;

    /**
     * Shows message; with finish the screen closes and the gallery's caller is told it failed.
     */
    protected void showErrorAndExit(String message, boolean finish) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Without finish, only the toast shows and the pending callback keeps waiting.
        if (finish) {
            GalleryConfig.deliver(null, false, message);
            finish();
        }
    }

    /**
     * Slides view out (hide) or back in. A bar at the bottom (fromBottom) leaves downwards, one at
     * the top upwards.
     */
    protected void animateVisibility(final View view, final boolean hide, boolean fromBottom) {
        if (view == null) {
            return;
        }
        // Before layout the height is 0, and 1 pixel still gives a non-zero target. For example, a
        // laid-out 120 px bottom bar hides to translationY 120 and a top bar to -120.
        int distance = view.getHeight() == 0 ? 1 : view.getHeight();
        float target = hide ? (fromBottom ? distance : -distance) : 0f;
        // The view is made visible before the animation starts so the slide back in can be seen.
        // Hiding sets GONE only at the end so the slide out is seen too.
        if (!hide) {
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationY(target).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (hide) {
                    view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Hands the selected items of photos on to the gallery's caller (with the original-picture
     * choice) and closes the screen.
     */
    protected void editPhotos(List<MediaItem> photos, boolean original) {
        List<MediaItem> selected = new ArrayList<>();
        if (photos != null) {
            for (MediaItem item : photos) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        // Only items flagged selected are passed on; a null or all-unselected list still delivers
        // an empty success.
        GalleryConfig.deliver(selected, original, null);
        finish();
    }

    /**
     * A picture of the screen's list was replaced (taken or edited elsewhere).
     */
    protected abstract void onPhotoUpdated(MediaItem mediaItem);
}
