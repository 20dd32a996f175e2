// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): kind of group tips element.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
