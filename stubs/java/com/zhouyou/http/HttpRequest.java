// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A GET or POST (empty body) to baseUrl + url whose ApiResult envelope is unwrapped into its data. */
public class HttpRequest {
    private static final Gson GSON = new Gson();
    private static final Type RESULT = TypeToken.getParameterized(ApiResult.class, JsonElement.class).getType();
    private final String method;
    private final String url;
    private String baseUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();

    HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpRequest baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Runs the request in the background; the proxy's callback is called on the main thread. */
    public <T> void execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        // This callback form returns nothing in this stub, so the call cannot be cancelled through
        // it, unlike EasyHttp, whose execute with a CallBackProxy returns a Disposable for
        // cancelSubscription.
        SimpleCallBack<T> cb = proxy.getCallBack();
        try {
            newCall().enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(cb, null, ioError(e));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        deliver(cb, parse(response, proxy.getType()), null);
                    } catch (ApiException e) {
                        deliver(cb, null, e);
                    }
                }
            });
        } catch (ApiException e) {
            deliver(cb, null, e);
        }
    }

    private static <T> void deliver(SimpleCallBack<T> cb, T data, ApiException e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e != null) {
                cb.onError(e);
            } else {
                cb.onSuccess(data);
            }
        });
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute((Type) clazz);
    }

    /** Emits the data (on the main thread) or an ApiException; disposing cancels the call. */
    public <T> Observable<T> execute(Type type) {
        return Observable.<T>create(emitter -> {
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                T data = parse(call.execute(), type);
                if (data == null) {
                    throw new ApiException(-1, "empty data");
                }
                emitter.onNext(data);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.tryOnError(ioError(e));
            } catch (ApiException e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Call newCall() throws ApiException {
        EasyHttp http = EasyHttp.getInstance();
        String full = url;
        if (baseUrl != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            full = baseUrl.replaceAll("/+$", "") + (url.startsWith("/") ? url : "/" + url);
        }
        HttpUrl parsed = HttpUrl.parse(full);
        if (parsed == null) {
            throw new ApiException(-1, "bad url: " + full);
        }
        Request.Builder rb = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                rb.header(h.getKey(), h.getValue());
            }
        }
        // A POST is always sent with an empty body and no parameters in this stub, while
        // EasyHttp's POST requests can carry form parameters or a JSON body.
        rb.url(parsed).method(method, "POST".equals(method) ? RequestBody.create(null, new byte[0]) : null);
        Request request = rb.build();
        log(method + " " + request.url());
        return http.client().newCall(request);
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(Response response, Type type) throws ApiException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), "HTTP " + response.code() + " " + response.message());
            }
            String text = body.string();
            log(response.request().url() + " -> " + text);
            ApiResult<JsonElement> result = GSON.fromJson(text, RESULT);
            if (result == null) {
                throw new ApiException(-1, "empty response");
            }
            if (!result.isOk()) {
                throw new ApiException(result.getCode(), result.getMsg());
            }
            JsonElement data = result.getData() == null ? JsonNull.INSTANCE : result.getData();
            if (type == String.class) {
                return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            return GSON.fromJson(data, type);
        } catch (IOException e) {
            throw ioError(e);
        } catch (JsonParseException e) {
            throw new ApiException(-1, "bad response: " + e.getMessage());
        }
    }

    private static ApiException ioError(IOException e) {
        return new ApiException(-1, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    private void log(String line) {
        String tag = EasyHttp.getInstance().debugTag;
        if (tag != null) {
            Log.d(tag, line);
        }
    }
}
