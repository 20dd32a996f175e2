/*
 * Plain entity for one contact row: a database key, two more integer ids, names and sort helpers,
 * profile text, integer flags, social counters and group data, each with a getter and setter.
 * DbManager looks contacts up through the idColumn and userNameColumn properties and inserts lists
 * of them in one transaction.
 */
package com.teldatro.dblib.database.model;

/**
 * Entity mapped to table "USER_CACHE": a contact of the organisation, cached for the address book.
 */
public class UserCache {

    /**
     * Row key, a Long so a new entity has none. It is separate from dbid and id, which are plain
     * ints and read 0 when unset.
     */
    private Long autoid;
    private int dbid;
    private int id;
    private String userName;
    private String showName;
    private String thumbUrl;
    private String sortLetter;
    private String shortName;
    private int idLast;
    private int headerId;
    /**
     * hasThumb, isActivated, isSetProfile and checkType are ints, not booleans, so callers compare
     * them with numbers; this class gives the values no meaning.
     */
    private int hasThumb;
    private int userType;
    private int isActivated;
    private int isSetProfile;
    private int checkType;
    private String email;
    private String token;
    /**
     * pyName and sortLetter are stored as given; nothing here derives them from showName, so
     * callers set them together.
     */
    private String pyName;
    private String phone;
    private String baiduChannelId;
    private String baiduUserId;
    private String address;
    private String description;
    /**
     * The counters through favorDevices default to 0 and are stored as given; nothing here keeps
     * them in step with the lists they count.
     */
    private int fans;
    private int shares;
    private int follows;
    private int shops;
    private int favorShops;
    private int favorDevices;
    /**
     * tel and phone are separate fields, and this class copies neither into the other.
     */
    private String tel;
    private String groupName;
    /**
     * enterpriseId is an int while groupId is text, so the two are compared in different ways.
     */
    private int enterpriseId;
    private String groupId;
    /**
     * The only Integer among the numbers: null means no grade, where an int would read 0.
     */
    private Integer gradeId;

    /**
     * Positional constructor with 34 parameters in field order. Many neighbouring parameters share
     * a type, so a swapped pair compiles without error; pass them in exactly this order.
     */
    public UserCache(Long autoid, int dbid, int id, String userName, String showName, String thumbUrl, String sortLetter, String shortName, int idLast, int headerId, int hasThumb, int userType, int isActivated, int isSetProfile, int checkType, String email, String token, String pyName, String phone, String baiduChannelId, String baiduUserId, String address, String description, int fans, int shares, int follows, int shops, int favorShops, int favorDevices, String tel, String groupName, int enterpriseId, String groupId, Integer gradeId) {
        this.autoid = autoid;
        this.dbid = dbid;
        this.id = id;
        this.userName = userName;
        this.showName = showName;
        this.thumbUrl = thumbUrl;
        this.sortLetter = sortLetter;
        this.shortName = shortName;
        this.idLast = idLast;
        this.headerId = headerId;
        this.hasThumb = hasThumb;
        this.userType = userType;
        this.isActivated = isActivated;
        this.isSetProfile = isSetProfile;
        this.checkType = checkType;
        this.email = email;
        this.token = token;
        this.pyName = pyName;
        this.phone = phone;
        this.baiduChannelId = baiduChannelId;
        this.baiduUserId = baiduUserId;
        this.address = address;
        this.description = description;
        this.fans = fans;
        this.shares = shares;
        this.follows = follows;
        this.shops = shops;
        this.favorShops = favorShops;
        this.favorDevices = favorDevices;
        this.tel = tel;
        this.groupName = groupName;
        this.enterpriseId = enterpriseId;
        this.groupId = groupId;
        this.gradeId = gradeId;
    }

    /**
     * Leaves every int at 0 and gradeId and all Strings null; fill them with setters before
     * inserting.
     */
    public UserCache() {
    }

    public Long getAutoid() {
        return this.autoid;
    }

    public void setAutoid(Long autoid) {
        this.autoid = autoid;
    }

    public int getDbid() {
        return this.dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShowName() {
        return this.showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSortLetter() {
        return this.sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getIdLast() {
        return this.idLast;
    }

    public void setIdLast(int idLast) {
        this.idLast = idLast;
    }

    public int getHeaderId() {
        return this.headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public int getHasThumb() {
        return this.hasThumb;
    }

    public void setHasThumb(int hasThumb) {
        this.hasThumb = hasThumb;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsActivated() {
        return this.isActivated;
    }

    public void setIsActivated(int isActivated) {
        this.isActivated = isActivated;
    }

    public int getIsSetProfile() {
        return this.isSetProfile;
    }

    public void setIsSetProfile(int isSetProfile) {
        this.isSetProfile = isSetProfile;
    }

    public int getCheckType() {
        return this.checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPyName() {
        return this.pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBaiduChannelId() {
        return this.baiduChannelId;
    }

    public void setBaiduChannelId(String baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    public String getBaiduUserId() {
        return this.baiduUserId;
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFans() {
        return this.fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getShares() {
        return this.shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getFollows() {
        return this.follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getShops() {
        return this.shops;
    }

    public void setShops(int shops) {
        this.shops = shops;
    }

    public int getFavorShops() {
        return this.favorShops;
    }

    public void setFavorShops(int favorShops) {
        this.favorShops = favorShops;
    }

    public int getFavorDevices() {
        return this.favorDevices;
    }

    public void setFavorDevices(int favorDevices) {
        this.favorDevices = favorDevices;
    }

    public String getTel() {
        return this.tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getEnterpriseId() {
        return this.enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * May return null, and unboxing that into an int throws a NullPointerException.
     */
    public Integer getGradeId() {
        return this.gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

}
