// Replacement of the reader engine's server (reader-api.example/reader/...): chapters, book files, purchases, cloud shelf,
// chapter lists, read days and user tasks.
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A reader book is an "ebook" record whose seriesName, ebookCode (or id) is the reader's book id; its chapters are
 * "readerChapter" records {bid, cid, name, content, price}. A chapter with a price is read, and the whole book
 * downloaded, only once the book is paid ("paid" relation of type "0" on the ebook's id, set only by a test's own
 * call); purchases and downloads answer unpaid otherwise.
 */
final class ReaderApi {
    private ReaderApi() {
    }

    static JsonObject book(String bid) {
        JsonObject b = first("ebook", "seriesName", bid);
        b = b != null ? b : first("ebook", "ebookCode", bid);
        return b != null ? b : byId("ebook", bid);
    }

    static List<JsonObject> chapters(String bid) {
        return where("readerChapter", "bid", bid).stream().sorted(Comparator.comparingInt(c -> n(c, "cid")))
                .collect(Collectors.toList());
    }

    /** The reader's user: the account the reader SDK was given (the guid of user/getTencentGuid, or a mobile). */
    static int uid(Req r) {
        String a = r.s("account") == null ? "" : r.s("account");
        JsonObject u = a.startsWith("guid") ? byId("user", a.substring(4)) : first("user", "mobile", a);
        return u == null ? -1 : n(u, "id");
    }

    /** The book (its ebook record) is paid for by the reader's user. */
    static boolean paid(Req r, String bid) {
        JsonObject book = book(bid);
        return book != null && Api.paid(uid(r), "0", s(book, "id"));
    }

    /** The whole book is handed out when none of its chapters has a price, or once it is paid. */
    static void checkWhole(Req r, String bid) {
        if (chapters(bid).stream().anyMatch(c -> n(c, "price") > 0) && !paid(r, bid)) {
            throw new Fail("购买后才能下载");
        }
    }

    /** An answer the reader's modules parse as it stands (no envelope). */
    static StubServer.Raw json(JsonObject o) {
        return new StubServer.Raw("application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The request with the parameters of its form body added. */
    static Req form(Req r) {
        if (r.body != null && r.body.length > 0 && (r.contentType == null || r.contentType.startsWith("application/x-www-form-urlencoded"))) {
            new Req(r.path, new String(r.body, StandardCharsets.UTF_8), null, null).q.forEach(r.q::putIfAbsent);
        }
        return r;
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chapter list entries of a book; the list's version changes whenever a chapter does. */
    static JsonArray chapterList(String bid) {
        JsonArray list = new JsonArray();
        for (JsonObject c : chapters(bid)) {
            list.add(obj("cid", n(c, "cid"), "name", s(c, "name"), "tag", "章", "price", n(c, "price"), "free", n(c, "price") == 0 ? 1 : 0,
                    "uuid", n(c, "id"), "md5", md5(s(c, "name") + "\n" + s(c, "content"))));
        }
        long version = Math.abs((long) list.toString().hashCode()) + 1;
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("timestamp", version);
        }
        return list;
    }

    static long version(JsonArray list) {
        return list.size() == 0 ? 0 : list.get(0).getAsJsonObject().get("timestamp").getAsLong();
    }

    /** A refused reward or purchase, as the modules read it. */
    static StubServer.Raw unpaid(String msg) {
        return json(obj("code", -6, "msg", msg));
    }

    static void register() {
        Api.on("reader/book/info", r -> {
            String bid = r.need("bid");
            JsonObject b = book(bid);
            if (b == null) {
                return json(obj("code", -1, "msg", "图书不存在"));
            }
            JsonArray list = chapterList(bid);
            JsonObject last = list.size() == 0 ? null : list.get(list.size() - 1).getAsJsonObject();
            return json(obj("code", 0, "version", version(list), "updateTime", version(list), "title", s(b, "ebookName"),
                    "author", s(b, "author"), "chapterCount", last == null ? 0 : n(last, "cid"),
                    "latestChapter", last == null ? "" : s(last, "name"), "category", s(b, "category"), "wordCount", n(b, "wordCount"),
                    "price", n(b, "price"), "priceText", n(b, "price") + "书币",
                    // How the reader downloads the book (BookDownloadManager): the record's own, else 0 (the whole file).
                    "downloadtype", n(b, "downloadtype")));
        });
        Api.on("reader/chapter/online", r -> {
            String bid = r.need("bid");
            if (book(bid) == null) {
                return json(obj("code", -1, "msg", "图书不存在"));
            }
            JsonArray list = chapterList(bid);
            return json(obj("code", 0, "bid", bid, "version", version(list), "chapters", list));
        });
        Api.on("reader/chapter/feedback", r -> {
            add("chapterFeedback", JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject());
            return json(obj("code", 0));
        });
        Api.on("reader/readDay/check", r -> {
            JsonObject day = all("readDay").isEmpty() ? null : all("readDay").get(0);
            return json(obj("code", 0, "id", day == null ? 0 : n(day, "id"), "url", day == null ? "" : s(day, "url"),
                    "banner", day == null ? "" : s(day, "banner"), "totalRewards", arr(all("readDayAward"))));
        });
        Api.on("reader/readDay/reportAward", r -> {
            form(r);
            add("readTimeReport", r.rec("type", "increment", "sign"));
            return unpaid("奖励未发放");
        });
        Api.on("reader/userTask", r -> {
            JsonArray tasks = new JsonArray();
            for (JsonObject t : all("userTask")) {
                boolean finished = t.toString().contains("\"finished\":true");
                if (!"true".equals(r.s("receiving")) || finished) {
                    tasks.add(t);
                }
            }
            return json(obj("code", 0, "id", all("userTask").size(), "tasks", tasks));
        });
        Api.on("reader/userTask/set", r -> {
            form(r);
            add("userTaskReport", r.rec("type", "progress", "sign"));
            for (JsonObject t : where("userTask", "type", r.need("type"))) {
                for (JsonElement c : t.getAsJsonArray("cycle")) {
                    if (n(c.getAsJsonObject(), "threshold") <= r.i("progress")) {
                        c.getAsJsonObject().addProperty("finished", true);
                    }
                }
            }
            return json(obj("code", 0));
        });
        Api.on("reader/userTask/receive", r -> unpaid("奖励未发放"));
        Api.on("reader/readTime/exchangeTicket", r -> unpaid("阅读时长不足以兑换"));
        Api.on("reader/payingGuide/newUserGift", r -> unpaid("新人礼包未发放"));
        Api.on("reader/download/url", r -> {
            String bid = r.need("bid");
            if (book(bid) == null || chapters(bid).isEmpty()) {
                throw new Fail("图书不存在");
            }
            checkWhole(r, bid);
            return obj("downloadUrl", "http://reader-api.example/reader/book/file?bid=" + bid + (r.s("account") == null ? "" : "&account=" + r.s("account")));
        });
        // A book's cover (the reader's download fetches it with the book): its picture, else the placeholder cover.
        Api.on("reader/book/cover", r -> {
            JsonObject b = book(r.need("bid"));
            String img = b == null ? null : s(b, "ebookImg") != null && s(b, "ebookImg").startsWith("/files/") ? s(b, "ebookImg") : "/files/cover.png";
            Object cover = img == null ? null : StubServer.file(img);
            if (cover == null) {
                throw new Fail("封面不存在");
            }
            return cover;
        });
        Api.on("reader/book/file", r -> {
            checkWhole(r, r.need("bid"));
            StringBuilder text = new StringBuilder();
            for (JsonObject c : chapters(r.need("bid"))) {
                text.append(s(c, "name")).append('\n').append(s(c, "content")).append('\n');
            }
            return new StubServer.Raw("text/plain;charset=utf-8", text.toString().getBytes(StandardCharsets.UTF_8));
        });
        Api.on("reader/chapter/read", r -> {
            String bid = r.need("bid");
            JsonObject c = first("readerChapter", "bid", bid, "cid", r.need("cid"));
            if (c == null) {
                throw new Fail("章节不存在");
            }
            boolean free = n(c, "price") == 0;
            boolean bought = !free && paid(r, bid);
            JsonObject o = obj("cid", s(c, "cid"), "price", n(c, "price"), "free", free, "bought", bought,
                    "readMode", free || bought ? 0 : 1);
            if (free || bought) {
                put(o, "content", s(c, "name") + "\n" + s(c, "content"));
            }
            return o;
        });
        Api.on("reader/buy", r -> {
            String bid = r.need("bid");
            if (book(bid) == null) {
                throw new Fail("图书不存在");
            }
            boolean bought = paid(r, bid);
            add("readerBuy", obj("bid", bid, "userId", uid(r), "code", bought ? 0 : -6));
            r.message = bought ? "购买成功" : "余额不足";
            return obj("code", bought ? 0 : -6);
        });
        Api.on("reader/cloud/update", r -> {
            drop("cloudMark", "bid", r.need("bid"));
            add("cloudMark", obj("bid", r.need("bid"), "chapter", r.i("chapter"), "offset", r.i("offset"), "time", r.s("time")));
            return null;
        });
        Api.on("reader/cloud/add", r -> {
            JsonObject m = first("cloudMark", "bid", r.need("bid"));
            JsonObject item = m == null ? obj("bid", r.s("bid"), "status", 0, "code", 0)
                    : obj("bid", s(m, "bid"), "chapter", n(m, "chapter"), "offset", n(m, "offset"), "time", s(m, "time"), "status", 1, "code", 0);
            JsonArray marks = new JsonArray();
            marks.add(item);
            return obj("marks", marks);
        });
        Api.on("reader/cloud/download", r -> {
            link("cloudDownload", "bid", r.need("bid"));
            return null;
        });
        Api.on("reader/cloud/commitBook", r -> {
            link("cloudBook", "bid", r.need("bid"), "fileType", r.s("fileType"));
            return null;
        });
    }
}
