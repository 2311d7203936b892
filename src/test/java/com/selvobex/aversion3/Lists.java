/*
 * Static helpers shared by the screen tests. They host a fragment in a blank Robolectric activity,
 * read the latest toast, and read, tap and scroll RecyclerView lists. Any helper that moves a list
 * runs the main looper before it returns, so layout and posted work are finished before the caller
 * inspects rows.
 */
package com.selvobex.aversion3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Shows a page of a pager in a plain activity; reads the rows of a screen's list and scrolls it to its end, where the refresh layout around it loads the next page. */
public final class Lists {
    /**
     * Only static helpers, so no instances.
     */
    private Lists() {
    }

    /** The fragment shown as the visible page of a pager, which is when the lazy pages load. */
    public static <F extends Fragment> F showPage(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view exists and the visibility
        // hint is set on an added fragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    /** The text of the latest toast, also of one with its own view (as utilcode's ToastUtils shows). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // With no toast, or a toast with no custom view, this falls back to Robolectric's plain
        // text of the latest toast.
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView().findViewById(android.R.id.message));
    }

    public static int rows(RecyclerView list) {
        // A list with no adapter yet counts as empty, so a Wait.until polling for rows keeps
        // waiting instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        // The target row has to be laid out before its view holder can be found, so the helper
        // scrolls there first and then idles the looper to run layout.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    public static void scrollToEnd(RecyclerView list) {
        // Starting from the top and then scrolling by an offset larger than any list here lands on
        // the last row, whatever the earlier position was.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
