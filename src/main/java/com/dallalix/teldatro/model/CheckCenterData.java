/*
 * A Parcelable record of one check item: ids, names, a description, a status, a url, an operated
 * flag and its department. writeToParcel writes the eleven fields in a fixed order.
 * CREATOR.createFromParcel reads them back in that same order through the setters. The two lists
 * must stay in step: a parcel holds no field names, so a swapped, added or missing entry shifts
 * every later read.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckCenterData implements Parcelable {
	private int id;
	private int taskRecordId;
	private String taskRecordName;
	private String description;
	private String name;
	private String preName;
	private int status;
	private String standardUrl;
	private int isOperated;
	private int depId;
	private String depName;

	public int getId() {
		return id;
	}

	public int getTaskRecordId() {
		return taskRecordId;
	}

	public String getTaskRecordName() {
		return taskRecordName;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public String getPreName() {
		return preName;
	}

	public int getStatus() {
		return status;
	}

	public String getStandardUrl() {
		return standardUrl;
	}

	public int getIsOperated() {
		return isOperated;
	}

	public int getDepId() {
		return depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTaskRecordId(int taskRecordId) {
		this.taskRecordId = taskRecordId;
	}

	public void setTaskRecordName(String taskRecordName) {
		this.taskRecordName = taskRecordName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreName(String preName) {
		this.preName = preName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStandardUrl(String standardUrl) {
		this.standardUrl = standardUrl;
	}

	public void setIsOperated(int isOperated) {
		this.isOperated = isOperated;
	}

	public void setDepId(int depId) {
		this.depId = depId;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	@Override
	public String toString() {
		// Prints every field, with unset strings shown as "null".
		return "CheckCenterData [id=" + id + ", taskRecordId=" + taskRecordId + ", taskRecordName=" + taskRecordName
				+ ", description=" + description + ", name=" + name + ", preName=" + preName + ", status=" + status
				+ ", standardUrl=" + standardUrl + ", isOperated=" + isOperated + ", depId=" + depId + ", depName="
				+ depName + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is int, int, four strings, int, string, int, int, string. createFromParcel
		// must mirror it exactly.
		dest.writeInt(id);
		dest.writeInt(taskRecordId);
		dest.writeString(taskRecordName);
		dest.writeString(description);
		dest.writeString(name);
		dest.writeString(preName);
		dest.writeInt(status);
		dest.writeString(standardUrl);
		dest.writeInt(isOperated);
		dest.writeInt(depId);
		dest.writeString(depName);
	}

	/**
	 * Android looks up this public static field by the name CREATOR when it rebuilds the object
	 * from a parcel.
	 */
	public static final Creator<CheckCenterData> CREATOR = new Creator<CheckCenterData>() {

		@Override
		public CheckCenterData[] newArray(int size) {
			// Only allocates the array; every element starts as null.
			return new CheckCenterData[size];
		}

		@Override
		public CheckCenterData createFromParcel(Parcel source) {
			// Each read consumes the next value, so the setters must be called in the same order
			// that writeToParcel used.
			CheckCenterData data = new CheckCenterData();
			data.setId(source.readInt());
			data.setTaskRecordId(source.readInt());
			data.setTaskRecordName(source.readString());
			data.setDescription(source.readString());
			data.setName(source.readString());
			data.setPreName(source.readString());
			data.setStatus(source.readInt());
			data.setStandardUrl(source.readString());
			data.setIsOperated(source.readInt());
			data.setDepId(source.readInt());
			data.setDepName(source.readString());
			return data;
		}
	};
}
