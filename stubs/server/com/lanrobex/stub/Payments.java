// Part of the stub backend (see StubServer): payments. The payment settings the login gives,
// consumptions and top-ups (each recorded in Orders and taken from the member's accounts as its
// Payments say), member passwords, staff, coupons and advance charges; and the scan-code and
// bank-card pay services, stand-ins that answer "not paid yet" until a test sets a payment's Paid.
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Each of the six consumption endpoints in CONSUMES goes through consume(). It checks the member's
 * password when a payment draws on balance (002), given money (011) or points (003), and works out
 * the new account values. It writes balance, given money and points only after none falls below
 * zero, then stores an order in Orders with its print data. The first QueryPayByBarcodePay that
 * finds a pre-order in OnlinePays paid runs the matching consumption from its stored Data, or the
 * reservation advance for type 27. It keeps the result as Print, so later queries answer it
 * without recording again. The login hook adds the merged system arguments, FenQiNum and the
 * settings' SoftModules to the session data.
 */
class Payments {
    /** Each consumption endpoint, the order type it records and the type number it prints. */
    private static final String[][] CONSUMES = {{"QuickConsume", "Quick", "1"}, {"GoodsConsume", "Goods", "2"},
            {"TopUp", "TopUp", "11"}, {"RechargeCount", "RechargeCount", "12"}, {"OilsConsume", "Oils", "10"},
            {"RestaurantGoodsConsume", "Restaurant", "22"}};

    /** The system arguments the backend gives (the login, GetSysArgument): the payment settings, the company's own over them. */
    static JsonObject sysArguments(StubServer server) {
        JsonObject args = server.getData().getAsJsonObject("PaymentSettings").getAsJsonObject("SysArguments").deepCopy();
        server.getData().getAsJsonObject("SysArguments").entrySet().forEach(e -> args.add(e.getKey(), e.getValue()));
        return args;
    }

    static void register(StubServer server) {
        server.seed("stub-seed-payment.json");
        JsonObject settings = server.getData().getAsJsonObject("PaymentSettings");
        // The login also gives the payment settings (a company's own SysArguments win) and modules.
        StubServer.Endpoint login = server.endpoint("Login");
        server.on("Login", (request, none) -> {
            StubServer.Session session = (StubServer.Session) login.answer(request, none);
            JsonObject data = (JsonObject) session.data;
            data.add("SysArguments", sysArguments(server));
            data.addProperty("FenQiNum", StubServer.str(settings, "FenQiNum"));
            JsonArray modules = JsonParser.parseString(StubServer.str(data, "SoftModuleJson")).getAsJsonArray();
            settings.getAsJsonArray("SoftModules").forEach(modules::add);
            data.addProperty("SoftModuleJson", modules.toString());
            return session;
        });
        for (String[] consume : CONSUMES) {
            server.on(consume[0], (request, operator) -> consume(server, request, operator, consume[1], Integer.parseInt(consume[2])));
        }
        server.on("CheckMemberPwd", (request, operator) -> {
            JsonObject member = Members.member(server, StubServer.str(request, "MemId"));
            if (!StubServer.str(member, "Password").equals(StubServer.str(request, "MemberPwd"))) {
                throw new StubServer.Refusal("会员密码错误");
            }
            return "";
        });
        // The staff of the operator's shop.
        server.on("GetStaffList", (request, operator) -> {
            JsonArray staff = new JsonArray();
            for (JsonElement element : server.list("Staffs")) {
                if (StubServer.str(element.getAsJsonObject(), "ShopId").equals(StubServer.str(operator, "ShopID"))) staff.add(element);
            }
            return staff;
        });
        // The member's unused coupons (no member: the anonymous ones).
        server.on("GetMemberCouponList", (request, operator) -> {
            JsonArray coupons = new JsonArray();
            for (JsonElement element : server.list("Coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (StubServer.str(coupon, "MemID").equals(StubServer.str(request, "MemID")) && coupon.get("State").getAsInt() == 0) coupons.add(coupon);
            }
            return coupons;
        });
        server.on("GetAdvanceChargeLogsLists", (request, operator) -> {
            JsonArray logs = new JsonArray();
            for (JsonElement element : server.list("AdvanceChargeLogs")) {
                if (StubServer.str(element.getAsJsonObject(), "BillCode").equals(StubServer.str(request, "BillCode"))) logs.add(element);
            }
            JsonObject result = new JsonObject();
            result.addProperty("ExistMember", logs.size() > 0 && !StubServer.str(logs.get(0).getAsJsonObject(), "MemID").isEmpty());
            result.add("List", logs);
            return result;
        });
        server.on("GetOrderPrintData", (request, operator) -> {
            JsonObject order = server.find("Orders", "Id", StubServer.str(request, "OrderID"));
            if (order == null) throw new StubServer.Refusal("订单不存在");
            return order.get("Print");
        });
        // The scan-code pay service: a pre-order waits for the customer, who here never pays.
        server.on("OnlinePrePayByBarcodePay", (request, operator) -> {
            JsonObject pay = request.deepCopy();
            pay.addProperty("OutTradeNo", "SM" + stamp() + server.list("OnlinePays").size());
            pay.addProperty("Paid", false);
            pay.addProperty("Cancelled", false);
            server.list("OnlinePays").add(pay);
            return StubServer.str(pay, "OutTradeNo");
        });
        // Status 1 paid (the order is then recorded from the pre-order's Data), 2 paying, 3 cancelled.
        server.on("QueryPayByBarcodePay", (request, operator) -> {
            JsonObject pay = onlinePay(server, request);
            pay.addProperty("Queries", pay.has("Queries") ? pay.get("Queries").getAsInt() + 1 : 1);
            JsonObject result = new JsonObject();
            result.addProperty("Status", pay.get("Cancelled").getAsBoolean() ? 3 : pay.get("Paid").getAsBoolean() ? 1 : 2);
            if (pay.get("Paid").getAsBoolean() && !pay.has("Print")) {
                JsonObject params = JsonParser.parseString(StubServer.str(pay, "Data")).getAsJsonObject();
                String type = StubServer.str(pay, "OrderType");
                for (String[] consume : CONSUMES) {
                    if (consume[2].equals(type)) pay.add("Print", consume(server, params, operator, consume[1], Integer.parseInt(type)));
                }
                // a reservation's advance: the reservation is saved, and nothing is printed
                if (type.equals("27")) {
                    Reservations.prePaid(server, params, operator);
                    pay.add("Print", JsonNull.INSTANCE);
                }
            }
            result.add("Data", pay.get("Print"));
            return result;
        });
        server.on("CancelPay", (request, operator) -> {
            JsonObject pay = onlinePay(server, request);
            if (pay.get("Paid").getAsBoolean()) throw new StubServer.Refusal("订单已支付，无法撤销");
            pay.addProperty("Cancelled", true);
            return "";
        });
        server.on("QueryPay", (request, operator) -> payState(onlinePay(server, request)));
        server.on("DeleteOrderTemp", (request, operator) -> {
            server.list("OnlinePays").remove(onlinePay(server, request));
            return "";
        });
        // The bank-card pay service: the card terminal charges the pre-ordered trade.
        server.on("BankPrePay", (request, operator) -> {
            JsonObject pay = new JsonObject();
            pay.addProperty("OutTradeNo", StubServer.str(request, "terminal_trace"));
            pay.addProperty("PayMoney", Double.parseDouble(StubServer.str(request, "total_fee")) / 100);
            pay.addProperty("Paid", false);
            pay.addProperty("Cancelled", false);
            server.list("OnlinePays").add(pay);
            return payState(pay);
        });
        server.on("UpdatePayState", (request, operator) -> {
            onlinePay(server, request).addProperty("Paid", StubServer.str(request, "State").equals("1"));
            return "";
        });
        server.on("UploadBankReqData", (request, operator) -> "");
    }

    private static JsonObject onlinePay(StubServer server, JsonObject request) {
        JsonObject pay = server.find("OnlinePays", "OutTradeNo", StubServer.str(request, "OutTradeNo"));
        if (pay == null) throw new StubServer.Refusal("支付订单不存在");
        return pay;
    }

    /** The pay service's answer: result 01 paid, 02 failed (cancelled), 03 waiting. */
    private static JsonObject payState(JsonObject pay) {
        JsonObject state = new JsonObject();
        state.addProperty("return_code", "01");
        state.addProperty("result_code", pay.get("Paid").getAsBoolean() ? "01" : pay.get("Cancelled").getAsBoolean() ? "02" : "03");
        state.addProperty("out_trade_no", StubServer.str(pay, "OutTradeNo"));
        state.addProperty("return_msg", pay.get("Cancelled").getAsBoolean() ? "支付已撤销" : "");
        return state;
    }

    /**
     * A consumption or top-up: checks the member's password when a payment draws on the member,
     * takes balance (002), given money (011) and points (003, PayContent) or refuses when short,
     * adds a top-up's money, a count top-up's counts and refunds to balance, marks the coupons
     * used, records the order and answers
     * what is printed. A repeated RequestId answers the first call's order again.
     */
    private static JsonObject consume(StubServer server, JsonObject request, JsonObject operator, String kind, int printType) {
        String requestId = StubServer.str(request, "RequestId");
        JsonObject done = requestId.isEmpty() ? null : server.find("Orders", "RequestId", requestId);
        if (done != null) return done.getAsJsonObject("Print");
        JsonObject order = parse(StubServer.str(request, "Order"), "{}").getAsJsonObject();
        JsonArray payments = parse(StubServer.str(request, "Payments"), "[]").getAsJsonArray();
        JsonObject member = StubServer.str(order, "MemID").isEmpty() ? null : Members.member(server, StubServer.str(order, "MemID"));
        double money = member == null ? 0 : member.get("Money").getAsDouble();
        double give = member == null ? 0 : member.get("GiveMoney").getAsDouble();
        double point = member == null ? 0 : member.get("Point").getAsDouble();
        double paid = 0;
        JsonObject names = server.getData().getAsJsonObject("PaymentNames");
        for (JsonElement element : payments) {
            JsonObject payment = element.getAsJsonObject();
            String code = StubServer.str(payment, "PaymentCode");
            double amount = payment.get("PayAmount").getAsDouble();
            payment.addProperty("PaymentName", StubServer.str(names, code));
            paid += amount;
            if (code.equals("002") || code.equals("011") || code.equals("003")) {
                if (member == null) throw new StubServer.Refusal("请先选择会员");
                if (!StubServer.str(member, "Password").isEmpty() && !StubServer.str(member, "Password").equals(StubServer.str(request, "MemberPwd"))) {
                    throw new StubServer.Refusal("会员密码错误");
                }
            }
            if (code.equals("002")) money -= amount;
            if (code.equals("011")) give -= amount;
            if (code.equals("003")) point -= Double.parseDouble(StubServer.str(payment, "PayContent"));
        }
        if (kind.equals("TopUp")) {
            money += order.get("TotalMoney").getAsDouble();
            give += order.get("GiveMoney").getAsDouble();
        }
        if (kind.equals("RechargeCount") && member != null) {
            member.addProperty("RemainingCount", (member.has("RemainingCount") ? member.get("RemainingCount").getAsInt() : 0) + order.get("TotalNum").getAsInt());
        }
        for (JsonElement element : parse(StubServer.str(request, "RegressionDepositList"), "[]").getAsJsonArray()) {
            JsonObject refund = element.getAsJsonObject();
            if (StubServer.str(refund, "RefundCode").equals("002")) money += refund.get("RefundAmount").getAsDouble();
        }
        if (money < -0.001) throw new StubServer.Refusal("会员余额不足");
        if (give < -0.001) throw new StubServer.Refusal("会员赠金账户余额不足");
        if (point < -0.001) throw new StubServer.Refusal("会员积分不足");
        if (member != null) {
            member.addProperty("Money", Math.round(money * 100) / 100.0);
            member.addProperty("GiveMoney", Math.round(give * 100) / 100.0);
            member.addProperty("Point", Math.round(point * 100) / 100.0);
        }
        // The app writes the coupons' JSON with its quotes escaped.
        JsonArray coupons = parse(StubServer.str(request, "Conpons").replace("\\\"", "\""), "[]").getAsJsonArray();
        for (JsonElement element : coupons) {
            JsonObject coupon = server.find("Coupons", "Id", StubServer.str(element.getAsJsonObject(), "ConponSendId"));
            if (coupon != null) coupon.addProperty("State", 1);
        }
        JsonObject record = new JsonObject();
        record.addProperty("Id", String.format("O%04d", server.list("Orders").size() + 1));
        record.addProperty("OrderType", kind);
        record.addProperty("ShopID", StubServer.str(operator, "ShopID"));
        record.addProperty("TotalMoney", Math.round(paid * 100) / 100.0);
        record.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("RequestId", requestId);
        record.add("Order", order);
        record.add("Payments", payments);
        record.add("Conpons", coupons);
        record.add("Staffs", parse(StubServer.str(request, "Staffs"), "[]"));
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (e.getKey().equals("Details") || e.getKey().equals("RegressionDepositList")) record.add(e.getKey(), parse(e.getValue().getAsString(), "[]"));
        }
        JsonObject print = new JsonObject();
        print.addProperty("OrderID", StubServer.str(record, "Id"));
        print.addProperty("OrderType", order.has("OrderType") && order.get("OrderType").getAsInt() > 0 ? order.get("OrderType").getAsInt() : printType);
        print.add("TotalMoney", record.get("TotalMoney"));
        print.add("Payments", payments);
        record.add("Print", print);
        server.list("Orders").add(record);
        return print;
    }

    private static JsonElement parse(String json, String empty) {
        return JsonParser.parseString(json.isEmpty() ? empty : json);
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
