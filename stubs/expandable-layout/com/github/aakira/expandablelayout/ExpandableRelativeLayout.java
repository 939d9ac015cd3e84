/*
 * Stand-in for com.github.aakira:expandable-layout's ExpandableRelativeLayout, which no registry here serves.
 * Only what the app calls: a RelativeLayout whose toggle() hides it when shown and shows it when hidden.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
