package com.selvobex.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the app under Robolectric as a phone would: the Application, then the launcher screen (or the screen named by
 * -Dscreen=<class> with -Dextras="key=value,..."), printing what the screen shows (only the views on the screen: a
 * pager's current page, the rows a list shows) with its dialogs, popups, new notifications and the latest toast, and the
 * text that views draw themselves. Commands on standard input: tap <id|text> (or a notification's title or text),
 * long <id|text>, touch <id|text> [x y], swipe <id|text> left|right|up|down (a finger across the list or pager),
 * seek <value>, type <id|hint> <text>, enter <id|hint>, back, key <name>, wait <seconds>, open <class> [key=value ...],
 * link <uri>, show, quit. Links resolve through the manifest; screens get window focus, results go back to their callers,
 * permission requests are allowed, services bind for real (Robolectric's robolectric.bindRealServices), media plays for
 * its real length and its metadata is what ffprobe reads.
 */
public class AppRunner {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        stubserver.StubServer.start("stubs/stubserver/data.json");
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's media player reads the length of what it is given to play (ffprobe); what it can't read fails. */
    private static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        String seconds = probe(ReflectionHelpers.getField(source, "dataSource")).get("duration");
        return seconds != null ? new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(seconds) * 1000), 0) : null;
    }

    /** What Debian's ffprobe reads from a file or address: duration (seconds), width, height, rotation; empty if nothing. */
    private static Map<String, String> probe(String path) {
        Map<String, String> found = new HashMap<>();
        try {
            File file = path.contains("://") ? File.createTempFile("media", null) : new File(path);
            if (path.contains("://")) {
                file.deleteOnExit();
                try (InputStream in = new URL(path).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "format=duration:stream=width,height:stream_side_data=rotation", "-of", "default=nw=1", file.getPath()).start();
            for (String line : new String(probe.getInputStream().readAllBytes()).split("\n")) {
                String[] entry = line.trim().split("=", 2);
                if (entry.length == 2 && entry[1].matches("-?[\\d.]+")) found.putIfAbsent(entry[0], entry[1]);
            }
            if (probe.waitFor() != 0) found.clear();
        } catch (Exception e) {
            found.clear();
        }
        return found;
    }

    /** The phone's media metadata retriever: the length, size and rotation that ffprobe reads from the file. */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbedRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            Map<String, String> found = probe(path);
            String[][] keys = {{"duration", "" + MediaMetadataRetriever.METADATA_KEY_DURATION}, {"width", "" + MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH},
                    {"height", "" + MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}, {"rotation", "" + MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION}};
            for (String[] key : keys) {
                if (!found.containsKey(key[0])) continue;
                double value = Double.parseDouble(found.get(key[0]));
                // ffprobe gives seconds and a counter-clockwise turn; the retriever gives milliseconds and a clockwise one
                long number = key[0].equals("duration") ? (long) (value * 1000) : key[0].equals("rotation") ? (long) ((360 - value) % 360) : (long) value;
                addMetadata(path, Integer.parseInt(key[1]), String.valueOf(number));
            }
            if (found.isEmpty()) throw new IllegalArgumentException("setDataSource failed: " + path);
            super.setDataSource(path);
        }
    }

    /**
     * Robolectric's canvas, which also notes in its bitmap the text drawn on it, so that a drawn page can be read; a fill
     * of the whole canvas covers what was drawn before.
     */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        private void note(CharSequence text) {
            if (ReflectionHelpers.getField(this, "targetBitmap") != null) appendDescription("\u0002" + text + "\u0003");
        }

        @Implementation
        @Override
        protected void drawColor(int color) {
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            if (target != null) shadowOf(target).setDescription("");
            super.drawColor(color);
        }

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            note(text);
        }

        @Implementation
        @Override
        protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            super.drawText(text, start, end, x, y, paint);
            note(text.subSequence(start, end));
        }

        @Implementation
        @Override
        protected void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            super.drawText(text, index, count, x, y, paint);
            note(new String(text, index, count));
        }

        @Implementation
        @Override
        protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
            super.drawText(text, start, end, x, y, paint);
            note(text.substring(start, end));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(application = HostApplication.class, shadows = {TextCanvas.class, ProbedRetriever.class})
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Map<Activity, IntentForResult> requests = new HashMap<>();
        private int shownToasts;
        private final Set<Notification> printedNotices = Collections.newSetFromMap(new IdentityHashMap<>());

        @Test
        public void run() throws Exception {
            ShadowMediaPlayer.setMediaInfoProvider(AppRunner::media);
            String screen = System.getProperty("screen", "");
            Intent first = screen.isEmpty() ? launcherIntent() : screenIntent(screen, System.getProperty("extras", "").split(","));
            start(first, null);
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null && !stack.isEmpty()) {
                line = line.trim();
                if (line.isEmpty()) continue;
                String[] parts = line.split("\\s+", 3);
                try {
                    switch (parts[0]) {
                        case "quit": return;
                        case "show": break;
                        case "tap": press(line.substring(4).trim(), false); break;
                        case "long": press(line.substring(5).trim(), true); break;
                        case "touch": {
                            java.util.regex.Matcher at = java.util.regex.Pattern.compile("(.+?)(?:\\s+([\\d.]+)\\s+([\\d.]+))?").matcher(line.substring(6).trim());
                            at.matches();
                            float x = at.group(2) != null ? Float.parseFloat(at.group(2)) : 0.5f, y = at.group(3) != null ? Float.parseFloat(at.group(3)) : 0.5f;
                            touch(find(at.group(1)), x, y, x, y);
                            break;
                        }
                        case "swipe": {
                            String what = line.substring(6, line.lastIndexOf(' ')).trim();
                            String to = line.substring(line.lastIndexOf(' ') + 1);
                            if (!to.matches("left|right|up|down")) throw new IllegalArgumentException("swipe <id|text> left|right|up|down");
                            float[] from = {0.5f, 0.5f}, end = {0.5f, 0.5f};
                            int axis = to.equals("left") || to.equals("right") ? 0 : 1;
                            from[axis] = to.equals("left") || to.equals("up") ? 0.8f : 0.2f;
                            end[axis] = 1f - from[axis];
                            View view = find(what);
                            // the finger goes across the list or pager that the view is in
                            for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                                if (axis == 0 ? up.canScrollHorizontally(1) || up.canScrollHorizontally(-1) : up.canScrollVertically(1) || up.canScrollVertically(-1)) {
                                    view = up;
                                    break;
                                }
                            }
                            touch(view, from[0], from[1], end[0], end[1]);
                            break;
                        }
                        case "key": {
                            int code = KeyEvent.keyCodeFromString("KEYCODE_" + parts[1].toUpperCase());
                            if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + parts[1]);
                            key(code);
                            break;
                        }
                        case "seek": {
                            SeekBar bar = seekBar();
                            ReflectionHelpers.callInstanceMethod(bar, "onStartTrackingTouch");
                            ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal", ReflectionHelpers.ClassParameter.from(int.class, Integer.parseInt(parts[1])),
                                    ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, false));
                            ReflectionHelpers.callInstanceMethod(bar, "onStopTrackingTouch");
                            break;
                        }
                        case "link": {
                            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1]));
                            Intent target = resolve(link);
                            if (target == null) System.out.println("-> outside: " + link.getAction() + " " + link.getData());
                            else start(target, null);
                            break;
                        }
                        case "type": field(parts[1]).setText(parts.length > 2 ? parts[2] : ""); break;
                        case "enter": enter(field(parts[1])); break;
                        case "back": key(KeyEvent.KEYCODE_BACK); break;
                        case "wait":
                            for (int i = 0; i < Double.parseDouble(parts[1]) * 10; i++) {
                                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                                frame();
                                Thread.sleep(10);
                            }
                            break;
                        case "open": {
                            String[] rest = line.substring(5).trim().split("\\s+");
                            String[] extras = new String[rest.length - 1];
                            System.arraycopy(rest, 1, extras, 0, extras.length);
                            start(screenIntent(rest[0], extras), null);
                            break;
                        }
                        default: System.out.println("? commands: tap <id|text>, long <id|text>, type <id|hint> <text>, enter <id|hint>, back, key <name>, "
                                + "touch <id|text> [x y], swipe <id|text> left|right|up|down, wait <seconds>, open <class> [k=v ...], "
                                + "seek <value>, link <uri>, show, quit");
                    }
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                settle();
                show();
            }
        }

        private Intent launcherIntent() {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            return intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        }

        private Intent screenIntent(String className, String[] extras) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
            for (String extra : extras) {
                int eq = extra.indexOf('=');
                if (eq < 0) continue;
                String key = extra.substring(0, eq), value = extra.substring(eq + 1);
                if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.matches("-?\\d+L")) intent.putExtra(key, Long.parseLong(value.substring(0, value.length() - 1)));
                else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else intent.putExtra(key, value.startsWith("'") ? value.substring(1) : value);
            }
            return intent;
        }

        @SuppressWarnings("unchecked")
        private void start(Intent intent, IntentForResult request) throws Exception {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) stack.peek().windowFocusChanged(false).pause().stop();
            stack.push(controller);
            if (request != null) requests.put(controller.get(), request);
            controller.setup().windowFocusChanged(true);
            settle();
        }

        /** A permission request, answered as a user who taps allow: the permissions are granted and the screen hears so. */
        private void allow(IntentForResult request) {
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("-> permission " + String.join(", ", names) + ": allowed");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        }

        /** The app's screen that answers an intent, as the package manager finds it in the manifest; null if none does. */
        private Intent resolve(Intent intent) {
            String app = RuntimeEnvironment.getApplication().getPackageName();
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app)) return intent;
            for (ResolveInfo found : RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (found.activityInfo.packageName.equals(app)) return new Intent(intent).setClassName(app, found.activityInfo.name);
            }
            return null;
        }

        private Activity current() {
            return stack.peek().get();
        }

        /** Lets requests and posted work finish, follows screens that were started, drops finished ones. */
        private void settle() throws Exception {
            for (int round = 0; round < 20; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                if (stack.isEmpty()) return;
                frame();
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult next; (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
                    shadowOf(current()).getNextStartedActivity();
                    started.add(0, next);
                }
                for (IntentForResult next : started) {
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                        allow(next);
                        continue;
                    }
                    Intent target = resolve(next.intent);
                    if (target == null) {
                        // a chooser shows what it asks for: the intent it offers the apps, with its data or type
                        Intent asked = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (asked == null || !Intent.ACTION_CHOOSER.equals(next.intent.getAction())) asked = next.intent;
                        System.out.println("-> outside: " + asked.getAction() + " " + (asked.getData() != null ? asked.getData() : asked.getType()));
                        continue;
                    }
                    System.out.println("-> " + target.getComponent().getClassName());
                    start(target, next);
                }
                if (!started.isEmpty()) continue;
                if (current().isFinishing()) {
                    ActivityController<? extends Activity> closed = stack.pop().pause().stop().destroy();
                    if (stack.isEmpty()) {
                        System.out.println("(app closed)");
                        return;
                    }
                    IntentForResult request = requests.remove(closed.get());
                    stack.peek().restart().start();
                    if (request != null && request.requestCode >= 0) {
                        shadowOf(current()).receiveResult(request.intent, shadowOf(closed.get()).getResultCode(),
                                shadowOf(closed.get()).getResultIntent());
                    }
                    stack.peek().resume().windowFocusChanged(true);
                }
            }
        }

        /** Draws the shown windows as the phone's screen does each frame, so that what scrolls on its own (a pager turning) moves on. */
        private void frame() {
            for (View window : windows()) window.draw(new Canvas());
        }

        private void show() {
            if (stack.isEmpty()) return;
            Activity activity = current();
            System.out.println("=== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible() && shown(f.getView())) System.out.println("  [fragment " + f.getClass().getName() + "]");
                }
            }
            for (View window : windows()) {
                if (window == activity.getWindow().getDecorView()) continue;
                int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
                System.out.println(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "--- popup" : "--- dialog");
                print(window, "  ");
            }
            for (StatusBarNotification notice : notices().getActiveNotifications()) {
                if (!printedNotices.add(notice.getNotification())) continue;
                Bundle extras = notice.getNotification().extras;
                System.out.println("notification \"" + extras.getCharSequence(Notification.EXTRA_TITLE, "") + "\" \""
                        + extras.getCharSequence(Notification.EXTRA_TEXT, "") + "\"");
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && ShadowToast.shownToastCount() != shownToasts) {
                shownToasts = ShadowToast.shownToastCount();
                String text = ShadowToast.getTextOfLatestToast();
                System.out.println("toast \"" + (text != null ? text : "") + "\"");
                if (text == null && toast.getView() != null) print(toast.getView(), "  ");
            }
            System.out.flush();
        }

        /** The shown screen's windows, its open dialogs and popups first (the top one first), then the screen itself. */
        private List<View> windows() {
            List<View> windows = new ArrayList<>();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                Context context = window.getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
                if (context == current() && window != current().getWindow().getDecorView() && window.getVisibility() == View.VISIBLE) {
                    windows.add(0, window);
                }
            }
            windows.add(current().getWindow().getDecorView());
            return windows;
        }

        private void print(View view, String indent) {
            if (!shown(view)) return;
            String id = idName(view);
            String line = null;
            if (view instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) view);
                ShadowWebView.LoadData data = web.getLastLoadData();
                line = "web " + id + (web.getLastLoadedUrl() != null ? " " + web.getLastLoadedUrl() : "")
                        + (web.getLastLoadDataWithBaseURL() != null ? " data: " + web.getLastLoadDataWithBaseURL().data : "")
                        + (data == null ? "" : " data: " + ("base64".equals(data.encoding) ? new String(Base64.decode(data.data, 0)) : data.data));
                line = line.replaceAll("\\s+", " ");
            } else if (view instanceof EditText) {
                line = "field " + id + " = \"" + ((EditText) view).getText() + "\" (hint: " + ((EditText) view).getHint() + ")";
            } else if (view instanceof SeekBar) {
                line = "seek " + id + " " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
            } else if (view instanceof CompoundButton) {
                line = "check " + id + " [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText();
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line = (view.isClickable() ? "button " : "text ") + id + " \"" + ((TextView) view).getText() + "\"";
            } else if (view instanceof ViewGroup && (view.canScrollVertically(1) || view.canScrollVertically(-1)
                    || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1))) {
                List<String> more = new ArrayList<>();
                String[] sides = {"above", "below", "left", "right"};
                for (int side = 0; side < 4; side++) {
                    int way = side % 2 == 0 ? -1 : 1;
                    if (side < 2 ? view.canScrollVertically(way) : view.canScrollHorizontally(way)) more.add(sides[side]);
                }
                line = "scroll" + (id.isEmpty() ? "" : " " + id) + ": more " + String.join(", ", more);
            } else if (view.isClickable() && !id.isEmpty()) {
                line = (view instanceof ImageView ? "image-button " : "tap ") + id;
            } else if (!(view instanceof ViewGroup) && !view.getClass().getName().startsWith("android") && view.getWidth() > 0 && view.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                StringBuilder drawn = new StringBuilder();
                java.util.regex.Matcher text = java.util.regex.Pattern.compile("\u0002([^\u0003]*)\u0003").matcher(shadowOf(bitmap).getDescription());
                while (text.find()) if (!text.group(1).trim().isEmpty()) drawn.append("\n  | ").append(text.group(1));
                if (drawn.length() > 0) line = "drawn " + id + drawn;
            }
            if (line != null) System.out.println(indent + line.replace("  ", " "));
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), line == null ? indent : indent + "  ");
            }
        }

        private String idName(View view) {
            if (view.getId() == View.NO_ID) return "";
            try {
                return "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                return "#" + view.getId();
            }
        }

        /** Whether the view is on the screen: shown, and some of it inside its window and its parents (a pager's current page). */
        private boolean shown(View view) {
            return view.getVisibility() == View.VISIBLE && (!view.isAttachedToWindow() || onScreen(view) != null);
        }

        /** The part of the view inside its parents, in its window; null if none. A view with no size counts as one pixel where it stands (at its parents' end too). */
        private Rect onScreen(View view) {
            Rect shown = place(view);
            for (Object up = view.getParent(); up instanceof View; up = ((View) up).getParent()) {
                Rect parent = place((View) up);
                if (view.getWidth() == 0) parent.right++;
                if (view.getHeight() == 0) parent.bottom++;
                if (!shown.intersect(parent)) return null;
            }
            return shown;
        }

        private Rect place(View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return new Rect(at[0], at[1], at[0] + Math.max(view.getWidth(), 1), at[1] + Math.max(view.getHeight(), 1));
        }

        /** The first shown view with the app's id; else (in other[0]) the first with android's id, the text or (a field) the hint. */
        private View find(View view, String what, View[] other) {
            if (!shown(view)) return null;
            if (idName(view).equals("#" + what)) {
                if (!idName(view).matches("#\\d+") && !"android".equals(view.getResources().getResourcePackageName(view.getId()))) return view;
                if (other[0] == null) other[0] = view;
            }
            CharSequence shows = view instanceof EditText ? ((EditText) view).getHint() : view instanceof TextView ? ((TextView) view).getText() : null;
            if (other[0] == null && shows != null && what.contentEquals(shows)) other[0] = view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), what, other);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** The view shown as an id, text or hint, looked up in the open dialog or popup first. */
        private View find(String what) {
            for (View window : windows()) {
                View[] other = new View[1];
                View view = find(window, what.startsWith("#") ? what.substring(1) : what, other);
                if (view != null || other[0] != null) return view != null ? view : other[0];
            }
            throw new IllegalArgumentException("nothing shown as " + what);
        }

        private boolean shown(String what) {
            try {
                return find(what) != null;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        private void press(String what, boolean longPress) throws Exception {
            if (!longPress && !shown(what)) {
                for (StatusBarNotification notice : notices().getActiveNotifications()) {
                    Notification n = notice.getNotification();
                    if (!what.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                            && !what.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) continue;
                    if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notices().cancel(notice.getTag(), notice.getId());
                    if (n.contentIntent != null) n.contentIntent.send();
                    return;
                }
            }
            View view = find(what);
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    if (!longPress) list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    else if (list.getOnItemLongClickListener() != null) {
                        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
                    }
                    return;
                }
                if (longPress ? row.isLongClickable() : row.isClickable()) break;
            }
            while (!(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) view = (View) view.getParent();
            if (longPress) view.performLongClick();
            else view.performClick();
        }

        /**
         * A finger put down at a point of the view's shown part (fractions of its width and height), moved to another in
         * steps (a tenth of a second in all) and lifted; the window gets the touches, as from the screen.
         */
        private void touch(View view, float fromX, float fromY, float toX, float toY) {
            Rect shown = onScreen(view);
            long down = SystemClock.uptimeMillis();
            int steps = fromX == toX && fromY == toY ? 1 : 10;
            for (int step = 0; step <= steps; step++) {
                float x = shown.left + (fromX + (toX - fromX) * step / steps) * shown.width(), y = shown.top + (fromY + (toY - fromY) * step / steps) * shown.height();
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100 / steps));
            }
        }

        /** The first seek bar shown, in the open dialog or popup first. */
        private SeekBar seekBar() {
            for (View window : windows()) {
                Deque<View> views = new ArrayDeque<>(List.of(window));
                while (!views.isEmpty()) {
                    View view = views.poll();
                    if (!shown(view)) continue;
                    if (view instanceof SeekBar) return (SeekBar) view;
                    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
                }
            }
            throw new IllegalArgumentException("no seek bar shown");
        }

        /** A field, given focus as a touch on it would. */
        private EditText field(String id) {
            View view = find(id);
            if (!(view instanceof EditText)) throw new IllegalArgumentException("no field " + id);
            view.requestFocus();
            return (EditText) view;
        }

        /**
         * The keyboard's action key: the action (search, send, next, done...) the field gives the keyboard, or, where it
         * asks for none (a field of several lines), a new line.
         */
        private void enter(EditText field) {
            EditorInfo info = new EditorInfo();
            InputConnection input = field.onCreateInputConnection(info);
            int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
            if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0 && action > EditorInfo.IME_ACTION_NONE) input.performEditorAction(action);
            else input.commitText("\n", 1);
        }

        /** A key pressed and let go, as the hardware key: to the top window that takes keys (the open dialog or popup first). */
        private void key(int code) {
            for (View window : windows()) {
                if (window != current().getWindow().getDecorView()
                        && (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
                long down = SystemClock.uptimeMillis();
                window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
                return;
            }
        }

        private NotificationManager notices() {
            return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
