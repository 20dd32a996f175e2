/*
 * Model of a shop tag: its ids, a name, a type, a shop count and the shops filed under it, plus
 * extra in-memory fields (view type, nested tag list, account, problem and home-item marker). It
 * crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * move seven fields in one fixed order, and the static CREATOR rebuilds instances from that
 * stream. The extra fields are not written, so after a round trip they come back as 0 or null.
 * Equality is decided by the tag id alone.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallalix.teldatro.ui.adapter.homeadapterv2.HomeItemMarker;

import java.util.ArrayList;
import java.util.List;

public class UserShopTagModel implements Parcelable {
    private int enterpriseId;//企业id
    private int id;//标签id
    private int isShop;//是否是店铺
    private String tagName;//标签名称
    /**
     * Set by the single-argument constructor, and parcelled between tagName and shopCount.
     */
    private int tagType;
    private int shopCount;//标签下店铺数量
    private List<FavorShop> shops;//标签下的店铺
    /**
     * Like the four fields after it, this is held only in memory. writeToParcel skips it, so a
     * parcelled copy reads 0 here.
     */
    private int viewType;
    private List<UserShopTagModel> allTag;
    private AccountInfo accountInfo;
    private CompanyProblem companyProblem;
    private HomeItemMarker homeBaseModel;

    public HomeItemMarker getHomeBaseModel() {
        return homeBaseModel;
    }

    public void setHomeBaseModel(HomeItemMarker homeBaseModel) {
        this.homeBaseModel = homeBaseModel;
    }

    public List<UserShopTagModel> getAllTag() {
        return allTag;
    }

    public void setAllTag(List<UserShopTagModel> allTag) {
        this.allTag = allTag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public CompanyProblem getCompanyProblem() {
        return companyProblem;
    }

    public void setCompanyProblem(CompanyProblem companyProblem) {
        this.companyProblem = companyProblem;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShop() {
        return isShop;
    }

    public void setIsShop(int isShop) {
        this.isShop = isShop;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int shopCount) {
        this.shopCount = shopCount;
    }

    /**
     * Lazily creates an empty list, so callers never get null. The returned list is the stored
     * one, so adding shops through it changes this model.
     */
    public List<FavorShop> getShops() {
        if(shops == null){
            shops = new ArrayList<>();
        }
        return shops;
    }

    /**
     * Null is accepted here; the next getShops call replaces it with an empty list.
     */
    public void setShops(List<FavorShop> shops) {
        this.shops = shops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enterpriseId);
        dest.writeInt(this.id);
        dest.writeInt(this.isShop);
        dest.writeString(this.tagName);
        dest.writeInt(this.tagType);
        dest.writeInt(this.shopCount);
        dest.writeTypedList(this.shops);
    }

    public UserShopTagModel() {
    }

    protected UserShopTagModel(Parcel in) {
        this.enterpriseId = in.readInt();
        this.id = in.readInt();
        this.isShop = in.readInt();
        this.tagName = in.readString();
        this.tagType = in.readInt();
        this.shopCount = in.readInt();
        this.shops = in.createTypedArrayList(FavorShop.CREATOR);
    }

    public static final Parcelable.Creator<UserShopTagModel> CREATOR = new Parcelable.Creator<UserShopTagModel>() {
        @Override
        public UserShopTagModel createFromParcel(Parcel source) {
            return new UserShopTagModel(source);
        }

        @Override
        public UserShopTagModel[] newArray(int size) {
            return new UserShopTagModel[size];
        }
    };

    /**
     * Only the id is compared, so two tags with the same id but different names or shops count as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        UserShopTagModel item = (UserShopTagModel) obj;
        return item.getId() == getId();
    }

    /**
     * Only tagType is set here; every other field keeps its default.
     */
    public UserShopTagModel(int type) {
        this.tagType = type;
    }
}
