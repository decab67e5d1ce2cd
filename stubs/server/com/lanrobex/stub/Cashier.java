// Part of the stub backend (see StubServer): the goods cashier. Goods by exact code, offers, members
// by plate number, and held (resting) orders, which a goods consumption of their bill code settles.
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Cashier {
    static void register(StubServer server) {
        server.seed("stub-seed-cashier.json");
        server.getData().getAsJsonObject("Company").getAsJsonArray("SoftModules").add("car.plate.identify");
        // The shop lets the cashier change a line's price.
        server.getData().getAsJsonObject("PaymentSettings").getAsJsonObject("SysArguments").addProperty("IsAllowModifyGoodsPrice", 1);
        // Type 1: the goods and combos of exactly the code Key; the other types as before.
        StubServer.Endpoint goodsPage = server.endpoint("GetCashierGoodsListPage");
        server.on("GetCashierGoodsListPage", (request, operator) -> {
            if (!StubServer.str(request, "Type").equals("1")) return goodsPage.answer(request, operator);
            JsonArray hits = new JsonArray();
            for (JsonElement goods : server.list("CashierGoods")) {
                if (StubServer.str(goods.getAsJsonObject(), "GoodsCode").equals(StubServer.str(request, "Key").trim())) hits.add(goods);
            }
            JsonObject result = new JsonObject();
            result.addProperty("DataCount", hits.size());
            result.add("List", hits);
            return result;
        });
        // The offers for a member (members-only ones need MemID) and, when given, an amount they meet.
        server.on("BindActivityListSelect", (request, operator) -> {
            boolean member = !StubServer.str(request, "MemID").isEmpty();
            String amount = StubServer.str(request, "ConsumeAmount");
            JsonArray offers = new JsonArray();
            for (JsonElement element : server.list("Offers")) {
                JsonObject offer = element.getAsJsonObject();
                if ((member || offer.get("IsMemberOnly").getAsInt() == 0)
                        && (amount.isEmpty() || offer.get("MeetAmount").getAsDouble() <= Double.parseDouble(amount))) offers.add(offer);
            }
            return offers;
        });
        server.on("GetMemByPlateNumber", (request, operator) -> {
            JsonArray hits = new JsonArray();
            for (JsonElement member : server.list("Members")) {
                if (StubServer.str(member.getAsJsonObject(), "PlateNumber").equals(StubServer.str(request, "PlateNumber"))) {
                    hits.add(Members.card(server, member.getAsJsonObject()));
                }
            }
            return hits;
        });
        // Holds an order (again under its BillCode when it has one); answers what is printed.
        server.on("RestingConsume", (request, operator) -> {
            JsonObject order = JsonParser.parseString(StubServer.str(request, "Order")).getAsJsonObject();
            JsonArray details = JsonParser.parseString(StubServer.str(request, "Details")).getAsJsonArray();
            if (details.size() == 0) throw new StubServer.Refusal("请先选择商品");
            String billCode = StubServer.str(order, "BillCode");
            JsonObject held = billCode.isEmpty() ? null : server.find("RestingOrders", "BillCode", billCode);
            if (held == null) {
                held = new JsonObject();
                held.addProperty("BillCode", String.format("GD%04d", server.list("RestingOrders").size() + 1));
                server.list("RestingOrders").add(held);
            }
            held.addProperty("HandCode", StubServer.str(order, "HandCode"));
            held.addProperty("Remark", StubServer.str(request, "Remark"));
            held.addProperty("MemID", StubServer.str(order, "MemID"));
            held.add("TotalMoney", order.get("TotalMoney"));
            held.add("Details", details);
            JsonObject print = new JsonObject();
            print.addProperty("OrderID", StubServer.str(held, "BillCode"));
            print.addProperty("OrderType", 2);
            return print;
        });
        // The member's last held order, its lines with their goods' list price, stock and class.
        server.on("GetMemberRestingOrder", (request, operator) -> {
            JsonObject held = null;
            for (JsonElement element : server.list("RestingOrders")) {
                if (StubServer.str(element.getAsJsonObject(), "MemID").equals(StubServer.str(request, "MemID"))) held = element.getAsJsonObject();
            }
            if (held == null) return null;
            JsonObject answer = held.deepCopy();
            answer.add("MemberInfo", Members.card(server, Members.member(server, StubServer.str(held, "MemID"))));
            for (JsonElement line : answer.getAsJsonArray("Details")) {
                JsonObject goods = server.find("CashierGoods", "Id", StubServer.str(line.getAsJsonObject(), "GoodsID"));
                for (String key : new String[]{"Price", "StockNum", "ClassID", "Images"}) {
                    if (goods != null && goods.has(key)) line.getAsJsonObject().add(key, goods.get(key));
                }
            }
            return answer;
        });
        // A goods consumption of a held order's bill code settles that order.
        StubServer.Endpoint consume = server.endpoint("GoodsConsume");
        server.on("GoodsConsume", (request, operator) -> {
            Object answer = consume.answer(request, operator);
            String billCode = StubServer.str(JsonParser.parseString(StubServer.str(request, "Order")).getAsJsonObject(), "BillCode");
            JsonObject held = billCode.isEmpty() ? null : server.find("RestingOrders", "BillCode", billCode);
            if (held != null) server.list("RestingOrders").remove(held);
            return answer;
        });
    }
}
