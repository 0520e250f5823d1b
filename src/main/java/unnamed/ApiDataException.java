package unnamed;

/**
 * The body was read, but its data reports a failure (e.g. a non-zero code). A DecodeException,
 * so that AbstractApi.decodeResponse(String) may throw it.
 */
public class ApiDataException extends DecodeException {

    private final int code;

    public ApiDataException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
