/*
 * Describes one goods list record: department, user, list number, creation and end times, related
 * ids and the goods it contains. It stores exactly what it is given and hands back the same
 * references, with no validation. TicketJsonModel carries a list of these as its content.
 */
package com.dallalix.teldatro.model;

import java.util.Date;
import java.util.List;

public class ListNumberGoodsEx {
    private String depName;
    private String userName;
    /**
     * Date objects are mutable and are stored and returned as the same instance, so changing a
     * returned Date also changes this record.
     */
    private Date endTime;
    private Date createTime;
    private String listNum;
    /**
     * depId is a string, while videoId, id and listId are boxed Integers that stay null until set.
     */
    private String depId;
    private Integer videoId;
    private Integer id;
    private Integer listId;
    private String equipmentId;
    /**
     * The goods list is held by reference and stays null until set.
     */
    private List<ListNumberGoods> goods;

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getListNum() {
        return listNum;
    }

    public void setListNum(String listNum) {
        this.listNum = listNum;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getListId() {
        return listId;
    }

    public void setListId(Integer listId) {
        this.listId = listId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public List<ListNumberGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ListNumberGoods> goods) {
        this.goods = goods;
    }
}
