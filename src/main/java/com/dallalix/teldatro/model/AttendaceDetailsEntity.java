/*
 * Describes one user's attendance details: per-day entries, each with shift times and sign
 * records, plus summary counts and a path. SignBean.convert2SignInfor copies one sign record into
 * a SignInfor. It splits signTime at "T" into a date part and a time part. It wraps the department
 * id and name in a ShopListObj and the url in a one-item image list.
 */
package com.dallalix.teldatro.model;

import com.dallalix.teldatro.result.ShopListObj;

import java.util.Arrays;
import java.util.List;

public class AttendaceDetailsEntity {

    public String showUserName;
    public String groupName;
    public List<ShiftSignShowUserBeansBean> shiftSignShowUserBeans;
    public int signDate;
    public int attendanceTime;
    public int noSignDate;
    public String path;

    /**
     * One day's entry: its shifts, its sign records, the date text and an int status.
     */
    public static class ShiftSignShowUserBeansBean {

        public List<ShiftTimeBean> shiftTimes;
        public List<SignBean> signs;
        public String date;
        public int status;
    }

    public static class ShiftTimeBean {

        public int timeId;
        public String shiftName;
        public String afterwork;
        public String startwork;
        public int templateId;
        public String shiftId;
        public String effectiveStartTime;
        public String effectiveAfterTime;
    }

    public static class SignBean {

        public String address;
        public String attachmentIds;
        public int depId;
        public String depName;
        public String describet;
        public int enterpriseId;
        public int id;
        public String latitude;
        public String longitude;
        public int signState;
        public String signTime;
        public String signType;
        public String url;
        public int userId;
        public int status;

        public static SignInfor convert2SignInfor(SignBean signBean) {
            SignInfor mSignInfor = new SignInfor();
            mSignInfor.setId(signBean.id);
            mSignInfor.setUserId(signBean.userId);
            mSignInfor.setAddress(signBean.address);
            mSignInfor.setAttachmentIds(signBean.attachmentIds);
            mSignInfor.setDescribe(signBean.describet);
            mSignInfor.setEnterpriseId(signBean.enterpriseId);
            mSignInfor.setLatitude(signBean.latitude);
            mSignInfor.setLongitude(signBean.longitude);
            mSignInfor.signState = signBean.signState;
            // signTime must be non-null and contain "T". Text before the first T becomes the date
            // and text between the first and second T becomes the time. Without a T, reading
            // sTimes[1] throws.
            String[] sTimes = signBean.signTime.split("T");
            mSignInfor.setSignDateStr(sTimes[0]);
            mSignInfor.setSignTimeStr(sTimes[1]);

            ShopListObj depObj = new ShopListObj();
            depObj.setId(signBean.depId);
            depObj.setName(signBean.depName);
            mSignInfor.setDep(depObj);

            SignInfor.SignImages sImage = new SignInfor.SignImages();
            sImage.setPath(signBean.url);

            // Arrays.asList returns a fixed-size list, so adding to atts later throws
            // UnsupportedOperationException. The image is added even when url is null.
            List<SignInfor.SignImages> images = Arrays.asList(sImage);
            mSignInfor.setAtts(images);

            return mSignInfor;
        }
    }
}
