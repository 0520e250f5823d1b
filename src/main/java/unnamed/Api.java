package unnamed;

/** A request that can run synchronously or be cancelled. */
public interface Api<R> {

    R syncCall(LifecyclePage page) throws ApiException, CanceledException;

    boolean cancel();
}
