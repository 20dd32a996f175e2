package cn.oblaria.gallery;

import android.graphics.Color;

/**
 * Colours and back icon of the gallery screens.
 */
public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new Builder().build();

    private final int titleBarTextColor;
    private final int titleBarBgColor;
    private final int fabNormalColor;
    private final int iconBack;
    private final boolean fullScreen;

    private ThemeConfig(Builder builder) {
        titleBarTextColor = builder.titleBarTextColor;
        titleBarBgColor = builder.titleBarBgColor;
        fabNormalColor = builder.fabNormalColor;
        iconBack = builder.iconBack;
        fullScreen = builder.fullScreen;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getFabNormalColor() {
        return fabNormalColor;
    }

    public int getIconBack() {
        return iconBack;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public static class Builder {
        private int titleBarTextColor = Color.WHITE;
        private int titleBarBgColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int fabNormalColor = Color.rgb(0x3F, 0x51, 0xB5);
        private int iconBack;
        private boolean fullScreen;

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

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
