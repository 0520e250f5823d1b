/*
 * Writes an info-level log line, appending extra after a space only when extra is non-null.
 */
package unnamed;

import android.util.Log;

/** Log writer. */
public class LogWriter {
    private static final LogWriter INSTANCE = new LogWriter();

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public void log(String tag, Object extra, String msg) {
        Log.i(tag, extra == null ? msg : msg + " " + extra);
    }
}
