// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): which group field a tip reports.
package com.tencent;

public enum TIMGroupTipsGroupInfoType {
    ModifyName, ModifyIntroduction, ModifyNotification, ModifyFaceUrl, ModifyOwner
}
