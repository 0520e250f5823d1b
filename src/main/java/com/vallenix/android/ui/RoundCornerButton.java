package com.vallenix.android.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button drawn as a rounded outline; b(int) sets the outline colour. */
public class RoundCornerButton extends Button {

    private final GradientDrawable outline = new GradientDrawable();

    public RoundCornerButton(Context context) {
        this(context, null);
    }

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // larger than any button: the corners become half circles
        outline.setCornerRadius(1000);
        setBackground(outline);
        b(getCurrentTextColor());
    }

    public void b(int color) {
        outline.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
    }
}
