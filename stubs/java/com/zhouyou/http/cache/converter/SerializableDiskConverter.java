// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.cache.converter;

/** Disk-cache converter marker: nothing is cached since the cache mode is NO_CACHE. */
public class SerializableDiskConverter {
}
