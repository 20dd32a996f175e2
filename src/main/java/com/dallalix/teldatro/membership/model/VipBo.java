/*
 * Holds one customer's profile, visit, spending and registration data as a serializable bean that
 * callers read and write through getters and setters. A few accessors carry logic. getTagList
 * creates the tag list on first read, and regType starts at -1 and is read back as an int. equals
 * and hashCode rest on faceCustomerId alone, so two beans sharing a faceCustomerId count as one
 * entry in a HashSet or as one HashMap key.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization reaches the nested lists too: with Java serialization, a bean whose tagList or
 * oftenGoods holds elements serializes only if those element types are serializable as well.
 */
public class VipBo implements Serializable {
    private Integer id;						//主键id

    private String name;					//顾客的姓名

    private Integer gender;					//0 保密;1 男;2 女

    private String faceUrl;                 //原始图片路径

    private String standardFaceUrl;         // 标准图片路劲

    private String phoneNumber;				//手机号码

    private Integer isRealName;				//是否实名 ——> 1 实名 ；0 非实名

    private String birthday;				//生日时间

    private String mail;					//电子邮箱

    private String address;					//居住地址

    private String educationLevel;			//教育程度

    private String occupation;				//职业 学生、上班族、其他

    private Integer incomeLevel;				//收入水平 0低 1中 2高

    private String identificationNumber;    //身份证号码

    /**
     * Stays null until getTagList first runs or setTagList supplies a list; read it through the
     * getter, which never returns null.
     */
    private List<VipTags> tagList;			//顾客标签

    private String medicalInsuranceNumber;  //医保号

    /**
     * Exposed as the bean property checked through isChecked and setChecked; being primitive, it
     * starts false and cannot be null.
     */
    private boolean mChecked;               //是否选中

    private List<CostStatisticsVo> oftenGoods; //常去商品

    private Integer isVip;                   // 是否为vip

    private Integer isBlackList;             // 是否为黑名单

    private String thisArriveDate;          // 本次到访时间

    private String lastArriveDate;			//最后到访时间

    private String lastArriveDepName;		//最后到访的部门或门店名称

    private String lastConsumeDate;			//最后消费时间

    private String lastConsumeDepName;		//最后消费的部门或门店名称

    private Double lastConsumeMoney;		//最后消费金额

    private String sortLetter;				//根据姓名首字母排序

    private Integer vipLevel;               // 会员等级数值

    private String vipLevelName;            // vip登记名字

    /**
     * Starts at 0.0 rather than null, so a bean that was never filled reports zero spending;
     * setTotalPrice(null) can still put null back.
     */
    private Double totalPrice = 0d;              // 消费总金额

    /**
     * Like totalPrice, starts at 0, so an unfilled bean reports zero tickets instead of null.
     */
    private Integer ticketNum = 0;               // 消费总次数

    private Integer repeatedArrivalTimes;    // 复访次数

    /**
     * Sole key of equals and hashCode. Changing it while the bean sits in a HashSet or serves as a
     * HashMap key leaves it filed under its old hash, where lookups no longer find it.
     */
    private Integer faceCustomerId;
    private Integer faceSetDetailId;        // 图片id

    private String receptionName;           // 接待人员姓名

    private String receptionTime;           // 接待时间

    private Integer isReception;            // 是否今日接待

    private Integer vipId;


    private String errorReason;              // 添加vip会员失败原因

    // 登记类型 0顾客 1会员 2vip(1,VIP;2,白金VIP)
    private Integer regType = -1;

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
    public Integer getVipId() {
        return vipId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public Integer getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(Integer isBlackList) {
        this.isBlackList = isBlackList;
    }

    public Integer getVipLevelId() {
        return vipLevelId;
    }

    public void setVipLevelId(Integer vipLevelId) {
        this.vipLevelId = vipLevelId;
    }

    /**
     * Declared among the accessors, but field position has no effect in Java; this is an ordinary
     * instance field that starts null.
     */
    private Integer vipLevelId ;
    public  String getStandardFaceUrl() {
        return standardFaceUrl;
    }

    public void setStandardFaceUrl(String standardFaceUrl) {
        this.standardFaceUrl = standardFaceUrl;
    }

    public Integer getFaceSetDetailId() {
        return faceSetDetailId;
    }

    public void setFaceSetDetailId(Integer faceSetDetailId) {
        this.faceSetDetailId = faceSetDetailId;
    }

    public String getMedicalInsuranceNumber() {
        return medicalInsuranceNumber;
    }

    public void setMedicalInsuranceNumber(String medicalInsuranceNumber) {
        this.medicalInsuranceNumber = medicalInsuranceNumber;
    }

    public Integer getRepeatedArrivalTimes() {
        return repeatedArrivalTimes;
    }

    public void setRepeatedArrivalTimes(Integer repeatedArrivalTimes) {
        this.repeatedArrivalTimes = repeatedArrivalTimes;
    }

    /**
     * Unboxes regType into an int, giving -1 until one of the setRegType overloads runs.
     */
    public int getRegType() {
        return regType;
    }

    /**
     * Writes the same field as the Integer overload further down; an int argument such as
     * setRegType(1) selects this one.
     */
    public void setRegType(int regType) {
        this.regType = regType;
    }

    public Integer getFaceCustomerId() {
        return faceCustomerId;
    }

    public void setFaceCustomerId(Integer faceCustomerId) {
        this.faceCustomerId = faceCustomerId;
    }

    public Integer isVip() {
        return regType;
    }

    public Integer getIsVip() {
        return regType;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public String getReceptionName() {
        return receptionName;
    }

    public void setReceptionName(String receptionName) {
        this.receptionName = receptionName;
    }

    public String getReceptionTime() {
        return receptionTime;
    }

    public void setReceptionTime(String receptionTime) {
        this.receptionTime = receptionTime;
    }

    public Integer getIsReception() {
        return isReception;
    }

    public void setIsReception(Integer isReception) {
        this.isReception = isReception;
    }

    public void setVip(Integer vip) {
        isVip = vip;
    }

    public List<CostStatisticsVo> getOftenGoods() {
        return oftenGoods;
    }

    public void setOftenGoods(List<CostStatisticsVo> oftenGoods) {
        this.oftenGoods = oftenGoods;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getThisArriveDate() {
        return thisArriveDate;
    }

    public void setThisArriveDate(String thisArriveDate) {
        this.thisArriveDate = thisArriveDate;
    }

    public String getVipLevelName() {
        return vipLevelName;
    }

    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getLastArriveDate() {
        return lastArriveDate;
    }

    public void setLastArriveDate(String lastArriveDate) {
        this.lastArriveDate = lastArriveDate;
    }

    public String getLastArriveDepName() {
        return lastArriveDepName;
    }

    public void setLastArriveDepName(String lastArriveDepName) {
        this.lastArriveDepName = lastArriveDepName;
    }

    public String getLastConsumeDate() {
        return lastConsumeDate;
    }

    public void setLastConsumeDate(String lastConsumeDate) {
        this.lastConsumeDate = lastConsumeDate;
    }

    public String getLastConsumeDepName() {
        return lastConsumeDepName;
    }

    public void setLastConsumeDepName(String lastConsumeDepName) {
        this.lastConsumeDepName = lastConsumeDepName;
    }

    public Double getLastConsumeMoney() {
        return lastConsumeMoney;
    }

    public void setLastConsumeMoney(Double lastConsumeMoney) {
        this.lastConsumeMoney = lastConsumeMoney;
    }

    /**
     * On the first read of a null list, creates and stores an empty ArrayList. Callers can
     * therefore add tags to the returned list directly, and the additions stay on this bean.
     */
    public List<VipTags> getTagList() {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        return tagList;
    }

    /**
     * Passing null is allowed: the next getTagList call replaces it with a fresh empty list.
     */
    public void setTagList(List<VipTags> tagList) {
        this.tagList = tagList;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Integer getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(Integer isRealName) {
        this.isRealName = isRealName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Integer getIncomeLevel() {
        return incomeLevel;
    }

    public void setIncomeLevel(Integer incomeLevel) {
        this.incomeLevel = incomeLevel;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    /**
     * Java selects this overload for Integer arguments, including a null reference. A null stored
     * here cannot be read back through getRegType, whose unboxing to int would throw
     * NullPointerException.
     */
    public void setRegType(Integer regType) {
        this.regType = regType;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * Two VipBo are equal when their faceCustomerId values match; all other fields are ignored.
     * Other types, a null argument or a null faceCustomerId compare unequal, except an instance
     * with itself. hashCode follows faceCustomerId so hash-based collections group equal instances.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference is the one case in which a bean whose faceCustomerId is null counts as
        // equal.
        if (this == obj) {
            return true;
        }
        // Rejects null and other classes, which also guarantees that the cast below succeeds;
        // subclasses of VipBo pass this check.
        if (!(obj instanceof VipBo)) {
            return false;
        }
        // Example: beans with faceCustomerId 42 but different ids and names are equal. Two
        // distinct beans whose faceCustomerId is null are not, because the null check on this side
        // fails first.
        return faceCustomerId != null && faceCustomerId.equals(((VipBo) obj).getFaceCustomerId());
    }

    @Override
    public int hashCode() {
        // Beans without a faceCustomerId fall back to their identity hash, which agrees with
        // equals since such a bean equals only itself. Two beans with faceCustomerId 42 both hash
        // to 42.
        return faceCustomerId != null ? faceCustomerId.hashCode() : System.identityHashCode(this);
    }
}
