/*
 * Widgets receive their view model as a plain Object through bind, so checking its type is up to
 * each widget.
 */
package com.galmenix.android.sdk.module.card.viewModel;

/**
 * A card widget that shows a card view model.
 */
public interface ICardView {
    void bind(Object viewModel);
}
