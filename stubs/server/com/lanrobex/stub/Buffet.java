// Part of the stub backend (see StubServer): system arguments, buffet ordering QR codes and rules,
// and buffet orders.
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Buffet {
    /** The system arguments the parameter screen saves: whole numbers, and ratios (percentages). */
    private static final String[] INT_ARGUMENTS = {"MoneyPrecision", "PointPrecision", "IsAllowModifyGoodsPrice",
            "IsAllowModifyOrderTotal", "IsEnableSecurityPwd", "MemberIsSharedBetweenShop", "GoodsIsSharedBetweenShop"};
    private static final String[] RATIO_ARGUMENTS = {"PointOffsetCashPrecent", "MoneyWithdrawCashPrecent"};

    static void register(StubServer server) {
        server.seed("stub-seed-buffet.json");
        // each code's picture is drawn on request from its number (see StubServer.qrCode)
        for (JsonElement code : server.list("BuffetQrCodes")) {
            code.getAsJsonObject().addProperty("QRCodePath", "qrcode/" + StubServer.str(code.getAsJsonObject(), "Id") + ".png");
        }
        server.on("GetSysArgument", (request, operator) -> Payments.sysArguments(server));
        server.on("SaveSysArgument", (request, operator) -> {
            JsonObject saved = server.getData().getAsJsonObject("SysArguments").deepCopy();
            for (String key : INT_ARGUMENTS) {
                if (request.has(key)) saved.addProperty(key, Integer.parseInt(StubServer.str(request, key)));
            }
            for (String key : RATIO_ARGUMENTS) {
                if (!request.has(key)) continue;
                double ratio = Double.parseDouble(StubServer.str(request, key));
                if (ratio < 0 || ratio > 100) throw new StubServer.Refusal("兑换比例须在0到100之间");
                saved.addProperty(key, ratio);
            }
            int pointPrecision = saved.get("PointPrecision").getAsInt();
            if (!List.of(0, 2, 7).contains(saved.get("MoneyPrecision").getAsInt()) || pointPrecision < 0 || pointPrecision > 4) {
                throw new StubServer.Refusal("小数设置无效");
            }
            server.getData().add("SysArguments", saved);
            return "";
        });

        server.on("GetRestaurantQRCodePage", (request, operator) -> {
            JsonObject page = new JsonObject();
            page.addProperty("DataCount", server.list("BuffetQrCodes").size());
            page.add("List", Members.page(server.list("BuffetQrCodes"), request, "Rows"));
            return page;
        });
        server.on("DeleteRestaurantQRCode", (request, operator) -> {
            need(server, operator, "app.consume.shop.restaurant.scan.deleteqrcode");
            JsonObject code = server.find("BuffetQrCodes", "Id", StubServer.str(request, "QRCodeID"));
            if (code == null) throw new StubServer.Refusal("二维码不存在");
            server.list("BuffetQrCodes").remove(code);
            return "";
        });
        server.on("FindBackKitchenConfigInfo", (request, operator) -> server.getData().getAsJsonObject("KitchenConfig"));
        server.on("SaveRestaurantRule", (request, operator) -> {
            need(server, operator, "app.consume.shop.restaurant.scan.seting");
            String numbered = StubServer.str(request, "RulesOrderNo");
            String start = StubServer.str(request, "RulesOrderNoStart");
            if (numbered.equals("1") && !start.matches("[1-9]\\d{0,5}")) throw new StubServer.Refusal("起始号码须为1到999999的整数");
            JsonObject config = server.getData().getAsJsonObject("KitchenConfig");
            config.addProperty("RulesOrderNo", numbered.equals("1") ? 1 : 0);
            if (numbered.equals("1")) config.addProperty("RulesOrderNoStart", start);
            return "";
        });

        server.on("FindRestaurantOrderDetailInfo", (request, operator) -> details(order(server, StubServer.str(request, "OrderID"))));
        // A print of the whole order (PrintType 2) is recorded with its operator and time. Print,
        // revoke and dish return answer with the order's details.
        server.on("OperateRestaurantOrderPrint", (request, operator) -> {
            need(server, operator, "app.cashier.order.cunsume.restaurant.print");
            JsonObject order = order(server, StubServer.str(request, "OrderID"));
            JsonObject info = order.getAsJsonObject("OrderInfo");
            int status = info.get("RestaurantStatus").getAsInt();
            if (info.get("IsMainOrder").getAsInt() != 1 || status == 3 || status == 4) throw new StubServer.Refusal("该订单不能打印");
            JsonObject print = new JsonObject();
            print.addProperty("PrintType", StubServer.str(request, "PrintType"));
            print.addProperty("MasterName", StubServer.str(operator, "MasterName"));
            print.addProperty("Time", now());
            order.getAsJsonArray("Prints").add(print);
            return details(order);
        });
        // OperateType 1 receives an order waiting to be received; 3 revokes an unpaid order that
        // was received (waiting for the meal, done, or rejected by the kitchen).
        server.on("OperateRestaurantOrderStatus", (request, operator) -> {
            JsonObject order = order(server, StubServer.str(request, "OrderID"));
            JsonObject info = order.getAsJsonObject("OrderInfo");
            int status = info.get("RestaurantStatus").getAsInt();
            switch (StubServer.str(request, "OperateType")) {
                case "1":
                    need(server, operator, "app.cashier.order.cunsume.restaurant.receiving");
                    if (status != 0 || info.get("IsDetailEmpty").getAsInt() != 0) throw new StubServer.Refusal("该订单不能接单");
                    info.addProperty("RestaurantStatus", 1);
                    return "";
                case "3":
                    need(server, operator, "app.cashier.order.cunsume.restaurant.revokeorder");
                    if (status != 1 && status != 2 && status != 6 || info.get("IsPay").getAsInt() != 0) {
                        throw new StubServer.Refusal("该订单不能撤单");
                    }
                    info.addProperty("RestaurantStatus", 3);
                    info.addProperty("RevokeState", 1);
                    info.addProperty("RevokeUserName", StubServer.str(operator, "MasterName"));
                    info.addProperty("RevokeTime", now());
                    return details(order);
                default:
                    throw new StubServer.Refusal("不支持的操作");
            }
        });
        // Returns part of a dish of an unpaid order: its refundable quantity goes down, the order's
        // amount by the dish's price for each, and the return is listed.
        server.on("OperateRestaurantOrderRefundGoods", (request, operator) -> {
            need(server, operator, "app.cashier.order.cunsume.restaurant.returnfood");
            String detailId = StubServer.str(request, "OrderDetailID");
            BigDecimal qty = new BigDecimal(StubServer.str(request, "RefundQty"));
            for (JsonElement element : server.list("BuffetOrders")) {
                JsonObject order = element.getAsJsonObject();
                JsonObject dish = dishes(order).stream().filter(d -> StubServer.str(d, "RDetailID").equals(detailId)).findFirst().orElse(null);
                if (dish == null) continue;
                JsonObject info = order.getAsJsonObject("OrderInfo");
                int status = info.get("RestaurantStatus").getAsInt();
                if (info.get("IsPay").getAsInt() != 0 || status == 3 || status == 6) throw new StubServer.Refusal("该订单不能退菜");
                BigDecimal refundable = dish.get("RefundableQty").getAsBigDecimal();
                if (qty.signum() <= 0 || qty.compareTo(refundable) > 0) throw new StubServer.Refusal("退菜数量无效");
                BigDecimal money = qty.multiply(dish.get("Price").getAsBigDecimal());
                dish.addProperty("RefundableQty", refundable.subtract(qty));
                info.addProperty("DiscountMoney", info.get("DiscountMoney").getAsBigDecimal().subtract(money));
                JsonObject returned = dish.deepCopy();
                JsonArray returns = order.getAsJsonArray("ReturnOrderDetailList");
                returned.addProperty("RDetailID", detailId + "-R" + (returns.size() + 1));
                returned.addProperty("RefundableQty", qty);
                returned.addProperty("TotalMoney", money);
                returns.add(returned);
                if (dishes(order).stream().allMatch(d -> d.get("RefundableQty").getAsDouble() == 0)) info.addProperty("IsDetailEmpty", 1);
                return details(order);
            }
            throw new StubServer.Refusal("菜品不存在");
        });
    }

    /** Refuses an operator whose role lacks the permission. */
    static void need(StubServer server, JsonObject operator, String permission) {
        JsonObject role = server.find("Roles", "Id", StubServer.str(operator, "RoleID"));
        if (role == null || !role.getAsJsonArray("Permissions").toString().contains("\"" + permission + "\"")) {
            throw new StubServer.Refusal("没有该功能权限");
        }
    }

    static JsonObject order(StubServer server, String id) {
        JsonObject order = server.find("BuffetOrders", "Id", id);
        if (order == null) throw new StubServer.Refusal("订单不存在");
        return order;
    }

    /** The order as its details screen reads it. */
    static JsonObject details(JsonObject order) {
        JsonObject details = order.deepCopy();
        details.remove("Prints");
        return details;
    }

    /** The dishes of the order and of the orders added to it. */
    static List<JsonObject> dishes(JsonObject order) {
        List<JsonObject> dishes = new ArrayList<>();
        for (String list : new String[]{"OrderDetailList", "OtherOrderDetailList"}) {
            for (JsonElement element : order.getAsJsonArray(list)) dishes.add(element.getAsJsonObject());
        }
        return dishes;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
