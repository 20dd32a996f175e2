/*
 * Carries the options of a gallery pick as an immutable value built through Builder. All flags
 * default to false and all sizes to 0, except the multiple-selection maximum, which starts at 9.
 * GalleryConfig reads getSelectLimit to cap how many items a pick returns and isShowOriginal to
 * pass the original flag on. The other options are plain getters for their setters.
 */
package cn.oblaria.gallery;

/**
 * What one gallery pick allows: multiple selection and its maximum, camera, edit, crop (size,
 * square, ratio, forced), preview, keeping the original, and size limits.
 */
public class FunctionConfig {

    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean forceCrop;
    /**
     * Selection is single unless this is set; mutiSelectMaxSize alone never allows more than one
     * item.
     */
    private final boolean mutiSelect;
    private final boolean original;
    private final boolean cropSquare;
    private final boolean enablePreview;
    /**
     * cropWidth and cropHeight default to 0 and are returned as set, with no check against each
     * other or against ratio.
     */
    private final int cropWidth;
    private final int cropHeight;
    private final float minSize;
    private final long maxSize;
    /**
     * Read only through getSelectLimit, which also depends on mutiSelect.
     */
    private final int mutiSelectMaxSize;
    private final float ratio;

    private FunctionConfig(Builder b) {
        enableCamera = b.enableCamera;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        forceCrop = b.forceCrop;
        mutiSelect = b.mutiSelect;
        original = b.original;
        cropSquare = b.cropSquare;
        enablePreview = b.enablePreview;
        cropWidth = b.cropWidth;
        cropHeight = b.cropHeight;
        minSize = b.minSize;
        maxSize = b.maxSize;
        mutiSelectMaxSize = b.mutiSelectMaxSize;
        ratio = b.ratio;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isEnableCrop() {
        return enableCrop;
    }

    public boolean isEnableRotate() {
        return enableRotate;
    }

    public boolean isForceCrop() {
        return forceCrop;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public boolean isShowOriginal() {
        return original;
    }

    public boolean isCropSquare() {
        return cropSquare;
    }

    public boolean isEnablePreview() {
        return enablePreview;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public float getMinSize() {
        return minSize;
    }

    /**
     * The stored maxSize is returned unchanged, only widened from long to float.
     */
    public float getMaxSizeMb() {
        return maxSize;
    }

    /**
     * Gives 1 when multiple selection is off, whatever the maximum is. When it is on, a maximum of
     * 0 or below also becomes 1. For example, on with 0 gives 1, on with the default gives 9, and
     * on with 20 gives 20.
     */
    public int getSelectLimit() {
        return mutiSelect ? Math.max(1, mutiSelectMaxSize) : 1;
    }

    public float getRatio() {
        return ratio;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean forceCrop;
        private boolean mutiSelect;
        private boolean original;
        private boolean cropSquare;
        private boolean enablePreview;
        private int cropWidth;
        private int cropHeight;
        private float minSize;
        private long maxSize;
        /**
         * Default maximum of a multiple pick, kept until setMutiSelectMaxSize is called.
         * getSelectLimit uses it only when mutiSelect is true.
         */
        private int mutiSelectMaxSize = 9;
        private float ratio;

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setMutiSelect(boolean muti) {
            mutiSelect = muti;
            return this;
        }

        public Builder setOriginal(boolean original) {
            this.original = original;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        public Builder setMinSize(float minSize) {
            this.minSize = minSize;
            return this;
        }

        /**
         * Any long is accepted, and no unit conversion happens here or in getMaxSizeMb.
         */
        public Builder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        /**
         * Builds from the builder's current values. The builder can be reused, and configs built
         * earlier keep their own copies of the fields.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
