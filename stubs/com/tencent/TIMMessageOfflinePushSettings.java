// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): offline push options that travel
// with one message.
package com.tencent;

/**
 * Holds per-message push options, with defaults of enabled, an empty description and title, the
 * normal Android notify mode and iOS badges off.
 */
public class TIMMessageOfflinePushSettings {
    public enum NotifyMode {
        Normal, Custom
    }

    public static class AndroidSettings {
        private String title = "";
        private NotifyMode notifyMode = NotifyMode.Normal;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setNotifyMode(NotifyMode notifyMode) {
            this.notifyMode = notifyMode;
        }

        public NotifyMode getNotifyMode() {
            return notifyMode;
        }
    }

    public static class IOSSettings {
        private boolean badgeEnabled;

        public void setBadgeEnabled(boolean badgeEnabled) {
            this.badgeEnabled = badgeEnabled;
        }

        public boolean isBadgeEnabled() {
            return badgeEnabled;
        }
    }

    private boolean enabled = true;
    private String descr = "";
    private AndroidSettings androidSettings = new AndroidSettings();
    private IOSSettings iosSettings = new IOSSettings();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDescr() {
        return descr;
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
        this.androidSettings = androidSettings;
    }

    public AndroidSettings getAndroidSettings() {
        return androidSettings;
    }

}
