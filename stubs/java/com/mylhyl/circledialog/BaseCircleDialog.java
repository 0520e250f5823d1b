// Small working replacement of the (unserved) dialog library com.mylhyl.circledialog, written for this project.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/** A dialog whose content view (from createView) sits in a container with a rounded background, sized to a share of the screen width. */
public abstract class BaseCircleDialog extends DialogFragment {
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int backgroundColor = Color.WHITE;
    private int radius;
    private float width = 0.9f;
    private int animations;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setCanceledBack(boolean cancel) {
        canceledBack = cancel;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Share (0..1) of the screen width. */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setAnimations(int styleRes) {
        animations = styleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.addView(createView(getContext(), inflater, root));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(radius);
        root.setBackground(bg);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(canceledBack);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
        }
    }
}
