/*
 * Holds one ticket package record read from JSON. Gson maps each key named in @SerializedName onto
 * a private field, and plain getters and setters expose the fields. The class is Serializable, so
 * it can travel in an Intent or Bundle, and TicketPackageInfoBean nests it as the package part of
 * a detail record. Counts and flags are Integer rather than int, so a key missing from the JSON
 * leaves null. price is a primitive double and reads 0.0 when absent.
 */
package com.lanrobex.app.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 套票
 */
public class TicketPackageBean implements Serializable {

    // 主键id
    @SerializedName("id")
    private String id;
    // 编码
    @SerializedName("ticketPackageCode")
    private String ticketPackageCode;
    // 名称
    @SerializedName("ticketPackageName")
    private String ticketPackageName;
    // 图片地址
    @SerializedName("ticketPackageImg")
    private String ticketPackageImg;
    // 标准销售价格
    @SerializedName("price")
    private double price;
    // 券数量
    @SerializedName("number")
    private Integer number;
    /**
     * Read from "totalNum" and kept apart from number. Like number, it is null when the key is
     * missing.
     */
    @SerializedName("totalNum")
    private Integer totalNum;
    /**
     * Raw integer from "effectiveType". This class stores the code but gives it no meaning.
     */
    @SerializedName("effectiveType")
    private Integer effectiveType;
    /**
     * Read from "effectiveValue" alongside effectiveType and stored as given. It is null when
     * absent.
     */
    @SerializedName("effectiveValue")
    private Integer effectiveValue;
    // 套票类型
    @SerializedName("classId")
    private String classId;
    // 上下架
    @SerializedName("isShelf")
    private Integer isShelf;
    // 门店
    @SerializedName("shopId")
    private String shopId;
    // 企业
    @SerializedName("compId")
    private String compId;
    // 备注
    @SerializedName("remark")
    private String remark;
    // 创建者
    @SerializedName("createUid")
    private String createUid;
    // 创建日期
    @SerializedName("createTime")
    private String createTime;
    // 修改日期
    @SerializedName("modifyTime")
    private String modifyTime;
    // 修改者
    @SerializedName("modifyUid")
    private String modifyUid;
    // 是否删除
    @SerializedName("deleted")
    private Integer deleted;
    // 是否总部数据
    @SerializedName("isMasterData")
    private Integer isMasterData;
    // 总部数据id
    @SerializedName("masterDataId")
    private String masterDataId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketPackageCode() {
        return ticketPackageCode;
    }

    public void setTicketPackageCode(String ticketPackageCode) {
        this.ticketPackageCode = ticketPackageCode;
    }

    public String getTicketPackageName() {
        return ticketPackageName;
    }

    public void setTicketPackageName(String ticketPackageName) {
        this.ticketPackageName = ticketPackageName;
    }

    public String getTicketPackageImg() {
        return ticketPackageImg;
    }

    public void setTicketPackageImg(String ticketPackageImg) {
        this.ticketPackageImg = ticketPackageImg;
    }

    /**
     * Returns 0.0 when the JSON had no price, since a double field cannot hold null. A missing
     * price and a zero price look the same here.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * May return null. Unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Like getNumber, this can return null, so check it before unboxing or doing arithmetic.
     */
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(Integer effectiveType) {
        this.effectiveType = effectiveType;
    }

    public Integer getEffectiveValue() {
        return effectiveValue;
    }

    public void setEffectiveValue(Integer effectiveValue) {
        this.effectiveValue = effectiveValue;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * Returns the shelf flag as the raw integer, or null. The class does not turn it into a
     * boolean.
     */
    public Integer getIsShelf() {
        return isShelf;
    }

    public void setIsShelf(Integer isShelf) {
        this.isShelf = isShelf;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    /**
     * Dates stay as the strings found in the JSON. Nothing here parses or checks them.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUid() {
        return modifyUid;
    }

    public void setModifyUid(String modifyUid) {
        this.modifyUid = modifyUid;
    }

    /**
     * The deleted flag is passed through as an Integer. A record with deleted set is still kept
     * and returned like any other.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the raw Integer flag, or null. It pairs with masterDataId, which is a separate
     * String.
     */
    public Integer getIsMasterData() {
        return isMasterData;
    }

    public void setIsMasterData(Integer isMasterData) {
        this.isMasterData = isMasterData;
    }

    public String getMasterDataId() {
        return masterDataId;
    }

    /**
     * Setters only store the value. They do no validation, so any string, null included, is
     * accepted.
     */
    public void setMasterDataId(String masterDataId) {
        this.masterDataId = masterDataId;
    }
}
