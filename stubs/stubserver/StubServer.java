// Replacement of the app's server (reader-api.example, reader-static.example, reader-image.example): a small HTTP server on port 80.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Answers every endpoint the app requests from the records it keeps (see Api). One server per JVM: the running
 * server's control (a JDK BiFunction, so that code of any class loader can call it) is kept in the System property
 * "stubserver.control"; tests reach it through testsupport.TestServer.
 */
public final class StubServer {
    static final Gson GSON = new Gson();
    static final Map<String, Function<Req, Object>> ROUTES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final Map<String, String> TYPES = new HashMap<>();
    static final String CONTROL = "stubserver.control";
    static final String STATIC_HOST = "http://reader-static.example";
    /** The start data's files (beside the data file, in files/), served under /files/. */
    static java.nio.file.Path filesDir;

    private StubServer() {
    }

    /** A non-JSON answer (an HTML page). */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        static Raw html(String text) {
            return new Raw("text/html;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? args[0] : "stubs/stubserver/data.json");
        System.out.println("server replacement listening on port 80");
    }

    /** Starts the server once per JVM (later calls do nothing); loads the data file if one is given. */
    public static void start(String dataFile) {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get(CONTROL) != null) {
                return;
            }
            Api.register();
            try {
                if (dataFile != null) {
                    filesDir = Paths.get(dataFile).resolveSibling("files");
                    load(Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8));
                }
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (BindException e) {
                throw new IllegalStateException("port 80 is taken by another program; the server replacement needs it", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            props.put(CONTROL, (BiFunction<String, String[], String>) StubServer::control);
        }
    }

    static void load(Reader in) {
        JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
        for (Map.Entry<String, JsonElement> kind : data.entrySet()) {
            for (JsonElement o : kind.getValue().getAsJsonArray()) {
                Store.add(kind.getKey(), o.getAsJsonObject());
            }
        }
        // the start data's reading days move so that its last one is the day the server starts (the day and week rankings)
        List<JsonObject> reads = Store.all("readSum");
        reads.stream().map(x -> LocalDate.parse(Store.s(x, "day"))).max(LocalDate::compareTo).ifPresent(last -> {
            long shift = ChronoUnit.DAYS.between(last, LocalDate.now());
            reads.forEach(x -> x.addProperty("day", LocalDate.parse(Store.s(x, "day")).plusDays(shift).toString()));
        });
    }

    /** Test calls: add kind json → stored json; all kind → json array; paid userId type id; sms mobile → code; reset. */
    static synchronized String control(String command, String[] a) {
        switch (command) {
            case "add":
                return Store.add(a[0], JsonParser.parseString(a[1]).getAsJsonObject()).toString();
            case "all":
                return Store.arr(Store.all(a[0])).toString();
            case "paid":
                Store.link("paid", "userId", Store.num(a[0]), "type", a[1], "waresId", Store.num(a[2]));
                return "";
            case "sms":
                JsonObject code = Store.first("smsCode", "mobile", a[0]);
                return code == null ? null : Store.s(code, "code");
            case "reset":
                Store.DB.clear();
                FILES.clear();
                return "";
            default:
                throw new IllegalArgumentException(command);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            String key = path.replaceFirst("^/+", "").replaceFirst("^app/+", "");
            Function<Req, Object> route = ROUTES.get(key);
            Object answer;
            Req r = new Req(key, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
            if (route == null) {
                answer = file(path);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                answer = answer(route, r);
            }
            if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).type, ((Raw) answer).data);
            } else {
                send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | StackOverflowError e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope {success, message, entity} around what the route computes. */
    private static Object answer(Function<Req, Object> route, Req r) {
        JsonObject env = new JsonObject();
        Object entity;
        synchronized (StubServer.class) {
            try {
                entity = route.apply(r);
            } catch (Store.Fail f) {
                env.addProperty("success", false);
                env.addProperty("message", f.getMessage());
                return env;
            }
        }
        if (entity instanceof Raw) {
            return entity;
        }
        env.addProperty("success", true);
        env.addProperty("message", r.message);
        if (entity != null) {
            env.add("entity", GSON.toJsonTree(entity));
        }
        return env;
    }

    static Object file(String path) {
        synchronized (StubServer.class) {
            byte[] data = FILES.get(path);
            if (data != null) {
                return new Raw(TYPES.get(path), data);
            }
            Raw file = disk(path);
            JsonObject page = Store.first("page", "path", path);
            return file != null || page == null ? file : Raw.html(Store.s(page, "html"));
        }
    }

    private static Raw disk(String path) {
        if (filesDir == null || !path.startsWith("/files/") || path.contains("..")) {
            return null;
        }
        try {
            java.nio.file.Path f = filesDir.resolve(path.substring("/files/".length()));
            String type = Files.probeContentType(f);
            return Files.isRegularFile(f) ? new Raw(type == null ? "application/octet-stream" : type, Files.readAllBytes(f)) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
