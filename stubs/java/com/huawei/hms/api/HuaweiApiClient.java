// Stand-in for the HMS API client: connects only when HMS Core (com.huawei.hwid) is installed; callbacks run at once.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }

    private final Builder builder;
    private boolean connected;

    private HuaweiApiClient(Builder builder) {
        this.builder = builder;
    }

    public void connect(Activity activity) {
        Context context = activity != null ? activity : builder.context;
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            connected = true;
            if (builder.callbacks != null) builder.callbacks.onConnected();
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
            if (builder.failedListener != null) builder.failedListener.onConnectionFailed(new ConnectionResult(1));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    // Test hook: drops the connection, so a test can see who connects again.
    public void disconnect() {
        // This only clears the flag; the real disconnect also releases the service connection.
        connected = false;
    }
}
