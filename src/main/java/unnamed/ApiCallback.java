package unnamed;

/** Listener of an api call; every method is optional. */
public interface ApiCallback<R> {

    default void onStart() {
    }

    default void onSuccess(R result) {
    }

    default void onFailed(ApiException e) {
    }

    default void onFinish() {
    }

    default void onAborted() {
    }

    /** Runs on the network thread, right after decoding. */
    default void onDecoded(R result) {
    }

    /** @return true if the status was handled, which keeps it from onFailed */
    default boolean handleHttpStatus(HttpStatusException e) {
        return false;
    }
}
