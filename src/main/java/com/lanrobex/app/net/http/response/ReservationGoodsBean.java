package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * Reservable projects (or rooms).
 */
public class ReservationGoodsBean implements Serializable {

    /** One project or room. */
    public static class ListBean implements Serializable {
        private String Id = "";
        private String GoodsName = "";
        /** The room's name, for a room reservation. */
        private String RoomName = "";
        /** 0 in the shop, 1 at the customer's, 2 either. */
        private int ServiceMode;
        /** The price per person (or per time slot for a room). */
        private double Price;

        public String getId() { return Id; }

        public void setId(String id) { Id = id; }

        public String getGoodsName() { return GoodsName; }

        public void setGoodsName(String goodsName) { GoodsName = goodsName; }

        public String getRoomName() { return RoomName; }

        public int getServiceMode() { return ServiceMode; }

        public void setServiceMode(int serviceMode) { ServiceMode = serviceMode; }

        public double getPrice() { return Price; }
    }
}
