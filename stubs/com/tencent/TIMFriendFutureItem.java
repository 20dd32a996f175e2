// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a pending friend request (the app
// only names the type).
package com.tencent;

/**
 * Empty in this stub; the SDK's pending request carries the other user's identifier.
 */
public class TIMFriendFutureItem {
}
