package unnamed;

import java.util.List;

import okhttp3.Cookie;

public class CookieUtils {

    /** @return the value of a Cookie request header, e.g. "a=b; c=d" */
    public static String toHeader(List<Cookie> cookies) {
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        return header.toString();
    }
}
