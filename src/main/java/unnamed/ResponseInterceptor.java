package unnamed;

import com.vallenix.android.network.api.AbstractApi;

/** Decodes a response body before the api does; a non-null result is used as is. */
public interface ResponseInterceptor<R> {

    R intercept(String response, AbstractApi api);
}
