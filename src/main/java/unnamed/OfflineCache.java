/*
 * Keeps response bodies in one process-wide concurrent map, keyed by the version key, a space and
 * the url, so "v2" with "/a" is stored under "v2 /a". hasCache and getCache build the same key,
 * and getCache returns null when nothing was put.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Response bodies kept in memory by url and version key. */
public class OfflineCache {

    private static final OfflineCache INSTANCE = new OfflineCache();

    private final Map<String, String> cache = new ConcurrentHashMap<>();

    public static OfflineCache getInstance() {
        return INSTANCE;
    }

    public void putCache(String url, String versionKey, String content) {
        cache.put(versionKey + ' ' + url, content);
    }

    public boolean hasCache(String url, String versionKey) {
        return cache.containsKey(versionKey + ' ' + url);
    }

    public String getCache(String url, String versionKey) {
        return cache.get(versionKey + ' ' + url);
    }
}
