// Stand-in backend, settings part: the student's own changes to the profile (name, avatar,
// birthday), kept in the account's student record, which the login and the profile replies carry;
// the app's log uploads, kept as files (/logs/<studentId>/<platform>/<file name>); and the token
// sync at logout, which replaces the token.
package com.evtaza.stub.backend;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

final class SettingsApi {
    private SettingsApi() {}

    static void install(StubBackend b) {
        b.on("POST /app/api/student/modify", SettingsApi::modify);
        b.on("POST /app/api/main/log/upload", (acc, form) -> {
            if (!form.has("file")) throw new StubBackend.Fail(400, "没有日志文件");
            JsonObject file = form.getAsJsonObject("file");
            b.putFile("/logs/" + acc.student.get("studentId").getAsString() + "/" + StubBackend.str(form, "platform")
                    + "/" + file.get("filename").getAsString(), file.get("data").getAsString().getBytes(StandardCharsets.ISO_8859_1));
            return "";
        });
        b.on("POST /app/auth/token/refresh", (acc, query) -> b.refreshToken(StubBackend.str(query, "token")));
    }

    /** Keeps the nickname, avatar and birthday sent (the age follows the birthday) and answers the user as changed. */
    private static Object modify(StubBackend.Account acc, JsonObject user) {
        String nickname = StubBackend.str(user, "nickname").trim();
        if (nickname.isEmpty()) throw new StubBackend.Fail(400, "姓名不能为空");
        acc.student.addProperty("nickname", nickname);
        acc.student.addProperty("avatar", StubBackend.str(user, "avatar"));
        long birthday = user.has("birthday") ? user.get("birthday").getAsLong() : 0;
        if (birthday > 0) {
            LocalDate born = Instant.ofEpochSecond(birthday).atZone(ZoneId.systemDefault()).toLocalDate();
            acc.student.addProperty("birthday", birthday);
            acc.student.addProperty("age", String.valueOf(Period.between(born, LocalDate.now()).getYears()));
        }
        JsonObject reply = user.deepCopy();
        acc.student.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue().deepCopy()));
        return reply;
    }
}
