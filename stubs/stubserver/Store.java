// Replacement of the app's server (reader-api.example): the in-memory store of JSON records per kind, and the request helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Records are JsonObjects with a unique "id"; relations (follows, likes, shelves ...) are records too. */
final class Store {
    static final Map<String, List<JsonObject>> DB = new LinkedHashMap<>();
    /** Per kind: the fields computed for the asking user when a record is served. */
    static final Map<String, BiConsumer<JsonObject, Req>> VIEWS = new HashMap<>();
    static int seq;

    private Store() {
    }

    /** A failed answer: {success:false, message}. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message, null, false, false);
        }
    }

    static List<JsonObject> all(String kind) {
        return DB.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static JsonObject add(String kind, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", ++seq);
        } else {
            seq = Math.max(seq, n(o, "id"));
        }
        // the record's time under each name the app reads it by (a given createTime, else now)
        String time = o.has("createTime") ? s(o, "createTime") : now();
        for (String f : new String[]{"createTime", "createDate", "addTime"}) {
            if (!o.has(f)) {
                o.addProperty(f, time);
            }
        }
        all(kind).add(o);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Object[] kv(Object... kv) {
        return kv;
    }

    static Predicate<JsonObject> match(Object... kv) {
        return o -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (!String.valueOf(kv[i + 1]).equals(s(o, (String) kv[i]))) {
                    return false;
                }
            }
            return true;
        };
    }

    static List<JsonObject> where(String kind, Object... kv) {
        return all(kind).stream().filter(match(kv)).collect(Collectors.toList());
    }

    static JsonObject first(String kind, Object... kv) {
        return all(kind).stream().filter(match(kv)).findFirst().orElse(null);
    }

    static int count(String kind, Object... kv) {
        return (int) all(kind).stream().filter(match(kv)).count();
    }

    static boolean drop(String kind, Object... kv) {
        return all(kind).removeIf(match(kv));
    }

    static JsonObject byId(String kind, Object id) {
        return first(kind, "id", id);
    }

    /** The record, or a failed answer with the given message. */
    static JsonObject need(String kind, Object id, String message) {
        JsonObject o = byId(kind, id);
        if (o == null) {
            throw new Fail(message);
        }
        return o;
    }

    /** Adds the relation record unless it stands; true if it was added. */
    static boolean link(String kind, Object... kv) {
        if (first(kind, kv) != null) {
            return false;
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        add(kind, o);
        return true;
    }

    static int flag(String kind, Object... kv) {
        return first(kind, kv) != null ? 1 : 0;
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String f) {
        return num(s(o, f));
    }

    static int num(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject put(JsonObject o, String f, Object v) {
        if (v == null) {
            o.add(f, null);
        } else if (v instanceof JsonElement) {
            o.add(f, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(f, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(f, (Boolean) v);
        } else {
            o.addProperty(f, v.toString());
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** A copy of the record with the fields its kind computes for the asking user. */
    static JsonObject out(String kind, JsonObject o, Req r) {
        if (o == null) {
            return null;
        }
        JsonObject c = o.deepCopy();
        BiConsumer<JsonObject, Req> view = VIEWS.get(kind);
        if (view != null) {
            view.accept(c, r);
        }
        return c;
    }

    static List<JsonObject> outAll(String kind, List<JsonObject> list, Req r) {
        return list.stream().map(o -> out(kind, o, r)).collect(Collectors.toList());
    }

    /**
     * The records of a kind that the request's parameters select, served (filters see the computed fields). Specs: "p" or "p:f" filters field f by
     * parameter p when p is a real id (not empty, 0 or -1); "=p:f" when p is not empty; "!p:f" always (so a missing
     * p selects nothing); "~p:f1|f2" keeps records whose f1 or f2 holds the text p; "^f" sorts by f, largest first.
     */
    static List<JsonObject> rows(String kind, Req r, String... specs) {
        List<JsonObject> list = outAll(kind, all(kind), r);
        for (String spec : specs) {
            char c = spec.charAt(0);
            String body = "=!~^".indexOf(c) >= 0 ? spec.substring(1) : spec;
            String[] pf = body.split(":");
            String p = pf[0];
            String f = pf.length > 1 ? pf[1] : p;
            if (c == '^') {
                list.sort(Comparator.comparingInt((JsonObject o) -> -n(o, p)));
                continue;
            }
            String v = r.s(p);
            if (c == '~') {
                if (v != null && !v.isEmpty()) {
                    String low = v.toLowerCase();
                    list.removeIf(o -> {
                        for (String field : f.split("\\|")) {
                            String t = s(o, field);
                            if (t != null && t.toLowerCase().contains(low)) {
                                return false;
                            }
                        }
                        return true;
                    });
                }
                continue;
            }
            boolean apply = c == '!' || (v != null && !v.isEmpty() && (c == '=' || (!v.equals("0") && !v.equals("-1"))));
            if (apply) {
                list.removeIf(o -> v == null || !v.equals(s(o, f)));
            }
        }
        return list;
    }

    /** Records of a kind whose ids the relation records hold in idField (those matching kv), in relation order. */
    static List<JsonObject> via(String kind, String rel, String idField, Object... kv) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject link : where(rel, kv)) {
            JsonObject o = byId(kind, s(link, idField));
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /** One page of rows: {key: [...], page: {...}, totalPageSize, totalResultSize}. */
    static JsonObject page(Req r, List<JsonObject> rows, String key) {
        int size = r.i("pageSize", "page.pageSize");
        size = size > 0 ? size : 10;
        int cur = Math.max(1, r.i("currentPage", "page.currentPage", "pageCurrent"));
        int total = rows.size();
        int pages = (total + size - 1) / size;
        int from = Math.min(total, (cur - 1) * size);
        int to = Math.min(total, from + size);
        JsonObject page = obj("currentPage", cur, "pageSize", size, "totalPageSize", pages, "totalResultSize", total,
                "first", cur == 1, "last", cur >= pages, "startRow", from, "startRecord", from, "endRecord", to);
        return obj(key, arr(rows.subList(from, to)), "page", page, "totalPageSize", pages, "totalResultSize", total);
    }
}
