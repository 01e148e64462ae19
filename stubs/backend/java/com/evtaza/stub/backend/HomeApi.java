// Stand-in backend, home part: the student's profile, lessons (list, latest, detail) and share
// link on the class server, and the main server's banners, member info, notices, version check
// and picture books. State is per backend instance, seeded from /stub-backend/home.json. Each
// lesson's weekday comes from its start time; its courseware (a PDF that names it) and replay
// videos (as long as the lesson) are served at their seeded paths.
package com.evtaza.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {
    private final JsonObject seed = StubBackend.seed("home.json");
    private final Map<String, JsonObject> students = new HashMap<>(); // studentId -> profile, lessons, member
    private final StubBackend backend;

    private HomeApi(StubBackend backend) {
        this.backend = backend;
    }

    static void install(StubBackend b) {
        HomeApi h = new HomeApi(b);
        for (Map.Entry<String, JsonElement> s : h.seed.getAsJsonObject("students").entrySet()) {
            for (JsonElement e : s.getValue().getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                String name = l.get("lessonName").getAsString();
                b.putFile("/" + l.get("coursewareUrl").getAsString(), StubBackend.pdf(name));
                long millis = Duration.between(time(l, "startTime"), time(l, "endTime")).toMillis();
                for (JsonElement v : l.getAsJsonArray("videoUrl")) b.putFile("/" + v.getAsString(), StubBackend.video(millis, name));
            }
        }
        b.on("GET /app/api/student/info", (acc, body) -> h.user(acc));
        b.on("GET /app/api/student/lesson/latest", (acc, body) -> h.lessons(acc, "PREVIEW").stream()
                .findFirst().map(JsonObject::deepCopy).orElseGet(JsonObject::new));
        b.on("POST /app/api/student/lesson/list", (acc, body) -> h.page(acc, body));
        b.on("POST /app/api/student/lesson/detail", (acc, body) -> h.lesson(acc, StubBackend.str(body, "id")).deepCopy());
        b.on("GET /app/api/student/share/url", (acc, body) -> h.student(acc).get("shareUrl").getAsString());

        b.on("GET /app/api/main/banner", (acc, body) -> h.seed.get("banners").deepCopy());
        b.on("GET /app/api/main/user/info", (acc, body) -> h.student(acc).get("member").deepCopy());
        b.on("POST /app/api/main/user/update", (acc, body) -> {
            h.student(acc).add("channel", body.get("channel"));
            return 1;
        });
        b.on("GET /app/api/main/activity/info", (acc, body) -> {
            JsonObject info = new JsonObject();
            info.add("activityInfo", h.seed.get("activityInfo").deepCopy());
            return info;
        });
        b.on("GET /app/api/main/notice/newest", (acc, body) -> h.user(acc).get("noReadMessage").getAsInt());
        b.on("GET /app/api/main/version", (acc, body) -> h.version(body));
        b.on("GET /app/api/main/book/home", (acc, body) -> h.bookHome(body));
        b.on("GET /app/api/main/book/list", (acc, body) -> {
            JsonObject r = new JsonObject();
            r.add("booksByCondition", h.books(body));
            return r;
        });
        b.on("POST /app/api/main/share/save", (acc, body) -> ""); // kept only among the received bodies
        b.on("POST /app/api/main/share/report", (acc, body) -> "");
        b.on("GET /app/api/main/debug/config", (acc, body) -> h.seed.get("debugConfig").deepCopy());
    }

    private static LocalDateTime time(JsonObject lesson, String field) {
        return LocalDateTime.parse(lesson.get(field).getAsString().replace(' ', 'T'));
    }

    /** The student's state: seeded for known students, an empty new student otherwise; lesson media paths become URLs. */
    private JsonObject student(StubBackend.Account acc) {
        String id = acc.student.get("studentId").getAsString();
        return students.computeIfAbsent(id, k -> {
            JsonObject s = seed.getAsJsonObject("students").has(k)
                    ? seed.getAsJsonObject("students").getAsJsonObject(k).deepCopy()
                    : seed.getAsJsonObject("newStudent").deepCopy();
            for (JsonElement e : s.getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                l.addProperty("weekOfStartTime", time(l, "startTime").getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA));
                l.addProperty("coursewareUrl", backend.url() + l.get("coursewareUrl").getAsString());
                JsonArray videos = new JsonArray();
                for (JsonElement v : l.getAsJsonArray("videoUrl")) videos.add(backend.url() + v.getAsString());
                l.add("videoUrl", videos);
            }
            return s;
        });
    }

    private JsonObject user(StubBackend.Account acc) {
        JsonObject u = student(acc).getAsJsonObject("profile").deepCopy();
        acc.student.entrySet().forEach(e -> u.add(e.getKey(), e.getValue())); // id, name and the settings' changes
        return u;
    }

    /** The student's lessons of one type ("PREVIEW" upcoming, "REVIEW" finished), by start time. */
    private List<JsonObject> lessons(StubBackend.Account acc, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : student(acc).getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("status").getAsString().equals(type)) list.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byStart = Comparator.comparing(l -> l.get("startTime").getAsString());
        list.sort(type.equals("PREVIEW") ? byStart : byStart.reversed());
        return list;
    }

    private JsonObject page(StubBackend.Account acc, JsonObject body) {
        String type = StubBackend.str(body, "type");
        if (!type.equals("PREVIEW") && !type.equals("REVIEW")) throw new StubBackend.Fail(400, "课程类型错误");
        int size = body.get("pageSize").getAsInt(), num = body.get("pageNum").getAsInt();
        if (size < 1 || num < 1) throw new StubBackend.Fail(400, "分页参数错误");
        List<JsonObject> all = lessons(acc, type);
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) records.add(all.get(i).deepCopy());
        JsonObject r = new JsonObject();
        r.addProperty("total", all.size());
        r.addProperty("pages", (all.size() + size - 1) / size);
        r.add("records", records);
        return r;
    }

    private JsonObject lesson(StubBackend.Account acc, String id) {
        for (JsonElement e : student(acc).getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("bookLessonId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StubBackend.Fail(1001, "课程不存在");
    }

    /** versionStatus: 1 (must update) below the lowest supported version, 2 (may update) below the latest, else 0. */
    private JsonObject version(JsonObject body) {
        JsonObject v = seed.getAsJsonObject("version");
        int code = Integer.parseInt(StubBackend.str(body, "versionCode"));
        JsonObject r = v.getAsJsonObject("info").deepCopy();
        r.addProperty("versionStatus", code < v.get("minVersionCode").getAsInt() ? 1
                : code < v.get("latestVersionCode").getAsInt() ? 2 : 0);
        return r;
    }

    /** The levels, the sections and the first books of the asked level, or of the first level if it is none of them. */
    private JsonObject bookHome(JsonObject q) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.add("difficulties", seed.get("difficulties").deepCopy());
        r.add("homeLists", seed.get("homeLists").deepCopy());
        JsonObject first = new JsonObject();
        String level = seed.getAsJsonArray("difficulties").get(0).getAsJsonObject().get("id").getAsString();
        for (JsonElement d : seed.getAsJsonArray("difficulties")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(StubBackend.str(q, "difficultyId"))) level = StubBackend.str(q, "difficultyId");
        }
        first.addProperty("difficultyId", level);
        first.addProperty("pageNo", "1");
        first.addProperty("pageSize", "48");
        r.add("books", books(first));
        return r;
    }

    /** Books of one level, by id (sort 0) or newest first (sort 1), one page. */
    private JsonArray books(JsonObject q) {
        int level = Integer.parseInt(StubBackend.str(q, "difficultyId"));
        int pageNo = Integer.parseInt(StubBackend.str(q, "pageNo")), size = Integer.parseInt(StubBackend.str(q, "pageSize"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("difficultyId").getAsInt() == level) all.add(e.getAsJsonObject());
        }
        if (StubBackend.str(q, "sort").equals("1")) all.sort(Comparator.comparing((JsonObject b) -> b.get("id").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < Math.min(all.size(), pageNo * size); i++) page.add(all.get(i).deepCopy());
        return page;
    }
}
