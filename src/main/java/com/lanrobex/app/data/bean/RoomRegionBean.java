package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A room region, as PCGetRoomRegionList returns it.
 */
public class RoomRegionBean implements Serializable {
    private String Id = "";
    private String RegionName = "";

    public String getId() { return Id; }

    public String getRegionName() { return RegionName; }
}
