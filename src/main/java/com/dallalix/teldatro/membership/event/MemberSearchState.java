/*
 * Carries one set of member search filters: a shop, tags, a keyword, a category, two
 * MemberShipSearchModel selections and four consumption bounds, all reached through plain getters
 * and setters with no checks. Implementing Serializable lets the whole object be written out and
 * read back as one value.
 */
package com.dallalix.teldatro.membership.event;

import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.result.ShopListObj;

import java.io.Serializable;

public class MemberSearchState implements Serializable {

	/**
	 * Java serialization writes every non-null field, so ShopListObj, TagJsonModel and
	 * MemberShipSearchModel must also be serializable or writing this object throws
	 * NotSerializableException.
	 */
	private ShopListObj shop;

    private TagJsonModel tags;

    /**
     * Stored exactly as given; null and empty strings are both kept, and nothing trims or checks
     * the text.
     */
    private String keyword;

    private MemberShipSearchModel genderModel;
    
    /**
     * Free-form string; no fixed set of values is enforced here.
     */
    private String category;
    
    /**
     * Second search model, kept apart from genderModel so each one is stored and restored
     * separately.
     */
    private MemberShipSearchModel blackListModel;
    
    /**
     * Consumption bounds are held as plain strings; nothing here checks their format or their
     * order.
     */
    private String totalConsumeMin;
    
    private String totalConsumeMax;
    
    private String avgConsumeMin;
    
    private String avgConsumeMax;

	public ShopListObj getShop() {
		return shop;
	}

	public void setShop(ShopListObj shop) {
		this.shop = shop;
	}

	public TagJsonModel getTags() {
		return tags;
	}

	public void setTags(TagJsonModel tags) {
		this.tags = tags;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Returns the stored model itself, so changing it changes this search state too.
	 */
	public MemberShipSearchModel getGenderModel() {
		return genderModel;
	}

	public void setGenderModel(MemberShipSearchModel genderModel) {
		this.genderModel = genderModel;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public MemberShipSearchModel getBlackListModel() {
		return blackListModel;
	}

	public void setBlackListModel(MemberShipSearchModel blackListModel) {
		this.blackListModel = blackListModel;
	}

	public String getTotalConsumeMin() {
		return totalConsumeMin;
	}

	public void setTotalConsumeMin(String totalConsumeMin) {
		this.totalConsumeMin = totalConsumeMin;
	}

	public String getTotalConsumeMax() {
		return totalConsumeMax;
	}

	public void setTotalConsumeMax(String totalConsumeMax) {
		this.totalConsumeMax = totalConsumeMax;
	}

	public String getAvgConsumeMin() {
		return avgConsumeMin;
	}

	public void setAvgConsumeMin(String avgConsumeMin) {
		this.avgConsumeMin = avgConsumeMin;
	}

	public String getAvgConsumeMax() {
		return avgConsumeMax;
	}

	public void setAvgConsumeMax(String avgConsumeMax) {
		this.avgConsumeMax = avgConsumeMax;
	}
	
	
 
}
