package top.zaltalor.portal.view.card;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Supplies the cards of a CardSlidePanel: one layout for every card, bound by index.
 */
public abstract class CardAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** Layout inflated for each card view; card views are reused and rebound. */
    public abstract int getLayoutId();

    public abstract int getCount();

    /** Shows the item at index on a card view inflated from getLayoutId(). */
    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /**
     * The part of the card (in the card's own coordinates) where a drag may start; null means the
     * whole card.
     */
    @Nullable
    public Rect obtainDraggableArea(View view) {
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /** Tells the attached panel that items changed or were added; it rebinds its cards. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
