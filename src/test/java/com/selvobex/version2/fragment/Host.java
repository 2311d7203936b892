package com.selvobex.version2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Shows a fragment of this folder in a plain activity, and reads its list rows. */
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

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of view id in the list's row at position (laid out first). */
    static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
