package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/** Stand-in for the searchable spinner library's SearchableSpinner: a plain Spinner. */
public class SearchableSpinner extends Spinner {
    /**
     * Has no setTitle or setPositiveButton, which the real spinner offers.
     */
    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
