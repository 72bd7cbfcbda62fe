/*
 * Wraps one row view. Lookups go through a per-holder SparseArray, so each id that is found is
 * searched in the view tree only once.
 */
package com.github.library;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of c_2: finds a row's views by id, caching them, and sets their text.
 */
public class e_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public e_2(View view) {
        super(view);
    }

    /**
     * The row's view with this id, or null.
     */
    public View d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get also returns null for it, so a missing id is
            // searched again on each call.
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Sets the text of the row's TextView with this id.
     */
    public e_2 a(int viewId, CharSequence text) {
        ((TextView) d(viewId)).setText(text);
        // Returns the holder so calls chain, as in holder.a(idA, "x").a(idB, "y"). A view that is
        // missing or not a TextView throws.
        return this;
    }
}
