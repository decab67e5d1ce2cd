package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the shop's ordering QR codes.
 */
public class BuffetQrCodeBean implements Serializable {
    private int DataCount;
    private List<ListBean> List;

    public List<ListBean> getList() { return List; }

    public static class ListBean implements Serializable {
        private String Id = "";
        private String QRCodeNumber = "";
        /** The picture's path under the image address. */
        private String QRCodePath = "";

        public String getId() { return Id; }

        public String getQRCodeNumber() { return QRCodeNumber; }

        public String getQRCodePath() { return QRCodePath; }
    }
}
