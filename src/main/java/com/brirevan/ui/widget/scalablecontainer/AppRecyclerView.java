/*
 * Extends RecyclerView without changing its behaviour. Its three constructors pass straight
 * through, so it can be built in code or inflated from a layout with a style.
 */
package com.brirevan.ui.widget.scalablecontainer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The widget library's list view, sibling of AppNestedScrollView.
 */
public class AppRecyclerView extends RecyclerView {
    public AppRecyclerView(Context context) {
        super(context);
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
