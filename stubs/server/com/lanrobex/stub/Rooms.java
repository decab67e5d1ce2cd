// Part of the stub backend (see StubServer): room regions and the goods the cashier and room
// screens pick from (goods classes, goods, combos and members' counting cards).
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Rooms {
    static void register(StubServer server) {
        server.seed("stub-seed-rooms.json");
        // The manager's role also holds the room-region permissions.
        JsonArray permissions = server.find("Roles", "Id", "R1").getAsJsonArray("Permissions");
        for (String action : new String[]{"add", "edit", "delete"}) {
            permissions.add("room.app.manager.room.room.area." + action);
        }
        server.on("PCGetRoomRegionList", (request, operator) -> server.list("RoomRegions"));
        // With an Id the region is renamed, without one a region is added.
        server.on("PCSaveRoomRegionInfo", (request, operator) -> {
            String id = StubServer.str(request, "Id"), name = StubServer.str(request, "RegionName").trim();
            if (name.isEmpty()) throw new StubServer.Refusal("请输入区域名称");
            JsonObject same = server.find("RoomRegions", "RegionName", name);
            if (same != null && !StubServer.str(same, "Id").equals(id)) throw new StubServer.Refusal("区域名称已存在");
            JsonObject region = id.isEmpty() ? new JsonObject() : server.find("RoomRegions", "Id", id);
            if (region == null) throw new StubServer.Refusal("区域不存在");
            if (id.isEmpty()) {
                int next = 0;
                for (JsonElement element : server.list("RoomRegions")) {
                    next = Math.max(next, Integer.parseInt(StubServer.str(element.getAsJsonObject(), "Id").substring(2)));
                }
                region.addProperty("Id", String.format("RR%02d", next + 1));
                server.list("RoomRegions").add(region);
            }
            region.addProperty("RegionName", name);
            return "";
        });
        server.on("PCDelRoomRegionInfo", (request, operator) -> {
            JsonObject region = server.find("RoomRegions", "Id", StubServer.str(request, "ID"));
            if (region == null) throw new StubServer.Refusal("区域不存在");
            server.list("RoomRegions").remove(region);
            return "";
        });
        // The classes of the cashier's goods.
        server.on("GetGoodsClassList", (request, operator) -> server.list("CashierClasses"));
        // A page of goods (Key: a part of the name or code). Type 2: the combos; 6: the other
        // goods, of the class ClassID and its sub classes (all without one); 3: the counting cards
        // of the member MemID.
        server.on("GetCashierGoodsListPage", (request, operator) -> {
            String type = StubServer.str(request, "Type"), key = StubServer.str(request, "Key").trim();
            String classId = StubServer.str(request, "ClassID"), memId = StubServer.str(request, "MemID");
            JsonArray hits = new JsonArray();
            if (type.equals("3")) {
                if (memId.isEmpty()) throw new StubServer.Refusal("请先选择会员");
                for (JsonElement element : server.list("CountingCards")) {
                    JsonObject card = element.getAsJsonObject();
                    if (StubServer.str(card, "MemID").equals(memId) && StubServer.str(card, "GoodsName").contains(key)) hits.add(card);
                }
            } else if (type.equals("2") || type.equals("6")) {
                for (JsonElement element : server.list("CashierGoods")) {
                    JsonObject goods = element.getAsJsonObject();
                    String goodsClass = StubServer.str(goods, "ClassID");
                    JsonObject parent = server.find("CashierClasses", "Id", goodsClass);
                    boolean inClass = classId.isEmpty() || goodsClass.equals(classId) || parent != null && StubServer.str(parent, "ParentID").equals(classId);
                    boolean hit = StubServer.str(goods, "GoodsName").contains(key) || StubServer.str(goods, "GoodsCode").contains(key);
                    if ((goods.get("GoodsType").getAsInt() == 5) == type.equals("2") && inClass && hit) hits.add(goods);
                }
            } else {
                throw new StubServer.Refusal("不支持的查询类型：" + type);
            }
            JsonObject result = new JsonObject();
            result.addProperty("DataCount", hits.size());
            result.add("List", Members.page(hits, request, "Rows"));
            return result;
        });
    }
}
