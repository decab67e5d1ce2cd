package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A goods class. The class list is cached on the device as JSON and read back with fastjson,
 * which fills beans through their setters.
 */
public class GoodsClassBean implements Serializable {
    private String Id = "";
    private String ClassName = "";
    /** The parent class's id; empty or "0" for a top-level class. */
    private String ParentID = "";

    // 子分类（本地组装）
    public List<GoodsClassBean> childGoodsClass;
    // 是否是"套餐"这一虚拟分类
    public boolean isCombo;
    // 是否选中
    private boolean isSelected;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getClassName() { return ClassName; }

    public void setClassName(String className) { ClassName = className; }

    public String getParentID() { return ParentID; }

    public void setParentID(String parentID) { ParentID = parentID; }

    public boolean isSelected() { return isSelected; }

    public void setSelected(boolean selected) { isSelected = selected; }
}
