// Stand-in for Play services' API base class, which is not served here: builds the API's client once
// and submits calls to it, each with a task that the call completes.
package api;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import apicall.ConnectionFailureListener;
import apicall.ConnectionListener;
import client.ConnectionSettings;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ApiBase {

    private final Context context;
    private final ApiDefinition api;
    private final Object options;
    private final Settings settings;
    private ApiDefinition.Client client;

    protected ApiBase(Context context, ApiDefinition api, Object options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    protected Task<Void> submit(TaskApiCall call) {
        if (client == null) {
            client = api.clientBuilder.buildClient(context, settings.looper, new ConnectionSettings(), options,
                    new ConnectionListener() {
                        @Override
                        public void onConnected() {
                            Log.d("ApiBase", api.name + " connected");
                        }
                    },
                    new ConnectionFailureListener() {
                        @Override
                        public void onConnectionFailed(Exception reason) {
                            // A failed connection is only logged, so a submitted task completes
                            // only if the client completes it; Play services' own API base fails
                            // pending calls with an ApiException instead.
                            Log.w("ApiBase", api.name + " failed to connect", reason);
                        }
                    });
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        client.execute(call, source);
        return source.getTask();
    }

    public static final class Settings {
        public static final Settings DEFAULT = new Settings(Looper.getMainLooper());

        final Looper looper;

        private Settings(Looper looper) {
            this.looper = looper;
        }
    }
}
