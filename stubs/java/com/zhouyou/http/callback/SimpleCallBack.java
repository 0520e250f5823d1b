// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/** Result of an asynchronous request, called on the main thread. */
public abstract class SimpleCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);
}
