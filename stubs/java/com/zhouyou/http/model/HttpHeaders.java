// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.model;

/** Headers added to every request; the app adds none. */
public class HttpHeaders {
}
