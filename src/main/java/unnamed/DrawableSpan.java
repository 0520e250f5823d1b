/*
 * Replaces a run of text with a drawable whose bounds must already be set: getSize reports their
 * right edge as the width, and draw paints the drawable at the run's x.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws a drawable in place of text, vertically centred on the line. */
public class DrawableSpan extends ReplacementSpan {
    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Rect bounds = drawable.getBounds();
        canvas.save();
        // The drawable is centred vertically: with top 0, bottom 40 and a drawable 20 pixels high,
        // the offset is 10.
        canvas.translate(x, top + (bottom - top - bounds.height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
