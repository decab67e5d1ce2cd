package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods item as the cashier lists show it, and a line of the cart once picked. The server's
 * fields are joined by what the till sets on a cart line (quantity, price paid, staff and so on).
 * Goods lists cached on the device are read back with fastjson, which fills beans through their
 * setters, so every field has one.
 */
public class ShowGoodsBean implements Serializable {
    private String Id = "";
    private String GoodsName = "";
    private String GoodsCode = "";
    /** 1 and 5 (combo) are held in stock, 4 is a counting card; 3 adds nothing to a room's amount. */
    private int GoodsType;
    private String Images = "";
    /** The list price. */
    private double Price;
    /** The stock, or for a counting card the times left. */
    private double StockNum;
    /** For a counting card: 1 when its times are limited. */
    private int IsLimit;
    /** For a counting card: the expiry date as yyyyMMdd, 0 never expires. */
    private int PassDate;
    /** 1 for a combo. */
    private int IsCombo;
    /** For a combo: whether its stock is tracked. */
    private boolean ComboHasStock;
    /** 1 for goods sold by weight, whose quantities keep decimals. */
    private int IsWeighable;
    /** 1 when buying it earns points. */
    private int IsPoint;
    /** 0 earns the member's point rate on the amount; any other value is the points per unit. */
    private double PointType;
    private String BatchCode;
    /** The chosen spec's id; empty for goods without specs. */
    private String SpecsID = "";
    /** 1 when flavors can be chosen for it. */
    private int IsEnableGoodsFlavor;
    /** The goods' flavors; a cart line marks the ones chosen for it, passed on to the order as they are. */
    private List<GoodsFlavorBean> GoodsFlavorList;
    /** For goods with specs: the specs to choose from. */
    private List<SpecsGoodsBean> SpecsGoodsList;
    /** Set on the till: the list price before flavors (GeneralUtils.dealIdAndDefaultPrice); null until set. */
    private Double DefaultPrice;

    /** Set on the till: the line's id for coupon reckoning. */
    private String GID = "";
    /** Set on the till: the quantity on the cart line. */
    private double CurrentQuantity;
    /** Set on the till: the unit price paid. */
    private double PayPrice;
    /** Set on the till: the line total. */
    private double TotalPrice;
    /** Set on the till: 1 when the price was changed by hand. */
    private int IsModify;
    /** Set on the till: the amount picked for the line. */
    private double SelectAmount;
    /** Set on the till: the coupon discount that falls on the line. */
    private double CouponAmount;

    // 提成员工
    private ArrayList<StaffAndClassBean> selectedStaff;
    // 选择的规格（用于扣包含规格的商品）
    private SpecsGoodsBean specsGoods;
    // 是否来自挂单
    private boolean fromRest;
    // 小计是否按手输总价计算（不由单价×数量重算）
    private boolean useResetTotal;
    // 同一口味商品在购物车中的总数量
    private double totalSelectCount;

    /**
     * 克隆自身
     */
    public static ShowGoodsBean cloneSelf(ShowGoodsBean bean) {
        // A clone goes into another list (a cart, a staged selection) and is edited there, so
        // nothing it holds may be shared with the source: the staff list and each staff member,
        // the flavor list and the chosen spec are copied too. Any field added to the class must
        // also be copied here.
        ShowGoodsBean clone = new ShowGoodsBean();
        clone.Id = bean.Id;
        clone.GoodsName = bean.GoodsName;
        clone.GoodsCode = bean.GoodsCode;
        clone.GoodsType = bean.GoodsType;
        clone.Images = bean.Images;
        clone.Price = bean.Price;
        clone.StockNum = bean.StockNum;
        clone.IsLimit = bean.IsLimit;
        clone.PassDate = bean.PassDate;
        clone.IsCombo = bean.IsCombo;
        clone.ComboHasStock = bean.ComboHasStock;
        clone.IsWeighable = bean.IsWeighable;
        clone.IsPoint = bean.IsPoint;
        clone.PointType = bean.PointType;
        clone.BatchCode = bean.BatchCode;
        clone.ClassID = bean.ClassID;
        clone.SpecsID = bean.SpecsID;
        clone.IsEnableGoodsFlavor = bean.IsEnableGoodsFlavor;
        if (bean.GoodsFlavorList != null) {
            clone.GoodsFlavorList = new ArrayList<>();
            for (GoodsFlavorBean flavor : bean.GoodsFlavorList) {
                clone.GoodsFlavorList.add(GoodsFlavorBean.cloneSelf(flavor));
            }
        }
        clone.SpecsGoodsList = bean.SpecsGoodsList == null ? null : new ArrayList<>(bean.SpecsGoodsList);
        clone.DefaultPrice = bean.DefaultPrice;
        clone.GID = bean.GID;
        clone.CurrentQuantity = bean.CurrentQuantity;
        clone.PayPrice = bean.PayPrice;
        clone.TotalPrice = bean.TotalPrice;
        clone.IsModify = bean.IsModify;
        clone.SelectAmount = bean.SelectAmount;
        clone.CouponAmount = bean.CouponAmount;
        if (bean.selectedStaff != null) {
            clone.selectedStaff = new ArrayList<>();
            for (StaffAndClassBean staff : bean.selectedStaff) {
                clone.selectedStaff.add(staff == null ? null : StaffAndClassBean.cloneSelf(staff));
            }
        }
        if (bean.specsGoods != null) {
            SpecsGoodsBean specs = new SpecsGoodsBean();
            specs.setSpecsValueName(bean.specsGoods.getSpecsValueName());
            specs.setSoftNum(bean.specsGoods.getSoftNum());
            clone.specsGoods = specs;
        }
        clone.fromRest = bean.fromRest;
        clone.useResetTotal = bean.useResetTotal;
        clone.totalSelectCount = bean.totalSelectCount;
        return clone;
    }

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getGoodsName() { return GoodsName; }

    public void setGoodsName(String goodsName) { GoodsName = goodsName; }

    public String getGoodsCode() { return GoodsCode; }

    public void setGoodsCode(String goodsCode) { GoodsCode = goodsCode; }

    public int getGoodsType() { return GoodsType; }

    public void setGoodsType(int goodsType) { GoodsType = goodsType; }

    public String getImages() { return Images; }

    public void setImages(String images) { Images = images; }

    public double getPrice() { return Price; }

    public void setPrice(double price) { Price = price; }

    public double getStockNum() { return StockNum; }

    public void setStockNum(double stockNum) { StockNum = stockNum; }

    public int getIsLimit() { return IsLimit; }

    public void setIsLimit(int isLimit) { IsLimit = isLimit; }

    public int getPassDate() { return PassDate; }

    public void setPassDate(int passDate) { PassDate = passDate; }

    public int getIsCombo() { return IsCombo; }

    public void setIsCombo(int isCombo) { IsCombo = isCombo; }

    public boolean isComboHasStock() { return ComboHasStock; }

    public void setComboHasStock(boolean comboHasStock) { ComboHasStock = comboHasStock; }

    public int getIsWeighable() { return IsWeighable; }

    public void setIsWeighable(int isWeighable) { IsWeighable = isWeighable; }

    public int getIsPoint() { return IsPoint; }

    public void setIsPoint(int isPoint) { IsPoint = isPoint; }

    public double getPointType() { return PointType; }

    public void setPointType(double pointType) { PointType = pointType; }

    public String getBatchCode() { return BatchCode; }

    public void setBatchCode(String batchCode) { BatchCode = batchCode; }

    public String getSpecsID() { return SpecsID; }

    public void setSpecsID(String specsID) { SpecsID = specsID; }

    public int getIsEnableGoodsFlavor() { return IsEnableGoodsFlavor; }

    public void setIsEnableGoodsFlavor(int isEnableGoodsFlavor) { IsEnableGoodsFlavor = isEnableGoodsFlavor; }

    public List<GoodsFlavorBean> getGoodsFlavorList() { return GoodsFlavorList; }

    public void setGoodsFlavorList(List<GoodsFlavorBean> goodsFlavorList) { GoodsFlavorList = goodsFlavorList; }

    public List<SpecsGoodsBean> getSpecsGoodsList() { return SpecsGoodsList; }

    public void setSpecsGoodsList(List<SpecsGoodsBean> specsGoodsList) { SpecsGoodsList = specsGoodsList; }

    public Double getDefaultPrice() { return DefaultPrice; }

    public void setDefaultPrice(Double defaultPrice) { DefaultPrice = defaultPrice; }

    public String getGID() { return GID; }

    public void setGID(String gid) { GID = gid; }

    public double getCurrentQuantity() { return CurrentQuantity; }

    public void setCurrentQuantity(double currentQuantity) { CurrentQuantity = currentQuantity; }

    public double getPayPrice() { return PayPrice; }

    public void setPayPrice(double payPrice) { PayPrice = payPrice; }

    public double getTotalPrice() { return TotalPrice; }

    public void setTotalPrice(double totalPrice) { TotalPrice = totalPrice; }

    public int getIsModify() { return IsModify; }

    public void setIsModify(int isModify) { IsModify = isModify; }

    public double getSelectAmount() { return SelectAmount; }

    public void setSelectAmount(double selectAmount) { SelectAmount = selectAmount; }

    public void setCouponAmount(double couponAmount) { CouponAmount = couponAmount; }

    public ArrayList<StaffAndClassBean> getSelectedStaff() { return selectedStaff; }

    public void setSelectedStaff(ArrayList<StaffAndClassBean> selectedStaff) { this.selectedStaff = selectedStaff; }

    public SpecsGoodsBean getSpecsGoods() { return specsGoods; }

    public void setSpecsGoods(SpecsGoodsBean specsGoods) { this.specsGoods = specsGoods; }

    public boolean isRest() { return fromRest; }

    public void setFromRest(boolean fromRest) { this.fromRest = fromRest; }

    public boolean isUseResetTotal() { return useResetTotal; }

    public void setUseResetTotal(boolean useResetTotal) { this.useResetTotal = useResetTotal; }

    public void setTotalSelectCount(double totalSelectCount) { this.totalSelectCount = totalSelectCount; }

    public double getCouponAmount() { return CouponAmount; }

    /** The goods' class (the member level's class discounts go by it). */
    private String ClassID = "";

    public String getClassID() { return ClassID; }

    public void setClassID(String classID) { ClassID = classID; }
}
