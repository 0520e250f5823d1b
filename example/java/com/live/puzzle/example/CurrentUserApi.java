/*
 * Fetches the signed-in user's profile. The constructor fixes the URL with an empty form,
 * onCreateRequest adds the token header to each request, and decodeResponse unwraps a JSON
 * envelope into a User. The offline cache is switched on by the constructor flag and uses the
 * token as its version key.
 */
package com.live.puzzle.example;

import com.google.gson.Gson;
import com.live.puzzle.model.User;
import com.vallenix.android.network.api.AbstractApi;

import okhttp3.Request;
import unnamed.ApiCallback;
import unnamed.ApiDataException;
import unnamed.ApiForm;
import unnamed.DecodeException;

/** An example AbstractApi: the signed-in user, GET /android/user/current of the API. */
public class CurrentUserApi extends AbstractApi<ApiForm, User> {

    private final String token;
    private final boolean offlineCache;

    /** @param root the API's root url, e.g. http://127.0.0.1:8080 */
    public CurrentUserApi(String root, String token, boolean offlineCache, ApiCallback<User> callback) {
        super(root + "/android/user/current", new ApiForm(), callback);
        this.token = token;
        this.offlineCache = offlineCache;
    }

    @Override
    public Request.Builder onCreateRequest() {
        return super.onCreateRequest().header("X-Live-Session-Token", token);
    }

    @Override
    public boolean enableOfflineCache() {
        return offlineCache;
    }

    /** Each token's profile is its own offline cache entry. */
    @Override
    public String getOfflineCacheVersionKey() {
        return token;
    }

    @Override
    public User decodeResponse(String response) throws DecodeException {
        Envelope envelope = new Gson().fromJson(response, Envelope.class);
        // Any nonzero code becomes an ApiDataException carrying the server's code and msg, even
        // when data is present. With code 0, data is returned as is.
        if (envelope.code != 0) {
            throw new ApiDataException(envelope.code, envelope.msg);
        }
        return envelope.data;
    }

    private static class Envelope {
        int code;
        String msg;
        User data;
    }
}
