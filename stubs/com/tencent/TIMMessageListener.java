// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): receives messages the service
// delivers (here: the group tips it writes); returning true stops later listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
