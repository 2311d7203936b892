/*
 * Gives ReaderModule and TestModule a page to live in, with SDK instances that wrap this activity
 * and one button per JS method. A tap goes through call. It finds the module's UniJSMethod by name
 * and argument count, then runs it on the main looper or on a single background executor, as the
 * annotation's uiThread flag says. Return values, failures and callback data all reach the
 * on-screen log through show, which always posts to the main looper. Activity results are logged
 * first and then passed to both modules. The executor stops taking work when the page is
 * destroyed.
 */
package com.selvobex.uniplugin_model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

/**
 * Example of the uni-app host calling the app's JS modules: this page is the host's page instance for ReaderModule and
 * TestModule, shows one button per call of the JS side, and calls the module method by its name as the host does
 * (methods marked uiThread=false on the host's JS thread, the others on the main thread), printing what comes back and
 * what the callbacks receive. Activity results go on to both modules. Start: build/run.sh
 * com.selvobex.uniplugin_model.UniHostExample, then e.g. "tap openBookDetail".
 */
public class UniHostExample extends Activity {

    /** Where the example's downloads come from (the server replacement serves these paths). */
    public static final String BOOK_URL = "http://reader-static.example/files/demo.epub";
    public static final String APK_URL = "http://reader-static.example/files/shiyou.apk";

    /**
     * Both modules live as long as the page, and tests reach them directly through these
     * package-visible fields.
     */
    final ReaderModule reader = new ReaderModule();
    final TestModule test = new TestModule();
    /**
     * One worker thread, so calls marked uiThread=false run one at a time, in the order they were
     * tapped.
     */
    private final ExecutorService jsThread = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only ever appended to on the main thread, through show.
     */
    TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each module gets its SDK instance before any button exists, so no tap can reach a module
        // without one.
        reader.setSDKInstance(new UniSDKInstance(this));
        test.setSDKInstance(new UniSDKInstance(this));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        log = new TextView(this);
        page.addView(log);
        // Arguments travel boxed in the varargs array, and Method.invoke unboxes them for any
        // primitive parameter.
        button(page, "ebookLicensing", () -> call(reader, "ebookLicensing", true));
        button(page, "setReadingUid", () -> call(reader, "setReadingUid", "1"));
        button(page, "getVersionName", () -> call(reader, "getVersionName"));
        button(page, "getVersionCode", () -> call(reader, "getVersionCode"));
        button(page, "getValidate", () -> call(reader, "getValidate"));
        button(page, "setLogs", () -> call(reader, "setLogs", "example", "hello"));
        button(page, "openBookDetail", () -> call(reader, "openBookDetail", 20));
        button(page, "openVoiceDetail", () -> call(reader, "openVoiceDetail", 30013804));
        button(page, "openVoicePlayer", () -> call(reader, "openVoicePlayer", 30013804));
        button(page, "voicePlayerState", () -> call(reader, "voicePlayerState"));
        button(page, "closeVoiceNotificaiton", () -> call(reader, "closeVoiceNotificaiton"));
        button(page, "closeVoice", () -> call(reader, "closeVoice"));
        // Progress and the end of the download arrive through the callback, one log line per
        // report, not through the return value.
        button(page, "downloadAsync", () -> call(reader, "downloadAsync", "demo.epub", BOOK_URL, "", callback("downloadAsync")));
        button(page, "doesFileExist", () -> call(reader, "doesFileExist", "demo.epub"));
        // The path is joined the same way the tests join it to find the file downloadAsync saved.
        button(page, "openLocalEpubBookReading", () -> call(reader, "openLocalEpubBookReading",
                DownloadFileUtil.getFilePath(this) + "demo.epub", "1", "18"));
        button(page, "checkUpdate", () -> call(reader, "checkUpdate", APK_URL, callback("checkUpdate")));
        button(page, "testSyncFunc", () -> call(test, "testSyncFunc"));
        button(page, "testAsyncFunc", () -> {
            JSONObject options = new JSONObject();
            options.put("name", "example");
            call(test, "testAsyncFunc", options, callback("testAsyncFunc"));
        });
        button(page, "gotoNativePage", () -> call(test, "gotoNativePage"));
        // A ScrollView takes a single child, so the whole column goes in as one view and can
        // scroll past the screen's height.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    private void button(LinearLayout page, String name, Runnable action) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(v -> action.run());
        page.addView(button);
    }

    /** Calls the module's JS method of that name as the host does, and shows its return value. */
    void call(UniModule module, String name, Object... args) {
        for (Method method : module.getClass().getMethods()) {
            UniJSMethod mark = method.getAnnotation(UniJSMethod.class);
            // Matches on the annotation, the name and the argument count only. Argument types are
            // left to invoke, so a wrong type ends in the failed line rather than in no such JS
            // method.
            if (mark == null || !method.getName().equals(name) || method.getParameterTypes().length != args.length) {
                continue;
            }
            Runnable run = () -> {
                try {
                    // An exception thrown inside the module comes back wrapped, which is why the
                    // failure line prefers getCause.
                    Object result = method.invoke(module, args);
                    // Example: a method that returns an empty string logs the name, " = " and
                    // nothing more, while a void method logs the name followed by " done".
                    show(name + (method.getReturnType() == void.class ? " done" : " = " + result));
                } catch (Exception e) {
                    show(name + " failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            };
            if (mark.uiThread()) {
                main.post(run);
            } else {
                jsThread.execute(run);
            }
            // Only the first matching method runs; the message below is reached only when nothing
            // matched.
            return;
        }
        show(name + ": no such JS method");
    }

    /** The JS function a method calls back; kept alive, as the host keeps it for invokeAndKeepAlive. */
    UniJSCallback callback(String name) {
        // Both entry points log the same line, so a module that reports several times produces one
        // "name -> data" line per report, whichever entry it uses.
        return new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                show(name + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                show(name + " -> " + data);
            }
        };
    }

    private void show(String line) {
        // Posting keeps every change to the TextView on the main thread, whichever thread the
        // module ran or called back on.
        main.post(() -> log.append(line + "\n"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is logged before the modules see it, so a log check for "result <code>" does
        // not depend on what the modules do with it.
        show("result " + requestCode + (data == null ? "" : " " + data.getExtras()));
        reader.onActivityResult(requestCode, resultCode, data);
        test.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets calls already queued finish but accepts no new ones.
        jsThread.shutdown();
        super.onDestroy();
    }
}
