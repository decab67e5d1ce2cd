// Part of the stub backend (see StubServer): sign-in, the operator and the company account.
package com.lanrobex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {
    static void register(StubServer server) {
        // A sign-in stand-in: the account's password must match.
        server.on("Login", (request, none) -> {
            JsonObject operator = server.find("Operators", "Account", StubServer.str(request, "Account"));
            if (operator == null || !StubServer.str(operator, "Password").equals(StubServer.str(request, "Password"))) {
                throw new StubServer.Refusal("账号或密码错误");
            }
            JsonObject company = server.getData().getAsJsonObject("Company");
            JsonObject shop = server.find("Shops", "Id", StubServer.str(operator, "ShopID"));
            JsonObject role = server.find("Roles", "Id", StubServer.str(operator, "RoleID"));
            JsonObject login = new JsonObject();
            login.addProperty("CompID", StubServer.str(company, "CompID"));
            login.addProperty("CompCode", StubServer.str(company, "CompCode"));
            login.addProperty("ShopID", StubServer.str(shop, "Id"));
            login.addProperty("ShopName", StubServer.str(shop, "ShopName"));
            login.addProperty("MasterID", StubServer.str(operator, "Id"));
            login.addProperty("MasterAccount", StubServer.str(operator, "Account"));
            login.add("AccountType", operator.get("AccountType"));
            login.addProperty("HavePwd", StubServer.str(operator, "Password").isEmpty() ? 0 : 1);
            login.addProperty("VersionName", StubServer.str(company, "VersionName"));
            login.add("Type", company.get("Type"));
            login.addProperty("PassDate", StubServer.str(company, "PassDate"));
            login.addProperty("HeadImage", StubServer.str(company, "HeadImage"));
            login.addProperty("CustomerNickName", StubServer.str(company, "CustomerNickName"));
            login.addProperty("SoftModuleJson", company.get("SoftModules").toString());
            login.add("Permissions", role.get("Permissions"));
            login.add("SysArguments", server.getData().get("SysArguments"));
            return new StubServer.Session(server.openSession(operator), login);
        });
        // The operator, the shop's contact details and today's figures of the operator's shop.
        server.on("GetMasterInfo", (request, operator) -> {
            String shopId = StubServer.str(operator, "ShopID");
            JsonObject shop = server.find("Shops", "Id", shopId);
            JsonObject role = server.find("Roles", "Id", StubServer.str(operator, "RoleID"));
            String today = StubServer.today();
            int newMembers = 0;
            for (JsonElement element : server.list("Members")) {
                JsonObject member = element.getAsJsonObject();
                if (StubServer.str(member, "ShopID").equals(shopId) && StubServer.str(member, "CreateTime").startsWith(today)) {
                    newMembers++;
                }
            }
            double sales = 0, recharge = 0;
            for (JsonElement element : server.list("Orders")) {
                JsonObject order = element.getAsJsonObject();
                if (!StubServer.str(order, "ShopID").equals(shopId) || !StubServer.str(order, "CreateTime").startsWith(today)) {
                    continue;
                }
                if (StubServer.str(order, "OrderType").equals("TopUp")) {
                    recharge += order.get("TotalMoney").getAsDouble();
                } else {
                    sales += order.get("TotalMoney").getAsDouble();
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("MasterAccount", StubServer.str(operator, "Account"));
            info.addProperty("MasterName", StubServer.str(operator, "MasterName"));
            info.addProperty("Mobile", StubServer.str(shop, "Mobile"));
            info.addProperty("Address", StubServer.str(shop, "Address"));
            info.addProperty("RoleName", StubServer.str(role, "RoleName"));
            info.addProperty("NewMembersToday", newMembers);
            info.addProperty("SalesToday", Math.round(sales * 100) / 100.0);
            info.addProperty("RechargeCountToday", Math.round(recharge * 100) / 100.0);
            return info;
        });
        server.on("GetCompLogoutState", (request, operator) ->
                StubServer.str(server.getData().getAsJsonObject("Company"), "LogoutState"));
        server.on("FindCompAccountSecrityCompGrade", (request, operator) -> {
            JsonObject company = server.getData().getAsJsonObject("Company");
            JsonObject grade = new JsonObject();
            grade.add("CompGrade", company.get("CompGrade"));
            grade.add("AgentPCUrl", company.get("AgentPCUrl"));
            return grade;
        });
    }
}
