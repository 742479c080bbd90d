// Stand-in for the HMS pending result: delivers its result to the callback at once.
package com.huawei.hms.support.api.client;

public abstract class PendingResult<T> {
    public abstract void setResultCallback(ResultCallback<T> callback);
}
