/*
 * Appends a form's params to a url as an encoded query; a null or empty form returns the base
 * unchanged.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/** Appends a form's parameters to a url as an encoded query. */
public class UrlBuilder {

    public static String buildUrl(String base, ApiForm form) {
        if (form == null || form.getParams().isEmpty()) {
            return base;
        }
        StringBuilder url = new StringBuilder(base);
        // The query starts with & when the base already has one: base "/list?a=1" with param b=2
        // gives "/list?a=1&b=2".
        char separator = base.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : form.getParams().entrySet()) {
            url.append(separator).append(Uri.encode(param.getKey()))
                    .append('=').append(Uri.encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }
}
