// Stand-in for the HMS API exception that a page (its status's resolution Intent) can resolve.
package com.huawei.hms.common;

import android.app.Activity;

import com.huawei.hms.support.api.client.Status;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        status.startResolutionForResult(activity, requestCode);
    }
}
