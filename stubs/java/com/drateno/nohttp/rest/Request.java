// Replacement for the SDK core's HTTP request: address, method and an optional body with its content type.
package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private String body;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String getDefineRequestBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }
}
