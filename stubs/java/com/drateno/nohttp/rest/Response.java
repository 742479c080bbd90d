// Replacement for the SDK core's HTTP response: status, body, or the exception that stopped the request.
package com.drateno.nohttp.rest;

public class Response<T> {
    private final int responseCode;
    private final T body;
    private final Exception exception;

    public Response(int responseCode, T body, Exception exception) {
        this.responseCode = responseCode;
        this.body = body;
        this.exception = exception;
    }

    public T get() {
        return body;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return exception == null && responseCode >= 200 && responseCode < 300;
    }
}
