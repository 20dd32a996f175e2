// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): the user's offline push switch.
package com.tencent;

public class TIMOfflinePushSettings {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
