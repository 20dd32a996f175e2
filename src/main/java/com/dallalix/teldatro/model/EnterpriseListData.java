/*
 * Carries one enterprise record as fastjson maps it, covering contact, working hours, logo,
 * industry, tenant and validity details. Every field is a private String behind a plain getter and
 * setter pair. No value is parsed or checked here, so a missing JSON key leaves its field null,
 * and numbers or flags are kept as their text.
 */
package com.dallalix.teldatro.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnterpriseListData implements Serializable {
	@JSONField(name = "contact")
	private String  contact;

	@JSONField(name = "content")
	private String  content;

	@JSONField(name = "createTime")
	private String  createTime;

	@JSONField(name = "createrId")
	private String  createrId;

	/**
	 * Counts and limits such as this one are stored as text, so callers must parse them and handle
	 * null or non-numeric values themselves.
	 */
	@JSONField(name = "depCountLimit")
	private String  depCountLimit;

	@JSONField(name = "endWorkTime")
	private String  endWorkTime;

	/**
	 * Flag-like fields such as hasLogo, isForShow, isManager and isPass are Strings here, whereas
	 * Enterprises.Enterprise stores hasLogo and isPass as ints, so values cannot be moved between
	 * the two classes unchanged.
	 */
	@JSONField(name = "hasLogo")
	private String  hasLogo;

	@JSONField(name = "id")
	private String  id;
	@JSONField(name = "industryId")
	private String  industryId;

	@JSONField(name = "insurancePhone")
	private String  insurancePhone;

	@JSONField(name = "isForShow")
	private String  isForShow;

	@JSONField(name = "isManager")
	private String  isManager;

	@JSONField(name = "isPass")
	private String  isPass;

	@JSONField(name = "logoPath")
	private String  logoPath;

	@JSONField(name = "name")
	private String  name;

	/**
	 * passwordExpireDays is text too, so any arithmetic on days needs a parse first.
	 */
	@JSONField(name = "passwordExpireDays")
	private String  passwordExpireDays;

	@JSONField(name = "phone")
	private String  phone;

	@JSONField(name = "pyName")
	private String  pyName;

	@JSONField(name = "shortName")
	private String  shortName;

	@JSONField(name = "startWorkTime")
	private String  startWorkTime;

	/**
	 * This is the only snake_case key: the JSON key "system_name" fills the camelCase systemName
	 * field.
	 */
	@JSONField(name = "system_name")
	private String  systemName;

	@JSONField(name = "tenantId")
	private String  tenantId;

	/**
	 * validateDate, like createTime and the two work times, is unparsed text in whatever format
	 * the JSON supplies.
	 */
	@JSONField(name = "validateDate")
	private String  validateDate;

	/**
	 * The accessors below only read or write their field, with no conversion, copying or
	 * validation.
	 */
	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getDepCountLimit() {
		return depCountLimit;
	}

	public void setDepCountLimit(String depCountLimit) {
		this.depCountLimit = depCountLimit;
	}

	public String getEndWorkTime() {
		return endWorkTime;
	}

	public void setEndWorkTime(String endWorkTime) {
		this.endWorkTime = endWorkTime;
	}

	public String getHasLogo() {
		return hasLogo;
	}

	public void setHasLogo(String hasLogo) {
		this.hasLogo = hasLogo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIndustryId() {
		return industryId;
	}

	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}

	public String getInsurancePhone() {
		return insurancePhone;
	}

	public void setInsurancePhone(String insurancePhone) {
		this.insurancePhone = insurancePhone;
	}

	public String getIsForShow() {
		return isForShow;
	}

	public void setIsForShow(String isForShow) {
		this.isForShow = isForShow;
	}

	public String getIsManager() {
		return isManager;
	}

	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}

	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasswordExpireDays() {
		return passwordExpireDays;
	}

	public void setPasswordExpireDays(String passwordExpireDays) {
		this.passwordExpireDays = passwordExpireDays;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPyName() {
		return pyName;
	}

	public void setPyName(String pyName) {
		this.pyName = pyName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStartWorkTime() {
		return startWorkTime;
	}

	public void setStartWorkTime(String startWorkTime) {
		this.startWorkTime = startWorkTime;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getValidateDate() {
		return validateDate;
	}

	public void setValidateDate(String validateDate) {
		this.validateDate = validateDate;
	}
}
