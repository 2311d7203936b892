package testsupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BiFunction;

import stubserver.StubServer;

/**
 * Starts the app's server replacement (stubs/stubserver) once per JVM with an empty store, and lets tests seed it and
 * read what it received. Records are JSON objects of a kind ("user", "ebook", "course", "column", "topic", ...)
 * with the field names the app reads; see stubs/stubserver/data.json for examples.
 */
public final class TestServer {
    private TestServer() {
    }

    public static void start() {
        StubServer.start(null);
    }

    @SuppressWarnings("unchecked")
    private static String call(String command, String... args) {
        start();
        Object control = System.getProperties().get("stubserver.control");
        return ((BiFunction<String, String[], String>) control).apply(command, args);
    }

    /** Stores a record of the kind (an "id" is given when the JSON has none) and returns it as stored. */
    public static JsonObject add(String kind, String json) {
        return JsonParser.parseString(call("add", kind, json)).getAsJsonObject();
    }

    /** A user with the given mobile and nickname (userType 1); the password is stored as given. */
    public static int user(String mobile, String nickname, String password) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("nickname", nickname);
        o.addProperty("userPassword", password);
        o.addProperty("userType", 1);
        return add("user", o.toString()).get("id").getAsInt();
    }

    /** An e-book of the app's own store (ebookFrom 1); isfree 2 means it must be bought. */
    public static int book(String name, String author, int isfree) {
        JsonObject o = new JsonObject();
        o.addProperty("ebookName", name);
        o.addProperty("author", author);
        o.addProperty("ebookFrom", 1);
        o.addProperty("isfree", isfree);
        return add("ebook", o.toString()).get("id").getAsInt();
    }

    /**
     * Marks a purchase as paid for the user: type as the app's pay/buy sends it ("0" e-book, "1" audio, "2" video
     * course, "4" expert, "5" column, "7" paid zone, "8" video-doctor service, "10" store card).
     */
    public static void setPaid(int userId, String type, int id) {
        call("paid", String.valueOf(userId), type, String.valueOf(id));
    }

    /** Every stored record of the kind, e.g. to check what a screen sent. */
    public static JsonArray all(String kind) {
        return JsonParser.parseString(call("all", kind)).getAsJsonArray();
    }

    /**
     * Starts a local server that answers every request with success and adds its method and URI (e.g.
     * "POST /user/update/pwd") to the list, to check what travels in the URL; returns its address, ending in "/".
     */
    public static String recording(List<String> requests) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            byte[] ok = "{\"success\":true,\"message\":\"操作成功\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to the mobile, or null. */
    public static String smsCode(String mobile) {
        return call("sms", mobile);
    }

    /**
     * Empties the store (uploads included), and starts the test as a new process would: clicks go through again
     * (Robolectric drops the main looper's messages at a test's end, among them ButterKnife's re-enabling of clicks
     * after the last tap), the event bus holds no sticky event and no screen of an earlier test, and the util
     * library's application and top activity are the test's own.
     */
    public static void reset() {
        call("reset");
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
