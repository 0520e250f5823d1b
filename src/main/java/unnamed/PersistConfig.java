/*
 * Builds persistence settings in a chain: from wraps the Application, setInterceptor returns the
 * same object, and commit stores the object in the static current field, replacing any config
 * committed earlier.
 */
package unnamed;

import android.app.Application;

/** The app's persistence settings; commit() makes this config the current one. */
public class PersistConfig {
    private static PersistConfig current;
    private final Application app;
    private PersistInterceptor interceptor;

    private PersistConfig(Application app) {
        this.app = app;
    }

    public static PersistConfig from(Application app) {
        return new PersistConfig(app);
    }

    public PersistConfig setInterceptor(PersistInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void commit() {
        current = this;
    }
}
