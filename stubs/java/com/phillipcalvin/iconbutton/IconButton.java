// Small working replacement of the (unserved) library com.phillipcalvin.iconbutton, written for this project.
package com.phillipcalvin.iconbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button (its compound drawables serve as the icon). */
public class IconButton extends Button {
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
