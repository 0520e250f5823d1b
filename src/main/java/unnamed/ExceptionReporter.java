/*
 * Logs request traffic through one shared instance: reportResponse writes the url and body at
 * verbose level, and reportError writes the url and the throwable's stack trace as a warning.
 */
package unnamed;

import android.util.Log;

/** Writes failed requests (and responses, verbosely) to the log. */
public class ExceptionReporter {

    private static final ExceptionReporter INSTANCE = new ExceptionReporter();
    private static final String TAG = "ExceptionReporter";

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void reportResponse(String baseUrl, String content, String url) {
        Log.v(TAG, url + " -> " + content);
    }

    public void reportError(String url, Throwable t) {
        Log.w(TAG, url, t);
    }
}
