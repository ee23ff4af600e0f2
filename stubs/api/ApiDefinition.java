// Stand-in for Play services' API definition, which is not served here: a name, the builder of its
// client and a key.
package api;

import android.content.Context;
import android.os.Looper;

import apicall.ConnectionFailureListener;
import apicall.ConnectionListener;
import client.ConnectionSettings;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ApiDefinition {

    final String name;
    final ClientBuilder clientBuilder;

    public ApiDefinition(String name, ClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public static final class ClientKey {
    }

    public abstract static class ClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ConnectionSettings connectionSettings, Object options,
                ConnectionListener connectionListener, ConnectionFailureListener failureListener);
    }

    /** A client that runs calls against its service once connected. */
    public interface Client {
        void execute(TaskApiCall call, TaskCompletionSource<Void> source);
    }
}
