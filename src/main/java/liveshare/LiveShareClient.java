/*
 * Wraps one Nearby MessagesClient shared by the whole app and passes publish, unpublish, subscribe
 * and unsubscribe straight to it, adding no state of its own.
 */
package liveshare;

import android.content.Context;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesClient;

/**
 * The app's one Live Share client: publishes the sender's messages and subscribes the receive
 * screen, over Nearby Messages.
 */
public final class LiveShareClient {

    private static LiveShareClient instance;

    private final MessagesClient messagesClient;

    private LiveShareClient(Context context) {
        messagesClient = Nearby.getMessagesClient(context);
    }

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized LiveShareClient getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the one passed in, so the singleton does
            // not hold on to an activity. Contexts passed on later calls are ignored.
            instance = new LiveShareClient(context.getApplicationContext());
        }
        return instance;
    }

    public void send(Message message) {
        messagesClient.publish(message);
    }

    public void remove(Message message) {
        messagesClient.unpublish(message);
    }

    public void subscribe(MessageListener listener) {
        messagesClient.subscribe(listener);
    }

    public void unsubscribe(MessageListener listener) {
        messagesClient.unsubscribe(listener);
    }
}
