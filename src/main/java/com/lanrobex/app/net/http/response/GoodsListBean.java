package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the goods list, as GetGoodsListPage returns it.
 */
public class GoodsListBean implements Serializable {
    private ListBean List;

    public ListBean getList() { return List; }

    /** The page's goods and the totals of all goods. */
    public static class ListBean implements Serializable {
        /** The stock of all goods. */
        private double TotalNum;
        /** The cost of that stock. */
        private double TotalPrice;
        private List<ListGoodsBean> Goods;

        public double getTotalNum() { return TotalNum; }

        public double getTotalPrice() { return TotalPrice; }

        public List<ListGoodsBean> getGoods() { return Goods; }
    }
}
