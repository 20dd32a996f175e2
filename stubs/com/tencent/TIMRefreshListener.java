// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): told when the local conversation
// data is ready (after login) or changed.
package com.tencent;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
