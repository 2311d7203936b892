// Replacement of the app's server (reader-api.example): one request, its query and form parameters and body.
package stubserver;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, List<String>> q = new LinkedHashMap<>();
    final byte[] body;
    final String contentType;
    /** The message of a successful answer. */
    String message = "操作成功";

    Req(String path, String rawQuery, byte[] body, String contentType) {
        this.path = path;
        this.body = body;
        this.contentType = contentType;
        // A form body's parameters count as the query's.
        boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        for (String raw : new String[]{rawQuery, form ? new String(body, StandardCharsets.UTF_8) : null}) {
            if (raw == null) {
                continue;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // Image URLs on the server's own static host are kept as paths, as uploads answer them.
                q.computeIfAbsent(k, x -> new ArrayList<>()).add(v.replace(StubServer.STATIC_HOST + "/", "/"));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The first of the keys that was sent not empty, or null. */
    String s(String... keys) {
        for (String k : keys) {
            List<String> v = q.get(k);
            if (v != null && !v.get(0).isEmpty()) {
                return v.get(0);
            }
        }
        return null;
    }

    /** The parameter, or a failed answer when it was not sent. */
    String need(String key) {
        String v = s(key);
        if (v == null) {
            throw new Store.Fail("参数错误");
        }
        return v;
    }

    List<String> list(String key) {
        return q.getOrDefault(key, Collections.emptyList());
    }

    int i(String... keys) {
        return Store.num(s(keys));
    }

    /** The asking user's id (-1 when none is sent). */
    int uid() {
        String v = s("loginUserId", "userId");
        return v == null ? -1 : Store.num(v);
    }

    /** The user behind uid(), or a failed answer asking to log in. */
    JsonObject user() {
        return Store.need("user", uid(), "请先登录");
    }

    /** A record of the given parameters as sent (key or "param:field"). */
    JsonObject rec(String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String[] pf = k.split(":");
            String v = s(pf[0]);
            if (v != null) {
                o.addProperty(pf.length > 1 ? pf[1] : pf[0], v);
            }
        }
        return o;
    }
}
