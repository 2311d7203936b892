package com.selvobex.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Runs the app under Robolectric as a phone would: the Application, then the launcher screen (or the screen named by
 * -Dscreen=<class> with -Dextras="key=value,..."), printing what the screen shows. Commands on standard input:
 * tap <id|text>, type <id> <text>, back, open <class> [key=value ...], show, quit.
 */
public class AppRunner {

    public static void main(String[] args) throws Exception {
        stubserver.StubServer.start("stubs/stubserver/data.json");
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = HostApplication.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            String screen = System.getProperty("screen", "");
            Intent first = screen.isEmpty() ? launcherIntent() : screenIntent(screen, System.getProperty("extras", "").split(","));
            start(first);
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
                        case "tap": tap(line.substring(4).trim()); break;
                        case "type": type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                        case "back": current().onBackPressed(); break;
                        case "open": {
                            String[] rest = line.substring(5).trim().split("\\s+");
                            String[] extras = new String[rest.length - 1];
                            System.arraycopy(rest, 1, extras, 0, extras.length);
                            start(screenIntent(rest[0], extras));
                            break;
                        }
                        default: System.out.println("? commands: tap <id|text>, type <id> <text>, back, open <class> [k=v ...], show, quit");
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
        private void start(Intent intent) throws Exception {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(controller);
            controller.setup();
            settle();
        }

        private Activity current() {
            return stack.peek().get();
        }

        /** Lets requests and posted work finish, follows screens that were started, drops finished ones. */
        private void settle() throws Exception {
            for (int round = 0; round < 20; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                if (stack.isEmpty()) return;
                Intent next = shadowOf(current()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("-> " + next.getComponent().getClassName());
                    start(next);
                    continue;
                }
                if (current().isFinishing()) {
                    stack.pop().pause().stop().destroy();
                    if (stack.isEmpty()) {
                        System.out.println("(app closed)");
                        return;
                    }
                    stack.peek().restart().start().resume();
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
            System.out.flush();
        }

        private void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            String id = idName(view);
            String line = null;
            if (view instanceof EditText) {
                line = "field " + id + " = \"" + ((EditText) view).getText() + "\" (hint: " + ((EditText) view).getHint() + ")";
            } else if (view instanceof CompoundButton) {
                line = "check " + id + " [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText();
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line = (view.isClickable() ? "button " : "text ") + id + " \"" + ((TextView) view).getText() + "\"";
            } else if (view.isClickable() && !id.isEmpty()) {
                line = (view instanceof ImageView ? "image-button " : "tap ") + id;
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

        private void tap(String what) {
            View view = find(current().getWindow().getDecorView(), what.startsWith("#") ? what.substring(1) : what);
            if (view == null) throw new IllegalArgumentException("nothing shown as " + what);
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (row.isClickable()) break;
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }

        private void type(String id, String text) {
            View view = find(current().getWindow().getDecorView(), id.startsWith("#") ? id.substring(1) : id);
            if (!(view instanceof EditText)) throw new IllegalArgumentException("no field " + id);
            ((EditText) view).setText(text);
        }
    }
}
