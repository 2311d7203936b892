/*
 * Base for card view models, each naming a layout, a type id and the id of the view it binds into.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.galmenix.android.sdk.uikit.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;

public abstract class ICardViewModel<Card extends View> {
    @LayoutRes
    public abstract int getLayoutId();

    public abstract int typeId();

    @IdRes
    abstract int getId();

    /**
     * Only an ICardView receives this model; any exception from the lookup or from the view's own
     * bind is logged and swallowed, so a failing card does not abort binding.
     */
    public void bind(BaseViewHolder holder) {
        try {
            View view = holder.getView(getId());
            if (view instanceof ICardView) {
                ((ICardView) view).bind(this);
            }
        } catch (Exception e) {
            Logger.e("bind card error:" + e.getLocalizedMessage());
        }
    }
}
