/*
 * Represents a shop in two roles: as a row of the annotated database table Teldatro_Shop, and as a
 * Parcelable that Android can pass between components. Fields with @Column are persisted.
 * headerId, score, isChecked, devices, isUnClick and thumbUrl have no @Column, yet all of them are
 * still written to the parcel. equals and hashCode use the id alone, while compareTo orders shops
 * by name with a Chinese-locale collator. writeToParcel and the Parcel constructor must keep the
 * same field order, and a ShopListObj can be turned into a partly filled shop.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dallalix.teldatro.result.ShopListObj;
import com.teldatro.framework.xutils.db.annotation.Column;
import com.teldatro.framework.xutils.db.annotation.Table;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Table(name="Teldatro_Shop")
public class FavorShop implements Parcelable,Comparable<FavorShop> {
	private int				headerId;
	private int				score;
	private boolean isChecked;

	@Column(name="id")
	private int				id;

	@Column(name="name")
	private String		name;

	@Column(name="phone")
	private String		phone;

	@Column(name="address")
	private String		address;

	@Column(name="location")
	private String		location;

	@Column(name="longitude")
	private String		longitude;

	@Column(name="latitude")
	private String		latitude;

	@Column(name="favorStatus")
	private String		favorStatus;

	@Column(name="sortLetter")
	private String		sortLetter;

	@Column(name="isFavored")
	private boolean			isFavored;

	@Column(name="totalSale")
	private String		totalSale;

	@Column(name="customers")
	private String		customers;

	@Column(name="device")
	private String		device;

	private	List<Device>		devices;

	@Column(name="tag")
	private String		tag;

	@Column(name="deviceCount")
	private int deviceCount;

	@Column(name="updateTime")
	private String		updateTime;

	private boolean 		isUnClick = false;

	@Column(name = "pyName")
	private String pyName;

	private String thumbUrl;

	@Column(name = "idid", isId = true, autoGen = true)
	private int idid;

	public boolean isUnClick() {
		return isUnClick;
	}

	public void setUnClick(boolean unClick) {
		isUnClick = unClick;
	}

	public int getIdid() {
		return idid;
	}

	public void setIdid(int idid) {
		this.idid = idid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}


	public int getId() {
		return id;
	}

	public int getHeaderId() {
		return headerId;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getPhone() {
		return phone;
	}

	public String getLocation() {
		return location;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getFavorStatus() {
		return favorStatus;
	}

	public boolean isFavored() {
		return isFavored;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setHeaderId(int headerId) {
		this.headerId = headerId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setFavorStatus(String favorStatus) {
		this.favorStatus = favorStatus;
	}

	public void setFavored(boolean favored) {
		isFavored = favored;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public String getTotalSale() {
		return totalSale;
	}

	public String getCustomers() {
		return customers;
	}

	public void setTotalSale(String totalSale) {
		this.totalSale = totalSale;
	}

	public void setCustomers(String customers) {
		this.customers = customers;
	}

	public List<Device> getDevices() {
		return devices;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getDeviceCount() {
		return deviceCount;
	}

	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	public String getPyName() {
		return pyName;
	}

	public void setPyName(String pyName) {
		this.pyName = pyName;
	}


	/**
	 * Leaves every field at its Java default of 0, false or null, except isUnClick, which its
	 * initializer sets to false.
	 */
	public FavorShop() {
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	@Override
	public String toString() {
		return "FavorShop{" +
				"idid=" + idid +
				", id=" + id +
				", headerId=" + headerId +
				", score=" + score +
				", name='" + name + '\'' +
				", phone='" + phone + '\'' +
				", address='" + address + '\'' +
				", location='" + location + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", favorStatus='" + favorStatus + '\'' +
				", sortLetter='" + sortLetter + '\'' +
				", isFavored=" + isFavored +
				", totalSale='" + totalSale + '\'' +
				", customers='" + customers + '\'' +
				", devices=" + devices +
				", isChecked=" + isChecked +
				", device='" + device + '\'' +
				", updateTime='" + updateTime + '\'' +
				", isUnClick=" + isUnClick +
				", thumbUrl='" + thumbUrl + '\'' +
				", tag='" + tag + '\'' +
				", deviceCount=" + deviceCount +
				", pyName='" + pyName + '\'' +
				'}';
	}

	/**
	 * Two shops are equal when their ids match, whatever their other fields. hashCode is derived
	 * from the id too, so equal shops land in the same bucket of a hash set or map.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null and for other types, so equals returns false rather than
		// throwing.
		if (!(o instanceof FavorShop)) {
			return false;
		}
		FavorShop currentShop = (FavorShop) o;
		// Only id counts: two shops both with id 5 but different names are equal, so list contains
		// or remove will match either one.
		return (currentShop.getId() == this.id);
	}

	@Override
	public int hashCode() {
		// Returning id directly gives equal ids equal hashes, which keeps hash sets and maps
		// consistent with equals.
		return id;
	}

	@Override
	public int compareTo(@NonNull FavorShop another) {
		// The Locale.CHINESE collator orders names by that locale's collation rules rather than by
		// raw UTF-16 values as String.compareTo would; both names are expected to be non-null.
		Collator instance = Collator.getInstance(Locale.CHINESE);
		// Name order is independent of equals, so two shops with the same name but different ids
		// compare as 0 yet are not equal.
		return instance.compare(name,another.getName());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format: the Parcel constructor reads the same fields in
		// the same order, so any field added, removed or moved here must be mirrored there.
		dest.writeInt(this.idid);
		dest.writeInt(this.id);
		dest.writeInt(this.headerId);
		dest.writeInt(this.score);
		dest.writeString(this.name);
		dest.writeString(this.phone);
		dest.writeString(this.address);
		dest.writeString(this.location);
		dest.writeString(this.longitude);
		dest.writeString(this.latitude);
		dest.writeString(this.favorStatus);
		dest.writeString(this.sortLetter);
		// Booleans are written as one byte, 1 for true and 0 for false, and the reader treats any
		// non-zero byte as true.
		dest.writeByte(this.isFavored ? (byte) 1 : (byte) 0);
		dest.writeString(this.totalSale);
		dest.writeString(this.customers);
		// writeList writes each element as a typed value, so every Device must be a type a Parcel
		// can write, and the reader restores them with Device's class loader.
		dest.writeList(this.devices);
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
		dest.writeString(this.device);
		dest.writeString(this.updateTime);
		dest.writeByte(this.isUnClick ? (byte) 1 : (byte) 0);
		dest.writeString(this.thumbUrl);
		dest.writeString(this.tag);
		dest.writeInt(this.deviceCount);
		dest.writeString(this.pyName);
	}

	protected FavorShop(Parcel in) {
		this.idid = in.readInt();
		this.id = in.readInt();
		this.headerId = in.readInt();
		this.score = in.readInt();
		this.name = in.readString();
		this.phone = in.readString();
		this.address = in.readString();
		this.location = in.readString();
		this.longitude = in.readString();
		this.latitude = in.readString();
		this.favorStatus = in.readString();
		this.sortLetter = in.readString();
		this.isFavored = in.readByte() != 0;
		this.totalSale = in.readString();
		this.customers = in.readString();
		// The list is created empty before readList fills it, so devices is never null after
		// unparceling, even if it was null when written.
		this.devices = new ArrayList<Device>();
		in.readList(this.devices, Device.class.getClassLoader());
		this.isChecked = in.readByte() != 0;
		this.device = in.readString();
		this.updateTime = in.readString();
		this.isUnClick = in.readByte() != 0;
		this.thumbUrl = in.readString();
		this.tag = in.readString();
		this.deviceCount = in.readInt();
		this.pyName = in.readString();
	}

	/**
	 * Copies only id, name, the selected state, the sort letter and the date (into updateTime)
	 * from a list item and leaves every other field at its default; such a shop still equals any
	 * other shop with the same id.
	 */
	public FavorShop(ShopListObj shop) {
		id = shop.getId();
		name = shop.getName();
		isChecked = shop.isSelected();
		sortLetter = shop.getSortLetter();
		updateTime = shop.getDate();
	}

	/**
	 * CREATOR is the static factory Android uses to rebuild shops from a parcel; newArray only
	 * allocates the array and leaves every slot null.
	 */
	public static final Creator<FavorShop> CREATOR = new Creator<FavorShop>() {
		@Override
		public FavorShop createFromParcel(Parcel source) {
			return new FavorShop(source);
		}

		@Override
		public FavorShop[] newArray(int size) {
			return new FavorShop[size];
		}
	};
}
