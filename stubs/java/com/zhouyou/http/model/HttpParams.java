// Small working replacement of the (unserved) HTTP library com.zhouyou.http (EasyHttp), written for this project.
package com.zhouyou.http.model;

/** Query parameters added to every request; the app adds none. */
public class HttpParams {
}
