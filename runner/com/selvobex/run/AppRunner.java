package com.selvobex.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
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
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app under Robolectric as a phone would: the Application, then the launcher screen (or the screen named by
 * -Dscreen=<class> with -Dextras="key=value,..."), printing what the screen shows with its dialogs, popups and the
 * latest toast, and the text that views draw themselves. Commands on standard input: tap <id|text>, long <id|text>,
 * touch <id|text> [x y], swipe <id|text> left|right|up|down, seek <value>, type <id> <text>, enter <id>, back,
 * wait <seconds>, open <class> [key=value ...], link <uri>, show, quit. Links resolve through the manifest; screens get window
 * focus, results go back to their callers, services bind for real (Robolectric's robolectric.bindRealServices), media
 * plays for its real length.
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
        String path = ReflectionHelpers.getField(source, "dataSource");
        try {
            File file = path.contains("://") ? File.createTempFile("media", null) : new File(path);
            if (path.contains("://")) {
                file.deleteOnExit();
                try (InputStream in = new URL(path).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
            String seconds = new String(probe.getInputStream().readAllBytes()).trim();
            return probe.waitFor() == 0 && seconds.matches("[\\d.]+") ? new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(seconds) * 1000), 0) : null;
        } catch (Exception e) {
            return null;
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
    @Config(application = HostApplication.class, shadows = TextCanvas.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private final Map<Activity, IntentForResult> requests = new HashMap<>();
        private int shownToasts;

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
                            float[] from = {0.5f, 0.5f}, end = {0.5f, 0.5f};
                            int axis = to.equals("left") || to.equals("right") ? 0 : 1;
                            from[axis] = to.equals("left") || to.equals("up") ? 0.8f : 0.2f;
                            end[axis] = 1f - from[axis];
                            touch(find(what), from[0], from[1], end[0], end[1]);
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
                        case "back": back(); break;
                        case "wait":
                            for (int i = 0; i < Double.parseDouble(parts[1]) * 10; i++) {
                                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
                        default: System.out.println("? commands: tap <id|text>, long <id|text>, type <id> <text>, enter <id>, back, "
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
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult next; (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
                    shadowOf(current()).getNextStartedActivity();
                    started.add(0, next);
                }
                for (IntentForResult next : started) {
                    Intent target = resolve(next.intent);
                    if (target == null) {
                        System.out.println("-> outside: " + next.intent.getAction() + " " + next.intent.getData());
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

        private void show() {
            if (stack.isEmpty()) return;
            Activity activity = current();
            System.out.println("=== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) System.out.println("  [fragment " + f.getClass().getName() + "]");
                }
            }
            for (View window : windows()) {
                if (window == activity.getWindow().getDecorView()) continue;
                int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
                System.out.println(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "--- popup" : "--- dialog");
                print(window, "  ");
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
            if (view.getVisibility() != View.VISIBLE) return;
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

        private View find(View view, String what) {
            if (view.getVisibility() != View.VISIBLE) return null;
            if (idName(view).equals("#" + what)) return view;
            if (view instanceof TextView && what.contentEquals(((TextView) view).getText())) return view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), what);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** The view shown as an id or text, looked up in the open dialog or popup first. */
        private View find(String what) {
            for (View window : windows()) {
                View view = find(window, what.startsWith("#") ? what.substring(1) : what);
                if (view != null) return view;
            }
            throw new IllegalArgumentException("nothing shown as " + what);
        }

        private void press(String what, boolean longPress) {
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

        /** A finger put down on the view at a point (fractions of its width and height), moved to another and lifted. */
        private void touch(View view, float fromX, float fromY, float toX, float toY) {
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) view = row;
            }
            long t = SystemClock.uptimeMillis();
            float x0 = fromX * view.getWidth(), y0 = fromY * view.getHeight(), x1 = toX * view.getWidth(), y1 = toY * view.getHeight();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        }

        /** The first seek bar shown, in the open dialog or popup first. */
        private SeekBar seekBar() {
            for (View window : windows()) {
                Deque<View> views = new ArrayDeque<>(List.of(window));
                while (!views.isEmpty()) {
                    View view = views.poll();
                    if (view.getVisibility() != View.VISIBLE) continue;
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

        /** The keyboard's action key (search, send, ...) or, for a field with none, the Enter key. */
        private void enter(EditText field) {
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            if (action > EditorInfo.IME_ACTION_NONE) field.onEditorAction(action);
            else for (int act : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) field.dispatchKeyEvent(new KeyEvent(act, KeyEvent.KEYCODE_ENTER));
        }

        /** The back key goes to the open dialog or popup that takes keys first. */
        private void back() {
            for (View window : windows()) {
                if (window == current().getWindow().getDecorView()) current().onBackPressed();
                else if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
                else for (int act : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) window.dispatchKeyEvent(new KeyEvent(act, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
    }
}
