// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): a pending group join request (the
// app only names the type).
package com.tencent;

public class TIMGroupPendencyItem {
}
