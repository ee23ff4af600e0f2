/*
 * Checks that a telemetry client delivers records through a bound service, and that it reports
 * failure when the service cannot be bound. Robolectric's shadow application maps the start intent
 * to an in-process binder, so the test can read back the records the service received. The first
 * test also shows that a send issued before the binding completes stays pending until the main
 * looper runs.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import client.TelemetryOptions;
import client.TelemetryRecord;
import client.TelemetryServiceBinder;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    /**
     * Both tests key on this action: the first to route the bind to the fake service, the second
     * to mark it unbindable and to look for it in the error message.
     */
    private static final String ACTION = "com.google.android.gms.common.telemetry.service.START";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordReachesTheServiceAndTheTaskCompletes() {
        TelemetryServiceBinder service = new TelemetryServiceBinder();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);

        TelemetryClient client = new TelemetryClient(app, new TelemetryOptions("skat"));
        Task<Void> first = client.sendData(new TelemetryRecord("list opened"));
        // The connection is delivered through the main looper, so nothing has reached the service
        // yet.
        assertFalse(first.isComplete());
        ShadowLooper.idleMainLooper();
        // Sent after the connection is up, so it is expected to succeed without another looper
        // pass.
        Task<Void> second = client.sendData(new TelemetryRecord("game saved"));
        assertTrue(first.isSuccessful());
        assertTrue(second.isSuccessful());
        // Order matters: the queued record must arrive before the later one.
        assertEquals(2, service.getReceived().size());
        assertEquals("list opened", service.getReceived().get(0).getData());
        assertEquals("game saved", service.getReceived().get(1).getData());
    }

    @Test
    public void unbindableServiceFailsTheTask() {
        shadowOf(app).declareActionUnbindable(ACTION);
        Task<Void> task = new TelemetryClient(app, new TelemetryOptions(null)).sendData(new TelemetryRecord("x"));
        // The failure is synchronous, so no looper idle is needed before the exception is checked.
        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertTrue(task.getException().getMessage().contains(ACTION));
    }
}
