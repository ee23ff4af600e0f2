// Stand-in for Play services' renamed API call (the features it needs and its body) and its builder,
// which are not served here.
package com.google.android.gms.common.api.internal;

import apicall.RemoteTaskCall;
import common.ApiFeature;
import tasks.TaskSource;

public final class g_2 {

    private final ApiFeature[] features;
    private final RemoteTaskCall call;

    private g_2(ApiFeature[] features, RemoteTaskCall call) {
        this.features = features;
        this.call = call;
    }

    public static a_2 a() {
        return new a_2();
    }

    public ApiFeature[] getFeatures() {
        return features;
    }

    public void run(Object client, TaskSource source) {
        call.run(client, source);
    }

    public static final class a_2 {
        private ApiFeature[] features = new ApiFeature[0];
        private RemoteTaskCall call;

        /** The features the service must offer. */
        public a_2 d(ApiFeature... features) {
            this.features = features;
            return this;
        }

        /** Whether missing features may be resolved; nothing can resolve them here, so they fail either way. */
        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 b(RemoteTaskCall call) {
            this.call = call;
            return this;
        }

        public g_2 a() {
            if (call == null) {
                throw new IllegalArgumentException("A call needs a body");
            }
            return new g_2(features, call);
        }
    }
}
