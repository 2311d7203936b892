/*
 * Contract for one banner page: createView builds its view once, then UpdateUI fills that view
 * with the data for a position.
 */
package com.selvobex.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
