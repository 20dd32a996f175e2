/*
 * Carries a shop's status and profile, including score, customer count, sales, weather, contact
 * details, coordinates, devices and store attributes. It implements Parcelable so it can travel
 * between Android components. writeToParcel writes the fields in a fixed sequence, the Parcel
 * constructor reads them back in exactly that sequence, and CREATOR calls that constructor to
 * rebuild instances. A field added to the class must be written and read at the same position in
 * both methods, or every later value is read into the wrong field.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopStatus implements Parcelable {

    private int id;
    private double score;
    private int customers;
    private double totalSale;
    private int isShop;

    private String weather;

    private String address;

    private String weatherImg;

    private String temp;
    private String depName;
    private String phone;

    private String latitude;
    private String longitude;

    /**
     * Parcelled with writeList and read back into a fresh ArrayList using Device's class loader.
     */
    private List<Device> devices;

    private String contactor;//联系人
    private int monthFlow;//月入店流量
    private double monthSales;//月销售额
    /**
     * The boxed fields bandWidth, storeArea and ipcCountLimit can hold null, so they are parcelled
     * with writeValue/readValue, which record a type tag and let null come back as null.
     */
    private Integer bandWidth;//网络带宽
    private Double storeArea;//门店面积


    private String location;//地区
    private String organizeName;//店铺标签
    private String startWorkTime;//上班时间
    private String endWorkTime;//下班时间
    private String salespersonNum;//销售人数
    /**
     * Starts at 10 only for objects built with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private Integer ipcCountLimit = 10;//IPC数量限制

    /**
     * Leaves every field at its Java default except ipcCountLimit, which is 10; values are then
     * filled through the setters.
     */
    public ShopStatus() {
    }

    /**
     * Rebuilds an instance from a Parcel. A Parcel carries no field names, so each read must match
     * the type and position of the matching write in writeToParcel. A read of the wrong type or
     * count shifts every value after it.
     */
    protected ShopStatus(Parcel in) {
        id = in.readInt();
        score = in.readDouble();
        customers = in.readInt();
        totalSale = in.readDouble();
        isShop = in.readInt();
        weather = in.readString();
        address = in.readString();
        weatherImg = in.readString();
        temp = in.readString();
        depName = in.readString();
        phone = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // readList fills an existing list, so an empty ArrayList is created first to receive the
        // parcelled devices.
        devices = new ArrayList<>();
        in.readList(devices, Device.class.getClassLoader());
        this.contactor = in.readString();
        this.monthFlow = in.readInt();
        this.monthSales = in.readDouble();
        // readValue returns Object; the casts match the boxed Integer and Double that writeValue
        // stored for these fields.
        this.bandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.storeArea = (Double) in.readValue(Double.class.getClassLoader());
        this.location = in.readString();
        this.organizeName = in.readString();
        this.startWorkTime = in.readString();
        this.endWorkTime = in.readString();
        this.salespersonNum = in.readString();
        // Read last because writeToParcel writes ipcCountLimit last.
        this.ipcCountLimit = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public int getMonthFlow() {
        return monthFlow;
    }

    public void setMonthFlow(int monthFlow) {
        this.monthFlow = monthFlow;
    }

    public double getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(double monthSales) {
        this.monthSales = monthSales;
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

    public double getScore() {
        return score;
    }

    public int getCustomers() {
        return customers;
    }

    public double getTotalSale() {
        return totalSale;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeatherImg() {
        return weatherImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTemp() {
        return temp;
    }

    public String getDepName() {
        return depName;
    }

    public String getPhone() {
        return phone;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    /**
     * This int overload widens its argument into the double field. A call with an int argument
     * resolves here, while a double argument resolves to the double overload further down.
     */
    public void setTotalSale(int totalSale) {
        this.totalSale = totalSale;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeatherImg(String weatherImg) {
        this.weatherImg = weatherImg;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Double overload of setTotalSale, chosen for double arguments; both overloads write the same
     * field.
     */
    public void setTotalSale(double totalSale) {
        this.totalSale = totalSale;
    }

    public Integer getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(Integer bandWidth) {
        this.bandWidth = bandWidth;
    }

    public Double getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(Double storeArea) {
        this.storeArea = storeArea;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public String getSalespersonNum() {
        return salespersonNum;
    }

    public void setSalespersonNum(String salespersonNum) {
        this.salespersonNum = salespersonNum;
    }

    public Integer getIpcCountLimit() {
        return ipcCountLimit;
    }

    public void setIpcCountLimit(Integer ipcCountLimit) {
        this.ipcCountLimit = ipcCountLimit;
    }

    /**
     * Parcelable factory: createFromParcel hands the Parcel to the protected constructor, and
     * newArray allocates a typed array of the requested size with null slots.
     */
    public static final Creator<ShopStatus> CREATOR = new Creator<ShopStatus>() {
        @Override
        public ShopStatus createFromParcel(Parcel in) {
            return new ShopStatus(in);
        }

        @Override
        public ShopStatus[] newArray(int size) {
            return new ShopStatus[size];
        }
    };

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed sequence the Parcel constructor reads back one for one; flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(score);
        dest.writeInt(customers);
        dest.writeDouble(totalSale);
        dest.writeInt(isShop);
        dest.writeString(weather);
        dest.writeString(address);
        dest.writeString(weatherImg);
        dest.writeString(temp);
        dest.writeString(depName);
        dest.writeString(phone);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // writeList writes each element through Parcel's value writing, so each Device must be a
        // type Parcel can write.
        dest.writeList(devices);
        dest.writeString(this.contactor);
        dest.writeInt(this.monthFlow);
        dest.writeDouble(this.monthSales);
        // writeValue is used instead of writeInt or writeDouble because these boxed fields may be
        // null.
        dest.writeValue(this.bandWidth);
        dest.writeValue(this.storeArea);
        dest.writeString(this.location);
        dest.writeString(this.organizeName);
        dest.writeString(this.startWorkTime);
        dest.writeString(this.endWorkTime);
        dest.writeString(this.salespersonNum);
        dest.writeValue(this.ipcCountLimit);
    }
}
