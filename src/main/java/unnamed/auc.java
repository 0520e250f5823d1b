package unnamed;

import android.util.Log;

/** Log writer. */
public class auc {
    private static final auc INSTANCE = new auc();

    public static auc a() {
        return INSTANCE;
    }

    public void a(String tag, Object extra, String msg) {
        Log.i(tag, extra == null ? msg : msg + " " + extra);
    }
}
