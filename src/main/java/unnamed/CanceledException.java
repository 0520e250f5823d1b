package unnamed;

import java.io.IOException;

/**
 * A call that was cancelled or dropped (expired session). An IOException, so OkHttp's callback
 * may throw it and OkHttp logs it instead of crashing its thread.
 */
public class CanceledException extends IOException {
}
