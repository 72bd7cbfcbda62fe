/*
 * An indeterminate ProgressBar that spins with no progress value. It has only a Context
 * constructor, so it is built in code.
 */
package com.brirevan.web.client.loading;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown while a web page loads.
 */
public class SmallLoadingView extends ProgressBar {

    public SmallLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
