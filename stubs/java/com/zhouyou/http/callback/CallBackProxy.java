// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Carries the callback and, through an anonymous subclass, the data type R of the envelope. */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final SimpleCallBack<R> callBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        this.callBack = callBack;
    }

    public SimpleCallBack<R> getCallBack() {
        return callBack;
    }

    public Type getType() {
        Type s = getClass().getGenericSuperclass();
        return s instanceof ParameterizedType ? ((ParameterizedType) s).getActualTypeArguments()[1] : Object.class;
    }
}
