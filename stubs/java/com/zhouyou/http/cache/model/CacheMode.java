// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.cache.model;

/** Cache policies; only NO_CACHE is used (and supported). */
public enum CacheMode {
    NO_CACHE
}
