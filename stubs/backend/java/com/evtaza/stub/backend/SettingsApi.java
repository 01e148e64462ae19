// Stand-in backend, settings part: the student's own changes to the profile (name, avatar,
// birthday). They are kept in the account's student record, which the login and the profile
// replies carry.
package com.evtaza.stub.backend;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

final class SettingsApi {
    private SettingsApi() {}

    static void install(StubBackend b) {
        b.on("POST /app/api/student/modify", SettingsApi::modify);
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
