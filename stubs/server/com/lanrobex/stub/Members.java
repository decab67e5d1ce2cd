// Part of the stub backend (see StubServer): members and member levels.
package com.lanrobex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers member and level handlers over the server's Members and MemberLevels lists, and offers
 * helpers that the other handlers share. member() looks a member up by Id or refuses, and card()
 * adds the level's name, point rate and discount rate, which are 0 and 1 when the level is
 * missing. page() slices a list by Page and a size, 20 by default. Deleting a level moves its
 * members to the level marked IsDefault 1.
 */
class Members {
    static void register(StubServer server) {
        server.seed("stub-seed-members.json");
        // Type 1: a page of the members whose name, phone or card number holds the criteria;
        // Type 0: the members whose card number or phone is the scanned code.
        server.on("SearchMemCardList", (request, operator) -> {
            String criteria = StubServer.str(request, "SearchCriteria").trim();
            boolean exact = StubServer.str(request, "Type").equals("0");
            JsonArray hits = new JsonArray();
            for (JsonElement element : server.list("Members")) {
                JsonObject member = element.getAsJsonObject();
                String card = StubServer.str(member, "CardID"), mobile = StubServer.str(member, "Mobile");
                boolean hit = exact ? card.equals(criteria) || mobile.equals(criteria)
                        : card.contains(criteria) || mobile.contains(criteria) || StubServer.str(member, "CardName").contains(criteria);
                if (hit) hits.add(card(server, member));
            }
            return page(hits, request, "Row");
        });
        server.on("DeleteMemberData", (request, operator) -> {
            JsonObject member = member(server, StubServer.str(request, "Id"));
            if (member.get("Money").getAsDouble() + member.get("GiveMoney").getAsDouble() > 0) {
                throw new StubServer.Refusal("会员账户有余额，不能删除");
            }
            server.list("Members").remove(member);
            return "";
        });
        server.on("GetMemDataByID", (request, operator) -> member(server, StubServer.str(request, "Id")));
        server.on("GetMemLevelList", (request, operator) -> {
            JsonObject result = new JsonObject();
            result.addProperty("DataCount", server.list("MemberLevels").size());
            result.add("List", page(server.list("MemberLevels"), request, "Rows"));
            return result;
        });
        server.on("DeleteMemLevel", (request, operator) -> {
            JsonObject level = server.find("MemberLevels", "Id", StubServer.str(request, "Id"));
            if (level == null) throw new StubServer.Refusal("会员等级不存在");
            if (level.get("IsDefault").getAsInt() == 1) throw new StubServer.Refusal("默认等级不能删除");
            JsonObject fallback = server.find("MemberLevels", "IsDefault", "1");
            for (JsonElement element : server.list("Members")) {
                JsonObject member = element.getAsJsonObject();
                if (StubServer.str(member, "LevelID").equals(StubServer.str(level, "Id"))) {
                    member.addProperty("LevelID", StubServer.str(fallback, "Id"));
                }
            }
            server.list("MemberLevels").remove(level);
            return null;
        });
        // A page of the levels a member can be given; past the last page there is none.
        server.on("BindMemRegLevelList", (request, operator) -> {
            JsonArray levels = page(server.list("MemberLevels"), request, "Rows");
            return levels.size() == 0 ? null : levels;
        });
        server.on("UpdateMemberLevel", (request, operator) -> {
            JsonObject member = member(server, StubServer.str(request, "MemID"));
            String levelId = StubServer.str(request, "LevelID");
            if (server.find("MemberLevels", "Id", levelId) == null) throw new StubServer.Refusal("会员等级不存在");
            member.addProperty("LevelID", levelId);
            return "";
        });
    }

    static JsonObject member(StubServer server, String id) {
        JsonObject member = server.find("Members", "Id", id);
        if (member == null) throw new StubServer.Refusal("会员不存在");
        return member;
    }

    /** The member with its level's name, as the member lists show it. */
    static JsonObject card(StubServer server, JsonObject member) {
        JsonObject card = member.deepCopy();
        JsonObject level = server.find("MemberLevels", "Id", StubServer.str(member, "LevelID"));
        card.addProperty("LevelName", StubServer.str(level, "LevelName"));
        card.addProperty("PointPercent", level == null ? 0 : level.get("PointPercent").getAsDouble());
        card.addProperty("DiscountPercent", level == null ? 1 : level.get("DiscountPercent").getAsDouble());
        if (level != null) card.add("ClassDiscountRules", level.get("ClassDiscountRules"));
        return card;
    }

    /** The page the request asks for (Page from 1, the size under sizeKey). */
    static JsonArray page(JsonArray all, JsonObject request, String sizeKey) {
        int page = Math.max(1, Integer.parseInt(StubServer.str(request, "Page").isEmpty() ? "1" : StubServer.str(request, "Page")));
        int size = Integer.parseInt(StubServer.str(request, sizeKey).isEmpty() ? "20" : StubServer.str(request, sizeKey));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) result.add(all.get(i));
        return result;
    }
}
