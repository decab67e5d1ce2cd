/*
 * Holds one serializable record that pairs a staff entry with its class entry and also carries
 * client-side state: a commission type, an assign type, a commission amount and a selection flag.
 * All access goes through plain getters and setters, with no validation or derived values. The
 * static cloneSelf builds an independent copy field by field, so a caller can change one instance,
 * such as toggling its selection or commission, without touching the other.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;

public class StaffAndClassBean implements Serializable {

    /**
     * Every String field starts as an empty string instead of null, so its getter returns "" until
     * a setter stores another value; the setters do not reject null.
     */
    private String Id = "";
    private String ClassId = "";
    private String StaffClassId = "";
    private String ShopId = "";
    private String ClassName = "";
    private String StaffName = "";
    private String Mobile = "";
    /**
     * The int flag fields default to 0, and their setters store any int unchanged.
     */
    private int IsReg;
    private int IsSales;
    private int IsPay;
    private int IsCount;
    private int IsCombo;
    private int IsOils;
    private int Sex;
    private String CreateTime = "";
    private String Address = "";
    private String AscriptionUserID = "";
    private int IsDelete;
    /**
     * Unlike the other fields, this one starts with a lowercase letter; keep that spelling in mind
     * when reading or adding accessors.
     */
    private String remark = "";

    // 自动提成类型
    private int AutomaticCommissionType;
    // 开单指派
    private int AssignType;
    // 提成金额
    private double commissionMoney;
    // 是否被选择
    private boolean isSelected;

    public int getIsReg() {
        return IsReg;
    }

    public void setIsReg(int isReg) {
        IsReg = isReg;
    }

    public int getIsSales() {
        return IsSales;
    }

    public void setIsSales(int isSales) {
        IsSales = isSales;
    }

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    public int getIsCount() {
        return IsCount;
    }

    public void setIsCount(int isCount) {
        IsCount = isCount;
    }

    public int getIsCombo() {
        return IsCombo;
    }

    public void setIsCombo(int isCombo) {
        IsCombo = isCombo;
    }

    public int getIsOils() {
        return IsOils;
    }

    public void setIsOils(int isOils) {
        IsOils = isOils;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public int getAutomaticCommissionType() {
        return AutomaticCommissionType;
    }

    public void setAutomaticCommissionType(int commissionType) {
        AutomaticCommissionType = commissionType;
    }

    public int getAssignType() {
        return AssignType;
    }

    public void setAssignType(int assignType) {
        AssignType = assignType;
    }

    /**
     * The amount is kept as a raw double; no rounding or currency scaling happens in this class.
     */
    public double getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(double commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    /**
     * The boolean accessor pair isSelected and setSelected follows the JavaBean naming for a
     * property called "selected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        this.ClassId = classId;
    }

    public String getStaffClassId() {
        return StaffClassId;
    }

    public void setStaffClassId(String staffClassId) {
        this.StaffClassId = staffClassId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        this.ShopId = shopId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        this.ClassName = className;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        this.StaffName = staffName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAscriptionUserID() {
        return AscriptionUserID;
    }

    public void setAscriptionUserID(String ascriptionUserID) {
        this.AscriptionUserID = ascriptionUserID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 克隆自身
     */
    public static StaffAndClassBean cloneSelf(StaffAndClassBean bean) {
        // The source bean must be non-null; otherwise the first getter call below throws a
        // NullPointerException.
        StaffAndClassBean cloneBean = new StaffAndClassBean();
        // Every field is copied through its setter. A field added to the class must also be copied
        // here, or the clone keeps that field's default value (empty string, 0 or false).
        cloneBean.setIsReg(bean.getIsReg());
        cloneBean.setIsSales(bean.getIsSales());
        cloneBean.setIsPay(bean.getIsPay());
        cloneBean.setIsCount(bean.getIsCount());
        cloneBean.setIsCombo(bean.getIsCombo());
        cloneBean.setIsOils(bean.getIsOils());
        cloneBean.setSex(bean.getSex());
        cloneBean.setIsDelete(bean.getIsDelete());
        cloneBean.setAutomaticCommissionType(bean.getAutomaticCommissionType());
        cloneBean.setAssignType(bean.getAssignType());
        cloneBean.setCommissionMoney(bean.getCommissionMoney());
        // The selection flag is copied as well, so a clone of a selected bean starts out selected.
        cloneBean.setSelected(bean.isSelected());
        // The String fields are shared by reference. Strings are immutable, so a later setter call
        // on either bean replaces only that bean's reference and never changes the other bean.
        cloneBean.setId(bean.getId());
        cloneBean.setClassId(bean.getClassId());
        cloneBean.setStaffClassId(bean.getStaffClassId());
        cloneBean.setShopId(bean.getShopId());
        cloneBean.setClassName(bean.getClassName());
        cloneBean.setStaffName(bean.getStaffName());
        cloneBean.setMobile(bean.getMobile());
        cloneBean.setCreateTime(bean.getCreateTime());
        cloneBean.setAddress(bean.getAddress());
        cloneBean.setAscriptionUserID(bean.getAscriptionUserID());
        cloneBean.setRemark(bean.getRemark());
        return cloneBean;
    }
}
