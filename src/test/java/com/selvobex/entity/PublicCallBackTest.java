/*
 * Sends requests through OkHttpUtils to a local JDK HttpServer and checks what PublicCallBack
 * subclasses receive. It covers the order of the before, response and after hooks, that each runs
 * on the main looper, that Gson parses the answer into PublicEntity and its nested EntityPublic,
 * and which toast each kind of failure shows. The server answers only "/book" with 200 and a fixed
 * JSON body; every other path gets 500 with no body. The query field is written on the server's
 * thread and read by the test after its waits.
 */
package com.selvobex.entity;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import testsupport.Wait;

/** A request through OkHttpUtils and the app's callbacks: query, parsing into the models, call order, error toasts. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallBackTest {
    /**
     * A new server is created per test and stopped in stop().
     */
    private HttpServer server;
    /**
     * Holds the raw query of the last request the server received.
     */
    private String query;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            query = ex.getRequestURI().getRawQuery();
            boolean ok = ex.getRequestURI().getPath().equals("/book");
            byte[] body = ("{\"success\":true,\"message\":\"成功\",\"entity\":{\"id\":5,\"ebookName\":\"朝花夕拾\","
                    + "\"isfree\":\"2\",\"page\":{\"totalPageSize\":3}}}").getBytes(StandardCharsets.UTF_8);
            // For 200 the exact body length is sent; -1 means a 500 with no body at all.
            ex.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
            // Closing the body stream ends the exchange, and that has to happen even when nothing
            // is written.
            try (OutputStream out = ex.getResponseBody()) {
                if (ok) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void answerIsParsedIntoTheModelsAndHandedOnInOrderOnTheMainThread() {
        List<String> events = new ArrayList<>();
        // The params contain a space and a non-ASCII character to check encoding: the server must
        // see the character's UTF-8 bytes percent-encoded and the space as %20, not "+".
        OkHttpUtils.get().url(url("/book")).addParams("userId", "7").addParams("name", "书 a").build()
                .execute(new PublicCallBack<PublicEntity>(null) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // super is called so the base class's own before and after steps still
                        // run.
                        super.onBefore(request, id);
                        events.add("before " + main());
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // The body nests entity, and page inside entity; isfree is a string "2",
                        // and totalPageSize 3 comes from the inner page object.
                        EntityPublic e = response.getEntity();
                        events.add("response " + main() + " " + response.isSuccess() + " " + e.getId() + " "
                                + e.getEbookName() + " " + e.getIsfree() + " " + e.getPage().getTotalPageSize());
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        events.add("after " + main());
                    }
                });
        Wait.until(() -> events.size() == 3);
        // All three hooks must have run on the main looper, with success true and every parsed
        // field present.
        assertEquals("[before true, response true true 5 朝花夕拾 2 3, after true]", events.toString());
        assertEquals("userId=7&name=%E4%B9%A6%20a", query);
    }

    @Test
    public void failuresEndInOnErrorWithTheToastOfTheirKind() {
        List<String> events = new ArrayList<>();
        // "/missing" makes the server answer 500, so onResponse must never run.
        OkHttpUtils.get().url(url("/missing")).build().execute(new PublicCallBack<PublicEntity>(null) {
            @Override
            public void onResponse(PublicEntity response, int id) {
                events.add("response");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError is what shows the error toast; this override only records that it
                // ran and on which thread.
                super.onError(call, e, id);
                events.add("error " + main());
            }

            @Override
            public void onAfter(int id) {
                events.add("after");
            }
        });
        // The toast can land separately from the events, so the test waits for both.
        Wait.until(() -> events.size() == 2 && ShadowToast.shownToastCount() >= 1);
        assertEquals("[error true, after]", events.toString());
        assertEquals("网络错误，请检查网络", toast());

        events.clear();
        // The current count is taken so the next wait needs a new toast, not the one from the 500.
        int toasts = ShadowToast.shownToastCount();
        // Names under ".invalid" never resolve, so this request fails before any answer arrives.
        // onError is not overridden here, so the base class's toast for this kind of failure is
        // the one that shows.
        OkHttpUtils.get().url("http://no-such-host.invalid/app/x").build().execute(new PublicCallBack<PublicEntity>(null) {
            @Override
            public void onResponse(PublicEntity response, int id) {
                events.add("response");
            }

            @Override
            public void onAfter(int id) {
                events.add("after");
            }
        });
        // Only onAfter is recorded here, so one event plus a new toast means the failure has been
        // handled.
        Wait.until(() -> events.size() == 1 && ShadowToast.shownToastCount() > toasts);
        assertEquals("服务器升级中...", toast());
    }

    /**
     * The text of the latest toast with a view: the error toasts put it in their own view, and a
     * plain toast that a request of an earlier test ends in may land after them.
     */
    private static String toast() {
        // Walks from the newest shown toast backward and stops at the first one that has a view.
        // Callers wait for a toast before asking.
        List<Toast> shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).getView() != null) {
                TextView text = shown.get(i).getView().findViewById(android.R.id.message);
                return text.getText().toString();
            }
        }
    }

    private static boolean main() {
        // True when the calling thread's looper is the main looper, which is how each hook's
        // thread is recorded.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
