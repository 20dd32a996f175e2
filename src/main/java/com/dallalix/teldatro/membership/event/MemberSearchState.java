package com.dallalix.teldatro.membership.event;

import com.dallalix.teldatro.membership.model.TagJsonModel;
import com.dallalix.teldatro.model.MemberShipSearchModel;
import com.dallalix.teldatro.result.ShopListObj;

import java.io.Serializable;

/**
 * Saved state of a member search. It is Serializable, so every field type, including ShopListObj,
 * TagJsonModel and MemberShipSearchModel, must be serializable too, or writing the state fails.
 */
public class MemberSearchState implements Serializable {

	private ShopListObj shop;

    private TagJsonModel tags;

    private String keyword;

    private MemberShipSearchModel searchModel;
    
    private String category;
    
    /**
     * Second search model, kept apart from searchModel so each one is stored and restored
     * separately.
     */
    private MemberShipSearchModel secondSearchModel;
    
    /**
     * Start and end dates are held as plain strings; nothing here checks their format or their
     * order.
     */
    private String startDate;
    
    private String endDate;
    
    private String keywordFilter;
    
    private String sortOrder;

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

	public MemberShipSearchModel getSearchModel() {
		return searchModel;
	}

	public void setSearchModel(MemberShipSearchModel searchModel) {
		this.searchModel = searchModel;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public MemberShipSearchModel getSecondSearchModel() {
		return secondSearchModel;
	}

	public void setSecondSearchModel(MemberShipSearchModel secondSearchModel) {
		this.secondSearchModel = secondSearchModel;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getKeywordFilter() {
		return keywordFilter;
	}

	public void setKeywordFilter(String keywordFilter) {
		this.keywordFilter = keywordFilter;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	
 
}
