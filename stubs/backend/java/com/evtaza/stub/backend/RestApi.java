// Stand-in backend, rest part: the main server's outside services by name (e.g. the customer
// service's address), seeded from /stub-backend/rest.json.
package com.evtaza.stub.backend;

import com.google.gson.JsonObject;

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
    }
}
