// Stand-in for Google Play services' GoogleApiClient (the Play services host app is not rebuilt
// here). connect() always succeeds: the connection callbacks hear onConnected on the main looper,
// unless disconnect() comes first.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return this;
        }

        /**
         * The stand-in never fails to connect, so the listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportConnected;

    private GoogleApiClient(Context context, final List<ConnectionCallbacks> callbacks) {
        this.context = context;
        reportConnected = new Runnable() {
            @Override
            public void run() {
                for (ConnectionCallbacks connectionCallbacks : callbacks) {
                    connectionCallbacks.onConnected(null);
                }
            }
        };
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each call posts onConnected again, even when already connected, whereas the real client does
     * nothing while connected or connecting.
     */
    public void connect() {
        handler.post(reportConnected);
    }

    public void disconnect() {
        handler.removeCallbacks(reportConnected);
    }
}
