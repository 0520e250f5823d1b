package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a request, sent as query parameters in insertion order. */
public class ApiForm {

    private final Map<String, String> params = new LinkedHashMap<>();

    public ApiForm addParam(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
