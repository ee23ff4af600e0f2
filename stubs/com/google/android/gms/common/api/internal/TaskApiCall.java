// Stand-in for Play services' API call (the features it needs and its body) and its builder, which
// are not served here.
package com.google.android.gms.common.api.internal;

import apicall.RemoteTaskCall;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskApiCall {

    private final Feature[] features;
    private final RemoteTaskCall call;

    private TaskApiCall(Feature[] features, RemoteTaskCall call) {
        this.features = features;
        this.call = call;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Feature[] getFeatures() {
        return features;
    }

    public void doExecute(Object client, TaskCompletionSource<Void> source) {
        call.run(client, source);
    }

    public static final class Builder {
        private Feature[] features = new Feature[0];
        private RemoteTaskCall call;

        /** The features the service must offer. */
        public Builder setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        /** Whether missing features may be resolved; nothing can resolve them here, so they fail either way. */
        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        public Builder run(RemoteTaskCall call) {
            this.call = call;
            return this;
        }

        public TaskApiCall build() {
            if (call == null) {
                throw new IllegalArgumentException("A call needs a body");
            }
            return new TaskApiCall(features, call);
        }
    }
}
