/*
 * Subclasses supply the row layout id and the binding in a(holder, item). The adapter inflates
 * that layout for every row and wraps it in a plain e_2. Positions map to the list by subtracting
 * the header count: with a header and 5 items there are 6 positions, and position 3 binds item 2.
 * Replacing the list or the header calls notifyDataSetChanged, which redraws everything.
 */
package com.github.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter built from one row layout and a list: a(holder, item) binds a row. An
 * optional header view takes position 0 and shifts every row down by one.
 */
public abstract class c_2<T, K extends e_2> extends RecyclerView.Adapter<K> {
    /**
     * Any value different from TYPE_ITEM would do, since it only tells the header and row view
     * types apart.
     */
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_ITEM = 0;

    /**
     * The simple name of the runtime subclass, not of c_2 itself.
     */
    protected String k_2 = getClass().getSimpleName();
    /**
     * Context of the RecyclerView the rows are shown in.
     */
    protected Context l;

    private final int layoutResId;
    private List<T> data;
    private View headerView;

    public c_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept, not copied, so changes to it show after the next notify call. A
        // null list becomes an empty one.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void a(K holder, T item);

    public List<T> k() {
        return data;
    }

    public List<T> getDataList() {
        return k();
    }

    /**
     * Replaces the list and redraws.
     */
    public void a(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    /**
     * Sets the header view shown above the rows.
     */
    public void b(View header) {
        this.headerView = header;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return data.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // l is only set when the first holder is created, so it is null before that.
        l = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
            // A view may have only one parent, so the header is detached from any earlier one
            // before the RecyclerView adds it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            view = LayoutInflater.from(l).inflate(layoutResId, parent, false);
        }
        // Every holder is a plain e_2, so the unchecked cast only holds when K is e_2 itself.
        return (K) new e_2(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Nothing is set on the header here; whoever built it binds it.
            return;
        }
        a(holder, data.get(position - headerCount()));
    }
}
