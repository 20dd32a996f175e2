/*
 * Serializable record for one sign-in event: time, coordinates, address, store, attachment ids and
 * status. It also carries display fields that SignDetailV2Entity sets: signType picks the status
 * shown, isShowSignStatus decides whether it is shown, retroactiveTime holds a time to make up,
 * and isNoToEndWorkTime marks an end time not yet reached.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

public class SignEntity  implements Serializable {
        public int signType;//0代表正常上班，1代表正常下班，2代表迟到，3代表早退，4代表漏签,5代表离场签到，6代表外勤，7代表离场休息签到，8代表休息
        public boolean isShowSignStatus = false;

        public String latitude;//纬度
        public String longitude;//经度
        public String signTime;
        public String url;
        public String describet;

        public String address;//"上班地址","下班地址"
        public String depName;//"上班门店","下班门店"

        public String depId;
        public String attachmentIds;
        public int status;

        public String retroactiveTime = "";//需要补打卡的时间
        public int id;
        public int enterpriseId;
        public int userId;

        public boolean isNoToEndWorkTime = false;//当前尚未到下班时间
    }
