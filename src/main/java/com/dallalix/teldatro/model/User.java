/*
 * Holds a user profile that is stored in a local table and also passed around in memory. Fields
 * marked @Column map to columns of Teldatro_User, with dbid as the generated row key and id as the
 * user's own identifier. Users sort by sortLetter through compareTo, while equals and hashCode use
 * id alone. Two copies of one user with different sortLetters are therefore still one element in a
 * set.
 */
package com.dallalix.teldatro.model;

import android.support.annotation.NonNull;

import com.dallalix.teldatro.model.handover.UserBo;
import com.teldatro.framework.xutils.db.annotation.Column;
import com.teldatro.framework.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "Teldatro_User")
public class User implements Serializable, Comparable<User> {

	/**
	 * Generated by the table on insert and independent of id; equality never looks at it.
	 */
	@Column(autoGen = true, isId = true, name = "dbid")
	private int dbid;
	@Column(name = "id")
	private int id;
	@Column(name = "idLast")
	private int idLast;
	@Column(name = "userName")
	private String userName;
	@Column(name = "showName")
	private String showName;
	@Column(name = "shortName")
	private String shortName;
	@Column(name = "pyName")
	private String pyName;
	@Column(name = "thumbUrl")
	private String thumbUrl;
	@Column(name = "sortLetter")
	private String sortLetter;
	@Column(name = "phone")
	private String phone;
	@Column(name = "tel")
	private String tel;
	@Column(name = "groupId")
	private String groupId;
	@Column(name = "groupName")
	private String groupName;
	@Column(name = "isMyself")
	private boolean isMyself = false;
	@Column(name = "shops")
	private int shops;
	private int userType;
	private int isActivated;
	private int isSetProfile;
	private int hasThumb;
	private String token;
	private String email;
	private String baiduUserId;
	private String baiduChannelId;
	private String registrationId;
	private String address;
	private String description;
	private int fans;
	private int shares;
	private int follows;
	private int favorShops;// 关注门店数量
	private int favorDevices;// 关注设备数量
	private int enterpriseId;// 所属enterpriseid
	private int headerId;// 用于适配器header position
	private boolean isSelected = false;
	/**
	 * Public flags read and written directly, with no accessors; isApprover below works the same
	 * way.
	 */
	public boolean isRecentUser = false;
	private Integer gradeId;

	private List<Privileges> privileges;
	private boolean isFollowed;
	private int checkType;

	private int contactId = -1;//如果该联系人不存在则默认为-1

	/**
	 * Position codes run from -4 up to -2, while the user-kind codes are 1 and 0, so the two sets
	 * of values do not overlap.
	 */
	public static int POSITION_MANAGE = -4;//管理员
	public static int POSITION_SUPERVISOR = -3;//主管
	public static int POSITION_CLERK = -2;//员工
	public static int PERSONAL_USER = 1;//个人用户 我下属的用户
	public static int ENTERPRISE_USER = 0;//同组织用户

    private boolean isUnChanged = false;//个人信息没有更新

	public boolean isApprover = false;//是否有审批权限

	public Integer getGradeId() {
		return gradeId;
	}

	public void setGradeId(Integer gradeId) {
		this.gradeId = gradeId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	/**
	 * Declared among the methods, but like the other unannotated fields it is not mapped to a
	 * column.
	 */
	private boolean isSecretary = false;


	public boolean isSecretary() {
		return isSecretary;
	}

	public void setSecretary(boolean secretary) {
		isSecretary = secretary;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public boolean isUnChanged() {
		return isUnChanged;
	}

	public void setUnChanged(boolean unChanged) {
		isUnChanged = unChanged;
	}

	public boolean isMyself() {
		return isMyself;
	}

	public void setMyself(boolean myself) {
		isMyself = myself;
	}

	public int getIdLast() {
		return idLast;
	}

	public void setIdLast(int idLast) {
		this.idLast = idLast;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getDbid() {
		return dbid;
	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public int getHeaderId() {
		return headerId;
	}

	public void setHeaderId(int headerId) {
		this.headerId = headerId;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public int getShops() {
		return shops;
	}

	public void setShops(int shops) {
		this.shops = shops;
	}

	public int getFavorShops() {
		return favorShops;
	}

	public void setFavorShops(int favorShops) {
		this.favorShops = favorShops;
	}

	public int getFavorDevices() {
		return favorDevices;
	}

	public void setFavorDevices(int favorDevices) {
		this.favorDevices = favorDevices;
	}

	public int getId() {
		return id;
	}

	public int getHasThumb() {
		return hasThumb;
	}

	public int getUserType() {
		return userType;
	}

	public int getIsActivated() {
		return isActivated;
	}

	public int getIsSetProfile() {
		return isSetProfile;
	}

	public String getEmail() {
		return email;
	}

	public String getToken() {
		return token;
	}

	public String getPhone() {
		return phone;
	}

	public String getBaiduChannelId() {
		return baiduChannelId;
	}

	public String getBaiduUserId() {
		return baiduUserId;
	}

	public String getAddress() {
		return address;
	}

	public String getUserName() {
		return userName;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public int getFans() {
		return fans;
	}

	public int getShares() {
		return shares;
	}

	public int getFollows() {
		return follows;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHasThumb(int hasThumb) {
		this.hasThumb = hasThumb;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setIsActivated(int isActivated) {
		this.isActivated = isActivated;
	}

	public void setIsSetProfile(int isSetProfile) {
		this.isSetProfile = isSetProfile;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setBaiduChannelId(String baiduChannelId) {
		this.baiduChannelId = baiduChannelId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setShares(int shares) {
		this.shares = shares;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setFollowed(boolean followed) {
		isFollowed = followed;
	}

	public int getCheckType() {
		return checkType;
	}

	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}

	public String getPyName() {
		return pyName;
	}

	public void setPyName(String pyName) {
		this.pyName = pyName;
	}

	public List<Privileges> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<Privileges> privileges) {
		this.privileges = privileges;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Orders by a String comparison of sortLetter. Both users need a non-null sortLetter or this
	 * throws NullPointerException, so set it before sorting a list.
	 */
	@Override
	public int compareTo(@NonNull User another) {
		return this.getSortLetter().compareTo(another.getSortLetter());
	}

	/**
	 * Leaves every field at its default: contactId is -1 and all boolean flags are false.
	 */
	public User() {
	}

	/**
	 * 构建租户用户
	 *
	 * @param userBo 属性
	 */
	public User(UserBo userBo) {
		// Only id, thumbUrl, showName, userName and shortName are copied. sortLetter stays null,
		// so set it before such users are sorted.
		this.setId(userBo.getUserId());
		this.setThumbUrl(userBo.getPicture());
		this.setShowName(userBo.getShowName());
		this.setUserName(userBo.getUserName());
		this.setShortName(userBo.getShortName());
	}

	/**
	 * Equality is by id alone. A null or non-User argument is not equal. hashCode is derived from id.
	 */
	@Override
	public boolean equals(Object o) {
		// For example, two instances with id 7 but different dbid or names are equal.
		return o instanceof User && this.id == ((User) o).getId();
	}

	@Override
	public int hashCode() {
		// Returns id itself, so equal users share a hash; id 42 hashes to 42.
		return id;
	}
}
