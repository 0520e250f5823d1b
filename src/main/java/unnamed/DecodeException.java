package unnamed;

/** The response body could not be turned into a result. */
public class DecodeException extends ApiException {

    public DecodeException() {
    }

    public DecodeException(String message) {
        super(message);
    }
}
