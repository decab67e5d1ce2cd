package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A stock transfer to another shop, sent as the body of StockTransferApi.
 */
public class GoodsTransfersBean implements Serializable {
    /** The shop the goods go to. */
    private String ShopId = "";
    private String Remark = "";
    private List<GoodsListBean> GoodsList;

    public void setShopId(String shopId) { ShopId = shopId; }

    public void setRemark(String remark) { Remark = remark; }

    public void setGoodsList(List<GoodsListBean> goodsList) { GoodsList = goodsList; }

    /** One transferred goods line. Amounts are sent as text. */
    public static class GoodsListBean implements Serializable {
        /** The goods id. */
        private String Id = "";
        private String GoodsCode = "";
        private String GoodsName = "";
        private String Price = "";
        private String Qty = "";
        /** Price times quantity, two decimals. */
        private String Money = "";
        private String SpecsId = "";

        public void setId(String id) { Id = id; }

        public void setGoodsCode(String goodsCode) { GoodsCode = goodsCode; }

        public void setGoodsName(String goodsName) { GoodsName = goodsName; }

        public void setPrice(String price) { Price = price; }

        public void setQty(String qty) { Qty = qty; }

        public void setMoney(String money) { Money = money; }

        public void setSpecsId(String specsId) { SpecsId = specsId; }
    }
}
