/*
 * A list entry's avatar, display text and identifier, plus its click action.
 */
package com.dallalix.teldatro.model.conversation;

import android.content.Context;

public interface ProfileSummary {
    int getAvatarRes();
    String getAvatarUrl();
    String getName();
    String getDescription();
    String getIdentify();
    void onClick(Context context);
}
