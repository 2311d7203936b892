package com.selvobex.version2.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import testsupport.TestServer;

/** Shows a fragment of this folder in a plain activity, and reads and scrolls its lists. */
final class Host {
    private Host() {
    }

    static <F extends Fragment> F show(F fragment, Bundle args) {
        return show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), fragment, args);
    }

    static <F extends Fragment> F show(FragmentActivity activity, F fragment, Bundle args) {
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Shown as the visible page of a pager, which is when the lazy pages load. */
    static <F extends LazyFragment> F showPage(F fragment, Bundle args) {
        show(fragment, args);
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    static Bundle args(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** The stored records of the kind whose field holds the value. */
    static int count(String kind, String field, int value) {
        int n = 0;
        for (JsonElement e : TestServer.all(kind)) {
            JsonElement v = e.getAsJsonObject().get(field);
            n += v != null && !v.isJsonNull() && v.getAsInt() == value ? 1 : 0;
        }
        return n;
    }

    /** The stored record of the kind with the id. */
    static JsonObject record(String kind, int id) {
        for (JsonElement e : TestServer.all(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(kind + " " + id + " not stored");
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at adapter position, scrolled into view. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end, which is where the refresh layout around it loads the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the refresh layout down past its header and lets go, as a finger asks for a refresh. */
    static void pullDown(ViewGroup refreshLayout) {
        long t = SystemClock.uptimeMillis();
        int x = refreshLayout.getWidth() / 2;
        float[] ys = {10, 110, 510, 510};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the refresh layout up past its footer and lets go, as a finger asks for the next page. */
    static void pullUp(ViewGroup refreshLayout) {
        long t = SystemClock.uptimeMillis();
        int x = refreshLayout.getWidth() / 2, y = refreshLayout.getHeight() - 10;
        float[] ys = {y, y - 100, y - 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], x, ys[i], 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y - 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
