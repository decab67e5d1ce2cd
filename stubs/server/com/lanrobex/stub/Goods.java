// Part of the stub backend (see StubServer): goods, their classes, shops, suppliers and stock
// (stock-in, stocktake and transfer between shops).
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers handlers that read and change the server's shared goods data: goods lists and lookups,
 * deletion, stock lists, and the stock-in, stocktake and transfer writes. Stock sits per shop in a
 * Stocks object on each spec, or on the goods itself when it has no Specs, as holders() picks.
 * stock() reads a shop that is missing as 0, and setStock() rounds to three decimals. The writing
 * handlers run all their refusing checks over every line before changing any stock. They then add
 * a StockIn, Inventory or Transfer entry to StockRecords through record() and answer its id.
 */
class Goods {
    static void register(StubServer server) {
        server.seed("stub-seed-goods.json");
        // A page of the goods whose name, code or bar code holds the key, newest first, with the
        // stock and its cost (last purchase price, else the standard one) of all of them in the
        // operator's shop. Timed goods (SpecsType 3) only with IsShowTimeGoods 1.
        server.on("GetGoodsListPage", (request, operator) -> {
            String key = StubServer.str(request, "Key").trim(), shop = StubServer.str(operator, "ShopID");
            String sort = StubServer.str(request, "SortFiled").isEmpty() ? "CreateTime" : StubServer.str(request, "SortFiled");
            boolean timed = StubServer.str(request, "IsShowTimeGoods").equals("1");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement element : server.list("Goods")) {
                JsonObject goods = element.getAsJsonObject();
                if ((timed || goods.get("SpecsType").getAsInt() != 3) && (key.isEmpty() || codes(goods).stream().anyMatch(c -> c.contains(key)))) {
                    hits.add(goods);
                }
            }
            hits.sort(Comparator.comparing((JsonObject goods) -> StubServer.str(goods, sort)).reversed());
            JsonArray rows = new JsonArray();
            double totalNum = 0, totalPrice = 0;
            for (JsonObject goods : hits) {
                JsonObject row = row(server, goods, shop);
                rows.add(row);
                double stock = row.get("StockNum").getAsDouble();
                totalNum += stock;
                totalPrice += stock * cost(goods);
            }
            JsonObject list = new JsonObject();
            list.addProperty("TotalNum", Math.round(totalNum * 1000) / 1000.0);
            list.addProperty("TotalPrice", Math.round(totalPrice * 100) / 100.0);
            list.add("Goods", Members.page(rows, request, "Rows"));
            JsonObject result = new JsonObject();
            result.addProperty("DataCount", hits.size());
            result.add("List", list);
            return result;
        });
        server.on("GetGoodsByID", (request, operator) ->
                row(server, goods(server, StubServer.str(request, "Id")), StubServer.str(operator, "ShopID")));
        server.on("DeleteGoods", (request, operator) -> {
            JsonObject goods = goods(server, StubServer.str(request, "Id"));
            if (!StubServer.str(goods, "ShopID").equals(StubServer.str(operator, "ShopID"))) {
                throw new StubServer.Refusal("不是本店商品，无法删除");
            }
            server.list("Goods").remove(goods);
            return "";
        });
        // The stock lines (one per spec) of goods kept in stock whose code or bar code is the
        // code, else whose name or code holds it; for a transfer (IsAllocation 1) only those the
        // operator's shop holds. Rows 0: all of them.
        server.on("GetStockGoodsList", (request, operator) -> {
            String code = StubServer.str(request, "Code").trim(), shop = StubServer.str(operator, "ShopID");
            boolean transfer = StubServer.str(request, "IsAllocation").equals("1");
            JsonArray exact = new JsonArray(), similar = new JsonArray();
            for (JsonElement element : server.list("Goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.get("GoodsType").getAsInt() != 1 || goods.get("SpecsType").getAsInt() == 3) continue;
                for (JsonObject holder : holders(goods)) {
                    JsonObject line = new JsonObject();
                    line.add("GoodsID", goods.get("Id"));
                    for (String name : new String[]{"GoodsCode", "GoodsName", "Unit", "IsWeighable", "PXPrice", "GXPrice"}) {
                        line.add(name, goods.get(name));
                    }
                    line.addProperty("SpecsId", StubServer.str(holder, "SpecsId"));
                    if (holder.has("SpecsDetail")) line.add("SpecsDetail", holder.get("SpecsDetail"));
                    line.addProperty("StockNum", stock(holder, shop));
                    if (transfer && stock(holder, shop) <= 0) continue;
                    if (!code.isEmpty() && (code.equals(StubServer.str(goods, "GoodsCode")) || code.equals(StubServer.str(holder, "BarCode")))) {
                        exact.add(line);
                    } else if (StubServer.str(goods, "GoodsName").contains(code) || StubServer.str(goods, "GoodsCode").contains(code)) {
                        similar.add(line);
                    }
                }
            }
            JsonArray lines = exact.size() > 0 ? exact : similar;
            return StubServer.str(request, "Rows").equals("0") ? lines : Members.page(lines, request, "Rows");
        });
        server.on("GoodsStockIn", (request, operator) -> {
            JsonObject order = JsonParser.parseString(StubServer.str(request, "Order")).getAsJsonObject();
            if (server.find("Suppliers", "Id", StubServer.str(order, "SupplierNo")) == null) {
                throw new StubServer.Refusal("请选择供应商");
            }
            JsonArray details = details(server, JsonParser.parseString(StubServer.str(request, "Details")).getAsJsonArray());
            String shop = StubServer.str(operator, "ShopID");
            for (JsonElement element : details) {
                JsonObject line = element.getAsJsonObject();
                JsonObject goods = goods(server, StubServer.str(line, "Id"));
                JsonObject holder = holder(goods, StubServer.str(line, "SpecsId"));
                setStock(holder, shop, stock(holder, shop) + line.get("Qty").getAsDouble());
                goods.add("PXPrice", line.get("Price"));
            }
            return record(server, "StockIn", operator, order, details);
        });
        // A stocktake sets each line's stock to the counted quantity.
        server.on("GoodsInventory", (request, operator) -> {
            JsonObject order = JsonParser.parseString(StubServer.str(request, "Order")).getAsJsonObject();
            JsonArray details = JsonParser.parseString(StubServer.str(request, "Details")).getAsJsonArray();
            String shop = StubServer.str(operator, "ShopID");
            for (JsonElement element : details) {
                JsonObject line = element.getAsJsonObject();
                if (line.get("Qty").getAsDouble() < 0) throw new StubServer.Refusal("盘点数量不能小于0");
                holder(goods(server, StubServer.str(line, "Id")), StubServer.str(line, "SpecsId"));
            }
            for (JsonElement element : details) {
                JsonObject line = element.getAsJsonObject();
                setStock(holder(goods(server, StubServer.str(line, "Id")), StubServer.str(line, "SpecsId")), shop, line.get("Qty").getAsDouble());
            }
            return record(server, "Inventory", operator, order, details);
        });
        // A transfer moves each line's quantity from the operator's shop to ShopId.
        server.on("StockTransferApi", (request, operator) -> {
            String from = StubServer.str(operator, "ShopID"), to = StubServer.str(request, "ShopId");
            if (server.find("Shops", "Id", to) == null || to.equals(from)) throw new StubServer.Refusal("请选择门店");
            JsonArray details = details(server, request.getAsJsonArray("GoodsList"));
            for (JsonElement element : details) {
                JsonObject line = element.getAsJsonObject();
                JsonObject holder = holder(goods(server, StubServer.str(line, "Id")), StubServer.str(line, "SpecsId"));
                if (stock(holder, from) < line.get("Qty").getAsDouble()) {
                    throw new StubServer.Refusal(StubServer.str(line, "GoodsName") + "库存不足");
                }
            }
            for (JsonElement element : details) {
                JsonObject line = element.getAsJsonObject();
                JsonObject holder = holder(goods(server, StubServer.str(line, "Id")), StubServer.str(line, "SpecsId"));
                double qty = line.get("Qty").getAsDouble();
                setStock(holder, from, stock(holder, from) - qty);
                setStock(holder, to, stock(holder, to) + qty);
            }
            JsonObject order = new JsonObject();
            order.addProperty("ToShopID", to);
            order.addProperty("Remark", StubServer.str(request, "Remark"));
            return record(server, "Transfer", operator, order, details);
        });
        server.on("GetShopList", (request, operator) -> server.list("Shops"));
        server.on("GetSupplierList", (request, operator) -> server.list("Suppliers"));
    }

    static JsonObject goods(StubServer server, String id) {
        JsonObject goods = server.find("Goods", "Id", id);
        if (goods == null) throw new StubServer.Refusal("商品不存在");
        return goods;
    }

    /** The goods as the lists show it: with its class name and its stock in the shop. */
    static JsonObject row(StubServer server, JsonObject goods, String shop) {
        JsonObject row = goods.deepCopy();
        row.addProperty("ClassName", StubServer.str(server.find("GoodsClasses", "Id", StubServer.str(goods, "ClassID")), "ClassName"));
        double stock = 0;
        for (JsonObject holder : holders(goods)) stock += stock(holder, shop);
        row.addProperty("StockNum", Math.round(stock * 1000) / 1000.0);
        return row;
    }

    /** The goods' name, code and bar codes. */
    static List<String> codes(JsonObject goods) {
        List<String> codes = new ArrayList<>(List.of(StubServer.str(goods, "GoodsName"), StubServer.str(goods, "GoodsCode")));
        for (JsonObject holder : holders(goods)) codes.add(StubServer.str(holder, "BarCode"));
        return codes;
    }

    static double cost(JsonObject goods) {
        double last = goods.get("PXPrice").getAsDouble();
        return last > 0 ? last : goods.get("GXPrice").getAsDouble();
    }

    /** What holds the goods' stock: each of its specs, or the goods itself. */
    static List<JsonObject> holders(JsonObject goods) {
        List<JsonObject> holders = new ArrayList<>();
        if (goods.has("Specs")) {
            for (JsonElement spec : goods.getAsJsonArray("Specs")) holders.add(spec.getAsJsonObject());
        } else {
            holders.add(goods);
        }
        return holders;
    }

    static JsonObject holder(JsonObject goods, String specsId) {
        for (JsonObject holder : holders(goods)) {
            if (StubServer.str(holder, "SpecsId").equals(specsId)) return holder;
        }
        throw new StubServer.Refusal(StubServer.str(goods, "GoodsName") + "：规格不存在");
    }

    static double stock(JsonObject holder, String shop) {
        JsonObject stocks = holder.getAsJsonObject("Stocks");
        return stocks.has(shop) ? stocks.get(shop).getAsDouble() : 0;
    }

    static void setStock(JsonObject holder, String shop, double stock) {
        holder.getAsJsonObject("Stocks").addProperty(shop, Math.round(stock * 1000) / 1000.0);
    }

    /** The lines of a stock-in or transfer, each naming existing goods with a quantity above 0. */
    static JsonArray details(StubServer server, JsonArray details) {
        if (details == null || details.size() == 0) throw new StubServer.Refusal("请添加商品");
        for (JsonElement element : details) {
            JsonObject line = element.getAsJsonObject();
            holder(goods(server, StubServer.str(line, "Id")), StubServer.str(line, "SpecsId"));
            if (line.get("Qty").getAsDouble() <= 0) throw new StubServer.Refusal(StubServer.str(line, "GoodsName") + "：数量不能为0");
        }
        return details;
    }

    static String record(StubServer server, String type, JsonObject operator, JsonObject order, JsonArray details) {
        JsonObject record = order.deepCopy();
        String id = String.format("SR%04d", server.list("StockRecords").size() + 1);
        record.addProperty("Id", id);
        record.addProperty("Type", type);
        record.addProperty("ShopID", StubServer.str(operator, "ShopID"));
        record.addProperty("MasterID", StubServer.str(operator, "Id"));
        record.addProperty("CreateTime", StubServer.today());
        record.add("Details", details);
        server.list("StockRecords").add(record);
        return id;
    }
}
