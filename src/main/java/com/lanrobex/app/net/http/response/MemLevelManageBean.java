package com.lanrobex.app.net.http.response;

import java.util.List;

/**
 * A page of member levels.
 */
public class MemLevelManageBean {
    private int DataCount;
    private List<ListMemLeveBean> List;

    public List<ListMemLeveBean> getList() { return List; }
}
