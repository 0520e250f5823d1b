/*
 * Styles the window's status bar: setColor paints it, setLightMode switches its icons to dark, and
 * drawBarBackgrounds lets the window draw the bar backgrounds.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar styling. */
public class StatusBarUtils {

    public static void setColor(Window window, int color) {
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons on a light status bar. */
    public static void setLightMode(Window window) {
        View decor = window.getDecorView();
        // OR-ing keeps the other system UI flags that are already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void drawBarBackgrounds(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
