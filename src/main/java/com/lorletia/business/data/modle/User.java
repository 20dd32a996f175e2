/*
 * Holds a user's profile as public mutable fields, filled either by JSON parsing through
 * stringToBean or by copying from a UserBo in the constructor. Identity is the numeric id alone:
 * equals and hashCode use only id, so two objects with the same id but different names are equal
 * and collide in hash sets. Ordering uses sortLetter instead, so ordering and equality disagree:
 * two users with the same letter compare as 0 yet may be unequal.
 */
package com.lorletia.business.data.modle;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lorletia.core.utilscode.util.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 用户信息
 */
public class User implements Serializable,Comparable<User> {
    public String token;
    public int userType; // 用户角色 0 : 企业 ，1 : 个人
    public String tel;// 电话
    public String description; // 用户描述
    public int enterpriseId;// 企业Id
    public int hasThumb;
    public int headerId;
    public int follows; // 关注数量
    public int favorDevices;// 收藏设备数量
    public int favorShops;// 收藏商品数量
    public int checkType;
    public int isActivated; // 用户激活：0未激活、1激活
    public int shops;// 商品数量
    public int fans; // 粉丝
    public int shares; // 分享
    public String registrationId;
    public int dbid;
    public int id;
    public String userName;// 用户名
    public String thumbUrl;
    public String showName;
    public String shortName;// 用户名
    public String pyName;//用户名缩写
    public int idLast;
    public String phone;
    public String sortLetter;//显示的数据拼音的首字母
    public boolean isSelected = false;//是否选中
    public boolean isRecentUser = false;//是否为最近使用的用户
    public boolean isMyself = false;//是否为我

    public int contactId = -1;  //云通讯录联系人ID
    public String baiduUserId;//百度用户id
    public String baiduChannelId;//百度用户渠道id
    public String email;
    public int isSetProfile;//个人信息是否完整
    public boolean isSecretary = false;//是否为秘书
    public boolean isUnChanged = false;//是不是修改过用户信息
    public List<Privileges> privileges;//用户的权限
    public boolean isFollowed;
    public boolean isApprover = false;// 审批流程添加审批人
    //分组
    public String groupId;
    public String groupName;
    //办公地址
    public String address;

    public User(){}
    /**
     * Copies only id, thumbUrl, showName, userName and shortName; every other field keeps its
     * initial value, such as 0, null, false, or -1 for contactId.
     */
    public User(UserBo bo) {
        this.id = bo.getUserId();
        this.thumbUrl = bo.getPicture();
        this.showName = bo.getShowName();
        this.userName = bo.getUserName();
        this.shortName = bo.getShortName();
    }

    @Override
    public int compareTo(@NonNull User another) {
        // Throws NullPointerException if either user's sortLetter is null. Comparison is by char
        // value, so "B" sorts before "a".
        return this.sortLetter.compareTo(another.sortLetter);//类中成员除外字符串的比较
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        return obj instanceof User && this.id==((User) obj).id;
    }

    @Override
    public int hashCode() {
        // Returning id directly keeps this consistent with equals: users equal by id always share
        // a hash.
        return id;
    }


/**
 * These mirror the userType comment (1 personal, 0 enterprise); being non-final, they can be
 * reassigned at runtime.
 */
public static int PERSONAL_USER=1;
public static int ENTERPRISE_USER=0;


    public static User stringToBean(String json) {
        // The anonymous TypeToken subclass captures User as a reflective Type for
        // JsonUtils.fromJson; the result is cast, so a non-User return would throw
        // ClassCastException.
        Type type = new TypeToken<User>() {
        }.getType();
        return (User) JsonUtils.fromJson(json, type);
    }

}
