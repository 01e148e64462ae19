// Stand-in backend, rest part: the main server's outside services by name (e.g. the customer
// service's address) and the class groups (search, joining, removing members, reports), seeded from
// /stub-backend/rest.json; groups change in memory.
package com.evtaza.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

final class RestApi {
    private final JsonObject seed = StubBackend.seed("rest.json");

    private RestApi() {}

    static void install(StubBackend b) {
        RestApi r = new RestApi();
        b.on("GET /app/api/main/service", (acc, body) -> {
            JsonObject services = r.seed.getAsJsonObject("services");
            String name = StubBackend.str(body, "name");
            if (!services.has(name)) throw new StubBackend.Fail(404, "没有这项服务: " + name);
            return services.get(name).deepCopy();
        });
        b.on("POST /app/api/main/group/search", (acc, body) -> r.search(acc, body));
        b.on("POST /app/api/main/group/join", (acc, body) -> {
            JsonObject g = r.group(StubBackend.str(body, "groupId"));
            if (!g.get("accessType").getAsString().equals("FreeAccess")) throw new StubBackend.Fail(1001, "该群需要申请加入");
            JsonArray members = g.getAsJsonArray("members");
            JsonPrimitive me = acc.student.getAsJsonPrimitive("studentId");
            if (!members.contains(me)) members.add(me);
            return "";
        });
        b.on("POST /app/api/main/group/report", (acc, body) -> {
            r.group(StubBackend.str(body, "groupId"));
            if (StubBackend.str(body, "reason").isEmpty()) throw new StubBackend.Fail(1001, "请选择举报原因");
            return "";
        });
        b.on("GET /app/api/main/group/members", (acc, body) -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : r.group(StubBackend.str(body, "groupId")).getAsJsonArray("members")) {
                JsonObject m = new JsonObject();
                m.add("id", id);
                m.addProperty("name", "学员" + id.getAsString());
                list.add(m);
            }
            return list;
        });
        b.on("POST /app/api/main/group/members/remove", (acc, body) -> {
            JsonArray members = r.group(StubBackend.str(body, "groupId")).getAsJsonArray("members");
            for (JsonElement id : body.getAsJsonArray("memberIds")) {
                if (!members.remove(id)) throw new StubBackend.Fail(1001, "不是群成员: " + id.getAsString());
            }
            return "";
        });
    }

    JsonObject group(String id) {
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("groupId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StubBackend.Fail(1001, "群不存在");
    }

    /** By the group's id, or else the groups whose name holds the keyword; one page, with joinStatus 1 for the asker's groups. */
    private JsonArray search(StubBackend.Account acc, JsonObject body) {
        String groupId = StubBackend.str(body, "groupId"), keyword = StubBackend.str(body, "keyword");
        int size = body.get("pageSize").getAsInt(), num = body.get("pageNum").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (groupId.isEmpty() ? g.get("groupName").getAsString().contains(keyword) : g.get("groupId").getAsString().equals(groupId)) found.add(g);
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (num - 1) * size); i < Math.min(found.size(), num * size); i++) {
            JsonObject g = found.get(i).deepCopy();
            JsonArray members = (JsonArray) g.remove("members");
            g.addProperty("memberCount", members.size());
            g.addProperty("joinStatus", members.contains(acc.student.getAsJsonPrimitive("studentId")) ? 1 : 0);
            page.add(g);
        }
        return page;
    }
}
