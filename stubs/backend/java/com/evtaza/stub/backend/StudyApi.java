// Stand-in backend, study part: the study modules of a lesson with the student's progress (added
// to the home part's lesson detail), the pass (study level) detail and the submit of its results.
// Results are kept per student, lesson and module; the next detail and the lesson detail show them.
// The media of the modules (a page to read, a song video, a courseware PDF, the lesson video to
// record against) are served as files. Seeded from /stub-backend/study.json.
package com.evtaza.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class StudyApi {
    /** What one student has done in one module of one lesson. */
    private static final class Progress {
        final Map<Integer, JsonObject> results = new LinkedHashMap<>(); // subjectId -> last result
        boolean done;
        int score;
    }

    private final JsonObject seed = StubBackend.seed("study.json");
    private final Map<String, Progress> progress = new HashMap<>(); // "studentId:bookLessonId:category"
    private final StubBackend backend;

    private StudyApi(StubBackend backend) {
        this.backend = backend;
    }

    static void install(StubBackend b) {
        StudyApi s = new StudyApi(b);
        for (Map.Entry<String, JsonElement> f : s.seed.getAsJsonObject("files").entrySet()) {
            b.putFile("/" + f.getKey(), f.getValue().getAsString().getBytes(StandardCharsets.ISO_8859_1));
        }
        StubBackend.Handler lesson = b.handler("POST /app/api/student/lesson/detail");
        b.on("POST /app/api/student/lesson/detail", (acc, body) -> {
            JsonObject detail = (JsonObject) lesson.handle(acc, body); // a copy already
            JsonObject sections = s.modules(acc, detail.get("bookLessonId").getAsString());
            JsonArray all = new JsonArray();
            for (Map.Entry<String, JsonElement> section : sections.entrySet()) all.addAll(section.getValue().getAsJsonArray());
            detail.add("studyModulesNew", sections);
            detail.add("studyModules", all);
            return detail;
        });
        b.on("POST /app/api/student/pass/detail", (acc, body) -> s.pass(acc, body));
        b.on("POST /app/api/student/pass/submit", (acc, body) -> s.submit(acc, body));
    }

    private Progress progress(StubBackend.Account acc, String bookLessonId, String category) {
        String key = acc.student.get("studentId").getAsString() + ":" + bookLessonId + ":" + category;
        return progress.computeIfAbsent(key, k -> new Progress());
    }

    private JsonArray subjects(String category) {
        JsonObject passes = seed.getAsJsonObject("passes");
        if (!passes.has(category)) throw new StubBackend.Fail(1001, "闯关不存在");
        return passes.getAsJsonArray(category);
    }

    /** The modules by section, each with the student's progress; media paths become URLs. */
    private JsonObject modules(StubBackend.Account acc, String bookLessonId) {
        JsonObject sections = seed.getAsJsonObject("modules").deepCopy();
        for (Map.Entry<String, JsonElement> section : sections.entrySet()) {
            for (JsonElement e : section.getValue().getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                String category = m.get("category").getAsString();
                Progress p = progress(acc, bookLessonId, category);
                boolean media = m.has("categoryUrl");
                if (media) m.addProperty("categoryUrl", backend.url() + m.get("categoryUrl").getAsString());
                int total = media ? 1 : subjects(category).size();
                int num = media ? (p.done ? 1 : 0) : p.results.size();
                m.addProperty("totalNum", total);
                m.addProperty("num", num);
                m.addProperty("read", p.done ? 1 : 0);
                m.addProperty("score", p.score);
                m.addProperty("completedRate", num * 100 / total + "%");
            }
        }
        return sections;
    }

    private JsonObject pass(StubBackend.Account acc, JsonObject body) {
        String bookLessonId = StubBackend.str(body, "bookLessonId"), category = StubBackend.str(body, "category");
        Progress p = progress(acc, bookLessonId, category);
        JsonArray details = subjects(category).deepCopy();
        for (JsonElement e : details) {
            JsonObject subject = e.getAsJsonObject();
            for (String media : new String[]{"audio", "video", "content"}) {
                if (subject.has(media) && subject.get(media).getAsString().startsWith("study/")) {
                    subject.addProperty(media, backend.url() + subject.get(media).getAsString());
                }
            }
            JsonObject result = p.results.get(subject.get("subjectId").getAsInt());
            if (result != null && !StubBackend.str(result, "audio").isEmpty()) {
                JsonObject learning = new JsonObject();
                learning.add("audio", result.get("audio"));
                learning.add("score", result.get("score"));
                subject.add("learningData", learning);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("bookLessonId", bookLessonId);
        r.addProperty("category", category);
        r.addProperty("part", StubBackend.str(body, "part"));
        r.add("details", details);
        return r;
    }

    /**
     * Keeps the results. The score: the mean of the recordings' scores for reading and video
     * passes, the share of mastered subjects for choices, 100 for a module passed by its time.
     */
    private JsonObject submit(StubBackend.Account acc, JsonObject body) {
        String category = StubBackend.str(body, "category");
        if (category.isEmpty()) throw new StubBackend.Fail(400, "模块不能为空");
        Progress p = progress(acc, StubBackend.str(body, "bookLessonId"), category);
        JsonArray results = body.getAsJsonArray("resultList");
        int sum = 0, mastered = 0;
        for (JsonElement e : results) {
            JsonObject r = e.getAsJsonObject();
            p.results.put(r.get("subjectId").getAsInt(), r);
            sum += r.get("score").getAsInt();
            if (StubBackend.str(r, "masteredDegree").equals("MASTERED")) mastered++;
        }
        int n = results.size();
        boolean scored = category.startsWith("READ_") || category.startsWith("RECORD_");
        p.score = n == 0 ? 100 : scored ? sum / n : mastered * 100 / n;
        p.done = true;
        JsonObject r = new JsonObject();
        r.addProperty("score", p.score);
        r.addProperty("studyDuration", body.get("usedTime").getAsLong());
        return r;
    }
}
