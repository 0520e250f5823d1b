package com.vallenix.android.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button drawn as a rounded outline, faded while disabled; setBorderColor(int) sets the outline colour. */
public class RoundCornerButton extends Button {

    private final GradientDrawable outline = new GradientDrawable();

    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // larger than any button: the corners become half circles
        outline.setCornerRadius(1000);
        setBackground(outline);
        setBorderColor(getCurrentTextColor());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setBorderColor(int color) {
        outline.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
    }
}
