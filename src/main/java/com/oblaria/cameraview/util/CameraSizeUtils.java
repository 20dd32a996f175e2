/*
 * Picks one size from a list by aspect ratio, comparing sizes regardless of orientation (long side
 * over short side) and preferring sizes whose short side reaches the requested height.
 */
package com.oblaria.cameraview.util;

import com.google.android.cameraview.Size;

import java.util.List;

/**
 * Picks a supported video size.
 */
public class CameraSizeUtils {

    private CameraSizeUtils() {
    }

    /**
     * The size whose long/short ratio is nearest to ratio, among those at least targetHeight on
     * the short side (all sizes when none is); ties go to the smaller one. Null for no sizes.
     */
    public static Size chooseOptimalSize(List<Size> sizes, int targetHeight, float ratio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Size best = null;
        float bestDiff = Float.MAX_VALUE;
        // The second pass runs only when the first found nothing, that is when no size reaches
        // targetHeight, and then considers every size. For example, with 1280x720 and 640x480 and
        // targetHeight 1080, pass 0 skips both, and pass 1 compares 1.78 and 1.33 against ratio.
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Size size : sizes) {
                int shortSide = Math.min(size.getWidth(), size.getHeight());
                int longSide = Math.max(size.getWidth(), size.getHeight());
                if (pass == 0 && shortSide < targetHeight) {
                    continue;
                }
                float diff = Math.abs((float) longSide / shortSide - ratio);
                if (best == null || diff < bestDiff
                        || (diff == bestDiff && shortSide < Math.min(best.getWidth(), best.getHeight()))) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }
}
