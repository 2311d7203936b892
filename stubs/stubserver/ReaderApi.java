// Replacement of the reader engine's server (reader-api.example/reader/...): chapters, book files, purchases, cloud shelf.
package stubserver;

import static stubserver.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A reader book is an "ebook" record whose seriesName (or id) is the reader's book id; its chapters are
 * "readerChapter" records {bid, cid, name, content, price}. A chapter with a price is read only once the book
 * is paid ("paid" relation of type "0", set only by a test's own call); purchases answer unpaid (-6) otherwise.
 */
final class ReaderApi {
    private ReaderApi() {
    }

    static JsonObject book(String bid) {
        JsonObject b = first("ebook", "seriesName", bid);
        return b != null ? b : byId("ebook", bid);
    }

    static List<JsonObject> chapters(String bid) {
        return where("readerChapter", "bid", bid).stream().sorted(Comparator.comparingInt(c -> n(c, "cid")))
                .collect(Collectors.toList());
    }

    /** The reader's user: the account (mobile) the reader SDK was given. */
    static int uid(Req r) {
        JsonObject u = r.s("account") == null ? null : first("user", "mobile", r.s("account"));
        return u == null ? -1 : n(u, "id");
    }

    static void register() {
        Api.on("reader/download/url", r -> {
            String bid = r.need("bid");
            if (book(bid) == null || chapters(bid).isEmpty()) {
                throw new Fail("图书不存在");
            }
            return obj("downloadUrl", "http://reader-api.example/reader/book/file?bid=" + bid);
        });
        Api.on("reader/book/file", r -> {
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
            boolean bought = !free && Api.paid(uid(r), "0", bid);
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
            boolean bought = Api.paid(uid(r), "0", bid);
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
