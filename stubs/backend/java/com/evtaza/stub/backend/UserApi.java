// The user pages' part of the stand-in backend (StubBackend): orders and contracts, leave and
// cancelled lessons, complaints, the lessons' teachers and their comments. State is kept per
// backend and per account, in memory. The teachers' intro videos and the comments' pictures are
// served at their seeded paths.
package com.evtaza.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class UserApi {
    private static final Map<StubBackend, UserApi> PARTS = Collections.synchronizedMap(new WeakHashMap<>());

    private final JsonObject seed = StubBackend.seed("user.json");
    private final JsonObject orders = seed.getAsJsonObject("orders");
    private final JsonArray complaintTypes = StubBackend.seed("seed.json").getAsJsonObject("config").getAsJsonArray("complaintSelectList");
    private final Map<String, List<JsonObject>> leaves = new HashMap<>();     // phone -> leaves asked, oldest first
    private final Map<String, List<JsonObject>> cancelled = new HashMap<>();  // phone -> lessons cancelled
    private final Map<String, List<JsonObject>> complaints = new HashMap<>(); // phone -> complaints sent
    private final StubBackend backend;

    private UserApi(StubBackend backend) {
        this.backend = backend;
    }

    /** This backend's user-page state. */
    public static UserApi of(StubBackend backend) { return PARTS.get(backend); }

    /** What the account with this phone sent: "leaves", "cancelled" or "complaints". */
    public synchronized List<JsonObject> sent(String what, String phone) {
        Map<String, List<JsonObject>> m = what.equals("leaves") ? leaves : what.equals("cancelled") ? cancelled : complaints;
        return new ArrayList<>(m.getOrDefault(phone, Collections.emptyList()));
    }

    static void install(StubBackend b) {
        UserApi api = new UserApi(b);
        PARTS.put(b, api);
        for (Map.Entry<String, JsonElement> e : api.seed.getAsJsonObject("teachers").entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            b.putFile("/" + t.get("videoUrl").getAsString(), StubBackend.video(60000, t.get("teacherName").getAsString()));
        }
        for (Map.Entry<String, JsonElement> e : api.seed.getAsJsonObject("comments").entrySet()) {
            JsonObject regular = regular(e.getValue().getAsJsonObject(), "/");
            if (regular != null) b.putFile(regular.getAsJsonObject("part3").get("1").getAsString(), StubBackend.png(0x2E7D32));
        }
        b.on("POST /app/api/student/order/list", (acc, body) -> api.page(api.orders(acc.phone), body));
        b.on("POST /app/api/student/contractUrl", (acc, body) -> {
            int id = body.get("id").getAsInt();
            if (!api.ownsOrder(acc.phone, id)) throw new StubBackend.Fail(1001, "订单不存在");
            return b.url() + "fundPackage/contract?fundPackageId=" + id;
        });
        // The contract PDF that AgreementActivity fetches without a token, by the order's id.
        b.on("GET /fundPackage/contract", (acc, body) -> api.contract(StubBackend.str(body, "fundPackageId")));
        b.on("POST /app/api/student/leave/ask", (acc, body) -> {
            String remark = StubBackend.str(body, "remark").trim();
            if (remark.isEmpty()) throw new StubBackend.Fail(400, "请填写请假原因");
            JsonObject leave = new JsonObject();
            leave.addProperty("bookLessonId", body.get("leaveType").getAsLong());
            leave.addProperty("remark", remark);
            leave.addProperty("studentAllDay", body.get("studentAllDay").getAsBoolean());
            leave.addProperty("urgentFlag", body.get("urgentFlag").getAsBoolean());
            leave.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            api.add(api.leaves, acc.phone, leave);
            return "";
        });
        b.on("POST /app/api/student/leave/list", (acc, body) -> {
            List<JsonObject> newestFirst = api.sent("leaves", acc.phone);
            Collections.reverse(newestFirst);
            JsonArray all = new JsonArray();
            newestFirst.forEach(all::add);
            JsonObject page = new JsonObject();
            page.add("records", api.page(all, body));
            return page;
        });
        b.on("POST /app/api/v2/filipino/cancel-lesson", (acc, body) -> {
            if (StubBackend.str(body, "cancelReason").trim().isEmpty()) throw new StubBackend.Fail(400, "请选择取消课程的原因");
            api.add(api.cancelled, acc.phone, body.deepCopy());
            return "";
        });
        b.on("POST /app/api/teacher/index", (acc, body) -> api.teacher(StubBackend.str(body, "teacherId")));
        b.on("POST /app/api/homework/lesson/teacher/comment/query", (acc, body) ->
                api.comment(StubBackend.str(body, "bookLessonId"), StubBackend.str(body, "teacherId")));
        b.on("POST /app/api/v1/complaint/post", (acc, body) -> {
            if (StubBackend.str(body, "detail").trim().isEmpty()) throw new StubBackend.Fail(400, "请输入详细描述");
            String type = StubBackend.str(body, "type");
            if (!api.complaintTypes.contains(new JsonPrimitive(type))) throw new StubBackend.Fail(400, "请选择类型");
            api.add(api.complaints, acc.phone, body.deepCopy());
            return "";
        });
    }

    /** A teacher's page, or the teacher's comment on a lesson: seeded, with every field the app reads. */
    private JsonObject teacher(String id) {
        JsonObject t = seed.getAsJsonObject("teachers").getAsJsonObject(id);
        if (t == null) throw new StubBackend.Fail(1001, "老师不存在");
        t = t.deepCopy();
        t.addProperty("videoUrl", backend.url() + t.get("videoUrl").getAsString());
        return t;
    }

    /** A regular comment, its picture (in "part3", "1": a path of this backend) put after [base]; null for other comments. */
    private static JsonObject regular(JsonObject comment, String base) {
        if (!comment.has("regularComment")) return null;
        JsonObject regular = JsonParser.parseString(comment.get("regularComment").getAsString()).getAsJsonObject();
        JsonObject part3 = regular.getAsJsonObject("part3");
        part3.addProperty("1", base + part3.get("1").getAsString());
        return regular;
    }

    private JsonObject comment(String bookLessonId, String teacherId) {
        JsonObject c = seed.getAsJsonObject("comments").getAsJsonObject(bookLessonId);
        if (c == null || !c.get("teacherId").getAsString().equals(teacherId)) throw new StubBackend.Fail(1001, "老师还没有写评价");
        JsonObject t = teacher(teacherId), full = new JsonObject();
        full.add("avatar", t.get("avatar"));
        full.add("teacherName", t.get("teacherName"));
        for (String f : new String[]{"period", "tchSuggestion", "tchWishes", "todayStudy", "demoFeedback", "assessmentLessonEvaluation",
                "conventionalLessonEvaluation", "demoComment", "regularComment", "stageComment", "studentName"}) full.addProperty(f, "");
        full.addProperty("routineEndNum", 0);
        c.entrySet().forEach(e -> full.add(e.getKey(), e.getValue()));
        JsonObject regular = regular(c, backend.url());
        if (regular != null) full.addProperty("regularComment", regular.toString());
        return full;
    }

    private synchronized void add(Map<String, List<JsonObject>> m, String phone, JsonObject item) {
        m.computeIfAbsent(phone, k -> new ArrayList<>()).add(item);
    }

    private synchronized JsonArray orders(String phone) {
        JsonArray list = orders.getAsJsonArray(phone);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    private boolean ownsOrder(String phone, int id) {
        for (JsonElement group : orders(phone)) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderDetails")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("id").getAsInt() == id) return true;
                for (JsonElement sub : order.getAsJsonArray("subOrderDetails")) {
                    if (sub.getAsJsonObject().get("id").getAsInt() == id) return true;
                }
            }
        }
        return false;
    }

    /** The contract of a seeded order: a one-page PDF document that names the order. */
    private synchronized byte[] contract(String id) {
        if (!id.matches("\\d{1,9}") || orders.keySet().stream().noneMatch(phone -> ownsOrder(phone, Integer.parseInt(id)))) {
            throw new StubBackend.Fail(404, "合同不存在");
        }
        return StubBackend.pdf("Contract of order " + id);
    }

    /** Page pageNum (from 1) of pageSize items. */
    private JsonArray page(JsonArray all, JsonObject body) {
        int size = body.get("pageSize").getAsInt(), num = body.get("pageNum").getAsInt();
        if (size < 1 || num < 1) throw new StubBackend.Fail(400, "分页参数错误");
        JsonArray page = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) page.add(all.get(i));
        return page;
    }
}
