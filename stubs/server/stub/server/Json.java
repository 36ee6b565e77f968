/*
 * Static helpers build the stub server's JSON answers with Gson. of converts values recursively
 * and hands any other object to the shared GSON, which keeps nulls and skips HTML escaping. obj,
 * arr, ok and fail assemble envelopes, and resp serializes them. parse, str, num, page and
 * intParam read input leniently, falling back to JSON null, an empty string, 0 or the given
 * default.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers to build the JSON answers: obj("k", v, "k2", v2), arr(v...), and the
 * {"status", "msg", "data"} envelope the backends use.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(of(o));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), of(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], of(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(of(item));
        return a;
    }

    /** {"status": 200, "msg": "success", "data": data}; data left out when null. */
    static JsonObject ok(Object data) {
        JsonObject o = obj("status", 200, "msg", "success");
        if (data != null) o.add("data", of(data));
        return o;
    }

    static JsonObject fail(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    static StubServer.Response resp(JsonElement e) {
        return StubServer.Response.json(GSON.toJson(e));
    }

    static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** A JSON array sent as a form field, or an empty array when the field is not one. */
    static JsonArray parseArray(String text) {
        JsonElement e = parse(text == null ? "" : text);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page of a list: page counts from 1; a page past the end is empty. */
    static <T> java.util.List<T> page(java.util.List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 20;
        int from = (page - 1) * size;
        if (from >= all.size()) return new java.util.ArrayList<>();
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int intParam(StubServer.Request req, String name, int def) {
        try {
            String v = req.param(name).trim();
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
