/*
 * Builds a horizontal bar in code: a back button that finishes the hosting activity and a title
 * that fills the remaining width. The first title is read from android:text in the XML attributes.
 */
package com.vallenix.android.app.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bar with a back button, which finishes its activity, and a title (android:text). */
public class TitleBar extends LinearLayout {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pixels per dp rounded to an int, e.g. 3 on a screen of density 2.75; it scales the
        // paddings below.
        int dp = Math.round(getResources().getDisplayMetrics().density);

        ImageButton back = new ImageButton(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setBackground(null);
        back.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        back.setOnClickListener(v -> {
            // Only an Activity context can be finished; in any other context the button does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 48 * dp, 0);
        // Zero width with weight 1 makes the title take all the space the back button leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (attrs != null) {
            // A resource reference wins; otherwise the literal text is used, and a missing
            // attribute sets a null title.
            int res = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            setTitle(res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, "text"));
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
