/*
 * Styles itself only in the constructor, after super has applied XML attributes, so any
 * background, text color, gravity or padding set in XML is replaced.
 */
package com.prinero.mobile.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A badge: white count on a red rounded background.
 */
public class TipsView extends TextView {
    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 100 px radius turns a short badge into a pill or circle.
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4 dp of side padding, truncated to pixels: 4 × 2.75 gives 11.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
