/*
 * Gives a rating bar that, when built in code with no XML attributes, shows five stars rated in
 * whole steps.
 */
package com.music.vozee.ui.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Star rating bar (whole stars, five by default) used by the rating dialog.
 */
public class MaterialRatingBar extends AppCompatRatingBar {

    public MaterialRatingBar(Context context) {
        this(context, null);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only instances built without attributes get these defaults, so a star count or step size
        // set in XML is never overridden.
        if (attrs == null) {
            setNumStars(5);
            setStepSize(1f);
        }
    }
}
