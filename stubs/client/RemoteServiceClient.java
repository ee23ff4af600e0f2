// Stand-in for Play services' remote service client, which is not served here: binds the service named
// by getStartServiceAction() in Play services' package, and runs each call once connected, after
// checking that the service offers the features the call needs.
package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.ApiDefinition;
import apicall.ConnectionFailureListener;
import apicall.ConnectionListener;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteServiceClient extends ServiceClientBase implements ApiDefinition.Client {

    private final Context context;
    private final ConnectionListener connectionListener;
    private final ConnectionFailureListener failureListener;
    private final List<Object[]> pending = new ArrayList<>();
    private boolean binding;

    /**
     * This stub ignores the looper, the service id and the settings, and calls back on the thread
     * that delivers the binding. Play services' client uses the given looper for the handler that
     * delivers its connection callbacks.
     */
    protected RemoteServiceClient(Context context, Looper looper, int serviceId, ConnectionSettings connectionSettings,
            ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        this.context = context;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    protected abstract Bundle getRequestExtras();

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    protected abstract boolean isFlagEnabled();

    public abstract int getMinimumVersion();

    protected abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder == null ? null : createServiceInterface(binder);
            if (service == null) {
                fail(new IllegalStateException("No " + getServiceDescriptor() + " at " + name));
                return;
            }
            connectionListener.onConnected();
            List<Object[]> calls = new ArrayList<>(pending);
            pending.clear();
            for (Object[] call : calls) {
                run((TaskApiCall) call[0], (TaskCompletionSource<Void>) call[1]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            binding = false;
        }
    };

    @Override
    public void execute(TaskApiCall call, TaskCompletionSource<Void> source) {
        for (Feature required : call.getFeatures()) {
            boolean offered = false;
            for (Feature feature : getApiFeatures()) {
                offered |= covers(feature, required);
            }
            if (!offered) {
                source.setException(new UnsupportedOperationException("Missing feature " + required.getName()));
                return;
            }
        }
        if (service != null) {
            run(call, source);
            return;
        }
        pending.add(new Object[]{call, source});
        if (!binding) {
            Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms").putExtras(getRequestExtras());
            binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!binding) {
                fail(new IllegalStateException("Cannot bind " + getStartServiceAction()));
            }
        }
    }

    private void run(TaskApiCall call, TaskCompletionSource<Void> source) {
        try {
            call.doExecute(this, source);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }

    /** Whether a feature the service offers covers the required one. */
    private static boolean covers(Feature offered, Feature required) {
        return offered.getName().equals(required.getName()) && offered.getVersion() >= required.getVersion();
    }

    private void fail(Exception reason) {
        if (binding) {
            binding = false;
            context.unbindService(connection);
        }
        failureListener.onConnectionFailed(reason);
        for (Object[] call : pending) {
            ((TaskCompletionSource<Void>) call[1]).setException(reason);
        }
        pending.clear();
    }
}
