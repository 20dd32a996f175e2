/*
 * Carries a set of text fields: overall, checked, unchecked, passing and failing counts, a
 * record's id, status and name, per-item tallies, marks, and a money value with a type and a
 * string form. Every field is a String, so numbers arrive and leave as text and any parsing
 * belongs to the caller. A field that was never set stays null. Each getter and setter touches
 * only its own field, with no validation and no shared state.
 */
package com.dallalix.teldatro.model;

public class CheckCenterOperateResultData {

    private String count;
    private String checkCount;
    private String uncheckCount;
    private String okCount;
    private String nookCount;
    private String recordId;
    private String recordStatus;
    private String recordName;
    private String disablePresetCount;

    /**
     * The item tallies are stored apart from the counts above, and nothing here derives one set
     * from the other. itemAllCount need not equal itemOkCount plus itemUnokCount plus
     * itemNoApplyCount unless the caller makes it so.
     */
    private String itemAllCount;
    private String itemOkCount;
    private String itemUnokCount;
    private String itemNoApplyCount;
    /**
     * Kept as text like the rest, so a caller that wants an index must parse it and handle null or
     * non-numeric values itself.
     */
    private String firstUnCheckPresetIndex;
    private String markStr;
    private String extraMark;
    /**
     * money, moneyType and moneyStr are set independently, and nothing here keeps moneyStr in step
     * with money.
     */
    private String money;
    private String moneyType;
    private String moneyStr;


    public String getCount() {
        return count;
    }

    public String getDisablePresetCount() {
        return disablePresetCount;
    }

    public String getCheckCount() {
        return checkCount;
    }

    /**
     * The accessor pair is spelled UnCheckCount with a capital C while the field is uncheckCount,
     * so search by the accessor spelling when tracing callers.
     */
    public String getUnCheckCount() {
        return uncheckCount;
    }

    public String getOkCount() {
        return okCount;
    }

    public String getNookCount() {
        return nookCount;
    }


    public String getRecordId() {
        return recordId;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDisablePresetCount(String disablePresetCount) {
        this.disablePresetCount = disablePresetCount;
    }

    /**
     * The parameter is named count, but this setter writes checkCount, not the count field. The
     * other setters below that take a count parameter likewise write only their own fields.
     */
    public void setCheckCount(String count) {
        this.checkCount = count;
    }

    public void setUnCheckCount(String count) {
        this.uncheckCount = count;
    }

    public void setOkCount(String count) {
        this.okCount = count;
    }

    public void setNookCount(String count) {
        this.nookCount = count;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }


    public String getItemAllCount() {
        return itemAllCount;
    }

    public void setItemAllCount(String itemAllCount) {
        this.itemAllCount = itemAllCount;
    }

    public String getItemOkCount() {
        return itemOkCount;
    }

    public void setItemOkCount(String itemOkCount) {
        this.itemOkCount = itemOkCount;
    }

    public String getItemUnokCount() {
        return itemUnokCount;
    }

    public void setItemUnokCount(String itemUnokCount) {
        this.itemUnokCount = itemUnokCount;
    }

    public String getItemNoApplyCount() {
        return itemNoApplyCount;
    }

    public void setItemNoApplyCount(String itemNoApplyCount) {
        this.itemNoApplyCount = itemNoApplyCount;
    }

    public String getFirstUnCheckPresetIndex() {
        return firstUnCheckPresetIndex;
    }

    public void setFirstUnCheckPresetIndex(String firstUnCheckPresetIndex) {
        this.firstUnCheckPresetIndex = firstUnCheckPresetIndex;
    }

    public String getMarkStr() {
        return markStr;
    }

    public void setMarkStr(String markStr) {
        this.markStr = markStr;
    }

    public String getExtraMark() {
        return extraMark;
    }

    public void setExtraMark(String extraMark) {
        this.extraMark = extraMark;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

}
