// Stand-in for SwipeCardsView (com.huxq17.swipecardsview.BaseCardAdapter): feeds cards to the deck.
package com.huxq17.swipecardsview;

import android.view.View;

public abstract class BaseCardAdapter<T> {
    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /** How many cards are stacked on screen at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
