/*
 * An ApiException for a non-2xx reply that keeps the status code and the OkHttp Response; its
 * message reads like "HTTP 404", and the url stays null until setUrl is called.
 */
package unnamed;

import okhttp3.Response;

/** A response whose HTTP status is not 2xx. */
public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final Response response;
    private String url;

    public HttpStatusException(int statusCode, Response response) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response getResponse() {
        return response;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
