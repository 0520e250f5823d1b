/*
 * Checked exception for a failed api call, created with no details, with a message or with a
 * cause.
 */
package unnamed;

/** A failed api call. */
public class ApiException extends Exception {

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
