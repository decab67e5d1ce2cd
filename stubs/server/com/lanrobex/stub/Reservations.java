// Part of the stub backend (see StubServer): reservations. Projects, rooms and staff that can be
// reserved, their time slots with the people each can still take, and reservations (new or
// changed), whose advance by balance or given money is taken from the member.
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

class Reservations {
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(StubServer server) {
        server.seed("stub-seed-reserve.json");
        server.on("FindReservationIsStaffAppointment", (request, operator) -> server.getData().get("ReservationSettings"));
        server.on("GetReservationGoodsList", (request, operator) ->
                server.list(StubServer.str(request, "ReservationType").equals("1") ? "ReservationRooms" : "ReservationProjects"));
        // The staff who serve the project.
        server.on("GetReservationStaffList", (request, operator) -> {
            JsonArray staff = new JsonArray();
            for (JsonElement id : project(server, StubServer.str(request, "ProjectID")).getAsJsonArray("Staff")) {
                staff.add(server.find("ReservationStaff", "TecId", id.getAsString()));
            }
            return staff;
        });
        // Today's and the next two days' slots, each with the people it can still take.
        server.on("GetReservationTimeSlots", (request, operator) -> {
            JsonObject project = project(server, StubServer.str(request, "ProjectID"));
            JsonArray slots = new JsonArray();
            for (int day = 0; day < 3; day++) {
                LocalDate date = LocalDate.now().plusDays(day);
                for (JsonElement time : project.getAsJsonArray("TimeSlots")) {
                    int taken = 0;
                    for (JsonElement element : server.list("Reservations")) {
                        JsonObject booked = element.getAsJsonObject();
                        if (StubServer.str(booked, "ProjectID").equals(StubServer.str(project, "Id")) && StubServer.str(booked, "ResDate").equals(date.toString())
                                && StubServer.str(booked, "TimeSlot").equals(time.getAsString())) taken += booked.get("CustomerNum").getAsInt();
                    }
                    JsonObject slot = new JsonObject();
                    slot.addProperty("ResDate", date.toString());
                    slot.addProperty("Week", WEEKS[date.getDayOfWeek().getValue() - 1]);
                    slot.addProperty("TimeSlot", time.getAsString());
                    slot.addProperty("MaxCount", String.valueOf(Math.max(0, project.get("MaxCount").getAsInt() - taken)));
                    slots.add(slot);
                }
            }
            return slots;
        });
        server.on("SaveReservationOrderInfo", (request, operator) -> save(server, request, operator));
    }

    /** A reservation whose advance the customer paid by scan code (pre-order type 27): saved from the pre-order's Data, its payments as reservation advances (ChangeType 0). */
    static void prePaid(StubServer server, JsonObject data, JsonObject operator) {
        JsonObject request = data.getAsJsonObject("Order").deepCopy();
        JsonArray payments = data.getAsJsonArray("Payments").deepCopy();
        payments.forEach(payment -> payment.getAsJsonObject().addProperty("ChangeType", 0));
        request.addProperty("Payments", payments.toString());
        save(server, request, operator);
    }

    /** With an Id the reservation is changed, else a new one is added with its advance payments. */
    private static String save(StubServer server, JsonObject request, JsonObject operator) {
        String id = StubServer.str(request, "Id");
        JsonObject reservation = id.isEmpty() ? new JsonObject() : server.find("Reservations", "Id", id);
        if (reservation == null) throw new StubServer.Refusal("预约单不存在");
        JsonObject project = project(server, StubServer.str(request, "ProjectID"));
        LocalDate date = LocalDate.parse(StubServer.str(request, "ResDate"), DateTimeFormatter.BASIC_ISO_DATE);
        JsonArray payments = JsonParser.parseString(StubServer.str(request, "Payments").isEmpty() ? "[]" : StubServer.str(request, "Payments")).getAsJsonArray();
        JsonObject member = StubServer.str(request, "MemID").isEmpty() ? null : Members.member(server, StubServer.str(request, "MemID"));
        if (id.isEmpty()) {
            reservation.addProperty("Id", String.format("R%04d", server.list("Reservations").size() + 1));
            reservation.addProperty("OpenID", "OP" + StubServer.str(reservation, "Id").substring(1));
            reservation.addProperty("BillCode", "YY" + StubServer.str(reservation, "Id").substring(1));
            reservation.add("AdvanceChargeLogsList", new JsonArray());
            reservation.addProperty("AdvanceChargeAmount", 0);
            takeAdvance(server, reservation, member, payments, StubServer.str(request, "MemberPwd"), operator);
            server.list("Reservations").add(reservation);
        }
        for (String key : new String[]{"MemID", "ProjectID", "GoodsName", "TimeSlot", "TecID", "CustomerName", "Mobile", "CustomerAddress", "Remark", "Source"}) {
            reservation.addProperty(key, StubServer.str(request, key));
        }
        reservation.addProperty("CardID", member == null ? "" : StubServer.str(member, "CardID"));
        reservation.addProperty("BillMode", Integer.parseInt(StubServer.str(request, "BillMode")));
        reservation.addProperty("ServiceMode", Integer.parseInt(StubServer.str(request, "ServiceMode")));
        reservation.addProperty("ProjectServiceMode", project.has("ServiceMode") ? project.get("ServiceMode").getAsInt() : 0);
        reservation.addProperty("CustomerNum", Integer.parseInt(StubServer.str(request, "CustomerNum").isEmpty() ? "0" : StubServer.str(request, "CustomerNum")));
        reservation.addProperty("ResDate", date.toString());
        reservation.addProperty("ResDateWeeks", WEEKS[date.getDayOfWeek().getValue() - 1]);
        JsonObject staff = server.find("ReservationStaff", "TecId", StubServer.str(request, "TecID"));
        reservation.addProperty("StaffName", staff == null ? "" : StubServer.str(staff, "StaffName"));
        reservation.addProperty("TecNickName", staff == null ? "" : StubServer.str(staff, "NickName"));
        return "";
    }

    /** The project or room of the id. */
    private static JsonObject project(StubServer server, String id) {
        JsonObject project = server.find("ReservationProjects", "Id", id);
        if (project == null) project = server.find("ReservationRooms", "Id", id);
        if (project == null) throw new StubServer.Refusal("预约项目不存在");
        return project;
    }

    /** Takes balance (002) and given money (011) from the member, checking its password; records every payment as an advance charge of the bill. */
    private static void takeAdvance(StubServer server, JsonObject reservation, JsonObject member, JsonArray payments, String password, JsonObject operator) {
        double total = 0;
        JsonObject names = server.getData().getAsJsonObject("PaymentNames");
        for (JsonElement element : payments) {
            JsonObject payment = element.getAsJsonObject();
            String code = StubServer.str(payment, "PaymentCode");
            double amount = payment.get("PayAmount").getAsDouble();
            if (code.equals("002") || code.equals("011")) {
                if (member == null) throw new StubServer.Refusal("请先选择会员");
                if (!StubServer.str(member, "Password").isEmpty() && !StubServer.str(member, "Password").equals(password)) throw new StubServer.Refusal("会员密码错误");
                String account = code.equals("002") ? "Money" : "GiveMoney";
                double left = Math.round((member.get(account).getAsDouble() - amount) * 100) / 100.0;
                if (left < 0) throw new StubServer.Refusal("会员余额不足");
                member.addProperty(account, left);
            }
            JsonObject log = new JsonObject();
            log.addProperty("Id", String.format("AC%02d", server.list("AdvanceChargeLogs").size() + 1));
            log.addProperty("ShopID", StubServer.str(operator, "ShopID"));
            log.addProperty("MemID", member == null ? "" : StubServer.str(member, "Id"));
            log.addProperty("BillCode", StubServer.str(reservation, "BillCode"));
            log.addProperty("ReservationBillCode", StubServer.str(reservation, "BillCode"));
            log.addProperty("PaymentAmount", amount);
            log.addProperty("PaymentCode", code);
            log.addProperty("PaymentCodeName", StubServer.str(names, code));
            log.addProperty("ChangeType", payment.get("ChangeType").getAsInt());
            server.list("AdvanceChargeLogs").add(log);
            reservation.getAsJsonArray("AdvanceChargeLogsList").add(log);
            total += amount;
        }
        reservation.addProperty("AdvanceChargeAmount", Math.round(total * 100) / 100.0);
    }
}
