/*
 * Holds a route's path, String params and intent flags, which Router reads when it resolves the
 * route.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A route: path, String params and intent flags (see Router). */
public class RouteBuilder {
    private final String path;
    private final Map<String, String> params;
    private final int flags;

    private RouteBuilder(Builder b) {
        path = b.path;
        // The built route shares the builder's map rather than a copy, so later param calls on the
        // same builder also show up in it.
        params = b.params;
        flags = b.flags;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getFlags() {
        return flags;
    }

    public static class Builder {
        private String path = "";
        private final Map<String, String> params = new LinkedHashMap<>();
        private int flags;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder param(String key, String value) {
            // A repeated key replaces the value but keeps its first position in the LinkedHashMap.
            params.put(key, value);
            return this;
        }

        public Builder flags(int flags) {
            // Flags accumulate by OR: flags(0x1) followed by flags(0x4) gives 0x5.
            this.flags |= flags;
            return this;
        }

        public RouteBuilder build() {
            return new RouteBuilder(this);
        }
    }
}
