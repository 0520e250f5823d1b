package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The running requests of a page, cancelled together when the page goes away. */
public class RequestManager {

    private final Set<Api<?>> apis = new LinkedHashSet<>();

    public synchronized void register(Api<?> api) {
        apis.add(api);
    }

    public synchronized void unregister(Api<?> api) {
        apis.remove(api);
    }

    public void cancelAll() {
        List<Api<?>> running;
        synchronized (this) {
            running = new ArrayList<>(apis);
            apis.clear();
        }
        for (Api<?> api : running) {
            api.cancel();
        }
    }
}
