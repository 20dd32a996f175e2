package gpu.filter.gles.render.core.overlay;

import android.graphics.Bitmap;

import gpu.filter.gles.render.core.GlFilter;

/**
 * Stand-in for the gpu.filter overlay pass (not public; a GL renderer, not rebuilt): keeps the
 * overlay bitmap and its alpha.
 */
public class OverlayFilter extends GlFilter {

    private final Bitmap overlay;
    private float alpha = 1f;

    public OverlayFilter(Bitmap overlay) {
        this.overlay = overlay;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Bitmap getOverlay() {
        return overlay;
    }

    public float getAlpha() {
        return alpha;
    }
}
