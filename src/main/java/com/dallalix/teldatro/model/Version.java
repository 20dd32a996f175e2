/*
 * Describes an available app release: the version code and name, the download url, its md5, a
 * description and a forceUpdate flag held as an int. Because it is Serializable, an instance can
 * be passed whole through Java serialization, for example as an Intent extra.
 */
package com.dallalix.teldatro.model;

import java.io.Serializable;

public class Version implements Serializable {
    private int forceUpdate;
    private String description;
    private String versionName;
    private String url;
    /**
     * md5 is stored as given; nothing in this class checks a download against it.
     */
    private String md5;
    private int versionCode;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
