package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of cashier goods, as GetCashierGoodsListPage returns it.
 */
public class GoodProductBean implements Serializable {
    private List<ShowGoodsBean> List;

    public List<ShowGoodsBean> getList() { return List; }
}
