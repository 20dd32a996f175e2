/*
 * Immutable colours, back icon, full-screen flag and pager background for the gallery screens,
 * built through Builder. Unset colours keep the builder's defaults, a back icon of 0 means the
 * gallery's own, and a null pager background keeps the layout's. The title text colour is reused
 * for the indicator and for the back icon tint.
 */
package cn.oblaria.gallery;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Colours and back icon of the gallery screens.
 */
public class ThemeConfig {

    /**
     * Built at class load from the builder's defaults alone, for callers that set no theme.
     */
    public static final ThemeConfig DEFAULT = new Builder().build();

    private final int titleBarTextColor;
    private final int titleBarBgColor;
    private final int fabNormalColor;
    private final int iconBack;
    /**
     * Stored and returned as set; nothing in this class applies it.
     */
    private final boolean fullScreen;
    private final Drawable pagerBackground;

    private ThemeConfig(Builder builder) {
        titleBarTextColor = builder.titleBarTextColor;
        titleBarBgColor = builder.titleBarBgColor;
        fabNormalColor = builder.fabNormalColor;
        iconBack = builder.iconBack;
        fullScreen = builder.fullScreen;
        pagerBackground = builder.pagerBackground;
    }

    /** Colour of the title bar's text, the preview's page indicator. */
    public int getIndicatorColor() {
        return titleBarTextColor;
    }

    /** The default back icon is tinted in the title text colour. */
    public int getBackIconTint() {
        return titleBarTextColor;
    }

    public int getTitleBarColor() {
        return titleBarBgColor;
    }

    public int getFabNormalColor() {
        return fabNormalColor;
    }

    /** The configured back icon, else the gallery's own. */
    public int getBackIcon() {
        // 0 is never a valid resource id, so it marks an unset icon.
        return iconBack != 0 ? iconBack : R.drawable.ic_gf_back;
    }

    /** Background of the preview pager; null keeps the layout's. */
    public Drawable getPagerBackground() {
        return pagerBackground;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public static class Builder {
        /**
         * White title text over the default bar colour; the same colour value is also the default
         * for the floating button.
         */
        private int titleBarTextColor = Color.WHITE;
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabNormalColor = Color.rgb(0x3F, 0x51, 0xB5);
        /**
         * 0 means no configured icon; see getBackIcon.
         */
        private int iconBack;
        private boolean fullScreen;
        private Drawable pagerBackground;

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNormalColor(int color) {
            fabNormalColor = color;
            return this;
        }

        public Builder setIconBack(int iconBack) {
            this.iconBack = iconBack;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setPagerBackground(Drawable pagerBackground) {
            this.pagerBackground = pagerBackground;
            return this;
        }

        /**
         * Later setter calls on the same builder do not change a theme already built.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
